/*
 * Feeds an adapter view with thumbnail cells built from a list of PicRecPublicModel, showing
 * either every image or at most two, depending on showFull. getView loads each thumbnail through
 * Picasso at 300 by 300, center-cropped. A tap on a thumbnail opens a full-screen dialog whose
 * pager starts at the tapped image. When flag is set, a second image in each cell asks for delete
 * confirmation through Utils, which reports back to the callback. setSelection keeps its own
 * selected position and centres a scroller when one is set.
 */
package com.dravirio.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.R;
import com.dravirio.android.model.PicRecPublicModel;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class ImageAdapterRecPublic extends BaseAdapter {

	Context context;
	List<PicRecPublicModel> images;
	/**
	 * When true, getCount reports every image; otherwise the count is capped at two.
	 */
	private boolean showFull;
	/**
	 * Chooses whether the second image in a cell works as a delete button (true) or is hidden
	 * (false).
	 */
	private boolean flag;
	/**
	 * Passed to the delete confirmation together with the row position and the "deleteImage" tag.
	 */
	Callback callback;
	private static final int NOT_SELECTED = -1;
    /**
     * Starts at 0, so a first setSelection(0) clears the selection to NOT_SELECTED instead of
     * selecting row 0.
     */
    private int selectedPos = 0;
    /**
     * True while the close icon of the open popup is hidden; each new popup resets it to false.
     */
    private boolean crossCheck;
    CenterLockHorizontalScrollview centerScroller;

    /**
     * Leaves images null, so getCount returns 0 for an adapter built this way.
     */
    public ImageAdapterRecPublic(Context context) {
        this.context = context;
    }

    public ImageAdapterRecPublic(Context applicationContext,
    							List<PicRecPublicModel> images,
    							Callback callback,
    							boolean flag, 
    							boolean showFull) {
    	
        this.images = images;
        this.context = applicationContext;
        this.callback = callback;
        this.showFull = showFull;
        this.flag = flag;
    }

    /**
     * A list of 5 gives 5 when showFull is true and 2 when it is false; a list of 1 gives 1 either
     * way.
     */
    public int getCount() {

        if (images == null) {
            return 0;
        }
        if (showFull) {
        	int count1= images.size();
        	return count1;
		}else{
			
			int count = images.size();

	        if (count > 2) {
	        	return 2;
	        }else{
	        	return images.size();
	        }
	        
	        
		}
        
        
    }

    /**
     * Returns the Integer 0 instead of a model when no list was given.
     */
    public Object getItem(int position) {
        if (images == null) {
            return 0;
        }
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        // A recycled view carries its holder in its tag, so findViewById runs only when a view is
        // first inflated.
        if (convertView == null) {

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.inflate_gallery_layout, null);

            holder = new MyViewHolder();
            holder.thumb = (ImageView)convertView.findViewById(R.id.imageview_talent);
			holder.hotImage = (ImageView)convertView.findViewById(R.id.hotlist_hot);
			holder.label = (TextView)convertView.findViewById(R.id.textView_grid_text);


            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        
        // The caption is hidden in every cell of this adapter.
        holder.label.setVisibility(View.GONE);

        try {

            // An exception while building the request is printed, and the cell is still returned.
            Picasso.with(context).load(images.get(position).getPortfolio_thumb_image()).resize(300, 300).centerCrop()
                    .error(R.drawable.loadingimgwatch)
                    .placeholder(R.drawable.loadingimgwatch)
                    .noFade()
                    .into(holder.thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The listener is set again on every call, so the popup opens at the position this view
        // shows now, even after recycling.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
  	        @Override
  	        public void onClick(View v) {
  	            popupWindowss(context,position);
  	        }
        });
        
        if(flag)
        {

        	// Tapping asks for confirmation and hands the row position and callback to Utils under
        	// the "deleteImage" tag.
        	holder.hotImage.setOnClickListener(new View.OnClickListener() 
  	        {
  	        	@Override
  	        	public void onClick(View v) {
  	        		Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this image", position, callback, "deleteImage");
  	        	}
            });
  	        
		}else{

			holder.hotImage.setVisibility(View.GONE);

		}

        
        
        return convertView;
    }

	class MyViewHolder {
		ImageView thumb,hotImage;
		TextView label;
	}
	
	/**
	 * Builds a full-screen, cancelable dialog and hands the whole images list to the pager
	 * adapter, then opens the pager at position1.
	 */
	public void popupWindowss(Context mContext, int position1) {

	        // initialize a pop up window type
	        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.full_image_popup);
	        dialog.setCancelable(true);
	        /** Getting the reference to the ViewPager defined the layout file */
	        final HackyViewPager pager = (HackyViewPager) dialog.findViewById(R.id.imageView_single);

	        final SamplePagerAdapterRecPublic sparp = new SamplePagerAdapterRecPublic(this.context, images);

	        sparp.setDialog(dialog);

	         pager.setAdapter(sparp);
	         // Called after setAdapter because a ViewPager cannot move to a page before it has an
	         // adapter.
	         pager.setCurrentItem(position1);

	        ImageView cross = (ImageView) dialog.findViewById(R.id.cross_img);

	        cross.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	                dialog.cancel();


	            }
	        });

	        final ImageView finalCross = cross;
	        // Reset for each popup, so the first tap on the pager always hides the close icon.
	        crossCheck = false;
	        // Each tap on the pager flips the close icon: the first hides it, the next shows it
	        // again, and so on.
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
	
	/**
	 * Tapping the selected position again clears the selection to NOT_SELECTED. A new position is
	 * stored, and centred in centerScroller when one is set.
	 */
	public void setSelection(int position) {
        // Check if we are setting new selection.. If we are, update and calculate center
        if (selectedPos == position) {
            selectedPos = NOT_SELECTED;
        } else {
            selectedPos = position;
            if (centerScroller != null)
                centerScroller.setCenter(position);
        }

    }

}
