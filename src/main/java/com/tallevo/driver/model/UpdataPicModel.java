/*
 * Uploads a picture, optionally shrinking it first, and reads back the stored picture address. The
 * String constructor runs zoomPicFile, which loads a reduced bitmap through BitmapUtil and saves
 * it to a file, so getFile returns that copy. The File constructor uses the file as given. On a
 * "99" code parsModel(String) extracts data.picUrl with org.json and sets code 0.
 */
package com.tallevo.driver.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.driver.utils.BitmapUtil;
import com.tallevo.util.JsonUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class UpdataPicModel extends BaseUploadModel{

	private String url;
	private String picUrl;
	private File mfile;
	public UpdataPicModel(String url, File file) {
		this.url = url;
		this.mfile = file;
	}

	public UpdataPicModel(String url, String fileStr) {
		this.url = url;
		this.mfile = zoomPicFile(fileStr);
	}

	/**
	 * If saving throws IOException the error is printed and null is returned, so getFile would
	 * then yield null.
	 */
	public File zoomPicFile(String picPath) {
		Bitmap bitmap = BitmapUtil.getSmallBitmap(picPath);
		File file = null;
		try {
			file = BitmapUtil.saveFile(bitmap, BitmapUtil.getFileName(picPath));

		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;
	}
	
	@Override
	public String getPath() {
		return url;
	}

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
		// Logs the full reply text.
		Log.i("TAG", "data ===="+data);
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			if (code.equals("99")) {
				// The "data" value is read back as text and parsed a second time to reach picUrl.
				String data_new = getValueFromJs(data, "data");
				picUrl = getValueFromJs(data_new, "picUrl");
				setCode(0);
			}
		} else {
			setCode(-1);
		}
	}

	/**
	 * Returns "" when the text is not a JSON object or the key is absent, because the exception is
	 * caught; getValueFromJs("{\"picUrl\":\"a\"}", "picUrl") gives "a".
	 */
	public String getValueFromJs(String js,String name) {
		JSONObject json = null;
		String result = "";
		try {
			json = new JSONObject(js);
			result = json.getString(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public File getFile() {
		return mfile;
	}
}
