package com.tallevo.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.MessageCountBean;
import com.tallevo.driver.api.entity.QueryMessageCondition;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.model.MemberModel;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人中心
 */

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleLeft;
    private RelativeLayout myRich, messageLayout, order_manager, rlHotLine;
    private RelativeLayout rlVersion;
    private TextView titleContent, messageCount, userName, catNumber, carType, tvOrdercount, tvEarnings, tvVersion, tvHotLine;
    private RelativeLayout rl_earnings;
    private Context mContext;// 当前activity上下文
    private ImageView titleRight, personPhoto;
    private LoadingDataDialog mDataDialog;
    /**
     * Starts true so the first member-info load shows the progress dialog; refreshes triggered by
     * events set it to false and reload without a dialog.
     */
    private boolean isLoading = Boolean.TRUE;

    /**
     * The default portrait shows while loading and when the URL is empty, and a separate image
     * shows on failure. RGB_565 uses 2 bytes per pixel instead of 4, so a 200x200 avatar takes
     * about 80 KB instead of 160 KB in the memory cache.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()  // 头像图片
            .showImageOnLoading(R.drawable.head_portrait)
            .showImageForEmptyUri(R.drawable.head_portrait)
            .showImageOnFail(R.drawable.empty_photo)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        mContext = this;
        // Registered before any request so onEventMainThread can receive refresh events. It is
        // paired with the unregister in onDestroy; skipping that would leave the bus holding this
        // activity.
        EventBus.getDefault().register(mContext);
        initView();
        setListener();
        // Must run after initView, because the response handler writes into the views found there.
        initData();
    }

    private void initView() {
        messageCount = (TextView) findViewById(R.id.message_count);
        titleLeft = (ImageView) findViewById(R.id.title_img_left);
        titleContent = (TextView) findViewById(R.id.mtxt_title);
        titleContent.setText(getResources().getString(R.string.qd_grzx));
        titleContent.setVisibility(View.VISIBLE);
        personPhoto = (ImageView) findViewById(R.id.person_center_photo);
        userName = (TextView) findViewById(R.id.person_center_img_username);
        catNumber = (TextView) findViewById(R.id.person_center_tv_car_number);
        carType = (TextView) findViewById(R.id.person_center_tv_car_type);
        tvOrdercount = (TextView) findViewById(R.id.person_center_tv_ordercount);
        tvEarnings = (TextView) findViewById(R.id.person_center_tv_earnings);
        rl_earnings = (RelativeLayout) findViewById(R.id.person_center_rl_earnings);
        myRich = (RelativeLayout) findViewById(R.id.person_center_my_rich);
        messageLayout = (RelativeLayout) findViewById(R.id.person_center_my_message);
        order_manager = (RelativeLayout) findViewById(R.id.person_center_order_manager);
        rlHotLine = (RelativeLayout) findViewById(R.id.rl_hot_line);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvHotLine = (TextView) findViewById(R.id.tv_hot_line);

        tvVersion.setText("V" + AppUtil.getVersionName(mContext));
        tvHotLine.setText("400-000-0000");
    }

    private void initData() {
        // The dialog is created before the request, because sendMemberInfoRequset uses it
        // immediately.
        mDataDialog = new LoadingDataDialog();
        sendMemberInfoRequset();
    }

    /**
     * The member id goes both in the envelope and in the query form. A count of 0 or a missing
     * body hides the badge with INVISIBLE, so the row keeps its layout space.
     */
    private void requestMessageCount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService service = retrofit.create(CommonService.class);
        QueryMessageCondition paras = new QueryMessageCondition();
        paras.setMemberId(UserInfo.memberId);
        paras.setAppType("3");
        BaseEntity<QueryMessageCondition> baseEntity = new BaseEntity<>();
        baseEntity.setMemberId(UserInfo.memberId);
        baseEntity.setForm(paras);
        Call<BaseCallModel<MessageCountBean>> call = service.getUnreadNum(JSON.toJSONString(baseEntity));
        call.enqueue(new MyCallback<BaseCallModel<MessageCountBean>>() {
            @Override
            public void onSuc(Response<BaseCallModel<MessageCountBean>> response) {
                BaseCallModel<MessageCountBean> m = response.body();
                MessageCountBean bean = m.data;
                if (bean != null && bean.getNum() > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(bean.getNum() + "");
                } else {
                    messageCount.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String e) {
                ToastUtil.show(mContext, e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no member id, only the avatar is reset here; the texts from the last load stay as
        // they are.
        if (TextUtils.isEmpty(UserInfo.memberId)) {
            personPhoto.setImageResource(R.drawable.head_portrait);
        }
        // Called on every resume so the unread badge reflects messages read on other screens.
        requestMessageCount();

    }

    private void setListener() {
        titleLeft.setOnClickListener(this);
        personPhoto.setOnClickListener(this);
        rl_earnings.setOnClickListener(this);
        rlHotLine.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        myRich.setOnClickListener(this);
        order_manager.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

    }

    /**
     * The result does not come back here; it arrives as a Message in handleCallBack through the
     * shared handler.
     */
    public void sendMemberInfoRequset() {

        if (isLoading) {
            mDataDialog.startProgressDialog(mContext);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserInfo.memberId);

        MemberModel memberModel = new MemberModel(URLConstant.GET_USERINFO, jsonObject);

        HttpDataRequest.request(memberModel, handler);
    }

    /**
     * 友盟更新检测器
     */
    private void umengUpdateAgentListener() {
        // The listener is set before forceUpdate so the check result reaches it. Status codes
        // other than 0 to 3 are ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        Intent intent = new Intent(mContext, MyUpdateDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("updateInfo", updateInfo);// 传递对象
                        intent.putExtras(mBundle);// 放进intent里面
                        startActivity(intent);
                        break;
                    case 1: // has no update
                        Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
        UmengUpdateAgent.forceUpdate(mContext);
    }

    @Override
    public void handleCallBack(Message msg) {
        super.handleCallBack(msg);
        BaseModel baseModel = null;
        if (msg.obj != null) {
            if (msg.obj instanceof BaseModel) {
                baseModel = (BaseModel) msg.obj;
            }
        }
        // The dialog is stopped for every message, success or not, before dispatch, so a failed
        // request never leaves it showing.
        if (mDataDialog != null && mDataDialog.isShowing())
            mDataDialog.stopProgressDialog();
        switch (msg.what) {
            // Only what == 0 with a MemberModel carrying a non-null MemberInfo updates the screen;
            // everything else is dropped silently.
            case 0:
                if (baseModel instanceof MemberModel) {
                    MemberModel memberModel = (MemberModel) baseModel;
                    MemberInfo memberInfo = (MemberInfo) memberModel.getResult();
                    if (null != memberInfo) {
                        setViewData(memberInfo);
                        Log.e("TAG", "-------------" + memberInfo.toString());
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * 对请求下来的信息做处理
     *
     * @param memberInfo
     */
    private void setViewData(MemberInfo memberInfo) {
        // Kept in the global UserInfo so other screens can read the certification status without
        // reloading it.
        UserInfo.authenticateStatus = memberInfo.getCertifiedStatus();
        userName.setText(memberInfo.getNickName()); // 昵称
        catNumber.setText(memberInfo.getPlateNum()); // 车牌号码
        carType.setText("" + memberInfo.getCarTypeName()); // 车辆类型

        if (!TextUtils.isEmpty(memberInfo.getHeadPhoto())) {
            ImageLoader.getInstance().displayImage(memberInfo.getHeadPhoto(), personPhoto, options);
        } else {
            personPhoto.setImageResource(R.drawable.head_portrait);
        }

        // A null or empty order count or income shows as "0" rather than a blank field.
        if (!TextUtils.isEmpty(memberInfo.getOrderNum()))
            tvOrdercount.setText(memberInfo.getOrderNum());
        else
            tvOrdercount.setText("0");

        if (!TextUtils.isEmpty(memberInfo.getTotalIncome()))
            tvEarnings.setText(memberInfo.getTotalIncome());
        else
            tvEarnings.setText("0");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // 订单管理
            case R.id.person_center_order_manager:
                intent = new Intent(this, DriverOrderManageActivity.class);
                startActivity(intent);
                break;
            // 我的收益
            case R.id.person_center_my_rich:
                MobclickAgent.onEvent(this, EventId.MY_CENTER_MY_EARNINGS_CLICK);
                intent = new Intent(this, MyEarningsActivity.class);
                startActivity(intent);
                break;
            // 我的消息
            case R.id.person_center_my_message:
                MobclickAgent.onEvent(this, EventId.MY_CENTER_MY_EARNINGS_CLICK);
                intent = new Intent(this, MessagesActivity.class);
                this.startActivity(intent);
                break;
            // 拨打热线电话
            case R.id.rl_hot_line:
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // 版本检测
            case R.id.rl_version:
                umengUpdateAgentListener();
                break;
            // 顶部区域的个人信息
            case R.id.person_center_photo:
                intent = new Intent(this, MypersonPhotoactivity.class);
                startActivity(intent);
                break;
            // 标题控件左键
            case R.id.title_img_left:
                finish();
                break;
            default:
                break;
        }

    }

    // 生命周期销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * EventBus监听到认证刷新消息
     *
     * @param event
     */
    public void onEventMainThread(BusEvent event) {   //认证通过，更新个人资料
        // Either event id triggers a silent reload of member info, with no progress dialog.
        if ("event_update_memberinfo".equals(event.getId()) || "event_authentication_update_member_info".equals(event.getId())) {
            isLoading = Boolean.FALSE;
            sendMemberInfoRequset();
        }
    }


}
