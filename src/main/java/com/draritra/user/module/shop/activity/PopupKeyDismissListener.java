/*
 * Closes the popup on the Back key and returns true, so that key is consumed here; any other key
 * returns false and passes on to other handlers.
 */
package com.draritra.user.module.shop.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupKeyDismissListener implements View.OnKeyListener{

    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    PopupKeyDismissListener(OrderSubmitActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean needCapture = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.popupWindow.dismiss();
            needCapture = true;
        }
        return needCapture;
    }

}
