/*
 * Posts a location form in an envelope with fixed terminal, version and platform values, and
 * returns the reply's numeric "code" from getResult. parsModel(String) stores that integer in this
 * class's own field, which getResult returns boxed as an Integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class UploadLatLonModel extends BaseModel{
	private JsonObject parameter;
	private String url;
	/**
	 * This class's own field, read by getResult; parsModel does not call setCode.
	 */
	private int code;
	public UploadLatLonModel(String url,JsonObject jsonObject){
		this.url = url;
		parameter=jsonObject;
	}
	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		// pcode is sent empty and terminalType is fixed at "1" instead of coming from UserInfo.
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form",parameter);
		return requestData.toString();
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		code = JsonUtil.getInt(data,"code");
	}

	@Override
	public Object getResult() {
		return code;
	}
}
