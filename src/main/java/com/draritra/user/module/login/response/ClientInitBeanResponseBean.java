/*
 * Response to client initialization: a ServerInitBean plus its own dictag, dicsn and zfbBackUrl,
 * on top of whatever BaseRespone holds. The top-level dictag and dicsn are primitive ints, so an
 * unset value reads as 0. The matching fields inside ServerInitBean are Integers and can be null.
 */
package com.draritra.user.module.login.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.login.bean.ServerInitBean;

public class ClientInitBeanResponseBean extends BaseRespone {

    private int dictag;

    private int dicsn;

    private ServerInitBean serverInit;

    private String zfbBackUrl;


    public ServerInitBean getServerInit() {
        return serverInit;
    }

    public void setServerInit(ServerInitBean serverInit) {
        this.serverInit = serverInit;
    }

    public String getZfbBackUrl() {
        return zfbBackUrl;
    }

    public void setZfbBackUrl(String zfbBackUrl) {
        this.zfbBackUrl = zfbBackUrl;
    }

    public int getDictag() {
        return dictag;
    }

    public void setDictag(int dictag) {
        this.dictag = dictag;
    }

    public int getDicsn() {
        return dicsn;
    }

    public void setDicsn(int dicsn) {
        this.dicsn = dicsn;
    }
}
