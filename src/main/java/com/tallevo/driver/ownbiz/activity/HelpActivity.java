/*
 * Shows a help screen with three labelled topic items and a back button, with the right header
 * icon hidden. Each item's label is set on the view with id text inside that item, and tapping an
 * item shows a toast naming its topic.
 */
package com.tallevo.driver.ownbiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	private View pointsItem, cancelOrderItem, freightItem;
	private TextView pointsText, cancelOrderText, freightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initViews();
	}

	private void initViews() {
		pointsItem = findViewById(R.id.points_item_help);
		cancelOrderItem = findViewById(R.id.cancel_order_item_help);
		freightItem = findViewById(R.id.freight_item_help);
		backButton = (ImageView) findViewById(R.id.left);
		rightButton = (ImageView) findViewById(R.id.right);
		rightButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title);
		// Each item layout has its own view with id text, so the lookup runs on the item view
		// rather than the activity to reach the right one.
		pointsText = (TextView) pointsItem.findViewById(R.id.text);
		cancelOrderText = (TextView) cancelOrderItem.findViewById(R.id.text);
		freightText = (TextView) freightItem.findViewById(R.id.text);
		titleText.setText("帮助反馈");
		pointsText.setText("积分如何获得？");
		cancelOrderText.setText("如何取消订单？");
		freightText.setText("运货收费标准？");
		backButton.setOnClickListener(this);
		pointsItem.setOnClickListener(this);
		cancelOrderItem.setOnClickListener(this);
		freightItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; the item containers are the registered views, so their ids
		// are matched here, not those of the inner text views.
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.points_item_help:
			ToastUtil.show(this, "积分");
			break;
		case R.id.cancel_order_item_help:
			ToastUtil.show(this, "取消订单");
			break;
		case R.id.freight_item_help:
			ToastUtil.show(this, "运费标准");
			break;
		}
	}
}
