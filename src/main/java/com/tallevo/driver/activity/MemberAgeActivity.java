/*
 * Lets the user pick an age option and returns that choice to the activity that started it for a
 * result. Tapping one of the six option views puts that view's displayed text into the "age"
 * extra. The activity then closes with result code 3. Cancel and confirm close with the same code
 * 3 but send no extra, so a caller can tell a pick from a plain close only by whether "age" is
 * present.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class MemberAgeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvCancel;
	private TextView tvConfirm;
	private TextView tvFifty, tvSixty, tvSeventy, tvEighty, tvNinety, tvDoubleZero;

	/**
	 * Sent on every exit path, cancel included, so the code alone never tells a caller which
	 * button was pressed.
	 */
	private int resultCode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memberage);
		// init must come first, since setListener dereferences the views it looks up.
		init();
		setListener();
	}

	private void init() {
		tvCancel = (TextView) findViewById(R.id.memberage_cancel);
		tvConfirm = (TextView) findViewById(R.id.memberage_confirm);
		tvFifty = (TextView) findViewById(R.id.memberage_fifty);
		tvSixty = (TextView) findViewById(R.id.memberage_sixty);
		tvSeventy = (TextView) findViewById(R.id.memberage_seventy);
		tvEighty = (TextView) findViewById(R.id.memberage_eighty);
		tvNinety = (TextView) findViewById(R.id.memberage_ninety);
		tvDoubleZero = (TextView) findViewById(R.id.memberage_doublezero);
	}

	private void setListener() {
		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		tvFifty.setOnClickListener(this);
		tvSixty.setOnClickListener(this);
		tvSeventy.setOnClickListener(this);
		tvEighty.setOnClickListener(this);
		tvNinety.setOnClickListener(this);
		tvDoubleZero.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh, empty intent is built per click, and only the six option branches add data to
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Cancel and confirm behave the same way and return the empty intent.
		case R.id.memberage_cancel:
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_confirm:
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_fifty:
			// getText returns a CharSequence, so the extra holds the option's text exactly as
			// shown rather than a number.
			intent.putExtra("age", tvFifty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_sixty:
			intent.putExtra("age", tvSixty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_seventy:
			intent.putExtra("age", tvSeventy.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_eighty:
			intent.putExtra("age", tvEighty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_ninety:
			intent.putExtra("age", tvNinety.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_doublezero:
			intent.putExtra("age", tvDoubleZero.getText());
			setResult(resultCode, intent);
			finish();
			break;

		// Only the eight registered views call this listener, so this branch does nothing in
		// practice.
		default:
			break;
		}
	}

}
