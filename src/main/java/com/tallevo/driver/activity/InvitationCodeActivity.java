/*
 * A screen for sending an invitation code to a phone number, with a link to the screen for
 * redeeming a code. Pressing OK checks the entered number's length, posts the member id and number
 * as a JSON request and shows a loading dialog. handleCallBack closes the dialog for any reply and
 * shows the server's info text for result codes -1 and 0.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.InviteCodeMode;
import com.tallevo.driver.view.LoadingDataDialog;

/**
 * 邀请码
 */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView title_img_left;
	private TextView mtxt_title, ok;
	private EditText mEditText_phone;
	private LinearLayout dhyqm;
	/**
	 * Created once in init and started just before each request, so it is non-null by the time any
	 * click can send one.
	 */
	private LoadingDataDialog mDialog;
	private String phoneNum; // 手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitationcod_activity);
		init();
	}

	private void init() {
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.fsyqm));
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		dhyqm = (LinearLayout) findViewById(R.id.dhyqm);
		ok = (TextView) findViewById(R.id.ok);
		mEditText_phone = (EditText) findViewById(R.id.mEdtTxt_phone);
		dhyqm.setOnClickListener(this);
		ok.setOnClickListener(this);
		title_img_left.setOnClickListener(this);

		mDialog = new LoadingDataDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;

		case R.id.dhyqm:
			Intent intent = new Intent(this, ExchangeInvitationCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.ok:
			// Only surrounding spaces are trimmed. The check counts characters, not digits, so
			// "12345678901" passes and a 10-character entry is rejected with a toast.
			phoneNum = mEditText_phone.getText().toString().trim();
			if (phoneNum.toString().length() != 11) {
				ToastUtil.show(this, "请输入正确的手机号码");
			} else {
				requestInvitationCode(phoneNum);
			}
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		super.handleCallBack(msg);
		BaseModel baseModel = null;
		if (null != msg.obj && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:"+baseModel.toString());
		}

		// The dialog is closed before the switch, so codes without a case still stop the spinner.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.stopProgressDialog();
		}
				
		switch (msg.what) {

		// Failure (-1) and success (0) are shown the same way, as the server's info text, and an
		// empty info shows nothing.
		case -1:
			if (null != baseModel && baseModel instanceof InviteCodeMode) {
				InviteCodeMode inviteCodeMode = (InviteCodeMode) baseModel;
				if(!TextUtils.isEmpty(inviteCodeMode.getInfo())){
					ToastUtil.show(InvitationCodeActivity.this, inviteCodeMode.getInfo()+"");
				}
			}
			break;
		case 0:
			if (null != baseModel && baseModel instanceof InviteCodeMode) {
				InviteCodeMode inviteCodeMode = (InviteCodeMode) baseModel;
				if(!TextUtils.isEmpty(inviteCodeMode.getInfo())){
					ToastUtil.show(InvitationCodeActivity.this, inviteCodeMode.getInfo()+"");
				}
			}
			break;
		}
	}
	
	/**
     * 发送邀请码请求
     * @param phone 对方手机号码
     */
    private void requestInvitationCode(String phone) {
    	JsonObject jsonObject = new JsonObject();
    	jsonObject.addProperty("memberId", UserInfo.memberId);
    	jsonObject.addProperty("mobile", phone);
    	// "04" is the message type value this request sends with the member id and target mobile
    	// number.
    	jsonObject.addProperty("mesType", "04");
    	InviteCodeMode model = new InviteCodeMode(URLConstant.SENDINVITECODE, jsonObject);

    	mDialog.startProgressDialog(InvitationCodeActivity.this);

    	// The reply is delivered to this activity's handler and handled in handleCallBack, which
    	// also closes the dialog started just above.
    	HttpDataRequest.request(model, handler);
       }
}
