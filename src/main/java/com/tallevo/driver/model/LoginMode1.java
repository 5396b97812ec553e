/*
 * Sends a login form and parses the reply into a BaseBean that carries the server code. The
 * constructor sets request to 2 and keeps a Context, which getParam uses to read the device ID
 * into imei. The body itself holds only {"form": ...}. parsModel(String) always leaves a non-null
 * BaseBean for getResult, and sets info on every failure path.
 */
package com.tallevo.driver.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class LoginMode1 extends BaseModel{

	public String path;
	private JsonObject form;
	private Context mContext;
	private BaseBean mBaseBean;
	private String imei;
	private String info;

	public String getInfo() {
		return info;
	}

	public LoginMode1(String path, JsonObject form, Context mContext) {
		super();
		this.path = path;
		this.form = form;
		this.mContext = mContext;
		request = 2;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {

		JsonObject obj = new JsonObject();
		// Needs a non-null Context. This call sits outside the try block, so any exception from
		// getDeviceId propagates out of getParam before the body is built.
		TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		imei = mTm.getDeviceId();
		try {
			obj.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public Object getResult() {

		return mBaseBean;
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = SystemUtil.getKeyToString(result,"code");
			if(responseCode.equals("99")){
				String str_info = JsonUtil.getKeyToString(result, "data");
				mBaseBean = getClassEntity(str_info);
				// If the data field does not deserialize, an empty BaseBean is used instead, so
				// the setCode call below never runs on null.
				if(mBaseBean==null){
					mBaseBean=new BaseBean();
				}
				mBaseBean.setCode(responseCode);
				setCode(0);
			}else{
				mBaseBean = new BaseBean();
				mBaseBean.setCode(responseCode);
				setCode(-1);
				info = SystemUtil.getKeyToString(result,"info");
			}
		}else{
			mBaseBean = new BaseBean();
			// A non-JSON reply is reported as a network timeout, with the bean's code set to the
			// string "-1" and the model's code set to -1.
			mBaseBean.setCode("-1");
			setCode(-1);
			info = "网络请求超时";
		}
	}
	
	/**
	 * Returns null after printing the stack trace when Gson throws; parsModel replaces that null
	 * with an empty bean.
	 */
	public BaseBean getClassEntity(String rows_info) {  
		BaseBean entity = null;  
		try {
			Gson gson = new Gson();         
			//将json转为实体JavaBean
			entity= gson.fromJson(rows_info, BaseBean.class);  
		} catch (Exception e) {
			e.printStackTrace();   
		} 	
		return entity;
	}

	@Override
	public void parsModel(JsonObject result) {


	}


}
