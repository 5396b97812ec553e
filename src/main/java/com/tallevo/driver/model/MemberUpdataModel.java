/*
 * Sends a member update using only UserInfo.memberId and the caller's form. It reports acceptance
 * through the base code, 0 or -1.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class MemberUpdataModel extends BaseModel {
	private String path;
	private JsonObject parameter;
	public MemberUpdataModel(String path,JsonObject parameter) {
		this.path=path;
		this.parameter=parameter;
	}
	
	private int code;
	
	@Override
	public String getPath() {
		
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.add("form", parameter);
		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return code;
	}
	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				// This branch has just matched "code" as "99", so the stored value is what
				// JsonUtil.getInt reads from that same key. On failure the field keeps its old
				// value, 0 at first.
				code = JsonUtil.getInt(data, "code");
				setCode(0);
			} else {
				setCode(-1);
			}
		} else {
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {
		
	}
	
}
