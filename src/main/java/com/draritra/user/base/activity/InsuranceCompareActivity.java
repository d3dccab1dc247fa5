/*
 * Overrides the two resource hooks of InsuranceInfoPageActivity to return the comparison page's
 * title and body string IDs.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 车险比较
 */
public class InsuranceCompareActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_compare;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_compare_info;
    }
}
