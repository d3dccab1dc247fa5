/*
 * Shows the current user's service orders as a paged list inside a fragment, using the list code
 * 422. The adapter shares orderDataList. Every refresh gesture calls requestOrderList with the
 * shared pageNum, and the success callback either appends the page and advances the counter or
 * marks the list finished when a page is empty. Tapping a row opens the order's pay detail screen
 * for a result, and a result code of 101 reloads the list from the first page.
 */
package com.draritra.user.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.ServiceOrderAdapterMy;
import com.draritra.user.module.pub.activity.ServicePayOrderDetailActivty;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.response.ServiceOrderListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ConserveOrderItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
	/**
	 * Holds the page to fetch next. The value 1 also tells the success callback to clear the list
	 * before adding records.
	 */
	private int pageNum = 1;

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private ServiceOrderAdapterMy adapter;
	/**
	 * initView hands this list to the adapter, so the list must be changed in place and never
	 * reassigned.
	 */
	private List<ServiceOrderBean> orderDataList = new ArrayList<ServiceOrderBean>();

	private int deletePosition;

	private View view; 
	RelativeLayout rl;  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is stored because initView finds its children through this field.
		view = inflater.inflate(R.layout.activity_shop_order_list, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		// The order matters: setListener relies on refresh_layout and listView being set by
		// initView.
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
		adapter = new ServiceOrderAdapterMy(mActivity);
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
		// Only tags ending with 422 reach this branch, matching the number sent in
		// requestOrderList.
		if (tag.endsWith(String.valueOf(422))) {         //订单列表
			// Checked before adding records, so a refresh from page 1 drops the old rows instead
			// of duplicating them.
			if (pageNum == 1) {
				orderDataList.clear();
			}

			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			ServiceOrderListResponseBean response = (ServiceOrderListResponseBean) t;
			List<ServiceOrderBean> recordList = response.getRecordList();
			// For example, a full page 1 makes pageNum 2 and keeps loading enabled. An empty or
			// null list instead disables auto-loading and shows the server's message, and pageNum
			// does not advance.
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
		// Both refresh indicators are stopped, and pageNum is kept, so a retry asks for the same
		// page. A first-page failure shows the message in the empty list area; otherwise a toast
		// appears.
		if (tag.endsWith(String.valueOf(422))) {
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
		CommonListRequestBean sendBean = new CommonListRequestBean(422, GlobeConfig.getUserId(), 0, page);
		// The callbacks match on this 422 at the end of the tag.
		RequestAPIUtil.requestAPI(this, mActivity, sendBean, ServiceOrderListResponseBean.class, showLoading, 422);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Auto-loading is switched back on if an empty page had turned it off, so paging works
		// again after a pull-down.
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
		ServiceOrderBean sob = (ServiceOrderBean) listView.getItemAtPosition(position);
		if(sob != null){
			Bundle bundle = new Bundle();
			// The order number, passed through StringUtil.StrTrim, is sent as "orderId" inside a
			// Bundle under the extra key "data".
			bundle.putString("orderId", StringUtil.StrTrim(sob.getOrderNO()));
			Intent intent = new Intent(mActivity, ServicePayOrderDetailActivty.class);
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 100);
		}
	} 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 101 for request 100 resets to page 1 and fetches again; the list is cleared
		// when that response arrives.
		if(requestCode == 100 && resultCode == 101){
			pageNum = 1;
			requestOrderList(false, pageNum);
		}
	} 
}
