/*
 * One site row: id, name, contact, phone and detailed address, read through getters only. Unlike
 * WebsiteDetailsBean, it carries no coordinates.
 */
package com.tallevo.driver.organize.entity;

/** 网点列表的一行（data.rows）。 */
public class WebsiteListBean {
	private String siteId;
	private String siteName;
	private String linkName;
	private String tel;
	private String detailAddress;

	public String getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getTel() {
		return tel;
	}

	public String getDetailAddress() {
		return detailAddress;
	}
}
