/*
 * Shows one order's details fetched from the server and lets the driver either grab the order or
 * start driving navigation to it. onCreate reads the order id and button flag from the intent,
 * binds the views, then posts a detail request whose reply lands in mHandler, which fills the
 * views, records the order status and stop list, and chooses the bottom button's label. Clicking
 * that button either posts a grab request answered in grabHandler, or asks AMapNavi to plan a
 * drive route. The route callbacks on this activity, registered in onCreate and removed in
 * onDestroy, speak results through TTS and hand off to a navigation screen.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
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
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.OrderDtlBean;
import com.tallevo.driver.enums.OrderType;
import com.tallevo.driver.model.GrabOrderModel;
import com.tallevo.driver.model.OrderModel;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.utils.DensityUtil;
import com.tallevo.driver.utils.ImageURL;
import com.vallenix.core.indicator.PageIndicator;
import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.customview.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单详情
 *
 */
public class OrderDetailActivity extends BaseActivity implements AMapNaviListener {
    private ImageView titleLeft;
    private TextView titleContent;
    
    private TextView fromValue;
    private TextView fromUserName;
    private TextView fromUserPhone;
    private TextView toValue;
    private TextView toUserName;
    private TextView toUserPhone;
    private TextView fareValue;
    private LinearLayout needModelLl;
    private TextView needModel;
    private LinearLayout volumeLl;
    private TextView volume;
    private LinearLayout weightLl;
    private TextView weight;
    private TextView articleType;
    private TextView loadAuto;
    private TextView require;
    private TextView orderNo;
    private TextView orderTime;

    private TextView agreeTime;
    private ImageView startCallphone;
    private ImageView endCallphone;
    private Button btnNavi;
    
    private Context mContext;
    private TTSController ttsManager;
    private ProgressDialog mRouteCalculatorProgressDialog;
    
    /**
     * Only read inside initNaviData, which overwrites it first, so this initial value never
     * reaches the route planner.
     */
    private NaviLatLng mNaviStart = new NaviLatLng(UserInfo.entity.longitude, UserInfo.entity.latitue);
    /**
     * Overwritten in the navigate click handler from the order's stop list before initNaviData
     * copies it into mEndPoints.
     */
    private NaviLatLng mNaviEnd = new NaviLatLng(30.507331, 114.319858);
    /**
     * Single-element lists passed to calculateDriveRoute; initNaviData clears both before adding,
     * so repeated clicks never pile up points.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    /**
     * Picked from passAddressList on a navigate click: the stop typed "1" becomes starAddress and
     * the stop typed "3" becomes endAddress; if several stops share a type, the last one wins.
     */
    private OrderDtlBean.PassAddress starAddress;
    private OrderDtlBean.PassAddress endAddress;
    
    // 图片轮播
    private AutoScrollViewPager autoViewPager;
    public PageIndicator mIndicator;
    /**
     * The same list instance is handed to ViewPagerAdapter, so clearing and refilling it in
     * mHandler changes the carousel's data directly.
     */
    public List<String> urlList = new ArrayList<String>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Only the value "1" lets a non-navigation click grab the order; processBundle overwrites it
     * with whatever the intent carries, which is null when the key is absent.
     */
    private String btnFlag = "1";
    private ImageView orderdetailBg;
    
    /**
     * Taken from the detail reply; 3, 4 and 5 send the bottom button to navigation, and until the
     * reply arrives it stays 0, so a click falls to the grab branch.
     */
    private int orderStatus = 0;
    
    private String orderId = "1";
    private List<OrderDtlBean.PassAddress> passAddressList;
    
    /**
     * Phone numbers forwarded to the navigation screens; both are replaced when the detail reply
     * arrives.
     */
    private String collectMobile = "4000000000"; //提货人
    private String deliveryMobile = "4000000000"; //收货人
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        mContext = this;
        
        // A null bundle keeps the default orderId and btnFlag.
        Bundle bundle = getIntent().getExtras();
        processBundle(bundle);
        
