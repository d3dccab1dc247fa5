/*
 * Carries four int values from a sign-in response (curPoint, dayNum, totalPoint and maxDay) on top
 * of BaseRespone. Each has a plain getter and setter, no range check, and reads 0 until its setter
 * is called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;

public class SigninResponseBean extends BaseRespone {

    private int curPoint;
    private int dayNum;
    private int totalPoint;
    private int maxDay;

    public int getCurPoint() {
        return curPoint;
    }

    public void setCurPoint(int curPoint) {
        this.curPoint = curPoint;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }
}
