/*
 * The driver's home screen: it restores the stored login or opens the login screen, then shows
 * grab-able orders, order and online-driver counts, and the vehicle's current load state.
 * requestData sends three independent HTTP requests, and each reply lands in its own Handler,
 * which writes to the views. It runs from onResume, from pull-to-refresh and every 30 seconds from
 * MyHandler. onResume also fetches the car status, and carStatusHandler then clicks one of three
 * status tabs in code with machineClick raised; onClick refuses those tabs otherwise. The third
 * tab loads the carried order into the full-load panel and records its orderStatus, which the
 * second tab reads before requesting a change to state "2".
 */
package com.tallevo.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.driver.activity.MyUpdateDialogActivity;
import com.tallevo.driver.activity.OrderDetailActivity;
import com.tallevo.driver.activity.PersonCenterActivity;
import com.tallevo.driver.adapter.CarOrderAdapter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CarryOrder;
import com.tallevo.driver.bean.GrabOrderResult;
import com.tallevo.driver.chauffeur.entity.DriverMainOrderBean;
import com.tallevo.driver.model.CarStateChangeModel;
import com.tallevo.driver.model.CarStatusModel;
import com.tallevo.driver.model.CarryOrderModel;
import com.tallevo.driver.model.GrabOrderListModel;
import com.tallevo.driver.model.OnlineDriver;
import com.tallevo.driver.model.OrderCount;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.amap.MyLocationGetListener;
import com.tallevo.driver.third.xftts.TTSController;
import com.tallevo.driver.utils.DensityUtil;
import com.tallevo.driver.utils.ImageURL;
import com.tallevo.driver.utils.SharedPrefHelper;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.driver.view.OpenGPSDialog;
import com.vallenix.common.utils.ToastUtil;
import com.tallevo.util.ZallBase64;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both click interfaces so one onClick switch handles the tabs, avatar, voice toggle
 * and header, and onItemClick opens the tapped order.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mimg_right;
    private TextView mtxt_title;
    private TextView mtxt_people;
    private TextView mtxt_kz, mtxt_bz, mtxt_mc;
    private RelativeLayout mrela_;
    private ListView mlist_order;
    private CarOrderAdapter mCarAdapter;
    private Context mContext;
    // Voice toggle state; starts true in initData and is flipped by each tap on mimg_right.
    private boolean mSound;
    private LinearLayout mlinear, mlinear_mz;
    private TextView mtxt_info, mtxt_info_mz, mtxt_people_mz;
    // Backs the order list; onItemClick indexes into it, so it must stay the same list the adapter
    // was last given.
    List<DriverMainOrderBean> grabList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    // Holds 1, 2 or 3, matching the mtxt_kz, mtxt_bz and mtxt_mc tabs in carStatusHandler; set
    // only through setCarStatus.
    private Integer carStatus = 1;//车辆状态 空重
    private TextView txt_qd_ddh, txt_qd_xq_car, full_convey_fee, full_booking_time, full_cargo_weight, full_cargo_bulk,
            full_cargo_type, full_collect_time, mtxt_q_add, mtxt_q_name, mtxt_q_tel, mtxt_z_add,
            mtxt_z_name, mtxt_z_tel;
    private ImageView im_people, mz_img;
    // Starts as "1", so the mtxt_bz status-change check can't pass until fullHandler has stored a
    // real carried-order status.
    private String orderStatus = "1";
    private TrackLocationTask mLocationTask;
    private TTSController ttsManager;// tts业务
    private static final int REFRESH_WHAT = 0;
    // Created in onCreate before the first sendRefreshMessage, whose null check would otherwise
    // skip scheduling.
    private MyHandler refreshHandler; // 自动刷新计时器
    private TextView orderTime;
    private LinearLayout mlinear_spe;
    // Raised only around performClick calls in the response handlers, so onClick can tell
    // code-driven tab changes from user taps.
    private boolean machineClick = Boolean.FALSE;//机器触发点击事件标识
    // Shared by the full-load photo in fullHandler.
    private DisplayImageOptions options;

    // Order matters: views must be bound before isload, initData and setListen use them, and
    // refreshHandler must exist before the first refresh is scheduled.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        // Uses the placeholder while loading and on failure, caches in memory and on disc, and
        // decodes as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mContext = this;
        // 禁止系统自动开启页面统计，改用手动开启页面统计
        MobclickAgent.openActivityDurationTrack(false);

        initOpenGPS();// 判断gps是否开启
        checkVersionUpdate();
        MobclickAgent.updateOnlineConfig(this);
        initView();
        // Fills UserInfo from preferences, which later requests read, such as the memberId in
        // initCarState.
        isload();
        initData();
        setListen();
        activateLocation();// 定位
        ttsManager = TTSController.getInstance(mAppContext);
        ttsManager.init();
        ttsManager.startSpeaking();

        // 自动刷新列表
        refreshHandler = new MyHandler();
        // The first automatic refresh fires 30 seconds after start; onResume already requests data
        // right away.
        sendRefreshMessage();

        keepActive();// 设置屏幕常亮

    }

    // Shows the dialog only when GPS is off and passes it the handler inherited from BaseActivity.
    private void initOpenGPS() {
        if (!SystemUtil.isOPenGps(this)) {
            OpenGPSDialog dialog = new OpenGPSDialog(this);
            dialog.startProgressDialog(handler, "");
        }
    }

    private void keepActive() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置屏幕常亮
        // Lets the screen show over a non-secure lock screen, alongside keep-screen-on above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);// 解除锁屏
    }

    // Every view field used later is bound here; an id missing from activity_main would leave that
    // field null.
    public void initView() {
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_info = (TextView) findViewById(R.id.mtxt_info);
        mtxt_people = (TextView) findViewById(R.id.mtxt_people);
        // 加载刷新效果
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.zall_grad, R.color.zall_orange);

        mtxt_kz = (TextView) findViewById(R.id.mtxt_kz);
        mtxt_bz = (TextView) findViewById(R.id.mtxt_bz);
        mtxt_mc = (TextView) findViewById(R.id.mtxt_mc);
        mrela_ = (RelativeLayout) findViewById(R.id.mrela_);
        // 智能排列
        mlist_order = (ListView) findViewById(R.id.mlist_order);
        mlinear = (LinearLayout) findViewById(R.id.mlinear);

        // 满载
        mlinear_mz = (LinearLayout) findViewById(R.id.mlinear_mz);

        mlist_order = (ListView) findViewById(R.id.mlist_order);
        im_people = (ImageView) findViewById(R.id.im_person);
        orderTime = (TextView) findViewById(R.id.full_order_time);

        mtxt_info_mz = (TextView) findViewById(R.id.mtxt_info_mz);
        mtxt_people_mz = (TextView) findViewById(R.id.mtxt_people_mz);

        mz_img = (ImageView) findViewById(R.id.mz_img);
        mtxt_q_add = (TextView) findViewById(R.id.mtxt_q_add);
        mtxt_q_name = (TextView) findViewById(R.id.mtxt_q_name);
        mtxt_q_tel = (TextView) findViewById(R.id.mtxt_q_tel);
        mtxt_z_add = (TextView) findViewById(R.id.mtxt_z_add);
        mtxt_z_name = (TextView) findViewById(R.id.mtxt_z_name);
        mtxt_z_tel = (TextView) findViewById(R.id.mtxt_z_tel);
        txt_qd_ddh = (TextView) findViewById(R.id.txt_qd_ddh);
        txt_qd_xq_car = (TextView) findViewById(R.id.txt_qd_xq_car);
        full_convey_fee = (TextView) findViewById(R.id.full_convey_fee);
        full_booking_time = (TextView) findViewById(R.id.full_booking_time);
        full_cargo_weight = (TextView) findViewById(R.id.full_cargo_weight);
        full_cargo_bulk = (TextView) findViewById(R.id.full_cargo_bulk);
        full_cargo_type = (TextView) findViewById(R.id.full_cargo_type);
        full_collect_time = (TextView) findViewById(R.id.full_collect_time);
        
        mlinear_spe = (LinearLayout) findViewById(R.id.mlinear_spe);
    }

    // A non-empty stored memberId counts as logged in; otherwise the login screen opens above this
    // one, which stays underneath.
    private void isload() {// 偏好设置，判断用户是否已经登录
        String memberId = SharedPrefHelper.getInstance(getApplication()).getString("memberId");
        if (memberId != null && memberId.length() > 0) {
            // 解析Base64成String
            ZallTokenContext.TOKEN_STATE = 3;
            // Each stored value is Base64-decoded and turned into a String with the platform
            // default charset before it goes into the static UserInfo fields.
            UserInfo.memberId = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication()).getString(
                    "memberId")));
            UserInfo.memberType = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication()).getString(
                    "memberType")));
            UserInfo.pcode = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication()).getString(
                    "pcode")));
            UserInfo.realName = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication()).getString(
                    "realName")));
            UserInfo.ucenterId = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication()).getString(
                    "ucenterId")));
            // 是否认证
            UserInfo.certifiedStatus = new String(ZallBase64.decode(SharedPrefHelper.getInstance(getApplication())
                    .getString("certifiedStatus")));
        } else {
            // 加入activity堆栈
            mApplication.addActivity(this);
            // 没有登录，跳转到登录界面
            ZallTokenContext.TOKEN_STATE = 1;
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    // The adapter is given grabList here, so later setData calls must pass the list that
    // onItemClick will index.
    public void initData() {
        grabList = new ArrayList<DriverMainOrderBean>();
        mSound = true;
        mtxt_title.setText(getResources().getString(R.string.qd_qddt));
        mCarAdapter = new CarOrderAdapter(this, grabList);
        mlist_order.setAdapter(mCarAdapter);
    }

    // Each return to the screen refreshes counts and orders and re-reads the car status from the
    // server, so the selected tab follows the server.
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
        SharedPrefHelper.getInstance(getApplication()).getBoolean("wakeLock");

        initCarState();// 车辆状态
    }

    /**
     * 初始化车辆状态
     */
    private void initCarState() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserInfo.memberId);
        CarStatusModel carStatusModel = new CarStatusModel(URLConstant.GET_CAR_STATUS, jsonObject);
        HttpDataRequest.request(carStatusModel, carStatusHandler);

    }

    // Created on the main thread, so replies run there and can touch views. Replies whose obj
    // isn't a BaseModel are ignored.
    private Handler carStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                CarStatusModel carStatusModel = (CarStatusModel) msg.obj;
                setCarStatus((Integer) carStatusModel.getResult());
                // performClick runs onClick synchronously, so raising the flag before the switch
                // and lowering it after covers only this click; for example, a result of 3 clicks
                // mtxt_mc, which shows the full-load panel and calls requestFullData.
                machineClick = Boolean.TRUE;
                switch (carStatus) {
                case 1:
                    mtxt_kz.performClick();
                    break;
                case 2:
                    mtxt_bz.performClick();
                    break;
                case 3:
                    mtxt_mc.performClick();
                    break;
                // Any other status is stored, but the tabs are left as they were.
                default:
                    break;
                }
                machineClick = Boolean.FALSE;
            }
        }
    };

    // The three replies can arrive in any order, since each updates only its own views.
    public void requestData() {
        JsonObject jsonObject = new JsonObject();
        OrderCount orderCount = new OrderCount(URLConstant.GET_ORDER_COUNT, jsonObject);
        HttpDataRequest.request(orderCount, orderCountHandler);

        JsonObject onlineJsonObject = new JsonObject();
        OnlineDriver onlineDriver = new OnlineDriver(URLConstant.GET_ONLINE_DRIVER_COUNT, onlineJsonObject);
        HttpDataRequest.request(onlineDriver, onlineCountHandler);

        JsonObject grabJsonObject = new JsonObject();
        // Sends the driver's last known longitude as x and latitude as y, and asks for page 1 with
        // 30 rows.
        grabJsonObject.addProperty("xCoordinate", UserInfo.entity.longitude);
        grabJsonObject.addProperty("yCoordinate", UserInfo.entity.latitue);
        grabJsonObject.addProperty("rows", "30");
        grabJsonObject.addProperty("page", "1");
        GrabOrderListModel grabOrderListModel = new GrabOrderListModel(URLConstant.GET_GRAB_ORDERLIST, grabJsonObject);
        HttpDataRequest.request(grabOrderListModel, grabOrderHandler);
    }

    // Writes the same count to both panels so it shows whichever panel is visible.
    private Handler orderCountHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                OrderCount orderCount = (OrderCount) msg.obj;
                Integer orderCountStr = (Integer) orderCount.getResult();
                mtxt_info.setText(orderCountStr.toString());
                mtxt_info_mz.setText(orderCountStr.toString());
            }
        }
    };

    // Online-driver count, written to both panels like the order count.
    private Handler onlineCountHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                OnlineDriver onlineDriver = (OnlineDriver) msg.obj;
                Integer onlineCount = (Integer) onlineDriver.getResult();
                mtxt_people.setText(onlineCount.toString());
                mtxt_people_mz.setText(onlineCount.toString());
            }
        }
    };

    private Handler grabOrderHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Stops the pull-to-refresh spinner before any check, so a failed or empty reply still
            // ends the spinner.
            mSwipeRefreshLayout.setRefreshing(Boolean.FALSE);
            if (msg != null && msg.obj instanceof BaseModel) {
                GrabOrderListModel grabOrderListModel = (GrabOrderListModel) msg.obj;
                List<DriverMainOrderBean> grabOrderResult = (List<DriverMainOrderBean>) grabOrderListModel.getResult();
                // A null result keeps the list already shown.
                if (grabOrderResult != null) {
                    if (grabList != null) {
                        // Empties the previous list; the field then points at the reply's list,
                        // and that same list goes to the adapter.
                        grabList.clear();
                    }
                    grabList = grabOrderResult;
                    mCarAdapter.setData(grabList);
                }
            }
        }
    };

    /**
     * 监听事件
     */
    private void setListen() {
        im_people.setOnClickListener(this);
        mimg_right.setOnClickListener(this);
        mtxt_kz.setOnClickListener(this);
        mtxt_bz.setOnClickListener(this);
        mtxt_mc.setOnClickListener(this);
        mlist_order.setOnItemClickListener(this);
        mrela_.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // A user tap only shows a toast; the tab switches only through the code-driven clicks in
        // carStatusHandler.
        case R.id.mtxt_kz:
            if (!machineClick) {
                ToastUtil.show(mContext, "当前状态不可切换");
                break;
            }
            // Shows the order list panel, hides the full-load panel and rebinds the adapter to the
            // current grabList before restyling the three tabs.
            mlinear.setVisibility(View.VISIBLE);
            mlinear_mz.setVisibility(View.GONE);
            mCarAdapter.setData(grabList);
            mtxt_kz.setBackgroundResource(R.drawable.qd_but_0);
            mtxt_kz.setTextColor(Color.parseColor("#01A9A2"));
            mtxt_bz.setBackground(null);
            mtxt_bz.setTextColor(Color.parseColor("#ffffff"));
            mtxt_mc.setBackground(null);
            mtxt_mc.setTextColor(Color.parseColor("#ffffff"));
            break;
        case R.id.mtxt_bz:
            // Runs before the machineClick guard, so in practice only a user tap while carStatus
            // is 3 sends the change; code-driven clicks on this tab happen only when carStatus is
            // 2. For example, carStatus 3 and orderStatus "98" send updateCarStatus("2"), and the
            // tab itself changes later in changStateHandler.
            if (carStatus==3&&(orderStatus.equals("5")||orderStatus.equals("98"))) {
                //重载送达或者回单后 变为空闲
                updateCarStatus("2");
            }
            if (!machineClick) {
                ToastUtil.show(mContext, "当前状态不可切换");
                break;
            }
            mlinear.setVisibility(View.VISIBLE);
            mlinear_mz.setVisibility(View.GONE);
            mCarAdapter.setData(grabList);
            mtxt_kz.setBackground(null);
            mtxt_kz.setTextColor(Color.parseColor("#ffffff"));
            mtxt_bz.setBackgroundResource(R.drawable.qd_but_0);
            mtxt_bz.setTextColor(Color.parseColor("#01A9A2"));
            mtxt_mc.setBackground(null);
            mtxt_mc.setTextColor(Color.parseColor("#ffffff"));
            break;
        case R.id.mtxt_mc:
            if (!machineClick) {
                ToastUtil.show(mContext, "当前状态不可切换");
                break;
            }
            // Swaps the panels the other way: the order list hides and the full-load panel shows.
            mlinear.setVisibility(View.GONE);
            mlinear_mz.setVisibility(View.VISIBLE);
            mtxt_kz.setBackground(null);
            mtxt_kz.setTextColor(Color.parseColor("#ffffff"));
            mtxt_bz.setBackground(null);
            mtxt_bz.setTextColor(Color.parseColor("#ffffff"));
            mtxt_mc.setBackgroundResource(R.drawable.qd_but_0);
            mtxt_mc.setTextColor(Color.parseColor("#01A9A2"));
            if (mlinear_mz.getVisibility() == View.VISIBLE) {
                // Fetches the carried order each time this tab is selected; fullHandler fills the
                // panel and updates orderStatus.
                requestFullData();
            }

            break;
        case R.id.mrela_:
            break;
        // An empty memberId sends the driver to login; otherwise the personal center opens.
        case R.id.im_person:
            if (TextUtils.isEmpty(UserInfo.memberId)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PersonCenterActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.mimg_right:
            // Flips the voice flag and writes "on" or "off" to the global Constant.TTS_VOICE,
            // swapping the icon to match.
            mSound = !mSound;
            if (mSound) {
                mimg_right.setImageResource(R.drawable.qd_yy_on);
                Constant.TTS_VOICE = "on";
            } else {
                mimg_right.setImageResource(R.drawable.qd_yy_off);
                Constant.TTS_VOICE = "off";
            }
            break;
        default:
            break;
        }
    }

    /**
     * 请求满载货单车数据
     */
    private void requestFullData() {

        JsonObject fullJsonObject = new JsonObject();

        CarryOrderModel carryOrderModel = new CarryOrderModel(URLConstant.GET_CARRY_ORDER, fullJsonObject);
        HttpDataRequest.request(carryOrderModel, fullHandler);
    }

    // Does nothing, since each request on this screen has its own Handler.
    @Override
    public void handleCallBack(Message msg) {

    }

    // Fills the full-load panel from the carried order and ends by storing its status for the
    // mtxt_bz check.
    private Handler fullHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                CarryOrderModel carryOrderModel = (CarryOrderModel) msg.obj;
                CarryOrder carryOrder = (CarryOrder) carryOrderModel.getResult();
                if (carryOrder != null) {
                    // Only the first picture is shown, with the URL sized by ImageURL.convertUrl
                    // to the screen width and 200 dp in pixels.
                    if (carryOrder.getPicList().size() != 0) {
                        String imagePath = carryOrder.getPicList().get(0).getPicPath();
                        String imageUrl = ImageURL.convertUrl(imagePath, mScreenWidth, DensityUtil.dip2px(mContext, 200));
                        ImageLoader.getInstance().displayImage(imageUrl, mz_img, options);
                    }

                    // The first pass address is the pickup and the last is the drop-off; with a
                    // single address both sides show the same entry.
                    CarryOrder.PassAddress starPassAddress = carryOrder.getPassAddressList().get(0);//获取第一个
                    CarryOrder.PassAddress stopPassAddress = carryOrder.getPassAddressList().get(carryOrder.getPassAddressList().size() - 1);//获取第最后一个
                    
                    orderTime.setText(carryOrder.getCreateTime());
                    mtxt_q_add.setText(starPassAddress.getAddress());
                    mtxt_q_name.setText(starPassAddress.getReceiver());
                    mtxt_q_tel.setText(starPassAddress.getReceiverTel());
                    mtxt_z_add.setText(stopPassAddress.getAddress());
                    mtxt_z_name.setText(stopPassAddress.getReceiver());
                    mtxt_z_tel.setText(stopPassAddress.getReceiverTel());
                    txt_qd_ddh.setText(carryOrder.getOrderId());
                    txt_qd_xq_car.setText(carryOrder.getCarTypeName() + "");// 车辆类型名称
                    // The amount is shown with the 元 suffix appended.
                    full_convey_fee.setText(carryOrder.getTotalAmount() + "元");// 总费用
                    full_booking_time.setText(carryOrder.getAgreeTime());// 已经预约的时间
                    full_cargo_weight.setText(carryOrder.getWeightText());// 货物重量
                    full_cargo_bulk.setText(carryOrder.getVolumeText());//体积
                    full_cargo_type.setText(carryOrder.getFreightType());//货物类型
                    full_collect_time.setText(carryOrder.getOrderTime());//装货时间

                    String specialReq = carryOrder.getSpecialReq();
                    // Clears the old chips before any check, so an order with no special
                    // requirements shows none.
                    mlinear_spe.removeAllViews();
                    if (!TextUtils.isEmpty(specialReq) && specialReq.length() > 0){
                        // Splits on the Chinese enumeration comma, and each piece becomes one
                        // styled chip; for example, "A、B" gives two chips, "A" and "B".
                        String[] mSpecial = specialReq.split("、");
                        mlinear_spe.removeAllViews();
                        if (mSpecial != null & mSpecial.length > 0) {
                            for (String s : mSpecial) {
                                TextView tx = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(3, 0, 0, 0);
                                tx.setPadding(5, 5, 5, 5);
                                tx.setLayoutParams(params);
                                tx.setTextColor(Color.WHITE);
                                tx.setBackgroundResource(R.drawable.qd_car_bg);
                                tx.setText(s);
                                mlinear_spe.addView(tx);
                            }
                        }
                    }

                    // Read by the mtxt_bz case: status "5" or "98" while carStatus is 3 triggers
                    // the change to state "2".
                    orderStatus = carryOrder.getOrderStatus();
                }
            }
        }
    };

    /**
     * 设置车辆状态
     * 
     * @param status
     */
    private void setCarStatus(Integer status) {
        carStatus = status;
        UserInfo.carStatus = status;
    }

    // position indexes grabList, the list most recently passed to the adapter; the order id and
    // flag "1" go to OrderDetailActivity.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("order_key", grabList.get(position).getOrderId());
        bundle.putString("order_detail_btn_flag_key", "1");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, OrderDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 调整车辆状态
     */
    private void updateCarStatus(String state) {

        JsonObject changStateObject = new JsonObject();
        changStateObject.addProperty("carStatus", state);
        CarStateChangeModel carStateChangeModel = new CarStateChangeModel(URLConstant.UPDATE_CAR_STATUS,
                changStateObject);
        HttpDataRequest.request(carStateChangeModel, changStateHandler);
    }

    // A result code of 99 is taken as success: the status becomes 2 and the mtxt_bz tab is clicked
    // in code with the guard raised. Any other code shows the failure toast.
    private Handler changStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                CarStateChangeModel carStateChangeModel = (CarStateChangeModel) msg.obj;
                int code = (Integer) carStateChangeModel.getResult();
                if (99 == code) {
                    setCarStatus(2);
                    machineClick = Boolean.TRUE;
                    mtxt_bz.performClick();
                    machineClick = Boolean.FALSE;
                    ToastUtil.show(MainActivity.this, "状态切换成功");
                } else
                    ToastUtil.show(MainActivity.this, "状态切换失败");
            }
        }
    };

    // 两次返回键退出
    long timeLast = 0;
    long timeNow = 0;

    @Override
    public void onBackPressed() {
        timeNow = System.currentTimeMillis();
        if (timeNow - timeLast < 2000) {
            super.onBackPressed();
        } else {
            timeLast = timeNow;
            Toast.makeText(this, getResources().getString(R.string.timejiange), Toast.LENGTH_SHORT).show();
        }
    }

    // Stops location tracking and drops any pending refresh so the loop stops sending requestData
    // after the screen is gone.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationTask.onDestroy();
        if (refreshHandler != null) {
            refreshHandler.removeMessages(REFRESH_WHAT);
        }
    }

    // 自动刷新计时器

    public void sendRefreshMessage() {
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, 30 * 1000);
        }
    }

    // Each refresh message requests data and schedules the next, making a 30-second loop that only
    // onDestroy's removeMessages ends.
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case REFRESH_WHAT:
                requestData();
                sendRefreshMessage();
                break;
            default:
                break;
            }

        }
    }

    /**
     * 定位
     */
    private void activateLocation() {
        mLocationTask = TrackLocationTask.getInstance(mAppContext);
        mLocationTask.setOnLocationGetListener(new MyLocationGetListener(mAppContext));
        mLocationTask.startLocate();
    }

    // The listener is set before update(this) so the check's result reaches it; with auto-popup
    // off, an available update opens MyUpdateDialogActivity instead.
    private void checkVersionUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);// 非wifi下也检查更新
        UmengUpdateAgent.setUpdateAutoPopup(false);// 设置自动更新不弹窗。自己做了一个弹窗
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

                switch (updateStatus) {

                case 0: { // 有更新

                    Intent intent = new Intent(mContext, MyUpdateDialogActivity.class);
                    Bundle mBundle = new Bundle();
                    // The UpdateResponse travels to the dialog as a Serializable extra under
                    // "updateInfo".
                    mBundle.putSerializable("updateInfo", updateInfo);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    break;
                }
                case 2: // 没有wifi
                    Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

    // Logs the homepage event on every start, including each return from another screen.
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, EventId.HOMEPAGE_GRAB_TERRACE_UV);
    }

}
