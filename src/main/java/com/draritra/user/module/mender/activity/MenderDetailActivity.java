/*
 * Shows one technician's profile header above a paged list of evaluations, both fetched through
 * RequestAPIUtil. The menderId comes from the "data" bundle of the launching intent. Request 419
 * loads the profile and 420 loads evaluation pages, and onSuccessCallBack tells their replies
 * apart by the end of the identify string. pageNum is shared state: a header refresh resets it to
 * 1, footer and scroll-bottom refreshes request its current value, and a reply with records
 * advances it. The right title button toggles a locally stored SharedUtil value per technician,
 * and tapping the header opens MenderInfoActivity with the loaded MenderBean.
 */
package com.draritra.user.module.mender.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.data.SharedUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.MyEvaluateTrueAdapter;
import com.draritra.user.module.mender.request.EvaluatListRequestBean;
import com.draritra.user.module.mender.response.EvaluatListResponseBean;
import com.draritra.user.module.mender.response.MenderDetailResponseBean;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 技师主页面
 *
 */
public class MenderDetailActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {

	private PullToRefreshView refresh_layout;
	private ListView listView;

	private Button btn_right;

	private View view_info;
	private ImageView img_photo;
	private TextView tv_name, tv_level, tv_score, tv_num, tv_integral;
	private LinearLayout linear_project;
	private LinearLayout mender_info;

	private TextView tv_envalute;

	private MyEvaluateTrueAdapter adapter;
	private List<EvaluationBean> evaluationList = new ArrayList<EvaluationBean>();

	/**
	 * Next evaluation page to request; it starts at 1 and is only advanced after a page comes back
	 * with records.
	 */
	private int pageNum = 1;

