/*
 * Gives InsuranceInfoPageActivity only the title and body string ids for the new-driver, old-car
 * page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 新手开老车
 */
public class BoyDriveOldCarActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_boy_old_car;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_boy_old_car_info;
    }
}
