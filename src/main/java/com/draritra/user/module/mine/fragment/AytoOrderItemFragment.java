/*
 * Shows the current user's insurance orders as a paged list inside a fragment. The adapter reads
 * orderDataList directly. Pull-down, pull-up and scroll-to-bottom all call requestOrderList with
 * the shared pageNum. The success callback then appends the records and advances pageNum, or marks
 * the list finished when a page comes back empty. Tapping a row opens a detail screen for a
 * result, and a result code of 101 reloads the list from page one.
 */
package com.draritra.user.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.NuclearInsuranceListActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.mine.adapter.InsuranceOrderAdapterMy;
import com.draritra.user.module.mine.response.InsuranceOrderListResponseBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class AytoOrderItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
	/**
	 * This is the next page to request, starting at 1. While it is 1, the next successful response
	 * replaces the list instead of appending to it.
	 */
	private int pageNum = 1;

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private InsuranceOrderAdapterMy adapter;
	/**
	 * The adapter is given this same list in initView, so changes made here show after
	 * notifyDataSetChanged.
	 */
	private List<InsuranceOrderBean> orderDataList = new ArrayList<InsuranceOrderBean>();

	private int deletePosition;

	private View view; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept in a field because initView looks up its children through it.
		view = inflater.inflate(R.layout.activity_shop_order_list, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run before setListener, which registers listeners on the views that
		// initView finds.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
		listView = (ListView) view.findViewById(R.id.listView); 
		listView.setSelector(R.drawable.list_selector); // 设置ListView的item单击状态背景图片
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new InsuranceOrderAdapterMy(mActivity);
		listView.setAdapter(adapter);
		adapter.setData(orderDataList);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		listView.setOnItemClickListener(this);
	} 

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Handles responses whose tag ends with 604, the number requestOrderList passes to
		// requestAPI.
		if (tag.endsWith(String.valueOf(604))) {         //订单列表
			if (pageNum == 1) {
				orderDataList.clear();
			}

			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			InsuranceOrderListResponseBean response = (InsuranceOrderListResponseBean) t;
			List<InsuranceOrderBean> recordList = response.getRecordList();
			// For example, after pages 1 and 2 load, pageNum is 3. If page 3 comes back empty,
			// auto-loading is switched off, the response message is shown, and pageNum stays at 3.
			if (recordList != null && !recordList.isEmpty()) {
				orderDataList.addAll(recordList);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
				adapter.notifyDataSetChanged();
			}

		} else if (tag.endsWith(String.valueOf(10107))) {
		 
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
		// pageNum is not changed on failure, so the next pull-up asks for the same page again. A
		// failure on page 1 replaces the list area with the message; later pages only show a
		// toast.
		if (tag.endsWith(String.valueOf(604))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(failureMsg, 0);
			} else {
			    ToastUtil.showToast(failureMsg);
			}
		} else if (tag.endsWith(String.valueOf(10107))) {
			
		}
	}

	private void requestOrderList(boolean showLoading, int page) {
		CommonListRequestBean sendBean = new CommonListRequestBean(604, GlobeConfig.getUserId(), 0, page);
		// The 604 passed here is the number the callbacks match against the end of the tag.
		RequestAPIUtil.requestAPI(this, mActivity, sendBean, InsuranceOrderListResponseBean.class, showLoading, 604);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto-loading back on in case an empty page switched it off, then restarts from
		// page 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestOrderList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestOrderList(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int firstVisibleItem) {
		requestOrderList(false, pageNum);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InsuranceOrderBean insurance = (InsuranceOrderBean) listView.getItemAtPosition(position);
		if(insurance != null){
			
			Bundle bundle = new Bundle();
			// Both values go in as strings, packed into one Bundle under the extra key "data".
			bundle.putString("orderId", insurance.getId() + "");
			bundle.putString("data", "2");
			
			Intent intent = new Intent(mActivity, NuclearInsuranceListActivity.class);
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 100);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the one used in onItemClick. Only result 101 triggers a reload
		// from page 1; any other result leaves the list unchanged.
		if(requestCode == 100 && resultCode == 101){
			pageNum = 1;
			requestOrderList(false, pageNum);
		}
	} 

}
