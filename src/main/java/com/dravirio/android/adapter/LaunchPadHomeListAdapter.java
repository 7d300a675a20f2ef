/*
 * Fills an adapter view with one row per LaunchpadHomeModel, showing a title, the show day, month
 * and time, a view count, a like count and a cover image. Rows reuse inflated views through a
 * tag-held holder, and Picasso loads the cover image.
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
import com.dravirio.android.model.LaunchpadHomeModel;
import com.dravirio.android.util.app.Callback;

import java.util.List;

public class LaunchPadHomeListAdapter extends BaseAdapter {

    private Context context;
    Callback callback;
    private boolean flag;
    /**
     * Holds the caller's list by reference; its current size is what getCount reports.
     */
    private List<LaunchpadHomeModel> getAudios;

    public LaunchPadHomeListAdapter(Context context,
    					List<LaunchpadHomeModel> getAudios,
    					Callback callback,
    					boolean flag) {
    	
    	this.callback = callback;
    	this.flag = flag;
        this.context = context;
        this.getAudios = getAudios;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (getAudios == null) {
            return 0;
        }
        return getAudios.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0 instead of a model when no list was given.
        if (getAudios == null) {
            return 0;
        }
        return getAudios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;

        // A recycled view keeps its holder in its tag, so the seven child views are looked up only
        // once per inflated row.
        if (convertView == null) {

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.lncpad_lan_list_inflater, null);

            holder = new MyViewHolder();
            holder.image_name = (ImageView)convertView.findViewById(R.id.image_name);
            holder.title_txt = (TextView)convertView.findViewById(R.id.title_txt);
            holder.showday_txt = (TextView)convertView.findViewById(R.id.showday_txt);
            holder.showmonth_txt = (TextView)convertView.findViewById(R.id.showmonth_txt);
            holder.showtime_txt = (TextView)convertView.findViewById(R.id.showtime_txt);
            holder.view_txt = (TextView)convertView.findViewById(R.id.view_txt);
            holder.like_txt = (TextView)convertView.findViewById(R.id.like_txt);
			
			convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        
        // Every field is set again on each call, so a recycled row shows only the current item's
        // values.
        holder.title_txt.setText(getAudios.get(position).getContest_title());
        holder.showday_txt.setText(getAudios.get(position).getShowday());
        holder.showmonth_txt.setText(getAudios.get(position).getShowmonth());
        holder.showtime_txt.setText(getAudios.get(position).getShowtime());
        // Appends " views" to the count, so "12" shows as "12 views"; the like count is shown
        // without a suffix.
        holder.view_txt.setText(getAudios.get(position).getViews() + " views");
        holder.like_txt.setText(getAudios.get(position).getLike());
        

        // No resize is requested, so Picasso decodes the full cover image. The placeholder shows
        // until it arrives, and a failed load shows the same drawable.
        Picasso.with(context).load(getAudios.get(position).getCover_media_file())
        .error(R.drawable.loadingimgwatch)
        .placeholder(R.drawable.loadingimgwatch)
        .noFade()
        .into(holder.image_name);
		
		
        return convertView;
    }
	
	/**
	 * Holds the row's child views, so they are found once and reached directly on later binds.
	 */
	class MyViewHolder
	{
		public ImageView image_name ;
		public TextView title_txt;
		public TextView showday_txt;
		public TextView showmonth_txt;
		public TextView showtime_txt;
		public TextView view_txt;
		public TextView like_txt;
		
		
	}

}
