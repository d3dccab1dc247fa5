/*
 * Supplies a generic list adapter that holds a List of rows and counts and returns them. On
 * construction it searches the activity's content view for a ListView and becomes that ListView's
 * long-click listener. When delete mode is on (setDelete(true)), a long press on a data row, not a
 * header or footer, opens a confirm dialog. Confirming passes the row's position to the
 * OnDeleteListener and then refreshes the list. Subclasses supply getView, and setData swaps the
 * list and redraws.
 */
package com.draritra.user.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.common.util.DialogUtil;

import java.util.List;

/**
 * 
 * ClassName: BaseAdapter <br/> 
 * Function: 基础的adapter，主要处理ListView 的删除操作. <br/> 
 */
public class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterView.OnItemLongClickListener{
	protected Context context = null;
	public LayoutInflater inflater;
	/**
	 * Rows shown by the adapter; null counts as zero rows. setData stores the caller's list object
	 * itself, so later edits to that list show after the next notifyDataSetChanged.
	 */
	public List<T> dataList;
	public BaseAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Runs during construction, so the activity's content view must already contain the
		// ListView; otherwise listview stays null.
		findListView(context);
	}
	public Context getContext() {
		return context;
	}

	public void setData(List<T> dataList){
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the last row gives null: the pinned-header adapters ask for the row after the last.
		return dataList==null||position>=dataList.size()?null:dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so a row's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Subclasses override this to build rows. Here the recycled view passed in is returned
		// unchanged, which is null when the list has none to reuse.
		return convertView;
	}
	
	
	
	
	private ListView listview;
	/**
	 * Depth-first search of the view tree. The break ends only the current level's loop, so an
	 * enclosing level still scans its later children, and a ListView found there replaces the one
	 * stored.
	 */
	private void findListViewOfLayout(ViewGroup vg){
		for(int i = 0;i<vg.getChildCount();i++){
			View v = vg.getChildAt(i);
			if(v instanceof ListView){
				listview = (ListView) v;
				listview.setOnItemLongClickListener(this);
				break;
			}else if(v instanceof ViewGroup){
				findListViewOfLayout((ViewGroup) v);
			}
		}
	}
	/**
	 * 
	 * 功能描述：获取界面的ListView
	 */
	public void findListView(Context context){
		// Only an Activity has a window to search; any other context leaves listview unset and
		// this adapter is never registered for long presses.
		if(context!=null&&(context instanceof Activity)){
			Activity act = (Activity) context;
			findListViewOfLayout((ViewGroup) act.getWindow().findViewById(android.R.id.content));
		}
	}
	
	
	/**
	 * 是否处于可删除条目状态
	 */
	private boolean isDelete = false;
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if(isDelete){
			// Positions count header rows. With 1 header, 5 data rows and 1 footer, getCount() is
			// 7 and only positions 1 to 5 pass both checks.
			int headerCount = listview.getHeaderViewsCount();
			if(headerCount==0||position>=headerCount){
				int footerCount = listview.getFooterViewsCount();
				if(footerCount==0||position<listview.getCount()-footerCount){
					DialogUtil.confirmDialog(context,context.getString(R.string.basic_notice),
							context.getString(R.string.basic_delete_tips), 
							context.getString(R.string.basic_confirm), 
							context.getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
						
						@Override
						public void onOKClick(Bundle data) {
							if(deleteListener!=null){
								// The position handed over is the ListView position with header
								// rows included, so with one header the first data row arrives as
								// 1.
								deleteListener.deleteData(position);
							}
							// Redraws after the listener has changed the data; with no listener
							// set, the list only redraws.
							notifyDataSetChanged();
						}
						
						@Override
						public void onCancleClick() {
							
						}
					}).show();
					// Returning true consumes the long press. Headers, footers and non-delete mode
					// fall through to false, so normal handling goes on.
					return true;
				}
			}
			
		}
		return false;
	}
	
	public interface OnDeleteListener{
		public void deleteData(int position);
	}
	
	private OnDeleteListener deleteListener;
	public OnDeleteListener getDeleteListener() {
		return deleteListener;
	}
	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	
	
}
