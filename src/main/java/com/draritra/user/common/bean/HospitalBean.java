/*
 * Serializable holder for a hospital's id, location ids, name and departments. copyFrom, setData
 * and getData copy fields between instances. The departments list moves by reference, so copies
 * share one list.
 */
package com.draritra.user.common.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalBean implements Serializable {

	/**
	 * Fixed serial id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = -5509606276422853287L;
	private Integer id;
	private String districtId;
	private Integer cityId;
	private Integer provinceId;
	private String name;
	private List<DepartmentBean> departments;

	public HospitalBean() {}

	/**
	 * Stores the departments list as given, so later changes to that list show through
	 * getDepartments.
	 */
	public HospitalBean(Integer id, String districtId, Integer cityId, Integer provinceId, String name, List<DepartmentBean> departments) {
		this.id = id;
		this.districtId = districtId;
		this.cityId = cityId;
		this.provinceId = provinceId;
		this.name = name;
		this.departments = departments;
	}

	public void copyFrom(HospitalBean vo) {
		this.id = vo.id;
		this.districtId = vo.districtId;
		this.cityId = vo.cityId;
		this.provinceId = vo.provinceId;
		this.name = vo.name;
		// Only the reference is copied, so adding a department through one HospitalBean shows up
		// in every copy made from it.
		this.departments = vo.departments;
	}

	public void setData(HospitalBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * Example: after b = a.getData(), b.setName(x) leaves a unchanged, but
	 * b.getDepartments().clear() empties a's list too.
	 */
	public HospitalBean getData() {
		HospitalBean result = new HospitalBean();

		result.copyFrom(this);

		return result;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getName() {
		return name;
	}

	public List<DepartmentBean> getDepartments() {
		return departments;
	}

	public void setDepartments(List<DepartmentBean> departments) {
		this.departments = departments;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}
}
