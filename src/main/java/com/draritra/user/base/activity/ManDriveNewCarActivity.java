/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the experienced-driver,
 * new-car page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 熟手开新车
 */
public class ManDriveNewCarActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_man_new_car;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_man_new_car_info;
    }
}
