/*
 * Screen that builds and submits a service task. It shows the globally stored car, a default
 * appointment time at the current hour and a default service mode, and it lets the user change the
 * time and mode through dialogs. Maintenance categories and all their items arrive together from
 * request 424, which is made on the first category tap and shown in a popup. Picking a category
 * filters the items into itemList and draws one checkable row per item. The send button posts the
 * checked items as request 408, and success opens the task detail page.
 */
package com.draritra.user.module.mission.activity;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.module.mission.adapter.MaintainAdapterMy;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.mission.request.AddServiceTaskRequestBean;
import com.draritra.user.module.mission.response.AddTaskResponseBean;
import com.draritra.user.module.mission.response.GetMaintainRequestBean;
import com.draritra.user.module.mission.response.MaintainListResponseBean;
import com.draritra.user.module.pub.bean.MaintainBean;
import com.draritra.user.module.pub.bean.MaintainItemBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 添加任务界面
 */
public class AddServiceTaskActivity extends BaseActivity {

	/**
	 * Index into the mode options built in onClick, so 0 is the first option, which is the default
	 * initData shows.
	 */
	private int serviceType = 0;
	private TextView tv_car;
	private TextView tv_time;
	private LinearLayout linear_time;
	private LinearLayout linear_fs;
	private TextView tv_fs;
	private LinearLayout linear_add;
	private Button btn_send;
	private TextView tv_category;
	private LinearLayout linear_category;
	private PopupWindow moreMenu;
	private View viewTitle;
	private int year;
	private int month;
	private int day;
	private int hour;
	/**
	 * Appointment time sent with the task, always ending in ":00:00" whether it comes from the
	 * default or from the picker.
	 */
	private String time;
	/**
	 * An empty list means no categories are loaded yet, so a category tap requests them instead of
	 * showing the popup.
	 */
	private List<MaintainBean> mainList = new ArrayList<MaintainBean>();
	/**
	 * Items of the selected category only. A row's position in linear_add equals its index here,
	 * which the check-box listener relies on.
	 */
	private List<MaintainItemBean> itemList = new ArrayList<MaintainItemBean>();
	private MaintainBean maintain;
	/**
	 * Items of every category from the 424 response. It is null until that response arrives, and
	 * before then a category pick updates only the label.
	 */
	private List<MaintainItemBean> itemListAll;

