/*
 * Pairs a message ID with its send status code as strings; both start null and setters accept any
 * value unchecked.
 */
package com.tallevo.driver.bean;

public class MesBean {
	/**
	 * 信息ID
	 */
	private String mesId;
	/**
	 * 状态: 0 : 未读 1 : 已读 2 : 已删除
	 */
	private String sendStatus;

	public String getMesId() {
		return mesId;
	}

	public void setMesId(String mesId) {
		this.mesId = mesId;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

}
