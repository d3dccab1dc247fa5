/*
 * Response body whose only field of its own is the user car bean, read and written through a plain
 * getter and setter.
 */
package com.draritra.user.module.register.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.UserCarBean;

public class UserCarResponseBean extends BaseRespone {

    private UserCarBean usercar;

    public UserCarBean getUsercar() {
        return usercar;
    }

    public void setUsercar(UserCarBean usercar) {
        this.usercar = usercar;
    }

}
