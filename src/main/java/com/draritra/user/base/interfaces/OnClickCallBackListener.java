/*
 * Declares a single callback through which a click hands a Bundle onward.
 */
package com.draritra.user.base.interfaces;

import android.os.Bundle;

/**
 * 通过接口回调与Fragment、Acivity联系起来
 * Acivity里面需要实现这个接口
 * Fragment里面需要实例参数
 */
public interface  OnClickCallBackListener {
    public void onClickCallBack(Bundle bundle);
}
