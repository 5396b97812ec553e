/*
 * Shows a paged list of special-line routes in a RecyclerView, with a start area, an end area, a
 * starting price with its unit, and transit days. When the list holds at least a full page, a
 * load-more footer is added as the last row. getItemCount and getItemViewType use the same size
 * threshold to place it. onBindViewHolder delegates to each holder's update. The shared loading
 * flag drives canLoadMore and the footer's icons. A tap on a route row sends the row view, tagged
 * with its layout position, to the registered listener, but only while the holder still has a
 * valid position.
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
import com.tallevo.driver.bean.SpecialLineListBean;

import java.util.List;

public class SpecialLineListAdapter extends RecyclerView.Adapter<SpecialLineListAdapter.ViewHolder> {
    /**
     * Route list kept as passed; its size decides the row count and whether the footer exists.
     */
    private List<SpecialLineListBean> specialLineListBeanList;

    private Context context;
    private LayoutInflater inflater;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private View.OnClickListener clickListener;
    /**
     * Set by the caller while a page request is running; canLoadMore and the footer holder read
     * it.
     */
    private boolean loading = false;

    public SpecialLineListAdapter(Context context,
                                  List<SpecialLineListBean> lists) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.specialLineListBeanList = lists;

    }

    /**
     * The listener gets the tapped row view with its position stored as the tag.
     */
    public void setItemClickListen(View.OnClickListener listen) {
        this.clickListener = listen;
    }

    /**
     * Stores the flag without notifying, so the footer shows the change only when it is next
     * bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;

    }

    /**
     * With a page size of 10, a list of 10 routes returns true while not loading, and a list of 6
     * returns false, because a short page is taken as the last.
     */
    public boolean canLoadMore() {
        if (specialLineListBeanList.size() < Constant.PER_PAGE_COUNT || loading) {
            return false;
        }
        return true;
    }

    // A full page gets one extra row for the load-more footer
    @Override
    public int getItemCount() {
        return specialLineListBeanList.size() >= Constant.PER_PAGE_COUNT ? specialLineListBeanList.size() + 1
                : specialLineListBeanList.size();
    }

    /**
     * With a page size of 10 and 20 routes, the count is 21 and only position 20 gets
     * TYPE_LOAD_MORE.
     */
    @Override
    public int getItemViewType(int position) {
        if (specialLineListBeanList.size() >= Constant.PER_PAGE_COUNT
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
                        R.layout.item_specialline_listview, parent, false));
                break;
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            // Any other view type still gets a route row, so the holder returned is never null.
            default:
                holder = new NormalViewHolder(inflater.inflate(
                        R.layout.item_specialline_listview, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Route holders bind the list entry at this position; the footer holder binds only the
        // loading state.
        holder.update(position);

    }

    /**
     * A no-op base lets both holder types be bound the same way; it is an inner class so
     * subclasses can use the adapter's fields.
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
            // Loading shows the spinner icon and hides the finished icon, and the reverse when not
            // loading.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {

        private TextView startCity;
        private TextView destCity;
        private TextView price;
        private TextView days;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            // Each route row routes its own clicks to onClick below.
            itemView.setOnClickListener(this);
            startCity = (TextView) itemView.findViewById(R.id.item_specialline_tv_start);
            destCity = (TextView) itemView.findViewById(R.id.item_specialline_tv_end);
            price = (TextView) itemView.findViewById(R.id.item_specialline_tv_minprice_text);
            days = (TextView) itemView.findViewById(R.id.item_specialline_tv_day_text);
        }

        @Override
        protected void update(int position) {

            // Positions reaching this holder are always below the list size, since the footer
            // position uses LoadMoreViewHolder.
            SpecialLineListBean specialLineListBean = specialLineListBeanList.get(position);
            // A null area or null day count is shown as an empty string.
            startCity.setText(specialLineListBean.getStartArea() == null ? "" : specialLineListBean.getStartArea());
            destCity.setText(specialLineListBean.getEndArea() == null ? "" : specialLineListBean.getEndArea());
            // Price and unit are joined with no separator, so for example 120 and "/t" display as
            // "120/t".
            price.setText(specialLineListBean.getStartingPrice() + specialLineListBean.getStartingPriceUnit());
            days.setText(specialLineListBean.getTransDays() == null ? "" : specialLineListBean.getTransDays());
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                int index = getLayoutPosition();
                // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
                // current place in the layout, for example right after a removal; such taps are
                // dropped.
                if (index != -1) {
                    v.setTag(index);
                    clickListener.onClick(v);
                }

            }
        }
    }


}
