/*
 * Holds one pushed new-order message: id, order type and type name, start and stop text, time, a
 * numeric location, car type name, midway-unloading flag, driver message and amount. Unlike most
 * beans here, every field has both a getter and a setter, so the whole message can be filled and
 * read back.
 */
package com.tallevo.driver.bean;

/** 推送来的新订单消息。 */
public class OrderMessage {
	private String id;
	private String orderType;
	private String orderTypeName;
	private String start;
	private String stop;
	private String time;
	/**
	 * Latitude and longitude are primitive doubles, so a value never set reads as 0.0 rather than
	 * null.
	 */
	private double latitude;
	private double longitude;
	private double t;
	private String v;
	private String w;
	private String carTypeName;
	/**
	 * The midway-unloading flag is held as text, not a boolean, so callers compare its string
	 * value.
	 */
	private String hasMidwayUnloading;
	private String driverMessage;
	/**
	 * The amount is a string, so parse it before doing any arithmetic on it.
	 */
	private String amount;

	public String getId() {
		return id;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getStart() {
		return start;
	}

	public String getStop() {
		return stop;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getT() {
		return t;
	}

	public String getV() {
		return v;
	}

	public String getW() {
		return w;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getHasMidwayUnloading() {
		return hasMidwayUnloading;
	}

	public String getDriverMessage() {
		return driverMessage;
	}

	public String getAmount() {
		return amount;
	}

	// fastjson (GrabDialogActivity) fills the bean through its setters.
	public void setId(String id) {
		this.id = id;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setT(double t) {
		this.t = t;
	}

	public void setV(String v) {
		this.v = v;
	}

	public void setW(String w) {
		this.w = w;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public void setHasMidwayUnloading(String hasMidwayUnloading) {
		this.hasMidwayUnloading = hasMidwayUnloading;
	}

	public void setDriverMessage(String driverMessage) {
		this.driverMessage = driverMessage;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
