/*
 * Backs the city grid with a list of CityNameBean, one TextView per city showing its name; the
 * list is kept by reference, so changes show after notifyDataSetChanged.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.CityNameBean;

import java.util.List;

/**
 * 城市选择框中的城市格子
 */
public class CityNameAdapter extends BaseAdapter {

    private Context context;
    private List<CityNameBean> data;

    public CityNameAdapter(Context context, List<CityNameBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered; attachToRoot is false because the
            // AdapterView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(data.get(position).getCityName());
        return convertView;
    }
}
