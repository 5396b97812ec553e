/*
 * Shows one order's details, fetched by the id passed in the intent, and lets the driver either
 * quote a freight amount to accept the order or report that the goods were not received. onCreate
 * reads the "orderID" and "order_type" extras, binds the views, wires the listeners and then asks
 * for the details. Every network reply comes back through handleCallBack on the shared handler,
 * which picks a branch by msg.what (0 success, -1 failure) and by the reply's model type. The
 * details reply is stored in orderDetailsInfo and drawn by setViewValue, where orderType decides
 * the title and which controls stay visible. Both actions read orderDetailsInfo, and either one,
 * on success, sets result 99 and closes the screen.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.NumberUtil;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.organize.entity.OrderDetailsInfoBean;
import com.tallevo.driver.model.LogisticsAffirmOfferModel;
import com.tallevo.driver.model.OrderDetailsModel;
import com.tallevo.driver.model.UnReceiveGoodsModel;
import com.tallevo.driver.view.LoadingDataDialog;

public class OrderIntentionAndConfirmDetailActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private TextView orderNumber; // 订单号
	private TextView startAddress; // 起运地
	private TextView startPerson; // 发运人 
	private TextView startPersonPhone;
	private TextView endAddress; // 目的地
	private TextView endPerson; // 到达人 
	private TextView endPersonPhone;
	private TextView takeTime; // 下单时间 
	private TextView goodWeight; // 货物重量
	private TextView goodVolume; // 货物体积
	private TextView goodCount; // 货物数量
	private TextView payType;		 // 付款方
	private EditText freightMoney; // 运费
	private TextView freightMoneyContent; // 运费
	
	private View freight_money_layout;
	
	private View callStartPhone;
	private View callEndPhone;
	private View submitLayout;
	
	private View submit; // 接单
	private View unreceiveGood; // 未收到货
	LoadingDataDialog mDialog;
	OrderDetailsInfoBean orderDetailsInfo;
	/**
	 * Stays empty when the intent has no "orderID"; requestOrderDetails then sends nothing and the
	 * views are never filled.
	 */
	private String orderId = "";
	private int orderType = 1; //订单状态 1-订单意向 2-已接单 3-运输中 4-订单取消
	
	@Override
	protected void onStart() {
		super.onStart();
		if (orderType == 1) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intention_and_confirm_order_detail);
		// order_type is read only together with orderID, so without an id orderType stays at its
		// default of 1.
		if (getIntent().hasExtra("orderID")) {
			orderId = getIntent().getStringExtra("orderID");
			orderType = getIntent().getIntExtra("order_type", 1);
		}
		// initView must run before setListener because the listeners attach to the fields it
		// binds, and the details request comes last since its reply fills those same views.
		initView();
		setListener();
		requestOrderDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mContext, EventId.LOGISTICS_ORDER_DETAIL_UV);
	}
	
	private void initView() {
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("订单详情");
		orderNumber = (TextView) findViewById(R.id.order_number);
		startAddress = (TextView) findViewById(R.id.start_address);;
		startPerson = (TextView) findViewById(R.id.start_person);;
		startPersonPhone = (TextView) findViewById(R.id.start_person_phone);;
		endAddress = (TextView) findViewById(R.id.end_address);;
		endPerson = (TextView) findViewById(R.id.end_person);;
		endPersonPhone = (TextView) findViewById(R.id.end_person_phone);;
		callStartPhone = findViewById(R.id.call_start_phone);
		callEndPhone = findViewById(R.id.call_end_phone);
		takeTime = (TextView) findViewById(R.id.take_time);;
		goodWeight = (TextView) findViewById(R.id.good_weight);;
		goodVolume = (TextView) findViewById(R.id.good_volume);;
		goodCount = (TextView) findViewById(R.id.good_count);;
		payType = (TextView) findViewById(R.id.pay_type);;
		freightMoney = (EditText) findViewById(R.id.freight_money);; 
		submit = findViewById(R.id.submit);
		unreceiveGood = findViewById(R.id.unreceive_good);
		submitLayout = findViewById(R.id.submit_layout);
		freightMoneyContent = (TextView) findViewById(R.id.freight_money_content);
		freight_money_layout = (View) findViewById(R.id.freight_money_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onKeyDown runs for any key, so this event is logged for every key press before the
		// default handling runs.
		MobclickAgent.onEvent(OrderIntentionAndConfirmDetailActivity.this, EventId.LOGISTICS_SUPPLIER_ACCEPT_PRICE_BTN_BACK_CLICK);
		return super.onKeyDown(keyCode, event);
	}
	
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_BACKBTN_CLICK);
				finish();
			}
		});
		callStartPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_PHONEBTN_CLICK);
				// The phone text is only set from the details reply, so a tap before that reply
				// arrives does nothing; ACTION_DIAL only opens the dialer with the number filled
				// in and does not place the call.
				if (!TextUtils.isEmpty(startPersonPhone.getText())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + startPersonPhone.getText()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		callEndPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_PHONEBTN_CLICK);
				if (!TextUtils.isEmpty(endPersonPhone.getText())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + endPersonPhone.getText()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_GET_ORDER_CLICK);
				// An empty field only shows a toast. Any value that is not a number or is zero or
				// less is rejected, for example "0.00". The text is sent as typed, not as the parsed
				// number.
				if(freightMoney.getText().toString().equals("")){
					ToastUtil.show(OrderIntentionAndConfirmDetailActivity.this, "请先输入运费");
				} else if (NumberUtil.convertTodouble(freightMoney.getText().toString(), 0) <= 0) {
					ToastUtil.show(OrderIntentionAndConfirmDetailActivity.this, "运费不能为0");
				} else {
					requestData(freightMoney.getText().toString());
				}
			}
		});
		unreceiveGood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_NOTRESERVE_ORDER_CLICK);
				JsonObject js = new JsonObject();
				// Uses the id from the fetched details, not orderId, so the details reply must
				// have arrived first.
				js.addProperty("orderId", orderDetailsInfo.getOrderId());
				UnReceiveGoodsModel model = new UnReceiveGoodsModel(URLConstant.UNRECEIVE_GOODS, js);
				// The reply returns to handleCallBack as an UnReceiveGoodsModel, on the failure
				// path as well as on success.
				HttpDataRequest.request(model, handler);
			}
		});
	}
	
	/**
	 * 提交运费，接单
	 * @param changeTotalAmount
	 */
	private void requestData(String changeTotalAmount) {
		// Does nothing, with no toast, when the details have not loaded yet or carry an empty
		// order id.
		if(orderDetailsInfo!= null){
			if (!TextUtils.isEmpty(orderDetailsInfo.getOrderId())){
				JsonObject js = new JsonObject();
				 js.addProperty("orderId", orderDetailsInfo.getOrderId() );
				 // The amount goes out as the typed string, e.g. "12.50", never as a reformatted
				 // number.
				 js.addProperty("changeTotalAmount", changeTotalAmount );
				 LogisticsAffirmOfferModel taskNumModel =  new LogisticsAffirmOfferModel(URLConstant.PROVINCE_ORDER_QUOTE, js);
				 HttpDataRequest.request(taskNumModel, handler);
			}
		}
	}
	
	/**
	 * 填充数据
	 */
	private void setViewValue(OrderDetailsInfoBean item) {
		// The submit area is shown first and then hidden again for types 2 and 4; type 1 keeps
		// every control, and type 3 keeps the submit button but drops the unreceived-goods button.
		submitLayout.setVisibility(View.VISIBLE);
		orderNumber.setText("订单编号: " + item.getOrderId());
		startPerson.setText(item.getSendName());
		startPersonPhone.setText(item.getSendMobile());
		startAddress.setText(item.getStartAddress());
		endPerson.setText(item.getReceiver());
		endPersonPhone.setText(item.getReceiverTel());
		endAddress.setText(item.getStopAddress());
		takeTime.setText(item.getCreateTime());
		goodWeight.setText(item.getWeightText());
		goodVolume.setText(item.getVolumeText());
		// A goods count of 5 shows as "5件".
		goodCount.setText(item.getGoodsNumber() + "件");
		// Only "1" (shipper) and "2" (receiver) set the payer text; any other value leaves
		// whatever text the layout already holds.
		if ("1".equals(item.getPayPerson())) {
			payType.setText("发货方");
		} else if ("2".equals(item.getPayPerson())) {
			payType.setText("收货方");
		}
		if (orderType == 2) {
			title.setText("已接单");
			freightMoney.setVisibility(View.GONE);
			// For an accepted order the freight field is replaced by the stored amount, e.g.
			// orderAmount 300 shows "300元".
			freightMoneyContent.setText(item.getOrderAmount() + "元");
			submitLayout.setVisibility(View.GONE);
		} else if (orderType == 3) {
			unreceiveGood.setVisibility(View.GONE);
		} else if (orderType == 4) {
			title.setText("订单取消");
			freight_money_layout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 请求订单详情
	 */
	private  void requestOrderDetails() {
		// A dialog is built on every call, but it is only shown when a request is actually sent;
		// handleCallBack stops it only if it is showing.
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		if (!TextUtils.isEmpty(orderId)) {
			jsonObject.addProperty("orderId", orderId);
			jsonObject.addProperty("memberType", UserInfo.memberType);
			OrderDetailsModel orderDetailsModel = new OrderDetailsModel(URLConstant.CITYORDERINFO, jsonObject);
			HttpDataRequest.request(orderDetailsModel, handler);
			mDialog.startProgressDialog(this);
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// On failure the quote and unreceived-goods replies show the server's own info text, while
		// any other model, such as the details reply, shows the generic failure string.
		case -1:
			if(null != baseModel){
				if(baseModel instanceof LogisticsAffirmOfferModel){//提交运费不成功
					LogisticsAffirmOfferModel model = (LogisticsAffirmOfferModel) baseModel;
					ToastUtil.show(this, model.getInfo());
				} else if (baseModel instanceof UnReceiveGoodsModel) {
					UnReceiveGoodsModel model = (UnReceiveGoodsModel) baseModel;
					ToastUtil.show(this, model.getInfo());
				} else{//普通ERROR
					ToastUtil.show(this, mContext.getResources().getString(R.string.data_request_failed));
				}
			}
		    break;
		case 0:
			if(null != baseModel){
				if(baseModel instanceof OrderDetailsModel){	// 请求订单详情
					// A null result leaves the views as they were, and orderDetailsInfo stays null
					// for later actions.
					orderDetailsInfo = (OrderDetailsInfoBean) ((OrderDetailsModel)baseModel).getResult();
					if (orderDetailsInfo != null) {
						setViewValue(orderDetailsInfo);
					}
				} else{//提交运费和接单成功
					if(baseModel instanceof LogisticsAffirmOfferModel){
						 ToastUtil.show(this, mContext.getResources().getString(R.string.receive_order_succeed));
					}
					if (baseModel instanceof UnReceiveGoodsModel) {
						ToastUtil.show(this, mContext.getResources().getString(R.string.abnormal_order_operation_succeed));
					}
					// Reached only for replies other than the details reply, so a successful quote
					// or unreceived-goods report closes the screen with result 99.
					setResult(99);
					finish();
				}
			}
		    break;
		default:
			break;
		}	
	}
}
