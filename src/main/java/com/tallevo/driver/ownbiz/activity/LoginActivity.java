/*
 * Runs the driver sign-in screen, where clicking the two tabs switches `loginType` between
 * password login ("1") and SMS-code login ("2"). The login button checks the phone and the
 * password or code, then builds a JSON form with device, version and location data. It posts that
 * form through `CommonService` with the device id as uid. On success it appends the phone to a
 * comma-separated preference history, stores the returned user data, sets the push alias and tags,
 * and routes by the returned member type and certification status. The stored history feeds a
 * dropdown popup of at most three recent numbers. EventBus events can close the screen or carry
 * push extras into the next navigation, and the layout scrolls so the form stays above the soft
 * keyboard.
 */
package com.tallevo.driver.ownbiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.KeyboardUtil;
import com.vallenix.common.utils.MapUtil;
import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.HistoryPhoneAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.util.CountDownButtonHelper;
import com.tallevo.driver.util.ParamSigner;
import com.tallevo.driver.util.ActivityStyleHelper;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.ownbiz.PushAliasManager;
import com.tallevo.driver.ownbiz.user.UserInfoStore;
import com.tallevo.driver.third.push.PushCallback;
import com.tallevo.driver.third.push.PushManager;
import com.tallevo.driver.view.ActionCallback;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.OnItemSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout passwordLoginLayout;
    private CheckBox showPasswordCheckBox;
    private EditText passwordEditText;
    private Button sendCodeButton, loginButton;
    private EditText codeEditText;
    private TextView loginByPasswordTab;
    private TextView loginByCodeTab;
    private View loginByPasswordIndicator;
    private View loginByCodeIndicator;
    private LinearLayout codeLoginLayout;
    private TextView forgotPasswordText, registerText;

    /**
     * Shared countdown for the send-code button; it is started only after the server accepts a
     * send request.
     */
    CountDownButtonHelper countDownHelper;
    private Retrofit retrofit;
    private CommonService commonService;
    LoadingDataDialog loadingDialog;
    Activity activity;
    /**
     * Extras forwarded to the home screen after a certified login; starts as the launching
     * intent's extras and is replaced when a push `Bundle` arrives over EventBus.
     */
    private Bundle intentExtras;

    /**
     * Numbers currently shown in the history popup; rebuilt from preferences each time the popup
     * opens and read again when an item is picked.
     */
    ArrayList<String> historyPhones;
    private LinearLayout formLayout;
    LinearLayout rootLayout;

    /**
     * 输入手机号输入框
     */
    EditText phoneEditText;

    /**
     * 控制历史记录显示布局
     */
    private LinearLayout historyArrowLayout;
    /**
     * 历史记录下拉框
     */
    PopupWindow historyPopup;

    /**
     * 历史记录标志
     */
    private boolean isExtend = true;

    /**
     * 历史记录切换按钮
     */
    private RelativeLayout historyToggleLayout;

    /**
     * 历史记录切换图标
     */
    private ImageView historyToggleIcon;

    /**
     * 历史记录列表
     */
    private ListView historyListView;

    /**
     * 历史记录数据源
     */
    private HistoryPhoneAdapter historyAdapter;

    /**
     * 下拉菜单的锚点view
     */
    private View anchorView;

    /**
     * 用户身份
     */
    String memberType;

    /**
     * 认证状态
     */
    String certifiedStatus;

    /**
     * 登录类型
     */
    String loginType = "1";// 1 密码登录

    /**
     * 推送管理类
     */
    private PushManager pushManager;

    long forwardTime = 0;
    long backTime = 0;

    /**
     * NEW_TASK lets callers that are not an Activity, such as a service or receiver, open the
     * login screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` must run before `setContentView`, or Android throws when the
        // window feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        activity = this;
        ActivityStyleHelper.apply(this, new ActionCallback());

        // The Retrofit service is created here so every later click handler can enqueue calls
        // without checking for null.
        retrofit = RetrofitClient.getInstance();
        commonService = retrofit.create(CommonService.class);
        initPushManager();

        // Registration lets the `onEventMainThread` handlers receive events; it is paired with the
        // unregister in `onDestroy`.
        EventBus.getDefault().register(this);

        rootLayout = (LinearLayout) findViewById(R.id.root_linear_layout);
        formLayout = (LinearLayout) findViewById(R.id.form_layout);
        // The listener is attached to the root layout, and `adjustForKeyboard` scrolls the
        // `rootLayout` field, so both must be the same view and assigned before this call.
        adjustForKeyboard(rootLayout, formLayout);

        initViews();
        // Runs after `initViews`; it creates the loading dialog and history adapter that the click
        // handlers later use.
        initData();
    }

    private void initViews() {
        loginByCodeTab = (TextView) findViewById(R.id.text_view_login_by_code);
        loginByPasswordTab = (TextView) findViewById(R.id.text_view_login_by_password);
        loginByCodeIndicator = findViewById(R.id.view_login_by_code_indicator);
        loginByPasswordIndicator = findViewById(R.id.view_login_by_password_indicator);
        passwordLoginLayout = (LinearLayout) findViewById(R.id.password_login_layout);
        codeLoginLayout = (LinearLayout) findViewById(R.id.code_login_layout);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.check_view_show_password);
        passwordEditText = (EditText) findViewById(R.id.edit_text_password);
        sendCodeButton = (Button) findViewById(R.id.button_send_code);
        forgotPasswordText = (TextView) findViewById(R.id.text_view_forgot_password);
        registerText = (TextView) findViewById(R.id.text_view_to_register);
        loginButton = (Button) findViewById(R.id.button_login);
        historyArrowLayout = (LinearLayout) findViewById(R.id.text_view_history_arrow);
        phoneEditText = (EditText) findViewById(R.id.edit_text_phone);
        codeEditText = (EditText) findViewById(R.id.edit_text_code);
        historyToggleLayout = (RelativeLayout) findViewById(R.id.history_toggle_layout);

        forgotPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        historyArrowLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        historyToggleLayout.setOnClickListener(this);
        historyToggleIcon = (ImageView) findViewById(R.id.history_toggle_icon);
        anchorView = findViewById(R.id.linear_layout_top_bar_background);
        countDownHelper = new CountDownButtonHelper(sendCodeButton, "获取验证码", 60, 1);

        loginByCodeTab.setOnClickListener(this);
        loginByPasswordTab.setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
    }

    private void initData() {
        loadingDialog = new LoadingDataDialog();
        historyPhones = new ArrayList<>();
        historyAdapter = new HistoryPhoneAdapter(LoginActivity.this, historyPhones);
        intentExtras = this.getIntent().getExtras();
    }

    /**
     * 点击登录，如果已认证则跳转到各自想要去的页面，否则跳转到认证页面
     */
    final void navigateByMemberType() {
        // Only certification status "0" sends the user to an identity or authentication page,
        // chosen by member type ("2" logistics, "3" driver, anything else choose identity). These
        // pages get the "exitLogin" extra, and this screen stays open beneath them.
        if ("0".equals(certifiedStatus)) {
            if ("2".equals(memberType)) {
                Intent intent = new Intent(LoginActivity.this, AuthenticateLogisticsActivity.class);
                intent.putExtra("exitLogin", "exitLogin");
                startActivity(intent);
            } else if ("3".equals(memberType)) {
                Intent intent = new Intent(LoginActivity.this, AuthenticationActivity.class);
                intent.putExtra("exitLogin", "exitLogin");
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, ChooseIdentityActivity.class);
                intent.putExtra("exitLogin", "exitLogin");
                startActivity(intent);
            }
        } else {
            // Any other status opens the home page for the member type and passes along saved push
            // extras. An unknown type still falls back to choosing an identity.
            if ("2".equals(memberType)) {
                Intent intent = new Intent(LoginActivity.this, LogisticsHomeActivity.class);
                if (intentExtras != null) {
                    intent.putExtras(intentExtras);
                }
                startActivity(intent);
            } else if ("3".equals(memberType)) {
                Intent intent = new Intent(LoginActivity.this, DriverMarketActivity.class);
                if (intentExtras != null) {
                    intent.putExtras(intentExtras);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, ChooseIdentityActivity.class);
                intent.putExtra("exitLogin", "exitLogin");
                startActivity(intent);
            }
            // Only this branch closes the login screen, so after a successful certified login Back
            // does not return here.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_top_bar_back:
                KeyboardUtil.closeKeybord(phoneEditText, this);
                finish();
                break;
            case R.id.button_login:// 登录
                // `loginType` is set only by the tab clicks below and starts at "1", so password
                // login is the default.
                if (loginType.equals("2")) {
                    loginByVerifyCode(); // 验证码登录
                } else if (loginType.equals("1")) {
                    validateAndLogin(); // 密码登录
                }
                break;
            case R.id.history_toggle_layout:// 历史记录切换按钮
                // `isExtend` true means the popup is hidden. The first click opens it and points
                // the arrow up, and the next click closes it and reopens the keyboard.
                if (isExtend) {
                    isExtend = false;
                    historyToggleIcon.setImageResource(R.drawable.icon_history_arrow_up);
                    KeyboardUtil.closeKeybord(phoneEditText, this);
                    // The keyboard is closed first so the dropdown under the anchor view is not
                    // covered.
                    showHistoryPopup(anchorView);
                } else {
                    KeyboardUtil.openKeybord(phoneEditText, this);
                    historyToggleIcon.setImageResource(R.drawable.icon_history_arrow_down);
                    if (historyPopup != null && historyPopup.isShowing()) {
                        historyPopup.dismiss();
                    }
                    isExtend = true;
                }
                break;

            case R.id.text_view_forgot_password:// 忘记密码
                Intent intent = new Intent(this, FindPassWordActivity.class);
                startActivity(intent);
                break;

            case R.id.text_view_to_register: // 注册
                // 自定义统计事件：进入注册页面
                MobclickAgent.onEvent(activity, UmengEvents.CLICK_REGISTER);
                intent = new Intent(this, RegitinActivity.class);
                startActivity(intent);
                break;

            case R.id.button_send_code:
                // 获取验证码
                if (NetUtil.GetNetype(activity) != -1) {
                    // An accepted number is 11 digits that start with 1 followed by 3 to
                    // 9, e.g. 13800000000. The input is trimmed before the check.
                    if (phoneEditText.getText().toString().trim().matches("^[1][3-9][0-9]{9}$")) {
                        sendVerifyCode();
                    } else {
                        ToastUtil.show(this, "请输入正确格式的手机号码");
                    }

                } else {
                    ToastUtil.show(activity, "亲，您好像断网了");
                }
                break;

            case R.id.text_view_login_by_code:
                // 切换验证码登录
                loginType = "2";
                loginByCodeTab.setTextColor(getResources().getColor(R.color.header_driver));
                loginByPasswordTab.setTextColor(getResources().getColor(R.color.login_button_text_color));
                loginByCodeIndicator.setVisibility(View.VISIBLE);
                loginByPasswordIndicator.setVisibility(View.INVISIBLE);
                codeLoginLayout.setVisibility(View.VISIBLE);
                passwordLoginLayout.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.VISIBLE);
                break;

            case R.id.text_view_login_by_password:
                // 切换密码登录
                loginType = "1";
                loginByPasswordTab.setTextColor(getResources().getColor(R.color.header_driver));
                loginByCodeTab.setTextColor(getResources().getColor(R.color.login_button_text_color));
                loginByCodeIndicator.setVisibility(View.INVISIBLE);
                loginByPasswordIndicator.setVisibility(View.VISIBLE);
                passwordLoginLayout.setVisibility(View.VISIBLE);
                codeLoginLayout.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        // Sends mesType "02" together with the entered mobile; the loading dialog is dismissed in
        // both callbacks.
        loadingDialog.show(LoginActivity.this);
        JsonObject object = new JsonObject();
        object.addProperty("mobile", phoneEditText.getText().toString());
        object.addProperty("mesType", "02");
        // 构造Entity对象
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(object);

        // 参数签名
        Map<String, String> params = ParamSigner.toParamMap(object);
        object.addProperty("sign", new MapUtil().createSign(params));

        Call<BaseCallModel> data = commonService.getSendCode(baseEntity);
        data.enqueue(new MyCallback<BaseCallModel>(activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Starting the countdown only here leaves the button usable again right after a
                // failed request.
                countDownHelper.start();
            }

            @Override
            public void onFail(String failCode, int tokenOut) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On failure, `failCode` is shown as the toast text.
                ToastUtil.show(activity, failCode);
            }
        });
    }

    // 通过验证码登录
    private void loginByVerifyCode() {
        // The phone pattern is the same one used for sending the code. The code is only checked
        // for being non-empty, and the server does the real verification.
        if (!phoneEditText.getText().toString().trim().matches("^[1][3-9][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeEditText.getText().toString())) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            JsonObject form = new JsonObject(); // 内容

            form.addProperty("mobile", phoneEditText.getText().toString()); // 手机号
            form.addProperty("verifyCode", codeEditText.getText().toString());// 验证码
            // City code and coordinates come from the static `UserSession.AppLocation`, so they
            // reflect whatever location was last stored there.
            form.addProperty("cityCode", UserSession.AppLocation.cityCode); // 登录城市
            form.addProperty("sourceType", "3"); // 登录来源
            form.addProperty("appVersion", AppUtil.getVersionName(this));// APP版本
            form.addProperty("osVersion", AppUtil.getBuildVersion());// 系统版本
            form.addProperty("os", "android");// 手机操作系统
            form.addProperty("enrolChannel", AppUtil.getMetaData(context, "UMENG_CHANNEL"));// 登录渠道
            form.addProperty("latitude", UserSession.AppLocation.latitude); // 当前纬度
            form.addProperty("longitude", UserSession.AppLocation.longitude); // 当前经度
            if (AppUtil.isNetworkConnected(LoginActivity.this)) {
                BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
                baseEntity.setForm(form);
                // A device id is required as the entity uid; when it is empty, the user gets a
                // toast and no request is sent.
                if (TextUtils.isEmpty(AppUtil.getDeviceId(this))) {
                    ToastUtil.show(LoginActivity.this, getResources().getString(R.string.toast_device_no_token));
                } else {
                    baseEntity.setUid(AppUtil.getDeviceId(this));

                    // 加载进度
                    loadingDialog.show(LoginActivity.this);
                    Call<BaseCallModel<BaseBean>> data = commonService.getUserCodeLogin(baseEntity);
                    data.enqueue(new MyCallback<BaseCallModel<BaseBean>>(activityContext) {
                        @Override
                        public void onSuc(Response<BaseCallModel<BaseBean>> response) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            BaseBean baseBean = response.body().data;
                            ToastUtil.show(activity, "登录成功");
                            // 登录后把本次登录的电话保存在历史记录
                            saveHistoryPhone();
                            // These two fields must be set before `navigateByMemberType`, which
                            // reads them to choose the next page.
                            memberType = baseBean.getMemberType();
                            certifiedStatus = baseBean.getCertifiedStatus();
                            UserInfoStore.save(activity, baseBean);
                            // 别名管理
                            PushAliasManager pushAliasManager = new PushAliasManager(activity);
                            // The push alias is the returned member id, so pushes reach the
                            // account that just logged in.
                            pushAliasManager.setAliasAndTags(baseBean.getMemberId(), baseBean.getUserJPushTag());
                            // 跳转界面
                            navigateByMemberType();
                        }

                        @Override
                        public void onFail(String failCode, int tokenOut) {
                            // 当前页发生异常时，加载进度要停止
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show(activity, failCode);
                        }
                    });
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.net_error_tip));
            }
        }
    }

    private void validateAndLogin() {
        // Checks run in order and stop at the first failure. An empty phone gets its own message
        // before the format check, and the password format is checked last.
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            ToastUtil.show(this, "手机号不能为空");
        } else if (!phoneEditText.getText().toString().trim().matches("^[1][3-9][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
        } else if (!passwordEditText.getText().toString().trim().matches("^[0-9A-Za-z]{6,}$")) {
            ToastUtil.show(this, "密码长度必须大于6位");
        } else {
            loginByPassword();
        }
    }

    // 通过密码登录
    private void loginByPassword() {
        // Builds the same form as code login, but with "password" in place of "verifyCode";
        // callers must run `validateAndLogin` first because no checks are repeated here.
        JsonObject form = new JsonObject(); // 内容

        form.addProperty("mobile", phoneEditText.getText().toString()); // 手机号
        form.addProperty("password", passwordEditText.getText().toString()); // 密码
        form.addProperty("cityCode", UserSession.AppLocation.cityCode); // 登录城市
        form.addProperty("sourceType", "3"); // 登录来源
        form.addProperty("appVersion", AppUtil.getVersionName(this));// APP版本
        form.addProperty("osVersion", AppUtil.getBuildVersion());// 系统版本
        form.addProperty("os", "android");// 手机操作系统
        form.addProperty("enrolChannel", AppUtil.getMetaData(context, "UMENG_CHANNEL"));// 登录渠道
        form.addProperty("latitude", UserSession.AppLocation.latitude); // 当前纬度
        form.addProperty("longitude", UserSession.AppLocation.longitude); // 当前经度

        // The network check happens after the form is built, and without a connection only a toast
        // is shown.
        if (AppUtil.isNetworkConnected(LoginActivity.this)) {
            BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
            baseEntity.setForm(form);
            if (TextUtils.isEmpty(AppUtil.getDeviceId(this))) {
                ToastUtil.show(LoginActivity.this, getResources().getString(R.string.toast_device_no_token));
            } else {
                baseEntity.setUid(AppUtil.getDeviceId(this));

                // 加载进度
                loadingDialog.show(LoginActivity.this);
                Call<BaseCallModel<BaseBean>> data = commonService.getUserLogin(baseEntity);
                data.enqueue(new MyCallback<BaseCallModel<BaseBean>>(activityContext) {
                    @Override
                    public void onSuc(Response<BaseCallModel<BaseBean>> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        BaseBean baseBean = response.body().data;
                        ToastUtil.show(activity, "登录成功");
                        // 登录后把本次登录的电话保存在历史记录
                        saveHistoryPhone();
                        memberType = baseBean.getMemberType();
                        certifiedStatus = baseBean.getCertifiedStatus();
                        UserInfoStore.save(activity, baseBean);
                        // 别名管理
                        PushAliasManager pushAliasManager = new PushAliasManager(activity);
                        pushAliasManager.setAliasAndTags(baseBean.getMemberId(), baseBean.getUserJPushTag());
                        // 跳转界面
                        navigateByMemberType();
                    }

                    @Override
                    public void onFail(String failCode, int tokenOut) {
                        // 当前页发生异常时，加载进度要停止
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(activity, failCode);
                    }
                });
            }
        } else {
            ToastUtil.show(this, getResources().getString(R.string.net_error_tip));
        }

    }

    /**
     * 清除历史记录
     */
    public void cleanHistory(View view) {
        // 清除存储历史记录
        SharedPreferences.Editor sp = getSharedPreferences("history", MODE_PRIVATE).edit();
        // Removes every key in the "history" preference file. The `View` parameter gives it the
        // signature Android uses for layout onClick handlers.
        sp.clear();
        sp.commit();
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 将用户输入的手机号存到历史记录
     */
    public void saveHistoryPhone() {
        // Entries are stored as "number," joined together. For example, with "13800000000,"
        // stored, entering 13900000000 writes "13800000000,13900000000,", and entering 13800000000
        // again writes nothing.
        String userNumber = phoneEditText.getText().toString();
        String oldphone = PreferencesUtils.getString(activity, "driver_historyphone", "");
        StringBuilder sb = new StringBuilder(oldphone).append(userNumber + ",");
        if (!oldphone.contains(userNumber + ",")) {
            PreferencesUtils.putString(activity, "driver_historyphone", sb.toString());
        }

    }

    /**
     * 处理历史记录部分，倒序返回
     *
     * @param strs phoneItem
     * @return arrayList
     */
    private ArrayList<String> toHistoryList(String[] strs) {
        ArrayList<String> mArrayList = new ArrayList<>();
        // The loop stops before index 0 because the caller prefixes a comma, which makes element 0
        // empty; walking backwards puts the newest number first.
        for (int i = strs.length - 1; i > 0; i--) {
            mArrayList.add(strs[i]);
        }
        return mArrayList;
    }

    /**
     * @param arrList 集合
     * @return 前三条
     */
    private ArrayList<String> topThreeHistory(ArrayList<String> arrList) {
        ArrayList<String> mArrayList = new ArrayList<>();
        // Expects at least three elements; the caller calls it only when the split array has more
        // than three items, meaning three or more real numbers.
        for (int i = 0; i < 3; i++) {
            mArrayList.add(arrList.get(i));
        }
        return mArrayList;
    }

    /**
     * @param str 单条记录
     * @return arrayList
     */
    private ArrayList<String> singletonList(String str) {
        // Wraps one string in a new list; used when the stored history holds a single entry.
        ArrayList<String> mArrayList = new ArrayList<>();
        mArrayList.add(str);
        return mArrayList;
    }

    /**
     * 获取输入的用户名的历史记录
     *
     * @param v anchorView
     */
    private void showHistoryPopup(View v) {
        // The popup is created once, with the anchor's measured width, and reused on later opens.
        View dropView = LayoutInflater.from(this).inflate(R.layout.dropdown_history_auth, null);
        if (historyPopup == null) {
            historyPopup = new PopupWindow(dropView, v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable plus outside-touchable lets a touch outside dismiss the popup.
        // Keeping it non-focusable leaves input focus with the activity window.
        historyPopup.setBackgroundDrawable(new BitmapDrawable());
        historyPopup.setFocusable(false);
        historyPopup.setOutsideTouchable(true);
        historyPopup.update();
        historyPopup.showAsDropDown(v);
        historyListView = (ListView) dropView.findViewById(R.id.listView_history);

        String phoneHostory = PreferencesUtils.getString(activity, "driver_historyphone", "");
        // A single stored entry is exactly 12 characters ("13800000000,"), so that case takes the
        // first 11 characters. Longer strings are split after prefixing a comma:
        // ",13800000000,13900000000," gives ["", "13800000000", "13900000000"], which is then
        // reversed.
        if (phoneHostory.length() > 12 || phoneHostory.length() <= 11) {
            // An empty history becomes ",", which `split` turns into an empty array because
            // trailing empty strings are dropped, so the list ends up empty.
            String item = "," + phoneHostory;
            String[] phoneItem = item.split(",");
            historyPhones = toHistoryList(phoneItem);
            if (phoneItem.length > 3) {
                historyPhones = topThreeHistory(historyPhones);
            }
        } else {
            historyPhones = singletonList(phoneHostory.substring(0, 11));
        }
        historyAdapter.setData(historyPhones);
        // The adapter gets the popup so it can work with the dropdown it is shown in.
        historyAdapter.setPopupWindow(historyPopup);
        historyListView.setAdapter(historyAdapter);
        historyAdapter.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, int postion) {
                // A picked number replaces the phone field's text and closes the popup.
                phoneEditText.setText(historyPhones.get(postion));
                if (historyPopup != null && historyPopup.isShowing()) {
                    historyPopup.dismiss();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void onEventMainThread(BusEvent event) {
        // Only the event with this exact id closes the screen, and every other `BusEvent` is
        // ignored.
        if ("close_LoginActivityactivity".equals(event.getId())) {
            finish();
        }
    }

    // 推送 参数获取
    public void onEventMainThread(Bundle bundle) {
        // A push bundle opens the notification page and is also kept, so a later certified login
        // forwards it to the home page.
        Intent i = new Intent(LoginActivity.this, NotificationActivity.class);
        startActivity(i);
        intentExtras = bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back sends the user to the launcher home screen instead of finishing, so the login
        // screen cannot be dismissed to reveal an earlier one; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    // 初始化推送
    public void initPushManager() {
        // Push is set up in `onCreate` before any login, with a callback bound to this activity.
        pushManager = PushManager.getInstance(this);
        pushManager.setCallback(new PushCallback(this));
        pushManager.setEnabled(true);
    }

    // 软键盘弹出时滚动布局，使表单不被遮挡
    private void adjustForKeyboard(final View rootView, final View formView) {
        // The global layout listener runs on every layout pass, including when the keyboard opens
        // or closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                // The height hidden below the visible frame is taken as the keyboard height; for
                // example, 1920 − 1200 = 720.
                int keypadHeight = screenHeight - r.bottom;

                int formHeight = formView.getHeight();
                int[] pos = new int[2];
                formView.getLocationInWindow(pos);

                // Anything over 200 pixels is treated as an open keyboard, which ignores small
                // insets such as navigation bars.
                if (keypadHeight > 200) {
                    if (r.bottom < pos[1] + formHeight) {
                        // The form is scrolled up by the amount its bottom extends past the
                        // visible area; for example, top 900 + height 500 − visible bottom 1200
                        // scrolls by 200.
                        int offset = pos[1] - r.bottom + formHeight;
                        rootLayout.scrollBy(0, offset);
                    }
                } else {
                    // Once the keyboard is gone, the layout scrolls back to its original position.
                    rootView.scrollTo(0, 0);
                }

            }
        });
    }

}
