/*
 * Lists the user's evaluations under two tabs, unevaluated (type 0) and evaluated (type 1), with
 * one shared dataList and one adapter per tab. Switching tabs sets type, resets pageNum to 1 and
 * sends request 303 with user id, pageNum and type. The reply fills dataList and sets the adapter
 * that matches type on the ListView. Refresh gestures resend the same request, and a 100/101
 * activity result reloads from page 1.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.MyEvaluateAdapterMy;
import com.draritra.user.module.mine.adapter.MyEvaluateTrueAdapter;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.mine.request.EvaluateRequestBean;
import com.draritra.user.module.mine.response.EvaluateResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener {
	private PullToRefreshView refresh_layout;
	private MyEvaluateAdapterMy unevaluatedAdapter;
	private MyEvaluateTrueAdapter evaluatedAdapter;
	private ListView listView;
	/**
	 * Reset to 1 by tab switches, header refresh and result reloads; a reply that arrives while it
	 * is 1 clears dataList before adding.
	 */
	private int pageNum = 1;
	/**
	 * Given to both adapters in initData, so whichever adapter is on the ListView shows the
	 * current items.
	 */
	private List<EvaluationBean> dataList = new ArrayList<EvaluationBean>();
	private Button rightButton;
	
	private RadioGroup menu_square;
	
	private RadioButton menu_no_square,menu_yes_square;
	
	/**
	 * 0 picks the unevaluated tab and adapter, 1 the evaluated ones; it is sent with the request
	 * and checked again when the reply arrives.
	 */
	private int type=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_evaluate);
		initTitle();
		initView();
		initData();
		setListener();
	}
	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.mine_evaluate_title));
		
	}
	
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		
		menu_square = (RadioGroup) findViewById(R.id.menu_square);
		menu_no_square = (RadioButton) findViewById(R.id.menu_no_square);
		menu_yes_square = (RadioButton) findViewById(R.id.menu_yes_square);
	}

	@Override
	public void initData() {
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		unevaluatedAdapter = new MyEvaluateAdapterMy(this);
		// The unevaluated adapter is shown first, matching the starting type 0.
		listView.setAdapter(unevaluatedAdapter);
		unevaluatedAdapter.setData(dataList);
		evaluatedAdapter = new MyEvaluateTrueAdapter(this);
		evaluatedAdapter.setData(dataList);
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		menu_square.setOnCheckedChangeListener(RadioGroupListener);
	}
	
	// -----------------------Logic Method--------------------------
	
	/**
	 * 点击切换事件
	 */
	RadioGroup.OnCheckedChangeListener RadioGroupListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Besides recoloring the tabs, each case sets type and pageNum before loadingData so
			// the request is built from the new values.
			switch (checkedId) {
			case R.id.menu_no_square:
				menu_no_square.setTextColor(Color.RED);
				menu_yes_square.setTextColor(Color.BLACK);
				type = 0;
				pageNum=1;
				MyUtil.showLog("isEvaluate", "未评价");
				loadingData(true);
				break;
			case R.id.menu_yes_square:
				menu_no_square.setTextColor(Color.BLACK);
				menu_yes_square.setTextColor(Color.RED);
				type = 1;
				pageNum=1;
				
				MyUtil.showLog("isEvaluate", "已评价");
				loadingData(true);
				break;
			default:
				break;
			}
    }
   };

	private void loadingData(boolean showDialog) {
		EvaluateRequestBean sendbean = new EvaluateRequestBean(
				303, GlobeConfig.getUserId(),
				pageNum,type);
		RequestAPIUtil.requestAPI(this, sendbean, EvaluateResponseBean.class,
				showDialog, 303);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(303))) {
			// Clearing on page 1 means that after a tab switch the list holds only the new tab's
			// items.
			if (pageNum == 1) {
				dataList.clear();
			}
			if (refresh_layout.isHead())
				refresh_layout.onHeaderRefreshComplete();
			if (refresh_layout.isFoot())
				refresh_layout.onFooterRefreshComplete();
			EvaluateResponseBean response = (EvaluateResponseBean) t;
			List<EvaluationBean> list = response.getRecordList();
			if (list == null || list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
	            // Even with an empty reply the adapter is swapped, so the list moves to the chosen
	            // tab and shows the cleared dataList.
	            if(type==0){
	            	unevaluatedAdapter.notifyDataSetChanged();
	    			listView.setAdapter(unevaluatedAdapter);
	            }else{ 
	            	evaluatedAdapter.notifyDataSetChanged();
	    			listView.setAdapter(evaluatedAdapter);
	            }
			} else {
				dataList.addAll(list);
	            if(type==0){
	            	// setData is called again with the same list before the adapter is set, so the
	            	// active tab shows the merged items.
	            	unevaluatedAdapter.setData(dataList);
	    			listView.setAdapter(unevaluatedAdapter);
	            }else{
	            	evaluatedAdapter.setData(dataList);
	    			listView.setAdapter(evaluatedAdapter);
	            }
				// Auto refresh is switched off after every reply; onHeaderRefresh switches it back
				// on.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(getResources().getString(
						R.string.basic_data_all_loaded));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// A 101 result from request 100 reloads page 1 of the current tab without a dialog.
		if (requestCode == 100 && responseCode == 101) {
			pageNum = 1;
			loadingData(false);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		loadingData(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer and scroll-bottom loads show a progress dialog, while header refresh and result
		// reloads do not.
		loadingData(true);
	}

	@Override
	public void onScrollBottomRefresh(int firstVisibleItem) {
		loadingData(true);
	}
}
