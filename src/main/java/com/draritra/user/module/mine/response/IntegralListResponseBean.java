/*
 * Response for a points listing: a list of PointBean records plus two integers, totalPoints and
 * sign, all on top of the shared BaseRespone base.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mine.bean.PointBean;

import java.util.List;

public class IntegralListResponseBean extends BaseRespone {
    private int sign;

    /**
     * Unlike sign and totalPoints, this field is package-private, and it stays null until
     * setRecordList is called.
     */
    List<PointBean> recordList;

    private int totalPoints;

    public List<PointBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PointBean> recordList) {
        this.recordList = recordList;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
