/*
 * Shows one order to the driver and drives its pickup, unloading and navigation steps from that
 * screen. The order id from the intent extras is sent to the server, and mHandler fills the views
 * and rebuilds midwayAddressList from the reply: the start address, any midway stops, then the
 * stop address. Buttons read the shared orderStatus and selectIndex to decide what to do: grab the
 * order, confirm arrival at the pickup, confirm unloading at the chosen address, or plan a route.
 * A successful AMapNavi route opens NaviFetchActivity for a result, and onActivityResult and
 * handleCallBack move the same state forward. onCreate must run initView before requestData,
 * because requestData uses the loading dialog that initView creates.
 */
package com.tallevo.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.customview.AutoScrollViewPager;
import com.vallenix.core.indicator.PageIndicator;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.OrderDetailsInfoAdapter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.bean.OrderPictureBean;
import com.tallevo.driver.chauffeur.activity.OrderCompleteActivity;
import com.tallevo.driver.model.CityAndProvinceOrderDetailsModel;
import com.tallevo.driver.model.FetchAffirmModel;
import com.tallevo.driver.model.GrabOrderModel;
import com.tallevo.driver.model.UnloadModel;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.utils.ImageURL;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.view.InScrollListView;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息详情页
 */
public class OrderDetailInfoActivity extends BaseActivity implements AMapNaviListener {

	/**
	 * Built from the current location in initNaviData and passed to the navigation screen as
	 * "navilatlng_start".
	 */
	private NaviLatLng mNaviStart;
	/**
	 * calculateDriverRoute overwrites this before every route request, so the initial coordinates
	 * never reach calculateDriveRoute.
	 */
	private NaviLatLng mNaviEnd = new NaviLatLng(30.507331,114.319858);
	/**
	 * calculateDriveRoute takes lists, so these hold exactly one point each and are cleared before
	 * every request.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private TTSController ttsManager;
	/**
	 * A new dialog is made for each route request; the success and failure callbacks dismiss it.
	 */
	private ProgressDialog mRouteCalculatorProgressDialog;
	private ImageView back;
	private TextView title, goodCount, goodVolume, goodWeight, time, money, driverMessage, orderNumber, needCarType,
			goodValue, goodInsurance, specialReq;
	private View LTLLayout, messageLayout, orderLayout, bottomLayout, goodCountLayout, specialReqLayout,
			needCarTypeLayout, insuranceLayout, line;
	private Button grabOrder, orderState, navigation;
	InScrollListView listView;
	private OrderDetailsInfoAdapter orderDetailsInfoAdapter;
	/**
	 * Stays null until the first detail reply arrives; orderCompleted, calculateDriverRoute and
	 * onCalculateRouteSuccess read it.
	 */
	CityOrderDetailsBean orderDtlBean;
	/**
	 * The same list instance is given to the adapter, so clearing or filling it and then calling
	 * notifyDataSetChanged updates the list view. Index 0 is the start address and the last entry
	 * is the stop address.
	 */
	private List<MidwayAddress> midwayAddressList = new ArrayList<MidwayAddress>();
	/**
	 * -1 means no unloading address is chosen. An item click sets it, a finished unload resets it,
	 * and the unload and navigation actions need it.
	 */
	public int selectIndex = -1;
	/**
	 * The same instance is held by ViewPagerAdapter, so mHandler refills it in place and then
	 * notifies the adapter.
	 */
	public List<String> urlList = new ArrayList<String>();

	/**
	 * Status codes are kept as strings. The default "0" matches no branch in the button listeners,
	 * so the buttons do nothing until the details have loaded.
	 */
	private String orderStatus = "0";
	/**
	 * processBundle replaces this. Bundle.getString returns null when "order_key" is missing, and
	 * requestData then only shows a toast.
	 */
	private String orderId = "1";
	private String hasMidwayUnloading = "0";
	private LoadingDataDialog mLoading;

