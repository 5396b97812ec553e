/*
 * Binds a list of HotService entries to rows built from a layout chosen by the caller; each row
 * shows the entry's image resource, title and content. That layout must contain the three
 * hot_service view ids, because the holder looks them up once and caches them in the view tag for
 * reuse when rows are recycled.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.HotService;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {

    private int layoutResId;
    private Context mContext;
    private List<HotService> hotServices;

    public MyServiceAdapter(List<HotService> hotServices, Context context, int layoutResId) {
        this.hotServices = hotServices;
        this.layoutResId = layoutResId;
        mContext = context;
    }

    @Override
    public int getCount() {
        return (hotServices == null ? 0 : hotServices.size());
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the boxed Integer 0 rather than an entry; getCount is then 0,
        // so the list widget requests no items.
        return (hotServices == null ? 0 : hotServices.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching lets the row take its layout
            // parameters from the list.
            convertView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
            holder.hot_service_img_item = (ImageView) convertView.findViewById(R.id.hot_service_img_item);
            holder.hot_service_tv_title = (TextView) convertView.findViewById(R.id.hot_service_tv_title);
            holder.hot_service_tv_detail = (TextView) convertView.findViewById(R.id.hot_service_tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hot_service_img_item.setImageResource(hotServices.get(position).getImgId());
        holder.hot_service_tv_title.setText(hotServices.get(position).getTitle());
        holder.hot_service_tv_detail.setText(hotServices.get(position).getContent());
        return convertView;
    }

    class ViewHolder {
        ImageView hot_service_img_item;
        TextView hot_service_tv_title;
        TextView hot_service_tv_detail;

    }

}
