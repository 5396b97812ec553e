/*
 * Draws one dot per page of an attached ViewPager, filling the selected one, and passes all three
 * page-change callbacks on to an optional second listener. setViewPager registers this view with
 * the pager and copies its current item. onPageSelected updates that index and redraws. onDraw
 * centres the row in the view both ways.
 */
package com.vallenix.core.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tallevo.driver.R;

/**
 * A row of dots under a ViewPager, one per page, the current one filled. Page changes are passed on
 * to the listener set with setOnPageChangeListener.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * The pager calls this view, so other code that needs page changes gets them through this
     * listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPage;
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(getResources().getColor(R.color.page_indicator_selected));
        normalPaint.setColor(getResources().getColor(R.color.page_indicator_normal));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so that it stops moving this view's selection.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // onPageSelected does not fire for the page already shown, so the index is read from the
        // pager directly.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The radius is 4dp, capped at half the height; with density 2 and height 20, min(10, 8)
        // gives 8.
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float gap = radius * 4;
        // This centres the row: with 3 dots, width 200 and radius 8, gap is 32, startX is 68, and
        // the dots sit at 68, 100 and 132.
        float startX = getWidth() / 2f - gap * (count - 1) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, cy, radius, i == currentPage ? selectedPaint : normalPaint);
        }
    }
}
