/*
 * Response holding a list of factory shops. recordList starts with no value and is null until it
 * is set.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.conserve.bean.FactoryShopBean;

import java.util.List;

/**
 * Description 厂商列表
 */

public class FactoryShopListResponseBean extends BaseRespone {
    /**
     * Package-private, unlike the private list fields in the sibling responses, but still reached
     * through the getter and setter.
     */
    List<FactoryShopBean> recordList;

    public List<FactoryShopBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FactoryShopBean> recordList) {
        this.recordList = recordList;
    }

}
