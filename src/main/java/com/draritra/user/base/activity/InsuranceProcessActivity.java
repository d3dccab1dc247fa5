/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the claims-process page,
 * nothing more.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 理赔流程
 */
public class InsuranceProcessActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_process;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_process_info;
    }
}
