/*
 * Renders the addresses of an order (start, waypoints, end) as list rows, with an icon and a
 * connecting line chosen by address type. Two caller-set strings steer each row: isOwn equal to
 * "1" shows the contact block and, in order states "4" or "5", selection boxes; orderState also
 * decides when waypoint or end rows whose own midway status is "99" are marked in orange. Taps on
 * the contact block or on a selection box reach OrderDetailsClick with an action code and the row
 * position. Each bind stores that position as the tapped view's tag.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.MidwayAddress;

import java.util.List;

public class OrderDetailsInfoAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Action 0 means the contact block was tapped, action 1 a selection box; position is the row
	 * index.
	 */
	public static interface OrderDetailsClick {
		void detailsItemClick(int action, int position);
	}

	private String orderState = "99";
	private String isOwn = "0";
	public OrderDetailsClick listen;
	/**
	 * Row whose selection box shows the checked image, or -1 for none. onClick sets it without
	 * refreshing the list, so the new image appears when rows are next bound.
	 */
	public int checkIndex = -1;

	public void setOrderDetailsClick(OrderDetailsClick listen) {
		this.listen = listen;
	}

	Context context;
	List<MidwayAddress> midAddressList;

	public OrderDetailsInfoAdapter(Context context, List<MidwayAddress> midarray) {
		this.context = context;
		this.midAddressList = midarray;
	}

	public String getIsOwn() {
		return isOwn;
	}

	public void setIsOwn(String isOwn) {
		this.isOwn = isOwn;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	@Override
	public int getCount() {
		return midAddressList.size();
	}

	@Override
	public Object getItem(int position) {
		return midAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_midway_address, null);
			holder.addressImageView = (ImageView) convertView.findViewById(R.id.address_imgview);
			holder.Line = (TextView) convertView.findViewById(R.id.line);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.callDriver = (ImageView) convertView.findViewById(R.id.call_driver);
			holder.personName = (TextView) convertView.findViewById(R.id.person);
			holder.personPhone = (TextView) convertView.findViewById(R.id.phone);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
			holder.personInfoLayout = convertView.findViewById(R.id.person_info_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners and tags are set on every bind, not only on inflation, because a recycled view
		// must carry its new position.
		setData(holder, position);
		holder.personInfoLayout.setOnClickListener(this);
		holder.personInfoLayout.setTag(position);

		holder.checkBox.setOnClickListener(this);
		holder.checkBox.setTag(position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		holder.address.setText(midAddressList.get(position).getAddress());
		// 1.出发地址；2.途经地址；3.目的地址
		if (midAddressList.get(position).getAddressType().equals("1")) {
			holder.callDriver.setImageResource(R.drawable.samll_green_call);
			holder.addressImageView.setImageResource(R.drawable.starting_point);
			holder.Line.setVisibility(View.VISIBLE);
		} else if (midAddressList.get(position).getAddressType().equals("2")) {
			holder.callDriver.setImageResource(R.drawable.call_samll);
			holder.addressImageView.setImageResource(R.drawable.pass_address);
			holder.Line.setVisibility(View.VISIBLE);
		} else if (midAddressList.get(position).getAddressType().equals("3")) {
			holder.callDriver.setImageResource(R.drawable.call_samll);
			holder.addressImageView.setImageResource(R.drawable.end_point);
			// The end point hides its connecting line; INVISIBLE keeps the line's space so rows
			// stay aligned.
			holder.Line.setVisibility(View.INVISIBLE);
		}

		if (isOwn.equals("1")) {
			holder.personInfoLayout.setVisibility(View.VISIBLE);
			holder.address.setTextColor(context.getResources().getColor(R.color.font_color_normal));
			if (getOrderState().equals("4") || getOrderState().equals("5")) {
				// With two or fewer addresses no box is shown; otherwise every row except position
				// 0 gets one, so three addresses show boxes on positions 1 and 2.
				if (midAddressList.size() <= 2) {
					holder.checkBox.setVisibility(View.GONE);
				} else {
					if (position == 0) {
						holder.checkBox.setVisibility(View.GONE);
					} else {
						holder.checkBox.setVisibility(View.VISIBLE);
						if (checkIndex == position) {
							holder.checkBox.setBackgroundResource(R.drawable.checked);
						} else
							holder.checkBox.setBackgroundResource(R.drawable.check_normal);
					}
				}
			}
			// Runs after the box logic, so for orders outside states "99", "96" and "98" a
			// waypoint or end row whose own midway status is "99" turns orange and has its box
			// hidden, overriding what was set above.
			if (!orderState.equals("99") && !orderState.equals("96") && !orderState.equals("98")
					&& (midAddressList.get(position).getAddressType().equals("2")
							|| midAddressList.get(position).getAddressType().equals("3"))) {
				if ((!TextUtils.isEmpty(midAddressList.get(position).getMidwayOrderStatus()))
						&& midAddressList.get(position).getMidwayOrderStatus().equals("99")) {
					holder.address.setTextColor(context.getResources().getColor(R.color.zall_orange));
					holder.checkBox.setVisibility(View.GONE);
				}
			}
		} else {
			holder.personInfoLayout.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.address.setTextColor(context.getResources().getColor(R.color.font_color_normal));
		}

		holder.personName.setText(midAddressList.get(position).getContactName());
		holder.personPhone.setText(midAddressList.get(position).getContactMobile());
	}

	@Override
	public void onClick(View v) {
		if (listen != null) {
			// The tag is the Integer position set in getView, read back through its string form.
			int i = Integer.parseInt(v.getTag().toString());
			if (i != -1) {
				switch (v.getId()) {
				case R.id.person_info_layout:
					listen.detailsItemClick(0, i);
					break;
				case R.id.checkbox:
					checkIndex = i;
					listen.detailsItemClick(1, i);
					break;
				}
			}
		}
	}

	static class ViewHolder {
		private ImageView addressImageView;
		private TextView address;
		private View personInfoLayout;
		private ImageView callDriver;
		private ImageView checkBox;
		private TextView personName;
		private TextView personPhone;
		private TextView Line;
	}

}
