package com.draritra.user.module.login.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.common.constant.UserType;
import com.draritra.user.module.login.bean.ClientInitBean;

/**
 * APP初始化
 */

public class ClientInitRequestBean extends BaseRequest {
    private ClientInitBean clientInit;

    /**
     * Every instance carries action id 101 and user type UserType.USER from construction, so
     * callers only need to fill clientInit.
     */
    public ClientInitRequestBean() {
        this.setActId(101);
        this.setUserType(UserType.USER);
    }

    public ClientInitBean getClientInit() {
        return clientInit;
    }

    public void setClientInit(ClientInitBean clientInit) {
        this.clientInit = clientInit;
    }
}
