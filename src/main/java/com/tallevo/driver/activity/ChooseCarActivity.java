/*
 * Shows a car list screen whose cancel and sure buttons both just close it. No result is ever set,
 * so a caller that started it for a result gets RESULT_CANCELED either way.
 */
package com.tallevo.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.CarAdapt;
import com.tallevo.driver.bean.CarBean;

import java.util.List;

public class ChooseCarActivity extends Activity {
	private TextView cancel, sure;
	private Context mContext;
	private ListView ll_mlist;
	private List<CarBean> listData;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorcyclecar);
		init();
	}

	@SuppressLint("CutPasteId")
	private void init() {
		cancel = (TextView) findViewById(R.id.cancel);
		sure = (TextView) findViewById(R.id.sure);
		ll_mlist = (ListView) findViewById(R.id.ll_mlist);
		ll_mlist.setAdapter(new CarAdapt(this, listData));
		ll_mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {

			}
		});

		// Each button gets its own listener instance; the listener keeps no state, so one shared
		// instance would act the same.
		cancel.setOnClickListener(new MyOnClickListener());
		sure.setOnClickListener(new MyOnClickListener());

	}

	/**
	 * Implements both the dialog and the view click interfaces; only the view callback has a body,
	 * and it routes by view id.
	 */
	public class MyOnClickListener implements DialogInterface.OnClickListener,
			View.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {

		}

		@Override
		public void onClick(View v) {
			// Both ids lead to finish() alone, so cancel and sure behave identically.
			switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.sure:
				finish();
				break;

			default:
				break;
			}
		}
	}

}
