/*
 * Sends a delete-order request and records only success or failure. getParam sends the member id
 * with the caller's form. parsModel(String) sets the base code to 0 for a "99" reply and -1
 * otherwise. getResult returns null, so callers read the base code.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class DeleteOrderModel extends BaseModel {
	public String path;
	private JsonObject form;

	public DeleteOrderModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public String getPath() {
		return path;
	}

	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId",	UserInfo.memberId);
			
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}


	public Object getResult() {
		return null;
	}

	public void parsModel(String data) {

		if (JsonUtil.isJsonObject_String(data)) {
			// Any other code and a non-JSON reply both count as failure.
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				setCode(0);
			} else {
				setCode(-1);
			}
		} else {
			setCode(-1);
		}
	}

	public void parsModel(JsonObject data) {
		
	}
	

}
