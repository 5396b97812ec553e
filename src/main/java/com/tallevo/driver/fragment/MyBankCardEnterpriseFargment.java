/*
 * Collects an enterprise (public account) bank card binding form and submits it to the server.
 * Province and city spinners are driven by the parallel arrays province and city, and the chosen
 * province, city and bank name are kept in the result map. Other fields are read straight from the
 * EditTexts. The affirm button validates each field in order, stopping at the first failure with a
 * toast, then requestData posts a JSON body through HttpDataRequest. handleCallBack closes the
 * loading dialog and, on success, broadcasts a bank-card list refresh event and finishes the host
 * activity.
 */
package com.tallevo.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.model.BankCardBindModel;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardEnterpriseFargment extends BaseFragment implements View.OnClickListener {
    private EditText enterpriseNameEdtTxt, subBranchEdtTxt,bankAccountNumberEdtTxt,
            signedNameEdtTxt, idCardEdtTxt, bindMobileEdtTxt;
    private Spinner bankProvinceSpinner, bankCitySpinner, bankNameSpiner;
    private Activity mActivity;
    private Button affirmBtn;
    private LoadingDataDialog mDialog;
    private ArrayAdapter provinceAdapter, cityAdapter;
    private int provinceSelected;
    /**
     * Holds the spinner choices under the keys bankProvince, bankCity and bankName; requestData
     * reads them back to build the request.
     */
    private Map<String, String> result = new HashMap<>();
    private boolean flag = true;
    /**
     * Each index here must match a row in city: city[i] lists the cities of province[i], four rows
     * in all.
     */
    private String[] province = new String[]{"湖北省", "河南省", "湖南省", "天津"};
    private String[][] city = new String[][]{{"武汉市", "黄冈市", "荆州市", "孝感市", "黄石市", "随州市", "荆门市", "潜江市", "十堰市", "天门市", "仙桃市", "咸宁市", "襄阳市", "宜昌市", "神农架林区", "恩施土家族苗族自治州"},
            {"郑州市", "洛阳市", "新乡市", "南阳市", "安阳市", "开封市", "信阳市", "焦作市", "商丘市","平顶山市", "周口市", "许昌市", "驻马店市", "濮阳市", "漯河市", "三门峡市", "鹤壁市", "济源市"},
            {"长沙市", "株洲市", "衡阳市", "岳阳市", "常德市", "湘潭市", "郴州市", "怀化市", "益阳市",  "邵阳市", "永州市", "娄底市", "张家界市", "湘西土家族苗族自治州"},{"天津市"}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bankcardbind_enterprise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectView(view);
        init();
    }

    private void injectView(View view) {
        enterpriseNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_enterpriseName);
        bankProvinceSpinner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_province_enp);
        bankCitySpinner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_city_enp);
        bankNameSpiner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_bank_enp);
        subBranchEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_bank_subbranch_enp);
        bankAccountNumberEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_cardAccount_enp);
        signedNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderName_enp);
        idCardEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderID_enp);
        bindMobileEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderPhone_enp);
        affirmBtn = (Button) view.findViewById(R.id.bankcardBind_affirm_enp);


        provinceAdapter = new ArrayAdapter(getActivity(), R.layout.simple_list_item_self, province);
        bankProvinceSpinner.setAdapter(provinceAdapter);
        // The first province and city are written to result here, because the selection listeners
        // are only attached later in setSpinner, so the map already has defaults before any
        // callback fires.
        bankProvinceSpinner.setSelection(0, true);
        result.put("bankProvince", province[0]);


        // The city spinner starts on row 0 to match the province spinner's initial selection.
        cityAdapter = new ArrayAdapter(getActivity(), R.layout.simple_list_item_self, city[0]);
        bankCitySpinner.setAdapter(cityAdapter);
        bankCitySpinner.setSelection(0, true);
        result.put("bankCity", city[0][0]);
    }

    /**
     * Order matters: mActivity must be set before any click handler uses it for toasts, and the
     * listeners are attached after injectView has filled the adapters.
     */
    private void init() {
        mActivity = getActivity();
        initData();
        initView();
        setSpinner();
    }


    private void initData() {
    }

    private void setSpinner() {
        bankProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing province swaps in a fresh adapter holding that province's city row,
                // e.g. position 1 loads the Henan list, and provinceSelected is recorded so the
                // city listener can index into the right row.
                cityAdapter = new ArrayAdapter(MyBankCardEnterpriseFargment.this.getActivity(), R.layout.simple_list_item_self, city[position]);
                bankCitySpinner.setAdapter(cityAdapter);

                result.put("bankProvince", province[position]);
                provinceSelected = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bankCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // City index is resolved against the row of the last selected province; e.g.
                // provinceSelected 3 with position 0 gives "天津市".
                result.put("bankCity", city[provinceSelected][position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initView() {
        affirmBtn.setOnClickListener(this);
        bankNameSpiner.setOnItemSelectedListener(new BankNameSpinnerItemSelectedLinstener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcardBind_affirm_enp:
                // Checks run top to bottom and each failure breaks out of the switch, so only the
                // first problem is reported and nothing is sent.
                if (TextUtils.isEmpty(enterpriseNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户企业名称");
                    break;
                }
                // bankProvince is always present because injectView seeds it, so this lookup does
                // not return null.
                if (TextUtils.isEmpty(result.get("bankProvince").toString())) {
                    ToastUtil.show(mActivity, "请选择开户地省市");
                    break;
                }
                // bankName is only put into result by the bank spinner listener, so this fails
                // until that listener has fired.
                if (TextUtils.isEmpty(result.get("bankName"))) {
                    ToastUtil.show(mActivity, "请选择开户银行");
                    break;
                }
                if (TextUtils.isEmpty(subBranchEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户支行信息");
                    break;
                }
                if (TextUtils.isEmpty(bankAccountNumberEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写银行账号");
                    break;
                }

                // Account numbers shorter than 10 characters after trimming are rejected, e.g.
                // "123456789" (9 digits).
                if (!TextUtils.isEmpty(bankAccountNumberEdtTxt.getText()) && bankAccountNumberEdtTxt.getText().toString().trim().length() < 10) {
                    ToastUtil.show(mActivity, "请填写正确的银行账号");
                    break;
                }

                if (TextUtils.isEmpty(signedNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写公司法定人签名");
                    break;
                }

                if (TextUtils.isEmpty(idCardEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户人身份证号");
                    break;
                }
                // ID numbers under 15 characters after trimming are rejected; there is no other
                // format check.
                if (!TextUtils.isEmpty(idCardEdtTxt.getText()) && idCardEdtTxt.getText().toString().trim().length() < 15) {
                    ToastUtil.show(mActivity, "请填写正确的身份证号");
                    break;
                }

                final String number = bindMobileEdtTxt.getText().toString().trim();
                if(TextUtils.isEmpty(number)){
                    ToastUtil.show(mActivity, "请输入手机号码");
                    break;
                }
                // Accepted forms are 010 plus 8 digits, 0 then 2-9 plus 9 more digits, or a mobile
                // number of 1 then 3-9 plus 9 digits; e.g. "13812345678" passes under the third
                // form.
                if (!number.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")) {
                    ToastUtil.show(mActivity, "请输入正确格式的手机号码");
                    break;
                }
                requestData();
                break;
        }
    }

    /**
     * The dialog object is created before the request is sent so handleCallBack can find and stop
     * it; the bank province, city and name come from result, everything else from the form fields.
     */
    private void requestData() {
        mDialog = new LoadingDataDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ucenterId", UserInfo.ucenterId);
        jsonObject.addProperty("channelCode", "zallfh");
        jsonObject.addProperty("bankName", result.get("bankName"));
        jsonObject.addProperty("bankAccountType", "PUBLIC");
        jsonObject.addProperty("customerType", "ENTERPRISE");
        jsonObject.addProperty("accountName", enterpriseNameEdtTxt.getText().toString());
        jsonObject.addProperty("bankProvince", result.get("bankProvince"));
        jsonObject.addProperty("bankCity", result.get("bankCity"));
        // branchBank is always sent empty; only subBranch carries the branch text the user typed.
        jsonObject.addProperty("branchBank", "");
        jsonObject.addProperty("subBranch", subBranchEdtTxt.getText().toString());
        jsonObject.addProperty("bankCardType", "CASH");
        jsonObject.addProperty("bankAccountNumber", bankAccountNumberEdtTxt.getText().toString());
        jsonObject.addProperty("signedName", signedNameEdtTxt.getText().toString());
        jsonObject.addProperty("idCard", idCardEdtTxt.getText().toString());
        // The raw phone text is sent here, not the trimmed number that was validated.
        jsonObject.addProperty("bindMobile", bindMobileEdtTxt.getText().toString());
        BankCardBindModel bankCardBindModel = new BankCardBindModel(URLConstant.BANKCARDBIND_ADD, jsonObject);
        HttpDataRequest.request(bankCardBindModel, handler);
        mDialog.startProgressDialog(mActivity);
    }

    @Override
    public void handleCallBack(Message msg) {

        // The loading dialog is closed before the branch on msg.what, so it closes on both failure
        // and success.
        BankCardBindModel bankCardBindModel = null;
        BaseModel bm = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            bm = (BaseModel) msg.obj;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }

        switch (msg.what) {
            // 请求失败
            case -1:
                if (bm instanceof BankCardBindModel) {
                    bankCardBindModel = (BankCardBindModel) bm;
                    ToastUtil.show(mActivity, bankCardBindModel.getInfo());
                }
                break;
            // 请求成功
            case 0:
                // On success the refresh event lets the bank card list update before this screen's
                // activity is finished.
                if (bm != null && bm instanceof BankCardBindModel) {
                    ToastUtil.show(mActivity, "银行卡绑定成功！");
                    EventBus.getDefault().post(new BusEvent("event_refesh_bankcard_list"));
                    mActivity.finish();

                }
                break;
        }
    }

    private class BankNameSpinnerItemSelectedLinstener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected position is used directly as an index into R.array.bankName, so the
            // spinner's entries must be in the same order as that array.
            String[] bankName = getResources().getStringArray(R.array.bankName);
            result.put("bankName", bankName[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }
}
