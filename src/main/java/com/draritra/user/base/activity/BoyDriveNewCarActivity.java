/*
 * Gives InsuranceInfoPageActivity only the title and body string ids for the new-driver, new-car
 * page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 新手开新车
 */
public class BoyDriveNewCarActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_boy_new_car;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_boy_new_car_info;
    }
}
