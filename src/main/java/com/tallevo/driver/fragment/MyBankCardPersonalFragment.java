/*
 * Collects a person's bank card details from a form and submits them as a card binding request.
 * When the view is created, the widgets are looked up, the province and city spinners are filled
 * from in-memory arrays, and spinner listeners keep a shared map of the chosen province, city and
 * bank name up to date. The confirm button runs a chain of field checks that stops at the first
 * failure with a toast. Only when every check passes is a JSON request sent through
 * HttpDataRequest. The reply reaches handleCallBack, which closes the loading dialog and then
 * either shows the server message or reports success and finishes the host activity.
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

public class MyBankCardPersonalFragment extends BaseFragment implements
		View.OnClickListener {
	/** 账户姓名 */
	private EditText accountNameEdtTxt;
	/** 开户地省 */
	private Spinner bankProvinceSpinner;
	/** 开户地市 */
	private Spinner bankCitySpinner;
	/** 开户银行spinner */
	private Spinner bankNameSpiner;
	/** 支行信息 */
	private EditText subBranchEdtTxt;
	/** 银行账号 */
	private EditText bankAccountNumberEdtTxt;
	/** 个人签名 */
	private EditText signedNameEdtTxt;
	/** 身份证号 */
	private EditText idCardEdtTxt;
	/** 手机号码 */
	private EditText bindMobileEdtTxt;
	/** 确认操作 */
	private Button affirmBtn;
	/**
	 * Holds spinner selections under the keys bankProvince, bankCity and bankName, which onClick
	 * validates and requestData sends. bankName is absent until the bank spinner reports a
	 * selection.
	 */
	private Map<String, String> result = new HashMap<String, String>();
	
	private ArrayAdapter cityAdapter;
	private Activity mActivity;
	private LoadingDataDialog mDialog;
	/**
	 * Index of the current province row in city. The city listener reads it, so it must match the
	 * row shown in cityAdapter.
	 */
	private int provinceSelected;
	/** 省 */
	private String[] province = {"湖北省","河南省","湖南省","天津"};
	/** 市 */
	private String[][] city = {
			{"武汉市","黄冈市","荆州市","孝感市","黄石市","随州市","荆门市","潜江市","十堰市","天门市","仙桃市","咸宁市","襄阳市","宜昌市","神农架林区","恩施土家族苗族自治州"},
			{"郑州市","洛阳市" ,"新乡市" ,"南阳市" ,"安阳市" ,"开封市" ,"信阳市" ,"焦作市" ,"商丘市" ,"平顶山市" ,"周口市" ,"许昌市" ,"驻马店市" ,"濮阳市" ,"漯河市" ,"三门峡市" ,"鹤壁市","济源市"},
			{"长沙市","株洲市","衡阳市","岳阳市","常德市","湘潭市","郴州市","怀化市","益阳市","邵阳市","永州市","娄底市","张家界市","湘西土家族苗族自治州"},
			{"天津市"}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bankcardbind_personal,
				container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injectView(view);
		init();
	}

	private void injectView(View view) {
		accountNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_personalName);
		bankProvinceSpinner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_province_per);
		bankCitySpinner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_city_per);
		bankNameSpiner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_bank_per);
		subBranchEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_bank_subbranch_per);
		bankAccountNumberEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_cardAccount_per);
		signedNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderName_per);
		idCardEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderID_per);
		bindMobileEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderPhone_per);
		affirmBtn = (Button) view.findViewById(R.id.bankcardBind_affirm_per);
		
		// Province 0 and its first city are written into result before any listener exists, so the
		// map holds values even if the user never touches these spinners.
		provinceAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_self, province);
		bankProvinceSpinner.setAdapter(provinceAdapter);
		bankProvinceSpinner.setSelection(0,true);
		result.put("bankProvince", province[0]);
		// Rows of city line up with province by index. For example, index 3 has a single city.
		cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_self, city[0]);
		bankCitySpinner.setAdapter(cityAdapter);
		bankCitySpinner.setSelection(0,true);
		result.put("bankCity", city[0][0]);
	}
	private ArrayAdapter provinceAdapter;
	/**
	 * mActivity is set first because later toasts and finish() use it. The listeners are
	 * registered only after injectView has created the adapters they replace or read.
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
				// Swaps in the city list for the chosen province; position 2 gives the 14 cities
				// of city[2]. bankCity in result changes only when the city spinner reports its
				// own selection.
				cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_self, city[position]);
				bankCitySpinner.setAdapter(cityAdapter);
				result.put("bankProvince", province[position]);
				// Updated so that the city listener indexes the newly shown row.
				provinceSelected = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		bankCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is relative to the current province row; province 1 with position 4
				// gives 安阳市.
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
			case R.id.bankcardBind_affirm_per:
				// Checks run in this order, and the first failing one shows its toast and returns
				// without sending anything.
				if(TextUtils.isEmpty(accountNameEdtTxt.getText())){
					ToastUtil.show(mActivity, "请填写账户姓名");
					return;
				}else if(TextUtils.isEmpty(result.get("bankProvince").toString())){
					ToastUtil.show(mActivity, "请选择开户地省市");
					return;
				}else if(TextUtils.isEmpty(result.get("bankName"))){
					ToastUtil.show(mActivity, "请选择开户银行");
					return;
				}else if(TextUtils.isEmpty(subBranchEdtTxt.getText())){
					ToastUtil.show(mActivity, "请填写支行信息");
					return;
				}else if(TextUtils.isEmpty(bankAccountNumberEdtTxt.getText())){
					ToastUtil.show(mActivity, "请填写银行账号");
					return;
				}else if(!TextUtils.isEmpty(bankAccountNumberEdtTxt.getText()) 
						&& (bankAccountNumberEdtTxt.getText().toString().trim().length() < 10)){
					ToastUtil.show(mActivity, "请填写正确的银行账号");
					return;
				}
				else if(TextUtils.isEmpty(signedNameEdtTxt.getText())){
					ToastUtil.show(mActivity, "请填写个人签名");
					return;
				}else if(TextUtils.isEmpty(idCardEdtTxt.getText())){
					ToastUtil.show(mActivity, "请填写身份证号");
					return;
				}else if(!TextUtils.isEmpty(idCardEdtTxt.getText()) 
						&& (idCardEdtTxt.getText().toString().trim().length() < 15)){
					ToastUtil.show(mActivity, "请填写正确的身份证号");
					return;
				}else{
	                String number = bindMobileEdtTxt.getText().toString().trim();
	                if (TextUtils.isEmpty(number)) {
	                    ToastUtil.show(mActivity,"请输入手机号码");
	                    return;
	                }
	                // String.matches tests the whole string. One alternative accepts 11 digits
	                // that start with 1 followed by a digit from 3 to 9.
	                if (!number.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")) {
	                	ToastUtil.show(mActivity, "请输入正确格式的手机号码");
	                    return;
	                }
	                   
	                requestData();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the payload from the result map and the raw field text, which is not trimmed even
	 * though validation used trimmed lengths. Account type, customer type, card type and channel
	 * are fixed values.
	 */
	private void requestData() {
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("ucenterId", UserInfo.ucenterId);
		jsonObject.addProperty("channelCode", "zallfh");
		jsonObject.addProperty("bankName", result.get("bankName"));
		jsonObject.addProperty("bankAccountType", "PRIVATE");
		jsonObject.addProperty("customerType", "PERSON");
		jsonObject.addProperty("accountName", accountNameEdtTxt.getText().toString());
		jsonObject.addProperty("bankProvince", result.get("bankProvince"));
		jsonObject.addProperty("bankCity", result.get("bankCity"));
		jsonObject.addProperty("branchBank", "");
		jsonObject.addProperty("subBranch", subBranchEdtTxt.getText().toString());
		jsonObject.addProperty("bankCardType", "CASH");
		jsonObject.addProperty("bankAccountNumber",bankAccountNumberEdtTxt.getText().toString());
		jsonObject.addProperty("signedName",signedNameEdtTxt.getText().toString());
		jsonObject.addProperty("idCard", idCardEdtTxt.getText().toString());
		jsonObject.addProperty("bindMobile", bindMobileEdtTxt.getText().toString());
		BankCardBindModel bankCardBindModel = new BankCardBindModel(URLConstant.BANKCARDBIND_ADD,jsonObject);
		HttpDataRequest.request(bankCardBindModel, handler);
		// The dialog starts after the request is dispatched; handleCallBack stops it only if it is
		// showing.
		mDialog.startProgressDialog(mActivity);
	}

	@Override
	public void handleCallBack(Message msg) {
		// baseModel stays null when msg.obj is missing or not a BaseModel, and then neither case
		// below shows anything.
		BaseModel baseModel = null;
		if (msg.obj != null && (msg.obj instanceof BaseModel)) {
			baseModel = (BaseModel) msg.obj;
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
			// Failure reply: shows the info text carried by the model, if it is a
			// BankCardBindModel.
			case -1:
			BankCardBindModel model ;
				if (baseModel instanceof BankCardBindModel) {
					model = (BankCardBindModel) baseModel;
					ToastUtil.show(mActivity, model.getInfo());
				}
				break;
			// Success reply: posts a refresh event for bank card list subscribers, then closes the
			// host activity.
			case 0:
				if (baseModel != null && baseModel instanceof BankCardBindModel) {
					ToastUtil.show(mActivity, "银行卡绑定成功！");
					EventBus.getDefault().post(new BusEvent("event_refesh_bankcard_list"));
					mActivity.finish();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Maps the bank spinner's position to the same index in the R.array.bankName resource, so the
	 * spinner's entries must follow that array's order.
	 */
	private class BankNameSpinnerItemSelectedLinstener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String[] bankName = getResources().getStringArray(R.array.bankName);
			result.put("bankName", bankName[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
