/*
 * Lets the user pick a value for the "sex" extra and hands it back to the calling screen. The
 * incoming "sex" extra is read on create; cancel and confirm both return that original value
 * unchanged, while tapping either option view returns that view's displayed text instead. Every
 * one of the four click paths sets result code 2 and finishes the screen.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class ChooseSaxactivity extends BaseActivity implements View.OnClickListener{

	private TextView sax_nan;
	private TextView sax_nv;
	private TextView cancel;
	private TextView sure;
	private String sex;
	/**
	 * The same code 2 is used for all four exits, so a caller cannot tell cancel from a choice by
	 * the code; it has to read the "sex" extra.
	 */
	private int resultCode=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.choosesax);
		// getStringExtra gives null when the caller sent no "sex" extra, and cancel or confirm
		// would then pass that null back.
		sex = getIntent().getStringExtra("sex");
		init();
	}
	
	private void init(){
		cancel = (TextView) findViewById(R.id.chooseSex_cancel);
		sure = (TextView) findViewById(R.id.chooseSex_confirm);
		sax_nv = (TextView) findViewById(R.id.chooseSex_nv);
		sax_nan = (TextView) findViewById(R.id.chooseSex_nan);
		
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		sax_nv.setOnClickListener(this);
		sax_nan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 Intent intent=new Intent();
         switch (v.getId()) {
		case R.id.chooseSex_cancel:
			intent.putExtra("sex", sex);
			 setResult(resultCode, intent);
             finish();
			break;
		case R.id.chooseSex_confirm:
			 intent.putExtra("sex", sex);
			 setResult(resultCode, intent);
             finish();
			break;
		case R.id.chooseSex_nan:
			intent.putExtra("sex", sax_nan.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.chooseSex_nv:
			intent.putExtra("sex", sax_nv.getText());
			setResult(resultCode, intent);
			finish();
			break;
		}
	}

}
