/*
 * Serializable record that joins one company's insurance item to its insurance type: company id,
 * name and image, type and item ids and names, coverage, premium, total premium and two integer
 * deductible settings. Unlike the other beans it defines equality, based on insuranceTypeId alone.
 * Hash-based collections therefore keep one entry per type, whatever the company or item. hashCode
 * returns that same id, which keeps the two methods consistent.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;

public class InsuranceTypeItemBean implements Serializable {
    private Integer id;
    private Integer companyId;
    private String companyName;
    private Integer insuranceTypeId;
    private String insuranceTypeName;
    private Integer insuranceItemId;
    private String insuranceItemName;
    private Float coveragePrice;
    private Float premium;
    private Float totalPremium;
    private String companyImg;
    /**
     * These two Integer settings use snake_case names, and their accessors keep that naming.
     */
    private Integer insurance_type_deductible;
    private Integer insurance_coefficient_deductible;

    public Integer getInsurance_type_deductible() {
        return insurance_type_deductible;
    }

    public void setInsurance_type_deductible(Integer insurance_type_deductible) {
        this.insurance_type_deductible = insurance_type_deductible;
    }

    public Integer getInsurance_coefficient_deductible() {
        return insurance_coefficient_deductible;
    }

    public void setInsurance_coefficient_deductible(Integer insurance_coefficient_deductible) {
        this.insurance_coefficient_deductible = insurance_coefficient_deductible;
    }

    public InsuranceTypeItemBean() {
    }

    /**
     * totalPremium and companyImg are not parameters and stay null until their setters run.
     */
    public InsuranceTypeItemBean(Integer id, Integer companyId,
                                 String companyName, Integer insuranceTypeId, String insuranceTypeName,
                                 Integer insuranceItemId, String insuranceItemName, Float coveragePrice,
                                 Float premium, Integer insurance_type_deductible, Integer insurance_coefficient_deductible) {
        super();
        this.id = id;
        this.companyId = companyId;
        this.companyName = companyName;
        this.insuranceTypeId = insuranceTypeId;
        this.insuranceTypeName = insuranceTypeName;
        this.insuranceItemId = insuranceItemId;
        this.insuranceItemName = insuranceItemName;
        this.coveragePrice = coveragePrice;
        this.premium = premium;
        this.insurance_type_deductible = insurance_type_deductible;
        this.insurance_coefficient_deductible = insurance_coefficient_deductible;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getInsuranceTypeId() {
        return insuranceTypeId;
    }

    public void setInsuranceTypeId(Integer insuranceTypeId) {
        this.insuranceTypeId = insuranceTypeId;
    }

    public String getInsuranceTypeName() {
        return insuranceTypeName;
    }

    public void setInsuranceTypeName(String insuranceTypeName) {
        this.insuranceTypeName = insuranceTypeName;
    }

    public Integer getInsuranceItemId() {
        return insuranceItemId;
    }

    public void setInsuranceItemId(Integer insuranceItemId) {
        this.insuranceItemId = insuranceItemId;
    }

    public String getInsuranceItemName() {
        return insuranceItemName;
    }

    public void setInsuranceItemName(String insuranceItemName) {
        this.insuranceItemName = insuranceItemName;
    }

    public Float getCoveragePrice() {
        return coveragePrice;
    }

    public void setCoveragePrice(Float coveragePrice) {
        this.coveragePrice = coveragePrice;
    }

    public Float getPremium() {
        return premium;
    }

    public void setPremium(Float premium) {
        this.premium = premium;
    }

    public Float getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(Float totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    /**
     * Both beans need a non-null insuranceTypeId, because this bean's id is dereferenced. Example:
     * a bean with type 3 from company 1 equals a bean with type 3 from company 2. A HashSet given
     * both keeps only the first one added.
     */
    @Override
    public boolean equals(Object obj) {
        InsuranceTypeItemBean ib;
        if (obj instanceof InsuranceTypeItemBean) {
            ib = (InsuranceTypeItemBean) obj;
            return getInsuranceTypeId().equals(ib.getInsuranceTypeId());
        }
        // For null or any object that is not an InsuranceTypeItemBean, this falls back to identity
        // comparison, which cannot match here, so the result is false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the type id itself through auto-unboxing, so equal beans always share a hash
        // code; a null id throws NullPointerException.
        return getInsuranceTypeId();
    }
}
