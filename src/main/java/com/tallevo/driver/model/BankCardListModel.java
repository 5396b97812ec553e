/*
 * Fetches the member's bound bank cards and parses the reply's data.rows array into a list of
 * BankCardBindBean. getParam wraps the caller's parameter object with the member id and fixed
 * protocol fields. parsModel(String) must run on the reply before getResult returns the list, and
 * it also sets the base status code. The raw reply, the code and any failure info are logged under
 * the tag "TAG".
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.BankCardBindBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankCardListModel extends BaseModel {

	private String url;
	private JsonObject parameter;

	public BankCardListModel(String url, JsonObject jsonObject) {
		this.url = url;
		this.parameter = jsonObject;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();

		// 接口规范
		requestData.addProperty("pcode", "");
		// Only memberId and the form can change between calls; the other fields are constants sent
		// with every request.
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	private List<BankCardBindBean> mBanCardBindBeans;

	public Object getResult() {
		return mBanCardBindBeans;
	}

	public void parsModel(String data) {
		Log.i("TAG", "data:===" + data);
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			Log.i("TAG", "code:===" + code);
			// Code "99" is success: rows are read from the nested data object and parsed, and code
			// 0 is set.
			if (code.equals("99")) {

				String info = JsonUtil.getKeyToString(data, "data");
				String info_new = JsonUtil.getKeyToString(info, "rows");
				mBanCardBindBeans = getClasslist(info_new);
				setCode(0);
			} else {
				// 判断请求失败
				String info = JsonUtil.getKeyToString(data, "info");
				Log.i("TAG", "info:===" + info);
				mBanCardBindBeans = new ArrayList<BankCardBindBean>();
				setCode(-1);
			}
		} else {
			// A non-JSON reply also gives an empty list and -1.
			mBanCardBindBeans = new ArrayList<BankCardBindBean>();
			setCode(-1);
		}

	}

	public void parsModel(JsonObject data) {

	}

	@Override
	public String toString() {
		// Includes the parsed list, so logging this after parsModel prints each bean's toString.
		return "BankCardListModel [url=" + url + ", parameter=" + parameter
				+ ", mBanCardBindBeans=" + mBanCardBindBeans + "]";
	}

	/*
	 * 
	 * 把String数据结婚Gson成类实体
	 */
	public List<BankCardBindBean> getClasslist(String data) {
		List<BankCardBindBean> mBankCardListBeans = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ArrayList<BankCardBindBean>>() {
			}.getType();
			mBankCardListBeans = gson.fromJson(data, type);

		} catch (Exception e) {
			// Gson errors on the rows text are swallowed and turn into an empty list.
			mBankCardListBeans = new ArrayList<BankCardBindBean>();
		}
		return mBankCardListBeans;
	}

}
