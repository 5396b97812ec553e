/*
 * Receives the push SDK's alias/tag result and, only when the code is 0, stores "1" under the
 * shared flag key; any other code leaves the flag as it was.
 */
package com.tallevo.driver.third.push;

import android.content.Context;

import com.vallenix.common.utils.PreferencesUtils;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 设置推送别名/标签的结果：成功时保存标识（与 DriverInfoSave 相同的键），以免重复设置。
 */
public class PushCallback implements TagAliasCallback {

	private final Context context;

	public PushCallback(Context context) {
		this.context = context;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		if (code == 0) {
			PreferencesUtils.putString(context, "jpush_alias_tag_set_flag", "1");
		}
	}
}
