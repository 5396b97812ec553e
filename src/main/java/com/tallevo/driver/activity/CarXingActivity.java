/*
 * Lets the user pick a vehicle type and returns it to the caller in the "vehicleType" result
 * extra. Cancel and sure return the incoming "vehicleType" extra unchanged. Tapping one of the
 * four option views returns that view's displayed text instead. Every path sets result code 6 and
 * then finishes.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.driver.R;

public class CarXingActivity extends Activity implements View.OnClickListener {
	private TextView cancel, sure, glxhc, xsxhc, mbc, wxmbc;
	private String vehicleType;
	/**
	 * Every exit reports 6 here rather than RESULT_OK, so the caller's result check has to expect
	 * 6 to read the choice.
	 */
	private int resultCode = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_xing);
		// This is null when the caller sent no such extra, and cancel and sure then return null as
		// the type.
		vehicleType = getIntent().getStringExtra("vehicleType");
		init();
	}

	private void init() {
		cancel = (TextView) findViewById(R.id.cancel);
		sure = (TextView) findViewById(R.id.sure);
     glxhc=(TextView) findViewById(R.id.glxhc);
     xsxhc=(TextView) findViewById(R.id.xsxhc);
     mbc=(TextView) findViewById(R.id.mbc);
     wxmbc=(TextView) findViewById(R.id.wxmbc);
     
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		glxhc.setOnClickListener(this);
		xsxhc.setOnClickListener(this);
		mbc.setOnClickListener(this);
		wxmbc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cancel:
			intent.putExtra("vehicleType", vehicleType);
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.sure:
			intent.putExtra("vehicleType", vehicleType);
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.glxhc:
			// getText() yields a CharSequence, so the CharSequence overload of putExtra is chosen
			// and the text is returned exactly as the layout shows it.
			intent.putExtra("vehicleType", glxhc.getText());
			setResult(resultCode, intent);
			finish();
			
			break;
		case R.id.wxmbc:
			intent.putExtra("vehicleType", wxmbc.getText());
			setResult(resultCode, intent);
			finish();
			
			break;
		case R.id.mbc:
			intent.putExtra("vehicleType", mbc.getText());
			setResult(resultCode, intent);
			finish();
			
			break;
		case R.id.xsxhc:
			intent.putExtra("vehicleType", xsxhc.getText());
			setResult(resultCode, intent);
			finish();
			
			break;
		default:
			break;
		}
	}

}
