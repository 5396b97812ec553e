/*
 * Runs the driver's home screen: a list of nearby platform orders, counts of waiting orders and
 * online drivers, and an on/off-duty switch. Going on or off duty posts the new state to the
 * server; the reply's state is written to UserInfo.workStatus and preferences, then
 * goToWorkSucceed or goOffWorkSucceed updates the views. On duty, location tracking starts and a
 * repeating 8-minute wake-up alarm broadcasts "LOCATION", whose receiver locates again; off duty
 * stops tracking and cancels the alarm. requestData sends three requests whose replies all reach
 * grabOrderHandler, which tells them apart by model class. A background RefreshThread asks for new
 * data every 30 seconds while on duty, until onDestroy clears flag.
 */
package com.tallevo.driver.chauffeur.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.driver.activity.MyUpdateDialogActivity;
import com.tallevo.driver.activity.OrderDetailInfoActivity;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.driver.activity.PersonCenterActivity;
import com.tallevo.driver.adapter.CarOrderAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.Work;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.chauffeur.entity.DriverMainOrderBean;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.model.GrabOrderListModel;
import com.tallevo.driver.model.OnlineDriver;
import com.tallevo.driver.model.OrderCount;
import com.tallevo.driver.third.amap.TrackLocationGetListener;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.OpenGPSDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity handles clicks on the person icon, the voice icon and both duty buttons itself, as
 * well as taps on rows of the order list.
 */
