/*
 * String codes that mark a customer as a person or an enterprise.
 */
package com.tallevo.driver.inteface;

/**
 * 客户类型
 *
 */
public interface CustomerType {
	public static final String PERSON = "PERSON";//个人
	public static final String ENTERPRISE = "ENTERPRISE";//企业
}
