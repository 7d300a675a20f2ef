/*
 * Backs a grid of VidRecPublicModel videos, each row showing the video name and a thumbnail that
 * Picasso loads from the link Utils.getYoutubelink builds from the video url. getCount shows at
 * most two rows unless showFull was passed in. getView reuses rows through a holder kept in the
 * view tag. Tapping a thumbnail starts YoutubeVideoPlayActivity with the id Utils.getYoutubeid
 * extracts, under the extra "link". When flag is true, the icon opens a yes/no dialog that carries
 * the row position, callback and the tag "deleteVideo".
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.YoutubeVideoPlayActivity;
import com.dravirio.android.model.VidRecPublicModel;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.HashMap;
import java.util.List;

public class YoutubeListAdapterGridRecPublic extends BaseAdapter {
	private Context context;
	Callback callback;

	private List<VidRecPublicModel> videos;
	/**
	 * flag turns on the delete icon's click handling; showFull removes the two-row cap in
	 * getCount.
	 */
	private boolean flag, showFull;

	/**
	 * Every getView call overwrites this field, so it only holds the row bound most recently; the
	 * click listeners read videos.get(position) instead.
	 */
	VidRecPublicModel currentVideo;

	public YoutubeListAdapterGridRecPublic(Context context,
										   List<VidRecPublicModel> videos, Callback callback, boolean flagg, boolean showFulls) {
		this.callback = callback;
		this.flag = flagg;
		this.context = context;
		this.videos = videos;
		this.showFull = showFulls;
	}

	/*
	 * Grabs a frame from the video at the given path; the retriever is always released.
	 */
	private Bitmap retriveVideoFrameFromVideo(String videoPath)
			throws Throwable {
		Bitmap bitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			// An empty header map is passed; any failure here or in getFrameAtTime is caught
			// below.
			mediaMetadataRetriever.setDataSource(videoPath,
					new HashMap<String, String>());
			bitmap = mediaMetadataRetriever.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
			// Any Exception is wrapped in a Throwable with its message appended, so callers must
			// catch Throwable.
			throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
					+ e.getMessage());
		} finally {
			if (mediaMetadataRetriever != null) {
				mediaMetadataRetriever.release();
			}
		}
		return bitmap;
	}

	/**
	 * Returns 0 for a null list, the full size when showFull is set, and otherwise min(size, 2);
	 * for example five videos with showFull false give 2, and one video gives 1.
	 */
	@Override
	public int getCount() {
		if (videos == null) {
			return 0;
		} else {
			boolean temp = showFull;
			int size = videos.size();
			if (temp) {
				return size;
			} else {
				if (size > 2) {
					return 2;
				} else {
					return videos.size();
				}
			}

		}
	}

	@Override
	public Object getItem(int arg0) {
		// With a null list this returns the boxed Integer 0 rather than a model.
		if (videos == null) {
			return 0;
		} else {
			return videos.get(arg0);
		}
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		MyViewHolder holder;
		// Inflates only when there is no recycled view; the holder goes into the tag, although its
		// views are looked up again below on every call.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.inflate_gallery_layout, null);
			holder = new MyViewHolder();
			v.setTag(holder);
		} else
			holder = (MyViewHolder) v.getTag();

		currentVideo = videos.get(position);

		holder.thumbnail = (ImageView) v.findViewById(R.id.imageview_talent);
		holder.hotIcon = (ImageView) v.findViewById(R.id.hotlist_hot);

		holder.title = (TextView) v.findViewById(R.id.textView_grid_text);

		String url = currentVideo.getVideo_url();
		holder.title.setText(currentVideo.getVideo_name());
		holder.thumbnail.setVisibility(View.VISIBLE);

		// Resets to the loading drawable so a recycled row never shows the previous row's
		// thumbnail while Picasso loads.
		holder.thumbnail.setImageResource(R.drawable.profileloading);

		String link = Utils.getYoutubelink(url);

		// Load failures inside Picasso show the error drawable; exceptions thrown synchronously
		// are only printed, and the row keeps the loading image.
		try {
			Picasso.with(context)
					.load(link)
					.error(R.drawable.profileloading)
					.placeholder(R.drawable.profileloading)
					.noFade()
					.into(holder.thumbnail);
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The "" prefix turns a null url into the string "null" instead of throwing.
				String url = "" + videos.get(position).getVideo_url();
				String finalUrl = Utils.getYoutubeid(url);
				Intent intent = new Intent(context, YoutubeVideoPlayActivity.class);
				intent.putExtra("link", finalUrl);
				context.startActivity(intent);
			}
		});


		// flag is fixed per adapter, so every row gets the same branch; when true, the icon's
		// visibility comes from the layout.
		if (flag == true) {
			holder.hotIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this video", position, callback, "deleteVideo");

				}
			});
		} else {
			holder.hotIcon.setVisibility(View.GONE);
		}

		return v;
	}

	class MyViewHolder {
		ImageView thumbnail, hotIcon;
		TextView title;
	}
}
