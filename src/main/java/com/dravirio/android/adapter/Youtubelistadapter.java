/*
 * Lists the Video entries held by a GetvideoArraylist, one row per video. Each row shows the video
 * name, the raw url as text, and a thumbnail that Picasso loads from the link Utils.getYoutubelink
 * builds. Rows are reused through a holder stored in the view tag, and no click handling is
 * attached.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.GetvideoArraylist;
import com.dravirio.android.model.Video;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class Youtubelistadapter extends BaseAdapter {
	private Context context;
	private GetvideoArraylist categoryArralist;
	/**
	 * Read once in the constructor from getGetVideo, so it keeps pointing at that list object even
	 * if the wrapper's list is replaced later.
	 */
	private List<Video> categoruchild;

	private boolean flag;



	public Youtubelistadapter(Context context, GetvideoArraylist categoryArralist, boolean flagview) {

		this.flag = flagview;
		this.context = context;
		this.categoryArralist = categoryArralist;
		categoruchild = categoryArralist.getGetVideo();
	}

	/**
	 * Counts the cached child list, not the wrapper.
	 */
	@Override
	public int getCount() {

		if (categoryArralist == null) {
			return 0;
		} else {

			int size = categoruchild.size();
			return size;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// With a null wrapper this returns the boxed Integer 0 rather than a Video.
		if (categoryArralist == null) {
			return 0;
		} else {


			return categoruchild.get(arg0);
		}
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		MyViewHolder holder;
		// Inflates only when no recycled view is given; otherwise it reuses the holder from the
		// tag, whose views are still looked up again below.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.list_youtube_adapter, null);
			holder = new MyViewHolder();

			v.setTag(holder);
		} else {
			holder = (MyViewHolder) v.getTag();
		}


		Video videos = categoruchild.get(position);


		holder.categoryImage = (ImageView) v.findViewById(R.id.imageview_categorytype);
		holder.title = (TextView) v.findViewById(R.id.textview_title);
		holder.urlText = (TextView) v.findViewById(R.id.textview_youtube_url);


		String url = videos.getVideoUrl();
		holder.title.setText(videos.getVideoName());
		// Shows the url exactly as stored, not the derived thumbnail link.
		holder.urlText.setText(url);

		holder.categoryImage.setVisibility(View.VISIBLE);
		String link = Utils.getYoutubelink(url);

		// Clears any thumbnail left from a recycled row before the asynchronous Picasso load
		// replaces it.
		holder.categoryImage.setImageResource(R.drawable.profileloading);
		// Exceptions thrown synchronously are printed, and the row keeps the loading drawable.
		try {
			Picasso.with(context)
					.load(link)
					.error(R.drawable.profileloading)
					.placeholder(R.drawable.profileloading)
					.noFade()
					.into(holder.categoryImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	class MyViewHolder {
		ImageView categoryImage;
		TextView title, urlText;
	}
}
