/*
 * Serializable holder for one insurance choice: an int id, a name and four String amounts, with
 * plain accessors.
 */
package com.draritra.user.common.bean;

import java.io.Serializable;

public class ChooseInsuranceBean implements Serializable{

	/**
	 * Fixed so that serialized copies stay readable across builds; changing it makes instances
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4545454111113867701L;
	private int id;
	private String name;
	/**
	 * All amounts are Strings, so callers parse them as needed.
	 */
	private String yj,sum_1,sum_2;
	private String appPrice;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSum_2() {
		return sum_2;
	}
	public void setSum_2(String sum_2) {
		this.sum_2 = sum_2;
	}
	public String getSum_1() {
		return sum_1;
	}
	public void setSum_1(String sum_1) {
		this.sum_1 = sum_1;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getYj() {
		return yj;
	}
	public void setYj(String yj) {
		this.yj = yj;
	}
	public String getAppPrice() {
		return appPrice;
	}
	
	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}
	

	
	
}
