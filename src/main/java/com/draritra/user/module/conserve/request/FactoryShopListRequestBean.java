/*
 * Builds the query for the factory shop list: sort order, the user's coordinates, search radius,
 * service type, optional search text and page. The two constructors differ only in search: the
 * shorter one never sets it, so it stays null, while the longer one fills it. This lets a plain
 * listing and a keyword search share one bean.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 厂商列表 (401)
 */
public class FactoryShopListRequestBean extends BaseRequest {
	private int sortType; // 0 评论排序, 1 距离排序
	/**
	 * In both constructors longitude comes before latitude, the reverse of FactoryShopBean's field
	 * order; passing them swapped would place the user at the wrong point.
	 */
	private float longitude;
	private float latitude;
	private int distance;
	private int serviceType;
	/**
	 * Null unless set through the longer constructor or setSearch.
	 */
	private String search;
	private int page;

	public FactoryShopListRequestBean() {
	}

	/**
	 * distance: 搜索半径, 调用方固定传0 (不限)
	 */
	public FactoryShopListRequestBean(int actId, int sortType, float longitude, float latitude, int distance, int serviceType, int page) {
		setActId(actId);
		setSortType(sortType);
		setLongitude(longitude);
		setLatitude(latitude);
		setDistance(distance);
		setServiceType(serviceType);
		setPage(page);
	}

	/**
	 * Same as the shorter constructor, but it also sets search, which comes just before page in
	 * the argument list.
	 */
	public FactoryShopListRequestBean(int actId, int sortType, float longitude, float latitude, int distance, int serviceType, String search, int page) {
		setActId(actId);
		setSortType(sortType);
		setLongitude(longitude);
		setLatitude(latitude);
		setDistance(distance);
		setServiceType(serviceType);
		setSearch(search);
		setPage(page);
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
