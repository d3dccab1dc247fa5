/*
 * Response with one factory shop's details: the shop bean plus three int values, named distance,
 * totalMender and totalRepair. The shop reference is null until set.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.conserve.bean.FactoryShopBean;

/**
 * Description 厂商详情返回bean
 */

public class FactoryShopResponseBean extends BaseRespone {

    private FactoryShopBean factoryShop;
    /**
     * The three ints carry no unit or range in this class, and each reads 0 when never set.
     */
    private int distance;
    private int totalMender;
    private int totalRepair;

    public FactoryShopBean getFactoryShop() {
        return factoryShop;
    }

    public void setFactoryShop(FactoryShopBean factoryShop) {
        this.factoryShop = factoryShop;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTotalMender() {
        return totalMender;
    }

    public void setTotalMender(int totalMender) {
        this.totalMender = totalMender;
    }

    public int getTotalRepair() {
        return totalRepair;
    }

    public void setTotalRepair(int totalRepair) {
        this.totalRepair = totalRepair;
    }
}
