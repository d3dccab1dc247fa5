/*
 * Request that names one delivery address by its id for the inherited user id.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 收货地址请求实体
 *
 */
public class DeliverDetailRequestBean extends BaseRequest {


    private int deliverId;

    public DeliverDetailRequestBean() {

    }

    /**
     * No action id is set here, so whoever builds this request must call setActId before sending
     * it.
     */
    public DeliverDetailRequestBean(int userId, int deliverId) {
        setUserId(userId);
        setDeliverId(deliverId);
    }

    public int getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(int deliverId) {
        this.deliverId = deliverId;
    }


    
}
