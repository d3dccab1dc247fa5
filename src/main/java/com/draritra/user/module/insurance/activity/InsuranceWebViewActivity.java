/*
 * Shows an insurance web page inside a WebView and keeps the page's badge counts in step with
 * local state. initData builds the page URL and loads it. The WebViewClient records failures in
 * _loadingError and uses showWebLoadingResult to switch between the page and a tap-to-retry error
 * layout. When loading reaches 100 percent, and on resume when the shop flags report a change,
 * getDBData counts the user's cart rows in the local database and sends the number to the page
 * through a JavaScript call. onCreate must call initView before initData and setListener, because
 * both use the views and WebView that initView looks up.
 */
package com.draritra.user.module.insurance.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.shop.util.MineUtil;
import com.draritra.user.module.shop.util.ShopUtil;
import com.testin.agent.TestinAgent;

import java.util.Calendar;
import java.util.Locale;

public class InsuranceWebViewActivity extends BaseActivity {
    private WebView webView;
    /**
     * onReceivedError sets this and only reload clears it; while it is true, onPageFinished leaves
     * the error layout in place and getDBData skips both the query and the JavaScript call.
     */
    private boolean _loadingError = false;//网页没加载失败
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private RelativeLayout error_layout;
    /**
     * Holds the last cart count read by getDBData; if the cursor is null or the query throws, the
     * previous value is sent to the page again.
     */
    private int cartnumber;

    private TextView tv_error;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These cart, order and coupon flags are shared with other screens; each is reset right
        // after it is handled so one change is pushed to the page only once.
        if(ShopUtil.isCartChanged()==true){
            getDBData();
            ShopUtil.setCartChanged(false);
        }
        if(MineUtil.getOrderChangedNum()!=0||ShopUtil.isCouponChanged()==true){
            // The page's resetCorner function receives the user id as a quoted string, for example
            // resetCorner('42').
            webView.loadUrl("javascript:resetCorner('" + GlobeConfig.getUserId() + "')");
            MineUtil.setOrderChangedNum(0);
            ShopUtil.setCouponChanged(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
        }
    }
    @Override
    public void initTitle() {
        setTitle("阳光保险");
        setTitleLeftBlue();
    }
    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        initWebView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSetting = webView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setBlockNetworkImage(false);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including links on the page, loads in this same WebView;
                // returning true tells the WebView the URL has been handled here.
                webView.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                MyUtil.showLog("  onLoadResource url " + url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyUtil.showLog(" Weview  onPageStarted");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Callbacks can still arrive after finish(); this check stops view changes on a
                // closing activity.
                if (!isFinishing()) {
                    if (!_loadingError) {
                        showWebLoadingResult(true);
                    }
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!isFinishing()) {
                    MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                    // Failures for cmd: URLs are only logged; any other failing URL stops the load
                    // and switches to the error layout.
                    if (!failingUrl.startsWith("cmd:")) {
                        view.stopLoading();
                        _loadingError = true;
                        showWebLoadingResult(false);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyUtil.showLog("WebViewActiivty2 onProgress newProgress " + newProgress);
                // Completion can be reported here as well as in onPageFinished, so the cart count
                // may be pushed more than once per load; getDBData does nothing while
                // _loadingError is set.
                if (newProgress == 100) {
                    //加载完成
                    getDBData();
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press means no further long-press handling runs on the page.
                return true;
            }
        });
    }
    /**
     * 点击事件，重新加载
     */
    private void reload() {
        // The flag is cleared before loadUrl so that callbacks from the new load can show the page
        // again.
        _loadingError = false;
        MyUtil.showLog("点击重新加载");
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        loadUrl();
        // The bar is reset and shown straight away instead of waiting for the first
        // onProgressChanged.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }
    private void showWebLoadingResult(boolean result) {
        if (result) {
            //隐藏错误输出页面
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            // The tag is 0 after a successful load and 1 after a failure (set in the else branch).
            webView.setTag(0);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.setTag(1);
            // Loads an empty document to clear the failed page before the WebView is hidden.
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            webView.setVisibility(View.GONE);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    private void getDBData() {
        if (!_loadingError) {
            try {
                // Counts the current user's rows in shopcart; for example, user id 42 gives
                // "select count(sid) from shopcart where uid=42". The fixed Locale decides how %d
                // is formatted.
                String sql = String.format(Locale.CHINESE, "select count(sid) from shopcart where uid=%d ", GlobeConfig.getUserId());
                Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
                if (cursor != null) {
                    cursor.moveToFirst();
                    cartnumber = cursor.getInt(0);
                    cursor.close();
                }
            } catch (Exception e) {
                // A query error is uploaded and swallowed, and the JavaScript call below still
                // runs with the previous count.
                TestinAgent.uploadException(this, e.getMessage(), e.getCause());
            }
            MyUtil.showLog("调用页面JS通知页面更新购物车数量 " + cartnumber);
            // Sends the count as a quoted string, for example resetCart('3').
            webView.loadUrl("javascript:resetCart('" + cartnumber + "')");
        }
    }
    private void loadUrl(){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("http://mchanxian.sinosig.com/car/baseInformation/baseInformation.jsp?");
        stringBuilder.append("isModifyCity=1&ifSimple=0&netcampaignno=Net&agentCode=AGENT_CODE_PLACEHOLDER&spsource=SPSOURCE_PLACEHOLDER&accountType=5");
        // partnerOrderNo joins the user id and the current epoch milliseconds with an underscore,
        // for example 42_ followed by the millisecond count, so each load and reload sends a
        // different value.
        stringBuilder.append("&partnerOrderNo="+GlobeConfig.getUserId()+"_"+Calendar.getInstance().getTimeInMillis());
        webView.loadUrl(stringBuilder.toString());
        stringBuilder.setLength(0);
    }

    @Override
    public void initData() {
        loadUrl();
    }
    @Override
    public void setListener() {
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.webView:
                // The WebView is also a retry target, but only when the tag stored under the key
                // R.id.error reads as 1 through StrTrimInt.
                if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
                    reload();
                }
                break;
            case R.id.load_error:
                // Tapping the error layout always starts a new load.
                reload();
                break;
        }
    }
}
