/*
 * Backs a list or grid of Audio items: getView inflates one gallery cell per entry, shows its
 * title and loads its artwork with Picasso, then wires two taps. Tapping the artwork opens
 * HowAboutPrivacyNew with the item's stream URL plus a client_id parameter. When flag is set,
 * tapping the hot icon asks for confirmation through Utils.alert_for_for_two_buttonss, which gets
 * deleteCallback, the position and the tag "deleteAudio". The list is kept by reference, not
 * copied, so the owner's later changes to it show up on the next redraw.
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
import com.dravirio.android.HowAboutPrivacyNew;
import com.dravirio.android.R;
import com.dravirio.android.model.Audio;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class AudioAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; a null list makes getCount report zero rows.
     */
    private List<Audio> getAudios;
    private Context context;
    Callback deleteCallback;
    /**
     * Fixed per adapter: when false, no cell offers the delete prompt.
     */
    private boolean flag;


    public AudioAdapter(Context context, List<Audio> getAudios, Callback deleteCallback, boolean flag) {
        this.deleteCallback = deleteCallback;
        this.flag = flag;
        this.context = context;
        this.getAudios = getAudios;
    }

    @Override
    public int getCount() {
        if (getAudios == null) {
            return 0;
        }
        return getAudios.size();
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


    /**
     * Holds the cell's views; getView fetches them again with findViewById on every bind, whether
     * the cell is new or recycled.
     */
    class MyViewHolder {
        TextView title;
        ImageView image, hotIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;

        // Inflates only when there is no recycled view to reuse; the holder is stored as the
        // view's tag so later binds of the same view can get it back.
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

        audio.getStreamUrl();
        mViewHolder.title.setText(audio.getTitle());
        mViewHolder.image.setVisibility(View.VISIBLE);

        String imageUrl = audio.getArtworkUrl();

        // Sets the placeholder first so a recycled cell does not keep the previous item's artwork
        // while Picasso loads; the same drawable is shown on error.
        mViewHolder.image.setImageResource(R.drawable.profileloading);
        try {
            Picasso.with(context).load(imageUrl)
                    .error(R.drawable.profileloading)
                    .placeholder(R.drawable.profileloading)
                    .noFade()
                    .into(mViewHolder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the list at tap time through the captured position; a stream URL U becomes
                // U?client_id= followed by Constant.SOURCE_CLOUD_ID, passed under the "soundClurl"
                // extra.
                String audioUrl = getAudios.get(position).getStreamUrl() + "?client_id=" + Constant.SOURCE_CLOUD_ID;
                Intent i = new Intent(context, HowAboutPrivacyNew.class);
                i.putExtra("soundClurl", audioUrl);
                context.startActivity(i);


            }
        });

        // Because flag never changes, either every cell gets the delete listener or every hot icon
        // is GONE, so recycling cannot mix the two states.
        if (flag) {
            mViewHolder.hotIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.alert_for_for_two_buttonss(context, false,
                            "no", "yes", "do you want to delete this audio", position, deleteCallback, "deleteAudio");
                }
            });
        } else {
            mViewHolder.hotIcon.setVisibility(View.GONE);
        }


        return convertView;
    }
}
