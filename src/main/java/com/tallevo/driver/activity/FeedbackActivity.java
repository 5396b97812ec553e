/*
 * Feedback screen with a title bar and a call button. The left title image closes the screen, and
 * the bu_dh button opens the phone dialer with the number already filled in. Clicks are handled by
 * the inner listener, because the activity's own onClick has an empty body.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private ImageView mimg_right,title_img_left;
    private TextView mtxt_title;
    private Button bu_dh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_loction);
        init();
    }

    private void init() {
       mimg_right=(ImageView) findViewById(R.id.mimg_right);
       // GONE hides the right title image and frees its space.
       mimg_right.setVisibility(View.GONE);
       mtxt_title=(TextView) findViewById(R.id.mtxt_title);
       title_img_left=(ImageView) findViewById(R.id.title_img_left);
       mtxt_title.setText(getResources().getString(R.string.qd_yjfk));
       
       bu_dh=(Button) findViewById(R.id.bu_dh);
       // A view holds only one click listener, so the setOnClickListener call two lines later
       // replaces this one. bu_dh clicks therefore reach MyOnClickListener.
       bu_dh.setOnClickListener(this);
       title_img_left.setOnClickListener(new MyOnClickListener());
       bu_dh.setOnClickListener(new MyOnClickListener());
    }
    public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The int 10086 is concatenated after "tel:", giving the URI string "tel:10086".
			case R.id.bu_dh:
				// The DIAL action opens the dialer with the number filled in, so no CALL_PHONE
				// permission is needed.
				Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + 10086));
				startActivity(phoneIntent);
				break;
			case R.id.title_img_left:
				finish();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
	}

}
