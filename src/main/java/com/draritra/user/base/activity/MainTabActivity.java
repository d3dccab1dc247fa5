/*
 * Hosts the app's three bottom tabs as fragments in one container and switches them when the
 * RadioGroup selection changes. On a fresh start only the first tab's fragment is added. The
 * others are added the first time their tab is picked, and after that they are only hidden and
 * shown. The visible fragment's tag is saved in onSaveInstanceState and read back in onCreate, so
 * initData can show the same tab again. A local "recevied_exit" broadcast or two back presses
 * within two seconds close the activity. onResume also starts the analytics SDK and turns push on
 * or off to match a stored setting.
 */
package com.draritra.user.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.draritra.user.R;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.base.fragment.ConserveFragment;
import com.draritra.user.base.fragment.MineFragment;
import com.draritra.user.base.fragment.MyCarInsuranceFragment;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.util.MyUtil;
import com.umeng.message.PushAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainTabActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
	/**
	 * These tags are used when the fragments are added, to find them again after recreation, and
	 * as the "showFragment" value saved in the Bundle.
	 */
	private static final String CONSERVEFRAGMENT_TAG = "conserveFragment";
	private static final String SHOPFRAGMENT_TAG = "shopFragment";
	private static final String MINEFRAGMENT_TAG = "mineFragment";
	private RadioGroup rg;

	public static int unReadNum = 0;

	private ConserveFragment conserveFragment;
	private MyCarInsuranceFragment shopFragment;
	private MineFragment mineFragment;

	/**
	 * The order here must match curIndex: 0 is conserveFragment, 1 is shopFragment and 2 is
	 * mineFragment; initData fills it.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private int curIndex = 0;
	public static MainTabActivity instance;
	InputMethodManager imm;
	/**
	 * Static, so the last back-press time outlives this instance; it starts at 0, so the first
	 * press always gives the toast and never exits.
	 */
	private static long firstExitTime = 0;
	/**
	 * Stays empty on a fresh start, which sends initData down the add-first-tab path.
	 */
	private String showFragment = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		// The FragmentManager restores fragments it already holds, so the existing ones are reused
		// by tag instead of creating second copies.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			conserveFragment = (ConserveFragment) fm
					.findFragmentByTag(CONSERVEFRAGMENT_TAG);
			shopFragment = (MyCarInsuranceFragment) fm.findFragmentByTag(SHOPFRAGMENT_TAG);
			mineFragment = (MineFragment) fm.findFragmentByTag(MINEFRAGMENT_TAG);
			showFragment = savedInstanceState.getString("showFragment");
		}
		initView();
		initData();
		setListener();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyUtil.showLog("广播", "退出账号");
			MainTabActivity.this.finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		
		// Lets other screens close this activity with a local "recevied_exit" broadcast; it is
		// unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("recevied_exit"));

		// 初始化诸葛sdk
		ZhugeSDK.getInstance().init(getApplicationContext());
		// 关闭sdkdebug日志
		ZhugeSDK.getInstance().setDebug(false);
		// Any exception from push setup is swallowed so that onResume still finishes.
		try {
			initPush();
		} catch (Exception e) {
		}


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

		ZhugeSDK.getInstance().flush(getApplicationContext());

	}

	// 触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach the activity, and each one hides the soft
		// keyboard.
		hideImm();
		return super.onTouchEvent(event);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		rg = (RadioGroup) findViewById(R.id.tabs_rg);

	}

	@Override
	public void initData() {
		// A public static reference to the activity created most recently.
		instance = this;

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Each fragment is created only if onCreate did not find it by tag.
		if(conserveFragment==null){
			conserveFragment = new ConserveFragment();
		}
		if(shopFragment==null){
			shopFragment = new MyCarInsuranceFragment();
		}
		if(mineFragment==null){
			mineFragment = new MineFragment();
		}
		
		fragmentList.add(conserveFragment);
		fragmentList.add(shopFragment);
		fragmentList.add(mineFragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Restored path: all three are hidden, then only the saved tab is shown, so no fragment is
		// added twice.
		if (showFragment != null && !"".equals(showFragment)) {
			Iterator<Fragment> it = fragmentList.iterator();
			while (it.hasNext()) {
				ft.hide(it.next());
			}
			if (showFragment.equals(CONSERVEFRAGMENT_TAG)) {
				ft.show(conserveFragment).commit();
			} else if (showFragment.equals(SHOPFRAGMENT_TAG)) {
				ft.show(shopFragment).commit();
			} else if (showFragment.equals(MINEFRAGMENT_TAG)) {
				ft.show(mineFragment).commit();
			}
		} else {
			// Fresh start: only the first tab is added; the others are added lazily in
			// onCheckedChanged.
			ft.add(R.id.realtabcontent, conserveFragment,
					CONSERVEFRAGMENT_TAG).commit();
		}
	}

	@Override
	public void setListener() {
		rg.setOnCheckedChangeListener(this);
	}

	/**
	 * 底部tab的切换
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		DataModule.getInstance().setTabChanged(true);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// hide and show do not run fragment lifecycle callbacks, so onPause and onResume are
		// called by hand when a tab goes out of view or back into it.
		fragmentList.get(curIndex).onPause();
		ft.hide(fragmentList.get(curIndex));

		BaseFragment fragment;
		String fragmentTag;
		switch (checkedId) {

		case R.id.tab_xt:
			curIndex = 0;
			fragment = conserveFragment;
			fragmentTag = CONSERVEFRAGMENT_TAG;
			break;
		case R.id.tab_sc:
			curIndex = 1;
			fragment = shopFragment;
			fragmentTag = SHOPFRAGMENT_TAG;
			break;
		case R.id.tab_wd:
			curIndex = 2;
			fragment = mineFragment;
			fragmentTag = MINEFRAGMENT_TAG;
			break;
		// An unknown id falls back to the first tab.
		default:
			curIndex = 0;
			fragment = conserveFragment;
			fragmentTag = CONSERVEFRAGMENT_TAG;
			break;
		}

		// Example: from curIndex 0, picking tab_wd for the first time hides conserveFragment, sets
		// curIndex to 2 and adds mineFragment; picking it again later only calls onResume and
		// shows it.
		if (fragment.isAdded()) {
			fragment.onResume();
		} else {
			ft.add(R.id.realtabcontent, fragment, fragmentTag);
		}
		ft.show(fragment);
		ft.commit();
	}

	/**
	 * 退出操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at time T shows the toast and stores T; a second press at T+1500 ms
			// is within 2000, so the app exits.
			if (secondTime - firstExitTime <= 2000) {
				sendBroadcast(new Intent("recevied_exit"));
				finish();
			} else {
				Toast localToast = Toast.makeText(this,
						getString(R.string.basic_exit_app),
						Toast.LENGTH_SHORT);
				localToast.show();
				firstExitTime = secondTime;
			}
			// Returning true consumes the back key, so the default finish does not also run.
			return true;
		}
		return false;
	}

	/**
	 * 隐藏输入法
	 */
	@Override
	public void hideImm() {
		// imm is set in initData, so this must not run before initData.
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	// 公开的接口，获取当前是哪个tab页
	public int getCurrentTabIndex() {
		return curIndex;
	}
	
	/**
	 * 初始化push
	 */
	protected void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// 根据设置开启或关闭push
		if (DataModule.getInstance().isMsgPushEnable()) {
			mPushAgent.enable();
		} else {
			mPushAgent.disable();
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The checks run in tab order, and only the first visible fragment's tag is saved.
		if(conserveFragment.isVisible()){
			outState.putString("showFragment", CONSERVEFRAGMENT_TAG);
		}else if (shopFragment.isVisible()) {
			outState.putString("showFragment", SHOPFRAGMENT_TAG);
		} else if (mineFragment.isVisible()) {
			outState.putString("showFragment", MINEFRAGMENT_TAG);
		}
	}

}
