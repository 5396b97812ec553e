/*
 * Builds a logout request carrying the device id from TelephonyManager, the member id and the
 * caller's form, and reduces the reply to a status code and a message. The constructor needs a
 * Context because getParam looks up the telephony service on each call, and it also sets the
 * inherited request field to 2. parsModel(String) sets the base code and the info that getInfo
 * returns. getClassEntity is a separate helper that maps a JSON string to a BaseBean.
 */
package com.tallevo.driver.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.bean.ExitLoginBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class ExitLoginMode extends BaseModel {
	public String path;
	private JsonObject form;
	private ExitLoginBean mBaseBean;
	private Context mContext;

	public String getInfo() {
		return info;
	}

	public ExitLoginMode(String path, JsonObject form, Context mContext) {
		this.path = path;
		this.form = form;
		this.mContext = mContext;
		request = 2;
	}

	public String getPath() {
		return path;
	}

	private String imei;

	public Object getParam() {
		JsonObject handshakeData = new JsonObject();

		// 获取本机的手机信息
		TelephonyManager mTm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Reads the device id on every call, keeps it in imei and sends it as "uid".
		imei = mTm.getDeviceId();
		try {
			handshakeData.add("form", form);
			handshakeData.addProperty("uid", imei);
			handshakeData.addProperty("memberId", UserInfo.memberId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	public Object getResult() {

		return mBaseBean;
	}

	private String info;

	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			// On "99" only the code is set; info keeps its earlier value.
			if (SystemUtil.getKeyToString(data, "code").equals("99")) {
				String info1 = JsonUtil.getKeyToString(data, "data");
				setCode(0);
			} else {
				setCode(-1);
				info = SystemUtil.getKeyToString(data, "info");
			}
		} else {
			// A non-JSON reply sets -1 with a fixed message.
			setCode(-1);
			info = "网络请求超时";
		}
	}

	/*
	 * 
	 * 把String数据结婚Gson成类实体
	 */

	public BaseBean getClassEntity(String data) {
		BaseBean mBaseBean = null;
		Gson gson = new Gson();
		try {
			mBaseBean = gson.fromJson(data, BaseBean.class);

		} catch (Exception e) {
			// Parse errors are printed and the method returns null.
			e.printStackTrace();
		}
		return mBaseBean;
	}

	public void parsModel(JsonObject data) {

	}

}
