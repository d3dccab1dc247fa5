/*
 * Holds a list of ServiceOrderBean records, a type taken from the pub module, alongside whatever
 * BaseRespone holds; the list stays null until set.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

import java.util.List;

public class ServiceOrderListResponseBean extends BaseRespone {
    private List<ServiceOrderBean> recordList;

    public List<ServiceOrderBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ServiceOrderBean> recordList) {
        this.recordList = recordList;
    }
}
