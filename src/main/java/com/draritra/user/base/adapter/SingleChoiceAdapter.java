/*
 * Tracks one selected row: setSelected puts false into the isSelected flags, marks the chosen
 * position true and redraws. isSelected is supplied through setIsSelected and must be set before
 * setSelected is called. selectedData is a string map that callers read and write.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SingleChoiceAdapter<T> extends BaseAdapter<T>{


	public Map<String, String> selectedData = new HashMap<String, String>();
	public SparseBooleanArray isSelected;

	public SparseBooleanArray getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	public Map<String, String> getSelectedData() {
		return selectedData;
	}

	public SingleChoiceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
	
	
	/**
	 * 
	 * 功能描述：刷新数据，获取当前选中的radiobutton
	 * @param selectedPosition 选中的position
	 */
	public void setSelected(int selectedPosition) { // 负责刷新数据,同时确定被点击项目
		// Puts false at keys 0 through size()-1; with 3 entries, keys 0, 1 and 2 become false.
		for (int j = 0; j < isSelected.size(); j++) {
			isSelected.put(j, false);
		}
		// Runs after the clearing, so the chosen position stays true even when it was among the
		// keys just cleared.
		isSelected.put(selectedPosition, true);
		notifyDataSetChanged();
	}
}
