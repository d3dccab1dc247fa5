/*
 * Lists the three kinds of value a picker dialog can ask for.
 */
package com.draritra.user.common.enums;

/**
 * 选择对话框类型 (DialogUtil.showYearHWDialog); ordinal() 作为 "type" 返回, 不要调整顺序.
 */
public enum ChooseType {
	TYPE_YEAR, // 年份
	TYPE_HEIGHT, // 身高
	TYPE_WEIGHT // 体重
}
