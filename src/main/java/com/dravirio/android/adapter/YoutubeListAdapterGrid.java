/*
 * Fills a video grid whose rows show a thumbnail, a title and a delete icon, reusing each row's
 * holder through the view tag. For "native" videos a frame is read from the video on a background
 * thread. Other types load an image URL from Utils with Picasso. Tapping a thumbnail plays the
 * video in an external player or in YoutubeVideoPlayActivity. When flag is set, the delete icon
 * opens a yes/no dialog that reports the row position through callback.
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

public class YoutubeListAdapterGrid extends BaseAdapter {
	// Declare Variables

	private Context context;
	/**
	 * Receives the delete dialog's outcome; flag decides whether the delete icon is wired up or
	 * hidden.
	 */
	Callback callback;
	/**
	 * Overwritten on every getView call and meaningful only during that call.
	 */
	Video currentVideo;
	private boolean flag;
	private List<Video> videos;


	public YoutubeListAdapterGrid(Context context, List<Video> videos,
			Callback callback, boolean flag) {
		this.callback = callback;
		this.flag = flag;
		this.context = context;
		this.videos = videos;
	}

	class MyViewHolder {
		ImageView thumbnail;
		ImageView hotIcon;
		TextView titleText;
		/**
		 * Video this row was last bound to; the background thumbnail task compares against it
		 * before setting its bitmap.
		 */
		Video boundVideo;
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns the Integer 0 instead of a Video.
		return videos == null ? 0 : videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads one representative frame from the video. The header-map overload of setDataSource
	 * accepts a network URL as well as a path. Any failure is rethrown as a Throwable carrying the
	 * message, and the finally block releases the retriever.
	 */
	private Bitmap retriveVideoFrameFromVideo(String videoPath)
		throws Throwable
	{
		Bitmap bitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try
		{
			mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
			bitmap = mediaMetadataRetriever.getFrameAtTime();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());
		}finally
		{
			if (mediaMetadataRetriever != null)
			{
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
			convertView = inflater.inflate(R.layout.inflate_gallery_layout,null);
			holder = new MyViewHolder();
			// The tag stores the holder so a later call with this recycled convertView can reuse
			// it.
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();

		}

		currentVideo = videos.get(position);
		holder.boundVideo = currentVideo;

		// Child views are looked up again on every call, not only when the row is inflated.
		holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageview_talent);
		holder.hotIcon = (ImageView) convertView.findViewById(R.id.hotlist_hot);
		holder.titleText = (TextView) convertView.findViewById(R.id.textView_grid_text);


		String youtubelink10 = currentVideo.getVideoUrl();
		holder.titleText.setText(currentVideo.getVideoName());
		holder.thumbnail.setVisibility(View.VISIBLE);
		// Reset to the loading drawable first so a recycled row does not show the previous video's
		// thumbnail while the new one loads.
		holder.thumbnail.setImageResource(R.drawable.profileloading);

		if(videos.get(position).getVideo_type().equals("native"))
		{
			// Cancels any Picasso load still aimed at this ImageView from an earlier bind, so it
			// cannot overwrite the extracted frame.
			Picasso.with(context).cancelRequest(holder.thumbnail);
			// grab a frame of the local video off the UI thread
			final Video requestedVideo = currentVideo;
			// Frame extraction runs on a new thread. The context must be an Activity, because the
			// result is posted back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {

					try{
						final Bitmap bitmap =retriveVideoFrameFromVideo(videos.get(position).getVideoUrl());
						Activity activity = (Activity) context;

						if (bitmap != null) {
							activity.runOnUiThread(new Runnable() {
								public void run() {

									// Drops the bitmap if the row was rebound to a different video
									// while the frame was being read.
									if (holder.boundVideo == requestedVideo) {
										holder.thumbnail.setImageBitmap(bitmap);
									}
								}
							});

						}

					}catch (Throwable t){
						// Any failure here, including a context that is not an Activity, is only
						// logged, and the row keeps the loading image.
						t.printStackTrace();
					}


				}
			}).start();



		}
		else{

			// Utils derives the image URL that Picasso loads; both the wait and any load error
			// show the loading drawable.
			String youtubelink = Utils.getYoutubelink(youtubelink10);
			try {
				Picasso.with(context)
						.load(youtubelink)
						.error(R.drawable.profileloading)
						.placeholder(R.drawable.profileloading).noFade()
						.into(holder.thumbnail);
			}catch(Exception e){
				e.printStackTrace();
			}

		}


		holder.thumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link is read from the list at tap time, using the position captured at bind
				// time.
				String youtubelink = videos.get(position).getVideoUrl() + "";

				if(videos.get(position).getVideo_type().equals("native")){

					try {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(youtubelink), "video/*");
						context.startActivity(intent);
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{

					String youtubelink1 = Utils.getYoutubeid(youtubelink);
					Intent myIntent = new Intent(context,YoutubeVideoPlayActivity.class);
					myIntent.putExtra("link", youtubelink1);
					context.startActivity(myIntent);

				}



			}
		});


		// With flag on, the confirmation passes this row's position and the "deleteVideo" tag
		// through to callback.
		if (flag == true) {
			holder.hotIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.alert_for_for_two_buttonss(context, false, "no",
							"yes", "do you want to delete this video",
							position, callback, "deleteVideo");
				}
			});
		} else {

			holder.hotIcon.setVisibility(View.GONE);

		}

		return convertView;
	}
}