	/**
	 * initView must run before initData and setListener, because both use the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_service_task);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.task_service_send));
	}

	@Override
	public void initView() {
		viewTitle = findViewById(R.id.titlebar);
		tv_car = (TextView) findViewById(R.id.tv_car);
		tv_time = (TextView) findViewById(R.id.tv_time);
		linear_time = (LinearLayout) findViewById(R.id.linear_time);
		linear_fs = (LinearLayout) findViewById(R.id.linear_fs);
		tv_fs = (TextView) findViewById(R.id.tv_fs);
		linear_add = (LinearLayout) findViewById(R.id.linear_add);
		btn_send = (Button) findViewById(R.id.btn_send);
		linear_category = (LinearLayout) findViewById(R.id.linear_category);
		tv_category = (TextView) findViewById(R.id.tv_category);

	}

	@Override
	public void initData() {
		UserCarBean userCar = GlobeConfig.getUserCar();
		if (userCar != null) {
			tv_car.setText(StringUtil.StrTrim(userCar.getInfo()));
		}
		// Both strings drop the minutes. For example, at 14:37 the label shows the date and
		// "14:00", and time ends in "14:00:00", matching the hour-level picker.
		tv_time.setText(getString(R.string.mender_service_time)
				+ TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH")
				+ ":00");
		time = TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:00:00");
		// Mode 0 matches the label text below and the first entry of the mode list.
		serviceType = 0;
		tv_fs.setText(getString(R.string.mender_service_fs) + "上门保养");
	}

	@Override
	public void setListener() {
		linear_time.setOnClickListener(this);
		linear_fs.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		linear_category.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_send:
			addTask();
			break;
		case R.id.linear_time:
			// The picker opens at the current year, month, day and hour. Its callback replaces
			// both the label and time from the returned "date" string.
			DialogUtil.showDayHourDialog(this, 0,
					getString(R.string.basic_back),
					getString(R.string.basic_confirm),
					new OnClickCallBackListener() {

						@Override
						public void onClickCallBack(Bundle data) {
							tv_time.setText(getString(R.string.mender_service_time)
									+ StringUtil.StrTrim(data.getString("date")));
							year = StringUtil.StrTrimInt(data.getInt("year"));
							month = StringUtil
									.StrTrimInt(data.getInt("month"));
							day = StringUtil.StrTrimInt(data.getInt("day"));
							hour = StringUtil.StrTrimInt(data.getInt("hour"));
							// The picked "yyyy-MM-dd HH:00" gets ":00", so time keeps the shape
							// initData uses whether picked or defaulted.
							time = StringUtil.StrTrim(data.getString("date"))
									+ ":00";
						}
					}, TimeUtil.getInstance().getCurrentYear(), TimeUtil
							.getInstance().getCurrentMonth(), TimeUtil
							.getInstance().getCurrentDay(), TimeUtil
							.getInstance().getCurrentHour(), 1);
			break;
		case R.id.linear_fs:
			// The tapped position becomes serviceType, so the order of this array defines the
			// numbers sent with the task.
			final String[] strs = { "上门保养", "进店保养", "其他" };
			DialogUtil.createListDialog(AddServiceTaskActivity.this, strs,
					new DialogUtil.ListDialogCallback() {

						@Override
						public void onItemClick(int which) {
							serviceType = which;
							tv_fs.setText(getString(R.string.mender_service_fs)
									+ strs[which]);
						}
					}).show();

			break;
		case R.id.linear_category:
			// Categories are fetched at most once while the list stays non-empty. An empty result
			// leaves mainList empty, so the next tap requests again.
			if (mainList.size() > 0) {
				showMoreMenu(mainList);
			} else {
				requestMain();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A new popup is built on every call. It is 80% of the screen wide and offset by 20% from the
	 * title bar's left, so on a 1080-pixel-wide screen it is 864 wide at x 216, reaching the right
	 * edge.
	 */
	private void showMoreMenu(List<MaintainBean> list) {

		View view = View.inflate(AddServiceTaskActivity.this,
				R.layout.layout_maintain, null);
		final TextView tv_null = (TextView) view.findViewById(R.id.tv_null);
		final ListView lv_car = (ListView) view.findViewById(R.id.lv_car);
		moreMenu = new PopupWindow(view,
				(int) (AppUtil.getScreenWidth(AddServiceTaskActivity.this) * 0.8),
				LayoutParams.MATCH_PARENT);
		moreMenu.setFocusable(true);
		// Focus, outside touch and a background drawable together let a tap outside the popup
		// close it, and dismissing it restores the alpha lowered just below.
		moreMenu.setOutsideTouchable(true);
		moreMenu.update();
		moreMenu.setBackgroundDrawable(new PaintDrawable());
		moreMenu.showAsDropDown(viewTitle, (int) (AppUtil
				.getScreenWidth(AddServiceTaskActivity.this) * 0.2), 0);
		DialogUtil.setAlpha(AddServiceTaskActivity.this, 0.5f);
		moreMenu.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				DialogUtil.setAlpha(AddServiceTaskActivity.this, 1f);
			}
		});
		// Back closes the popup and consumes the event. Every other key returns false and passes
		// through.
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					moreMenu.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		// With no categories, a placeholder text replaces the list. The item listener is still
		// attached but has no rows to fire on.
		if (list != null && list.size() > 0) {
			tv_null.setVisibility(View.GONE);
			MaintainAdapterMy serviceAdapter = new MaintainAdapterMy(
					AddServiceTaskActivity.this);
			lv_car.setAdapter(serviceAdapter);
			serviceAdapter.setData(list);

		} else {
			tv_null.setVisibility(View.VISIBLE);
			tv_null.setText("该品牌暂无车系");
		}
		lv_car.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				maintain = (MaintainBean) lv_car.getItemAtPosition(position);
				if (maintain != null) {
					tv_category.setText(StringUtil.StrTrim(maintain.getName()));
				}
				// Filtering compares the category id with each item's maintainId, both normalized
				// by StrTrimInt. For example, category id 3 keeps only items whose maintainId is
				// 3. Earlier choices from another category are cleared and will not be sent.
				if (itemListAll != null) {
					itemList.clear();
					int mainId = StringUtil.StrTrimInt(maintain.getId());
					for (int i = 0; i < itemListAll.size(); i++) {
						MaintainItemBean mib = itemListAll.get(i);
						if (mainId == StringUtil.StrTrimInt(mib.getMaintainId())) {
							itemList.add(mib);
						}
					}
					// Old rows are removed so that row indexes restart at 0 and keep matching
					// itemList.
					linear_add.removeAllViews();
					if (itemList.size() > 0) {
						for (int i = 0; i < itemList.size(); i++) {
							addProjectLinear(AddServiceTaskActivity.this,
									linear_add, itemList.get(i), i);
						}
					}
				}
				moreMenu.dismiss();

			}
		});

	}

	/**
	 * The category request uses tag 424, and onSuccessCallBack routes its response by that tag
	 * suffix.
	 */
	private void requestMain() {
		CommonListRequestBean send = new CommonListRequestBean(424,
				GlobeConfig.getUserId(), 0, 1);
		RequestAPIUtil.requestAPI(this, send, GetMaintainRequestBean.class,
				true, 424);
	}

	private void getProject() {
		CommonRequestBean send = new CommonRequestBean(424,
				GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, send, MaintainListResponseBean.class,
				true, 424);
	}

	/**
	 * Only items whose isChose is 1 are sent. The car is read from GlobeConfig again at send time
	 * rather than taken from the label.
	 */
	private void addTask() {
		ServiceTaskBean taskBean = new ServiceTaskBean();
		taskBean.setUserId(GlobeConfig.getUserId());
		ArrayList<MaintainItemBean> mlist = new ArrayList<MaintainItemBean>();
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				MaintainItemBean maintain = itemList.get(i);
				if (StringUtil.StrTrimInt(maintain.getIsChose()) == 1) {
					mlist.add(maintain);
				}
			}
		}
		taskBean.setUserCar(GlobeConfig.getUserCar());
		taskBean.setServiceType(serviceType);
		taskBean.setMaintainList(mlist);
		taskBean.setAppointTime(time);

		// Action 408 doubles as the tag that onSuccessCallBack matches on success.
		AddServiceTaskRequestBean send = new AddServiceTaskRequestBean(408,
				taskBean);
		RequestAPIUtil.requestAPI(this, send, AddTaskResponseBean.class, true,
				408);
	}

	/**
	 * Responses are told apart by the ending of the tag. A tag ending in "424" fills the
	 * categories and all items, and one ending in "408" finishes the submission.
	 */
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(424))) {
			GetMaintainRequestBean response = (GetMaintainRequestBean) t;
			mainList = response.getRecordList();
			showMoreMenu(mainList);
			itemListAll = response.getItemList();
		} else if (tag.endsWith(String.valueOf(408))) {
			// Result code 101 is set before skip opens the detail page for the returned taskId.
			setResult(101);
			AddTaskResponseBean response = (AddTaskResponseBean) t;
			Bundle bundle = new Bundle();
			bundle.putInt("taskId", response.getTaskId());
			skip(MyServiceTaskDetail.class, bundle, true);
		}
	}

	/**
	 * The index argument is the item's position in itemList. The check box starts from isChose ==
	 * 1, and every toggle writes 1 or 0 back to that same list entry, which is what addTask later
	 * filters on.
	 */
	private void addProjectLinear(Activity context, LinearLayout linear,
			MaintainItemBean mb, final int type) {
		View linear_project = LayoutInflater.from(context).inflate(
				R.layout.layout_text_image, null);
		TextView text = (TextView) linear_project.findViewById(R.id.text);
		final CheckBox check = (CheckBox) linear_project
				.findViewById(R.id.check);
		text.setText(StringUtil.StrTrim(mb.getName()));
		check.setButtonDrawable(ResLoader.generateCheckBoxBgDrawable(this,
				R.drawable.chose_true, R.drawable.chose_false,
				R.drawable.chose_false));
		check.setChecked(StringUtil.StrTrimInt(mb.getIsChose()) == 1);
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// keep the item's chosen flag in step with the check box
				itemList.get(type).setIsChose(isChecked ? 1 : 0);
			}
		});
		linear.addView(linear_project);
	}
}
