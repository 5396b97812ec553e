/*
 * A help screen with a title bar and three help rows that share the same row layout. Clicking a
 * row shows a short toast, and the left title icon closes the screen.
 */
package com.tallevo.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
	private View viewHelJifen;
	private View viewHelCanleDingdan;
	private View viewHelYunfei;
	private ImageView imgTitleLeft;
	private ImageView mimgRight;
	private TextView tvTitle;
	private TextView tvHelJifen;
	private TextView tvHelCanleDingdan;
	private TextView tvHelYunfei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initView();
	}

	private void initView() {
		viewHelJifen = findViewById(R.id.help_item_jifen);		
		viewHelCanleDingdan = findViewById(R.id.help_item_cancledingdan);		
		viewHelYunfei = findViewById(R.id.help_item_yunfei);		
		imgTitleLeft = (ImageView) findViewById(R.id.title_img_left);
		mimgRight = (ImageView) findViewById(R.id.mimg_right);
		mimgRight.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		// All three rows include the same layout, so the title view is looked up inside each row
		// view rather than on the activity, which would return only the first match.
		tvHelJifen = (TextView) viewHelJifen.findViewById(R.id.help_tv_chooseTitle);
		tvHelCanleDingdan = (TextView) viewHelCanleDingdan.findViewById(R.id.help_tv_chooseTitle);
		tvHelYunfei = (TextView) viewHelYunfei.findViewById(R.id.help_tv_chooseTitle);
		tvTitle.setText("帮助反馈");
		tvHelJifen.setText("积分如何获得？");
		tvHelCanleDingdan.setText("如何取消订单？");
		tvHelYunfei.setText("运货收费标准？");

		imgTitleLeft.setOnClickListener(this);
		viewHelJifen.setOnClickListener(this);
		viewHelCanleDingdan.setOnClickListener(this);
		viewHelYunfei.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The three rows only show a toast naming the topic,
		// and any other id is ignored.
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		case R.id.help_item_jifen:
			ToastUtil.show(this, "积分");
			break;
		case R.id.help_item_cancledingdan:
			ToastUtil.show(this, "取消订单");
			break;
		case R.id.help_item_yunfei:
			ToastUtil.show(this, "运费标准");
			break;

		default:
			break;
		}
	}
}
