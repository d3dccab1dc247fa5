/*
 * Builds a quick-login request from a quick-login id and type, a channel and a uuid. Both
 * constructors set action id 20103, so every instance carries that id. The four-argument form
 * fills its fields through the setters.
 */
package com.draritra.user.module.login.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 快捷登录请求
 */
public class QuickLoginRequestBean extends BaseRequest {
    /**
     * With the no-argument constructor, quickId and uuid start as null and the int fields as 0.
     */
    private String quickId;
    private int quickType;

    private int channel;
    private String uuid;

     public QuickLoginRequestBean(){
         this.setActId(20103);
     }

    /**
     * The parameters quickLoginId and quickLoginType map to the fields quickId and quickType.
     */
    public QuickLoginRequestBean(String quickLoginId, int quickLoginType,int channel,String uuid) {
        this.setActId(20103);
        this.setQuickId(quickLoginId);
        this.setQuickType(quickLoginType);
        this.setChannel(channel);
        this.setUuid(uuid);
    }

    public String getQuickId() {
        return quickId;
    }

    public void setQuickId(String quickId) {
        this.quickId = quickId;
    }

    public int getQuickType() {
        return quickType;
    }

    public void setQuickType(int quickType) {
        this.quickType = quickType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
