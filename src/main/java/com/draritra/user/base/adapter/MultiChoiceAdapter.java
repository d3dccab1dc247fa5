/*
 * Adds multi-select bookkeeping to the base adapter. isSelected marks chosen row positions, the
 * list SparseArray holds a value per position, and chosed holds a list supplied by the caller.
 * Callers fill isSelected and list themselves. getSelectedItemList walks every row index and
 * collects the stored value for each position marked true.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: MultiChoiceAdapter <br/> 
 * Function: 多选框的adapter. <br/> 
 */
public class MultiChoiceAdapter<T> extends BaseAdapter<T> {

	/**
	 * 当前item状态数组
	 */
	public SparseBooleanArray isSelected;
	public SparseArray<T> list = new SparseArray<T>();// 多选选择的值
	public List<T> chosed = new ArrayList<T>();  

	public MultiChoiceAdapter(Context context) {
		super(context);
	}

	public void setData(List<T> dataList,List<T> chosedList){
		setData(dataList);
		// chosed is replaced only after setData(dataList) has already requested a redraw.
		this.chosed = chosedList;
	}

	public SparseBooleanArray getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * getSelectedItemSparseArray:获取每个item的值状态. <br/> 
	 * 
	 */
	public SparseArray<T> getSelectedItemSparseArray() {
		return list;
	}
	
	public ArrayList<T> getSelectedItemList() {
		// This local list shadows the field, hence this.list below.
		ArrayList<T> list = new ArrayList<T>();
		// With three rows, isSelected {0:true, 2:true} and list {0:A, 2:C}, the result is [A, C].
		// A marked position with no value in list adds null.
		for (int i = 0; i < dataList.size(); i++) {
			if (isSelected.get(i)) {
				list.add(this.list.get(i));
			}
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views come from the base class unchanged.
		return super.getView(position, convertView, parent);
	}

}
