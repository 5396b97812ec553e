/*
 * Carries a bonus income summary: four separate bonus totals (online, first order, daily and
 * weekly), a total count and a row list of BonusIncomeBean entries. Each getter and setter passes
 * its value through unchanged, so any numeric work on the totals has to happen in the code that
 * reads them.
 */
package com.tallevo.driver.bean;

import java.util.List;

public class PlatformAwardData {
    private String onlineBonusIncome;
    private String firstOrderBonusIncome;
    private String dailyOrderBonusIncome;
    private String weekOrderBonusIncome;
    /**
     * Kept apart from rows.size(): it holds whatever count was set, which need not match the
     * number of rows held in the list.
     */
    private String totalCount;
    private List<BonusIncomeBean> rows;

    public String getOnlineBonusIncome() {
        return onlineBonusIncome;
    }

    public void setOnlineBonusIncome(String onlineBonusIncome) {
        this.onlineBonusIncome = onlineBonusIncome;
    }

    public String getFirstOrderBonusIncome() {
        return firstOrderBonusIncome;
    }

    public void setFirstOrderBonusIncome(String firstOrderBonusIncome) {
        this.firstOrderBonusIncome = firstOrderBonusIncome;
    }

    public String getDailyOrderBonusIncome() {
        return dailyOrderBonusIncome;
    }

    public void setDailyOrderBonusIncome(String dailyOrderBonusIncome) {
        this.dailyOrderBonusIncome = dailyOrderBonusIncome;
    }

    public String getWeekOrderBonusIncome() {
        return weekOrderBonusIncome;
    }

    public void setWeekOrderBonusIncome(String weekOrderBonusIncome) {
        this.weekOrderBonusIncome = weekOrderBonusIncome;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<BonusIncomeBean> getRows() {
        return rows;
    }

    public void setRows(List<BonusIncomeBean> rows) {
        this.rows = rows;
    }

}
