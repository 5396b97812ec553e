package com.tallevo.base;

import com.google.gson.JsonObject;

/**
 * 旧网络层的请求模型：HttpDataRequest 把 getParam() 发到 getPath()，回复交给 parsModel，
 * 然后以 what = getCode()、obj = 模型本身 发给调用方的 Handler。
 */
public abstract class BaseModel {

	/** 2：JSON 请求体；其他值：表单（一个 param 字段）。 */
	public int request;

	private int code;

	public abstract String getPath();

	/** 请求的 JSON 文本。 */
	public abstract Object getParam();

	public abstract Object getResult();

	public abstract void parsModel(String result);

	public abstract void parsModel(JsonObject result);

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
