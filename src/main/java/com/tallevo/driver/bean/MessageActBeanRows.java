/*
 * Wraps the MessageActBean list in a rows field, which the getter returns directly.
 */
package com.tallevo.driver.bean;

import java.util.List;

/** 活动消息列表（data.rows）。 */
public class MessageActBeanRows {
	private List<MessageActBean> rows;

	public List<MessageActBean> getRows() {
		return rows;
	}
}
