/*
 * Backs a grid of Audio items that can be cut to a two-item preview, and picks both the artwork
 * and the tap action from the stream URL. getCount caps the rows at two unless showFull is set.
 * getView sizes each image from itemSize, then branches on substrings of the stream URL:
 * "soundcloud" artwork is loaded with Picasso and opened in HowAboutPrivacyNew with a client_id
 * added, "smule" and "starmaker" show bundled drawables and open the URL with ACTION_VIEW, and any
 * other URL keeps the placeholder and also opens with ACTION_VIEW. When flag is set, the hot icon
 * raises a delete confirmation that reports to deleteCallback with the tag "deleteAudio".
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.HowAboutPrivacyNew;
import com.dravirio.android.R;
import com.dravirio.android.model.Audio;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class AudioAdapterPro extends BaseAdapter {

    private List<Audio> getAudios;
    private Context context;
    Callback deleteCallback;
    /**
     * flag turns on the delete prompt on the hot icon; showFull lifts the two-row cap in getCount.
     */
    private boolean flag, showFull;
    /**
     * Cell edge in pixels, used for both the image size and the Picasso resize below.
     */
    int itemSize;


    public AudioAdapterPro(Context context, List<Audio> getAudios, Callback deleteCallback
            , boolean flag, boolean showFull, int itemSize) {
        this.deleteCallback = deleteCallback;
        this.flag = flag;
        this.context = context;
        this.getAudios = getAudios;
        this.showFull = showFull;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        if (getAudios == null) {
            return 0;
        } else {
            // Preview mode: a list of 5 gives 2 rows and a list of 1 gives 1 row, so getView is
            // only asked for the first two items.
            if (showFull) {
                return getAudios.size();
            } else {
                if (getAudios.size() > 2) {
                    return 2;
                } else {
                    return getAudios.size();
                }
            }
        }
    }

    @Override
    public Object getItem(int i) {
        if (getAudios == null) {
            return 0;
        }
        return getAudios.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class MyViewHolder {
        TextView title;
        ImageView image, hotIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;

        // Inflates only when nothing can be recycled, and stores the holder as the view's tag for
        // later binds.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflate_gallery_layout, null);
            mViewHolder = new MyViewHolder();
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();

        }
        Audio audio = getAudios.get(position);

        mViewHolder.image = (ImageView) convertView.findViewById(R.id.imageview_talent);
        mViewHolder.hotIcon = (ImageView) convertView.findViewById(R.id.hotlist_hot);
        mViewHolder.title = (TextView) convertView.findViewById(R.id.textView_grid_text);
        // Changes the existing layout params in place to make the image square at itemSize - 20;
        // for example, 200 gives 180 by 180. The inflated ImageView must already have layout
        // params.
        mViewHolder.image.getLayoutParams().height = (itemSize - 20);
        mViewHolder.image.getLayoutParams().width = (itemSize - 20);

        audio.getStreamUrl();
        mViewHolder.title.setText(audio.getTitle());
        mViewHolder.image.setVisibility(View.VISIBLE);

        // Concatenating with "" turns a null artwork URL into the string "null" rather than
        // passing null to Picasso.
        String imageUrl = "" + audio.getArtworkUrl();

        mViewHolder.image.setImageResource(R.drawable.profileloading);
        // Cancels any load still pending on this recycled ImageView, so an earlier and slower
        // request cannot draw another item's artwork over this one.
        Picasso.with(context).cancelRequest(mViewHolder.image);
        try {
            // The first matching substring wins, and a URL that matches none keeps the
            // placeholder; the outer catch also covers a null stream URL, which would throw on
            // contains.
            if (audio.getStreamUrl().contains("soundcloud")) {
                try {
                    // Resized to itemSize - 50 wide by itemSize high before drawing; for example,
                    // 200 gives 150 by 200.
                    Picasso.with(context).load(imageUrl)
                            .error(R.drawable.profileloading)
                            .resize(itemSize - 50, itemSize)
                            .placeholder(R.drawable.profileloading)
                            .noFade()
                            .into(mViewHolder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (audio.getStreamUrl().contains("smule")) {
                mViewHolder.image.setImageResource(R.drawable.audio_smule);

            } else if (audio.getStreamUrl().contains("starmaker")) {
                mViewHolder.image.setImageResource(R.drawable.audio_starmaker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the URL at tap time from the captured position; the branch order mirrors
                // the artwork choice made in getView.
                String fullUrl = getAudios.get(position).getStreamUrl();
                Intent intent = null;


                if (fullUrl.contains("soundcloud")) {
                    // Only this branch adds ?client_id= and Constant.SOURCE_CLOUD_ID and stays
                    // inside the app; the other branches hand the raw URL to whichever app handles
                    // ACTION_VIEW.
                    String audioUrl = getAudios.get(position).getStreamUrl() + "?client_id=" + Constant.SOURCE_CLOUD_ID;
                    intent = new Intent(context, HowAboutPrivacyNew.class);
                    intent.putExtra("soundClurl", audioUrl);
                } else if (fullUrl.contains("smule")) {
                    String smule = "" + fullUrl;
                    intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse(smule));

                } else if (fullUrl.contains("starmaker")) {
                    String starmakerUrl = "" + fullUrl;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(starmakerUrl));

                } else {
                    String fullWebUrl = "" + fullUrl;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fullWebUrl));
                }


                // startActivity throws when no app can handle the intent; the exception is
                // dropped, so such a tap does nothing.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {

                }


            }
        });

        // flag is fixed per adapter, so recycled cells never mix a visible delete icon with a
        // hidden one.
        if (flag) {
            mViewHolder.hotIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.alert_for_for_two_buttonss(context, false,
                            "No", "Yes", "Do you want to delete this audio ?", position, deleteCallback, "deleteAudio");
                }
            });
        } else {
            mViewHolder.hotIcon.setVisibility(View.GONE);
        }


        return convertView;
    }
}
