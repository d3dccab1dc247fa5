/*
 * Settings screen with four tappable rows: feedback, cache size and clearing, version check, and
 * about us. The cache size is measured once in initData and kept in mcacheSize, which decides on
 * click whether clearing runs or a nothing-to-clear toast appears. Tapping the version row sends
 * request 102, and its successful reply goes to doClientUpdate. That method shows a non-cancelable
 * dialog; when the user confirms, it downloads the update through ClientUpgrade, closes the screen
 * once the download succeeds, and offers a retry dialog if it fails.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ClientUpgrade;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.login.bean.ClientUpdateBean;
import com.draritra.user.module.mine.request.ClientUpdateRequestBean;
import com.draritra.user.module.mine.response.ClientUpdateResponseBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;

/**
 * 
 * 功能：个人设置
 */
public class MySettingsActivity extends BaseActivity {
	private TextView tv_clearCache, tv_update, tv_feedback, tv_aboutus;
	/**
	 * Update info from the last request 102 reply; the retry buttons run the update again from
	 * this field.
	 */
	private ClientUpdateBean clientUpdateBean;
	/**
	 * Cache size as measured by PublicUtil.getCacheLongSize when the screen is created, and reset
	 * to 0 after clearing.
	 */
	private long mcacheSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initTitle();
		initView();
		initData();
		setListener();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getResources().getString(R.string.mine_settings));
	}

	@Override
	public void initView() {
		tv_feedback = (TextView) findViewById(R.id.settings_tv_feedback);
		tv_clearCache = (TextView) findViewById(R.id.settings_tv_cache);
		tv_update = (TextView) findViewById(R.id.settings_tv_version);
		tv_aboutus = (TextView) findViewById(R.id.settings_tv_aboutus);
		// The version row shows the installed version name before any update check is made.
		tv_update.setText(String.format(getString(R.string.format_version_simple), AppUtil.getVersionName(this)));
	}

	@Override
	public void initData() {
		mcacheSize = PublicUtil.getCacheLongSize();
		String cacheSize = FileUtil.formatFileSize(mcacheSize);
		// With no cache, the row keeps its layout text instead of showing a zero size.
		if(mcacheSize > 0){
			tv_clearCache.setText(cacheSize);
		}
		
	}

	@Override
	public void setListener() {
		tv_feedback.setOnClickListener(this);
		tv_clearCache.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		tv_aboutus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.settings_tv_version:
			requestUpdate();
			break;
		case R.id.settings_tv_cache:
			// Uses the stored size rather than measuring again, so a second tap after clearing
			// shows the no-cache toast.
			if(mcacheSize > 0){
				PublicUtil.cleanAppCache(this);
				mcacheSize = 0;
				tv_clearCache.setText("");
				ToastUtil.showToast(getString(R.string.mine_settings_cache_cleaned));
			}else{
				ToastUtil.showToast(getString(R.string.mine_settings_nocache));
			}
			break;
		case R.id.settings_tv_aboutus:
			skip(AboutUsActivity.class, false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Only replies tagged with the version request code reach the update dialog.
		if (tag.endsWith(String.valueOf(102))) {
			ClientUpdateResponseBean response = (ClientUpdateResponseBean) t;
			clientUpdateBean = response.getUpdate();
			doClientUpdate(clientUpdateBean);
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
		if (tag.endsWith(String.valueOf(102))) {
		}
	}

	/**
	 * 请求最新版本
	 */
	private void requestUpdate() {
		ClientUpdateRequestBean sendBean = new ClientUpdateRequestBean(
				GlobeConfig.getUserId(), GlobeConfig.getVersion(this),
				GlobeConfig.getVersionCode(this), GlobeConfig.getChannel(),
				102);
		RequestAPIUtil.requestAPI(this, sendBean, ClientUpdateResponseBean.class,
				true, 102);

	}

	/**
	 * 处理APP版本更新
	 * 
	 * @param updateBean
	 */
	private void doClientUpdate(final ClientUpdateBean updateBean) {
		String okTitle = getString(R.string.update_now);
		String cancelTitle = getString(R.string.basic_next_time);
		// A nonzero getIsMust marks a required update and passes an empty cancel label; when it is
		// 0, the user is offered the next-time option.
		if (updateBean.getIsMust() != 0) {
			cancelTitle = "";
		}
		// Copied into a final local so the anonymous callbacks below can read it.
		final String downloadUrl = updateBean.getUpdateUrl();

		DialogUtil.confirmDialog(this, updateBean.getRemark(), okTitle,
				cancelTitle, new DialogUtil.ConfirmDialog() {
					@Override
					public void onOKClick(Bundle data) {
						ClientUpgrade cu = new ClientUpgrade(MySettingsActivity.this);
						cu.downloadApk(downloadUrl,
								new ClientUpgrade.ClientUpgradeCallback() {

									@Override
									public void onSuccess() {
										// Once the download succeeds, the settings screen closes.
										finish();
									}

									@Override
									public void onFailed() {
										// For a required update, the failure dialog offers retry
										// or exit; otherwise it offers retry or cancel. Either
										// retry button opens the update dialog again.
										if (updateBean.getIsMust() != 0) {
											DialogUtil
													.confirmDialog(
															MySettingsActivity.this,
															getString(R.string.update_download_failed),
															getString(R.string.basic_tryagain),
															getString(R.string.basic_exit),
															new DialogUtil.ConfirmDialog() {

																@Override
																public void onOKClick(
																		Bundle data) {
																	doClientUpdate(clientUpdateBean);
																}

																@Override
																public void onCancleClick() {
																}
															}).show();
										} else {
											DialogUtil
													.confirmDialog(
															MySettingsActivity.this,
															getString(R.string.update_download_failed),
															getString(R.string.basic_tryagain),
															getString(R.string.basic_cancel),
															new DialogUtil.ConfirmDialog() {
																@Override
																public void onOKClick(
																		Bundle data) {
																	doClientUpdate(clientUpdateBean);
																}

																@Override
																public void onCancleClick() {
																}
															}).show();
										}
									}
									@Override
									public void onCancel() {
										if (updateBean.getIsMust() != 0) {
										}
									}
								});
						
					}

					@Override
					public void onCancleClick() {
					}
				}).setCancelable(false)
				.setTitle(getString(R.string.update_title)).show();
	}
}
