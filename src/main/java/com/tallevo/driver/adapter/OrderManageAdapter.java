/*
 * Shows a paged order list in a RecyclerView and appends one load-more footer row once the list
 * holds at least Constant.PER_PAGE_COUNT items. getItemCount and getItemViewType both compute this
 * from the list size, and onBindViewHolder hands the position to the holder's update for its type.
 * The footer reads the loading flag set through setLoading, and canLoadMore combines the same size
 * threshold with that flag. Taps on a row or on its delete label reach UserItemClickListen as a
 * NORMAL_CLICK or DELETE_CLICK code plus the row position.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;

import java.util.List;

public class OrderManageAdapter extends RecyclerView.Adapter<OrderManageAdapter.ViewHolder> {
    /**
     * Passed as the first argument of userClick to tell a plain row tap from a delete tap.
     */
    public static final int NORMAL_CLICK = 0;
    public static final int DELETE_CLICK = 1;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * Set by the caller through setLoading; it blocks canLoadMore and picks the footer icon, but
     * setting it does not redraw the footer by itself.
     */
    private boolean loading = false;


    private Context context;
    private LayoutInflater inflater;
    private List<OrderManagerBean> orderManageBeans;



    public OrderManageAdapter(Context context, List<OrderManagerBean> lists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is held by reference, so after changing it the caller must call one of this
        // adapter's notify methods.
        orderManageBeans = lists;

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * With a page size of N, a list of N-1 items gives false, and a list of N items gives true
     * only while loading is false.
     */
    public boolean canLoadMore() {
        return orderManageBeans.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    private UserItemClickListen userClickListener;

    public void setItemClickListen(UserItemClickListen clickListener) {
        this.userClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer once a full page is reached; with a page size of N, a list
        // of N items reports N+1, and a list of N-1 items reports N-1.
        return orderManageBeans.size() >= Constant.PER_PAGE_COUNT ? orderManageBeans.size() + 1 : orderManageBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount, so that only the last slot is the footer and it never
        // reaches orderManageBeans.get.
        return orderManageBeans.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public OrderManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderManageAdapter.ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.order_mange_recyclerview_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Positions reach update unchanged: NormalViewHolder indexes the list directly and the footer
     * ignores the position.
     */
    @Override
    public void onBindViewHolder(OrderManageAdapter.ViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * The base update does nothing, which lets onBindViewHolder call update without checking the
     * holder type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {

        }
    }

    public class LoadMoreViewHolder extends OrderManageAdapter.ViewHolder {

        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);

            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {

            // Exactly one of the two icons is visible, based on loading at the last bind.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }
    }

    public interface UserItemClickListen {
        void userClick(int code, int position);
    }

    public class NormalViewHolder extends OrderManageAdapter.ViewHolder implements View.OnClickListener {
        protected TextView startAddress, endAddress,orderState,carState,time,totalMoney;
        protected TextView payState,deleteOrder;
        protected ImageView middleWay;


        protected NormalViewHolder(View itemView) {
            super(itemView);
            // The whole row and the delete label share this holder's onClick, which tells them
            // apart by view id.
            itemView.setOnClickListener(this);
            // 文本内容
            startAddress = (TextView) itemView.findViewById(R.id.start_address);
            endAddress = (TextView) itemView.findViewById(R.id.end_address);
            orderState=(TextView)itemView.findViewById(R.id.order_state);
            carState = (TextView)itemView.findViewById(R.id.car_state);
            time = (TextView)itemView.findViewById(R.id.time);
            totalMoney = (TextView)itemView.findViewById(R.id.total_money);
            deleteOrder = (TextView) itemView.findViewById(R.id.delete_order);
            deleteOrder.setOnClickListener(this);
            payState = (TextView)itemView.findViewById(R.id.pay_state);
            middleWay = (ImageView)itemView.findViewById(R.id.middle_way);

        }

        @Override
        protected void update(int position) {
            OrderManagerBean orderItem = orderManageBeans.get(position);
            startAddress.setText(orderItem.getStartAddress());
            endAddress.setText(orderItem.getStopAddress());
            orderState.setText(orderItem.getOrderStatusName());
            carState.setText(orderItem.getOrderTypeName());
            time.setText(orderItem.getAgreeTime());
            // Shows a fixed prefix followed by the raw getOrderAmount value, with no number
            // formatting.
            totalMoney.setText("费用:"+" "+"￥"+" " + orderItem.getOrderAmount());
            // A pay status of "0" hides the badge with INVISIBLE, so it keeps its space; any other
            // value shows it.
            payState.setVisibility(orderItem.getPayStatus().equals("0")? View.INVISIBLE:View.VISIBLE);
            // The delete label appears only for orderStatus "98"; INVISIBLE keeps the row's layout
            // the same for every other status.
            if(orderItem.getOrderStatus().equals("98")){
                deleteOrder.setVisibility(View.VISIBLE);
            }else{
                deleteOrder.setVisibility(View.INVISIBLE);
            }
            // The null check means a missing midway flag hides the icon; only "1" shows it.
            if(orderItem.getHasMidwayUnloading()!=null&&orderItem.getHasMidwayUnloading().equals("1")){

                middleWay.setVisibility(View.VISIBLE);
            }else{
                middleWay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // A row tap keeps NORMAL_CLICK; only the delete label's id changes the code.
            int code = NORMAL_CLICK;
            switch (view.getId()) {
                case R.id.delete_order:
                code = DELETE_CLICK;
                    break;
            }
            if (userClickListener != null) {
                // getLayoutPosition can return NO_POSITION, for example while the row is being
                // removed, and then the tap is dropped.
                int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    userClickListener.userClick(code, position);
                }
            }
        }
    }

}
