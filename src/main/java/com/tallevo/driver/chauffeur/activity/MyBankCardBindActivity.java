/*
 * Hosts the bank card binding screen, which offers a personal and an enterprise binding fragment,
 * chosen through a radio-button tab group. onCreate builds the views, then the fragment list, then
 * attaches the tab listener, in that order.
 */
package com.tallevo.driver.chauffeur.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.chauffeur.Fragment.MyBankCardEnterpriseFargment;
import com.tallevo.driver.chauffeur.Fragment.MyBankCardPersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡activity
 */
public class MyBankCardBindActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;

	private RadioGroup tabGroup; //选项卡组

	/**
	 * Index 0 is the personal fragment and index 1 the enterprise one. The list is built before
	 * bindListeners, so it exists when the first tab is checked.
	 */
	List<Fragment> fragments;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bankcard_bind_activity);
		initViews();
		initFragments();
		bindListeners();
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.top_back_iv);
		titleText = (TextView) findViewById(R.id.title_tv);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg);

		titleText.setText("银行卡绑定");
	}

	private void bindListeners() {
		// The listener is attached before the first button is checked so that the initial
		// selection also reaches it. Checking a RadioButton inside a RadioGroup notifies the
		// group's change listener.
		tabGroup.setOnCheckedChangeListener(new BankTypeChangeListener(this));
		((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
		backButton.setOnClickListener(this);
	}

	private void initFragments() {
		fragments = new ArrayList<>();
		fragments.add(new MyBankCardPersonalFragment());
		fragments.add(new MyBankCardEnterpriseFargment());
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.top_back_iv:
				// The back tap is logged as an analytics event before the screen closes.
				MobclickAgent.onEvent(context, UmengEvents.BIND_CARD_BACK);
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
