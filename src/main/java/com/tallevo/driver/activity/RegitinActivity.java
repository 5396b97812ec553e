package com.tallevo.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.DriverInfoSave;
import com.tallevo.driver.enums.AuthStatus;
import com.tallevo.driver.model.IdCodeMode;
import com.tallevo.driver.model.RegisterModel;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.amap.MyLocationGetListener;
import com.tallevo.driver.utils.CountDownButtonHelper;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

/**
 * 手机注册
 */


public class RegitinActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_phone;
	private EditText edit_yzm;
	private EditText medit_pass;
	private EditText medit_name;
	private EditText medit_repass;
	private TextView mtxt_title;
	private TextView mtxt_right;
	private TextView mtxt_xiexi;
	private Context context;
	private CheckBox checkBox1;
	private Button bu_zhuce;
	private Button mbut_getyzm;
	private ImageView mimg_left;
	private MyApplication myApplication;
	private CountDownButtonHelper helper;
	private LoadingDataDialog mDialog;// 进度圈
	private TrackLocationTask loactionTast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		setContentView(R.layout.activity_regin);
		// Location starts first so that coordinates and city code can be in UserInfo.entity by the
		// time the register request reads them.
		getActivateLoaction();
		context = this;
		init();
	}

	private void init() {
		myApplication = (MyApplication) getApplication();
		mApplication.addActivity(this);
		mDialog = new LoadingDataDialog(); // 注册时候加载框
		bu_zhuce = (Button) findViewById(R.id.bu_zhuce);
		mbut_getyzm = (Button) findViewById(R.id.mbut_getyzm);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		bu_zhuce.setOnClickListener(this); // 注册
		mbut_getyzm.setOnClickListener(this); // 获取验证码


		mimg_left = (ImageView) findViewById(R.id.mimg_left); // 返回
		mimg_left.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right); // 已有账号
		mtxt_xiexi = (TextView) findViewById(R.id.mtxt_xiexi);// 用户协议

		edit_phone = (EditText) findViewById(R.id.edit_phone); // 手机号码

		edit_yzm = (EditText) findViewById(R.id.edit_yzm); // 验证码

		medit_pass = (EditText) findViewById(R.id.medit_pass);
		medit_name = (EditText)findViewById(R.id.medit_name);
		medit_repass = (EditText) findViewById(R.id.medit_repass);

		mtxt_title.setText("注  册");
		mtxt_right.setVisibility(View.VISIBLE);
		mtxt_right.setText("已有账号");
		mtxt_right.setOnClickListener(this);

		mtxt_xiexi.setOnClickListener(this);

		helper = new CountDownButtonHelper(mbut_getyzm, "获取验证码", 60, 1);
	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {
		case R.id.mbut_getyzm:
			// A network type of -1 means no connection, so no code request is sent.
			if (NetUtil.GetNetype(context) == -1)// 没网络不让点
			{
				ToastUtil.show(context, "亲，您好像断网了");
			} else {// 手机号码验证
				// Eleven digits: a 1, then one of 3 to 9, then nine more. For example,
				// 13812345678 passes and 12345678901 fails. This check trims the input; isHasEmpty
				// and the request use the text untrimmed.
				if (!edit_phone.getText().toString().trim()
						.matches("^[1][3-9][0-9]{9}$")) {
					ToastUtil.show(this, "请输入正确格式的手机号码");
				} else {
					requsetVerificationCode();

				}
			}
			break;
		case R.id.mtxt_xiexi:
			Intent intent = new Intent(this, XieYiActivity.class);
			this.startActivity(intent);
			break;
		case R.id.bu_zhuce:
			if (!isHasEmpty())
				requsetRegister();
			break;
		case R.id.mtxt_right:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void requsetVerificationCode() {// 获取验证码
		JsonObject js_code = new JsonObject();

		js_code.addProperty("mobile", edit_phone.getText().toString());
		js_code.addProperty("mesType", "01");
		IdCodeMode mIdCodeMode = new IdCodeMode(
				URLConstant.SEND_VERIFY_CODE, js_code);
		HttpDataRequest.request(mIdCodeMode, handler);
		// The dialog is shown after the request is dispatched; handleCallBack stops it when the
		// reply arrives.
		mDialog.startProgressDialog(this);
	}

	private void requsetRegister() {
		JsonObject js_regis = new JsonObject();
		js_regis.addProperty("mobile", edit_phone.getText().toString());//手机
		js_regis.addProperty("password", medit_pass.getText().toString());//密码
		js_regis.addProperty("verifyCode", edit_yzm.getText().toString());//验证码
		js_regis.addProperty("cityCode", UserInfo.entity.cityCode);//城市代码
		js_regis.addProperty("sourceType","3");//app类型
		js_regis.addProperty("appVersion","v"+AppUtil.getVersionName(this));//版本号。使用v开头，如：v1.0.1。
		js_regis.addProperty("osVersion", AppUtil.getBuildVersion());//操作系统版本号。
		js_regis.addProperty("os","android");//操作系统。android或ios或other。
		js_regis.addProperty("latitude", Double.valueOf(UserInfo.entity.latitue));//纬度。
		js_regis.addProperty("longitude", Double.valueOf(UserInfo.entity.longitude));//经度。
		js_regis.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext ,"UMENG_CHANNEL"));//注册渠道。
		// The body is built first, but without a network only a toast is shown and nothing is
		// sent.
		if (!AppUtil.isNetworkConnected(this))
			ToastUtil.show(this, getResources().getString(R.string.nonetwork));
		else {
			RegisterModel mRegisterModel = new RegisterModel(
					URLConstant.REGISTER_BY_FREIGHT, js_regis);
			HttpDataRequest.request(mRegisterModel, handler);
			mDialog.startProgressDialog(this);
		}

	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null) {
			if (msg.obj instanceof BaseModel) {
				baseModel = (BaseModel) msg.obj;
			}
		}
		if (mDialog != null && mDialog.isShowing())
			mDialog.stopProgressDialog();
		switch (msg.what) {
		case 0:
			if (baseModel instanceof IdCodeMode) {
				// The countdown starts only after the server accepts the code request, so a failed
				// send leaves the button usable.
				helper.start();
			} else if (baseModel instanceof RegisterModel) {
				// On success, data is saved first, then the login screen is told to close, then
				// the auth check may open the identity screen before this one finishes.
				BaseBean bean = (BaseBean) baseModel.getResult();
				saveDriverInfo(context, bean);
				ToastUtil.show(this, "注册成功");
				EventBus.getDefault().post(
						new BusEvent(
								"close_LoginActivityactivity"));
				checkAuthentication();
				finish();// 注册成功
			}
			break;
		case -1:
			// The two models report errors through different getters: getErrorMessage for the code
			// request and getInfo for registration.
			if (baseModel instanceof IdCodeMode) {
				IdCodeMode mode = (IdCodeMode) baseModel;
				ToastUtil.show(this, mode.getErrorMessage());
			} else if (baseModel instanceof RegisterModel) {
				RegisterModel model = (RegisterModel) baseModel;
				ToastUtil.show(this, model.getInfo());
			}
			break;

		default:
			break;
		}
	}

	private void saveDriverInfo(Context context, BaseBean bean) {
		DriverInfoSave driverInfoSave = new DriverInfoSave(context);
		driverInfoSave.saveUserInfo(context, bean);
	}

	/**
	 * 判断是否验证业务员认证
	 */
	private void checkAuthentication() {
		// Only the MISS and FAILED statuses open identity selection; any other status just ends
		// registration.
		if (AuthStatus.MISS.getValue().equals(UserInfo.authenticateStatus)
				|| AuthStatus.FAILED.getValue().equals(
						UserInfo.authenticateStatus)) {// 身份类型为空或认证失败
			Intent intent = new Intent(RegitinActivity.this,
					ChooseIdentityActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Returns true when any check fails. Checks run in order and only the first failure is shown.
	 * Length 6 to 12 is inclusive: 6 and 12 pass, 5 and 13 fail.
	 */
	private boolean isHasEmpty() {
		boolean isEmpty = Boolean.FALSE;
		if (!edit_phone.getText().toString().matches("^[1][3-9][0-9]{9}$")) {
			ToastUtil.show(this, "请输入正确格式的手机号码");
			isEmpty = Boolean.TRUE;
		} else if (TextUtils.isEmpty(edit_yzm.getText())) {// 验证码是否为空
			ToastUtil.show(this, "请点击获取验证码按钮获得验证码");
			isEmpty = Boolean.TRUE;
		} else if (TextUtils.isEmpty(medit_pass.getText())) {
			ToastUtil.show(this, "请输入密码");
			isEmpty = Boolean.TRUE;
		} else if (!TextUtils.equals(medit_pass.getText(), medit_repass.getText())) {
			ToastUtil.show(this, "两次密码输入不一致，请重新输入");
			isEmpty = Boolean.TRUE;
		} else if (!checkBox1.isChecked()) {
			ToastUtil.show(this, "请勾选用户注册及服务协议");
			isEmpty = Boolean.TRUE;
		} else if (medit_pass.getText().length() < 6) {// 密码不能小于6位
			ToastUtil.show(this, "密码长度不能小于6位");
			isEmpty = Boolean.TRUE;
		} else if (medit_pass.getText().length() > 12) {// 密码不能大于12位
			ToastUtil.show(this, "密码长度不能大于12位");
			isEmpty = Boolean.TRUE;
		}

		return isEmpty;
	}

	public void getActivateLoaction() {
		loactionTast = TrackLocationTask.getInstance(this);
		loactionTast.setOnLocationGetListener(new MyLocationGetListener(mAppContext));
		loactionTast.startLocate(Boolean.TRUE);
	}
}
