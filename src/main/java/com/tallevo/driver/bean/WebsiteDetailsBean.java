/*
 * Holds one site's details: id, name, contact name, phone, detailed address, and longitude and
 * latitude as strings. siteName, longitude and latitude have getters only, while the other four
 * fields can also be set.
 */
package com.tallevo.driver.bean;

/** 网点详情。 */
public class WebsiteDetailsBean {
	private String siteId;
	private String siteName;
	private String linkName;
	private String tel;
	private String detailAddress;
	/**
	 * Both coordinates are strings here, so parse them before any numeric use.
	 */
	private String longitude;
	private String latitude;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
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

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
