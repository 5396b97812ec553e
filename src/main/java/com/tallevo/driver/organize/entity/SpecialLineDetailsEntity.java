/*
 * A flat record of one logistics line, keyed by logisticslineId. It holds the start and end city
 * names, the coordinates of each end, the districts served, prices, contact and transit days.
 * Every field is a String: coordinates are not parsed, each district field is one string rather
 * than a list, and the prices carry no unit fields.
 */
package com.tallevo.driver.organize.entity;

public class SpecialLineDetailsEntity {

	/**
	 * The only identifier here; the other fields are descriptive values that may repeat across
	 * lines.
	 */
	private String logisticslineId;// 物流线ID
	private String startAreaName;// 始发市名
	private String stopAreaName;// 目的市名
	/**
	 * Longitude and latitude for each end sit in separate fields, and nothing ties a pair
	 * together, so setting one leaves the other untouched.
	 */
	private String startArealongitude;// 起始地坐标经度
	private String startArealatitude;// 起始地坐标纬度
	private String endArealongitude;// 目的地坐标经度
	private String endArealatitude;// 目的地坐标纬度
	/**
	 * A single string, unlike the list in SpecialLineDetailsBean; this class does no splitting
	 * into separate districts.
	 */
	private String startAreaSites;// 起点行政区域
	private String endAreaSites;// 目的地行政区域
	private String addService;// 增值服务
	private String linkName;// 联系人
	private String tel;// 联系手机
	/**
	 * Heavy and light prices have no unit fields here, so the unit is not known from this object
	 * alone.
	 */
	private String heavyPrice;
	private String lightPrice;
	private String startingPrice;// 起步价
	private String transDays;

	public String getLogisticslineId() {
		return logisticslineId;
	}

	public void setLogisticslineId(String logisticslineId) {
		this.logisticslineId = logisticslineId;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getStopAreaName() {
		return stopAreaName;
	}

	public void setStopAreaName(String stopAreaName) {
		this.stopAreaName = stopAreaName;
	}

	public String getStartArealongitude() {
		return startArealongitude;
	}

	public void setStartArealongitude(String startArealongitude) {
		this.startArealongitude = startArealongitude;
	}

	public String getStartArealatitude() {
		return startArealatitude;
	}

	public void setStartArealatitude(String startArealatitude) {
		this.startArealatitude = startArealatitude;
	}

	public String getEndArealongitude() {
		return endArealongitude;
	}

	public void setEndArealongitude(String endArealongitude) {
		this.endArealongitude = endArealongitude;
	}

	public String getEndArealatitude() {
		return endArealatitude;
	}

	public void setEndArealatitude(String endArealatitude) {
		this.endArealatitude = endArealatitude;
	}

	public String getStartAreaSites() {
		return startAreaSites;
	}

	public void setStartAreaSites(String startAreaSites) {
		this.startAreaSites = startAreaSites;
	}

	public String getEndAreaSites() {
		return endAreaSites;
	}

	public void setEndAreaSites(String endAreaSites) {
		this.endAreaSites = endAreaSites;
	}

	public String getHeavyPrice() {
		return heavyPrice;
	}

	public void setHeavyPrice(String heavyPrice) {
		this.heavyPrice = heavyPrice;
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

	public String getTransDays() {
		return transDays;
	}

	public void setTransDays(String transDays) {
		this.transDays = transDays;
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

}
