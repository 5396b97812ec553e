/*
 * Shows map POI search results, one row per PoiItem with its title and snippet. The list starts
 * empty, so the adapter can be attached before any search runs. setList swaps in the caller's list
 * by reference and refreshes the view. getView reuses convertView and rewrites both TextViews on
 * every call.
 */
package com.tallevo.driver.organize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tallevo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索结果（POI）adapter
 */
public class PoiItemAddressAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts as an empty list, so getCount returns 0 before the first setList.
	 */
	private List<PoiItem> mList = new ArrayList<PoiItem>();

	public PoiItemAddressAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(List<PoiItem> list) {
		// The caller's list is kept rather than copied, so later edits to it appear after the next
		// refresh.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi_address, parent, false);
		}
		PoiItem poiItem = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_poi_tv_title)).setText(poiItem.getTitle());
		((TextView) convertView.findViewById(R.id.item_poi_tv_address)).setText(poiItem.getSnippet());
		return convertView;
	}
}
