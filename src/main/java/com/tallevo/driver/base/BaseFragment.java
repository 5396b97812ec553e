package com.tallevo.driver.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a main-thread handler whose messages reach handleCallBack.
 */
public class BaseFragment extends Fragment {

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		}
	};

	public void handleCallBack(Message msg) {
	}
}
