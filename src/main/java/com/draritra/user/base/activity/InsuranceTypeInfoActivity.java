/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the insurance-type details
 * page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 险种详情
 */
public class InsuranceTypeInfoActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_type;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_type_info;
    }
}
