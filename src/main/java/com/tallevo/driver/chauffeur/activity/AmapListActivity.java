/*
 * Shows one order's details in a slide-up sheet over an AMap map, draws its driving route, and
 * lets the driver grab the order. onCreate reads the order key from the intent and builds the
 * views, the sheet list and the map. Only when the map reports it has loaded does the activity
 * start a one-shot location fix and request the order details. A successful detail response fills
 * the sheet and starts an asynchronous drive-route search, whose callback draws the route, places
 * markers once and fits the camera around everything. Toggling the sheet animates it between two
 * positions and re-fits the camera for the visible map area, while the grab button checks local
 * driver state before posting the grab request.
 */
package com.tallevo.driver.chauffeur.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.ToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.enums.CarStatus;
import com.tallevo.driver.constant.PanelState;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.util.StatusBarUtil;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.chauffeur.adapter.MidwayAddressAdapter;
import com.tallevo.driver.third.location.CoordinateConverter;
import com.tallevo.driver.third.amap.PositionEntity;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own click, location, map-loaded and route-search listener, so the callbacks below
 * are wired by passing this activity to the views, the location client, the map and the
 * RouteSearch.
 */
public class AmapListActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener
        , OnMapLoadedListener, RouteSearch.OnRouteSearchListener {

    private ChauffeurService chauffeurService;

    private ApiService apiService;

    LoadingDataDialog progressDialog;
    CityOrderDetailsBean orderDetails;
    private MidwayAddressAdapter midwayAdapter;

    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Passed to the location option as the request interval, although startLocation also asks for
     * a single fix.
     */
    private final int locationIntervalMs = 30 * 1000;       // 定位间隔时间30s

    /**
     * Filled only by a successful location callback and stays null until then.
     */
    private PositionEntity currentLocation;

    private RouteSearch routeSearch;

    /**
     * Created in addMarkers from the start, stop and midway positions; fitCamera only logs while
     * it is null.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Points of the last drawn route, rebuilt on each drawRoute and added to the camera bounds.
     */
    private List<LatLng> routePoints;
    /**
     * Polylines currently on the map, kept so the next drawRoute can remove them before drawing.
     */
    private List<Polyline> routeLines;

    private LayoutInflater inflater;

    /**
     * Pixel height of the map area, set in addMarkers and read by fitCamera; zero until addMarkers
     * first runs.
     */
    private int mapHeight;
    /**
     * 40dp in pixels; fitCamera uses all of it with the sheet collapsed and half of it with the
     * sheet expanded.
     */
    private int cameraPadding;
    private int sheetHeight;
    /**
     * 360dp and 150dp in pixels, the map height the sheet covers when expanded or collapsed;
     * fitCamera subtracts them from mapHeight.
     */
    private int sheetExpandedOffset;
    private int sheetPeekOffset;

    // header views
    private TextView startAddressView;
    // footer views
    private TextView stopAddressView;

    private TextView orderIdView;

    private TextView cargoLabelView;
    private TextView cargoInfoView;
    private LinearLayout specialReqLayout;
    private TextView specialReqView;
    private TextView driverMessageView;
    private LinearLayout driverMessageLayout;

    private TextView amountView;


    //  view define
    private Retrofit retrofit;
    private MapView mapView;
    private LinearLayout bottomSheet;
    private LinearLayout sheetHandle;
    private TextView orderTypeTag;
    private TextView usageTimeView;
    private ListView midwayList;
    private View headerView;
    private View footerView;
    private LinearLayout grabButton;
    private TextView actionView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView rightIcon;
    private RelativeLayout titleBar;

    /**
     * Changes only when a sheet animation ends, so it tells where the sheet came to rest, not
     * where it is heading.
     */
    PanelState sheetState = PanelState.hide;
    ObjectAnimator sheetAnimator;

    /**
     * Empty by default; it stays empty when the intent has no extras, and fetchOrderDetail then
     * stops with a toast.
     */
    private String orderKey = "";
    /**
     * The same list instance is handed to the adapter, so bindOrderDetail refills it in place and
     * only has to notify the adapter.
     */
    private List<MidwayAddress> midwayAddresses = new ArrayList<>();
    /**
     * Non-empty once addMarkers has placed markers, which keeps later route results from adding a
     * second set.
     */
    private List<Marker> markers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_amap);

        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        apiService = retrofit.create(ApiService.class);

        progressDialog = new LoadingDataDialog();

        cameraPadding = AppUtil.dp2px(this, 40);
        inflater = LayoutInflater.from(c);

        // Order matters: the key is read before anything can request details, and initViews adds
        // the list header and footer before the adapter is set on the list.
        initExtras();
        initViews();
        midwayAdapter = new MidwayAddressAdapter(c, midwayAddresses);
        midwayList.setAdapter(midwayAdapter);

        // Listeners need the header and footer views that initViews inflated.
        bindListeners();

        // The map is set up last; its loaded callback starts location and the detail request,
        // which need the views and adapter ready.
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView takes the activity's lifecycle calls, so onCreate must reach it before getMap;
        // the lifecycle methods further down forward the rest.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // onMapLoaded is where the data flow starts: nothing is fetched until the map can draw
        // markers and lines.
        aMap.setOnMapLoadedListener(this);

        // Route results come back through onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        //设置禁止识别方向手势
        uiSettings.setRotateGesturesEnabled(false);
        //设置不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //设置不开启实时路况图层功能
        aMap.setTrafficEnabled(false);

        // Tapping the map collapses an expanded sheet; with the sheet collapsed a tap does
        // nothing.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // when click on the map, hide the sheet if it is showing
                if (sheetState == PanelState.showing) {
                    toggleSheet();
                }
            }
        });

    }

    /**
     * Intent extras may be null, which readOrderKey handles by leaving the key as it is.
     */
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        readOrderKey(extras);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.leftImg);
        titleView = (TextView) findViewById(R.id.titleTv);
        rightIcon = (ImageView) findViewById(R.id.rightImg);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);

        titleView.setText("订单详情");
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));

        mapView = (MapView) findViewById(R.id.map_view);
        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        // Measured with unspecified size constraints (both specs zero), so the height is the
        // sheet's wanted height before layout.
        bottomSheet.measure(0, 0);
        sheetHeight = bottomSheet.getMeasuredHeight();
        // Offsets are converted from dp once here and later subtracted from mapHeight in
        // fitCamera.
        sheetExpandedOffset = AppUtil.dp2px(this, 360);
        sheetPeekOffset = AppUtil.dp2px(this, 150);

        sheetHandle = (LinearLayout) findViewById(R.id.sheet_handle);
        orderTypeTag = (TextView) findViewById(R.id.type_tag);
        usageTimeView = (TextView) findViewById(R.id.usage_time);
        midwayList = (ListView) findViewById(R.id.midway_address_list);
        grabButton = (LinearLayout) findViewById(R.id.grab_button);
        actionView = (TextView) findViewById(R.id.action_view);

        // Hidden until bindOrderDetail has an order type name to show.
        orderTypeTag.setVisibility(View.GONE);

        headerView = inflater.inflate(R.layout.custom_sheet_list_header, null);
        footerView = inflater.inflate(R.layout.custom_sheet_list_footer, null);
        // The header holds the start address and the footer holds the stop address, order data and
        // amount, so both scroll with the midway rows between them.
        midwayList.addHeaderView(headerView);
        midwayList.addFooterView(footerView);

        startAddressView = (TextView) headerView.findViewById(R.id.addressTV);
        stopAddressView = (TextView) footerView.findViewById(R.id.stopAddressTv);

        orderIdView = (TextView) footerView.findViewById(R.id.orderIdTv);

        cargoLabelView = (TextView) footerView.findViewById(R.id.cargoLabelTv);
        cargoInfoView = (TextView) footerView.findViewById(R.id.cargoInfoTv);
        specialReqLayout = (LinearLayout) footerView.findViewById(R.id.specialLayout);
        specialReqView = (TextView) footerView.findViewById(R.id.specialTv);
        driverMessageView = (TextView) footerView.findViewById(R.id.seriversTv);
        driverMessageLayout = (LinearLayout) footerView.findViewById(R.id.serviceLayout);

        amountView = (TextView) footerView.findViewById(R.id.amount);


        // sheetState starts as hide, so this first toggle slides the sheet up to its expanded
        // position as the screen opens.
        toggleSheet();
    }

    /**
     * Receives intent extras, not saved state; a missing order_key makes getString return null,
     * which TextUtils.isEmpty in fetchOrderDetail treats as empty.
     */
    private void readOrderKey(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderKey = savedInstanceState.getString("order_key");
        }
    }

    /**
     * Requests the order details and hands them to bindOrderDetail when the response carries data;
     * it is called from onMapLoaded.
     */
    private void fetchOrderDetail() {
        if (TextUtils.isEmpty(orderKey)) {
            ToastUtil.show(c, "订单ID获取失败");
            return;
        }
        progressDialog.show(c);

        // The request body is a BaseEntity whose form holds the orderId, serialized by Gson into
        // one JSON string; grabOrder builds its body the same way.
        JsonObject form = new JsonObject();
        form.addProperty("orderId", orderKey);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(form);
        String f = new Gson().toJson(baseEntity);
        Call<BaseCallModel<CityOrderDetailsBean>> signUpCall = apiService.getCityDetail(f);
        signUpCall.enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>(c) {
            @Override
            public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null data field leaves the sheet unbound, and then no route is requested
                // either.
                BaseCallModel model = response.body();
                orderDetails = (CityOrderDetailsBean) model.data;
                if (orderDetails != null) {
                    bindOrderDetail();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                ToastUtil.show(c, msg);
            }
        });
    }

    /**
     * Fills the sheet from orderDetails and then requests the route; orderDetails must be
     * non-null, which the fetch callback checks before calling.
     */
    final void bindOrderDetail() {
        //bind the detail of order to views on the sheet
        orderTypeTag.setVisibility(View.VISIBLE);

        startAddressView.setText(orderDetails.getStartAddress());
        stopAddressView.setText(orderDetails.getStopAddress());

        orderIdView.setText(orderDetails.getOrderId());

        specialReqView.setText(orderDetails.getSpecialReq());
        // Car orders show the vehicle type; any other order type shows volume, weight and piece
        // count joined by two spaces, with 3 pieces ending in "3件".
        if (Constant.ORDER_TYPE_CAR.equals(orderDetails.getOrderType())) {
            cargoInfoView.setText(orderDetails.getCarTypeStr());
            cargoLabelView.setText("需要车型：");
        } else {
            cargoLabelView.setText("货物信息：");
            cargoInfoView.setText(orderDetails.getVolumeText() + "  " + orderDetails.getWeightText()
                    + "  " + orderDetails.getGoodsNumber() + "件");
        }
        // Optional rows collapse when their text is null or empty, so the footer shows no label
        // without a value.
        if (!TextUtils.isEmpty(orderDetails.getSpecialReq())) {
            specialReqView.setText(orderDetails.getSpecialReq());
            specialReqLayout.setVisibility(View.VISIBLE);
        } else {
            specialReqLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetails.getDriverMessage())) {
            driverMessageView.setText(orderDetails.getDriverMessage());
            driverMessageLayout.setVisibility(View.VISIBLE);
        } else {
            driverMessageView.setText(orderDetails.getDriverMessage());
            driverMessageLayout.setVisibility(View.GONE);
        }

        amountView.setText(getResources().getString(R.string.screening_expenses) + orderDetails.getOrderAmount());

        // Only a midway-unloading flag of exactly "1" picks the right-hand tag style and color;
        // any other value, null included, gets the left-hand style.
        if (!TextUtils.equals(orderDetails.getHasMidwayUnloading(), "1")) {
            orderTypeTag.setBackgroundResource(R.drawable.shape_persion_type_left);
            orderTypeTag.setTextColor(c.getResources().getColor(R.color.app_task_blue));
        } else {
            orderTypeTag.setBackgroundResource(R.drawable.shape_tag_bg_right);
            orderTypeTag.setTextColor(c.getResources().getColor(R.color.list_item_orderType));
        }
        orderTypeTag.setText(orderDetails.getOrderTypeName());
        usageTimeView.setText("用车时间: " +
                orderDetails.getAgreeTime()
        );
        // A null midway list keeps what is already shown; a non-null one replaces the whole
        // contents.
        ArrayList<MidwayAddress> addresses = orderDetails.getMidwayAddress();
        if (addresses != null) {
            midwayAddresses.clear();
            midwayAddresses.addAll(addresses);
            midwayAdapter.notifyDataSetChanged();
        }

        // Runs after the midway list is refilled, because requestDriveRoute reads midwayAddresses
        // for its waypoints.
        requestDriveRoute();
    }

    /**
     * Adds start, stop and numbered midway markers once, and builds the bounds fitCamera starts
     * from; drawRoute calls it after each route result.
     */
    private void addMarkers() {
        if (markers.isEmpty()) {
            if (orderDetails != null) {
                // add start address and stop on map
                boundsBuilder = LatLngBounds.builder();
                LatLng start = CoordinateConverter.toLatLng(orderDetails.getSenderCoordinateY(),
                        orderDetails.getSenderCoordinateX());
                LatLng end = CoordinateConverter.toLatLng(orderDetails.getReceiverCoordinateY(),
                        orderDetails.getReceiverCoordinateX());

                boundsBuilder.include(start);
                Marker startMarker = aMap.addMarker(new MarkerOptions().position(start)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_start_pointer)).anchor(0.5f, 0.5f));
                markers.add(startMarker);

                boundsBuilder.include(end);
                Marker stopMarker = aMap.addMarker(new MarkerOptions().position(end)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_end_pointer)).anchor(0.5f, 0.5f));
                markers.add(stopMarker);

                // midway addresses markers
                if (midwayAddresses.size() > 0) {
                    for (MidwayAddress address :
                            midwayAddresses) {
                        LatLng position = CoordinateConverter.toLatLng(address.getAddressCoordinateY(),
                                address.getAddressCoordinateX());
                        boundsBuilder.include(position);

                        Marker marker = aMap.addMarker(new MarkerOptions().position(position));
                        View orderNoMarker = inflater.inflate(R.layout.order_no_marker, mapView, false);
                        TextView textView = (TextView) orderNoMarker.findViewById(R.id.orderNoTv);
                        textView.setText("" + (address.getAddressOrder() + 1));
                        textView.setBackgroundResource(R.drawable.route_pointer_bg);

                        marker.setIcon(BitmapDescriptorFactory.fromView(orderNoMarker));
                        markers.add(marker);
                    }
                }
            }

            // Screen height minus status bar minus 50dp, e.g. 1920 - 72 - 150 = 1698 pixels on a
            // 3x display; recomputed on each call while no markers have been placed.
            mapHeight = AppUtil.deviceHeight(this)
                    - StatusBarUtil.getStatusBarHeight(this)
                    - AppUtil.dp2px(this, 50);
        } else {
            // Later route results keep the existing markers and bounds builder.
            LogUtil.log("markers has added on map");
        }
    }

    /**
     * Starts an asynchronous driving route search from sender to receiver through the midway
     * points in list order; the answer arrives in onDriveRouteSearched.
     */
    private void requestDriveRoute() {
        LatLonPoint startPoint = CoordinateConverter.toLatLonPoint(orderDetails.getSenderCoordinateY(), orderDetails.getSenderCoordinateX());
        LatLonPoint endPoint = CoordinateConverter.toLatLonPoint(orderDetails.getReceiverCoordinateY(), orderDetails.getReceiverCoordinateX());

        // With no midway addresses the waypoint list is passed as null rather than as an empty
        // list.
        List<LatLonPoint> midwayPoints = null;
        if (midwayAddresses.size() > 0) {
            midwayPoints = new ArrayList<>();
            for (MidwayAddress midway : midwayAddresses) {
                LatLonPoint mwPoint = CoordinateConverter
                        .toLatLonPoint(midway.getAddressCoordinateY(), midway.getAddressCoordinateX());
                midwayPoints.add(mwPoint);
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Mode 0, no avoid areas and an empty avoid-road name go into the query.
        RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                        midwayPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Any tap on a list row, the header or the footer toggles the sheet; the handle, back and grab
     * buttons go through onClick.
     */
    private void bindListeners() {
        // click listener on the sheets' view
        backButton.setOnClickListener(this);
        sheetHandle.setOnClickListener(this);
        grabButton.setOnClickListener(this);

        midwayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //expand or collapse the panel
                toggleSheet();
            }
        });
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //expand or collapse the panel
                toggleSheet();
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //expand or collapse the panel
                toggleSheet();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sheet_handle:
                // 收缩或展开地址
                toggleSheet();
                break;
            case R.id.leftImg:
                // 返回上一页
                finish();
                break;
            case R.id.grab_button:
                // 抢单
                tryGrabOrder();
                break;
        }
    }

    /**
     * Checks run in order and the first that fails shows its toast and stops: full car status, a
     * missing login token, then an order status of "96". While orderDetails is still null the
     * status check passes.
     */
    private void tryGrabOrder() {
        if (UserInfo.carStatus == CarStatus.FULL.getCode()) {
            ToastUtil.show(c, "您是满车状态，不能再参与抢单");
            return;
        }

        if (TextUtils.isEmpty(UserInfo.sToken)) {
            ToastUtil.show(c, "您未登录，不能再参与抢单");
            return;
        }

        if (orderDetails != null && TextUtils.equals(orderDetails.getOrderStatus(), "96")) {
            ToastUtil.show(c, "订单已经过期");
            return;
        }
        grabOrder();
    }

    /**
     * Posts a grab request with the order id and the driver's city code; success shows a toast and
     * moves to the freight screen, failure shows the server's message.
     */
    private void grabOrder() {
        JsonObject form = new JsonObject();
        form.addProperty("orderId", orderKey);
        form.addProperty("cityCode", UserInfo.entity.cityCode);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(form);
        String f = new Gson().toJson(baseEntity);
        Call<BaseCallModel> submitOrderCall = RetrofitClient.getInstance().create(ChauffeurService.class).getGrabOrder(f);
        submitOrderCall.enqueue(new MyCallback<BaseCallModel>(c) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                //订单抢成功
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(c, R.string.grab_success);
                //抢单成功后，跳转到运输中（货物页面）
                jumpToFreight();
            }

            @Override
            public void onFail(String msg, int code) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(c, msg);
            }
        });
        // The dialog is shown after the call is queued; both callbacks dismiss it only when it is
        // showing.
        progressDialog.show(this);
    }

    /**
     * Passes on the same order_key extra this screen read, clears activities above an existing
     * freight screen in the task, and closes this one.
     */
    final void jumpToFreight() {
        Bundle bundle = new Bundle();
        bundle.putString("order_key", orderKey);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(c, OrderFreightActivity.class);
        c.startActivity(intent);
        finish();
    }


    /**
     * Animates the sheet between rest (translationY 0) and 200dp up, taking 600ms upward and 500ms
     * downward, and re-fits the camera when an animation ends.
     */
    final void toggleSheet() {
        switch (sheetState) {
            case hide:
                sheetAnimator = ObjectAnimator.ofFloat(bottomSheet, "translationY", 0, AppUtil.dp2px(this, -200)).setDuration(600);
                sheetAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The duration tells which animation ended: 600 means the upward one
                        // finished, so the state becomes showing, and its listeners are removed so
                        // they cannot fire again.
                        if (animation.getDuration() == 600) {
                            sheetState = PanelState.showing;
                            sheetAnimator.removeAllListeners();
                        }
                        // The camera is re-fitted after every end, using the state just set.
                        fitCamera(sheetState == PanelState.showing);
                    }

                });
                sheetAnimator.start();
                break;
            case showing:
                // Reverse of the hide case: from 200dp up back to rest over 500ms, after which the
                // state becomes hide.
                sheetAnimator = ObjectAnimator.ofFloat(bottomSheet, "translationY", AppUtil.dp2px(this, -200), 0).setDuration(500);
                sheetAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (animation.getDuration() == 500) {
                            sheetState = PanelState.hide;
                            sheetAnimator.removeAllListeners();
                        }
                        fitCamera(sheetState == PanelState.showing);
                    }

                });
                sheetAnimator.start();
                break;
        }
    }


    /**
     * Location starts before the detail request, and both wait for the map, so markers and route
     * are drawn only on a loaded map.
     */
    @Override
    public void onMapLoaded() {
        startLocation();

        fetchOrderDetail();
    }

    /**
     * Creates a new client on each call and asks for one high-accuracy fix; results arrive in
     * onLocationChanged, and stopLocation releases the client.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);       //单次定位
        locationOption.setInterval(locationIntervalMs); // 设置发起定位请求的间隔
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Replaces any previous route with lines built from the path's steps, then adds markers and
     * fits the camera.
     */
    private void drawRoute(DrivePath drivePath) {
        if (routeLines == null) {
            routeLines = new ArrayList<>();
        } else {
            for (Polyline line : routeLines) {
                line.remove();
            }
            routeLines.clear();
        }
        // 获取path中的步骤
        List<DriveStep> steps = drivePath.getSteps();
        // One options object is reused for all steps, so points build up and each step's polyline
        // runs from the route start through that step.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.route_line_color))
                .width(15)
                .geodesic(true);

        // A new list each time, so fitCamera only sees the latest route.
        routePoints = new ArrayList<>();
        if (null != steps) {
            for (int i = 0; i < steps.size(); i++) {
                List<LatLonPoint> points = steps.get(i).getPolyline();
                // A step without a polyline ends the loop; later steps are neither drawn nor added
                // to routePoints.
                if (points == null) {
                    break;
                }
                for (int j = 0; j < points.size(); j++) {
                    LatLonPoint p = points.get(j);
                    LatLng gaodeLatLng = CoordinateConverter.toLatLng(p);
                    polylineOptions.add(gaodeLatLng);
                    routePoints.add(gaodeLatLng);
                }
                //添加路线
                Polyline polyline = aMap.addPolyline(polylineOptions);
                routeLines.add(polyline);
            }
        }
        // Markers are added once the route is in, so boundsBuilder exists before fitCamera runs.
        addMarkers();

        fitCamera(sheetState == PanelState.showing);

    }

    /**
     * fit the camera in view after route loaded
     */
    private void fitCamera(boolean sheetShowing) {
        // Frames bounds that start from boundsBuilder and are extended by every route point and
        // marker position; before addMarkers has built the builder it only logs.
        if (boundsBuilder == null) {
            LogUtil.log("markerBoundsBuilder is null");
        } else {

            LatLngBounds bounds = boundsBuilder.build();

            if (routePoints != null) {
                for (LatLng p :
                        routePoints) {
                    bounds = bounds.including(p);
                }
            }

            if (markers != null && markers.size() > 0) {
                for (Marker m :
                        markers) {
                    bounds = bounds.including(m.getPosition());
                }
            }

            // The bounds are fitted into a box as wide as the screen and as tall as the map area
            // the sheet leaves uncovered, then the camera scrolls by half the covered height.
            if (sheetShowing) {
                // Expanded sheet, with half the padding (20dp): with mapHeight 1698 and 360dp =
                // 1080 pixels the box is 618 pixels tall and the scroll is 849 - 309 = 540 pixels.
                int pathHeight = mapHeight - sheetExpandedOffset;
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        AppUtil.deviceWidth(this), pathHeight, cameraPadding / 2));

                aMap.moveCamera(CameraUpdateFactory.scrollBy(0, mapHeight / 2 - pathHeight / 2));
            } else {
                // Collapsed sheet: with 150dp = 450 pixels the box is 1248 pixels tall and the
                // scroll is 849 - 624 = 225 pixels.
                int pathHeight = mapHeight - sheetPeekOffset;
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        AppUtil.deviceWidth(this), pathHeight, cameraPadding));
                aMap.moveCamera(CameraUpdateFactory.scrollBy(0, mapHeight / 2 - pathHeight / 2));
            }
        }
    }

    /**
     * When location never started, this only clears the field.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is success; any other code is only logged, and currentLocation keeps
            // its earlier value.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                currentLocation = new PositionEntity();

                currentLocation.latitue = aMapLocation.getLatitude();//获取纬度
                currentLocation.longitude = aMapLocation.getLongitude();//获取经度

                currentLocation.adCode = adCodeOf(aMapLocation.getAdCode());
                // The address is set only when non-empty; otherwise the new entity leaves it
                // unset.
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    currentLocation.address = aMapLocation.getAddress();
                }

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Null, empty or shorter than six characters gives ""; otherwise the result is the first four
     * characters of the trimmed code plus "00", so "110105" becomes "110100".
     */
    public String adCodeOf(String adCode) {
        if (TextUtils.isEmpty(adCode) || adCode.length() < 6) {
            return "";
        }
        String formattedStr = adCode.trim().substring(0, 4) + "00";

        return formattedStr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause, save and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is released before super.onDestroy, and location is stopped last, after the
        // map view is destroyed.
        if (progressDialog != null) {
            progressDialog.release();
        }

        super.onDestroy();
        mapView.onDestroy();

        stopLocation();
    }

    /**
     * Only drive searches are started here, so the bus and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 is treated as success; a success with no paths draws nothing, and any
        // other code is only logged.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is drawn.
                    DrivePath dpath = result.getPaths().get(0);
                    //process the driver path
                    drawRoute(dpath);

                }
            }
        } else {
            LogUtil.log(errorCode);

        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
