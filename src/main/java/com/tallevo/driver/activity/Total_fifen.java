/*
 * Total-points screen. It sets the title from a string resource, fills the list with a
 * JifenbaseActivity adapter, and closes when the left title icon is tapped.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.JifenbaseActivity;

/**
 * 总积分
 */
public class Total_fifen extends Activity {

    private ListView ll_jifen_liem;
    private ImageView title_img_left, mimg_right;
    private TextView mtxt_title;
    private ImageView im_people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.total_jifen);
	ll_jifen_liem = (ListView) findViewById(R.id.ll_jifen_liem);
	title_img_left = (ImageView) findViewById(R.id.title_img_left);
	mtxt_title = (TextView) findViewById(R.id.mtxt_title);
	mtxt_title.setText(getResources().getString(R.string.tollno));
	// The adapter is given only the context, so the rows come entirely from that adapter.
	JifenbaseActivity jif = new JifenbaseActivity(this);
	ll_jifen_liem.setAdapter(jif);
	title_img_left.setOnClickListener(new MyOnClickListener());

    }

    /**
     * Only title_img_left gets this listener; any other id falls through with no effect.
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
