/*
 * Response body holding the location string returned for an uploaded file; it stays null if the
 * response did not set it.
 */
package com.draritra.user.module.pub.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 上传结果 (104)
 */
public class UploadResponseBean extends BaseRespone {
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
