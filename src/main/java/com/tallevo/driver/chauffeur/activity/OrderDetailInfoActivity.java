/*
 * Shows one transport order fetched from the server by the id in the "order_key" extra, and lets
 * the current driver grab it or navigate to its addresses. loadOrderDetail fetches the order
 * asynchronously, and fillOrderDetail fills the views, sets orderStatus and rebuilds
 * midwayAddresses as sender, then midway stops, then receiver. The navigate button passes through
 * routeToPoint and calculateRoute to the shared AMapNavi instance. onCalculateRouteSuccess then
 * opens NaviFetchActivity for a result, and onActivityResult updates orderStatus, selectedIndex
 * and the address list from the code it returns. onCreate must run initViews before
 * loadOrderDetail, because that creates the loading dialog and adapters the load uses; the
 * EventBus registration made there is undone in onDestroy.
 */
package com.tallevo.driver.chauffeur.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.ItemActionListener;
import com.tallevo.driver.adapter.OrderMidwayAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.bean.OrderPictureBean;
import com.tallevo.driver.third.location.LocationManager;
import com.tallevo.driver.view.InScrollListView;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements AMapNaviListener so the process-wide AMapNavi instance reports route results here;
 * only the route-result and voice-text callbacks have bodies, and the remaining interface methods
 * are kept empty to satisfy the interface.
 */
