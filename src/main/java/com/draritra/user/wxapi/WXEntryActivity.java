/*
 * Receives WeChat SDK callbacks for both sharing and login, and the static currentAction decides
 * which path applies. Share results show a toast and finish the activity. On login success, the
 * auth code is passed to WXHttpHelper, whose worker threads post results back to this activity's
 * handler. A message with what 0 carries the openid, which requestQuickLogin sends to the app
 * server. onSuccessCallBack then stores the user, sets the logged-in status, finishes the activity
 * held under key 101 and moves on to MainTabActivity. The SDK intent is handled in initData on
 * first launch and in onNewIntent when the activity is reused.
 */
package com.draritra.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.util.ThirdPartyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.login.request.QuickLoginRequestBean;
import com.draritra.user.module.login.response.LoginResponseBean;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.rh.android.network_common.Management.BaseManagment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	public static final int WX_QUICKLOGIN = 1;// 第三方登录
	public static final int WX_SHARE = 2;// 分享
	/**
	 * This is static and shared, so callers must set it before starting a WeChat request. It
	 * defaults to WX_SHARE, so any response that arrives while it is unset is treated as a share.
	 */
	public static int currentAction = WX_SHARE;// 当前操作

	/**
	 * Message codes: 0 means the openid is ready; -1 and -2 come from WXHttpHelper failures and
	 * clear its flag so its retry loop stops; -3 shows the string resource in arg1; -4 shows
	 * msg.obj and finishes the activity.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				requestQuickLogin(bundle.getString("openid"), WX_QUICKLOGIN);
				WXHttpHelper.getInstance().setFalg(false);
				break;
			// Verification failure shows no toast; clearing the flag makes the helper's loop exit
			// after its current pass.
			case -1:
				WXHttpHelper.getInstance().setFalg(false);
				break;
			case -2:
				ToastUtil.showToast((String) msg.obj);
				WXHttpHelper.getInstance().setFalg(false);
				break;
			case -3:
				// arg1 holds a string resource id set in onResp, not literal text.
				ToastUtil.showToast(getResources().getString(msg.arg1));
				break;
			case -4:
				ToastUtil.showToast((String) msg.obj);
				WXEntryActivity.this.finish();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout mView = new RelativeLayout(this);
		setContentView(mView);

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

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one before it is
		// passed to the SDK.
		setIntent(intent);
		ThirdPartyUtil.getWechat(getApplicationContext(), true).handleIntent(
				intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// The message is filled by the branches below but sent only at the end, and only for login
		// failures that set arg1.
		Message msg = handler.obtainMessage();
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (currentAction == WX_QUICKLOGIN) {
				// 请求前准备
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				// 第二步：请求获取访问令牌
				WXHttpHelper wxHttpHlper = WXHttpHelper.getInstance();
				// The handler must be set before getAccessToken, because the worker thread posts
				// every result through it.
				wxHttpHlper.setHandler(handler);
				wxHttpHlper.getAccessToken(resp.code);
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_success));
				finish();
			}
			break;
		// For login, this sets what -4 and a resource in arg1; for sharing, it toasts and finishes
		// right away without posting anything.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msg.what = -4;
			if (currentAction == WX_QUICKLOGIN) {
				msg.arg1 = R.string.wx_login_cancel;
			} else {
				ToastUtil.showToast(getString(R.string.share_cancel));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_fail;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_deny;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_fail;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		}
		// arg1 is non-zero only in the login failure branches. A successful login sends nothing
		// here, since its message comes from the helper, and error codes not listed above are
		// ignored.
		if (currentAction == WX_QUICKLOGIN && msg.arg1 != 0) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends the openid with type WX_QUICKLOGIN, plus the channel and device uuid; the tag 20103 is
	 * matched again in onSuccessCallBack.
	 */
	private void requestQuickLogin(String quickLoginId, int quickLoginType) {
		QuickLoginRequestBean sendBean = new QuickLoginRequestBean();
		sendBean.setQuickId(quickLoginId);
		sendBean.setQuickType(quickLoginType);
		sendBean.setChannel(DataModule.getInstance().getChannelId());
		sendBean.setUuid(LoginDataUtil.getInstance().getUUID(this));

		DDoctorRequestHttp request = new DDoctorRequestHttp(
				LoginResponseBean.class);
		request.setJsonObject(sendBean);
		request.setCallBack(this);
		request.setTag(20103);
		BaseManagment.perHttpJsonRequest(request, this);
	}

	@Override
	public void onCancelCallBack(String arg0) {
	}

	@Override
	public void onFailureCallBack(String arg0, String arg1) {
	}

	@Override
	public void onStartCallBack(String arg0) {
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		// Matched by suffix, so any tag ending in these digits takes this branch.
		if (tag.endsWith(String.valueOf(20103))) {
			// 快捷登录: as LoginActivity's 202 branch; the login screen waiting under WeChat is closed too
			LoginResponseBean resp = (LoginResponseBean) t;
			// User and car data are saved only when a user is present, but the logged-in status is
			// set to true either way.
			if (resp.getUser() != null) {
				DataModule.getInstance().saveLoginedUserInfo(resp.getUser());
				DataModule.getInstance().saveUserCar(resp.getUserCar());
			}
			DataModule.getInstance().setLoginStatus(true);
			((Activity) DataModule.getInstance().registerInfoMap.get(String.valueOf(101))).finish();
			skip(MainTabActivity.class, true);
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		// Hands the launching intent to the SDK, which then calls back onReq or onResp on this
		// activity.
		ThirdPartyUtil.getWechat(getApplicationContext(), false).handleIntent(
				getIntent(), this);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View v) {
	}
}
