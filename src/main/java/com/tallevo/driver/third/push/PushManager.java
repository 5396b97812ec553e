/*
 * Keeps one lazily created instance holding the application context, and switches JPush on with
 * resumePush or off with stopPush. setCallback only stores the callback; nothing in this class
 * passes it on.
 */
package com.tallevo.driver.third.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送（JPush）的开关：一个应用一个实例，保存别名/标签结果的回调。
 */
public class PushManager {

	private static PushManager instance;
	private final Context context;
	private PushCallback callback;

	private PushManager(Context context) {
		// The application context is kept rather than the caller's, so the singleton does not hold
		// on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		return instance;
	}

	public void setCallback(PushCallback callback) {
		this.callback = callback;
	}

	public void setEnabled(boolean enabled) {
		if (enabled) {
			JPushInterface.resumePush(context);
		} else {
			JPushInterface.stopPush(context);
		}
	}
}
