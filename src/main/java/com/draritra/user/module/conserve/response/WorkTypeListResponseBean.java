/*
 * Response holding the list of work types. recordList is null until set, so callers check it
 * before iterating.
 */
package com.draritra.user.module.conserve.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.WorkTypeBean;

import java.util.List;

/**
 * Description 工种列表
 */

public class WorkTypeListResponseBean extends BaseRespone {

    /**
     * May be null or empty.
     */
    private List<WorkTypeBean> recordList;

    public List<WorkTypeBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WorkTypeBean> recordList) {
        this.recordList = recordList;
    }
}
