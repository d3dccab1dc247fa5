/*
 * Shows the user's coupons in a pull-to-refresh list, filtered by the coupon type passed in the
 * arguments. onCreateView only wires the refresh callbacks and reads the type; no request is sent
 * until a header pull or a scroll to the bottom calls loadingData. Each response whose flag ends
 * in 305 rebuilds vouchList from scratch and sets a new adapter on the list view.
 */
package com.draritra.user.base.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.ClipCouponsFragmentBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.bean.ClipCouponsFragmentBean;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.draritra.user.module.shop.response.VoucherListResponeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券碎片VIEW
 */
public class ClipCouponsFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
	private ListView listView;
	private ClipCouponsFragmentBaseAdapter adapter;
	private List<VoucherBean> list;
	private ClipCouponsFragmentBean clipCouponsFragmentBean;
	private PullToRefreshView refresh_layout;
	private List<VoucherBean> vouchList = new ArrayList<VoucherBean>();
	private int type;
	private VoucherBean voucherBean_1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_clip_coupons, null);
		listView = (ListView) convertView.findViewById(R.id.fragment_clip_coupons_lv);
		refresh_layout = (PullToRefreshView) convertView.findViewById(R.id.refresh_layout);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);

		// getArguments() must be non-null and hold an int "type". 0 means no filtering; any other
		// value is matched against each coupon's type.
		type = StringUtil.StrTrimInt(getArguments().getInt("type"));

		initTitle();
		initView();
		initData();
		setListener();

		Log.e("tttt121", vouchList+"");
		Log.e("tttt11121", voucherBean_1+"");
		return convertView;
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

	/**
	 * 加载数据
	 */
	private void loadingData(boolean isShowLoadingDialog) {
		// Request code 305 is sent here and also used as the callback flag, which
		// onSuccessCallBack matches by suffix.
		CommonRequestBean sendbean = new CommonRequestBean(305, GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, sendbean, VoucherListResponeBean.class, isShowLoadingDialog,
				305);
	}

	@Override
	public <T> void onSuccessCallBack(T responseData, String callBackFlag) {
		super.onSuccessCallBack(responseData, callBackFlag);
		if (callBackFlag.endsWith(String.valueOf(305))) {
			// Cleared before refilling so repeated refreshes don't duplicate coupons; the header
			// or footer refresh is closed before parsing.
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
					// Both strings use the fixed-width yyyy-MM-dd HH:mm:ss form, assuming the
					// start time is a yyyy-MM-dd date, so string order matches time order. res > 0
					// means the start has passed, so a coupon starting today counts once the clock
					// is past 00:00:00.
					int res = now.compareTo(time);
					// Type 0 keeps every coupon whatever its start. Any other type keeps only
					// coupons that have started and have exactly that coupon type.
					if (type == 0) {
						vouchList.add(recordList.get(i));
						
					} else {
						// 只保留已开始且类型匹配的优惠券
						if (res > 0) {
							if (type == recordList.get(i).getCouponType()) {
								vouchList.add(recordList.get(i));
							}
						}
					}

				}
				Log.e("ttt123", vouchList+"");
				listView.setAdapter(new ClipCouponsFragmentBaseAdapter(getActivity(), vouchList, type,voucherBean_1));
				// Auto refresh stays off after a load until the next header pull turns it back on.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
			} else {
				// An empty or missing record list shows the server's error message both as the
				// refresh footer text and as a toast.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(responseBean.getErrMsg());
				ToastUtil.showToast(responseBean.getErrMsg());
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		loadingData(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	/**
	 * Reloads the whole list rather than appending, because onSuccessCallBack clears vouchList
	 * first.
	 */
	@Override
	public void onScrollBottomRefresh(int preListviewLastVisiblity) {
		loadingData(false);
	}
}
