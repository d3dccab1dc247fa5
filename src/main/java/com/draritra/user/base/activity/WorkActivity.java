/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the commuting page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 上班用车
 */
public class WorkActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_work;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_work_info;
    }
}
