/*
 * Shows an AMap turn-by-turn navigation screen for an order and lets the driver confirm loading or
 * unloading from it. onCreate reads the order fields and start/end points from the intent extras,
 * sets up the navigation view and its options, labels the action button from the order status,
 * wires the clicks and registers a NaviListener on the shared AMapNavi instance. The action button
 * posts the current location with the order identifiers; on success it sets a result code and
 * leaves through onBackPressed. The lifecycle callbacks forward to the navigation view and pause,
 * resume, stop and finally destroy the AMapNavi singleton.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.constant.OrderStatus;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.Fetch;
import com.tallevo.driver.api.entity.Unload;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.third.location.LocationManager;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Implementing AMapNaviViewListener lets the navigation view's back, cancel and other button
 * events arrive at this activity, which naviView registers in initNaviView.
 */
public class NaviFetchActivity extends BaseActivity implements AMapNaviViewListener {
    boolean routeCalculating = Boolean.FALSE;
    Context context;
    private AMapNaviView naviView;
    /**
     * These display and rerouting flags are not changed anywhere here; applyNaviOptions copies
     * them into the view options once, during onCreate.
     */
    private boolean naviNight = false;
    private boolean reCalculateForYaw = true;
    private boolean reCalculateForTrafficJam = true;
    private boolean trafficInfoUpdateEnabled = true;
    private boolean cameraInfoUpdateEnabled = true;
    private boolean screenAlwaysBright = true;
    private int naviViewTopic = 1;
    /**
     * Filled from the navilatlng_start and navilatlng_end parcelables; they stay null when the
     * intent has no extras.
     */
    NaviLatLng startLatLng, endLatLng;

    private View backButton;
    private TextView actionButton;

    LocationManager locationManager;
    LoadingDataDialog loadingDialog;
    private String addressId, orderType;
    /**
     * The value "3" is the loading stage; initViews and the action click both test it, so the
     * button label and the request it sends always agree.
     */
    String orderStatus;

    private NaviListener naviListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        context = this;

