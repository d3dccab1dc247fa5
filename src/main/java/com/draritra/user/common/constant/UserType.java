/*
 * Distinguishes the two kinds of account the app knows, as 1 and 2.
 */
package com.draritra.user.common.constant;

public class UserType {
	public static final int USER = 1;//客户
	public static final int MENDER= 2;//修理工
}