public class OrderDetailInfoActivity extends BaseActivity
        implements AMapNaviListener{
    private ImageView backIcon;
    private TextView titleView;
    private View secondaryLayout;
    private View volumeLayout;
    private View carTypeLayout;
    private View specialReqLayout;
    public PageIndicator pageIndicator;
    private TextView orderNumber;
    private View goodsNumberLayout;
    private TextView goodsNumber;
    private TextView orderAmount;
    private TextView carType;
    private TextView useTime;
    private TextView volumeText;
    private TextView weightText;
    private TextView specialReqText;
    private TextView insuranceTitle;
    private TextView freightCost;
    private AutoScrollViewPager picturePager;
    private OrderPictureAdapter pictureAdapter;
    private Button navigateButton;
    private View insuranceLayout;
    private TextView driverMessage;
    private View driverMessageLayout;
    private LoadingDataDialog loadingDialog;
    /**
     * Starts as "0", which matches no branch in the click handlers, so the navigate and action
     * buttons do nothing until fillOrderDetail copies the server status in; onActivityResult may
     * later overwrite it with "5".
     */
    String orderStatus = "0";
    View actionLayout;
    View bottomLayout;
    private Button actionButton;
    private Button grabButton;

    private Retrofit retrofit;
    private ApiService apiService;
    private ChauffeurService chauffeurService;

    InScrollListView midwayList;
    OrderMidwayAdapter midwayAdapter;
    CityOrderDetailsBean orderDetail;

    /**
     * The same list instance is handed to OrderMidwayAdapter, so fillOrderDetail clears and
     * refills it in place and then calls notifyDataSetChanged instead of creating a new adapter;
     * index 0 is always the sender and the last entry the receiver after a fill.
     */
    List<MidwayAddress> midwayAddresses = new ArrayList<MidwayAddress>();

    /**
     * -1 means no drop-off address is chosen; item taps set it, fillOrderDetail presets it to 1
     * when there are no midway stops, and result code 97 resets it; routeToPoint and
     * onCalculateRouteSuccess read midwayAddresses at this index.
     */
    public int selectedIndex = -1;

    /**
     * Shared with pictureAdapter, which is constructed with this list; fillOrderDetail clears and
     * refills it and then calls refresh on the adapter.
     */
    public List<String> picPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_auto_order_detail_view);

        // The Retrofit services must exist before loadOrderDetail runs at the end of onCreate,
        // since that call uses apiService.
        retrofit = RetrofitClient.getInstance();
        apiService = retrofit.create(ApiService.class);
        chauffeurService = retrofit.create(ChauffeurService.class);
        // Registers for route callbacks; onPause removes this registration and calculateRoute adds
        // it again before each route request.
        AMapNavi.getInstance(activity).addAMapNaviListener(this);

        // The key is read first so loadOrderDetail sees it; initViews must precede loadOrderDetail
        // because it creates loadingDialog and the adapters, and bindListeners needs the views
        // found in initViews.
        loadOrderKey(getIntent().getExtras());
        initViews();
        bindListeners();

        loadOrderDetail();
    }

    /**
     * Default id used only when the launch intent has no extras; when extras exist but lack
     * "order_key", Bundle.getString yields null and loadOrderDetail shows its failure toast
     * instead of querying.
     */
    private String orderId = "1";

    private void loadOrderKey(Bundle extras){
        if(extras != null){
            orderId = extras.getString("order_key");
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for every posted BusEvent; only the
     * refresh id triggers a reload, other ids are ignored.
     */
    public void onEventMainThread(BusEvent event) {
        if ("event_refesh_orderdetailinfo".equals(event.getId())) {
            loadOrderDetail();
        }
    }

    /**
     * A new intent delivered to a running instance replaces orderId with its "order_key" value (or
     * keeps the old one when the intent has no extras) and reloads the details.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrderKey(intent.getExtras());
        loadOrderDetail();
    }

    private String defaultStatus = "0";

    private void initViews() {
        // Registered here and unregistered in onDestroy, so the subscription lives exactly as long
        // as the created activity.
        EventBus.getDefault().register(this);

        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(getResources().getString(R.string.title_activity_order_detail_info));
        titleView.setVisibility(View.VISIBLE);

        volumeLayout = findViewById(R.id.volume_group);
        bottomLayout = findViewById(R.id.bottom_group);
        orderNumber = (TextView) findViewById(R.id.order_number);
        actionLayout = findViewById(R.id.action_group);
        goodsNumberLayout = findViewById(R.id.goods_number_group);
        goodsNumber = (TextView) findViewById(R.id.goods_number);

        specialReqLayout = findViewById(R.id.special_layout);
        specialReqText = (TextView) findViewById(R.id.special_request);
        orderAmount = (TextView) findViewById(R.id.order_amount);
        carType = (TextView) findViewById(R.id.car_model);

        volumeText = (TextView) findViewById(R.id.volume_text);
        weightText = (TextView) findViewById(R.id.weight_text);

        carTypeLayout = findViewById(R.id.car_type_group);

        useTime = (TextView) findViewById(R.id.use_time);
        insuranceLayout = findViewById(R.id.insurance_layout);
        insuranceTitle = (TextView) findViewById(R.id.insurance_title);
        freightCost = (TextView) findViewById(R.id.freight_cost);

        driverMessageLayout = findViewById(R.id.message_layout);
        driverMessage = (TextView) findViewById(R.id.driver_message);

        actionButton = (Button) findViewById(R.id.action_button);
        secondaryLayout = findViewById(R.id.secondary_group);
        grabButton = (Button) findViewById(R.id.bottom_grab_button);
        navigateButton = (Button) findViewById(R.id.bottom_navi_button);

        midwayList = (InScrollListView) findViewById(R.id.midway_address_list);
        picturePager = (AutoScrollViewPager) findViewById(R.id.pager);

        pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        // The adapter shares picPaths, which is empty at this point; the pager auto-scrolls every
        // 3000 ms and shows pictures only after fillOrderDetail refills the list.
        pictureAdapter = new OrderPictureAdapter(this, context, picPaths);
        picturePager.setAdapter(pictureAdapter);
        picturePager.setInterval(3000);
        picturePager.startAutoScroll();
        picturePager.setCurrentItem(0);
        pageIndicator.setViewPager(picturePager);

        initAdapter();

        // Created last, but before onCreate calls loadOrderDetail, which shows this dialog.
        loadingDialog = new LoadingDataDialog();
    }


    /**
     * Does nothing until a successful load has filled midwayAddresses; index 0 targets the sender
     * coordinates from orderDetail, any other index targets the address at selectedIndex, so
     * callers pass non-zero only once selectedIndex is set. Y is passed as NaviLatLng's first
     * (latitude) argument and X as longitude, e.g. X "114.3", Y "30.5" gives NaviLatLng(30.5,
     * 114.3); a non-numeric coordinate makes Double.parseDouble throw NumberFormatException.
     */
    public void routeToPoint(int index) {
        if(midwayAddresses.size() > 0){
            if(index == 0){
                //装货
                endPoint = new NaviLatLng(Double.parseDouble(orderDetail.getSenderCoordinateY()),
                        Double.parseDouble(orderDetail.getSenderCoordinateX()));

            }else{
                LogUtil.log("NaviLatLng", "x:" + midwayAddresses.get(selectedIndex).getAddressCoordinateX() + "   y:" + midwayAddresses.get(selectedIndex).getAddressCoordinateY());
                endPoint =  new NaviLatLng(Double.parseDouble(midwayAddresses.get(selectedIndex).getAddressCoordinateY()),
                        Double.parseDouble(midwayAddresses.get(selectedIndex).getAddressCoordinateX()));
            }
            calculateRoute();
        }
    }

    private void bindListeners() {
        // Status "3" routes to the sender; "4" or "5" routes to the chosen address, or shows a
        // toast when none is chosen; any other status makes the button do nothing beyond logging
        // the analytics event.
        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, UmengEvents.navigationClick);
                if (orderStatus.equals("4") || orderStatus.equals("5")) {
                    if(selectedIndex != -1){
                        routeToPoint(1);
                    }else{
                        ToastUtil.show(context, "请先选择卸货地!");
                    }
                } else if (orderStatus.equals("3")) {
                    routeToPoint(0);
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, UmengEvents.backClick);
                finish();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStatus.equals("3")) {
                } else if (orderStatus.equals("4")) {
                } else if (orderStatus.equals("5")) {
                }

            }
        });

        // Logs the analytics event before the asynchronous grab request; the result is handled in
        // grabOrder's callback.
        grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, UmengEvents.grabOrderClick);
                grabOrder();
            }
        });
    }

    /**
     * Passes the receiver's mobile and the displayed amount text, which still carries the "￥"
     * prefix added in fillOrderDetail, then closes this screen so back does not return to it.
     */
    public void openCompleteActivity(){
        Intent intent = new Intent(this, OrderCompleteActivity.class);
        intent.putExtra("phone", orderDetail.getReceiverMobile());
        intent.putExtra("money", orderAmount.getText().toString().trim());
        startActivity(intent);
        finish();
    }


    /**
     * Builds {"orderId": id} inside a BaseEntity form and sends it Gson-serialized as a string;
     * the call is asynchronous, and both callbacks dismiss the loading dialog only if it still
     * exists, since onDestroy nulls it.
     */
    private void loadOrderDetail(){
        if(!TextUtils.isEmpty(orderId)){
            loadingDialog.show(context);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orderId", orderId);
            BaseEntity queryOrder = new BaseEntity();
            queryOrder.setForm(jsonObject);
            Call<BaseCallModel<CityOrderDetailsBean>> orderDetailCall = apiService.getCityDetail(new Gson().toJson(queryOrder));
            orderDetailCall.enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>(hostContext) {
                @Override
                public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {

                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }

                    BaseCallModel<CityOrderDetailsBean> instance = response.body();
                    // A body whose data is null still reaches fillOrderDetail, which then hides
                    // the action and bottom areas.
                    orderDetail = instance.data;
                    fillOrderDetail();
                }
                @Override
                public void onFail(String failInfo, int mark) {
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // Hides both button areas on failure so no grab or navigate button stays
                    // visible for an order that could not be loaded.
                    actionLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    ToastUtil.show(context, failInfo);
                }
            });
        }else{
            ToastUtil.show(context, "订单ID获取失败");
        }

    }

    /**
     * The listener distinguishes two actions: action 0 opens the dialer (ACTION_DIAL, no call
     * placed) for the tapped address's contact and picks the analytics event by orderStatus; any
     * other action marks the tapped row as selectedIndex and redraws the list.
     */
    private void initAdapter(){
        midwayAdapter = new OrderMidwayAdapter(context, midwayAddresses);
        midwayAdapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(int action, int position) {
                if(action == 0){
                    if("3".equals(orderStatus)){
                        MobclickAgent.onEvent(context, UmengEvents.dialPickupContact);
                    }else
                    if("4".equals(orderStatus) || "5".equals(orderStatus)){
                        MobclickAgent.onEvent(context, UmengEvents.dialDeliveryContact);
                    }else{
                        MobclickAgent.onEvent(context, UmengEvents.dialPickupContact);
                    }

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + midwayAddresses.get(position).getContactMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    selectedIndex = position;
                    midwayAdapter.notifyDataSetChanged();
                }

            }

        });
        midwayList.setAdapter(midwayAdapter);
    }

    /**
     * A null orderDetail only hides the button areas; otherwise each optional section is shown
     * only when its field has content, so a reload also hides sections that were filled before.
     */
    final void fillOrderDetail() {
        if (orderDetail != null) {

            // Order type "1" shows the car type and hides volume; any other type hides the car
            // type and shows volume and weight only when the volume text is non-empty.
            if(orderDetail.getOrderType().equals("1")){
                volumeLayout.setVisibility(View.GONE);
                carTypeLayout.setVisibility(View.VISIBLE);
                carType.setText(orderDetail.getCarTypeStr());
            }else{
                carTypeLayout.setVisibility(View.GONE);
                if(TextUtils.isEmpty(orderDetail.getVolumeText())){
                    volumeLayout.setVisibility(View.GONE);
                }else{
                    volumeText.setText(orderDetail.getVolumeText());
                    weightText.setText(orderDetail.getWeightText());
                    volumeLayout.setVisibility(View.VISIBLE);
                }
            }

            if(TextUtils.isEmpty(orderDetail.getSpecialReq())){
                specialReqLayout.setVisibility(View.GONE);
            }else{
                specialReqText.setText(orderDetail.getSpecialReq());
                specialReqLayout.setVisibility(View.VISIBLE);
            }

            useTime.setText("用车时间:" + orderDetail.getAgreeTime());

            // Hidden for an empty or "0" count; e.g. "12" is shown as "12件".
            if (TextUtils.isEmpty(orderDetail.getGoodsNumber()) || orderDetail.getGoodsNumber().equals("0")) {
                goodsNumberLayout.setVisibility(View.GONE);
            } else {
                goodsNumber.setText(orderDetail.getGoodsNumber() + "件");
                goodsNumberLayout.setVisibility(View.VISIBLE);
            }

            // Any value other than "0" shows the insurance title and freight cost.
            if (orderDetail.getUseInsurance().equals("0")) {
                insuranceLayout.setVisibility(View.GONE);
            } else {
                insuranceTitle.setText(orderDetail.getInsuranceTitle());
                freightCost.setText(orderDetail.getFreightCost());
                insuranceLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(orderDetail.getDriverMessage())) {
                driverMessageLayout.setVisibility(View.GONE);
            } else {
                driverMessage.setText(orderDetail.getDriverMessage());
                driverMessageLayout.setVisibility(View.VISIBLE);
            }

            orderNumber.setText("订单编号:" + orderDetail.getOrderId());
            orderAmount.setText("￥" + orderDetail.getOrderAmount());
            // From here on every click and callback reads this server status; button visibility
            // below and the adapter both depend on it.
            orderStatus = orderDetail.getOrderStatus();

            List<OrderPictureBean> pictureList = orderDetail.getPicPathList();
            picPaths.clear();
            if (pictureList != null) {
                for (OrderPictureBean bean : pictureList) {
                    if (bean != null) {
                        picPaths.add(bean.getPicPath());
                    }
                }
            }

            // The placeholder background is set only when there are no pictures; refresh is called
            // in both cases so the pager reflects the refilled picPaths.
            if(picPaths.size() <=0){
                picturePager.setBackgroundResource(R.drawable.image_bg);
            }
            pictureAdapter.refresh();

            // Rebuilt from scratch on every load in the order sender, midway stops, receiver; e.g.
            // two midway stops give indices 0 sender, 1 and 2 midway, 3 receiver.
            midwayAddresses.clear();

            //添加装货地
            MidwayAddress senderAddress = new MidwayAddress();
            senderAddress.setPassAddressId(orderDetail.getStartAddressId());
            senderAddress.setAddress(orderDetail.getStartAddress());
            senderAddress.setAddressType("1");
            senderAddress.setContactMobile(orderDetail.getSenderMobile());
            senderAddress.setContactName(orderDetail.getSenderName());
            senderAddress.setAddressCoordinateX(orderDetail.getSenderCoordinateX());
            senderAddress.setAddressCoordinateY(orderDetail.getSenderCoordinateY());
            midwayAddresses.add(senderAddress);

            // With no midway stops the list ends up as exactly sender and receiver, so index 1
            // preselects the receiver and navigating in status "4" or "5" needs no tap first.
            if(orderDetail.getMidwayAddress() == null || orderDetail.getMidwayAddress().size() == 0){
                selectedIndex = 1;
            }

            // Flag "1" tells the adapter the logged-in driver is this order's carrier, "0"
            // otherwise.
            if(UserSession.driverId.equals(orderDetail.getCarrierId())){
                midwayAdapter.setCarrierFlag("1");
            }else{
                midwayAdapter.setCarrierFlag("0");
            }

            // Three cases: another driver viewing status "1" or "2" sees only the grab button; the
            // carrier in status "3", "4" or "5" sees the action and navigate buttons; everyone
            // else sees neither area.
            if (!UserSession.driverId.equals(orderDetail.getCarrierId()) && (orderStatus.equals("1") || orderStatus.equals("2"))) {
                //抢单
                actionLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.GONE);
                grabButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else if(UserSession.driverId.equals(orderDetail.getCarrierId()) && (orderStatus.equals("3") || orderStatus.equals("4") || orderStatus.equals("5"))) {
                //确定开始送货
                updateActionButton();
                secondaryLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                grabButton.setVisibility(View.GONE);
                navigateButton.setText(getResources().getString(R.string.action_text_goto_delivery));
                bottomLayout.setVisibility(View.VISIBLE);
            } else{
                actionLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }

            // Midway stops are appended after the sender and before the receiver, which keeps the
            // sender at index 0 as routeToPoint expects.
            if (orderDetail.getMidwayAddress() != null) {
                midwayAddresses.addAll(orderDetail.getMidwayAddress());
            }

            //添加收货地
            MidwayAddress receiviAddress = new MidwayAddress();
            receiviAddress.setPassAddressId(orderDetail.getStopAddressId());
            receiviAddress.setAddress(orderDetail.getStopAddress());
            receiviAddress.setAddressType("3");
            receiviAddress.setContactMobile(orderDetail.getReceiverMobile());
            receiviAddress.setContactName(orderDetail.getReceiverName());
            receiviAddress.setAddressCoordinateX(orderDetail.getReceiverCoordinateX());
            receiviAddress.setAddressCoordinateY(orderDetail.getReceiverCoordinateY());
            // Only the receiver entry gets a status here, copied from the stop address; the
            // adapter is then told the order status before redrawing.
            receiviAddress.setMidwayOrderStatus(orderDetail.getStopAddressOrderStatus());
            midwayAddresses.add(receiviAddress);
            midwayAdapter.setOrderStatus(orderDetail.getOrderStatus());
            midwayAdapter.notifyDataSetChanged();


        } else {
            actionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label for statuses "3", "4" and "5"; for any other status the button text is left
     * unchanged.
     */
    private void updateActionButton(){
        if (orderStatus.equals("3")) {
            actionButton.setText(getResources().getString(R.string.action_text_start_deliver));
        } else if (orderStatus.equals("4") || orderStatus.equals("5")) {
            actionButton.setText(getResources().getString(R.string.action_text_arrive_destinatin));
        }
    }

    /**
     * Sends the order id with the session's current city code; on success it opens the freight
     * screen, finishes this one and posts "GrabOrderModel" for other subscribers, while a failure
     * only shows the server's message.
     */
    final void grabOrder() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("cityCode", UserSession.AppLocation.cityCode);
        BaseEntity grabOrderEntity = new BaseEntity();
        grabOrderEntity.setForm(jsonObject);
        Call<BaseCallModel> call = chauffeurService.getGrabOrder(new Gson().toJson(grabOrderEntity));
        call.enqueue(new MyCallback<BaseCallModel>(hostContext) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                ToastUtil.show(context, R.string.toast_grab_success);
                openFreightActivity();
                finish();
                EventBus.getDefault().post(new BusEvent("GrabOrderModel"));
            }

            @Override
            public void onFail(String failInfo, int mark) {
                ToastUtil.show(context, failInfo);
            }

        });
    }

    /**
     * Opens the freight screen for the same order key; FLAG_ACTIVITY_CLEAR_TOP together with
     * FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    final void openFreightActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("order_key", orderId);
        Intent i = new Intent();
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(activity, OrderFreightActivity.class);
        activity.startActivity(i);
    }


    /****************************计算路线*******************************/


    private ProgressDialog routeDialog;

    /**
     * Both initial points are overwritten before use: calculateRoute rebuilds startPoint from the
     * session location, and routeToPoint, its only caller, sets endPoint just before calling it.
     */
    private NaviLatLng startPoint = new NaviLatLng(UserSession.AppLocation.longitude, UserSession.AppLocation.latitude);
    private NaviLatLng endPoint = new NaviLatLng(30.507331, 114.319858);
    private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

    /**
     * Requests a drive route with exactly one start and one end and no waypoints; the lists are
     * cleared so points from an earlier request do not accumulate. The listener is added again
     * because onPause removed it, and the progress dialog is dismissed in onCalculateRouteSuccess
     * or onCalculateRouteFailure.
     */
    private void calculateRoute(){
        startPoints.clear();
        endPoints.clear();
        startPoint = new NaviLatLng(UserSession.AppLocation.latitude, UserSession.AppLocation.longitude);
        startPoints.add(startPoint);
        endPoints.add(endPoint);
        routeDialog = new ProgressDialog(this);
        routeDialog.setCancelable(true);
        AMapNavi.getInstance(activity).addAMapNaviListener(this);
        AMapNavi.getInstance(activity).calculateDriveRoute(startPoints, endPoints, null, 0);
        routeDialog.show();
    }

    private LocationManager voicePlayer;


    // The navigation screen plans its own route, so this screen stops listening while behind it.
    @Override
    protected void onPause() {
        super.onPause();
        AMapNavi.getInstance(activity).removeAMapNaviListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapNavi.getInstance(activity).removeAMapNaviListener(this);
        EventBus.getDefault().unregister(this);

        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Like the other voice callbacks, it speaks a message only when voicePlayer is set, and
     * otherwise does nothing.
     */
    @Override
    public void onArriveDestination() {
        String text = activity.getString(R.string.notification_arrive_destination);
        if (voicePlayer != null) voicePlayer.speak(text);
    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        // Closes the dialog opened in calculateRoute; no navigation screen is opened for a failed
        // route.
        routeDialog.dismiss();
        String text = activity.getString(R.string.notification_calculate_route_failed);
        if (voicePlayer != null) voicePlayer.speak(text);
    }

    /**
     * Handles results from NaviFetchActivity without checking requestCode: 99 opens the completion
     * screen and posts a member-info event; 97 sets status "5", marks the selected address with
     * midway status "99" and clears the selection so the next drop-off must be chosen again; 98
     * sets status "5", relabels the action button and posts the arrival event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 99){
            openCompleteActivity();
            EventBus.getDefault().post(new BusEvent("event_update_memberinfo"));
        }else if(resultCode == 97){
            orderStatus = "5";
            midwayAdapter.setOrderStatus(orderStatus);
            midwayAddresses.get(selectedIndex).setMidwayOrderStatus("99");
            midwayAdapter.notifyDataSetChanged();
            selectedIndex = -1;
        }else if(resultCode == 98){
            orderStatus = "5";
            updateActionButton();
            midwayAdapter.setOrderStatus(orderStatus);
            midwayAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BusEvent("event_arrive_destination"));
        }
    }

    /**
     * Passes the shown amount, the order key, the status and an address id to the navigation
     * screen: the start address for status "3", otherwise the address at selectedIndex, which the
     * navigate button requires to be set for "4" and "5". Result code 0 returns through
     * onActivityResult.
     */
    @Override
    public void onCalculateRouteSuccess() {
        String text = activity.getString(R.string.notification_calculate_route_success);
        if (voicePlayer != null) voicePlayer.speak(text);
        Bundle bundle = new Bundle();
        bundle.putString("order_money", orderAmount.getText().toString().trim());
        bundle.putString("order_key", orderId);
        if(orderStatus.equals("3")){
            bundle.putString("addressId", orderDetail.getStartAddressId());
        }else{
            bundle.putString("addressId", midwayAddresses.get(selectedIndex).getPassAddressId());
        }
        bundle.putString("order_status", orderStatus);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, NaviFetchActivity.class);
        startActivityForResult(intent, 0);
        routeDialog.dismiss();

    }

    @Override
    public void onEndEmulatorNavi() {
        String text = activity.getString(R.string.notification_end_emulator_navi);
        if (voicePlayer != null) voicePlayer.speak(text);
    }

    /**
     * Speaks the navigation text AMapNavi supplies, when a voice player is set.
     */
    @Override
    public void onGetNavigationText(int arg0, String arg1) {
        if (voicePlayer != null) voicePlayer.speak(arg1);
    }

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
        String text = activity.getString(R.string.notification_recalculate_route_for_traffic_jam);
        if (voicePlayer != null) voicePlayer.speak(text);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        String text = activity.getString(R.string.notification_recalculate_route_for_yaw);
        if (voicePlayer != null) voicePlayer.speak(text);
    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    /**
     * Logs the analytics event each time the screen becomes visible, including on return from the
     * navigation screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, UmengEvents.orderDetailStart);
    }

    /**
     * Still required by this AMapNaviListener version, so both deprecated overloads stay, with
     * empty bodies.
     */
    @Deprecated
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }
    @Deprecated
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }



    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Deprecated
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    /**
     * Logs the back analytics event for any key press, since keyCode is not checked, then defers
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        MobclickAgent.onEvent(context, UmengEvents.backClick);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every finish, including those in openCompleteActivity, grabOrder and the back icon, closes
     * the screen with the fade animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
