/*
 * Requests a member's information and turns the server reply into a MemberInfo. getParam wraps the
 * caller's form object in an envelope with the current UserInfo.memberId and fixed terminal,
 * version, platform and ifId fields. parsModel(String) reads the reply and stores the result, and
 * getResult hands it back, so getResult is null until a reply has been parsed.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.util.JsonUtil;

public class MemberInfoModel extends BaseModel {
	private String path;
	private JsonObject parameter;
	public MemberInfoModel(String path,JsonObject parameter) {
		this.path=path;
		this.parameter=parameter;
	}
	
	private MemberInfo memberInfoBean;
	
	public int responseCode =1;
	
	@Override
	public String getPath() {
		
		return path;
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
	public MemberInfo getResult() {
		return memberInfoBean;
	}
	@Override
	public void parsModel(String data) {
		// A reply counts as a success only when it is a JSON object whose "code" is "99". Every
		// failure path still stores an empty MemberInfo, so a parsed instance never returns null.
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String dataString = JsonUtil.getKeyToString(data, "data");
				memberInfoBean = JsonUtil.fromJson(dataString,MemberInfo.class);
				setCode(0);
			} else {
				memberInfoBean = new MemberInfo();
				setCode(-1);
			}
		} else {
			memberInfoBean = new MemberInfo();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {
		
	}
	
}
