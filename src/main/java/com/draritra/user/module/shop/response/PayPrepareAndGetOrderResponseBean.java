/*
 * Carries a single ProductOrderBean in place of a list, alongside whatever BaseRespone holds;
 * order stays null until set.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductOrderBean;

public class PayPrepareAndGetOrderResponseBean extends BaseRespone {

    private ProductOrderBean order;

    public ProductOrderBean getOrder() {
        return order;
    }

    public void setOrder(ProductOrderBean order) {
        this.order = order;
    }
}
