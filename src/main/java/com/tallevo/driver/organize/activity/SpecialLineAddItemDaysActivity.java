/*
 * Lists the transit-time options from Constant.TRANSDAYS. Tapping a row returns that option's text
 * under the "transdays" extra and closes the screen. It reuses the added-service screen's layout
 * but hides that layout's save button, because a single tap both chooses the value and returns it.
 * The back arrow closes the screen without setting a result.
 */
package com.tallevo.driver.organize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class SpecialLineAddItemDaysActivity extends BaseActivity {
	private Context mContext;

	private ListView lvTransDays;
	/**
	 * These are the options shown in the list. A tap returns the chosen string itself, not its
	 * index.
	 */
	private String[] transdays = Constant.TRANSDAYS;

	private ImageView mimg_left;
	private TextView mtxt_title;
	private TextView tvAddserviceSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialline_add_item);
		mContext = this;
		initView();
		setListener();
	}

	private void initView() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.logisticsdetail_info_aging));
		lvTransDays = (ListView) findViewById(R.id.specialLineadd_days);
		tvAddserviceSave = (TextView) findViewById(R.id.specialline_addservice_save);
		// The save button in the shared layout has no role here, since a row tap already returns
		// the selection.
		tvAddserviceSave.setVisibility(View.GONE);
		lvTransDays.setAdapter(new TransDaysAdapter());
	}

	private void setListener() {
		mimg_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvTransDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("transdays", transdays[position]);
				// The result code is the caller's requestCode extra, defaulting to 0. For example,
				// tapping the first row returns TRANSDAYS[0] as the "transdays" extra.
				setResult(getIntent().getIntExtra("requestCode", 0), intent);
				finish();
			}
		});
	}

	private class TransDaysAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return transdays.length;
		}

		@Override
		public Object getItem(int position) {
			return transdays[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each row is plain text, so the holder caches only the TextView for reuse when a view
			// is recycled.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialline_day, null);
				viewHolder.transDays = (TextView) convertView.findViewById(R.id.item_specialline_tvtransdays);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.transDays.setText(transdays[position]);

			return convertView;
		}

		class ViewHolder {
			TextView transDays;
		}
	}

}
