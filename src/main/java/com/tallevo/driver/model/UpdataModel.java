/*
 * Describes a file upload: the upload flow takes the file from getFile and the target from
 * getPath. It then passes the reply to parsModel(String), which stores data.picUrl on a "99" code.
 * getResult returns that picture address, null until a successful parse.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

import java.io.File;

public class UpdataModel extends BaseUploadModel{

	private String url;
	private String picUrl;
	private File mfile;
	
	public UpdataModel(String url, File file) {
		this.url = url;
		this.mfile = file;
	}
	/**
	 * Wraps the path in a File without checking that it exists.
	 */
	public UpdataModel(String url, String fileStr) {
		this.url = url;
		this.mfile = new File(fileStr);
	}

	@Override
	public String getPath() {
		return url;
	}

	/**
	 * Returns an empty string instead of a JSON envelope.
	 */
	public Object getParam() {
		return "";
	}

	@Override
	public Object getResult() {
		return picUrl;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		// A non-JSON reply changes neither the code nor picUrl.
		if (JsonUtil.isJsonObject_String(data)) {
			String code =JsonUtil.getKeyToString(data, "code");
			if(code.equals("99")){
				String data_new =JsonUtil.getKeyToString(data, "data");
				picUrl = SystemUtil.getKeyToString(data_new, "picUrl");
				setCode(0);
			}else{
				setCode(-1);
			}
		}
		
	}

	@Override
	public File getFile() {
		return mfile;
	}
}
