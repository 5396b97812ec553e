/*
 * Fetches an order detail record as an OrderDtlBean, using the common envelope of
 * UserInfo.memberId, fixed client fields and the caller's form. parsModel(String) deserialises the
 * reply's "data" object, and getResult returns it, or null before any parse.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.OrderDtlBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

public class OrderModel extends BaseModel{
	private String url;
	private JsonObject parameter;

	public OrderModel(String url, JsonObject jsonObject) {
		this.url =url;
		parameter = jsonObject;
	}

	private OrderDtlBean orderDtlBean;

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
		return orderDtlBean;
	}
	@Override
	public void parsModel(String data) {
			// No "code" check or setCode call is made. The TypeToken yields the plain OrderDtlBean
			// type, and JsonUtil.fromJson's return value is cast to it.
			String dataStr = JsonUtil.getKeyToString(data, "data");
			Type type = new TypeToken<OrderDtlBean>() {}.getType();
			orderDtlBean = (OrderDtlBean) JsonUtil.fromJson(dataStr, type);
	}

	@Override
	public void parsModel(JsonObject json) {

	}
}
