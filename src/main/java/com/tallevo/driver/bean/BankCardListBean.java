/*
 * A card row's account number, binding id and bank name, with getters only and no card type.
 */
package com.tallevo.driver.bean;

/** 银行卡列表的一行（data.rows）。 */
public class BankCardListBean {
	private String bankAccountNumber;
	private String bankBindId;
	private String bankName;

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public String getBankBindId() {
		return bankBindId;
	}

	public String getBankName() {
		return bankName;
	}
}
