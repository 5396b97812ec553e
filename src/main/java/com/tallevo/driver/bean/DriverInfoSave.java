/*
 * Copies a login result into the static UserInfo and Interim fields and into preferences, then
 * asks JPush to use the member ID as this device's alias unless an earlier success was recorded.
 * Registration runs through jpushHandler: a posted message carries the alias or tag set, the
 * handler calls JPushInterface.setAliasAndTags, and the matching callback records success. On code
 * 6002 while connected, the callback instead reposts the same message 60 seconds later. The
 * handler, callbacks and toasts all read the context field, which only the one-argument
 * constructor sets; saveUserInfo's own context parameter serves only UserInfo, Interim and
 * preferences.
 */
package com.tallevo.driver.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.tallevo.communication.Interim;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.third.jpush.JpushUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public class DriverInfoSave {
    /**
     * Message codes that select the handler branch; they only need to differ from each other.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static final int MSG_SET_TAGS = 1002;

    public DriverInfoSave() {
    }


    public DriverInfoSave(Context context) {
        this.context = context;
    }


    /**
     * Handler() binds to the Looper of the thread that constructs this object, so an instance must
     * be created on a Looper thread such as the main thread, and delayed retries run there too.
     */
    private final Handler jpushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("JPush", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d("JPush", "Set tags in handler.");
                    // Unchecked cast: msg.obj must be a Set<String>, as setTag and the tags
                    // callback post; any other object throws ClassCastException here.
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    Log.i("JPush", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set alias success";
                    Log.i("JPush", logs);
                    //保存设置别名成功标识
                    PreferencesUtils.putString(context, "jpush_alias_tag_set_flag", "1");
                    break;

                case 6002:
                    logs = "Failed to set alias due to timeout. Try again after 60s.";
                    Log.i("JPush", logs);
                    if (JpushUtil.isConnected(context)) {
                        // Reposts the alias JPush reported back after 1000 * 60 = 60000 ms;
                        // without a connection no retry is scheduled.
                        jpushHandler.sendMessageDelayed(jpushHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i("JPush", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("JPush", logs);
            }
        }

    };

    /**
     * Unlike mAliasCallback, this records no preference flag and shows the result as a toast for
     * every code.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("JPush", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("JPush", logs);
                    if (JpushUtil.isConnected(context)) {
                        jpushHandler.sendMessageDelayed(jpushHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("JPush", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("JPush", logs);
            }

            JpushUtil.showToast(logs, context);
        }

    };


    private Context context;

    /**
     * Each value passes an empty check so a null from data becomes "", e.g. a null token gives
     * UserInfo.sToken "" and a stored "token" of "".
     */
    public void saveUserInfo(Context context, BaseBean data) {
        UserInfo.memberId = TextUtils.isEmpty(data.getMemberId()) ? "" : data.getMemberId();//会员ID
        UserInfo.memberType = TextUtils.isEmpty(data.getMemberType()) ? "" : data.getMemberType();//会员类型：0 未选择（未完善信息）、8平台、2物流公司 、3物流专线、4 承运人owner、5指定卸货点、6女神专线、7女神、9运力员工 1 未认证；2 待审核；3 已认证；4 认证失败
        UserInfo.realName = TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName();//真实姓名
        UserInfo.ucenterId = TextUtils.isEmpty(data.getUcUserId()) ? "" : data.getUcUserId();//UC用户ID
        UserInfo.authenticateStatus = TextUtils.isEmpty(data.getCertifiedStatus()) ? "" : data.getCertifiedStatus();//认证状态
        UserInfo.sToken = TextUtils.isEmpty(data.getToken()) ? "" : data.getToken();//token
        UserInfo.workStatus = TextUtils.isEmpty(data.getWorkStatus()) ? "" : data.getWorkStatus();//工作状态 ；1、待命中 2、配货中 3、出车中 4、已点货 5、已卸货 6、空闲中 ,0 未选择
        UserInfo.uid = AppUtil.getDeviceId(context);
        // These two lines must follow the UserInfo assignments above, since they copy the values
        // just set.
        Interim.deviceCode = UserInfo.uid;//设置接口deviceCode
        Interim.sToken = UserInfo.sToken;//设置访问接口需要的token

        PreferencesUtils.putString(context, "token", TextUtils.isEmpty(data.getToken()) ? "" : data.getToken());
        PreferencesUtils.putString(context, "ucenterId", TextUtils.isEmpty(data.getUcUserId()) ? "" : data.getUcUserId());
        PreferencesUtils.putString(context, "memberId", TextUtils.isEmpty(data.getMemberId()) ? "" : data.getMemberId());
        PreferencesUtils.putString(context, "memberType", TextUtils.isEmpty(data.getMemberType()) ? "" : data.getMemberType());
        PreferencesUtils.putString(context, "realName", TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        PreferencesUtils.putString(context, "authenticateStatus", TextUtils.isEmpty(data.getCertifiedStatus()) ? "" : data.getCertifiedStatus());
        PreferencesUtils.putString(context, "new_certifiedStatus", TextUtils.isEmpty(data.getCertifiedStatus()) ? "" : data.getCertifiedStatus());
        PreferencesUtils.putString(context, "workStatus", TextUtils.isEmpty(data.getWorkStatus()) ? "" : data.getWorkStatus());
        String jpushFlag = PreferencesUtils.getString(context, "jpush_alias_tag_set_flag");
        // A null or absent flag counts as empty, so a first login always calls setAlias.
        if (TextUtils.isEmpty(jpushFlag) || jpushFlag.equals("0")) {
            setAlias(data.getMemberId());//设置别名
        }
    }

    /**
     * Splits a comma list into a LinkedHashSet, which drops repeats and keeps first order ("a,b,a"
     * gives [a, b]); the first item failing isValidTagAndAlias shows a toast and stops before
     * anything is posted.
     */
    private void setTag() {
        // 检查 tag 的有效性
        String tag = "";
        // ","隔开的多个 转换成 Set
        if (!TextUtils.isEmpty(tag)) {
            String[] sArray = tag.split(",");
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : sArray) {
                if (!JpushUtil.isValidTagAndAlias(sTagItme)) {
                    Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                tagSet.add(sTagItme);
            }

            jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        } else {
            Toast.makeText(context, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Empty IDs are rejected before validity is checked, each with its own toast; only a valid ID
     * reaches the handler.
     */
    private void setAlias(String memberId) {

        if (TextUtils.isEmpty(memberId)) {
            Toast.makeText(context, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!JpushUtil.isValidTagAndAlias(memberId)) {
            Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // 调用 Handler 来异步设置别名
        jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_ALIAS, memberId));
    }


}
