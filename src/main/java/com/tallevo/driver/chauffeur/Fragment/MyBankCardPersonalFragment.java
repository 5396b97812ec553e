/*
 * Personal bank card binding form. After the view is created it binds the widgets, requests the
 * province and city list when the cache has none, and wires the submit button and bank spinner.
 * Tapping the area text or icon rebuilds the shared name lists from the cache and opens a picker
 * whose AreaPickListener writes the province and city back. Submit checks the fields in a fixed
 * order and shows the first problem as a toast; once all pass, it posts the form and
 * BindCardCallback handles the reply.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.common.utils.KeyboardUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.bigkoo.pickerview.a_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.ProvinceCity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.util.AreaCache;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBankCardPersonalFragment extends BaseFragment implements View.OnClickListener {
    private EditText accountNameEdit;//账户姓名输入框
    private Spinner bankSpinner;//开户银行下拉框
    private EditText subBranchEdit;//支行信息输入框
    private EditText bankAccountNumberEdit;//银行账号输入框
    private EditText signedNameEdit;//个人签名输入框
    private EditText idCardEdit;//身份证号输入框
    private EditText bindMobileEdit;//银行预留手机号输入框
    private Button submitButton;//提交按钮
    /**
     * This field is package-visible so AreaPickListener can write the chosen area. Submit also
     * treats non-empty text here as proof that an area was picked.
     */
    TextView areaText;
    private ImageView areaIcon;
    /**
     * It is shown in submitBindCard and dismissed by BindCardCallback on either outcome.
     */
    LoadingDataDialog loadingDialog;
    /**
     * These static lists are shared by every instance and by AreaPickListener. Entry i of
     * cityNames holds the city names of provinceNames entry i, so both must be rebuilt together.
     */
    static ArrayList<String> provinceNames = new ArrayList<>();
    static ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * province and city stay null until a pick is made, and are sent as bankProvince and bankCity.
     */
    String province;
    String city;
    /**
     * Submit requires a non-empty "bankName" entry. This class only reads the map, and the
     * fragment itself is passed to BankSpinnerListener.
     */
    Map<String, String> bankInfo = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return  inflater.inflate(R.layout.fragment_my_bank_card_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created before init, so it exists before submit can be tapped.
        loadingDialog  = new LoadingDataDialog();
        bindViews(view);
        // This runs after bindViews, because setListeners uses the bound submitButton and
        // bankSpinner.
        init();
    }

    private void bindViews(View view) {
        accountNameEdit = (EditText) view.findViewById(R.id.accountNameEdit);
        bankSpinner = (Spinner) view.findViewById(R.id.bankSpinner);
        subBranchEdit = (EditText) view.findViewById(R.id.subBranchEdit);
        bankAccountNumberEdit = (EditText) view.findViewById(R.id.bankAccountNumberEdit);
        signedNameEdit = (EditText) view.findViewById(R.id.signedNameEdit);
        idCardEdit = (EditText) view.findViewById(R.id.idCardEdit);
        bindMobileEdit = (EditText) view.findViewById(R.id.bindMobileEdit);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        areaText = (TextView)view.findViewById(R.id.areaText);
        areaIcon = (ImageView)view.findViewById(R.id.areaIcon);
        areaText.setOnClickListener(this);
        areaIcon.setOnClickListener(this);
    }

    private void init() {
        loadAreaData();
        setupDefaults();
        setListeners();
    }

    private void loadAreaData() {
        List<ProvinceCity.ProvinceEntity> area = AreaCache.getProvinceList(activity);
        // A null or empty cache triggers a server request. Otherwise the cached list is used as it
        // is.
        if (area == null || area.size() == 0) {
            requestAreaList();
        }
    }
    private void requestAreaList() {
        // The stored version is sent and kept by CityListCallback, which rewrites the cache only
        // when the server's version is higher.
        int areaVersion = PreferencesUtils.getInt(activity, "config_area_version_code_key");

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("areaVersion", areaVersion);
        baseEntity.setForm(jsonObject);
        apiService.getCityList(baseEntity).enqueue(new CityListCallback(this,activity, areaVersion));
    }
    private void setupDefaults() {

    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
    }

    @Override
    public void onClick(View v) {
        // The area text and area icon share one branch, so both open the picker.
        switch (v.getId()) {
            case R.id.areaText:
            case R.id.areaIcon:
                // The keyboard is closed first, so it does not cover the picker.
                KeyboardUtil.closeKeybord(accountNameEdit,activity);
                List<ProvinceCity.ProvinceEntity> area =  AreaCache.getProvinceList(activity);
                // A null cache starts a fetch and leaves the picker closed, so the user taps again
                // once the data is stored. An empty, non-null list goes on and builds empty name
                // lists.
                if (area == null) {
                    requestAreaList();
                    break;
                }
                // Both lists are cleared before the rebuild, so repeated opens do not add
                // duplicate entries.
                provinceNames.clear();
                cityNames.clear();
                for (ProvinceCity.ProvinceEntity p : area) {
                    provinceNames.add(p.getName());
                    List<ProvinceCity.ProvinceEntity.CityEntity> citys  = p.getCity();
                    ArrayList<String> cityList = new ArrayList<>();
                    for (ProvinceCity.ProvinceEntity.CityEntity city : citys) {
                        cityList.add(city.getName());
                    }
                    cityNames.add(cityList);
                }
                // The picker gets the same name lists that AreaPickListener later indexes into.
                // Its listener is set before d() is called.
                a_2 pickerView = new a_2<String>(activity);

                pickerView.a(provinceNames, cityNames, true);
                pickerView.a(false, false, false);
                pickerView.a(0, 0, 0);
                pickerView.a(new AreaPickListener(this));
                pickerView.d();
                break;
            case R.id.submitButton:
                // Each check runs only if all earlier ones passed, so at most one toast is shown
                // per tap.
                if (TextUtils.isEmpty(accountNameEdit.getText())) {
                    ToastUtil.show(activity, "请填写账户姓名");
                } else if (TextUtils.isEmpty(areaText.getText().toString().trim())) {//开户地省市
                    ToastUtil.show(activity, "请选择开户地省市");
                } else if (TextUtils.isEmpty(bankInfo.get("bankName"))) {
                    ToastUtil.show(activity, "请选择开户银行");
                } else if (TextUtils.isEmpty(subBranchEdit.getText())) {
                    ToastUtil.show(activity, "请填写支行信息");
                } else if (TextUtils.isEmpty(bankAccountNumberEdit.getText())) {
                    ToastUtil.show(activity, "请填写银行账号");
                } else if (!TextUtils.isEmpty(bankAccountNumberEdit.getText()) && bankAccountNumberEdit.getText().toString().trim().length() < 10) {
                    ToastUtil.show(activity, "请填写正确的银行账号");
                } else if (TextUtils.isEmpty(signedNameEdit.getText())) {
                    ToastUtil.show(activity, "请填写个人签名");
                } else if (TextUtils.isEmpty(idCardEdit.getText())) {
                    ToastUtil.show(activity, "请填写身份证号");
                } else if (!TextUtils.isEmpty(idCardEdit.getText()) && idCardEdit.getText().toString().trim().length() < 15) {
                    ToastUtil.show(activity, "请填写正确的身份证号");
                } else {
                    String mobile = bindMobileEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(activity, "请输入手机号码");
                    } else if (!mobile.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")) {
                        ToastUtil.show(activity, "请输入正确格式的手机号码");
                    } else {
                        submitBindCard();
                    }

                }
                break;
        }
    }

    private void submitBindCard() {
        // The dialog is shown before the request is queued, and BindCardCallback closes it when
        // the reply arrives.
        loadingDialog.show(activity);
        ChauffeurService apiService = RetrofitClient.getInstance().create(ChauffeurService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ucenterId", UserSession.ucenterId);//司机id
        jsonObject.addProperty("channelCode", "zallfh");//渠道编号
        jsonObject.addProperty("bankName", bankInfo.get("bankName"));//开户银行名称
        jsonObject.addProperty("bankAccountType", "PRIVATE");//账户类型
        jsonObject.addProperty("customerType", "PERSON");//用户类型 PERSON：个人
        jsonObject.addProperty("accountName", accountNameEdit.getText().toString());//账户名称（户名）
        // Validation only checked that areaText is non-empty. These two values come from the last
        // pick made in AreaPickListener.
        jsonObject.addProperty("bankProvince", province);//银行省份
        jsonObject.addProperty("bankCity", city);//银行城市
        jsonObject.addProperty("branchBank", "");//支行
        jsonObject.addProperty("subBranch", subBranchEdit.getText().toString());//子支行
        jsonObject.addProperty("bankCardType", "CASH");//银行卡类型    CASH：提现
        jsonObject.addProperty("bankAccountNumber", bankAccountNumberEdit.getText().toString());//银行账户号码
        jsonObject.addProperty("signedName", signedNameEdit.getText().toString());//个人签名
        jsonObject.addProperty("idCard", idCardEdit.getText().toString());//身份证号码
        jsonObject.addProperty("bindMobile", bindMobileEdit.getText().toString());//绑定手机号码
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(jsonObject);
        // Here the form is serialized to a JSON string with Gson, while requestAreaList passes its
        // BaseEntity directly.
        apiService.getBindBankCard(new Gson().toJson(baseEntity)).enqueue(new BindCardCallback(this,activity));
    }



}
