/*
 * Shows a freight order's pickup or drop-off points on an AMap map, lets the driver choose one
 * point and navigate to it, and sends the loading or unloading confirmation to the server. Once
 * the map has loaded, onMapLoaded starts periodic location updates and requests the order details.
 * The response is turned into a list of OrderItem points, which feeds the list adapter, the point
 * markers and one driving route through all unfinished points. Selecting a point, or a new
 * location fix, starts a single-leg route query whose distance and time appear in the info window
 * of the matching marker. itemList and markerList are read by the same index, and myLatLng is the
 * start of every route query and of navigation.
 */
package com.tallevo.driver.activity;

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
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.OrderFreightAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.Unload;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.chauffeur.entity.OrderItem;
import com.tallevo.driver.chauffeur.activity.OrderCompleteActivity;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.util.StatusBarUtil;
import com.tallevo.driver.view.LoadingDataDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own click, route search, marker click, info window, location and map-loaded
 * listener. Full-route results arrive in onDriveRouteSearched and are drawn; single-leg results go
 * to queryRouteListener and are only shown as marker titles.
 */
public class OrderFreightActivity extends BaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        AMapLocationListener, AMap.OnMapLoadedListener {

    /**
     * Returned by getDefaultSelectIndex when no point is unfinished; refreshMarkerView then skips
     * the single-leg query.
     */
    public static final int NO_SELECT_POSITION = -1;
    /**
     * Metres per kilometre, used by getShowDistance.
     */
    private static final int DISTANCE_CONVERT_UNIT = 1000;
    /**
     * Seconds per minute, used by getShowDuration.
     */
    private static final int DURATION_CONVERT_UNIT = 60;
    /**
     * Text shown for any leg shorter than one minute, so the info window never shows zero minutes.
     */
    private static final String MIN_DURATION = "1";
    /**
     * Interval between location updates in milliseconds: 30 * 1000 = 30000 ms, that is 30 s.
     */
    private final int INTERVAL_TIME = 30 * 1000;
    /**
     * Compared with OrderStatus values to pick the title, the hint text and the analytics events.
     * Overwritten first by the launching bundle and then by each order detail response.
     */
    private String orderStatus = "0";
    /**
     * Order id sent with the detail request; it is replaced by the id the server returns.
     */
    private String orderId = "1";
    private Context mContext;
    private ListView pointInfoListView;
    private TextView orderDetail;
    private LinearLayout llHideShowOrder;
    private TextView tvStartNavi;

    private RouteSearch mRouteSearch;
    private LatLng myLatLng;

    private AMap aMap;
    private MapView mapView;
    /**
     * Bounds of all point markers. It stays null until addMarkersAndWrapMap runs, and until then
     * setMapViewWrapContent returns without moving the camera.
     */
    private LatLngBounds.Builder markerBoundsBuilder;
    /**
     * Padding in pixels around the fitted bounds, 20dp converted in initData.
     */
    private int mapViewMargin;
    private Marker driverMarker;//自己当前位置
    /**
     * One marker per itemList entry, in the same order; each marker stores its index as its
     * object.
     */
    private List<Marker> markerList;//订单地址的Markers
    private List<Polyline> polylineList;//已绘制的路径线
    /**
     * Points of the last drawn full route, added to the camera bounds so the whole line stays
     * visible.
     */
    private List<LatLng> routePointList;//路径上的点

    private OrderFreightAdapter mAdapter;

    private List<OrderItem> itemList;

    private LayoutInflater mInflater;
    /**
     * Target of the navigation button; it stays null until a point is tapped or a default point is
     * chosen.
     */
    private OrderItem choiceOrderItem;//用户选择的订单
    /**
     * Separate search object, so single-leg results reach queryRouteListener and do not replace
     * the drawn full route.
     */
    private RouteSearch queryRouteSearch;

