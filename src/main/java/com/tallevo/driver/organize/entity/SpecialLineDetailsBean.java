/*
 * Full details of one special logistics line: its name and end cities, the districts served at
 * each end, heavy-cargo, light-cargo and starting prices each paired with a pricing-unit string,
 * plus services, contact and transit time. Unlike SpecialLineDetailsEntity, the districts here are
 * lists of WebsiteInfoDetails rather than single strings, every price has its own unit field, and
 * no coordinates or line id are kept.
 */
package com.tallevo.driver.organize.entity;

import java.util.List;

public class SpecialLineDetailsBean {

	private String lineName;// 线路名
	private String startArea;// 始发地市
	private String endArea;// 目的地市
	/**
	 * Both district lists are stored by reference and not copied, so null, an empty list and a
	 * shared list the caller later changes all pass through unchanged.
	 */
	private List<WebsiteInfoDetails> startAreaSites;// 始发地行政区域
	private List<WebsiteInfoDetails> endAreaSites;// 目的地行政区域
	/**
	 * Each price and its unit are separate fields, so setting one never changes the other, and a
	 * reader must combine the two to show a full price.
	 */
	private String heavyPrice;// 重货价格
	private String heavyPriceUnit;// 重货计价单位
	private String lightPrice;// 轻货价格
	private String lightPriceUnit;// 轻货计价单位
	private String addService;// 增值服务
	private String startingPrice;// 起步价
	private String startingPriceUnit;// 起步价计价单位
	private String linkName;// 联系人
	/**
	 * The phone number is stored as given, with no format check.
	 */
	private String tel;// 联系电话
	private String transDays;// 运输时间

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

	public List<WebsiteInfoDetails> getStartAreaSites() {
		return startAreaSites;
	}

	public void setStartAreaSites(List<WebsiteInfoDetails> startAreaSites) {
		this.startAreaSites = startAreaSites;
	}

	public List<WebsiteInfoDetails> getEndAreaSites() {
		return endAreaSites;
	}

	public void setEndAreaSites(List<WebsiteInfoDetails> endAreaSites) {
		this.endAreaSites = endAreaSites;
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

	public String getStartingPrice() {
		return startingPrice;
	}

	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}

	public String getStartingPriceUnit() {
		return startingPriceUnit;
	}

	public void setStartingPriceUnit(String startingPriceUnit) {
		this.startingPriceUnit = startingPriceUnit;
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

	/**
	 * Prints every field; the two lists print through List.toString, so each district appears as
	 * whatever its own toString returns.
	 */
	@Override
	public String toString() {
		return "SpecialLineDetailsBean [lineName=" + lineName + ", startArea=" + startArea + ", endArea=" + endArea
				+ ", startAreaSites=" + startAreaSites + ", endAreaSites=" + endAreaSites + ", heavyPrice=" + heavyPrice
				+ ", heavyPriceUnit=" + heavyPriceUnit + ", lightPrice=" + lightPrice + ", lightPriceUnit="
				+ lightPriceUnit + ", addService=" + addService + ", startingPrice=" + startingPrice
				+ ", startingPriceUnit=" + startingPriceUnit + ", linkName=" + linkName + ", tel=" + tel
				+ ", transDays=" + transDays + "]";
	}

}
