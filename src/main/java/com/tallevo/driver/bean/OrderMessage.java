package com.tallevo.driver.bean;

/** 推送来的新订单消息。 */
public class OrderMessage {
	private String id;
	private String orderType;
	private String orderTypeName;
	private String start;
	private String stop;
	private String time;
	private double latitude;
	private double longitude;
	private double t;
	private String v;
	private String w;
	private String carTypeName;
	private String hasMidwayUnloading;
	private String driverMessage;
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
}
