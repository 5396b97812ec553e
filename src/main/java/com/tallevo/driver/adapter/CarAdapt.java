/*
 * List adapter that always shows five identical car_list rows. It does not use the list passed to
 * its constructor.
 */
package com.tallevo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.CarBean;

import java.util.List;

public class CarAdapt extends BaseAdapter {

    private View convertView;
    private Context contexte;

    public CarAdapt(Context context, List<CarBean> listData) {
	contexte = context;
    }

    @Override
    public int getCount() {

	// The count is fixed at five whatever list the constructor receives.
	return 5;
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {

	return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
	
	// A new row is inflated on every call and the recycled view v is ignored. The field only holds
	// the most recent row.
	convertView = View.inflate(contexte, R.layout.car_list, null);

	return convertView;
    }

}
