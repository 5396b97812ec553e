/*
 * A ListView adapter for a special line's chosen sites, where each row shows a detail address, a
 * contact name and a phone number. Only the first row shows an add icon, and only while there are
 * fewer than five entries. Tapping it starts the stored intent for a result through the hosting
 * Activity. Each row's minus icon removes that entry from the shared list. When the list empties,
 * the list view is hidden and a placeholder view is shown instead. The flag field limits the
 * five-site toast to once per time the limit is reached, and each removal resets it.
 */
package com.tallevo.driver.organize.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.R;
import com.tallevo.driver.bean.WebsiteDetailsBean;

import java.util.List;

/**
 * 专线-网点adapter
 */
public class SpecialLineWebSiteAdapter extends BaseAdapter {

    /**
     * Must be an Activity when the add icon is used, because its click handler casts it to call
     * startActivityForResult.
     */
    private Context mContext;
    /**
     * Removals through the minus icon change this list in place, so the caller's list shrinks too.
     */
    private List<WebsiteDetailsBean> mData;
    /**
     * True until the five-site toast has been shown; each removal sets it back to true.
     */
    private boolean flag = true;
    private Intent intent;
    private ListView mListView;
    private View vInclude;
    /**
     * Sent with the intent so the Activity's onActivityResult can recognise the reply.
     */
    private int requestCode;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public SpecialLineWebSiteAdapter(List<WebsiteDetailsBean> data, Context poiContext) {
        this.mContext = poiContext;
        this.mData = data;
    }

    public SpecialLineWebSiteAdapter(List<WebsiteDetailsBean> data, Context poiContext,ListView listView,View view,int requestCode) {
        this.mData = data;
        this.mContext = poiContext;
        this.mListView = listView;
        this.vInclude = view;
        this.requestCode = requestCode;
    }

    public void setDataChaned(List<WebsiteDetailsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; child views are looked up again
        // on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_start_website_item, null);
        }
        TextView tv_context_one = (TextView) convertView.findViewById(R.id.tv_context_one);
        TextView tv_name_one = (TextView) convertView.findViewById(R.id.tv_name_one);
        TextView tv_phone_one = (TextView) convertView.findViewById(R.id.tv_phone_one);
        final ImageView iv_add_icon_one = (ImageView) convertView.findViewById(R.id.iv_add_icon_one);
        final ImageView iv_minus_icon_one = (ImageView) convertView.findViewById(R.id.iv_minus_icon_one);
        // Only the first row offers "add", and only while fewer than five sites exist
        if (mData.size() < 5) {
            if (position == 0) {
                iv_add_icon_one.setVisibility(View.VISIBLE);
            } else {
                iv_add_icon_one.setVisibility(View.GONE);
            }
        } else {
            // With five entries, the first bind shows the toast and clears flag, so later binds
            // stay silent and every row hides the add icon.
            if (flag) {
                ToastUtil.show(mContext, "最多只能添加五个网点");
            }
            flag = false;
            notifyDataSetChanged();
            iv_add_icon_one.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, so a reused row always acts on the position it
        // currently shows.
        iv_add_icon_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).startActivityForResult(intent,requestCode);
            }
        });

        iv_minus_icon_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The removal brings the count below five, so resetting flag lets the toast appear
                // again the next time five is reached.
                flag = true;
                mData.remove(position);
                notifyDataSetChanged();
                // For example, removing the only entry hides mListView and shows vInclude; both
                // come from the five-argument constructor.
                if (mData.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    vInclude.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_context_one.setText(mData.get(position).getDetailAddress());
        tv_name_one.setText(mData.get(position).getLinkName());
        tv_phone_one.setText(mData.get(position).getTel());
        return convertView;
    }
}
