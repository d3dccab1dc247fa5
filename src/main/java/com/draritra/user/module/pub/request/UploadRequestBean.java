/*
 * Request for action 104, set by every constructor, wrapping an UploadBean together with the
 * uploading user's id.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.pub.bean.UploadBean;

public class UploadRequestBean extends BaseRequest {
	private UploadBean upload;

	/**
	 * upload stays null until setUpload is called.
	 */
	public UploadRequestBean() {
		super();
		this.setActId(104);
	}

	public UploadRequestBean(UploadBean upload,int patientId) {
		super();
		this.setActId(104);
		this.setUpload(upload);
		this.setUserId(patientId);
	}
	
	/**
	 * Reads the user id from GlobeConfig once, at construction, so later changes there do not
	 * reach this request.
	 */
	public UploadRequestBean(UploadBean upload) {
		super();
		this.setActId(104);
		this.setUpload(upload);
		this.setUserId(GlobeConfig.getUserId());
	}

	public UploadBean getUpload() {
		return upload;
	}

	public void setUpload(UploadBean upload) {
		this.upload = upload;
	}

	@Override
	public String toString() {
		// The BaseRequest text is appended directly after the upload value, inside the same
		// brackets.
		return "UploadRequestBean [upload=" + upload + super.toString() + "]";
	}
}
