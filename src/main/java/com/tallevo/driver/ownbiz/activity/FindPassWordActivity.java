/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS verification
 * code, then submits that code with a new password. sendVerifyCode and resetPassword each build a
 * JSON form, wrap it in a BaseEntity and send it through CommonService asynchronously, showing
 * loadingDialog until the callback arrives. The canSendCode flag is shared between the UI thread
 * and a background countdown thread. A successful code request clears the flag and starts run(),
 * which posts one message per second to handler, and handleCountdown rewrites the get-code label
 * until the flag is set again.
 */
package com.tallevo.driver.ownbiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.MapUtil;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.util.ParamSigner;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.ResetErrorDialog;
import com.tallevo.driver.view.ResetSuccessDialog;

import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FindPassWordActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Runnable {

	// 定义的控件
	private ImageView backButton; // 返回按钮
	private CheckBox passwordToggle; // 密码明暗开关
	private EditText passwordEdit;// 输入密码
	private TextView verifyCodeText;// 输入验证码
	private EditText phoneEdit; // 手机号
	private TextView getCodeText; // 获取验证码
	private TextView submitButton; // 提交按钮

	// 申请参数变量
	protected Retrofit retrofit;
	protected CommonService commonService;
	LoadingDataDialog loadingDialog;

	// 定时器
	protected boolean canSendCode;
	/**
	 * Seconds left before another code may be requested; run() decrements it before each post, so
	 * the first label shown is 59, and it is put back to 60 once it falls below 1.
	 */
	private int countdown = 60;
	/**
	 * Receives countdown messages on the thread that created it, the UI thread here, so
	 * handleCountdown may change views; it is also handed to the reset result dialogs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {// 接收消息的方法
			handleCountdown(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		retrofit = RetrofitClient.getInstance();
		commonService = retrofit.create(CommonService.class);
		initViews();
		initData();
		setListeners();
	}

	// 初始化控件
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("找回密码");
		backButton = (ImageView) findViewById(R.id.left);
		passwordToggle = (CheckBox) findViewById(R.id.cb_findpassword_toggle);
		passwordEdit = (EditText) findViewById(R.id.et_findpassword_password);
		getCodeText = (TextView) findViewById(R.id.tv_findpassword_getverifycode);
		phoneEdit = (EditText) findViewById(R.id.et_findpassword_phonenumber);
		submitButton = (TextView) findViewById(R.id.btn_findpassword_submit);
		verifyCodeText = (TextView) findViewById(R.id.et_findpassword_verifycode);
	}

	// 初始化控件中的数据
	private void initData() {
		// 初始化布尔值 不能重复发短信
		canSendCode = true;
		loadingDialog = new LoadingDataDialog();
	}

	// 设置监听器
	private void setListeners() {
		backButton.setOnClickListener(this);
		passwordToggle.setOnCheckedChangeListener(this);
		getCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	// 倒计时的线程
	@Override
	public void run() {
		try {
			// Loops only while a code was recently sent; the loop ends after the iteration that
			// resets countdown and sets canSendCode back to true.
			while (!canSendCode) {
				countdown--;
				// Trace: countdown 1 becomes 0, fails the check, is reset to 60 and the flag
				// flips, so the last message carries 60 but handleCountdown shows the default
				// label instead.
				if (countdown < 1) {
					countdown = 60;
					canSendCode = true;
				}
				// Views cannot be changed from this background thread, so each tick is posted to
				// handler with the code that handleCountdown switches on and the remaining seconds
				// in arg1.
				android.os.Message msg = new android.os.Message();
				msg.what = 0x02ec;
				msg.arg1 = countdown;
				handler.sendMessage(msg);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.left:
			finish(); // 销毁当前页面
			break;
		// 获取验证码
		case R.id.tv_findpassword_getverifycode:
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				ToastUtil.show(FindPassWordActivity.this, "手机号不能为空");
				return;
			}
			// 1.判断网络是否可用
			if (!AppUtil.isNetworkConnected(this)) {
				ToastUtil.show(this,
						getResources().getString(R.string.no_net_error));
				return;
			}
			// 获取编辑框输入的手机号码
			String phoneNumber = phoneEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneNumber)) {
				// Eleven digits: a leading 1, then one of 3 to 9, then nine more digits.
				if (!phoneNumber.matches("^[1][3-9][0-9]{9}$")) {
					ToastUtil.show(this, "请输入正确格式的手机号码");
					return;
				}
				// 布尔值判断
				if (canSendCode) {
					// While a countdown is running the flag is false, so the tap is ignored
					// without any message.
					sendVerifyCode();
				}
			} else {
				ToastUtil.show(this, "手机号码不能为空...");
			}
			break;
		// 确定修改
		case R.id.btn_findpassword_submit:
			if (validateInput()) { // 验证手机号及验证码输入的合理性
				resetPassword();
			}
			break;
		}
	}

	// 密码修改的申请
	private void resetPassword() {
		// 传递参数的集合
		JsonObject form = new JsonObject();
		// 获取编辑框的手机号码
		form.addProperty("mobile", phoneEdit.getText().toString().trim());
		// 获取编辑框的密码
		form.addProperty("password", passwordEdit.getText().toString().trim());
		// 获取登录的类型
		form.addProperty("memberType", AppConstants.MEMBER_TYPE);
		// All four fields are trimmed, so leading or trailing spaces in the password are dropped
		// before sending.
		form.addProperty("verifyCode", verifyCodeText.getText().toString().trim());
		// 请求实体
		BaseEntity<JsonObject> entity = new BaseEntity<>();
		entity.setForm(form);
		// 加载中。。。
		loadingDialog.show(this);
		// Unlike sendVerifyCode, the entity is serialized to a JSON string with Gson before being
		// passed to the service.
		commonService.getResetSubmit(new Gson().toJson(entity)).enqueue(
				new MyCallback<BaseCallModel>(activityContext) {
					@Override
					public void onSuc(Response<BaseCallModel> response) {
						// 进度条
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// 重设密码成功的提示框
						new ResetSuccessDialog(FindPassWordActivity.this).show(handler, "");
					}

					@Override
					public void onFail(String errorMsg, int errorNum) {
						// 进度条
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// 错误码为23时弹出提示框
						if (errorNum == 23) {
							// Error number 23 gets its own dialog; every other failure only shows
							// the server's message as a toast.
							new ResetErrorDialog(context).show(handler, "");
						} else {
							ToastUtil.show(context, errorMsg);
						}
					}
				});
	}

	private void sendVerifyCode() {
		// 传递的参数集合形式
		JsonObject form = new JsonObject();
		// 获取编辑框的字符串
		form.addProperty("mobile", phoneEdit.getText().toString().trim());
		form.addProperty("mesType", "09");
		// 添加签名
		Map<String, String> signMap = ParamSigner.toSignMap(form);
		// The signature is computed from the form as it stands, holding only mobile and mesType,
		// and only then added, so sign never takes part in its own input.
		String sign = new MapUtil().createSign(signMap);
		form.addProperty("sign", sign);
		// 请求实体
		BaseEntity<JsonObject> entity = new BaseEntity<>();
		entity.setForm(form);
		// 加载中。。。
		loadingDialog.show(this);
		commonService.getSendCode(entity).enqueue(
				new MyCallback<BaseCallModel>(activityContext) {
					@Override
					public void onSuc(Response<BaseCallModel> response) {
						// 进度条
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// 发送成功
						canSendCode = false;
						// The flag is cleared before the thread starts because run() loops only
						// while canSendCode is false; starting the thread first could let it exit
						// at once.
						new Thread(FindPassWordActivity.this).start();
						getCodeText.setClickable(true);
					}

					@Override
					public void onFail(String errorMsg, int errorNum) {
						// 进度条
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						ToastUtil.show(context, errorMsg);
					}
				});
	}

	// 校验输入是否合法
	private boolean validateInput() {
		// 手机号不能为空
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			// Checks run in a fixed order and only the first failing one is reported; for example,
			// an empty code and an empty password show only the code message.
			ToastUtil.show(this, "手机号不能为空...");
			// 验证码不能为空
		} else if (TextUtils.isEmpty(verifyCodeText.getText().toString().trim())) {
			ToastUtil.show(this, "验证码不能为空...");
			// 密码不能为空
		} else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
			ToastUtil.show(this, "密码不能为空...");
			// 判断输入手机号格式
		} else if (!phoneEdit.getText().toString().trim().matches("^[1][3-9][0-9]{9}$")) {
			ToastUtil.show(this, "请输入正确格式的手机号码");
			// 判断输入密码的长度
		} else if (!passwordEdit.getText().toString().trim().matches("^[0-9A-Za-z]{6,}$")) {
			// The pattern requires six or more ASCII letters or digits, so "abc12" (five
			// characters) and "abc_1234" (underscore) both get this same message.
			ToastUtil.show(this, "密码长度不能小于6位");
		} else {
			return true;
		}
		return false;
	}

	// 定时器
	public void handleCountdown(android.os.Message msg) {
		// Only messages carrying the code posted by run() are handled; the flag decides whether to
		// show the seconds left or restore the default label.
		switch (msg.what) {
		// 0x02ec 十六进制
		case 0x02ec:
			if (canSendCode) {
				getCodeText.setText("获取验证码");
			} else {
				getCodeText.setText(msg.arg1 + "秒");
			}
			break;
		}
	}

	// 监听事件，隐藏密码
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text and unchecked masks it; in both cases the
		// cursor is then moved to the end of the text.
		if (isChecked) {
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			passwordEdit.setSelection(passwordEdit.getText().toString()
					.length());
		} else {
			passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			passwordEdit.setSelection(passwordEdit.getText().toString()
					.length());
		}
	}
}
