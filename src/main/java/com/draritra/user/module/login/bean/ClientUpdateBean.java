/*
 * Holds one client-update record: whether an update is needed, the latest version as text and as a
 * number, where to get it, whether it is required, and a remark. copyFrom is the only copying
 * path; setData calls it directly, and getData calls it on a new instance. Because every field is
 * an immutable Integer or String, a bean returned by getData can be changed without affecting the
 * original. With the no-argument constructor every field starts as null.
 */
package com.draritra.user.module.login.bean;

import java.io.Serializable;

public class ClientUpdateBean implements Serializable {
    /**
     * Fixed value, so serialized instances stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = -1075509465880105886L;
    /**
     * 是否需要客户端更新(0：不需要；1：需要)
     */
    private Integer isUpdate;

    /**
     * 当前服务器上客户端最新版本
     */
    private String serverVersion;

    /**
     * Numeric form of serverVersion; it is the third constructor argument, between serverVersion
     * and updateUrl.
     */
    private Integer serverVersionCode;
    /**
     * 更新网址
     */
    private String updateUrl;

    /**
     * 更新是否必须
     */
    private Integer isMust;

    /**
     * 更新说明
     */
    private String remark;

    public ClientUpdateBean() {
    }

    /**
     * Initialize
     *
     * @param isUpdate      更新标志
     * @param serverVersion 最新版本
     * @param updateUrl     更新地址
     * @param isMust        是否必须更新
     * @param remark        说明
     */
    public ClientUpdateBean(Integer isUpdate, String serverVersion,Integer serverVersionCode, String updateUrl, Integer isMust, String remark) {
        this.isUpdate = isUpdate;
        this.serverVersion = serverVersion;
        this.serverVersionCode = serverVersionCode;
        this.updateUrl = updateUrl;
        this.isMust = isMust;
        this.remark = remark;
    }

    /**
     * Copies all six fields, including serverVersionCode. A null vo throws a NullPointerException.
     * No mutable state is shared afterwards, because every field is an Integer or a String.
     */
    public void copyFrom(ClientUpdateBean vo) {
        this.isUpdate = vo.isUpdate;
        this.serverVersion = vo.serverVersion;
        this.serverVersionCode = vo.serverVersionCode;
        this.updateUrl = vo.updateUrl;
        this.isMust = vo.isMust;
        this.remark = vo.remark;
    }

    public void setData(ClientUpdateBean vo) {
        this.copyFrom(vo);
    }

    /**
     * Returns a new bean filled through copyFrom, so setters called on the result leave this bean
     * unchanged.
     */
    public ClientUpdateBean getData() {
        ClientUpdateBean result = new ClientUpdateBean();
        result.copyFrom(this);
        return result;
    }

    /**
     * 设置更新标志, 0：不需要；1：需要
     *
     * @param isUpdate 更新标志
     */
    public void setIsUpdate(Integer isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * 设置服务器客户端新版本
     *
     * @param serverVersion 版本号
     */
    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * 设置客户端更新网址
     *
     * @param updateUrl 更新网址
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * 设置是否必须更新, 0：非必要；1：必要
     *
     * @param isMust 是否必须更新
     */
    public void setIsMust(Integer isMust) {
        this.isMust = isMust;
    }

    /**
     * 设置 更新说明
     *
     * @param remark 文本
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取更新标志，0：不需要；1：需要
     *
     * @return 更新标志
     */
    public Integer getIsUpdate() {
        return isUpdate;
    }

    /**
     * 获取最新版本
     *
     * @return 最新版本
     */
    public String getServerVersion() {
        return serverVersion;
    }

    /**
     * 获取更新网址
     *
     * @return 更新网址
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * 获取更新是否必须, 0：非必要；1：必要
     *
     * @return 必须更新标志
     */
    public Integer getIsMust() {
        return isMust;
    }

    /**
     * 获取更新说明
     *
     * @return 更新说明
     */
    public String getRemark() {
        return remark;
    }

    public Integer getServerVersionCode() {
        return serverVersionCode;
    }

    public void setServerVersionCode(Integer serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }
}
