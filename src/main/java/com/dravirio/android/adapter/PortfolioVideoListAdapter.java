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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.YoutubeVideoPlayActivity;
import com.dravirio.android.model.PortfolioVideoModel;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.HashMap;
import java.util.List;

public class PortfolioVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<PortfolioVideoModel> videos;
    /**
     * Overwritten on every getView call, so the click listeners read videos.get(position) instead
     * of this field.
     */
    PortfolioVideoModel currentVideo;
    /**
     * -1 matches no row, so every checkbox starts unchecked until a row is tapped.
     */
    int selectedPosition = -1;
    Callback callback;
    private boolean flag;


    public PortfolioVideoListAdapter(Context context, List<PortfolioVideoModel> videos, Callback callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
        this.context = context;
        this.videos = videos;
    }

    /**
     * Opens a MediaMetadataRetriever on the path with an empty header map and returns the frame
     * chosen by getFrameAtTime's default. The finally block releases the retriever whether or not
     * that worked. Any exception is printed and rethrown as a Throwable that carries its message.
     */
    private Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable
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
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows nothing instead of failing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the Integer 0 instead of a model.
        return videos == null ? 0 : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder {

        TextView titleView;
        ImageView thumbView;
        CheckBox checkBox;
        LinearLayout checkLayout;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflate_portfoliovid_layout, null);
            holder = new MyViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        currentVideo = videos.get(position);
        holder.thumbView = (ImageView) convertView.findViewById(R.id.imageview_talent);
        holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.LayoutCheck);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.audition_jobs_chkbox);
        holder.titleView = (TextView) convertView.findViewById(R.id.textView_grid_text);
        String url = currentVideo.getVideo_url();

        holder.titleView.setText(currentVideo.getVideo_name());

        holder.thumbView.setVisibility(View.VISIBLE);
        // Resets to the loading image first because a recycled row may still hold the previous
        // video's thumbnail.
        holder.thumbView.setImageResource(R.drawable.profileloading);
        if(videos.get(position).getVideo_type().equals("native")) {
            // Cancels any Picasso load still pending for this recycled ImageView, so a late image
            // from an earlier row cannot replace the fixed native thumbnail.
            Picasso.with(context).cancelRequest(holder.thumbView);
            holder.thumbView.setImageResource(R.drawable.auditions_thumb);

        }else{
            final String img = Utils.getYoutubelink(url);
            try {
                // The placeholder shows while loading and also on error, so a failed download
                // still leaves the loading image.
                Picasso.with(context).load(img).error(R.drawable.profileloading).placeholder(R.drawable.profileloading).noFade().into(holder.thumbView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both states are set explicitly because a recycled row keeps whatever checked state it
        // had before.
        if(position == selectedPosition) {
            holder.checkBox.setChecked(true);
        }else
            holder.checkBox.setChecked(false);
        holder.thumbView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Prefixing "" turns a null URL into the text "null" instead of passing null to
                // Uri.parse or getYoutubeid.
                String path = ""+videos.get(position).getVideo_url();
                if (videos.get(position).getVideo_type().equals("native")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(path), "video/*");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the id extracted from the URL is passed, under the extra "link".
                    final String url_youtube_video = Utils.getYoutubeid(path);
                    Intent iyou_tube = new Intent(context, YoutubeVideoPlayActivity.class);
                    iyou_tube.putExtra("link", url_youtube_video);

                    context.startActivity(iyou_tube);
                }
            }
        });
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    System.out.println("clickec = " + position);
                    // The row's position is captured when the row is bound. notifyDataSetChanged
                    // runs in finally, so the checkboxes are redrawn even if the callback throws.
                    selectedPosition = position;
                    callback.onSuccess("" + selectedPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notifyDataSetChanged();
                }
            }
        });
        // Does the same as the check-area listener, so tapping the box itself selects the row too.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    System.out.println("clickec = " + position);
                    selectedPosition = position;
                    callback.onSuccess("" + selectedPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }


}
