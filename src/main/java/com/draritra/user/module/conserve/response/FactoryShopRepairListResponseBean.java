/*
 * Response holding one page of a factory shop's repair records as ServiceOrderBean items. The list
 * is null until set.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

import java.util.List;

/**
 * Description 获取厂商维修列表返回bean
 */

public class FactoryShopRepairListResponseBean extends BaseRespone {

    /**
     * The list reuses ServiceOrderBean, the same type AddServiceOrderRequestBean sends when
     * placing an order.
     */
    private List<ServiceOrderBean> recordList;

    public List<ServiceOrderBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ServiceOrderBean> recordList) {
        this.recordList = recordList;
    }
}
