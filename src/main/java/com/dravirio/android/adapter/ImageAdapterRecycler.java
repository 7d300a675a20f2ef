/*
 * Binds PortfolioImage thumbnails into RecyclerView cells, loading each through Picasso at 270 by
 * 340, center-cropped. Tapping a thumbnail opens a full-screen dialog whose pager, backed by
 * SamplePagerAdapter over the same list, starts at the tapped image. When flag is set, the second
 * image in each cell asks for delete confirmation through Utils, with the position and callback.
 * Holders are created in onCreateViewHolder and filled again on every bind.
 */
package com.dravirio.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.R;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class ImageAdapterRecycler extends RecyclerView.Adapter<ImageAdapterRecycler.MyViewHolder>{

	Context context;
	List<PortfolioImage> images;
	private boolean showFull;
	private boolean flag;
	Callback callback;
	private static final int NOT_SELECTED = -1;
	private int selectedPos = 0;
	private boolean crossCheck;
	private int imgWidth;

    public ImageAdapterRecycler(Context applicationContext,
    							List<PortfolioImage> images,
    							Callback callback,
    							boolean flag, 
    							boolean showFull, int imgWidth) {
    	
        this.images = images;
        this.context = applicationContext;
        this.callback = callback;
        this.showFull = showFull;
        this.flag = flag;
        this.imgWidth = imgWidth;
    }

    	/**
    	 * The count is always the full list size; showFull plays no part here.
    	 */
    	@Override
		public int getItemCount() {
    			return images.size();
    	}
    	
    	/**
    	 * Runs on every bind, so the image request and both click listeners are replaced each time
    	 * a holder is reused for another position.
    	 */
    	@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

		try {

			// Picasso cancels an earlier request into the same ImageView, so a reused holder does
			// not end up with its previous position's image once this load is set.
			Picasso.with(context).load(images.get(position).getPortfolioImageThumb()).resize(270, 340).centerCrop()
					.error(R.drawable.loadingimgwatch)
					.placeholder(R.drawable.loadingimgwatch)
					.noFade()
					.into(holder.thumb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.thumb.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            popupWindowss(context,position);
	        }
  	    });
		
		final ImageView img = holder.hotImage;
		 
		// With flag set, the second image becomes a delete button whose confirmation reports the
		// position to callback under "deleteImage"; without it, the image is hidden.
		if(flag)
	        {
			
	        	img.setOnClickListener(new View.OnClickListener() 
	  	        {
	  	        	@Override
	  	        	public void onClick(View v) {
	  	        		Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this image", position, callback, "deleteImage");
	  	        	}
	            });
	  	        
			}else{

				img.setVisibility(View.GONE);

			}
		}

    	/**
    	 * Inflates against parent with attachToRoot false, so the item gets the RecyclerView's
    	 * layout params without being added to it yet.
    	 */
    	@Override
    	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    		View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_port_photo, parent, false);
    		return new MyViewHolder(v);
    	}

    /**
     * Looks up both image views once per holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
    	ImageView thumb,hotImage;
        public MyViewHolder(View convertView) {
            super(convertView);

            thumb = (ImageView)convertView.findViewById(R.id.imageview_talent);
    		hotImage = (ImageView)convertView.findViewById(R.id.hotlist_hot);
        }
    }
	
	/**
	 * Shows the same full-screen viewer as the list adapter, but the pager is backed by
	 * SamplePagerAdapter over PortfolioImage items.
	 */
	public void popupWindowss(Context mContext, int position1) {

	        // initialize a pop up window type
	        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.full_image_popup);
	        dialog.setCancelable(true);
	        /** Getting the reference to the ViewPager defined the layout file */
	        final HackyViewPager pager = (HackyViewPager) dialog.findViewById(R.id.imageView_single);

	        final SamplePagerAdapter sparp = new SamplePagerAdapter(this.context, images);

	        sparp.setDialog(dialog);

	         pager.setAdapter(sparp);
	         // Set after setAdapter so that the pager opens on the tapped image.
	         pager.setCurrentItem(position1);

	        ImageView cross = (ImageView) dialog.findViewById(R.id.cross_img);

	        cross.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	                dialog.cancel();


	            }
	        });

	        final ImageView finalCross = cross;
	        // Reset for each popup; taps on the pager then alternate between hiding and showing
	        // the close icon.
	        crossCheck = false;
	        pager.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {

	                if (crossCheck) {
	                	finalCross.setVisibility(View.VISIBLE);
	                    crossCheck = false;

	                } else {
	                    crossCheck = true;

	                    finalCross.setVisibility(View.GONE);
	                }
	            }
	        });

	        dialog.show();

	    }

}
