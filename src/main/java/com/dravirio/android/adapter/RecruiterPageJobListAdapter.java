/*
 * Adapter for a list of recruiter jobs. getView binds each RecruiterJobsModel into a recycled row,
 * shows whether the job is applied, closed, expired or open, and wires the apply button. A tap
 * sends special jobs to HowAboutPrivacy and audition jobs to GoPremium or AuditionNew1. Normal
 * jobs either send an ApplyJob request at once or first pass through a dual-category dialog that
 * settingsJson controls. Requests are JSON bodies posted through APIHandler with a tag, and
 * onTaskCompleteWithSuccess picks its branch by that tag. clickPositioon and lastPosition carry
 * the tapped row from the tap to the reply, and showPopupForApply fills popUpmessage, checkMessage
 * and user_secondary_cat before the dialog reads them.
 */
package com.dravirio.android.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dravirio.android.AppController;
import com.dravirio.android.ApplyJobOnSuccessNew2;
import com.dravirio.android.AuditionNew1;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.NewWelcomeScreen;
import com.dravirio.android.R;
import com.dravirio.android.StatusActivity;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.autolable.AutoLabelUISettings;
import com.dravirio.android.model.RecruiterJobsModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the list adapter and as the listener passed to every APIHandler it creates, so
 * every server reply comes back to onTaskCompleteWithSuccess or onTaskCompleteWithError here.
 */
public class RecruiterPageJobListAdapter extends BaseAdapter implements AsyncTaskDual<String, String> {
    private final Context context;
    private List<RecruiterJobsModel> jobLists;
    private AppController application;

    AppSettings appSettings;
    private final Callback callback;
    String myCategoryId;
    /**
     * Row index of the latest apply tap. The reply handler reads it to find the job the reply
     * belongs to, so it must be set before the request goes out.
     */
    private int clickPositioon;
    private boolean flag;
    private Tracker mTracker;
    /**
     * Secondary category picked by showPopupForApply. It is reset to empty when no popup applies,
     * when the check fails, or when the dialog's Cancel button is pressed.
     */
    private String user_secondary_cat = "";
    private String popUpmessage = "", checkMessage = "";
    /**
     * Stays -1 until the first tap. A successful ApplyJob reply marks the job at this index as
     * applied.
     */
    int lastPosition = -1;
    JSONObject settingsJson;

    /**
     * myCategoryId is read from AppSettings only once, here, so this adapter instance does not see
     * a later change to the stored category.
     */
    public RecruiterPageJobListAdapter(Context context, List<RecruiterJobsModel> jobLists, boolean flag, JSONObject settingsJson, Callback callback) {
        this.flag = flag;
        this.context = context;
        this.jobLists = jobLists;
        this.settingsJson = settingsJson;
        this.callback = callback;
        appSettings = new AppSettings(context);
        myCategoryId = appSettings.getString("MY_CAT_ID");
    }

    private void setAutoLabelUISettings(AutoLabelUI autoLabel) {
        AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(2)
                .build();
        autoLabel.setSettings(autoLabelUISettings);
    }

    /**
     * Clears the labels first, so a recycled row never keeps the labels of the job it showed
     * before.
     */
    private void setCategories(AutoLabelUI autoLabel, List<String> strings) {
        autoLabel.clear();
        for (int i = 0; i < strings.size(); i++) {
            autoLabel.addLabel(strings.get(i));
        }
    }

