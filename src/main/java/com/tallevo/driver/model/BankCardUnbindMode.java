/*
 * Sends a bank card unbind request and turns the reply into a status code and a message string.
 * getParam wraps the caller's form with the member id and client fields. parsModel(String) sets
 * the base code and info, which getResult and getInfo both return.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class BankCardUnbindMode extends BaseModel {
	public String path;
	private JsonObject form;

	public BankCardUnbindMode(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public String getPath() {
		return path;
	}

	public Object getParam() {
		JsonObject bankCard = new JsonObject();
		try {
			bankCard.addProperty("memberId", UserInfo.memberId);
			// terminalType here comes from UserInfo.memberType, not a fixed value.
			bankCard.addProperty("terminalType", UserInfo.memberType);
			bankCard.addProperty("version", "1.0.0");
			bankCard.addProperty("platform", "Android");
			bankCard.addProperty("ifId", "6");
			bankCard.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bankCard.toString();
	}

	public Object getResult() {

		return info;
	}

	private String info;

	public void parsModel(String data) {// 解绑银行卡

		if (JsonUtil.isJsonObject_String(data)) {
			// Success stores a fixed confirmation message with code 0. Any other code keeps the
			// server's info, and a non-JSON reply gets a fixed failure text, both with -1.
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				setCode(0);
				info = "解绑成功";
			} else {
				setCode(-1);
				info = SystemUtil.getKeyToString(data, "info");
			}
		} else {
			setCode(-1);
			info = "请求失败";
		}
	}

	public void parsModel(JsonObject data) {

	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
