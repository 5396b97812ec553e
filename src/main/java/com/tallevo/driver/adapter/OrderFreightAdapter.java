/*
 * Binds a list of OrderItem stops into point_info_item rows, each with a number, address, contact,
 * phone, a load/unload button and a dial icon. setData or setSelectPosition stores new state and
 * calls notifyDataSetChanged. getView then restyles each row from its item's order type, item
 * state and order status, and from whether its position is the selected index. The dial icon and
 * the button both carry their OrderItem as a view tag and share this adapter as click listener.
 * onClick reads that tag back, logs an analytics event, and then either opens the dialer or passes
 * the item to the OnUnLoadListener set through setmUnloadLister.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.chauffeur.entity.OrderItem;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.enums.OrderType;

import java.util.List;

/**
 * Extends ArrayAdapter but overrides getCount, getItem and getItemId to read the separate data
 * field, so rows come from data, which stays null and gives a count of 0, until setData is called.
 */
public class OrderFreightAdapter extends ArrayAdapter<OrderItem> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<OrderItem> data;

    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until setData
     * or setSelectPosition sets one.
     */
    private int selectPosition = -1;
    private OnUnLoadListener mUnloadLister;
    private Context mContext;

    /**
     * Resolved once in the constructor so getView does not look the colours up for every row.
     */
    private int fontColorGray, fontColorDark;

    public void setmUnloadLister(OnUnLoadListener mUnloadLister) {
        this.mUnloadLister = mUnloadLister;
    }

    public OrderFreightAdapter(Context context, int resource, List<OrderItem> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        mContext = context;

        fontColorGray = context.getResources().getColor(R.color.grab_gray_color);
        fontColorDark = context.getResources().getColor(R.color.font_color_dark);
    }

    /**
     * Replaces the backing list and the highlighted index together, then redraws; the list is held
     * by reference, not copied.
     */
    public void setData(List<OrderItem> mlist, int index) {
        this.data = mlist;
        this.selectPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check lets the list render empty before the first setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public OrderItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and view lookup happen only for a fresh row; recycled rows reuse the
        // ViewHolder kept in the tag, so every property set below must be set on both sides of
        // each condition or a recycled row keeps the previous item's look.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.point_info_item, parent, false);
            holder = new ViewHolder();

            holder.vListTop = convertView.findViewById(R.id.v_list_top);
            holder.vListBottom = convertView.findViewById(R.id.v_list_bottom);
            holder.llPointRoot = (ViewGroup) convertView.findViewById(R.id.ll_point_root);
            holder.tvPointNum = (TextView) convertView.findViewById(R.id.tv_point_num);
            holder.tvPointAddr = (TextView) convertView.findViewById(R.id.tv_point_addr);
            holder.tvPointName = (TextView) convertView.findViewById(R.id.tv_point_name);
            holder.tvGoodsinfo = (TextView) convertView.findViewById(R.id.tv_point_freight_info);
            holder.tvCargoInfoKey = (TextView) convertView.findViewById(R.id.tv_cargo_info_key);
            holder.imgCall = (ImageView) convertView
                    .findViewById(R.id.iv_point_tel);
            holder.tvUnloadBtn = (TextView) convertView.findViewById(R.id.tv_unload);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the item is null nothing below runs, and the row keeps whatever its inflated or
        // recycled views already show.
        OrderItem orderBean = data.get(position);
        if (orderBean != null) {
            // The item travels as the view tag, so the shared onClick knows which row was tapped
            // without a position lookup.
            holder.imgCall.setTag(orderBean);
            holder.imgCall.setOnClickListener(this);
            holder.tvUnloadBtn.setTag(orderBean);
            holder.tvUnloadBtn.setOnClickListener(this);

            holder.tvPointAddr.setText(orderBean.getAddress());
            holder.tvPointNum.setText(String.valueOf(orderBean.getNumber()));
            holder.tvPointName.setText(orderBean.getContactName());
            holder.tvPhoneNumber.setText(orderBean.getContactPhone());

            String orderType = data.get(position).getOrderType();
            String itemState = data.get(position).getItemState();
            String orderStatus = data.get(position).getOrderStatus();

            // The button's existing LayoutParams are edited in place and then reassigned, so the
            // margin change takes effect.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.tvUnloadBtn.getLayoutParams();
            //只有零售订单显示货物信息
            if (!TextUtils.isEmpty(orderType) && OrderType.RETAIL.getValue().equals(orderType)) {
                holder.tvGoodsinfo.setVisibility(View.VISIBLE);
                holder.tvCargoInfoKey.setVisibility(View.VISIBLE);
                // The goods line joins the volume text and the weight text with one space, for
                // example "2m³" and "300kg" give "2m³ 300kg".
                holder.tvGoodsinfo.setText(data.get(position).getVolumeText() + " " +
                        data.get(position).getWeightText());
                // A retail row gets a 15 dp top margin above the button to clear the goods line;
                // every other row gets 7 dp, both converted with AppUtil.dp2px.
                lp.topMargin = AppUtil.dp2px(mContext, 15);
            } else {
                holder.tvGoodsinfo.setVisibility(View.GONE);
                holder.tvCargoInfoKey.setVisibility(View.GONE);
                lp.topMargin = AppUtil.dp2px(mContext, 7);
            }
            holder.tvUnloadBtn.setLayoutParams(lp);
            // An item whose itemState equals OrderStatus.FULFIL's value is drawn grey with a
            // disabled button whatever the selection; the selection highlight applies only in the
            // else branch.
            if (!TextUtils.isEmpty(itemState) && itemState.equals(OrderStatus.FULFIL.getValue())) {
                holder.tvUnloadBtn.setBackgroundResource(R.drawable.shape_btn_enable_gray);
                holder.tvPointNum.setBackgroundResource(R.drawable.siji_loc_3);
                holder.tvPointAddr.setTextColor(fontColorGray);
                holder.tvPointName.setTextColor(fontColorGray);
                holder.tvPhoneNumber.setTextColor(fontColorGray);
                holder.tvGoodsinfo.setTextColor(fontColorGray);
                holder.vListTop.setBackgroundResource(R.color.gray_dddddd);
                holder.vListBottom.setBackgroundResource(R.color.gray_dddddd);
                holder.llPointRoot.setBackgroundResource(R.drawable.siji_jinru_nor);
                // An orderStatus of "5" picks the delivery/unload wording, and any other value
                // picks the load wording; this holds in both the finished and the pending branch.
                if ("5".equals(orderStatus)) {
                    holder.tvUnloadBtn.setText(R.string.ok_delivery);
                } else {
                    holder.tvUnloadBtn.setText(R.string.ok_load);
                }
                // Only the button is disabled; the dial icon stays clickable and just switches to
                // the grey drawable.
                holder.tvUnloadBtn.setEnabled(false);
                holder.imgCall.setImageResource(R.drawable.siji_tel_gray);
            } else {
                holder.tvUnloadBtn.setBackgroundResource(R.drawable.shape_btn_enable);
                holder.tvPointAddr.setTextColor(fontColorDark);
                holder.tvPointName.setTextColor(fontColorDark);
                holder.tvPhoneNumber.setTextColor(fontColorDark);
                holder.tvGoodsinfo.setTextColor(fontColorDark);
                if ("5".equals(orderStatus)) {
                    holder.tvUnloadBtn.setText(R.string.unload_affirm);
                } else {
                    holder.tvUnloadBtn.setText(R.string.load_affirm);
                }
                // Selection changes only the number marker, the connector lines above and below,
                // and the row background.
                if (position == selectPosition) {
                    holder.tvPointNum.setBackgroundResource(R.drawable.siji_loc_1);
                    holder.vListTop.setBackgroundResource(R.color.point_btn_nor);
                    holder.vListBottom.setBackgroundResource(R.color.point_btn_nor);
                    holder.llPointRoot.setBackgroundResource(R.drawable.siji_jinru_sel);
                } else {
                    holder.tvPointNum.setBackgroundResource(R.drawable.siji_loc_2);
                    holder.vListTop.setBackgroundResource(R.color.gray_dddddd);
                    holder.vListBottom.setBackgroundResource(R.color.gray_dddddd);
                    holder.llPointRoot.setBackgroundResource(R.drawable.siji_jinru_nor);
                }
                // Re-enabled explicitly because a recycled row may have been disabled by a FULFIL
                // item.
                holder.tvUnloadBtn.setEnabled(true);
                holder.imgCall.setImageResource(R.drawable.siji_tel_nor);
            }
        }

        return convertView;
    }

    /**
     * Moves only the highlight and redraws every row; the list itself is unchanged.
     */
    public void setSelectPosition(int index) {
        selectPosition = index;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        View vListTop, vListBottom;
        ViewGroup llPointRoot;
        TextView tvPointNum, tvPointAddr, tvPhoneNumber;
        TextView tvPointName, tvGoodsinfo, tvCargoInfoKey;
        TextView tvUnloadBtn;
        ImageView imgCall;
    }

    @Override
    public void onClick(View v) {
        // The tag is the OrderItem set in getView, so this cast relies on the listener being
        // attached only to the two views tagged there.
        OrderItem orderItem = (OrderItem) v.getTag();
        String itemState = orderItem.getItemState();
        switch (v.getId()) {
            case R.id.iv_point_tel:
                // The analytics event name depends on the item's state at click time, while the
                // dial intent is the same either way.
                if (OrderStatus.FULFIL.getValue().equals(itemState)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_PHONE_CLICK);
                } else {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_PHONE_CLICK);
                }
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call, and FLAG_ACTIVITY_NEW_TASK allows starting it from a Context that is not
                // an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderItem.getContactPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.tv_unload:
                if (OrderStatus.FULFIL.getValue().equals(itemState)) {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_UNLOAD_COMPLETE_CLICK);
                } else {
                    MobclickAgent.onEvent(mContext, EventId.ORDER_LOAD_COMPLETE_CLICK);
                }
                // The listener receives the tapped item; the adapter itself does not change the
                // item's state.
                mUnloadLister.onUnLoad(orderItem);
                break;
        }
    }

    /**
     * Implemented by the list's owner to act when a stop's load or unload button is tapped.
     */
    public interface OnUnLoadListener {
        void onUnLoad(OrderItem orderItem);
    }
}
