/*
 * Shows a bottom-anchored share dialog and sends the stored SocialSharingBean to QQ, Qzone or
 * WeChat through the SDK clients held by ThirdPartyUtil. A caller first stores the content with
 * one of the setSocialSharingBean overloads, then calls showShareOptionDialog. Each option's click
 * handler dismisses the dialog and reads the stored bean at that moment. It passes the WeChat
 * image path to share2Wechat and the QQ image to share2Tencent and share2Qzone. QQ and Qzone
 * outcomes come back through ShareUiListener, which dismisses the dialog and shows a toast.
 */
package com.draritra.user.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class SocialSharingUtil {

	/**
	 * Values for the bean's sharingType. For any other value, share2Wechat sends nothing and
	 * share2Tencent leaves req_type unset.
	 */
	public class SharingType {
		public final static int WEBPAGE = 1;
		public final static int IMAGE = 2;
	}

	/**
	 * Content for one share; the title accessors are named setTitile and getTitil. Unset strings
	 * stay null and an unset sharingType stays 0, which matches neither SharingType value.
	 */
	public class SocialSharingBean {
		private int sharingType;
		private String url;
		private String title;
		private String wechatImageUrl;
		private String qqImageUrl;

		public SocialSharingBean() {

		}

		public SocialSharingBean(String url, String title, String wechatImageUrl,
				String qqImageUrl, int sharingType) {
			this.setUrl(url);
			this.setTitile(title);
			this.setWechatImageUrl(wechatImageUrl);
			this.setQQImageUrl(qqImageUrl);
			this.setSharingType(sharingType);
		}

		public void setSharingType(int sharingType) {
			this.sharingType = sharingType;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitile(String title) {
			this.title = title;
		}

		public void setWechatImageUrl(String wechatImageUrl) {
			this.wechatImageUrl = wechatImageUrl;
		}

		public void setQQImageUrl(String qqImageUrl) {
			this.qqImageUrl = qqImageUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getTitil() {
			return title;
		}

		public String getWechatImageUrl() {
			return wechatImageUrl;
		}

		public String getQQImageUrl() {
			return qqImageUrl;
		}

		public int getSharingType() {
			return sharingType;
		}

		@Override
		public String toString() {
			return "SocialSharingBean [sharingType=" + sharingType + ", url="
					+ url + ", title=" + title + ", wechatImageUrl="
					+ wechatImageUrl + ", qqImageUrl=" + qqImageUrl + "]";
		}

	}

	private Context context;
	private Dialog shareDialog;
	private SocialSharingBean socialSharing;
	
	public SocialSharingUtil(Context context) {
		this.context = context;
	}

	public void setSocialSharingBean(SocialSharingBean socialSharing) {
		this.socialSharing = socialSharing;
	}

	/**
	 * Builds a fresh bean instead of changing the current one, so a bean passed earlier through
	 * the other overload is left untouched.
	 */
	public void setSocialSharingBean(String url, String title,
			String wechatImageUrl, String qqImageUrl, int sharingType) {
		this.socialSharing = null;
		SocialSharingBean ss = new SocialSharingBean();
		ss.setUrl(url);
		ss.setTitile(title);
		ss.setWechatImageUrl(wechatImageUrl);
		ss.setQQImageUrl(qqImageUrl);
		ss.setSharingType(sharingType);
		this.socialSharing = ss;
	}

	/**
	 * Reuses the held dialog or creates one; because dismissShareDialog nulls the field, every
	 * show after a dismissal builds a new Dialog. The layout is inflated anew on each call, and
	 * one listener instance serves all five views.
	 */
	public void showShareOptionDialog() {

		if (null == shareDialog) {
			shareDialog = new Dialog(context, R.style.NoTitleDialog);
		}
		
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_share, null);
		TextView tv_qq = (TextView) view.findViewById(R.id.share_tv_tencent);
		TextView tv_qzone = (TextView) view.findViewById(R.id.share_tv_qzone);
		TextView tv_wx = (TextView) view.findViewById(R.id.share_tv_wx);
		TextView tv_wx_friend = (TextView) view
				.findViewById(R.id.share_tv_wxfriend);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setText(context.getResources().getString(R.string.basic_cancel));
		
		ShareClickListener shareClickListener = new ShareClickListener();
		
		tv_qq.setOnClickListener(shareClickListener);
		tv_qzone.setOnClickListener(shareClickListener);
		tv_wx.setOnClickListener(shareClickListener);
		tv_wx_friend.setOnClickListener(shareClickListener);
		btn_cancel.setOnClickListener(shareClickListener);

		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setContentView(view);
		shareDialog.show();
	}

	/**
	 * Clears the field only when the dialog was showing. When the field is already null, as after
	 * a click handler has dismissed it, this does nothing.
	 */
	private void dismissShareDialog() {
		if (null != shareDialog && shareDialog.isShowing()) {
			shareDialog.dismiss();
			shareDialog = null;
		}
	}

	/**
	 * When WeChat is absent, only an install prompt is shown. share2Friend true sends to
	 * WXSceneSession and false to WXSceneTimeline. imageUrl is a local file path: it is the
	 * thumbnail source in both branches, and in the IMAGE branch it is also the shared image.
	 */
	public void share2Wechat(boolean share2Friend, String url, String title,
			String imageUrl, int sharingType) {
		
		if (ThirdPartyUtil.getWechat(context, true).isWXAppInstalled()) {

			WXEntryActivity.currentAction = 2;
			if (sharingType == SharingType.WEBPAGE) {

				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				// The thumbnail is optional: a missing file skips it, and any exception from
				// decoding or scaling is swallowed, so the request is still sent without one. The
				// bitmap is scaled to exactly 150 by 150, ignoring aspect ratio, and the full-size
				// original is recycled once the copy exists.
				try {
					File file = new File(imageUrl);
					if (null != file && file.exists() && file.isFile()) {
						Bitmap bmp = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
								150, true);
						bmp.recycle();
						msg.setThumbImage(thumbBmp);
					}
				} catch (Exception e) {
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The id is the type prefix followed by the current millisecond count, so two
				// requests of one type in the same millisecond get equal ids.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = share2Friend ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;
				ThirdPartyUtil.getWechat(context, true).sendReq(req);

			} else if (sharingType == SharingType.IMAGE) {

				WXEntryActivity.currentAction = 2;
				WXImageObject imageObject = new WXImageObject();
				imageObject.setImagePath(imageUrl);
				WXMediaMessage msg = new WXMediaMessage(imageObject);
				msg.title = title;
				try {
					File file = new File(imageUrl);
					if (null != file && file.exists() && file.isFile()) {
						Bitmap bmp = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
								150, true);
						bmp.recycle();
						msg.setThumbImage(thumbBmp);
					}
				} catch (Exception e) {
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("image");
				req.message = msg;
				req.scene = share2Friend ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;
				ThirdPartyUtil.getWechat(context, true).sendReq(req);

			}

		}else{
			ToastUtil.showToast(context.getResources().getString(R.string.wx_install_first));
		}
	}

	/**
	 * A null type yields only the millisecond count as a string.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Always sends req_type 1, and a blank url omits targetUrl. The image goes in as a list, so a
	 * blank imageUrl still puts an empty list. context must be an Activity, since it is cast for
	 * shareToQzone.
	 */
	private void share2Qzone(String url, String title, String imageUrl) {

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		if (!StringUtil.isBlank(url)) {
			params.putString("targetUrl", url);
		}
		final ArrayList<String> imgList = new ArrayList<String>();
		if (!StringUtil.isBlank(imageUrl)) {
			imgList.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", imgList);
		params.putString("appName", context.getResources().getString(R.string.app_name));

		ThirdPartyUtil.getTencent(context).shareToQzone((Activity) context,
				params, new ShareUiListener());
	}

	/**
	 * Maps WEBPAGE to req_type 1 and IMAGE to 5. Unlike Qzone, the image is a single string and is
	 * left out when blank; context again must be an Activity.
	 */
	private void share2Tencent(String url, String title, String imageUrl,
			int sharingType) {

		Bundle params = new Bundle();
		if (sharingType == SharingType.WEBPAGE) {
			params.putInt("req_type", 1);
		} else if (sharingType == SharingType.IMAGE) {
			params.putInt("req_type", 5);
		}
		params.putString("title", title);
		if (!StringUtil.isBlank(url)) {
			params.putString("targetUrl", url);
		}
		if (!StringUtil.isBlank(imageUrl)) {
			params.putString("imageUrl", imageUrl);
		}
		params.putString("appName",
				context.getResources().getString(R.string.app_name));

		ThirdPartyUtil.getTencent(context).shareToQQ((Activity) context, params,
				new ShareUiListener());
	}

	/**
	 * Receives QQ and Qzone outcomes. Each callback dismisses the dialog, which is already gone if
	 * a click handler dismissed it, and toasts the matching message.
	 */
	class ShareUiListener implements IUiListener {

		@Override
		public void onCancel() {
			ToastUtil.showToast(context.getResources().getString(R.string.share_cancel));
			dismissShareDialog();
		}

		@Override
		public void onComplete(Object arg0) {
			dismissShareDialog();
			ToastUtil.showToast(context.getResources().getString(R.string.share_success));
		}

		@Override
		public void onError(UiError arg0) {
			dismissShareDialog();
			ToastUtil.showToast(context.getResources().getString(R.string.share_fail));
		}

	}

	/**
	 * Dismisses the dialog before starting any share, then reads socialSharing as it stands at
	 * click time, so a bean must be set before an option is clicked.
	 */
	class ShareClickListener implements View.OnClickListener {
		String sharePath = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				dismissShareDialog();
				break;
			case R.id.share_tv_tencent:
				dismissShareDialog();
				sharePath = "QQ";
				share2Tencent(socialSharing.getUrl(), socialSharing.getTitil(),
						socialSharing.getQQImageUrl(),
						socialSharing.getSharingType());
				break;
			case R.id.share_tv_qzone:
				dismissShareDialog();
				sharePath = "Qzone";
				share2Qzone(socialSharing.getUrl(), socialSharing.getTitil(),
						socialSharing.getQQImageUrl());
				break;
			// This option passes true, sending to the WeChat session scene; share_tv_wxfriend
			// passes false for the timeline scene.
			case R.id.share_tv_wx:
				dismissShareDialog();
				sharePath = "WX";
				share2Wechat(true, socialSharing.getUrl(),
						socialSharing.getTitil(),
						socialSharing.getWechatImageUrl(),
						socialSharing.getSharingType());
				break;
			case R.id.share_tv_wxfriend:
				dismissShareDialog();
				sharePath = "WXFriend";
				share2Wechat(false, socialSharing.getUrl(),
						socialSharing.getTitil(),
						socialSharing.getWechatImageUrl(),
						socialSharing.getSharingType());
				break;
			}

		}

	}

}
