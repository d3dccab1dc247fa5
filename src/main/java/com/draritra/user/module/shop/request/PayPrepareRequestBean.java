/*
 * Request that sends a list of product beans for the inherited user id ahead of payment.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.shop.bean.ProductBean;

import java.util.List;

/**
 * 提交订单请求
 *
 */
public class PayPrepareRequestBean extends BaseRequest {


    /**
     * Stored by reference, so if the caller changes its list before the request is serialized, the
     * request carries those changes.
     */
    private List<ProductBean> recordList;

    public PayPrepareRequestBean() {

    }

    /**
     * Sets the action id to 512; the no-arg constructor sets neither the list nor the action id.
     */
    public PayPrepareRequestBean(int userId, List<ProductBean> recordList) {
        setUserId(userId);
        setRecordList(recordList);
        setActId(512);
    }

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }


    
}
