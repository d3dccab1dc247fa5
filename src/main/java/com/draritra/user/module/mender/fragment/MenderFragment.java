/*
 * Shows a paged list of menders in a pull-to-refresh ListView and opens a mender's detail screen
 * when a row is tapped. The integer "type" from the fragment arguments is sent with every request
 * and added to the base request code 405, so this fragment only reacts to callbacks whose tag ends
 * in its own code. A header refresh goes back to page 1, while a footer refresh and a scroll to
 * the bottom both fetch the next page. onSuccessCallBack merges each page into menderList, which
 * the adapter shows by reference. All three triggers share pageNum, which only moves forward after
 * a non-empty page arrives.
 */
package com.draritra.user.module.mender.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mender.activity.MenderDetailActivity;
import com.draritra.user.module.mender.addapter.MenderAdapter;
import com.draritra.user.module.mender.request.MenderListRequestBean;
import com.draritra.user.module.mender.response.MenderListResponseBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修理工列表
 *
 */
@SuppressLint("ValidFragment")
public class MenderFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener{
	private View view;
	/**刷新控件*/
	private PullToRefreshView refresh_layout;
	/**列表*/
	private ListView listView;
	/**适配器*/
	private MenderAdapter adapter;
	
	/**
	 * Next page to request: reset to 1 by a header refresh and raised by one after each non-empty
	 * page, so a failed or empty load retries the same page.
	 */
	private int pageNum = 1;//当前页数
	/**
	 * Handed to the adapter once in initView and only cleared or appended in place, never
	 * replaced, so notifyDataSetChanged always refers to the list being shown.
	 */
	private List<MenderBean> menderList = new ArrayList<MenderBean>();
	
	/**
	 * Read from the "type" argument; with no arguments it stays 0 and the request code is plain
	 * 405.
	 */
	private int type = 0;
	private int deletePosition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mender, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 取得传入的参数
		Bundle bundle = getArguments();
		if (bundle != null && !bundle.isEmpty()) {
			type = bundle.getInt("type");
		}
		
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
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new MenderAdapter(mActivity);
		listView.setAdapter(adapter);
		adapter.setData(menderList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// getId() is passed through StringUtil.StrTrimInt to get the int that the detail
				// screen receives under "menderId".
				bundle.putInt("menderId", StringUtil.StrTrimInt(((MenderBean)listView.getItemAtPosition(position)).getId()));
				skip(MenderDetailActivity.class, bundle, false);
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		 // Example: with type 2 the request is tagged 407, so only tags ending in "407" are
		 // handled here.
		 if (tag.endsWith(String.valueOf(405 + type))) { // 修理工
			// Rows are cleared only when the response is for page 1, which drops old rows after a
			// header refresh but keeps them while later pages are appended.
			if (pageNum == 1) {
				menderList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			MenderListResponseBean response = (MenderListResponseBean)t;
			List<MenderBean> recordList = response.getRecordList();
			
			// A null or empty page ends paging: auto refresh is switched off, the server message
			// is shown, and pageNum is not advanced.
			if (recordList == null || recordList.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());// 显示恢复默认信息
				adapter.notifyDataSetChanged();
			} else {
				menderList.addAll(recordList);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
		// Both refresh indicators are closed whichever one started the load. On page 1 the message
		// fills the empty view; on later pages it is shown as a toast so the loaded rows stay
		// visible.
		if (tag.endsWith(String.valueOf(405 + type))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(failureMsg, 0);
			} else {
				ToastUtil.showToast(failureMsg);
			}
		}
	}
	
	/**
	 * 请求修理工列表
	 */
	private void requestMenderList(boolean isTipLoading, int page) {
		// The base code 405 and the type go into the request body, while 405 + type becomes the
		// callback tag matched in the callbacks above.
		MenderListRequestBean sendBean = new MenderListRequestBean(405, type, page);
		RequestAPIUtil.requestAPI(this, mActivity, sendBean, MenderListResponseBean.class, isTipLoading,
				405 + type);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto refresh back on after an earlier empty page switched it off.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestMenderList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for pageNum, which already points one past the last page received.
		requestMenderList(false, pageNum);
	}
	
	@Override
	public void onScrollBottomRefresh(int firstVisibleItem) {
		requestMenderList(false, pageNum);
	}
	
}
