/*
 * Requests the member's bank cards and parses the reply into a list of BankCardListBean plus a
 * total count. getParam sends only the member id and the caller's form. parsModel(String) fills
 * the list, the total and the base status code, and getResult and getTotal read them afterward.
 * Failed replies leave an empty list rather than null.
 */
package com.tallevo.driver.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.BankCardListBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankCardListMode extends BaseModel {
	public String path;
	private JsonObject form;
	private List<BankCardListBean> mBankCardListBeans;

	public BankCardListMode(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public String getPath() {
		return path;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.add("form", form);

		return requestData.toString();
	}

	public List<BankCardListBean> getResult() {
		return mBankCardListBeans;
	}

	public void parsModel(String data) {// 返回银行卡

		if (JsonUtil.isJsonObject_String(data)) {
			// On success ("99") it reads the "data" object, stores its "total" and parses its
			// "rows" array; an empty rows string gives an empty list without parsing.
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String info_new = JsonUtil.getKeyToString(data, "data");
				int total = JsonUtil.getInt(info_new, "total");
				setTotal(total);
				String info_rows = JsonUtil.getKeyToString(info_new, "rows");
				if (!TextUtils.isEmpty(info_rows)) {
					mBankCardListBeans = getClasslist(info_rows);
				} else {
					mBankCardListBeans = new ArrayList<BankCardListBean>();
				}
				setCode(0);
			} else {
				// A non-success code and a non-JSON reply both leave an empty list with code -1,
				// so callers can iterate without a null check; total keeps whatever value it had
				// before.
				mBankCardListBeans = new ArrayList<BankCardListBean>();
				setCode(-1);
			}
		} else {
			mBankCardListBeans = new ArrayList<BankCardListBean>();
			setCode(-1);
		}
	}

	public void parsModel(JsonObject data) {

	}

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/*
	 * 
	 * 把String数据结婚Gson成类实体
	 */
	public List<BankCardListBean> getClasslist(String data) {
		List<BankCardListBean> mBankCardListBeans = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ArrayList<BankCardListBean>>() {
			}.getType();
			// A malformed array is caught and becomes an empty list.
			mBankCardListBeans = gson.fromJson(data, type);

		} catch (Exception e) {
			mBankCardListBeans = new ArrayList<BankCardListBean>();
		}
		return mBankCardListBeans;
	}

}
