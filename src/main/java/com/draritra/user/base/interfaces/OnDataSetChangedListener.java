/*
 * Declares two callbacks: a data change carrying three Bundles, and a UI refresh carrying one.
 */
package com.draritra.user.base.interfaces;

import android.os.Bundle;

/**
 * 通过接口回调与Fragment、Activity联系起来
 */
public interface OnDataSetChangedListener {
    public void onDataSetChaned(Bundle bundle, Bundle filterBun, Bundle orderBundle);

    public void onRefreshUI(Bundle bundle);
}
