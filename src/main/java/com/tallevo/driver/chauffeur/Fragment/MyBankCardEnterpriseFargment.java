/*
 * Lets a driver bind an enterprise bank card. A form collects the company name, province and city,
 * bank, sub-branch, account number, legal person signature, ID card number and mobile number, then
 * posts them to the bind-card service. When the view is created, the views are looked up and
 * listeners attached, and area data is fetched and stored if the area cache is empty. Tapping the
 * region text or icon builds province and city name lists from the area cache and opens a picker
 * whose selection fills bankProvince, bankCity and the region text. Tapping submit runs the field
 * checks in order, and only then calls submitBankCard.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.common.utils.KeyboardUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.common.json.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.ProvinceCity;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.cache.AreaCache;
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class MyBankCardEnterpriseFargment extends BaseFragment implements
        OnClickListener {

    private Spinner bankSpinner;
    private EditText subBranchInput;// 分支行支行
    private EditText bankAccountInput;// 银行账号
    private EditText legalPersonInput;// 公司法人签名
    private EditText idCardInput;// 开户人身份证号码
    private EditText mobileInput;// 预留手机号码
    private Button submitButton;

    Activity activity;
    LoadingDataDialog loadingDialog;
    TextView regionText; // 省市，选项器用
    private ImageView regionIcon;
    /**
     * Set only by the region picker callback; submit checks the region text instead, and the
     * request sends these two as separate fields.
     */
    String bankProvince;
    String bankCity;
    /**
     * Both the submit check and the request read its "bankName" entry, and an absent or empty
     * entry stops submission.
     */
    Map<String, String> bankInfo = new HashMap<String, String>();
    private EditText accountNameInput;// 公司名称
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_my_bank_card_add_enterprise_info, container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because bindListeners sets listeners on
        // submitButton and bankSpinner.
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        accountNameInput = (EditText) view.findViewById(R.id.accountNameInput);
        bankSpinner = (Spinner) view.findViewById(R.id.bank_spinner);
        subBranchInput = (EditText) view
                .findViewById(R.id.subBranchInput);
        bankAccountInput = (EditText) view
                .findViewById(R.id.bankAccountInput);
        legalPersonInput = (EditText) view
                .findViewById(R.id.legalPersonInput);
        idCardInput = (EditText) view.findViewById(R.id.idCardInput);
        mobileInput = (EditText) view.findViewById(R.id.mobileInput);
        submitButton = (Button) view.findViewById(R.id.submitButton);

        regionText = (TextView) view.findViewById(R.id.regionText);
        regionIcon = (ImageView) view.findViewById(R.id.regionIcon);

        regionText.setOnClickListener(this);
        regionIcon.setOnClickListener(this);
    }

    /**
     * Creates the loading dialog used by submitBankCard and attaches the submit and spinner
     * listeners. It starts a network fetch only when AreaCache returns null or an empty province
     * list, so an existing cache is not refreshed here.
     */
    private void initData() {
        activity = getActivity();

        loadingDialog = new LoadingDataDialog();

        bindListeners();
        List<ProvinceCity.ProvinceEntity> provinceList1 = AreaCache.getProvinceList(activity);
        if (provinceList1 == null || provinceList1.size() == 0) {
            loadCityList();
        }
    }


    /**
     * 绑定控件数据加载
     */
    private void loadCityList() {
        // Sends the last stored area version with the request; onFail does nothing, so a failed
        // fetch leaves the stored area data as it was.
        final int versionCode = PreferencesUtils.getInt(activity,
                "config_area_version_code_key");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("areaVersion", versionCode);
        baseEntity.setForm(jsonObject);

        apiService.getCityList(baseEntity).enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
                ProvinceCity data = response.body().data;
                int areaVersion = data.getAreaVersion();
                List<ProvinceCity.ProvinceEntity> province = data.getProvince();
                // Saves the province list and its version only when the server version is newer
                // and the list is non-empty. For example, a stored version 3 and a response
                // version 5 with provinces saves both, while equal versions save nothing.
                if (versionCode < areaVersion && province != null && province.size() > 0) {
                    PreferencesUtils.putInt(activity,
                            "config_area_version_code_key", areaVersion);
                    PreferencesUtils.putString(activity,
                            "config_area_data_key",
                            JsonUtil.toJson(province));
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

    }

    /**
     * 安卓的最简单接口回调实现事件
     */
    private void bindListeners() {
        submitButton.setOnClickListener(this);


        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run top to bottom, and the first failure shows its toast and returns, so
            // one message appears per tap and submitBankCard runs only after every check passes.
            case R.id.submitButton:
                if (TextUtils.isEmpty(accountNameInput.getText())) {
                    ToastUtil.show(activity,"请填写开户企业名称");
                    return;
                }

                // Empty region text stops submission; the picker callback below is what writes
                // this text.
                if (TextUtils.isEmpty(regionText.getText().toString().trim())) {
                    ToastUtil.show(activity,"请选择开户地省市");
                    return;
                }

                if (TextUtils.isEmpty(bankInfo.get("bankName"))) {
                    ToastUtil.show(activity,"请选择开户银行");
                    return;
                }

                if (TextUtils.isEmpty(subBranchInput.getText())) {
                    ToastUtil.show(activity,"请填写开户支行信息");
                    return;
                }

                if (TextUtils.isEmpty(bankAccountInput.getText())) {
                    ToastUtil.show(activity,"请填写银行账号");
                    return;
                }

                // The empty check above uses the raw text, while this one trims it. Input of only
                // spaces therefore passes the first check and is rejected here: three spaces trim
                // to length 0, below the minimum of 10.
                if (!TextUtils.isEmpty(bankAccountInput.getText()) && bankAccountInput.getText().toString().trim().length() < 10) {
                    ToastUtil.show(activity,"请填写正确的银行账号");
                    return;
                }

                if (TextUtils.isEmpty(legalPersonInput.getText())) {
                    ToastUtil.show(activity,"请填写公司法定人签名");
                    return;
                }

                if (TextUtils.isEmpty(idCardInput.getText())) {
                    ToastUtil.show(activity,"请填写开户人身份证号");
                    return;
                }

                // Same pattern for the ID card number, with a minimum trimmed length of 15
                // characters and no further format check.
                if (!TextUtils.isEmpty(idCardInput.getText()) && idCardInput.getText().toString().trim().length() < 15) {
                    ToastUtil.show(activity,"请填写正确的身份证号");
                    return;
                }

                String mobile = mobileInput.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(activity,"请输入手机号码");
                    return;
                } else if (!mobile.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")) {
                    ToastUtil.show(activity,"请输入正确格式的手机号码");
                    return;
                }

                submitBankCard();
                break;
            case R.id.regionText:
            case R.id.regionIcon:
                KeyboardUtil.closeKeybord(accountNameInput, activity);
                List<ProvinceCity.ProvinceEntity> provinceList = AreaCache.getProvinceList(activity);
                // area data may not be cached yet
                if (provinceList == null) {
                    break;
                }
                // Clears and rebuilds both lists on each tap, so that cityNames.get(i) holds the
                // cities of provinceNames.get(i); the picker callback relies on that index
                // pairing.
                provinceNames.clear();
                cityNames.clear();

                for (ProvinceCity.ProvinceEntity provinceEntity : provinceList) {
                    provinceNames.add(provinceEntity.getName());
                    List<ProvinceCity.ProvinceEntity.CityEntity> city = provinceEntity.getCity();
                    ArrayList<String> cnames = new ArrayList<String>();
                    for (ProvinceCity.ProvinceEntity.CityEntity cityEntity : city) {
                        cnames.add(cityEntity.getName());
                    }
                    cityNames.add(cnames);
                }

                com.bigkoo.pickerview.a_2 pvOptions = new com.bigkoo.pickerview.a_2(activity);
                pvOptions.a(provinceNames, cityNames, true);

                pvOptions.a(false, false, false);

                pvOptions.a(0, 0, 0);

                pvOptions.a(new com.bigkoo.pickerview.b_2() {
                    @Override
                    public void a(int options1, int options2, int options3) {
                        // 返回的分别是三个级别的选中位置
                        bankProvince = provinceNames.get(options1);
                        // options1 picks the province and options2 the city within it. For
                        // positions 2 and 0, the text becomes the third province name joined
                        // directly to its first city name, with no separator.
                        bankCity = cityNames.get(options1).get(options2);

                        regionText.setText(bankProvince + bankCity);
                    }
                });
                pvOptions.d();
                break;
        }
    }
    /**
     * These lists are static, so every instance of this fragment shares them; each region tap
     * overwrites them before the picker reads them.
     */
    static ArrayList<String> provinceNames = new ArrayList<String>();
    static ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();

    /**
     * 提交绑定银行卡
     */
    private void submitBankCard() {

        // Shows the loading dialog first; both callback paths dismiss it if it is still showing.
        loadingDialog.show(activity);
        ChauffeurService chauffeurService = RetrofitClient.getInstance().create(ChauffeurService.class);
        JsonObject jsonObject = new JsonObject();

        // Values are sent as typed, without the trimming the checks applied. The account type,
        // customer type and card type are fixed to an enterprise public account, and branchBank is
        // always an empty string.
        jsonObject.addProperty("ucenterId", UserSession.ucenterId);
        jsonObject.addProperty("channelCode", "zallfh");
        jsonObject.addProperty("bankName", bankInfo.get("bankName"));
        jsonObject.addProperty("bankAccountType", "PUBLIC");
        jsonObject.addProperty("customerType", "ENTERPRISE");
        jsonObject.addProperty("accountName", accountNameInput.getText().toString());
        jsonObject.addProperty("bankProvince", bankProvince);
        jsonObject.addProperty("bankCity", bankCity);
        jsonObject.addProperty("branchBank","");
        jsonObject.addProperty("subBranch", subBranchInput.getText().toString());
        jsonObject.addProperty("bankCardType", "CASH");
        jsonObject.addProperty("bankAccountNumber", bankAccountInput.getText().toString());
        jsonObject.addProperty("signedName", legalPersonInput.getText().toString());
        jsonObject.addProperty("idCard", idCardInput.getText().toString());
        jsonObject.addProperty("bindMobile", mobileInput.getText().toString());

        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(jsonObject);
        // Unlike loadCityList, which passes the BaseEntity object, this request serializes the
        // whole entity to a JSON string with Gson before handing it to the service.
        Gson gson = new Gson();

        chauffeurService.getBindBankCard(gson.toJson(baseEntity)).enqueue(new MyCallback<BaseCallModel>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(activity,"银行卡绑定成功！");
                // Posts the event so subscribers on the default EventBus can refresh their bank
                // card list, then finishes the host activity, which closes this form.
                EventBus.getDefault().post(new BusEvent("event_refesh_bankcard_list"));
                activity.finish();
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure the form stays open with its input intact and shows the server
                // message.
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(activity,msg);
            }
        });

    }
}
