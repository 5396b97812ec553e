/*
 * Runs the driver sign-up screen, where the user enters a phone number, requests an SMS code, sets
 * and confirms a password, picks a registration city and accepts the agreement. onCreate builds
 * the Retrofit service and push manager, then initViews wires every clickable view to onClick.
 * onClick routes to sendVerifyCode, to register after validateInput, to showAreaPicker, or to
 * other screens. The picker reads the locally cached area list, and when that cache is empty at
 * startup, requestAreaList fetches the list and may store it in preferences. A successful
 * registration saves the returned user, sets push alias and tags, posts a close event and may open
 * the identity screen.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.ProvinceCity;
import com.tallevo.driver.api.entity.ProvinceCity.ProvinceEntity;
import com.tallevo.driver.api.entity.ProvinceCity.ProvinceEntity.CityEntity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.constant.AuditStatus;
import com.tallevo.driver.ownbiz.PushAliasManager;
import com.tallevo.driver.ownbiz.user.UserInfoStore;
import com.tallevo.driver.third.push.PushCallback;
import com.tallevo.driver.third.push.PushManager;
import com.tallevo.driver.util.AreaCache;
import com.tallevo.driver.util.CountDownButtonHelper;
import com.tallevo.driver.util.ParamSigner;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegitinActivity extends BaseActivity implements OnClickListener {
    private EditText phoneEdit, passwordEdit, confirmPasswordEdit,verifyCodeEdit,referralEdit;
    private CheckBox agreementCheckBox;
    private Button registerButton, sendCodeButton;
    /**
     * These are set only in the picker callback. register sends cityCode as registerCityCode and
     * stops with an error toast while it is still empty, and the names only build the city label.
     */
    String cityName,cityCode, provinceName,provinceCode;
    TextView cityTextView;
    private PushManager thirdPartyManager;
    private CommonService commonService;
    private Context context;
    private Retrofit retrofit;
    CountDownButtonHelper countdownHelper;
    private ImageView backImage;
    private TextView titleText;
    /**
     * These four static lists are shared by every instance and rebuilt on each picker opening.
     * Index i in provinceNames, provinceCodes, cityNameLists and cityCodeLists refers to the same
     * province, and each inner list aligns city by city.
     */
    static ArrayList<String> provinceNames = new ArrayList<>();//省数组
    static ArrayList<ArrayList<String>> cityNameLists = new ArrayList<>();//城市数组
    static ArrayList<String> provinceCodes = new ArrayList<>();//省编码数组
    static ArrayList<ArrayList<String>> cityCodeLists = new ArrayList<>();//城市编码数组
    private TextView loginLinkText; //登录
    private TextView agreementText;
    /**
     * All three requests share this one dialog, and each callback dismisses it only if it is still
     * showing.
     */
    LoadingDataDialog loadingDialog;

    /**
     * 中国四大直辖市编码，选中直辖市时只显示城市名
     */
    ArrayList<String> municipalityCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been set.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup);

        retrofit = RetrofitClient.getInstance();
        // commonService has to exist before any click handler can send the code or register, so it
        // is created before initViews wires the buttons.
        commonService = retrofit.create(CommonService.class);

        initThirdParty();
        context = this;

        initViews();

    }


    private void initViews() {
        // The dialog is created first because loadAreaData, called at the end of this method, can
        // start requestAreaList, which shows this dialog only when it is not null.
        loadingDialog = new LoadingDataDialog();
        registerButton = (Button) findViewById(R.id.register);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement);
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        loginLinkText = (TextView) findViewById(R.id.tv_login);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        phoneEdit = (EditText) findViewById(R.id.phone);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code);
        passwordEdit = (EditText) findViewById(R.id.password);
        referralEdit = (EditText) findViewById(R.id.referral);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        cityTextView = (TextView) findViewById(R.id.city);
        titleText.setText("注  册");
        loginLinkText.setVisibility(View.VISIBLE);
        loginLinkText.setText("已有账号");
        loginLinkText.setOnClickListener(this);

        agreementText.setOnClickListener(this);

        // The countdown is started only from the send-code success callback, not on click.
        countdownHelper = new CountDownButtonHelper(sendCodeButton, "获取验证码", 60, 1);

        loadAreaData();

        findViewById(R.id.cityLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.register:
                MobclickAgent.onEvent(activityContext, UmengEvents.CLICK_REGISTER);
                // validateInput returns true when the input is invalid, so register runs only when
                // every check passed and no toast was shown.
                if (!validateInput()) {
                    register();
                }
                break;
            case R.id.send_code:
                // A network type of -1 is treated as offline, and then no phone check or request
                // happens.
                if(NetUtil.GetNetype(context) != -1) {
                    // Accepts 11 digits starting with 1 and then 3 to 9, for example
                    // 13800000000. The check runs on the trimmed text.
                    String regex = "^[1][3-9][0-9]{9}$"; //手机号码正则
                    // The trimmed text is checked, so " 13800000000 " passes here, but
                    // sendVerifyCode reads the field again untrimmed.
                    String target = phoneEdit.getText().toString().trim();
                    if(!target.matches(regex)){
                        ToastUtil.show(this, "请输入正确格式的手机号码");
                    }else{
                        sendVerifyCode();
                    }
                }else {
                    ToastUtil.show(context, "亲，您好像断网了");
                }
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.cityLayout:
                showAreaPicker();
                break;
            case R.id.agreement_text:
                Intent intent = new Intent(RegitinActivity.this, XieYiActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * 发送短信验证码
     */
    private void sendVerifyCode() {
        JsonObject msgJson = new JsonObject();
        msgJson.addProperty("mobile", phoneEdit.getText().toString());
        msgJson.addProperty("mesType", "01");//验证码类型，01 为注册

        // The parameter map is taken before "sign" is added, so the signature covers only mobile
        // and mesType. The sign is then added to the same JSON that becomes the form.
        Map<String, String> paramMap = ParamSigner.toParamMap(msgJson);
        MapUtil mapUtil = new MapUtil();
        msgJson.addProperty("sign", mapUtil.createSign(paramMap));

        BaseEntity<JsonObject> form = new BaseEntity<>();
        form.setForm(msgJson);

        loadingDialog.show(this);
        commonService.getSendCode(form)
                .enqueue(new MyCallback<BaseCallModel>(baseContext) {
                    @Override
                    public void onSuc(Response<BaseCallModel> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The countdown starts only after the server accepted the request, and a
                        // failure shows the server's message instead.
                        countdownHelper.start();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(activityContext, msg);
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        JsonObject formMap = new JsonObject();
        formMap.addProperty("mobile", phoneEdit.getText().toString());

        formMap.addProperty("password", passwordEdit.getText().toString());
        formMap.addProperty("verifyCode", verifyCodeEdit.getText().toString());
        // Two city codes are sent: this one comes from the session location, and registerCityCode
        // below is the one picked on this screen.
        formMap.addProperty("cityCode",UserSession.location.cityCode);
        formMap.addProperty("sourceType", "3");
        formMap.addProperty("appVersion", "v" + AppUtil.getVersionName(this));
        formMap.addProperty("osVersion", AppUtil.getBuildVersion());
        formMap.addProperty("os", "android");
        formMap.addProperty("latitude", UserSession.location.latitude);
        formMap.addProperty("longitude", UserSession.location.longitude);
        formMap.addProperty("enrolChannel", AppUtil.getMetaData(appContext,"UMENG_CHANNEL"));

        // The form is built before the network check, but nothing is sent when offline; the method
        // shows a toast and returns.
        if (!AppUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.error_no_network));
            return;
        }

        if(!TextUtils.isEmpty(cityCode)) {
            formMap.addProperty("registerCityCode",cityCode);
            BaseEntity<JsonObject> form = new BaseEntity<JsonObject>();
            form.setForm(formMap);

            // If the form carries no uid, the method stops with an error toast before any request
            // or dialog is shown.
            if (TextUtils.isEmpty(form.getUid())) {
                ToastUtil.show(this, getResources().getString(R.string.error_uid));
                return;
            }

            loadingDialog.show(this);
            commonService.getRegister(form)
                    .enqueue(new MyCallback<BaseCallModel<BaseBean>>(baseContext) {
                        @Override
                        public void onSuc(Response<BaseCallModel<BaseBean>> response) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // The response body's data is used directly to save the user and to
                            // register the push alias from its member id and tags.
                            BaseBean data = response.body().data;
                            UserInfoStore.save(activityContext, data);
                            new PushAliasManager(activityContext).setAliasAndTags(data.getMemberId(), data.getUserJPushTag());

                            ToastUtil.show(activityContext, "注册成功");
                            // The event carries only a fixed string, and subscribers that match it
                            // close the login screen behind this one.
                            EventBus.getDefault().post(new BusEvent("close_LoginActivityactivity"));
                            // The identity screen is started before finish, so it opens on top
                            // while this activity closes.
                            redirectToIdentity();

                            finish();
                        }

                        @Override
                        public void onFail(String msg, int code) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show(activityContext, msg);
                        }

                    });
        }else {


            ToastUtil.show(this, getResources().getString(R.string.error_city));
        }

    }

    /**
     * 跳转身份认证界面
     */
    final void redirectToIdentity() {
        // The identity screen opens only when the session's audit status equals the MISS or FAILED
        // code, and for any other status, including null, the user just leaves this screen.
        if (AuditStatus.MISS.getCode().equals(UserSession.auditStatus)|| AuditStatus.FAILED.getCode().equals(UserSession.auditStatus)) {
            Intent intent = new Intent(this, ChooseIdentityActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 校验输入内容，非法返回true
     */
    private boolean validateInput() {
        // The checks form one else-if chain, so only the first failing check shows a toast. For
        // example, a 5-character password that matches its confirmation, with the agreement
        // ticked, fails at the minimum-length check.
        boolean invalid = Boolean.FALSE;

        // Unlike the send-code check, the raw text is matched here, so surrounding spaces make the
        // number fail.
        if (!phoneEdit.getText().toString().matches("^[1][3-9][0-9]{9}$") ) {
            ToastUtil.show(this, "手机号码输入错误");
            invalid = Boolean.TRUE;
        } else if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            ToastUtil.show(this, "请点击获取验证码按钮获得验证码");
            invalid = Boolean.TRUE;
        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtil.show(this, "请输入密码");
            invalid = Boolean.TRUE;
        } else if (!TextUtils.equals(passwordEdit.getText(), confirmPasswordEdit.getText())) {
            ToastUtil.show(this, "两次密码输入不一致，请重新输入");
            invalid = Boolean.TRUE;
        }else if ( !agreementCheckBox.isChecked()) {
            ToastUtil.show(this, "请勾选用户注册及服务协议");
            invalid = Boolean.TRUE;
        }else if (passwordEdit.getText().length() < 6) {
            ToastUtil.show(this, "密码长度不能小于6位");
            invalid = Boolean.TRUE;
        }  else if (passwordEdit.getText().length() > 12) {
            ToastUtil.show(this, "密码长度不能大于12位");
            invalid = Boolean.TRUE;
        }
        return invalid;
    }


    /**
     * 初始化第三方功能
     *
     */
    public void initThirdParty() {
        // This runs in onCreate before context is assigned, so it uses this and appContext
        // directly.
        thirdPartyManager = PushManager.getInstance(this);
        thirdPartyManager.setCallback(new PushCallback(appContext));
        thirdPartyManager.setEnabled(Boolean.TRUE);
    }


    public void showAreaPicker() {
        // Before the picker opens, the keyboard is closed through the confirm-password field.
        KeyboardUtil.closeKeybord(confirmPasswordEdit, baseContext);

        List<ProvinceEntity> data = AreaCache.getProvinces(baseContext);  //本地缓存的数据源

        provinceNames.clear();
        cityNameLists.clear();

        provinceCodes.clear();
        cityCodeLists.clear();

        // When the cache returns null, the lists stay empty, and nothing else happens: no picker
        // and no message.
        if (data != null) {
            for (ProvinceEntity item : data) {
                provinceNames.add(item.getName());

                provinceCodes.add(item.getCode());

                ArrayList<String> cityNames = new ArrayList<>();  //某省城市列表
                ArrayList<String> cityCodes = new ArrayList<>();

                List<CityEntity> cityList = item.getCity();
                // The four lists grow together in one pass, which keeps the province and city
                // indexes aligned for the callback below.
                for (CityEntity ci : cityList) {
                    cityNames.add(ci.getName());
                    cityCodes.add(ci.getCode());
                }
                cityNameLists.add(cityNames);
                cityCodeLists.add(cityCodes);
            }

            // 条件选择器
            com.bigkoo.pickerview.a_2 pvOptions = new com.bigkoo.pickerview.a_2(baseContext);
            // 给每个列表赋值
            pvOptions.a(provinceNames, cityNameLists, true);//二级联动
            pvOptions.a(false, false, false);
            pvOptions.a(0, 0, 0);//默认选中项
            pvOptions.a(new com.bigkoo.pickerview.b_2() {
                @Override
                public void a(int option1, int option2, int option3) {
                    //返回的分别是三个级别的选中位置
                    provinceName = provinceNames.get(option1);
                    cityName = cityNameLists.get(option1).get(option2);


                    provinceCode = provinceCodes.get(option1);
                    cityCode = cityCodeLists.get(option1).get(option2);
                    // For one of the listed municipality codes, the label shows only the city
                    // name, and any other city is shown with its province name in front.
                    if(municipalityCodes != null && municipalityCodes.size()>0 && municipalityCodes.contains(cityCode)){
                        cityTextView.setText(cityName);
                    }else{
                        cityTextView.setText(provinceName + cityName);
                    }
                }
            });
            pvOptions.d();
        }
    }


    /**
     * 加载城市数据
     */
    private void loadAreaData() {

        // The municipality codes are filled here, before the picker can be opened, because its
        // callback compares the chosen cityCode against them.
        initMunicipalities();

        List<ProvinceEntity> data = AreaCache.getProvinces(baseContext);  //本地缓存的数据源
        // The server is asked for areas only when the cache is null or empty, and an existing
        // cache is never refreshed from here.
        if (data == null || data.size() == 0) {
            requestAreaList();
        }

    }


    private void requestAreaList() {

        // The stored area version is sent to the server and later compared with the version it
        // returns.
        final int versionCode = PreferencesUtils.getInt(baseContext, "config_area_version_code_key");

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);

        BaseEntity<JsonObject> form = new BaseEntity<>();
        JsonObject msgJson = new JsonObject();
        msgJson.addProperty("areaVersion", versionCode);
        form.setForm(msgJson);

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show(this);
        }
        apiService.getCityList(form).enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(baseContext) {
            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {


                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ProvinceCity data = response.body().data;
                int curVersionCode = data.getAreaVersion();
                List<ProvinceEntity> provinceList = data.getProvince();

                // The cache is replaced only when the server version is strictly newer and the
                // list is not empty. For example, a stored version 3 with server version 5 and 34
                // provinces saves 5 and the list as JSON, while equal versions save nothing.
                if (versionCode < curVersionCode && provinceList != null && provinceList.size() > 0) {  //需要更新

                    PreferencesUtils.putInt(baseContext, "config_area_version_code_key", curVersionCode);
                    PreferencesUtils.putString(baseContext, "config_area_data_key", com.alibaba.fastjson.JSON.toJSONString(provinceList));
                }
            }

            @Override
            public void onFail(String msg, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(baseContext, msg);
            }
        });

    }


    public void initMunicipalities() {
        // The list is cleared first so that repeated calls do not add duplicate codes.
        municipalityCodes.clear();
        municipalityCodes.add("110000");//北京
        municipalityCodes.add("120000");//天津
        municipalityCodes.add("310000");//上海
        municipalityCodes.add("500000");//重庆
    }

}
