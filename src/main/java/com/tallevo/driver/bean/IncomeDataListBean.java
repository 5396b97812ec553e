/*
 * Holds one page of income records: a total income figure and a total count, both kept as strings,
 * plus a row list of IncomeListBean entries, each set and read through plain getters and setters.
 */
package com.tallevo.driver.bean;

import java.util.List;

public class IncomeDataListBean {

    private String totalOrderIncome;

    public String getTotalOrderIncome() {
        return totalOrderIncome;
    }

    public void setTotalOrderIncome(String totalOrderIncome) {
        this.totalOrderIncome = totalOrderIncome;
    }

    private String totalCount;
    private List<IncomeListBean> rows;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<IncomeListBean> getRows() {
        return rows;
    }

    public void setRows(List<IncomeListBean> rows) {
        this.rows = rows;
    }
}
