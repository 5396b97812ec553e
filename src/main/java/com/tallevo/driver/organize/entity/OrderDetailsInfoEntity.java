/*
 * Holds an order's id, its changed total amount and the member type, all as Strings with no
 * validation.
 */
package com.tallevo.driver.organize.entity;

public class OrderDetailsInfoEntity {

	private String orderId;// 订单ID，主键
	/**
	 * The changed amount stays as text; nothing here recalculates it from other fields.
	 */
	private String changeTotalAmount;// 变更后费用
	private String memberType;// 会员类型

	public String getChangeTotalAmount() {
		return changeTotalAmount;
	}

	public void setChangeTotalAmount(String changeTotalAmount) {
		this.changeTotalAmount = changeTotalAmount;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
