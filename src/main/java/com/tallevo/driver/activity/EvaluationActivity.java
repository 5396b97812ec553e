/*
 * Displays a titled list whose rows come entirely from EvaluationAdapter. The right-hand title
 * image is hidden, and tapping the im_person image closes the screen.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.EvaluationAdapter;

public class EvaluationActivity extends Activity {
    private ImageView   im_people,mimg_right;
    private TextView mtxt_title;
    private ListView ll_item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_evaluation_activity);
        ll_item=(ListView) findViewById(R.id.ll_item);
        // The adapter receives only this activity as its context; it is attached to ll_item after
        // initView has set up the title bar.
        EvaluationAdapter adapter=new EvaluationAdapter(EvaluationActivity.this);
        initView();
        ll_item.setAdapter(adapter);
    }

    private void initView() {
    	mimg_right=(ImageView) findViewById(R.id.mimg_right);
    	// GONE removes the image from layout, so it takes no space in the title bar.
    	mimg_right.setVisibility(View.GONE);       
        mtxt_title=(TextView) findViewById(R.id.mtxt_title);
        im_people=(ImageView) findViewById(R.id.im_person);
        mtxt_title.setText(getResources().getString(R.string.qd_dfpj));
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
