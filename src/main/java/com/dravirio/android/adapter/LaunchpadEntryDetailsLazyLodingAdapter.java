/*
 * Lists contest entries and loads more pages as the user scrolls. When the last row is drawn while
 * no_of_hit is above counter and more items are expected, getView starts a LoaderTask3 for the
 * next page and switches the footer to a loading state. Each row shows an entry's name, views,
 * like state, medal badge and profile image, with share and like controls built from its social
 * url. A tap on the like icon records the row, then sends a request through APIHandler. The reply
 * comes back to onTaskCompleteWithSuccess under the "like" tag and updates that row's count and
 * icon.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.squareup.picasso.Picasso;
import com.dravirio.android.LaunchpadVideoFrmTalent;
import com.dravirio.android.R;
import com.dravirio.android.model.LaunchpadDetailModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.LoaderTask3;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

public class LaunchpadEntryDetailsLazyLodingAdapter extends ArrayAdapter<LaunchpadDetailModel> implements AsyncTaskDual<String, String> {

	private List<LaunchpadDetailModel> getAudios;
	
	/**
	 * Footer row supplied by the caller; the adapter hides it at construction and changes its
	 * label and spinner while pages load.
	 */
	private final RelativeLayout footerRelative;
	private final TextView mFooter;
	private ProgressBar progressBar;
	/**
	 * Cleared by notifyNoMoreItems; once false, reaching the last row never starts another load.
	 */
	private boolean mHasMoreItems;
	/**
	 * Number of the last page requested. It starts at 1 and is pre-incremented, so the first load
	 * asks for page 2.
	 */
	private int counter = 1;
	/**
	 * Static, so all instances share it. Pages are fetched only while it exceeds counter: with
	 * no_of_hit 3, loads run for pages 2 and 3, then stop because 3 > 3 is false.
	 */
	public static int no_of_hit;
	/**
	 * Copied into each LoaderTask3 as its request before the task executes.
	 */
	public String Request = "";
	private Context context;
	AppSettings settings;
	/**
	 * Row whose like icon was tapped most recently; the like reply updates whichever row this
	 * names when the reply arrives.
	 */
	int selectedPosition = -1;
	/**
	 * Like count of that row before the tap, compared with the server's new count to decide
	 * whether the row is now liked.
	 */
	private String like_count = "";

	public LaunchpadEntryDetailsLazyLodingAdapter(Context context,
			RelativeLayout footerRelative,
			List<LaunchpadDetailModel> getAudios) {
		
		// The ArrayAdapter starts with an empty list of its own, and getCount and getItem read
		// that list, not getAudios, so rows appear only as items are added to the adapter.
		super(context, android.R.layout.two_line_list_item);
		this.context = context;
		this.footerRelative = footerRelative;
		
		// The footer stays hidden until hideShowFooter(true) is called.
		footerRelative.setVisibility(View.GONE);
		mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
		progressBar = (ProgressBar)footerRelative.findViewById(R.id.progressBar);
		mHasMoreItems = true;
		this.getAudios =  getAudios;
        this.context = context;
        settings = new AppSettings(context);

	}
	
	/**
	 * Sends a fixed message with the url as plain text through the system chooser, so the user
	 * picks the app to share with.
	 */
	private void shareIt(String url) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Check out this cool video entry for fotodiaries on stagebox "+url;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this cool video entry for fotodiaries on stagebox");
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
	
	
	
	
	
	/**
	 * Sends the stored user id and the entry id. The "like" tag sends the reply to the like branch
	 * of onTaskCompleteWithSuccess, and any exception while building the request skips it without
	 * notice.
	 */
	public void callserviceforAddEntryLike(String entryID) {
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "AddContestEntryLike");
            json.put("user_id", settings.getString("UserId"));
            json.put("entry_id", entryID);

            update_on_server(json.toString(), "like");

        } catch (Exception e) {}

    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		 // The paging check runs before the row is built and fires only while the last row is
		 // being drawn.
		 if ((no_of_hit > counter)) 
	        {
	            if ((position == (getCount() - 1) && mHasMoreItems)) 
	            {
	                // counter is raised before the task is built, so the page number passed in and
	                // the one compared against no_of_hit on the next pass are the same.
	                LoaderTask3 myTask = new LoaderTask3(++counter,getContext(),LaunchpadEntryDetailsLazyLodingAdapter.this);
	                myTask.request = Request;
	                myTask.execute();
	                progressBar.setVisibility(View.VISIBLE);
	                mFooter.setText("Loading . . .");
	            }
	        }

	        MyViewHolder3 holder = null;

	        final LaunchpadDetailModel item = getItem(position);

	        if (convertView == null)
	        {

	            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	                    R.layout.lncpad_containt_details_list_inflater, null);

	            holder = new MyViewHolder3();
	            holder.thumbImage = (ImageView)convertView.findViewById(R.id.wining_img);
	            holder.typeImage = (ImageView)convertView.findViewById(R.id.image_view);
	            holder.titleText = (TextView)convertView.findViewById(R.id.name_txt);
	            holder.messageText = (TextView)convertView.findViewById(R.id.view_txt);
				holder.timeText = (TextView)convertView.findViewById(R.id.like_txt);
				holder.shareButton = (ShareButton)convertView.findViewById(R.id.share_btn);
				holder.shareButton.registerCallback(CallbackManager.Factory.create(), null);
				holder.likeView = (LikeView)convertView.findViewById(R.id.like_view);
				holder.frameImage = (ImageView)convertView.findViewById(R.id.share_local_img);

				convertView.setTag(holder);
	        } else
	        {
	            holder = (MyViewHolder3) convertView.getTag();
	        }
	        
	        
	        // An is_like of "1", in any letter case, shows the filled icon; any other value shows
	        // the outline.
	        if(item.getIs_like().equalsIgnoreCase("1"))
	        {
	        	holder.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
	        }else{

	        	holder.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);

	        }
	        
	        
	        
	        holder.titleText.setText(item.getName());
	        holder.messageText.setText(item.getViews());
	        // The tap stores the row's current like count and position before sending, because the
	        // reply handler reads both fields.
	        holder.timeText.setOnClickListener(new View.OnClickListener()
	        {

	            @Override
	            public void onClick(View view) {
	            	
	            	like_count = item.getLike();
	            	selectedPosition = position;
	            	callserviceforAddEntryLike(item.getEntry_id());
	            	
	            }

	        });

	        holder.typeImage.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {

	                String entryID = item.getEntry_id();
	                ((Activity) context).finish();
	                Intent inte = new Intent(context, LaunchpadVideoFrmTalent.class);
	                inte.putExtra("entry_id", entryID);
	                context.startActivity(inte);

	            }
	        });
	        

	        holder.messageText.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	                Utils.showLunchPadToast(context);
	            }
	        });
	        
	        
	        holder.frameImage.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {

	                shareIt(item.getSocial_url());

	            }

	        });
	        
	        // The LikeView and the share button both point at the entry's social url, set again on
	        // every bind.
	        holder.likeView.setObjectIdAndType(
	        		   item.getSocial_url(),
	        		   LikeView.ObjectType.PAGE);


	        ShareLinkContent content = new ShareLinkContent.Builder()
	        .setContentUrl(Uri.parse(item.getSocial_url()))
	        .build();

	        holder.shareButton.setShareContent(content);
	        
	        
	        // A value of "0" hides the badge, and "1" to "3" show medals. Any other value also
	        // hides the badge.
	        String winning_position = item.getWinning_position();
	        
	        if(winning_position.equalsIgnoreCase("0"))
	        {
	        	holder.thumbImage.setVisibility(View.GONE);

	        }else if(winning_position.equalsIgnoreCase("1"))
	        {
	        	holder.thumbImage.setVisibility(View.VISIBLE);
	        	 holder.thumbImage.setImageResource(R.drawable.first);

	        }else if(winning_position.equalsIgnoreCase("2"))
	        {
	        	holder.thumbImage.setVisibility(View.VISIBLE);
	        	 holder.thumbImage.setImageResource(R.drawable.second);

	        }else if(winning_position.equalsIgnoreCase("3"))
	        {
	        	holder.thumbImage.setVisibility(View.VISIBLE);
	        	 holder.thumbImage.setImageResource(R.drawable.third);

	        }else
	        {
	        	holder.thumbImage.setVisibility(View.GONE);
	        }
	        

	        // Unlike the placeholder, a failed load shows no_img.
	        Picasso.with(context).load(item.getProfile_image())
	        .error(R.drawable.no_img)
	        .placeholder(R.drawable.loadingimgwatch)
	        .noFade()
	        .into(holder.typeImage);
	        
	        
	        
	        

	        return convertView;
	}
	
	public void hideShowFooter(boolean show) {
        footerRelative.setVisibility((show) ? View.VISIBLE : View.GONE);
    }	
	/**
	 * Stops later page loads and replaces the spinner with a final label; the footer itself stays
	 * visible.
	 */
	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		progressBar.setVisibility(View.GONE);
		mFooter.setText("No more Items");
	}

	/**
	 * A failed request changes nothing, so the row keeps its previous like state.
	 */
	@Override
	public void onTaskCompleteWithError(String responce, String message) {
		
	}

	@Override
	public void onTaskCompleteWithSuccess(String responce, String message) {
		
		// Only non-empty replies tagged "like" are handled; anything else is ignored.
		if(responce != null && !responce.equalsIgnoreCase(""))
        {
            if(message.equalsIgnoreCase("like"))
            {
            	
            	// A parse error, such as a missing Message, Error or likecount key, leaves the row
            	// unchanged.
            	try {
                	
                	JSONObject json = new JSONObject(responce);
                	
        			String Message = json.getString("Message");
        			String Error = json.getString("Error");
        			
        			// Error is compared as the string "false"; any other value shows Message in a
        			// dialog.
        			if(Error.equalsIgnoreCase("false"))
        			{
        				
        				LaunchpadDetailModel item = getItem(selectedPosition);
        				
        				String likecount = json.getString("likecount");
        				
        				item.setLike(likecount);
        				// The result of Utils.checklike on the old and new counts decides whether
        				// the row is marked liked ("1") or not liked ("0").
        				if(Utils.checklike(like_count, likecount))
        				{
        					item.setIs_like("1");
        				}else{
        					
        					item.setIs_like("0");
        				}
        				// Redraws the rows so the new count and icon appear.
        				notifyDataSetChanged();
        				
        				
        			}else{
        				Utils.alertwith_image_dialog_context(context, Message,"", R.drawable.cross);
        			}

                	
        		} catch (Exception e) {

        			
        		}
            	
            	
            }
        }
		
	}

	/**
	 * Posts param through APIHandler with this adapter as the listener and a "Please wait..."
	 * dialog. After 30000 ms (30 s), a Handler on the calling thread closes that dialog, whether
	 * or not the request has finished.
	 */
	public void update_on_server(final String param,String Message) {

        APIHandler PostAsyncObj = new APIHandler(context,param,this,true,Message,"Please wait...");

        PostAsyncObj.execute("https://www.app.example/api/Va5");

        new Handler().postDelayed(() -> PostAsyncObj.close_progrsdialog(), 30000);

    }
}