    private ImageView ivBackLeft;
    private TextView titleText;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LoadingDataDialog loading;
    private ImageView showListImage;
    private TextView showListText;
    /**
     * Pixel height set by setListViewHeightBasedOnChildren; used as the slide distance and
     * subtracted from the map height when the list is shown.
     */
    private int listViewHeight;
    /**
     * Height in pixels of the map area left below the bars, computed once in addMarkersAndWrapMap.
     */
    private int mapViewRectHeight;
    private TextView tv_freight_hint;
    private ViewGroup llFreightInfo;
    /**
     * Stored from the last order detail response and passed to OrderCompleteActivity.
     */
    private String receiverMobile = "";
    private String orderAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_freight);
        mContext = this;
        Bundle bundle = this.getIntent().getExtras();
        processBundle(bundle);
        // initView must run before initMapData, which needs mapView. initData needs the map and
        // the title views, and it creates mAdapter, which setListener then uses.
        initView();
        initMapData(savedInstanceState);
        mInflater = LayoutInflater.from(mContext);
        markerList = new ArrayList<>();
        initData();
        setListener();
        // The loading dialog is only used by server requests, which start after the map has
        // loaded.
        loading = new LoadingDataDialog();
    }

    private void processBundle(Bundle bundle) {
        // Without extras, the defaults of orderId and orderStatus are kept.
        if (bundle != null) {
            orderId = bundle.getString("order_key");
            orderStatus = bundle.getString("order_status");
        }
    }

    private void initMapData(Bundle savedInstanceState) {
        // The MapView must receive the saved state in onCreate before getMap is called.
        mapView.onCreate(savedInstanceState);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Second RouteSearch with its own listener, used for single-leg queries.
        queryRouteSearch = new RouteSearch(this);
        queryRouteSearch.setRouteSearchListener(queryRouteListener);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        // Rotation gestures are disabled, so the only rotation is the one the code sets on the
        // truck marker.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(false);//false表示路况图层关闭
    }

    /**
     * 初始化布局里可操作的控件
     */
    private void initView() {
        ivBackLeft = (ImageView) findViewById(R.id.mimg_left);
        titleText = (TextView) findViewById(R.id.mtxt_title);
        orderDetail = (TextView) findViewById(R.id.mtxt_right);
        orderDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        pointInfoListView = (ListView) findViewById(R.id.lv_point_info);
        mapView = (MapView) findViewById(R.id.map);
        llHideShowOrder = (LinearLayout) findViewById(R.id.ll_list_bottom);
        showListText = (TextView) findViewById(R.id.tv_show_list);
        showListImage = (ImageView) findViewById(R.id.iv_show_list);
        tv_freight_hint = (TextView) findViewById(R.id.tv_freight_hint);
        tvStartNavi = (TextView) findViewById(R.id.tv_start_navigate);
        llFreightInfo = (ViewGroup) findViewById(R.id.ll_freight_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_navigate:
                if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_NAVIGATION_CLICK);
                } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_NAVIGATION_CLICK);
                }
                // Navigation needs a selected point. The start is myLatLng, which is the UserInfo
                // position until the first location fix.
                if (choiceOrderItem != null) {
                    NaviLatLng mNaviStart = new NaviLatLng(myLatLng.latitude, myLatLng.longitude);
                    NaviLatLng mNaviEnd = new NaviLatLng(choiceOrderItem.latitue,
                            choiceOrderItem.longitude);
                    Bundle bundleNavi = new Bundle();
                    bundleNavi.putString("order_key", choiceOrderItem.getOrderId());
                    bundleNavi.putString("addressId", choiceOrderItem.getAddressId());
                    bundleNavi.putString("order_status", choiceOrderItem.getOrderStatus());
                    bundleNavi.putParcelable("navilatlng_start", mNaviStart);
                    bundleNavi.putParcelable("navilatlng_end", mNaviEnd);
                    Intent intentNavi = new Intent();
                    intentNavi.putExtras(bundleNavi);
                    intentNavi.setClass(this, NaviFetchActivity.class);
                    // Request code 0; only the result code is read in onActivityResult.
                    startActivityForResult(intentNavi, 0);
                } else {
                    ToastUtil.show(this, "请选择后，再点击导航");
                }
                break;
            case R.id.ll_list_bottom:
                if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_HIDE_SHOW_LIST_CLICK);
                } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_HIDE_SHOW_LIST_CLICK);
                }
                // Toggles the list based on its current visibility, and swaps the label and the
                // arrow to match.
                if (pointInfoListView.getVisibility() == View.VISIBLE) {
                    setListViewVisibility(false);
                    showListText.setText(R.string.show_order_list);
                    showListImage.setImageResource(R.drawable.siji_arrow_up);
                } else {
                    setListViewVisibility(true);
                    showListText.setText(R.string.hide_order_list);
                    showListImage.setImageResource(R.drawable.siji_arrow_down);
                }
                break;
            case R.id.mimg_left:
                if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_BACK_CLICK);
                } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_BACK_CLICK);
                }
                this.finish();
                break;
            case R.id.mtxt_right:
                if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_DETAIL_CLICK);
                } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_DETAIL_CLICK);
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_key", orderId);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // CLEAR_TOP removes any activities above an existing detail screen in the task
                // instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, OrderDetailInfoActivity.class);
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.order_view_in,R.anim.order_view_none);
                break;
        }
    }

    private void setListViewVisibility(final boolean isShow) {
        TranslateAnimation anim;
        if (isShow) {
            // A list being shown must be visible before it slides up from listViewHeight below. A
            // list being hidden stays visible while it slides down and becomes GONE in
            // onAnimationEnd.
            pointInfoListView.setVisibility(View.VISIBLE);
            anim = new TranslateAnimation(0, 0, listViewHeight, 0);
        } else {
            anim = new TranslateAnimation(0, 0, 0, listViewHeight);
        }
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pointInfoListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pointInfoListView.startAnimation(anim);
        // The camera is refitted at once, not after the 200 ms slide.
        setMapViewWrapContent(isShow);
    }


    /**
     * 显示隐藏ListView时，调整地图可视区域大小包容绘制点
     *
     * @param isShow listView是否可见
     */
    private void setMapViewWrapContent(boolean isShow) {
        if (markerBoundsBuilder == null) {
            LogUtil.i("markerBoundsBuilder is null");
            return;
        }
        // The fitted area covers all point markers, the driver position and every drawn route
        // point.
        LatLngBounds showBounds = markerBoundsBuilder.build().including(myLatLng);
        if (routePointList != null) {
            for (LatLng latLng : routePointList) {
                showBounds = showBounds.including(latLng);
            }
        }
        if (isShow) {
            // With the list showing, the bounds are fitted into the map height minus the list
            // height. Example: map 1200 px and list 300 px give a 900 px tall fit, and the camera
            // then scrolls by 600 - 450 = 150 px, half the list height, so the fitted area sits
            // above the list.
            int newRectHeight = mapViewRectHeight - listViewHeight;
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(showBounds,
                    AppUtil.deviceWidth(this),
                    newRectHeight,
                    mapViewMargin));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, (mapViewRectHeight / 2) - (newRectHeight / 2)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(showBounds,
                    AppUtil.deviceWidth(this),
                    mapViewRectHeight,
                    mapViewMargin));
        }
    }

    private void setListener() {
        ivBackLeft.setOnClickListener(this);
        llHideShowOrder.setOnClickListener(this);
        orderDetail.setOnClickListener(this);
        tvStartNavi.setOnClickListener(this);
        pointInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps that arrive before any point data is loaded.
                if (itemList == null || itemList.isEmpty()) {
                    LogUtil.w("itemList is null");
                    return;
                }
                // Taps on finished points and repeated taps on the selected point are ignored.
                // Otherwise the adapter refreshes itself, the point becomes the navigation target,
                // and the markers are redrawn with a new single-leg query.
                if (!TextUtils.equals(itemList.get(position).getItemState(), OrderStatus.FULFIL.getValue()) &&
                        position != mAdapter.getSelectPosition()) {
                    mAdapter.setSelectPosition(position);//自身刷新
                    choiceOrderItem = itemList.get(position);
                    refreshMarkerView(position);
                }
            }
        });
        mAdapter.setmUnloadLister(new OrderFreightAdapter.OnUnLoadListener() {
            @Override
            public void onUnLoad(OrderItem item) {
                // The order status carried by the item, not the activity field, decides which
                // server call is made.
                if (OrderStatus.RECEIVING.getValue().equals(item.getOrderStatus())) {
                    //确认提货
                    affirmFetch(item);
                } else if (OrderStatus.DISPATCH.getValue().equals(item.getOrderStatus())) {
                    //卸货
                    unLoad(item);
                }
            }
        });
    }

    private void initData() {
        // 20dp converted to pixels for the camera padding.
        mapViewMargin = AppUtil.dp2px(mContext, 20);
        itemList = new ArrayList<>();
        orderDetail.setText(R.string.order_detail);
        if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
            titleText.setText(R.string.load_freight_title);
        } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
            titleText.setText(R.string.unloading_freight_title);
        }
        // Start position taken from UserInfo until onLocationChanged supplies a fix.
        myLatLng = new LatLng(UserInfo.entity.latitue, UserInfo.entity.longitude);
        // No position is given to the truck marker here; onLocationChanged sets one on each fix.
        driverMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.siji_huoche)));
        // The adapter is bound to the still-empty list; requestData later replaces its data
        // through setData.
        mAdapter = new OrderFreightAdapter(this, 0, itemList);
        pointInfoListView.setAdapter(mAdapter);
    }

    /**
     * 请求订单详情数据
     * 需要判断返回数据的 OrderStatus 来显示页面布局
     */
    private void requestData() {
        loading.startProgressDialog(mContext);
        // The order id is wrapped as the form of a BaseEntity and sent as a JSON string, the same
        // body shape used by affirmFetch and unLoad.
        BaseEntity<JSONObject> entity = new BaseEntity<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        entity.setForm(jsonObject);
        Retrofit retrofit = RetrofitClient.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<BaseCallModel<CityOrderDetailsBean>> orderDetailsBeanCall = apiService.getCityDetail
                (JSONObject.toJSONString(entity));
        orderDetailsBeanCall.enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>() {

            @Override
            public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                BaseCallModel<CityOrderDetailsBean> call = response.body();
                CityOrderDetailsBean orderDetailsBean = call.data;

                // The server values replace the ones from the bundle, so later analytics and title
                // choices follow the server status.
                orderId = orderDetailsBean.getOrderId();
                orderStatus = orderDetailsBean.getOrderStatus();
                receiverMobile = orderDetailsBean.getReceiverMobile();
                orderAmount = orderDetailsBean.getOrderAmount();

                // An order that is already finished skips this screen and opens the completion
                // screen with the receiver phone and the amount.
                if (OrderStatus.FULFIL.getValue().equals(orderDetailsBean.getOrderStatus())) {
                    Intent intent = new Intent(mContext, OrderCompleteActivity.class);
                    intent.putExtra("phone", receiverMobile);
                    intent.putExtra("money", orderAmount);
                    startActivity(intent);
                    finish();
                    return;
                }
                // convertData gives one point in RECEIVING, midway points plus the receiver in
                // DISPATCH, and an empty list otherwise, which ends in the error toast below.
                itemList = convertData(orderDetailsBean);
                if (itemList != null && itemList.size() > 0) {
                    if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                        titleText.setText(R.string.load_freight_title);
                        // The hint is filled with the number of points and the number of finished
                        // points counted by getCarrySize.
                        tv_freight_hint.setText(String.format(
                                getString(R.string.deliver_order_receiving_hint),
                                itemList.size(), getCarrySize(itemList)));
                    } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                        titleText.setText(R.string.unloading_freight_title);
                        tv_freight_hint.setText(String.format(
                                getString(R.string.deliver_order_dispatch_hint),
                                itemList.size(), getCarrySize(itemList)));
                    }
                    //设置默认选择的pin点
                    int defaultPosition = getDefaultSelectIndex(itemList);
                    // Full-route query from myLatLng through all unfinished points; its result is
                    // drawn in onDriveRouteSearched.
                    queryRouteAsync();
                    mAdapter.setData(itemList, defaultPosition);
                    // The list height must be measured before addMarkersAndWrapMap, whose
                    // simulated toggle slides the list by listViewHeight and computes the map fit.
                    setListViewHeightBasedOnChildren();
                    addMarkersAndWrapMap(defaultPosition);

                    // When every point is finished, no navigation target is set and the navigation
                    // button shows a toast.
                    if (defaultPosition != NO_SELECT_POSITION) {
                        choiceOrderItem = itemList.get(defaultPosition);
                    }
                } else {
                    ToastUtil.show(mContext, "数据异常");
                }
            }

            @Override
            public void onFail(String body) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                ToastUtil.show(mContext, body);
                // On failure the camera is only centred on the driver, with no markers or route.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
            }
        });
    }

    /**
     * 根据返回的结果码刷新数据或进入卸货页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 97 and 99 reload the current order. Result code 98 reopens this activity in
        // DISPATCH mode. Any other code, and the request code, are ignored.
        if (resultCode == 97 || resultCode == 99) {
            requestData();
        } else if (resultCode == 98) {
            // Same extras as processBundle reads, so the new instance opens in DISPATCH mode for
            // this order.
            Bundle bundle = new Bundle();
            bundle.putString("order_key", orderId);
            bundle.putString("order_status", OrderStatus.DISPATCH.getValue());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(mContext, OrderFreightActivity.class);
            mContext.startActivity(intent);
            finish();
        }
    }

    /**
     * 获取默认选中的pin点
     *
     * @param orderItems 订单列表
     * @return 第一个未完成点的位置，没有则为NO_SELECT_POSITION
     */
    private int getDefaultSelectIndex(List<OrderItem> orderItems) {
        // Example: if the first point is finished and the second is not, the result is 1; an empty
        // list or a list of only finished points gives NO_SELECT_POSITION.
        int position = NO_SELECT_POSITION;
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            if (!TextUtils.equals(item.getItemState(), OrderStatus.FULFIL.getValue())) {
                return i;
            }
        }
        return position;
    }

    /**
     * 提货确认
     *
     * @param item 订单详细信息
     */
    private void affirmFetch(OrderItem item) {
        // The driver position from UserInfo is sent as strings together with the item's order id.
        loading.startProgressDialog(mContext);
        BaseEntity<JSONObject> entity = new BaseEntity<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", item.getOrderId());
        jsonObject.put("longitude", String.valueOf(UserInfo.entity.longitude));
        jsonObject.put("latitude", String.valueOf(UserInfo.entity.latitue));
        entity.setForm(jsonObject);
        Retrofit retrofit = RetrofitClient.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<BaseCallModel<String>> stringCall = apiService.affirmFetch(JSONObject.toJSONString
                (entity));
        stringCall.enqueue(new MyCallback<BaseCallModel<String>>() {
            @Override
            public void onSuc(Response<BaseCallModel<String>> response) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                // After a confirmed pickup, this screen is replaced by a new instance in DISPATCH
                // mode for the current orderId, and finish removes the old one.
                ToastUtil.show(mContext, "货物已装完，现在去送货");
                Bundle bundle = new Bundle();
                bundle.putString("order_key", orderId);
                bundle.putString("order_status", OrderStatus.DISPATCH.getValue());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, OrderFreightActivity.class);
                mContext.startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String body) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                ToastUtil.show(mContext, body);
            }
        });
    }

    /**
     * 卸货接口，在等待卸货判断是否是最后一个运送点来判断是否完成。
     */
    private void unLoad(final OrderItem item) {
        loading.startProgressDialog(mContext);
        BaseEntity<JSONObject> entity = new BaseEntity<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", item.getOrderId());
        // The address id tells the server which stop is being unloaded.
        jsonObject.put("addressId", item.getAddressId());
        jsonObject.put("longitude", String.valueOf(UserInfo.entity.longitude));
        jsonObject.put("latitude", String.valueOf(UserInfo.entity.latitue));
        entity.setForm(jsonObject);

        Retrofit retrofit = RetrofitClient.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<BaseCallModel<Unload>> unloadCall = apiService.processUnloading(JSONObject
                .toJSONString(entity));
        unloadCall.enqueue(new MyCallback<BaseCallModel<Unload>>() {
            @Override
            public void onSuc(Response<BaseCallModel<Unload>> response) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                BaseCallModel<Unload> call = response.body();
                Unload unload = call.getData();
                //判断订单是否完成
                if (OrderStatus.DISPATCH.getValue().equals(unload.getOrderStatus())) {
                    ToastUtil.show(mContext, "货物已送达，马上前往下个目的地");
                    requestData();
                } else if (OrderStatus.FULFIL.getValue().equals(unload.getOrderStatus())) {
                    ToastUtil.show(mContext, "订单已完成");
                    Intent intent = new Intent(mContext, OrderCompleteActivity.class);
                    intent.putExtra("phone", receiverMobile);
                    intent.putExtra("money", orderAmount);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(String body) {
                if (loading != null && loading.isShowing()) {
                    loading.stopProgressDialog();
                }
                ToastUtil.show(mContext, body);
            }
        });
    }

    private int getCarrySize(List<OrderItem> items) {
        // Counts finished points; for example, three points with one finished give 1 for the hint
        // text.
        int size = 0;
        for (OrderItem item : items) {
            if (TextUtils.equals(item.getItemState(), OrderStatus.FULFIL.getValue())) {
                size++;
            }
        }
        return size;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each Activity lifecycle call forwarded to it.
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
        mapView.onDestroy();
        // Location updates stop with the screen, so no further fixes reach the destroyed map.
        stopLocation();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only error code 1000 leads to drawing; any other code is just logged.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    DrivePath drivePath = result.getPaths().get(0);
                    drawDrivePath(drivePath);
                }
            }
        } else {
            LogUtil.i(errorCode);
        }
    }

    /**
     * 绘制两点之间路径
     */
    private void drawDrivePath(DrivePath drivePath) {
        // Polylines from a previous draw are removed from the map before the new route is added.
        if (polylineList == null) {
            polylineList = new ArrayList<>();
        } else {
            for (Polyline p : polylineList) {
                p.remove();
            }
            polylineList.clear();
        }
        List<DriveStep> stepList = drivePath.getSteps();
        // One options object collects the points of every step. A polyline is added after each
        // step from all points collected so far, so the k-th polyline covers steps 0 to k, and all
        // of them are kept for removal on the next draw.
        PolylineOptions options = new PolylineOptions();
        options.color(getResources().getColor(R.color.polyline_color)).width(15f).geodesic(true);
        routePointList = new ArrayList<>();
        if (stepList != null) {
            for (int i = 0; i < stepList.size(); i++) {
                List<LatLonPoint> llpList = stepList.get(i).getPolyline();
                // A step without polyline points stops the reading of the remaining steps.
                if (llpList == null) break;
                for (int j = 0; j < llpList.size(); j++) {
                    LatLng latLng = convertToLatLng(llpList.get(j));
                    options.add(latLng);
                    // The very first route point sets the truck icon's rotation, so the icon
                    // points from the driver toward the route start.
                    if (i == 0 && j == 0) {
                        driverMarker.setRotateAngle(getDriverMarkerRotate(latLng));
                    }
                    routePointList.add(latLng);
                }
                Polyline polyline = aMap.addPolyline(options);
                polylineList.add(polyline);
            }
        }
        // The camera is refitted to include the new route points.
        setMapViewWrapContent(pointInfoListView.getVisibility() == View.VISIBLE);//根据ListView当前可见性来设定MapView可视区域
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on each call; it shows the marker title written by
        // queryRouteListener.
        View infoWindow = mInflater.inflate(R.layout.map_info_window, mapView, false);
        TextView tvDes = (TextView) infoWindow.findViewById(R.id.tv_infowindow);
        tvDes.setText(marker.getTitle());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow already provides the whole window.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning true consumes the click, so the map's default marker click handling does not
        // run.
        return true;
    }

    /**
     * 更新marker为新的选中状态，并查询选中点路径
     */
    private void refreshMarkerView(int position) {
        // Every marker icon is rebuilt from an inflated view, reading itemList at the marker's
        // index. A finished point always gets the finished icon, even when it is the selected one.
        for (int i = 0; i < markerList.size(); i++) {
            View view = mInflater.inflate(R.layout.amap_point_marker, mapView, false);
            TextView tvPointTitle = (TextView) view.findViewById(R.id.tv_point_name);
            OrderItem item = itemList.get(i);
            tvPointTitle.setText(String.valueOf(item.getNumber()));

            if (TextUtils.equals(item.getItemState(), OrderStatus.FULFIL.getValue())) {
                tvPointTitle.setBackgroundResource(R.drawable.siji_loc_3);
            } else if (i == position) {
                tvPointTitle.setBackgroundResource(R.drawable.siji_loc_1);
            } else {
                tvPointTitle.setBackgroundResource(R.drawable.siji_loc_2);
            }
            markerList.get(i).setIcon(BitmapDescriptorFactory.fromView(view));
            // All info windows are hidden; the single-leg query below shows the selected one again
            // with fresh text.
            markerList.get(i).hideInfoWindow();
        }
        if (position != NO_SELECT_POSITION) {
            try {
                // The destination is the selected marker's position, so queryRouteListener can
                // find the marker again by comparing coordinates.
                Marker selectedMarker = markerList.get(position);
                LatLonPoint endPoint = new LatLonPoint(selectedMarker.getPosition().latitude,
                        selectedMarker.getPosition().longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(myLatLng
                        .latitude, myLatLng.longitude), endPoint);
                // Driving mode 0 with no pass points and no avoid areas: a single leg from
                // myLatLng to the selected point.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                        0, null, null, "");
                queryRouteSearch.calculateDriveRouteAsyn(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //根据listview的item数量重设listview的高度
    private void setListViewHeightBasedOnChildren() {
        // At most three rows are shown. Example: 5 items, 120 px rows and a 2 px divider give 3 *
        // 120 + 2 * 2 = 364 px.
        int itemSize = mAdapter.getCount() > 3 ? 3 : mAdapter.getCount();
        // Only the first row is measured, and its height is used for every row.
        View view = mAdapter.getView(0, null, pointInfoListView);
        // measure(0, 0) passes unspecified specs, so the row reports its own natural height.
        view.measure(0, 0);
        int height = itemSize * view.getMeasuredHeight();
        ViewGroup.LayoutParams params = pointInfoListView.getLayoutParams();
        params.height = height + (pointInfoListView.getDividerHeight() * (itemSize - 1));
        listViewHeight = params.height;
        pointInfoListView.setLayoutParams(params);
    }

    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                .Hight_Accuracy);
        // Continuous high-accuracy updates every INTERVAL_TIME instead of a single fix.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(INTERVAL_TIME);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private void stopLocation() {
        if (null != mlocationClient) {
            // The client is stopped and destroyed, and the field is set to null so a later call
            // does nothing.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only a fix with error code 0 moves the driver; other codes are logged with their
            // error text.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                String location = "location address:" + aMapLocation.getAddress();
                LogUtil.i(location);
                myLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                driverMarker.setPosition(myLatLng);
                if (markerList != null && mAdapter != null) {
                    // Each fix redraws the markers and repeats the single-leg query from the new
                    // position for the current selection.
                    refreshMarkerView(mAdapter.getSelectPosition());
                }
            } else {
                String errText = "location fail," + aMapLocation.getErrorCode() + ": " +
                        aMapLocation.getErrorInfo();
                LogUtil.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Location and data loading start only once the map has loaded, so markers and camera
        // moves act on a ready map.
        initLocation();
        requestData();
    }

    private void addMarkersAndWrapMap(int selectPosition) {
        // Markers are created only on the first call; later reloads reuse them and only refresh
        // their icons.
        if (markerList.isEmpty()) {
            markerBoundsBuilder = LatLngBounds.builder();
            for (int i = 0; i < itemList.size(); i++) {
                OrderItem item = itemList.get(i);
                LatLng latLng = new LatLng(item.latitue, item.longitude);
                markerBoundsBuilder.include(latLng);
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));
                marker.setObject(i);
                markerList.add(marker);
            }
            // Map height = device height - status bar - 50dp - info panel - toggle bar. Example:
            // 1920 - 60 - 150 - 200 - 120 = 1390 px.
            mapViewRectHeight = AppUtil.deviceHeight(this) -
                    StatusBarUtil.getStatusBarHeight(this) - AppUtil.dp2px(this, 50) - llFreightInfo
                    .getHeight() - llHideShowOrder.getHeight();
            // Simulates a tap on the toggle bar. This runs onClick, which logs the toggle event,
            // flips the list visibility and fits the camera through setListViewVisibility.
            llHideShowOrder.performClick();
        } else {
            LogUtil.i("markers has added on map");
        }
        // Sets the icons and starts the single-leg query for the selected point, if there is one.
        refreshMarkerView(selectPosition);
    }

    private void queryRouteAsync() {
        // The destination is the last unfinished point and the other unfinished points are
        // waypoints. Example: with A finished and B, C and D open, the route runs from the driver
        // through B and C to D. With no open points, no query is made and the old route stays
        // drawn.
        List<OrderItem> unfinshedItems = getUnfinishedList(itemList);
        if (unfinshedItems != null && unfinshedItems.size() > 0) {
            OrderItem endItem = unfinshedItems.get(unfinshedItems.size() - 1);
            LatLonPoint endPoint = new LatLonPoint(endItem.getLatitue(),
                    endItem.getLongitude());
            List<LatLonPoint> passList = getPassLatLonPoint(itemList);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint
                    (myLatLng.latitude, myLatLng.longitude), endPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, passList, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);//Asyn异步算路
        }
    }

    private List<OrderItem> getUnfinishedList(List<OrderItem> itemList) {
        // Keeps only points whose item state differs from FULFIL, in their original order.
        List<OrderItem> items = new ArrayList<>();
        for (OrderItem item : itemList) {
            if (!OrderStatus.FULFIL.getValue().equals(item.getItemState())) {
                items.add(item);
            }
        }
        return items;
    }

    private List<LatLonPoint> getPassLatLonPoint(List<OrderItem> itemList) {
        List<OrderItem> items = getUnfinishedList(itemList);
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        // Every unfinished point except the last, which queryRouteAsync uses as the destination;
        // one open point gives an empty list.
        for (int i = 0; i < items.size() - 1; i++) {
            OrderItem item = items.get(i);
            LatLonPoint latLonPoint = new LatLonPoint(item.getLatitue(),
                    item.getLongitude());
            latLonPoints.add(latLonPoint);
        }
        return latLonPoints;
    }

    private RouteSearch.OnRouteSearchListener queryRouteListener = new RouteSearch
            .OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    RouteSearch.DriveRouteQuery query = result.getDriveQuery();
                    // The query carries no point index, so the result is matched to a marker by
                    // exact destination coordinates.
                    LatLonPoint latLonPoint = query.getFromAndTo().getTo();
                    Marker matchMarker = null;
                    for (int i = 0; i < markerList.size(); i++) {
                        Marker marker = markerList.get(i);
                        LatLng latLng = marker.getPosition();
                        if (latLonPoint.getLatitude() == latLng.latitude &&
                                latLonPoint.getLongitude() == latLng.longitude) {
                            matchMarker = marker;break;
                        }
                    }
                    if (result.getPaths().size() > 0 && matchMarker != null) {
                        DrivePath drivePath = result.getPaths().get(0);
                        List<DriveStep> stepList = drivePath.getSteps();
                        // Step distances in metres and durations in seconds are summed, as
                        // getShowDistance and getShowDuration expect.
                        float totalDistance = 0, totalTime = 0;
                        if (stepList != null) {
                            for (int i = 0; i < stepList.size(); i++) {
                                totalDistance += stepList.get(i).getDistance();
                                totalTime += stepList.get(i).getDuration();
                            }
                        }
                        // The title becomes the info window text that getInfoWindow reads, and
                        // showInfoWindow displays it at once.
                        matchMarker.setTitle(String.format(getString(R.string.info_window_text),
                                getShowDistance(totalDistance),
                                getShowDuration(totalTime)));
                        matchMarker.setSnippet("content");
                        matchMarker.showInfoWindow();
                    }
                }
            } else {
                LogUtil.i(errorCode);
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    };

    /**
     * 返回点数据，需要进行转换成OrderItem类型数据
     *
     * @param orderDetailsBean 订单详情数据
     * @return 点数据列表OrderItem类型数据
     */
    private List<OrderItem> convertData(CityOrderDetailsBean orderDetailsBean) {
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        if (orderDetailsBean != null) {
            orderItems.clear();
            // RECEIVING gives a single point at the sender's address, numbered 1, with its item
            // state fixed to "1".
            if (OrderStatus.RECEIVING.getValue().equals(orderDetailsBean.getOrderStatus())) {
                OrderItem item = new OrderItem();
                item.setNumber(1);
                item.setOrderId(orderDetailsBean.getOrderId());
                item.setOrderType(orderDetailsBean.getOrderType());
                // Coordinate X is the longitude and Y is the latitude. Double.valueOf throws on a
                // null or non-numeric string.
                item.setLongitude(Double.valueOf(orderDetailsBean.getSenderCoordinateX()));
                item.setLatitue(Double.valueOf(orderDetailsBean.getSenderCoordinateY()));
                item.setAddressId(orderDetailsBean.getStartAddressId());
                item.setAddress(orderDetailsBean.getStartAddress());
                item.setContactName(orderDetailsBean.getSenderName());
                item.setContactPhone(orderDetailsBean.getSenderMobile());
                item.setItemState("1");
                item.setVolumeText(orderDetailsBean.getVolumeText());
                item.setWeightText(orderDetailsBean.getWeightText());
                item.setOrderStatus(orderDetailsBean.getOrderStatus());
                orderItems.add(item);
            } else if (OrderStatus.DISPATCH.getValue().equals(orderDetailsBean.getOrderStatus())) {
                ArrayList<MidwayAddress> midwayAddressList = orderDetailsBean.getMidwayAddress();
                // Midway stops are put in ascending addressOrder, so the point numbers follow the
                // delivery order.
                Collections.sort(midwayAddressList, new Comparator<MidwayAddress>() {//中间点排序
                    @Override
                    public int compare(MidwayAddress lhs, MidwayAddress rhs) {
                        return lhs.getAddressOrder() > rhs.getAddressOrder() ? 1 : -1;
                    }
                });
                for (int i = 0; i < midwayAddressList.size(); i++) {
                    MidwayAddress midwayAddress = midwayAddressList.get(i);
                    OrderItem item = new OrderItem();
                    // Example: two midway stops get numbers 1 and 2, and the receiver added below
                    // gets 3.
                    item.setNumber(i + 1);
                    item.setOrderId(orderDetailsBean.getOrderId());
                    item.setOrderType(orderDetailsBean.getOrderType());
                    item.setLongitude(Double.valueOf(midwayAddress.getAddressCoordinateX()));
                    item.setLatitue(Double.valueOf(midwayAddress.getAddressCoordinateY()));
                    item.setAddressId(midwayAddress.getPassAddressId());
                    item.setAddress(midwayAddress.getAddress());
                    item.setContactName(midwayAddress.getContactName());
                    item.setContactPhone(midwayAddress.getContactMobile());
                    item.setItemState(midwayAddress.getMidwayOrderStatus());
                    item.setVolumeText(orderDetailsBean.getVolumeText());
                    item.setWeightText(orderDetailsBean.getWeightText());
                    item.setOrderStatus(orderDetailsBean.getOrderStatus());
                    orderItems.add(item);
                }

                OrderItem item = new OrderItem();
                // The receiver is always the last point, numbered after all midway stops, and its
                // state comes from the stop address status.
                item.setNumber(orderItems.size() + 1);
                item.setOrderId(orderDetailsBean.getOrderId());
                item.setOrderType(orderDetailsBean.getOrderType());
                item.setLongitude(Double.valueOf(orderDetailsBean.getReceiverCoordinateX()));
                item.setLatitue(Double.valueOf(orderDetailsBean.getReceiverCoordinateY()));
                item.setAddressId(orderDetailsBean.getStopAddressId());
                item.setAddress(orderDetailsBean.getStopAddress());
                item.setContactName(orderDetailsBean.getReceiverName());
                item.setContactPhone(orderDetailsBean.getReceiverMobile());
                item.setItemState(orderDetailsBean.getStopAddressOrderStatus());
                item.setVolumeText(orderDetailsBean.getVolumeText());
                item.setWeightText(orderDetailsBean.getWeightText());
                item.setOrderStatus(orderDetailsBean.getOrderStatus());
                orderItems.add(item);
            }
        }
        return orderItems;
    }


    /**
     * 将米数转换为显示用的距离文字，不足一公里以米显示
     */
    private String getShowDistance(float distance) {
        String dis;
        // Example: 850.7 m becomes "850" plus the metre unit. 1250 m becomes 1.25, which rounding
        // mode 4 (ROUND_HALF_UP) at one decimal turns into "1.3" plus the kilometre unit.
        if (distance < DISTANCE_CONVERT_UNIT) {
            dis = String.valueOf((int) distance) + getString(R.string.distance_unit_m);
        } else {
            BigDecimal bigDecimal = new BigDecimal(distance / DISTANCE_CONVERT_UNIT);
            dis = bigDecimal.setScale(1, 4).toString() + getString(R.string.distance_unit_km);
        }
        return dis;
    }

    private String getShowDuration(float duration) {
        String time;
        // Example: 45 s shows as "1" and 150 s as "2"; whole minutes are truncated, not rounded.
        if (duration < DURATION_CONVERT_UNIT) {
            time = MIN_DURATION;
        } else {
            time = String.valueOf((int) (duration / DURATION_CONVERT_UNIT));
        }
        return time;
    }

    private float getDriverMarkerRotate(LatLng endLatLng) {
        // The angle of |dlat / dlon| from the driver to the first route point lies between 0 and
        // PI/2. A zero longitude difference gives PI/2, and identical points give NaN.
        double currentTan = Math.atan(Math.abs((endLatLng.latitude - myLatLng.latitude) /
                (endLatLng.longitude - myLatLng.longitude)));
        double rotate;
        // Example: a point north-east at 45 degrees gives 3PI/2 + PI/4 = 315 degrees. A point due
        // east gives 270 degrees and a point due west gives 90 degrees.
        if (endLatLng.longitude > myLatLng.longitude) {//起点到终点在第一和四象限
            if (endLatLng.latitude > myLatLng.latitude) {//第四象限
                rotate = (Math.PI * 3 / 2) + currentTan;
            } else {//第一象限
                rotate = (Math.PI * 3 / 2) - currentTan;
            }
        } else {//起点到终点在第二和三象限
            if (endLatLng.latitude > myLatLng.latitude) {//第三象限
                rotate = Math.PI / 2 - currentTan;
            } else {//第二象限
                rotate = Math.PI / 2 + currentTan;
            }
        }
        LogUtil.d("driver marker rotate is: " + rotate);
        // The angle is converted from radians to degrees for setRotateAngle.
        return (float) Math.toDegrees(rotate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //上报友盟点击物理返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (OrderStatus.RECEIVING.getValue().equals(orderStatus)) {
                MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_BACK_CLICK);
            } else if (OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
                MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_BACK_CLICK);
            }
        }
        // The back event is logged only for the back key, and the key is then passed on
        // unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