    // Decides whether the dual-category confirmation dialog is needed before applying
    private boolean showPopupForApply(int position)
    {
        boolean ShowPopup = false;

        // Job categories are scanned only when cat_dual is "0". A match with dual_cat_id fills the
        // popup texts and arms the popup. A match with the user's own category returns false at
        // once and clears the secondary category, even if an earlier index had already armed the
        // popup. Example: categories [5, 9], dual_cat_id 5, myCategoryId 9. Index 0 arms the
        // popup, then index 1 returns false, so no dialog appears.
        try {
            if (settingsJson.optString("cat_dual").equalsIgnoreCase("0")) {
                for (int i = 0; i < jobLists.get(position).getJobCategoriesall().size(); i++) {
                    if (settingsJson.optString("dual_cat_id").equalsIgnoreCase("" + jobLists.get(position).getJobCategoriesall().get(i))) {
                        popUpmessage = settingsJson.optString("dual_cat_msg");
                        checkMessage = "I am also " + settingsJson.optString("dual_cat_name");
                        user_secondary_cat = settingsJson.optString("dual_cat_id");
                        ShowPopup = true;
                    }

                    if (myCategoryId.equalsIgnoreCase("" + jobLists.get(position).getJobCategoriesall().get(i))) {
                        user_secondary_cat = "";
                        return false;
                    }

                }
            } else {
                user_secondary_cat = "";
            }
        } catch (Exception e) {
            ShowPopup = false;
            user_secondary_cat = "";
        }

        return ShowPopup;
    }

    /**
     * Shows the dual-category confirmation with the texts that showPopupForApply just stored. It
     * must run after that method, or it shows stale or empty texts.
     */
    public void alertforjobApply(Context mContext, final String jobId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        dialog.setCancelable(true);
        // The back button can dismiss the dialog, but touches outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        final Button buttonCANCEL = (Button) dialog.findViewById(R.id.textView_cancel);
        final Button buttonOK = (Button) dialog.findViewById(R.id.textView_send);
        final TextView message = (TextView) dialog.findViewById(R.id.topmesage_txt);
        final TextView message2 = (TextView) dialog.findViewById(R.id.textView_iammodel);
        message.setText(popUpmessage);
        message2.setText(checkMessage);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);

