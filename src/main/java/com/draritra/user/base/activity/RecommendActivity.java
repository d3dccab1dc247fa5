/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the recommended-plan page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 推荐方案
 */
public class RecommendActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_recommend;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_recommend_info;
    }
}
