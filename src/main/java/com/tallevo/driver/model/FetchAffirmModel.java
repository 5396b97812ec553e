/*
 * Wraps one request whose form is sent inside a common envelope, and reduces the reply to a
 * numeric code plus a message. getParam builds the JSON body from the caller's form and the shared
 * UserInfo.memberId. parsModel(String) then fills code and messageInfo from the reply, and
 * getResult returns that code boxed as an Integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class FetchAffirmModel extends BaseModel {
	
	private JsonObject parameter;
	/**
	 * Starts empty, so getMessageInfo returns "" rather than null before any reply has been
	 * parsed.
	 */
	private String messageInfo = "";
	private int code;
	
	private String url ;

	public FetchAffirmModel(String path,JsonObject parameter) {
		super();
		this.url = path;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		JsonObject paramRoot = new JsonObject();
		paramRoot.addProperty("pcode", "");
		paramRoot.addProperty("memberId", UserInfo.memberId);
		paramRoot.addProperty("terminalType", "1");
		paramRoot.addProperty("version", "1.0.0");
		paramRoot.addProperty("platform", "Android");
		paramRoot.addProperty("ifId", "6");
		paramRoot.add("form", parameter);
		return paramRoot.toString();
	}

	@Override
	public Object getResult() {
		return code;
	}

	@Override
	public void parsModel(String result) {
		// The server's code is stored unchanged rather than mapped to 0 or -1, so the caller
		// decides which values mean success.
		code  = JsonUtil.getInt(result, "code");
		messageInfo = SystemUtil.getKeyToString(result, "info");
	}

	@Override
	public void parsModel(JsonObject result) {

	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}
	
}
