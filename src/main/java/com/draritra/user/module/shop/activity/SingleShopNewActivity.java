/*
 * Shows the shop home page in a WebView and connects it to native screens. initData loads the shop
 * page with the current user id. The WebViewClient catches every navigation: "cmd:" URLs carry
 * JSON that selects a native screen, and any other URL opens in ShopWebViewActivity with its
 * decoded query bundle. Page progress drives the progress bar, and at 100 the cart count is read
 * from the local shopcart table and pushed into the page through its resetCart JavaScript
 * function. The _loadingError flag is set on a failed load and cleared by reload, and it gates
 * both the success view and cart pushes; onResume pushes fresh cart and corner counts when the
 * shared ShopUtil/MineUtil markers report changes.
 */
package com.draritra.user.module.shop.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.draritra.user.common.bean.ActivityBean;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.mine.activity.MineCouponsActivity;
import com.draritra.user.module.mine.activity.MyIntegralActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.shop.util.MineUtil;
import com.draritra.user.module.shop.util.ShopUtil;
import com.google.gson.Gson;
import com.testin.agent.TestinAgent;

import java.util.Locale;

public class SingleShopNewActivity extends BaseActivity {
    private WebView webView;
    /**
     * Set to true by onReceivedError for real page URLs and back to false only in reload; while it
     * is true, onPageFinished keeps the error screen and getDBData pushes nothing.
     */
    private boolean _loadingError = false;
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private RelativeLayout error_layout;
    /**
     * Last count read from shopcart, starting at 0; it keeps its old value when a query fails, so
     * the page is then sent the previous count.
     */
    private int cartnumber;
    private TextView tv_error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop);
        // initView has to run before initData and setListener, because loadUrl and the click
        // listeners use the webView and error_layout that it finds.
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
        // Cart edits made on other screens are flagged in ShopUtil; the flag is cleared right
        // after getDBData, so each change triggers one refresh on return.
        if (ShopUtil.isCartChanged()) {
            getDBData();
            ShopUtil.setCartChanged(false);
        }
        int orderChangedNum = MineUtil.getOrderChangedNum();//是否有订单需要更新orderlist

        // A pending order change count or a coupon change asks the page to recompute its corner
        // badge through resetCorner with the user id; both markers are then reset so this runs
        // once per change.
        if (orderChangedNum != 0 || ShopUtil.isCouponChanged()) {//更新商城页面的左上角异常数量
            webView.loadUrl("javascript:resetCorner('" + GlobeConfig.getUserId() + "')");
            MineUtil.setOrderChangedNum(0);
            ShopUtil.setCouponChanged(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Halts any page load still running while the activity is being torn down.
        if (webView != null)
            webView.stopLoading();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.shop_title));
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
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        settings.setDomStorageEnabled(true);// 缓存存储
        settings.setLoadWithOverviewMode(true);//缩放至屏幕宽度显示
        settings.setLoadsImagesAutomatically(true);//自动加载图片
        settings.setNeedInitialFocus(true);//是否设置焦点
        // Passing false leaves network images allowed to load.
        settings.setBlockNetworkImage(false);//禁止网络图片加载
        settings.setJavaScriptCanOpenWindowsAutomatically(false);//网页调用系统窗口（window.open）是否被允许
        webView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Command URLs carry JSON for an ActivityBean after the last "cmd:" marker; for
                // "cmd:{...}" lastIndexOf gives 0, so parsing starts at index 4, just past the
                // marker.
                if (url.startsWith("cmd:")) {
                    // Malformed JSON or a null bean only has its stack trace printed; the method
                    // still returns true, so the WebView never navigates to the cmd: URL.
                    try {
                        MyUtil.showLog(" overRide " + url);

                        String substring = url.substring(url.lastIndexOf("cmd:") + "cmd:".length());
                        Gson gson = new Gson();
                        ActivityBean data = gson.fromJson(substring, ActivityBean.class);
                        MyUtil.showLog("  解析结束   " + data.toString());
                        if (!TextUtils.isEmpty(data.getData())) {
                            // A data value that matches none of these cases falls through the
                            // switch and does nothing.
                            switch (data.getData()) {
                                case "goto_service"://预约上门服务
                                    Bundle bun = new Bundle();
                                    bun.putInt("productId", data.getProductId());
                                    skip(ServiceGoHomeActivity.class, bun, false);
                                    break;
                                case "goto_cart":   //购物车
                                    skip(CartActivity.class, false);
                                    break;
                                case "goto_coupon":   //优惠券
                                    skip(MineCouponsActivity.class, false);
                                    break;
                                case "goto_score":  //兑换
                                    skip(MyIntegralActivity.class, false);
                                    break;
                                case "goto_orderlist":  //订单列表
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 1);
                                    skip(MyOrdersActivity.class, bundle, false);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {//跳转页面
                    // Every other link opens in its own ShopWebViewActivity rather than in this
                    // WebView: ShopUtil.urlDecode turns the URL into a bundle, and a nested bundle
                    // with from=android is added under "params".
                    Bundle bundle = ShopUtil.urlDecode(url);
                    Bundle params = new Bundle();
                    params.putString("from", "android");
                    bundle.putBundle("params", params);
                    MyUtil.showLog("  跳转页面 传值  " + bundle.toString());
                    skip(ShopWebViewActivity.class, bundle, false);
                }

                // Returning true for every URL means this WebView never follows a link itself;
                // only the loadUrl calls change its page.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
                super.onReceivedSslError(webView, errorHandler, error);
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
                // Pages still report finished after an error, so the page is shown only when no
                // error was recorded and the activity is not closing.
                if (!isFinishing())
                    if (!_loadingError)
                        showWebLoadingResult(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!isFinishing()) {
                    MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                    // Failures on cmd: URLs are ignored because those are commands, not pages; for
                    // real pages the error flag is set before the error screen appears, so the
                    // onPageFinished that follows cannot swap the page back in.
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
                // At 100 percent the page's cart badge is refreshed from the database and the bar
                // is hidden; below that the bar is made visible if needed and set to newProgress,
                // e.g. 40.
                if (newProgress == 100) {
                    getDBData();
                    progressBar.setVisibility(View.INVISIBLE);

                } else {
                    if (progressBar.getVisibility() != View.VISIBLE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;
            }
        });
    }

    /**
     * The error flag is cleared first so the coming onPageFinished can show the page; both layouts
     * are hidden during the reload, and the bar restarts at 0 until onProgressChanged updates it.
     */
    private void reload() {
        _loadingError = false;
        MyUtil.showLog("点击重新加载");
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        loadUrl();

        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置webView显示问题
     */
    private void showWebLoadingResult(boolean isSuc) {
        // On success the error layout is hidden and the page shown; on failure the WebView is
        // blanked and hidden, and the error text is styled as an 18sp gray tap-to-reload prompt on
        // a transparent background. The tag records the result, 0 for shown and 1 for failed.
        if (isSuc) {
            if (error_layout.getVisibility() == View.VISIBLE)
                error_layout.setVisibility(View.GONE);
            if (webView.getVisibility() != View.VISIBLE)
                webView.setVisibility(View.VISIBLE);
            webView.setTag(Integer.valueOf(0));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.setTag(Integer.valueOf(1));
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            webView.setVisibility(View.GONE);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(0);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    private void getDBData() {
        if (!_loadingError) {
            try {

                // Counts the current user's rows in the local shopcart table, e.g. three rows give
                // cartnumber 3; the locale only fixes how %d formats the id.
                String sql = String.format(Locale.CHINESE, "select count(sid) from shopcart where uid=%d ", GlobeConfig.getUserId());
                Cursor cursor = MyDBUtil.getInstance().querySQL(sql);

                // With a null cursor the count keeps its previous value.
                if (cursor != null) {
                    cursor.moveToFirst();
                    cartnumber = cursor.getInt(0);
                    cursor.close();
                }

            } catch (Exception e) {
                // Errors are sent to the exception reporter and not rethrown; the push below still
                // runs with the old count.
                TestinAgent.uploadException(this, e.getMessage(), e.getCause());
            }
            //调用js方法，通知商城界面更新购物车数量
            MyUtil.showLog("调用页面JS通知页面更新购物车数量 " + cartnumber);
            // The count is passed to the page's resetCart function as a quoted string argument.
            webView.loadUrl("javascript:resetCart('" + cartnumber + "')");
        }
    }

    /**
     * Shared by initData and reload: builds the shop index URL from the current user id plus
     * from=android and loads it.
     */
    private void loadUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://cms.shop.example/admin.php?r=events/HCGMall/mallIndexV3&userid=");//正式地址
        sb.append(GlobeConfig.getUserId());
        sb.append("&from=android");
        webView.loadUrl(sb.toString());
        sb.setLength(0);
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
            case R.id.load_error:
                reload();
                break;
            case R.id.webView:
                if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1)
                    reload();
                break;
            default:
                break;
        }
    }
}
