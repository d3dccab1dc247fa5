/*
 * Carries one upload request: the file content as a string, its extension, and an integer purpose
 * code. copyFrom copies all three fields, so setData fully overwrites this instance and getData
 * returns a complete independent copy.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * @ClassName: UploadBean
 * @Description:文件上传数据实体
 */
public class UploadBean implements Serializable {

	private String file;  //文件流

	private String fileType;  //文件类型后缀名

	private Integer type;  //用途

	public UploadBean() {

	}

	/**
	 * 带参数构造器
	 * 
	 */
	public UploadBean(String file, String fileType, Integer type) {
		// Stores the arguments unchanged; nulls are allowed and stay null.
		this.file = file;
		this.fileType = fileType;
		this.type = type;
	}

	/**
	 * 拷贝VO属性值,覆盖所有原始值
	 *
	 */
	public void copyFrom(UploadBean vo){
		//基本属性
		this.file = vo.file;
		// A null argument throws NullPointerException at the first field read.
		this.fileType = vo.fileType;
		this.type = vo.type;
	}

	/**
	 * 将VO的属性拷贝到当前实例
	 * 
	 */
	public void setData(UploadBean vo){
		this.copyFrom(vo);
	}

	/**
	 * 返回基本属性VO,拷贝后产生新的实例
	 * 
	 */
	public UploadBean getData(){
		// The new instance has all three fields of this one, so changing either later does not
		// affect the other.
		UploadBean vo = new UploadBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFile() {
		return file;
	}

	public String getFileType() {
		return fileType;
	}

	public Integer getType() {
		return type;
	}

	@Override
	public String toString() {
		// Builds the string from all three fields, so its length grows with the file content.
		return "UploadBean [file=" + file + ", fileType=" + fileType
				+ ", type=" + type + "]";
	}
}
