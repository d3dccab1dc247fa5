/*
 * Carries an on-site accompany or loan request to the server under the action id the caller passes
 * in. The full constructor sets the action id through BaseRequest.setActId first and then each
 * field through its own setter, in declaration order. The empty constructor leaves every String
 * null and every int at 0, so a bean built that way must be filled field by field before it is
 * sent.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 现场陪车/外借 (425)
 */
public class AddAccompanyRequestBean extends BaseRequest {
	private String destination;
	/**
	 * days and num are primitive ints, so a field that is never set goes out as 0, not as a
	 * missing value.
	 */
	private int days;
	private int num;
	private String company;
	private String contacts;
	private String phone;
	private int type;
	private String description;
	private String remark;
	/**
	 * A single String, so several selected work-type ids must already be joined into one value by
	 * the caller before they are passed in.
	 */
	private String workIds;

	public AddAccompanyRequestBean() {
	}

	/**
	 * type: 调用方固定传1; remark: 调用方固定传""; workIds: 所选工种id
	 */
	public AddAccompanyRequestBean(int actId, String destination, int days, int num, String company, String contacts, String phone, int type, String description, String remark, String workIds) {
		setActId(actId);
		setDestination(destination);
		setDays(days);
		setNum(num);
		setCompany(company);
		setContacts(contacts);
		setPhone(phone);
		setType(type);
		setDescription(description);
		setRemark(remark);
		setWorkIds(workIds);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getWorkIds() {
		return workIds;
	}

	public void setWorkIds(String workIds) {
		this.workIds = workIds;
	}
}
