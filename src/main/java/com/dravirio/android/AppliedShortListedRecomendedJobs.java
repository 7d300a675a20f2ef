/*
 * Shows a list of jobs in one of four modes, chosen by the "name" extra: applied, shortlisted,
 * recommended or search result. Each mode builds a JSON request and sends it through
 * update_on_server with a tag from "one" to "four". onTaskCompleteWithSuccess switches on that tag
 * to parse the reply with Gson, refresh the count badges, and then either install an adapter or
 * show the empty state. Tapping a row saves the scroll position and the job id before opening the
 * job screen. On restart a JobDetail request asks whether that job is now applied, and if so the
 * row is marked and the badges are adjusted through backData.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.dravirio.android.adapter.ApplieedShortlistedRecomendedAllAdapter;
import com.dravirio.android.adapter.LazyLoadingShortlistJobAdapter;
import com.dravirio.android.delegate.BackActivityRefresh;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.model.JobList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class AppliedShortListedRecomendedJobs extends CommonSlidingMenuActivity implements
		BackActivityRefresh {

	TextView titleView;
	ListView jobListView;
	/**
	 * Reply parsed most recently by any of the four list tags; each new reply replaces it.
	 */
	AppliedShortlistRecomendedArraylist appliedShortlistResponse;
	/**
	 * All stay -1 until a row is tapped. The row click then stores the tapped row, and the first
	 * visible row and its pixel offset, so a reloaded list can be scrolled back to the same place.
	 */
	int listTopOffset=-1,listPosition=-1,selectedPosition=-1;
	/**
	 * Id of the job in the row last tapped; IsJobApplied sends it in the JobDetail request on
	 * restart.
	 */
	String selectedJobId="";
	Bundle intentExtras;
	/**
	 * JSON text of the last shortlist or search request, handed to the lazy adapter as its Request
	 * so further pages can be fetched with the same filters.
	 */
	String lastRequest="",pendingText="";
	/**
	 * jobAppliedTag labels the JobDetail reply so it can be told apart from list replies;
	 * screenType holds the current mode label and is always compared case-insensitively.
	 */
	String jobAppliedTag="ISJOBAPPLIED", screenType = "";

	FloatingActionButton searchFab;
	LinearLayout loginLayout,sliderLayout,noDataLayout,dataLayout,buttonLayout,recommendedLayout,recommendedViewLayout,shortlistLayout2,shortlistViewLayout,appliedLayout,appliedViewLayout;
	ImageView noDataImage,noDataImageSecond;
	TextView noDataText,recommendedCountText,recommendedNewCountText,shortlistCountText,appliedCountText;
	/**
	 * allJobsAdapter backs the applied and recommended lists; shortlistAdapter backs the
	 * shortlisted and search lists and pages them lazily.
	 */
	ApplieedShortlistedRecomendedAllAdapter allJobsAdapter;
	private LazyLoadingShortlistJobAdapter shortlistAdapter;
    /**
     * Set to true when a row is tapped and overwritten by backData.
     */
    public boolean check_menuopenonstop;
    private GoogleApiClient client;
    private Tracker mTracker;
    /**
     * Copied from the launch extras and forwarded to NewJobFilter when the search button opens the
     * filter.
     */
    String locationName="",locationId="";
	public String Tag="AppliedShortListedRecomendedJobsdsdsdsd";
	/**
	 * Settings store created in init, read for the user id and category id in most requests.
	 */
	AppSettings appSettings3;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Has to run before init, because init calls setContentView and Android accepts window
		// features only before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
		Log.e(""+Tag, "onCreate");
		try {
			// If the application cast or the tracker lookup throws, mTracker stays null; every
			// later analytics call is wrapped in its own try so it cannot stop loading.
			AppController application = (AppController) getApplication();
			mTracker = application.getDefaultTracker();
		} catch (Exception e1) {
		}
		// The sliding menu and ids are set up after init has inflated the layout. initData runs
		// before setListner, so its request can be sent before any listener exists.
		getSlidingMenu();
		getid();
		initData();
		setListner();
	}


	/**
	 * Inflates the layout and binds every view field. A second call, as onNewIntent makes,
	 * inflates a fresh layout and rebinds all fields to the new views.
	 */
	public void init(){
		setContentView(R.layout.activity_recommended_job_and_search_new);
		appSettings3=new AppSettings(AppliedShortListedRecomendedJobs.this);

		titleView=(TextView)findViewById(R.id.textView_hometitle);
		jobListView=(ListView)findViewById(R.id.listview_category);
		searchFab=(FloatingActionButton)findViewById(R.id.imageview_signin);
		loginLayout=(LinearLayout)findViewById(R.id.linear_login);
		// The login strip starts hidden; initData shows it again in the applied, shortlisted and
		// recommended modes.
		loginLayout.setVisibility(View.GONE);
		sliderLayout=(LinearLayout)findViewById(R.id.linear_for_slider);
		noDataLayout=(LinearLayout)findViewById(R.id.nodata_layout);
		dataLayout=(LinearLayout)findViewById(R.id.data_layout);
		noDataImage=(ImageView)findViewById(R.id.nodata_imageview);
		noDataImageSecond=(ImageView)findViewById(R.id.nodata_imageviewsecond);
		noDataText=(TextView)findViewById(R.id.nodata_textview);

		buttonLayout=(LinearLayout)findViewById(R.id.button_layout);
		buttonLayout.setVisibility(View.VISIBLE);
		recommendedLayout=(LinearLayout)findViewById(R.id.recomendedjob_layout);
		recommendedViewLayout=(LinearLayout)findViewById(R.id.recomendedjob_view_layout);
		shortlistLayout2=(LinearLayout)findViewById(R.id.sortlistjob_layout);
		shortlistViewLayout=(LinearLayout)findViewById(R.id.sortlistjob_view_layout);
		appliedLayout=(LinearLayout)findViewById(R.id.appliedjob_layout);
		appliedViewLayout=(LinearLayout)findViewById(R.id.appliedjob_view_layout);
		recommendedCountText=(TextView)findViewById(R.id.recomended_job_count_txt);
		recommendedNewCountText=(TextView)findViewById(R.id.recomended_job_new_count_txt);
		shortlistCountText=(TextView)findViewById(R.id.sortlist_job_count_txt);
		appliedCountText=(TextView)findViewById(R.id.applied_job_count_txt);
		// Sets up the bottom tab bar only after the views above are bound.
		commonDashBord();
	}

	/**
	 * Wires the three-tab bottom bar, with the Jobs tab highlighted from the start. The dashboard
	 * and portfolio tabs recolor the bar, open their screen and finish this one. The Jobs tab only
	 * recolors, because this screen already is the jobs screen.
	 */
	private void commonDashBord(){
		ImageView menu_common_img,dash_bord_img,company_search_img,portfolio_imgimg;
		LinearLayout dash_bord_lnr,company_search_lnr,portfolio_lnr;
		TextView dash_bord_txt,company_search_txt,portfolio_txt;
		menu_common_img=(ImageView)findViewById(R.id.menu_common_img);

		dash_bord_lnr=(LinearLayout)findViewById(R.id.com_dashbord_lyt);
		company_search_lnr=(LinearLayout)findViewById(R.id.com_jobs_lyt);
		portfolio_lnr=(LinearLayout)findViewById(R.id.com_portfolio_lyt);

		dash_bord_txt=(TextView)findViewById(R.id.com_dashbord_txt);
		company_search_txt=(TextView)findViewById(R.id.com_jobs_txt);
		portfolio_txt=(TextView)findViewById(R.id.com_portfolio_txt);

		portfolio_imgimg=(ImageView)findViewById(R.id.portfolio_img);
		company_search_img=(ImageView)findViewById(R.id.job_img);
		dash_bord_img=(ImageView)findViewById(R.id.dashbord_img);

		// Starting state: Jobs in the selected color and icon, the other two unselected.
		dash_bord_txt.setTextColor(getResources().getColor(R.color.black_color));
		company_search_txt.setTextColor(getResources().getColor(R.color.red_color));
		portfolio_txt.setTextColor(getResources().getColor(R.color.black_color));
		dash_bord_img.setImageResource(R.drawable.dashboard_unsel);
		company_search_img.setImageResource(R.drawable.job_sel);
		portfolio_imgimg.setImageResource(R.drawable.portfolio_unsel);

		menu_common_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});

		dash_bord_lnr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dash_bord_txt.setTextColor(getResources().getColor(R.color.red_color));
				company_search_txt.setTextColor(getResources().getColor(R.color.black_color));
				portfolio_txt.setTextColor(getResources().getColor(R.color.black_color));
				dash_bord_img.setImageResource(R.drawable.dashboard_sel);
				company_search_img.setImageResource(R.drawable.job_unsel);
				portfolio_imgimg.setImageResource(R.drawable.portfolio_unsel);
				startActivity(new Intent(AppliedShortListedRecomendedJobs.this, DashBoardNew.class));
				// Finishing here means going back from the dashboard does not return to this list.
				finish();
			}
		});

		company_search_lnr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dash_bord_txt.setTextColor(getResources().getColor(R.color.black_color));
				company_search_txt.setTextColor(getResources().getColor(R.color.red_color));
				portfolio_txt.setTextColor(getResources().getColor(R.color.black_color));
				dash_bord_img.setImageResource(R.drawable.dashboard_unsel);
				company_search_img.setImageResource(R.drawable.job_sel);
				portfolio_imgimg.setImageResource(R.drawable.portfolio_unsel);
			}
		});

		portfolio_lnr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dash_bord_txt.setTextColor(getResources().getColor(R.color.black_color));
				company_search_txt.setTextColor(getResources().getColor(R.color.black_color));
				portfolio_txt.setTextColor(getResources().getColor(R.color.red_color));
				dash_bord_img.setImageResource(R.drawable.dashboard_unsel);
				company_search_img.setImageResource(R.drawable.job_unsel);
				portfolio_imgimg.setImageResource(R.drawable.portfolio_sel);

				Intent portfolio=(new Intent(AppliedShortListedRecomendedJobs.this,
						MainActivityNew.class));

				// The portfolio screen gets the user and category ids from stored settings, not
				// from this screen's extras.
				AppSettings app=new AppSettings(AppliedShortListedRecomendedJobs.this);
				portfolio.putExtra("user_id", app.getString("UserId"));
				portfolio.putExtra("cat_id", app.getString("MY_CAT_ID"));

				startActivity(portfolio);
				finish();
			}
		});
	}

	/**
	 * Reads the launch Intent's extras and loads the list for the chosen mode. The extras must
	 * hold a "name" string. Any label other than the four matched below sends no request and
	 * leaves the list empty.
	 */
	public void initData(){
		intentExtras=getIntent().getExtras();
		screenType=getIntent().getExtras().getString("name");
		if(intentExtras.containsKey("locationName"))
		{
			locationName = intentExtras.getString("locationName");
			locationId = intentExtras.getString("locationId");
		}
		// A "jobs" extra overrides the title; otherwise the mode label itself is shown.
		if(intentExtras.containsKey("jobs")){
			titleView.setText(intentExtras.getString("jobs"));
		}else{
			titleView.setText(screenType);
		}

		// Requests are sent only when connected. Otherwise a dialog is shown with an Intent to the
		// Wi-Fi settings screen, and nothing is loaded.
		if(Utils.checkConnectivity(AppliedShortListedRecomendedJobs.this)){
			// Applied mode: shows the applied indicator and sends AppliedJobList under tag "one";
			// the search button is hidden.
			if(screenType.equalsIgnoreCase("applied for")){
				loginLayout.setVisibility(View.VISIBLE);
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.VISIBLE);
				callserviceforfetchdata();
				searchFab.setVisibility(View.INVISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_applied_job_open), "AppliedShortlistedRecommended");
								}
				catch(Exception e)
				{}
			}else if(screenType.equalsIgnoreCase("shortlisted jobs")){
				loginLayout.setVisibility(View.VISIBLE);
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.VISIBLE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchShortListJob();
				searchFab.setVisibility(View.INVISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_shortlisted_job_open), "AppliedShortlistedRecommended");
				}
				catch(Exception e){}
			}else if(screenType.equalsIgnoreCase("jobs for you")){
				recommendedViewLayout.setVisibility(View.VISIBLE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchRecommended();
				searchFab.setVisibility(View.INVISIBLE);
				loginLayout.setVisibility(View.VISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_job_for_you), "AppliedShortlistedRecommended");
				}catch(Exception e){

				}
			}
			else if(screenType.equalsIgnoreCase("search result")){
				buttonLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.GONE);
				lastRequest=intentExtras.getString("jsonstring");
				update_on_server(intentExtras.getString("jsonstring"), "four");
				searchFab.setVisibility(View.VISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_search_job_result), "AppliedShortlistedRecommended");
				}catch(Exception e)
				{}
			}
		}else{
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(AppliedShortListedRecomendedJobs.this, getString(R.string.no_internet),
					"", dialogIntent, R.drawable.cross);
		}
	}


	/**
	 * Same logic as initData, but reads the Intent passed in rather than getIntent(). onNewIntent
	 * needs this because getIntent() still returns the first Intent unless setIntent is called.
	 */
	public void initDataFomNewIntent(Intent intent1){

		intentExtras=intent1.getExtras();
		screenType=intent1.getExtras().getString("name");
		if(intentExtras.containsKey("locationName"))
		{
			locationName = intentExtras.getString("locationName");
			locationId = intentExtras.getString("locationId");
		}
		if(intentExtras.containsKey("jobs")){
			titleView.setText(intentExtras.getString("jobs"));
		}else{
			titleView.setText(screenType);
		}

		if(Utils.checkConnectivity(AppliedShortListedRecomendedJobs.this)){
			if(screenType.equalsIgnoreCase("applied for")){
				loginLayout.setVisibility(View.VISIBLE);
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.VISIBLE);
				callserviceforfetchdata();
				searchFab.setVisibility(View.INVISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_applied_job_open), "AppliedShortlistedRecommended");
				}
				catch(Exception e)
				{}
			}else if(screenType.equalsIgnoreCase("shortlisted jobs")){
				loginLayout.setVisibility(View.VISIBLE);
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.VISIBLE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchShortListJob();
				searchFab.setVisibility(View.INVISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_shortlisted_job_open), "AppliedShortlistedRecommended");
				}
				catch(Exception e){}
			}else if(screenType.equalsIgnoreCase("jobs for you")){
				recommendedViewLayout.setVisibility(View.VISIBLE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchRecommended();
				searchFab.setVisibility(View.INVISIBLE);
				loginLayout.setVisibility(View.VISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_job_for_you), "AppliedShortlistedRecommended");
				}catch(Exception e){

				}
			}else if(screenType.equalsIgnoreCase("search result")){
				buttonLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.GONE);
				lastRequest=intentExtras.getString("jsonstring");
				update_on_server(intentExtras.getString("jsonstring"), "four");
				searchFab.setVisibility(View.VISIBLE);
				try{
					Utils.gaVisitScreen(mTracker, getString(R.string.ga_search_job_result), "AppliedShortlistedRecommended");
				}catch(Exception e)
				{}
			}
		}else{
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(AppliedShortListedRecomendedJobs.this, getString(R.string.no_internet),
					"", dialogIntent, R.drawable.cross);
		}
	}


	public void setListner(){
		sliderLayout.setOnClickListener(mclick);
		// Opens the tapped job and saves enough state to restore both the scroll position and the
		// applied check once the user comes back.
		jobListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				check_menuopenonstop=true;
				// Reads from whichever adapter is current, so each adapter set by
				// onTaskCompleteWithSuccess must return JobList items.
				JobList categoryObj=(JobList) jobListView.getAdapter().getItem(position);
				Intent intent=new Intent(AppliedShortListedRecomendedJobs.this,HowAboutPrivacy.class);
				intent.putExtra("job_id", categoryObj.getJobId());
				intent.putExtra("job_name", categoryObj.getJobTitle());
				// The first visible index plus its pixel offset let setSelectionFromTop put the
				// list back exactly. For example, if the first child's top is -40 and the top
				// padding is 8, listTopOffset is -48.
				listPosition =jobListView.getFirstVisiblePosition();
				selectedPosition = position;
				// Child 0 is the first visible row, not row 0 of the data; it is null when no rows
				// are laid out, and then the offset falls back to 0.
				View v = jobListView.getChildAt(0);
				selectedJobId=categoryObj.getJobId();
				listTopOffset = (v == null) ? 0 : v.getTop() - jobListView.getPaddingTop();
				startActivity(intent);
			}
		});
		searchFab.setOnClickListener(mclick);
		loginLayout.setOnClickListener(mclick);
		recommendedLayout.setOnClickListener(mclick);
		shortlistLayout2.setOnClickListener(mclick);
		appliedLayout.setOnClickListener(mclick);
	}

	/**
	 * One listener shared by the slider, search button, login strip and the three count tabs, told
	 * apart by view id.
	 */
	private View.OnClickListener mclick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_for_slider:{
				slidingMenu.toggle();
				break;
			}
			case R.id.imageview_signin:{
				// The search button does anything only in search mode. If Constant.filter_check is
				// set, it clears the flag and finishes; otherwise it opens NewJobFilter with the
				// category and location.
				if(screenType.equalsIgnoreCase("search result")){
					if(Constant.filter_check){
						Constant.filter_check =false;
						finish();
					}else{
						Intent intent =new Intent(AppliedShortListedRecomendedJobs.this,NewJobFilter.class);
						intent.putExtra("cat_id", appSettings.getString("MY_CAT_ID"));
						intent.putExtra("names", "");
						intent.putExtra("locationName",locationName);
						intent.putExtra("locationId",locationId);
						startActivity(intent);
					}					
				}
				break;
			}
			case R.id.linear_login:{
				// The login strip switches the screen to an unfiltered search of all jobs.
				allJobRequest();
				break;
			}
			// Each tab shows its own indicator, reloads that list and sets the title. The tag
			// "one" reply later reads the title as the adapter's label.
			case R.id.recomendedjob_layout:{
				recommendedViewLayout.setVisibility(View.VISIBLE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchRecommended();
				titleView.setText("jobs for you");
				break;
			}
			case R.id.sortlistjob_layout:{
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.VISIBLE);
				appliedViewLayout.setVisibility(View.GONE);
				callServiceForfetchShortListJob();
				titleView.setText("shortlisted jobs");
				break;
			}
			case R.id.appliedjob_layout:{
				recommendedViewLayout.setVisibility(View.GONE);
				shortlistViewLayout.setVisibility(View.GONE);
				appliedViewLayout.setVisibility(View.VISIBLE);
				callserviceforfetchdata();
				titleView.setText("applied for");
				break;
			}
			default:
				break;
			}
		}
	};



	/**
	 * Builds a SearchJob request with every filter empty and offset "1", then sends it under tag
	 * "four". It switches screenType to "search result" so the search button opens the filter from
	 * then on.
	 */
	private void allJobRequest(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("apicall", "SearchJob");
			jsonObject.put("cat_id", appSettings.getString("MY_CAT_ID"));
			jsonObject.put("user_id", appSettings.getString("UserId"));
			jsonObject.put("duration_type_1", "");
			jsonObject.put("duration_type_2", "");
			jsonObject.put("datefrom", "");
			jsonObject.put("dateto", "");
			jsonObject.put("payrange_min", "");
			jsonObject.put("location", "");
			jsonObject.put("age", "");
			jsonObject.put("agemax", "");
			jsonObject.put("sex", "");
			jsonObject.put("keyword", "");
			jsonObject.put("audition_flag", "0");
			jsonObject.put("job_type", "");
			jsonObject.put("offset", "1");
			// Saved so the lazy adapter can fetch later pages of this same search.
			lastRequest=jsonObject.toString();
		} catch (Exception e) {
		}
		loginLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		// The request is sent even if building the JSON threw, with whatever fields were added
		// before the failure.
		update_on_server(jsonObject.toString(), "four");
		searchFab.setVisibility(View.VISIBLE);
		screenType="search result";
		titleView.setText("Jobs");
	}

	/**
	 * Requests the first page ("offset" "1") of shortlisted jobs under tag "two", keeping the
	 * request in lastRequest for paging.
	 */
	public void callServiceForfetchShortListJob(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("apicall", "ShortlistedJob");
			jsonObject.put("user_id", appSettings3.getString("UserId"));
			jsonObject.put("cat_id", appSettings3.getString("MY_CAT_ID"));
			jsonObject.put("offset", "1");
			lastRequest=jsonObject.toString();
			update_on_server(jsonObject.toString(), "two");
		} catch (Exception e) {
		}
	}

	/**
	 * Requests applied jobs under tag "one". lastRequest is left unchanged, because the applied
	 * list is not paged through the lazy adapter.
	 */
	public void callserviceforfetchdata(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("apicall", "AppliedJobList");
			jsonObject.put("user_id", appSettings3.getString("UserId"));
			update_on_server(jsonObject.toString(), "one");
		} catch (Exception e) {
		}
	}
	

	/**
	 * Requests recommended jobs under tag "three"; like the applied list, it leaves lastRequest
	 * unchanged.
	 */
	public void callServiceForfetchRecommended(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("apicall", "RecommendedJobList");
			jsonObject.put("cat_id", appSettings3.getString("MY_CAT_ID"));
			jsonObject.put("user_id", appSettings3.getString("UserId"));
			update_on_server(jsonObject.toString(), "three");
		} catch (Exception e) {
		}
	}


	/**
	 * Single reply handler for every request this screen sends; the tag chooses the branch. Any
	 * exception inside a branch is caught there, so a bad reply leaves the current list as it was.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String Tag) {
		Log.e("response ", ""+ result);
		// Reply to the JobDetail request sent from onRestart. When the server reports "applied" for
		// a row not yet marked applied, the tapped row's flag is set, the list's adapter is
		// refreshed and the counters are adjusted through backData.
		if(Tag.equalsIgnoreCase(jobAppliedTag)){
			try {
				JSONObject jobDetailResponse=new JSONObject(result);
				if (jobDetailResponse.getString("Error")
						.equalsIgnoreCase("false")) {
					JSONObject jobDetail=jobDetailResponse.getJSONObject("JobDetail");
					// selectedPosition indexes the current adapter, the one shown when the row was
					// tapped.
					JobList selectedJob=(JobList) jobListView.getAdapter().getItem(selectedPosition);
					// The flag check stops backData from counting the same application twice when
					// the screen restarts more than once.
					if(jobDetail.getString("btn2_text").equalsIgnoreCase("applied") && !"1".equals(selectedJob.getApplyFlag())){
						selectedJob.setApplyFlag("1");
						((BaseAdapter) jobListView.getAdapter()).notifyDataSetChanged();
						
						backData(true);
					}
				}
			} catch (Exception e) {
			}
		}
		// Applied list. The badges are updated before the error check, so the counts refresh even
		// when the list is empty. An Error value of "true" shows the empty state with the applied
		// icon.
		if(Tag.equalsIgnoreCase("one")){
			try {
				Gson gson = new Gson();
				appliedShortlistResponse = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);
				String errorCode = appliedShortlistResponse.getError();
				setJobCountValue(appliedShortlistResponse.getShortlisted_jobs_count(),appliedShortlistResponse.getReco_jobs_count(),
						appliedShortlistResponse.getReco_new_jobs_count(),appliedShortlistResponse.getApplied_jobs_count());
				if (!errorCode.equalsIgnoreCase("true")) {
					noDataLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					allJobsAdapter=new ApplieedShortlistedRecomendedAllAdapter(AppliedShortListedRecomendedJobs.this,
							AppliedShortListedRecomendedJobs.this, appliedShortlistResponse,true, titleView.getText().toString(),this);
					jobListView.setAdapter(allJobsAdapter);
					try {
						// The saved scroll spot is restored only if it fits the new list. For
						// example, listPosition 12 with 10 rows skips the restore.
						if(listPosition<=appliedShortlistResponse.getJobList().size())
							jobListView.setSelectionFromTop(listPosition,
									listTopOffset);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
					noDataImage.setVisibility(View.VISIBLE);
					noDataImage.setImageResource(R.drawable.applied_icon);
					noDataImageSecond.setVisibility(View.GONE);
					noDataText.setText(appliedShortlistResponse.getMessage());
				}
				Log.e("result", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(Tag.equalsIgnoreCase("two")){
			try {
				Gson gson = new Gson();
				appliedShortlistResponse = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);
				String errorCode = appliedShortlistResponse.getError();
				setJobCountValue(appliedShortlistResponse.getShortlisted_jobs_count(),appliedShortlistResponse.getReco_jobs_count(),
						appliedShortlistResponse.getReco_new_jobs_count(),appliedShortlistResponse.getApplied_jobs_count());
				if(!errorCode.equalsIgnoreCase("true")){
				noDataLayout.setVisibility(View.GONE);
				dataLayout.setVisibility(View.VISIBLE);
				Constant.check_dashb = true;
				RelativeLayout footerView = (RelativeLayout) findViewById(R.id.footer);
				// no_of_hit is static and is set before the adapter is built.
				LazyLoadingShortlistJobAdapter.no_of_hit=appliedShortlistResponse.getNo_of_hit();
				shortlistAdapter =new LazyLoadingShortlistJobAdapter(AppliedShortListedRecomendedJobs.this, AppliedShortListedRecomendedJobs.this, footerView,true, appliedShortlistResponse,this);
				// Request is set before any paging can start, so later pages repeat the shortlist
				// request.
				shortlistAdapter.Request=lastRequest;
				// Clearing before addAll leaves the adapter holding exactly this reply's rows.
				shortlistAdapter.clear();
				shortlistAdapter.addAll(appliedShortlistResponse.getJobList());
				

				jobListView.setAdapter(shortlistAdapter);					
				
				shortlistAdapter.notifyDataSetChanged();
				try {
					// Here the bound is the adapter's own count, taken after addAll.
					if(listPosition<=shortlistAdapter.getCount())
						jobListView.setSelectionFromTop(listPosition,
								listTopOffset);
				} catch (Exception e) {
					e.printStackTrace();
				}

				}else{
					noDataLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
					noDataImage.setVisibility(View.GONE);
					noDataImageSecond.setVisibility(View.VISIBLE);
					noDataText.setText(appliedShortlistResponse.getMessage());
				}
				Log.e("result", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(Tag.equalsIgnoreCase("three")){
			try {
				Gson gson = new Gson();
				appliedShortlistResponse = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);
				String errorCode = appliedShortlistResponse.getError();
				setJobCountValue(appliedShortlistResponse.getShortlisted_jobs_count(),appliedShortlistResponse.getReco_jobs_count(),
						appliedShortlistResponse.getReco_new_jobs_count(),appliedShortlistResponse.getApplied_jobs_count());
				if (!errorCode.equalsIgnoreCase("true")) {
					noDataLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					Constant.check_dashb=true;
					allJobsAdapter=new ApplieedShortlistedRecomendedAllAdapter(AppliedShortListedRecomendedJobs.this,
							AppliedShortListedRecomendedJobs.this, appliedShortlistResponse,true, "recommended jobs",this);
					jobListView.setAdapter(allJobsAdapter);
					try {
						if(listPosition<=appliedShortlistResponse.getJobList().size())
							jobListView.setSelectionFromTop(listPosition,
									listTopOffset);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
					noDataImage.setVisibility(View.VISIBLE);
					noDataImage.setImageResource(R.drawable.jobs_for_you);
					noDataImageSecond.setVisibility(View.GONE);
					noDataText.setText(appliedShortlistResponse.getMessage());
				}
				Log.e("result", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(Tag.equalsIgnoreCase("four")){
			try {
				Gson gson = new Gson();
				appliedShortlistResponse = gson.fromJson(result, AppliedShortlistRecomendedArraylist.class);
				String errorCode = appliedShortlistResponse.getError();
				setJobCountValue(appliedShortlistResponse.getShortlisted_jobs_count(),appliedShortlistResponse.getReco_jobs_count(),
						appliedShortlistResponse.getReco_new_jobs_count(),appliedShortlistResponse.getApplied_jobs_count());
				if (!errorCode.equalsIgnoreCase("true")) {
					noDataLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					RelativeLayout footerView = (RelativeLayout) findViewById(R.id.footer);
					LazyLoadingShortlistJobAdapter.no_of_hit=appliedShortlistResponse.getNo_of_hit();
					shortlistAdapter =new LazyLoadingShortlistJobAdapter(AppliedShortListedRecomendedJobs.this, AppliedShortListedRecomendedJobs.this, footerView,true, appliedShortlistResponse,this);
					shortlistAdapter.Request=lastRequest;
					shortlistAdapter.clear();
					shortlistAdapter.addAll(appliedShortlistResponse.getJobList());
					jobListView.setAdapter(shortlistAdapter);					
					shortlistAdapter.notifyDataSetChanged();
					try {
						if(listPosition<=shortlistAdapter.getCount())
							jobListView.setSelectionFromTop(listPosition,
									listTopOffset);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// On an error reply, a cat_id other than "0" shows the server message in a
					// dialog. A cat_id of "0" opens BioPersonalContact instead.
					if(!appliedShortlistResponse.getCat_id().equalsIgnoreCase("0"))
						Utils.alertwith_image_dialog_with_finish_image_gone(AppliedShortListedRecomendedJobs.this, 
								appliedShortlistResponse.getMessage(), "", R.drawable.cross);
						else
							startActivity(new Intent(AppliedShortListedRecomendedJobs.this, BioPersonalContact.class));
				}
				Log.e("result", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the four badge counts as received. An empty recommended count is shown as "0", and
	 * the new-jobs badge is hidden when its count is "0". For example, "3" shows "3 New".
	 */
	private void setJobCountValue(String shortlistedCount, String recommendedCount,String recommendedNewCount,String appliedCount) {
		recommendedNewCountText.setVisibility(View.VISIBLE);
		if(recommendedCount.equalsIgnoreCase(""))
			recommendedCount="0";
		recommendedCountText.setText(recommendedCount);
		appliedCountText.setText(appliedCount);
		recommendedNewCountText.setText(recommendedNewCount+" New");
		shortlistCountText.setText(shortlistedCount);
		if(recommendedCount.equalsIgnoreCase("0"))
		{
		}
		if(appliedCount.equalsIgnoreCase("0"))
		{
		}
		if(shortlistedCount.equalsIgnoreCase("0"))
		{
		}
		if(  recommendedNewCount.equalsIgnoreCase("0"))
		{
			recommendedNewCountText.setVisibility(View.GONE);
		}
	}


	@Override
	public void onTaskCompleteWithError(String result, String Tag) {

	}

	/**
	 * Sends data to the API with this activity as context and listener and a "Please wait..."
	 * progress message. The tag comes back in onTaskCompleteWithSuccess and decides which branch
	 * handles the reply.
	 */
	public void update_on_server(String data, String tag) {
		APIHandler alert = new APIHandler(this, data, this, true, tag,
				"Please wait...");
		alert.execute("https://www.jobportal.example/api/Va5");

		// Close the progress dialog after 30 seconds in case the request hangs
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				alert.close_progrsdialog();
			}
		}, 30000);
	}

    /**
     * Adjusts the badges after a job becomes applied: applied goes up by one and recommended goes
     * down by one. For example, "4" and "10" become 5 and 9. An empty applied badge counts as 0
     * and becomes 1; an empty recommended badge counts as 1 and becomes 0.
     */
    @Override
    public void backData(boolean result) {
        check_menuopenonstop = result;
		// The badge text must be empty or a whole number, since it is parsed with
		// Integer.parseInt.
		int appliedCount=(appliedCountText.getText().toString().trim().equalsIgnoreCase("")?0:Integer.parseInt(appliedCountText.getText().toString()));
		appliedCount=appliedCount+1;
		appliedCountText.setText(""+appliedCount);
		appliedCountText.setVisibility(View.VISIBLE);
		int recommendedCount=(recommendedCountText.getText().toString().trim().equalsIgnoreCase("")?1:Integer.parseInt(recommendedCountText.getText().toString()));
		recommendedCount=recommendedCount-1;
		recommendedCountText.setText(""+recommendedCount);
		recommendedCountText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(""+Tag, "onStart");
	}

	/**
	 * With a "recreate" extra, only the data is reloaded, through initData. initData reads
	 * getIntent(), so it uses the Intent that first started the activity. Any other new Intent
	 * rebuilds the whole screen like onCreate, but from the new Intent's extras, and
	 * requestWindowFeature is not called again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e(""+Tag, "onnerintent");
		try{
		if(intent.getExtras().containsKey("recreate")){
			intent.getExtras().getBoolean("recreate");

			initData();

		}else{
			init();
			Log.e(""+Tag, "onCreate");
			try {
				AppController application = (AppController) getApplication();
				mTracker = application.getDefaultTracker();
			} catch (Exception e1) {
			}
			getSlidingMenu();
			getid();
			initDataFomNewIntent(intent);
			setListner();
		}
		}catch(Exception e)
		{
			// Any failure while handling the new Intent is logged, and the screen keeps whatever
			// state it had reached.
			Log.e(""+Tag, "onnerintent_error");
			e.printStackTrace();
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.e(""+Tag, "onResume");
	}
	/**
	 * Runs when the user comes back to this stopped screen, as after the job screen opened from a
	 * row tap, and asks whether the saved job is now applied.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(""+Tag, "onRestart");
        IsJobApplied();
	}
    /**
     * Sends a JobDetail request for selectedJobId under jobAppliedTag, using the three-argument
     * update_on_server with true as its last argument. The reply is handled in the jobAppliedTag
     * branch of onTaskCompleteWithSuccess.
     */
    public void IsJobApplied() {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("apicall", "JobDetail");
            paramObject.put("user_id",appSettings3.getString("UserId"));
            paramObject.put("job_id", selectedJobId);
            update_on_server(paramObject.toString(), jobAppliedTag, true);
        } catch (Exception e) {
        }
    }

	/**
	 * Clears Constant.filter_check and closes the sliding menu if it is showing, so the screen
	 * comes back with the menu shut.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.e(""+Tag, "onStop");
		Constant.filter_check=false;
		if(slidingMenu.isMenuShowing())
			slidingMenu.toggle();
	}
}
