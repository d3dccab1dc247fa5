/*
 * Serializable data holder for one insurance type offered by a company: names and codes, text
 * fields, deductible settings, prices, item lists and two selection flags. InsuranceFragment
 * receives a list of these from the insurance-list response. It shows the first two as fixed
 * header rows and lets the rest be chosen through the choose flag, summing insurancePrice for the
 * chosen ones. Every member is a plain field accessor with no checks or derived values, so any
 * null a caller stores comes back unchanged.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;
import java.util.List;

public class InsuranceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    //id
    private Integer id;
    //保险名称
    private String name;
    //保险code
    private String code;
    //非不计免追
    private Integer Nodeductible;
    //免赔率
    private Float deductiblecoefficient;
    //阶梯越免赔
    private Integer deductibletype;
    //内容
    private String content;
    //理赔信息
    private String claimsInfo;
    //保险公司id
    private Integer companyId;
    //保险公司名称
    private String companyName;
    //疑问id
    private Integer questionId;
    //疑问
    private String question;
    //描述
    private String desc;
    /**
     * isForced and isBase are boxed Integer flags, so an unset flag reads as null rather than 0.
     */
    private Integer isForced;
    private Integer isBase;
    //保额
    private Float coveragePrice;
    /**
     * Only insurancePrice feeds the fragment's header price text and total; discountPrice and
     * coveragePrice are carried alongside.
     */
    private Float discountPrice;
    private Float insurancePrice;
    private Integer checkBox;

    //保费是否被选择
    private boolean choose = false;
    /**
     * mChoose is a second selection flag kept apart from choose; setting one never changes the
     * other.
     */
    private boolean mChoose = false;
    /**
     * Both lists are stored and returned by reference, so a caller that changes a returned list
     * changes this bean's contents.
     */
    private List<InsuranceItemBean> items;
    private List<NoExcessItemBeen> itemOne;


    public Integer getNodeductible() {
        return Nodeductible;
    }

    /**
     * The field name starts with a capital letter and differs from the parameter only in case, so
     * the plain assignment reaches the field without this.
     */
    public void setNodeductible(Integer nodeductible) {
        Nodeductible = nodeductible;
    }

    public Integer getDeductibletype() {
        return deductibletype;
    }

    public void setDeductibletype(Integer deductibletype) {
        this.deductibletype = deductibletype;
    }

    public Float getDeductiblecoefficient() {
        return deductiblecoefficient;
    }

    public void setDeductiblecoefficient(Float deductiblecoefficient) {
        this.deductiblecoefficient = deductiblecoefficient;
    }

    public Integer getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(Integer checkBox) {
        this.checkBox = checkBox;
    }

    public InsuranceBean() {
    }

    /**
     * Fills identity, text, company, checkBox and deductible fields. questionId, question,
     * isForced, isBase, the three prices and both item lists stay null and both flags stay false
     * until their setters run.
     */
    public InsuranceBean(Integer id, String name, String code, String desc, String content, String claimsInfo, Integer companyId, String companyName, Integer checkBox, Integer deductibletype, Float deductiblecoefficient) {
        this.deductibletype = deductibletype;
        this.deductiblecoefficient = deductiblecoefficient;
        this.id = id;
        this.name = name;
        this.code = code;
        this.desc = desc;
        this.content = content;
        this.claimsInfo = claimsInfo;
        this.companyId = companyId;
        this.companyName = companyName;
        this.checkBox = checkBox;

    }

    public boolean ismChoose() {
        return mChoose;
    }

    public void setmChoose(boolean mChoose) {
        this.mChoose = mChoose;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClaimsInfo() {
        return claimsInfo;
    }

    public void setClaimsInfo(String claimsInfo) {
        this.claimsInfo = claimsInfo;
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

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getIsForced() {
        return isForced;
    }

    public void setIsForced(Integer isForced) {
        this.isForced = isForced;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Float getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(Float insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public List<InsuranceItemBean> getItems() {
        return items;
    }

    public List<NoExcessItemBeen> getItemOne() {
        return itemOne;
    }

    public void setItemOne(List<NoExcessItemBeen> itemOne) {
        this.itemOne = itemOne;
    }

    public void setItems(List<InsuranceItemBean> items) {
        this.items = items;
    }

    public Integer getIsBase() {
        return isBase;
    }

    public void setIsBase(Integer isBase) {
        this.isBase = isBase;
    }

    public Float getCoveragePrice() {
        return coveragePrice;
    }

    public void setCoveragePrice(Float coveragePrice) {
        this.coveragePrice = coveragePrice;
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Float discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * choose starts false. The fragment sets it true on the first two records and reads it on the
     * remaining ones to build both the total and the chosen list.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }


}
