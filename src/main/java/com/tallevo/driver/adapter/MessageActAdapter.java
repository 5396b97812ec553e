/*
 * Shows a paged list of MessageActBean entries in a RecyclerView, each row with a creation time, a
 * name and an image, and adds a footer row once the list holds at least Constant.PER_PAGE_COUNT
 * items. getItemCount and getItemViewType share that size test, so the footer is always the last
 * position and only exists for a full list. The caller drives paging: it checks canLoadMore, wraps
 * a fetch in setLoading calls, and hands the new list to setDataChange, which redraws every row.
 * Each holder binds itself through its own update method.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.bean.MessageActBean;
import com.tallevo.driver.utils.ImageURL;

import java.util.List;

public class MessageActAdapter extends RecyclerView.Adapter<MessageActAdapter.ViewHolder> {

    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_LOAD_MORE = 1;

    private LayoutInflater inflater;
    private DisplayImageOptions options;

    /**
     * Read by canLoadMore and by the footer holder to choose its icon; setting it does not redraw
     * the footer.
     */
    private boolean loading = false;
    private Context context;
    private List<MessageActBean> mListActData;
    private View.OnClickListener clickListener;

    protected ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public MessageActAdapter(Context context, List<MessageActBean> mListData) {
        this.context = context;
        this.mListActData = mListData;
        inflater = LayoutInflater.from(context);
        // Built once and shared by every image row: the default picture shows while loading and on
        // failure, and bitmaps are cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setLoading(boolean isloading) {
        this.loading = isloading;
    }

    public void setItemClickListen(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * True only when the list is at least one page long and no fetch is running, so a short list
     * (a last page) stops further requests.
     */
    public boolean canLoadMore() {
        return mListActData.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    /**
     * Swaps in the given list reference, then redraws all rows.
     */
    public void setDataChange(List<MessageActBean> mList) {
        this.mListActData = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A full page gets an extra "load more" row at the end
        return mListActData.size() >= Constant.PER_PAGE_COUNT ? mListActData.size() + 1 : mListActData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With N = PER_PAGE_COUNT items the count is N + 1, so position N is the footer and
        // positions 0 to N - 1 are data rows; with fewer than N items every row is normal.
        return (mListActData.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1) ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.services_act_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Common base so onBindViewHolder can call update without knowing the row kind; this version
     * does nothing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {

        protected TextView tv_act_create;
        protected TextView tv_act_info;
        protected ImageView img_act_Info;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_act_create = (TextView) itemView.findViewById(R.id.tv_act_create);
            tv_act_info = (TextView) itemView.findViewById(R.id.tv_act_info);
            img_act_Info = (ImageView) itemView.findViewById(R.id.img_act_Info);
        }

        @Override
        protected void update(int position) {
            MessageActBean item = mListActData.get(position);
            tv_act_create.setText(item.getCreateTimeDesc());
            tv_act_info.setText(item.getPicName());
            if (!TextUtils.isEmpty(item.getPicUrl())) {
                // The URL is rewritten for a 335 by 135 dp target, converted to pixels for this
                // device; an empty URL skips loading and sets the default picture so a recycled
                // view does not keep an older image.
                String imageUrl = ImageURL.convertUrl(item.getPicUrl(), AppUtil.dp2px(context, 335.0F), AppUtil.dp2px(context, 135.0F));
                MessageActAdapter.this.imageLoader.displayImage(imageUrl, img_act_Info, MessageActAdapter.this.options);
            } else img_act_Info.setImageResource(R.drawable.icon_default_pic);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // One listener serves all rows, so the row position goes into the view tag for the
                // listener to read; clicks on a row that has no position (NO_POSITION) are
                // dropped.
                int index = getLayoutPosition();
                if (index != RecyclerView.NO_POSITION) {
                    view.setTag(index);
                    clickListener.onClick(view);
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
            // Spinner while loading, finished icon otherwise; the position is not used.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
}
