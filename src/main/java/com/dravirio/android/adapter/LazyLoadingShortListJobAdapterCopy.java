/*
 * Binds job postings to list rows showing title, location, poster, dates, category labels, status
 * and an apply control, and runs the job-application flow when that control is tapped. A tap goes
 * to applyJob: audition jobs open GoPremium or AuditionNew1, and other jobs either send the
 * ApplyJob request at once or first pass through a confirmation dialog when the job matches the
 * user's second category. The request is posted with this adapter as the callback, and the reply
 * is handled in onTaskCompleteWithSuccess under the tag "one". The fields jobPosition and
 * user_secondary_cat carry state across these steps: they are set before the request and read when
 * the reply arrives.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.ApplyJobOnSuccessNew2;
import com.dravirio.android.AuditionNew1;
import com.dravirio.android.GoPremium;
import com.dravirio.android.NewWelcomeScreen;
import com.dravirio.android.R;
import com.dravirio.android.StatusActivity;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.autolable.AutoLabelUISettings;
import com.dravirio.android.delegate.BackActivityRefresh;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.model.JobList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the list adapter and also as the AsyncTaskDual callback for its own network requests,
 * where the string tag tells which request answered.
 */
public class LazyLoadingShortListJobAdapterCopy extends ArrayAdapter<JobList> implements AsyncTaskDual<String, String> {
    public static int no_of_hit = 0;
    Activity activity;
    private final RelativeLayout footerRelative;
    private final TextView mFooter;
    public String Request = "";
    /**
     * Row index of the job last tapped. applyJob sets it, and the reply handler reads it to pick
     * the job to remove and the title to show, so a second tap before a reply arrives replaces it.
     */
    int jobPosition = 0;
    private boolean mHasMoreItems;
    private int counter = 1;
    private ProgressBar progressBar;
    private Context context;
    private BackActivityRefresh backActivityRefresh;
    /**
     * True while an apply request sent by callserviceforfetchdata_ApplyJob awaits its reply; the
     * success path resets it to false.
     */
    private boolean appllyJobs = false;
    private boolean isShowBauge;
    private AppSettings appsetting;
    /**
     * JSON text of the optional Job_apply_msg object from the last reply; it keeps its previous
     * value, initially empty, when a reply lacks that object.
     */
    private String Job_apply_msg = "";
    public AppliedShortlistRecomendedArraylist appliedShortlistRecomendedArraylist;
    /**
     * popUpmessage and checkMessage fill the category dialog; user_secondary_cat is sent with the
     * apply request and is set to empty whenever no second category applies.
     */
    private String popUpmessage, checkMessage, user_secondary_cat;
    /**
     * The user's own category id, read once at construction and compared with each job category in
     * showPopupForApply.
     */
    String myCatId;

    public LazyLoadingShortListJobAdapterCopy(Activity activity, Context context, RelativeLayout footerView,
                                              boolean isShowBauge, AppliedShortlistRecomendedArraylist temp_data, BackActivityRefresh activityRefresh) {
        // The base layout passed here is not used for rows, because getView inflates its own
        // layout.
        super(context, android.R.layout.two_line_list_item);
        this.context = context;
        this.footerRelative = footerView;
        // The footer stays hidden until hideShowFooter(true) is called.
        footerView.setVisibility(View.GONE);
        mFooter = (TextView) footerView.findViewById(R.id.footerLabel);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
        mHasMoreItems = true;
        this.isShowBauge = isShowBauge;
        this.context = context;
        this.activity = activity;
        appsetting = new AppSettings(context);
        this.backActivityRefresh = activityRefresh;
        this.appliedShortlistRecomendedArraylist = temp_data;
        myCatId = appsetting.getString("MY_CAT_ID");
    }

    /**
     * Applies a style with at most six labels, no cross and no click handling; getView reapplies
     * it on every bind of a row that has categories.
     */
    private void setAutoLabelUISettings(AutoLabelUI mAutoLabelUI) {

        mAutoLabelUI.setSettings(new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(15)
                .build());
    }

