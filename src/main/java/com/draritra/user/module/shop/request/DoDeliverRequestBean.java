/*
 * Request carrying a full delivery-address bean for the inherited user id, without an action id.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.shop.bean.DeliverBean;

/**
 * 收货地址请求实体
 *
 */
public class DoDeliverRequestBean extends BaseRequest {


    private DeliverBean deliver;

    public DoDeliverRequestBean() {

    }

    /**
     * Leaves actId unset, unlike AddAndUpdateDeliverRequestBean, which carries the same kind of
     * payload but fixes it to 511.
     */
    public DoDeliverRequestBean(int userId, DeliverBean deliver) {
        setUserId(userId);
        setDeliver(deliver);
    }

    public DeliverBean getDeliver() {
        return deliver;
    }

    public void setDeliver(DeliverBean deliver) {
        this.deliver = deliver;
    }
    
}
