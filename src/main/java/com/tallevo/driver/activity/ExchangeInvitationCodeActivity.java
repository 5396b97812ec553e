/*
 * Lets the user type an invitation code and redeem it. Tapping ok with non-empty text sends the
 * code with UserInfo.memberId as a BindInviteMode request and shows a loading dialog.
 * handleCallBack stops the dialog and then reacts to msg.what: on 0 it shows a success toast and
 * closes the screen, and on -1 it shows the model's info text.
 */
package com.tallevo.driver.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.BindInviteMode;
import com.tallevo.driver.view.LoadingDataDialog;

public class ExchangeInvitationCodeActivity extends BaseActivity implements View.OnClickListener{

	private TextView mtxt_title;
	private ImageView title_img_left;
	private EditText mEditText_yqCode;
	private String yqCode;
	private LoadingDataDialog mDialog;
	private TextView ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangeinvitationcodactivity);
		init();
	}
	
	private void init(){
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.duiyqm));
		mEditText_yqCode = (EditText) findViewById(R.id.mEditText_yqCode);
		ok = (TextView) findViewById(R.id.ok);
		title_img_left.setOnClickListener(this);
		mtxt_title.setOnClickListener(this);
		ok.setOnClickListener(this);
		// One dialog is created here and reused for every redeem attempt.
		mDialog = new LoadingDataDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			yqCode = mEditText_yqCode.getText().toString();
			// TextUtils.isEmpty rejects only null or zero-length text, so a code made only of
			// spaces is still sent.
			if(!TextUtils.isEmpty(yqCode)){
				requestInvitationCode(yqCode);
			}else{
				ToastUtil.show(this, "请输入兑换的邀请码");
			}
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}
	
	@Override
	public void handleCallBack(Message msg) {
		// The base class handles the message first, then this screen adds its own handling.
		super.handleCallBack(msg);
		BaseModel baseModel = null;
		if(msg.obj!=null&&msg.obj instanceof BaseModel){
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:"+baseModel.toString());
		}

		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.stopProgressDialog();
		}

		switch (msg.what) {
		case 0:
			// Only BindInviteMode replies are acted on; any other model under code 0 is ignored.
			if(baseModel instanceof BindInviteMode){
				ToastUtil.show(getApplicationContext(),"兑换邀请码成功，恭喜你获得10元优惠券");
				finish();
			}
			break;
		case -1:
			if(baseModel instanceof BindInviteMode){
				BindInviteMode mode = (BindInviteMode) baseModel;
				// On failure, the message text comes from the reply model's getInfo rather than
				// from a fixed string.
				ToastUtil.show(getApplicationContext(), mode.getInfo());
			}
			break;
		default:
			break;
		}
	}
	
	private void requestInvitationCode(String invitationCode){
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("memberId", UserInfo.memberId);
		jsonObject.addProperty("inviteCode", invitationCode);
		BindInviteMode model = new BindInviteMode(URLConstant.EXCHANGEINVITATIONCODE, jsonObject);
		// The dialog starts before the request is sent so that handleCallBack finds it showing and
		// stops it.
		mDialog.startProgressDialog(this);
		HttpDataRequest.request(model, handler);
	}
}
