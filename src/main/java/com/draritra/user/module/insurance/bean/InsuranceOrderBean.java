/*
 * Holds one insurance order as returned from the server. It records who placed it and for which
 * car, the chosen company, the insured items, the amounts and coupon, the district, the paths of
 * the document images, contact details, progress status, and the policy and delivery numbers.
 * PayInsuranceActivity reads only id and companyName from it to fill in the payment screen. It is
 * Serializable, so it can travel to that screen as the "order" value. The monetary amounts are
 * wrapper types and can be null, while the ids and status are primitive ints that read 0 when
 * unset.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保险订单
 */
public class InsuranceOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * PayInsuranceActivity turns this id into text and uses it as the order number.
	 */
	private int id;
	private int userId;
	private int userCarId;
	private String userCarInfo;
	private String name;
	private int companyId;
	private String companyName;
	/**
	 * Uses the same InsuranceBean type as AllChooseCompanyBean.list, but declared as a List; it is
	 * null until set.
	 */
	private List<InsuranceBean> itemList;
	private String coupon;
	/**
	 * amount and discountAmount are Floats, so reading them as float without a null check throws
	 * NullPointerException when they are absent.
	 */
	private Float amount;
	private Float discountAmount;
	private String districtSn;
	private String districtName;
	/**
	 * The identity card, driving licence and driving permit fields are plain strings holding image
	 * references; nothing here loads or checks them.
	 */
	private String idcardImg;
	private String idbackcardImg;
	private String drivingLicense;
	private String drivingPermit;
	private String telPhoneNumber;
	/**
	 * The field name is spelled orderAdress, and its getter and setter use the same spelling, so
	 * any code that maps fields by name must use it as written.
	 */
	private String orderAdress;
	/**
	 * status is a primitive int, so an unset status is 0; statusMsg holds its text separately, and
	 * nothing here keeps the two in step.
	 */
	private int status;
	private String statusMsg;
	private String policyNo;
	private String expressNo;
	private String expressName;
	/**
	 * Kept as text and never parsed here.
	 */
	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserCarId() {
		return userCarId;
	}

	public void setUserCarId(int userCarId) {
		this.userCarId = userCarId;
	}

	public String getUserCarInfo() {
		return userCarInfo;
	}

	public void setUserCarInfo(String userCarInfo) {
		this.userCarInfo = userCarInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public List<InsuranceBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<InsuranceBean> itemList) {
		this.itemList = itemList;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public Float getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Float discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDistrictSn() {
		return districtSn;
	}

	public void setDistrictSn(String districtSn) {
		this.districtSn = districtSn;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public String getIdbackcardImg() {
		return idbackcardImg;
	}

	public void setIdbackcardImg(String idbackcardImg) {
		this.idbackcardImg = idbackcardImg;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	public String getDrivingPermit() {
		return drivingPermit;
	}

	public void setDrivingPermit(String drivingPermit) {
		this.drivingPermit = drivingPermit;
	}

	public String getTelPhoneNumber() {
		return telPhoneNumber;
	}

	public void setTelPhoneNumber(String telPhoneNumber) {
		this.telPhoneNumber = telPhoneNumber;
	}

	public String getOrderAdress() {
		return orderAdress;
	}

	public void setOrderAdress(String orderAdress) {
		this.orderAdress = orderAdress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
