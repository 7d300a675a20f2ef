/*
 * Fills a video grid whose cells are sized from itemSize and hold a square thumbnail, a title and
 * a delete icon. The grid is capped at four rows unless showFull is set. getView reuses holders
 * through the view tag. It reads a frame from "native" videos on a background thread and loads a
 * Utils-derived image URL with Picasso for other types. A tap opens an external player or
 * YoutubeVideoPlayActivity with both the id and the full link. When flag is set, the delete icon
 * asks for confirmation before reporting the row to callback.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.YoutubeVideoPlayActivity;
import com.dravirio.android.model.Video;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.HashMap;
import java.util.List;

public class YoutubeListAdapterGridPort extends BaseAdapter {
	// Declare Variables

	private Context context;
	Callback callback;
	Video currentVideo;
	private boolean flag;
	/**
	 * Cell edge in pixels; both the thumbnail's layout size and Picasso's decode size are derived
	 * from it.
	 */
	int itemSize;
	private boolean showFull;
	private List<Video> videos;

	public YoutubeListAdapterGridPort(Context context, List<Video> videos,
                                      Callback callback, boolean flag, boolean showfull, int itemSize) {
		this.callback = callback;
		this.flag = flag;
		this.context = context;
		this.videos = videos;
		this.showFull = showfull;
		this.itemSize = itemSize;
	}

	class MyViewHolder {
		ImageView thumbnail;
		ImageView hotIcon;
		TextView titleText;
		/**
		 * Position this row was last bound to; the background thumbnail task checks it before
		 * setting its bitmap.
		 */
		int position;
	}

	/**
	 * Example: 7 videos give 4 rows without showFull and 7 with it, while 3 videos give 3 either
	 * way.
	 */
	@Override
	public int getCount() {
		// without showFull at most 4 videos are shown
		if (videos == null){
			return 0;
		}else {
			if (showFull){
				return videos.size();
			}else {
				if (videos.size() > 4){
					return 4;
				}else {
					return videos.size();
				}
			}

		}
	}

	@Override
	public Object getItem(int position) {
		// Reads the full list, so indexes past the four-row cap still resolve; a null list yields
		// the Integer 0.
		return videos == null ? 0 : videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns one representative frame of the video; the header-map overload of setDataSource also
	 * accepts network URLs. Failures are rethrown as a Throwable, and the finally block releases
	 * the retriever.
	 */
	private Bitmap retriveVideoFrameFromVideo(String videoPath)
			throws Throwable {
		Bitmap bitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
			bitmap = mediaMetadataRetriever.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(
					"Exception in retriveVideoFrameFromVideo(String videoPath)"
							+ e.getMessage());
		} finally {
			if (mediaMetadataRetriever != null) {
				mediaMetadataRetriever.release();
			}
		}
		return bitmap;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflate_gallery_layout,
					null);
			holder = new MyViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();

		}

		currentVideo = videos.get(position);

		holder.thumbnail = (ImageView) convertView
				.findViewById(R.id.imageview_talent);
		holder.hotIcon = (ImageView) convertView.findViewById(R.id.hotlist_hot);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.textView_grid_text);


		// Makes the thumbnail a square 20 px smaller than the cell; itemSize 200 gives 180 × 180.
		holder.thumbnail.getLayoutParams().height = itemSize - 20;
		holder.thumbnail.getLayoutParams().width = itemSize -20;


		String youtubelink10 = currentVideo.getVideoUrl();
		holder.titleText.setText(currentVideo.getVideoName());
		holder.thumbnail.setVisibility(View.VISIBLE);
		holder.thumbnail.setImageResource(R.drawable.profileloading);
		// Records this binding so a late frame requested for an older position is dropped.
		holder.position = position;

		// The outer catch also covers failures outside the inner handlers, such as a null video
		// type failing the equals call.
		try{

			if (videos.get(position).getVideo_type().equals("native"))
			{
				// Drops any Picasso load still aimed at this recycled ImageView before frame
				// extraction starts.
				Picasso.with(context).cancelRequest(holder.thumbnail);
				// grab a frame of the local video off the UI thread
				new Thread(new Runnable()
				{
					public void run()
					{
						try
						{
							final Bitmap bitmap = retriveVideoFrameFromVideo(videos.get(position).getVideoUrl());
							Activity activity = (Activity) context;

							if (bitmap != null)
								activity.runOnUiThread(new Runnable()
								{
									public void run()
									{
										// Sets the frame only if the row still shows the position
										// it was requested for.
										if (holder.position == position)
											holder.thumbnail.setImageBitmap(bitmap);
									}
								});
						}
						catch (Throwable t)
						{
							t.printStackTrace();
						}
					}
				}).start();
			}else{

				String youtubelink = Utils.getYoutubelink(youtubelink10);

				try {
					// Picasso decodes to (itemSize - 50) × itemSize, for example 150 × 200 when
					// itemSize is 200, before placing the image in the view.
					Picasso.with(context)
							.load(youtubelink)
							.error(R.drawable.profileloading)
							.resize(itemSize - 50, itemSize)
							.placeholder(R.drawable.profileloading).noFade()
							.into(holder.thumbnail);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}


		}catch (Exception e){
			e.printStackTrace();
		}


		holder.thumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read from the list at tap time; the + "" turns a null URL into the text "null"
				// instead of throwing.
				String youtubelink = videos.get(position).getVideoUrl() + "";


				if(videos.get(position).getVideo_type().equals("native")){

					try{
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setDataAndType(Uri.parse(youtubelink), "video/*");
						context.startActivity(myIntent);

					}catch (Exception e){
						e.printStackTrace();
					}
				}else {

					String youtubelink1 = Utils.getYoutubeid(youtubelink);

					Intent myIntent = new Intent(context,
							YoutubeVideoPlayActivity.class);
					myIntent.putExtra("link", youtubelink1);
					// Besides the id from Utils, the player also receives the unchanged link under
					// "fullLink".
					myIntent.putExtra("fullLink", youtubelink);
					context.startActivity(myIntent);
				}


			}
		});

		// With flag on, the confirmation passes this row's position and the "deleteVideo" tag
		// through to callback; otherwise the icon is hidden.
		if (flag) {
			holder.hotIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.alert_for_for_two_buttonss(context, false, "No",
							"Yes", "Do you want to delete this video ?",
							position, callback, "deleteVideo");
				}
			});
		} else {

			holder.hotIcon.setVisibility(View.GONE);

		}

		return convertView;
	}
}
