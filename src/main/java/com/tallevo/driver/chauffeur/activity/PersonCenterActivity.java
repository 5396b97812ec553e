package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.json.JsonUtil;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.MessageCountBean;
import com.tallevo.driver.api.entity.QueryMessageCondition;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.helper.ActivityStyleHelper;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.ownbiz.activity.MessagesActivity;
import com.tallevo.driver.ownbiz.activity.MypersonPhotoactivity;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人中心
 */
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView plateNumText;
    private TextView carTypeText;
    private TextView orderNumText;
    private TextView incomeText;
    private TextView titleText;
    private TextView nickNameText;
    private ImageView headImage;
    private ImageView backIcon;
    private ChauffeurService chauffeurService;
    private Retrofit retrofit;
    TextView onlineTimeText;
    TextView unreadBadge;
    private RelativeLayout profileLayout;
    private RelativeLayout earningsLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout orderManageLayout;
    private RelativeLayout callLayout;
    private RelativeLayout settingsLayout;
    private TextView versionText;
    private TextView hotlineText;
    LoadingDataDialog loadingDialog;
    private boolean loadingEnabled = Boolean.TRUE;
    Context context;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading
            (R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar).showImageOnFail(R
            .drawable.icon_login_bonus).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        context = this;
        EventBus.getDefault().register(context);
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        initViews();
        setListeners();
        initData();
    }

    private void initViews() {
        onlineTimeText = (TextView) findViewById(R.id.tv_online_time);
        unreadBadge = (TextView) findViewById(R.id.message_unread_text);
        backIcon = (ImageView) findViewById(R.id.title_return_image);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.personal_center));
        titleText.setVisibility(View.VISIBLE);
        headImage = (ImageView) findViewById(R.id.personinformation_headimage);
        nickNameText = (TextView) findViewById(R.id.tv_driver_name);
        plateNumText = (TextView) findViewById(R.id.tv_plate_number);
        carTypeText = (TextView) findViewById(R.id.tv_vehicle_type);
        orderNumText = (TextView) findViewById(R.id.tv_total_order_nunber);
        incomeText = (TextView) findViewById(R.id.tv_total_income);
        profileLayout = (RelativeLayout) findViewById(R.id.layout_profile);
        earningsLayout = (RelativeLayout) findViewById(R.id.layout_earnings);
        messageLayout = (RelativeLayout) findViewById(R.id.layout_message);
        orderManageLayout = (RelativeLayout) findViewById(R.id.layout_order_manage);
        callLayout = (RelativeLayout) findViewById(R.id.layout_call);
        settingsLayout = (RelativeLayout) findViewById(R.id.layout_settings);
        versionText = (TextView) findViewById(R.id.tv_setting_version);
        hotlineText = (TextView) findViewById(R.id.tv_hotline);
        versionText.setText("V" + AppUtil.getVersionName(context));
        hotlineText.setText("400-000-0000");
    }

    private void initData() {
        loadingDialog = new LoadingDataDialog();
        loadUserInfo();
        loadOnlineTime();
    }

    private void loadUnreadCount() {
        CommonService commonService = RetrofitClient.getInstance().create(CommonService.class);
        QueryMessageCondition condition = new QueryMessageCondition();
        condition.setMemberId(UserSession.memberId);
        condition.setAppType("3");
        BaseEntity<QueryMessageCondition> entity = new BaseEntity<>();
        entity.setMemberId(UserSession.memberId);
        entity.setForm(condition);
        commonService.getUnreadNum(JsonUtil.toJson(entity)).enqueue(new MyCallback<BaseCallModel<MessageCountBean>>
                (mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<MessageCountBean>> response) {
                MessageCountBean messageCountBean = response.body().data;
                if (messageCountBean != null && messageCountBean.getNum() > 0) {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText(messageCountBean.getNum() + "");
                } else {
                    unreadBadge.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String message, int flag) {
                ToastUtil.show(context, message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(UserSession.memberId)) {
            headImage.setImageResource(R.drawable.icon_default_avatar);
        }
        loadUnreadCount();
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        headImage.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        earningsLayout.setOnClickListener(this);
        orderManageLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
    }

    /**
     * 个人资料
     */
    private void loadUserInfo() {
        if (loadingEnabled) {
            loadingDialog.show(context);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserSession.memberId);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);
        chauffeurService.getUserInfo(new Gson().toJson(baseEntity)).enqueue(new MyCallback<BaseCallModel<MemberInfo>>
                (mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<MemberInfo>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                MemberInfo memberInfo = response.body().data;
                if (memberInfo != null) {
                    showMemberInfo(memberInfo);
                }
            }

            @Override
            public void onFail(String message, int flag) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, message);
            }
        });
    }

    private void loadOnlineTime() {
        BaseEntity<Object> baseEntity = new BaseEntity<>();
        baseEntity.setForm(new Object());
        chauffeurService.getOnLineAllTime(baseEntity).enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                String hours = (String) response.body().data;
                if (!TextUtils.isEmpty(hours)) {
                    onlineTimeText.setText(hours);
                }
            }

            @Override
            public void onFail(String message, int flag) {
                onlineTimeText.setText("00:00小时");
            }
        });
    }

    final void showMemberInfo(MemberInfo memberInfo) {
        UserSession.certifiedStatus = memberInfo.getCertifiedStatus();
        nickNameText.setText(memberInfo.getNickName());
        plateNumText.setText(memberInfo.getPlateNum());
        carTypeText.setText(memberInfo.getCarTypeName() + "");
        if (TextUtils.isEmpty(memberInfo.getHeadPhoto())) {
            headImage.setImageResource(R.drawable.icon_default_avatar);
        } else {
            ImageLoader.getInstance().displayImage(memberInfo.getHeadPhoto(), headImage, displayOptions);
        }
        if (!TextUtils.isEmpty(memberInfo.getOrderNum())) {
            orderNumText.setText(memberInfo.getOrderNum());
        } else {
            orderNumText.setText("0");
        }
        if (!TextUtils.isEmpty(memberInfo.getTotalIncome())) {
            incomeText.setText(memberInfo.getTotalIncome());
        } else {
            incomeText.setText("0");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_return_image:
                finish(); // 返回
                break;
            case R.id.personinformation_headimage: // 个人头像
                startActivity(new Intent(PersonCenterActivity.this, MypersonPhotoactivity.class));
                break;
            case R.id.layout_earnings: // 我的收益
                MobclickAgent.onEvent(this, UmengEvents.personCenterEvent);
                Intent earningIntent = new Intent(this, MyNewEarningsActivity.class);
                startActivity(earningIntent);
                break;
            case R.id.layout_message: // 我的消息
                MobclickAgent.onEvent(this, UmengEvents.personCenterEvent);
                startActivity(new Intent(this, MessagesActivity.class));
                break;
            case R.id.layout_order_manage: // 订单管理
                startActivity(new Intent(this, DriverOrderManageActivity.class));
                break;
            case R.id.layout_call: // 呼叫客服
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                break;
            case R.id.layout_settings: // 设置
                ActivityStyleHelper.openSettings(this);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus Handler: 会员信息更新后重新加载
     */
    public void onEventMainThread(BusEvent event) {
        if ("event_update_memberinfo".equals(event.getId()) ||
                "event_authentication_update_member_info".equals(event.getId())) {
            loadingEnabled = Boolean.FALSE;
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }
}
