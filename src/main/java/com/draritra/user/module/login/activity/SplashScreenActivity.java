/*
 * Runs the launch screen. It shows a cached ad image and a loading animation, sends the
 * client-init request, and sets up third-party SDKs on a background task. The server reply decides
 * what happens next: store the data the server sends back, start a dictionary zip download, offer
 * an app update, or go on to login or the main tabs. The code reaches onInitFinish on one of three
 * paths: the handler gets message 2 straight from the reply, it gets message 1 once the zip
 * download ends and is unzipped, or a choice made in the update dialog leads there. The isUpdate
 * flag stops the unzip path from navigating while the update dialog is in charge.
 */
package com.draritra.user.module.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.data.SharedUtil;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ClientUpgrade;
import com.draritra.user.common.pub.DownloadUtil;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.common.pub.MD5Util;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ThirdPartyUtil;
import com.draritra.user.common.view.PromptDialog;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.login.bean.CityBean;
import com.draritra.user.module.login.bean.ClientInitBean;
import com.draritra.user.module.login.bean.ClientUpdateBean;
import com.draritra.user.module.login.bean.ServerInitBean;
import com.draritra.user.module.login.request.ClientInitRequestBean;
import com.draritra.user.module.login.response.ClientInitBeanResponseBean;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.draritra.user.module.login.util.ZipUtil;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.util.FilePathUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own HTTP callback and is registered in onCreate as the DownloadUtil finish
 * listener, so onComplete brings the zip download back into the handler.
 */
