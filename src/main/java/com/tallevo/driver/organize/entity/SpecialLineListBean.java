/*
 * A summary of one special line, with its name, ends, heavy-cargo, light-cargo and starting prices
 * and their units, services, contact and transit time. Compared with SpecialLineDetailsBean, it
 * adds logisticslineId and has no per-end district lists, so the id is the only field in it that
 * names the line uniquely.
 */
package com.tallevo.driver.organize.entity;

public class SpecialLineListBean {

	private String lineName;// 线路名
	/**
	 * The one identifier field; every other field here is display data.
	 */
	private String logisticslineId;// 物流线ID
	private String startArea;// 始发地
	private String endArea;// 目的地
	private String heavyPrice;// 重货价格
	private String heavyPriceUnit;// 重货计价单位
	private String lightPrice;// 轻货价格
	private String lightPriceUnit;// 轻货计价单位
	private String addService;// 增值服务
	private String startingPrice;// 起步价
	/**
	 * The unit for the starting price, paired with it the same way as the heavy and light price
	 * units.
	 */
	private String startingPriceUnit;
	private String linkName;// 联系人
	private String tel;// 联系电话
	/**
	 * Transit time is text, so a value in days and a range such as "2-3" are stored alike.
	 */
	private String transDays;// 运输时间

	public String getStartingPriceUnit() {
		return startingPriceUnit;
	}

	public void setStartingPriceUnit(String startingPriceUnit) {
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

	public void setTransDays(String transDays) {
		this.transDays = transDays;
	}

}
