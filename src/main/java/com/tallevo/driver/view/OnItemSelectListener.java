package com.tallevo.driver.view;

import android.view.View;

public interface OnItemSelectListener {
    void onItemClick(View view, int position);
}
