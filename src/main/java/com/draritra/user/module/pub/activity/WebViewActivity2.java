/*
 * Shows a web page inside the app in an embedded WebView, with an optional tinted title bar, using
 * parameters from the "data" bundle of the launching intent. onCreate calls initTitle, initView
 * (which also configures the WebView and its clients), initData (which reads the bundle and starts
 * the load) and setListener, in that order. Remote URLs get id and user_id query parameters
 * appended, while a "local" source is read from assets. Navigations whose URL contains "cmd:"
 * carry a JSON command that opens a product page or closes the screen instead of navigating. A
 * failed load replaces the page with an error panel that retries the failing URL when tapped.
 */
package com.draritra.user.module.pub.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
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
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.bean.ActivityBean;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.shop.activity.ProductDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义内置浏览器  不含导航按钮
 *
 */
public class WebViewActivity2 extends BaseActivity {
    /**
     * Marks a navigated URL as an in-app command; everything after its last occurrence is parsed
     * as JSON.
     */
    private static final String CMD = "cmd:";
    private ProgressBar progressBar;
    private WebView webView;
    private RelativeLayout error_layout;
    private FrameLayout progress_layout;
    private TextView tv_error, textView;
    private String title;
    /**
     * Distinct URLs of pages that finished loading, in the order they first loaded; currentIndex
     * is the position of the latest finished page, where 0 means the first page.
     */
    private List<String> urlHistroy = new ArrayList<String>();
    private int currentIndex = 0;
    /**
     * Title bar tint from the bundle's "color". TRANSPARENT also means "no custom color", because
     * a failed parse falls back to it.
     */
    private int color = Color.TRANSPARENT;
    /**
     * Set by onReceivedError and cleared before each retry. While it is true, onPageFinished
     * neither shows the page nor records it in history.
     */
    private boolean _loadingError = false;//加载错误
    /**
     * URL of the last failed load. reload() uses it in preference to WebView.reload().
     */
    private String _failingUrl;
    /**
     * When true, closing goes to MainTabActivity through skip(...) instead of plain finish.
     */
    private boolean fromRegister;
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // head_kill is hidden here but still gets a click listener in setListener that finishes
        // the screen.
        textView = (TextView) findViewById(R.id.head_kill);
        textView.setVisibility(View.GONE);
        // Order matters: initView creates webView before initData loads into it, and initData
        // looks up btn_left and btn_right before setListener attaches listeners to them.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        initWebView();
    }

    @Override
    public void initData() {
        // Expected keys: source, content, title, color, fromRegister, left, right and id.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null) {//如果获取不到传递的参数，则关闭页面
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
        } else {
            String source = bundle.getString("source", "");//数据来源
            String url = bundle.getString("content", "");
            if (TextUtils.isEmpty(url)) {//如果获取不到url，则关闭页面
                ToastUtil.showToast(getString(R.string.basic_data_error));
                finish();
            }
            title = bundle.getString("title", "");
            String _color = bundle.getString("color", "");
            // Color.parseColor throws IllegalArgumentException for an empty or unknown string. For
            // example, "#FF3366" gives an opaque tint, while a missing "color" ("") falls back to
            // TRANSPARENT.
            try {
                color = Color.parseColor(_color);
            } catch (Exception e) {
                color = Color.TRANSPARENT;
            }
            fromRegister = bundle.getBoolean("fromRegister", false);
            // Without a title the whole title bar is hidden, and the left and right buttons are
            // not looked up here.
            if (!TextUtils.isEmpty(title)) {//显示标题
                if (color != Color.TRANSPARENT) {//修改其背景色
                    setTitle(title, color);
                    progress_layout.setBackgroundColor(color);
                } else {
                    setTitle(title);
                    progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
                }
                String left = bundle.getString("left");
                btn_left = getLeftButton();
                if (!TextUtils.isEmpty(left)) {//显示左按钮
                    btn_left.setText(left);
                    // The left label always comes from the bundle, but this method makes the
                    // button visible only when the label equals the back string.
                    if (getString(R.string.basic_back).equals(left)) {
                        btn_left.setVisibility(View.VISIBLE);
                    }
                }
                String right = bundle.getString("right");
                if (!TextUtils.isEmpty(right)) {//显示右按钮
                    btn_right = getRightButton();
                    btn_right.setText(right);
                    btn_right.setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.titlebar).setVisibility(View.GONE);
            }
            if ("local".equalsIgnoreCase(source)) {//加载本地文件
                String html = FileUtil.getFromAssets(getResources(), url);
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
            } else {
                String _url;
                if (!url.contains("?")) {
                    _url = String.format(Locale.getDefault(), "%1s?id=%2s&user_id=%3s", url,
                            bundle.getString("id", "0"), String.valueOf(GlobeConfig.getUserId()));
                } else {
                    _url = String.format(Locale.getDefault(), "%1s&id=%2s&user_id=%3s", url,
                            bundle.getString("id", "0"), String.valueOf(GlobeConfig.getUserId()));
                }
                // Removes every space in the whole URL, including any inside the original content
                // or the id.
                if (_url != null && _url.contains(" ")) {
                    _url = _url.replace(" ", "");
                }
                MyUtil.showLog("url " + _url);
                webView.loadUrl(_url);
            }
        }
    }

    @Override
    public void setListener() {
        error_layout.setOnClickListener(this);
        textView.setOnClickListener(this);
        if (btn_left != null) {
            btn_left.setOnClickListener(this);
        }
        if (btn_right != null) {
            btn_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads only when the WebView carries the Integer tag 1 under R.id.error. Any other
            // tag, or no tag, ignores the tap.
            case R.id.webView://加载失败时点击网页区域重新加载
                Object object = webView.getTag(R.id.error);
                if (object != null && object instanceof Integer && ((int) object) == 1) {
                    _loadingError = false;
                    webView.reload();
                }
                break;
            case R.id.load_error://页面加载失败
                reload();
                break;
            case R.id.head_kill://关闭页面
                finish();
                break;
            case R.id.btn_left://头部的左按钮
                finishSelf();
                break;
            // The right button closes the screen only when its text equals the close string; any
            // other label does nothing on click.
            case R.id.btn_right://头部的右按钮
                if (getString(R.string.basic_close).equals(btn_right.getText().toString())) {
                    finishSelf();
                }
                break;
            default:
                break;
        }
    }

    public void finishSelf() {//结束自己
        // After registration the user is sent on to the main tab screen rather than back to
        // whatever launched this page.
        if (fromRegister) {
            skip(MainTabActivity.class, true);
        } else {
            super.finish();
        }
    }

    /**
     * Hides both the error panel and the WebView and shows the progress bar. The WebView becomes
     * visible again when onPageFinished calls showWebLoadingResult(true).
     */
    private void reload() {//重新加载原页面
        _loadingError = false;
        MyUtil.showLog("点击重新加载");
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        // After a failure the WebView holds the blank page loaded by showWebLoadingResult(false),
        // so WebView.reload() would only reload that blank page. _failingUrl is null only if no
        // error has occurred yet.
        if (_failingUrl != null) {
            webView.loadUrl(_failingUrl);
        } else {
            webView.reload();
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        String USER_AGENT = GlobeConfig.getUserId() + "&from=android";
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so a reload always fetches fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBlockNetworkImage(false);
        // Script calls such as window.open are not allowed to open windows on their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);//不自动打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(CMD)) {
                    try {
                        String target = url.substring(url.lastIndexOf(CMD) + CMD.length());
                        ActivityBean data = new Gson().fromJson(target, ActivityBean.class);
                        // Type 1 treats data as a product id. Malformed JSON or a non-numeric id
                        // throws, and the catch below logs it and shows the data-error toast.
                        // Other types are ignored.
                        switch (data.getType()) {
                            case 1://商品详情
                                Intent intent = new Intent();
                                intent.setClass(WebViewActivity2.this, ProductDetailActivity.class);
                                Bundle product = new Bundle();
                                product.putInt("productId", Integer.valueOf(data.getData()));
                                intent.putExtra("data", product);
                                startActivity(intent);
                                break;
                            case 4://关闭页面
                                finishSelf();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        MyUtil.showLog("活动页  点击异常  " + e.getMessage());
                        ToastUtil.showToast(WebViewActivity2.this.getString(R.string.basic_data_error));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ignores callbacks that arrive while the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Skipped after an error, so the blank page that replaced the failed one is not
                // shown as a success.
                if (!_loadingError) {//如果没有加载失败，则显示成功
                    showWebLoadingResult(true);
                    if (!url.contains(CMD)) {
                        // A revisited URL is not added again; currentIndex moves to its first
                        // position. Example: loading A, then B, then A again gives [A, B] with
                        // currentIndex 0.
                        if (!urlHistroy.contains(url)) {
                            urlHistroy.add(urlHistroy.size(), url);
                        }
                        currentIndex = urlHistroy.indexOf(url);
                        MyUtil.showLog(" 页面加载完毕 当前  " + currentIndex);
                        // Only applies when the left button's label is not the back string. On the
                        // first page a button left INVISIBLE (for example by auto_jump) stays
                        // hidden; otherwise it is made visible.
                        if (btn_left != null && !getString(R.string.basic_back).equals(btn_left.getText().toString())) {
                            if (currentIndex == 0) {
                                if (View.INVISIBLE != btn_left.getVisibility()) {
                                    btn_left.setVisibility(View.VISIBLE);
                                }
                            } else if (btn_left.getVisibility() != View.VISIBLE) {
                                btn_left.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                MyUtil.showLog("urlurl", url);
                try {
                    // Reads only the single character right after the first "auto_jump=". For
                    // example, "...?auto_jump=1&x=2" reads "1" and hides the left button. Any
                    // exception, such as nothing following the marker, is only printed.
                    if (url.contains("auto_jump=")) {
                        String[] autoStr = url.split("auto_jump=");
                        int auto = StringUtil.StrTrimInt(autoStr[1].substring(0, 1));
                        if (auto == 1) {
                            if (View.INVISIBLE != btn_left.getVisibility()) {
                                btn_left.setVisibility(View.INVISIBLE);
                            }
                        }
                        MyUtil.showLog("auto_jump", autoStr[1].substring(0, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (isFinishing()) {
                    return;
                }
                MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                // Only URLs that begin with "cmd:" bypass the failure handling. Any other failure
                // stops loading, sets the flag, remembers the URL and shows the error panel.
                if (!failingUrl.startsWith(CMD)) {
                    view.stopLoading();
                    _loadingError = true;
                    _failingUrl = failingUrl;
                    showWebLoadingResult(false);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyUtil.showLog("WebViewActiivty2 onProgress newProgress " + newProgress);
                // At 100 the bar is hidden. Below that it is shown if needed and its value
                // updated.
                if (newProgress == 100) {//如果进度为100，则设置进度条不可见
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
        // Consumes long presses, so the WebView's default long-press handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void showWebLoadingResult(boolean isSuccess) {
        if (isSuccess) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Blanks the WebView so the failed content does not show behind the error panel.
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole screen through finishSelf rather than stepping back in page
        // history, and the event is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回
            webView = null;
            finishSelf();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 200 reloads the current page; other codes and results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    webView.reload();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the back-key path clears webView before finishing.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }
}
