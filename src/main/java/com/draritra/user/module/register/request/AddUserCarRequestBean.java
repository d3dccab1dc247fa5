/*
 * Request body for adding a user car: the constructor stores the action id and user id through the
 * inherited setters and keeps the given car bean.
 */
package com.draritra.user.module.register.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.pub.bean.UserCarBean;

public class AddUserCarRequestBean extends BaseRequest {

    private UserCarBean usercar;

    public AddUserCarRequestBean(int actId, int userId, UserCarBean usercar) {
        super();
        setActId(actId);
        setUserId(userId);
        setUsercar(usercar);
    }

    public UserCarBean getUsercar() {
        return usercar;
    }

    public void setUsercar(UserCarBean usercar) {
        this.usercar = usercar;
    }

}
