package com.tallevo.driver.organize.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.KeyboardUtil;
import com.vallenix.common.utils.PreferencesUtils;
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
import com.tallevo.driver.activity.MessagesActivity;
import com.tallevo.driver.activity.MyUpdateDialogActivity;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.MessageCountBean;
import com.tallevo.driver.api.entity.QueryMessageCondition;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.bean.BusEventImageUrl;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.model.MemberInfoModel;
import com.tallevo.driver.organize.fragment.LogiscsSearchFragment;
import com.tallevo.driver.organize.fragment.LogisticsBusinessHallFragment;
import com.tallevo.driver.organize.fragment.LogisticsHomeStatusFragment;
import com.tallevo.driver.view.CircleImageView;
import com.tallevo.driver.view.ClearEditText;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LogisticsHomeActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    FragmentManager fragmentManager = getSupportFragmentManager();
    LogisticsBusinessHallFragment hallFragment;
    MemberInfo memberInfo;
    private ImageView img_right;
    private LinearLayout llearch;
    private ClearEditText etSearch;
    private TextView tvCancel;
    private View vResult;
    private DrawerLayout drawerLayout;
    private CircleImageView circleImageView;
    private TextView compayName;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private TextView messageCount;
    private int tag = 0;
    private long clickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_home);
        initView();
        checkVersionUpdate(1);
        initImageLoader();
        getMemberInfo();
        initFragment();
        EventBus.getDefault().register(this);
    }

    private void initImageLoader() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_portrait)
                .showImageForEmptyUri(R.drawable.head_portrait)
                .showImageOnFail(R.drawable.head_portrait).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getThis(), EventId.HOMEPAGE_BUSINESS_HALL_UV);
    }

    private void initFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ("9".equals(UserInfo.authenticateStatus)) {
            hallFragment = new LogisticsBusinessHallFragment();
            transaction.replace(R.id.frame_layout, hallFragment,
                    "LOGISTICS_BUSINESS_HALL");
        } else {
            LogisticsHomeStatusFragment fragment = new LogisticsHomeStatusFragment();
            fragment.setPageState(1);
            transaction.replace(R.id.frame_layout, fragment,
                    "LOGISTICS_HOME_STATUS");
        }

        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.logistics_home_title));
        img_right = (ImageView) findViewById(R.id.mimg_right);
        img_right.setImageResource(R.drawable.home_search);
        llearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearch = (ClearEditText) findViewById(R.id.et_logistics_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel_search);
        vResult = findViewById(R.id.v_serach_result);
        img_right.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        findViewById(R.id.im_person).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getThis(), EventId.HOMEPAGE_BUSINESS_USERCENTER_CLICK);
                        drawerLayout.openDrawer(Gravity.LEFT);
                        requestMessageCount();
                    }
                });

        initMenuView();
    }

    private void requestMessageCount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService commonService = retrofit.create(CommonService.class);
        QueryMessageCondition paras = new QueryMessageCondition();
        paras.setAppType("3");
        paras.setMemberId(UserInfo.memberId);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setMemberId(UserInfo.memberId);
        baseEntity.setForm(paras);
        Call<BaseCallModel<MessageCountBean>> call = commonService.getUnreadNum(JSON.toJSONString(baseEntity));
        call.enqueue(new MyCallback<BaseCallModel<MessageCountBean>>() {

                         @Override
                         public void onSuc(Response<BaseCallModel<MessageCountBean>> response) {
                             BaseCallModel<MessageCountBean> baseCallModel = response.body();
                             MessageCountBean messageBean = baseCallModel.data;
                             if (messageBean != null && messageBean.getNum() > 0) {
                                 messageCount.setVisibility(View.VISIBLE);
                                 messageCount.setText(messageBean.getNum() + "");
                             } else {
                                 messageCount.setVisibility(View.INVISIBLE);
                             }
                         }

                         @Override
                         public void onFail(String message) {
                             ToastUtil.show(getThis(), message);
                         }
                     }
        );
    }

    private void getMemberInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserInfo.memberId);
        MemberInfoModel memberModel = new MemberInfoModel(
                URLConstant.GET_USERINFO, jsonObject);
        HttpDataRequest.request(memberModel, handler);
    }

    private void initMenuView() {
        messageCount = (TextView) findViewById(R.id.message_count);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        circleImageView = (CircleImageView) findViewById(R.id.compay_head_image);
        circleImageView.setOnClickListener(this);
        compayName = (TextView) findViewById(R.id.compay_name);
        findViewById(R.id.order_manager_layout).setOnClickListener(this);
        findViewById(R.id.website_manager_layout).setOnClickListener(this);
        findViewById(R.id.line_manager_layout).setOnClickListener(this);
        findViewById(R.id.hotline_manager_layout).setOnClickListener(this);
        findViewById(R.id.aboutversion_manager_layout).setOnClickListener(this);
        findViewById(R.id.message_layout).setOnClickListener(this);
    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        switch (msg.what) {
            case 0:
                if (baseModel instanceof MemberInfoModel) {
                    MemberInfoModel memberModel = (MemberInfoModel) baseModel;
                    memberInfo = memberModel.getResult();
                    imageLoader.displayImage(memberInfo.getHeadPhoto(),
                            circleImageView, options);
                    compayName.setText(memberInfo.getCompany());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        boolean closeVisibility = true;
        switch (v.getId()) {
            // 点击左侧菜单头像进入详情
            case R.id.compay_head_image:
                MobclickAgent.onEvent(getThis(), EventId.ASSISTANT_USER_ACCOUNT_CLICK);
                Intent intent = new Intent(getThis(), LogisticsPersonCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.message_layout:
                MobclickAgent.onEvent(getThis(), EventId.MY_CENTER_MY_MESSAGE_CLICK);
                intent = new Intent(getThis(), MessagesActivity.class);
                startActivity(intent);
                break;
            case R.id.order_manager_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_ORDER_MANGER_CLICK);
                intent = new Intent(getThis(), LogisticsOrderManageActivity.class);
                startActivity(intent);
                break;
            case R.id.website_manager_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_NETPOINT_MANGER_CLICK);
                intent = new Intent(getThis(), WebsiteActivity.class);
                intent.putExtra("choose_type", "1");
                startActivity(intent);
                break;
            case R.id.line_manager_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_LINE_MANGER_CLICK);
                intent = new Intent(getThis(), SpecialLineActivity.class);
                startActivity(intent);
                break;
            case R.id.hotline_manager_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_CUSTOMER_HOTLINE_CLICK);
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
            case R.id.aboutversion_manager_layout:
                MobclickAgent.onEvent(getThis(), EventId.ASSISTANT_VERSON_UPDATA_CLICK);
                checkVersionUpdate(2);
                closeVisibility = false;
                break;
            case R.id.mimg_right:
                MobclickAgent.onEvent(getThis(), EventId.HOMEPAGE_BUSINESS_SEARCH_CLICK);
                llearch.setVisibility(View.VISIBLE);
                vResult.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                KeyboardUtil.openKeybord(etSearch, this);
                break;
            case R.id.tv_cancel_search:
                etSearch.setText("");
                KeyboardUtil.closeKeybord(etSearch, this);
                llearch.setVisibility(View.GONE);
                vResult.setVisibility(View.GONE);
                initView();
                initFragment();
                break;
            default:
                break;
        }

        if (closeVisibility) {
            drawerLayout.closeDrawers();
        }
    }

    public void onEventMainThread(BusEventImageUrl item) {
        if (item.getId().equals("flag")) {
            imageLoader.displayImage(item.getImgUrl(),
                    circleImageView, options);
            memberInfo.setHeadPhoto(item.getImgUrl());
        } else if (item.getId().equals("logistic_grab_order")) {
            if (hallFragment != null) {
                hallFragment.onRefresh();
            }
        } else if (item.getId().equals("logistics_certification_succeed")) {
            //当企业认证通过后修改UserInfo中的认证标识，并刷新首页
            UserInfo.authenticateStatus = "9";
            PreferencesUtils
                    .putString(getThis(), "new_certifiedStatus", "9");
            initFragment();
        }
    }

    private void checkVersionUpdate(final int num) {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        Intent intent = new Intent(getThis(),
                                MyUpdateDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("updateInfo", updateInfo);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        break;
                    case 1: // has no update
                        if (num == 2) {
                            Toast.makeText(getThis(), "当前已是最新版本",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (llearch.getVisibility() == View.VISIBLE) {
                etSearch.setText("");
                KeyboardUtil.closeKeybord(etSearch, this);
                llearch.setVisibility(View.GONE);
                vResult.setVisibility(View.GONE);
                initView();
                initFragment();
            } else {
                //退到后台而不是退出应用
                exit();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        Intent exit = new Intent(Intent.ACTION_MAIN);
        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        exit.addCategory(Intent.CATEGORY_HOME);
        startActivity(exit);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                ToastUtil.show(this, "请输入关键字");
            } else {
                vResult.setVisibility(View.GONE); // 隐藏搜索页面结果
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                LogiscsSearchFragment fragment = new LogiscsSearchFragment(etSearch.getText().toString().trim());
                transaction
                        .replace(R.id.frame_layout, fragment, "LOGISTICS_HOME_SEARCH");
                transaction.commitAllowingStateLoss();
            }

            return true;
        }
        return false;
    }
}
