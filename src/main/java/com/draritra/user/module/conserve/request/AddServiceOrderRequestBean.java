/*
 * Request body for placing a repair order. It carries the action id through BaseRequest and the
 * ServiceOrderBean that holds the order details.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

/**
 * Description 维修下单bean
 */

public class AddServiceOrderRequestBean extends BaseRequest {

    ServiceOrderBean order;

    /**
     * The order is stored as given, with no null check, so a null order is sent as null.
     */
    public AddServiceOrderRequestBean(int actId,ServiceOrderBean order) {
        setActId(actId);
        setOrder(order);
    }

    public ServiceOrderBean getOrder() {
        return order;
    }

    public void setOrder(ServiceOrderBean order) {
        this.order = order;
    }
}
