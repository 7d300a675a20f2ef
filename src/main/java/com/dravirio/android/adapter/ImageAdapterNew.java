/*
 * Shows portfolio thumbnails in a grid with the text label hidden, and opens a full-screen pager
 * over the whole image list when a thumbnail is tapped. The flag passed in decides whether each
 * cell's second image is a delete control. When flag is true, a tap asks through Utils about
 * deleting that position, reporting to the shared callback with the tag "deleteImage"; when false,
 * that image is hidden. setSelection keeps a toggled selected index and centres the scroll view on
 * a new one.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.R;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class ImageAdapterNew extends BaseAdapter {
	private static final int NOT_SELECTED = -1;
	Context context;
	List<PortfolioImage> images;
	CenterLockHorizontalScrollview scrollView;
	/**
	 * Toggled by setSelection: repeating the current index sets -1, and any other index is stored.
	 */
	private int selectedPos = 0;
	Callback callback;
	private boolean flag;

	public ImageAdapterNew(Context context) {
		this.context = context;
	}

	public ImageAdapterNew(Context context, List<PortfolioImage> images, CenterLockHorizontalScrollview scrollView, Callback callback, boolean flag) {
		this.images = images;
		this.context = context;
		this.callback = callback;
		this.scrollView = scrollView;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelection(int pos) {
		if (selectedPos == pos)
			selectedPos = NOT_SELECTED;
		else {
			selectedPos = pos;
			// scrollView must be non-null here, and the one-argument constructor does not set it.
			scrollView.setCenter(pos);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflate_gallery_layout, null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_talent);
			holder.hotImage = (ImageView) convertView.findViewById(R.id.hotlist_hot);
			holder.labelText = (TextView) convertView.findViewById(R.id.textView_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		// The layout has a label view that this adapter never fills, so it is hidden on every
		// bind, whether the cell is new or recycled.
		holder.labelText.setVisibility(View.GONE);

		try {
			// Loads the thumbnail URL, centre-cropped to 300×300, with one drawable as both
			// placeholder and error image. Exceptions are printed, and the cell is still returned.
			Picasso.with(context).load(images.get(position).getPortfolioImageThumb()).resize(300,300).centerCrop().error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(holder.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}


		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// position is fixed when the cell is bound, so the popup opens at the index this
				// cell had at that time.
				popupWindowss(context, position);

			}
		});
		if (flag) {
			holder.hotImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this image", position, callback , "deleteImage");

				}
			});
		}else {

			holder.hotImage.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Builds a new fullscreen dialog on each call. It holds a pager over the same images list,
	 * started at position, and a close image that cancels the dialog. The pager adapter is handed
	 * the dialog, and the dialog is cancelable, so the back key also dismisses it.
	 */
	public void popupWindowss(Context context, int position) {

		final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.full_image_popup);
		dialog.setCancelable(true);

		HackyViewPager viewPagerFullImage = (HackyViewPager) dialog.findViewById(R.id.imageView_single);
		// The pager adapter gets this adapter's own context, while the dialog uses the context
		// passed in; both work on the same images list.
		SamplePagerAdapter adapter = new SamplePagerAdapter(this.context, images);

		adapter.setDialog(dialog);

		viewPagerFullImage.setAdapter(adapter);
		viewPagerFullImage.setCurrentItem(position);

		ImageView crossImage = (ImageView) dialog.findViewById(R.id.cross_img);

		crossImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});

		dialog.show();
	}

	class MyViewHolder {
		ImageView imageView;
		ImageView hotImage;
		TextView labelText;
	}
}
