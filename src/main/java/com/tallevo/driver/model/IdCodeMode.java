/*
 * Sends a form signed through MapUtil and reports only success or failure, with an error message.
 * The constructor sets the inherited request field to 2. getParam turns the form into a string
 * map, adds the computed sign to the form, and sends just {"form": ...} with no member envelope.
 * parsModel(String) sets code 0 for "99" and otherwise -1 plus a message.
 */
package com.tallevo.driver.model;

import com.vallenix.common.utils.MapUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.bean.MesBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

import java.util.Map;

public class IdCodeMode extends BaseModel{

	public String path;
	private JsonObject form;
	private MesBean mMesBean;
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public IdCodeMode(String path,JsonObject form) {
		super();
		this.path = path;
		this.form = form;
		//设置请求方式
		request = 2;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject obj = new JsonObject();
		try {
			
			// The sign is computed from the form's fields before "sign" is added, and the form
			// object passed to the constructor is changed in place. If building the map or signing
			// throws, nothing is added and the body is "{}".
			Map<String, String> mapSign = JsonUtil.toHashMap(form);
			MapUtil util = new MapUtil();
			String sign = util.createSign(mapSign);
			form.addProperty("sign", sign);
			obj.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public Object getResult() {
		return mMesBean;
	}

	@Override
	public void parsModel(String result) {
		if(true==JsonUtil.isJsonObject_String(result)){
			String responseCode = SystemUtil.getKeyToString(result,"code");
			if(responseCode.equals("99")){
				setCode(0);
			}else{
				setCode(-1);
				String info = SystemUtil.getKeyToString(result, "info");
				setErrorMessage(info);
			}
		}else{
			// A reply that is not a JSON object gets a fixed "JSON data parsing failed" message,
			// so getErrorMessage has text on this path.
			setErrorMessage("json数据解析失败!");
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject result) {
		
		
	}
	
	/**
	 * When Gson throws, the stack trace is printed and null is returned.
	 */
	public static MesBean getClassEntity(String rows_info) {  
		MesBean entity = null;  
		try {
			Gson gson = new Gson();         
			//将json转为实体JavaBean
			entity= gson.fromJson(rows_info, MesBean.class);  
		} catch (Exception e) {
			e.printStackTrace();   
		} 	
		return entity;
	}
	
}
