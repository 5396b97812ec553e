package com.tallevo.base;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * 上传模型：UploadRequest 把 getFile() 以 multipart 发到 getPath()，回复交给 parsModel，
 * 然后以 what = getCode()、obj = 模型本身 发给调用方的 Handler。
 */
public abstract class BaseUploadModel {

	private int code;

	public abstract String getPath();

	public abstract File getFile();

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
