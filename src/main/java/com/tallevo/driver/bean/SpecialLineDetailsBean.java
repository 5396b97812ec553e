/*
 * Describes a dedicated freight line: its name, start and end areas, the site lists at each end,
 * and heavy, light and starting prices each paired with a unit string. It also holds extra service
 * text, a contact name and phone, and transit time. All values are kept as strings or lists
 * exactly as received, with no parsing or validation. toString renders every field in declaration
 * order, which suits logging.
 */
package com.tallevo.driver.bean;

import java.util.List;

public class SpecialLineDetailsBean {

	/**
	 * 线路标题
	 */
	private String lineName;

	/**
	 * 始发城市
	 */
	private String startArea;

	/**
	 * 目的地
	 */
	private String endArea;

	/**
	 * 始发站点
	 */
	private List<WebsiteDetailsBean> startAreaSites;

	/**
	 * 目的地站点
	 */
	private List<WebsiteDetailsBean> endAreaSites;

	/**
	 * 重货单价
	 */
	private String heavyPrice;

	/**
	 * 重货单位
	 */
	private String heavyPriceUnit;

	/**
	 * 轻货单价
	 */
	private String lightPrice;

	/**
	 * 轻货单位
	 */
	private String lightPriceUnit;

	/**
	 * 其它服务费用描述
	 */
	private String addService;

	/**
	 * 起步价
	 */
	private String startingPrice;

	/**
	 * 起步价单位
	 */
	private String startingPriceUnit;

	/**
	 * 负责人
	 */
	private String linkName;

	/**
	 * 电话
	 */
	private String tel;

	/**
	 * 时效
	 */
	private String transDays;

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

	/**
	 * Both site-list getters return the list the bean holds, not a copy, so caller changes affect
	 * the bean; each is null until set.
	 */
	public List<WebsiteDetailsBean> getStartAreaSites() {
		return startAreaSites;
	}

	public void setStartAreaSites(List<WebsiteDetailsBean> startAreaSites) {
		this.startAreaSites = startAreaSites;
	}

	public List<WebsiteDetailsBean> getEndAreaSites() {
		return endAreaSites;
	}

	public void setEndAreaSites(List<WebsiteDetailsBean> endAreaSites) {
		this.endAreaSites = endAreaSites;
	}

	/**
	 * Each price and its unit are stored apart, and nothing here checks that a set price also has
	 * a unit.
	 */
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
	 * Null fields appear as the text "null", e.g. a bean with only lineName "A" starts
	 * "SpecialLineDetailsBean [lineName=A, startArea=null"; lists print through their own
	 * toString, which calls WebsiteDetailsBean.toString per element, and the output includes the
	 * contact phone.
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
