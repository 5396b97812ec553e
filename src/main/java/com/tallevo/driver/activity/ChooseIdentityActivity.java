/*
 * Lets a signed-in user choose between driver and logistics verification, opening
 * AuthenticationActivity or AuthenticateLogisticsActivity with an empty intent. The back arrow is
 * hidden and the back key is ignored, so the only way out is the logout text, which opens the
 * login screen and finishes all activities registered with MyApplication.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;

public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener{

	private String homePageToThis;
	private TextView txtTitle,txtRight;
	private ImageView imgLeft;
	private LinearLayout linearChooseDriver,linearChooseLogistics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_identity);
		initView();
		initListen();
		initData();
	}

	private void initData() {
		MyApplication myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		initGetIntent();
	}

	private void initGetIntent() {
		Intent intent = getIntent();
		homePageToThis = intent.getStringExtra("exitLogin");
	}

	private void initView() {
		imgLeft = (ImageView)findViewById(R.id.mimg_left);
		// The logout text is always shown here, unlike AuthenticateLogisticsActivity, which shows
		// it only when the exitLogin extra is present.
		imgLeft.setVisibility(View.GONE);
		txtTitle = (TextView)findViewById(R.id.mtxt_title);
		txtTitle.setText("选择认证身份");
		txtRight = (TextView)findViewById(R.id.mtxt_right);
		txtRight.setText("退出");
		txtRight.setVisibility(View.VISIBLE);

		linearChooseDriver = (LinearLayout)findViewById(R.id.ll_choose_driver);
		linearChooseLogistics = (LinearLayout)findViewById(R.id.ll_choose_logistics);
	}

	private void initListen() {
		linearChooseDriver.setOnClickListener(this);
		linearChooseLogistics.setOnClickListener(this);
		txtRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()){
		case R.id.ll_choose_driver:
			intent.setClass(this,AuthenticationActivity.class);
			startActivity(intent);
			break;
			
		case R.id.ll_choose_logistics:
			intent.setClass(this,AuthenticateLogisticsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.mtxt_right:// 退出
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// The login screen is started before the registered activities, including this one,
			// are finished.
			MyApplication myApplication = (MyApplication) getApplication();//退出登录后清空所有Activity
			myApplication.finishAllActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is never called, so Back and every other key are ignored.
		return false;// 设置禁用返回键
	}
	
}
