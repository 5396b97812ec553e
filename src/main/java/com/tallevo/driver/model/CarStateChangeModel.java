/*
 * Builds a request for the given url whose body wraps the caller's form object in a fixed envelope
 * with the current member id, and reads back only the integer "code" of the response. getResult
 * returns that code, which stays 0 until parsModel(String) has run.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 车辆变更
 * 
 */
public class CarStateChangeModel extends BaseModel {
	
	private String url;
    private JsonObject parameter;
    private int code;

    public CarStateChangeModel(String url, JsonObject parameter) {
        this.url = url;
        this.parameter = parameter;
    }
	
	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		// memberId is read from the static UserInfo field when this method runs, so it must be set
		// before the request is built.
		JsonObject param = new JsonObject();
		param.addProperty("pcode", "");
		param.addProperty("memberId", UserInfo.memberId);
		
		param.addProperty("terminalType", "1");
		param.addProperty("version", "1.0.0");
		param.addProperty("platform", "Android");
		param.addProperty("ifId", "6");
		param.add("form", parameter);
		// Returns the serialized JSON text rather than the JsonObject itself.
		return param.toString();
	}

	@Override
	public void parsModel(String json) {
        code= JsonUtil.getInt(json,"code");
	}
	@Override
	public void parsModel(JsonObject json) {
		
	}

	@Override
	public Object getResult() {
		return code;
	}
}
