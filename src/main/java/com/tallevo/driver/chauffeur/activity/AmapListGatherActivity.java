/*
 * Shows one gathered line order to a driver on an AMap map and lets the driver grab it. Creation
 * wires the views, the list adapter and the map. Only when the map reports it has loaded does the
 * activity start a one-shot location fix and request the order detail. A successful detail
 * response fills the panel and list and starts a driving-route search. The route callback draws
 * the path, adds the start, end and per-address markers once, and fits the camera around them; the
 * sliding info panel refits the camera after each of its animations. Tapping the bottom panel
 * checks car status, login and order status before posting the grab request and, on success, opens
 * the freight screen.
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.LatLngBounds.Builder;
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
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.enums.CarStatus;
import com.tallevo.driver.constant.PanelState;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.util.StatusBarUtil;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.chauffeur.adapter.GatherLineOrderAdapter;
import com.tallevo.driver.chauffeur.entity.GatherLineOrderAddress;
import com.tallevo.driver.chauffeur.entity.GatherLineOrderAddressVo;
import com.tallevo.driver.chauffeur.entity.GatherLineOrderInfoVo;
import com.tallevo.driver.third.location.CoordinateConverter;
import com.tallevo.driver.third.amap.PositionEntity;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 接单
 */
public class AmapListGatherActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener,AMap.OnMapLoadedListener,RouteSearch.OnRouteSearchListener {
    /**
     * Order detail from the last successful request, null until then; the map drawing, the info
     * panel and the grab check all read it.
     */
    GatherLineOrderAddressVo orderDetail;
    LoadingDataDialog loadingDialog;

    LinearLayout infoPanel;//订单信息面板
    LinearLayout grabPanel;//抢单按钮面板
    /**
     * Starts as hide; togglePanel reads it to pick the animation direction and changes it only
     * when an animation of the expected duration ends.
     */
    PanelState panelState = PanelState.hide;
    ObjectAnimator panelAnimator;
    private int panelHeight;

    private ImageView backButton;
    private TextView titleText;
    private ImageView rightIcon;
    private RelativeLayout titleBar;
    private View footerView;


    private TextView orderIdText;
    private TextView carTypeText;
    private TextView amountText;

    private TextView orderTypeText;
    private TextView agreeTimeText;

    private TextView bottomText;
    private LinearLayout panelToggle;


    private MapView mapView;//地图容器
    private LayoutInflater inflater;//布局加载器
    private ChauffeurService chauffeurService;
    /**
     * Thirty seconds in milliseconds, passed to the location option as its interval.
     */
    private final int locationIntervalMs = 30 * 1000;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Latest successful location fix, written by onLocationChanged.
     */
    private PositionEntity locationInfo;
    private RouteSearch routeSearch;

    private Circle startCircle;
    private Circle endCircle;
    /**
     * Becomes non-empty once addMapMarkers has run, which keeps the markers from being drawn
     * twice; every marker position is also added to the camera bounds.
     */
    private List<Marker> markers = new ArrayList<>();//地图标记
    private int mapHeight;//地图高度
    private int mapPadding;//地图留白
    /**
     * Pixel heights subtracted from mapHeight to get the map area left visible, 360dp when the
     * panel is expanded and 150dp when it is collapsed.
     */
    private int expandedOffset;
    private int collapsedOffset;
    private List<Polyline> routePolylines;//路线覆盖物
    /**
     * Created in addMapMarkers; while it is null, moveCameraToBounds returns at once, so the
     * camera is not fitted before the first route arrives.
     */
    private Builder boundsBuilder;//地图显示范围构建器
    private List<LatLng> routeLatLngs;//展示路线的点
    private ListView orderListView;
    private GatherLineOrderAdapter adapter;
    /**
     * Stays empty unless the intent carries an order_key extra; an empty value stops the detail
     * request with a toast.
     */
    private String orderId = "";//订单ID
    private Retrofit retrofit;

