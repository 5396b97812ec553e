/*
 * Query form for the income list: a settlement status and paging values, all strings, with setters
 * only, so nothing here reads them back.
 */
package com.tallevo.driver.api.entity;

/**
 * 收入列表-查询条件; settleStatus: 订单收入 "2" 待结算 / "1" 已结算, 奖励 "0" 待结算 / "1" 已结算
 */
public class IncomeListParam {

    private String settleStatus;
    private String page;
    private String rows;

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
