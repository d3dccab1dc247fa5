/*
 * Generic list adapter base that holds a data list set through setData; getView returns the
 * convertView unchanged, so subclasses supply the rows. At construction it searches the Activity's
 * content view for a ListView and registers itself as that list's long-click listener. When
 * deletion is enabled, a long-click on a data row asks for confirmation, then hands the position
 * to the OnDeleteListener and refreshes.
 */
package com.draritra.user.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.view.PromptDialog;

import java.util.List;

public class MyBaseAdapter<T> extends BaseAdapter implements AdapterView.OnItemLongClickListener {

	protected Context context = null;
	public List<T> dataList;
	public LayoutInflater inflater;
	private ListView listview;

	private boolean isDelete=false;

	public MyBaseAdapter(Context context) {
		this.context = context;
		// Construct the adapter only after the Activity's content view is set, because the scan
		// sees only the views present at that moment; lists added later are not found.
		inflater = LayoutInflater.from(context);
		// 查找父窗口上的listview
		findListView(context);
	}

	public Context getContext() {
		return context;
	}

	public void setData(List<T> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data counts as an empty list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * 从窗口内容根部开始向下遍历子视图，查找ListView
	 * 
	 * @param context
	 */
	public void findListView(Context context) {
		if (context != null && context instanceof Activity) {
			ViewGroup viewGroup = (ViewGroup) ((Activity) context).getWindow().findViewById(
					android.R.id.content);
			findListViewOfLayout(viewGroup);
		}
	}

	/**
	 * The search is depth-first. The break ends only the current level, so ListViews in later
	 * sibling subtrees of ancestors are still visited and each one gets this listener, while
	 * listview keeps the last one found.
	 */
	private void findListViewOfLayout(ViewGroup viewGroup) {
		int size = viewGroup.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ListView) {
				listview = (ListView) view;
				listview.setOnItemLongClickListener(this);
				break;
			}
			if (view instanceof ViewGroup) {
				findListViewOfLayout((ViewGroup) view);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		boolean result = false;
		if (isDelete) {

			// Header and footer rows are left unconsumed and cannot be deleted. For example, with
			// 1 header, 1 footer and a count of 12, positions 0 and 11 return false.
			int headSize = listview.getHeaderViewsCount();
			if (headSize != 0 && position < headSize) {
				return false;
			}
			int footSize = listview.getFooterViewsCount();
			if (footSize != 0 && position >= listview.getCount() - footSize) {
				return false;
			}

			PromptDialog.Builder delete = DialogUtil.confirmDialog(context, context
					.getString(R.string.basic_notice), context.getString(R.string.basic_delete_tips),
					context.getString(R.string.basic_confirm), context
							.getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

						@Override
						public void onOKClick(Bundle data) {
							if(getDeleteListener()!=null){
								// The position is passed as the ListView reports it, so it
								// includes any header rows.
								getDeleteListener().deleteData(position);
							}
							notifyDataSetChanged();
						}

						@Override
						public void onCancleClick() {
							
						}
					});
			delete.show();
			// Returning true consumes the long-click.
			result = true;
		}
		return result;
	}
	
	
	private OnDeleteListener deleteListener;
	public OnDeleteListener getDeleteListener() {
		return deleteListener;
	}

	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * 是否允许删除
	 * @param isDelete
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public interface OnDeleteListener {

		void deleteData(int position);
	}
}
