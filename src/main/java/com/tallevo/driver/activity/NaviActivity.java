/*
 * Runs turn-by-turn navigation for one order inside an AMap navigation view, with voice guidance
 * from a TTS singleton. The order id, coordinates and contact number come from the intent extras.
 * The view is set up, options are applied and navigation starts in GPS mode, or in emulator mode
 * when the flag is set. Each lifecycle callback is forwarded to the view and to the AMapNavi
 * singleton, which pause, resume and stop navigation in step with the activity. In delivery mode,
 * the confirm button posts an arrival request to the server. arriveHandler receives the reply;
 * result 99 opens a hint dialog whose button finishes the activity.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.ConfirmReceiptModel;
import com.tallevo.driver.model.DestinationArriveModel;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.view.DeliveryDialog;
import com.tallevo.driver.view.DeliveryHintDialog;
import com.vallenix.common.utils.ToastUtil;

public class NaviActivity extends BaseActivity implements AMapNaviViewListener {
	private AMapNaviView mAmapAMapNaviView;
	/**
	 * When true, navigation runs along the route in emulator mode at speed 100 instead of
	 * following GPS.
	 */
	private boolean mIsEmulatorNavi = false;
	/**
	 * These flags are copied into the view options by setCustomAmapNaviViewOptions: night mode
	 * off, route recalculation on yaw and on jams, traffic and camera updates on, screen kept
	 * bright, and view topic 1.
	 */
	private boolean mDayNightFlag = false;
	private boolean mDeviationFlag = true;
	private boolean mJamFlag = true;
	private boolean mTrafficFlag = true;
	private boolean mCameraFlag = true;
	private boolean mScreenFlag = true;
	private int mThemeStle = 1;

	private double longitude;
	private double latitude;
	/**
	 * Picks the confirm button's label, and only the delivery type makes the confirm button send a
	 * request.
	 */
	private int naviType = Constant.NAVI_TYPE_DELIVERY; // 默认是配送
	private String orderId = "";
	/**
	 * Replaced by the "delivery_mobile" extra whenever the activity is started with an extras
	 * bundle.
	 */
	private String mobile = "4000000000";

	private Button btnCall; // 打电话Button
	private Button dynamicConfirm; // 到达 和 收获确认Button

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// Extras are read before any view or listener is created, so orderId and mobile are set
		// before the buttons can use them.
		processBundle(bundle);
		initNaviView(savedInstanceState);
		initView();
		setListener();
	}

	private void processBundle(Bundle bundle){
		if(bundle != null){
			// Bundle getters return null for missing string keys and 0.0 for missing double keys.
			orderId = bundle.getString("order_key");
			latitude = bundle.getDouble("latitude");
			longitude = bundle.getDouble("longitude");
			mobile = bundle.getString("delivery_mobile");
		}
	}

	private void initNaviView(Bundle savedInstanceState){
		mAmapAMapNaviView = (AMapNaviView)findViewById(R.id.navimap);
		// The view follows the activity lifecycle: this onCreate call, plus the onResume, onPause,
		// onSaveInstanceState and onDestroy overrides below, each forward to it.
		mAmapAMapNaviView.onCreate(savedInstanceState);
		mAmapAMapNaviView.setAMapNaviViewListener(this);
		// Runs after the view lookup, so the null guard in setCustomAmapNaviViewOptions normally
		// passes.
		setCustomAmapNaviViewOptions();

		TTSController mTtsManager = TTSController.getInstance(this);
		// Voice output starts with navigation and stops in onDestroy.
		mTtsManager.startSpeaking();

		if (mIsEmulatorNavi) {
			AMapNavi.getInstance(this).setEmulatorNaviSpeed(100);
			AMapNavi.getInstance(this).startNavi(AMapNavi.EmulatorNaviMode);
		} else {
			AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
		}
	}

	private void initView(){
		btnCall = (Button)findViewById(R.id.navi_btn_callphone);
		dynamicConfirm = (Button)findViewById(R.id.navi_btn_dynamic_confirm);

		// With the default delivery type, the button shows the delivery-confirm text.
		if(Constant.NAVI_TYPE_COLLECT == naviType){
			dynamicConfirm.setText(mContext.getString(R.string.navi_btn_collect_confirm));
		}else if(Constant.NAVI_TYPE_DELIVERY == naviType){
			dynamicConfirm.setText(mContext.getString(R.string.navi_btn_delivery_confirm));
		}
	}

	private void setListener(){
		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventId.MY_CENTER_NAVIGATION_CALL);
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + mobile));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		dynamicConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks in any other mode fall through and do nothing.
				if(Constant.NAVI_TYPE_DELIVERY == naviType){
					MobclickAgent.onEvent(mContext, EventId.MY_CENTER_NAVIGATION_REACH_CLICK);
					// Disabled while the request is pending so repeated taps do not send duplicate
					// arrival requests; arriveHandler turns it back on when a reply arrives.
					dynamicConfirm.setEnabled(false);
					JsonObject paramJsonObject = new JsonObject();
					paramJsonObject.addProperty("orderId", orderId);
					DestinationArriveModel arriveModel = new DestinationArriveModel(URLConstant.UPDATE_ARRIVE, paramJsonObject);
					// The reply comes back as a Message whose obj is the model, and arriveHandler
					// processes it.
					HttpDataRequest.request(arriveModel, arriveHandler);
				}

			}
		});
	}


	@Deprecated
	private void buildDialog(){
		final DeliveryDialog dialog = new DeliveryDialog(mContext);
		final EditText editText = dialog.getEditText();
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msgCode = editText.getText().toString().trim();
				if(TextUtils.isEmpty(msgCode)){
					Toast.makeText(mContext, R.string.dialog_msgcode_empty_prompt, Toast.LENGTH_SHORT).show();
				}else{
					JsonObject paramJsonObject = new JsonObject();
					paramJsonObject.addProperty("orderId", orderId);
					paramJsonObject.addProperty("needReceipt", "1");
					paramJsonObject.addProperty("picUrl", "tmp/209128388299.jpg");
					paramJsonObject.addProperty("securityCode", msgCode);
					ConfirmReceiptModel confirmReceiptModel = new ConfirmReceiptModel(URLConstant.CONFIRM_RECEIPT, paramJsonObject);
					HttpDataRequest.request(confirmReceiptModel, confirmReceiptHandler);
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	private void buildHintDialog(){
		final DeliveryHintDialog dialog = new DeliveryHintDialog(mContext);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before finish so its window is not left attached to a
				// finishing activity.
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * A Handler built with no looper argument binds to the thread that creates it, here the UI
	 * thread during activity construction, so it may touch views.
	 */
	private Handler arriveHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (null != msg && msg.obj instanceof BaseModel) {
				DestinationArriveModel baseModel = (DestinationArriveModel) msg.obj;
				int result = (Integer) baseModel.getResult();
				// Re-enabled before branching, so the user can retry after either outcome.
				dynamicConfirm.setEnabled(true);
				// 99 opens the hint dialog. Any other value shows the server's info text with
				// double quotes removed, so a reply of "\"busy\"" is shown as busy.
				if(99 == result){
					buildHintDialog();
				}else{
					ToastUtil.show(mContext, baseModel.getInfo().replace("\"", ""));
				}
			}
		}
	};

	private Handler confirmReceiptHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (null != msg && msg.obj instanceof BaseModel) {
				ConfirmReceiptModel baseModel = (ConfirmReceiptModel) msg.obj;
				int result = (Integer) baseModel.getResult();
				// 99 shows the success toast and leaves the screen through onBackPressed; any
				// other value shows a failure toast and stays.
				if(99 == result){
					ToastUtil.show(mContext, "收货确认已经成功");
					onBackPressed();
				}else{
					ToastUtil.show(mContext, "确认收货失败，请检查");
				}
			}
		}
	};

	private void setCustomAmapNaviViewOptions(){
		// Without the view, there are no options to change.
		if(mAmapAMapNaviView == null)
			return;

		// Reads the current options, changes them, then writes them back, so settings not touched
		// here keep their values.
		AMapNaviViewOptions viewOptions = mAmapAMapNaviView.getViewOptions();
		viewOptions.setSettingMenuEnabled(false);
		viewOptions.setNaviNight(mDayNightFlag);
		viewOptions.setReCalculateRouteForYaw(mDeviationFlag);
		viewOptions.setReCalculateRouteForTrafficJam(mJamFlag);
		viewOptions.setTrafficInfoUpdateEnabled(mTrafficFlag);
		viewOptions.setCameraInfoUpdateEnabled(mCameraFlag);
		viewOptions.setScreenAlwaysBright(mScreenFlag);
		viewOptions.setNaviViewTopic(mThemeStle);
		mAmapAMapNaviView.setViewOptions(viewOptions);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAmapAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAmapAMapNaviView.onResume();
		// Navigation resumes after the view does, mirroring onPause, which pauses both in the same
		// order.
		AMapNavi.getInstance(this).resumeNavi();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logged each time the activity becomes visible, so returning from the dialer counts
		// again.
		MobclickAgent.onEvent(mContext, EventId.MY_CENTER_NAVIGATION_UV);
	}

	@Override
	public void onPause() {
		super.onPause();
		mAmapAMapNaviView.onPause();
		AMapNavi.getInstance(this).pauseNavi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAmapAMapNaviView.onDestroy();
		// Ends the navigation session on the shared AMapNavi instance, and then stops the voice
		// started in initNaviView.
		AMapNavi.getInstance(this).stopNavi();

		TTSController mTtsManager = TTSController.getInstance(this);
		mTtsManager.stopSpeaking();
	}


	@Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviMapMode(int arg0) {

	}

	@Override
	public void onNaviCancel() {

	}

	@Override
	public boolean onNaviBackClick() {
		// Back from inside the navigation view closes the whole screen.
		finish();
		return true;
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
	public void onLockMap(boolean arg0) {
	}

}
