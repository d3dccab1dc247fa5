/*
 * Holds the list of ProductCateGoryBean records carried by a response, alongside whatever
 * BaseRespone holds; the list stays null until setRecordList is called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductCateGoryBean;

import java.util.List;

public class GetProductCateGoryBean extends BaseRespone {

    private List<ProductCateGoryBean> recordList;

    public List<ProductCateGoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductCateGoryBean> recordList) {
        this.recordList = recordList;
    }
}
