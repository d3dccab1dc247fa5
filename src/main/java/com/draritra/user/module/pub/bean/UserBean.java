/*
 * Carries one user's profile as a plain serializable value: identity and contact data, ID card and
 * driving licence numbers with their images, age, sex, birthday, region data and a QR code link.
 * All state lives in private fields reached through getters and setters. copyFrom overwrites this
 * object's fields from another instance, and toString builds a bracketed name=value listing for
 * logs.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

public class UserBean implements Serializable{
	/**
	 * Fixed so serialized instances stay readable after recompiling; changing the value makes Java
	 * deserialization of earlier data fail with InvalidClassException, while adding new fields
	 * keeps it compatible.
	 */
	private static final long serialVersionUID = -7223833307806067742L;
	/**
	 * Boxed Integer fields like this one default to null rather than 0, so a caller that unboxes a
	 * getter result into int gets a NullPointerException when the value was never set.
	 */
	private Integer id;
	private String mobile;
	private String name;
	private String nickName;
	private String listName;
	private String image;
	private Integer age;
	private Integer sex;
	private String idcard;
	private String idcardImg;
	private String drivelicense;
	private String drivelicenseImg;
	private String birthday;
	private String type;
	private Integer relation;
	private Integer channel; // 推广者id（转发）
	private Integer mobileArea; // 手机号所在地区，查询对应基础的id
	private String location; // 手机号所在省/市
	private Integer relationType;
	private Integer provinceId;
	private String  provinceName;
	private String  qrcodeUrl;// 二维码链接地址
	private String citySn;
	
	/**
	 * Overwrites every field with the value from vo, nulls included, so it replaces rather than
	 * merges. A null vo throws NullPointerException on the first read, before any field changes.
	 * Values are shared references, which is harmless because String and Integer are immutable. A
	 * field added to the class must also be added here, or it keeps its old value after a copy.
	 */
	public void copyFrom(UserBean vo) {
		this.id = vo.id;
		this.mobile = vo.mobile;
		this.name = vo.name;
		this.nickName = vo.nickName;
		this.listName = vo.listName;
		this.image = vo.image;
		this.age = vo.age;
		this.sex = vo.sex;
		this.idcard = vo.idcard;
		this.idcardImg = vo.idcardImg;
		this.drivelicense = vo.drivelicense;
		this.drivelicenseImg = vo.drivelicenseImg;
		this.birthday = vo.birthday;
		this.type = vo.type;
		this.relation = vo.relation;
		this.channel = vo.channel;
		this.mobileArea = vo.mobileArea;
		this.provinceId = vo.provinceId;
		this.provinceName = vo.provinceName;
		this.location = vo.location;
		this.relationType = vo.relationType;
		this.provinceId = vo.provinceId;
		this.provinceName = vo.provinceName;
		this.qrcodeUrl = vo.qrcodeUrl;
		this.citySn = vo.citySn;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public void setDrivelicense(String drivelicense) {
		this.drivelicense = drivelicense;
	}

	public void setDrivelicenseImg(String drivelicenseImg) {
		this.drivelicenseImg = drivelicenseImg;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRelation(Integer relation) {
		this.relation = relation;
	}

	public void setChannel(Integer channel) {
		this.channel = channel;
	}

	public void setRelationType(Integer relationType) {
		this.relationType = relationType;
	}

	/**
	 * Leaves every field null; values arrive through the setters or copyFrom.
	 */
	public UserBean() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public Integer getAge() {
		return age;
	}

	public Integer getSex() {
		return sex;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getType() {
		return type;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	public String getDrivelicense() {
		return drivelicense;
	}

	public String getDrivelicenseImg() {
		return drivelicenseImg;
	}

	public Integer getRelation() {
		return relation;
	}

	public Integer getChannel() {
		return channel;
	}

	public Integer getMobileArea() {
		return mobileArea;
	}

	public void setMobileArea(Integer mobileArea) {
		this.mobileArea = mobileArea;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Integer getRelationType() {
		return relationType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}

	public String getCitySn() {
		return citySn;
	}

	public void setCitySn(String citySn) {
		this.citySn = citySn;
	}

	@Override
	public String toString() {
		// Plain string concatenation, so unset fields print as the word null; the listing must be
		// extended by hand when fields are added.
		return "UserBean [id=" + id + ", mobile=" + mobile + ", name=" + name
				+ ", nickName=" + nickName + ", listName=" + listName
				+ ", image=" + image + ", age=" + age + ", sex=" + sex
				+ ", idcard=" + idcard + ", idcardImg=" + idcardImg
				+ ", drivelicense=" + drivelicense + ", drivelicenseImg="
				+ drivelicenseImg + ", birthday=" + birthday + ", type=" + type
				+ ", relation=" + relation + ", channel=" + channel
				+ ", mobileArea=" + mobileArea + ", location=" + location
				+ ", relationType=" + relationType + ", provinceId="
				+ provinceId + ", provinceName=" + provinceName
				+ ", qrcodeUrl=" + qrcodeUrl + "]";
	}
}
