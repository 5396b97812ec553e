/*
 * Wraps the AMap location client in a process-wide singleton that reports each fix to one
 * OnLocationGetListener and announces geofence entries for the driver's orders. getInstance builds
 * the client with high-accuracy, one-minute-interval options. setOnLocationGetListener must be
 * called before startLocate, because onLocationChanged calls the listener without a null check.
 * setDriverList supplies the orders that the fence receiver matches by order id plus status. On an
 * entry, the receiver posts a notification, wakes the screen, speaks a prompt, and records the
 * fence in ACache so each fence-and-status pair is announced once while that entry lasts.
 * onDestroy tears down the client and clears the singleton so the next getInstance builds a fresh
 * one.
 */
package com.tallevo.driver.third.amap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.vallenix.core.cache.ACache;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tallevo.driver.R;
import com.tallevo.driver.activity.OrderDetailInfoActivity;
import com.tallevo.driver.bean.DriverOrderBean;
import com.tallevo.driver.third.xftts.TTSController;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TrackLocationTask implements AMapLocationListener {
    /**
     * Created lazily by getInstance and reset to null by onDestroy.
     */
    private static TrackLocationTask mLocationTask;
    private Context mContext;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    //地理围栏广播action
    public static final String GEOFENCE_BROADCAST_ACTION = "com.tallevo.driver.apis.geofence.broadcast";
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    //1分钟
    private final int INTERVAL_TIME = 1000 * 60;
    //提货流程报警距离
    private final int TAKE_GOODS_DISTANCE = 1000;
    //送货流程报警距离
    private final int DELIVERY_GOODS_DISTANCE = 3000;
    private List<DriverOrderBean> driverOrderlists;

    private final String GEO_FENCE_KEY = "GeoFenceKey";
    /**
     * 私有化定位
     */
    private TrackLocationTask(Context c) {
        mContext = c;
        initLocation();
    }

    /**
     * 初始化监听器
     *
     * @param onGetLocationListener
     */
    public void setOnLocationGetListener(OnLocationGetListener onGetLocationListener) {
        mOnLocationGetlisGetListener = onGetLocationListener;
    }


    /**
     * The context from the first call is kept for the instance's life; contexts passed in later
     * calls are ignored until onDestroy clears the instance.
     */
    public static TrackLocationTask getInstance(Context aty) {
        if (mLocationTask == null) {
            mLocationTask = new TrackLocationTask(aty);
        }
        return mLocationTask;
    }

    /**
     * 初始化
     */
    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(mContext);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(INTERVAL_TIME);
    }


    public void setDriverList(List<DriverOrderBean> _driverOrderlists) {
        driverOrderlists = _driverOrderlists;
    }

    /**
     * @param Once 是否单次定位
     */
    public void startLocate(Boolean Once) {
        // Once is unboxed here, so passing null throws NullPointerException. The shared option is
        // changed and then handed to the client before each start, so the interval set in
        // initLocation carries over.
        mLocationOption.setOnceLocation(Once);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    public void startLocate() {
        startLocate(false);
    }

    /**
     * The null check lets this run after onDestroy without effect.
     */
    public void stopLocate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Afterwards startLocate would hit the nulled fields, so obtain a new object through
     * getInstance instead of reusing this one.
     */
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
            mLocationTask = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; any other code reaches the listener as null, which both
            // listeners treat as a failed fix.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                PositionEntity entity = new PositionEntity();
                entity.latitue = amapLocation.getLatitude();
                entity.longitude = amapLocation.getLongitude();
                // getCityCode reduces the area code to its city-level form.
                entity.cityCode = getCityCode(amapLocation.getAdCode());

                // The address stays null when the client returns an empty one.
                if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                    entity.address = amapLocation.getAddress();
                }
                mOnLocationGetlisGetListener.onLocationGet(entity);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                mOnLocationGetlisGetListener.onLocationGet(null);
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Handles fence broadcasts carrying "event" and "fenceid" extras; only status 1, entering a
     * fence, leads to an announcement.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                //status标识的是当前的围栏状态，不是位置变化状态
                //1:进入围栏，2:退出围栏
                int status = bundle.getInt("event");
                String geo_id = bundle.getString("fenceid");

                if (status == 1) {

                    // Fence ids are compared as order id plus order status, the same form
                    // getDriverOrderInfo builds.
                    DriverOrderBean itemBean = getDriverOrderInfo(geo_id);
                    if (itemBean != null) {

                        String notById = "";
                        List<String> List = null;
                        // The cached value is a '#'-terminated list such as "X3#Y5#". The trailing
                        // '#' is stripped before splitting, so the list holds "X3" and "Y5".
                        notById = ACache.get(mContext).getAsString(GEO_FENCE_KEY) == null ? "" : ACache.get(mContext)
                                .getAsString(GEO_FENCE_KEY);
                        if (!notById.equals("")) {
                            notById = notById.substring(0, notById.length() - 1);
                            String[] geo = notById.split("#");
                            List = Arrays.asList(geo);
                        }
                        // The record key appends the status to a fence id that already ends in it:
                        // order 12 in status 3 has fence "123" and key "1233", so lookup and
                        // storage must keep using this same form.
                        if (List == null ? true : !List.contains(geo_id + itemBean.getOrderStatus())) {
                            String tts_content = "";

                            // Status "3" uses the near-loading-site prompt and "5" the
                            // near-destination prompt. Any other status leaves the text empty, but
                            // the entry is still notified and recorded.
                            if (itemBean.getOrderStatus().equals("3")) {
                                tts_content = mContext.getResources().getString(R.string.arrived_loading_location_goods_near);

                            } else if (itemBean.getOrderStatus().equals("5")) {
                                tts_content = mContext.getResources().getString(R.string.arrived_loading_location_dest_near);
                            }

                            sendNotification("卓集送货运版", "卓集送货运版",
                                    tts_content, getOrderDetailIntent(itemBean.getOrderId()));

                            if (!notById.equals("")) {
                                // Builds on the stripped string and re-adds the separator: "X3"
                                // becomes "X3#Y5#".
                                notById = notById + "#" + geo_id + itemBean.getOrderStatus() + "#";
                            } else {
                                notById = geo_id + itemBean.getOrderStatus() + "#";
                            }
                            // The whole list is rewritten with a lifetime argument of 172,800
                            // (60*60*24*2), after which its fences can be announced again.
                            ACache.get(mContext).put(GEO_FENCE_KEY, notById, 60 * 60 * 24 * 2);
                            //文字转换语音
                            TTSController.getInstance(mContext).playText(tts_content);
                        }

                    }

                } else if (status == 2) {
                    Log.e("TrackLocationTask", "===========> 离开");
                }
            }
        }

    };


    /**
     * 根据围栏id获取对应订单
     *
     * @return
     */
    private DriverOrderBean getDriverOrderInfo(String orderid) {
        // Returns the first order whose id joined with its status equals the fence id, and null
        // when the list is null or empty or nothing matches.
        DriverOrderBean tempBean = null;
        if (driverOrderlists != null && driverOrderlists.size() > 0) {
            for (DriverOrderBean figure : driverOrderlists) {
                String orderId = figure.getOrderId() + figure.getOrderStatus();
                if (orderId.equals(orderid)) {
                    return figure;
                }
            }
        }
        return tempBean;
    }


    public void sendNotification(String tickerText,
                                 String contentTitle, String contentText, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext);
        // A random id per notification keeps earlier notifications from being replaced. Using it
        // as the request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // overwrite another notification's extras.
        int notificationId = Math.abs(UUID
                .randomUUID().hashCode());
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle(contentTitle).setContentText(contentText)
                .setContentIntent(pendingIntent).setTicker(tickerText)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_launcher);
        mNotificationManager.notify(notificationId, mBuilder.build());
        //点亮屏幕
        acquireWakeLock();
    }

    //点亮屏幕
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock m_wakeObj = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, "");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The immediate
        // release, with ON_AFTER_RELEASE, lets the screen stay on a little longer instead of
        // holding it for the full five seconds.
        m_wakeObj.acquire(5000);
        m_wakeObj.release();
    }

    /**
     * 运单详情intent
     * @return
     */
    public Intent getOrderDetailIntent(String id) {
        Intent intent = new Intent(mContext,
                OrderDetailInfoActivity.class);
        Bundle bundleValue = new Bundle();
        // Extras read by OrderDetailInfoActivity: a button flag of "1", and the order id under
        // "order_key".
        bundleValue.putString("order_detail_btn_flag_key", "1");
        bundleValue.putString("order_key", id);
        intent.putExtras(bundleValue);
        return intent;
    }

    public String getCityCode(String adCode) {
        String cityCode = "";
        // Keeps the first four digits and appends "00", so "440305" becomes "440300"; a null,
        // empty or shorter code gives "".
        if (!TextUtils.isEmpty(adCode) && adCode.length() >= 6) {
            adCode = adCode.trim()
                    .substring(0, 4);
            cityCode = adCode + "00";
        }
        return cityCode;
    }
}
