/*
 * Submits an invite-binding form and reduces the reply to a status code and a message. getParam
 * builds the request from UserInfo and the caller's form. parsModel(String) sets the base code and
 * info, which getResult and getInfo both return.
 */
package com.tallevo.driver.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class BindInviteMode extends BaseModel {
	public String path;
	private JsonObject form;

	public BindInviteMode(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public String getPath() {
		return path;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		try {
			requestData.addProperty("memberId", UserInfo.memberId);
			requestData.addProperty("terminalType", UserInfo.memberType);
			requestData.addProperty("version", "1.0.0");
			requestData.addProperty("platform", "Android");
			requestData.addProperty("ifId", "6");
			requestData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestData.toString();
	}

	public Object getResult() {

		return info;
	}

	private String info;

	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				// Success stores a fixed message with code 0.
				setCode(0);
				info = "兑换成功";
			} else {
				setCode(-1);
				// Other codes keep the server's info with double quotes stripped, so "\"abc\""
				// becomes abc; an empty or null info is left as it is.
				info = JsonUtil.getKeyToString(data, "info");
				if (TextUtils.isEmpty(info)) {

				} else if (info.contains("\"")) {
					info = info.replace("\"", "");
				}
			}
		} else {
			// A non-JSON reply sets -1 but leaves info unchanged from any earlier call.
			setCode(-1);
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