    /**
     * The same list object is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<GatherLineOrderInfoVo> orderInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_list_gather);
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        loadingDialog = new LoadingDataDialog();
        // 40dp of padding around the fitted bounds; the expanded panel uses half of it.
        mapPadding = AppUtil.dp2px(this, 40);
        inflater = LayoutInflater.from(context);
        // orderId must be set before the map loads, because onMapLoaded triggers the detail
        // request that reads it.
        parseIntent();
        initViews();
        // The adapter is built after initViews because orderListView is only looked up there.
        adapter = new GatherLineOrderAdapter(context, orderInfoList);
        orderListView.setAdapter(adapter);
        bindListeners();
        // initMap registers the map-loaded listener, which is what later starts location and the
        // detail request.
        initMap(savedInstanceState);
    }


    private void initMap(Bundle savedInstanceState) {
        // The MapView has to receive the activity lifecycle: this create call with the saved state
        // comes first, and resume, pause, save-state and destroy are forwarded in the overrides
        // below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);

        // Route results arrive asynchronously in onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        UiSettings settings = aMap.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(false);
        // A tap on the map only collapses an expanded panel; taps while the panel is hidden do
        // nothing.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (panelState == PanelState.showing) {
                    togglePanel();
                }
            }
        });
    }

    private void parseIntent() {

        // getExtras may return null, and parseArguments handles that by leaving orderId empty.
        parseArguments(getIntent().getExtras());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.manage_title_text);
        rightIcon = (ImageView) findViewById(R.id.btn_topRight);
        titleBar = (RelativeLayout) findViewById(R.id.manage_title_bar);

        titleText.setText("订单详情");
        titleBar.setBackgroundColor(getResources().getColor(R.color.manage_title_bar));

        mapView = (MapView) findViewById(R.id.gather_driver_amapView);
        infoPanel = (LinearLayout) findViewById(R.id.gather_driver_orderInfo);
        // Measuring with zero specs (unspecified) gives the panel's natural height before layout
        // has run.
        infoPanel.measure(0, 0);
        panelHeight = infoPanel.getMeasuredHeight();
        expandedOffset = AppUtil.dp2px(this, 360);
        collapsedOffset = AppUtil.dp2px(this, 150);

        panelToggle = (LinearLayout) findViewById(R.id.gather_driver_togglePanel);
        orderTypeText = (TextView) findViewById(R.id.gather_driver_orderType);
        agreeTimeText = (TextView) findViewById(R.id.gather_driver_agreeTime);
        orderListView = (ListView) findViewById(R.id.gather_driver_orderListView);
        grabPanel = (LinearLayout) findViewById(R.id.gather_driver_bottomPanel);

        bottomText = (TextView) findViewById(R.id.gather_driver_orderStatus);
        // The order type stays hidden until updateOrderView has data to show.
        orderTypeText.setVisibility(View.GONE);
        // The footer holds the order id, car type and amount and is appended below the address
        // list, so it scrolls with it.
        footerView = inflater.inflate(R.layout.list_item_amap_gather_footer, null);

        orderListView.addFooterView(footerView);
        orderIdText = (TextView) footerView.findViewById(R.id.orderid_text);
        carTypeText = (TextView) footerView.findViewById(R.id.car_type);
        amountText = (TextView) footerView.findViewById(R.id.product_amount);

        // Runs while panelState is hide, so the panel starts sliding open as soon as the screen is
        // built; the camera refit when it ends returns early because no bounds exist yet.
        togglePanel();
    }

    private void parseArguments(Bundle bundle) {
        if (bundle != null) {
            // getString returns null when the key is missing, and TextUtils.isEmpty later treats
            // that the same as an empty id.
            orderId = bundle.getString("order_key");
        }
    }

    private void requestOrderDetail() {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show(context, "订单ID获取失败");
            return;
        }

        // Both callbacks dismiss the dialog, so it is shown only after the id check has passed.
        loadingDialog.show(context);

        // The order id goes inside a form object, which BaseEntity wraps as the request body.
        JsonObject form = new JsonObject();
        form.addProperty("orderId", orderId);


        BaseEntity base = new BaseEntity();
        base.setForm(form);

        chauffeurService.getLineOrderAddressListByGatherOrderId(base).enqueue(new MyCallback<BaseCallModel<GatherLineOrderAddressVo>>(context) {
            @Override
            public void onSuc(Response<BaseCallModel<GatherLineOrderAddressVo>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                BaseCallModel<GatherLineOrderAddressVo> call = response.body();
                // A null data field makes updateOrderView hide both panels.
                orderDetail = call.data;
                updateOrderView();
            }

            @Override
            public void onFail(String msg, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On failure there is no order to show or grab, so both panels are hidden.
                infoPanel.setVisibility(View.GONE);
                grabPanel.setVisibility(View.GONE);
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Fills the header, the footer and the list from orderDetail and starts the route search that
     * leads to drawing; with no detail, both panels are hidden instead.
     */
    final void updateOrderView() {
        if (orderDetail != null) {
            infoPanel.setVisibility(View.VISIBLE);
            grabPanel.setVisibility(View.VISIBLE);
            orderTypeText.setVisibility(View.VISIBLE);

            orderTypeText.setText(orderDetail.getOrderTypeName());//小标题类型
            orderIdText.setText(orderDetail.getOrderId());
            carTypeText.setText(orderDetail.getCarTypeName());
            amountText.setText(getResources().getString(R.string.product_price_prefix) + orderDetail.getOrderAmount());
            agreeTimeText.setText("用车时间: " + orderDetail.getAgreeTime());

            List<GatherLineOrderInfoVo> orderInfos = orderDetail.getGatherLineOrderInfoVoList();
            // Clearing and refilling keeps the list object the adapter was given, so a repeated
            // response replaces the entries rather than appending to them.
            orderInfoList.clear();
            orderInfoList.addAll(orderInfos);
            // The route search needs the start and stop coordinates from orderDetail, so it can
            // only run here, after the detail has arrived.
            searchDriveRoute();
            adapter.notifyDataSetChanged();
        } else {
            infoPanel.setVisibility(View.GONE);
            grabPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the start and end markers, a circle round each, and a numbered marker for every pickup
     * and drop-off address, including every point in boundsBuilder for later camera fitting.
     */
    private void addMapMarkers() {
        if (markers.isEmpty()) {//只绘制一次
            // A new bounds builder is created only on this first pass, so later calls keep the
            // earlier bounds.
            boundsBuilder = LatLngBounds.builder();
            LatLng originLatLng = CoordinateConverter.toLatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
            LatLng destLatLng = CoordinateConverter.toLatLng(orderDetail.getStopLatitude(), orderDetail.getStopLongitude());
            boundsBuilder.include(originLatLng);
            Marker originMarker = aMap.addMarker(new MarkerOptions().position(originLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_route_app_logo))
                    .anchor(0.5f, 0.5f));
            markers.add(originMarker);

            boundsBuilder.include(destLatLng);
            Marker destMarker = aMap.addMarker(new MarkerOptions().position(destLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_route_end_logo))
                    .anchor(0.5f, 0.5f));
            markers.add(destMarker);

            // Each circle has a radius of 3000 (metres in AMap) around its end point, with an
            // opaque stroke and a faint fill of the same colour.
            startCircle = aMap.addCircle(new CircleOptions().center(originLatLng).radius(3000).
                    strokeColor(0xff2EB6AA).fillColor(0x112EB6AA).strokeWidth(2));
            endCircle = aMap.addCircle(new CircleOptions().center(destLatLng).radius(3000).
                    strokeColor(0xffFF6600).fillColor(0x11FF6600).strokeWidth(2));

            // A null address list is skipped; each entry becomes a marker whose icon is rendered
            // from an inflated view.
            List<GatherLineOrderAddress> startList = orderDetail.getGatherLineOrderAddressStartList();
            if (startList != null) {
                for (GatherLineOrderAddress addr : startList) {
                    LatLng latLng = CoordinateConverter.toLatLng(addr.getStartLatitude(), addr.getStartLongitude());
                    boundsBuilder.include(latLng);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));
                    View view = inflater.inflate(R.layout.amap_route_output_marker, mapView, false);
                    TextView tv = (TextView) view.findViewById(R.id.number);

                    // Labels are one-based: an addressNo of 0 shows as 1, and 2 shows as 3.
                    tv.setText("" + (addr.getAddressNo() + 1));
                    tv.setBackgroundResource(R.drawable.amap_route_start_point);
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));

