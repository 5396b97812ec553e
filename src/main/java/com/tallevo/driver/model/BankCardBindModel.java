/*
 * Builds the JSON request body for binding a bank card and reduces the server's reply to a status
 * code and a message. The caller supplies the endpoint and the card form, and getParam wraps that
 * form with member identifiers and fixed client fields read at call time. parsModel(String) must
 * run on the reply before getInfo returns anything. getClassEntity is a separate static helper
 * that turns a JSON string into a BankCardBindBean.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.BankCardBindBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class BankCardBindModel extends BaseModel {

	private String url;
	private JsonObject form;
	public BankCardBindModel(String url,JsonObject form) {
		this.url=url;
		this.form=form;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject bankCard = new JsonObject();
		try {
			bankCard.addProperty("memberId", UserInfo.memberId);
			bankCard.addProperty("ucenterId", UserInfo.ucenterId);
			bankCard.addProperty("terminalType", "1");
			bankCard.addProperty("platform", "Android");
			bankCard.addProperty("ifId", "6");
			bankCard.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bankCard.toString();
	}

	private int code;
	private String info;

	public Object getResult() {
		return code;
	}

	public void parsModel(String data) {

		if (JsonUtil.isJsonObject_String(data)) {
			// A reply code of "99" counts as success and sets code 0; any other code keeps the
			// server's info text and sets -1.
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				setCode(0);
			} else {
				info = SystemUtil.getKeyToString(data, "info");
				setCode(-1);
			}
		} else {
			// A reply that is not a JSON object also sets -1, with a fixed failure message in
			// info.
			setCode(-1);
			info = "请求失败";
		}
	}

	public String getInfo() {
		return info;
	}

	public void parsModel(JsonObject data) {

	}

	/*
	 * 
	 * 把String数据结婚Gson成类实体
	 */
	public static BankCardBindBean getClassEntity(String data) {
		BankCardBindBean mBankCardBindBean = null;
		Gson gson = new Gson();
		try {
			// Any parse error, including a null result reaching toString, is caught and yields
			// null.
			mBankCardBindBean = gson.fromJson(data, BankCardBindBean.class);
			Log.i("TAG", "mBankCardBindBean=" + mBankCardBindBean.toString());
		} catch (Exception e) {
			e.printStackTrace();
			mBankCardBindBean = null;
		}
		return mBankCardBindBean;
	}

}
