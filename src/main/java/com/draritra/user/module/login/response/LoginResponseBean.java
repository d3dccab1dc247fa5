/*
 * Login response carrying an id, a mobile area, the user and the user's car, on top of the
 * BaseRespone fields. It has only a no-argument constructor, so each value must be set through its
 * setter.
 */
package com.draritra.user.module.login.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.io.Serializable;

/**
 * 登录返回bean
 */

public class LoginResponseBean extends BaseRespone implements Serializable {
    /**
     * Primitive int, so an id that was never set reads as 0.
     */
    private int id;

    private int mobileArea;
    /**
     * 用户信息
     */
    private UserBean user;
    private UserCarBean userCar;

    public LoginResponseBean() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMobileArea(int mobileArea) {
        this.mobileArea = mobileArea;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getMobileArea() {
        return mobileArea;
    }
    public UserCarBean getUserCar() {
        return userCar;
    }

    public void setUserCar(UserCarBean userCar) {
        this.userCar = userCar;
    }

    @Override
    public String toString() {
        // Prints only id and mobileArea; user and userCar are left out. For example, id 5 and
        // mobileArea 86 give "LoginResponseBean [id=5, mobileArea=86]".
        return "LoginResponseBean [id=" + id + ", mobileArea=" + mobileArea + "]";
    }
}
