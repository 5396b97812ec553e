/*
 * Fetches the details of one order and parses the reply's data object into a CityOrderDetailsBean.
 * getParam sends the member id with the caller's form. parsModel(String) sets the base code and
 * the bean that getResult returns.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.util.JsonUtil;

public class CityAndProvinceOrderDetailsModel extends BaseModel {
	public String path;
	private JsonObject form;

	public CityAndProvinceOrderDetailsModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;

	}

	public String getPath() {
		return path;
	}

	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	/**
	 * 得到是的是一个完整订单实体类
	 * 
	 * 
	 */
	CityOrderDetailsBean cityOrderDetailsBean;

	public Object getResult() {

		return cityOrderDetailsBean;
	}

	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				// On "99" the data object is mapped with Gson. Gson exceptions are not caught
				// here, so a malformed data value throws out of parsModel.
				String newdata = JsonUtil.getKeyToString(data, "data");
				Gson gson = new Gson();
				cityOrderDetailsBean = gson.fromJson(newdata,
						CityOrderDetailsBean.class);
				setCode(0);
			} else {
				// Failure paths set -1 but leave any bean from an earlier call in place.
				setCode(-1);
			}
		} else {
			setCode(-1);
		}
	}

	public void parsModel(JsonObject data) {

	}

}
