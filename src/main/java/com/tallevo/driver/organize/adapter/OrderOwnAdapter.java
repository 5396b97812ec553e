/*
 * Shows a paged list of logistics orders in a RecyclerView and adds a footer row once the list
 * holds at least a full page. getItemCount and getItemViewType apply the same size test, so when
 * the footer exists it is always the last position. onCreateViewHolder picks a layout by view
 * type, and onBindViewHolder hands each position to that holder's update method. The loading flag
 * is shared state: setLoading writes it, canLoadMore reads it, and the footer holder uses it to
 * choose between its loading and finished icons. Tapping an order row passes the row view, tagged
 * with its position, to the registered listener.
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

public class OrderOwnAdapter extends RecyclerView.Adapter<OrderOwnAdapter.ViewHolder> {


    /**
     * Backing list, kept as the reference the caller passed; its size decides both the row count
     * and whether a footer is added.
     */
    private List<LogisticsOrderManageBean> orderCorrInfoBeans;

    private Context context;
    private LayoutInflater inflater;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private View.OnClickListener clickListener;
    /**
     * True while a page request is running; canLoadMore and the footer holder both read it.
     */
    private boolean loading = false;

    public OrderOwnAdapter(Context context,
                                 List<LogisticsOrderManageBean> beanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orderCorrInfoBeans = beanList;

    }

    /**
     * Only stores the flag and does not notify, so the footer's icons change the next time the
     * footer is bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;

    }

    public void setItemClickListen(View.OnClickListener listen) {
        this.clickListener = listen;
    }

    /**
     * With a page size of 10, a list of 7 returns false because a short list is treated as the
     * end; a list of 20 returns true unless loading is set.
     */
    public boolean canLoadMore() {
        if (orderCorrInfoBeans.size() < Constant.PER_PAGE_COUNT || loading) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the list and rebinds every row, so the footer can appear or disappear with the new
     * size.
     */
    public void setDataChange(List<LogisticsOrderManageBean> mList) {
        orderCorrInfoBeans = mList;
        notifyDataSetChanged();
    }

    // A full page gets one extra row for the load-more footer
    @Override
    public int getItemCount() {
        return orderCorrInfoBeans.size() >= Constant.PER_PAGE_COUNT ? orderCorrInfoBeans.size() + 1
                : orderCorrInfoBeans.size();
    }

    /**
     * With a page size of 10 and 10 orders, getItemCount is 11, so position 10 is the footer and
     * positions 0 to 9 are orders; with 9 orders no position is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (orderCorrInfoBeans.size() >= Constant.PER_PAGE_COUNT
                && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new NormalViewHolder(inflater.inflate(
                        R.layout.logistics_ordermanager_own_item, parent, false));
                break;
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            // Unknown types fall back to an order row, so a holder is always returned.
            default:
                holder = new NormalViewHolder(inflater.inflate(
                        R.layout.logistics_ordermanager_own_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order holders read the list at this position; the footer holder ignores the position and
        // reads only the loading flag.
        holder.update(position);

    }
    /**
     * Base holder with a no-op update, so every row type can be bound through the same call; it is
     * non-static so subclasses can reach the adapter's list, flag and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        protected View iconLoading;
        protected View iconFinish;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {
            // The two icons are set in opposite ways, so exactly one of them is visible.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {


        protected TextView startAddress;
        protected TextView endAddress;
        protected TextView payState;
        protected TextView takeTime;
        protected TextView freight;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            // The holder is its row's click handler, so taps reach onClick below.
            itemView.setOnClickListener(this);
            startAddress = (TextView) itemView.findViewById(R.id.start_address);
            endAddress = (TextView) itemView.findViewById(R.id.end_address);
            payState = (TextView) itemView.findViewById(R.id.pay_state);
            takeTime = (TextView) itemView.findViewById(R.id.take_time);
            freight = (TextView) itemView.findViewById(R.id.freight);
        }

        @Override
        protected void update(int position) {

            // The position is always below the list size here, because the footer position is
            // created as a LoadMoreViewHolder.
            LogisticsOrderManageBean bean = orderCorrInfoBeans.get(position);
            startAddress.setText(bean.getStartAddress());
            endAddress.setText(bean.getEndAddress());
            takeTime.setText("发单时间: "+bean.getCreateTime());
            // The pay-state text is shown only when the status code is "1", otherwise it is cleared.
            if(bean.getPayStatus().equals("1")){
                payState.setText(" ("+bean.getPayStatusDsp()+")");
            } else {
                payState.setText("");
            }
            freight.setText("运费: ¥"+bean.getOrderAmount());
        }

        @Override
        public void onClick(View arg0) {
            if (clickListener != null) {
                // The tag lets one shared listener tell which row was tapped; when no listener is
                // set, the tap is ignored.
                arg0.setTag(getPosition());
                clickListener.onClick(arg0);
            }
        }
    }

}