	private ViewPagerAdapter viewPagerAdapter;
	private AutoScrollViewPager autoViewPager;
	public PageIndicator mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_info);
		Bundle bundle = getIntent().getExtras();
		processBundle(bundle);
		initView();
		setListener();
		activateNavigationAndTts();
		requestData();
	}

	private void processBundle(Bundle bundle) {
		// A null bundle keeps the previous orderId, so onNewIntent without extras reloads the same
		// order.
		if (bundle != null) {
			orderId = bundle.getString("order_key");
		}
	}

	/**
	 * EventBus calls this on the main thread for each posted BusEvent. Only the refresh id reloads
	 * the order.
	 */
	public void onEventMainThread(BusEvent event) {
		if ("event_refesh_orderdetailinfo".equals(event.getId())) {
			requestData();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reuses this instance for a new order id and reloads. mHandler replaces the views and
		// lists from the new reply.
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		processBundle(bundle);
		requestData();
	}

	/**
	 * 请求到达货地.
	 */
	private void userRequestArriveGood() {
		// Location is required: the current longitude and latitude are sent as strings along with
		// the order id. Without UserInfo.entity only a toast is shown.
		if (UserInfo.entity != null) {
			mLoading.startProgressDialog(mContext);
			JsonObject JsonObject = new JsonObject();
			JsonObject.addProperty("longitude", UserInfo.entity.longitude + "");
			JsonObject.addProperty("latitude", UserInfo.entity.latitue + "");
			JsonObject.addProperty("orderId", orderId);
			FetchAffirmModel fetchAffirmModel = new FetchAffirmModel(URLConstant.AFFIRM_FETCH, JsonObject);
			HttpDataRequest.request(fetchAffirmModel, handler);
		} else {
			ToastUtil.show(mContext, getResources().getString(R.string.location_failed));
		}
	}

	/**
	 * Unloading needs both a chosen address and a location. The addressId sent is the
	 * passAddressId of the entry at selectIndex.
	 */
	private void userRequestArriveDest() {
		if (selectIndex != -1) {
			if (UserInfo.entity != null) {
				mLoading.startProgressDialog(mContext);
				com.google.gson.JsonObject JsonObject = new JsonObject();
				JsonObject.addProperty("orderId", orderId);
				JsonObject.addProperty("addressId", midwayAddressList.get(selectIndex).getPassAddressId());
				JsonObject.addProperty("longitude", UserInfo.entity.longitude + "");
				JsonObject.addProperty("latitude", UserInfo.entity.latitue + "");
				UnloadModel destinationArriveModel = new UnloadModel(URLConstant.PROCESS_UNLOADING, JsonObject);
				HttpDataRequest.request(destinationArriveModel, handler);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.location_failed));
			}
		} else {
			ToastUtil.show(mContext, "请先选择卸货地!");
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// mLoading is null after onDestroy, so a reply that arrives late does not touch it.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.stopProgressDialog();
		}
		if (baseModel instanceof FetchAffirmModel) {
			FetchAffirmModel fetchAffirmModel = (FetchAffirmModel) msg.obj;
			int code = (int) fetchAffirmModel.getResult();
			if (99 == code) {
				orderStatus = "5";
				changeTextByStatus();
				orderDetailsInfoAdapter.setOrderState(orderStatus);
				orderDetailsInfoAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(new BusEvent("event_arrive_destination"));
				ToastUtil.show(mContext, "装货成功");
			} else {
				ToastUtil.show(mContext, fetchAffirmModel.getMessageInfo());
			}
		} else if (baseModel instanceof UnloadModel) {
			UnloadModel unloadModel = (UnloadModel) msg.obj;
			if (unloadModel.getCode() == 0) {
				if (unloadModel.getResult().equals("99")) {
					// 订单全部完成
					orderCompleted();
					EventBus.getDefault().post(new BusEvent("event_update_memberinfo"));
				} else {
					// 该地点处理完成
					midwayAddressList.get(selectIndex).setMidwayOrderStatus("99");
					orderDetailsInfoAdapter.notifyDataSetChanged();
					selectIndex = -1;
				}
			} else {
				ToastUtil.show(mContext, unloadModel.getMessageInfo());
			}
		}
	}

	private void initView() {
		// Registered here and unregistered in onDestroy; onEventMainThread receives the events.
		EventBus.getDefault().register(this);
		back = (ImageView) this.findViewById(R.id.title_img_left);
		title = (TextView) this.findViewById(R.id.mtxt_title);

		title.setText(getResources().getString(R.string.qd_cg));
		title.setVisibility(View.VISIBLE);
		LTLLayout = findViewById(R.id.LTL_layout);
		line = findViewById(R.id.bottom_line);
		orderNumber = (TextView) findViewById(R.id.order_number);
		bottomLayout = findViewById(R.id.bottom_layout);

		goodCountLayout = findViewById(R.id.good_count_layout);
		goodCount = (TextView) findViewById(R.id.good_count);

		specialReqLayout = findViewById(R.id.special_req_layout);
		specialReq = (TextView) findViewById(R.id.special_req);

		money = (TextView) findViewById(R.id.money);
		needCarType = (TextView) findViewById(R.id.need_car_type);
		goodVolume = (TextView) findViewById(R.id.good_volume);
		goodWeight = (TextView) findViewById(R.id.good_weight);
		needCarTypeLayout = findViewById(R.id.need_car_type_layout);
		time = (TextView) findViewById(R.id.time);
		insuranceLayout = findViewById(R.id.insurance_layout);
		goodInsurance = (TextView) findViewById(R.id.good_insurance);
		goodValue = (TextView) findViewById(R.id.good_value);

		messageLayout = findViewById(R.id.message_layout);
		driverMessage = (TextView) findViewById(R.id.driver_message);
		orderState = (Button) findViewById(R.id.order_status);
		orderLayout = findViewById(R.id.order_button_layout);
		grabOrder = (Button) findViewById(R.id.grab_order);
		navigation = (Button) findViewById(R.id.orderdtl_btn_navi);
		listView = (InScrollListView) findViewById(R.id.list_view);

		autoViewPager = (AutoScrollViewPager) findViewById(R.id.orderdetail_autoviewpager);
		mIndicator = (PageIndicator) findViewById(R.id.orderdetail_indicator);

		viewPagerAdapter = new ViewPagerAdapter(mContext, urlList);
		autoViewPager.setAdapter(viewPagerAdapter);
		// The photo pager advances every 3000 ms. The indicator follows the same pager.
		autoViewPager.setInterval(3000);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
		initListView();
		// Created last. requestData, which runs after initView, starts this dialog.
		mLoading = new LoadingDataDialog();
	}

	/**
	 * flag 0 routes to the sender, which is the pickup, and any other flag routes to the address
	 * at selectIndex, so callers must check the selection first. The coordinates are stored as
	 * strings: Y is passed as latitude and X as longitude, matching NaviLatLng(latitude,
	 * longitude). The size guard skips routing before the first reply has filled the list.
	 */
	public void calculateDriverRoute(int flag) {
		if (midwayAddressList.size() > 0) {
			if (flag == 0) {
				mNaviEnd = new NaviLatLng(Double.parseDouble(orderDtlBean.getSenderCoordinateY()),Double.parseDouble(orderDtlBean.getSenderCoordinateX()));
			} else {
				LogUtil.d("NaviLatLng","x:" + midwayAddressList.get(selectIndex).getAddressCoordinateX() + "   y:" + midwayAddressList.get(selectIndex).getAddressCoordinateY());
				mNaviEnd = new NaviLatLng(Double.parseDouble(midwayAddressList.get(selectIndex).getAddressCoordinateY()), Double.parseDouble(midwayAddressList.get(selectIndex).getAddressCoordinateX()));
			}
			initNaviData();
		}
	}

	private void setListener() {
		navigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_BTN_NAVIGATION_CLICK);
				// Status "3" routes to the pickup, and "4" or "5" route to the chosen unloading
				// address. Other statuses do nothing.
				if (orderStatus.equals("4") || orderStatus.equals("5")) {
					if (selectIndex != -1) {
						calculateDriverRoute(1);
					} else {
						ToastUtil.show(mContext, "请先选择卸货地!");
					}
				} else if (orderStatus.equals("3")) {
					calculateDriverRoute(0);
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_INFO_BACK_CLICK);
				finish();
			}
		});

		orderState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The same button confirms the pickup in status "3" and the unloading in "4" or
				// "5". changeTextByStatus gives it the matching label.
				if (orderStatus.equals("3")) {
					MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_BTN_FETCH_CLICK);
					userRequestArriveGood();
				} else if (orderStatus.equals("4") || orderStatus.equals("5")) {
					MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_BTN_REACH_CLICK);
					userRequestArriveDest();
				}
			}
		});
		grabOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mAppContext, EventId.MY_CENTER_ORDER_DETAIL_BTN_GRAB_CLICK);
				grabOrder();
			}
		});
	}

	/**
	 * Passes the receiver's mobile and the order amount to the completion screen, then closes this
	 * one.
	 */
	public void orderCompleted() {
		Intent intent = new Intent(this, OrderCompleteActivity.class);
		intent.putExtra("phone", orderDtlBean.getReceiverMobile());
		intent.putExtra("money", orderDtlBean.getOrderAmount());
		startActivity(intent);
		finish();
	}

	/**
	 * The reply goes to mHandler, not to handleCallBack, so the order details are handled
	 * separately from the arrival replies.
	 */
	private void requestData() {
		if (!TextUtils.isEmpty(orderId)) {
			mLoading.startProgressDialog(mContext);
			JsonObject js = new JsonObject();
			js.addProperty("orderId", orderId);
			CityAndProvinceOrderDetailsModel taskNumModel = new CityAndProvinceOrderDetailsModel(
					URLConstant.ORDER_DETAIL_FOR_DRIVER, js);
			HttpDataRequest.request(taskNumModel, mHandler);
		} else {
			ToastUtil.show(mContext, "订单ID获取失败");
		}
	}

	/**
	 * Fills the screen from the reply. A layout is hidden when its value is empty: for example,
	 * goods number "" or "0" hides the count row, and useInsurance "0" hides the insurance row.
	 * Order type "1" shows the required car type instead of volume and weight.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.stopProgressDialog();
			}
			if (msg != null && msg.obj instanceof BaseModel) {
				BaseModel baseModel = (BaseModel) msg.obj;
				// The bean is taken from the reply before the code is checked. Views are filled
				// only when it is non-null and the code is 0.
				orderDtlBean = (CityOrderDetailsBean) baseModel.getResult();

				if (orderDtlBean != null && baseModel.getCode() == 0) {
					if (orderDtlBean.getOrderType().equals("1")) {
						LTLLayout.setVisibility(View.GONE);
						needCarTypeLayout.setVisibility(View.VISIBLE);
						needCarType.setText(orderDtlBean.getCarTypeStr());
					} else {
						needCarTypeLayout.setVisibility(View.GONE);
						if (TextUtils.isEmpty(orderDtlBean.getVolumeText())) {
							LTLLayout.setVisibility(View.GONE);
						} else {
							goodVolume.setText(orderDtlBean.getVolumeText());
							goodWeight.setText(orderDtlBean.getWeightText());
							LTLLayout.setVisibility(View.VISIBLE);
						}
					}
					if (TextUtils.isEmpty(orderDtlBean.getSpecialReq())) {
						specialReqLayout.setVisibility(View.GONE);
					} else {
						specialReq.setText(orderDtlBean.getSpecialReq());
					}
					time.setText("用车时间:" + orderDtlBean.getAgreeTime());
					if (TextUtils.isEmpty(orderDtlBean.getGoodsNumber())
							|| orderDtlBean.getGoodsNumber().equals("0")) {
						goodCountLayout.setVisibility(View.GONE);
					} else {
						goodCount.setText(orderDtlBean.getGoodsNumber() + "件");
					}
					if (orderDtlBean.getUseInsurance().equals("0")) {
						insuranceLayout.setVisibility(View.GONE);
					} else {
						goodInsurance.setText(orderDtlBean.getInsuranceTitle());
						goodValue.setText(orderDtlBean.getFreightCost());
					}

					if (TextUtils.isEmpty(orderDtlBean.getDriverMessage())) {
						messageLayout.setVisibility(View.GONE);
					} else {
						driverMessage.setText(orderDtlBean.getDriverMessage());
					}
					orderNumber.setText("订单编号:" + orderDtlBean.getOrderId());
					// The displayed text, for example "￥120" for amount 120, is later read back as
					// the money value passed to the navigation screen.
					money.setText("￥" + orderDtlBean.getOrderAmount());
					// From here on the server status overrides any local one, for example a "5"
					// set earlier by handleCallBack.
					orderStatus = orderDtlBean.getOrderStatus();
					List<OrderPictureBean> list = orderDtlBean.getPicPathList();
					urlList.clear();
					if (list != null) {
						for (OrderPictureBean pic : list) {
							if (pic != null) {
								urlList.add(pic.getPicPath());
							}
						}
					}
					// With no photos the pager shows the empty-photo background in place of pages.
					if (urlList.size() <= 0) {
						autoViewPager.setBackgroundResource(R.drawable.empty_photo);
					}
					viewPagerAdapter.notifyDataSetChanged();

					// The list is rebuilt in order: start (type "1"), then the midway stops, then
					// the stop (type "3"). With two midway stops, the indexes are 0 start, 1 and 2
					// midway, and 3 stop.
					midwayAddressList.clear();
					MidwayAddress startAddress = new MidwayAddress();
					startAddress.setPassAddressId(orderDtlBean.getStartAddressId());
					startAddress.setAddress(orderDtlBean.getStartAddress());
					startAddress.setAddressType("1");
					startAddress.setContactMobile(orderDtlBean.getSenderMobile());
					startAddress.setContactName(orderDtlBean.getSenderName());
					startAddress.setAddressCoordinateX(orderDtlBean.getSenderCoordinateX());
					startAddress.setAddressCoordinateY(orderDtlBean.getSenderCoordinateY());
					midwayAddressList.add(startAddress);
					// With no midway stops, the stop address lands at index 1, right after the
					// start, so it is preselected and the driver can unload or navigate without
					// tapping it.
					if (orderDtlBean.getMidwayAddress() == null || orderDtlBean.getMidwayAddress().size() == 0) {
						selectIndex = 1;
					}
					if (UserInfo.memberId.equals(orderDtlBean.getCarrierId())) {
						orderDetailsInfoAdapter.setIsOwn("1");
					} else {
						orderDetailsInfoAdapter.setIsOwn("0");
					}
					// Someone else's order in status "1" or "2" shows the grab button. The
					// driver's own order in "3", "4" or "5" only gets the action labels, and the
					// bottom bar is hidden. Every other case hides the bottom bar.
					if (!UserInfo.memberId.equals(orderDtlBean.getCarrierId())
							&& (orderStatus.equals("1")||orderStatus.equals("2"))) {
						bottomLayout.setVisibility(View.VISIBLE);
						orderLayout.setVisibility(View.GONE);
						grabOrder.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
					}else if(UserInfo.memberId.equals(orderDtlBean.getCarrierId())
							&& (orderStatus.equals("3")||orderStatus.equals("4") || orderStatus.equals("5"))){
						changeTextByStatus();
						orderLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						grabOrder.setVisibility(View.GONE);
						navigation.setText(getResources().getString(R.string.btn_navi));
						line.setVisibility(View.GONE);
					}else {
						bottomLayout.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}

					if (orderDtlBean.getMidwayAddress() != null) {
						midwayAddressList.addAll(orderDtlBean.getMidwayAddress());
					}
					MidwayAddress stopAddress = new MidwayAddress();
					stopAddress.setPassAddressId(orderDtlBean.getStopAddressId());
					stopAddress.setAddress(orderDtlBean.getStopAddress());
					stopAddress.setAddressType("3");
					stopAddress.setContactMobile(orderDtlBean.getReceiverMobile());
					stopAddress.setContactName(orderDtlBean.getReceiverName());
					stopAddress.setAddressCoordinateX(orderDtlBean.getReceiverCoordinateX());
					stopAddress.setAddressCoordinateY(orderDtlBean.getReceiverCoordinateY());
					stopAddress.setMidwayOrderStatus(orderDtlBean.getStopAddressOrderStatus());
					midwayAddressList.add(stopAddress);

					orderDetailsInfoAdapter.setOrderState(orderDtlBean.getOrderStatus());
					orderDetailsInfoAdapter.notifyDataSetChanged();
				}else {
					bottomLayout.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
			}
		};
	};

	/**
	 * flag 0 dials the contact phone of the tapped entry and logs the pickup or unload analytics
	 * event by status. Any other flag selects the entry as the unloading target.
	 */
	private void initListView() {
		orderDetailsInfoAdapter = new OrderDetailsInfoAdapter(mContext, midwayAddressList);
		orderDetailsInfoAdapter.setOrderDetailsClick(new OrderDetailsInfoAdapter.OrderDetailsClick() {

			@Override
			public void detailsItemClick(int flag, int position) {
				if (flag == 0) {
					if ("3".equals(orderStatus)) {
						MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_FETCH_PHONE_CLICK);
					} else if ("4".equals(orderStatus)
							|| "5".equals(orderStatus)) {
						MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_UNLOAD_PHONE_CLICK);
					} else {
						MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_FETCH_PHONE_CLICK);
					}
					Intent telIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
							+ midwayAddressList.get(position).getContactMobile()));
					// The dial intent is started with a new-task flag.
					telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					OrderDetailInfoActivity.this.startActivity(telIntent);
				} else {
					selectIndex = position;
					orderDetailsInfoAdapter.notifyDataSetChanged();
				}
			}

		});
		listView.setAdapter(orderDetailsInfoAdapter);
	}

	/**
	 * Status "3" labels the action button for arrival at the goods, and "4" or "5" for arrival at
	 * the destination. Other statuses leave the label unchanged.
	 */
	private void changeTextByStatus() {
		if (orderStatus.equals("3")) {
			orderState.setText(getResources().getString(R.string.arrive_goods));
		} else if (orderStatus.equals("4") || orderStatus.equals("5")) {
			orderState.setText(getResources().getString(R.string.arrive_dest));
		}
	}

	/**
	 * Result 99 is the success case: it opens the freight screen for this order, closes this one
	 * and posts a "GrabOrderModel" event. Otherwise the server info is shown with its double
	 * quotes removed.
	 */
	private Handler grabHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg != null && msg.obj instanceof BaseModel) {
				GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;

				int code = (int) grabOrderModel.getResult();
				if (99 == code) {
					ToastUtil.show(mContext, R.string.qd_gx);
					startGoto();
					finish();
					EventBus.getDefault().post(new BusEvent("GrabOrderModel"));
				} else {
					ToastUtil.show(mContext, grabOrderModel.getInfo().replace("\"", ""));
				}
			}
		}
	};

	/**
	 * Sends the order id with the city code of UserInfo.entity. The reply goes to grabHandler.
	 */
	private void grabOrder() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("orderId", orderId);
		jsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
		GrabOrderModel grabOrderModel = new GrabOrderModel(URLConstant.GET_GRAB_ORDER, jsonObject);
		HttpDataRequest.request(grabOrderModel, grabHandler);
	}

	/**
	 * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
	 * CLEAR_TOP reuses an existing OrderFreightActivity if one is in the task.
	 */
	private void startGoto() {
		Bundle bundle = new Bundle();
		bundle.putString("order_key", orderId);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(mAppContext, OrderFreightActivity.class);
		mAppContext.startActivity(intent);
	}

	/**
	 * Only calculateDriverRoute calls this, after it has set mNaviEnd. The listener is added
	 * before calculateDriveRoute so that the success or failure callback reaches this screen. The
	 * route is requested with no waypoints.
	 */
	private void initNaviData() {
		mStartPoints.clear();
		mEndPoints.clear();
		// The start point is rebuilt from the current location on every route request; the field
		// holds no value before the first request.
		mNaviStart = new NaviLatLng(UserInfo.entity.latitue,UserInfo.entity.longitude);
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		mRouteCalculatorProgressDialog = new ProgressDialog(this);
		mRouteCalculatorProgressDialog.setCancelable(true);
		AMapNavi.getInstance(mAppContext).addAMapNaviListener(this);
		AMapNavi.getInstance(mAppContext).calculateDriveRoute(mStartPoints, mEndPoints, null, 0);
		mRouteCalculatorProgressDialog.show();
	}

	/**
	 * The TTS singleton is set up once here. The navigation callbacks below speak through
	 * ttsManager.
	 */
	private void activateNavigationAndTts() {
		ttsManager = TTSController.getInstance(mAppContext);
		ttsManager.init();
		TTSController.getInstance(mAppContext).startSpeaking();
	}

	// Listens to the navigation only from its own route request until it leaves the front: the navigation
	// screen plans its own route and releases the engine when it closes.
	@Override
	protected void onPause() {
		super.onPause();
		AMapNavi.getInstance(mAppContext).removeAMapNaviListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AMapNavi.getInstance(mAppContext).removeAMapNaviListener(this);
		EventBus.getDefault().unregister(this);
		if (mLoading != null) {
			mLoading.stopProgressDialog();
			mLoading = null;
		}
	}

	@Override
	public void onArriveDestination() {
		String arriveDestination = mAppContext.getString(R.string.arrive_destination);
		ttsManager.playText(arriveDestination);
	}

	@Override
	public void onArrivedWayPoint(int index) {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		mRouteCalculatorProgressDialog.dismiss();
		String calculateRouteFailure = mAppContext.getString(R.string.calculate_route_failure);
		ttsManager.playText(calculateRouteFailure);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 99) {
			orderCompleted();
			EventBus.getDefault().post(new BusEvent("event_update_memberinfo"));
		} else if (resultCode == 97) {
			//到达某个地点
			orderStatus = "5";
			orderDetailsInfoAdapter.setOrderState(orderStatus);
			midwayAddressList.get(selectIndex).setMidwayOrderStatus("99");
			orderDetailsInfoAdapter.notifyDataSetChanged();
			selectIndex = -1;
		} else if (resultCode == 98) {
			//装货完成
			orderStatus = "5";
			changeTextByStatus();
			orderDetailsInfoAdapter.setOrderState(orderStatus);
			orderDetailsInfoAdapter.notifyDataSetChanged();
			EventBus.getDefault().post(new BusEvent("event_arrive_destination"));
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		String calculateResult = mAppContext.getString(R.string.calculate_route_success);
		ttsManager.playText(calculateResult);
		Bundle bundle = new Bundle();
		bundle.putString("order_money", money.getText().toString().trim());
		bundle.putString("order_key", orderId);
		if (orderStatus.equals("3")) {
			bundle.putString("addressId", orderDtlBean.getStartAddressId());
		} else {
			bundle.putString("addressId", midwayAddressList.get(selectIndex).getPassAddressId());
		}
		bundle.putString("order_status", orderStatus);
		bundle.putParcelable("navilatlng_start", mNaviStart);
		bundle.putParcelable("navilatlng_end", mNaviEnd);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, NaviFetchActivity.class);
		startActivityForResult(intent, 0);
		mRouteCalculatorProgressDialog.dismiss();
	}

	@Override
	public void onEndEmulatorNavi() {
		String endEmulatorNavi = mAppContext.getString(R.string.end_emulator_navi);
		ttsManager.playText(endEmulatorNavi);
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		ttsManager.playText(text);
	}

	/**
	 * The listener interface requires these methods; this screen takes no action on them.
	 */
	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		String reCalculateRouteForTrafficJam = mAppContext.getString(R.string.re_calculate_route_for_traffic_jam);
		ttsManager.playText(reCalculateRouteForTrafficJam);
	}

	@Override
	public void onReCalculateRouteForYaw() {
		String re_calculate_route_for_yaw = mAppContext.getString(R.string.re_calculate_route_for_yaw);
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
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this, EventId.MY_CENTER_ORDER_DETAIL_UV);
	}

	@Override
	@Deprecated
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] arg0) {
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
	}

	@Override
	@Deprecated
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat arg0) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void notifyParallelRoad(int arg0) {
	}

	@Override
	public void showCross(AMapNaviCross arg0) {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_INFO_BACK_CLICK);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.order_view_none, R.anim.order_view_out);
	}

	/**
	 * Shows the order photos in the auto-scrolling pager. Its list is the activity's urlList
	 * unless setNotifyDataSetChanged swaps it.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		List<String> uriList;
		Context mContext;
		private DisplayImageOptions options;

		public ViewPagerAdapter(Context mContext, List<String> path) {
			this.uriList = path;
			this.mContext = mContext;
			// Shows the default picture while an image loads or when it fails. Images are cached
			// in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic)
					.showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		/**
		 * Replaces the list reference and redraws the pages.
		 */
		public void setNotifyDataSetChanged(List<String> list) {
			this.uriList = list;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			view.destroyDrawingCache();
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			position %= uriList.size();
			String url = uriList.get(position);
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			String imagePath = ImageURL.convertUrl(url, mScreenWidth, AppUtil.dp2px(mContext, 125));
			if (!TextUtils.isEmpty(imagePath)) {
				ImageLoader.getInstance().displayImage(imagePath, imageView, options);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_default_pic);
			}
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public int getCount() {
			// The page count is the current photo count, so a refill followed by
			// notifyDataSetChanged changes it.
			return (uriList.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
