/*
 * Supplies a wheel picker with district names: the constructor keeps the caller's list,
 * getItemsCount reports its size, and getItemText maps a position to that district's name.
 */
package com.draritra.user.module.pub.adapter;

import android.content.Context;

import com.draritra.user.common.view.wheelview.AbstractWheelTextAdapter;
import com.draritra.user.module.pub.bean.DistrictBean;

import java.util.List;

/**
 * @ClassName: DistrictWheelAdapter
 * @Description:地区选择器数据源适配器
 */
public class DistrictWheelAdapter extends AbstractWheelTextAdapter {
	private List<DistrictBean> items;  //适配器数据源
	
	/**
	 * 构造器
	 * @param context
	 * @param items
	 */
	public DistrictWheelAdapter(Context context,List<DistrictBean> items) {
		super(context);
		// The list is kept by reference, so later changes to it show up in the next count and text
		// lookups.
		this.items = items;	
	}
		
	//获取每一条文本(如果不重写这个方法,将继承AbstractWheelTextAdapter这个类的getItemText(int index)方法)	
	@Override
	public CharSequence getItemText(int index) {
		// A negative or too-large index, or a null list, yields null instead of throwing.
		if (index >= 0 && items != null && index < items.size()) {
			DistrictBean item = items.get(index);
			return item.getName();
		}
		return null;
	}
	//获取数据源元素个数
	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

}
