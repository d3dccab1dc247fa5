/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the frequent-passengers page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 经常载人
 */
public class MannedActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_manned;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_manned_info;
    }
}
