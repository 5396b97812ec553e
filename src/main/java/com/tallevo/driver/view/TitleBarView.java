/*
 * Inflates the title bar layout into itself and keeps references to its back image, title and
 * right-hand text. Clicks on the back image and the right text go to listeners the screen sets
 * later. Each click reads the listener at that moment, so a listener can be set or replaced after
 * construction, and with none set the click is ignored. The other setters only change text and
 * visibility.
 */
package com.tallevo.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.driver.R;

/**
 * Title bar: back button on the left, title in the middle, an optional text action on the right.
 */
public class TitleBarView extends RelativeLayout {
    private ImageView backView;
    private TextView titleView;
    private TextView rightView;
    private OnBackClickListener backClickListener;
    private OnRightClickListener rightClickListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // view_title_bar must provide these three ids with these view types, or the lookups and
        // casts below fail.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        backView = (ImageView) findViewById(R.id.titlebar_back);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        rightView = (TextView) findViewById(R.id.titlebar_right);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightBtnVisable(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden right text takes up no space in the bar.
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftbackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
