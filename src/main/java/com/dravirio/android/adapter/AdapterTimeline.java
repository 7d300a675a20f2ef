/*
 * Binds a list of Timeline entries into RecyclerView rows showing date, time, title and an image,
 * and reports row taps to a RecycleItemClick listener. onCreateViewHolder inflates the row layout,
 * MyViewHolder looks up its views once, and onBindViewHolder fills them for each position. Images
 * are fetched with Picasso into a per-row Target, which rescales each bitmap to the width given to
 * the constructor by way of scaleDown. The list is kept by reference, so changes to it appear only
 * after the owner notifies the adapter.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.Timeline;

import java.util.List;

public class AdapterTimeline extends RecyclerView.Adapter<AdapterTimeline.MyViewHolder> {
    String defaultText = "";
    Context context;
    RecycleItemClick itemClickListener;
    /**
     * Width that every loaded bitmap is scaled to in onBitmapLoaded, taken from the screenWidth
     * constructor argument.
     */
    long targetWidth;
    private List<Timeline> timeline;

    public AdapterTimeline(List<Timeline> movieList, Context context, RecycleItemClick clickListener, long screenWidth) {
        this.timeline = movieList;
        this.context = context;
        this.itemClickListener = clickListener;
        this.targetWidth = screenWidth;
    }

    // Scales the bitmap so that its width matches maxImageSize, keeping the aspect ratio
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // One ratio maps the source width onto maxImageSize and is applied to the height too: a
        // 540x300 bitmap with maxImageSize 1080 gives ratio 2 and a 1080x600 result, while a wider
        // source is shrunk the same way.
        float ratio = maxImageSize / realImage.getWidth();
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    @Override
    public int getItemCount() {
        return timeline.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Timeline thumbnail = timeline.get(position);

        holder.txtDate.setText(thumbnail.getAddDate());
        holder.txtTime.setText(thumbnail.getAddDatetime());
        holder.txtTitle.setText(thumbnail.getTitle());
        // The row's view tag carries the image URL of the item currently bound to it.
        holder.itemView.setTag(thumbnail.getTimelineImage());
        try {
            // Rows are recycled, so the previous item's bitmap is cleared and any Picasso request
            // still bound to this ImageView or this row's Target is cancelled before the new load starts.
            holder.imgContent.setImageBitmap(null);
            Picasso.with(holder.imgContent.getContext()).cancelRequest(holder.imgContent);
            if (holder.target != null) {
                Picasso.with(holder.imgContent.getContext()).cancelRequest(holder.target);
            }
            // The Target is stored in the holder because Picasso keeps only a weak reference to
            // targets, so without this field it could be collected before the image arrives; it is
            // replaced on every bind so its callbacks refer to the current item.
            holder.target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Bitmap dd = scaleDown(bitmap, (float) targetWidth, true);
                    holder.imgContent.setImageBitmap(dd);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Log.e("error", "error");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    Log.e("error", "error");
                    Picasso.with(context).load(thumbnail.getTimelineImage()).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(holder.imgContent);
                }
            };
            Picasso.with(holder.imgContent.getContext()).load(thumbnail.getTimelineImage()).into(holder.target);


        } catch (Exception exception) {
            exception.printStackTrace();
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                itemClickListener.itemClick(position);
            }
        });

        // Rows with an empty add date hide the whole date section instead of showing a blank
        // label.
        boolean test = thumbnail.getAddDate().equalsIgnoreCase("");
        holder.dateLayout.setVisibility(test ? View.GONE : View.VISIBLE);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_timeline, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Holds the view references found once per inflated row, plus the Picasso Target currently
     * loading into it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout, dateLayout;
        private TextView txtDate, txtTitle, txtTime;
        private ImageView imgContent;
        private Target target;

        public MyViewHolder(View view) {
            super(view);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtTime = (TextView) view.findViewById(R.id.txt_time);
            imgContent = (ImageView) view.findViewById(R.id.img_content);
            contentLayout = (LinearLayout) view.findViewById(R.id.lnl_cnt);
            dateLayout = (LinearLayout) view.findViewById(R.id.lnl_date_cnt);
        }
    }
}
