/*
 * Shows shop pages in a WebView and turns page navigation into native shop actions. initData
 * builds the first URL from the "data" bundle passed by start, appending any "params" entries as
 * query pairs. The WebViewClient intercepts every navigation: "cmd:" URLs carry a JSON
 * ActivityBean that triggers cart, buy, service, pay or chat actions, while other URLs are decoded
 * by ShopUtil, given userid and from parameters when missing, and then loaded. The chrome client's
 * progress callbacks set type and isChange2ProductDetail, which decide how back navigation behaves
 * and whether the cart button and product-detail title show. Product lookups go through
 * RequestAPIUtil and return in onSuccessCallBack, matched by a tag of 507 plus the action name.
 */
package com.draritra.user.module.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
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
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.request.ProductRequestBean;
import com.draritra.user.module.shop.response.ProductResponseBean;
import com.draritra.user.module.shop.util.ShopUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShopWebViewActivity extends BaseActivity{

	private WebView webView;
	private RelativeLayout error_layout;
	private TextView tv_error;
	private FrameLayout progress_layout;
	private ProgressBar progressBar;
	private String title;
	/**
	 * Distinct URLs of finished non-cmd pages, in the order first seen; currentIndex is the
	 * position of the last finished page in this list, and doBack only lets the WebView go back
	 * while that position is above zero.
	 */
	private List<String> urlHistroy = new ArrayList<String>();
	private int currentIndex = 0;
	private String currentUrl;
	/**
	 * Set from the WebView's back/forward list in onProgressChanged: 0 while it has fewer than two
	 * entries, 1 otherwise, and forced to 1 on product detail pages; doBack closes the screen for
	 * 0 and tries history navigation for 1.
	 */
	private int type;
	private ProductBean product = null;
	private boolean isChange2ProductDetail = false;
	/**
	 * Set by onReceivedError so the onPageFinished that follows a failure does not hide the error
	 * layout; cleared before every retry.
	 */
	private boolean _loadingError = false;

	/**
	 * The bundle goes under the "data" extra; initData expects a "content" URL in it and
	 * optionally a "title" and a "params" bundle.
	 */
	public static void start(Context context, Bundle data) {
		Intent intent = new Intent();
		intent.setClass(context, ShopWebViewActivity.class);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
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
		Bundle data = getIntent().getBundleExtra("data");
		// A missing bundle closes the screen with RESULT_OK through finishSelf.
		if (data == null) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finishSelf();
			return;
		}
		String content = data.getString("content", "");
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
		title = data.getString("title", null);
		setTitle(title);
		progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
		url = content;
		// Spaces are removed rather than encoded, so "a b" becomes "ab".
		if(url!=null && url.contains(" ")) {
			url = url.replace(" ", "");
		}
		// A product detail URL shows the cart button at once, before any progress callback.
		if(ShopUtil.isGoProductDetail(url)) {
			showCartButton(true);
		}

		Bundle bundle = data.getBundle("params");
		if (bundle != null && !bundle.isEmpty()) {
			Set<String> set = bundle.keySet();
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			// Example: "page?x=1" with params {a=2} gives "page?x=1&a=2&", and the trailing "&" is
			// cut below; pair order follows the Bundle's key set, so it is not fixed.
			if (!url.contains("?")) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			for (String key : set) {
				sb.append(key);
				sb.append("=");
				sb.append(bundle.get(key));
				sb.append("&");
			}
			url = sb.toString();
			sb.setLength(0);

			// Every appended pair ends in "&", so with a non-empty params bundle this always
			// removes exactly one trailing separator.
			if (url.endsWith("?") || url.endsWith("&")) {
				url = url.substring(0, url.length() - 1);
			}
		}

		Log.e("", url);
		// currentUrl seeds reload() when the WebView history has no current item.
		currentUrl = url;
		webView.loadUrl(url);
		
	}

	/**
	 * The initial URL after space removal and parameter appending; reload falls back to it when
	 * currentUrl is null.
	 */
	String url;
	@Override
	public void setListener() {
		error_layout.setOnClickListener(this);
		webView.setOnClickListener(this);
		if (btn_left != null)
			btn_left.setOnClickListener(this);
		if (btn_right != null)
			btn_right.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// A tap on the WebView retries only when its R.id.error tag holds the Integer 1; no
			// code in this class sets that tag.
			case R.id.webView:
				Object tag = webView.getTag(R.id.error);
				if(tag!=null && tag instanceof Integer) {
					int value = (int)tag;
					if(value == 1) {
						_loadingError = false;
						webView.reload();
					}
				}
				break;
			case R.id.load_error:
				reload();
				break;
			case R.id.btn_left:
				doBack();
				break;
			case R.id.btn_right:
				skip(CartActivity.class, false);
				break;
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when doBack moved back inside the WebView; otherwise
		// default handling runs, after doBack may already have called finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean ret = doBack();
			if(ret) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 回退click
	 */
	private boolean doBack() {
		// Returns true only after a WebView back step; for type 0, or when no back step is
		// possible, it finishes with RESULT_OK and returns false, and for any other type value it
		// does nothing.
		if (type == 0) {
			finishSelf();
		} else if (type == 1) {//浏览
			isChange2ProductDetail = false;
			if (currentIndex > 0 && webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finishSelf();
		}
		return false;
	}

	private void finishSelf() {
		// Every exit through this method reports RESULT_OK to the caller.
		this.setResult(RESULT_OK);
		finish();
	}

	/**
	 * 重新加载
	 */
	private void reload() {
		_loadingError = false;
		error_layout.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);

		// Prefers the URL of the WebView's current history entry, then currentUrl, then the
		// initial url.
		WebBackForwardList webBackForwardList = webView.copyBackForwardList();
		if(webBackForwardList!=null) {
			WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
			if(webHistoryItem!=null)
				currentUrl = webHistoryItem.getUrl();
		}
		webView.loadUrl(currentUrl==null?url:currentUrl);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true); //自适应屏幕
		settings.setLoadsImagesAutomatically(true); //加载图片
		settings.setNeedInitialFocus(true); //获取焦点
		settings.setBlockNetworkImage(false); //加载图片
		settings.setJavaScriptCanOpenWindowsAutomatically(false);//禁止JS自动打开新窗口

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("cmd:")) {
					Gson gson = new Gson();
					// The JSON payload is the text after the last "cmd:" marker; a data value that
					// matches none of the cases below does nothing.
					ActivityBean bean = gson.fromJson(url.substring(url.lastIndexOf("cmd:") + "cmd:".length()),
							ActivityBean.class);
					if (!TextUtils.isEmpty(bean.getData())) {
						switch (bean.getData()) {
							case "goto_addtocart":
								getGoodsDetail(bean.getProductId(), "goto_addtocart");
								break;
							case "goto_buy":
								getGoodsDetail(bean.getProductId(), "goto_buy");
								break;
							case "goto_service":
								Bundle data = new Bundle();
								data.putInt("productId", bean.getProductId());
								skip(ServiceGoHomeActivity.class, data, false);
								break;
							case "goto_pay":
								Bundle bundle = new Bundle();
								bundle.putInt("orderId", bean.getOrderId());
								skip(OrderDetailActivity.class, bundle, false);
								break;
							case "goto_chat":
								try {
									// The decoded title is only stored here; the chat itself is
									// opened by calling the page's openkfWinsTYS JavaScript
									// function, and a failed decode keeps the old title.
									title = URLDecoder.decode(bean.getTitle(), "utf-8");
								}catch (UnsupportedEncodingException e) { }
								webView.loadUrl("javascript:openkfWinsTYS()");

								break;
						}
					}
				}
				else {
					// The link is read back as a bundle whose "content" is the target URL and
					// whose "title" becomes the screen title.
					Bundle bundle = ShopUtil.urlDecode(url);
					String content = bundle.getString("content");
					// The userid and from=android pairs are added only when "userid" appears
					// nowhere in the link, so "page" becomes "page?userid=<id>&from=android".
					if(!content.contains("userid")) {
						StringBuffer sb = new StringBuffer();
						sb.append(content);
						if (!content.contains("?")) {
							sb.append("?");
						} else {
							sb.append("&");
						}
						sb.append("userid=");
						sb.append(GlobeConfig.getUserId());
						sb.append("&");
						sb.append("from=");
						sb.append("android");
						content = sb.toString();
						sb.setLength(0);
					}
					ShopWebViewActivity.this.title = bundle.getString("title", " ");
					ShopWebViewActivity.this.isChange2ProductDetail = ShopUtil.isGoProductDetail(content);

					String _url = "http://cms.shop.example/admin.php?r=events/HCGMall/mallIndexV3&userid=";
					// Links to the mall index page are not loaded; they act like the back button
					// instead.
					if(content.contains(_url)) {
						doBack();
					}
					else {
						MyUtil.showLog(" loadurl  "+content);
						view.loadUrl(content);
					}

				}
				return true;
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A load that finishes after an error is ignored so the error layout stays up; a
				// successful non-cmd page is added to urlHistroy once, and currentIndex points at
				// its first occurrence.
				if(ShopWebViewActivity.this.isFinishing()) return;
				if(_loadingError) return;
				showWebLoadingResult(true);
				if(!url.contains("cmd:")) {
					if (!urlHistroy.contains(url)) {
						urlHistroy.add(urlHistroy.size(), url);
					}
					currentIndex = urlHistroy.indexOf(url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if(ShopWebViewActivity.this.isFinishing()) return;

				// cmd: URLs never count as load failures; any other failure stops loading and
				// swaps in the error layout.
				if(!failingUrl.startsWith("cmd:")) {
					view.stopLoading();
					_loadingError = true;
					showWebLoadingResult(false);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);

			}

		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

					// Type and product-detail state are recomputed on every progress tick from the
					// WebView's own history; two or more entries means a back step is possible, so
					// type becomes 1.
					WebBackForwardList webBackForwardList = webView.copyBackForwardList();
					if(webBackForwardList!=null) {
						WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
						if(webHistoryItem!=null) {
							ShopWebViewActivity.this.isChange2ProductDetail = ShopUtil.isGoProductDetail(webHistoryItem.getUrl());
						}
						if (webBackForwardList.getSize() >= 2) {
							type = 1;
						} else {
							type = 0;
						}
					}



				// From 50 percent onward the title and cart button follow the page, so they switch
				// before the load completes; a product detail page also forces type 1 so back
				// tries history first.
				if(newProgress>=50) {
					if(isChange2ProductDetail) {
						showCartButton(true);
						type = 1;
					}
					else {
						showCartButton(false);
					}
				}
				//界面完全显示之后的回调
				if(newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				}else{
					if (!progressBar.isShown()) {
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
				return true;
			}
		});
	}

	/**
	 * When btn_right is null, setTitleRight is first called with the cart label, and the lines
	 * below then use btn_right; a hidden button restores the page title.
	 */
	private void showCartButton(boolean b) {
		if(btn_right==null) {
			setTitleRight(getString(R.string.sc_shopcar));
		}
		if(b) {
			setTitle(getString(R.string.goods_title_detils));
			if(!btn_right.isShown()) btn_right.setVisibility(View.VISIBLE);
		}
		else {
			setTitle(title);
			if(btn_right.isShown()) btn_right.setVisibility(View.GONE);
		}
	}

	private void showWebLoadingResult(boolean success) {
		if(success) {
			if(error_layout.getVisibility()==View.VISIBLE) error_layout.setVisibility(View.GONE);
			if(webView.getVisibility()!=View.VISIBLE) webView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		else {
			// Blanks the WebView with empty content before showing the error layout; a tap on that
			// layout calls reload().
			webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
			tv_error.setText("轻触屏幕重新加载");
			tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			tv_error.setBackgroundColor(Color.TRANSPARENT);
			tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
			error_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Tags are "507" plus the action name, as built in getGoodsDetail, so one response type
		// serves both add-to-cart and buy.
		if(tag.endsWith(String.valueOf(507)+"goto_addtocart")) {
			ProductResponseBean rsp = (ProductResponseBean) response;
			product = rsp.getProduct();
			if (product != null) {
				onBtnAddtocart();
			} else {
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		}
		else if(tag.endsWith(String.valueOf(507)+"goto_buy")) {
			ProductResponseBean rsp = (ProductResponseBean) response;
			product = rsp.getProduct();
			if (product != null) {
				ArrayList<ProductBean> productList = new ArrayList<ProductBean>();
				// Buying goes straight to order submission with a single unit of the product.
				product.setCount(1);
				productList.add(product);
				Bundle bundle = new Bundle();
				bundle.putSerializable("productList", productList);
				skip(OrderSubmitActivity.class, bundle, false);
			} else {
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String tag) {
		super.onFailureCallBack(msg, tag);

		if(tag.endsWith(String.valueOf(507)+"goto_addtocart")) {

		}
		else if(tag.endsWith(String.valueOf(507)+"goto_buy")) {

		}

	}

	private void getGoodsDetail(int productId, String tag) {
		ProductRequestBean sendBean = new ProductRequestBean(GlobeConfig.getUserId(), productId);
		RequestAPIUtil.requestAPI(this, sendBean, ProductResponseBean.class, true, String.valueOf(507)+tag);
	}

	private void onBtnAddtocart() {
		// Adds one unit of the fetched product to the local cart database.
		boolean ret = MyDBUtil.getInstance().addToCart(product, 1);
		if (ret == false) {
			ToastUtil.showToast(getString(R.string.sc_add2cart_failed));
		}
		else {
			// On success the cart is marked changed through ShopUtil; in the dialog the OK action
			// does nothing here and the cancel action opens CartActivity.
			ShopUtil.setCartChanged(true);
			DialogUtil.confirmDialog(this, getString(R.string.sc_add2cart_success),
			getString(R.string.sc_goshop), getString(R.string.sc_gopayoff), new DialogUtil.ConfirmDialog() {
				@Override
				public void onOKClick(Bundle data) {

				}

				@Override
				public void onCancleClick() {
					skip(CartActivity.class, true);
				}
			}).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the page when a screen started with request code 200 returns RESULT_OK.
		if(resultCode==RESULT_OK && requestCode==200) {
			webView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending loads are stopped; the client callbacks above also return early once isFinishing
		// is true.
		if(webView!=null) webView.stopLoading();
		super.onDestroy();
	}
}
