/*
 * Shares auto_title and the general info body with the other grid-item pages; only the class
 * differs.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 车险页第二格
 */
public class MyCarInsuranceFragmentItemTwoActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.auto_title;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_general_info;
    }
}
