/*
 * Holds the list of ProductOrderBean records carried by a response, alongside whatever BaseRespone
 * holds; the list stays null until setRecordList is called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductOrderBean;

import java.util.List;

public class OrderListResponseBean extends BaseRespone {
    private List<ProductOrderBean> recordList;

    public List<ProductOrderBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductOrderBean> recordList) {
        this.recordList = recordList;
    }
}
