/*
 * Shows a screen titled from the qd_yqm string, hides the right-hand title image, and closes when
 * the im_person image is tapped.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;

public class Codeactivity extends Activity {
	private TextView mtxt_title;
	private ImageView im_people, mimg_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_activity);
		init();
	}

	private void init() {
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		im_people = (ImageView) findViewById(R.id.im_person);
		mtxt_title.setText(getResources().getString(R.string.qd_yqm));
		// The listener routes by view id, and im_person is the only id it acts on.
		im_people.setOnClickListener(new MyOnClickListener());
	}

	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_person:
				finish();
				break;

			default:
				break;
			}
		}

	}
}
