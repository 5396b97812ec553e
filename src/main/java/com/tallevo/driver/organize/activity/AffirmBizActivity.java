/*
 * Shows a dispatch confirmation screen that speaks an announcement when opened and lets the driver
 * accept the order or go back. The order id comes in through the "orderID" extra and is passed on
 * to OrderIntentionAndConfirmDetailActivity when the driver accepts. The shared TTSController
 * instance is set up and started in onCreate and stopped in onPause.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.third.xftts.TTSController;

/**
 * 派单确认页
 */
public class AffirmBizActivity extends BaseActivity implements
		View.OnClickListener {

	private String orderId;
	private ImageView btnCancel;// 返回按钮
	private Button btnAffirm;// 确定按钮
	private TTSController ttsManager;// 语音

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affirmbiz);

		// Without the extra, orderId stays null and null is forwarded on accept.
		if (getIntent().hasExtra("orderID")) {
			orderId = getIntent().getStringExtra("orderID");
		}
		ttsManager = TTSController.getInstance(mAppContext);
		// init and startSpeaking run before playText queues the announcement.
		ttsManager.init();
		ttsManager.startSpeaking();
		playText();
		initView();
		setLisenter();
	}

	private void playText() {
		String playText = "速运达给您带生意来了，赶快接单啦!";
		ttsManager.playText(playText);
	}

	private void initView() {
		btnAffirm = (Button) findViewById(R.id.affirmbiz_btn_affirm);
		btnCancel = (ImageView) findViewById(R.id.affirmbiz_cancel);
	}

	private void setLisenter() {
		btnAffirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.affirmbiz_btn_affirm:
			Intent intent = new Intent(this,
					OrderIntentionAndConfirmDetailActivity.class);
			intent.putExtra("orderID", orderId);
			// Finishing first keeps this screen off the back stack, so going back from the detail
			// screen does not return here.
			finish();
			startActivity(intent);
			break;
		case R.id.affirmbiz_cancel:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Speech stops whenever the screen leaves the foreground, including right after accepting.
		TTSController.getInstance(mAppContext).stopSpeaking();
	}

}
