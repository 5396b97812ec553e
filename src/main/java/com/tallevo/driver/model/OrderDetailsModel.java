/*
 * Fetches one order's details into an OrderDetailsInfoBean. The envelope carries UserInfo.memberId
 * and memberType beside fixed version, platform and ifId fields and the caller's form.
 * parsModel(String) checks the reply, and getResult returns the bean it stored, null before any
 * parse.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.entity.OrderDetailsInfoBean;
import com.tallevo.util.JsonUtil;

public class OrderDetailsModel extends BaseModel {
	private String url;
	private JsonObject form;

	public OrderDetailsModel(String url, JsonObject jsonObject) {
		this.url = url;
		this.form = jsonObject;
	}

	private OrderDetailsInfoBean orderDetailsInfoBean;

	@Override
	public String getPath() {

		return url;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		try {
			requestData.addProperty("memberId", UserInfo.memberId);
			requestData.addProperty("memberType", UserInfo.memberType);
			requestData.addProperty("version", "1.0.0");
			requestData.addProperty("platform", "Android");
			requestData.addProperty("ifId", "6");
			requestData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestData.toString();
	}

	@Override
	public OrderDetailsInfoBean getResult() {
		return orderDetailsInfoBean;
	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				// Here the base code is set to 0 before the "data" object is parsed, the reverse
				// of the member models' order. A non-"99" or non-JSON reply gives code -1 and an
				// empty bean rather than null.
				setCode(0);
				String info = JsonUtil.getKeyToString(data, "data");
				orderDetailsInfoBean = JsonUtil.fromJson(info, OrderDetailsInfoBean.class);
			} else {
				setCode(-1);
				orderDetailsInfoBean = new OrderDetailsInfoBean();
			}
		} else {
			setCode(-1);
			orderDetailsInfoBean = new OrderDetailsInfoBean();
		}
	}

	@Override
	public void parsModel(JsonObject json) {

	}

}
