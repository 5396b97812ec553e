/*
 * Sends a confirm-receipt notice and keeps the numeric code from the reply. getParam wraps the
 * caller's parameter object with the member id and fixed protocol fields. parsModel(String) stores
 * the code, which getResult returns boxed as an Integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 通知确认收货接口
 * 
 */
public class ConfirmReceiptModel extends BaseModel {
	private String url;
	private JsonObject parameter;

	public ConfirmReceiptModel(String url, JsonObject jsonObject) {
		this.url = url;
		this.parameter = jsonObject;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		// 接口规范
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	/**
	 * This is the class's own field, separate from the base status, and holds the raw server
	 * value, such as 99, not a mapped 0 or -1.
	 */
	private int code;

	public Object getResult() {
		return code;
	}

	public void parsModel(String data) {
		// No JSON check is made first, so what a non-JSON reply yields depends on JsonUtil.getInt.
		code = JsonUtil.getInt(data, "code");
	}

	public void parsModel(JsonObject data) {
	}

}
