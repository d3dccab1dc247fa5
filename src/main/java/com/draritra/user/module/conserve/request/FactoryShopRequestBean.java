/*
 * Request body for fetching one factory shop's details. It holds the action id, the shop id and an
 * int type.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * Description 获取厂商详情请求bean
 */

public class FactoryShopRequestBean extends BaseRequest {
    private int factoryShopId;

    private int type;

    /**
     * The type is stored as given, with no check against any set of allowed values.
     */
    public FactoryShopRequestBean(int actId,int factoryShopId,int type) {
        setActId(actId);
        setFactoryShopId(factoryShopId);
        setType(type);
    }

    public int getFactoryShopId() {
        return factoryShopId;
    }

    public void setFactoryShopId(int factoryShopId) {
        this.factoryShopId = factoryShopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
