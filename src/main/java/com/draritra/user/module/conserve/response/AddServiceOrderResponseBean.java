/*
 * Response to placing a repair order, carrying the new order's id alongside the common fields
 * inherited from BaseRespone.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * Description 维修下单返回订单id
 */

public class AddServiceOrderResponseBean extends BaseRespone {

    int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
