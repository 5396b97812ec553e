/*
 * Loads the member's managed orders and converts the rows into LogisticsOrderManageBean entries.
 * getParam puts the caller's form inside the member envelope. parsModel(String) reads data, then
 * rows, and parses them through getClasslist. getResult hands back the list from the last parse,
 * null if none has run.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.entity.LogisticsOrderManageBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LogisticsOrderManageModel extends BaseModel {

	public String path;
	private JsonObject form;
	private List<LogisticsOrderManageBean> orderBeanList;

	public LogisticsOrderManageModel(String path,JsonObject form) {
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
		JsonObject jsonObject = new JsonObject();
		try {
			jsonObject.addProperty("memberId", UserInfo.memberId);
			// terminalType is the member type held in UserInfo, not a constant.
			jsonObject.addProperty("terminalType", UserInfo.memberType);
			jsonObject.addProperty("version", "1.0.0");
			jsonObject.addProperty("platform", "Android");
			jsonObject.addProperty("ifId", "6");
			jsonObject.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public List<LogisticsOrderManageBean> getResult() {
		return orderBeanList;
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = JsonUtil.getKeyToString(result,"code");
			// Success means code "99" exactly and gives code 0. A different code or a reply that
			// is not a JSON object sets code -1 and an empty list. An empty list can therefore
			// mean either failure or no orders, and only the code separates the two.
			if(responseCode.equals("99")){
				String data = JsonUtil.getKeyToString(result,"data");
				String rows_info = JsonUtil.getKeyToString(data,"rows");
				orderBeanList = getClasslist(rows_info);
				setCode(0);
			}else{
				orderBeanList = new ArrayList<LogisticsOrderManageBean>();
				setCode(-1);
			}
		}else{
			orderBeanList = new ArrayList<LogisticsOrderManageBean>();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {


	}

	/**
	 * Gson needs the TypeToken to build a typed ArrayList. A thrown exception turns into an empty
	 * list, whereas a null rows string comes back from Gson as null.
	 */
	public List<LogisticsOrderManageBean> getClasslist(String rows_info) {
		List<LogisticsOrderManageBean> list;
		try {
			Type listType = new TypeToken<ArrayList<LogisticsOrderManageBean>>(){}.getType();
			Gson gson = new Gson();
			list= gson.fromJson(rows_info, listType);
		} catch (Exception e) {
			list = new ArrayList<LogisticsOrderManageBean>();
		}
		return list;
	}

}
