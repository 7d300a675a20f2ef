/*
 * Shows web content in a WebView, either a page picked by the settingheading extra or a single
 * job's description with a bottom bar for applying, shortlisting and sharing. onCreate runs init
 * (view lookup, WebView setup and, when a job_id extra exists, the JobDetail request), then
 * initData (chooses the page URL), then setListner, and creates the progress dialog last. Every
 * server call goes through update_on_server with a tag, and onTaskCompleteWithSuccess dispatches
 * on that tag. The "two" response refreshes job state; apply and shortlist responses route to
 * GoPremium, the success screen or an error dialog. Fields such as jobResults, job_categories,
 * userSecondaryCatId and appllyJobs carry state between the click listener, the category dialog
 * and these callbacks, and pages can call back into the activity through MyJavaScriptInterface.
 */
package com.dravirio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dravirio.android.model.SearchJobResultsArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * About app, How it works, Terms & condition and Job detals are handled in this activity.
 */
public class HowAboutPrivacy extends CommonSlidingMenuActivity {

    /**
     * Category ids of the job, filled from the JobDetail ("two") response. The field stays null
     * until that response arrives, and the apply click ignores taps while it is null.
     */
    private List<String> job_categories;
    /**
     * Category ids of the user, from the same JobDetail response. They are compared with
     * job_categories in both showPopup checks, which need both lists to be non-null.
     */
    private List<String> user_categories;
    private AppController application;
    /**
     * Copied from the JobDetail response. In the audition branch of the apply click, the value "1"
     * sends the user to GoPremium instead of AuditionNew1.
     */
    private String job_apply_access = "";
    boolean auditionAllowed = false;
    AppSettings appSettings7;
    /**
     * Created at the end of onCreate. The WebView clients, the special-job path and
     * update_on_server's timeout close or show it.
     */
    Dialog progressDialog;
    /**
     * Gson model of the most recent JobDetail response. It is null before the first one arrives,
     * so the code that reads it either checks for null or runs inside a try block.
     */
    SearchJobResultsArrayList jobResults;
    /**
     * Intent extras read in init. They decide which page loads, which bottom bar is shown and what
     * the back button does, and they may be null when the activity starts without extras.
     */
    Bundle extras;
    /**
     * Job fields copied from JobDetail. jobId is set from the job_id extra in
     * callserviceforfetchdata and is sent with every job request and handed to the premium
     * screens.
     */
    String myCatId, audition = "", auditionUrl = "", isAboutMe = "", aboutUserBio = "", jobId = "",jobTitle = "";
    boolean isPendingApply = false;
    /**
     * loadingFinished and redirect are used only by the WebViewClient installed in initData, to
     * tell a page finish caused by a redirect from a real one.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    /**
     * Set true by callserviceforfetchdata_ApplyJob and false by the shortlist, cancel and remove
     * requests and by the success-screen launches. The response branches read it to choose between
     * opening the success screen and only showing a message.
     */
    private boolean appllyJobs = false;
    private String gender = "";
    /**
     * Text for the category dialog. One of the two showPopup checks writes it before
     * alertforjobApply reads it.
     */
    String dualCatMsg = "", dualCatLabel = "";
    /**
     * Sent as user_secondary_cat with ApplyJob. A matching showPopup check sets it; a failed
     * check, an exception in a check, or the dialog's dismiss button clears it to "".
     */
    String userSecondaryCatId = "";
    WebView webView;
    LinearLayout menuLayout, bottomLayout;
    ImageView menuIcon, backButton;
    RelativeLayout bottomLayoutGoPremium;
    TextView shortlistButton, applyCancelButton, titleView, proceedButton, goPremiumButton;
    private Tracker mTracker;
    /**
     * JSON text of the Job_apply_msg object from apply or shortlist responses, forwarded to the
     * success screen under Constant.JOBAPPLYMSG. A response without that object leaves the
     * previous value in place.
     */
    private String Job_apply_msg="";
    private String isSpecialJob="";
    private String specialJobUrl="";
    /**
     * Set only when an ApplyJob response marks the job as special. After that, the apply button
     * submits the form inside the WebView instead of taking the native flow, and JobDetail
     * refreshes stop reloading the job URL over the special page.
     */
    private boolean isSpecialJobBoolean=false;
    /**
     * Taken from the JobDetail response's special-job flag and also set by the ApplyJob response.
     * It is passed to NewWelcomeScreen.is_special_job before GoPremium is started.
     */
    private boolean isSpecialJobBooleanCopy=false;

