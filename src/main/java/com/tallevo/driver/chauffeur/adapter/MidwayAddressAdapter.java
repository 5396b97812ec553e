/*
 * Turns a list of MidwayAddress into rows that show the stop number, address and contact, keeping
 * the list reference it was given. getView reuses convertView and rewrites all three TextViews on
 * each call, so recycled rows never show another stop's text. The adapter has no method to replace
 * its list.
 */
package com.tallevo.driver.chauffeur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.MidwayAddress;

import java.util.List;

/**
 * The midway stops of an order between its start (list header) and stop (list footer): the stop's
 * number, as on its map marker, its address and its contact.
 */
public class MidwayAddressAdapter extends BaseAdapter {

	private Context context;
	private List<MidwayAddress> addresses;

	public MidwayAddressAdapter(Context context, List<MidwayAddress> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_amap_midway_address, parent, false);
		}
		MidwayAddress address = addresses.get(position);
		((TextView) convertView.findViewById(R.id.midway_no)).setText(String.valueOf(address.getAddressOrder() + 1));
		((TextView) convertView.findViewById(R.id.midway_address)).setText(address.getAddress());
		((TextView) convertView.findViewById(R.id.midway_contact)).setText(address.getContactName() + "  " + address.getContactMobile());
		return convertView;
	}
}
