/*
 * A vertical, centred layout that inflates its own content and forwards taps on its reload button
 * to the listener the screen sets. Until setReLoadClickListener is called, taps do nothing.
 */
package com.tallevo.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevo.driver.R;

/**
 * Shown instead of the content when there is no network; its button asks the screen to reload.
 */
public class NoNetWorkView extends LinearLayout {
    private OnReloadClickListener reloadClickListener;

    public NoNetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the inflated children go directly into this layout.
        LayoutInflater.from(context).inflate(R.layout.view_no_network, this, true);
        // The layout must contain no_network_reload, otherwise findViewById returns null here.
        findViewById(R.id.no_network_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadClickListener != null) {
                    reloadClickListener.onReloadClick();
                }
            }
        });
    }

    public void setReLoadClickListener(OnReloadClickListener listener) {
        this.reloadClickListener = listener;
    }
}
