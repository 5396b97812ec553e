/*
 * Requests loading-point order details from the given url, sending the caller's form inside the
 * standard envelope with the current member id. The response's "data" object is converted into a
 * single CarryOrder, which getResult returns. Until parsModel(String) has run, the result is null.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.CarryOrder;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * 装车点
 * 
 */
public class CarryOrderModel extends BaseModel {

	private CarryOrder carryOrder;
	private String url;
    private JsonObject parameter;

    public CarryOrderModel(String url, JsonObject parameter) {
        this.url = url;
        this.parameter = parameter;
    }
	
	@Override
	public String getPath() {
		return url;
	}
	
	@Override
	public Object getParam() {
		JsonObject param = new JsonObject();
		param.addProperty("pcode", "");
		param.addProperty("memberId", UserInfo.memberId);
		param.addProperty("terminalType", "1");
		param.addProperty("version", "1.0.0");
		param.addProperty("platform", "Android");
		param.addProperty("ifId", "6");
		param.add("form", parameter);
		return param.toString();
	}

	@Override
	public void parsModel(String json) {
		String data = JsonUtil.getKeyToString(json, "data");
		// The type token describes one CarryOrder object, not a collection, so "data" must be a
		// JSON object.
		Type listType = new TypeToken<CarryOrder>(){}.getType();
		// The cast depends on the JsonUtil.fromJson call building an object of the type described
		// by listType.
		carryOrder = (CarryOrder) JsonUtil.fromJson(data, listType);
	}
	@Override
	public void parsModel(JsonObject json) {
		
	}

	@Override
	public Object getResult() {
		return carryOrder;
	}
}
