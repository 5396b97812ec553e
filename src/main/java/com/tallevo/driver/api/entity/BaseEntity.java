package com.tallevo.driver.api.entity;

import com.tallevo.driver.UserInfo;

/**
 * The request envelope of the Retrofit calls: the caller's form plus the same top-level keys the
 * old stack sends. memberId and uid start from the signed-in user and the device, so the server
 * knows the caller even when only the form is set.
 */
public class BaseEntity<T> {

    private String pcode = "";
    private String memberId;
    private String terminalType = "1";
    private String version = "1.0.0";
    private String platform = "Android";
    private String ifId = "6";
    private String platformId = UserInfo.platformId;
    private String uid;
    private T form;

    public BaseEntity() {
        memberId = UserInfo.memberId;
        uid = UserInfo.uid;
    }

    public String getPcode() {
        return pcode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getIfId() {
        return ifId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public T getForm() {
        return form;
    }

    public void setForm(T form) {
        this.form = form;
    }
}
