/*
 * Fetches income detail rows together with a query time. getParam wraps the caller's form in the
 * common envelope. parsModel(String) reads data, takes queryTime and rows from it, and converts
 * rows through getClasslist. getResult then returns the list, and getQueryTime returns the time
 * string from the same reply.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.IncomeDetailBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IncomeDetailModel extends BaseModel {

	private JsonObject parameter;
	private List<IncomeDetailBean> mIncomeDetailBean;
	private String url;
	/**
	 * Updated only by a successful reply or by setQueryTime, so after a failed parse it still
	 * holds the earlier value.
	 */
	private String queryTime;

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public IncomeDetailModel(String url, JsonObject parameter) {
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
	public List<IncomeDetailBean> getResult() {
		return mIncomeDetailBean;
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = JsonUtil.getKeyToString(result,"code");
			// "99" is the only success code and sets code 0. Other codes and non-JSON replies
			// leave an empty list, set code -1 and leave queryTime untouched.
			if(responseCode.equals("99")){
				String info = SystemUtil.getKeyToString(result, "data");
				// Both queryTime and rows are read from the text of the data object, not from the
				// top-level reply.
				queryTime = SystemUtil.getKeyToString(info, "queryTime");
				String info_new = SystemUtil.getKeyToString(info, "rows");
				mIncomeDetailBean = getClasslist(info_new);
				setCode(0);
			}else{
				String info = SystemUtil.getKeyToString(result, "info");
				mIncomeDetailBean = new ArrayList<IncomeDetailBean>();
				setCode(-1);
			}
		}else{
			mIncomeDetailBean = new ArrayList<IncomeDetailBean>();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {

	}
	
	/**
	 * Exceptions from Gson become an empty list. A null rows string makes Gson return null,
	 * though, so getResult can be null even when the code is 0.
	 */
	public List<IncomeDetailBean> getClasslist(String rows_info) {
		List<IncomeDetailBean> list = null;
		try {
			Type listType = new TypeToken<ArrayList<IncomeDetailBean>>(){}.getType();
			Gson gson = new Gson();    
			list= gson.fromJson(rows_info, listType);   
		} catch (Exception e) {
			list = new ArrayList<IncomeDetailBean>();
		}   
		return list;
	}

}
