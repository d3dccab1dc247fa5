/*
 * Declares one callback that delivers a Bundle to whichever side receives notifications.
 */
package com.draritra.user.base.interfaces;

import android.os.Bundle;

/**
 * 通过接口回调与Fragment、Acivity联系起来
 * 接收通知的一方需要实现该接口
 */
public interface OnConnectFragmentActivityListener {
    public void notifyFragment(Bundle bundle);
}
