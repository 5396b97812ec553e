/*
 * Wraps the order-management rows as an OrderManagerBean list, which the getter returns by
 * reference.
 */
package com.tallevo.driver.bean;

import com.tallevo.driver.chauffeur.entity.OrderManagerBean;

import java.util.List;

/** 订单管理列表（data）。 */
public class OrderResult {
	private List<OrderManagerBean> rows;

	public List<OrderManagerBean> getRows() {
		return rows;
	}
}
