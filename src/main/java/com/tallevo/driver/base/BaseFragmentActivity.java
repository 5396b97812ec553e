package com.tallevo.driver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that hold fragments: a main-thread handler whose messages reach
 * handleCallBack, and the screen itself as context.
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		}
	};

	protected Context context;
	protected Activity hostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		hostActivity = this;
	}

	public Activity getThis() {
		return this;
	}

	public void handleCallBack(Message msg) {
	}
}
