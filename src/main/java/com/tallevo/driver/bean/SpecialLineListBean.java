/*
 * Holds one record's values as plain strings, each read and written through its own getter and
 * setter pair, with no checks, conversion or logic shared between them.
 */
package com.tallevo.driver.bean;

/**
 * Has only the implicit no-argument constructor, so every field starts as null and stays null
 * until its setter is called.
 */
public class SpecialLineListBean {

	/**
	 * Each price is kept as text beside a separate unit string, and nothing here ties a price to
	 * its unit, so callers must set both.
	 */
	private String startingPriceUnit;

	private String logisticslineId;

	private String lineName;

	private String startArea;

	private String endArea;

	/**
	 * Kept as a String, so a value such as "12.5" is neither parsed nor validated; any arithmetic
	 * needs the caller to convert it first.
	 */
	private String heavyPrice;

	private String heavyPriceUnit;

	private String lightPrice;

	private String startingPrice;

	private String lightPriceUnit;

	private String addService;

	private String linkName;

	private String tel;

	private String transDays;

	public String getStartingPriceUnit() {
		return startingPriceUnit;
	}

	public void setStartingPriceUnit(String startingPriceUnit) {
		// Setters store the given reference as is, null or empty string included, and overwrite
		// any earlier value.
		this.startingPriceUnit = startingPriceUnit;
	}

	public String getLogisticslineId() {
		return logisticslineId;
	}

	public void setLogisticslineId(String logisticslineId) {
		this.logisticslineId = logisticslineId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getStartArea() {
		return startArea;
	}

	public void setStartArea(String startArea) {
		this.startArea = startArea;
	}

	public String getEndArea() {
		return endArea;
	}

	public void setEndArea(String endArea) {
		this.endArea = endArea;
	}

	public String getHeavyPrice() {
		return heavyPrice;
	}

	public void setHeavyPrice(String heavyPrice) {
		this.heavyPrice = heavyPrice;
	}

	public String getHeavyPriceUnit() {
		return heavyPriceUnit;
	}

	public void setHeavyPriceUnit(String heavyPriceUnit) {
		this.heavyPriceUnit = heavyPriceUnit;
	}

	public String getLightPrice() {
		return lightPrice;
	}

	public void setLightPrice(String lightPrice) {
		this.lightPrice = lightPrice;
	}

	public String getStartingPrice() {
		return startingPrice;
	}

	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}

	public String getLightPriceUnit() {
		return lightPriceUnit;
	}

	public void setLightPriceUnit(String lightPriceUnit) {
		this.lightPriceUnit = lightPriceUnit;
	}

	public String getAddService() {
		return addService;
	}

	public void setAddService(String addService) {
		this.addService = addService;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTransDays() {
		return transDays;
	}

	/**
	 * Stored as text like the other fields, so any numeric use needs the caller to parse it.
	 */
	public void setTransDays(String transDays) {
		this.transDays = transDays;
	}

}
