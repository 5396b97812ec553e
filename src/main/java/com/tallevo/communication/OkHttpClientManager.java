/*
 * Wraps one lazily built OkHttpClient behind static helpers: postAsyn and postAsynByJson build a
 * request, enqueue runs it on OkHttp's threads, and the reply body or failure is posted to the
 * main thread through the shared delivery handler. UploadRequest calls enqueue directly, so
 * uploads share the same client, interceptors and dispatcher.
 */
package com.tallevo.communication;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧网络层的 OkHttp 封装：一个 OkHttpClient（带 TokenInterceptor 与 SignatureInterceptor），
 * 回调在主线程执行。URL 都是完整地址（URLConstant.BASE_URL 拼好的）。
 */
public class OkHttpClientManager {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static OkHttpClientManager instance;

	private final OkHttpClient client;
	private final Handler delivery;

	private OkHttpClientManager() {
		// Application interceptors run in the order added, so SignatureInterceptor sees the
		// request after TokenInterceptor has handled it.
		client = new OkHttpClient.Builder()
				.addInterceptor(new TokenInterceptor())
				.addInterceptor(new SignatureInterceptor())
				.build();
		delivery = new Handler(Looper.getMainLooper());
	}

	/**
	 * Synchronized so callers on different threads still share a single client and its dispatcher.
	 */
	private static synchronized OkHttpClientManager getInstance() {
		if (instance == null) {
			instance = new OkHttpClientManager();
		}
		return instance;
	}

	/** 表单 POST。 */
	public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
		FormBody.Builder builder = new FormBody.Builder();
		// Each map entry becomes one form field, in the map's iteration order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
	}

	/** JSON 请求体 POST。 */
	public static void postAsynByJson(String url, String json, ResultCallback<String> callback) {
		enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
	}

	/**
	 * Cancels each queued or running call on the shared client whose request tag equals tag; tag
	 * must be non-null because equals is called on it.
	 */
	public static void cancelTag(Object tag) {
		OkHttpClient client = getInstance().client;
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	/** 发出请求；回复正文（或异常）在主线程交给 callback。 */
	static void enqueue(final Request request, final ResultCallback<String> callback) {
		final OkHttpClientManager manager = getInstance();
		manager.client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				manager.delivery.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(request, e);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Any HTTP status, error codes included, arrives here with its body; only a failed
				// call or a failed body read goes to onError.
				final String body;
				try {
					body = response.body().string();
				} catch (final IOException e) {
					// A body read error is reported as a failure, and the finally block still
					// closes the response.
					onFailure(call, e);
					return;
				} finally {
					response.close();
				}
				manager.delivery.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(body);
					}
				});
			}
		});
	}

	public static abstract class ResultCallback<T> {

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
