/*
 * Shows the renzhen_activity_my layout and attaches a click listener to the sc_phone image, but
 * that listener's onClick body is empty, so tapping the image has no effect.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tallevo.driver.R;

public class NorenzhenActivity extends Activity {

	private ImageView sc_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renzhen_activity_my);
		init();
	}

	private void init() {
		sc_phone = (ImageView) findViewById(R.id.sc_phone);
		sc_phone.setOnClickListener(new MyOnClickListener());

	}

	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}

	}

}
