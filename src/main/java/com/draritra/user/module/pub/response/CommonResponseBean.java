/*
 * Response that adds nothing to BaseRespone, for calls whose result needs only its shared fields.
 */
package com.draritra.user.module.pub.response;

import com.draritra.user.base.wapi.BaseRespone;

public class CommonResponseBean extends BaseRespone{
}
