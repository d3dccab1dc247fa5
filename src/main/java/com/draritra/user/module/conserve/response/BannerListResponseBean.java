/*
 * Response holding a list of banners. recordList has no initial value, so it is null unless the
 * response fills it.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.login.bean.BannerBean;

import java.util.List;

/**
 * Description 获取banner列表
 */

public class BannerListResponseBean extends BaseRespone {

    /**
     * May be null or empty, so callers should check it before iterating.
     */
    private List<BannerBean> recordList;

    public List<BannerBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BannerBean> recordList) {
        this.recordList = recordList;
    }
}
