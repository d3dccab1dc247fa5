/*
 * Shows a page in a WebView from the "content" extra, loading it as a URL when it validates and as
 * HTML text otherwise, with the title taken from the "title" extra. After the first page finishes,
 * any link the page tries to follow reloads the starting content instead.
 */
package com.draritra.user.module.pub.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;

public class WebActivity extends BaseActivity {
	
	private String content;
	WebView webg;
	/**
	 * Set to false by each loadContent and to true by onPageFinished; while it is false,
	 * navigation goes through.
	 */
	private boolean pageLoaded;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		

		// The "content" extra is a URL, or (FAQ answers) text that is loaded as HTML.
		content = this.getIntent().getStringExtra("content");
		initTitle();
		initView();
		initData();
		
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	public void initView() {
		webg=(WebView) findViewById(R.id.webg);

	}

	@Override
	public void initData() {
		//WebSettings 实现对WebView对象的配置与管理
		WebSettings webSettings = webg.getSettings();
		// 启用内置缩放控件
		webSettings.setBuiltInZoomControls(true);
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		
		loadContent(webg);
		// 任何跳转都重新加载初始页面
		webg.setWebViewClient(new  WebViewClient(){ 
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
	        	// Let server redirects of the first load through.
	        	if (!pageLoaded) {
	        		return false;
	        	}
	        	// Returning true cancels the navigation, and loadContent clears pageLoaded so the
	        	// redirects of this reload also go through.
	        	loadContent(view);
            return true;    
	        }    

	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	super.onPageFinished(view, url);
	        	pageLoaded = true;
	        }
		}); 
		
	}

	private void loadContent(WebView view) {
		pageLoaded = false;
		if (StringUtil.isValidURLString(content)) {
			view.loadUrl(content);
		} else {
			// With no base URL, relative links in the HTML text have nothing to resolve against.
			view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}

	@Override
	public void setListener() {
		
	}
	
	

}