public class SplashScreenActivity extends BaseActivity implements IHttpCallBack,
        DownloadUtil.OnDownLoadFinishedListener {
    /**
     * Shows the launch ad. It gets a click listener when the init reply holds a banner of type 4.
     */
    private ImageView adImageView;
    private TextView adtextview;

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
    }


    /**
     * Set only when the init reply flags an update. doClientUpdate reads it and does nothing while
     * it is null.
     */
    private ClientUpdateBean clientUpdateBean = null;
    /**
     * Filled from the init reply. onInitFinish uses it to choose between the login screen and the
     * main tab screen.
     */
    private UserBean user = null;
    private BannerBean bannerbean = null;
    private List<BannerBean> list = new ArrayList<BannerBean>();
    private List<CityBean> listCity = new ArrayList<CityBean>();
    /**
     * 0 until the update path is taken, then 1. While it is 1, an unzip finish (message 1) does
     * not call onInitFinish, so the splash screen is not left under the update dialog.
     */
    private int isUpdate = 0;

    /**
     * Brings download and init results to one place. Message 1 comes from onComplete after the zip
     * download, and message 2 comes from onSuccessCallBack when no dictionary download or update
     * is needed.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unzips the downloaded archive into its own folder. A failure is only printed, so
                // navigation still goes ahead with whatever dictionary files already exist.
                case 1:
                    try {
                        ZipUtil.UnZipFolder(SplashScreenActivity.this, FilePathUtil.getZipPath() + "/dic.zip", FilePathUtil.getZipPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The update dialog owns navigation when isUpdate is 1. Its buttons call
                    // onInitFinish or finish themselves.
                    if (isUpdate == 0) {
                        onInitFinish();
                    }
                    break;
                case 2:
                    onInitFinish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature are set before setContentView, because
        // requestWindowFeature must come before the content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splashscreen);
        // Registered before initData starts any download, so a finished zip download always
        // reaches onComplete.
        DownloadUtil.getInstance().setOnDownLoadFinished(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        adjustBgImageLayout();

        adImageView = (ImageView) findViewById(R.id.adimageview);
        adtextview = (TextView) findViewById(R.id.adtextview);

        // A missing file or an image that cannot be decoded leaves the ad views as the layout sets
        // them.
        String md5file = getLaunchAdFile();
        if(md5file!=null){
            Bitmap bmp = BitmapFactory.decodeFile(md5file);
            if(bmp!=null){
                adImageView.setImageBitmap(bmp);
                adImageView.setVisibility(View.VISIBLE);
                adtextview.setVisibility(View.VISIBLE);
            }
        }

        // Only a failed init request or the end of initialisation stops this animation again,
        // through showErrorPrompt or onInitFinish.
        startLoading(true);

        // 检查网络
        if (!AppUtil.isNetworkAvailable(SplashScreenActivity.this)) {
            showErrorPrompt(getString(R.string.reterror_network_error));
        }
    }

    /**
     * Returns the path of the cached ad image for the URL stored under "launch_ad", or null when
     * no URL is stored or the file is not on disk yet.
     */
    protected String getLaunchAdFile()
    {
        String adurl = SharedUtil.getString("launch_ad", null);
        if (adurl != null) {
            String md5FilenameFromUrl = getMD5FilenameFromUrl(adurl);
            File file = new File(md5FilenameFromUrl);
            if (file.exists()) {
                return md5FilenameFromUrl;
            }
        }
        return null;
    }

    /**
     * Sets the restart flag, starts push setup, sends the init request, and runs the other SDK
     * setup off the main thread. The request reply and the background task are not ordered against
     * each other.
     */
    @Override
    public void initData() {
        GlobeConfig.setRestart(1);
        ThirdPartyUtil.initUmengPush(this);
        requestInitClient();
        new InitDataAnd3Party().execute();
    }



    @Override
    public void setListener()

    {
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Names the cache file by the MD5 of the URL, so the same URL always maps to the same .jpg in
     * the ad folder.
     */
    protected String getMD5FilenameFromUrl(String url) {
        String md5 = MD5Util.getMD5Encoding(url);
        return FilePathUtil.getAdPath() + File.separator + md5 + ".jpg";
    }

    /**
     * 请求结果
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Handles only the reply tagged 101, the client-init request, and ignores other tags.
        // Along the way it stores server settings, banners, user and car data, and it chooses the
        // next step: download the dictionary, show the update dialog, or navigate.
        super.onSuccessCallBack(t, tag);
        // Pauses the calling thread for two seconds before the reply is processed.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 初始化接口
        if (tag.endsWith(String.valueOf(101))) {

            ClientInitBeanResponseBean response = (ClientInitBeanResponseBean) t;
            ServerInitBean serverInitBean = response.getServerInit();

            // A dictag of 1 means a new dictionary. Its serial number, the started flag, the
            // trimmed URLs and the city list are saved, and the zip download starts. Message 1
            // then arrives through onComplete.
            if (serverInitBean.getDictag() == 1) {
                LoginDataUtil.getInstance().saveDicSN(serverInitBean.getDicsn());
                LoginDataUtil.getInstance().saveIsStarted();

                String zfbBackUrl = serverInitBean.getZfbBackUrl();
                zfbBackUrl = StringUtil.StrTrim(zfbBackUrl);
                LoginDataUtil.getInstance().saveZfbURl(zfbBackUrl);

                String kfUrl = serverInitBean.getClientServiceUrl();
                kfUrl = StringUtil.StrTrim(kfUrl);
                LoginDataUtil.getInstance().saveKFURl(kfUrl);

                String recommendPatientUrl = serverInitBean.getRecommendPatientUrl();
                recommendPatientUrl = StringUtil.StrTrim(recommendPatientUrl);
                LoginDataUtil.getInstance().saveRecommendUrl(recommendPatientUrl);

                LoginDataUtil.getInstance().saveList(serverInitBean.getCitys(), "city");
                DownloadZip dz = new DownloadZip();
                dz.execute();
            }
            LoginDataUtil.getInstance().saveList(serverInitBean.getBanners(), "banners");
            List<BannerBean> list = serverInitBean.getBanners();

            // Only the first banner of type 4 gets a click listener on the ad image. The loop
            // breaks after it, so later banners of that type are ignored.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BannerBean banner = list.get(i);
                    if (4 == banner.getType().intValue()) {
                        banner.getImage();
                        final String bun = banner.getHyperlink();
                        adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bun != null) {
                                }
                            }
                        });
                        break;
                    }
                }
            }
            // An earlier user value is kept when the reply has none. The user is saved as the
            // logged-in user only when DataModule already reports a login.
            if (serverInitBean.getUser() != null) {// 用户信息
                user = serverInitBean.getUser();
            }

            if (user != null && DataModule.getInstance().isLogined()) {
                DataModule.getInstance().saveLoginedUserInfo(user);
                GlobeConfig.setUser(user);
            }

            UserCarBean userCar = serverInitBean.getUserCar(); //车辆信息
            if(userCar!=null) {
                DataModule.getInstance().saveUserCar(userCar);
            }


            //用户走升级流程
            if (serverInitBean != null && serverInitBean.getUpdateTag() != null && serverInitBean.getUpdateTag() == 1 && serverInitBean.getUpdate() != null) {
                // Reached only when updateTag is 1 and update data is present, whatever dictag is.
                // isUpdate is set after the dialog is created, so an unzip that finishes later
                // will not navigate.
                clientUpdateBean = serverInitBean.getUpdate();
                doClientUpdate();
                isUpdate = 1;
            } else if (serverInitBean.getDictag() != 1) {
                // With no update and no dictionary download, nothing else would move the screen
                // on, so message 2 triggers onInitFinish directly.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 处理http异步请求失败错误，查看具体错误，进行相应弹窗提示。
     * @param failureMsg 例如“java.net.SocketException”
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        // Failures of other requests are ignored. For the init request, raw exception text is
        // swapped for a localised network message. For example, "java.net.SocketException"
        // contains "java", so the user sees reterror_network_java_net_error. Any other text is
        // shown as it is.
        if (tag.endsWith(String.valueOf(101))) {
            String msg = failureMsg;
            if (failureMsg == null ||
                    failureMsg.indexOf("java") >= 0 ||
                    failureMsg.endsWith("Error") ||
                    failureMsg.indexOf("Exception") >= 0){
                msg = getString(R.string.reterror_network_java_net_error);
            }
            showErrorPrompt(msg);
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until initialisation navigates away
        // or an error dialog closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化客户端调用接口
     */
    private void requestInitClient() {
        // The user id comes from the stored login. The tag 101 is what onSuccessCallBack and
        // onFailureCallBack match with endsWith.
        ClientInitRequestBean sendBean = new ClientInitRequestBean();
        sendBean.setClientInit(getClientInitBean());
        sendBean.setUserId(DataModule.getInstance().getLoginedUserId());

        DDoctorRequestHttp request = new DDoctorRequestHttp(
                ClientInitBeanResponseBean.class);
        request.setJsonObject(sendBean);
        request.setTag(String.valueOf(101));
        request.setCallBack(this);
        // No progress dialog is requested, because the splash animation shows progress.
        request.setShowDialog(false);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    private void initDataAnd3Party() {
        try {
            ThirdPartyUtil.initUmengStat(this);
            ThirdPartyUtil.initTestin(this);
            ThirdPartyUtil.initBaiduLocation();
            ThirdPartyUtil.initWechat(getApplicationContext());
            ThirdPartyUtil.initTencent(getApplicationContext());

            // The external storage path is recorded only once. After that the first saved value is
            // kept.
            if (TextUtils.isEmpty(DataModule.getInstance().getInitExternalStorageDirectory())) {
                DataModule.getInstance().saveInitExternalStorageDirectory(FileUtil.getExternalStorageDirectory().toString());
            }

            // Any exception in this SDK and config setup is printed and swallowed, so a single
            // failure does not stop the app from starting.
            GlobeConfig.init(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void adjustBgImageLayout() {
        // Scales the 1080x1920 background to fill the screen height or width and centres it
        // horizontally by changing its layout params in place. On a 1080x2340 screen, 0.5625 >=
        // 0.4615, so h=2340, w=1080*2340/1920=1316 and leftMargin=(1080-1316)/2=-118. On a
        // 720x1280 screen both ratios are 0.5625, so w=720 and the margin is 0.
        final int imgw = 1080;
        final int imgh = 1920;
        ImageView bgImageView = (ImageView) findViewById(R.id.imageView);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
        int sw = AppUtil.getScreenWidth(this);
        int sh = AppUtil.getScreenHeight(this);
        int w, h;

        // If a screen size cannot be read (a value of 0 or less), the code falls back to matching
        // the width.
        if (sw > 0 && sh > 0) {
            if ((float) imgw / (float) imgh >= (float) sw / (float) sh) {
                // Height fit screen, width is less than
                h = sh;
                w = imgw * h / imgh;
            } else {
                // width fit screen, height is less than
                w = sw;
                h = imgh * w / imgw;
            }
        } else {
            w = sw;
            h = imgh * w / imgw;
        }

        rlp.width = w;
        rlp.height = h;
        rlp.leftMargin = (sw - w) / 2;
        rlp.topMargin = 0;
    }

    /**
     * 构造客户端初始化请求参数
     */
    private ClientInitBean getClientInitBean() {
        // Returns null if any getter throws. The request is then sent with a null clientInit.
        ClientInitBean bean = null;
        try {
            bean = new ClientInitBean();
            bean.setUuid(GlobeConfig.getUUID(this));
            bean.setOs("android_user");// 区分ios
            bean.setIsfirst(GlobeConfig.getIsStarted());
            bean.setLocation(GlobeConfig.getLocation());
            bean.setChannel(GlobeConfig.getChannel());
            bean.setMobile(GlobeConfig.getMobile());
            bean.setDicsn(LoginDataUtil.getInstance().getDicSN());

            // 数据文件被删除的情况 重新读取
            if (!LoginDataUtil.getInstance().checkDictFileExists()) {
                // When the local dictionary file is gone, the stored serial and first-start values
                // are replaced with 1 and 1 in the request.
                bean.setDicsn(1);
                bean.setIsfirst(1);
                MyUtil.showLog("需要下载品牌数据", "11111");
            }

            bean.setVersionName(AppUtil.getVersionName(this));
            bean.setVersionCode(AppUtil.getVersionCode(this));
            bean.setSdk(AppUtil.getSdkVersion());
            bean.setBrand(AppUtil.getBrand());
            bean.setDevice(AppUtil.getDevice());
            bean.setVersionrelease(AppUtil.getRelease());

            bean.setWidth(AppUtil.getScreenWidth(this));
            bean.setHeight(AppUtil.getScreenHeight(this));
            bean.setImei(AppUtil.getIMEI(this));
            bean.setImsi(AppUtil.getIMSI(this));
            bean.setNettype(AppUtil.getNetType(this));
            bean.setUa(AppUtil.getUserAgent(this));
            bean.setClientsn("user");
            bean.setDeviceTokens(UmengRegistrar.getRegistrationId(this));
            MyUtil.showLog("初始化  deviceToken "+bean.getDeviceTokens());
        } catch (Exception ex) {
            ex.printStackTrace();
            bean = null;
        }

        return bean;
    }

    private void startLoading(boolean show) {
        ImageView loadingImageView = (ImageView) this.findViewById(R.id.loadingImageView);
        // Returns early when the view or its background is missing. Otherwise the background must
        // be an AnimationDrawable for the casts below to work.
        if (loadingImageView == null || loadingImageView.getBackground() == null) return;

        if (show) {
            MyUtil.showLog("显示动画","进度条");
            AnimationDrawable ad = (AnimationDrawable)loadingImageView.getBackground();
            ad.start();
            loadingImageView.setVisibility(View.VISIBLE);
        } else {
            loadingImageView.setVisibility(View.INVISIBLE);
            AnimationDrawable ad = (AnimationDrawable)loadingImageView.getBackground();
            if (ad.isRunning())
                ad.stop();
        }
    }

    private void doClientUpdate() {
        // Checked again because the dialog can be reopened from the retry buttons after the
        // activity is finishing.
        if (isFinishing() == false && clientUpdateBean != null) { // 进行弹出对话框之前再执行判断，以防onDestroy调用之后
            String okTitle = getString(R.string.update_now);
            String cancelTitle = getString(R.string.basic_next_time);
            final String downloadUrl = clientUpdateBean.getUpdateUrl();
            final int isMust = clientUpdateBean.getIsMust();
            // A mandatory update (isMust not 0) gets an empty cancel label, so the user cannot
            // skip the dialog.
            if (clientUpdateBean.getIsMust() != 0)
                cancelTitle = "";
            DialogUtil.confirmDialog(this, clientUpdateBean.getRemark(), okTitle, cancelTitle, new DialogUtil.ConfirmDialog() {
                @Override
                public void onOKClick(Bundle data) {
                    // A successful download closes the splash screen. A failed download offers a
                    // retry that rebuilds the whole dialog. After that, a mandatory update exits,
                    // and an optional one goes on to onInitFinish.
                    ClientUpgrade cu = new ClientUpgrade(SplashScreenActivity.this);
                    cu.downloadApk(downloadUrl, new ClientUpgrade.ClientUpgradeCallback() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onFailed() {
                            if (isMust != 0)
                                DialogUtil.confirmDialog(SplashScreenActivity.this, getString(R.string.update_download_failed),
                                        getString(R.string.basic_tryagain), getString(R.string.basic_exit), new DialogUtil.ConfirmDialog() {
                                            @Override
                                            public void onOKClick(Bundle data) {
                                                doClientUpdate();
                                            }

                                            @Override
                                            public void onCancleClick() {
                                                finish();
                                            }
                                        }).show();
                            else {
                                DialogUtil.confirmDialog(SplashScreenActivity.this, getString(R.string.update_download_failed),
                                        getString(R.string.basic_tryagain), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                                            @Override
                                            public void onOKClick(Bundle data) {
                                                doClientUpdate();
                                            }

                                            @Override
                                            public void onCancleClick() {
                                                onInitFinish();
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // If the download is cancelled, the same rule applies: a mandatory
                            // update finishes the activity, and an optional one goes on as though
                            // no update was offered.
                            if (isMust != 0)
                                finish();
                            else
                                onInitFinish();
                        }
                    });
                }

                @Override
                public void onCancleClick() {
                    // Skipping an optional update continues into the app.
                    onInitFinish();
                }
            }).setCancelable(false).setTitle(getString(R.string.update_title)).show();
        }
    }

    private void onInitFinish() {
        startLoading(false);
        // Stops the animation before leaving. With no user from the server, the saved login is
        // cleared to null and the login screen opens, even if an earlier session existed.
        if (user != null) {
            if (DataModule.getInstance().isLogined())
                skip(MainTabActivity.class, true);
            else
                skip(LoginActivity.class, true);
        } else {
            DataModule.getInstance().saveLoginedUserInfo(null);
            skip(LoginActivity.class, true);
        }
    }

    private void showErrorPrompt(String error) {
        startLoading(false);
        // Both buttons close the activity, so any network error shown here ends the launch.
        PromptDialog.Builder dialog = DialogUtil
                .confirmDialog(this, error, getString(R.string.basic_confirm),
                        "", new DialogUtil.ConfirmDialog() {

                            @Override
                            public void onOKClick(Bundle data) {
                                finish();
                            }

                            @Override
                            public void onCancleClick() {
                                finish();
                            }
                        }).setCancelable(false);
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @SuppressLint("SdCardPath")
    private class DownloadZip extends AsyncTask<Object, Void, Void> {

        /**
         * Runs the download off the main thread. Completion is reported through onComplete and not
         * through onPostExecute.
         */
        protected Void doInBackground(Object... params) {
            DownloadUtil.getInstance().startDown("http://api.app.example/download/dic.zip", FileUtil.getFileName("http://api.app.example/download/dic.zip"), FilePathUtil.getZipPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    private class InitDataAnd3Party extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // Keeps the SDK and storage setup off the main thread while the init request is in
            // flight.
            initDataAnd3Party();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public void onComplete(String filePath) {
        // The download listener can fire off the main thread, so the result goes through the
        // handler, which unzips and may navigate.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
}