        buttonCANCEL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                user_secondary_cat = "";
                dialog.dismiss();

            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The apply request is sent only when the checkbox is ticked. Otherwise the dialog
                // stays open and a toast asks the user to tick it.
                if (checkBox.isChecked()) {
                    callserviceforfetchdata_ApplyJob(jobId);
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Please check checkbox", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Stores the tapped row in both position fields and the static StatusActivity.job_idss before
     * branching, because the reply handler and the screens started here use them.
     */
    public void applyJob(int position) {
        clickPositioon = position;
        lastPosition = position;
        StatusActivity.job_idss = jobLists.get(position).getId();
        // Uses contains, not equals, so any value that includes "yes" counts as an audition job.
        // Audition jobs never call the apply API from here, and a null value throws out of
        // applyJob.
        if (jobLists.get(clickPositioon).getIs_for_audition().contains("yes")) {
            // An already applied audition job sets static state on GoPremium, Constant and
            // NewWelcomeScreen, runs the callback, and then starts GoPremium with the job id.
            if (jobLists.get(lastPosition).getApply_flag().equalsIgnoreCase("1")) {
                callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());
                GoPremium.paidRegistrationValue = true;
                GoPremium.jobFromLand = true;
                Constant.actionMembership = "auditionjob";
                StatusActivity.job_idss = StatusActivity.job_idss;
                NewWelcomeScreen.tagAction = "audition";
                NewWelcomeScreen.jobId = StatusActivity.job_idss;
                NewWelcomeScreen.audion_url = jobLists.get(clickPositioon).getAudition_url();
                NewWelcomeScreen.isabout_me = jobLists.get(clickPositioon).getIs_about_me();
                NewWelcomeScreen.about_use_bio = jobLists.get(clickPositioon).getAbout_me();

                Intent intent = new Intent(context, GoPremium.class);
                intent.putExtra("job_id", StatusActivity.job_idss);
                intent.putExtra("" + Constant.isFirstJOb, true);
                context.startActivity(intent);
            } else {
                // A not yet applied audition job passes its audition url and about-me details to
                // AuditionNew1 as intent extras, instead of through static fields.
                callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());
                Intent intent = new Intent(context, AuditionNew1.class);
                intent.putExtra("job_id", StatusActivity.job_idss);
                intent.putExtra("audion_url", jobLists.get(clickPositioon).getAudition_url());
                intent.putExtra("isabout_me", jobLists.get(clickPositioon).getIs_about_me());
                intent.putExtra("about_use_bio", jobLists.get(clickPositioon).getAbout_me());
                context.startActivity(intent);
            }

        } else {
            //Call normal job apply
            boolean popshow = showPopupForApply(position);
            // When the dialog is shown, the request is sent only from its OK button. Otherwise
            // ApplyJob is sent right away.
            if (popshow) {
                alertforjobApply(context, jobLists.get(clickPositioon).getId());

            } else {
                try {
                    callserviceforfetchdata_ApplyJob(jobLists.get(clickPositioon).getId());
                    Constant.actionMembership = "job";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Tagged "three", so its response only shows the server message.
     */
    public void callserviceforfetchdat_AddToShortlist(String job_id) {
        // With no connectivity nothing is sent and the Wi-Fi settings screen opens instead. Every
        // request builder below uses this same fallback.
        if (Utils.checkConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            // Every request carries apicall, the stored UserId and job_id. The tag passed to
            // update_on_server decides which branch of onTaskCompleteWithSuccess handles the
            // reply.
            try {
                jsonObject.put("apicall", "AddToShortlist");
                jsonObject.put("user_id", appSettings.getString("UserId"));
                jsonObject.put("job_id", job_id);
                update_on_server(jsonObject.toString(), "three");
            } catch (Exception e) {

            }
        } else {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Same body shape as adding to the shortlist, with apicall RemoveFromShortlist. It is tagged
     * "three", so the reply only shows a message dialog and refreshes the list.
     */
    public void callserviceforfetchdat_RemoveFromShortlist(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "RemoveFromShortlist");
                jsonObject.put("user_id", appSettings.getString("UserId"));
                jsonObject.put("job_id", job_id);
                update_on_server(jsonObject.toString(), "three");
            } catch (Exception e) {

            }
        } else {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Tagged "two". onTaskCompleteWithSuccess has no branch for this tag, so the reply is only
     * logged there.
     */
    public void callserviceforfetchdat_IgnoreAppliaction(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "IgnoreRecommendation");
                jsonObject.put("user_id", appSettings.getString("UserId"));
                jsonObject.put("job_id", job_id);
                update_on_server(jsonObject.toString(), "two");
            } catch (Exception e) {

            }
        } else {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Tagged "three", so the reply shows the server message. The row's apply_flag is not changed
     * by this request.
     */
    public void callserviceforfetchdat_CancelAppliaction(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "CancelAppliaction");
                jsonObject.put("user_id", appSettings.getString("UserId"));
                jsonObject.put("job_id", job_id);
                update_on_server(jsonObject.toString(), "three");
            } catch (Exception e) {

            }
        } else {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * The only request tagged "one". Its reply drives the apply success, upgrade and error flows
     * in onTaskCompleteWithSuccess. It is called from applyJob and from the dialog's OK button.
     */
    public void callserviceforfetchdata_ApplyJob(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "ApplyJob");
                jsonObject.put("user_id", appSettings.getString("UserId"));
                jsonObject.put("job_id", job_id);
                update_on_server(jsonObject.toString(), "one");
            } catch (Exception e) {

            }
        } else {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        if (jobLists == null)
            return 0;
        return jobLists.size();
    }

