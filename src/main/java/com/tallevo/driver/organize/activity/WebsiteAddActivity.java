/*
 * Collects a new site's name, contact, phone and address, checks them, and posts them to the
 * add-site endpoint. Tapping the address row opens AddressInputActivity for a result.
 * onActivityResult stores the chosen coordinates and shows the address text. The save button sends
 * these stored values together with the trimmed field text. handleCallBack finishes the screen
 * only when the server returns result code 99, and the list screen then reloads in its onResume.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.WebsiteAddOrUpdateModel;
import com.tallevo.driver.view.LoadingDataDialog;

public class WebsiteAddActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backImageView;
	private TextView titleTextView;
	private Button bt_save;
	private LoadingDataDialog mDialog;
	/**
	 * In order, these hold the site name (sent as siteName), the contact person (linkName) and the
	 * phone (tel).
	 */
	private EditText website_detail_second_branch, website_detail_third_appr, website_datail_fourth_phone ;
	/**
	 * Filled only by the address picker's result, and its text is sent as detailAddress.
	 */
	private TextView website_detail_second_place;
	/**
	 * 地址搜索入口
	 */
	private RelativeLayout rl_web_adress;
	/**
	 * 请求码
	 */
	private static final int PICK_ADDRESS_REQUEST = 10;
	/**提货点地址*/
	private String pickAddress;
	/**
	 * 网点地址的纬度
	 */
	private Double pickAddressLatitude;
	/**
	 * 网点地址的经度
	 */
	private Double pickAddressLongitude;
	/**选择的地址省、城市、城镇  */
	private String province,cityReturn,district;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_websiteadd);
		initView();
		setListener();
	}
	
	private void initView(){
		
		backImageView = (ImageView) findViewById(R.id.im_back);
		titleTextView= (TextView) findViewById(R.id.mtxt_title);
		rl_web_adress=(RelativeLayout) findViewById(R.id.rl_web_adress);
		website_detail_second_branch = (EditText) findViewById(R.id.website_detail_second_branch);
		website_detail_second_place = (TextView) findViewById(R.id.website_detail_second_place);
		website_detail_third_appr = (EditText) findViewById(R.id.website_detail_third_appr);
		website_datail_fourth_phone = (EditText) findViewById(R.id.website_detail_fourth_phone);
		bt_save = (Button) findViewById(R.id.bt_add_save);
		titleTextView.setText("添加网点");
		
	}
	
	private void setListener(){
		rl_web_adress.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		website_detail_second_place.setOnClickListener(this);
		bt_save.setOnClickListener(this);
	}
	private void sendRequest(){

		// Each submit opens a fresh loading dialog, which handleCallBack closes when any reply
		// arrives.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(WebsiteAddActivity.this);
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("siteName", website_detail_second_branch.getText().toString().trim());
		handshakeData.addProperty("tel", website_datail_fourth_phone.getText().toString().trim());
		handshakeData.addProperty("detailAddress",  website_detail_second_place.getText().toString().trim());
		handshakeData.addProperty("linkName", website_detail_third_appr.getText().toString().trim());
		// The coordinates stay null until an address has been picked. Gson writes a null Number as
		// a JSON null.
		handshakeData.addProperty("longitude", pickAddressLongitude);
		handshakeData.addProperty("latitude", pickAddressLatitude);
		WebsiteAddOrUpdateModel mModel = new WebsiteAddOrUpdateModel(URLConstant.ADDSITE, handshakeData);
		HttpDataRequest.request(mModel, handler);

	}
	
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;

		// When msg.obj is missing or of another type, baseModel stays null and the success branch
		// below does nothing.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (mDialog != null && mDialog.isShowing())
			mDialog.stopProgressDialog();
		switch (msg.what) {
		case -1:
			ToastUtil.show(WebsiteAddActivity.this, "网点提交失败！");
			break;

		case 0:
			if (baseModel instanceof WebsiteAddOrUpdateModel) {
				WebsiteAddOrUpdateModel bean = (WebsiteAddOrUpdateModel) baseModel;
				// The result is unboxed from Integer. The value 99 marks success and any other
				// code shows the failure toast.
				int code = (Integer) bean.getResult();
				Log.i("TAG", "code == "+code);
				if(99 ==code){
					ToastUtil.show(WebsiteAddActivity.this, "网点提交成功！");
					finish();
				}else{
					ToastUtil.show(WebsiteAddActivity.this, "网点提交失败！");
				}
			}
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add_save:
			// Only the first failing check shows a message, in this order: phone empty, name,
			// address, contact, then phone format. The request is sent only when every check
			// passes.
			if (TextUtils.isEmpty(website_datail_fourth_phone.getText().toString().trim())) {
				ToastUtil.show(this, "请输入号码");
			}else if (TextUtils.isEmpty(website_detail_second_branch.getText().toString().trim())) {
					ToastUtil.show(this, "请选择网点名称");
			}else if(TextUtils.isEmpty(website_detail_second_place.getText().toString().trim())){
				ToastUtil.show(this, "请选择网点地址");
			}else if(TextUtils.isEmpty(website_detail_third_appr.getText().toString().trim())){
				ToastUtil.show(this, "请输入网点联系人");
			}else if(!website_datail_fourth_phone.getText().toString().trim().matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")){
				ToastUtil.show(this, "请输入正确格式的手机号码");
			}else{
				sendRequest();
				
			}
			break;
		case R.id.im_back:
			finish();
			break;
		case R.id.rl_web_adress:
			Intent intent=new Intent(WebsiteAddActivity.this,AddressInputActivity.class);
			// The reply is handled in onActivityResult, which ignores the request code and tests
			// only the result code.
			startActivityForResult(intent, PICK_ADDRESS_REQUEST);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The picker signals success with result code 1, not RESULT_OK. Missing coordinate extras
		// default to 0.
		if (resultCode == 1) {
			pickAddress = intent.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS);// 地址
			pickAddressLatitude = intent.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);// 纬度
			pickAddressLongitude = intent.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);// 经度
			province = intent.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
			cityReturn = intent.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
			district = intent.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
			// Province, city and district are stored but only logged. Only the address text and
			// coordinates reach the request.
			Log.e("TAG", "PickShipPoint" + province + "," + cityReturn + ","
					+ district);
			website_detail_second_place.setText(pickAddress);
		}
	}
}
