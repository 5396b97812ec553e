/*
 * Sends a form in a member envelope and turns the reply into a status code plus a message for the
 * user. parsModel(String) sets code 0 with a fixed "sent successfully" text on "99", and otherwise
 * sets -1 with the server's info. getResult always returns null, so callers read getInfo and the
 * code instead.
 */
package com.tallevo.driver.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class InviteCodeMode extends BaseModel{

	public String path;
	private JsonObject form;
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public InviteCodeMode(String path,JsonObject form) {
		super();
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {

		JsonObject obj = new JsonObject();
		try {
			obj.addProperty("memberId", UserInfo.memberId);
			// terminalType comes from UserInfo.memberType here rather than a fixed "1", and no
			// pcode field is sent.
			obj.addProperty("terminalType", UserInfo.memberType);
			obj.addProperty("version", "1.0.0");
			obj.addProperty("platform", "Android");
			obj.addProperty("ifId", "6");
			obj.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = JsonUtil.getKeyToString(result,"code");
			if(responseCode.equals("99")){
				setCode(0);
				info = "发送成功";
			}else{
				setCode(-1);
				info = JsonUtil.getKeyToString(result, "info");
				// Double quotes are stripped from the server message; for example, "\"Code
				// expired\"" becomes Code expired.
				if(!TextUtils.isEmpty(info) && info.contains("\"")){
					info = info.replace("\"", "");
				}
			}
		}else{
			// A non-JSON reply leaves info as it was, so it may still hold an earlier message or
			// null.
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {


	}

	@Override
	public Object getResult() {
		return null;
	}

}