        // initView must run before setListener and initDatas, because listeners attach to the
        // views it binds and the reply handler writes into them.
        initView();
        setListener();
        initDatas();
        activateNavigationAndTts();
        
    }

    /**
     * 处理从Intent中获得的数据
     * @param bundle
     */
    private void processBundle(Bundle bundle) {
        if (bundle != null) {
            btnFlag = bundle.getString("order_detail_btn_flag_key");
            orderId = bundle.getString("order_key");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        
        titleLeft = (ImageView) findViewById(R.id.title_img_left);
        titleContent = (TextView) findViewById(R.id.mtxt_title);
        titleContent.setText(getResources().getString(R.string.qd_cg));
        titleContent.setVisibility(View.VISIBLE);
        
        autoViewPager = (AutoScrollViewPager) findViewById(R.id.orderdetail_autoviewpager);
        mIndicator = (PageIndicator) findViewById(R.id.orderdetail_indicator);
        
        viewPagerAdapter = new ViewPagerAdapter(mContext, urlList);
        autoViewPager.setAdapter(viewPagerAdapter);
        
        // Pages flip every three seconds; the adapter starts with an empty list and only gets
        // pictures once mHandler fills urlList.
        autoViewPager.setInterval(3000);
        autoViewPager.startAutoScroll();
        autoViewPager.setCurrentItem(0);
        mIndicator.setViewPager(autoViewPager);
        
        fromValue = (TextView) findViewById(R.id.tv_orderdtl_fromvalue);
        fromUserName = (TextView) findViewById(R.id.tv_orderdtl_fromusername);
        fromUserPhone =  (TextView) findViewById(R.id.tv_orderdtl_fromuserphone);
        toValue = (TextView) findViewById(R.id.tv_orderdtl_tovalue);
        toUserName = (TextView) findViewById(R.id.tv_orderdtl_tousername);
        toUserPhone =  (TextView) findViewById(R.id.tv_orderdtl_touserphone);
        fareValue = (TextView) findViewById(R.id.tv_orderdtl_farevalue);
        needModelLl = (LinearLayout) findViewById(R.id.ll_orderdtl_needmodel);
        needModel = (TextView) findViewById(R.id.tv_orderdtl_needmodel);
        volumeLl = (LinearLayout) findViewById(R.id.ll_orderdtl_volume);
        volume = (TextView) findViewById(R.id.tv_orderdtl_volume);
        weightLl = (LinearLayout) findViewById(R.id.ll_orderdtl_weight);
        weight = (TextView) findViewById(R.id.tv_orderdtl_weight);
        articleType = (TextView) findViewById(R.id.tv_orderdtl_article_type);
        loadAuto = (TextView) findViewById(R.id.tv_orderdtl_load_auto);
        require = (TextView) findViewById(R.id.tv_orderdtl_require);
        orderNo = (TextView) findViewById(R.id.tv_orderdtl_orderid);
        orderTime = (TextView) findViewById(R.id.tv_orderdtl_order_time);
        agreeTime = (TextView) findViewById(R.id.tv_orderdtl_agree_time);
        
        orderdetailBg = (ImageView) findViewById(R.id.orderdetail_bg);
        
        // Volume and weight rows, and the bottom button below, stay hidden until the detail reply
        // decides what to show.
        volumeLl.setVisibility(View.GONE);
        weightLl.setVisibility(View.GONE);
        
        startCallphone = (ImageView) findViewById(R.id.orderdtl_img_start_callphone);
        endCallphone = (ImageView) findViewById(R.id.orderdtl_img_end_callphone);
        btnNavi = (Button) findViewById(R.id.orderdtl_btn_navi);
        btnNavi.setVisibility(View.GONE);
    }

    /**
     *设置监听
     */
    private void setListener() {
        
        btnNavi.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              //开始导航，若calculateRoute成功，会在回调中自动开始导航
                if(orderStatus == 3 || orderStatus == 4 || orderStatus == 5) {
                    for (OrderDtlBean.PassAddress passAddress : passAddressList) {
                        if(passAddress.getAddressType().equals("1")) {
                            starAddress = passAddress;
                        }
                        if(passAddress.getAddressType().equals("3")) {
                            endAddress = passAddress;
                        }
                    }
                    // Status 5 drives to the end stop, statuses 3 and 4 to the start stop;
                    // NaviLatLng takes latitude first, so the y coordinate is passed first.
                    if(orderStatus == 5) {
                        mNaviEnd = new NaviLatLng(endAddress.getyCoordinate(), endAddress.getxCoordinate());
                    }else {
                        mNaviEnd = new NaviLatLng(starAddress.getyCoordinate(), starAddress.getxCoordinate());
                    }
                    
                    // Rebuilds the point lists and creates the progress dialog, so it has to come
                    // before calculateDriveRoute and show().
                    initNaviData();
                    
                    // The outcome arrives later through onCalculateRouteSuccess or
                    // onCalculateRouteFailure, and each of them dismisses the dialog shown next.
                    AMapNavi.getInstance(mAppContext).calculateDriveRoute(mStartPoints,
                            mEndPoints, null, AMapNavi.DrivingDefault);
                    mRouteCalculatorProgressDialog.show();
                }else {
                 // 1- 抢单
                    if (btnFlag != null && !TextUtils.isEmpty(btnFlag) && btnFlag.equals("1")) {
                        // Logs an analytics event before posting the grab request.
                        MobclickAgent.onEvent(mContext, EventId.MY_CENTER_ORDER_DETAIL_BTN_GRAB_CLICK);
                        
                        grabOrder(); //抢单
                    } 
                }
            }
        });
        
        // 标题左上角返回事件
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 打电话
        startCallphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in from the sender
                // phone text currently shown; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + fromUserPhone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        
        // 打电话
        endCallphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as above, using the receiver phone text.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + toUserPhone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        // Posts the detail request with the order id and a fixed member type of "3"; the reply is
        // delivered to mHandler.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("memberType", "3");
        OrderModel orderModel = new OrderModel(URLConstant.GET_ORDER_DETAIL, jsonObject);
        HttpDataRequest.request(orderModel, mHandler);
    }
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            
            // Messages whose obj is not a BaseModel are ignored, and a null result leaves the
            // screen unchanged.
            if (msg != null && msg.obj instanceof BaseModel) {
                OrderModel orderModel = (OrderModel) msg.obj;
                OrderDtlBean orderDtlBean = (OrderDtlBean) orderModel.getResult();
                if (orderDtlBean != null) {
                    
                    fromValue.setText(orderDtlBean.getStartAddress());
                    fromUserName.setText(orderDtlBean.getSenderName());
                    fromUserPhone.setText(orderDtlBean.getSenderMobile());
                    toValue.setText(orderDtlBean.getStopAddress());
                    toUserName.setText(orderDtlBean.getReceiver());
                    toUserPhone.setText(orderDtlBean.getReceiverTel());
                    fareValue.setText(orderDtlBean.getTotalAmount());
                    // Whole-vehicle orders show the required car type and hide volume and weight;
                    // every other type hides the car type row and shows volume and weight instead.
                    if (OrderType.ENTIRE.getValue().equals(orderDtlBean.getOrderType())) {
                        needModel.setText(orderDtlBean.getCarTypeStr());
                        volumeLl.setVisibility(View.GONE);
                        weightLl.setVisibility(View.GONE);
                    } else {
                        needModelLl.setVisibility(View.GONE);
                        volumeLl.setVisibility(View.VISIBLE);
                        weightLl.setVisibility(View.VISIBLE);
                        volume.setText(orderDtlBean.getVolumeText());
                        weight.setText(orderDtlBean.getWeightText());
                    }
                    
                    articleType.setText(orderDtlBean.getFreightType());
                    loadAuto.setText(orderDtlBean.getTakeTime());
                    
                    // Requirements joined by "&" are shown comma-separated with one trailing comma
                    // dropped, e.g. "A&B&" becomes "A,B," and then "A,B"; an empty requirement
                    // leaves the field untouched.
                    if (!TextUtils.isEmpty(orderDtlBean.getSpecialReq()) && orderDtlBean.getSpecialReq().contains("&")) {
                        String NewSpecialReq = orderDtlBean.getSpecialReq().replace("&", ",");
                        
                        boolean isHasDot = NewSpecialReq.substring(NewSpecialReq.length() - 1, NewSpecialReq.length()).equals(",");
                        if (isHasDot) {
                            String srueSpecialReq = NewSpecialReq.substring(0, NewSpecialReq.length() - 1);
                            require.setText(srueSpecialReq);
                        }else {
                            require.setText(NewSpecialReq);
                        }
                    } else if (!TextUtils.isEmpty(orderDtlBean.getSpecialReq())) {
                        require.setText(orderDtlBean.getSpecialReq());
                        
                    } 
                    orderNo.setText(orderDtlBean.getOrderId());
                    orderTime.setText(orderDtlBean.getCreateTime());
                    agreeTime.setText(orderDtlBean.getAgreeTime());
                    
                    // Status, phones and the stop list are stored here because the button click
                    // and the route callbacks read them later.
                    orderStatus = orderDtlBean.getOrderStatus();
                    collectMobile = orderDtlBean.getMobile();  //提货人
                    deliveryMobile = orderDtlBean.getReceiverTel();  //收货人
                    
                    List<OrderDtlBean.Pic> picList = orderDtlBean.getPicList();
                    
                    // The list is cleared first so a repeated reply never duplicates pictures;
                    // null entries are skipped.
                    urlList.clear();
                    
                    for (OrderDtlBean.Pic pic : picList) {
                        if(pic != null) {
                            urlList.add(pic.getPicPath());
                        }
                    }
                    
                    // 非本人承运且状态小于3时显示抢单按钮
                    if (!(UserInfo.memberId.equals(orderDtlBean.getCarrierId())) && orderStatus < 3) {
                        btnNavi.setVisibility(View.VISIBLE);
                        btnNavi.setText(getResources().getString(R.string.grab_order));
                    } else {
                        // Navigation is offered to this driver as carrier at status 3, and to any
                        // viewer at status 4 or 5; in every other case the button keeps the hidden
                        // state set in initView.
                        if ((UserInfo.memberId.equals(orderDtlBean.getCarrierId()) && orderStatus == 3)
                             || (orderStatus == 4) || (orderStatus == 5)) {
                            btnNavi.setVisibility(View.VISIBLE);
                            btnNavi.setText(getResources().getString(R.string.btn_navi));
                        }
                    }
                    
                    // With no pictures the placeholder background stays visible and the adapter is
                    // not notified.
                    if (urlList.size() > 0) {
                        viewPagerAdapter.setNotifyDataSetChanged(urlList);
                        orderdetailBg.setVisibility(View.GONE);
                    } 
                    
                    passAddressList = orderDtlBean.getPassAddressList();
                    
                }
            }
        }
    };
    
    /**
     * 初始化导航数据
     */
    private void initNaviData() {
        // The driver's stored location is the route start, latitude first.
        mNaviStart = new NaviLatLng(UserInfo.entity.latitue, UserInfo.entity.longitude);
        mStartPoints.clear();
        mStartPoints.add(mNaviStart);
        
        mEndPoints.clear();
        mEndPoints.add(mNaviEnd);
        
        // A new cancelable dialog on every call; the click handler shows it and the route
        // callbacks dismiss it.
        mRouteCalculatorProgressDialog = new ProgressDialog(this);
        mRouteCalculatorProgressDialog.setCancelable(true);
    }
    
    /**
     * 语音合成引擎初始化
     */
    private void activateNavigationAndTts() {
        // Prepares speech output before registering as the navigation listener, since the
        // callbacks below speak through ttsManager.
        ttsManager = TTSController.getInstance(mAppContext);
        ttsManager.init();
        
        TTSController.getInstance(mAppContext).startSpeaking();
        // Registers this activity for route and guidance callbacks on the shared AMapNavi
        // instance; onDestroy removes it again.
        AMapNavi.getInstance(mAppContext).setAMapNaviListener(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapNavi.getInstance(mAppContext).removeAMapNaviListener(this);
        
    }
    
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        
    }
     /**
      * Speaks each guidance text the navigator produces.
      */
     public void onGetNavigationText(int type, String text) {
         ttsManager.playText(text);
        }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
       
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {
       
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
       
    }

    @Override
    public void onArriveDestination() {
       // This and the following event callbacks each speak one fixed string resource.
       String arriveDestination = mAppContext.getString(R.string.arrive_destination);
       ttsManager.playText(arriveDestination);
    }

    @Override
    public void onEndEmulatorNavi() {
        String endEmulatorNavi = mAppContext.getString(R.string.end_emulator_navi);
        ttsManager.playText(endEmulatorNavi);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        String re_calculate_route_for_yaw = mAppContext.getString(R.string.re_calculate_route_for_yaw);
        ttsManager.playText(re_calculate_route_for_yaw);
       
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        String reCalculateRouteForTrafficJam = mAppContext.getString(R.string.re_calculate_route_for_traffic_jam);
        ttsManager.playText(reCalculateRouteForTrafficJam);
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        // On failure the dialog is closed and the failure is announced; the user stays on this
        // screen.
        mRouteCalculatorProgressDialog.dismiss();
        String calculateRouteFailure = mAppContext.getString(R.string.calculate_route_failure);
        ttsManager.playText(calculateRouteFailure);
        
    }

    @Override
    public void onCalculateRouteSuccess() {
        String calculateResult = mAppContext.getString(R.string.calculate_route_success);
        ttsManager.playText(calculateResult);
        
        // Status 5 opens NaviActivity with the order id and receiver phone; other statuses open
        // NaviFetchActivity with endAddress's coordinates and both phones.
        if(orderStatus == 5) {
            Bundle bundle = new Bundle();
            
            bundle.putString("order_key", orderId);
            bundle.putString("delivery_mobile", deliveryMobile);
            
            Intent intent = new Intent(this, NaviActivity.class);
            intent.putExtras(bundle);
            
            // Finishing before starting the next screen removes this activity from the back stack.
            this.finish();
            startActivity(intent);
        }else {
            Bundle bundle = new Bundle();
            
            bundle.putString("order_key", orderId);
            
            bundle.putDouble("latitude", endAddress.getyCoordinate());
            bundle.putDouble("longitude", endAddress.getxCoordinate());
            
            bundle.putString("collect_mobile", collectMobile);
            bundle.putString("delivery_mobile", deliveryMobile);
            
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, NaviFetchActivity.class);
            
            this.finish();
            startActivity(intent);
        }
        
        mRouteCalculatorProgressDialog.dismiss();
    }

    /**
     * Carousel pages for urlList; each page is a fresh ImageView filled by ImageLoader, with a
     * placeholder shown while loading or on failure, caching in memory and on disk, and RGB_565
     * decoding.
     */
    private class ViewPagerAdapter extends PagerAdapter{

        /** 图片上下文 **/
        Context mContext;
        /** 图片地址 **/
        List<String> uriList;

        private DisplayImageOptions options;
        
        public ViewPagerAdapter(Context context, List<String> uuriList) {
            this.uriList = uuriList;
            this.mContext = context;
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.empty_photo)
                    .showImageOnFail(R.drawable.empty_photo)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        

        public void setNotifyDataSetChanged(List<String> uuriList) {
            // Replaces the list reference and asks the pager to rebuild its pages.
            this.uriList = uuriList;
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            
            imageView.destroyDrawingCache();
            // Removes the page's view from the pager when it scrolls out of range.
            container.removeView((View) object);
        }

        // 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo keeps the index inside the list, e.g. position 4 with 3 urls reads index
            // 1; since getCount returns the list size, positions normally stay below it and pos
            // equals position.
            int pos = position % uriList.size();
            String url = uriList.get(pos);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.icon_default_pic);
            
            // 轮播图片
            String convertUrl = ImageURL.convertUrl(url, mScreenWidth, DensityUtil.dip2px(mContext, 125));
            ImageLoader.getInstance().displayImage(convertUrl, imageView, options);
            // Inserting at index 0 and returning the same view lets isViewFromObject match them by
            // identity.
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public int getCount() {
            return uriList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    
    // 抢单
    private Handler grabHandler = new Handler() {
        // Only BaseModel replies are handled; the result is read as an integer status code.
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                
                GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;
                
                int code = (Integer) grabOrderModel.getResult();
                // Code 99 means the grab succeeded: a toast confirms it and the screen closes; any
                // other code shows the server's info text with double quotes removed.
                if (99 == code) {
                    ToastUtil.show(mContext, "抢单成功");
                    
                    onBackPressed();
                } else {
                    ToastUtil.show(mContext, grabOrderModel.getInfo().replace("\"", ""));
                }
            }
        }
    };
    private void grabOrder() {
        // Posts the grab request for this order; grabHandler receives the reply.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        GrabOrderModel grabOrderModel = new GrabOrderModel(URLConstant.GET_GRAB_ORDER, jsonObject);
        HttpDataRequest.request(grabOrderModel, grabHandler);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Logs a page-view analytics event each time the screen starts.
        MobclickAgent.onEvent(this, EventId.MY_CENTER_ORDER_DETAIL_UV);
    }
}
