/*
 * Lists a fixed array of city names, one TextView per row, keeping the array reference it is
 * given. getView reuses convertView and sets only the name. getItem returns the name string
 * itself.
 */
package com.tallevo.driver.organize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;

/**
 * 地址搜索页的城市选择adapter
 */
public class SearchCityAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mCities;

	public SearchCityAdapter(Context context, String[] cities) {
		this.mContext = context;
		this.mCities = cities;
	}

	@Override
	public int getCount() {
		return mCities.length;
	}

	@Override
	public Object getItem(int position) {
		return mCities[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change if the array order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_search_city_tv_name)).setText(mCities[position]);
		return convertView;
	}
}
