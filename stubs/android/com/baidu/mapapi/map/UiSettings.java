// Stand-in for the Baidu map SDK: gesture settings (stored only).
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean allGestures;
	private boolean overlookingGestures;
	private boolean zoomGestures;

	public void setAllGesturesEnabled(boolean enabled) {
		allGestures = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}
}
