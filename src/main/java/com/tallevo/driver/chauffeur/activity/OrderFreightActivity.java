/*
 * Shows a driver's active freight order on an AMap map, with a list of pickup or delivery stops,
 * and lets the driver confirm a pickup or an unload at a stop. Once the map has loaded, location
 * updates start and the order is fetched from the server. The response fills orderItems, which the
 * adapter, the markers list (same indices), the route planner and the stop list all share. A
 * whole-route driving search draws the path through every unfinished stop, while a second search
 * to the selected stop fills that marker's info window with distance and time. Confirm responses
 * reload the order, reopen this screen in delivery status, or open the completion screen.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.ToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.Fetch;
import com.tallevo.driver.api.entity.Unload;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.chauffeur.adapter.OrderItemAdapter;
import com.tallevo.driver.chauffeur.adapter.OrderItemListener;
import com.tallevo.driver.chauffeur.entity.Freight;
import com.tallevo.driver.chauffeur.entity.OrderItem;
import com.tallevo.driver.constant.OrderCategory;
import com.tallevo.driver.constant.OrderStatus;
import com.tallevo.driver.session.AppLocation;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.util.StatusBarUtil;
import com.tallevo.driver.view.LoadingDataDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 承运订单，车主端
 */
public class OrderFreightActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener {

    private ImageView backButton;
    TextView titleText;
    private TextView detailText;
    ListView listView;
    private MapView mapView;
    private LinearLayout toggleLayout;
    private TextView toggleText;
    private ImageView toggleIcon;
    TextView countText;
    private TextView naviText;
    private ViewGroup bottomLayout;
    OrderItemAdapter orderAdapter;
    /**
     * 选中的订单项
     */
    OrderItem selectedItem;
    LoadingDataDialog loadingDialog;
    private LayoutInflater inflater;
    /**
     * 地图上的标记
     */
    List<Marker> markers;
    Context context;
    AMap aMap;
    /**
     * Car icon at driverLocation. refreshMap adds it again because aMap.clear() removes it, and
     * drawRoute rotates it toward the first route point.
     */
    private Marker driverMarker;
    /**
     * Milliseconds between location updates: 30 * 1000 = 30000, so one fix every 30 seconds.
     */
    private final int locationInterval = 30 * 1000;
    /**
     * 显示数据列表
     */
    List<OrderItem> orderItems;
    /**
     * Starts from the stored AppLocation coordinates and is replaced on each successful fix; it is
     * the origin of both route searches and is part of the camera bounds.
     */
    LatLng driverLocation;
    /**
     * 地图上标记点的视角范围
     */
    private LatLngBounds.Builder markerBoundsBuilder;
    /**
     * Set in initData to 20dp converted to pixels, and used as the margin when fitting the camera
     * bounds.
     */
    private int mapPadding;
    /**
     * 标记路线点
     */
    private List<Polyline> routePolylines;
    /**
     * 路线中的所有点，用于Zoom地图
     */
    private List<LatLng> routePoints;

    /**
     * 列表高度
     */
    private int listHeight;
    /**
     * Computed in refreshMap from the screen height minus the fixed bars around the map.
     */
    private int mapAvailableHeight;

    /**
     * Searches the full route through all unfinished stops; its results go to this activity's
     * onDriveRouteSearched and are drawn.
     */
    private RouteSearch multiRouteSearch;
    /**
     * Searches only from the driver to the selected marker; its results go to markerRouteListener
     * to fill the info window, so the two kinds of result stay apart.
     */
    private RouteSearch markerRouteSearch;

    /**
     * Used as is when the intent carries no extras; loadExtras and fetchFreight replace them.
     */
    String orderStatus = "0";