	private String menderPhone;
	/**
	 * 0 means no id was passed; initData finishes the activity in that case.
	 */
	private int menderId = 0;
	/**
	 * Null until request 419 succeeds; the click handlers check it, so before the load btn_right
	 * does nothing and the header opens MenderInfoActivity with an empty bundle.
	 */
	private MenderBean mender;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mander_detail);
		initTitle();
		initView();
		initData();
		setListener();
		loadingMender();
		// Evaluations start from page 1; they are requested by the refresh callbacks, not here.
		pageNum = 1;
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle("技师主页");
		btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
		btn_right.setTextColor(getResources().getColor(R.color.white));
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView)findViewById(R.id.refresh_layout);
		listView = (ListView)findViewById(R.id.listView);

		view_info = LayoutInflater.from(this).inflate(
				R.layout.layout_mender_info, null);
		// The info layout is a list header, so it scrolls with the evaluations and its views are
		// looked up on view_info. It is added here, before setAdapter in initData, because older
		// ListView versions reject header views added after an adapter is set.
		listView.addHeaderView(view_info);

		RelativeLayout rel_info = (RelativeLayout)view_info
				.findViewById(R.id.rel_info);
		// Clicks on the header row and on btn_right both reach onClick through this activity.
		rel_info.setOnClickListener(this);
		img_photo = (ImageView)view_info.findViewById(R.id.img_photo);
		tv_name = (TextView)view_info.findViewById(R.id.tv_name);
		tv_level = (TextView)view_info.findViewById(R.id.tv_level);
		tv_score = (TextView)view_info.findViewById(R.id.tv_score);
		tv_num = (TextView)view_info.findViewById(R.id.tv_num);
		tv_integral = (TextView)view_info.findViewById(R.id.tv_integral);
		linear_project = (LinearLayout)view_info
				.findViewById(R.id.linear_project);
		tv_envalute = (TextView)view_info.findViewById(R.id.tv_envalute);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			menderId = StringUtil.StrTrimInt(bundle.getInt("menderId"));
		}
		if (menderId == 0) {
			finish();
		}
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		adapter = new MyEvaluateTrueAdapter(this);
		listView.setAdapter(adapter);
		adapter.setData(evaluationList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
			}
		});
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rel_info:
				Bundle bundle = new Bundle();
				if (mender != null) {
					bundle.putSerializable("data", mender);
				}
				skip(MenderInfoActivity.class, bundle, false);
				break;
			case R.id.btn_right:
				if(mender != null) {
					// An empty stored value under "guanzhu" + id is the unset state. Tapping
					// stores the id to set it or an empty string to clear it, and the button text
					// flips to match; for id 12 the key is "guanzhu12" and the set value is "12".
					if (SharedUtil.getString("guanzhu" + mender.getId(), "").equals("")) {
						ToastUtil.showToast("关注成功");
						btn_right.setText("取消关注");
						SharedUtil.setString("guanzhu" + mender.getId(), mender.getId() + "");
					} else {
						ToastUtil.showToast("取消关注");
						btn_right.setText("关注技师");
						SharedUtil.setString("guanzhu" + mender.getId(), "");
					}
				}
				break;
			default:
				break;
		}
	}
	// request

	// 加载技师
	private void loadingMender() {
		// 419 serves both as the request code and as the identify suffix matched in
		// onSuccessCallBack.
		CommonRequestBean send = new CommonRequestBean(419, GlobeConfig.getUserId(), menderId);
		RequestAPIUtil.requestAPI(this, send, MenderDetailResponseBean.class, true, 419);
	}

	// 加载技师评价
	private void loadingData(boolean isShow, int pageNum) {
		// Same pattern with 420; the page to fetch is passed in by the refresh callbacks.
		EvaluatListRequestBean send = new EvaluatListRequestBean(420, menderId, 4, pageNum);
		RequestAPIUtil.requestAPI(this, send, EvaluatListResponseBean.class, isShow, 420);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String identify) {
		super.onSuccessCallBack(t, identify);
		// Replies are routed by endsWith on the identify string, so the two codes must stay
		// distinct as suffixes, as 419 and 420 are.
		if (identify.endsWith(String.valueOf(419))) {
			MenderDetailResponseBean response = ((MenderDetailResponseBean) t);
			mender = response.getMender();

			ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(mender.getImage())),
					img_photo, 150, R.drawable.default_head_man);
			tv_name.setText(StringUtil.StrTrim(mender.getName()));
			tv_level.setText(StringUtil.StrTrim(mender.getLevelName()));
			tv_score
					.setText(StringUtil.StrTrim(mender.getTotalScore()));
			tv_num.setText(StringUtil.StrTrim(mender.getMaintainNum()));
			tv_integral.setText(StringUtil.StrTrimInt(mender.getPoint()) + "");
			menderPhone = StringUtil.StrTrim(mender.getMobile());
			List<ServiceBean> list = response.getRecordList();
			// The project rows are cleared before adding, so a repeated profile load does not
			// duplicate them; a null or empty list leaves the section empty.
			if (list != null && list.size() > 0) {
				linear_project.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					PublicUtil.addLinear(this, linear_project, list.get(i), mender);
				}
			} else {
				linear_project.removeAllViews();
			}
			// The button label is restored from the stored value each time the profile loads.
			if (SharedUtil.getString("guanzhu" + mender.getId(), "").equals("")) {
				btn_right.setText("关注技师");
			} else {
				btn_right.setText("取消关注");
			}
		}
		else if (identify.endsWith(String.valueOf(420))) {
			// Page 1 replaces the list; later pages append to it.
			if (pageNum == 1) {
				evaluationList.clear();
			}
			// Whichever of the header or footer refresh is running is completed before the reply
			// is applied.
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			EvaluatListResponseBean response = (EvaluatListResponseBean) t;
			List<EvaluationBean> list = response.getRecordList();
			// An empty page ends paging: auto refresh is turned off, the reply's errMsg is shown
			// as the done text, and pageNum stays put so the next pull asks for the same page. For
			// example, if pages 1 and 2 had records and page 3 is empty, pageNum stays 3.
			if (list == null || list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
				if (pageNum > 1 && list != null) {
					evaluationList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			} else {
				evaluationList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String identify) {
		super.onFailureCallBack(failureMsg, identify);
		// Any failed request, including 419, switches off auto refresh and shows the failure
		// message in the refresh view.
		refresh_layout.setCanAutoRefresh(false);
		refresh_layout.setDoneRefresh(failureMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Re-enables auto refresh that an empty page or a failure turned off, then reloads from
		// page 1.
		if(!refresh_layout.isCanAutoRefresh())
			refresh_layout.setCanAutoRefresh(true);
		pageNum = 1;
		loadingData(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer pull and scroll-to-bottom both ask for the current pageNum, which already
		// points past the last loaded page.
		loadingData(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int index) {
		loadingData(false, pageNum);
	}
}
