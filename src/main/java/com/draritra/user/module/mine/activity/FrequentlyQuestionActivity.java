/*
 * Shows a paged list of frequently asked questions fetched by request 307, and opens an answer in
 * WebActivity when a row is tapped. A pull-down resets to page 1. A pull-up or a scroll to the
 * bottom requests the current pageNum. onSuccessCallBack clears the list for a first-page reply,
 * stops any running refresh, and either appends the page and advances pageNum or, for an empty
 * page, turns off automatic loading and shows the reply's message.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.CommonProblemAdapter;
import com.draritra.user.module.mine.bean.CommonProblemBean;
import com.draritra.user.module.mine.response.CommonProblemListResponseBean;
import com.draritra.user.module.pub.activity.WebActivity;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：FrequentlyQuestionActivity.java
 * 功能：常见问题
 */
public class FrequentlyQuestionActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener {
	private ListView listView;
	private CommonProblemAdapter adapter;
	/**
	 * The next page to request; it starts at 1, is set back to 1 by a pull-down and goes up by one
	 * after each non-empty page.
	 */
	private int pageNum = 1;
	private PullToRefreshView refresh_layout;
	/**
	 * All loaded questions in page order, cleared only when a reply arrives while pageNum is 1.
	 */
	private List<CommonProblemBean> dataList=new ArrayList<CommonProblemBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequently_question);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {		
		setTitle(getResources().getString(R.string.mine_question));
		setTitleLeftBlue();
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void initData() {
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new CommonProblemAdapter(FrequentlyQuestionActivity.this);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The answer becomes the web page content and the question becomes its title.
					CommonProblemBean cpb=(CommonProblemBean) listView.getItemAtPosition(position);
					Intent intent = new Intent(FrequentlyQuestionActivity.this,WebActivity.class);
					intent.putExtra("content", cpb.getAnswer());
					intent.putExtra("title", cpb.getQuestion());
					startActivity(intent);
			}
		});
	}

	/**
	 * Sends a request for one page with code 307, which also serves as the tag that
	 * onSuccessCallBack checks; showDialog is passed straight through to requestAPI.
	 */
	private void loadingData(boolean showDialog,int page){
		CommonListRequestBean sendBean = new CommonListRequestBean(
				307, 0, 0,
				page);
		RequestAPIUtil.requestAPI(this, sendBean,
				CommonProblemListResponseBean.class, showDialog, Integer
						.valueOf(307));
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(307))) {
			// pageNum is still 1 only when the reply is for the first page, so a pull-down
			// replaces the list instead of adding to it.
			if (pageNum == 1) {
				dataList.clear();
			}
			// Both the header and footer refresh states are ended, whichever one started the
			// request.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			CommonProblemListResponseBean response=(CommonProblemListResponseBean)t;
			List<CommonProblemBean> list=response.getRecordList();
			if (list!= null && list.size() > 0) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				// For example, after page 1 returns items, pageNum becomes 2, and the next pull-up
				// or bottom scroll asks for page 2.
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				// An empty page stops automatic loading at the bottom and shows the reply's error
				// message, and pageNum is not changed, so a later pull-up asks for the same page
				// again.
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
				if (pageNum > 1 && list != null) {
					dataList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 恢复自动刷新
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		// Starting again from page 1 makes the reply clear the old rows.
		pageNum = 1;
		loadingData(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both a pull-up and a bottom scroll request the current pageNum, which already points one
		// past the last page loaded.
		loadingData(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int firstVisibleItem) {
		loadingData(false, pageNum);
	}
}
