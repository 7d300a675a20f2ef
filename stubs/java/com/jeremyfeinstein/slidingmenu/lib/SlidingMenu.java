package com.jeremyfeinstein.slidingmenu.lib;

// Stand-in for jfeinstein's SlidingMenu: a side menu beside the activity's content, opened and closed by toggle().

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Holds the menu (first child, so findViewById finds the menu's views first) and, above it, the
 * activity's content. Opening shows the menu and moves the content aside by the menu's width;
 * a tap on the part of the content still on screen closes it. There is no swiping.
 */
public class SlidingMenu extends RelativeLayout {

    public static final int LEFT = 0;

    public static final int SLIDING_CONTENT = 1;

    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int behindOffset;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(GONE);
        addView(menuFrame);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeMenu();
    }

    /**
     * The menu is on the left, the only side the app asks for.
     */
    public void setMode(int mode) {
    }

    /**
     * Swiping is not implemented, so every touch mode behaves as TOUCHMODE_NONE.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        placeMenu();
    }

    /**
     * The menu appears at once (no slide), so there is nothing to fade.
     */
    public void setFadeDegree(float degree) {
    }

    /**
     * Moves the activity's content views into this layout and puts this layout in their place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            contentFrame.addView(child);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        menuShowing = !menuShowing;
        if (menuShowing) {
            menuFrame.setVisibility(VISIBLE);
            contentFrame.setTranslationX(menuWidth());
            if (onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
        } else {
            menuFrame.setVisibility(GONE);
            contentFrame.setTranslationX(0);
            if (onClosedListener != null) {
                onClosedListener.onClosed();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (menuShowing && outsideMenu(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuShowing && outsideMenu(ev)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                toggle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean outsideMenu(MotionEvent ev) {
        return ev.getX() < menuFrame.getLeft() || ev.getX() >= menuFrame.getRight();
    }

    private int menuWidth() {
        return getResources().getDisplayMetrics().widthPixels - behindOffset;
    }

    private void placeMenu() {
        LayoutParams params = new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        menuFrame.setLayoutParams(params);
        if (menuShowing) {
            contentFrame.setTranslationX(menuWidth());
        }
    }
}
