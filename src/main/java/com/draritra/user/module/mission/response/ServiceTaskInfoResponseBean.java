/*
 * Response body with two counts, releaseNum and offerNum. Both are boxed Integers, so either may
 * be null if never set and must be checked before unboxing.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 任务统计 (416)
 */
public class ServiceTaskInfoResponseBean extends BaseRespone {
	private Integer releaseNum;
	private Integer offerNum;

	public Integer getReleaseNum() {
		return releaseNum;
	}

	public void setReleaseNum(Integer releaseNum) {
		this.releaseNum = releaseNum;
	}

	public Integer getOfferNum() {
		return offerNum;
	}

	public void setOfferNum(Integer offerNum) {
		this.offerNum = offerNum;
	}
}
