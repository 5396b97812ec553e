/*
 * String codes that name a credit or a debit card type.
 */
package com.tallevo.driver.inteface;

/**
 * 账户类型
 *
 */
public interface BankCardType {
	public static final String CREDIT = "CREDIT";//贷记
	public static final String CASH = "CASH";//借记
}