    @Override
    public Object getItem(int position) {
        if (jobLists == null)
            return 0;
        return jobLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    /**
     * Holds a row's child views, so findViewById runs only when a row is first inflated.
     */
    class MyViewHolder {
        ImageView shortlistedImg, applicationStatusImg;
        TextView locationTxt, viewsTxt, jobNameTxt, postedByTxt, postedOnTxt, expireLabelTxt, expireOnTxt, premiumTxt, applyTxt;
        LinearLayout viewsLayout, postedOnLayout, appliedLayout;
        AutoLabelUI labelView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View inflatedView, ViewGroup parent) {
        MyViewHolder viewHolder;
        if (inflatedView == null) {
            // Inflated with no parent. The holder is stored as the view's tag so later binds of
            // this recycled row can reuse it.
            inflatedView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.newjob_list_inflater, null);
            viewHolder = new MyViewHolder();
            viewHolder.locationTxt = (TextView) inflatedView.findViewById(R.id.locationname_txt);
            viewHolder.viewsTxt = (TextView) inflatedView.findViewById(R.id.views_txt);
            viewHolder.jobNameTxt = (TextView) inflatedView.findViewById(R.id.jobname_txt);
            viewHolder.postedByTxt = (TextView) inflatedView.findViewById(R.id.postedby_name_txt);
            viewHolder.postedOnTxt = (TextView) inflatedView.findViewById(R.id.posted_on_txt);
            viewHolder.expireLabelTxt = (TextView) inflatedView.findViewById(R.id.expire_lable_txt);
            viewHolder.expireOnTxt = (TextView) inflatedView.findViewById(R.id.expire_on_txt);
            viewHolder.premiumTxt = (TextView) inflatedView.findViewById(R.id.premimum_txt);
            viewHolder.viewsLayout = (LinearLayout) inflatedView.findViewById(R.id.views_layout);
            viewHolder.postedOnLayout = (LinearLayout) inflatedView.findViewById(R.id.postedon_layout);
            viewHolder.appliedLayout = (LinearLayout) inflatedView.findViewById(R.id.applyed_layout);
            viewHolder.applyTxt = (TextView) inflatedView.findViewById(R.id.txt_apply);
            viewHolder.shortlistedImg = (ImageView) inflatedView.findViewById(R.id.shortlisted_img);
            viewHolder.applicationStatusImg = (ImageView) inflatedView.findViewById(R.id.application_status_img);
            viewHolder.labelView = (AutoLabelUI) inflatedView.findViewById(R.id.label_view);
            inflatedView.setTag(viewHolder);
        } else viewHolder = (MyViewHolder) inflatedView.getTag();

        // Every field below is set on each call, because a recycled row still shows the previous
        // job's values.
        final RecruiterJobsModel job = jobLists.get(position);
        viewHolder.jobNameTxt.setText(job.getJob_title());
        viewHolder.locationTxt.setText(job.getJob_location());
        viewHolder.postedByTxt.setText(job.getPosted_by());
        viewHolder.postedOnTxt.setText(job.getPosted_on());
        // getJobCategory must not be null. An empty list clears any labels left over from a
        // recycled row.
        if (!job.getJobCategory().isEmpty()) {
            viewHolder.labelView.setSettings(Utils.setAutoLabelUISettings());
            setCategories(viewHolder.labelView, job.getJobCategory());
        } else {
            viewHolder.labelView.clear();
        }
        // Applied takes priority over status. A job with apply_flag "1" shows "Applied" in green
        // even if it is closed or expired. Closed and expired jobs show the status text in red.
        // Only an open job that is not yet applied shows its end date and the apply area.
        String str = job.getJob_status();
        if (job.getApply_flag().equalsIgnoreCase("1")) {
            viewHolder.expireLabelTxt.setVisibility(View.GONE);
            viewHolder.expireOnTxt.setText("Applied");
            viewHolder.expireOnTxt.setTextColor(Color.parseColor("#13ae13"));
            viewHolder.applicationStatusImg.setVisibility(View.GONE);
            try {
                viewHolder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (str.equalsIgnoreCase("closed")) {
            viewHolder.expireLabelTxt.setVisibility(View.GONE);
            viewHolder.expireOnTxt.setText(str);
            viewHolder.expireOnTxt.setTextColor(Color.parseColor("#e6333b"));
            viewHolder.applicationStatusImg.setVisibility(View.GONE);
            try {
                viewHolder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (str.equalsIgnoreCase("expired")) {
            viewHolder.expireLabelTxt.setVisibility(View.GONE);
            viewHolder.expireOnTxt.setText(str);
            viewHolder.expireOnTxt.setTextColor(Color.parseColor("#e6333b"));
            viewHolder.applicationStatusImg.setVisibility(View.GONE);
            try {
                viewHolder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This branch sets the label and apply area back to visible, because an earlier bind
            // of this recycled row may have hidden them.
            viewHolder.expireLabelTxt.setVisibility(View.VISIBLE);
            viewHolder.expireOnTxt.setTextColor(Color.parseColor("#000000"));
            viewHolder.expireOnTxt.setText(job.getEndDate());
            viewHolder.applicationStatusImg.setVisibility(View.GONE);
            viewHolder.appliedLayout.setVisibility(View.VISIBLE);
        }
        // A new listener is made on every bind and captures this row's job and position, so a
        // recycled row never applies the job it showed before.
        viewHolder.applyTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Special jobs go to HowAboutPrivacy without a server call. The callback runs
                    // before that activity starts.
                    if (job.is_special_job()) {
                        Intent intent = new Intent(context, HowAboutPrivacy.class);
                        intent.putExtra("job_id", job.getId());
                        intent.putExtra("job_name", job.getJob_title());
                        callback.onSuccess(position, job.getId());
                        context.startActivity(intent);

                    } else {
                        // Normal Job and Audition Job

                        applyJob(position);
                    }
                } catch (Exception e) {
                    // If the special-job check or its launch throws, the tap falls back to the
                    // normal apply flow.
                    applyJob(position);
                    e.printStackTrace();
                }


            }

        });


        // A null is_paid throws and is caught here, which leaves the premium badge as this
        // recycled row last had it.
        try {
            //check whether job is paid or free

            if (job.getIs_paid().equalsIgnoreCase("yes")) {
                viewHolder.premiumTxt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.premiumTxt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflatedView;
    }

    /**
     * Error replies are ignored: no dialog is shown and the list is not refreshed.
     */
    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String resultdata, String tag) {
        String Error, Message, redirectUrl, job99, verifyMobile, Phone, otp_verified, success_title,
                success_msg, job_apply_access, portfolio_completeness, job_applicant, cat_name, job_applicant_count;
        JSONObject jsonObject;
        Log.e("" + resultdata, "" + tag);
        // Replies tagged "one" come from ApplyJob. A special-job reply opens its redirect_url and
        // stops. Otherwise Error decides the path: anything but "true" marks the row applied and
        // opens the success screen. "true" goes to GoPremium when job_99 is "yes" or
        // job_apply_access is "1", and shows the server message otherwise.
        if (tag.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                jsonObject = new JSONObject(resultdata);
                // getString throws when Error or Message is missing. The outer catch then swallows
                // the exception, so such a reply changes nothing.
                Error = jsonObject.getString("Error");
                try {
                    // optBoolean returns false when is_Special_Job is missing, so ordinary replies
                    // skip the redirect.
                    if (jsonObject.optBoolean("is_Special_Job")) {
                        redirectUrl = jsonObject.getString("redirect_url");
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(redirectUrl)
                        );
                        callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());

                        context.startActivity(browserIntent);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                job_apply_access = jsonObject.optString("job_apply_access");
                Message = jsonObject.getString("Message");
                portfolio_completeness = jsonObject.optString("portfolio_completeness");
                job_applicant = jsonObject.optString("job_applicant");
                cat_name = jsonObject.optString("cat_name");
                job_applicant_count = jsonObject.optString("job_applicant_count");
                verifyMobile = jsonObject.optString("verifyMobile");
                Phone = jsonObject.optString("Phone");
                otp_verified = jsonObject.optString("otp_verified");
                success_title = jsonObject.optString("success_title");
                success_msg = jsonObject.optString("success_msg");
                job99 = jsonObject.optString("job_99");
                if (!Error.equalsIgnoreCase("true")) {
                    // lastPosition is the most recent tap, so if a second row is tapped before
                    // this reply arrives, the later row is the one marked as applied.
                    jobLists.get(lastPosition).setApply_flag("1");
                    notifyDataSetChanged();
                    try {
                        // Works only when the application context is the AppController instance.
                        // Otherwise the cast throws, analytics is skipped, and the success flow
                        // still goes on.
                        application = (AppController) context.getApplicationContext();
                        mTracker = application.getDefaultTracker();
                        Utils.gaVisitScreen(mTracker, context.getString(R.string.ga_job_apply), "Recruiter profile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent go_premium_activity = new Intent(context, ApplyJobOnSuccessNew2.class);
                    go_premium_activity.putExtra("message", Message);
                    go_premium_activity.putExtra("jobName", jobLists.get(clickPositioon).getJob_title());
                    go_premium_activity.putExtra("portfolio_completeness", portfolio_completeness);
                    go_premium_activity.putExtra("job_applicant", job_applicant);
                    go_premium_activity.putExtra("job_applicant_count", job_applicant_count);
                    go_premium_activity.putExtra("cat_name", cat_name);
                    go_premium_activity.putExtra("Phone", Phone);
                    go_premium_activity.putExtra("verifyMobile", verifyMobile);
                    go_premium_activity.putExtra("otp_verified", otp_verified);
                    go_premium_activity.putExtra("success_title", success_title);
                    go_premium_activity.putExtra("success_msg", success_msg);
                    // getJSONObject throws if Job_apply_msg is missing. The catch then stops
                    // before the success screen starts, though the row is already marked applied.
                    JSONObject jmemberlavel = jsonObject.getJSONObject("Job_apply_msg");
                    String membership_msg = jmemberlavel.toString();
                    go_premium_activity.putExtra("" + Constant.JOBAPPLYMSG, membership_msg);
                    context.startActivity(go_premium_activity);
                } else {
                    // job_99 is checked before job_apply_access, so a reply with both set only
                    // takes this path and sets GoPremium.job99Value.
                    if (job99.equalsIgnoreCase("yes")) {
                        GoPremium.job99Value = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent intent = new Intent(context, GoPremium.class);
                        intent.putExtra("job_id", StatusActivity.job_idss);
                        intent.putExtra("" + Constant.isFirstJOb, true);
                        callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());
                        context.startActivity(intent);
                        return;

                    } else if (job_apply_access.equalsIgnoreCase("1")) {

                        callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());
                        GoPremium.paidRegistrationValue = true;
                        GoPremium.jobFromLand = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent intent = new Intent(context, GoPremium.class);
                        intent.putExtra("job_id", StatusActivity.job_idss);
                        intent.putExtra("" + Constant.isFirstJOb, true);
                        context.startActivity(intent);
                        return;
                    } else {
                        // Any other error shows the server message with the cross icon and redraws
                        // the list, so the row stays unapplied.
                        Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "Casting Desk", R.drawable.cross);
                        notifyDataSetChanged();

                    }
                }
                Log.e("result", resultdata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equalsIgnoreCase("three")) {
            // Replies tagged "three" only show the server Message, with a cross icon when Error is
            // "true" and a tick icon otherwise. The list is refreshed either way, but no row data
            // changes here.
            try {
                jsonObject = new JSONObject(resultdata);
                if (jsonObject.getString("Error").equalsIgnoreCase("true")) {
                    Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "Casting Desk", R.drawable.cross);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                    Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "Casting Desk", R.drawable.rights);

                }
                Log.e("result", resultdata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the request with this adapter as the listener and a "Please wait..." dialog. After
     * 30000 ms the dialog is closed even if the call is still running. The Handler binds to the
     * calling thread's Looper, so this must run on a thread that has one, such as the UI thread.
     */
    public void update_on_server(String json, String tag) {
        APIHandler async_payment = new APIHandler(context, json, RecruiterPageJobListAdapter.this, true, tag, "Please wait...");
        async_payment.execute("https://www.casting-desk.example/api/Va5");
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                async_payment.close_progrsdialog();
            }
        };

        handler.postDelayed(r, 30000);
    }

}
