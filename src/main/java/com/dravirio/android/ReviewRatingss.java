/*
 * Shows the signed-in user's review list. onCreate inflates the shared category layout, sets up
 * the views and the menu, checks connectivity and requests ReviewList under the tag "one".
 * onTaskCompleteWithSuccess parses the reply with Gson into ReviewRatingArrayList and binds it
 * through RatingReviewAdapter. The left image toggles the sliding menu and the sign-in image opens
 * the dashboard, and a Google Analytics screen visit is recorded at start-up.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dravirio.android.adapter.RatingReviewAdapter;
import com.dravirio.android.model.ReviewRatingArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class ReviewRatingss extends CommonSlidingMenuActivity {

    ListView listView;
    RatingReviewAdapter reviewAdapter;
    ReviewRatingArrayList reviews;
    TextView titleView;
    private AppController application;
    private Tracker mTracker;

    ImageView signinImage,leftImage;

	/**
	 * Builds the request with a fresh AppSettings to read the stored UserId; a JSON error is
	 * swallowed and then nothing is sent.
	 */
	public void callserviceforfetchdata() {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("apicall", "ReviewList");
			jsObj.put("user_id", new AppSettings(this).getString("UserId"));
            update_on_server(jsObj.toString(),"one");
        } catch (Exception e) {
        }
	}
	
	public void init(){
		titleView = (TextView) findViewById(R.id.textView_hometitle);
		listView = (ListView) findViewById(R.id.listview_category);
		signinImage = (ImageView) findViewById(R.id.imageview_signin);
        leftImage = (ImageView) findViewById(R.id.imageViewleft);
	}
	
	
	/**
	 * Needs init to have run first, since it writes to titleView. The connectivity check sits here
	 * because this class's update_on_server sends without one.
	 */
	public void initData(){
		titleView.setText("Review");
        if (Utils.checkConnectivity(ReviewRatingss.this)) {
        callserviceforfetchdata();
        }else{
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(ReviewRatingss.this, getString(R.string.no_internet),"",i,R.drawable.cross);

        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_talent_category);
        // init comes before initData and setListner, which both use the views it finds, and
        // getSlidingMenu comes before setListner so slidingMenu is set when the toggle is tapped.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
        // Analytics failures are only printed; the screen keeps working without tracking.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, "Review rating open","ReviewRatingss");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


	@Override
	public void onTaskCompleteWithSuccess(String result, String serviceType) {
		// Only the "one" tag is handled; a reply under any other tag is ignored.
		if (serviceType.equalsIgnoreCase("one")) {
			try {
                reviews = new Gson().fromJson(result,
                        ReviewRatingArrayList.class);
                // Any value other than "true", in any letter case, counts as success. A null error
                // field throws, and the catch logs it and shows an alert.
                if (!reviews.getError().equalsIgnoreCase("true")) {
                    reviewAdapter = new RatingReviewAdapter(
                            ReviewRatingss.this, reviews,true);
                    listView.setAdapter(reviewAdapter);
                } else {
                    Utils.alertwith_image_dialog(ReviewRatingss.this, reviews.getMessage(), "",R.drawable.cross);
                }
                // Runs on both branches and logs the raw reply at error level.
                Log.e("result",result);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.alertwith_image_dialog(ReviewRatingss.this, getString(R.string.resultnotcome), "",R.drawable.cross);
			}
		}
	}

     @Override
    public void onTaskCompleteWithError(String result, String serviceType) {

    }


	public void setListner(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        signinImage.setOnClickListener(mclick);
        leftImage.setOnClickListener(mclick);
	}
	/**
	 * One listener serves both images and dispatches on the view id.
	 */
	private View.OnClickListener mclick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
				case R.id.imageViewleft:
					slidingMenu.toggle();
					break;
				case R.id.imageview_signin:
					Utils.openDashBoard(ReviewRatingss.this);
					break;

			}
		}
	};
    /**
     * Sends without a connectivity check and calls close_progrsdialog 30 seconds later, whatever
     * state the request is in.
     */
    public void update_on_server(final String request_message,String param_name) {
        APIHandler asyncTask = new APIHandler(this, request_message, this, true, param_name,"Please wait...");
        asyncTask.execute("https://www.profilehub.example/api/Va5");
        Handler handler = new Handler();
        handler.postDelayed(asyncTask::close_progrsdialog, 30000L);
    }

}
