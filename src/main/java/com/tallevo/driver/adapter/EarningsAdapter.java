/*
 * Shows income records in a RecyclerView, with an optional load-more row at the end. When the list
 * holds at least Constant.PER_PAGE_COUNT items, getItemCount adds one extra row, and
 * getItemViewType maps that last position to the load-more holder. Shorter lists have no footer.
 * Each holder fills itself in update, which onBindViewHolder calls. The caller sets the loading
 * flag through setLoading: the footer reads it to choose its icon, and canLoadMore reads it to
 * refuse a second request while one is running.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.bean.IncomeDetailBean;

import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;

    private static final int TYPE_LOAD_MORE = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<IncomeDetailBean> incomeDetailBeanList;
    /**
     * setLoading does not notify the view, so the footer shows a new value only the next time it
     * is bound.
     */
    private boolean loading = false;

    public EarningsAdapter(Context context, List<IncomeDetailBean> lists) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.incomeDetailBeanList = lists;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * For example, if PER_PAGE_COUNT were 20, twenty items with no load running give true, while
     * nineteen items give false and are read as the last page.
     */
    public boolean canLoadMore() {
        return incomeDetailBeanList.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    @Override
    public int getItemCount() {
        // A list of exactly PER_PAGE_COUNT items or more gets one footer row. For example, N such
        // items give N+1 rows, while 3 items under the page size give 3 rows.
        return incomeDetailBeanList.size() >= Constant.PER_PAGE_COUNT ?
                incomeDetailBeanList.size() + 1 : incomeDetailBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return incomeDetailBeanList.size() >= Constant.PER_PAGE_COUNT
                && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(
                        R.layout.activity_item_load_more, viewGroup, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new NormalViewHolder(inflater.inflate(
                        R.layout.item_incomedetail_list, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Normal positions index the list directly, because the footer, when present, is always
        // the final row.
        viewHolder.update(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base holder does nothing, so each subclass supplies its own binding.
         */
        protected void update(int position) {}
    }

    public class NormalViewHolder extends ViewHolder {

        protected TextView totalAmount;
        protected TextView payerMobile;
        protected TextView payTime;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            totalAmount = (TextView) itemView.findViewById(R.id.item_incomedetail_tv_totalAmount);
            payerMobile = (TextView) itemView.findViewById(R.id.item_incomedetail_tv_payerMobile);
            payTime = (TextView) itemView.findViewById(R.id.item_incomedetail_tv_payTime);
        }

        @Override
        protected void update(int position) {
            // Shows the amount with a leading "+", the payer mobile after 来自, and the pay time as
            // received.
            IncomeDetailBean detailBean = incomeDetailBeanList.get(position);
            totalAmount.setText("+" + detailBean.getOrderAmount());
            payerMobile.setText("来自" + detailBean.getPayerMobile());
            payTime.setText(detailBean.getPayTime());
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
            // The two icons are always opposite. The loading icon shows while a load runs, and the
            // finish icon shows otherwise.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

}
