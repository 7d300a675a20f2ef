/*
 * An Android screen that shows one featured contest above a tabbed list of fresh and past
 * contests, loaded from a JSON API. onCreate binds the views and sends the landing request. Each
 * response comes back to onTaskCompleteWithSuccess under its request tag, which fills the header
 * through setValue and replaces the list adapter. The fresh tab reuses the last fresh list, while
 * the past tab fetches again on every tap. Tapping the like text posts a like for the featured
 * contest, and the reply updates both the header icon and the matching row, which checkid finds.
 */
package com.dravirio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.LaunchpadLazyLodingAdapter;
import com.dravirio.android.model.LaunchpadHomeModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.CallbackThr;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the CallbackThr listener for its own API calls and passes itself to each list adapter as
 * well, so row events come back through onSuceses.
 */
public class LaunchpadHome extends CommonSlidingMenuActivity implements CallbackThr {
	LinearLayout freshTabLayout;
	LinearLayout pastTabLayout;
	ListView competitionListView;
	
	
	ArrayList<LaunchpadHomeModel> freshContests = new ArrayList<LaunchpadHomeModel>();
	ArrayList<LaunchpadHomeModel> pastContests;
	
	
	TextView pastCompTxt;
	TextView freshCompTxt;
	
	View pastCompView;
	View freshCompView;
	
	LaunchpadLazyLodingAdapter contestAdapter;
	AppSettings settings;
	ImageView mainImage;
	TextView likeTxt;
	/**
	 * Static, so the value is shared by every instance of this screen; it is set to the live or
	 * past label whenever the tab changes, including the automatic switch when the fresh list
	 * comes back empty.
	 */
	public static String contestType = "LIVE CONTEST";
	ScrollView scrollView;
	LikeView likeView;
	CallbackManager callbackManager;
	
