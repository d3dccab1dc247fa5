// Stand-in for the Baidu location SDK: start() reports one position, taken from the system properties carapp.latitude / carapp.longitude / carapp.city (defaults 30.2741 / 120.1551 / 杭州市), to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports one position per call and ignores the option; with a scan span of 1000 ms or more
	 * the SDK keeps reporting until stop().
	 */
	public void start() {
		started = true;
		final BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("carapp.latitude", "30.2741")),
				Double.parseDouble(System.getProperty("carapp.longitude", "120.1551")),
				System.getProperty("carapp.city", "杭州市"));
		final List<BDLocationListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<BDLocationListener>(listeners);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : copy) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
