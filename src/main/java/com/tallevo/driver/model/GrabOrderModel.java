/*
 * Sends one order-grab request in the common envelope and keeps the reply's raw code and info
 * text. getResult returns that code boxed and getInfo returns the message. Before
 * parsModel(String) runs, these are 0 and null.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class GrabOrderModel extends BaseModel {

	private int code;
	private String info;
	private String url;
	private JsonObject parameter;
	
	public GrabOrderModel(String path, JsonObject parameter) {
		super();
		url = path;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		JsonObject paramRoot = new JsonObject();
		paramRoot.addProperty("pcode", "");
		paramRoot.addProperty("memberId", UserInfo.memberId);
		paramRoot.addProperty("terminalType", "1");
		paramRoot.addProperty("version", "1.0.0");
		paramRoot.addProperty("platform", "Android");
		paramRoot.addProperty("ifId", "6");
		paramRoot.add("form", parameter);
		return paramRoot.toString();
	}

	@Override
	public Object getResult() {
		return code;
	}

	@Override
	public void parsModel(String result) {
		// Neither value is checked here: the server's code is stored as it arrives, and the caller
		// decides what counts as success.
		code = JsonUtil.getInt(result, "code");
		info = JsonUtil.getKeyToString(result, "info");
	}

	@Override
	public void parsModel(JsonObject result) {
	}

	public String getInfo() {
		return info;
	}
	
	
}
