/*
 * When the popup closes, sets the activity window's alpha back to 1.0, fully opaque; writing the
 * attributes back with setAttributes applies the change.
 */
package com.draritra.user.module.shop.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupRestoreAlphaListener implements PopupWindow.OnDismissListener{

    final OrderSubmitActivity activity;

    PopupRestoreAlphaListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.activity.getWindow().setAttributes(lp);
    }

}
