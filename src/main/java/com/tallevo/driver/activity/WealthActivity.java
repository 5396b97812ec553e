/*
 * Deprecated screen that shows a titled static layout. It hides the right title icon and finishes
 * when the left one is tapped.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;

@Deprecated
public class WealthActivity extends Activity {

    private ImageView mimg_right;
    private ImageView title_img_left;
    private TextView mtxt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wealth_activity_my);
	init();
    }

    private void init() {
	mimg_right = (ImageView) findViewById(R.id.mimg_right);
	// GONE hides the icon and also removes its space from the title bar.
	mimg_right.setVisibility(View.GONE);
	mtxt_title = (TextView) findViewById(R.id.mtxt_title);
	title_img_left = (ImageView) findViewById(R.id.title_img_left);
	mtxt_title.setText(getResources().getString(R.string.qd_cf));
	title_img_left.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Back handling: only title_img_left is registered, and it finishes the activity.
     */
    public class MyOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.title_img_left:
		finish();
		break;
	    default:
		break;
	    }
	}
    }

}
