/*
 * Lists intention orders in a RecyclerView and adds a load-more footer once the list holds at
 * least a full page. getItemCount and getItemViewType use the same page-size test, so the extra
 * position is always the last one. onCreateViewHolder picks the holder by view type, and
 * onBindViewHolder hands the position to that holder's update. The adapter keeps the caller's list
 * by reference, and the caller sets the loading flag, which the footer reads when it is bound.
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
import com.tallevo.driver.organize.entity.LogisticsIntentionOrderBean;

import java.util.List;

/**
 * 物流首页的意向订单
 */
public class LogisticsHomeAdapter extends RecyclerView.Adapter<LogisticsHomeAdapter.ViewHolder> {

  private static final int TYPE_NORMAL = 0;
  private static final int TYPE_LOAD_MORE = 1;

  /**
   * Set by the caller while a page is being fetched; it blocks canLoadMore and switches the footer
   * icon on the next bind.
   */
  private boolean loading;

  private Context context;
  private LayoutInflater inflater;
  public LogisticsHomeAdapter(Context context, List<LogisticsIntentionOrderBean> beanList) {
    loading = false;
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.orderInfoBeans = beanList ;

  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean canLoadMore() {
    // True only if the list has reached a full page and no fetch is running; a shorter list is
    // taken to mean there is no further page.
    return orderInfoBeans.size() >= Constant.PER_PAGE_COUNT && !loading;
  }

  private View.OnClickListener clickListener;

  public void setItemClickListen(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }
  /**
   * 意图订单
   */
  private List<LogisticsIntentionOrderBean> orderInfoBeans;
  @Override
  public int getItemCount() {
    // Example: with a page size of 10, 10 orders give 11 rows, the last being the footer; 9 orders
    // give 9 rows and no footer.
    return orderInfoBeans.size() >= Constant.PER_PAGE_COUNT ?
            orderInfoBeans.size() + 1 :orderInfoBeans.size();
  }

  @Override
  public int getItemViewType(int position) {

    return orderInfoBeans.size() >= Constant.PER_PAGE_COUNT &&
            position == getItemCount() -1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    protected ViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Does nothing in the base class; each subclass binds its own row.
     */
    protected void update(int position) {

    }

  }

  public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
    protected TextView startAddress;
    protected TextView endAddress;
    protected TextView takeTime;
    protected TextView goPrice;

    protected NormalViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
      startAddress = (TextView) itemView.findViewById(R.id.start_address);
      endAddress = (TextView) itemView.findViewById(R.id.end_address);
      takeTime = (TextView) itemView.findViewById(R.id.take_time);
      goPrice = (TextView) itemView.findViewById(R.id.go_price);
      // The price view gets the same listener, so a tap on it reaches clickListener just like a
      // tap on the row.
      goPrice.setOnClickListener(this);

    }

    @Override
    protected void update(int position) {
      // position is always below the list size here, since the footer row is built as a
      // LoadMoreViewHolder instead.
      LogisticsIntentionOrderBean item = orderInfoBeans.get(position);
      startAddress.setText(item.getStartAddress());
      endAddress.setText(item.getEndAddress());
      takeTime.setText("发单时间: "+item.getCreateTime());
    }

    @Override
    public void onClick(View v) {
      if (clickListener != null) {
        // The row index goes to the listener as the view's tag; a holder that is not currently
        // laid out (NO_POSITION) is ignored.
        int index = getLayoutPosition();
        if (index != RecyclerView.NO_POSITION) {
          v.setTag(index);
          clickListener.onClick(v);
        }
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
      // Exactly one of the two icons is visible, chosen by the loading flag at bind time;
      // setLoading alone does not rebind the footer.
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
      // Unknown view types fall back to a normal order row.
      default:
        holder = new NormalViewHolder(inflater.inflate(R.layout.logistics_home_item, parent, false));
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {

    holder.update(position);
  }

}
