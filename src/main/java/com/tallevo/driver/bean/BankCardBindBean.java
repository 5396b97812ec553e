/*
 * A bound card's account number, card type and bank name, with getters and no setters.
 */
package com.tallevo.driver.bean;

/** 一张已绑定的银行卡（绑卡列表的一行）。 */
public class BankCardBindBean {
	private String bankAccountNumber;
	private String bankCardType;
	private String bankName;

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public String getBankCardType() {
		return bankCardType;
	}

	public String getBankName() {
		return bankName;
	}
}
