/*
 * Request body for fetching a factory shop's maintenance records one page at a time. The
 * constructor fills in the action id, the shop id and the page number.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * Description 获取厂商保养记录请求bean
 */

public class FactoryMenderListRequestBean extends BaseRequest {

    private int factoryShopId;

    private int page;


    /**
     * The shop id and the page are stored as given, with no range check.
     */
    public FactoryMenderListRequestBean(int actId,int factoryShopId,int page) {
        setActId(actId);
        setFactoryShopId(factoryShopId);
        setPage(page);

    }

    public int getFactoryShopId() {
        return factoryShopId;
    }

    public void setFactoryShopId(int factoryShopId) {
        this.factoryShopId = factoryShopId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
