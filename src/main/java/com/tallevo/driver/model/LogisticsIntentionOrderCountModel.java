/*
 * Requests order counts for the current member and parses them into a
 * LogisticsIntentionOrderCountBean. It takes no form: getParam sends only the member envelope.
 * parsModel(String) fills the bean that getResult returns, which is null before any parse.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.LogisticsIntentionOrderCountBean;
import com.tallevo.util.JsonUtil;

public class LogisticsIntentionOrderCountModel extends BaseModel {

	public String path;
	private LogisticsIntentionOrderCountBean orderBean;
	
	public LogisticsIntentionOrderCountModel(String path) {
		super();
		this.path = path;
	}
	
	@Override
	public String getPath() {	
		return path;
	}
	
	@Override
	public Object getParam() {
		JsonObject jsonObject = new JsonObject();
		try {
			jsonObject.addProperty("memberId", UserInfo.memberId);
			// terminalType is the member type from UserInfo, not the fixed "1" that some other
			// models send.
			jsonObject.addProperty("terminalType", UserInfo.memberType);
			jsonObject.addProperty("version", "1.0.0");
			jsonObject.addProperty("platform", "Android");
			jsonObject.addProperty("ifId", "6");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	@Override
	public LogisticsIntentionOrderCountBean getResult() {
		return orderBean;
	}
	
	@Override
	public void parsModel(String result) {
		// "99" deserializes the data field into the bean and sets code 0. Any other code, or a
		// non-JSON reply, gives an empty bean and code -1, so on failure getResult returns that
		// empty bean rather than null.
		if(true==JsonUtil.isJsonObject_String(result)){
			String code = JsonUtil.getKeyToString(result, "code");
			if(code.equals("99")){
				String data =  JsonUtil.getKeyToString(result, "data");
				orderBean = JsonUtil.fromJson(data, LogisticsIntentionOrderCountBean.class);
				setCode(0);
			}else{
				orderBean = new LogisticsIntentionOrderCountBean();
				setCode(-1);
			}
		}else{
			orderBean = new LogisticsIntentionOrderCountBean();
			setCode(-1);
		}
	}
	
	@Override
	public void parsModel(JsonObject result) {
		
		
	}

}
