/*
 * Asks the given url for the vehicle's status, sending the caller's form object inside the same
 * fixed envelope with the current member id. The reply is read in two steps: first the "data"
 * object, then its integer "carStatus" field. getResult hands back that integer.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class CarStatusModel extends BaseModel {
    private String url;
    private JsonObject parameter;

    public CarStatusModel(String url, JsonObject parameter) {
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

    /**
     * Holds 0 until parsModel(String) runs; the JsonObject overload never sets it.
     */
    private int status;

    @Override
    public void parsModel(String json) {
        // "data" is extracted as a JSON string so that carStatus can be read from it with the same
        // string-based helper.
        String data = JsonUtil.getKeyToString(json, "data");
        status = JsonUtil.getInt(data, "carStatus");
    }
	@Override
	public void parsModel(JsonObject json) {
		
	}

    @Override
    public Object getResult() {
        return status;
    }
}
