/*
 * A BaseAdapter that reports zero rows and returns null from getItem, so a list bound to it stays
 * empty; the given context is discarded.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class JifenbaseActivity extends BaseAdapter {

	public JifenbaseActivity(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
