/*
 * One activity message: its id, picture name and URL, ad URL and creation-time description. All
 * five fields are strings with getters only.
 */
package com.tallevo.driver.bean;

/** 一条活动消息。 */
public class MessageActBean {
	private String voucherMessageId;
	private String picName;
	private String picUrl;
	private String adUrl;
	private String createTimeDesc;

	public String getVoucherMessageId() {
		return voucherMessageId;
	}

	public String getPicName() {
		return picName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getCreateTimeDesc() {
		return createTimeDesc;
	}
}
