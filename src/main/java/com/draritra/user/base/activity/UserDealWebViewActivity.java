/*
 * Opens the user agreement by reusing WebActivity with a fixed address and title. It sets the
 * extras on its own intent before the parent's onCreate runs.
 */
package com.draritra.user.base.activity;

import android.os.Bundle;

import com.draritra.user.R;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.module.pub.activity.WebActivity;

/**
 * 用户协议: WebActivity with a fixed page on the app's own host (no extras).
 */
public class UserDealWebViewActivity extends WebActivity {

	/** The terms page; the server serves it (no terms text lives in the app). */
	private static final String USER_DEAL_URL = WAPI.WAPI_URL_ONLINE + "user_deal.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// WebActivity reads its page and title from these extras.
		getIntent().putExtra("content", USER_DEAL_URL);
		// Written before super.onCreate so the extras are present from the start of WebActivity's
		// onCreate. putExtra replaces any value the caller passed under the same keys.
		getIntent().putExtra("title", getString(R.string.user_deal));
		super.onCreate(savedInstanceState);
	}
}
