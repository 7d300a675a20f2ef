package com.dravirio.android.util.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip that shows every view of a BaseAdapter in one row and can scroll a chosen
 * item to its centre (the portfolio photo, video, audio and document strips).
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    private LinearLayout row;

    public CenterLockHorizontalScrollview(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the row's content with one view per adapter item. */
    public void setAdapter(Context context, BaseAdapter adapter) {
        if (row == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                row = (LinearLayout) getChildAt(0);
            } else {
                removeAllViews();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    /**
     * Scrolls so that the item at index sits in the middle. With no items there is nothing to
     * centre: ZeroChildException, wrapped unchecked because callers don't catch.
     */
    public void setCenter(int index) {
        if (row == null || row.getChildCount() == 0)
            throw new IllegalStateException(new ZeroChildException("CenterLockHorizontalScrollview has no child views"));
        View item = row.getChildAt(index);
        int x = item.getLeft() + item.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(x, 0), 0);
    }
}
