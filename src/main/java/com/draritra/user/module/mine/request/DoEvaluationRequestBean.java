/*
 * Request body that wraps one EvaluationBean. The action id comes from the caller, not from the
 * class, and the no-argument constructor leaves both it and the evaluation unset for filling
 * through setters.
 */
package com.draritra.user.module.mine.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.mine.bean.EvaluationBean;

/**
 * 提交评价 (304)
 */
public class DoEvaluationRequestBean extends BaseRequest {
	private EvaluationBean evaluation;

	public DoEvaluationRequestBean() {
	}

	public DoEvaluationRequestBean(int actId, EvaluationBean evaluation) {
		setActId(actId);
		setEvaluation(evaluation);
	}

	public EvaluationBean getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(EvaluationBean evaluation) {
		this.evaluation = evaluation;
	}
}