    /**
     * One listener shared by the menu, apply/cancel, shortlist, go-premium and proceed views.
     * setListner attaches it, and each case is chosen by the id of the tapped view.
     */
    private OnClickListener mclick = new OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View view1) {
            switch (view1.getId()) {

                case R.id.menu_lin_layout:

                    try {
                        // The terms page keeps the sliding menu closed. When extras or the heading
                        // is missing, the comparison throws, and the catch toggles the menu as on
                        // any other page.
                        if (extras.getString("settingheading").equalsIgnoreCase("terms & conditions")) {

                        } else {
                            slidingMenu.toggle();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        slidingMenu.toggle();
                    }

                    break;

                case R.id.applycancel_jobs_btn:
                    // Taps are ignored until the JobDetail response has filled the category lists.
                    if (job_categories == null)
                        break;
                    if (isSpecialJobBoolean){
                        // The special job's form lives in the loaded page, so its submit script
                        // runs from a Runnable posted to the WebView. The flag is checked again
                        // inside the Runnable because it runs later than the tap.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSpecialJobBoolean){
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        // evaluateJavascript exists from API 19. Its callback
                                        // receives the script's return value encoded as JSON text,
                                        // which is why the string is unescaped below before
                                        // parsing.
                                        webView.evaluateJavascript("tvfjobfrmSubmit();", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                // strip escaping and surrounding quotes from the script result
                                                try {
                                                    // replaceAll takes a regex, so the pattern matches a
                                                    // single backslash. For example, the quoted text
                                                    // "{\"error\":\"false\"}" loses its backslashes here
                                                    // and its outer quotes in the next block, leaving
                                                    // {"error":"false"} for JSONObject.
                                                    value = value.replaceAll("\\\\","");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (value.startsWith("\"")) {
                                                        value = value.substring(1, value.length());
                                                    }
                                                    if (value.endsWith("\"")) {
                                                        value = value.substring(0, value.length() - 1);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    JSONObject objectTv=new JSONObject(value);
                                                    // A submit is sent only when the page's error field
                                                    // is not "true". The whole cleaned JSON travels as
                                                    // the social_url of the ApplyJob request. A result
                                                    // without an "error" key throws and is only logged.
                                                    if (!objectTv.getString("error").equalsIgnoreCase("true")){
                                                        callserviceforfetchdata_ApplyJob(jobId,value);
                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                    } else {
                                        // Below API 19 no result can be read back, so no ApplyJob
                                        // request follows from this branch.
                                        webView.loadUrl("javascript:customMessageCreator('Hello World!');");
                                    }

                                }
                            }
                        });

                        break;
                    }else {

                        /****************************************************Audition start*************************************************/
                        if (audition.equalsIgnoreCase("yes")) {
                            // Audition jobs: without access value "1", the audition screen opens
                            // with the job's audition URL and about-me data. With it, static
                            // fields on GoPremium, NewWelcomeScreen, StatusActivity and Constant
                            // are filled with the job id, audition data and special-job state
                            // before GoPremium starts. Exceptions here are swallowed.
                            try {
                                if (!job_apply_access.equalsIgnoreCase("1")){
                                    Intent intent = new Intent(HowAboutPrivacy.this, AuditionNew1.class);
                                    intent.putExtra("job_id", jobId);
                                    intent.putExtra("audion_url", auditionUrl);
                                    intent.putExtra("isabout_me", isAboutMe);
                                    intent.putExtra("about_use_bio", aboutUserBio);
                                    startActivity(intent);
                                }else {
                                    GoPremium.paidRegistrationValue = true;
                                    GoPremium.jobFromLand = true;
                                    Constant.actionMembership="auditionjob";
                                    StatusActivity.job_idss=jobId;
                                    NewWelcomeScreen.tagAction="audition";
                                    NewWelcomeScreen.jobId=StatusActivity.job_idss;
                                    NewWelcomeScreen.audion_url=auditionUrl;
                                    NewWelcomeScreen.isabout_me=isAboutMe;
                                    NewWelcomeScreen.about_use_bio=aboutUserBio;
                                    NewWelcomeScreen.is_special_job=isSpecialJobBooleanCopy;
                                    NewWelcomeScreen.jobId=jobId;
                                    NewWelcomeScreen.special_job_name = extras.getString("job_name");
                                    Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                                    intent.putExtra("job_id", jobId);
                                    intent.putExtra(""+ Constant.isFirstJOb, true);
                                    startActivity(intent);
                                }

                            } catch (Exception e) {

                            }
                            break;
                        } else if (appSettings.getString("FBB_JOB_ID").equalsIgnoreCase(jobId)) {
                            if (appSettings.getString("FBB_JOB_ID").equalsIgnoreCase(jobId) && gender.equalsIgnoreCase("male")) {
                                Utils.alertwith_image_dialog(HowAboutPrivacy.this, "Only female can apply for this job.", "", R.drawable.cross);
                            } else {
                                Intent intent = new Intent(HowAboutPrivacy.this, FeminaJobActivity.class);
                                startActivity(intent);
                            }
                            break;
                        } else if (showPopupForApply()) {
                            try {
                                // For job category "21", the influencer check still runs. Both of
                                // its outcomes show the same dialog, but a match first overwrites
                                // dualCatMsg, dualCatLabel and userSecondaryCatId with the
                                // influencer values. An empty category list throws and falls back
                                // to the dialog.
                                if (job_categories.get(0).equalsIgnoreCase("21")) {
                                    if (showPopupForApplyIfluencer()) {
                                        alertforjobApply(HowAboutPrivacy.this);
                                    } else {
                                        alertforjobApply(HowAboutPrivacy.this);
                                    }

                                } else {
                                    alertforjobApply(HowAboutPrivacy.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                alertforjobApply(HowAboutPrivacy.this);
                            }
                            break;
                        } else if (showPopupForApplyIfluencer()) {
                            alertforjobApply(HowAboutPrivacy.this);
                            break;
                        } else {
                            try {
                                // With no dialog needed, btn2 "2" sends ApplyJob at once with an
                                // empty social_url. "4" and any other value do nothing, and a
                                // missing jobResults is caught.
                                if (jobResults.getJobDetail().getBtn2().trim().equals("2")) {
                                    callserviceforfetchdata_ApplyJob(jobId, "");
                                    Constant.actionMembership = "job";
                                    break;
                                } else if (jobResults.getJobDetail().getBtn2().trim().equals("4")) {
                                    break;
                                }
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }

                case R.id.shortlist_jobs_btn:
                    try {
                        // Shortlist toggle: btn1 "1" with btn2 "2" adds the job and btn1 "3" with
                        // btn2 "2" removes it. Other combinations do nothing, and the response
                        // handlers update the label.
                        if (jobResults.getJobDetail().getBtn1().trim().equals("1") && jobResults.getJobDetail().getBtn2().trim().equals("2")) {
                            callserviceforfetchdat_AddToShortlist(jobId);
                        } else if (jobResults.getJobDetail().getBtn1().trim().equals("3") && jobResults.getJobDetail().getBtn2().trim().equals("2")) {
                            callserviceforfetchdat_RemoveFromShortlist(jobId);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.go_premium_now:
                    // The flag is cleared before GoPremium opens from this bar.
                    GoPremium.isOpenDailog=false;
                    startActivity(new Intent(HowAboutPrivacy.this, GoPremium.class));
                    break;
                case R.id.procced_to_dashboard:
                    GoPremium.isOpenDailog=false;
                    // A pagename extra leads to the dashboard. Otherwise MyAccount opens with a
                    // cleared task and the signout extra, and this activity finishes so back
                    // cannot return to it.
                    if (extras.containsKey("pagename")){
                        Utils.openDashBoard(HowAboutPrivacy.this);
                    }else {
                        Intent myAccounts = new Intent(HowAboutPrivacy.this, MyAccount.class);
                        myAccounts.putExtra("signout", "signout");
                        myAccounts.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(myAccounts);
                        finish();
                    }

                    break;
            }
        }
    };

    /**
     * Builds a SearchJob request for one category, with range placed in the keyword field, every
     * other filter empty, audition_flag "0" and offset "1". It returns "" if building the JSON
     * throws. showTagResult passes the result on as the jsonstring extra.
     */
    private String creatJsonRequest(String jobType , String catId , String range) {

        String jsonrequest = "";

        JSONObject object = new JSONObject();
        try {

            object.put("apicall", "SearchJob");
            object.put("cat_id", catId);
            object.put("user_id", appSettings7.getString("UserId"));
            object.put("duration_type_1", "");
            object.put("duration_type_2", "");
            object.put("datefrom", "");
            object.put("dateto", "");
            object.put("payrange_min", "");
            object.put("location", "");
            object.put("age", "");
            object.put("sex", "");
            object.put("keyword", range);
            object.put("audition_flag", "0");
            object.put("job_type", jobType);
            object.put("offset", "1");

            jsonrequest = object.toString();
        } catch (Exception e) {}
        return jsonrequest;
    }

    /**
     * Builds the same kind of SearchJob request for the user's stored MY_CAT_ID category, with the
     * second argument in the location field.
     */
    private String creatJsonRequestJobSearch(String jobType , String loaName , String loId) {

        String jsonrequest = "";

        JSONObject object = new JSONObject();
        try {

            object.put("apicall", "SearchJob");
            object.put("cat_id", appSettings7.getString("MY_CAT_ID"));
            object.put("user_id", appSettings7.getString("UserId"));
            object.put("duration_type_1", "");
            object.put("duration_type_2", "");
            object.put("datefrom", "");
            object.put("dateto", "");
            object.put("payrange_min", "");
            object.put("location", loaName);
            object.put("age", "");
            object.put("sex", "");
            object.put("keyword", "");
            object.put("audition_flag", "0");
            object.put("job_type", jobType);
            object.put("offset", "1");

            jsonrequest = object.toString();
        } catch (Exception e) {}
        return jsonrequest;
    }

    /**
     * Decides whether the apply dialog should offer a second category drawn from the job's dual
     * category. It returns true only on the first job category equal to getDual_cat_id() while
     * getCat_dual() is "0", after filling the dialog text and userSecondaryCatId.
     */
    private boolean showPopupForApply() {
        myCatId = appSettings7.getString("MY_CAT_ID");
        // A HashSet drops repeats, so the union is smaller than the two sizes added together
        // whenever the lists share an id or one list holds a duplicate.
        Set<String> users = new HashSet<String>(job_categories);
        users.addAll(user_categories);

        // Example: job [21, 5] and user [5] give the set {21, 5} of size 2, which is less than 3,
        // so no dialog is offered.
        if (users.size() < (job_categories.size() + user_categories.size()))
            return false;

        try {
            if (jobResults.getCat_dual().equalsIgnoreCase("0")) {
                for (int i = 0; i < job_categories.size(); i++) {
                    if (jobResults.getDual_cat_id().equalsIgnoreCase(job_categories.get(i))) {
                        dualCatMsg = jobResults.getDual_cat_msg();
                        dualCatLabel = "I am also " + jobResults.getDual_cat_name();
                        userSecondaryCatId = jobResults.getDual_cat_id();
                        return true;
                    }
                }
            } else{
                userSecondaryCatId = "";
            }
        } catch (Exception e) {
            userSecondaryCatId = "";
        }
        return false;
    }

    /**
     * Influencer version of showPopupForApply. It applies the same overlap rule but compares job
     * categories with getDual_influencer_cat_id() while getInfluencer_cat_dual() is "0". The whole
     * body sits in the try, so any exception returns false and clears userSecondaryCatId.
     */
    private boolean showPopupForApplyIfluencer() {
        try {
            myCatId = appSettings7.getString("MY_CAT_ID");
            Set<String> users = new HashSet<String>(job_categories);
            users.addAll(user_categories);

            if (users.size() < (job_categories.size() + user_categories.size()))
                return false;


            if (jobResults.getInfluencer_cat_dual().equalsIgnoreCase("0")) {
                boolean isTrue = false;
                // The loop does not stop at a match. Each match compares against the same single
                // id, so every match writes the same values, and isTrue records whether any
                // matched.
                for (int i = 0; i < job_categories.size(); i++) {
                    if (jobResults.getDual_influencer_cat_id().equalsIgnoreCase(job_categories.get(i))) {
                        dualCatMsg = jobResults.getDual_influencer_cat_msg();
                        dualCatLabel = "I am also " + jobResults.getDual_influencer_cat_name();
                        userSecondaryCatId = jobResults.getDual_influencer_cat_id();
                        isTrue = true;
                    }
                }
                return isTrue;
            } else{
                userSecondaryCatId = "";
                return false;
            }

        } catch (Exception e) {
            userSecondaryCatId = "";
            return false;
        }
    }

    /**
     * Creating dailog for apply job
     */
    public void alertforjobApply(Activity context) {

        // The dialog shows dualCatMsg and dualCatLabel, so one of the showPopup checks must run
        // before this is called to set them.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);


        // The button held in apply is the layout's textView_cancel and only dismisses, clearing
        // userSecondaryCatId. The button held in cancel is textView_send and submits.
        Button apply = (Button) dialog.findViewById(R.id.textView_cancel);
        Button cancel = (Button) dialog.findViewById(R.id.textView_send);
        TextView msg_message = (TextView) dialog.findViewById(R.id.topmesage_txt);
        msg_message.setText(dualCatMsg);
        TextView iammodleTxt = (TextView) dialog.findViewById(R.id.textView_iammodel);
        iammodleTxt.setText(dualCatLabel);
        final CheckBox cbox_auditionVideo = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);

        apply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                userSecondaryCatId = "";
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox must be ticked before ApplyJob is sent. The request then carries
                // the userSecondaryCatId set by the earlier check.
                if (cbox_auditionVideo.isChecked()) {
                    callserviceforfetchdata_ApplyJob(jobId, "");
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(HowAboutPrivacy.this, "Please check checkbox", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends AddToShortlist under the tag ADDSHORTLIST, after clearing appllyJobs so the response
     * shows a toast instead of the success screen. When offline, the Wi-Fi settings screen opens
     * instead.
     */
    public void callserviceforfetchdat_AddToShortlist(String jobId) {
        if (Utils.checkConnectivity(this)) {
            appllyJobs = false;
            JSONObject object = new JSONObject();
            try {

                object.put("apicall", "AddToShortlist");
                object.put("user_id", appSettings7.getString("UserId"));
                object.put("job_id", jobId);
                update_on_server(object.toString(), "ADDSHORTLIST" , true);

            } catch (Exception e) {}
        } else {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Sends CancelAppliaction under the tag "one". That response shows the server message and
     * quietly reloads the job detail.
     */
    public void callserviceforfetchdat_CancelAppliaction(String jobId) {
        if (Utils.checkConnectivity(this)) {
            appllyJobs = false;
            JSONObject object = new JSONObject();
            try {

                object.put("apicall", "CancelAppliaction");
                object.put("user_id", appSettings7.getString("UserId"));
                object.put("job_id", jobId);
                update_on_server(object.toString(), "one", true);


            } catch (Exception e) {}
        } else {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Sends RemoveFromShortlist under the tag "one", with the same toast-and-refresh handling as a
     * cancel.
     */
    public void callserviceforfetchdat_RemoveFromShortlist(String jobId) {
        if (Utils.checkConnectivity(this)) {
            appllyJobs = false;
            JSONObject object = new JSONObject();
            try {

                object.put("apicall", "RemoveFromShortlist");
                object.put("user_id", appSettings7.getString("UserId"));
                object.put("job_id", jobId);
                update_on_server(object.toString(), "one", true);

            } catch (Exception e) {}
        } else {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Requests JobDetail under the tag "two". jobId comes from the job_id extra when present;
     * otherwise the current value is kept. Callers pass false when refreshing after a shortlist
     * change.
     */
    public void callserviceforfetchdata(boolean showProgress) {
        JSONObject object = new JSONObject();
        if (extras != null && extras.containsKey("job_id"))
            jobId = extras.getString("job_id");
        try {

            object.put("apicall", "JobDetail");
            object.put("user_id", appSettings7.getString("UserId"));
            object.put("job_id", jobId);
            update_on_server(object.toString(), "two", showProgress);

        } catch (Exception e) {}

    }

    /**
     * Sends ApplyJob under the tag "three". appllyJobs is set before sending, so the response
     * opens the success screen. socialUrl is empty except on the special-job form path.
     */
    public void callserviceforfetchdata_ApplyJob(String jobId,String socialUrl) {
        if (Utils.checkConnectivity(this)) {
            appllyJobs = true;
            JSONObject object = new JSONObject();
            try {

                object.put("apicall", "ApplyJob");
                object.put("user_id", appSettings7.getString("UserId"));
                object.put("job_id", jobId);
                object.put("user_secondary_cat", userSecondaryCatId);
                object.put("social_url", socialUrl);
                update_on_server(object.toString(), "three" , true);

            } catch (Exception e) {}
        } else {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }

    }

    public void init() {

        // Created first because the request builders read UserId and MY_CAT_ID from it.
        appSettings7 = new AppSettings(HowAboutPrivacy.this);

        backButton = (ImageView) findViewById(R.id.imageViewleft1);
        menuIcon = (ImageView) findViewById(R.id.imageViewleft);
        menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        webView = (WebView) findViewById(R.id.webView_data);
        // JavaScript and DOM storage are enabled so that loaded pages can run scripts and call the
        // Talent and PaymentController interfaces.
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // initData replaces this client. Until then it only closes the progress dialog and lets
        // the WebView follow links itself.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
        // The same interface class is registered under two names, so pages may call either name to
        // reach the same methods.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "Talent");
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");

        extras = getIntent().getExtras();


        // Offline, only the first four views are looked up and an alert offers the Wi-Fi settings.
        // The job bar views then stay null.
        if (Utils.checkConnectivity(this)) {
            if (extras != null) {
                // Job pages request their detail at once. The back button stays visible because on
                // these pages its click shares the job.
                if (extras.containsKey("job_id")) {
                    callserviceforfetchdata(true);
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                if (extras.containsKey("settingheading")) {
                    if (extras.getString("settingheading").equalsIgnoreCase("terms & conditions")) {
                        backButton.setVisibility(View.VISIBLE);
                        backButton.setBackgroundResource(0);
                        backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.close));
                    }
                }
            }

            titleView = (TextView) findViewById(R.id.textView_hometitle);

            // On job pages the back button shares the job once jobResults exists. On every other
            // page it closes the activity.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (extras.containsKey("job_id")) {
                        String subject = jobTitle;
                        // shareIt appends the job's share URL directly after this body text.
                        String body ="Hi! You might be interested in this job on castingapp "+jobTitle+". Click here ";

                        if (jobResults != null)
                            shareIt(jobResults.getShare_job_url(),subject,body);
                    } else {
                        finish();
                    }
                }
            });

            bottomLayout = (LinearLayout) findViewById(R.id.botum_layout);
            shortlistButton = (TextView) findViewById(R.id.shortlist_jobs_btn);
            applyCancelButton = (TextView) findViewById(R.id.applycancel_jobs_btn);
            bottomLayoutGoPremium = (RelativeLayout) findViewById(R.id.botum_layout_gopremium);
            proceedButton = (TextView) findViewById(R.id.procced_to_dashboard);
            goPremiumButton = (TextView) findViewById(R.id.go_premium_now);

            LinearLayout shareItLAyout = (LinearLayout) findViewById(R.id.textclick_layout);
            shareItLAyout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extras!=null){
                        if (extras.containsKey("job_id")) {
                            String subject = jobTitle;
                            String body ="Hi! You might be interested in this job on castingapp "+jobTitle+". Click here ";

                            if (jobResults != null)
                                shareIt(jobResults.getShare_job_url(),subject,body);
                        }
                    }

                }
            });
            if (extras != null) {
                if (extras.containsKey("settingheading")) {
                    // Heading pages hide the job bar. The proceed button text depends on whether a
                    // pagename extra came with the intent.
                    bottomLayout.setVisibility(View.GONE);
                    if (extras.containsKey("pagename"))
                        proceedButton.setText("Proceed to Dashboard");
                    else
                        proceedButton.setText("proceed to account");
                    titleView.setText(extras.getString("settingheading"));
                    // Premium users on the benefits page lose the go-premium button, and the bar
                    // is set to 55 dp in pixels: at density 2.0, 55 × 2.0 + 0.5 = 110.5, which
                    // truncates to 110. The 0.5 makes the cast round to the nearest pixel.
                    if (extras.getString("settingheading").equalsIgnoreCase("benefits")) {
                        bottomLayoutGoPremium.setVisibility(View.GONE);
                        if (Constant.isPremium){
                            goPremiumButton.setVisibility(View.GONE);
                            int dps = 55;
                            final float scale = getResources().getDisplayMetrics().density;
                            int pixels = (int) (dps * scale + 0.5f);
                            bottomLayoutGoPremium.getLayoutParams().height = pixels;
                        }
                    } else {
                        bottomLayoutGoPremium.setVisibility(View.GONE);
                    }
                    menuIcon.setVisibility(View.VISIBLE);
                } else{
                    // Job pages get a fixed title and the job bar. Contest pages get an empty
                    // title and no bar.
                    if (extras.containsKey("job_id")){
                        titleView.setText("Job Description");
                        bottomLayout.setVisibility(View.VISIBLE);
                    }else if (extras.containsKey("Contest")){
                        titleView.setText("");
                        bottomLayout.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(HowAboutPrivacy.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }

    }

    /**
     * Chooses and loads the page URL for heading and contest pages. Job pages load nothing here;
     * their URL arrives later in the "two" response. If extras is null, the first containsKey
     * throws, the catch logs it, and the WebView stays empty.
     */
    public void initData() {
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            // Callback is installed first and replaced below for heading pages once the URL has
            // been chosen.
            webView.setWebViewClient(new Callback());
            if (extras.containsKey("settingheading")) {
                /*****************************************************about app *******************************************************/
                if (extras.getString("settingheading").equalsIgnoreCase("how it works")) {

                    webView.loadUrl(Constant.BASE_URL + "cms/apphowitworks");

                } else if (extras.getString("settingheading").equalsIgnoreCase("about the app")) {

                    webView.loadUrl(Constant.BASE_URL + "cms/appabout");

                } else if (extras.getString("settingheading").equalsIgnoreCase("About talentrack")) {

                    webView.loadUrl(Constant.BASE_URL + "cms/appabout");

                }
                /*****************************************************Privacy policy *******************************************************/
                else if (extras.getString("settingheading").equalsIgnoreCase("privacy policy")) {

                    webView.loadUrl(Constant.BASE_URL + "terms-conditions-privacy-policy/");

                }
                /*****************************************************Terms & Conditioins *******************************************************/
                else if (extras.getString("settingheading").equalsIgnoreCase("terms & conditions")) {
                    menuIcon.setVisibility(View.GONE);
                    webView.loadUrl(Constant.BASE_URL + "terms-conditions-privacy-policy/");

                } else if (extras.getString("settingheading").equalsIgnoreCase("benefits")) {
                    webView.loadUrl(Constant.BASE_URL + "cms/aboutappbenefits");

                } else if (extras.getString("settingheading").equalsIgnoreCase("FAQs")) {

                    webView.loadUrl(Constant.BASE_URL + "cms/help?type=app");

                } else if (extras.getString("settingheading").equalsIgnoreCase("Job")) {

                    // "Job" and any heading not listed above load the webUrl extra, which is how
                    // hpBannerClicked's pages open.
                    webView.loadUrl(extras.getString("webUrl"));

                }else{
                    webView.loadUrl(extras.getString("webUrl"));
                }

                // Client that tracks redirects so the progress dialog is handled the same way for
                // chains of loads.
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        loadingFinished = false;
                        progressDialog.show();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A navigation that starts before the current page finished is counted as
                        // a redirect. The URL is loaded in this WebView, and returning true keeps
                        // the WebView from handling it a second time.
                        if (!loadingFinished) {
                            redirect = true;
                        }
                        loadingFinished = false;
                        webView.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, final String url) {
                        // A finish that follows a redirect only resets the flag. The dialog is
                        // dismissed at the end in every case.
                        if (!redirect) {
                            loadingFinished = true;
                        }
                        if (loadingFinished && !redirect) {
                            // HIDE LOADING IT HAS FINISHED
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            redirect = false;
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                });
            } else if (extras.containsKey("Contest")) {
                // Contest pages load a fixed terms document from BASE_URL.
                webView.loadUrl(Constant.BASE_URL + "terms-conditions-privacy-policy/talkiesterms.html");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Methods a loaded page can call through the Talent or PaymentController names. Each one
     * builds an intent and starts an activity in the app.
     */
    class MyJavaScriptInterface {
        //call activity on button click in webview
        @JavascriptInterface
        public void onClickPayNow() {
            System.out.print("button clicked");
            Intent intent = new Intent(HowAboutPrivacy.this, RenewalMemberActivity.class);
            startActivity(intent);
        }

        //call activity on button click in webview with popular Job
        @JavascriptInterface
        public void showTagResult(String jobType , String catId , String range) {
            // The SearchJob JSON is built here and handed to the results screen as the jsonstring
            // extra.
            String requestString = creatJsonRequest(jobType,catId,range);
            Intent intent = new Intent(HowAboutPrivacy.this, AppliedShortListedRecomendedJobs.class);
            intent.putExtra("name", "search result");
            intent.putExtra("jsonstring", requestString);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showRecuiterPublicPage(String recruiterId) {
            System.out.print("button clicked");
            Intent intent = new Intent(HowAboutPrivacy.this, RecruiterPublicPage.class);
            intent.putExtra("recruiterid", recruiterId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void searchResultByLocation(String jobType , String loId ,String loaName) {
            // The location id and name also travel as separate extras next to the request JSON.
            String requestString = creatJsonRequestJobSearch(jobType,loId,loaName);
            Intent intent = new Intent(HowAboutPrivacy.this, AppliedShortListedRecomendedJobs.class);
            intent.putExtra("name", "search result");
            intent.putExtra("jsonstring", requestString);
            intent.putExtra("locationName", loaName);
            intent.putExtra("locationId", loId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void hpBannerClicked(String url) {
            System.out.print("button clicked");
            // Opens a new instance of this activity with a heading that no named branch in
            // initData matches, so that instance loads the given url through the webUrl fallback.
            Intent intent = new Intent(HowAboutPrivacy.this, HowAboutPrivacy.class);
            intent.putExtra("settingheading", "MTV Fame-istan");
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // Order matters: the layout and sliding menu come first, init then looks up views and
        // reads extras, and initData needs extras and the WebView that init prepared.
        super.onCreate(saveInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_view_pnew);
        getSlidingMenu();
        getid();
        init();
        initData();
        setListner();
        // Assigned last, but the WebView clients and the response handlers reference it, so it has
        // to exist before any page or server callback fires.
        progressDialog = Utils.ProgressDialog(HowAboutPrivacy.this);
    }

    /**
     * When init ran offline, the bottom-bar views were never looked up and stay null. The catch
     * absorbs the resulting exception, so only menuLayout gets the listener.
     */
    public void setListner() {
        try {
            menuLayout.setOnClickListener(mclick);
            applyCancelButton.setOnClickListener(mclick);
            shortlistButton.setOnClickListener(mclick);
            goPremiumButton.setOnClickListener(mclick);
            proceedButton.setOnClickListener(mclick);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system share chooser with plain text: the body followed directly by the URL, and
     * the subject as EXTRA_SUBJECT.
     */
    public void shareIt(String urlonTR,String subject,String body) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,body+""+urlonTR);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * First WebViewClient set in initData. It closes the progress dialog on finish or error and
     * lets the WebView load links itself.
     */
    private class Callback extends WebViewClient {

        public void onPageFinished(WebView view, String ur) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }

    }

    @Override
    public void onBackPressed() {
        // Right after sign-up, back goes to MyAccount with a cleared task. The flag is reset
        // first, so this happens only once.
        if (SignUp.firsttime) {
            SignUp.firsttime = false;
            Intent myAccounts = new Intent(HowAboutPrivacy.this, MyAccount.class);
            myAccounts.putExtra("signout", "signout");
            myAccounts.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(myAccounts);
            finish();
        }else{
            // Back walks the WebView's history before leaving the activity.
            if (webView.canGoBack())
                webView.goBack();
            else
                super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sliding menu is closed on stop so that it is closed when the user returns.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void update_on_server(String request_json, String tag , boolean b) {
        APIHandler asynch = new APIHandler(HowAboutPrivacy.this, request_json, HowAboutPrivacy.this, true, tag,"Please wait...");
        asynch.execute("https://www.castingapp.example/api/Va5");
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                asynch.close_progrsdialog();
            }
        };
        // 1000 × 30 = 30000 ms. After 30 seconds the handler's progress dialog is closed whether
        // or not a response has arrived.
        handler.postDelayed(r, 1000 * 30);
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        String errorMsg = "", message = "";
        // A null or empty result only shows a toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase("two")) {

                try {
                    Gson gson = new Gson();
                    // Gson fills the job model. Any later failure in this branch is swallowed,
                    // leaving the fields as set so far.
                    jobResults = gson.fromJson(result, SearchJobResultsArrayList.class);
                    errorMsg = jobResults.getError();
                    gender = jobResults.getGender();
                    if (!errorMsg.equalsIgnoreCase("true")) {
                        // The lists are replaced from the response, so the apply click now passes
                        // its null check.
                        job_categories = new ArrayList<String>();
                        user_categories = new ArrayList<String>();
                        audition = jobResults.getJobDetail().getAudition();
                        auditionUrl = jobResults.getJobDetail().getAudition_url();
                        isAboutMe = jobResults.getJobDetail().getIsabout_me();
                        aboutUserBio = jobResults.getJobDetail().getAbout_user_bio();
                        jobTitle = jobResults.getJobDetail().getJob_title();
                        job_apply_access=jobResults.getJob_apply_access();
                        job_categories = jobResults.getJobDetail().getJob_categories();
                        user_categories = jobResults.getJobDetail().getUser_categories();
                        isSpecialJobBooleanCopy=jobResults.getJobDetail().isIs_Special_Job();
                        bottomLayout.setVisibility(View.VISIBLE);
                        // Once an ApplyJob response has loaded a special-job page, refreshes leave
                        // that page in place.
                        if (!isSpecialJobBoolean){
                            webView.loadUrl(jobResults.getJobDetail().getUrl());
                        }
                        // The apply button label comes from the server in upper case.
                        applyCancelButton.setText(jobResults.getJobDetail().getBtn2_text().toUpperCase());

                        // btn2 "4" or "6" makes the apply button unclickable and hides shortlist.
                        // btn2 "2" with btn1 "3" or "1" sets the SHORTLISTED or SHORTLIST label to
                        // match the toggle in the click handler.
                        if (jobResults.getJobDetail().getBtn2().equalsIgnoreCase("4")) {
                            applyCancelButton.setClickable(false);
                            shortlistButton.setVisibility(View.GONE);
                        } else if (jobResults.getJobDetail().getBtn2().equalsIgnoreCase("6")) {
                            applyCancelButton.setClickable(false);
                            shortlistButton.setVisibility(View.GONE);
                        } else if (jobResults.getJobDetail().getBtn2().equalsIgnoreCase("2") && jobResults.getJobDetail().getBtn1().equalsIgnoreCase("3")) {
                            applyCancelButton.setClickable(true);
                            shortlistButton.setText("SHORTLISTED");
                        } else if (jobResults.getJobDetail().getBtn2().equalsIgnoreCase("2") && jobResults.getJobDetail().getBtn1().equalsIgnoreCase("1")) {
                            applyCancelButton.setClickable(true);
                            shortlistButton.setText("SHORTLIST");
                        }
                    } else {
                        // A "true" error hides the job bar and shows the server message.
                        bottomLayout.setVisibility(View.GONE);
                        Utils.alertwith_image_dialog(HowAboutPrivacy.this, jobResults.getMessage(), "", R.drawable.cross);
                    }


                } catch (Exception e) {

                }

            } else if (tag.equalsIgnoreCase("ADDSHORTLIST") ) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    errorMsg = object.getString("Error");
                    message = object.getString("Message");
                    String portfolio_completeness =object.optString("portfolio_completeness");
                    String job_applicant = object.optString("job_applicant");
                    String cat_name = object.optString("cat_name");
                    String job_applicant_count = object.optString("job_applicant_count");
                    String job_apply_access = object.optString("job_apply_access");
                    String verifyMobile =object.optString("verifyMobile");
                    String phone = object.optString("Phone");
                    String otp_verified = object.optString("otp_verified");
                    String job99=object.optString("job_99");
                    String success_title=object.optString("success_title");
                    String success_msg=object.optString("success_msg");
                    try{
                        JSONObject cuponObject=object.getJSONObject("Job_apply_msg");
                        Job_apply_msg=cuponObject.toString();
                    }catch (Exception e){
                    }

                    // Precedence: job_99 "yes" opens GoPremium first, then access value "1" does
                    // the same, and only after that is the error flag checked. Both routes return
                    // before it.
                    if (job99.equalsIgnoreCase("yes")){
                        GoPremium.job99Value = true;
                        StatusActivity.job_idss=jobId;
                        Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra(""+ Constant.isFirstJOb, true);
                        startActivity(intent);
                        return;
                    }

                    if (job_apply_access.equalsIgnoreCase("1")){
                        GoPremium.paidRegistrationValue = true;
                        GoPremium.jobFromLand = true;
                        StatusActivity.job_idss=jobId;
                        Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("" + Constant.isFirstJOb, true);
                        startActivity(intent);
                        return;
                    }

                    // An error dialog that finishes this activity when dismissed.
                    if (errorMsg.equalsIgnoreCase("true")) {

                        Utils.alertwith_image_dialog_with_finish(HowAboutPrivacy.this, message, "castingapp", R.drawable.cross);
                    } else if (appllyJobs == false) {
                        Utils.showToastMessage(HowAboutPrivacy.this, message);
                        shortlistButton.setText("SHORTLISTED");
                        callserviceforfetchdata(false);
                    } else {
                        final String finalCat_name = cat_name;
                        final String finalJob_applicant_count = job_applicant_count;
                        final String finalJob_applicant = job_applicant;
                        final String finalPortfolio_completeness = portfolio_completeness;
                        final String finalMessage = message;
                        final String finalVerifyMobile = verifyMobile;
                        final String finalPhone = phone;
                        final String finalOtp_verified = otp_verified;
                        final String finalSuccess_title = success_title;
                        final String finalSuccess_msg = success_msg;
                        // The success screen opens from a Runnable on the UI thread, carrying the
                        // response fields, and this activity finishes.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                appllyJobs = false;
                                Intent intent = new Intent(HowAboutPrivacy.this, ApplyJobOnSuccessNew2.class);
                                intent.putExtra("message", finalMessage);
                                intent.putExtra("jobName", extras.getString("job_name"));
                                intent.putExtra("portfolio_completeness", finalPortfolio_completeness);
                                intent.putExtra("job_applicant", finalJob_applicant);
                                intent.putExtra("job_applicant_count", finalJob_applicant_count);
                                intent.putExtra("cat_name", finalCat_name);
                                intent.putExtra("Phone", finalPhone);
                                intent.putExtra("verifyMobile", finalVerifyMobile);
                                intent.putExtra("otp_verified",finalOtp_verified);
                                intent.putExtra("success_title",finalSuccess_title);
                                intent.putExtra("success_msg",finalSuccess_msg);
                                intent.putExtra(""+Constant.JOBAPPLYMSG,Job_apply_msg);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            } else if (tag.equalsIgnoreCase("three") ) {
                try {
                    try {
                        // Records the job-apply screen visit with the app's analytics tracker. A
                        // failure here does not stop the response handling.
                        application = (AppController) getApplication();
                        mTracker = application.getDefaultTracker();
                        Utils.gaVisitScreen(mTracker, getString(R.string.ga_job_apply_detail),"HowAboutPrivacy");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject object= null;
                    try {
                        object = new JSONObject(result);
                        errorMsg = object.getString("Error");
                        message = object.getString("Message");
                        String portfolio_completeness =object.optString("portfolio_completeness");
                        String job_applicant = object.optString("job_applicant");
                        String cat_name = object.optString("cat_name");
                        String job_applicant_count = object.optString("job_applicant_count");
                        String job_apply_access = object.optString("job_apply_access");
                        String verifyMobile =object.optString("verifyMobile");
                        String phone = object.optString("Phone");
                        String otp_verified = object.optString("otp_verified");
                        String job99=object.optString("job_99");
                        String success_title=object.optString("success_title");
                        String success_msg=object.optString("success_msg");
                        try{
                            JSONObject cuponObject=object.getJSONObject("Job_apply_msg");
                            Job_apply_msg=cuponObject.toString();
                        }catch (Exception e){
                        }
                        object.optBoolean("is_Special_Job");
                        // The same job_99 and access-value precedence as above, except that
                        // NewWelcomeScreen also receives the job id, the special-job state and the
                        // job name before GoPremium opens.
                        if (job99.equalsIgnoreCase("yes")){
                            GoPremium.job99Value = true;
                            StatusActivity.job_idss=jobId;
                            NewWelcomeScreen.is_special_job=isSpecialJobBooleanCopy;
                            NewWelcomeScreen.jobId=StatusActivity.job_idss;
                            NewWelcomeScreen.special_job_name = extras.getString("job_name");
                            Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                            intent.putExtra("job_id", jobId);
                            intent.putExtra(""+ Constant.isFirstJOb, true);
                            startActivity(intent);
                            return;
                        }

                        if (job_apply_access.equalsIgnoreCase("1")){
                            GoPremium.paidRegistrationValue = true;
                            GoPremium.jobFromLand = true;
                            StatusActivity.job_idss=jobId;
                            NewWelcomeScreen.is_special_job=isSpecialJobBooleanCopy;
                            NewWelcomeScreen.jobId=StatusActivity.job_idss;
                            NewWelcomeScreen.special_job_name = extras.getString("job_name");
                            Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                            intent.putExtra("job_id", jobId);
                            intent.putExtra("" + Constant.isFirstJOb, true);
                            startActivity(intent);
                            return;
                        }
                        if (!errorMsg.equalsIgnoreCase("true")) {
                            // A special job loads its form page in the WebView instead of opening
                            // the success screen. A later apply tap then submits that form through
                            // the script path.
                            isSpecialJob = object.optString("is_Special_Job");
                            if (isSpecialJob.equalsIgnoreCase("true")){
                                isSpecialJobBoolean = true;
                                isSpecialJobBooleanCopy = true;
                                specialJobUrl=object.optString("Special_job_url");
                                webView.loadUrl(specialJobUrl);
                                // The dialog is closed again by the WebView client when the
                                // special page finishes or fails.
                                progressDialog.show();
                            }else {
                                // Both branches open the same success screen with the same extras
                                // and finish. appllyJobs only decides whether that happens through
                                // runOnUiThread.
                                if (appllyJobs == true) {
                                    final String finalSuccess_msg = success_msg;
                                    final String finalSuccess_title = success_title;
                                    final String finalOtp_verified = otp_verified;
                                    final String finalPhone = phone;
                                    final String finalVerifyMobile = verifyMobile;
                                    final String finalCat_name = cat_name;
                                    final String finalJob_applicant_count = job_applicant_count;
                                    final String finalPortfolio_completeness = portfolio_completeness;
                                    final String finalJob_applicant = job_applicant;
                                    final String finalMessage = message;
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            appllyJobs = false;
                                            Intent intent = new Intent(HowAboutPrivacy.this, ApplyJobOnSuccessNew2.class);
                                            intent.putExtra("message", finalMessage);
                                            intent.putExtra("jobName", extras.getString("job_name"));
                                            intent.putExtra("portfolio_completeness", finalPortfolio_completeness);
                                            intent.putExtra("job_applicant", finalJob_applicant);
                                            intent.putExtra("job_applicant_count", finalJob_applicant_count);
                                            intent.putExtra("cat_name", finalCat_name);
                                            intent.putExtra("Phone", finalPhone);
                                            intent.putExtra("verifyMobile", finalVerifyMobile);
                                            intent.putExtra("otp_verified",finalOtp_verified);
                                            intent.putExtra("success_title",finalSuccess_title);
                                            intent.putExtra("success_msg",finalSuccess_msg);
                                            intent.putExtra(""+Constant.JOBAPPLYMSG,Job_apply_msg);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    appllyJobs = false;
                                    Intent intent = new Intent(HowAboutPrivacy.this, ApplyJobOnSuccessNew2.class);
                                    intent.putExtra("message", message);
                                    intent.putExtra("jobName", extras.getString("job_name"));
                                    intent.putExtra("portfolio_completeness", portfolio_completeness);
                                    intent.putExtra("job_applicant", job_applicant);
                                    intent.putExtra("job_applicant_count", job_applicant_count);
                                    intent.putExtra("cat_name", cat_name);
                                    intent.putExtra("Phone", phone);
                                    intent.putExtra("verifyMobile", verifyMobile);
                                    intent.putExtra("otp_verified",otp_verified);
                                    intent.putExtra("success_title",success_title);
                                    intent.putExtra("success_msg",success_msg);
                                    intent.putExtra(""+Constant.JOBAPPLYMSG,Job_apply_msg);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {// for error True in result
                            // A server error shows the message in a dialog that finishes the
                            // activity.
                            Utils.alertwith_image_dialog_with_finish(HowAboutPrivacy.this, object.getString("Message"),"castingapp",R.drawable.cross);
                        }

                    } catch (Exception e) {
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if( tag.equalsIgnoreCase("one") ){
                try {
                    // The server message is shown, then the detail reloads quietly so the buttons
                    // reflect the change.
                    JSONObject object = new JSONObject(result);
                    Utils.showToastMessage(HowAboutPrivacy.this, object.getString("Message"));
                    callserviceforfetchdata(false);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                // Any other tag: the same job_99 and access checks, then an error or success
                // dialog that finishes, or the success screen when appllyJobs is set.
                try {
                    JSONObject object = new JSONObject(result);
                    errorMsg = object.getString("Error");
                    message = object.getString("Message");
                    String portfolio_completeness =object.optString("portfolio_completeness");
                    String job_applicant = object.optString("job_applicant");
                    String cat_name = object.optString("cat_name");
                    String job_applicant_count = object.optString("job_applicant_count");
                    String job_apply_access = object.optString("job_apply_access");
                    String verifyMobile =object.optString("verifyMobile");
                    String phone = object.optString("Phone");
                    String otp_verified = object.optString("otp_verified");
                    String job99=object.optString("job_99");
                    String success_title=object.optString("success_title");
                    String success_msg=object.optString("success_msg");
                    try{
                        JSONObject cuponObject=object.getJSONObject("Job_apply_msg");
                        Job_apply_msg=cuponObject.toString();
                    }catch (Exception e){
                    }

                    if (job99.equalsIgnoreCase("yes")){
                        GoPremium.job99Value = true;
                        StatusActivity.job_idss=jobId;
                        Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra(""+ Constant.isFirstJOb, true);
                        startActivity(intent);
                        return;
                    }

                    if (job_apply_access.equalsIgnoreCase("1")){
                        GoPremium.paidRegistrationValue = true;
                        GoPremium.jobFromLand = true;
                        StatusActivity.job_idss=jobId;
                        Intent intent = new Intent(HowAboutPrivacy.this, GoPremium.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("" + Constant.isFirstJOb, true);
                        startActivity(intent);
                        return;
                    }

                    if (errorMsg.equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog_with_finish(HowAboutPrivacy.this, object.getString("Message"), "castingapp", R.drawable.cross);
                    } else if (appllyJobs == false) {
                        Utils.alertwith_image_dialog_with_finish(HowAboutPrivacy.this, object.getString("Message"), "castingapp", R.drawable.rights);
                    } else {
                        final String finalCat_name = cat_name;
                        final String finalJob_applicant_count = job_applicant_count;
                        final String finalJob_applicant = job_applicant;
                        final String finalPortfolio_completeness = portfolio_completeness;
                        final String finalMessage = message;
                        final String finalVerifyMobile = verifyMobile;
                        final String finalPhone = phone;
                        final String finalOtp_verified = otp_verified;
                        final String finalSuccess_title = success_title;
                        final String finalSuccess_msg = success_msg;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                appllyJobs = false;
                                Intent intent = new Intent(HowAboutPrivacy.this, ApplyJobOnSuccessNew2.class);
                                intent.putExtra("message", finalMessage);
                                intent.putExtra("jobName", extras.getString("job_name"));
                                intent.putExtra("portfolio_completeness", finalPortfolio_completeness);
                                intent.putExtra("job_applicant", finalJob_applicant);
                                intent.putExtra("job_applicant_count", finalJob_applicant_count);
                                intent.putExtra("cat_name", finalCat_name);
                                intent.putExtra("Phone", finalPhone);
                                intent.putExtra("verifyMobile", finalVerifyMobile);
                                intent.putExtra("otp_verified",finalOtp_verified);
                                intent.putExtra("success_title",finalSuccess_title);
                                intent.putExtra("success_msg",finalSuccess_msg);
                                intent.putExtra(""+Constant.JOBAPPLYMSG,Job_apply_msg);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

        } else {
            // A null or empty result only shows this toast, and the screen stays as it is.
            Toast.makeText(HowAboutPrivacy.this, "Server not responding....", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {
        // Only logs the result text, used as both tag and message; the screen is left unchanged.
        Log.e("" + result, "" + result);

    }
}
