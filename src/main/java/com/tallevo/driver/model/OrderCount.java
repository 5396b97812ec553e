/*
 * Asks the server for an order count, using the common envelope of memberId, fixed client fields
 * and the caller's form. getResult returns the last parsed count boxed as an Integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class OrderCount extends BaseModel {
	private String url;
	private JsonObject parameter;
	public OrderCount(String url, JsonObject jsonObject) {
		this.url =url;
		parameter = jsonObject;
	}

	private int orderCount;
	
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
		return orderCount;
	}
	@Override
	public void parsModel(String data) {
			// No "code" check and no setCode call happen here; the count is read straight from
			// data.orderCount. For example, {"data":{"orderCount":3}} gives 3.
			String dataStr = JsonUtil.getKeyToString(data, "data");
			orderCount = JsonUtil.getInt(dataStr,"orderCount");
	}

	@Override
	public void parsModel(JsonObject json) {
		
	}
	
}
