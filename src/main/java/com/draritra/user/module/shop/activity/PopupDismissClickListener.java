/*
 * Click listener that closes the popup window it was built with, whichever view was clicked.
 */
package com.draritra.user.module.shop.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener{

    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    PopupDismissClickListener(OrderSubmitActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }

}
