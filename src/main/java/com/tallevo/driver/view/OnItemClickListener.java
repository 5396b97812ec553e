/*
 * Click callback that receives the clicked View and its position index.
 */
package com.tallevo.driver.view;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
