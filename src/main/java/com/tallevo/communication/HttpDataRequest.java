package com.tallevo.communication;

import android.os.Handler;

import com.tallevo.base.BaseModel;

/**
 * 旧网络层的入口：发出 model 的请求，回复以 what = model.getCode()、obj = model 送到 handler。
 */
public class HttpDataRequest {

	public static void request(BaseModel model, Handler handler) {
		new AsynHttpRequest().setData(model, handler);
	}
}
