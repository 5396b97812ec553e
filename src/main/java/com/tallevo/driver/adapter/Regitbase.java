/*
 * Binds a string list to the plate drop-down, reusing recycled rows; the list is kept by
 * reference, so edits appear after notifyDataSetChanged.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;

import java.util.List;

/**
 * Rows of the plate drop-down: each plate in tv_chepai.
 */
public class Regitbase extends BaseAdapter {

	private Context context;
	private List<String> list;

	public Regitbase(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; unlike CityNameAdapter there is no empty fallback.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused, and the text is set on every call so no row keeps an old
			// plate.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_regitbase, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_chepai)).setText(list.get(position));
		return convertView;
	}
}
