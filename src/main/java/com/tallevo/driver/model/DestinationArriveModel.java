/*
 * Notifies the server through a JSON request and keeps the raw code and info text from the reply.
 * getParam adds the member id, fixed protocol fields, a "type" of "2" and the caller's parameter
 * object. parsModel(String) stores code and info, which getResult and getInfo return.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 司机通知确认到达
 * 
 */
public class DestinationArriveModel extends BaseModel {
	private String url;
	private JsonObject parameter;

	public DestinationArriveModel(String url, JsonObject jsonObject) {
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
		requestData.addProperty("type", "2");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	/**
	 * Holds the raw server code, such as 99, rather than the 0/-1 status used by the base class.
	 */
	private int code;
	/**
	 * Starts as an empty string, so getInfo does not return null before parsModel runs.
	 */
	private String info = "";

	public Object getResult() {
		return code;
	}

	public void parsModel(String data) {
		// Both reads go straight to JsonUtil with no JSON check first.
		code = JsonUtil.getInt(data, "code");
		info = JsonUtil.getKeyToString(data, "info");
	}

	public void parsModel(JsonObject data) {
	}

	public String getInfo() {
		return info;
	}
}
