/*
 * Feeds a wheel picker with time labels: each HourMinBean in the caller's list becomes an HH:mm
 * string, and the count is the list size, or 0 for a null list.
 */
package com.draritra.user.module.pub.adapter;

import android.content.Context;

import com.draritra.user.common.view.wheelview.AbstractWheelTextAdapter;
import com.draritra.user.module.pub.bean.HourMinBean;

import java.util.List;

/**
 * @ClassName: HourMinWheelAdapter
 * @Description:时分选择器数据源适配器
 */
public class HourMinWheelAdapter extends AbstractWheelTextAdapter {
	private List<HourMinBean> items;  //适配器数据源
	
	/**
	 * 构造器
	 * @param context
	 * @param items
	 */
	public HourMinWheelAdapter(Context context,List<HourMinBean> items) {
		super(context);
		this.items = items;	
	}
	
	//获取每一条文本(如果不重写这个方法,将继承AbstractWheelTextAdapter这个类的getItemText(int index)方法)		
	@Override
	public CharSequence getItemText(int index) {
		// Indices outside 0..size-1 and a null list give null rather than an exception.
		if (index >= 0 && items != null && index < items.size()) {
			// Both parts are zero-padded to two digits, so hour 9 and minute 5 become 09:05.
			HourMinBean item = items.get(index);
			//不足2位时补零
			return String.format("%02d", item.getHour()) + ":" + String.format("%02d", item.getMin());
		}
		return null;
	}
	//获取数据源元素个数
	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

}
