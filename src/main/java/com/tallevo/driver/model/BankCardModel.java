/*
 * Requests one bank card record for the member and parses the reply's data object into a single
 * BankCardBindBean. getParam combines the member and ucenter ids from UserInfo, fixed protocol
 * fields and the caller's parameter object under "form". parsModel(String) then sets the base
 * status code and the bean that getResult returns. getClasslist parses a JSON array of the same
 * bean type, but parsModel does not call it.
 */
package com.tallevo.driver.model;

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

/**
 * 获取我的银行卡数据
 * 
 *
 */
public class BankCardModel extends BaseModel {

	private String url;
	private JsonObject parameter;

	public BankCardModel(String url, JsonObject jsonObject) {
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
		// Unlike BankCardListModel, this body also carries ucenterId.
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("ucenterId", UserInfo.ucenterId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	private BankCardBindBean mBanCardBindBean;

	public BankCardBindBean getResult() {
		return mBanCardBindBean;
	}

	public void parsModel(String data) {

		if (JsonUtil.isJsonObject_String(data)) {
			// On "99" the data object is converted by JsonUtil.fromJson and stored exactly as
			// returned, with code 0.
			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String info = JsonUtil.getKeyToString(data, "data");
				BankCardBindBean mBankCardBindBean = JsonUtil.fromJson(info, BankCardBindBean.class);
				mBanCardBindBean=mBankCardBindBean;
				setCode(0);
			} else {
				// The failure info is read into a local and not kept. The stored bean is replaced
				// with an empty one, so getResult is not null after a failed reply.
				String info = JsonUtil.getKeyToString(data, "info");
				mBanCardBindBean = new BankCardBindBean();
				setCode(-1);
			}
		} else {
			// A non-JSON reply is handled the same way: an empty bean and code -1.
			mBanCardBindBean = new BankCardBindBean();
			setCode(-1);
		}

	}

	public void parsModel(JsonObject data) {

	}

	@Override
	public String toString() {
		return "BankCardModel [url=" + url + ", parameter=" + parameter
				+ ", mBanCardBindBean=" + mBanCardBindBean + "]";
	}

	/*
	 * 
	 * 把String数据结婚成类实体
	 */
	public List<BankCardBindBean> getClasslist(String data) {
		List<BankCardBindBean> mBankCardListBeans = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ArrayList<BankCardBindBean>>() {
			}.getType();
			mBankCardListBeans = gson.fromJson(data, type);

		} catch (Exception e) {
			// A parse error yields an empty list instead of propagating.
			mBankCardListBeans = new ArrayList<BankCardBindBean>();
		}
		return mBankCardListBeans;
	}

}
