/*
 * One reward entry: amount, time and type name, all as strings, with getters only.
 */
package com.tallevo.driver.bean;

/** 一条平台奖励。 */
public class BonusIncomeBean {
	private String bonusAmount;
	private String bonusTime;
	private String typeName;

	public String getBonusAmount() {
		return bonusAmount;
	}

	public String getBonusTime() {
		return bonusTime;
	}

	public String getTypeName() {
		return typeName;
	}
}
