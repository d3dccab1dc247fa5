/*
 * Response carrying two totals, a count of days and a count of records, on top of BaseRespone's
 * fields.
 */
package com.draritra.user.module.pub.response;

import com.draritra.user.base.wapi.BaseRespone;

public class CommonRecordDateAndCountResponseBean extends BaseRespone{

	/**
	 * Both totals are primitive ints, so they read 0 when nothing sets them.
	 */
	private int totalDay;
	
	private int totalRecord;
	
	public CommonRecordDateAndCountResponseBean() {
		super();
	}
	
	public CommonRecordDateAndCountResponseBean(int totalDay, int totalRecord) {
		super();
		this.totalDay = totalDay;
		this.totalRecord = totalRecord;
	}

	public int getTotalDay() {
		return totalDay;
	}

	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
}