        // Must run before initViews, because the button label depends on orderStatus read here.
        readArguments(getIntent().getExtras());
        // The saved state is handed to the map view so it can restore what onSaveInstanceState
        // stored.
        initNaviView(savedInstanceState);
        initViews();
        bindClicks();
        // The click handlers that use loadingDialog can only run after onCreate returns, so
        // assigning it after bindClicks still happens before any click.
        loadingDialog = new LoadingDataDialog();
        initNavigator();
    }

    /**
     * With no extras every field keeps its default: orderKey stays "" and the rest stay null. With
     * extras, a missing key makes getString return null, which replaces the "" default.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            orderKey = bundle.getString("order_key");
            addressId = bundle.getString("addressId");
            orderType = bundle.getString("order_type");
            orderStatus = bundle.getString("order_status");

            startLatLng = bundle.getParcelable("navilatlng_start");
            endLatLng = bundle.getParcelable("navilatlng_end");
        }
    }

    private void initNaviView(Bundle savedInstanceState) {
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        applyNaviOptions();

        // Location updates start as soon as the view exists; initNavigator starts them again after
        // calling init.
        LocationManager.getInstance(this).startLocation();
    }

    private void initViews() {
        backButton = findViewById(R.id.main_return_layout);
        actionButton = (TextView) findViewById(R.id.main_confirm_btn);
        // Any other status, including null, gets the generic confirm label, and the click handler
        // then sends an unloading request.
        if (TextUtils.equals("3", orderStatus))
            actionButton.setText(context.getString(R.string.map_confirm_fetch));
        else
            actionButton.setText(context.getString(R.string.confirm));
    }

    private void bindClicks() {
        backButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              MobclickAgent.onEvent(context, UmengEvents.NAVI_FETCH_BACK);
                                              onNaviBackClick();
                                          }
                                      }
        );
        actionButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (TextUtils.equals("3", orderStatus)) {
                                                    MobclickAgent.onEvent(NaviFetchActivity.this, UmengEvents.NAVI_CONFIRM_FETCH);
                                                    confirmFetch();//确认装货
                                                } else {
                                                    MobclickAgent.onEvent(NaviFetchActivity.this, UmengEvents.NAVI_CONFIRM_UNLOADING);
                                                    confirmUnloading();//确认卸货
                                                }
                                            }
                                        }
        );
    }

    /**
     * Needs a known UserSession.currentLocation; without one it only shows the network/GPS error
     * toast and sends nothing. While the request runs the loading dialog stays up, and both
     * callbacks dismiss it.
     */
    final void confirmUnloading() {
        if (UserSession.currentLocation != null) {
            loadingDialog.show(context);
            JsonObject form = new JsonObject();
            form.addProperty("orderId", orderKey);
            form.addProperty("addressId", addressId);
            form.addProperty("orderType", orderType);
            // Coordinates are sent as strings, built by concatenating the double with an empty
            // string.
            form.addProperty("longitude", UserSession.currentLocation.longitude + "");
            form.addProperty("latitude", UserSession.currentLocation.latitude + "");
            BaseEntity fetchEntity = new BaseEntity<>();
            fetchEntity.setForm(form);
            RetrofitClient.getInstance().create(ApiService.class).processUnloading(fetchEntity)//提交请求
                    .enqueue(new MyCallback<BaseCallModel<Unload>>(mActivity) {
                        @Override
                        public void onSuc(Response<BaseCallModel<Unload>> response) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            Unload unload = response.body().getData();
                            // DISPATCH means the order still has stops to deliver; FULFIL means
                            // the order is finished. Any other status shows no toast, yet the code
                            // below still sets result 97 and leaves.
                            if (OrderStatus.DISPATCH.getValue().equals(unload.getOrderStatus())) {
                                ToastUtil.show(context, "货物已送达，马上前往下个目的地");//提交成功

                            } else if (OrderStatus.FULFIL.getValue().equals(unload.getOrderStatus())) {
                                ToastUtil.show(context, "订单已完成");//提交成功
                            }
                            // Result 97 tells the calling screen that an unload was confirmed,
                            // whatever status came back.
                            setResult(97);
                            onBackPressed();
                        }

                        @Override
                        public void onFail(String msg, int code) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            ToastUtil.show(context, msg);
                        }
                    });
        } else {
            ToastUtil.show(context, getResources().getString(R.string.error_network_gps));
        }
    }

    /**
     * Same flow as confirmUnloading but calls affirmFetch; the form holds the same five fields,
     * only in a different order.
     */
    final void confirmFetch() {
        if (UserSession.currentLocation != null) {
            loadingDialog.show(context);
            JsonObject form = new JsonObject();
            form.addProperty("longitude", UserSession.currentLocation.longitude + "");
            form.addProperty("latitude", UserSession.currentLocation.latitude + "");
            form.addProperty("orderId", orderKey);
            form.addProperty("addressId", addressId);
            form.addProperty("orderType", orderType);
            BaseEntity fetchEntity = new BaseEntity<>();
            fetchEntity.setForm(form);
            RetrofitClient.getInstance().create(ApiService.class).affirmFetch(fetchEntity)//提交请求
                    .enqueue(new MyCallback<BaseCallModel<Fetch>>(mActivity) {
                        @Override
                        public void onSuc(Response<BaseCallModel<Fetch>> response) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // Guidance stops before the response is read, so navigation is already
                            // halted whichever status the server returns.
                            AMapNavi.getInstance(mContext).stopNavi();

                            Fetch fetch = response.body().getData();
                            // RECEIVING means another pickup remains and gives result 98; DISPATCH
                            // means loading is done and delivery starts, giving 90. For any other
                            // status no result is set, so the caller gets whatever result was set
                            // before, by default RESULT_CANCELED.
                            if (OrderStatus.RECEIVING.getValue().equals(fetch.getOrderStatus())) {
                                ToastUtil.show(context, "货物已装完，马上前往下个装货点");//提交成功
                                setResult(98);
                            } else if (OrderStatus.DISPATCH.getValue().equals(fetch.getOrderStatus())) {
                                ToastUtil.show(context, "货物已装完，现在去送货");//提交成功
                                setResult(90);
                            }
                            onBackPressed();
                        }

                        @Override
                        public void onFail(String msg, int code) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            ToastUtil.show(context, msg);
                        }
                    });
        } else {
            ToastUtil.show(context, getResources().getString(R.string.error_network_gps));
        }
    }

    /**
     * Reads the view's current options, turns off the settings menu, applies the flag fields and
     * writes the options back; without a navigation view it does nothing.
     */
    private void applyNaviOptions() {
        if (naviView != null) {
            AMapNaviViewOptions options = naviView.getViewOptions();
            options.setSettingMenuEnabled(false);
            options.setNaviNight(this.naviNight);
            options.setReCalculateRouteForYaw(this.reCalculateForYaw);
            options.setReCalculateRouteForTrafficJam(this.reCalculateForTrafficJam);
            options.setTrafficInfoUpdateEnabled(this.trafficInfoUpdateEnabled);
            options.setCameraInfoUpdateEnabled(this.cameraInfoUpdateEnabled);
            options.setScreenAlwaysBright(this.screenAlwaysBright);
            options.setNaviViewTopic(this.naviViewTopic);
            naviView.setViewOptions(options);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the map view's own state so naviView.onCreate can restore it after the activity is
        // recreated.
        naviView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
        // Guidance follows the activity lifecycle: it resumes here and pauses in onPause.
        AMapNavi.getInstance(mContext).resumeNavi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(context, UmengEvents.NAVI_FETCH_PAGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
        AMapNavi.getInstance(mContext).pauseNavi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        LocationManager.getInstance(this).stopLocation();
        // The listener added in initNavigator is removed before guidance is stopped and the shared
        // instance is destroyed.
        AMapNavi.getInstance(mContext).removeAMapNaviListener(naviListener);//删除监听器
        AMapNavi.getInstance(mContext).stopNavi();
        //释放单例的navi对象
        AMapNavi.getInstance(mContext).destroy();
    }

    /**
     * Returning true tells the view the back press is handled; navigation stops and the activity
     * finishes without setting a result.
     */
    @Override
    public boolean onNaviBackClick() {
        AMapNavi.getInstance(mContext).stopNavi();
        finish();
        return Boolean.TRUE;
    }

    @Override
    public void onNaviMapMode(int naviMode) {

    }

    /**
     * Finishes without calling stopNavi here; onDestroy stops and destroys the navigator
     * afterwards.
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public void onNaviSetting() {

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
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    ArrayList<NaviLatLng> startPoints = new ArrayList<>();
    ArrayList<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * Field initializers run before onCreate, so this "" is in place before readArguments may
     * overwrite it.
     */
    private String orderKey = "";

    /**
     * The LocationManager singleton is initialised before updates start. The NaviListener created
     * here is kept in a field so that onDestroy can remove this same instance.
     */
    private void initNavigator() {
        locationManager = LocationManager.getInstance(mContext);
        locationManager.init();
        LocationManager.getInstance(mContext).startLocation();
        naviListener = new NaviListener(NaviFetchActivity.this);
        AMapNavi.getInstance(mContext).addAMapNaviListener(naviListener);//添加监听器
    }
}
