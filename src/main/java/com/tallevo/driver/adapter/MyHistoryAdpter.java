/*
 * Lists stored phone-history strings, each with a delete icon. Deleting removes the entry from the
 * in-memory list and from the comma-separated string kept under the "driver_historyphone"
 * preference. Once the list is empty, the popup set through setPopupWindow is dismissed.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.common.utils.PreferencesUtils;
import com.tallevo.driver.R;

import java.util.ArrayList;

public class MyHistoryAdpter extends BaseAdapter {
    private Context context;
    private ArrayList<String> data;
    private PopupWindow popupWindow;

    public MyHistoryAdpter(Context context,ArrayList<String> data){
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<String> data){
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (data == null ? 0: data.size());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder  holder = null;
        if(null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_history,null);
            holder.tv = (TextView) convertView.findViewById(R.id.histoty_item_tv_text);
            holder.iv = (ImageView) convertView.findViewById(R.id.histoty_item_imag_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String number = data.get(position);
        holder.tv.setText(number);
        holder.iv.setVisibility(View.VISIBLE);
        // The listener captures the position and number from this bind. It removes the row by that
        // position, then clears the preference entry. notifyDataSetChanged rebinds the rows, so
        // their listeners capture updated positions.
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                data.remove(position);
                delete(number);
                // closePop does nothing if no popup was set or if it is already hidden.
                if(data.size() == 0){
                    closePop(popupWindow);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder{
        ImageView iv;
        TextView tv;
    }

    /**
     * Each stored entry ends with a comma, so deleting "111" from "111,222," leaves "222,"; if the
     * text followed by a comma is absent, the preference is left untouched.
     */
    public void delete(String text) {
        String old_text = PreferencesUtils.getString(context, "driver_historyphone");
        if (old_text.contains(text + ",")) {
            old_text = old_text.replace(text + ",", "");
            PreferencesUtils.remove(context, "driver_historyphone");
            PreferencesUtils.putString(context, "driver_historyphone",
                    old_text);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void closePop(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
