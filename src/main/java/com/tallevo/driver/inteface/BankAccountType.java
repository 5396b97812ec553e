package com.tallevo.driver.inteface;

/**
 * 账户 类型
 *
 */
public interface BankAccountType {
	public static final String PUBLIC = "PUBLIC";//对公 
	public static final String PRIVATE = "PRIVATE";//对私
}
