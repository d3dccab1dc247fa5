/*
 * Lets the user pick a city from the list stored in GlobeConfig: tapping an entry writes its sn
 * into the stored user and then sends a switch-city request with that sn. When the request
 * succeeds, the activity shows the server message, sets result 102 and closes. The title back
 * button and the hardware back key close the screen only when the user already has a non-blank
 * city sn, so neither path leaves without a city.
 */
package com.draritra.user.module.pub.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.login.bean.CityBean;
import com.draritra.user.module.pub.adapter.ChooseCityAdapterMy;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.request.SwitchCityRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.List;

public class CityActivity extends BaseActivity {

	private View viewTitle;
	private ListView listView;
	private List<CityBean> mList;
	private ChooseCityAdapterMy adapter;
	private TextView tv_gps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.city_title));
		setTitleLeftBlue();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		tv_gps = (TextView) findViewById(R.id.tv_gps);
	}

	@Override
	public void initData() {
		adapter = new ChooseCityAdapterMy(this);
		listView.setAdapter(adapter);
		mList = GlobeConfig.getCity();
		// Reads element 0 only when a city list is stored and not empty.
		if (mList != null && !mList.isEmpty()) {
			MyUtil.showLog("listSize", mList.size() + "@@" + mList.get(0).getName());
		}
		adapter.setData(mList);
		// The label keeps the location text up to its first 市 and adds that character back: a
		// location of "X市Y区" shows "X市", and a location without 市 shows the whole text followed by
		// 市.
		tv_gps.setText(GlobeConfig.getLocation().split("市")[0] + "市");
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityBean bean = (CityBean) listView.getItemAtPosition(position);
				UserBean user = GlobeConfig.getUser();
				// The sn is saved into the stored user before the request goes out, so from here
				// on the back checks pass even if the request later fails.
				user.setCitySn(bean.getSn());
				GlobeConfig.setUser(user);
				sendRequest();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// BaseActivity.onClick is not called: it would close the picker on title-back even without a city.
		switch (v.getId()) {
		case R.id.btn_left:
			if (!"".equals(StringUtil.StrTrim(GlobeConfig.getUser().getCitySn()))) {
				finish();
			} else {
				ToastUtil.showToast("请选择城市");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void sendRequest() {
		// The city sn is read back from the stored user set just before; onSuccessCallBack reacts
		// only to tags ending in "210", the number also passed here.
		SwitchCityRequestBean bean = new SwitchCityRequestBean(210, GlobeConfig.getUser().getCitySn());
		bean.setUserId(GlobeConfig.getUserId());
		RequestAPIUtil.requestAPI(this, bean, CommonResponseBean.class, true, Integer.valueOf(210));
	}
	
	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		if (tag.endsWith(String.valueOf(210))) {
			CommonResponseBean bean = (CommonResponseBean) response;
			ToastUtil.showToast(bean.getErrMsg());
			// Result code 102 goes back to the launching activity only after a successful switch.
			setResult(102);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled here; returning true keeps super from
		// handling the key, whether or not the screen closes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!"".equals(StringUtil.StrTrim(GlobeConfig.getUser().getCitySn()))) {
				finish();
			} else {
				ToastUtil.showToast("请选择城市");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
