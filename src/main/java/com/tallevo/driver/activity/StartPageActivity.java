/*
 * Splash screen that picks the first real screen after a delay of Constant.STARTING_UP_TIME. When
 * the stored version code is below the installed one, it records the new code and schedules the
 * guide page. Otherwise it loads the saved session into UserInfo and Interim and schedules a
 * routing message chosen from login, certification status and member type. For a logged-in member
 * it also asks the server for fresh member-type data. handleCallBack receives the routing messages
 * and that response, and location tracking starts in every case.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.Interim;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.model.MemberTypeInfoMode;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.amap.MyLocationGetListener;

/***
 * 程序启动页面
 * 
 */
public class StartPageActivity extends BaseActivity {
	/**
	 * The activity itself, used as the context for preference access and for starting and
	 * finishing screens.
	 */
	private Activity mContext;
	private String newCertifiedStatus;

	private String memberType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_startpage);
		mContext = this;
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Example: stored code 5, installed code 6, so the guide page is scheduled (message 100)
		// and 6 is saved, and the next launch takes the else branch; initData and isload do not
		// run on this path.
		if (PreferencesUtils.getInt(mContext, "app_versioncode") < AppUtil
				.getVersionCode(mContext)) {
			handler.sendEmptyMessageDelayed(100,
					Constant.STARTING_UP_TIME);
			PreferencesUtils.putInt(mContext, "app_versioncode",
					AppUtil.getVersionCode(mContext));
		} else {
			initData();
		}
		// Location tracking starts on both paths and uses the application context, which outlives
		// this activity once it finishes after routing.
		TrackLocationTask locationTask = TrackLocationTask
				.getInstance(getApplicationContext());
		locationTask.setOnLocationGetListener(new MyLocationGetListener(
				getApplicationContext()));
		locationTask.startLocate(true);
	}

	private void initData() {
		newCertifiedStatus = PreferencesUtils.getString(mContext,
				"new_certifiedStatus", "");
		memberType = PreferencesUtils.getString(mContext,
				"memberType", "");
		// isload must run before the memberId check below, because it fills UserInfo.memberId from
		// preferences.
		isload();
		// "0" 为未认证；memberType 2 为物流，3 为司机

		if (TextUtils.isEmpty(UserInfo.memberId)) {
			handler.sendEmptyMessageDelayed(1,
					Constant.STARTING_UP_TIME);
		} else {
			// Uncertified members go to identity choice (4), logistics authentication (5) or
			// driver authentication (6), depending on member type. Any other status goes to the
			// driver market for type "3" and to the logistics home otherwise. For example, status
			// "1" with an empty type sends message 2.
			if ("0".equals(newCertifiedStatus)) {
				if ("2".equals(memberType)) {
					handler.sendEmptyMessageDelayed(5,
							Constant.STARTING_UP_TIME);
				} else if ("3".equals(memberType)) {
					handler.sendEmptyMessageDelayed(6,
							Constant.STARTING_UP_TIME);
				}else{
					handler.sendEmptyMessageDelayed(4,
						Constant.STARTING_UP_TIME);
				}
			} else {
				if ("2".equals(memberType)) {
					handler.sendEmptyMessageDelayed(2,
							Constant.STARTING_UP_TIME);
				} else if ("3".equals(memberType)) {
					handler.sendEmptyMessageDelayed(3,
							Constant.STARTING_UP_TIME);
				} else {
					handler.sendEmptyMessageDelayed(2,
							Constant.STARTING_UP_TIME);
				}
			}
			// The routing message is already queued with a fixed code, so the fresh values from
			// this request only change preferences that a later launch reads.
			sendMemberTypeInfoData();
		}
	}
	private void sendMemberTypeInfoData() {
		JsonObject js = new JsonObject();
		MemberTypeInfoMode memberTypeInfoMode = new MemberTypeInfoMode(URLConstant.MEM_GET_MEMBERTYPE_INFO, js);
		HttpDataRequest.request(memberTypeInfoMode, handler);
	}

	/**
	 * Session fields are copied only when a non-empty memberId is saved. Device id and the Interim
	 * values are set every time, so without a saved session Interim.sToken takes whatever
	 * UserInfo.sToken already holds.
	 */
	private void isload() {

		String memberId = PreferencesUtils.getString(mContext,
				"memberId", "");
		if (!TextUtils.isEmpty(memberId)) {

			UserInfo.memberId = PreferencesUtils.getString(mContext,
					"memberId", "");
			UserInfo.memberType = PreferencesUtils.getString(mContext,
					"memberType", "");
			 UserInfo.realName = PreferencesUtils.getString(mContext,
			 "realName", "");
			UserInfo.ucenterId = PreferencesUtils.getString(mContext,
					"ucenterId", "");
			 UserInfo.workStatus = PreferencesUtils.getString(mContext,
			 "workStatus", "");
			 UserInfo.authenticateStatus=PreferencesUtils.getString(mContext,"authenticateStatus", "");
			UserInfo.sToken = PreferencesUtils.getString(mContext,
					"token", "");

		}
		UserInfo.uid = AppUtil.getDeviceId(mContext);
		Interim.deviceCode = UserInfo.uid;
		Interim.sToken = UserInfo.sToken;
	}

	/**
	 * Codes 1–6 and 100 each start exactly one screen and finish this one. Code 0 carries the
	 * member-type response.
	 */
	@Override
	public void handleCallBack(Message msg) {
		Intent intent = new Intent();
		BaseModel baseModel = null;
		// Routing messages carry no obj, so baseModel stays null for them and only the code-0
		// branch uses it.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 1:
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 2:
			intent.setClass(mContext, LogisticsHomeActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 3:
			// Only the driver-market route passes the member type as an extra.
			intent.putExtra("memberType", UserInfo.memberType);
			intent.setClass(mContext, DriverMarketActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 100:
			mContext.startActivity(new Intent(StartPageActivity.this,
					GuidePageActivity.class));
			mContext.finish();
			break;
		case 4:
			// Cases 4, 5 and 6 all pass the same "exitLogin" extra to the next screen.
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(mContext, ChooseIdentityActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 5:
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(mContext, AuthenticateLogisticsActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 6:
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(mContext, AuthenticationActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
			break;
		case 0:
			if (baseModel instanceof MemberTypeInfoMode) {
				// The result goes both into UserInfo and into the preference keys that initData
				// and isload read on the next start.
				MemberTypeInfoBean mMemberTypeInfoBean = (MemberTypeInfoBean) baseModel.getResult();
				if (mMemberTypeInfoBean != null) {
					UserInfo.workStatus = mMemberTypeInfoBean.getWorkStatus();
					UserInfo.authenticateStatus = mMemberTypeInfoBean.getCertifiedStatus();
					UserInfo.memberType=mMemberTypeInfoBean.getMemberType();
					PreferencesUtils.putString(mContext,
							"workStatus", mMemberTypeInfoBean.getWorkStatus());
					PreferencesUtils.putString(mContext,
							"memberType", mMemberTypeInfoBean.getMemberType());
					PreferencesUtils.putString(mContext,
							"new_certifiedStatus", mMemberTypeInfoBean.getCertifiedStatus());
					PreferencesUtils.putString(mContext,
							"workStatus", mMemberTypeInfoBean.getWorkStatus());
					PreferencesUtils.putString(mContext,
							"memberType", mMemberTypeInfoBean.getMemberType());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping pending messages keeps a splash that was closed before the delay ended from
		// still opening the next screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
