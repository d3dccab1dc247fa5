/*
 * Template for the static insurance info screens. onCreate inflates one shared layout and then
 * runs the four BaseActivity init steps in a fixed order. Each concrete page only returns two
 * string resource ids.
 */
package com.draritra.user.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.draritra.user.R;

/**
 * 车险页的静态介绍页：标题栏（返回）+ 一段说明文字。
 * 子类只给出标题和正文的字符串资源。
 */
public abstract class InsuranceInfoPageActivity extends BaseActivity {

    /** 标题的字符串资源 */
    protected abstract int getTitleRes();

    /** 正文的字符串资源 */
    protected abstract int getBodyRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTitle and initView, whose findViewById lookups would otherwise find
        // no views.
        setContentView(R.layout.activity_insurance_info_page);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(getTitleRes()));
        // Sets up btn_left, whose click reaches BaseActivity.onClick, which finishes the page.
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_info)).setText(getBodyRes());
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}
