/*
 * Shows portfolio thumbnails in cells sized from a given item width, limited to six unless
 * showFull is set, and opens a full-screen pager over the full list when one is tapped. When flag
 * is true, each cell's second image opens a Utils bottom sheet for that position, with the
 * callback and the "deleteImage" and "EDITIMAGE" tags; when false, that image is hidden. The
 * popup's pager toggles its close button on each tap. That state lives in crossCheck, which every
 * popup from this adapter shares.
 */
package com.dravirio.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.R;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class ImageAdapterNewPort extends BaseAdapter {
	private static final int NOT_SELECTED = -1;
	Context context;
	List<PortfolioImage> images;
	CenterLockHorizontalScrollview scrollView;
	private int selectedPos = 0;
	Callback callback;
	private boolean showFull;
	private boolean flag;
	/**
	 * Width in pixels for each thumbnail; the height is derived as 1.25 times this value.
	 */
	int itemWidth;

	public ImageAdapterNewPort(Context context) {
		this.context = context;
	}

	public ImageAdapterNewPort(Context context, List<PortfolioImage> images, Callback callback, boolean flag , boolean showFull, int itemWidth) {
		this.images = images;
		this.context = context;
		this.callback = callback;
		this.showFull = showFull;
		this.flag = flag;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		if(images == null)
			return 0;

		// Collapsed mode caps the count at six: nine images give 6 and four give 4, and getView is
		// never asked for positions past that.
		if(showFull) { return images.size(); } else{
			if(images.size() > 6) { return 6; } else{ return images.size(); }
		}
	}

	@Override
	public Object getItem(int arg0) {

		if(images == null)
			return 0;

		return images.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflate_gallery_layout_image, null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_talent);
			holder.hotImage = (ImageView) convertView.findViewById(R.id.hotlist_hot);
			// Sizes the image at inflation only, since recycled cells keep their layout params. An
			// itemWidth of 200 gives width 200 and height (int)(200 × 1.25) = 250. The cast
			// truncates any fraction, so 201 gives 251.
			holder.imageView.getLayoutParams().height = (int)((double)itemWidth * (double)(1.25));
			holder.imageView.getLayoutParams().width = itemWidth;

			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		try {
			// No resize is requested, so scaling is left to the ImageView, and NO_STORE keeps
			// loaded bitmaps out of Picasso's memory cache. Throwable is caught, so errors as well
			// as exceptions are printed and the cell is still returned.
			Picasso.with(context).load(images.get(position).getPortfolioImageThumb()).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().memoryPolicy(MemoryPolicy.NO_STORE).into(holder.imageView);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				popupWindowss(context, position);

			}
		});
		if (flag) {
			holder.hotImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Utils.bottomSheet(context, position, callback, "deleteImage", "EDITIMAGE");

				}
			});
		}else {

			// flag is fixed for the adapter's life, so a cell hidden here never needs to be shown
			// again when it is recycled.
			holder.hotImage.setVisibility(View.GONE);

		}
		return convertView;
	}

	// true while the close button of the full-screen popup is hidden
	private boolean crossCheck;
	public void popupWindowss(Context context, int position) {

		final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.full_image_popup);
		dialog.setCancelable(true);

		HackyViewPager viewPagerFullImage = (HackyViewPager) dialog.findViewById(R.id.imageView_single);
		SamplePagerAdapter adapter = new SamplePagerAdapter(this.context, images);

		adapter.setDialog(dialog);

		viewPagerFullImage.setAdapter(adapter);
		viewPagerFullImage.setCurrentItem(position);

		// Declared final so that both the close listener and the pager's toggle listener can use
		// it.
		final ImageView crossImage = (ImageView) dialog.findViewById(R.id.cross_img);

		crossImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});

		// Each tap on the pager toggles the close button. crossCheck is reset when a popup
		// opens, so each popup starts with the button shown.
		crossCheck = false;
		viewPagerFullImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trace: the first tap finds false, hides the button and sets true; the next tap
				// shows the button and sets false again.
				if(crossCheck) {
					crossImage.setVisibility(View.VISIBLE);
					crossCheck = false;
				} else {
					crossCheck = true;
					crossImage.setVisibility(View.GONE);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Selecting the current position clears it to -1; any other position is stored, and centred via
	 * scrollView when one is set.
	 */
	public void setSelection(int pos) {
		if (selectedPos == pos)
			selectedPos = NOT_SELECTED;
		else {
			selectedPos = pos;
			// The six-argument constructor never sets scrollView, so adapters built that way
			// depend on this check.
			if (scrollView != null)
				scrollView.setCenter(pos);
		}
	}

	class MyViewHolder {
		ImageView imageView;
		ImageView hotImage;
	}
}
