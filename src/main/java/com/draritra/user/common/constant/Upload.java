package com.draritra.user.common.constant;

/**
 * Upload type codes are not declared in numeric order. 9, 17 and 18 are not defined here, so check
 * a new code against every existing value.
 */
public class Upload {

	/*****
	 * Port for upload
	 */
	public static final int HEAD = 1;//头像
	public static final int IDCARD = 2;//身份证
	public static final int IDDRIVE = 3;//驾驶证
	public static final int DRIVING_PERMIT = 4;//行驶证
	public static final int USER_CAR = 5;//车辆照
	public static final int MENDER_CERTIFICATE = 6;//修理工证书
	public static final int QR_CODE = 7;//邀请码
	public static final int IDCARDBACK = 8;//身份证反面
	public static final int MENTE_IMAGE= 13;//保险
	public static final int HEAD_IMAGE= 14;//头像
	public static final int PRESCRIPTION_IMAGE= 15;//处方
	public static final int DIET_IMAGE= 16;//饮食
	public static final int ECG_RECORD_DATA= 19;//心电记录
	/**
	 * 10 to 12 sit between IDCARDBACK and MENTE_IMAGE numerically, despite being declared last.
	 */
	public static final int SHEBAO_IMAGE= 10;//社保记录
	public static final int SHENFENZHENG_IMAGE= 11;//身份证
	public static final int SHENFENZHENGF_IMAGE= 12;//身份证返回代码
}
