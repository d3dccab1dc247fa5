/*
 * Mutable holder pairing two text strings with an int image value; it has only getters and setters
 * and no logic.
 */
package com.draritra.user.common.bean;

public class FragmentMyCarInsuranceBean {
	private String tv_list;
	private String tv;
	private int image;
	public String getTv_list() {
		return tv_list;
	}
	public void setTv_list(String tv_list) {
		this.tv_list = tv_list;
	}
	public String getTv() {
		return tv;
	}
	public void setTv(String tv) {
		this.tv = tv;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}


}
