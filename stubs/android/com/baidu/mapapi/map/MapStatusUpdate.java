// Stand-in for the Baidu map SDK: a change of map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private final MapStatus mapStatus;

	MapStatusUpdate(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
	}

	MapStatus getMapStatus() {
		return mapStatus;
	}
}
