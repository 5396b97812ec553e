/*
 * Order management adapter. It shows in-progress orders first and past orders after them.
 * groupList reorders the list it is given in place, using statuses "3", "4" and "5" to mean in
 * progress. isShowTitle uses the size of the in-progress group to place a section header on the
 * first row of each group. setData fills each row from the bean at that position.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;

import java.util.ArrayList;
import java.util.List;

public class OderGuanliAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderManagerBean> mOrderBean_list;

    /**
     * These are scratch groups rebuilt by each groupList call; carryList's size marks where the
     * past section starts.
     */
    private List<OrderManagerBean> pastList = new ArrayList<OrderManagerBean>();
    private List<OrderManagerBean> carryList = new ArrayList<OrderManagerBean>();
    String mtype_one = "";
    String mtype_two = "";

    public OderGuanliAdapter(Context mContext, List<OrderManagerBean> mlist) {
	super();
	this.mContext = mContext;
	this.mOrderBean_list = mlist;
	// The caller's list is reordered in place, because mOrderBean_list is that same list object.
	groupList(this.mOrderBean_list);
    }

    /**
     * With null, mOrderBean_list becomes null and getCount returns 0, but no refresh is triggered.
     */
    public void setDataChange(List<OrderManagerBean> mlist) {
	this.mOrderBean_list = mlist;
    	if(mlist != null){
	    groupList(this.mOrderBean_list);
    	    notifyDataSetChanged();
    	}
    }

    @Override
    public int getCount() {
	return mOrderBean_list != null ? mOrderBean_list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
	return mOrderBean_list.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	
	ViewHolder mHolder;
	if(convertView == null){
	    mHolder = new ViewHolder();
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.ordering_item, null);
	    mHolder.mtxt_title = (TextView) convertView.findViewById(R.id.mtxt_title);
	    mHolder.mtext_dd_type = (TextView) convertView.findViewById(R.id.mtext_dd_type);
	    mHolder.mtext_dd = (TextView) convertView.findViewById(R.id.mtext_dd);
	    mHolder.mtext_dd_q = (TextView) convertView.findViewById(R.id.mtext_dd_q);
	    mHolder.mtext_dd_z = (TextView) convertView.findViewById(R.id.mtext_dd_z);
	    mHolder.mtext_dd_time = (TextView) convertView.findViewById(R.id.mtext_dd_time);
	    mHolder.mtext_dd_money = (TextView) convertView.findViewById(R.id.mtext_dd_money);
	    
	    convertView.setTag(mHolder);
	}else{
	    mHolder = (ViewHolder) convertView.getTag();
	}
	setData(mHolder, position);
	return convertView;
    }

    /**
     * For example, with 2 in-progress and 3 past orders, row 0 shows 进行中订单 and row 2 shows 过往订单.
     * With no in-progress orders, row 0 falls to the first branch and shows 过往订单.
     */
    private void isShowTitle(ViewHolder mHolder, int position) {
	int carrySize = carryList.size();
	if (position == 0) {
	    mHolder.mtxt_title.setVisibility(View.VISIBLE);
	    String mOrderStatus = mOrderBean_list.get(position).getOrderStatus();
	    if (mOrderStatus.equals("3") || mOrderStatus.equals("4") || mOrderStatus.equals("5")) {
		mHolder.mtxt_title.setText("进行中订单");
	    } else {
		mHolder.mtxt_title.setText("过往订单");
	    }

	} else if (position == carrySize) {
	    mHolder.mtxt_title.setVisibility(View.VISIBLE);
	    mHolder.mtxt_title.setText("过往订单");
	} else {
	    mHolder.mtxt_title.setVisibility(View.GONE);
	}
    }

    private void setData(ViewHolder holder, int position) {
	isShowTitle(holder, position);
	// Appending "" turns the id into a String, so setText does not treat it as a resource id.
	holder.mtext_dd.setText(mOrderBean_list.get(position).getOrderId() + "");
	holder.mtext_dd_type.setText(mOrderBean_list.get(position).getOrderStatusName());
	holder.mtext_dd_q.setText(mOrderBean_list.get(position).getStartAddress());
	holder.mtext_dd_z.setText(mOrderBean_list.get(position).getStopAddress());
	holder.mtext_dd_time.setText(mOrderBean_list.get(position).getAgreeTime());
	// The total is shown with the 元 unit appended.
	holder.mtext_dd_money.setText(mOrderBean_list.get(position).getTotalAmount() + "" + "元");
    }

	// 进行中订单在前，过往订单在后
	public void groupList(List<OrderManagerBean> mList) {
		pastList.clear();
		carryList.clear();
		// The loop walks mOrderBean_list, not mList; callers pass the same list object for both.
		for (OrderManagerBean bean : mOrderBean_list) {
			String state = bean.getOrderStatus();
			if (state.equals("3") || state.equals("4") || state.equals("5")) {
				carryList.add(bean);
			} else {
				pastList.add(bean);
			}
		}
		
		// Clearing must come after the loop, since mList is normally the list being iterated; its
		// contents survive only in the two groups.
		mList.clear();
		mList.addAll(carryList);
		// Inserting at mList.size() appends, so the past orders follow the in-progress ones.
		mList.addAll(mList.size(), pastList);
	}

    /**
     * The holder caches a row's child views; mtxt_title is the section header that isShowTitle
     * shows or hides.
     */
    public class ViewHolder {
	private TextView mtxt_title, mtext_dd_type, mtext_dd, mtext_dd_q, mtext_dd_z, mtext_dd_time, mtext_dd_money;
    }
}
