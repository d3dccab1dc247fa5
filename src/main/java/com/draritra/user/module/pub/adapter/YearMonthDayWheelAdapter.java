/*
 * Feeds a wheel picker with date labels built from the caller's list, shown as month.day with the
 * year left out; the count is the list size, or 0 for a null list.
 */
package com.draritra.user.module.pub.adapter;

import android.content.Context;

import com.draritra.user.common.view.wheelview.AbstractWheelTextAdapter;
import com.draritra.user.module.pub.bean.YearMonthDayBean;

import java.util.List;

/**
 * @ClassName: YearMonthDayWheelAdapter
 * @Description:年月日选择器数据源适配器
 */
public class YearMonthDayWheelAdapter extends AbstractWheelTextAdapter {
	private List<YearMonthDayBean> items;  //适配器数据源
	
	/**
	 * 构造器
	 * @param context
	 * @param items
	 */
	public YearMonthDayWheelAdapter(Context context,List<YearMonthDayBean> items) {
		super(context);
		this.items = items;
	}
	
	//获取每一条文本(如果不重写这个方法,将继承AbstractWheelTextAdapter这个类的getItemText(int index)方法)	
	@Override
	public CharSequence getItemText(int index) {
		// Indices outside 0..size-1 and a null list give null rather than an exception.
		if (index >= 0 && items != null && index < items.size()) {
			// Month 3 and day 7 become 03.07, since both parts are zero-padded to two digits.
			YearMonthDayBean item = items.get(index);
			//不足2位时补零
			return String.format("%02d", item.getMonth()) + "." + String.format("%02d", item.getDay());
		}
		return null;
	}
	//获取数据源元素个数
	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

}
