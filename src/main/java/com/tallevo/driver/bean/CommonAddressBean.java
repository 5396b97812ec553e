/*
 * A saved address split into province, city, district and street text, with x and y coordinates
 * kept as strings; getters only.
 */
package com.tallevo.driver.bean;

/** 常用地址。 */
public class CommonAddressBean {
	private String province;
	private String city;
	private String district;
	private String address;
	private String xCoordinate;
	private String yCoordinate;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getxCoordinate() {
		return xCoordinate;
	}

	public String getyCoordinate() {
		return yCoordinate;
	}
}
