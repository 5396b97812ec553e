/*
 * Loads a member-type record into a MemberTypeInfoBean. The request envelope carries
 * UserInfo.ucenterId next to memberId and the caller's form. parsModel(String) sets the result and
 * the base code from the reply. getClasslist is a separate helper that turns a JSON array string
 * into a list of the same bean type.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MemberTypeInfoMode extends BaseModel {
	private String url;
	private JsonObject parameter;
	public MemberTypeInfoMode(String url,JsonObject jsonObject) {
		this.url =url;
		parameter = jsonObject;
	}

	private MemberTypeInfoBean mMemberTypeInfoBean;
	
	@Override
	public String getPath() {
		
		return url;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("ucenterId", UserInfo.ucenterId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", parameter);
		return requestData.toString();
	}

	@Override
	public MemberTypeInfoBean getResult() {
		return mMemberTypeInfoBean;
	}
	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			// Success needs a JSON object reply whose "code" equals "99". Any other reply gives
			// code -1 and an empty bean, never a null result.
			if (SystemUtil.getKeyToString(data, "code").equals("99")) {
				String info = JsonUtil.getKeyToString(data, "data");
				mMemberTypeInfoBean = JsonUtil.fromJson(info, MemberTypeInfoBean.class);
				setCode(0);
			} else {
				JsonUtil.getKeyToString(data, "info");
				mMemberTypeInfoBean = new MemberTypeInfoBean();
				setCode(-1);

			}
		} else {
			mMemberTypeInfoBean = new MemberTypeInfoBean();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {
		
	}

	@Override
	public String toString() {
		return "BankCardModel [url=" + url + ", parameter=" + parameter
				+ ", mBanCardBindBean=" + mMemberTypeInfoBean + "]";
	}
	/**
	 * Deserialises a JSON array through a TypeToken so Gson keeps the element type. A parse
	 * exception gives an empty list. Null or empty input comes back as null, because Gson returns
	 * null for it without throwing.
	 */
	public List<MemberTypeInfoBean> getClasslist(String data) {
		List<MemberTypeInfoBean> classlist;
		try {
			Type listType = new TypeToken<ArrayList<MemberTypeInfoBean>>() {
			}.getType();
			classlist = new Gson().fromJson(data, listType);

		} catch (Exception e) {
			classlist = new ArrayList<>();
		}
		return classlist;
	}
}
