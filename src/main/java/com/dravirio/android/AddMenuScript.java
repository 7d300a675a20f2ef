/*
 * Shows the signed-in user's reviews in a list on a screen with a sliding menu. onCreate sets the
 * layout, then calls init to find the views, then initData, which sends a "ReviewList" request
 * tagged "one" if the device is online. The reply comes back through onTaskCompleteWithSuccess,
 * which parses it with Gson and binds it to the ListView through RatingReviewAdapter. init must
 * run before initData and setListner, because both use the views it stores in fields.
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

import com.google.gson.Gson;
import com.dravirio.android.adapter.RatingReviewAdapter;
import com.dravirio.android.model.ReviewRatingArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class AddMenuScript extends CommonSlidingMenuActivity {

    ListView categoryListView;
    ReviewRatingArrayList reviewList;
    RatingReviewAdapter reviewAdapter;
    ImageView menuImageView,signInImageView;
    TextView  titleText;

    /**
     * Builds the request body from the stored UserId and sends it with the tag "one", which is the
     * only tag onTaskCompleteWithSuccess handles. If building the JSON throws, the exception is
     * swallowed and no request is sent.
     */
    public void callserviceforfetchdata()
    {
        JSONObject en = new JSONObject();
        try {
            en.put("apicall", "ReviewList");
            en.put("user_id", new AppSettings(this).getString("UserId"));
            update_on_server(en.toString(),"one");
        }catch (Exception c)
        {

        }
    }

    public void init()
    {
        titleText=(TextView)findViewById(R.id.textView_hometitle);
        categoryListView=(ListView)findViewById(R.id.listview_category);
        signInImageView=(ImageView)findViewById(R.id.imageview_signin);
        menuImageView=(ImageView)findViewById(R.id.imageViewleft);
    }
    public void initData()
    {
        // titleText is dereferenced here, so this throws if init has not run first.
        titleText.setText("Review");

        if (Utils.checkConnectivity(AddMenuScript.this)) {
            callserviceforfetchdata();
        } else {
            // When offline, no request is sent; the alert carries an intent to the Wi-Fi settings
            // screen instead.
            Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent1, R.drawable.cross);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_category);

        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }

    public void setListner()
    {
        // Row taps are accepted but do nothing.
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        signInImageView.setOnClickListener(mclick);
        menuImageView.setOnClickListener(mclick);
    }
    private View.OnClickListener mclick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id: the sign-in image opens the dashboard, and the
            // left image opens or closes the sliding menu.
            switch (v.getId()) {
                case R.id.imageview_signin:
                    Utils.openDashBoard(AddMenuScript.this);
                    break;
                case R.id.imageViewleft:
                    slidingMenu.toggle();
                    break;
            }
        }
    };


    @Override
    public void onTaskCompleteWithSuccess(String results, String methodType) {
        // Replies with any other tag are ignored.
        if (methodType.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                reviewList = gson.fromJson(results, ReviewRatingArrayList.class);
                // The list adapter is replaced only when Error is not "true"; otherwise the
                // server's Message is shown and the old list stays. A reply that fails to parse
                // ends in the catch with the list unchanged and an alert shown.
                if (!reviewList.getError().equalsIgnoreCase("true")) {
                    reviewAdapter = new RatingReviewAdapter(AddMenuScript.this, reviewList,true);
                    categoryListView.setAdapter(reviewAdapter);
                } else {
                    Utils.alertwith_image_dialog(AddMenuScript.this, reviewList.getMessage(), "", R.drawable.cross);
                }

                // The raw reply is logged only when parsing and the Error check did not throw,
                // because an exception skips straight to the catch.
                Log.e("result", results);
            } catch (Exception v) {
                v.printStackTrace();
                Utils.alertwith_image_dialog(AddMenuScript.this, getString(R.string.resultnotcome), "", R.drawable.cross);
            }
        }

    }

    /**
     * Failed requests are ignored, so the user sees no alert and the list stays as it was.
     */
    @Override
    public void onTaskCompleteWithError(String error, String methodType) {

    }

    public void update_on_server(String n,String methodName)
    {
        // true asks APIHandler to show a progress dialog with the given text, and this activity
        // receives the result callbacks.
        APIHandler md=new APIHandler(AddMenuScript.this,n,(AsyncTaskDual<String, String>) AddMenuScript.this,true,methodName,"Please wait...");
        md.execute("https://www.app-server.example/api/Va5");
        Handler h=new Handler();
        // The dialog close is scheduled 30000 ms (30 s) after the call, whether or not the reply
        // has come by then.
        h.postDelayed(() -> md.close_progrsdialog(), 30000);
    }
}
