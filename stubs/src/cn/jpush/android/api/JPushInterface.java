/*
 * Stand-in for the JPush SDK's JPushInterface (not served by any registry): setAliasAndTags only keeps the alias and
 * tags last set and reports success (code 0) to the callback; stopPush/resumePush keep whether push is stopped.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static String alias;
	public static Set<String> tags;
	public static boolean stopped;

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