	private ShareButton shareButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share callback manager receives activity results here, so results for the share and
		// like widgets reach the ShareButton registered in setValue.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback manager is created before any view is bound because setValue registers the
		// share button with it.
		callbackManager = CallbackManager.Factory.create();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launchpad_landing);
		// getids sends the landing request, but setValue uses likeView and shareButton, so those
		// two views must be bound before that response is handled.
		getids();
		getSlidingMenu();
		getid();
		likeView = (LikeView) findViewById(R.id.like_view);
		shareButton = (ShareButton) findViewById(R.id.share_btn);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this screen fetches the landing data again and resets the tab visuals to
		// fresh; the list itself is rebuilt only when that response arrives.
		callserviceforfetchdata();
		freshCompView.setVisibility(View.VISIBLE);
		pastCompView.setVisibility(View.INVISIBLE);
		
		freshTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
		pastTabLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
		
		freshCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fresh, 0, 0);
		pastCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.past_grey, 0, 0);
} 
	
	protected void onStop() {
		super.onStop();
		
		// A sliding menu that is left open is closed on stop, so the screen does not come back
		// with the menu showing.
		if(slidingMenu.isMenuShowing())
		{
			
			slidingMenu.toggle();		
		}
	}

	private void getids() {
		// settings must exist before callserviceforfetchdata runs at the end of this method,
		// because the request reads the stored UserId from it.
		settings = new AppSettings(LaunchpadHome.this);
		mainImage = (ImageView)findViewById(R.id.main_image);
		likeTxt = (TextView)findViewById(R.id.like_txt);
		pastCompTxt=(TextView)findViewById(R.id.past_comp_txt);
		freshCompTxt=(TextView)findViewById(R.id.fresh_comp_txt);
		competitionListView = (ListView)findViewById(R.id.competition_listview);
		freshTabLayout = (LinearLayout)findViewById(R.id.frsh_comptn_layout);
		pastTabLayout = (LinearLayout)findViewById(R.id.past_comptn_layout);
		pastCompView = findViewById(R.id.past_comp_view);
		freshCompView = findViewById(R.id.fresh_comp_view);
		
		freshTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				freshCompView.setVisibility(View.VISIBLE);
				pastCompView.setVisibility(View.INVISIBLE);
				
				freshTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
				pastTabLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
				
				
				freshCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fresh, 0, 0);
				pastCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.past_grey, 0, 0);

				

				
				final RelativeLayout footerlayout = (RelativeLayout) findViewById(R.id.footer);	
				// Integer.parseInt throws NumberFormatException on an empty string, and
				// freshHitCount stays empty until the first landing response arrives, so the parse
				// is skipped in that case.
				if(!freshHitCount.equals("")) contestAdapter.no_of_hit=Integer.parseInt(freshHitCount);
				
				// Unlike the past tab, this tab does not fetch again; it shows the freshContests
				// list kept from the last landing response, together with the JSON body of that
				// request.
				contestAdapter = new LaunchpadLazyLodingAdapter(LaunchpadHome.this, footerlayout,freshContests,"fresh",LaunchpadHome.this);
				contestAdapter.Request=freshRequest;
				contestAdapter.clear();
				contestAdapter.addAll(freshContests);
				competitionListView.setAdapter(contestAdapter);
				contestAdapter.notifyDataSetChanged();
				contestType = "LIVE CONTEST";
			}
		});
		
		pastTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pastCompView.setVisibility(View.VISIBLE);
				freshCompView.setVisibility(View.INVISIBLE);
				
				pastTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
				freshTabLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
				
				
				freshCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fresh_grey, 0, 0);
				pastCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.past, 0, 0);

				// The past list is shown only when its response arrives, so until then the list
				// keeps showing the fresh rows under the past tab styling.
				callserviceforfetchdataPastContent();
			
				contestType = "PAST CONTEST";
				

			}
		});
		
		scrollView =(ScrollView)findViewById(R.id.scroll_vieww);
		callserviceforfetchdata();
		
		
		likeTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the featured contest's id, which is empty until a landing response has been
				// parsed.
				callserviceforAddContestLike(contestId);
			}
		});
		
		mainImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LaunchpadHome.this, LancpdContestDetail.class);
				intent.putExtra("contest_id",contestId);
				// Opens the featured contest and always labels it as live, whichever tab is
				// selected.
				intent.putExtra("contesttype", "LIVE CONTEST");
				startActivity(intent);	
			}
		});
		
		LinearLayout slidemenubtnLayout = (LinearLayout )findViewById(R.id.menu_lin_layout);
		slidemenubtnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			   }
		});
		
		
	}

	
	
	/**
	 * The last request bodies and no_of_hit values for each list, kept as strings; they stay empty
	 * until the matching request has been sent or answered, and each rebuilt adapter receives
	 * them.
	 */
	String freshRequest = "";
	String pastRequest ="";
	String freshHitCount = "";
	String pastHitCount = "";
	
	
	/**
	 * Taken from the featured contest's social_url before setValue runs; the like widget and the
	 * share link both use it.
	 */
	String socialUrl = "";
	
	private void setValue(String contest_title,String contest_img,String contest_like,String contest_views,String showday,String showmonth,String showtime) {
		((TextView)findViewById(R.id.contest_title)).setText(contest_title);
		((TextView)findViewById(R.id.views_txt)).setText(contest_views);
		((TextView)findViewById(R.id.showday_txt)).setText(showday);
		((TextView)findViewById(R.id.showmonth_txt)).setText(showmonth);
		((TextView)findViewById(R.id.showtime_txt)).setText(showtime);
		
		// The like widget targets socialUrl as a PAGE object, so it follows the featured contest's
		// social link and not the contest id.
		likeView.setObjectIdAndType(socialUrl, LikeView.ObjectType.PAGE);
		
		ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(socialUrl)).build();
		// Registering with callbackManager lets the results forwarded in onActivityResult reach
		// this button; no result handler is attached.
		shareButton.registerCallback(callbackManager, null);
		shareButton.setShareContent(content);
		
		

		 // The same drawable serves as placeholder and error image, so a failed load looks the
		 // same as one still in progress.
		 Picasso.with(this)
		 .load(contest_img)
		 .error(R.drawable.loadingimgwatch)
		 .placeholder(R.drawable.loadingimgwatch)
		 .noFade()
		 .into(mainImage);
		 
		
	}
	
	/**
	 * Holds the featured contest's like count from the landing response, and the like response may
	 * replace it.
	 */
	private String like_count = "";
	public void callserviceforAddContestLike(String contestId)
	{

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("apicall", "AddContestLike");
			jsonObj.put("user_id", settings.getString("UserId"));
			jsonObj.put("contest_id", contestId);
			// Any exception while building the body is swallowed, so no request is sent and
			// nothing is shown.
			update_on_server(jsonObj.toString(), ADDCONTEXTLIKE);
		} catch (Exception e) {
		}

	}
	
	/**
	 * These tags are matched without regard to case in onTaskCompleteWithSuccess to pick the
	 * parser for each response.
	 */
	public static String ADDCONTEXTLIKE = "ADDCONTEXTLIKE";
	public static String LAUNCHPADHOME = "LAUNCHPADHOME";
	public void callserviceforfetchdata()
	{

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("apicall", "LaunchpadLanding");
			jsonObj.put("user_id", settings.getString("UserId"));
			// Both list requests always ask for offset 1, the first page.
			jsonObj.put("offset", "1");
			freshRequest =jsonObj.toString();
			update_on_server(jsonObj.toString(), LAUNCHPADHOME);
		} catch (Exception e) {
		}

	}

	public static String PASTCONTANT = "PASTCONTANT";
	public void callserviceforfetchdataPastContent()
	{

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("apicall", "LaunchpadPastContest");
			jsonObj.put("user_id", settings.getString("UserId"));
			jsonObj.put("offset", "1");
			pastRequest=jsonObj.toString();
			update_on_server(jsonObj.toString(), PASTCONTANT);
		} catch (Exception e) {
		}

	}
	
	/**
	 * Stays at -1 until checkid finds a match, then keeps the index of the last match found.
	 */
	private int possition = -1;
	// Looks up the featured contest in the fresh list and remembers its index
	private boolean checkid()
	{
		
		if(!freshContests.isEmpty())
		{
		for(int i =0 ; i < freshContests.size() ; i++)
		{
			LaunchpadHomeModel model = freshContests.get(i);
			// Returns on the first row whose id matches, ignoring case; for example, a featured id
			// of "42" that sits in the fourth row sets possition to 3.
			if(contestId.equalsIgnoreCase(model.getContest_id()))
			{
				possition = i;
				return true;
			}	
		}
		}
		
		return false;
	}
	
	String contestId = "";
	@Override
	public void onSuceses(String contest_id, String contesttype,String contestlike) {
		// Changes the header icon only when the reported id is the featured contest: "1" fills the
		// heart, "0" empties it, and any other value leaves it as it is.
		if(contestId.equalsIgnoreCase(contest_id))
		{
			if(contestlike.equalsIgnoreCase("1"))
			{
			    likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
			}
			else  if(contestlike.equalsIgnoreCase("0"))
			{
				likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);
			}
		}
	
	}
	
	
	@Override
	public void onTaskCompleteWithError(String requestTag, String Result) {
		
	}

	@Override
	public void onTaskCompleteWithSuccess(String Result, String requestTag) {
		
		// A null or empty reply to any request shows the toast below and finishes the activity.
		if(!(Result == null  || Result.equalsIgnoreCase("")))
		{
			if(requestTag.equalsIgnoreCase(LAUNCHPADHOME))
			{
				try {
					
					// A new list is built for each response, so the list held by the previous
					// adapter is never changed in place.
					freshContests = new ArrayList<LaunchpadHomeModel>();
					JSONObject jsonobj = new JSONObject(Result);
					String Message = jsonobj.getString("Message");
					String Error = jsonobj.getString("Error");
					// getString throws JSONException when a key is missing, which sends control to
					// the catch below; no_of_hit and Paymentstatus are read before Error is
					// checked.
					freshHitCount = jsonobj.getString("no_of_hit");
					// Writes static state that other screens read, on every landing response.
					LancpdContestDetail.checkPaymentstatus= jsonobj.getString("Paymentstatus");
					Constant.actionMembership = "talkies";
					
					// The launchpad object is required even when Error is not "false"; if it is
					// missing, the user gets the toast and not the server's message.
					JSONObject jobjec = jsonobj.getJSONObject("launchpad");
					if(Error.equalsIgnoreCase("false"))
					{
						JSONObject featured = jobjec.getJSONObject("featured");

						contestId = featured.getString("contest_id");
					    String contestTitle = featured.getString("contest_title");
						
						// The value is thrown away, but getString still throws if the key is
						// missing, so the featured object must contain cover_media_type.
						featured.getString("cover_media_type");
						
						 String contest_img = featured.getString("cover_media_file");
						
						 String contest_like = featured.getString("like");
						
						 String contest_views = featured.getString("views");
						
						 String showday = featured.getString("showday");
						
						 String showmonth = featured.getString("showmonth");
						
						 String showtime = featured.getString("showtime");
						 
						 socialUrl = featured.getString("social_url");
						
						String contest_islike = featured.getString("is_like");
						
						// The filled heart is set when is_like is "1", the outline otherwise.
						if(contest_islike.equalsIgnoreCase("1"))
						{
							
							likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
						}
						else
						{
							likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);
						}
						
						like_count = contest_like;
						
						setValue(contestTitle, contest_img, contest_like, contest_views, showday, showmonth, showtime);
						
						// The server's key is spelled "fershcontest"; each entry must carry all
						// eleven fields below, or parsing stops at that entry.
						JSONArray arrayt = jobjec.getJSONArray("fershcontest");
						
						if(arrayt.length() > 0){
							
						for(int i = 0 ; i < arrayt.length() ; i++)
						{
							JSONObject jsobj = arrayt.getJSONObject(i);
							
							freshContests.add(new LaunchpadHomeModel(jsobj.getString("contest_id"), jsobj.getString("contest_title"),jsobj.getString("cover_media_type") ,jsobj.getString("cover_media_file"), jsobj.getString("like"),jsobj.getString("views"),jsobj.getString("showday"),jsobj.getString("showmonth"),jsobj.getString("showtime"),jsobj.getString("social_url"),jsobj.getString("is_like")));
						}
						}
						else
						{
							// An empty fresh list switches the screen to the past tab and requests
							// past contests; the empty fresh adapter below is still installed
							// until that reply replaces it.
							pastCompView.setVisibility(View.VISIBLE);
							freshCompView.setVisibility(View.INVISIBLE);
							
							pastTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
							freshTabLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
							
							
							freshCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fresh_grey, 0, 0);
							pastCompTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.past, 0, 0);

							callserviceforfetchdataPastContent();
						
							contestType = "PAST CONTEST";
						}
						
						
						RelativeLayout footerlayout = (RelativeLayout) findViewById(R.id.footer);	
						// A non-numeric no_of_hit throws NumberFormatException here, which ends in
						// the toast.
						contestAdapter.no_of_hit=Integer.parseInt(freshHitCount);		
						contestAdapter = new LaunchpadLazyLodingAdapter(LaunchpadHome.this,footerlayout,freshContests,"fresh",LaunchpadHome.this);
						contestAdapter.Request=freshRequest;
						
						contestAdapter.clear();
						contestAdapter.addAll(freshContests);
						competitionListView.setAdapter(contestAdapter);
						contestAdapter.notifyDataSetChanged();
														
							// The scroll is posted 100 ms later so it runs after the layout caused
							// by the new adapter, bringing the featured header back into view.
							scrollView.postDelayed(new Runnable() {
						        @Override
						        public void run() {
						        	scrollView.scrollTo(0, 0);
						        }
						    }, 100);
					}
					else
					{
						Utils.alertwith_image_dialog(LaunchpadHome.this, Message, "", R.drawable.cross);
					}
				} 
				
	
				catch (Exception e) {
				
					// Parse failures are printed and a toast is shown. The screen keeps whatever it showed before.
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
				}
			}
			else if(requestTag.equalsIgnoreCase(PASTCONTANT))
			{
				try {
					
					pastContests = new ArrayList<LaunchpadHomeModel>();
					JSONObject jsonobj = new JSONObject(Result);
					String Message = jsonobj.getString("Message");
					String Error = jsonobj.getString("Error");
					pastHitCount = jsonobj.getString("no_of_hit");
					JSONObject jobjec = jsonobj.getJSONObject("launchpad");
					if(Error.equalsIgnoreCase("false"))
					{
						// An empty pastcontest array still installs an adapter, which leaves the
						// list empty.
						JSONArray arrayt = jobjec.getJSONArray("pastcontest");
						if(arrayt.length() > 0){
						for(int i = 0 ; i < arrayt.length() ; i++)
						{
							JSONObject jsobj = arrayt.getJSONObject(i);
							
							pastContests.add(new LaunchpadHomeModel(jsobj.getString("contest_id"),jsobj.getString("contest_title") ,jsobj.getString("cover_media_type") ,jsobj.getString("cover_media_file") , jsobj.getString("like"),jsobj.getString("views"),jsobj.getString("showday"),jsobj.getString("showmonth"),jsobj.getString("showtime"),jsobj.getString("social_url"),jsobj.getString("is_like")));
						}
						}
						final RelativeLayout footerlayout = (RelativeLayout) findViewById(R.id.footer);	
						
						// The past hit count goes through the same parse as the fresh one, so a
						// non-numeric value ends in the toast.
						contestAdapter.no_of_hit=Integer.parseInt(pastHitCount);
						contestAdapter = new LaunchpadLazyLodingAdapter(LaunchpadHome.this, footerlayout,pastContests,"past",LaunchpadHome.this);
						contestAdapter.Request=pastRequest;
						
						contestAdapter.clear();
						contestAdapter.addAll(pastContests);
						competitionListView.setAdapter(contestAdapter);
						contestAdapter.notifyDataSetChanged();
					}
					else
					{
						Utils.alertwith_image_dialog(LaunchpadHome.this, Message, "", R.drawable.cross);
					}
					
					
					
				} catch (Exception e) {
					Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
				}
			}
			else if(requestTag.equalsIgnoreCase(ADDCONTEXTLIKE))
			{
				// Failures while parsing a like reply are dropped without any message.
				try {
					JSONObject jsonobj = new JSONObject(Result);
					String Message = jsonobj.getString("Message");
					String Error = jsonobj.getString("Error");
					if(Error.equalsIgnoreCase("false"))
					{
						String likecount  = jsonobj.getString("likecount");
					
						
						
						// Which branch runs depends on Utils.checklike comparing the stored count
						// with the returned one, and the second call sees like_count after the
						// first check may have changed it.
						if(Utils.checklike(like_count, likecount))
						{
							like_count = likecount;
						}
						if(Utils.checklike(like_count, likecount))
						{
							
							// A row is updated only when the featured contest also appears in the
							// fresh list; possition comes from that checkid call.
							if(checkid())
							{
								LaunchpadHomeModel model =(LaunchpadHomeModel)freshContests.get(possition);
								model.setLike(likecount);
								model.setIs_like("1");
								contestAdapter.notifyDataSetChanged();
								
							}
							
						likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like_fill, 0, 0, 0);
						
						}
						else
						{
							if(checkid())
							{
								LaunchpadHomeModel model =(LaunchpadHomeModel)freshContests.get(possition);
								model.setLike(likecount);
								model.setIs_like("0");
								contestAdapter.notifyDataSetChanged();
								
							}
							
							likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tt_like, 0, 0, 0);
						}
							
					}
					else
					{
						Utils.alertwith_image_dialog(LaunchpadHome.this, Message, "", R.drawable.cross);
					}
					
				} catch (Exception e) {
				}
			}
			
		}
		else
		{
			// Covers every request tag, including a like reply, so an empty reply always closes
			// the screen.
			Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * The first argument is the JSON request body, not an address; APIHandler receives it with the
	 * tag that selects the branch in onTaskCompleteWithSuccess, while the endpoint is fixed in
	 * execute.
	 */
	public void update_on_server(String url, String requestTag) {
		final APIHandler apiHandler = new APIHandler(this, url, this, true,requestTag, "Please wait...");
		apiHandler.execute("https://api.example/api/Va5");
		
		// Closes the progress dialog after 30 seconds in any case
		Handler mHandler = new Handler();
        // Every call posts its own timer, so sending several requests in quick succession
        // schedules several closes.
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                apiHandler.close_progrsdialog();
            }
        }, 30000);
	}
}
