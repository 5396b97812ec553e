/*
 * Provides a RecyclerView adapter base that shows a list of items and, once the list holds at
 * least one page, a trailing footer row for loading more. getItemCount and getItemViewType decide
 * from the list size alone whether that footer exists. onCreateViewHolder passes the view type to
 * newViewHolder, and onBindViewHolder sends footer rows to the holder's own bind and item rows to
 * the subclass's bindItem. The loading flag is shared state: setLoading writes it, hasMore reads
 * it, and the footer holder reads it on every bind to choose between spinner and prompt.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.view.OnItemClickListener;

import java.util.List;

public abstract class BaseReclyviewListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<T> datas;
    private int layoutId;
    /**
     * Package-private so the inner footer holder can read it; it changes only through setLoading.
     */
    boolean loading = false;

    /**
     * Universal Image Loader singleton; it must be initialised with a configuration before any
     * displayImage call, or the library throws.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows the same placeholder while loading and on failure, caches decoded bitmaps in memory,
     * and decodes as RGB_565, which uses 2 bytes per pixel instead of 4 and drops alpha.
     */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.get_image_bg)
            .showImageOnFail(R.mipmap.get_image_bg).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Null by default and has no setter here, so clicks are ignored until a subclass assigns it.
     */
    protected OnItemClickListener itemClickListener;

    public BaseReclyviewListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes the caller makes to it show up once the
        // adapter is notified.
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Does not notify the adapter; the footer changes its look only when that row is next bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * A list shorter than one page counts as exhausted. For instance, if PAGE_SIZE is 10, 9 items
     * give false, and 10 or 25 items give true unless a load is running.
     */
    public boolean hasMore() {
        return datas.size() >= Constant.PAGE_SIZE && !loading;
    }

    // A full page adds a trailing "load more" row
    @Override
    public int getItemCount() {
        // For instance, if PAGE_SIZE is 10: 9 items give 9 rows, 10 items give 11 rows, and an
        // empty list gives 0 rows.
        return datas.size() >= Constant.PAGE_SIZE ? datas.size() + 1: datas.size();
    }

    // View type 1 is the "load more" row, 0 a normal item
    @Override
    public int getItemViewType(int position) {
        // With 10 items and a PAGE_SIZE of 10 the count is 11, so position 10 is type 1 and
        // positions 0 to 9 are type 0.
        return datas.size() >= Constant.PAGE_SIZE && position == getItemCount() - 1 ? 1 : 0;
    }

    /**
     * Public so subclasses can override it to add view types; any type other than 1 gets the row
     * layout. Inflating with attachToRoot false gives the view the parent's layout params and
     * leaves attaching it to RecyclerView.
     */
    public BaseReclyviewListAdapter<T>.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new BaseReclyviewListAdapter<T>.LoadMoreViewHolder(
                        inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                viewHolder = new BaseReclyviewListAdapter<T>.NormalViewHolder(
                        inflater.inflate(layoutId, parent, false));
                break;
        }
        return viewHolder;

    }

    /**
     * Inner and not static, so each holder can reach the adapter's loading flag and click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op by default; only the footer holder overrides it, while item rows are filled
         * through bindItem.
         */
        protected void bind(int position){}
    }

    public  class NormalViewHolder extends BaseReclyviewListAdapter<T>.ViewHolder implements View.OnClickListener {


        /**
         * Maps each view id to the view found under it, so a row searches its hierarchy once per
         * id.
         */
        private SparseArray<View> views;

        public NormalViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
            views = new SparseArray<>();
        }

        /**
         * The method's own T shadows the adapter's T. The cast is unchecked, so asking for the
         * wrong view type fails with a ClassCastException where the caller assigns the result.
         */
        public <T extends View >  T getView(int viewId){
            View view=views.get(viewId);
            if(view==null){
                view=itemView.findViewById(viewId);
                views.put(viewId,view);
            }
            return (T) view;
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                // Reads the position at click time, not at bind time, so the index stays correct
                // after items are inserted or removed without a rebind.
                int position = getAdapterPosition();
                // -1 means the holder has no position
                if(position != -1)
                    itemClickListener.onItemClick(itemView, position);
            }

        }
    }

    public  class LoadMoreViewHolder extends BaseReclyviewListAdapter<T>.ViewHolder {
        protected View loadingView;
        protected View loadMoreView;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain both ids, or bind fails on a null view.
            loadMoreView= itemView.findViewById(R.id.ll_load_more);
            loadingView = itemView.findViewById(R.id.pb_loading);
        }

        @Override
        protected void bind(int position) {
            // Exactly one of the two views is visible at a time: the spinner while loading, the
            // load-more prompt otherwise.
            loadingView.setVisibility(loading? View.VISIBLE : View.GONE);
            loadMoreView.setVisibility(!loading? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with, so the cast below matches the holder's class.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                // The footer's bind ignores the position.
                BaseReclyviewListAdapter<T>.ViewHolder holder1 = (BaseReclyviewListAdapter<T>.ViewHolder) holder;
                holder1.bind(position);
                break;
            default:
                // The footer is always the last row, so every item position is below datas.size().
                bindItem((NormalViewHolder) holder,datas.get(position),position);
                break;
        }
    }

    /**
     * Subclasses fill one item row here, usually by fetching child views through
     * rowHolder.getView.
     */
    protected abstract void bindItem(BaseReclyviewListAdapter<T>.NormalViewHolder rowHolder, final T data, int position);
}
