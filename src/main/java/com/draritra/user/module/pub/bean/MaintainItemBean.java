/*
 * Serializable holder for one maintenance item, linked to its category by maintainId and carrying
 * a list of CarPartsBean. isChose and chooseIndex are primitive ints that read 0 until set, while
 * id and maintainId are boxed and may be null.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保养项目
 */
public class MaintainItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer maintainId;
	private String name;
	private int isChose;
	private int chooseIndex;
	/**
	 * May be null when no parts are attached; the setter keeps the caller's list itself, so
	 * changes made to that list show through this bean.
	 */
	private List<CarPartsBean> carParts;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMaintainId() {
		return maintainId;
	}

	public void setMaintainId(Integer maintainId) {
		this.maintainId = maintainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsChose() {
		return isChose;
	}

	public void setIsChose(int isChose) {
		this.isChose = isChose;
	}

	public int getChooseIndex() {
		return chooseIndex;
	}

	public void setChooseIndex(int chooseIndex) {
		this.chooseIndex = chooseIndex;
	}

	public List<CarPartsBean> getCarParts() {
		return carParts;
	}

	public void setCarParts(List<CarPartsBean> carParts) {
		this.carParts = carParts;
	}
}