    String orderId = "1";
    /**
     * Filled by fetchFreight and passed to the completion screen as the phone and money extras.
     */
    String receiverPhone = "";
    String orderAmount = "";
    String orderType = "";
    /**
     * Order matters: views are bound before initMap uses mapView, initData needs aMap and
     * listView, and setListeners needs the adapter that initData creates. The order is not fetched
     * here but in onMapLoaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_freight);
        context = this;
        loadExtras(getIntent().getExtras());
        bindViews();
        initMap(savedInstanceState);
        inflater = LayoutInflater.from(context);
        markers = new ArrayList<>();
        initData();
        setListeners();
        loadingDialog = new LoadingDataDialog();
    }

    /**
     * Reads the order id and status under order_key and order_status. When a Bundle exists, both
     * fields take whatever getString returns, which is null for a missing key.
     */
    private void loadExtras(Bundle args){
        if(args != null){
            orderId = args.getString("order_key");
            orderStatus = args.getString("order_status");
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView needs its lifecycle forwarded, starting here; onResume, onPause,
        // onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
        // Rotate gestures, zoom buttons and traffic are turned off below, and marker clicks, info
        // windows and the map-loaded callback all go to this activity.
        multiRouteSearch = new RouteSearch(this);
        multiRouteSearch.setRouteSearchListener(this);

        markerRouteSearch = new RouteSearch(this);
        markerRouteSearch.setRouteSearchListener(markerRouteListener);

        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        final UiSettings uiSetting = aMap.getUiSettings();
        uiSetting.setRotateGesturesEnabled(false);
        uiSetting.setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(false);
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.image_view_back);
        titleText = (TextView) findViewById(R.id.text_view_title);
        detailText = (TextView) findViewById(R.id.text_view_detail);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        listView = (ListView) findViewById(R.id.listView);
        mapView = (MapView) findViewById(R.id.mapView);
        toggleLayout = (LinearLayout) findViewById(R.id.layout_toggle);
        toggleText = (TextView) findViewById(R.id.text_view_toggle);
        toggleIcon = (ImageView) findViewById(R.id.image_view_toggle);
        countText = (TextView) findViewById(R.id.text_view_count);
        naviText = (TextView) findViewById(R.id.text_view_navi);
        bottomLayout = (ViewGroup) findViewById(R.id.layout_bottom);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        detailText.setOnClickListener(this);
        naviText.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on finished stops and on the row that is already selected are ignored.
                // Otherwise the row becomes the selection, and refreshMarkers recolors the markers
                // and starts a route search to the new stop.
                if (orderItems == null || orderItems.isEmpty()) {
                    LogUtil.warn("itemList is null");
                    return;
                }
                if (TextUtils.equals(orderItems.get(position).getItemState(), OrderStatus.FULFIL.getCode()))
                    return;
                if (position == orderAdapter.getSelectedPosition()) return;

                orderAdapter.setSelectedPosition(position);
                selectedItem = orderItems.get(position);
                refreshMarkers(position);
            }
        });

        // The row's action button confirms a pickup when the item is in receiving status and an
        // unload when it is in dispatch status; any other status does nothing.
        orderAdapter.setOrderItemListener(new OrderItemListener() {
            @Override
            public void onOrderAction(OrderItem item) {
                if (OrderStatus.RECEIVING.getCode().equals(item.getOrderStatus())) {
                    confirmFetch(item);
                } else if (OrderStatus.DISPATCH.getCode().equals(item.getOrderStatus())) {
                    confirmUnloading(item);
                }
            }
        });
    }

    /**
     * The title follows the status passed in, and fetchFreight may change it later. A first car
     * marker is placed at the stored location so the driver shows before any data arrives, and the
     * adapter starts over the empty orderItems list.
     */
    private void initData() {
        mapPadding = AppUtil.dp2px(context, 20);
        orderItems = new ArrayList<>();
        detailText.setText(R.string.order_info);
        if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
            titleText.setText(R.string.order_fetch_goods);
        } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
            titleText.setText(R.string.order_deliver_goods);
        }
        driverLocation = new LatLng(AppLocation.latitude,
                AppLocation.longitude);
        driverMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car))
                .position(driverLocation));
        orderAdapter = new OrderItemAdapter(this,0,orderItems);
        listView.setAdapter(orderAdapter);
    }

    /**
     * Sends the order id and the current coordinates to the freight endpoint. Called from
     * onMapLoaded, after a confirm that keeps the same status, and from onActivityResult.
     */
    final void fetchFreight() {
        loadingDialog.show(context);
        BaseEntity<com.alibaba.fastjson.JSONObject> baseEntity = new BaseEntity<>();
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("orderId", orderId);
        p.put("longitude", String.valueOf(AppLocation.longitude));
        p.put("latitude", String.valueOf(AppLocation.latitude));
        baseEntity.setForm(p);
        RetrofitClient.getInstance().create(ChauffeurService.class)
                .getFreight(baseEntity)
                .enqueue(new MyCallback<BaseCallModel<Freight>>(context) {
                    @Override
                    public void onSuc(Response<BaseCallModel<Freight>> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The fields are overwritten before the status check, so the completion
                        // screen gets the latest phone and amount.
                        Freight freight = response.body().data;
                        orderId = freight.getOrderId();
                        orderStatus = freight.getOrderStatus();
                        receiverPhone = freight.getEndReceiverMobile();
                        orderAmount = freight.getOrderAmount();
                        orderType = freight.getOrderType();
                        //订单已完成
                        if (OrderStatus.FULFIL.getCode().equals(freight.getOrderStatus())) {
                            // A finished order skips the map: the completion screen opens and this
                            // activity closes.
                            Intent intent = new Intent(context, OrderCompleteActivity.class);
                            intent.putExtra("phone", receiverPhone);
                            intent.putExtra("money", orderAmount);
                            startActivity(intent);
                            finish();
                        }else{
                            //订单进行中
                            List<OrderItem> itemList = freight.getItemList();
                            if(itemList != null && itemList.size() > 0){
                                orderItems = itemList;
                                if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
                                    //正在承运状态，车主前往装货点
                                    titleText.setText(R.string.order_fetch_goods);
                                    // Fills the count label with the number of stops and the carry
                                    // count from the response.
                                    countText.setText(String.format(getString(R.string.order_items_count_fetch)
                                            , orderItems.size(), freight.getCarryCount()));
                                } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
                                    //正在运输状态，车主前往收货点
                                    titleText.setText(R.string.order_deliver_goods);
                                    countText.setText(String.format(getString(R.string.order_items_count_unloading)
                                            , orderItems.size(), freight.getCarryCount()));
                                }
                                // The steps run in this order. The selection is the first
                                // unfinished stop, or -1 when all are done. planRoute starts the
                                // async whole-route search, and the adapter gets the new list and
                                // selection. The list is sized before refreshMap uses listHeight,
                                // and refreshMap then rebuilds the markers around the selection.
                                int firstIdx = findFirstUnfulfilledIndex(orderItems);
                                planRoute();
                                orderAdapter.setData(orderItems, firstIdx);
                                adjustListHeight();
                                refreshMap(firstIdx);
                                // selectedItem is only set when some stop is still unfinished.
                                if (firstIdx != -1)selectedItem = orderItems.get(firstIdx);
                            }else{
                                // A null or empty item list only shows a toast, and the map is
                                // left as it was.
                                ToastUtil.show(context,"数据异常");
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, int code) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(context, error);
                        // On failure the map centers on the driver's last known position.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(driverLocation));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 97 and 98 both reload the order. Code 90 reopens this screen in dispatch
        // status for the same order and closes this instance. Any other code, including a canceled
        // result, changes nothing.
        if (resultCode == 97) {
            //刷新List
            fetchFreight();
        } else if (resultCode == 98) {
            //刷新List
            fetchFreight();
        } else if(resultCode == 90){
            //以运输状态重新打开本页
            Bundle args = new Bundle();
            args.putString("order_key", orderId);
            args.putString("order_status", OrderStatus.DISPATCH.getCode());

            Intent intent = new Intent();
            intent.putExtras(args);
            intent.setClass(context, OrderFreightActivity.class);
            context.startActivity(intent);
            finish();
        }
    }

    /**
     * 返回第一个未处理的下标，都已完成时返回-1
     */
    private int findFirstUnfulfilledIndex(List<OrderItem> list) {
        // TextUtils.equals treats a null item state as unfinished. Example: states [FULFIL, other,
        // FULFIL] return 1.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.equals(list.get(i).getItemState(), OrderStatus.FULFIL.getCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Posts the stop's order id, address id and order type, plus the driver's coordinates, to the
     * pickup endpoint. The reply's order status decides the next step: receiving means more
     * pickups, so the order reloads, and dispatch means loading is done, so this screen reopens in
     * delivery mode. Any other status only dismisses the dialog.
     */
    private void confirmFetch(final OrderItem item) {
        loadingDialog.show(context);
        BaseEntity<com.alibaba.fastjson.JSONObject> baseEntity = new BaseEntity<>();
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("orderId", item.getOrderId());
        p.put("addressId", item.getAddressId());
        p.put("longitude", String.valueOf(AppLocation.longitude));
        p.put("latitude", String.valueOf(AppLocation.latitude));
        p.put("orderType", item.getOrderType());
        baseEntity.setForm(p);
        RetrofitClient.getInstance().create(ApiService.class)
                .affirmFetch(baseEntity)
                .enqueue(new MyCallback<BaseCallModel<Fetch>>(context) {
                    @Override
                    public void onSuc(Response<BaseCallModel<Fetch>> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Fetch fetch = response.body().getData();
                        if (OrderStatus.RECEIVING.getCode().equals(fetch.getOrderStatus())) {
                            //仍在承运状态，车主前往下一个装货点
                            ToastUtil.show(context, "货物已装完，马上前往下个装货点");
                            fetchFreight();
                        } else if (OrderStatus.DISPATCH.getCode().equals(fetch.getOrderStatus())) {
                            //发车触发
                            ToastUtil.show(context, "货物已装完，现在去送货");
                            Bundle args = new Bundle();
                            // The reopened screen gets this activity's orderId, not the item's,
                            // and reloads everything after its own map loads.
                            args.putString("order_key", orderId);
                            args.putString("order_status", OrderStatus.DISPATCH.getCode());

                            Intent intent = new Intent();
                            intent.putExtras(args);
                            intent.setClass(context, OrderFreightActivity.class);
                            context.startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String error, int code) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(context, error);
                    }
                });
    }

    /**
     * Posts the same fields as confirmFetch, but to the unloading endpoint.
     */
    private void confirmUnloading(final OrderItem item) {
        loadingDialog.show(context);
        BaseEntity<com.alibaba.fastjson.JSONObject> baseEntity = new BaseEntity<>();
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("orderId", item.getOrderId());
        p.put("addressId", item.getAddressId());
        p.put("longitude", String.valueOf(AppLocation.longitude));
        p.put("latitude", String.valueOf(AppLocation.latitude));
        p.put("orderType", item.getOrderType());
        baseEntity.setForm(p);
        RetrofitClient.getInstance().create(ApiService.class)
                .processUnloading(baseEntity)
                .enqueue(new MyCallback<BaseCallModel<Unload>>(context) {
                    @Override
                    public void onSuc(Response<BaseCallModel<Unload>> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Dispatch means more deliveries remain, so the order reloads. Fulfil
                        // opens the completion screen with the phone and amount stored by the last
                        // fetch. Any other status only dismisses the dialog.
                        Unload unload = response.body().getData();
                        //仍在运输状态，车主前往下个目的地
                        if (OrderStatus.DISPATCH.getCode().equals(unload.getOrderStatus())) {
                            ToastUtil.show(context, "货物已送达，马上前往下个目的地");
                            fetchFreight();
                        }
                        //订单完成
                        else if (OrderStatus.FULFIL.getCode().equals(unload.getOrderStatus())) {
                            ToastUtil.show(context, "订单已完成");
                            Intent intent = new Intent(context, OrderCompleteActivity.class);
                            intent.putExtra("phone", receiverPhone);
                            intent.putExtra("money", orderAmount);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String error, int code) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(context, error);
                    }
                });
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
        super.onDestroy();
        // stopLocation runs after the map is destroyed and checks for a null client, so it also
        // works when the map never loaded and location never started.
        mapView.onDestroy();
        stopLocation();
    }

    @Override
    public void onClick(View view) {
        // Each branch first logs an analytics event chosen by the current orderStatus; statuses
        // other than receiving and dispatch log nothing.
        switch (view.getId()) {
            case R.id.image_view_back:
                //返回
                if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_FETCH_BACK);
                } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_DELIVER_BACK);
                }
                finish();
                break;
            case R.id.layout_toggle:
                //打开或收起列表
                if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_FETCH_TOGGLE_LIST);
                } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_DELIVER_TOGGLE_LIST);
                }
                // Visibility decides the direction, and the label and icon then show what the next
                // tap will do.
                if (listView.getVisibility() == View.VISIBLE) {
                    toggleListView(false);
                    toggleText.setText(R.string.open_list);
                    toggleIcon.setImageResource(R.drawable.icon_unflod);
                } else {
                    toggleListView(true);
                    toggleText.setText(R.string.close_list);
                    toggleIcon.setImageResource(R.drawable.icon_fold);
                }
                break;
            case R.id.text_view_detail:
                //订单详情
                if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_FETCH_DETAIL);
                } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_DELIVER_DETAIL);
                }

                // Only the order id is passed. Centralized orders open their own detail screen,
                // and all others open the general one.
                Bundle args = new Bundle();
                args.putString("order_key", orderId);

                Intent intent = new Intent();
                intent.putExtras(args);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (OrderCategory.CENTRALIZE.getValue().equals(orderType)){
                    intent.setClass(this, CentralizeOrderDtlActivity.class);
                }else{
                    intent.setClass(this, OrderDetailInfoActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.dstay_still, R.anim.dout_to_bottom);
                break;

            case R.id.text_view_navi:
                //去导航
                if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_FETCH_NAVI);
                } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
                    MobclickAgent.onEvent(context, UmengEvents.ORDER_DELIVER_NAVI);
                }
                // Navigation needs a selected stop. The start is the driver's latest position and
                // the end is the stop's coordinates. Request code 0 sends the navigation screen's
                // result back to onActivityResult.
                if(selectedItem != null){
                    NaviLatLng driverLoc = new NaviLatLng(driverLocation.latitude,driverLocation.longitude);
                    NaviLatLng destLoc = new NaviLatLng(selectedItem.latitue,selectedItem.longitude);
                    Bundle naviArgs = new Bundle();
                    naviArgs.putString("order_key",selectedItem.getOrderId());
                    naviArgs.putString("addressId",selectedItem.getAddressId());
                    naviArgs.putString("order_status",selectedItem.getOrderStatus());
                    naviArgs.putString("order_type",selectedItem.getOrderType());
                    naviArgs.putParcelable("navilatlng_start",driverLoc);
                    naviArgs.putParcelable("navilatlng_end",destLoc);

                    Intent naviIntent = new Intent();
                    naviIntent.putExtras(naviArgs);
                    naviIntent.setClass(this, NaviFetchActivity.class);
                    startActivityForResult(naviIntent,0);
                }else {
                    ToastUtil.show(this, "请选择后，再点击导航");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开关列表显示，启动动画
     */
    private void toggleListView(final boolean on) {
        // Opening makes the list visible first and slides it up from listHeight pixels below.
        // Closing slides it down by listHeight and only sets GONE when the animation ends, so the
        // list stays drawn while it moves. The camera is refit at once for the new state, without
        // waiting for the animation.
        TranslateAnimation animation;
        if (on) {
            listView.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(0, 0, listHeight, 0);
        } else {
            animation = new TranslateAnimation(0, 0, 0, listHeight);
        }
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(on ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listView.startAnimation(animation);
        fitMapBounds(on);
    }

    /**
     * 调整地图视角
     */
    private void fitMapBounds(boolean on) {
        if (markerBoundsBuilder == null) {
            LogUtil.debug("markerBoundsBuilder is null");
            return;
        }
        // The bounds cover every stop marker, the driver and, once drawRoute has run, every route
        // point.
        LatLngBounds bounds = markerBoundsBuilder.build().including(driverLocation);
        if (routePoints != null) {
            for (LatLng point : routePoints) {
                bounds = bounds.including(point);
            }
        }

        // With the list open, the bounds are fitted into the height above the list and the camera
        // then shifts by about half the list height. Example: mapAvailableHeight 1600 and
        // listHeight 600 give a 1000 px fit and scrollBy(0, 800 - 500 = 300).
        if (on) {
            //area_of_map + route_list 的移动
            int moveInStepHeight = mapAvailableHeight - listHeight;
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtil.deviceWidth(this), moveInStepHeight, mapPadding));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, mapAvailableHeight / 2 - moveInStepHeight / 2));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtil.deviceWidth(this), mapAvailableHeight, mapPadding));
        }
    }

    /**
     * Only error code 0 counts as a fix. It moves the car marker and calls refreshMarkers with the
     * adapter's selection, which also starts a new route search to the selected stop, so the info
     * window distance refreshes with each fix. Failures are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtil.debug("location address:" + amapLocation.getAddress());
                driverLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                driverMarker.setPosition(driverLocation);
                if(markers != null && orderAdapter != null){
                    refreshMarkers(orderAdapter.getSelectedPosition());
                }
            } else {
                String errText = "location fail," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtil.error("AmapErr", errText);
            }
        }
    }

    /**
     * Supplies the whole info window: a layout whose text is the marker's title, which
     * markerRouteListener sets. getInfoContents returns null and adds nothing.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = inflater.inflate(R.layout.map_cargo_info_layout, mapView, false);
        TextView contentText = (TextView) view.findViewById(R.id.text_view_info);
        contentText.setText(marker.getTitle());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Requests continuous high-accuracy updates every locationInterval ms, delivered to
     * onLocationChanged. A new client is created on each call.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(locationInterval);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Stops and destroys the client when one exists, then clears the field.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * Location and the first fetch start only once the map has loaded, so the fetched data is
     * drawn on a ready map.
     */
    @Override
    public void onMapLoaded() {
        startLocation();
        fetchFreight();
    }

    /**
     * aMap.clear() removes every overlay, including the car marker and the route polylines. The
     * car marker is therefore added again and markers is emptied to match. Each stop marker stores
     * its list index as its object and adds its point to a fresh bounds builder.
     */
    private void refreshMap(int selectedPosition) {
        aMap.clear();
        markers.clear();
        driverMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car))
                .position(driverLocation));
        markerBoundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            LatLng loc = new LatLng(item.latitue, item.longitude);
            markerBoundsBuilder.include(loc);
            Marker marker = aMap.addMarker(new MarkerOptions().position(loc));
            marker.setObject(i);
            markers.add(marker);
        }
        // Map area height in pixels: screen height minus the status bar, a 50dp strip, and the
        // bottom and toggle layouts. Example: 2000 - 60 - 150 - 300 - 120 = 1370.
        mapAvailableHeight = AppUtil.deviceHeight(this) - StatusBarUtil.getStatusBarHeight(this) - AppUtil.dp2px(this, 50) - bottomLayout.getHeight() - toggleLayout.getHeight();
        // performClick runs the layout_toggle branch of onClick. It sends the toggle analytics
        // event, flips the list between shown and hidden and refits the camera, so each refresh
        // reverses the current list state.
        toggleLayout.performClick();
        // Then the marker icons are set and a route search starts for the selection.
        refreshMarkers(selectedPosition);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Handles the whole-route search from planRoute. Only errCode 1000 with at least one path is
     * drawn, using the first path; any other code is only logged.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errCode) {
        if (errCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    drawRoute(result.getPaths().get(0));
                }
            }
        } else {
            LogUtil.debug(errCode);
        }
    }


    /**
     * Removes the polylines drawn before and rebuilds routePoints from the path's steps. One
     * PolylineOptions keeps collecting points and a polyline is added after each step, so the k-th
     * polyline spans from the route start through step k. A step without a polyline ends the loop.
     * The first point of the first step sets the car marker's rotation, and the camera is refit
     * for the current list state.
     */
    private void drawRoute(DrivePath path) {
        if (routePolylines == null) routePolylines = new ArrayList<>();
        else {
            for (Polyline l : routePolylines) {
                l.remove();
            }
            routePolylines.clear();
        }

        List<DriveStep> driveSteps = path.getSteps();
        final PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.location_path)).width(15).geodesic(true);
        routePoints = new ArrayList<>();
        if (driveSteps != null) {
            for (int i = 0; i < driveSteps.size(); i++) {
                List<LatLonPoint> points = driveSteps.get(i).getPolyline();
                if (points == null) break;
                for (int j = 0; j < points.size(); j++) {
                    LatLng point = toLatLng(points.get(j));
                    polylineOptions.add(point);
                    if (i == 0 && j == 0) {
                        //调整司机marker旋转的角度
                        driverMarker.setRotateAngle(calculateRotation(point));
                    }
                    routePoints.add(point);
                }
                Polyline polyline = aMap.addPolyline(polylineOptions);
                routePolylines.add(polyline);
            }
        }
        fitMapBounds(listView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteSearchResult, int i) {

    }

    /**
     * Converts a route-search point into the map's LatLng type.
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Returning true marks the tap as handled, so tapping a marker does nothing; info windows
     * appear only from route results.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * 刷新路线上的marker
     */
    private void refreshMarkers(int selectedPosition) {
        for (int i = 0; i < markers.size(); i++) {
            final View myCustomMarkerView = inflater.inflate(R.layout.map_route_marker_layout, mapView, false);
            TextView countText = (TextView) myCustomMarkerView.findViewById(R.id.text_view_number);
            OrderItem item = orderItems.get(i);
            countText.setText(String.valueOf(item.getNumber()));
            if (TextUtils.equals(item.getItemState(), OrderStatus.FULFIL.getCode())) {
                countText.setBackgroundResource(R.drawable.icon_marker_finished);
            } else if (i == selectedPosition) {
                countText.setBackgroundResource(R.drawable.icon_marker_selected);
            } else {
                countText.setBackgroundResource(R.drawable.icon_marker);
            }
            markers.get(i).setIcon(BitmapDescriptorFactory.fromView(myCustomMarkerView));
            markers.get(i).hideInfoWindow();
        }

        //选中的点才进行路线搜索
        if (selectedPosition != -1) {
            try {
                Marker marker = markers.get(selectedPosition);
                LatLonPoint toPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(driverLocation.latitude, driverLocation.longitude), toPoint);
                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                markerRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调整路列表高度
     */
    final void adjustListHeight() {
        int more = 3;
        int count = orderAdapter.getCount();
        if (count > more) count = more;
        View listItem = orderAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        final int itemHeight = listItem.getMeasuredHeight();
        int listBodyHeight = itemHeight * count;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int sh = listView.getDividerHeight();
        params.height = (count - 1) * sh + listBodyHeight;
        listHeight = params.height;
        listView.setLayoutParams(params);
    }

    /**
     * Receives only the single-stop searches started by refreshMarkers.
     */
    private RouteSearch.OnRouteSearchListener markerRouteListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errCode) {
            if (errCode == 1000) {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    // The query's destination was built from a marker's own position, so exact
                    // equality of coordinates finds that marker again.
                    LatLonPoint toPoint = driveRouteResult.getDriveQuery().getFromAndTo().getTo();

                    Marker targetMarker = null;
                    float dis = 0, dur = 0;
                    for (int i = 0; i < markers.size(); i++) {
                        Marker marker = markers.get(i);
                        LatLng loc = marker.getPosition();
                        if (toPoint.getLatitude() == loc.latitude && toPoint.getLongitude() == loc.longitude) {
                            targetMarker = marker;
                            break;
                        }
                    }
                    // Distance and duration are summed over all steps of the first path and
                    // written into the marker title, which getInfoWindow displays. Example: steps
                    // of 800 and 450 give 1250, shown as 1.3 with the kilometer label.
                    if (driveRouteResult.getPaths().size() > 0 && targetMarker != null) {
                        List<DriveStep> steps = driveRouteResult.getPaths().get(0).getSteps();
                        if (steps != null) {
                            for (int i = 0; i < steps.size(); i++) {
                                dis += steps.get(i).getDistance();
                                dur += steps.get(i).getDuration();
                            }
                        }
                        targetMarker.setTitle(String.format(getString(R.string.order_target_info), formatDistance(dis), formatDuration(dur)));
                        targetMarker.setSnippet("content");
                        targetMarker.showInfoWindow();
                    }
                }
            } else {
                LogUtil.debug(errCode);
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    };

    /**
     * 规划路径
     */
    final void planRoute() {
        List<OrderItem> targetItems = filterUnfulfilled(orderItems);
        if (targetItems == null || targetItems.size() <= 0) {
            return;
        }
        final OrderItem lastItem = targetItems.get(targetItems.size() - 1);
        final LatLonPoint toLocation = new LatLonPoint(lastItem.getLatitue(), lastItem.getLongitude());
        final List<LatLonPoint> passWayPoints = collectWaypoints(orderItems);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(driverLocation.latitude
                , driverLocation.longitude), toLocation);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passWayPoints, null, "");
        multiRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * Keeps every item whose state is not the fulfil code; an item with a null state is kept.
     */
    private List<OrderItem> filterUnfulfilled(List<OrderItem> items) {
        List<OrderItem> targetList = new ArrayList<>();
        for (OrderItem item : items) {
            if (!OrderStatus.FULFIL.getCode().equals(item.getItemState())) targetList.add(item);
        }
        return targetList;
    }

    /**
     * 采集途经点（去掉最后一个点）
     */
    private List<LatLonPoint> collectWaypoints(List<OrderItem> items) {
        final List<OrderItem> targetItems = filterUnfulfilled(items);
        List<LatLonPoint> wayPoints = new ArrayList<>();
        for (int i = 0; i < targetItems.size() - 1; i++) {
            final OrderItem item = targetItems.get(i);
            final LatLonPoint toLocation = new LatLonPoint(item.getLatitue(), item.getLongitude());
            wayPoints.add(toLocation);
        }
        return wayPoints;
    }

    /**
     * Below 1000 the value is truncated to whole meters, so 850.7 gives 850 with the meter label.
     * Otherwise it is divided by 1000 and rounded half up to one decimal, so 1250 gives 1.3 with
     * the kilometer label.
     */
    private String formatDistance(float dis) {
        String val = "";
        if (dis < 1000) {
            val = String.valueOf((int) dis) + getString(R.string.meter);
        } else {
            float km = dis / 1000;
            BigDecimal value = new BigDecimal(km).setScale(1, BigDecimal.ROUND_HALF_UP);
            val = value.toString() + getString(R.string.kilo_meter);
        }
        return val;
    }

    /**
     * Returns only the number. Under 60 gives "1", and anything else gives duration / 60
     * truncated, so 150 gives "2".
     */
    private String formatDuration(float duration) {
        String val;
        if (duration < 60) val = "1";
        else val = String.valueOf((int) (duration / 60));
        return val;
    }

    /**
     * Angle for the car marker from driverLocation toward nextPoint. rhu is atan of |dLat / dLon|,
     * the slope angle from the east-west axis. Each quadrant adds it to or subtracts it from 3π/2
     * or π/2 before the result is converted to degrees. Example: a point equally far north and
     * east gives rhu = π/4 and 3π/2 + π/4 = 7π/4, or 315 degrees. Equal longitudes make the ratio
     * infinite, so rhu is π/2 and due north gives 0.
     */
    private float calculateRotation(LatLng nextPoint) {
        double rotate;
        double rhu = Math.abs((nextPoint.latitude - driverLocation.latitude) / (nextPoint.longitude - driverLocation.longitude));
        rhu = Math.atan(rhu);
        if (nextPoint.longitude > driverLocation.longitude) {
            //目标经度大于起始点经度，向东行驶
            if (nextPoint.latitude > driverLocation.latitude) {
                //目标纬度大于起始点纬度，向东北前进（象限1）
                rotate = Math.PI * 3 / 2 + rhu;
            } else {
                //目标纬度小于起始点纬度，向东南前进（象限4）
                rotate = Math.PI * 3 / 2 - rhu;
            }
        } else {
            //目标经度小于起始点经度，向西行驶
            if (nextPoint.latitude > driverLocation.latitude) {
                //目标纬度大于起始点纬度，向西北前进（象限2）
                rotate = Math.PI / 2 - rhu;
            } else {
                //目标纬度小于起始点纬度，向西南前进（象限3）
                rotate = Math.PI / 2 + rhu;
            }
        }
        LogUtil.debugFormat("driver marker rotate is: " + rotate);
        rotate = Math.toDegrees(rotate);
        return (float) rotate;
    }


    /**
     * Logs the back analytics event for the current status on any key press, then lets the base
     * class handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (OrderStatus.RECEIVING.getCode().equals(orderStatus)) {
            MobclickAgent.onEvent(this.context, UmengEvents.ORDER_FETCH_BACK);
        } else if (OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
            MobclickAgent.onEvent(this.context, UmengEvents.ORDER_DELIVER_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }

}
