// Stand-in for the Baidu map SDK: a polyline on the map (the app only declares a field of this type).
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
