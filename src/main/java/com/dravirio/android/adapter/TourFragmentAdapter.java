package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter of TourScreen: a few plain text pages introducing the app.
 */
public class TourFragmentAdapter extends PagerAdapter {

    private static final String[] PAGES = {
            "build your portfolio with photos, videos, audio and documents",
            "search and apply for casting jobs and auditions near you",
            "get discovered by recruiters and enter launchpad contests"
    };

    private final Context context;

    public TourFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText(PAGES[position]);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.parseColor("#333333"));
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
