/*
 * Shows a web page, either an HTML file from the app's assets or a remote URL built from the
 * intent's "data" bundle with id and user_id query parameters added. onCreate looks up the views,
 * then initData styles the title bar from the bundle and starts the load, and setListener wires
 * the buttons that initData may have created. The WebViewClient handles every navigation itself:
 * URLs containing "cmd:" carry JSON that opens a product detail page or closes the screen, and
 * other URLs load in the same view. The error callback and onPageFinished share _loadingError and
 * _failingUrl with reload() and showWebLoadingResult, which switch between the page and a
 * tap-to-retry error layout. finishSelf decides whether closing returns to MainTabActivity or
 * simply finishes.
 */
package com.draritra.user.module.pub.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class WebViewActivity3 extends BaseActivity {

    /**
     * Marker that turns a navigation into an in-app command; the text after its last occurrence is
     * parsed as ActivityBean JSON.
     */
    private static final String CMD = "cmd:";
    /**
     * When true, finishSelf goes to MainTabActivity instead of just finishing.
     */
    private boolean fromRegister;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private RelativeLayout error_layout;
    private TextView tv_error;
    private String title;
    /**
     * Distinct URLs that finished loading, in the order first seen; entries are only ever added,
     * and the current page's index drives the left button's visibility.
     */
    private List<String> urlHistroy = new ArrayList<>();
    /**
     * Index in urlHistroy of the most recently finished page; 0 means the first page loaded.
     */
    private int currentIndex = 0;
    /**
     * Title bar tint from the bundle; TRANSPARENT selects the default title bar color.
     */
    private int color = Color.TRANSPARENT;
    private TextView textView;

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
        setContentView(R.layout.activity_webview_three);
        // Kept in a field so setListener can make a click on it close the screen.
        textView = (TextView) findViewById(R.id.head_kill);
        initTitle();
        // initView must run before initData, which loads into webView and colors progress_layout;
        // setListener runs last because initData is where btn_left and btn_right get assigned.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        // Placeholder title; initData replaces it when the bundle supplies a non-empty "title".
        setTitle("当前积分");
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
        Bundle b = getIntent().getBundleExtra("data");
        if (b == null) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
        } else {
            // A source of "local" means content is an asset file name; any other value means
            // content is a URL.
            String source = b.getString("source", "");
            String content = b.getString("content", "");
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getString(R.string.basic_data_error));
                finish();
            }
            title = b.getString("title", "");
            String colorStr = b.getString("color", "");
            // An empty or unparsable color falls back to Color.TRANSPARENT (0), meaning the default
            // title bar color. A color that parses to 0 (fully transparent black) is treated the
            // same way.
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = Color.TRANSPARENT;
            }
            fromRegister = b.getBoolean("fromRegister", false);
            // An empty title hides the whole title bar and skips button setup, so btn_left and
            // btn_right can stay null; setListener checks for that.
            if (!TextUtils.isEmpty(title)) {
                if (color != Color.TRANSPARENT) {
                    setTitle(title, color);
                    progress_layout.setBackgroundColor(color);
                } else {
                    setTitle(title);
                    progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
                }
                String left = b.getString("left");
                btn_left = getLeftButton();
                if (!TextUtils.isEmpty(left)) {
                    btn_left.setText(left);
                    // The left button is made visible here only when its label equals the
                    // basic_back string; for other labels onPageFinished manages its visibility.
                    if (getString(R.string.basic_back).equals(left)) {
                        btn_left.setVisibility(View.VISIBLE);
                    }
                }
                String right = b.getString("right");
                if (!TextUtils.isEmpty(right)) {
                    // The right button is shown whenever a label is given, but onClick only acts
                    // on it when that label is the basic_close string.
                    btn_right = getRightButton();
                    btn_right.setText(right);
                    btn_right.setVisibility(View.VISIBLE);
                }

            } else {
                findViewById(R.id.titlebar).setVisibility(View.GONE);
            }
            if ("local".equalsIgnoreCase(source)) {
                String html = FileUtil.getFromAssets(getResources(), content);
                // The asset base URL lets relative links and images in the HTML resolve against
                // the assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", html,
                        "text/html", "utf-8", "");
            } else {
                String url;
                if (!content.contains("?")) {
                    url = String.format(Locale.getDefault(),
                            "%1s?id=%2s&user_id=%3s", content, b.getString("id", "0"), GlobeConfig.getUserId() + "");
                } else {
                    url = String.format(Locale.getDefault(),
                            "%1s&id=%2s&user_id=%3s", content, b.getString("id", "0"), GlobeConfig.getUserId() + "");
                }
                // Every space is removed, including spaces inside content and the single space
                // that the %1s width pads an empty argument to.
                if (url != null && url.contains(" ")) {
                    url = url.replace(" ", "");
                }
                MyUtil.showLog("url " + url);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void setListener() {
        // Tapping the error layout retries the failed load through reload().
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
            // A tap on the page reloads it only when the view carries an Integer tag of 1 under
            // R.id.error; otherwise the tap does nothing.
            case R.id.webView:// 重新加载
                Object tag = webView.getTag(R.id.error);
                if (tag != null && tag instanceof Integer
                        && ((Integer) tag).intValue() == 1) {
                    _loadingError = false;
                    webView.reload();
                }
                break;
            case R.id.load_error:
                reload();
                break;
            case R.id.head_kill:
                finish();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // Other right-button labels make the tap do nothing.
                if (getString(R.string.basic_close).equals(btn_right.getText().toString())) {
                    finishSelf();
                }
                break;
        }
    }

    /**
     * Common exit path for the back key, the right button and the "cmd:" type 4 command; it calls
     * super.finish() directly when not coming from registration.
     */
    public void finishSelf() {
        if (fromRegister) {
            skip(MainTabActivity.class, true);
        } else {
            super.finish();
        }
    }

    /**
     * Set by onReceivedError and cleared only by reload() or a tap on the page; while it is true,
     * onPageFinished does not show the page or update the history.
     */
    private boolean _loadingError = false;
    /**
     * URL of the last failed load, which reload() retries instead of reloading the blank error
     * document.
     */
    private String _failingUrl;

    /**
     * Hides both the error layout and the page while the load runs with the progress bar showing;
     * onPageFinished makes the page visible again through showWebLoadingResult(true).
     */
    private void reload() {
        _loadingError = false;
        MyUtil.showLog("点击重新加载");
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        if (_failingUrl != null) {
            webView.loadUrl(_failingUrl);
        } else {
            webView.reload();
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = ((WebView) findViewById(R.id.webView));
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        StringBuilder cookie = new StringBuilder();
         cookie.append(GlobeConfig.getUserId());
         cookie.append("&from=android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load come from the network, so pages reflect the current
        // user's data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Any URL containing "cmd:" is a command, not just one starting with it. Type 1
                // opens ProductDetailActivity with productId parsed from data, type 4 closes the
                // screen, and other types are ignored. Any exception, such as malformed JSON or
                // non-numeric data, shows a data-error toast.
                if (url.contains(CMD)) {
                    try {
                        ActivityBean activityBean = new Gson().fromJson(url.substring(url.lastIndexOf(CMD) + CMD.length()), ActivityBean.class);
                        switch (activityBean.getType()) {
                            case 1: //详情
                                Intent intent = new Intent();
                                intent.setClass(WebViewActivity3.this, ProductDetailActivity.class);
                                Bundle product = new Bundle();
                                product.putInt("productId", Integer.valueOf(activityBean.getData()));
                                intent.putExtra("data", product);
                                startActivity(intent);
                                break;
                            case 4:  //返回
                                finishSelf();
                                break;
                        }
                    } catch (Exception e) {
                        MyUtil.showLog("活动页  点击异常  "+e.getMessage());
                        ToastUtil.showToast(getString(R.string.basic_data_error));
                    }
                } else {
                    // Non-command links load in this same WebView instead of leaving for an
                    // external browser.
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself; every
                // load goes through the branch above.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完毕
                // Skips view updates once the activity is finishing, because callbacks can arrive
                // after finish().
                if (!isFinishing()) {
                    if (!_loadingError) {
                        showWebLoadingResult(true);
                        if (!url.contains(CMD)) {
                            // A URL that is seen again keeps its first index. Example: loading A,
                            // then B, then A gives history [A, B] and currentIndex 0.
                            if (!urlHistroy.contains(url)) {
                                urlHistroy.add(urlHistroy.size(), url);
                            }
                            currentIndex = urlHistroy.indexOf(url);
                            MyUtil.showLog(" 页面加载完毕 当前  " + currentIndex);
                            // At index 0 a GONE button becomes visible but an INVISIBLE one stays
                            // hidden, so a button hidden by auto_jump stays hidden on the first
                            // page; on later pages it is always shown.
                            if (btn_left != null && !getString(R.string.basic_back).equals(btn_left.getText().toString())) {
                                if (currentIndex == 0) {
                                    if (View.INVISIBLE != btn_left.getVisibility()) {
                                        btn_left.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (btn_left.getVisibility() != View.VISIBLE)
                                        btn_left.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    MyUtil.showLog("urlurl", url);

                    try {
                        // Only the single character after "auto_jump=" is read. Example:
                        // "p?auto_jump=1&x=2" gives "1", which hides the left button. An empty
                        // tail or a null btn_left throws, and the catch below swallows it.
                        if (url.contains("auto_jump=")) {//隐藏按钮
                            String[] s = url.split("auto_jump=");
                            int auto_jump = StringUtil.StrTrimInt(s[1].substring(0, 1));
                            if (auto_jump == 1
                                    && View.INVISIBLE != btn_left
                                    .getVisibility()) {
                                btn_left.setVisibility(View.INVISIBLE);
                            }
                            MyUtil.showLog("auto_jump", s[1].substring(0, 1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (!isFinishing()) {
                    MyUtil.showLog("加载失败  onReceivedError " + errorCode + " "
                            + description + " " + failingUrl);

                    // Failures for URLs starting with "cmd:" are logged but do not switch to the
                    // error layout.
                    if (!failingUrl.startsWith(CMD)) {
                        view.stopLoading();
                        _loadingError = true;
                        _failingUrl = failingUrl;
                        showWebLoadingResult(false);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyUtil.showLog("WebViewActiivty2 onProgress newProgress "
                        + newProgress);
                // At 100 the bar is hidden; below that it is shown if needed and set to the
                // current value.
                if (newProgress == 100) {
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

        webView.setOnLongClickListener(new View.OnLongClickListener(){
                                           @Override
                                           public boolean onLongClick(View view) {
                                               return true; // 返回真的时候，不会触发长按事件。
                                           }
                                       }

        );
    }

    /**
     * On success it shows the page and hides the error layout. On failure it loads an empty
     * document into the view, styles the retry message, and shows the error layout in place of the
     * failed page.
     */
    private void showWebLoadingResult(boolean sucess) {
        if (sucess) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(
                    R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves the screen through finishSelf; the WebView's own history is never
        // used to go back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            // With webView cleared, the null check in onDestroy skips stopLoading after a back-key
            // exit.
            webView = null;
            finishSelf();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 200 reloads the current page.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
               webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // webView can be null here because the back key clears it before finishing.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }
}
