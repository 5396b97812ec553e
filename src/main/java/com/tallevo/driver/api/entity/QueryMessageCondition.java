/*
 * Query form for the message centre: member id and app type as strings, each with a getter and
 * setter; no field is filled by default.
 */
package com.tallevo.driver.api.entity;

/**
 * 消息中心-查询条件 (getters: the form is written with fastjson)
 */
public class QueryMessageCondition {

    private String memberId;
    private String appType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
