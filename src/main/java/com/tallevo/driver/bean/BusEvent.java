/*
 * Event carrying one id string, fixed at construction.
 */
package com.tallevo.driver.bean;

/** EventBus 事件：id 说明发生了什么（如 "event_update_memberinfo"）。 */
public class BusEvent {
	private String id;

	public BusEvent(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
