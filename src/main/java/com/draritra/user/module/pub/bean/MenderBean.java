/*
 * Carries a repair technician's profile (identity, contact, location, verification and work
 * details) as a Serializable value object. Almost all fields are wrapper types, so unset values
 * stay null rather than 0. copyFrom overwrites a fixed subset of about twenty fields from another
 * instance. setData delegates to it, and getData builds a fresh instance from that same subset, so
 * nickname, certificate data, login ids, channel, points, score and the factory and work fields
 * are not carried over. The long constructor fills most fields but leaves the score, level name,
 * factory and work fields null.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * @ClassName: MenderBean
 * @Description:维修师傅数据实体
 */
public class MenderBean implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes;
	 * change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = -7317548753365051959L;

	private Integer id;  //主键   

	private String mobile;//电话号码   

	private String password;//密码

	private String image;//头像

	private String name;//姓名
	
	private String nickName;//手机昵称

	private String uuid;//ID号（区服务商ID）

	private Integer age;//年龄
	
	private String birthday;//出生年月
	
	private Integer sex; //性别   1男  2女

	private String idcard;//身份证号

	private String idcardImg;//身份证照片

	private String certificateNo;//资格证号
	
	private String certificateImg;//资格证照片
	
	private Integer isverify;//是否认证 -1:未提交，0：待审核，1：通过，2：不通过 ,3: 重新提交
	
	private String workExperience; //工作经验简介
	
	private String repairBrand;//专修汽车品牌
	
	private Integer levelId;//等级ID
	
	private String quickId;//友盟账户id
	
	private Integer quickType;//快捷登陆方式  1：微信账号,2:QQ ,3:微博

	private String unionId;//微信unionid
	
	private Integer provinceId;//当前所在省份ID
	

	private String provinceName;//当前所在省份name
	

	private Integer cityId;//当前所在城市ID
	

	private String cityName;//当前所在城市name


	private Integer districtId;//当前所在地区ID
	

	private String districtName;//当前所在地区name
	

	private String qrcode;//二维码信息
	
	private String deviceTokens;
	
	private String wxOpenId;
	
	private Integer channelId;//渠道类型1:门店APP，2：二手车APP，3：维修师傅APP，4：车主APP，5：微信
	
	/**
	 * point, isAuth, totalScore, levelName, maintainNum and citySn are set only through their
	 * setters (point also by the long constructor), and copyFrom copies none of them.
	 */
	private Integer point;
	
	private Integer isAuth;
	
	private Float totalScore;
	
	private String levelName;
	
	private Integer maintainNum;
	
	private String citySn;
	
	/**
	 * The factory, brand, work and address fields below are reached only through setters; neither
	 * constructor nor copyFrom touches them.
	 */
	private String factoryName; //工场名称
	
	private Integer factoryId;
	
	private String repairBrandIds; //专修品牌
	
	private Integer workingYears; //工作年限
	
	private Integer workType; //1 :普通，2 : 外借
	
	private String address; //地址

	/**
	 * Leaves every field null; getData relies on this to build an empty target before copying into
	 * it.
	 */
	public MenderBean() {
		
	}
	
	/**
	 * 拷贝VO基本属性值,覆盖当前实例的对应值
	 *
	 */
	public void copyFrom(MenderBean vo){
		//基本属性
		this.id = vo.id;
		// A null argument throws NullPointerException at the first field read, before anything is
		// copied. Fields are assigned by reference, but String and Integer are immutable, so later
		// setter calls on one bean do not change the other.
		this.mobile = vo.mobile;
		this.password = vo.password;
		this.image = vo.image;
		this.name = vo.name;
		this.age = vo.age;	
		this.birthday = vo.birthday;
		this.sex = vo.sex;
		// Location ids are copied together with the names further down, so the target's ids and
		// display names stay in step.
		this.provinceId = vo.provinceId;
		this.cityId = vo.cityId;
		this.districtId = vo.districtId;
		this.levelId = vo.levelId;
		this.idcard = vo.idcard;
		this.uuid = vo.uuid;
		// Verification status is copied, so a copy reports the same review state as its source.
		this.isverify = vo.isverify;
		this.qrcode = vo.qrcode;
		this.provinceName = vo.provinceName;
		this.cityName = vo.cityName;
		this.districtName = vo.districtName;
	}

	/**
	 * Assigns each argument to the matching field; isAuth, totalScore, levelName, maintainNum,
	 * citySn and the factory, brand, work and address fields stay null.
	 */
	public MenderBean(Integer id, String mobile, String password,
			String image, String name, String nickName, String uuid, Integer age,
			String birthday, Integer sex, String idcard, String idcardImg,
			String certificateNo, String certificateImg, Integer isverify,
			String workExperience, String repairBrand, Integer levelId,
			String quickId, Integer quickType, String unionId,
			Integer provinceId, String provinceName, Integer cityId, String cityName,
			Integer districtId, String districtName, String qrcode, String deviceTokens,
			String wxOpenId,Integer channelId,Integer point) {
		super();
		this.id = id;
		this.mobile = mobile;
		this.password = password;
		this.image = image;
		this.name = name;
		this.nickName = nickName;
		this.uuid = uuid;
		this.age = age;
		this.birthday = birthday;
		this.sex = sex;
		this.idcard = idcard;
		this.idcardImg = idcardImg;
		this.certificateNo = certificateNo;
		this.certificateImg = certificateImg;
		this.isverify = isverify;
		this.workExperience = workExperience;
		this.repairBrand = repairBrand;
		this.levelId = levelId;
		this.quickId = quickId;
		this.quickType = quickType;
		this.unionId = unionId;
		this.provinceId = provinceId;
		this.provinceName = provinceName;
		this.cityId = cityId;
		this.cityName = cityName;
		this.districtId = districtId;
		this.districtName = districtName;
		this.qrcode = qrcode;
		this.deviceTokens=deviceTokens;
		this.wxOpenId=wxOpenId;
		this.channelId = channelId;
		this.point=point;
	}
	
	/**
	 * 将VO的基本属性拷贝到当前实例
	 * 
	 */
	public void setData(MenderBean vo){
		// Overwrites only the fields copyFrom lists; every other field of this instance keeps its
		// current value.
		this.copyFrom(vo);
	}
	
	/**
	 * 返回基本属性VO,拷贝后产生新的实例
	 * 
	 */
	public MenderBean getData(){
		// Returns a new instance, so the caller can change it without touching this one; fields
		// outside copyFrom's subset, such as nickName or point, come back null.
		MenderBean vo = new MenderBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setAge(Integer age) {
		this.age = age;
	}
	
	public void setSex(Integer sex) {
		// Takes the 1 or 2 codes from the sex field, but any Integer, including null, is stored
		// unchecked.
		this.sex = sex;
	}
	
	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}
	
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	
	public void setDistrictId(Integer districtId) {
		this.districtId = districtId;
	}
	
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}	
	
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Wrapper getters like this return null when the field was never set, so assigning the result
	 * straight to an int throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	} 
	
	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}
	
	public Integer getAge() {
		return age;
	}
	
	public Integer getSex() {
		return sex;
	}
	
	public Integer getProvinceId() {
		return provinceId;
	}
	
	public Integer getCityId() {
		return cityId;
	}
	
	public Integer getDistrictId() {
		return districtId;
	}
	
	public Integer getLevelId() {
		return levelId;
	}
		
	public String getIdcard() {
		return idcard;
	}
	
	public String getUuid() {
		return uuid;
	}
		
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getIsverify() {
		return isverify;
	}

	/**
	 * Accepts any Integer; nothing here limits it to the -1 to 3 review codes.
	 */
	public void setIsverify(Integer isverify) {
		this.isverify = isverify;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stored as given and copied by copyFrom, so getData and setData pass it into every copy.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public Integer getPoint() {
		return point;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getCertificateImg() {
		return certificateImg;
	}

	public void setCertificateImg(String certificateImg) {
		this.certificateImg = certificateImg;
	}

	public String getWorkExperience() {
		return workExperience;
	}

	public void setWorkExperience(String workExperience) {
		this.workExperience = workExperience;
	}

	public String getRepairBrand() {
		return repairBrand;
	}

	public void setRepairBrand(String repairBrand) {
		this.repairBrand = repairBrand;
	}

	public String getQuickId() {
		return quickId;
	}

	public void setQuickId(String quickId) {
		this.quickId = quickId;
	}

	public Integer getQuickType() {
		return quickType;
	}

	public void setQuickType(Integer quickType) {
		this.quickType = quickType;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getDeviceTokens() {
		return deviceTokens;
	}

	public void setDeviceTokens(String deviceTokens) {
		this.deviceTokens = deviceTokens;
	}

	public String getWxOpenId() {
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}

	public Integer getChannelId() {
		return channelId;
	}

	/**
	 * No check holds the value to the 1 to 5 channel codes.
	 */
	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(Integer isAuth) {
		this.isAuth = isAuth;
	}

	public Float getTotalScore() {
		return totalScore;
	}

	/**
	 * Float, so an unset score reads as null; unboxing it into a float throws
	 * NullPointerException.
	 */
	public void setTotalScore(Float totalScore) {
		this.totalScore = totalScore;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Integer getMaintainNum() {
		return maintainNum;
	}

	public void setMaintainNum(Integer maintainNum) {
		this.maintainNum = maintainNum;
	}

	public String getCitySn() {
		return citySn;
	}

	public void setCitySn(String citySn) {
		this.citySn = citySn;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public Integer getFactoryId() {
		return factoryId;
	}

	public void setFactoryId(Integer factoryId) {
		this.factoryId = factoryId;
	}

	public String getRepairBrandIds() {
		return repairBrandIds;
	}

	public void setRepairBrandIds(String repairBrandIds) {
		this.repairBrandIds = repairBrandIds;
	}

	public Integer getWorkingYears() {
		return workingYears;
	}

	public void setWorkingYears(Integer workingYears) {
		this.workingYears = workingYears;
	}

	public Integer getWorkType() {
		return workType;
	}

	public void setWorkType(Integer workType) {
		this.workType = workType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
}
