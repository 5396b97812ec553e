/*
 * Binds WebsiteListBean rows to item_website_list, showing each site's name, address, contact name
 * and phone; the list is held by reference and must not be null, since getCount reads its size
 * directly.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.organize.entity.WebsiteListBean;

import java.util.List;

/**
 * 网点列表adapter
 */
public class WebsiteListAdapter extends BaseAdapter {

	private Context mContext;
	private List<WebsiteListBean> mData;

	public WebsiteListAdapter(Context context, List<WebsiteListBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_website_list, parent, false);
		}
		// All four fields are set on every call, so a recycled row never keeps another site's
		// text; a null field shows as empty text.
		WebsiteListBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_website_tv_name)).setText(bean.getSiteName());
		((TextView) convertView.findViewById(R.id.item_website_tv_address)).setText(bean.getDetailAddress());
		((TextView) convertView.findViewById(R.id.item_website_tv_linkname)).setText(bean.getLinkName());
		((TextView) convertView.findViewById(R.id.item_website_tv_tel)).setText(bean.getTel());
		return convertView;
	}
}
