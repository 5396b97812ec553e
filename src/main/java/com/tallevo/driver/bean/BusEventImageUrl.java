/*
 * Event holding the new image URL; id stays null unless setId is called after construction.
 */
package com.tallevo.driver.bean;

/** EventBus 事件：头像图片地址已更新。 */
public class BusEventImageUrl {
	private String id;
	private String imgUrl;

	public BusEventImageUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
