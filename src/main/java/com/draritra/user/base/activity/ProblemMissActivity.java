/*
 * Gives InsuranceInfoPageActivity the title and body string ids for the common-questions page.
 */
package com.draritra.user.base.activity;

import com.draritra.user.R;

/**
 * 常见疑问
 */
public class ProblemMissActivity extends InsuranceInfoPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.insurance_page_problem;
    }

    @Override
    protected int getBodyRes() {
        return R.string.insurance_page_problem_info;
    }
}
