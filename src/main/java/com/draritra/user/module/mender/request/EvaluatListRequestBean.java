/*
 * Request body for a paged list of evaluations of one person: the constructor stores the request
 * code together with the evaluated person's id, type and page number.
 */
package com.draritra.user.module.mender.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 获取维修评价Bean
 *
 */
public class EvaluatListRequestBean extends BaseRequest {
	
	private int evaluatedId;// 被评价人id
	private int evaluatedType;// 被评价人类型
	private int page;// 页码
	
	
	/**
	 * @param actId 请求码
	 * @param evaluatedId 被评价人id
	 * @param evaluatedType 被评价人类型
	 * @param page 页码
	 */
	public EvaluatListRequestBean(int actId ,int evaluatedId, int evaluatedType, int page) {
		// The request code goes through the inherited setter, so BaseRequest holds it rather than
		// this class.
		this.setActId(actId);
		this.setEvaluatedId(evaluatedId);
		this.setEvaluatedType(evaluatedType);
		this.setPage(page);
	}
	
	public int getEvaluatedId() {
		return evaluatedId;
	}
	public void setEvaluatedId(int evaluatedId) {
		this.evaluatedId = evaluatedId;
	}
	public int getEvaluatedType() {
		return evaluatedType;
	}
	public void setEvaluatedType(int evaluatedType) {
		this.evaluatedType = evaluatedType;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
}
