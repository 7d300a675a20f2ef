/*
 * Binds VidRecPublicModel videos into gallery rows, each with the name and a Picasso thumbnail
 * built through Utils.getYoutubelink. Unless showFull was passed, at most two rows are shown.
 * Tapping a thumbnail starts YoutubeVideoPlayActivity with the extracted id under "link". When
 * flag is set, the icon is visible and opens a yes/no dialog that passes the position and callback
 * with the tag "deleteVideo". setSelection separately tracks one selected position, or none, and
 * centres the scroll view on a newly selected item.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class videoAdapterRecProfile extends BaseAdapter {

    /**
     * Starts at 0, so the first setSelection(0) clears the selection instead of selecting.
     */
    private int selectedPos = 0;

    private static final int NOT_SELECTED = -1;
    List<VidRecPublicModel> videoList;
    CenterLockHorizontalScrollview scrollView;

    Context context;

    Callback callback;
    private boolean flag, crossCheck, showFull;

    /**
     * Leaves videoList null, so getCount reports no rows until a list is supplied through the
     * other constructor.
     */
    public videoAdapterRecProfile(Context context) {
        this.context = context;
    }

    public videoAdapterRecProfile(Context context, List<VidRecPublicModel> videoList, Callback callback, boolean flagview, boolean showFulls) {
        this.videoList = videoList;
        this.context = context;
        this.callback = callback;
        this.showFull = showFulls;
        this.flag = flagview;
    }

    /**
     * Null list gives 0, showFull gives the full size, otherwise min(size, 2); for example four
     * videos with showFull false give 2.
     */
    @Override
    public int getCount() {
        if (videoList == null) {
            return 0;
        } else {
            boolean temp = showFull;
            int size = videoList.size();
            if (temp) {
                return size;
            } else {
                if (size > 2) {
                    return 2;
                } else {
                    return videoList.size();
                }
            }

        }
    }

    @Override
    public Object getItem(int arg0) {
        // With a null list this returns the boxed Integer 0 rather than a model.
        if (videoList == null) {
            return 0;
        } else {
            return videoList.get(arg0);
        }
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup arg2) {
        videoAdapterRecProfile.MyViewHolder holder;
        // Inflates only without a recycled view; the holder rides in the tag, but its views are
        // looked up again on every call.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.inflate_gallery_layout, null);
            holder = new videoAdapterRecProfile.MyViewHolder();
            v.setTag(holder);
        } else
            holder = (videoAdapterRecProfile.MyViewHolder) v.getTag();

        // A local variable, so listeners below still read videoList.get(position) for their own
        // row.
        VidRecPublicModel currentVideo = videoList.get(position);

        holder.thumbnail = (ImageView) v.findViewById(R.id.imageview_talent);
        holder.hotIcon = (ImageView) v.findViewById(R.id.hotlist_hot);

        holder.title = (TextView) v.findViewById(R.id.textView_grid_text);

        String url = currentVideo.getVideo_url();
        holder.title.setText(currentVideo.getVideo_name());
        holder.thumbnail.setVisibility(View.VISIBLE);
        // The icon is shown only when deletion is enabled.
        holder.hotIcon.setVisibility(flag ? View.VISIBLE : View.GONE);


        String link = Utils.getYoutubelink(url);

        // Exceptions thrown synchronously are only printed, and the thumbnail keeps whatever it
        // showed before.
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


                // The "" prefix turns a null url into "null" rather than throwing.
                String url = "" + videoList.get(position).getVideo_url();
                String finalUrl = Utils.getYoutubeid(url);
                Intent intent = new Intent(context, YoutubeVideoPlayActivity.class);
                intent.putExtra("link", finalUrl);
                context.startActivity(intent);

            }
        });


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

    /**
     * Calling with the current position toggles the selection off to NOT_SELECTED (-1); any other
     * position becomes selected and is centred. For example, with selectedPos 2, setSelection(2)
     * gives -1 and setSelection(5) gives 5 and centres item 5.
     */
    public void setSelection(int position) {
        if (selectedPos == position) {
            // unselect
            selectedPos = NOT_SELECTED;
        } else {
            selectedPos = position;

            scrollView.setCenter(position);
        }

    }

    class MyViewHolder {
        ImageView thumbnail, hotIcon;
        TextView title;
    }

}
