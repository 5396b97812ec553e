/*
 * Posts a submission form in an envelope with fixed terminal type, version and platform values,
 * and reports success through the BaseModel code. parsModel(String) captures the server's "info"
 * for both outcomes, then sets code 0 on "99" and -1 otherwise. getResult always returns an empty
 * string, so getInfo and the code are the outputs.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class SumbitRZModel extends BaseModel {

	private JsonObject parameter;
	private String url;
	private String info ;


	public SumbitRZModel(String url,JsonObject jsonObject) {
		this.url=url;
		parameter = jsonObject;
	}
	public String getPath() {
		return url;
	}

	public String getInfo() {
		return info;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		// pcode is sent empty, and terminalType is fixed at "1" rather than read from UserInfo.
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form",parameter);
		// Prints the whole request body to standard output on every call.
		System.out.println("param===="+requestData.toString());
		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return "";
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		// A reply that is not a JSON object leaves both the code and info unchanged.
		if (JsonUtil.isJsonObject_String(data)) {
			String code =SystemUtil.getKeyToString(data, "code");
			// Read before the code check so the message is available on success and failure alike.
			info=JsonUtil.getKeyToString(data,"info");
			if (code.equals("99")) {
				String info_New =JsonUtil.getKeyToString(data,"data");
				setCode(0);
			} else {
				setCode(-1);
			}
		}
	}

	
}
