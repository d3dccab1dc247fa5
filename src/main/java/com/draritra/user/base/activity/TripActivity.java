/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the travel-away page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 异地出行
 */
public class TripActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_trip;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_trip_info;
    }
}
