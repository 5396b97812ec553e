/*
 * Resets a driver's password by phone verification: the user requests an SMS code, then submits
 * the phone number, code and new password to the server. Taps in onClick check the input and send
 * HttpDataRequest calls, whose results come back through handler into handleCallBack, which closes
 * the shared loading dialog and reacts by model type. A successful code request sets isCode to
 * false and starts this activity's run() on a new thread. That thread counts time down and posts
 * 0x2ec messages that handleCallBack turns into the button label. While isCode is false, new code
 * requests are blocked.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.IdCodeMode;
import com.tallevo.driver.model.ResetModel;
import com.tallevo.driver.utils.StringUtil;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.ResetSuccessDialog;
import com.tallevo.driver.view.UserNoExistDialog;

/**
 * The Class FindPassWordActivity.
 * 
 * 找回密码界面.
 */
public class FindPassWordActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Runnable {

	/** 眼睛. */
	private CheckBox cbxPlainToPassword;

	/** 获取验证码. */
	private TextView txtGetCode;

	/** 提交. */
	private TextView txtSubmit;

	/** 电话号码. */
	private EditText editNumber;

	/** 密码. */
	private EditText editPsd;

	/** 验证码. */
	private TextView editCode;

	/** 图片返回. */
	private ImageView imgLeft;

	/** 是否获取验证码. */
	private boolean isCode;

	/** 验证码的等待时间. */
	private int time = 60;
	
