/*
 * Numbers the times of day at which a reading is recorded, consecutively from 0 to 8 with RANDOM
 * last, so each value fits a nine-slot array index.
 */
package com.draritra.user.common.constant;

public class SugarTime {
	public static final int BEFORE_BREAKFAST = 0;//早餐前
	
	public static final int AFTER_BREAKFAST = 1;//早餐后
	
	public static final int BEFORE_LUNCH = 2;//午餐前
	
	public static final int AFTER_LUNCH = 3;//午餐后
	
	public static final int BEFORE_DINNER = 4;//晚餐前
	
	public static final int AFTER_DINNER = 5;//晚餐后
	
	public static final int BEFORE_SLEEP = 6;//睡前
	
	public static final int IN_MIDNIGHT = 7;//半夜点

	public static final int RANDOM = 8;//随机
}
