// Stand-in for the Baidu map SDK: options of a polyline (the app only creates one).
package com.baidu.mapapi.map;

/**
 * Unlike the SDK's class, this does not extend OverlayOptions.
 */
public class PolylineOptions {
}
