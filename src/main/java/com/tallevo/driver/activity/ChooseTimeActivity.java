/*
 * Shows a minute picker without a title bar and returns the choice to its caller. The wheel helper
 * is built over the layout's time container, and confirming hands back its value as the "time"
 * extra with result code 5.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrilio.ScreenInfo;
import com.telrilio.WheelMain;
import com.tallevo.driver.R;

public class ChooseTimeActivity extends Activity implements View.OnClickListener {
	private TextView mtxt_cancle, mtxt_sure;
	WheelMain wheelMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choosetime);
		initView();
		initData();
	}

	private void initView() {
		mtxt_cancle = (TextView) findViewById(R.id.mtxt_cancle);
		mtxt_sure = (TextView) findViewById(R.id.mtxt_sure);
	}

	private void initData() {
		setListen();
		ScreenInfo screenInfo = new ScreenInfo(this);
		View view = findViewById(R.id.mlinear_time);

		wheelMain = new WheelMain(view,true);

		// WheelMain derives its wheel text size from this height.
		wheelMain.screenheight = screenInfo.getHeight();
	}

	private void setListen() {
		mtxt_cancle.setOnClickListener(this);
		mtxt_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_cancle:
			// Cancel sets no result, so the caller gets the default canceled code.
			finish();
			break;
		case R.id.mtxt_sure:
			// The launching intent is reused as the result, so its original extras come back along
			// with time.
			Intent intent = getIntent();
			intent.putExtra("time", wheelMain.getTime());

			setResult(5, intent);
			finish();
			break;
		}
	}
}
