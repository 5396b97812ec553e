/*
 * Sends one file upload through OkHttpClientManager.enqueue; network replies reach the handler on
 * the main thread, while a missing file is reported at once on the caller's thread.
 */
package com.tallevo.communication;

import android.os.Handler;
import android.os.Message;

import com.tallevo.base.BaseUploadModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传：把 model.getFile() 以 multipart（字段名 "file"）POST 到 model.getPath()，
 * 回复交给 parsModel，然后以 what = model.getCode()、obj = model 送到 handler。
 * code 先置 -1，只有模型认出成功回复（code 99）时才改为 0；没有文件或请求失败时为 -1。
 */
public class UploadRequest {

	public static void request(final BaseUploadModel model, final Handler handler) {
		File file = model.getFile();
		if (file == null) {
			model.setCode(-1);
			// Every path sends the same message shape: what is the code and obj is the model.
			handler.sendMessage(Message.obtain(handler, model.getCode(), model));
			return;
		}
		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		Request request = new Request.Builder().url(model.getPath()).post(body).build();
		OkHttpClientManager.enqueue(request, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				model.parsModel(e.getMessage());
				// Set after parsModel so an error always ends with code -1, whatever the model did
				// while parsing.
				model.setCode(-1);
				handler.sendMessage(Message.obtain(handler, model.getCode(), model));
			}

			@Override
			public void onResponse(String response) {
				// Set before parsModel, the reverse of onError, so here the model's own setCode
				// wins.
				model.setCode(-1);
				model.parsModel(response);
				handler.sendMessage(Message.obtain(handler, model.getCode(), model));
			}
		});
	}
}
