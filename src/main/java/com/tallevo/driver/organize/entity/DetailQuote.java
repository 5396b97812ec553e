/*
 * Holds a single quote flag as text; any value, including null, is stored unchanged.
 */
package com.tallevo.driver.organize.entity;

public class DetailQuote {
    private String quoteFlag;

    public String getQuoteFlag() {
        return quoteFlag;
    }

    public void setQuoteFlag(String quoteFlag) {
        this.quoteFlag = quoteFlag;
    }
}
