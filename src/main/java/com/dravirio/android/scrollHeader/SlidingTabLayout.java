/*
 * Builds one tab per page of the ViewPager's adapter. Each tab gets width 0 and weight 1, so all
 * tabs share the strip's width equally. Tapping a tab sets the pager's current item, and a page
 * change listener calls setSelected so the highlight follows swipes as well as taps. setViewPager
 * marks no tab itself; until setSelected is called or the pager reports a selection, no tab is
 * highlighted.
 */
package com.dravirio.android.scrollHeader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravirio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one equal-width tab per page, showing the page's drawable from
 * setDrawables (or its title when it has none). The selected tab gets the tab_selected_color
 * background; tapping a tab shows its page.
 */
public class SlidingTabLayout extends LinearLayout {

    /**
     * Starts empty, so without setDrawables every tab shows its page title.
     */
    private List<Integer> drawables = new ArrayList<Integer>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Drawable resources of the tabs, in page order; set before setViewPager.
     */
    public void setDrawables(List<Integer> drawables) {
        this.drawables = drawables;
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears the tabs of an earlier call so they are rebuilt rather than appended.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 8dp of padding on each side; density 3 gives 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            // Matched by index: with 2 drawables and 4 pages, tabs 0 and 1 are images and tabs 2
            // and 3 are titles.
            if (i < drawables.size()) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(drawables.get(i));
                tab = image;
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                title.setTextColor(Color.parseColor("#333333"));
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            tab.setPadding(padding, padding, padding, padding);
            // A final copy of the index, captured by the click listener.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
    }

    /**
     * Marks the tab at position as selected.
     */
    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // A child's index equals its page position because tabs are added in page order; a
            // position outside the range leaves every tab unselected.
            tab.setSelected(i == position);
            if (i == position) {
                tab.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
