/*
 * Response holding a list of HomeExtendBean records. The list has no initial value and stays null
 * unless set.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.conserve.bean.HomeExtendBean;

import java.util.List;

public class HomeExtendResponseBean extends BaseRespone {

    /**
     * Package-private field, read and written through the accessors below.
     */
    List<HomeExtendBean> recordList;

    public List<HomeExtendBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<HomeExtendBean> recordList) {
        this.recordList = recordList;
    }

}
