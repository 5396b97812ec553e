/*
 * Sends a registration form whose body holds only the caller's form, with no member fields.
 * parsModel(String) fills mBaseBean, the base code and info, which getResult and getInfo then
 * expose.
 */
package com.tallevo.driver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class RegisterModel extends BaseModel{
	private BaseBean mBaseBean;
	public String path;
	private JsonObject form;
	private String info;
    public RegisterModel(String path,JsonObject form) {
		
		this.path=path;
		this.form=form;
		// The inherited request field is set to 2 here, so it already holds that value before
		// getPath or getParam are called.
		super.request = 2;
	}
	
	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
     	try {
     		handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return mBaseBean;
	}
	@Override
	public void parsModel(String data) {
		if(JsonUtil.isJsonObject_String(data)){
			String code=JsonUtil.getKeyToString(data,"code");
			if(code.equals("99")){
				String bean=JsonUtil.getKeyToString(data,"data");
				mBaseBean=getClassEntity(bean);
				// getClassEntity returns null when Gson throws, and Gson also gives null for a
				// missing or empty "data". A fresh bean is substituted in either case before the
				// "99" code is copied onto it.
				if(mBaseBean==null){
					mBaseBean=new BaseBean();
				}
				mBaseBean.setCode(code);
				setCode(0);
			}else{
				mBaseBean=new BaseBean();
				setCode(-1);
                // A server error carries the reply's "info" text. A non-JSON reply below gets a
                // fixed Chinese timeout message instead.
                info = SystemUtil.getKeyToString(data, "info");
			}
		}else{
			mBaseBean=new BaseBean();
			setCode(-1);
            info = "网络请求超时";
		}
	}

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
	public void parsModel(JsonObject json) {
		
	}

	public static BaseBean getClassEntity(String data) {
		BaseBean classEntity;
		try {
			classEntity = new Gson().fromJson(data, BaseBean.class);

		} catch (Exception e) {
			classEntity = null;
			e.printStackTrace();
		}
		return classEntity;
	}
}
