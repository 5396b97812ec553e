/*
 * Holds the data for one car type as seven String fields, each with a plain getter and setter.
 * Nothing is validated or converted, so values such as the starting distance stay as text and
 * anyone who reads them parses them.
 */
package com.tallevo.driver.chauffeur.entity;

public class CarTypeBean {

	private String carTypeId;// 车辆类型ID
	private String carTypeName;// 车辆类型名
	/**
	 * Kept as a String rather than a number, so an empty or non-numeric value is stored unchanged
	 * and any arithmetic first needs a parse by the reader.
	 */
	private String startAmount;// 起步公里数
	private String startAmountDsp;// 起步公里数描述
	private String homePageCarImage;
	private String orderCarImage;
	private String explainDsp;
	
	

	public String getExplainDsp() {
		return explainDsp;
	}

	public void setExplainDsp(String explainDsp) {
		this.explainDsp = explainDsp;
	}

	public String getOrderCarImage() {
		return orderCarImage;
	}

	public void setOrderCarImage(String orderCarImage) {
		this.orderCarImage = orderCarImage;
	}

	public String getHomePageCarImage() {
		return homePageCarImage;
	}

	public void setHomePageCarImage(String homePageCarImage) {
		this.homePageCarImage = homePageCarImage;
	}

	public String getStartAmountDsp() {
		return startAmountDsp;
	}

	public void setStartAmountDsp(String startAmountDsp) {
		this.startAmountDsp = startAmountDsp;
	}

	public String getStartAmount() {
		return startAmount;
	}

	public void setStartAmount(String startAmount) {
		this.startAmount = startAmount;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	/**
	 * Prints only the id and the name, so log output never shows the starting amount, the two
	 * image fields or the explanation text.
	 */
	@Override
	public String toString() {
		return "CarTypeBean [carTypeId=" + carTypeId + ", carTypeName="
				+ carTypeName + "]";
	}

}
