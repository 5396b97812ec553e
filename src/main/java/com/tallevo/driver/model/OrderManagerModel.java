/*
 * Loads a page of orders and exposes it two ways: getResult returns the "rows" array as
 * OrderManagerBean objects, and getOrderResult returns the whole "data" object as an OrderResult.
 * Both are filled by one parsModel(String) call. The request is the common envelope with
 * UserInfo.memberId and the caller's form.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.OrderResult;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderManagerModel extends BaseModel{
	public String path;
	private JsonObject form;

	public OrderManagerModel(String path,JsonObject form) {
		this.path=path;
		this.form=form;
	}
	
	private List<OrderManagerBean> orderManagerBeanList;

	@Override
	public String getPath() {
		
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", form);
		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return orderManagerBeanList;
	}

	private OrderResult orderResult;

	/** The same page as data {rows}, read by the older order list; null when the request failed. */
	public OrderResult getOrderResult() {
		return orderResult;
	}
	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String dataStr = JsonUtil.getKeyToString(data, "data");
				// The "data" string is used twice: its "rows" array feeds the bean list, and the
				// full object is read into OrderResult by a plain Gson instance.
				String rows_info=JsonUtil.getKeyToString(dataStr, "rows");
				orderManagerBeanList = getClasslist(rows_info);
				orderResult = new Gson().fromJson(dataStr, OrderResult.class);
				setCode(0);
			} else {
				// Failure swaps in an empty list but leaves orderResult untouched. It keeps
				// whatever an earlier success stored, or null if there was none.
				orderManagerBeanList = new ArrayList<>();
				setCode(-1);
			}
		} else {
			orderManagerBeanList = new ArrayList<>();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {
		
	}
	public List<OrderManagerBean> getClasslist(String data) {
		List<OrderManagerBean> classlist;
		try {
			Type listType = new TypeToken<ArrayList<OrderManagerBean>>(){}.getType();
			classlist = new Gson().fromJson(data, listType);
			// Gson returns null for null or empty input instead of throwing. This check together
			// with the catch makes the method always return a non-null list.
			if (classlist == null) {
				classlist = new ArrayList<OrderManagerBean>();
			}

		} catch (Exception e) {
			classlist= new ArrayList<OrderManagerBean>();
		}
		return classlist;
	}
}
