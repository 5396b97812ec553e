/*
 * Describes one goods picture attached to an order: its own ID, the owning order ID, a type and
 * four image paths of different sizes. All fields are strings that start as null and are stored
 * and returned unchanged by plain accessors, so a caller picking a size must handle a missing path
 * itself.
 */
package com.tallevo.driver.bean;

public class OrderPictureBean {

	/**
	 * 货物图片ID
	 */
	private String orderPicId;

	/**
	 * 订单ID
	 */
	private String orderId;

	/**
	 * 小图地址
	 */
	private String picPath;
	
	/**
	 * 大图地址
	 */
	private String maxPicPath;
	
	/**
	 * 中图地址
	 */
	private String midPicPath;
	
	/**
	 * 缩略图地址
	 */
	private String smallPicPath;
	
	/**
	 * 图片类型
	 */
	private String picType;
	
	public String getOrderPicId() {
		return orderPicId;
	}

	public void setOrderPicId(String orderPicId) {
		this.orderPicId = orderPicId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getMaxPicPath() {
		return maxPicPath;
	}

	public void setMaxPicPath(String maxPicPath) {
		this.maxPicPath = maxPicPath;
	}

	public String getMidPicPath() {
		return midPicPath;
	}

	public void setMidPicPath(String midPicPath) {
		this.midPicPath = midPicPath;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	/**
	 * The picture type is free text here; no set of allowed values is checked.
	 */
	public String getPicType() {
		return picType;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

}
