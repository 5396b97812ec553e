/*
 * Holds the endpoints for binding a bank card and for querying a member's bound cards, both built
 * on one shared base address.
 */
package com.tallevo.driver.inteface;

/**
 * 银行卡绑定URL
 * 
 *
 */
public interface BankCardBindURL {
	public static final String Base_BANKCARDBIND_URL = "http://203.0.113.22/zjs_di";
	
	public static final String BANKCARDBIND_ADD =Base_BANKCARDBIND_URL+"/api/order/order_bindBankcard.do";
	public static final String BANKCARDBIND_QUERY =Base_BANKCARDBIND_URL+"/api/order/order_queryMemberBankcard.do";
	
}
