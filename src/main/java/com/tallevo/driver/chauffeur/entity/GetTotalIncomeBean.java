/*
 * Groups a driver's income figures (total, order income and bonus income) with a bank-card flag,
 * an explanation link and settlement text, all as Strings. No arithmetic is done here, so nothing
 * checks that the total equals the order and bonus parts.
 */
package com.tallevo.driver.chauffeur.entity;

public class GetTotalIncomeBean {
    private String totalIncome;
    /**
     * The flag is text, so any yes/no test is a string comparison made by whoever reads it; this
     * class compares nothing.
     */
    private String hasBindBankCard;
    private String orderIncome;
    private String bonusIncome;
    private String incomeDescUrl;
    /**
     * Free settlement text, stored and returned exactly as set.
     */
    private String settleInfo;

    public String getBonusIncome() {
        return bonusIncome;
    }

    public void setBonusIncome(String bonusIncome) {
        this.bonusIncome = bonusIncome;
    }

    public String getHasBindBankCard() {
        return hasBindBankCard;
    }

    public void setHasBindBankCard(String hasBindBankCard) {
        this.hasBindBankCard = hasBindBankCard;
    }

    public String getIncomeDescUrl() {
        return incomeDescUrl;
    }

    public void setIncomeDescUrl(String incomeDescUrl) {
        this.incomeDescUrl = incomeDescUrl;
    }

    public String getOrderIncome() {
        return orderIncome;
    }

    public void setOrderIncome(String orderIncome) {
        this.orderIncome = orderIncome;
    }

    public String getSettleInfo() {
        return settleInfo;
    }

    public void setSettleInfo(String settleInfo) {
        this.settleInfo = settleInfo;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    private String prompt;

    public String getPrompt() {
        return prompt;
    }
}
