/*
 * An open city's code and name, set once in the constructor and never changed, since there are no
 * setters.
 */
package com.tallevo.driver.bean;

/** 已开通的城市（编码、名称）。 */
public class CityNameBean {
	private String cityCode;
	private String cityName;

	public CityNameBean(String cityCode, String cityName) {
		this.cityCode = cityCode;
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}
}
