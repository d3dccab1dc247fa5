/*
 * The constructor must run on a thread with a Looper, because the Handler binds to that thread and
 * handleMessage moves the pager there. run() is meant for a separate thread.
 */
package com.draritra.user.base.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

/**
 * Every 3 seconds, posts a message that advances the pager one page, until its thread is interrupted.
 */
public class HomePageFragmentHomeViewPageThread implements Runnable, Handler.Callback {
	private ViewPager viewPager;
	private Handler handler;
	/**
	 * Set only in the constructor. Passing true makes run() return at once; otherwise the loop
	 * stops only when the thread is interrupted.
	 */
	private boolean isStop;
	
	public HomePageFragmentHomeViewPageThread(ViewPager viewPager, boolean isStop) {
		this.viewPager = viewPager;
		this.isStop = isStop;
		handler = new Handler(this);
	}

	@Override
	public void run() {
		while (!isStop) {
			try {
				Thread.sleep(3000);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared, then leaves the loop.
				Thread.currentThread().interrupt();
				return;
			}
		}
	} 

	@Override
	public boolean handleMessage(Message msg) {
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		return false;
	}

}
