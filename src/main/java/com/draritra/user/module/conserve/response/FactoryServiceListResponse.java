/*
 * Response holding a factory shop's list of services. recordList has no initial value, so it stays
 * null when the response leaves it unset.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.ServiceBean;

import java.util.List;

/**
 * Description 厂商服务列表
 */

public class FactoryServiceListResponse extends BaseRespone {

    /**
     * Can be null or empty, so check it before use.
     */
    private List<ServiceBean> recordList;

    public List<ServiceBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ServiceBean> recordList) {
        this.recordList = recordList;
    }
}
