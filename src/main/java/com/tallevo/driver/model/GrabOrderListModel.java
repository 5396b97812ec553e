/*
 * Fetches a list of orders and parses them into DriverMainOrderBean entries. getParam sends the
 * caller's form inside the common envelope. parsModel(String) walks from the reply to data to rows
 * and hands the rows text to getClasslist. getResult returns the list that the last parse stored,
 * or null before any parse.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.entity.DriverMainOrderBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderListModel extends BaseModel {
	
	private String url;
	private JsonObject parameter;
	private List<DriverMainOrderBean> grabOrders;

	public GrabOrderListModel(String path, JsonObject parameter) {
		super();
		url = path;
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
	public Object getResult() {
		
		return grabOrders;
	}

	@Override
	public void parsModel(String result) {
		// Code "99" is the only success and sets code 0. Any other code, or a non-JSON reply,
		// replaces the list with an empty one and sets code -1. A successful reply with an empty
		// rows array also gives an empty list, so the list alone cannot tell failure from having
		// no orders.
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = JsonUtil.getKeyToString(result,"code");
			if(responseCode.equals("99")){
				String data = JsonUtil.getKeyToString(result, "data");
				String rows_info = JsonUtil.getKeyToString(data,"rows");
				grabOrders = getClasslist(rows_info);
				setCode(0);
			}else{
				grabOrders = new ArrayList<DriverMainOrderBean>();
				setCode(-1);
			}
		}else{
			grabOrders = new ArrayList<DriverMainOrderBean>();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {
		
		
	}

	/**
	 * The anonymous TypeToken subclass carries the list's element type to Gson. Any parse
	 * exception yields an empty list, but a null rows string makes Gson return null, so the result
	 * can be null even after success.
	 */
	public List<DriverMainOrderBean> getClasslist(String rows_info) {
		List<DriverMainOrderBean> list = null;
		try {
			Type listType = new TypeToken<ArrayList<DriverMainOrderBean>>(){}.getType();
			Gson gson = new Gson();    
			list= gson.fromJson(rows_info, listType);   
		} catch (Exception e) {
			list = new ArrayList<DriverMainOrderBean>();
		}   
		return list;
	}
	
}
