/*
 * Submits an offer form and reports the outcome as a code and a message. getParam sends only
 * memberId and the form. parsModel(String) handles three cases: code 0 with a fixed "quote
 * succeeded" text for "99"; code -1 with the server's info for other codes; and code -1 with "data
 * request failed" for a non-JSON reply. getResult always returns null.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class LogisticsAffirmOfferModel extends BaseModel{

	public String path;
	private JsonObject form;
	private String info;

	public LogisticsAffirmOfferModel(String path,JsonObject form) {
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
		// Unlike the other envelopes in these models, no terminalType, version, platform or ifId
		// is sent.
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return null;
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String errerCode = JsonUtil.getKeyToString(result,"code");
			if(errerCode.equals("99")){
				setCode(0);
				info = "报价成功";
			}else{
				setCode(-1);
				info = SystemUtil.getKeyToString(result,"info");
			}
		}else{
			info = "数据请求失败";
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {


	}


	public String getInfo() {
		return info;
	}


	public void setInfo(String info) {
		this.info = info;
	}

}
