/*
 * Query form for the activity and assistant message lists, every field a string with a getter and
 * a setter.
 */
package com.tallevo.driver.api.entity;

/**
 * 优惠活动/小助手消息列表-查询条件; type "1" 活动, "2" 小助手 (getters: the form is written with
 * fastjson)
 */
public class QueryActMessageCondition {

    /**
     * Set by the caller; unlike BaseEntity, nothing here fills it from the signed-in user.
     */
    private String memberId;
    private String appType;
    private String type;
    /**
     * page and rows are strings, so numeric paging values must be turned into text before setting.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