    private void setCategories(AutoLabelUI mAutoLabelUI, List<String> mData) {

        // Clearing first matters because rows are recycled, so labels from an earlier job would
        // otherwise remain.
        mAutoLabelUI.clear();

        for (int i = 0; i < mData.size(); i++) {
            // Pads each category name with one space on each side inside its label.
            mAutoLabelUI.addLabel(" " + mData.get(i) + " ");
        }
    }

    /**
     * Decides whether a tap must first show the second-category dialog, and sets
     * user_secondary_cat for the request. The job's categories are scanned only when the dual flag
     * is "0": a match with the dual category id fills the dialog texts and marks the dialog, while
     * a match with myCatId clears the category and ends the scan with false. Example with dual id
     * 9 and own id 5: categories [9] give true and secondary 9, while [9, 5] give false and an
     * empty secondary.
     */
    private boolean showPopupForApply(int position) {
        boolean isShowDialog = false;
        boolean error = false;
        try {
            if (appliedShortlistRecomendedArraylist.getCat_dual().equalsIgnoreCase("0")) {
                user_secondary_cat = "";
                for (int i = 0; i < getItem(position).getJobCategoriesall().size(); i++) {
                    if (appliedShortlistRecomendedArraylist.getDual_cat_id().equalsIgnoreCase(getItem(position).getJobCategoriesall().get(i))) {
                        popUpmessage = appliedShortlistRecomendedArraylist.getDual_cat_msg();
                        checkMessage = "I am also " + appliedShortlistRecomendedArraylist.getDual_cat_name();
                        user_secondary_cat = appliedShortlistRecomendedArraylist.getDual_cat_id();
                        isShowDialog = true;
                    }
                    // the job also matches the user's own category, so no dual-category popup is needed
                    if (myCatId.equalsIgnoreCase(getItem(position).getJobCategoriesall().get(i))) {
                        user_secondary_cat = "";
                        error = true;
                        break;
                    }
                }
            } else {
                user_secondary_cat = "";
            }
        } catch (Exception e) {
            // Any exception while reading the lists or ids, such as a null value, also gives false
            // and no secondary category.
            user_secondary_cat = "";
            error = true;
        }
        if (error) {
            return false;
        } else {
            return isShowDialog;
        }
    }

