/*
 * Stand-in for the JPush SDK's JPushInterface (not served by any registry): there is no push service here, so
 * setAliasAndTags only reports success (code 0) to the callback and stopPush/resumePush do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
