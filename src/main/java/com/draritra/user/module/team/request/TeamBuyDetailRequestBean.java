/*
 * Request body for team-buy detail (517): the deal id plus optional longitude and latitude.
 */
package com.draritra.user.module.team.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 团购详情 (517)
 */
public class TeamBuyDetailRequestBean extends BaseRequest {
	private int teambuyId;
	private Double longitude;
	private Double latitude;

	public TeamBuyDetailRequestBean() {
	}

	/**
	 * The action id comes from the caller and no user id is set. Longitude precedes latitude in
	 * the parameters, and either may be null.
	 */
	public TeamBuyDetailRequestBean(int actId, int teambuyId, Double longitude, Double latitude) {
		setActId(actId);
		setTeambuyId(teambuyId);
		setLongitude(longitude);
		setLatitude(latitude);
	}

	public int getTeambuyId() {
		return teambuyId;
	}

	public void setTeambuyId(int teambuyId) {
		this.teambuyId = teambuyId;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
}
