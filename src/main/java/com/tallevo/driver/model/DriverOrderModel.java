/*
 * Requests the driver's order list with only the member id and parses the reply's data array into
 * DriverOrderBean objects. Unlike the other models here, parsModel(String) reports status through
 * the public states field (0 on success, -1 otherwise) instead of the base code. getResult returns
 * the list, which stays null until a successful reply is parsed.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.DriverOrderBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机专用接口
 * 
 */
public class DriverOrderModel extends BaseModel {

	private String url;

	public DriverOrderModel(String url) {
		this.url = url;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("memberId", UserInfo.memberId);
		return requestData.toString();
	}

	private List<DriverOrderBean> driverOrderlists;

	@Override
	public Object getResult() {
		return driverOrderlists;
	}

	/**
	 * Starts at -1, so reading it before any reply counts as failure.
	 */
	public int states = -1;

	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			// Here the code is compared as the int 99, not as the string "99".
			if (JsonUtil.getInt(data, "code") == 99) {
				String info = SystemUtil.getKeyToString(data, "data");
				driverOrderlists = getClasslist(info);
				states = 0;
			} else {
				// Failure leaves any list from an earlier call in place.
				states = -1;
			}
		} else {
			states = -1;
		}
	}

	/*
	 * 把String数据结婚Gson成类实体
	 */

	public List<DriverOrderBean> getClasslist(String data) {
		List<DriverOrderBean> mDriverOrderbeans = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ArrayList<DriverOrderBean>>() {
			}.getType();
			mDriverOrderbeans = gson.fromJson(data, type);
		} catch (Exception e) {
			// A parse error gives an empty list.
			mDriverOrderbeans = new ArrayList<DriverOrderBean>();
		}
		return mDriverOrderbeans;
	}

	public void parsModel(JsonObject json) {

	}

}
