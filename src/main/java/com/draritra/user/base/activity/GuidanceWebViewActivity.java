/*
 * Despite its name, loads no web page: it only hands InsuranceInfoPageActivity a title and a body
 * string id.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 询价指引（询价页的图片）
 */
public class GuidanceWebViewActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_guidance;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_guidance_info;
    }
}
