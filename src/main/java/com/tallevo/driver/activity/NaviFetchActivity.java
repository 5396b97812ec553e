/*
 * Runs AMap turn-by-turn navigation between a start and an end point passed in the launching
 * intent, speaks guidance through TTSController, and lets the driver confirm pickup or unloading
 * from the map screen. onCreate reads the extras, builds the view, then registers
 * MyAMapNaviListener; its init callback plans a drive route and its route-success callback starts
 * guidance. The confirm button picks the pickup or unload request by orderState and sends the
 * driver's stored location. The matching response handler sets the activity result and leaves.
 * Lifecycle methods forward to the navi view and pause, resume or tear down the shared AMapNavi
 * instance.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.FetchAffirmModel;
import com.tallevo.driver.model.UnloadModel;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;

/**
 * Turn-by-turn navigation screen for one order leg. The driver confirms either the pickup or the
 * arrival here, and the activity finishes with result 98, 97, or 99 when the last stop is unloaded.
 */
public class NaviFetchActivity extends BaseActivity implements
		AMapNaviViewListener {
	private AMapNaviView mAmapAMapNaviView;
	private LoadingDataDialog mLoading;
	private Context mContext;
	private View closeNavigation;
	private TextView dynamicConfirm;
	private TTSController ttsManager;
	private NaviLatLng mNaviStart;
	private NaviLatLng mNaviEnd;
	/**
	 * Kept as a field so onDestroy can unregister the same listener instance that
	 * activateNavigationAndTts added.
	 */
	private MyAMapNaviListener myAMapNaviListener;

	// 默认为false，真实导航
	private boolean mIsEmulatorNavi = Boolean.FALSE;
	/**
	 * These flags only feed setCustomAmapNaviViewOptions, once, when the view is created;
	 * mDayNightFlag false selects day mode, and the others turn on rerouting for yaw and jams,
	 * traffic and camera updates, and keeping the screen on.
	 */
	private boolean mDayNightFlag = false;
	private boolean mDeviationFlag = true;
	private boolean mJamFlag = true;
	private boolean mTrafficFlag = true;
	private boolean mCameraFlag = true;
	private boolean mScreenFlag = true;
	private int mThemeStle = 1;// 可以设置自定义主题1
	/**
	 * Starts empty, but processBundle overwrites it with the order_key extra, which is null if the
	 * key is absent.
	 */
	private String orderId = "";

	/**
	 * Order status from the intent; "3" makes the confirm button send the pickup request, and any
	 * other value, including null, sends the unload request.
	 */
	private String orderState;
	/**
	 * Sent only with the unload request.
	 */
	private String addressId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi);
		mContext = this;

		Bundle bundle = getIntent().getExtras();

		// Extras must be read first: initView labels the button from orderState, and
		// onInitNaviSuccess needs mNaviStart and mNaviEnd.
		processBundle(bundle);

		initNaviView(savedInstanceState);

		initView();

		setListener();

		// Created before the navi listener is registered, because onInitNaviSuccess calls
		// startProgressDialog on it without a null check.
		mLoading = new LoadingDataDialog();

		activateNavigationAndTts();
	}

	/**
	 * Single-element lists rebuilt on each init, since calculateDriveRoute takes lists of start
	 * and end points.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	/**
	 * Besides speaking messages, it drives the route flow: init success plans a route, route
	 * success starts guidance, and route failure only hides the dialog and speaks an error. Most
	 * other callbacks are left empty.
	 */
	class MyAMapNaviListener implements AMapNaviListener {

		@Override
		public void onArriveDestination() {// 到达目的地
			String arriveDestination = mAppContext
					.getString(R.string.arrive_destination);
			ttsManager.playText(arriveDestination);
		}

		@Override
		public void onArrivedWayPoint(int arg0) {
		}

		@Override
		public void onCalculateRouteFailure(int errorCode) {
			// Hides the dialog opened in onInitNaviSuccess; no retry is made here.
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.stopProgressDialog();
			}
			String calculateRouteFailure = mAppContext
					.getString(R.string.calculate_route_failure);
			ttsManager.playText(calculateRouteFailure);
		}

		@Override
		public void onCalculateRouteSuccess() {// 路线计算成功
			String calculateResult = mAppContext
					.getString(R.string.calculate_route_success);
			ttsManager.playText(calculateResult);
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.stopProgressDialog();
			}
			// mIsEmulatorNavi is false, so the real branch passing 1 runs; the emulator branch
			// sets speed 100 and passes 2.
			if (mIsEmulatorNavi) {
				// 设置模拟导航的行车速度
				AMapNavi.getInstance(mAppContext).setEmulatorNaviSpeed(100);
				AMapNavi.getInstance(mAppContext).startNavi(2);
			} else {
				AMapNavi.getInstance(mAppContext).startNavi(1);
			}
		}

		@Override
		public void onEndEmulatorNavi() {// 模拟导航停止后回调的函数
			String endEmulatorNavi = mAppContext
					.getString(R.string.end_emulator_navi);
			ttsManager.playText(endEmulatorNavi);
		}

		@Override
		public void onGetNavigationText(int type, String text) {// 导航播报信息回调函数
			// Every guidance text from the engine is spoken as is, whatever its type.
			ttsManager.playText(text);
		}

		@Override
		public void onInitNaviFailure() {// 初始化导航失败
			ToastUtil.show(mContext, "导航初始化失败，请重新打开");
		}

		@Override
		public void onInitNaviSuccess() {
			// Clearing first keeps the lists at one point each if init fires again.
			mStartPoints.clear();
			mEndPoints.clear();
			// If either point is missing, e.g. the intent had no navilatlng_end, no route is
			// planned and the driver only sees a toast.
			if (mNaviStart != null && mNaviEnd != null) {
				mStartPoints.add(mNaviStart);
				mEndPoints.add(mNaviEnd);
				mLoading.startProgressDialog(mContext);
				// Passes no waypoints and strategy 0.
				AMapNavi.getInstance(mAppContext).calculateDriveRoute(mStartPoints, mEndPoints,
						null, 0);
			} else {
				ToastUtil.show(mContext, "导航起终点数据有误，不能进行路径规划，请检查");
			}
		}

		@Override
		public void onLocationChange(AMapNaviLocation location) {
		}

		@Override
		public void onReCalculateRouteForTrafficJam() {// 拥堵时重新计算路线回调的函数
			String reCalculateRouteForTrafficJam = mAppContext
					.getString(R.string.re_calculate_route_for_traffic_jam);
			ttsManager.playText(reCalculateRouteForTrafficJam);
		}

		@Override
		public void onReCalculateRouteForYaw() {// 偏航时重新计算路线回调的函数
			String re_calculate_route_for_yaw = mAppContext
					.getString(R.string.re_calculate_route_for_yaw);
			ttsManager.playText(re_calculate_route_for_yaw);
		}

		@Override
		public void onStartNavi(int type) {
		}

		@Override
		public void onTrafficStatusUpdate() {
		}

		@Override
		public void onGpsOpenStatus(boolean enabled) {
		}

		@Override
		public void updateAimlessModeCongestionInfo(
				AimLessModeCongestionInfo cInfo) {
		}

		@Override
		public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
		}


		@Override
		public void onNaviInfoUpdate(NaviInfo naviinfo) {
		}

		@Override
		public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
		}

		@Override
		public void showCross(AMapNaviCross arg0) {
		}

		@Override
		public void hideCross() {
		}

		@Override
		public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
		}

		@Override
		public void hideLaneInfo() {
		}

		@Override
		public void onCalculateMultipleRoutesSuccess(int[] arg0) {
		}

		@Override
		public void notifyParallelRoad(int arg0) {
		}


		@Override
		public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
		}

		@Override
		public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
		}

		@Override
		public void onNaviInfoUpdated(AMapNaviInfo arg0) {
		}
	}

	private void processBundle(Bundle bundle) {
		// With a null bundle all fields keep their defaults, so mNaviStart stays null and route
		// planning is refused later.
		if (bundle != null) {
			orderId = bundle.getString("order_key");
			addressId = bundle.getString("addressId");
			orderState = bundle.getString("order_status");
			mNaviStart = bundle.getParcelable("navilatlng_start");
			mNaviEnd = bundle.getParcelable("navilatlng_end");
		}
	}

	private void initNaviView(Bundle savedInstanceState) {
		mAmapAMapNaviView = (AMapNaviView) findViewById(R.id.navimap);
		/**
		 * 导航组件onCreate
		 */
		mAmapAMapNaviView.onCreate(savedInstanceState);
		// The activity itself handles view events such as back and cancel.
		mAmapAMapNaviView.setAMapNaviViewListener(this);
		setCustomAmapNaviViewOptions();
		TTSController.getInstance(this).startSpeaking();
	}

	private void initView() {
		closeNavigation = findViewById(R.id.close_navigation);
		dynamicConfirm = (TextView) findViewById(R.id.navi_btn_dynamic_confirm);
		// Same test as in the click listener, so the label and the request sent always agree.
		if (TextUtils.equals("3", orderState)){
			dynamicConfirm.setText(mContext.getString(R.string.arrive_goods));
		} else {
			dynamicConfirm.setText(mContext.getString(R.string.arrive_dest));
		}
	}

	private void setListener() {
		closeNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventId.NAVIGATION_FETCH_CLOSURE_NAVI_CLICK);
				// Reuses the navi view's back handling, so closing stops guidance and finishes
				// with no result set.
				onNaviBackClick();
			}
		});

		dynamicConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.equals("3", orderState)) {
					MobclickAgent.onEvent(NaviFetchActivity.this, EventId.MY_CENTER_NAVIGATION_FETCH_CLICK);
					userRequestArriveGood();
				} else {
					MobclickAgent.onEvent(NaviFetchActivity.this, EventId.MY_CENTER_NAVIGATION_REACH_CLICK);
					userRequestArriveDest();
				}
			}
		});
	}

	/***
	 * 处理到达卸货请求的返回结果
	 */
	@Override
	public void handleCallBack(Message msg) {
		// baseModel stays null when msg.obj is missing or not a BaseModel; it then fails the
		// UnloadModel test below, and only the dialog is hidden.
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.stopProgressDialog();
		}
		if (baseModel instanceof UnloadModel) {
			UnloadModel unloadModel = (UnloadModel) msg.obj;
			// Code 0 with result "99" returns 99, code 0 with any other result returns 97, and a
			// nonzero code keeps the driver here with the server message.
			if (unloadModel.getCode() == 0) {
				unloadModel.getResult();
				setResult("99".equals(unloadModel.getResult()) ? 99 : 97);
				// The result is set before onBackPressed, so the caller receives it.
				onBackPressed();
			} else {
				ToastUtil.show(mContext, unloadModel.getMessageInfo());
			}
		}
	}

	/**
	 * 到达卸货
	 */
	private void userRequestArriveDest() {
		// UserInfo.entity holds the last known location; without it nothing is sent. Coordinates
		// go as strings, e.g. 116.4 becomes "116.4".
		if (UserInfo.entity != null) {
			mLoading.startProgressDialog(mContext);
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", orderId);
			jsonObject.addProperty("addressId", addressId);
			jsonObject.addProperty("longitude", UserInfo.entity.longitude + "");
			jsonObject.addProperty("latitude", UserInfo.entity.latitue + "");
			UnloadModel destinationArriveModel = new UnloadModel(URLConstant.PROCESS_UNLOADING, jsonObject);
			// The response goes to the inherited handler, not fetchHandler.
			HttpDataRequest.request(destinationArriveModel, handler);
		} else {
			ToastUtil.show(mContext,
					getResources().getString(R.string.location_failed));
		}
	}

	/**
	 * 确认提货
	 */
	private void userRequestArriveGood() {
		// Same location guard as the unload request, but the body carries no addressId.
		if (UserInfo.entity != null) {
			mLoading.startProgressDialog(mContext);
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("longitude", UserInfo.entity.longitude + "");
			jsonObject.addProperty("latitude", UserInfo.entity.latitue + "");
			jsonObject.addProperty("orderId", orderId);
			FetchAffirmModel fetchAffirmModel = new FetchAffirmModel(
					URLConstant.AFFIRM_FETCH, jsonObject);
			// The response arrives on fetchHandler.
			HttpDataRequest.request(fetchAffirmModel, fetchHandler);
		} else {
			ToastUtil.show(mContext,
					getResources().getString(R.string.location_failed));
		}
	}

	/**
	 * Handles only the pickup response; the dialog is closed first so it never stays up, even when
	 * msg carries no model.
	 */
	private Handler fetchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.stopProgressDialog();
			}
			if (msg == null || !(msg.obj instanceof BaseModel)) {
				return;
			}
			FetchAffirmModel fetchAffirmModel = (FetchAffirmModel) msg.obj;
			// The result is read as an Integer code: 99 stops guidance and returns 98, and any
			// other value shows the server message.
			int code = (Integer) fetchAffirmModel.getResult();
			// 99 表示提货确认成功
			if (99 == code) {
				// Guidance is stopped here before leaving; the unload path does not call stopNavi
				// and leaves it to onDestroy.
				AMapNavi.getInstance(mAppContext).stopNavi();
				setResult(98);
				onBackPressed();
			} else {
				ToastUtil.show(mContext, fetchAffirmModel.getMessageInfo());
			}
		}
	};

	private void setCustomAmapNaviViewOptions() {
		if (mAmapAMapNaviView != null) {
			// Options are read from the view, changed, and set back; the settings menu is hidden
			// so these values cannot be changed at run time.
			AMapNaviViewOptions viewOptions = mAmapAMapNaviView.getViewOptions();
			viewOptions.setSettingMenuEnabled(false);
			viewOptions.setNaviNight(mDayNightFlag);
			viewOptions.setReCalculateRouteForYaw(mDeviationFlag);
			viewOptions.setReCalculateRouteForTrafficJam(mJamFlag);
			viewOptions.setTrafficInfoUpdateEnabled(mTrafficFlag);
			viewOptions.setCameraInfoUpdateEnabled(mCameraFlag);
			viewOptions.setScreenAlwaysBright(mScreenFlag);
			//自定义主题
			viewOptions.setNaviViewTopic(mThemeStle);

			mAmapAMapNaviView.setViewOptions(viewOptions);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the navi view save the state it gets back through the bundle passed to its
		// onCreate.
		mAmapAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAmapAMapNaviView.onResume();
		AMapNavi.getInstance(mAppContext).resumeNavi();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(mContext, EventId.MY_CENTER_NAVIGATION_UV);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Guidance is paused along with the view. onResume resumes both.
		mAmapAMapNaviView.onPause();
		AMapNavi.getInstance(mAppContext).pauseNavi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown order: view, then speech; the listener is removed before navigation is stopped
		// and the engine destroyed, so no further callbacks reach this finished activity.
		mAmapAMapNaviView.onDestroy();
		TTSController.getInstance(this).stopSpeaking();
		AMapNavi.getInstance(mAppContext).removeAMapNaviListener(myAMapNaviListener);
		AMapNavi.getInstance(mAppContext).stopNavi();
		AMapNavi.getInstance(mAppContext).destroy();
	}

	@Override
	public void onLockMap(boolean arg0) {
	}

	@Override
	public boolean onNaviBackClick() {
		// Also called from the close button; stops guidance before finishing and returns true.
		AMapNavi.getInstance(mAppContext).stopNavi();
		this.finish();
		return Boolean.TRUE;
	}

	@Override
	public void onNaviCancel() {
		// Unlike onNaviBackClick, this only finishes; guidance is stopped later in onDestroy.
		this.finish();
	}

	@Override
	public void onNaviMapMode(int arg0) {
	}

	@Override
	public void onNaviSetting() {
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNextRoadClick() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	@Override
	public void onNaviViewLoaded() {
	}

	/**
	 * 启动导航和语音播报服务
	 */
	private void activateNavigationAndTts() {
		// Speech is set up before the listener is added, because the listener's callbacks call
		// ttsManager directly.
		ttsManager = TTSController.getInstance(mAppContext);
		ttsManager.init();
		TTSController.getInstance(mAppContext).startSpeaking();
		myAMapNaviListener = new MyAMapNaviListener();
		AMapNavi.getInstance(mAppContext).addAMapNaviListener(myAMapNaviListener);
	}

}
