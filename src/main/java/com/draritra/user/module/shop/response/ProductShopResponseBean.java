/*
 * Same shape as ProductListResponseBean: a ProductBean list added to BaseRespone, which stays null
 * until setRecordList is called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductBean;

import java.util.List;

public class ProductShopResponseBean extends BaseRespone {
    private List<ProductBean> recordList;

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }
}
