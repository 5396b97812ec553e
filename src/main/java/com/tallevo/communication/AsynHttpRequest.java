/*
 * Sends a model's parameters to the model's path as an asynchronous POST, either as a single form
 * field or as a JSON body, and reports the outcome through an Android Handler. setData must be
 * called first: it stores the model and handler, then starts the request. Both paths parse the
 * model's param text into a JSON object, add platformId "3" and the uid from Interim.deviceCode,
 * and post it. Each callback sets the model's code, lets the model parse the returned text, then
 * sends a Message whose what is that code and whose obj is the model. stopRequest passes this
 * instance to OkHttpClientManager.cancelTag.
 */
package com.tallevo.communication;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevo.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/*********************************************************************
 * 
 * 
 * HTTP request collection
 * 
 */
public class AsynHttpRequest<T> {
	private BaseModel model;
	private Handler handler;
	/**
	 * Entry point, decides which request method to use
	 * 
	 * @param datamodel
	 * @param handler
	 */
	public void setData(BaseModel datamodel, Handler handler) {
		this.model = datamodel;
		this.handler = handler;
		// A request value of 2 selects the JSON body; any other value falls back to the form post.
		if (model.request == 2) {
			execute_json_post();
		} else {
			execute_post();
		}
	}

	public void stopRequest() {
		OkHttpClientManager.cancelTag(this);
	}


	/**
	 * asynchronous form post
	 * */
	private void execute_post() {
		final String servierUrl = model.getPath();
		String param;
		JsonParser parser = new JsonParser();
		JsonObject object;
		try {
			// If the param text cannot be parsed as a JSON object, an empty object is used, so the
			// request still goes out carrying only platformId and uid.
			object = parser.parse(model.getParam().toString())
					.getAsJsonObject();
		} catch (Exception e) {
			object = new JsonObject();

			e.printStackTrace();
		}
		object.addProperty("platformId", "3");
		object.addProperty("uid", Interim.deviceCode);
		param = object.toString();
		Log.e("param", "url==" + servierUrl);
		Log.e("param", "param==" + param);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON text travels as one form field named "param", not as separate fields.
		params.put("param", param);
		OkHttpClientManager.postAsyn(servierUrl, params,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("request", "e===" + e.getMessage());
						// The error message is handed to parsModel before the code is set, so the
						// handler always receives what equal to -1 on failure.
						model.parsModel(e.getMessage());
						model.setCode(-1);
						handler.sendMessage(Message.obtain(handler,
								model.getCode(), model));
					}

					@Override
					public void onResponse(String response) {
						Log.e("request", "u===" + response);
						// A null or empty body counts as a failure (-1) even though the call
						// itself succeeded; anything else gets 0.
						if (response == null || response.length() == 0) {
							model.setCode(-1);
						} else {
							model.setCode(0);
						}
						model.parsModel(response);
							handler.sendMessage(Message.obtain(handler,
									model.getCode(), model));
					}
				});

	}



	/***
	 * asynchronous JSON post
	 */
	private void execute_json_post() {
		final String servierUrl = model.getPath();
		JsonParser parser = new JsonParser();
		// Unlike the form path there is no fallback here, so unparseable param text throws out of
		// setData and no request is sent.
		JsonObject object = parser.parse(model.getParam().toString())
				.getAsJsonObject();
		object.addProperty("platformId", "3");
		object.addProperty("uid", Interim.deviceCode);

		String json = object.toString();
		Log.e("param", "url==" + servierUrl);
		Log.e("param", "json==" + json);
		OkHttpClientManager.postAsynByJson(servierUrl, json,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("request", "e===" + e.getMessage());
						model.parsModel(e.getMessage());
						model.setCode(-1);
						handler.sendMessage(Message.obtain(handler,
								model.getCode(), model));
					}

					@Override
					public void onResponse(String response) {
						Log.e("request", "u===" + response);
						if (response == null || response.length() == 0) {
							model.setCode(-1);
						
						} else {
							model.setCode(0);
						}
						model.parsModel(response);
						handler.sendMessage(Message.obtain(handler,
								model.getCode(), model));
					}
				});
	}
}
