/*
 * Shows a general-settings screen with four custom ToggleButtons and a title-bar back image. Each
 * toggle's change listener shows a long toast made of that setting's label followed by "开" (on) or
 * "关" (off). Nothing in this class stores the toggle states; the listeners only report the change.
 * The back image finishes the activity through the inner click listener.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.driver.R;
import com.tallevo.driver.view.ToggleButton;

public class MySetingActvity extends Activity {

	private TextView mtxt_title;
	private ImageView titleLeft;
	private ToggleButton group_kg, group_s, group_z, group_ld;
	
	private ImageView mimg_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_activity_my);
		init();
	}

	private void init() {
		// 右上角图片
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		// Hides the right-hand image in the shared title bar, which this screen does not use.
		mimg_right.setVisibility(View.GONE);
		// 标题
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		titleLeft = (ImageView) findViewById(R.id.title_img_left);
		mtxt_title.setText(getResources().getString(R.string.qd_tysz));
		//通用设置开关
		group_kg = (ToggleButton) findViewById(R.id.group_kg);
		group_s = (ToggleButton) findViewById(R.id.group_s);
		group_z = (ToggleButton) findViewById(R.id.group_z);
		group_ld = (ToggleButton) findViewById(R.id.group_ld);
		
		// Only the back image uses MyOnClickListener; the toggles report through their own
		// callbacks, set up in setListen.
		titleLeft.setOnClickListener(new MyOnClickListener());
		setListen();
	}


	private void setListen() {
		group_kg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// The state text defaults to on and flips to off only when the callback's flag is
				// false, so a toggle switched off shows its label followed by "关".
				String state = "开";
				if (!on) {
					 state = "关";
				}
				// Toast text is the label plus the state, for example "声音" plus "关" when sound is
				// switched off.
				Toast.makeText(MySetingActvity.this, "接受订单控制"+state, Toast.LENGTH_LONG).show();
			}
		});
		group_s.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String state = "开";
				if (!on) {
					 state = "关";
				}
				Toast.makeText(MySetingActvity.this, "声音"+state, Toast.LENGTH_LONG).show();
			}
		});
		group_z.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String state = "开";
				if (!on) {
					 state = "关";
				}
				Toast.makeText(MySetingActvity.this, "震动"+state, Toast.LENGTH_LONG).show();
			}
		});
		group_ld.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String state = "开";
				if (!on) {
					 state = "关";
				}
				Toast.makeText(MySetingActvity.this, "屏幕常亮"+state, Toast.LENGTH_LONG).show();
			}
		});
	}
	

	/**
	 * A non-static inner class, so it can reach the enclosing activity through
	 * MySetingActvity.this to finish it.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_img_left:

				// Closes only this screen and returns to whatever activity started it.
				MySetingActvity.this.finish();
				break;

			default:
				break;
			}
		}
	}
}
