/*
 * Holder for an hour and minute pair; the constructor stores values as given with no range check,
 * so 25 and 70 would be kept unchanged.
 */
package com.draritra.user.module.pub.bean;

/**
 * 时:分
 */
public class HourMinBean {
	private int hour;
	private int min;

	public HourMinBean() {
	}

	public HourMinBean(int hour, int min) {
		setHour(hour);
		setMin(min);
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}
}
