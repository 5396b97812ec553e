/*
 * Lists system messages in a RecyclerView and appends a load-more footer once the list holds at
 * least Constant.PER_PAGE_COUNT messages. The footer's icons follow the loading flag set by
 * setLoading, and canLoadMore combines the same size threshold with that flag. Each message row
 * shows a time, the message content and an action label chosen from the message's cause code. Taps
 * on a row's three clickable views go to one View.OnClickListener, with the row's position stored
 * in the tapped view's tag. setDataChange swaps in a whole new list and redraws.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.api.entity.SystemMessageBean;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * Written only through setLoading and read by canLoadMore and the footer; changing it does not
     * redraw by itself.
     */
    private boolean loading = false;

    /**
     * One listener serves every row; it gets the position from the tag that
     * NormalViewHolder.onClick puts on the tapped view.
     */
    private View.OnClickListener clickListener;

    private Context context;
    private LayoutInflater inflater;
    private List<SystemMessageBean> mListMessage;

    public SystemMessageAdapter(Context context, List<SystemMessageBean> mListMessage) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mListMessage = mListMessage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setItemClickListen(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean canLoadMore() {
        // True only when the list holds at least PER_PAGE_COUNT messages and loading is false.
        return mListMessage.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    /**
     * Replaces the list reference and redraws; because getItemCount reads the new list, reaching a
     * full page also adds the footer.
     */
    public void setDataChange(List<SystemMessageBean> mList) {
        mListMessage = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a page size of N, a list of N messages yields N+1 items, and the last of them is
        // the footer.
        return mListMessage.size() >= Constant.PER_PAGE_COUNT ? mListMessage.size() + 1 : mListMessage.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount, so that the footer slot never reaches mListMessage.get.
        return mListMessage.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.system_message_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base update does nothing, the footer ignores the position, and message rows read
        // mListMessage at that position.
        holder.update(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {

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

            // Exactly one footer icon is visible at a time, based on loading at bind time.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
        protected LinearLayout ll_click;
        protected TextView messageTime , message_info , messageTip , mess_click , mess_click_where;


        protected NormalViewHolder(View itemView) {
            super(itemView);
            message_info = (TextView) itemView.findViewById(R.id.sys_order_info);
            messageTip = (TextView)itemView.findViewById(R.id.message_tip);
            mess_click=(TextView)itemView.findViewById(R.id.sys_click);
            mess_click_where=(TextView)itemView.findViewById(R.id.sys_click_where);
            messageTime = (TextView)itemView.findViewById(R.id.order_message_time);
            ll_click = (LinearLayout)itemView.findViewById(R.id.ll_click_where);
            // The container and both action labels share one handler, so the listener has to use
            // view.getId() to tell which was tapped.
            ll_click.setOnClickListener(this);
            mess_click.setOnClickListener(this);
            mess_click_where.setOnClickListener(this);

        }

        @Override
        protected void update(int position) {
            SystemMessageBean item = mListMessage.get(position);
            messageTime.setText(item.getCreateTimeDesc());
            message_info.setText(item.getMessageContent());
            // A switch on a String throws NullPointerException when getMessageCauseDesc() is null.
            // Codes not listed leave messageTip empty.
            messageTip.setText("");
            // Several codes share a label: 303, 304 and 503 show look; 305, 307 and 504 show
            // continue_grab_order; 401 and 501 show start_grab_order; 402 and 502 show upload; 306
            // shows go_delivery.
            switch (item.getMessageCauseDesc()){

                case "304":
                    messageTip.setText(context.getResources().getString(R.string.look));

                    break;
                case "305":
                    messageTip.setText(context.getResources().getString(R.string.continue_grab_order));

                    break;
                case "306":
                    messageTip.setText(context.getResources().getString(R.string.go_delivery));


                    break;
                case "401":
                    messageTip.setText(context.getResources().getString(R.string.start_grab_order));

                    break;
                case "402":
                    messageTip.setText(context.getResources().getString(R.string.upload));

                    break;
                case "501":
                    messageTip.setText(context.getResources().getString(R.string.start_grab_order));

                    break;
                case "503":
                    messageTip.setText(context.getResources().getString(R.string.look));

                    break;
                case "502":
                    messageTip.setText(context.getResources().getString(R.string.upload));

                    break;
                case "504":
                    messageTip.setText(context.getResources().getString(R.string.continue_grab_order));

                    break;
                case "303":
                    messageTip.setText(context.getResources().getString(R.string.look));

                    break;
                case "307":

                    messageTip.setText(context.getResources().getString(R.string.continue_grab_order));
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // Taps are skipped while the row has no layout position.
                int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // View.OnClickListener has no position argument, so the position goes into the
                    // tapped view's tag and replaces any tag it had before.
                    view.setTag(position);
                    clickListener.onClick(view);
                }
            }
        }
    }

}
