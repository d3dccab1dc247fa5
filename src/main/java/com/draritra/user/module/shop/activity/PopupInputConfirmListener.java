/*
 * Checks the points typed into the popup's inputEditText when confirm is clicked, and closes the
 * popup only for a whole number no greater than 1000. Empty text, non-digit text and numbers above
 * 1000 each get their own toast and leave the popup open. A parse failure, such as digits too long
 * for an int, gets the generic data error.
 */
package com.draritra.user.module.shop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draritra.user.R;
import com.draritra.user.common.util.ToastUtil;

class PopupInputConfirmListener implements View.OnClickListener{

    final OrderSubmitActivity activity;
    final PopupWindow popupWindow;

    PopupInputConfirmListener(OrderSubmitActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        EditText et = (EditText)popupWindow.getContentView().findViewById(R.id.inputEditText);
        String s = et.getText().toString().trim();
        if("".equalsIgnoreCase(s)){
            ToastUtil.showToast(activity.getString(R.string.sc_input_integral2use));
        }
        else if(s.length() < 1 || !TextUtils.isDigitsOnly(s)){
            ToastUtil.showToast(activity.getString(R.string.sc_input_right_format));
        }
        else {
            try{
                int score = Integer.parseInt(s);
                // Example: "1000" closes the popup and "1001" shows the maximum message.
                if(score > 1000){
                    ToastUtil.showToast(activity.getString(R.string.sc_integral2use_max));
                }
                else{
                    popupWindow.dismiss();
                }
            }
            catch(Exception e){
                e.printStackTrace();
                ToastUtil.showToast(activity.getString(R.string.basic_data_error));
            }
        }
    }

}
