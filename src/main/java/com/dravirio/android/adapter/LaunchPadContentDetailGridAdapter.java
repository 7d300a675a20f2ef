/*
 * Fills an adapter view with one row per LaunchpadDetailModel, showing its name, view count, like
 * count and profile image. Rows reuse inflated views through a tag-held holder, and Picasso loads
 * each image into the row.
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
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.app.Callback;

import java.util.List;

public class LaunchPadContentDetailGridAdapter extends BaseAdapter {

    private Context context;
    Callback callback;
    private boolean flag;
    private List<LaunchpadDetailModel> getDetails;

    public LaunchPadContentDetailGridAdapter(Context context,
    					List<LaunchpadDetailModel> getDetails,
    					Callback callback,
    					boolean flag) {
    	
    	this.callback = callback;
    	this.flag = flag;
        this.context = context;
        this.getDetails = getDetails;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (getDetails == null) {
            return 0;
        }
        return getDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0 instead of a model when no list was given.
        if (getDetails == null) {
            return 0;
        }
        return getDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;

        // A recycled view keeps its holder in its tag, so the child views are looked up only once
        // per inflated row.
        if (convertView == null) {

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.lncpad_containt_details_list_inflater, null);

            holder = new MyViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.image_view);
            holder.name = (TextView)convertView.findViewById(R.id.name_txt);
			holder.views = (TextView)convertView.findViewById(R.id.view_txt);
			holder.likes = (TextView)convertView.findViewById(R.id.like_txt);
			
			convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // All three texts are set on every call, so a recycled row never keeps the values of the
        // row it showed before.
        holder.name.setText(getDetails.get(position).getName());
        holder.views.setText(getDetails.get(position).getViews());
        holder.likes.setText(getDetails.get(position).getLike());

        // No resize is requested, so Picasso decodes the full image. The placeholder shows until
        // the image arrives, and a failed load shows the same drawable.
        Picasso.with(context).load(getDetails.get(position).getProfile_image())
        .error(R.drawable.loadingimgwatch)
        .placeholder(R.drawable.loadingimgwatch)
        .noFade()
        .into(holder.image);
 
        return convertView;
    }
	
	class MyViewHolder
	{
		TextView name;
		TextView views;
		TextView likes;
		ImageView image;
		
	}

}