    /**
     * Shows the confirmation dialog using the texts that showPopupForApply set. Touching outside
     * does not close it, but the back button can, since it is cancelable.
     */
    public void alertforjobApply(Context context, String job_id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Button textView_cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button textView_send = (Button) dialog.findViewById(R.id.textView_send);
        TextView topmesage_txt = (TextView) dialog.findViewById(R.id.topmesage_txt);
        TextView textView_iammodel = (TextView) dialog.findViewById(R.id.textView_iammodel);
        topmesage_txt.setText(popUpmessage);
        textView_iammodel.setText(checkMessage);
        final CheckBox auditionjob_chk = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the category on cancel keeps a later apply from sending a second
                // category the user declined.
                user_secondary_cat = "";
                dialog.dismiss();
            }
        });
        textView_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the box is ticked; otherwise a toast asks for it
                // and the dialog stays open.
                if (auditionjob_chk.isChecked()) {
                    callserviceforfetchdata_ApplyJob(job_id);
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(LazyLoadingShortListJobAdapterCopy.this.context, "Please check checkbox", Toast.LENGTH_SHORT).show();

                }

            }
        });
        dialog.show();
    }

    /**
     * Entry point for a tap on a row's apply control. Jobs whose audition flag contains "yes"
     * never send the ApplyJob request here. With job_apply_access "1" they open GoPremium after
     * static fields on GoPremium and NewWelcomeScreen are filled with the job's data; otherwise
     * they open AuditionNew1 with that data as extras.
     */
    public void applyJob(int position) {
        jobPosition = position;
        StatusActivity.job_idss = getItem(position).getJobId();
        // contains rather than equals is used, so any value holding "yes" as a substring counts as
        // an audition job.
        if (getItem(jobPosition).getIs_for_audition().contains("yes")) {

            if (((AppliedShortlistRecomendedArraylist) appliedShortlistRecomendedArraylist).getJob_apply_access().equalsIgnoreCase("1")) {
                GoPremium.paidRegistrationValue = true;
                GoPremium.jobFromLand = true;
                Constant.actionMembership = "auditionjob";
                StatusActivity.job_idss = StatusActivity.job_idss;
                NewWelcomeScreen.tagAction = "audition";
                NewWelcomeScreen.jobId = StatusActivity.job_idss;
                NewWelcomeScreen.audion_url = getItem(jobPosition).getAudition_url();
                NewWelcomeScreen.isabout_me = getItem(jobPosition).getIs_about_me();
                NewWelcomeScreen.about_use_bio = getItem(jobPosition).getAbout_me();
                Intent audition = new Intent(context, GoPremium.class);
                audition.putExtra("job_id", StatusActivity.job_idss);
                audition.putExtra("" + Constant.isFirstJOb, true);
                context.startActivity(audition);
            } else {
                Intent audition = new Intent(context, AuditionNew1.class);
                audition.putExtra("job_id", StatusActivity.job_idss);
                audition.putExtra("audion_url", getItem(jobPosition).getAudition_url());
                audition.putExtra("isabout_me", getItem(jobPosition).getIs_about_me());
                audition.putExtra("about_use_bio", getItem(jobPosition).getAbout_me());
                context.startActivity(audition);
            }

        } else {

            // showPopupForApply must run before any request is sent, because it sets the
            // user_secondary_cat value that the request carries.
            if (showPopupForApply(position)) {
                alertforjobApply(context, getItem(position).getJobId());
            } else {
                try {
                    callserviceforfetchdata_ApplyJob(getItem(position).getJobId());
                    Constant.actionMembership = "job";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the ApplyJob request body from the stored user id, the job id and user_secondary_cat,
     * and posts it under the tag "one". Without connectivity no request is sent, and the Wi-Fi
     * settings screen opens instead.
     */
    public void callserviceforfetchdata_ApplyJob(String job_id) {
        if (Utils.checkConnectivity(context)) {
            // Set before sending, so the reply handler can tell that this request started the
            // flow.
            appllyJobs = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "ApplyJob");
                jsonObject.put("user_id", appsetting.getString("UserId"));
                jsonObject.put("job_id", job_id);
                jsonObject.put("user_secondary_cat", user_secondary_cat);

                // The tag "one" must match the check in onTaskCompleteWithSuccess, or the reply is
                // ignored.
                update_on_server(jsonObject.toString(), "one");
            } catch (Exception e1) {
            }
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (no_of_hit >= counter) {
            getCount();
        }
        MyViewHoldershortcopy holder = null;

        // A new row is inflated and its views are looked up once, then kept in the holder through
        // setTag, so recycled rows skip the lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.newjob_list_inflater, null);
            holder = new MyViewHoldershortcopy();
            holder.titleText = (TextView) convertView.findViewById(R.id.locationname_txt);

            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.lnl_apply);
            holder.subjectText = (TextView) convertView.findViewById(R.id.views_txt);
            holder.messageText = (TextView) convertView.findViewById(R.id.jobname_txt);
            holder.timeText = (TextView) convertView.findViewById(R.id.postedby_name_txt);
            holder.dateText = (TextView) convertView.findViewById(R.id.posted_on_txt);
            holder.monthText = (TextView) convertView.findViewById(R.id.expire_lable_txt);
            holder.likeText = (TextView) convertView.findViewById(R.id.expire_on_txt);
            holder.viewText = (TextView) convertView.findViewById(R.id.premimum_txt);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.views_layout);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.postedon_layout);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.applyed_layout);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.shortlisted_img);
            holder.labelView = (AutoLabelUI) convertView.findViewById(R.id.label_view);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHoldershortcopy) convertView.getTag();
        }
        JobList data = getItem(position);
        holder.messageText.setText(data.getJobTitle());
        holder.titleText.setText(data.getJobLocation());
        holder.timeText.setText(data.getPostedBy());
        holder.dateText.setText(data.getPostedOn());

        // A job with no categories clears the labels, so a recycled row does not show the previous
        // job's ones.
        if (!data.getJobCategories().isEmpty()) {
            setAutoLabelUISettings(holder.labelView);
            setCategories(holder.labelView, data.getJobCategories());
        } else {
            holder.labelView.clear();
        }
        String jobStatus = data.getJobStatus();

        // The apply control is hidden on every bind, so a recycled row never keeps it from an
        // earlier open job; only the last branch below shows it again.
        holder.rightLayout.setVisibility(View.GONE);

        // Status priority: an applied job shows Applied even if it is closed. Otherwise closed or
        // expired shows the status word in a fixed color, and any other status shows the end date
        // and the apply control. Example: apply flag "1" with status expired shows Applied and no
        // apply control.
        if (data.getApplyFlag().equalsIgnoreCase("1")) {
            holder.monthText.setVisibility(View.GONE);
            holder.likeText.setText("Applied");
            holder.likeText.setTextColor(Color.parseColor("#13ae13"));
        } else if (jobStatus.equalsIgnoreCase("closed") || jobStatus.equalsIgnoreCase("expired")) {

            holder.monthText.setVisibility(View.GONE);
            holder.likeText.setText(jobStatus);
            holder.likeText.setTextColor(Color.parseColor("#e6333b"));
        } else {

            holder.monthText.setVisibility(View.VISIBLE);
            holder.likeText.setTextColor(Color.parseColor("#000000"));
            holder.likeText.setText(data.getEndDate());

            holder.rightLayout.setVisibility(View.VISIBLE);
        }

        // If reading the paid flag throws, the premium label keeps whatever visibility the
        // recycled row had.
        try {
            if (data.getIs_paid().equalsIgnoreCase("yes"))
                holder.viewText.setVisibility(View.VISIBLE);
            else
                holder.viewText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind so it captures this row's position. It calls
        // backData(true) on the host callback before starting applyJob.
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backActivityRefresh.backData(true);
                applyJob(position);
            }
        });
        return convertView;
    }


    public void hideShowFooter(boolean show) {
        footerRelative.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Puts the footer in its end state by hiding the spinner and showing a no-more-items label;
     * the footer's visibility is left unchanged.
     */
    public void notifyNoMoreItems() {
        mHasMoreItems = false;
        progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {

        if (tag.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                JSONObject jsonObjectOne = new JSONObject(result);
                // On success the job at jobPosition is removed from the list held by
                // appliedShortlistRecomendedArraylist. notifyDataSetChanged then runs whether or
                // not the removal happened, as long as parsing did not throw.
                if (!jsonObjectOne.getString("Error").equalsIgnoreCase("true")) {
                    appliedShortlistRecomendedArraylist.getJobList().remove(jobPosition);

                }
                notifyDataSetChanged();
                Log.e("result", result);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if Error or Message is missing, which ends handling in the
                // empty catch below with no navigation. The other fields use optString and fall
                // back to an empty string.
                String Error = jsonObject.getString("Error");
                final String Message = jsonObject.getString("Message");
                final String portfolio_completeness = jsonObject.optString("portfolio_completeness");
                final String job_applicant = jsonObject.optString("job_applicant");
                final String cat_name = jsonObject.optString("cat_name");
                final String job_applicant_count = jsonObject.optString("job_applicant_count");
                String job_apply_access = jsonObject.optString("job_apply_access");
                final String verifyMobile = jsonObject.optString("verifyMobile");
                final String Phone = jsonObject.optString("Phone");
                final String otp_verified = jsonObject.optString("otp_verified");
                final String job_99 = jsonObject.optString("job_99");
                final String success_title = jsonObject.optString("success_title");
                final String success_msg = jsonObject.optString("success_msg");
                try {
                    // The nested object is optional; when it is absent, the exception is swallowed
                    // and the earlier Job_apply_msg is kept.
                    JSONObject job_apply_msg = jsonObject.getJSONObject("Job_apply_msg");
                    this.Job_apply_msg = job_apply_msg.toString();
                } catch (Exception e) {

                }
                // job_99 is checked before job_apply_access and before Error, so either flag opens
                // GoPremium and returns, even when Error is true.
                if (job_99.equalsIgnoreCase("yes")) {
                    GoPremium.job99Value = true;
                    StatusActivity.job_idss = StatusActivity.job_idss;
                    Intent audition = new Intent(context, GoPremium.class);
                    audition.putExtra("job_id", StatusActivity.job_idss);
                    audition.putExtra("" + Constant.isFirstJOb, true);
                    context.startActivity(audition);
                    return;
                }
                if (job_apply_access.equalsIgnoreCase("1")) {
                    GoPremium.paidRegistrationValue = true;
                    GoPremium.jobFromLand = true;
                    StatusActivity.job_idss = StatusActivity.job_idss;
                    Intent audition = new Intent(context, GoPremium.class);
                    audition.putExtra("job_id", StatusActivity.job_idss);
                    audition.putExtra("" + Constant.isFirstJOb, true);
                    context.startActivity(audition);
                    return;
                }
                // Both branches open ApplyJobOnSuccessNew2 with the same extras and then finish
                // the hosting activity. When appllyJobs is set, this work is posted to the UI
                // thread and the flag is reset there.
                if (!Error.equalsIgnoreCase("true")) {
                    if (appllyJobs) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                appllyJobs = false;
                                Intent intent = new Intent(activity, ApplyJobOnSuccessNew2.class);
                                intent.putExtra("message", Message);
                                intent.putExtra("jobName", getItem(jobPosition).getJobTitle());
                                intent.putExtra("portfolio_completeness", portfolio_completeness);
                                intent.putExtra("job_applicant", job_applicant);
                                intent.putExtra("job_applicant_count", job_applicant_count);
                                intent.putExtra("cat_name", cat_name);
                                intent.putExtra("Phone", Phone);
                                intent.putExtra("verifyMobile", verifyMobile);
                                intent.putExtra("otp_verified", otp_verified);
                                intent.putExtra("success_title", success_title);
                                intent.putExtra("success_msg", success_msg);
                                intent.putExtra("" + Constant.JOBAPPLYMSG, Job_apply_msg);
                                context.startActivity(intent);
                                activity.finish();
                            }
                        });
                    } else {

                        appllyJobs = false;
                        Intent intent = new Intent(activity, ApplyJobOnSuccessNew2.class);
                        intent.putExtra("message", Message);
                        intent.putExtra("jobName", getItem(jobPosition).getJobTitle());
                        intent.putExtra("portfolio_completeness", portfolio_completeness);
                        intent.putExtra("job_applicant", job_applicant);
                        intent.putExtra("job_applicant_count", job_applicant_count);
                        intent.putExtra("cat_name", cat_name);
                        intent.putExtra("Phone", Phone);
                        intent.putExtra("verifyMobile", verifyMobile);
                        intent.putExtra("otp_verified", otp_verified);
                        intent.putExtra("success_title", success_title);
                        intent.putExtra("success_msg", success_msg);
                        intent.putExtra("" + Constant.JOBAPPLYMSG, Job_apply_msg);
                        context.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // A failed apply shows the server's message in an image dialog instead of
                    // moving to another screen.
                    String messageValue = jsonObject.getString("Message");
                    Utils.alertwith_image_dialog(activity, messageValue, "stagelink", R.drawable.cross);
                }

            } catch (Exception json_exce) {

            }
        }
    }

    /**
     * Starts the request with a progress message and this adapter as the callback. It also
     * schedules the progress dialog to close after 30 seconds, whether or not a reply has come.
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public void update_on_server(String jsonObject, String checkcall) {
        APIHandler handler = new APIHandler(context, jsonObject, this, true, checkcall, "Please wait...");
        handler.execute("https://www.stagelink.example/api/Va5");
        new Handler().postDelayed(() -> {
            handler.close_progrsdialog();
        }, 30000);
    }


}