                    markers.add(marker);
                }
            }

            List<GatherLineOrderAddress> endList = orderDetail.getGatherLineOrderAddressEndList();
            if (endList != null) {
                for (GatherLineOrderAddress addr : endList) {
                    LatLng latLng = CoordinateConverter.toLatLng(addr.getStopLatitude(), addr.getStopLongitude());
                    boundsBuilder.include(latLng);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));
                    View view = inflater.inflate(R.layout.amap_route_output_marker, mapView, false);
                    TextView tv = (TextView) view.findViewById(R.id.number);

                    tv.setText("" + (addr.getAddressNo() + 1));
                    // End addresses use the same layout as start addresses but the end-point
                    // background, which tells the two apart.
                    tv.setBackgroundResource(R.drawable.amap_route_end_point);
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));

                    markers.add(marker);
                }
            }

            // Map height is the screen height minus the status bar and a 50dp strip, e.g. 1920 −
            // 60 − 150 = 1710 px at density 3; moveCameraToBounds subtracts the panel offsets from
            // it.
            mapHeight = AppUtil.deviceHeight(this) - StatusBarUtil.getStatusBarHeight(this) - AppUtil.dp2px(this, 50);
        } else {
            LogUtil.log("markers has added on map");
        }
    }

    /**
     * 请求路径规划
     */
    private void searchDriveRoute() {
        final LatLonPoint start = CoordinateConverter.toLatLonPoint(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
        final LatLonPoint end = CoordinateConverter.toLatLonPoint(orderDetail.getStopLatitude(), orderDetail.getStopLongitude());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // Only the order's overall start and stop are routed, with mode 0, no waypoints, no avoid
        // areas and an empty avoid road; the intermediate addresses are not passed.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        panelToggle.setOnClickListener(this);
        grabPanel.setOnClickListener(this);
        // Tapping any list row or the footer toggles the panel, just as the toggle handle does.
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                togglePanel();
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Tapping the bottom panel tries to grab the order.
            case R.id.gather_driver_bottomPanel:
                checkGrabOrder();
                break;
            case R.id.gather_driver_togglePanel:
                togglePanel();
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in order: a full car, a missing token, or an order whose status is "96" each
     * stop with a toast, and only then is the grab request sent.
     */
    private void checkGrabOrder() {
        /*
        接单前先验证是不是满载状态
         */
        if (UserInfo.carStatus == CarStatus.FULL.getCode()) {
            ToastUtil.show(context, "您是满车状态，不能再参与抢单");
            return;
        }
        if (TextUtils.isEmpty(UserInfo.sToken)) {
            ToastUtil.show(context, "您未登录，不能再参与抢单");
            return;
        }

        // With no detail loaded this check is skipped and the grab still goes ahead.
        if (orderDetail != null && TextUtils.equals(orderDetail.getOrderStatus(), "96")) {
            ToastUtil.show(context, "订单已经过期");
            return;
        }
        grabOrder();
    }

    /**
     * Posts the grab with the order id and the user's city code as a JSON string built by Gson,
     * using a newly created service instead of the field.
     */
    private void grabOrder() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("cityCode", UserInfo.entity.cityCode);

        BaseEntity entity = new BaseEntity();
        entity.setForm(jsonObject);

        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Retrofit retrofitClient = RetrofitClient.getInstance();
        ChauffeurService chauffeurService = retrofitClient.create(ChauffeurService.class);
        chauffeurService.getGrabOrder(json).enqueue(new MyCallback<BaseCallModel>(context) {
            /**
             * 抢单请求成功
             */
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, R.string.request_success);

                // On success it leaves for the freight screen and posts a refresh event string to
                // the default EventBus.
                jumpToFreight();
                EventBus.getDefault().post("event_reflash_driver_main_list");
            }

            @Override
            public void onFail(String msg, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, msg);
            }
        });
        // The dialog is shown after enqueue; each callback dismisses it only if it is showing.
        loadingDialog.show(this);
    }


    /**
     * Opens the freight screen with the same order_key and finishes this activity; CLEAR_TOP
     * removes activities above an existing instance of the target in the task.
     */
    final void jumpToFreight() {
        Bundle bundle = new Bundle();
        bundle.putString("order_key", orderId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, OrderFreightActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * Slides infoPanel up by 200dp over 600 ms when it is hidden, or back down over 500 ms when it
     * is showing; the state changes only when an animation ends, so taps during an animation still
     * see the old state.
     */
    final void togglePanel() {
        switch (panelState) {
            case hide:
                panelAnimator = ObjectAnimator.ofFloat(infoPanel, "translationY", 0, AppUtil.dp2px(this, -200)).setDuration(600);
                panelAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Matching the 600 ms duration marks the opening animation as done, and
                        // the listeners are then cleared from panelAnimator.
                        if (animation.getDuration() == 600) {
                            panelState = PanelState.showing;
                            panelAnimator.removeAllListeners();
                        }
                        // Refits the camera for the new state; before the first route,
                        // boundsBuilder is null and the call returns at once.
                        moveCameraToBounds(panelState == PanelState.showing);
                    }
                });
                panelAnimator.start();
                break;
            case showing:
                panelAnimator = ObjectAnimator.ofFloat(infoPanel, "translationY", AppUtil.dp2px(this, -200), 0).setDuration(500);
                panelAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Matching the 500 ms duration marks the closing animation as done.
                        if (animation.getDuration() == 500) {
                            panelState = PanelState.hide;
                            panelAnimator.removeAllListeners();
                        }

                        moveCameraToBounds(panelState == PanelState.showing);
                    }
                });
                panelAnimator.start();
                break;
            default:
                break;
        }
    }


    @Override
    public void onMapLoaded() {
        startLocation();
        requestOrderDetail();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single high-accuracy fix, which is delivered to onLocationChanged.
        locationOption.setOnceLocation(true);
        locationOption.setInterval(locationIntervalMs);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Replaces any earlier route: old polylines are removed first, then each step's points are
     * converted and drawn.
     */
    private void drawRoute(DrivePath drivePath) {
        if (routePolylines == null) {
            routePolylines = new ArrayList<>();
        } else {
            for (Polyline polyline : routePolylines) {
                polyline.remove();
            }
            routePolylines.clear();
        }

        List<DriveStep> steps = drivePath.getSteps();
        PolylineOptions polylineOptions = new PolylineOptions();
        // One options object collects points across all steps, so each polyline added covers every
        // point from the first step up to the current one.
        polylineOptions.color(getResources().getColor(R.color.red)).width(15f).geodesic(true);

        routeLatLngs = new ArrayList<>();
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                List<LatLonPoint> points = steps.get(i).getPolyline();
                // A step without points ends the loop, so later steps are neither drawn nor added
                // to routeLatLngs.
                if (points == null) {
                    break;
                }

                for (int j = 0; j < points.size(); j++) {
                    LatLng latLng = CoordinateConverter.toLatLng(points.get(j));
                    polylineOptions.add(latLng);
                    routeLatLngs.add(latLng);
                }
                Polyline polyline = aMap.addPolyline(polylineOptions);
                routePolylines.add(polyline);
            }
        }
        // Markers are added after the route, so boundsBuilder exists when the camera is fitted
        // next.
        addMapMarkers();
        moveCameraToBounds(panelState == PanelState.showing);
    }

    /**
     * Fits the camera around boundsBuilder, every route point and every marker, sizing the fit to
     * the map area the panel leaves visible and then scrolling by half the hidden height.
     */
    private void moveCameraToBounds(boolean isShowing) {
        if (boundsBuilder == null) {
            LogUtil.log("markerBoundsBuilder is null");
            return;
        }
        LatLngBounds builder = null;
        try {
            // build fails when nothing has been included, and the failure is only logged.
            builder = boundsBuilder.build();
        } catch (Exception e) {
            LogUtil.log("markerBoundsBuilder is not include ");
        }

        if (routeLatLngs != null) {
            for (LatLng latLng : routeLatLngs) {
                builder = builder.including(latLng);
            }
        }

        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                builder = builder.including(marker.getPosition());
            }
        }

        if (isShowing) {
            // Expanded case at density 3: 360dp is 1080 px, so the visible height is 1710 − 1080 =
            // 630 and the camera scrolls by 855 − 315 = 540 px, with the padding halved to 20dp.
            int visibleMapHeight = mapHeight - expandedOffset;
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder, AppUtil.deviceWidth(this), visibleMapHeight, mapPadding / 2));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, (mapHeight / 2) - (visibleMapHeight / 2)));
        } else {
            // Collapsed case at density 3: 150dp is 450 px, so the visible height is 1260 and the
            // scroll is 855 − 630 = 225 px, with the full 40dp padding.
            int visibleMapHeight = mapHeight - collapsedOffset;
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder, AppUtil.deviceWidth(this), visibleMapHeight, mapPadding));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, (mapHeight / 2) - (visibleMapHeight / 2)));
        }
    }

    /**
     * Stops and destroys the client if one exists; the field is cleared either way, so a repeated
     * call does nothing.
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is AMap's success code; failures are logged with their code and
            // info.
            if (amapLocation.getErrorCode() == 0) {
                locationInfo = new PositionEntity();
                locationInfo.latitue = amapLocation.getLatitude();//获取纬度
                locationInfo.longitude = amapLocation.getLongitude();//获取经度
                // The district adcode is turned into a city code by toCityCode.
                locationInfo.cityCode = toCityCode(amapLocation.getAdCode());

                // An empty address leaves the new PositionEntity's address at its default.
                if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                    locationInfo.address = amapLocation.getAddress();
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 取地区编码前四位并补"00"作为城市编码
     */
    public String toCityCode(String adCode) {
        // An adcode that is empty or shorter than six characters gives an empty string; e.g.
        // "440305" becomes "4403" + "00" = "440300".
        String cityCode = "";
        if (!TextUtils.isEmpty(adCode) && adCode.length() >= 6) {
            cityCode = adCode.trim().substring(0, 4) + "00";
        }
        return cityCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Releases the dialog and stops location together with the map, before super.onDestroy.
        if (loadingDialog != null) {
            loadingDialog.release();
        }
        mapView.onDestroy();
        stopLocation();
        super.onDestroy();
    }


    //-------接单路线搜索----------------------------------------
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * 成功的路线返回的是DriveRouteResult非空，向地图添加
     * 不成功则打印错误码
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // 1000 signals success here; only the first returned path is drawn, and a null or empty
        // result draws nothing.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                drawRoute(driveRouteResult.getPaths().get(0));
            }
        } else {
            LogUtil.log(i);
        }
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }


}
