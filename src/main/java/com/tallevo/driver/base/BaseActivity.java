package com.tallevo.driver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the app's screens: a main-thread handler whose messages (HTTP replies, dialog picks)
 * reach handleCallBack, and the context fields the screens read.
 */
public class BaseActivity extends Activity {

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		}
	};

	protected MyApplication mApplication;
	protected Context mAppContext;
	protected Context mContext;
	protected Context context;
	protected Activity activity;
	// the same screen under the names the newer screens use
	protected Context requestContext;
	protected Context activityContext;
	protected Context c;
	protected Context d;
	protected String logTag = getClass().getSimpleName();
	protected int mScreenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (MyApplication) getApplication();
		mAppContext = getApplicationContext();
		mContext = this;
		context = this;
		activity = this;
		requestContext = this;
		activityContext = this;
		c = this;
		d = this;
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	public void handleCallBack(Message msg) {
	}
}
