/*
 * Shows one pushed order as a dialog-style screen and lets the driver grab it or open its details.
 * onCreate finds the views and attaches click listeners. processBundle then parses the JSON under
 * the extra key grab_order into an OrderMessage and fills the views, optionally reading the route
 * aloud through TTSController. Tapping grab sends orderId and the driver's cityCode to the server.
 * The reply reaches handleCallBack, which on result 99 opens OrderFreightActivity and otherwise
 * shows the server message and closes. Both screens opened from here receive orderId under
 * order_key, and speech is stopped in onPause.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.OrderMessage;
import com.tallevo.driver.enums.OrderType;
import com.tallevo.driver.model.GrabOrderModel;
import com.tallevo.driver.third.amap.AmapUtil;
import com.tallevo.driver.third.xftts.TTSController;

/**
 * The Class GrabDialogActivity.
 */
public class GrabDialogActivity extends BaseActivity implements
		View.OnClickListener {

	/** The rl layout. */
	private RelativeLayout rlLayout;
	
	/** 发布时间*/
	private TextView tvTime;

	/** The tv away from km. */
	private TextView tvAwayFromKm;

	/** The tv total km. */
	private TextView tvTotalDistance;
	
	/** 起运点. */
	private TextView tvStartaddress;

	/** The tv start end. */
	private TextView tvEndAddress;

	/** The order type describe. */
	private TextView orderTypeDescribe;

	/** The order volume car type. */
	private TextView tvLessVolume;
	
	/** 竖线*/
	private View verticalBar;
	
	/** The order volume. */
	private TextView tvLessWeight;
	
	
	/** 备注布局*/
	private LinearLayout leaveMessageLayout;
	
	/** 备注*/
	private TextView tvLeaveMessage;

	/** The total amount money. */
	private TextView totalAmountMoney;

	/** The btn order detail. */
	private Button btnOrderDetail;

	/** The btn order goto. */
	private Button btnOrderGoto;

	/** The order id. */
	private String orderId = "";

	/**
	 * Set in onCreate before processBundle runs, and used for toasts and intents.
	 */
	private Context mContext;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_grabdialog);
		mContext = this;
		initView();
		setListener();
		// Runs last because it writes into the views found by initView; with no extras the views
		// keep their layout text and orderId stays empty.
		processBundle(getIntent().getExtras());

	}

	private void initView() {

		// 布局
		rlLayout = (RelativeLayout) findViewById(R.id.grabdialog_rl_layout);
		
		// 发布时间
		tvTime = (TextView) findViewById(R.id.tv_ordain_time);
		// 距离多少米
		tvAwayFromKm = (TextView) findViewById(R.id.tv_away_from_km);
		// 总共里程
		tvTotalDistance = (TextView) findViewById(R.id.tv_total_km);
		//起运点
		tvStartaddress=(TextView) findViewById(R.id.tv_start_point);
		// 终点
		tvEndAddress = (TextView) findViewById(R.id.tv_start_end);
		// 订单类型描述
		orderTypeDescribe = (TextView) findViewById(R.id.order_type_describe);
		// 车辆型号
		tvLessVolume = (TextView) findViewById(R.id.order_volume_car_type);
		//竖线
		verticalBar=findViewById(R.id.v_vertical_bar);
		// 重量
		tvLessWeight = (TextView) findViewById(R.id.order_weight);
		//备注布局
		leaveMessageLayout = (LinearLayout) findViewById(R.id.ll_leave_message_layout);
		//备注
		tvLeaveMessage=(TextView) findViewById(R.id.tv_leave_message);
		// 金额
		totalAmountMoney = (TextView) findViewById(R.id.tv_order_total_fee);

		btnOrderDetail = (Button) findViewById(R.id.btn_view_order_detail);
		btnOrderGoto = (Button) findViewById(R.id.btn_grab_order);
		
		// Stays hidden unless processBundle finds a non-empty driver message.
		leaveMessageLayout.setVisibility(View.GONE);//默认为GONE
	}

	private void processBundle(Bundle bundle) {
		if (bundle != null) {
			String content = bundle.getString("grab_order");
			// 解析
			OrderMessage orderMessage = JSON.parseObject(content,
					OrderMessage.class);
			// Everything below needs a parsed message; a null result skips all filling.
			if (orderMessage != null) {
				// Speaks only when Constant.TTS_VOICE is the string on; the text joins the start
				// and stop addresses, as in 订单,A到B.
				if (Constant.TTS_VOICE.equals("on")) {
					String playText = "订单,"+orderMessage.getStart() + "到"
							+ orderMessage.getStop();
					TTSController.getInstance(mAppContext).playText(playText);
				}

				// Kept for the grab request and for both screens opened from here.
				orderId = orderMessage.getId();
				// 发布时间
				tvTime.setText(orderMessage.getTime());
				
				//距离我的位置多远
				LatLng start =new LatLng(orderMessage.getLatitude(), orderMessage.getLongitude());
				// Distance is shown only when the driver's position is known; a null entity, or a
				// latitude or longitude of exactly 0.0, counts as unknown and shows 距您：-- instead.
				if(UserInfo.entity != null){
					if(UserInfo.entity.latitue != 0.0 && UserInfo.entity.longitude != 0.0){
						// AMapUtils.calculateLineDistance gives the straight-line distance in
						// meters, truncated to int before formatting, so 1234.7 becomes 1234.
						LatLng end = new LatLng(UserInfo.entity.latitue, UserInfo.entity.longitude);
						//两点之间的距离
						float distance = AMapUtils.calculateLineDistance(start, end);
						//距离
						tvAwayFromKm.setText(AmapUtil.getFriendlyLength((int) distance));
					}else{
						tvAwayFromKm.setText("距您：--");
					}
				}else{
					tvAwayFromKm.setText("距您：--");
				}
				
				//总距离
				try {
					// Any exception while reading or formatting the total distance falls back to
					// 0米.
					int t=(int) orderMessage.getT();
					tvTotalDistance.setText(AmapUtil.getFriendlyLength(t));				
				} catch (Exception e) {
					tvTotalDistance.setText("0米");
				}
				
				//起点
				tvStartaddress.setText(orderMessage.getStart());
				//目的地
				tvEndAddress.setText(orderMessage.getStop());
				

				// 订单类型
				if (TextUtils.equals(OrderType.RETAIL.getValue(), orderMessage.getOrderType())) {
					// 拼车
					orderTypeDescribe.setText(orderMessage.getOrderTypeName());
					// RETAIL orders get an orange tag and show volume and weight, with the
					// separating bar made visible.
					orderTypeDescribe.setTextColor(getResources().getColor(R.color.zall_orange));
					orderTypeDescribe.setBackgroundResource(R.drawable.orange_circle_margin);
					
					tvLessVolume.setText(orderMessage.getV());
					verticalBar.setVisibility(View.VISIBLE);
					tvLessWeight.setVisibility(View.VISIBLE);
					tvLessWeight.setText(orderMessage.getW());
				} else if (TextUtils.equals(OrderType.ENTIRE.getValue(), orderMessage.getOrderType())) {
					//整车
					if(TextUtils.equals(orderMessage.getHasMidwayUnloading(), "1")){
						// For ENTIRE orders the tag is green only when hasMidwayUnloading is
						// exactly 1, and orange otherwise.
						orderTypeDescribe.setTextColor(getResources().getColor( R.color.zall_grad));
						orderTypeDescribe.setBackgroundResource(R.drawable.green_circle_margin);
					}else{
						orderTypeDescribe.setTextColor(getResources().getColor(R.color.zall_orange));
						orderTypeDescribe.setBackgroundResource(R.drawable.orange_circle_margin);
					}
					orderTypeDescribe.setText(orderMessage.getOrderTypeName());
					// ENTIRE orders show the car type in the volume field and hide the weight and
					// bar; any other order type leaves these views as laid out.
					tvLessVolume.setText(orderMessage.getCarTypeName());
					verticalBar.setVisibility(View.GONE);
					tvLessWeight.setVisibility(View.GONE);
				}
				
				//备注
				if(!TextUtils.isEmpty(orderMessage.getDriverMessage())){
					// Shown only for a non-empty message; otherwise it keeps the GONE set in
					// initView.
					leaveMessageLayout.setVisibility(View.VISIBLE);
					tvLeaveMessage.setText(orderMessage.getDriverMessage());
				}
				
				//金额
				totalAmountMoney.setText(orderMessage.getAmount());
			}
		}
	}

	private void setListener() {
		rlLayout.setOnClickListener(this);
		btnOrderDetail.setOnClickListener(this);
		btnOrderGoto.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {
		if (msg != null) {
			if (msg.obj instanceof BaseModel) {
				// Any BaseModel reply is cast to GrabOrderModel, since the grab request is the
				// only request sent from this class.
				GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;
				// The result is read as an Integer; 99 means the grab succeeded.
				int code = (Integer) grabOrderModel.getResult();
				if (99 == code) {
					ToastUtil.show(mContext, R.string.qd_gx);
					startGoto();
				} else {
					// Any other code shows the server info with double quotes removed, then closes
					// the screen.
					ToastUtil.show(mContext,grabOrderModel.getInfo().replace("\"", ""));
					finish();
				}
			}
		}
	}

	/**
	 * Opens the freight screen for the grabbed order and closes this one.
	 */
	private void startGoto() {
		Intent intent = new Intent(mContext, OrderFreightActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("order_key", orderId);
		// CLEAR_TOP removes activities above an existing instance of the target in its task, so it
		// is reused rather than stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Same as startGoto but opens the order detail screen; this screen closes either way.
	 */
	private void startOrderInfo() {

		Intent intent = new Intent(mContext, OrderDetailInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("order_key", orderId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any order announcement when the screen leaves the foreground, for example after
		// either button opens another activity.
		TTSController.getInstance(mAppContext).stopSpeaking();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 布局
		case R.id.grabdialog_rl_layout:
			// A tap on the background layout dismisses the order without sending a request.
			finish();
			break;

		// 查看订单详情
		case R.id.btn_view_order_detail:
			MobclickAgent.onEvent(this,
					EventId.HOMEPAGE_PUSH_DIALOG_BTN_VIEW_ORDER_CLICK);
			startOrderInfo();
			break;
		// 抢单跳转界面
		case R.id.btn_grab_order:
			MobclickAgent.onEvent(mContext,
					EventId.HOMEPAGE_PUSH_DIALOG_BTN_GRAB_CLICK);
			// The request body holds orderId from processBundle and the driver's cityCode; the
			// reply arrives in handleCallBack.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", orderId);
			jsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
			GrabOrderModel grabOrderModel = new GrabOrderModel(URLConstant.GET_GRAB_ORDER,
					jsonObject);
			HttpDataRequest.request(grabOrderModel, handler);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Only delegates to BaseActivity; speech has already been stopped in onPause.
		super.onDestroy();
	}

}
