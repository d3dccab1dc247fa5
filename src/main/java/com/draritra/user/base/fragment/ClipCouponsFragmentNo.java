/*
 * Lists the coupons that fall outside ClipCouponsFragment's filter for the given type, in the same
 * pull-to-refresh layout. onCreateView wires the refresh callbacks and reads the type; data is
 * only requested on a header pull or a scroll to the bottom, both through loadingData. Each
 * response whose flag ends in 305 clears vouchList, refills it and sets a new adapter built with
 * type 0 and no selected coupon.
 */
package com.draritra.user.base.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.ClipCouponsFragmentBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.bean.ClipCouponsFragmentBean;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.draritra.user.module.shop.response.VoucherListResponeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClipCouponsFragmentNo extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

	private ListView listView;
	private Button btn;
	private ClipCouponsFragmentBaseAdapter adapter;
	private List<ClipCouponsFragmentBean> list;
	private ClipCouponsFragmentBean clipCouponsFragmentBean;
	private PullToRefreshView refresh_layout;
	private List<VoucherBean> vouchList = new ArrayList<VoucherBean>();
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_clip_coupons, null);
		listView = (ListView) convertView.findViewById(R.id.fragment_clip_coupons_lv);
		refresh_layout = (PullToRefreshView) convertView.findViewById(R.id.refresh_layout);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);

		// Requires arguments holding an int "type". Type 0 always produces an empty list, because
		// the filter below then adds nothing.
		type = StringUtil.StrTrimInt(getArguments().getInt("type"));

		initTitle();
		initView();
		initData();
		setListener();

		return convertView;
	}

	/**
	 * 加载数据
	 */
	private void loadingData(boolean isShowLoadingDialog) {
		CommonRequestBean sendbean = new CommonRequestBean(305, GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, sendbean, VoucherListResponeBean.class, isShowLoadingDialog,
				305);
	}

	@Override
	public <T> void onSuccessCallBack(T responseData, String callBackFlag) {
		super.onSuccessCallBack(responseData, callBackFlag);
		if (callBackFlag.endsWith(String.valueOf(305))) {
			// Cleared first so each refresh replaces the list rather than appending; the header or
			// footer refresh is closed before parsing.
			vouchList.clear();
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			VoucherListResponeBean responseBean = (VoucherListResponeBean) responseData;
			List<VoucherBean> recordList = responseBean.getRecordList();
			if (recordList != null && !recordList.isEmpty()) {
				for (int i = 0; i < recordList.size(); i++) {
					String time = recordList.get(i).getStartTime() + " 00:00:00";
					Date dt = new Date();
					SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String now = matter1.format(dt);
					// The fixed-width date strings compare in time order. res < 0 means the
					// coupon's start, taken as 00:00:00 of its start date, is still ahead.
					int res = now.compareTo(time);
					// 保留类型不匹配的优惠券，以及类型匹配但尚未开始的优惠券
					if (type != 0) {
						// A coupon of another type is kept whatever its start. One of the
						// requested type is kept only if it hasn't started, so one starting
						// exactly now (res == 0) appears neither here nor in ClipCouponsFragment.
						if (type != recordList.get(i).getCouponType()) {
							vouchList.add(recordList.get(i));
						} else if (res < 0) {
							vouchList.add(recordList.get(i));
						}
					}
					
				}
				listView.setAdapter(new ClipCouponsFragmentBaseAdapter(getActivity(), vouchList, 0, null));
				Log.e("ttt123", vouchList+"");
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
			} else {
				// Unlike ClipCouponsFragment, an empty or missing list only updates the footer
				// text and shows no toast.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(responseBean.getErrMsg());
			}
		}
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto refresh back on, since each completed load turns it off.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		loadingData(false);
	}

	@Override
	public void onScrollBottomRefresh(int preListviewLastVisiblity) {
		loadingData(false);
	}

}
