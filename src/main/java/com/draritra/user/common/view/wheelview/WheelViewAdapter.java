/*
 * Gives WheelView its item count; the item text comes from AbstractWheelTextAdapter subclasses.
 */
package com.draritra.user.common.view.wheelview;

/**
 * 滚轮数据源
 */
public interface WheelViewAdapter {

	int getItemsCount();
}
