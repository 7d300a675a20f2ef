/*
 * Supplies a ViewPager with zoomable image pages, one per model in the list, loading each model's
 * image URL into a new PhotoView with Picasso. Pages are created in instantiateItem and removed in
 * destroyItem. The returned view doubles as the page key, which isViewFromObject compares by
 * identity. A Dialog can be stored and read back by callers.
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
import com.dravirio.android.model.PicRecPublicModel;
import com.dravirio.android.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapterRecPublic extends PagerAdapter {

	private List<PicRecPublicModel> PortfolioImages;
	private Context context;
	private Dialog dialog;
	private static final int NOT_SELECTED = -1;
	private static int selectedPos;

	public SamplePagerAdapterRecPublic(Context context,
			List<PicRecPublicModel> PortfolioImages) {
		this.context = context;
		this.PortfolioImages = PortfolioImages;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing, so the pager can be attached before
		// the images are set.
		if (PortfolioImages == null) {
			return 0;
		} else {
			return PortfolioImages.size();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		PhotoView photoView = new PhotoView(container.getContext());

		try {
			// NO_STORE keeps the decoded bitmap out of Picasso's memory cache, and the same
			// drawable stands in while loading and on error. An exception while building the
			// request is printed, and the empty PhotoView is still added and returned.
			Picasso.with(context).load(PortfolioImages.get(position)
					.getPortfolio_image())
					.error(R.drawable.loadingimgwatch_bigger)
					.placeholder(R.drawable.loadingimgwatch_bigger).noFade()
					.memoryPolicy(MemoryPolicy.NO_STORE).into(photoView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Only the list reference is swapped; as with any PagerAdapter, notifyDataSetChanged must
	 * follow for the pager to pick up the new count.
	 */
	public void setImageList(List<PicRecPublicModel> PortfolioImages2) {
		this.PortfolioImages = PortfolioImages2;
	}
}
