/*
 * Lays out one content child to fill the whole view and puts an indeterminate spinner, centred
 * horizontally, near the bottom edge. onInterceptTouchEvent records where the finger went down and
 * claims the gesture once it has moved up past the touch slop while the content cannot scroll
 * further down. onTouchEvent then calls the listener on release if the total upward travel exceeds
 * 64dp. No pull starts while setRefreshing(true) is in effect, so the owner must call
 * setRefreshing(false) before another pull can fire.
 */
package com.dravirio.android.pulltorefresh;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Holds one scrolling child (added with addView) and fires OnRefreshListener.onRefresh() when the
 * child, already scrolled to its bottom, is pulled up far enough: TimelineActivity loads its next
 * page then. setRefreshing shows or hides a small spinner at the bottom.
 */
public class SwipeRefreshLayoutBottom extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The spinner is itself a child, added in the constructor, so getTarget has to skip it by
     * identity.
     */
    private final ProgressBar indicator;
    private final int touchSlop;
    /**
     * 64dp in pixels; at density 2.0 the finger must travel 128 px upward.
     */
    private final int refreshDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    /**
     * Upward travel is downY minus the current Y, which is positive when the finger moves up.
     */
    private float downY;

    public SwipeRefreshLayoutBottom(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(GONE);
        addView(indicator);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Tints the spinner with the first colour.
     */
    public void setColorSchemeResources(int... colorResIds) {
        // With no ids the spinner keeps its default colour; any ids after the first are ignored.
        if (colorResIds.length > 0) {
            indicator.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(getContext(), colorResIds[0]), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            // Moves the spinner last in drawing order so it is drawn over the content; getTarget
            // still finds the content because it matches by identity, not index.
            indicator.bringToFront();
        }
    }

    /**
     * Returns the first child other than the spinner, or null when only the spinner is present; a
     * null target makes targetAtBottom false, so no pull can start.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean targetAtBottom() {
        View target = getTarget();
        // canScrollVertically(1) being false means the content cannot scroll further down, so its
        // end is showing.
        return target != null && !target.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // UNSPECIFIED lets the spinner take its natural size.
        indicator.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = getTarget();
        if (target != null) {
            target.layout(0, 0, width, height);
        }
        int w = indicator.getMeasuredWidth();
        int h = indicator.getMeasuredHeight();
        int left = (width - w) / 2;
        // Leaves a gap of half the spinner's height below it: with h = 48 in a 1000 px tall
        // layout, top is 928 and bottom is 976.
        int top = height - h - h / 2;
        indicator.layout(left, top, left + w, top + h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16, a touch down at Y 500 that moves to Y 480 has
                // travelled 20 up, so the pull starts.
                if (!refreshing && targetAtBottom() && downY - ev.getY() > touchSlop) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        // Returning true takes the rest of the gesture: the child gets a cancel and later events
        // go to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached here without an intercept when the child did not take the touch.
                if (!refreshing && targetAtBottom() && downY - ev.getY() > touchSlop) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Distance is counted from the down point, not from where the pull began; at
                // density 2 with a down at Y 900, release must be above Y 772.
                if (pulling && !refreshing && downY - ev.getY() > refreshDistance && listener != null) {
                    listener.onRefresh();
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        // The event is always consumed so that the moves and the up of a gesture that reached here
        // keep arriving.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A list at its bottom asks this too when it starts a drag; the pull must still be seen.
        if (!targetAtBottom()) {
            // Away from the bottom, a child may still block interception as usual.
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
