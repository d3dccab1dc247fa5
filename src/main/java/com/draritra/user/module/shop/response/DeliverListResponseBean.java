/*
 * Holds the list of DeliverBean records carried by a response, alongside whatever BaseRespone
 * holds; the list stays null until setRecordList is called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.DeliverBean;

import java.util.List;

public class DeliverListResponseBean extends BaseRespone {
    private List<DeliverBean> recordList;

    public List<DeliverBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DeliverBean> recordList) {
        this.recordList = recordList;
    }
}
