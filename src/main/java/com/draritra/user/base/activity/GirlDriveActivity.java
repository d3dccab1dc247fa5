/*
 * Gives InsuranceInfoPageActivity the title and body string ids it shows on the women-drivers
 * page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 女士开车
 */
public class GirlDriveActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_girl_drive;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_girl_drive_info;
    }
}
