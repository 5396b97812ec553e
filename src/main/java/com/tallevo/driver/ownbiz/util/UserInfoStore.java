/*
 * Reads and writes login data through PreferencesUtils and copies it into the static UserInfo and
 * Interim fields. Every read passes "" as the default. Each save method writes one key, so a newly
 * saved value reaches UserInfo only on the next resetFlag call.
 */
package com.tallevo.driver.ownbiz.util;

import android.content.Context;
import android.text.TextUtils;

import com.tallevo.communication.Interim;
import com.tallevo.driver.UserInfo;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;

/**
 * 登录信息的本地存储：与登录、启动页使用相同的偏好键（memberId、memberType、new_certifiedStatus ...）。
 */
public class UserInfoStore {

	/** 认证状态，"0" 为未认证 */
	public static String getLoginState(Context context) {
		return PreferencesUtils.getString(context, "new_certifiedStatus", "");
	}

	/** 会员类型：2 物流，3 司机 */
	public static String getIdentityType(Context context) {
		return PreferencesUtils.getString(context, "memberType", "");
	}

	/** 把保存的登录信息恢复到 UserInfo 和请求头（Interim）。 */
	public static void resetFlag(Context context) {
		String memberId = PreferencesUtils.getString(context, "memberId", "");
		// With no saved memberId, the UserInfo login fields keep whatever values they already had.
		// The device id and Interim values below are still set on every call.
		if (!TextUtils.isEmpty(memberId)) {
			UserInfo.memberId = memberId;
			UserInfo.memberType = PreferencesUtils.getString(context, "memberType", "");
			UserInfo.realName = PreferencesUtils.getString(context, "realName", "");
			UserInfo.ucenterId = PreferencesUtils.getString(context, "ucenterId", "");
			UserInfo.workStatus = PreferencesUtils.getString(context, "workStatus", "");
			UserInfo.authenticateStatus = PreferencesUtils.getString(context, "authenticateStatus", "");
			UserInfo.sToken = PreferencesUtils.getString(context, "token", "");
		}
		UserInfo.uid = AppUtil.getDeviceId(context);
		// Runs after uid is set, so Interim gets this call's device id.
		Interim.deviceCode = UserInfo.uid;
		// Copies whatever token UserInfo holds, whether restored above or kept from before.
		Interim.sToken = UserInfo.sToken;
	}

	public static void saveMemberType(Context context, String memberType) {
		PreferencesUtils.putString(context, "memberType", memberType);
	}

	public static void saveWorkStatus(Context context, String workStatus) {
		PreferencesUtils.putString(context, "workStatus", workStatus);
	}

	public static void saveCertifiedStatus(Context context, String certifiedStatus) {
		PreferencesUtils.putString(context, "new_certifiedStatus", certifiedStatus);
	}
}
