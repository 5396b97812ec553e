/*
 * Query form for the system message list: member, app type and paging, all strings with getter and
 * setter pairs.
 */
package com.tallevo.driver.api.entity;

/**
 * 系统消息列表-查询条件 (getters: the form is written with fastjson)
 */
public class QuerySystemMessageCondition {

    /**
     * Starts null; the caller sets it, since no constructor fills it from the signed-in user.
     */
    private String memberId;
    private String appType;
    private String page;
    private String rows;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
