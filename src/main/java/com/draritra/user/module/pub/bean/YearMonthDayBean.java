/*
 * Holder for a calendar date split into year, month and day ints. The constructor stores values as
 * given with no range check, so whether month counts from 0 or 1 is up to the caller.
 */
package com.draritra.user.module.pub.bean;

/**
 * 年-月-日
 */
public class YearMonthDayBean {
	private int year;
	private int month;
	private int day;

	public YearMonthDayBean() {
	}

	public YearMonthDayBean(int year, int month, int day) {
		setYear(year);
		setMonth(month);
		setDay(day);
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
