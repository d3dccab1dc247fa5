/*
 * Request body for fetching a factory shop's repair records one page at a time. The constructor
 * sets the action id, the shop id and the page number together.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * Description 获取厂商维修记录请求bean
 */

public class FactoryShopRepairListRequestBean extends BaseRequest {

    private int factoryShopId;

    private int page;

    /**
     * Each argument is stored unchanged, so a caller pages through the records by building a new
     * request with the next page number.
     */
    public FactoryShopRepairListRequestBean(int actId, int factoryShopId, int page) {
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