	/**
	 * Created in initData, shown after each request is sent, and stopped at the start of
	 * handleCallBack if it is still showing.
	 */
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initView();
		initData();
		// Runs after initView because it attaches listeners to the views found there; initData has
		// already set isCode to true, so the first code request is allowed.
		initListen();
	}

	private void initView() {
		((TextView) findViewById(R.id.mtxt_title)).setText("找回密码");
		imgLeft = (ImageView) findViewById(R.id.title_img_left);
		cbxPlainToPassword = (CheckBox) this
				.findViewById(R.id.cb_plain_to_password);
		editPsd = (EditText) this.findViewById(R.id.et_psd);
		txtGetCode = (TextView) this.findViewById(R.id.tv_get_code);
		editNumber = (EditText) this.findViewById(R.id.et_number);
		txtSubmit = (TextView) this.findViewById(R.id.tv_submit);
		editCode = (TextView) this.findViewById(R.id.et_code);

	}

	private void initData() {
		isCode = true;
		mDialog = new LoadingDataDialog();
	}

	private void initListen() {
		imgLeft.setOnClickListener(this);
		cbxPlainToPassword.setOnCheckedChangeListener(this);
		txtGetCode.setOnClickListener(this);
		txtSubmit.setOnClickListener(this);

	}

	/** 验证码倒计时, 每秒向界面发送剩余秒数. */
	@Override
	public void run() {
		try {
			// Loops only while isCode is false; starting from 60, the first message carries 59 and
			// the 59th carries 1.
			while (!isCode) {
				time--;
				// When time drops to 0 it is restored to 60 for the next countdown and isCode
				// becomes true, which ends the loop; the message still sent with 60 shows the
				// default label, because handleCallBack checks isCode before arg1.
				if (time < 1) {
					time = 60;
					isCode = true;
				}
				Message msg = new Message();
				msg.what = 0x2ec;
				msg.arg1 = time;
				handler.sendMessage(msg);
				// One-second pause between label updates; an interrupt ends the loop without
				// resetting isCode or time.
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_get_code:
			if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
				ToastUtil.show(this, "手机号不能为空");
				return;
			}
			if (!AppUtil.isNetworkConnected(this)) {
				ToastUtil.show(this, getResources().getString(R.string.nonetwork));
				return;
			}
			String number = editNumber.getText().toString().trim();
			if (!TextUtils.isEmpty(number)) {
				// Accepts 11 digits starting with 1 and then 3 to 9, e.g. 13812345678.
				if (!number.matches("^[1][3-9][0-9]{9}$")) {
					ToastUtil.show(this, "请输入正确格式的手机号码");
					return;
				}
				// Sends only when no countdown is running; while isCode is false the tap is
				// ignored without any message.
				if (isCode) {
					JsonObject js_code = new JsonObject();
					js_code.addProperty("mobile", editNumber.getText()
							.toString().trim());
					js_code.addProperty("mesType", "09");
					if (!AppUtil.isNetworkConnected(this)) {
						ToastUtil.show(this,
								getResources().getString(R.string.nonetwork));
						return;
					}
					IdCodeMode mIdCodeMode = new IdCodeMode(
							URLConstant.SEND_VERIFY_CODE,
							js_code);
					// The reply comes back to handleCallBack, which starts the countdown thread on
					// success.
					HttpDataRequest.request(mIdCodeMode, handler);
					mDialog.startProgressDialog(this);
				}
			} else {
				ToastUtil.show(this, "手机号码不能为空...");
			}
			break;
		case R.id.tv_submit:// 提交
			// chickEmptyView shows a toast for the first failed check and returns false, so
			// nothing is sent.
			if (chickEmptyView()) {
				JsonObject js = new JsonObject();
				js.addProperty("mobile", editNumber.getText().toString().trim());
				js.addProperty("password", editPsd.getText().toString().trim());
				js.addProperty("memberType", Constant.MEMBERTYPE_DRIVER);
				js.addProperty("verifyCode", editCode.getText().toString()
						.trim());
				ResetModel taskNumModel = new ResetModel(
						URLConstant.MEM_DO_PASSWORD_RESET,
						js);
				// On success handleCallBack shows ResetSuccessDialog; a what of 23 shows
				// UserNoExistDialog instead.
				HttpDataRequest.request(taskNumModel, handler);
				mDialog.startProgressDialog(this);
			}
			break;
		case R.id.title_img_left:
			finish();
			break;
		default:
			break;

		}
	}

	/**
	 * Checks in order: phone, code and password not empty, phone matching the same 11-digit
	 * pattern as the code request, then a password of at least 6 ASCII letters or digits; only the
	 * first failure is reported.
	 */
	private boolean chickEmptyView() {
		boolean b = false;
		if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
			ToastUtil.show(this, "手机号不能为空...");
		} else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
			ToastUtil.show(this, "验证码不能为空...");
		} else if (TextUtils.isEmpty(editPsd.getText().toString().trim())) {
			ToastUtil.show(this, "密码不能为空...");
		} else if (!editNumber.getText().toString().trim()
				.matches("^[1][3-9][0-9]{9}$")) {
			ToastUtil.show(this, "请输入正确格式的手机号码");
		} else if (!editPsd.getText().toString().trim()
				.matches("^[0-9A-Za-z]{6,}$")) {
			ToastUtil.show(this, "密码长度不能小于6位");
		} else {
			b = true;
		}
		return b;

	}

	@Override
	public void handleCallBack(Message msg) {
		Intent mIntent = new Intent();
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// Runs before the switch, so any reply, countdown ticks included, hides a loading dialog
		// that is still open.
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				// A successful code request: isCode set to false blocks new requests in onClick
				// and keeps run() looping; the break leaves the switch, so the ResetModel check is
				// skipped.
				if (baseModel instanceof IdCodeMode) {
					isCode = false;
					new Thread(this).start();
					txtGetCode.setClickable(true);
					break;
				}

				if (baseModel instanceof ResetModel) {
					new ResetSuccessDialog(FindPassWordActivity.this).startProgressDialog(
							handler, "");
				}
			}
			break;
		// Failed request: a code error shows its error message, and a reset error shows its info
		// after StringUtil.removeYingHao.
		case -1:
			if (baseModel != null) {
				if (baseModel instanceof IdCodeMode) {
					ToastUtil.show(this,((IdCodeMode) baseModel).getErrorMessage());
				} 
				if (baseModel instanceof ResetModel) {
					ToastUtil.show(this,StringUtil.removeYingHao(((ResetModel) baseModel).getInfo()));
				}
			}

			break;
		case 23:
			if (baseModel != null) {
				if (baseModel instanceof ResetModel) {
					new UserNoExistDialog(FindPassWordActivity.this)
							.startProgressDialog(handler, "");
				}
			}
			break;
		// Countdown tick from run(); arg1 holds the remaining seconds, so 45 shows 45秒.
		case 0x2ec:
			if (isCode) {
				txtGetCode.setText("获取验证码");
			} else {
				txtGetCode.setText(msg.arg1 + "秒");
			}
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			editPsd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			// Keeps the cursor at the end of the text after the display changes.
			editPsd.setSelection(editPsd.getText().toString().length());
		} else {
			editPsd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			editPsd.setSelection(editPsd.getText().toString().length());
		}

	}
}
