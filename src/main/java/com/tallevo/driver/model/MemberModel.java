/*
 * Fetches member data as a MemberInfo. The caller's form goes under "form", next to
 * UserInfo.memberId and the fixed client fields, and parsModel(String) must run before getResult
 * returns anything.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.util.JsonUtil;

public class MemberModel extends BaseModel {
	private String url;
	private JsonObject parameter;
	public MemberModel(String url,JsonObject jsonObject) {
		this.url =url;
		parameter = jsonObject;
	}
	
	private MemberInfo memberInfo;
	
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
		return memberInfo;
	}
	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String dataStr = JsonUtil.getKeyToString(data, "data");
				memberInfo = JsonUtil.fromJson(dataStr, MemberInfo.class);
				setCode(0);
			} else {
				// On failure memberInfo is not reset. getResult then returns null if no reply has
				// succeeded yet, or the bean from an earlier successful parse of this instance.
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
