/*
 * Shows abnormal orders in a RecyclerView and adds a load-more footer after the orders when there
 * is at least one full page. The row count and the view type use the same page-size test, so the
 * footer is always the last position. onCreateViewHolder builds the holder for each type, and
 * onBindViewHolder hands the position to that holder's update. The list is the caller's own
 * reference, and the caller sets the loading flag that canLoadMore and the footer both read.
 */
package com.tallevo.driver.organize.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.organize.entity.LogisticsOrderManageBean;

import java.util.List;

/***
 * 异常订单适配器
 */
public class OrderAbnormaAdapter extends RecyclerView.Adapter<OrderAbnormaAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * Set by the caller around a page fetch; read by canLoadMore and by the footer when it is
     * bound.
     */
    private boolean loading;

    private Context context;
    private LayoutInflater inflater;

    public OrderAbnormaAdapter(Context context, List<LogisticsOrderManageBean> orders) {
        loading = false;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orderManageBeanList = orders;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean canLoadMore() {
        // Example: with a page size of 10, 10 orders and no fetch running give true; 8 orders give
        // false, because a short list is taken as the last page.
        return orderManageBeanList.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    private View.OnClickListener clickListener;

    public void setItemClickListen(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private List<LogisticsOrderManageBean> orderManageBeanList;

    @Override
    public int getItemCount() {
        // One extra row is reserved for the footer only when the list is at least a page long.
        return orderManageBeanList.size() >= Constant.PER_PAGE_COUNT ?
                orderManageBeanList.size() + 1 : orderManageBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 12 orders with a page size of 10 give 13 rows; position 12 is the footer and
        // positions 0 to 11 are orders.
        return orderManageBeanList.size() >= Constant.PER_PAGE_COUNT &&
                position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {

        }

    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
        protected TextView startAddress;
        protected TextView endAddress;
        protected TextView state;
        protected TextView takeTime;
        protected TextView money;
        protected TextView payState;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            startAddress = (TextView) itemView.findViewById(R.id.start_address);
            endAddress = (TextView) itemView.findViewById(R.id.end_address);
            state = (TextView) itemView.findViewById(R.id.order_state);
            takeTime = (TextView) itemView.findViewById(R.id.take_time);
            money = (TextView) itemView.findViewById(R.id.money);
            payState = (TextView) itemView.findViewById(R.id.pay_state);
        }

        @Override
        protected void update(int position) {
            // Only called for order rows, so position indexes the list directly.
            LogisticsOrderManageBean item = orderManageBeanList.get(position);
            startAddress.setText(item.getStartAddress());
            endAddress.setText(item.getEndAddress());
            takeTime.setText("发单时间: " + item.getCreateTime());
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The row's position goes to the listener as the clicked view's tag, so the
                // listener can look up the order.
                v.setTag(getPosition());
                clickListener.onClick(v);
            }
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {
            // The footer shows the loading icon while a fetch runs and the finished icon
            // otherwise, as of its last bind.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            // Any unexpected view type gets a normal order row.
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.logistics_ordermanager_abnormal_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each holder type fills itself; the base holder's update does nothing.
        holder.update(position);
    }
}