public class DriverMarketActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context mContext;
	private TextView mtxt_info;
	private TextView mtxt_people;
	private ImageView imgCenter;
	private ImageView mimg_right;
	private ListView mlist_order;
	private LoadingDataDialog loading;
	/**
	 * Backing list shared with mCarAdapter; replies clear and refill it in place, so the adapter
	 * keeps pointing at the same list object.
	 */
	List<DriverMainOrderBean> grabList;
	private CarOrderAdapter mCarAdapter;
	/**
	 * Voice toggle state; initData sets it true, and each click on mimg_right flips it and copies
	 * it into Constant.TTS_VOICE as "on" or "off".
	 */
	private boolean mSound;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayout layout_top;
	private LinearLayout network_error;
	private TextView tvTitle;
	private SwipeRefreshLayout network_swipefresh;

	private Animation operatingAnim;
	private ImageView ivWorkMix;
	private TextView tvWorkDepict;
	private ImageView ivOffDuty;
	private Animation showTeaAnim;
	private Animation hideTeaAnim;
	private LinearLayout llRestView;

	// 刷新数据消息
	private static final int REFRESH_WHAT = 0;

	// 定位有关
	private TrackLocationTask mLocationTask;
	private TTSController ttsManager;
	private Intent alarmIntent = null;
	private PendingIntent alarmPi = null;
	private AlarmManager alarm = null;
	/**
	 * Repeat period of the location alarm: 1000 * 60 * 8 = 480000 ms.
	 */
	private int alarmInterval = 1000 * 60 * 8;

	/**
	 * Loop condition of RefreshThread; set on the main thread in onDestroy and read on the
	 * background thread.
	 */
	private boolean flag = true;

	/**
	 * Status of the most recently tapped order, used to choose which screen opens.
	 */
	private String orderStatus = "0";

	/**
	 * 监控定位的服务
	 */
	private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {

			// Location is only requested while on duty, so a broadcast that arrives while off duty
			// does nothing.
			if (intent.getAction().equals("LOCATION")) {
				if ("1".equals(UserInfo.workStatus)) {
					activateLocation();
				}
				// 定位
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_driver_market);
		mContext = this;

		MobclickAgent.openActivityDurationTrack(false);

		// initView runs before initData and setListener because both use the views it looks up;
		// initWorkStatus comes last because it drives those views and may call requestData.
		initOpenGPS();
		checkVersionUpdate();
		initView();
		initData();
		setListener();
		ttsManager = TTSController.getInstance(mAppContext);
		ttsManager.init();
		ttsManager.startSpeaking();
		loading = new LoadingDataDialog();
		keepActive();
		initWorkStatus();

		// One refresh thread is started for each created activity; it stops only when onDestroy
		// sets flag to false.
		RefreshThread refreshThread = new RefreshThread();
		refreshThread.start();
	}

	/**
	 * 开始每8分钟定位服务
	 */
	public void initAlarm() {
		alarmIntent = new Intent();
		alarmIntent.setAction("LOCATION");
		new IntentFilter();
		// Request code 0 with the same "LOCATION" action gives the same PendingIntent that
		// goOffWorkSucceed passes to cancel. Android 12 and later require a mutability flag.
		alarmPi = PendingIntent.getBroadcast(DriverMarketActivity.this, 0,
				alarmIntent, PendingIntent.FLAG_IMMUTABLE);
		// Both the alarm and the receiver use the "LOCATION" action, so each firing reaches
		// alarmReceiver, which calls activateLocation.
		alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("LOCATION");
		// Android 14 requires an export flag for a receiver of the app's own broadcast.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(alarmReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(alarmReceiver, actionFilter);
		}
		if (alarm != null) {
			// ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device; the
			// first firing comes 8 minutes from now, and later ones every alarmInterval.
			alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + 1000 * 60 * 8,
					alarmInterval, alarmPi);
		}
	}

	/**
	 * 判断GPS是否开启
	 */
	private void initOpenGPS() {
		// Shows a dialog if GPS is off; the same check runs again before going on duty.
		if (!SystemUtil.isOPenGps(DriverMarketActivity.this)) {
			new OpenGPSDialog(DriverMarketActivity.this)
					.startProgressDialog(handler, "");
		}
	}

	/**
	 * 程序一致保持上屏
	 */
	private void keepActive() {
		// The screen stays on and the keyguard is dismissed while this window is showing, so the
		// order list stays visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	public void initView() {

		network_swipefresh = (SwipeRefreshLayout) findViewById(R.id.network_swiperefresh);
		network_swipefresh.setColorSchemeResources(R.color.zall_grad,
				R.color.zall_orange);
		network_error = (LinearLayout) findViewById(R.id.network_error_layout);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);

		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		mtxt_info = (TextView) findViewById(R.id.mtxt_info);
		mtxt_people = (TextView) findViewById(R.id.mtxt_people);
		llRestView = (LinearLayout) findViewById(R.id.ll_goto_tea);

		// 动画
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.start_work_rotate);
		showTeaAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_down);
		hideTeaAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_top);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the on-duty rotation at a constant speed instead of easing
		// in and out.
		operatingAnim.setInterpolator(lin);

		// 组件
		ivWorkMix = (ImageView) findViewById(R.id.iv_driver_market_start_work_mix);
		ivOffDuty = (ImageView) findViewById(R.id.iv_driver_market_off_duty);
		tvWorkDepict = (TextView) findViewById(R.id.tv_work_depict);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.zall_grad,
				R.color.zall_orange);
		mlist_order = (ListView) findViewById(R.id.mlist_order);
		imgCenter = (ImageView) findViewById(R.id.im_person);
	}

	public void initData() {

		grabList = new ArrayList<DriverMainOrderBean>();
		mSound = true;
		tvTitle.setText(getResources().getString(R.string.qd_qddt));
		// The adapter is built around grabList, so later setData calls in the handler pass the
		// same list back.
		mCarAdapter = new CarOrderAdapter(this, grabList);
		mlist_order.setAdapter(mCarAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void requestData() {

		// 获取平台订单
		JsonObject grabJsonObject = new JsonObject();
		// Longitude is sent as the x coordinate and latitude as the y coordinate, both taken from
		// the shared UserInfo.entity.
		grabJsonObject.addProperty("xCoordinate", UserInfo.entity.longitude);
		grabJsonObject.addProperty("yCoordinate", UserInfo.entity.latitue);
		grabJsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
		// Only the first page of 20 orders is requested; there is no paging past it.
		grabJsonObject.addProperty("rows", "20");
		grabJsonObject.addProperty("page", "1");
		GrabOrderListModel grabOrderListModel = new GrabOrderListModel(
				URLConstant.GET_GRAB_ORDERLIST, grabJsonObject);
		// All three requests report to grabOrderHandler, so their replies may arrive in any order.
		HttpDataRequest.request(grabOrderListModel, grabOrderHandler);

		// 获取本地待接单数
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
		OrderCount orderCount = new OrderCount(URLConstant.GET_ORDER_COUNT,
				jsonObject);
		HttpDataRequest.request(orderCount, grabOrderHandler);

		// 获取在线人数
		JsonObject onlineJsonObject = new JsonObject();
		onlineJsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
		OnlineDriver onlineDriver = new OnlineDriver(
				URLConstant.GET_ONLINE_DRIVER_COUNT, onlineJsonObject);
		HttpDataRequest.request(onlineDriver, grabOrderHandler);

	}

	private Handler grabOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, success or failure, stops the pull-to-refresh spinner.
			mSwipeRefreshLayout.setRefreshing(Boolean.FALSE);

			BaseModel baseModel = null;
			if (msg != null && msg.obj instanceof BaseModel) {
				baseModel = (BaseModel) msg.obj;
			}
			switch (msg.what) {
			// what 0 is treated as a successful reply and -1 as a failed one; the result's model
			// class then picks which view to update.
			case 0:
				hideNetWorkrror();
				if (msg != null && baseModel instanceof GrabOrderListModel) {
					if (loading != null && loading.isShowing()) {
						loading.stopProgressDialog();
					}
					GrabOrderListModel grabOrderListModel = (GrabOrderListModel) msg.obj;
					List<DriverMainOrderBean> list = (List<DriverMainOrderBean>) grabOrderListModel.getResult();
					// A null or empty result leaves the previously shown orders on screen instead
					// of clearing them.
					if (list != null && list.size() > 0) {
						grabList.clear();
						grabList.addAll(list);
						mCarAdapter.setData(grabList);
					}
				} else if (msg != null && baseModel instanceof OrderCount) {
					OrderCount orderCount = (OrderCount) msg.obj;
					// The count comes back as an Integer result and is shown as text, for example
					// 12 becomes "12".
					Integer orderCountStr = (Integer) orderCount.getResult();
					mtxt_info.setText(orderCountStr.toString());
				} else if (msg != null && baseModel instanceof OnlineDriver) {
					OnlineDriver onlineDriver = (OnlineDriver) msg.obj;
					Integer onlineCount = (Integer) onlineDriver.getResult();
					mtxt_people.setText(onlineCount.toString());
				}
				break;
			case -1:
				if (loading != null) {
					loading.stopProgressDialog();
				}
				// The no-network view only appears when the device has no connection; a server
				// failure while online only closes the dialog.
				if (!NetUtil.isNetworkConnected(mContext)) {

					showNetWorkError();
				}
				break;
			}
		}
	};

	/**
	 * 显示无网络视图
	 */
	private void showNetWorkError() {

		// The views are swapped only when the main layout is showing and the error layout is
		// hidden, so repeated calls do not set the refresh listener again.
		if (layout_top.getVisibility() == View.VISIBLE
				&& network_swipefresh.getVisibility() == View.GONE) {
			layout_top.setVisibility(View.GONE);
			network_swipefresh.setVisibility(View.VISIBLE);

			// Pulling on the error view retries all three requests; a success reply then hides the
			// error view again.
			network_swipefresh
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {

							requestData();
						}
					});
		}
		if (!NetUtil.isNetworkConnected(mContext)) {
			network_swipefresh.setRefreshing(false);

		}
	}

	/**
	 * 隐藏无网络视图
	 */
	private void hideNetWorkrror() {

		// Reverses showNetWorkError only when the error view is the one showing.
		if (layout_top.getVisibility() == View.GONE
				&& network_swipefresh.getVisibility() == View.VISIBLE) {

			network_swipefresh.setRefreshing(false);
			network_swipefresh.setVisibility(View.GONE);
			layout_top.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {

		imgCenter.setOnClickListener(this);
		mimg_right.setOnClickListener(this);
		ivWorkMix.setOnClickListener(this);
		ivOffDuty.setOnClickListener(this);

		mlist_order.setOnItemClickListener(this);

		// Pulling to refresh reloads the list and both counts, whatever the duty state.
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						requestData();
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_driver_market_start_work_mix:// 上班
			// Going on duty requires GPS and a network connection; going off duty has no such
			// checks.
			if (!SystemUtil.isOPenGps(DriverMarketActivity.this)) {
				new OpenGPSDialog(DriverMarketActivity.this)
						.startProgressDialog(handler, "");
				return;
			}
			if (!NetUtil.isNetworkConnected(mContext)) {
				showNetWorkError();
				return;
			}
			// Views only change once the server replies.
			updateDriverWorkState("1");// 上班
			MobclickAgent.onEvent(this, EventId.HOMEPAGE_WORKBTN_CLICK);
			break;
		case R.id.iv_driver_market_off_duty:// 下班
			updateDriverWorkState("0");// 下班
			MobclickAgent.onEvent(this, EventId.HOMEPAGE_AFTERWORKBTN_CLICK);
			break;
		case R.id.mimg_right:
			// Each click flips the voice state and its icon; the analytics event records which way
			// it went.
			mSound = !mSound;
			if (mSound) {

				mimg_right.setImageResource(R.drawable.qd_yy_on);
				Constant.TTS_VOICE = "on";
				MobclickAgent.onEvent(this,
						EventId.HOMEPAGE_OPEN_BROADCAST_CLICK);

			} else {

				mimg_right.setImageResource(R.drawable.qd_yy_off);
				Constant.TTS_VOICE = "off";
				MobclickAgent.onEvent(this,
						EventId.HOMEPAGE_STOP_BROADCAST_CLICK);
			}

			break;
		case R.id.im_person:

			MobclickAgent.onEvent(this, EventId.HOMEPAGE_USERCENTER_CLICK);
			// An empty memberId means no one is logged in, so the login screen opens instead of
			// the person center.
			if (TextUtils.isEmpty(UserInfo.memberId)) {

				Intent intent = new Intent();

				intent.setClass(DriverMarketActivity.this, LoginActivity.class);
				startActivity(intent);

			} else {

				Intent intent = new Intent(DriverMarketActivity.this,
						PersonCenterActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		MobclickAgent.onEvent(mContext,
				EventId.HOMEPAGE_TERRACE_LIST_VIEW_ORDER_CLICK);

		orderStatus = grabList.get(position).getOrderStatus();

		Intent intent;
		Bundle bundle = new Bundle();
		bundle.putString("order_key", grabList.get(position).getOrderId());
		bundle.putString("order_detail_btn_flag_key", "1");

		// When the order's carrier is the current member and the order is RECEIVING or DISPATCH,
		// the freight screen opens; any other order opens the detail screen.
		if (!TextUtils.isEmpty(grabList.get(position).getCarrierId())
				&& UserInfo.memberId.equals(grabList.get(position)
						.getCarrierId())) {
			// 运输中，已接单跳转装货页面
			if (OrderStatus.RECEIVING.getValue().equals(orderStatus)
					|| OrderStatus.DISPATCH.getValue().equals(orderStatus)) {

				intent = new Intent(mContext, OrderFreightActivity.class);
			} else {
				intent = new Intent(mContext, OrderDetailInfoActivity.class);
			}

		} else {
			intent = new Intent(mContext, OrderDetailInfoActivity.class);
		}

		intent.putExtras(bundle);

		// With CLEAR_TOP, an existing copy of the target screen in the task, and any screens above
		// it, are replaced by this launch.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back sends the user to the home screen instead of finishing, so this activity, its
			// alarm and its refresh thread stay alive.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);

			DriverMarketActivity.this.startActivity(intent);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The refresh thread notices this only after its current sleep ends, up to 30 seconds
		// later.
		flag = false;
		// The location alarm and its receiver end with the screen.
		if (alarm != null) {
			// The alarm is only non-null after initAlarm has run, and that is when the receiver
			// was registered.
			alarm.cancel(alarmPi);
			unregisterReceiver(alarmReceiver);
		}

		if (loading != null) {
			loading.stopProgressDialog();
		}
	}

	/**
	 * 版本更新
	 */
	private void checkVersionUpdate() {

		// Update checks run on any network, and the built-in popup is off so that the listener
		// below can open its own dialog screen.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					Intent intent = new Intent(mContext,
							MyUpdateDialogActivity.class);
					Bundle mBundle = new Bundle();
					// The update response is passed as a Serializable extra under the key
					// "updateInfo".
					mBundle.putSerializable("updateInfo", updateInfo);
					intent.putExtras(mBundle);
					startActivity(intent);
					break;
				}
			}
		});
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
		MobclickAgent.onEvent(this, EventId.HOMEPAGE_GRAB_TERRACE_UV);
	}

	/**
	 * 判断当前车主的状态
	 */
	private void initWorkStatus() {

		// Any status other than "0" or "1", such as null, is treated as off duty.
		if ("0".equals(UserInfo.workStatus)) {

			if (llRestView.getVisibility() == View.GONE) {
				llRestView.setVisibility(View.VISIBLE);
			}
			goOffWorkSucceed();
		} else if ("1".equals(UserInfo.workStatus)) {

			if (llRestView.getVisibility() == View.VISIBLE) {
				llRestView.setVisibility(View.GONE);
			}
			goToWorkSucceed();
		} else {
			llRestView.setVisibility(View.VISIBLE);
			goOffWorkSucceed();
		}
	}

	/**
	 * 司机上班下班状态变更 状态 0 下班 1上班
	 */
	private void updateDriverWorkState(final String workStatus) {
		// The loading dialog stays up until the callback runs, in either onSuc or onFail.
		loading.startProgressDialog(mContext);
		Retrofit retrofit = RetrofitClient.getInstance();
		ApiService apiService = retrofit.create(ApiService.class);
		Work work = new Work();
		work.setLatitude(UserInfo.entity.latitue + "");
		work.setLongitude(UserInfo.entity.longitude + "");
		work.setCityCode(UserInfo.entity.cityCode);

		work.setWorkStatus(workStatus);
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(work);

		// The request body is the JSON string of a BaseEntity whose form is the Work object.
		Call<BaseCallModel<Work>> call = apiService.updateToWork(JSON.toJSONString(baseEntity));
		call.enqueue(new MyCallback<BaseCallModel<Work>>() {
			@Override
			public void onSuc(Response<BaseCallModel<Work>> response) {
				BaseCallModel<Work> baseCallModel = response.body();
				Work work = baseCallModel.data;
				if (loading != null && loading.isShowing()) {
					loading.stopProgressDialog();
				}
				// The new state comes from the server's reply, not from the workStatus argument,
				// so a reply of "0" to an on-duty request still leaves the driver off duty.
				if ("0".equals(work.getWorkStatus())) {
					UserInfo.workStatus = "0";
					PreferencesUtils.putString(DriverMarketActivity.this,
							"workStatus", "0");
					goOffWorkSucceed();
				} else if ("1".equals(work.getWorkStatus())) {
					// Only going on duty shows a toast; going off duty just changes the views.
					ToastUtil.show(DriverMarketActivity.this,
							R.string.work_succeed);
					UserInfo.workStatus = "1";
					PreferencesUtils.putString(DriverMarketActivity.this,
							"workStatus", "1");
					goToWorkSucceed();
				}
			}

			@Override
			public void onFail(String msg) {
				if (loading != null && loading.isShowing()) {
					loading.stopProgressDialog();
				}
				ToastUtil.show(DriverMarketActivity.this, msg);
				if (!NetUtil.isNetworkConnected(mContext)) {
					showNetWorkError();
				}
			}
		});
	}

	/**
	 * 司机上班成功后，各种有效控件的变化
	 */
	private void goToWorkSucceed() {
		// Reloading right away fills the list without waiting for the first 30-second refresh.
		requestData(); // 上班后重新请求数据
		tvWorkDepict.setText(R.string.in_work);
		// The start button is disabled while on duty so the request cannot be sent twice;
		// goOffWorkSucceed enables it again.
		ivWorkMix.setEnabled(false);
		if (operatingAnim != null) {
			ivWorkMix.setBackgroundResource(R.drawable.start_work_rotate);
			ivWorkMix.startAnimation(operatingAnim);
		}
		ivOffDuty.setVisibility(View.VISIBLE);

		activateLocation();
		// Each time the driver goes on duty, the alarm is set up and the receiver registered.
		initAlarm();

		// 隐藏休息视图
		if (llRestView.getVisibility() == View.VISIBLE) {
			llRestView.startAnimation(hideTeaAnim);
			llRestView.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回下班后，各种状态的变化
	 */
	private void goOffWorkSucceed() {
		ivWorkMix.setEnabled(true);
		ivWorkMix.clearAnimation();
		// INVISIBLE, not GONE, keeps the off-duty button's space in the layout.
		ivOffDuty.setVisibility(View.INVISIBLE);

		if (mLocationTask != null) {
			mLocationTask.stopLocate();
		}

		if (alarm != null) {
			// The alarm is null until initAlarm has run once, so on a first start while off duty
			// there is nothing to cancel.
			alarm.cancel(alarmPi);

		}

		// The rest panel slides in only if it was hidden; if it was already showing, the else
		// branch resets the button at once.
		if (llRestView.getVisibility() == View.GONE) {
			llRestView.startAnimation(showTeaAnim);

			llRestView.setVisibility(View.VISIBLE);
			showTeaAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// While the panel slides in, the button stays disabled and still shows the
					// in-work text; at the end, the text is cleared and the normal button look
					// returns.
					tvWorkDepict.setText(R.string.in_work);
					ivWorkMix.setEnabled(false);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tvWorkDepict.setText("");
					ivWorkMix.setBackgroundResource(R.drawable.selector_work_mix);
					ivWorkMix.setEnabled(true);

				}
			});
		} else {
			tvWorkDepict.setText("");
			ivWorkMix.setBackgroundResource(R.drawable.selector_work_mix);
		}
	}

	/**
	 * 执行定位
	 */
	private void activateLocation() {
		// The task is a shared instance, so each call replaces its location listener and starts
		// locating again.
		mLocationTask = TrackLocationTask.getInstance(mAppContext);
		// 设置定位回调监听
		mLocationTask.setOnLocationGetListener(new TrackLocationGetListener(
				mAppContext));
		// 开始定位
		mLocationTask.startLocate(false);

	}

	/**
	 * 刷新数据
	 */
	class RefreshThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (flag) {
				try {
					// The thread sleeps first, so the first automatic refresh comes 30 seconds
					// after the thread starts.
					Thread.sleep(30000);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps going as long as flag is true.
					e.printStackTrace();
				}
				if ("1".equals(UserInfo.workStatus)) {
					// Posting to refreshHandler makes requestData run on the thread that created
					// the handler, here the main thread, and not on this background thread.
					refreshHandler.sendEmptyMessage(REFRESH_WHAT);
				}
			}
		}
	}

	long timeLast = 0, timeNow = 0;
	Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// Each REFRESH_WHAT message runs the same three requests as a manual pull-to-refresh.
			case REFRESH_WHAT:
				requestData();
				break;
			}
		}
	};
}
