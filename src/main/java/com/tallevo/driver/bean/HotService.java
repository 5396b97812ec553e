/*
 * Describes one hot-service entry: an int image id plus title and content text, each read through
 * a getter.
 */
package com.tallevo.driver.bean;

/** 一项热门服务（图片、标题、说明）。 */
public class HotService {
	private int imgId;
	private String title;
	private String content;

	public int getImgId() {
		return imgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
