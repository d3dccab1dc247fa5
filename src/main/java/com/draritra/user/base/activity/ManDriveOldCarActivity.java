/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the experienced-driver,
 * old-car page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 熟手开老车
 */
public class ManDriveOldCarActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_man_old_car;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_man_old_car_info;
    }
}
