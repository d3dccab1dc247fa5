/*
 * Shows a list of maintenance service providers for the service type passed in the starting
 * intent, with a search box and a title-bar toggle between two sort orders. The list lives in a
 * ConserverFragment placed into conserve_content. showList builds a new fragment from the current
 * sortType and serviceType each time. The toggle flips sortType, relabels the button and calls
 * showList. A search from the keyboard or the search button instead hands the keyword, sort and
 * service type to SearchActivity.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.conserve.fragment.ConserverFragment;

/**
 * 保养服务商列表（到店保养 serviceType 1，上门保养 serviceType 2）
 */
public class ConserveActivity extends BaseActivity {
    /**
     * Same screen as RescueActivity, but the list is the ConserverFragment. The fragment reads its
     * sort type only once, so a sort change replaces it with a new one.
     */
    private ClearEditText ask_et_search;
    private ImageButton ask_ibtn_search;

    private int sortType = 0;    // 排序 0：评论排序；1：按距离排序
    private int serviceType;//商家服务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conserve);
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // Read from the "data" bundle. Without a bundle, serviceType stays 0, and initTitle
            // then sets no title.
            serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
        }
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        // conserve_fwfs is 1-based by service type: 1 厂店保养, 2 上门保养
        String[] names = getResources().getStringArray(R.array.conserve_fwfs);
        // Skips the title when serviceType is 0 or beyond the end of the array.
        if (serviceType >= 1 && serviceType <= names.length) {
            setTitle(names[serviceType - 1]);
        }
        setTitleLeftBlue();
        // The right button's label names the current sort, which starts at sortType 0. onClick
        // keeps the label and the value in step.
        setTitleRightBlue("按评论排序");
    }

    @Override
    public void initView() {
        ask_et_search = (ClearEditText) findViewById(R.id.ask_et_search);
        ask_ibtn_search = (ImageButton) findViewById(R.id.ask_ibtn_search);

        ask_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here; returning false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        showList();
    }

    @Override
    public void setListener() {
        ask_ibtn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first, then this activity's own ids are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ask_ibtn_search:
                search();
                break;
            case R.id.btn_right:
                if (sortType == 0) {
                    sortType = 1;
                    setTitleRightBlue("按距离排序");
                } else {
                    sortType = 0;
                    setTitleRightBlue("按评论排序");
                }
                showList();
                break;
            default:
                break;
        }
    }

    /**
     * 按当前排序和服务类型显示服务商列表
     */
    private void showList() {
        Bundle args = new Bundle();
        args.putInt("type", sortType);
        args.putInt("serviceType", serviceType);
        ConserverFragment fragment = new ConserverFragment();
        fragment.setArguments(args);
        // replace removes the previous fragment, so repeated sort toggles leave one list in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.conserve_content, fragment).commit();
    }

    /**
     * 搜索：交给 SearchActivity，带上排序和服务类型
     */
    private void search() {
        String keyword = ask_et_search.getText().toString();
        // An empty keyword shows a toast instead of searching. Text made only of spaces still
        // counts as a keyword.
        if (keyword.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", sortType);
            bundle.putInt("serviceType", serviceType);
            bundle.putString("search", keyword);
            skip(SearchActivity.class, bundle, false);
        } else {
            ToastUtil.showToast("请输入搜索内容!");
        }
    }
}
