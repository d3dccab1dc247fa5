/*
 * Request that asks for one order by its id on behalf of the inherited user id.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 订单详情请求实体
 *
 */
public class OrderDetailRequestBean extends BaseRequest {


    private int orderId;

    public OrderDetailRequestBean() {

    }

    /**
     * Fixes the action id at 509; with the no-arg constructor, orderId defaults to 0 and the
     * action id is never set.
     */
    public OrderDetailRequestBean(int userId, int orderId) {
        setUserId(userId);
        setOrderId(orderId);
        setActId(509);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


}
