/*
 * Decides which screen follows the splash and, in the meantime, refreshes cached data. init
 * compares the stored app version code with the installed one. On an upgrade it schedules the
 * guide page. Otherwise routeToNextPage reads the saved login state and identity type and
 * schedules a numbered message. Every navigation runs later in routeByMessage through the handler
 * after Constant.splashDelayMs. There it starts the chosen screen and finishes this one.
 * Alongside, it updates the cached province/city list when the server reports a newer area
 * version, enables push, and for a member with a non-empty UserInfo.memberId refreshes member type
 * and status in UserInfo and UserInfoStore.
 */
package com.tallevo.driver.ownbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.ProvinceCity;
import com.tallevo.driver.api.entity.ProvinceCity.ProvinceEntity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.activity.AuthenticateLogisticsActivity;
import com.tallevo.driver.activity.AuthenticationActivity;
import com.tallevo.driver.activity.ChooseIdentityActivity;
import com.tallevo.driver.activity.GuidePageActivity;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.ownbiz.util.UserInfoStore;
import com.tallevo.driver.third.push.PushCallback;
import com.tallevo.driver.third.push.PushManager;

import java.util.List;

import retrofit2.Response;

public class SplashActivity extends BaseActivity {
	/**
	 * Set to this instance in onCreate and used as the Context for preferences, toasts and
	 * intents, including inside the network callbacks.
	 */
	Activity activity;
	/**
	 * Read from UserInfoStore in routeToNextPage. Only "0" is treated specially; any other value,
	 * including null, takes the else branch.
	 */
	private String loginState;
	/**
	 * Compared against "2" and "3"; any other value, including null, falls to the default branch
	 * of each choice.
	 */
	private String identityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		activity = this;
		// Both paths in init only schedule navigation through delayed messages, so the city list
		// request below is still sent before this screen finishes.
		init();
		loadCityList();
		MobclickAgent.openActivityDurationTrack(false);
		// The field is declared below but is initialised at construction, before onCreate runs, so
		// this reads 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
		MobclickAgent.setSessionContinueMillis(sessionTimeoutMillis);
	}

	private final int sessionTimeoutMillis = 30 * 60 * 1000;

	/**
	 * Sends the locally stored area version, and the reply replaces the cache only when it is
	 * newer. For example, with stored version 3, a reply with version 5 and a non-empty province
	 * list saves 5 and the province list as JSON. A reply with version 3, or with an empty list,
	 * only logs and keeps the cache.
	 */
	private void loadCityList() {
		int versionCode = PreferencesUtils.getInt(activity, "config_area_version_code_key");
		ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
		BaseEntity baseEntity = new BaseEntity();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("areaVersion", versionCode);
		baseEntity.setForm(jsonObject);
		apiService.getCityList(baseEntity).enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(requestContext) {

			@Override
			public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
				ProvinceCity provinceCity = response.body().data;
				if (provinceCity == null) {
					return;
				}
				int newVersionCode = provinceCity.getAreaVersion();
				List<ProvinceEntity> province = provinceCity.getProvince();
				// The version is stored only together with non-empty data, so a newer version with
				// no provinces is retried on a later launch.
				if (versionCode < newVersionCode && province != null && province.size() > 0) {
					PreferencesUtils.putInt(activity, "config_area_version_code_key", newVersionCode);
					PreferencesUtils.putString(activity, "config_area_data_key",
							JSON.toJSONString(province));
				} else {
					LogUtil.info(logTag, "province date no update");
				}
			}

			// A failed request leaves the cached version and data untouched.
			@Override
			public void onFail(String errMsg, int errCode) {
			}
		});
	}

	private void init() {
		// For example, a stored 0 with installed version 12 takes the guide-page branch and stores
		// 12, so the next launch sees equal values and routes normally. On the upgrade branch
		// routeToNextPage, and with it fetchUserInfoType, does not run.
		int currentVersion = PreferencesUtils.getInt(activity, "app_versioncode");
		if (currentVersion < AppUtil.getVersionCode(activity)) {
			handler.sendEmptyMessageDelayed(100, Constant.splashDelayMs);
			PreferencesUtils.putInt(activity, "app_versioncode", AppUtil.getVersionCode(activity));
		} else {
			routeToNextPage();
		}
		// Runs on both branches, so push is enabled whether the guide page or normal routing
		// follows.
		PushManager manager = PushManager.getInstance(getApplicationContext());
		manager.setCallback(new PushCallback(getApplicationContext()));
		manager.setEnabled(true);
	}

	/**
	 * Maps stored state to a message code. An empty memberId gives 1 (login). With loginState "0",
	 * identity "2" gives 5, "3" gives 6, and anything else gives 4. With any other loginState,
	 * identity "3" gives 3 and anything else gives 2.
	 */
	private void routeToNextPage() {

		loginState = UserInfoStore.getLoginState(activity);
		identityType = UserInfoStore.getIdentityType(activity);
		UserInfoStore.resetFlag(activity);

		if (TextUtils.isEmpty(UserInfo.memberId)) {
			handler.sendEmptyMessageDelayed(1, Constant.splashDelayMs);
		} else {
			if ("0".equals(loginState)) {
				if ("2".equals(identityType)) {
					handler.sendEmptyMessageDelayed(5, Constant.splashDelayMs);
				} else if ("3".equals(identityType)) {
					handler.sendEmptyMessageDelayed(6, Constant.splashDelayMs);
				} else {
					handler.sendEmptyMessageDelayed(4, Constant.splashDelayMs);
				}

			} else {
				if ("2".equals(identityType)) {
					handler.sendEmptyMessageDelayed(2, Constant.splashDelayMs);
				} else if ("3".equals(identityType)) {
					handler.sendEmptyMessageDelayed(3, Constant.splashDelayMs);
				} else {
					handler.sendEmptyMessageDelayed(2, Constant.splashDelayMs);
				}
			}
			// This runs while the delayed message is pending. Case 3 reads UserInfo.memberType
			// only when the message is handled, so the extra carries the fetched value only if the
			// response arrives within splashDelayMs.
			fetchUserInfoType();
		}
	}

	/**
	 * On success with non-null data, copies work status, certified status and member type into the
	 * static UserInfo fields and persists the same three values. A reply with null data changes
	 * nothing, and a failure only shows the server's message.
	 */
	private void fetchUserInfoType() {
		BaseEntity baseEntity = new BaseEntity();
		RetrofitClient.getInstance().create(CommonService.class).getUserInfoType(new Gson().toJson(baseEntity))
				.enqueue(new MyCallback<BaseCallModel<MemberTypeInfoBean>>(this.requestContext) {

					@Override
					public void onSuc(Response<BaseCallModel<MemberTypeInfoBean>> response) {
						MemberTypeInfoBean data = response.body().data;
						if (data != null) {
							UserInfo.workStatus = data.getWorkStatus();
							UserInfo.authenticateStatus = data.getCertifiedStatus();
							UserInfo.memberType = data.getMemberType();
							UserInfoStore.saveMemberType(activity, data.getMemberType());
							UserInfoStore.saveWorkStatus(activity, data.getWorkStatus());
							UserInfoStore.saveCertifiedStatus(activity, data.getCertifiedStatus());
						}
					}

					@Override
					public void onFail(String errMsg, int errCode) {
						ToastUtil.show(SplashActivity.this.activity, errMsg);
					}
				});
	}

	/**
	 * Created with the no-argument constructor during field initialisation, so messages are
	 * handled on the thread that constructs the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			routeByMessage(msg);
		}
	};

	/**
	 * Codes 1 to 6 copy the launch extras into the new intent, while code 100 starts the guide
	 * page with a fresh intent and no extras. Every handled code finishes this activity, and
	 * unknown codes do nothing.
	 */
	public void routeByMessage(Message msg) {
		Intent intent = new Intent();
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		switch (msg.what) {
			case 100:
				activity.startActivity(new Intent(this, GuidePageActivity.class));
				activity.finish();
				break;
			case 1:
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 2:
				intent.setClass(activity, LogisticsHomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 3:
				intent.putExtra("memberType", UserInfo.memberType);
				intent.setClass(activity, DriverMarketActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 4:
				// Codes 4, 5 and 6 are reached only when loginState is "0", and each passes this
				// extra to the identity or authentication screen.
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(activity, ChooseIdentityActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 5:
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(activity, AuthenticateLogisticsActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 6:
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(activity, AuthenticationActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a still-pending routing message so that no screen is started after this activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user on the splash until the scheduled route fires.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
