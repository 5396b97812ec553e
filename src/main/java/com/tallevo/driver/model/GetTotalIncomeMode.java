/*
 * Requests a total-income summary and turns the reply into a GetTotalIncomeBean. getParam wraps
 * the caller's form in the common envelope with the current memberId. parsModel(String) reads the
 * reply, and getResult returns the bean it stored, which stays null until a reply has been parsed.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.entity.GetTotalIncomeBean;
import com.tallevo.util.JsonUtil;

public class GetTotalIncomeMode extends BaseModel{

	private JsonObject parameter;
	private String url;
	private GetTotalIncomeBean mGetTotalIncomeBean;
	public GetTotalIncomeMode(String url,JsonObject parameter) {
		super();
		this.url = url;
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
	public GetTotalIncomeBean getResult() {
		return mGetTotalIncomeBean;
	}
	
	@Override
	public void parsModel(String result) {
		// Only a reply whose code is "99" is deserialized from its data field, and that path sets
		// code 0. Any other code, or a reply that is not a JSON object, leaves a fresh empty bean
		// and sets code -1, so callers should check the code rather than test for null.
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = JsonUtil.getKeyToString(result,"code");
			if(responseCode.equals("99")){
				String info = JsonUtil.getKeyToString(result,"data");
				mGetTotalIncomeBean = JsonUtil.fromJson(info, GetTotalIncomeBean.class);
				setCode(0);
			}else{
				String info = JsonUtil.getKeyToString(result, "info");
				mGetTotalIncomeBean = new GetTotalIncomeBean();
				setCode(-1);
			}
		}else{
			mGetTotalIncomeBean = new GetTotalIncomeBean();
			setCode(-1);
		}
	}
	
	@Override
	public void parsModel(JsonObject result) {
		
	}
	
}
