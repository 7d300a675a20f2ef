/*
 * Shows a recruiter's public profile: it reads the recruiter id from the launching intent, posts a
 * JSON request through APIHandler, and fills the header, the photo and video grids and the job
 * list from the reply. Every request goes through update_on_server with a service tag. The one
 * callback, onTaskCompleteWithSuccess, dispatches on that tag: "recruiter", "two",
 * "addFollowRecruiter" or "deleteFollowRecruiter". Follow state lives in the follow label's text
 * and in the followCount string, and the follow and unfollow replies each step the count by one. A
 * job reported through onSuccess(int, String) is remembered in selectedJobIndex, so onRestart can
 * reload its details and mark it applied.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.ImageAdapterRecPublic;
import com.dravirio.android.adapter.videoAdapterRecProfile;
import com.dravirio.android.adapter.youtubead;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.PicRecPublicModel;
import com.dravirio.android.model.RecruiterJobsModel;
import com.dravirio.android.model.VidRecPublicModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the network Callback for its own requests and as the RecycleItemClick target that
 * the job list adapter reports clicks to.
 */
public class RecruiterPublicPage extends CommonSlidingMenuActivity implements Callback, RecycleItemClick {

    /**
     * These lists are static, so they outlive this activity instance; each successful recruiter
     * reply replaces both with new lists before filling them.
     */
    public static ArrayList<PicRecPublicModel> picArray;
    public static ArrayList<VidRecPublicModel> vidArray;
    /**
     * Set from rec_share_url on each recruiter reply, where optString gives an empty string if the
     * key is absent; sharing before any reply sends an empty text.
     */
    String shareUrl = "";
    AppSettings appSettings10;
    RecyclerView jobsRecyclerView;
    /**
     * Stays null until the first successful recruiter reply; itemClick, onRestart and the "two"
     * reply all index into it by adapter position.
     */
    ArrayList<RecruiterJobsModel> jobs;
    /**
     * Kept so the follow and unfollow handlers can read the recruiterid extra long after onCreate.
     */
    Bundle extras;
    TextView morePhotosText, moreVideosText, followerCountText, locationText;
    View videoSectionView, photoSectionView;
    LinearLayout photoLayout, videoLayout, photoVideoLayout;
    youtubead profileAdapter;
    ImageView recruiterImage, verifiedImage, shareImage;
    NestedScrollView scrollView;
    GridView photoGrid, videoGrid;
    TextView followText;
    private AppController application;
    private Tracker mTracker;
    /**
     * followCount is held as text because it is shown as is; followCount(boolean) parses it only
     * to step it by one.
     */
    private String companyName = "", followCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recruiter_public_page);
        // Binds the views and, when possible, starts the recruiter request before the sliding menu
        // is set up.
        getidess();
        getSlidingMenu();
        getid();
        // Any analytics failure is caught and printed, so it cannot stop the screen from opening.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_recruiter_page), "RecruiterPublicPage");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getidess() {

        appSettings10 = new AppSettings(RecruiterPublicPage.this);
        recruiterImage = (ImageView) findViewById(R.id.rec_img);
        verifiedImage = findViewById(R.id.img_vrification);
        shareImage = findViewById(R.id.share_img);
        scrollView = findViewById(R.id.scroll_vieww);
        jobsRecyclerView = findViewById(R.id.jobslistview);
        photoVideoLayout = findViewById(R.id.photo_vid_lyt);
        photoLayout = findViewById(R.id.photo_lin_lay);
        videoLayout = findViewById(R.id.video_lin_lay);
        morePhotosText = findViewById(R.id.showmore_photo_txt);
        moreVideosText = findViewById(R.id.showmore_video_txt);
        videoSectionView = findViewById(R.id.galeryy_view);
        photoSectionView = findViewById(R.id.galeryy_view22);
        photoGrid = findViewById(R.id.photo_gridview);
        videoGrid = findViewById(R.id.video_gridview);
        followText = findViewById(R.id.follow_txt);
        followerCountText = findViewById(R.id.follower_count_txt);
        // Reads shareUrl at click time, so sharing always uses whatever the latest recruiter reply
        // stored.
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt(shareUrl);
            }
        });

        extras = getIntent().getExtras();
        // The recruiter request is sent only when a recruiterid extra exists and a connection is
        // available; with no extra the page keeps its layout defaults.
        if (extras != null) {
            if (extras.containsKey("recruiterid")) {
                if (Utils.checkConnectivity(RecruiterPublicPage.this)) {
                    // recruiterId is set only on this connected path, so it stays empty when
                    // offline.
                    recruiterId = extras.getString("recruiterid");
                    callserviceforgetrecruiter(extras.getString("recruiterid"));
                } else {
                    // With no connection, shows an alert carrying a Wi-Fi settings intent and
                    // returns early, so the menu, follow and show-more listeners below are not
                    // attached.
                    Intent callingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    Utils.alertwith_image_dialog_with_intent(RecruiterPublicPage.this, getString(R.string.no_internet), "", callingIntent, R.drawable.cross);
                    return;
                }

            }
        }
        LinearLayout linearLayout = findViewById(R.id.menu_lin_layout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruiterPublicPage.this.slidingMenu.toggle();

            }
        });

        LinearLayout followLayout = findViewById(R.id.follow_lyt);
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as the follow state: "Follow" (trimmed, any case) sends the
                // add request at once, while any other text opens a confirmation dialog whose
                // second button sends the unfollow request.
                if (followText.getText().toString().trim().equalsIgnoreCase("Follow")) {
                    callserviceforaddFollowRecruiter(extras.getString("recruiterid"));
                } else {
                    alert_for_for_two_button(RecruiterPublicPage.this, false, "Cancel", "Unfollow", "Are you sure you want to unfollow " + companyName + "?", "");
                }

            }
        });


        morePhotosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the type and a false showDElOrAdd flag travel in the intent; the photos
                // themselves are not put into it.
                Intent i1 = new Intent(RecruiterPublicPage.this, ShowMorePortfolioRecPublic.class);
                i1.putExtra("type", "Photos");
                i1.putExtra("showDElOrAdd", false);
                startActivity(i1);
            }
        });
        moreVideosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterPublicPage.this, ShowMorePortfolioRecPublic.class);
                intent.putExtra("type", "Videos");
                intent.putExtra("showDElOrAdd", false);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends the URL as the plain-text body with an empty subject, and wraps the intent in a
     * chooser so the user picks the target app.
     */
    private void shareIt(String url) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody1 = url;
        String shareBody = "";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody1);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    ///////////////////////////// API FOR FOLL RECRUITR///////

    public void callserviceforaddFollowRecruiter(String id) {


        // Builds the JSON body. Any exception here is swallowed, so no request goes out and
        // nothing is shown to the user.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "addFollowRecruiter");
            jobj.put("user_id", appSettings10.getString("UserId"));
            jobj.put("rec_id", id);
            String data = jobj.toString();
            update_on_server(data, "addFollowRecruiter");
        } catch (Exception e) {
        }
    }
    ///////////////////////////// API FOR deletefollow RECRUITR///////

    public void callservicefordeleteFollowRecruiter(String id) {


        // Same body shape as the follow request; only the apicall value and the reply tag differ.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "deleteFollowRecruiter");
            jobj.put("user_id", appSettings10.getString("UserId"));
            jobj.put("rec_id", id);
            String data = jobj.toString();
            update_on_server(data, "deleteFollowRecruiter");
        } catch (Exception e) {
        }
    }
    ///////////////////////////// API FOR RECRUITR///////

    public void callserviceforgetrecruiter(String id) {


        JSONObject jobj = new JSONObject();
        try {
            // The reply is tagged "recruiter", which routes it to the profile-filling branch of
            // onTaskCompleteWithSuccess.
            jobj.put("apicall", "GetRecurterJobList");
            jobj.put("user_id", appSettings10.getString("UserId"));
            jobj.put("rec_id", id);
            String data = jobj.toString();
            update_on_server(data, "recruiter");
        } catch (Exception e) {
        }
    }

    ///////////////////////////JOB DETAILS FOR APPLING/////

    public void callserviceforjobDetails(boolean isToShowDialog, String jobId) {
        // Tagged "two", so the reply reaches the branch that may mark the selected job applied;
        // isToShowDialog is passed on to the three-argument update_on_server.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "JobDetail");
            jobj.put("user_id", appSettings10.getString("UserId"));
            jobj.put("job_id", jobId);
            String data = jobj.toString();
            update_on_server(data, "two", isToShowDialog);

        } catch (Exception e) {
        }
    }

    @Override
    public void itemClick(int value) {
        // value is the adapter position; it picks the job whose id and title are handed to the
        // next screen.
        Intent intent = new Intent(RecruiterPublicPage.this, HowAboutPrivacy.class);
        intent.putExtra("job_id", jobs.get(value).getId());
        intent.putExtra("job_name", jobs.get(value).getJob_title());
        startActivity(intent);

    }

    /**
     * Left empty: the plain success and error callbacks do nothing here, and only the indexed
     * onSuccess and onTaskCompleteWithSuccess act.
     */
    @Override
    public void onSuccess(String maessagestring) {

    }

    @Override
    public void onError(String errormessage) {

    }

    /**
     * -1 means no job is pending. onSuccess(int, String) sets it, and handling the "two" reply
     * resets it.
     */
    int selectedJobIndex = -1;
    String recruiterId = "";

    @Override
    public void onSuccess(int value, String maessagestring) {
        // Only the index is kept and the message is ignored. For example, index 2 makes the next
        // onRestart fetch the details of jobs.get(2).
        selectedJobIndex = value;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen after acting on a job reloads that job's details with a
        // dialog, so its applied state can be refreshed.
        if (selectedJobIndex > -1)
            callserviceforjobDetails(true, jobs.get(selectedJobIndex).getId() + "");
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String serviceType) {
        // A null or empty result skips every branch and shows a toast instead.
        if (result != null && !result.equalsIgnoreCase("")) {
            // This check stands apart from the "recruiter" if/else-if chain below, so tags are
            // matched independently of each other.
            if (serviceType.equalsIgnoreCase("two")) {
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    JSONObject jobDetail = mJsonObject.getJSONObject("JobDetail");
                    String btn1 = jobDetail.getString("btn1");
                    String btn2 = jobDetail.getString("btn2");
                    String btn2Text = jobDetail.getString("btn2_text");
                    // getString throws if btn1, btn2 or btn2_text is missing; that lands in the
                    // catch with the index still set and the list unchanged.
                    if (btn2Text.equalsIgnoreCase("applied")) {
                        jobs.get(selectedJobIndex).setApply_flag("1");
                        RecruiterJobsModel obj = jobs.get(selectedJobIndex);
                        obj.setApply_flag("1");
                        jobs.set(selectedJobIndex, obj);
                    }
                    // Cleared whether or not the job was marked, so a later onRestart does not
                    // request the same job again.
                    selectedJobIndex = -1;
                    profileAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Error arrives as a string. Only "false" fills the page; any other value leaves the
            // previous content in place, though shareUrl is updated first.
            if (serviceType.equalsIgnoreCase("recruiter")) {

                try {
                    JSONObject object = new JSONObject(result);
                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    shareUrl = object.optString("rec_share_url");
                    if (error.equalsIgnoreCase("false")) {
                        // New lists on every reply, so a repeated request does not append to old
                        // entries.
                        picArray = new ArrayList<>();
                        vidArray = new ArrayList<>();
                        jobs = new ArrayList<RecruiterJobsModel>();
                        String is_follow = object.optString("is_followed");
                        if (is_follow.equalsIgnoreCase("1")) {
                            followText.setText("Following");
                        } else {
                            followText.setText("Follow");
                        }
                        boolean isVerified = false;
                        // getString throws when company_name is missing, which aborts the rest of
                        // this branch and keeps only the UI changes made so far.
                        companyName = "" + object.getString("company_name");
                        try {
                            isVerified = object.optBoolean("is_verified");
                            if (isVerified) {
                                verifiedImage.setVisibility(View.GONE);
                            } else {
                                verifiedImage.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {


                            // opt returns null for a missing key, and "" + null gives "null"; a
                            // JSON null also prints as "null". Both cases therefore reach the
                            // check below and hide the view.
                            locationText = findViewById(R.id.location_comp_txt);
                            locationText.setText("" + object.opt("location_name"));
                            locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location, 0, 0, 0);
                            if (locationText.getText().toString().equalsIgnoreCase("null")) {
                                locationText.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {

                            locationText.setVisibility(View.GONE);
                        }

                        TextView textViewCompanyName = findViewById(R.id.company_name_txt);
                        textViewCompanyName.setText(companyName);
                        try {
                            // Adds the verified badge beside the company name only when
                            // is_verified is true; optBoolean gives false if the key is absent.
                            if (object.optBoolean("is_verified")) {
                                textViewCompanyName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.recruiter_checked), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TextView represent_txt = findViewById(R.id.represent_comp_txt);
                        represent_txt.setText(object.getString("represent_as"));
                        // A missing count_followers gives an empty string here, which
                        // followCount(boolean) later fails to parse and so leaves unchanged.
                        followCount = object.optString("count_followers");
                        followerCountText.setText(followCount);
                        TextView txtviewcntview = findViewById(R.id.profileview_txt);
                        txtviewcntview.setText(object.getString("portfolioViewCount") + " Profile Views");
                        TextView txtviewactivejob = findViewById(R.id.jobposted_txt);
                        txtviewactivejob.setText(object.getString("jobPostedCount") + " Active Jobs");
                        // An empty or missing summary hides its view rather than showing a blank
                        // line.
                        if (!object.optString("summary").isEmpty()) {
                            TextView summaryTextView = findViewById(R.id.job_rec_txt);
                            summaryTextView.setText(object.optString("summary"));
                        } else {
                            TextView summaryTextView = findViewById(R.id.job_rec_txt);
                            summaryTextView.setVisibility(View.GONE);
                        }
                        // Falls back to the personal name, with a lower-case "jobs by" prefix,
                        // when company_name is empty.
                        if (!object.getString("company_name").isEmpty()) {
                            TextView jobcompname = findViewById(R.id.jobcomp_name_txt);
                            jobcompname.setText("Jobs by " + object.getString("company_name"));
                            TextView textViewtitle = findViewById(R.id.textView_hometitle);
                            textViewtitle.setText(object.getString("company_name"));
                        } else {
                            TextView jobcompname = findViewById(R.id.jobcomp_name_txt);
                            jobcompname.setText("jobs by " + object.getString("name"));
                            TextView textViewtitle = findViewById(R.id.textView_hometitle);
                            textViewtitle.setText(object.getString("name"));
                        }
                        String url = object.getString("image");
                        try {
                            // The loading drawable shows while the image loads and also if loading
                            // fails; any thrown exception is only printed.
                            Picasso.with(this)
                                    .load(url)
                                    .error(R.drawable.profileloading)
                                    .placeholder(R.drawable.profileloading)
                                    .noFade()
                                    .into(recruiterImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONArray imageArray = object.getJSONArray("ImageList");
                        JSONArray videoArray = object.getJSONArray("VideoList");

                        // The combined section shows if either list has items; each sub-section is
                        // then switched on its own below.
                        if ((imageArray.length() > 0) || (videoArray.length() > 0)) {
                            photoVideoLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoVideoLayout.setVisibility(View.GONE);
                        }
                        if (videoArray.length() > 0) {
                            videoLayout.setVisibility(View.VISIBLE);
                            videoSectionView.setVisibility(View.VISIBLE);
                            // getString throws on a missing video_name or video_url, which ends
                            // parsing and skips everything after this point.
                            for (int i = 0; i < videoArray.length(); i++) {
                                JSONObject mJsonObject2 = videoArray.getJSONObject(i);
                                vidArray.add(new VidRecPublicModel(mJsonObject2.getString("video_name"), mJsonObject2.getString("video_url")));
                            }

                            final videoAdapterRecProfile videoAdapter = new videoAdapterRecProfile(RecruiterPublicPage.this, vidArray, RecruiterPublicPage.this, false, false);
                            videoGrid.setAdapter(videoAdapter);
                            // The show-more link appears from three items up. For example, two
                            // videos hide it and three show it.
                            if (vidArray.size() >= 3) moreVideosText.setVisibility(View.VISIBLE);
                            else moreVideosText.setVisibility(View.GONE);

                        } else {
                            videoLayout.setVisibility(View.GONE);
                            videoSectionView.setVisibility(View.GONE);
                        }
                        if (imageArray.length() > 0) {
                            photoLayout.setVisibility(View.VISIBLE);
                            photoSectionView.setVisibility(View.VISIBLE);

                            for (int i = 0; i < imageArray.length(); i++) {

                                JSONObject mJsonObject1 = imageArray.getJSONObject(i);
                                picArray.add(new PicRecPublicModel(mJsonObject1.getString("portfolio_image"), mJsonObject1.getString("portfolio_thumb_image")));

                            }

                            final ImageAdapterRecPublic imageAdapter = new ImageAdapterRecPublic(RecruiterPublicPage.this, picArray, RecruiterPublicPage.this, false, false);
                            photoGrid.setAdapter(imageAdapter);
                            // Same threshold as for videos: three or more photos show the link.
                            if (picArray.size() >= 3) morePhotosText.setVisibility(View.VISIBLE);
                            else morePhotosText.setVisibility(View.GONE);

                        } else {
                            photoLayout.setVisibility(View.GONE);
                            photoSectionView.setVisibility(View.GONE);

                        }

                        // Both arrays are required; getJSONArray throws if either is missing,
                        // which skips the job list and the scroll reset.
                        JSONArray jobarray = object.getJSONArray("JobList");
                        JSONArray jobCategoryListAll = object.getJSONArray("user_categories");

                        ArrayList<String> arrjobCatAll = new ArrayList<>();
                        // The user's category list is built once and the same list object is
                        // handed to every job model.
                        if (jobCategoryListAll.length() > 0) {
                            for (int j = 0; j < jobCategoryListAll.length(); j++) {
                                arrjobCatAll.add(jobCategoryListAll.getString(j));
                            }
                        }

                        if (jobarray.length() > 0) {
                            for (int i = 0; i < jobarray.length(); i++) {
                                JSONObject mJsonObject = jobarray.getJSONObject(i);
                                JSONArray jobCategoryList = mJsonObject.getJSONArray("job_categories");
                                ArrayList<String> arrjobCat = new ArrayList<>();
                                if (jobCategoryList.length() > 0) {
                                    for (int j = 0; j < jobCategoryList.length(); j++) {
                                        arrjobCat.add(jobCategoryList.getString(j));
                                    }
                                }
                                // optJSONArray gives null when job_categories_all is missing; the
                                // resulting exception is caught, leaving that job's list empty
                                // without aborting the loop.
                                JSONArray jobCategoryListForAll = mJsonObject.optJSONArray("job_categories_all");
                                ArrayList<String> arrjobCatForAll = new ArrayList<>();
                                try {
                                    if (jobCategoryListForAll.length() > 0) {
                                        for (int j = 0; j < jobCategoryListForAll.length(); j++) {
                                            arrjobCatForAll.add(jobCategoryListForAll.getString(j));
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                // Each getString key is required, so one missing field aborts the
                                // loop with jobs partly filled and no adapter set. Keys read with
                                // opt default to an empty string, or to false for is_Special_Job.
                                jobs.add(new RecruiterJobsModel(mJsonObject.getString("id"),
                                        mJsonObject.getString("job_title"),
                                        mJsonObject.getString("posted_on"),
                                        mJsonObject.getString("valid_up_to"),
                                        mJsonObject.getString("posted_by"),
                                        mJsonObject.getString("job_location"),
                                        mJsonObject.getString("job_description"),
                                        mJsonObject.getString("recommend_flag"),
                                        mJsonObject.getString("shortlist_flag"),
                                        mJsonObject.getString("job_status"),
                                        mJsonObject.getString("is_for_audition"),
                                        mJsonObject.getString("apply_flag"),
                                        mJsonObject.getString("end_date"),
                                        arrjobCat,
                                        mJsonObject.getString("is_paid"),
                                        mJsonObject.optBoolean("is_Special_Job"),
                                        arrjobCatForAll, mJsonObject.optString("is_about_me"), mJsonObject.optString("about_me"), mJsonObject.optString("audition_url"), mJsonObject.optString("rec_image"), mJsonObject.optString("dual_influencer_cat_id"), mJsonObject.optString("influencer_cat_dual"), mJsonObject.optString("dual_influencer_cat_name"), mJsonObject.optString("dual_influencer_cat_msg"), arrjobCatAll));

                            }
                            final JSONObject object1 = object;
                            // The thread only posts work back to the UI thread, where the adapter
                            // and layout manager are created, because views may only be touched on
                            // that thread.
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    RecruiterPublicPage.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The adapter gets the whole reply object plus this
                                            // activity twice, once as its context and once as a
                                            // listener, along with is_verified and represent_as
                                            // read from the same object.
                                            profileAdapter = new youtubead(RecruiterPublicPage.this, jobs, true, object1, RecruiterPublicPage.this, RecruiterPublicPage.this, object1.optBoolean("is_verified"), object1.optString("represent_as"));
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                            jobsRecyclerView.setLayoutManager(mLayoutManager);
                                            int sd = getResources().getDimensionPixelSize(R.dimen.dp_4);
                                            jobsRecyclerView.setAdapter(profileAdapter);
                                        }
                                    });

                                }
                            };
                            thread.start();

                            // Runs only when at least one job exists; it posts a scroll to the top
                            // 100 ms later so the page opens at its header.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, 0);
                                }
                            }, 100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (serviceType.equalsIgnoreCase("addFollowRecruiter")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    // On success the label flips and the count rises by one locally, without
                    // fetching the profile again.
                    if (error.equalsIgnoreCase("false")) {
                        Utils.showToastMessage(RecruiterPublicPage.this, message);
                        followText.setText("Following");
                        followCount(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (serviceType.equalsIgnoreCase("deleteFollowRecruiter")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    // Mirrors the follow branch: on success the label returns to "Follow" and the
                    // local count drops by one.
                    if (error.equalsIgnoreCase("false")) {
                        Utils.showToastMessage(RecruiterPublicPage.this, message);
                        followText.setText("Follow");
                        followCount(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(RecruiterPublicPage.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: "12" becomes 13 on follow and 11 on unfollow. A value that does not parse, such as
     * an empty string, throws inside the try and leaves both the label and the field unchanged.
     */
    private void followCount(boolean isInc) {
        try {
            int count = Integer.parseInt(followCount);
            if (isInc) {
                count = count + 1;
            } else {
                count = count - 1;
            }
            followerCountText.setText(count + "");
            followCount = String.valueOf(count);
        } catch (Exception ex) {

        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String serviceType) {

    }

    public void update_on_server(String postData, String api_call) {
        // Each request posts its JSON body to the same endpoint. The api_call tag comes back as
        // serviceType in the callback, which is how replies are told apart.
        APIHandler async = new APIHandler(this, postData, this, true, api_call, "Please wait...");
        async.execute("https://www.jobportal.example/api/Va5");


        Handler handler = new Handler();
        Runnable r = new Runnable() {

            @Override
            public void run() {
                async.close_progrsdialog();

            }
        };
        // close_progrsdialog is called 30 000 ms after sending, whether or not the reply has
        // arrived by then.
        handler.postDelayed(r, 30000);
    }
    ////////////// ALERT FOR WHEN YOU NEED TWO BUTTONS ///////////////////////////////////

    private void alert_for_for_two_button(Activity activity, boolean flg, String btn1, String btn2, String title, String title1) {
        // The dialog uses no title bar, and the text goes into its own title view.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        // Not cancelable, so it can only be closed with one of its two buttons.
        dialog.setCancelable(false);
        Button button_cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button button_send = (Button) dialog.findViewById(R.id.textView_send);
        TextView title_txt = (TextView) dialog.findViewById(R.id.textView1);
        button_cancel.setText(btn1.toUpperCase());

        // Only a second-button label containing "con" renders the title as HTML. The unfollow call
        // passes "Unfollow", which does not contain it, so the plain capitalised text is used.
        if (btn2.contains("con")) {
            title_txt.setText(Html.fromHtml(Utils.getCapitalize(title)), TextView.BufferType.SPANNABLE);
        } else {
            title_txt.setText(Utils.getCapitalize(title));
        }

        button_send.setText(btn2.toUpperCase());

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Dismisses first, then sends the unfollow request for the recruiterid extra; the reply is
        // handled in the deleteFollowRecruiter branch.
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callservicefordeleteFollowRecruiter(extras.getString("recruiterid"));
            }
        });

        dialog.show();

    }

}
