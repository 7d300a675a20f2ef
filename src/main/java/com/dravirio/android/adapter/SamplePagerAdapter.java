/*
 * Pager adapter that shows portfolio images full size, one PhotoView per page, each loaded through
 * Picasso. instantiateItem creates and adds each page, and destroyItem removes it.
 * isViewFromObject matches a page by identity, because the page view itself is the key object.
 * setImageList only swaps the list, so the caller must call notifyDataSetChanged for the pager to
 * show the change.
 */
package com.dravirio.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {
    private static int selectedPos;
    private static final int NOT_SELECTED = -1;
    private Dialog dialog;
    private Context context;
    private List<PortfolioImage> PortfolioImages;

    public SamplePagerAdapter(Context context, List<PortfolioImage> PortfolioImages) {
        this.context = context;
        this.PortfolioImages=PortfolioImages;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        if (null == PortfolioImages) {
            return 0;
        } else {
            return PortfolioImages.size();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        try {
            // NO_STORE keeps decoded images out of Picasso's memory cache. fit() defers resizing
            // until the view is measured. A failed load shows the same drawable as the
            // placeholder.
            Picasso.with(context).load(PortfolioImages.get(position).getPortfolioImage()).
                    error(R.drawable.loadingimgwatch_bigger)
                    .placeholder(R.drawable.loadingimgwatch_bigger)
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .fit()
                    .centerCrop().into(photoView);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            // The view is returned even if adding it fails, so the pager still gets a key for this
            // page.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == o;
    }

    public void setImageList(List<PortfolioImage> PortfolioImages){
        this.PortfolioImages=PortfolioImages;
    }

}
