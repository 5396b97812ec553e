/*
 * Asks the server for the online driver count, using the common envelope of memberId, fixed client
 * fields and the caller's form. getResult returns the last parsed count boxed as an Integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class OnlineDriver extends BaseModel {
	private String url;
	private JsonObject parameter;

	public OnlineDriver(String url, JsonObject jsonObject) {
		this.url =url;
		parameter = jsonObject;
	}

	private int onlineCount;

	@Override
	public String getPath() {

		return url;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return onlineCount;
	}
	@Override
	public void parsModel(String data) {
		// No "code" check and no setCode call happen here; the count is read straight from
		// data.driverCount. For example, {"data":{"driverCount":12}} gives 12.
		String dataStr = JsonUtil.getKeyToString(data, "data");
		onlineCount = JsonUtil.getInt(dataStr,"driverCount");
	}

	@Override
	public void parsModel(JsonObject json) {

	}

}
