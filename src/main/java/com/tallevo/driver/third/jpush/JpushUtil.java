/*
 * Helpers used around push registration: a check that an alias or tag matches the
 * allowed-character pattern, a connectivity check, and a toast posted to the main thread. The
 * three methods share no state.
 */
package com.tallevo.driver.third.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.regex.Pattern;

/** 推送别名/标签的辅助方法。 */
public class JpushUtil {

	/** 别名、标签只能由字母、数字、下划线、汉字和 @!#$&*+=.| 组成。 */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

	public static boolean isValidTagAndAlias(String s) {
		// matches() requires the whole string to fit the pattern, and the trailing + makes an
		// empty string fail.
		return TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/** 在主线程显示提示（回调可能来自其他线程）。 */
	public static void showToast(final String toast, final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
