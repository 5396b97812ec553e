/*
 * Shows each string on the platform's one-line list row; ArrayAdapter works on the given list
 * directly.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉菜单的文字列表（车牌前缀、车型）
 */
public class PullDownAdapter extends ArrayAdapter<String> {

    public PullDownAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
