package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.VoucherBean;

import java.util.List;

/**
 * Response carrying a list of VoucherBean records; recordList stays null until set.
 */
public class VoucherListResponeBean extends BaseRespone {
    private List<VoucherBean> recordList;

    public List<VoucherBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<VoucherBean> recordList) {
        this.recordList = recordList;
    }
}
