/*
 * Binds job rows for a paged list, loads further pages as the last row is shown, and runs the job
 * apply flow from each row's apply button. getView fills a recycled row. When it reaches the last
 * position while more pages are allowed, it starts a LoaderTaskShortlistJob with the next page
 * number and shows the loading footer. A tap on apply opens a privacy screen for special jobs and
 * otherwise calls applyJob, which opens an audition or premium screen, asks about a secondary
 * category in a dialog, or calls callserviceforfetchdata_ApplyJob directly. That call posts an
 * ApplyJob request through update_on_server, and onTaskCompleteWithSuccess marks the row applied
 * and opens the next screen. selectedPosition, user_secondary_cat and the dialog texts are fields
 * shared across these calls, so applyJob and the category checks must set them before the request
 * is sent.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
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
import com.dravirio.android.delegate.BackActivityRefresh;
import com.dravirio.android.model.AppliedShortlistRecomendedArraylist;
import com.dravirio.android.model.JobList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.LoaderTaskShortlistJob;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own AsyncTaskDual callback for the apply request, so responses come back to
 * onTaskCompleteWithSuccess and onTaskCompleteWithError on this instance.
 */
public class LazyLoadingShortlistJobAdapter extends ArrayAdapter<JobList> implements AsyncTaskDual<String, String> {

    /**
     * Settings store read for the user id sent with each apply request and for MY_CAT_ID at
     * construction.
     */
    private final AppSettings appsetting;
    /**
     * Static, so it is shared by every instance of this adapter. getView requests another page
     * only while this is at least counter. For example, with no_of_hit 3 and counter starting at
     * 1, the pages requested are 2, 3 and 4, after which counter 4 exceeds it.
     */
    public static int no_of_hit = 0;
    /**
     * Footer below the list that holds mFooter and progressBar. It is hidden at construction and
     * shown only through hideShowFooter.
     */
    private final RelativeLayout footerRelative;
    private final TextView mFooter;
    private ProgressBar progressBar;
    /**
     * Starts true and is cleared only by notifyNoMoreItems. Once false, getView starts no more
     * page loads for the life of this adapter.
     */
    private boolean mHasMoreItems;
    private Context context;
    Activity activity;
    String myCatId;
    /**
     * Number of the last page requested. It starts at 1 and is pre-incremented before each
     * LoaderTaskShortlistJob, so the first extra load asks for page 2.
     */
    private int counter = 1;
    /**
     * User-level data the apply flow reads: the user's categories, the cat_dual flag with its dual
     * category id, name and message, and job_apply_access.
     */
    public AppliedShortlistRecomendedArraylist appliedShortlistRecomendedArraylist;
    /**
     * Copied into the request field of every LoaderTaskShortlistJob that getView starts.
     */
    public String Request = "";
    /**
     * Position set by applyJob and read back when the apply response arrives. The response handler
     * uses it to mark that row applied and to take its title for the success screen.
     */
    int selectedPosition = 0;
    private boolean isShowBauge;
    /**
     * Set true by callserviceforfetchdata_ApplyJob just before sending. The success handler picks
     * its branch by this flag and clears it.
     */
    private boolean appllyJobs = false;
    private BackActivityRefresh backActivityRefresh;
    /**
     * Filled by showPopupForApply or showPopupForApplyForInfluencer when a dual category matches.
     * popUpmessage and checkMessage become the dialog texts, and user_secondary_cat is sent with
     * the ApplyJob request. The dialog's cancel button and the non-matching branches reset it to
     * empty.
     */
    private String user_secondary_cat, popUpmessage, checkMessage;
    /**
     * Both are assigned only inside onTaskCompleteWithSuccess, when the apply screen hit is sent
     * to the analytics tracker.
     */
    private AppController application;
    private Tracker mTracker;
    /**
     * Holds Job_apply_msg from the apply response as a JSON string. When a response lacks that
     * key, the exception is swallowed and the earlier value stays.
     */
    String jobApplyMsg = "";

    /**
     * The layout given to super is used only by ArrayAdapter's own getView, which is overridden
     * here. The adapter starts with no items and with the footer hidden.
     */
    public LazyLoadingShortlistJobAdapter(Activity activitys, Context context, RelativeLayout footerRelative, boolean isShowBauge, AppliedShortlistRecomendedArraylist appliedShortlistRecomendedArraylists, BackActivityRefresh backActivityRefreshs) {
        super(context, android.R.layout.two_line_list_item);
        this.context = context;
        this.footerRelative = footerRelative;
        this.footerRelative.setVisibility(View.GONE);
        this.mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
        this.progressBar = (ProgressBar) footerRelative.findViewById(R.id.progressBar);
        mHasMoreItems = true;
        this.isShowBauge = isShowBauge;
        this.context = context;
        this.activity = activitys;
        appsetting = new AppSettings(context);
        this.backActivityRefresh = backActivityRefreshs;
        this.appliedShortlistRecomendedArraylist = appliedShortlistRecomendedArraylists;
        myCatId = appsetting.getString("MY_CAT_ID");

    }

    private void setAutoLabelUISettings(AutoLabelUI autoLabelUI) {
        AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(15)
                .build();
        autoLabelUI.setSettings(autoLabelUISettings);
    }

    /**
     * Clears first because the label view comes from a recycled row and would otherwise keep the
     * previous job's labels. Each name is padded with a space on both sides, and an empty list
     * leaves the view empty.
     */
    private void setCategories(AutoLabelUI autoLabelUI, List<String> jobCatName) {
        /* Clear all previous inserted labels */
        autoLabelUI.clear();
        for (int i = 0; i < jobCatName.size(); i++) {
            String labelText = " " + jobCatName.get(i) + " ";
            autoLabelUI.addLabel(labelText);
        }
    }

    /**
     * Decides whether the apply dialog about the user-level dual category should appear. It
     * returns true only when the job and user share no category, cat_dual is "0" and the job's
     * full category list contains the dual category id. A match also fills the dialog texts and
     * user_secondary_cat. Any exception, such as a null list, yields false with user_secondary_cat
     * emptied.
     */
    private boolean showPopupForApply(int position) {
        try {
            HashSet<String> reChekAllcat = new HashSet<>(getItem(position).getJobCategoriesall());
            reChekAllcat.addAll(appliedShortlistRecomendedArraylist.getUserCategories());
            // The union is smaller than the two sizes added together only when some id repeats,
            // either shared with the user or listed twice in one list. For example, job ["3","21"]
            // and user ["21"] give a union of 2 against 3, so no dialog is shown and
            // user_secondary_cat is left as it was.
            if (reChekAllcat.size() < (appliedShortlistRecomendedArraylist.getUserCategories().size() + getItem(position).getJobCategoriesall().size())) {
                return false;
            }
            // Only a cat_dual of "0" allows the dual category check; any other value clears the
            // secondary category.
            if (appliedShortlistRecomendedArraylist.getCat_dual().equalsIgnoreCase("0")) {
                boolean isCommon = false;
                for (int i = 0; i < getItem(position).getJobCategoriesall().size(); i++) {
                    if (appliedShortlistRecomendedArraylist.getDual_cat_id().equalsIgnoreCase(getItem(position).getJobCategoriesall().get(i)) == true) {
                        isCommon = true;
                        popUpmessage = appliedShortlistRecomendedArraylist.getDual_cat_msg();
                        checkMessage = "I am also " + appliedShortlistRecomendedArraylist.getDual_cat_name();
                        user_secondary_cat = appliedShortlistRecomendedArraylist.getDual_cat_id();
                        break;
                    }
                }
                // When no job category matches, false is returned and user_secondary_cat keeps its
                // previous value.
                return isCommon;
            } else {
                user_secondary_cat = "";
                return false;
            }
        } catch (Exception e) {
            user_secondary_cat = "";
            return false;
        }
    }

    /**
     * Runs the same test as showPopupForApply, but the dual flag, id, name and message come from
     * the job row rather than the user-level list. A match fills the dialog texts and
     * user_secondary_cat and returns true.
     */
    private boolean showPopupForApplyForInfluencer(int position) {
        try {
            HashSet<String> reChekAllcat = new HashSet<>(getItem(position).getJobCategoriesall());
            reChekAllcat.addAll(appliedShortlistRecomendedArraylist.getUserCategories());
            // Shared categories end the check before any field is touched, so user_secondary_cat
            // keeps whatever value it had.
            if (reChekAllcat.size() < (appliedShortlistRecomendedArraylist.getUserCategories().size() + getItem(position).getJobCategoriesall().size())) {
                return false;
            }
            boolean isCommon = false;
            // The job is read from the adapter's own items at this position.
            String cat_dual = getItem(position).getInfluencer_cat_dual();
            String dual_influencer_cat_id = getItem(position).getDual_influencer_cat_id();
            // A null flag throws, and the catch returns false with user_secondary_cat emptied. A
            // flag other than "0" gives the same result without throwing.
            if (cat_dual.equalsIgnoreCase("0")) {
                for (int i = 0; i < getItem(position).getJobCategoriesall().size(); i++) {
                    if (dual_influencer_cat_id.equalsIgnoreCase(getItem(position).getJobCategoriesall().get(i)) == true) {
                        isCommon = true;
                        popUpmessage = getItem(position).getDual_influencer_cat_msg();
                        checkMessage = "I am also " + getItem(position).getDual_influencer_cat_name();
                        user_secondary_cat = dual_influencer_cat_id;
                        break;
                    }
                }
                return isCommon;
            } else {
                user_secondary_cat = "";
                return false;
            }
        } catch (Exception e) {
            user_secondary_cat = "";
            return false;
        }
    }

    /**
     * Shows the confirmation dialog for a secondary category, using popUpmessage and checkMessage
     * as set by the last matching check. name carries the job id passed to the apply request. Send
     * applies only when the checkbox is ticked; otherwise it shows a toast and the dialog stays
     * open.
     */
    public void alertforjobApply(Context context, final String name) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        // set values for custom dialog components - text and button
        dialog.setCancelable(true);
        // Back can dismiss the dialog but a touch outside cannot. A back dismiss does not run the
        // cancel button's listener, so user_secondary_cat keeps its value.
        dialog.setCanceledOnTouchOutside(false);
        Button cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button send = (Button) dialog.findViewById(R.id.textView_send);
        TextView topMEg = (TextView) dialog.findViewById(R.id.topmesage_txt);
        TextView model = (TextView) dialog.findViewById(R.id.textView_iammodel);
        topMEg.setText(popUpmessage);
        model.setText(checkMessage);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel drops the secondary category so that a later request does not send it
                // unless a check sets it again.
                user_secondary_cat = "";
                dialog.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    callserviceforfetchdata_ApplyJob(name);
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(LazyLoadingShortlistJobAdapter.this.context, "Please check checkbox", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Entry point for the apply button on non-special jobs. It records selectedPosition and the
     * static StatusActivity.job_idss before choosing a path, because onTaskCompleteWithSuccess
     * reads both later.
     */
    public void applyJob(int position) {
        selectedPosition = position;
        StatusActivity.job_idss = getItem(position).getJobId();
        // Audition jobs never send the apply request from here; they open either the premium
        // screen or the audition screen. contains matches "yes" anywhere in the value.
        if (getItem(selectedPosition).getIs_for_audition().contains("yes")) {
            // A job_apply_access of "1" on the user-level list routes to GoPremium. The audition
            // details are passed through static fields of GoPremium and NewWelcomeScreen rather
            // than as extras.
            if (appliedShortlistRecomendedArraylist.getJob_apply_access().equalsIgnoreCase("1")) {
                GoPremium.paidRegistrationValue = true;
                GoPremium.jobFromLand = true;
                Constant.actionMembership = "auditionjob";
                StatusActivity.job_idss = StatusActivity.job_idss;
                NewWelcomeScreen.tagAction = "audition";
                NewWelcomeScreen.jobId = StatusActivity.job_idss;
                NewWelcomeScreen.audion_url = getItem(selectedPosition).getAudition_url();
                NewWelcomeScreen.isabout_me = getItem(selectedPosition).getIs_about_me();
                NewWelcomeScreen.about_use_bio = getItem(selectedPosition).getAbout_me();
                Intent intent = new Intent(context, GoPremium.class);
                intent.putExtra("job_id", StatusActivity.job_idss);
                intent.putExtra("" + Constant.isFirstJOb, true);
                context.startActivity(intent);
            } else {
                // Without that access, the audition screen gets the same details as intent extras.
                Intent intent = new Intent(context, AuditionNew1.class);
                intent.putExtra("job_id", StatusActivity.job_idss);
                intent.putExtra("audion_url", getItem(selectedPosition).getAudition_url());
                intent.putExtra("isabout_me", getItem(selectedPosition).getIs_about_me());
                intent.putExtra("about_use_bio", getItem(selectedPosition).getAbout_me());
                context.startActivity(intent);
            }
        } else {
            // Every path inside this branch shows the dialog. The influencer check runs only for
            // its side effects. On a match it replaces the dialog texts and the secondary
            // category. Otherwise the secondary category set by showPopupForApply is restored.
            if (showPopupForApply(position)) {
                try {
                    // Only a first full category of "21" runs the job-level check. An empty list
                    // throws here, and the catch still shows the dialog.
                    if (getItem(position).getJobCategoriesall().get(0).equalsIgnoreCase("21")) {
                        String listSecondaryCat = user_secondary_cat;
                        if (showPopupForApplyForInfluencer(position)) {
                            alertforjobApply(context, getItem(position).getJobId());
                        } else {
                            user_secondary_cat = listSecondaryCat;
                            alertforjobApply(context, getItem(position).getJobId());
                        }
                    } else {
                        alertforjobApply(context, getItem(position).getJobId());
                    }
                } catch (Exception e) {
                    alertforjobApply(context, getItem(position).getJobId());
                    e.printStackTrace();
                }
            } else {
                // With no user-level dialog, the job-level influencer check can still show one.
                // Otherwise the request goes out at once with the current user_secondary_cat.
                if (showPopupForApplyForInfluencer(position)) {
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
    }

    /**
     * Builds the ApplyJob request and sends it tagged "one", the only status
     * onTaskCompleteWithSuccess handles. Without connectivity, nothing is sent and the Wi-Fi
     * settings screen opens instead.
     */
    public void callserviceforfetchdata_ApplyJob(String jobId) {
        if (Utils.checkConnectivity(context)) {
            // Set before the request so that the success handler takes its runOnUiThread branch.
            appllyJobs = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "ApplyJob");
                jsonObject.put("user_id", appsetting.getString("UserId"));
                jsonObject.put("job_id", jobId);
                jsonObject.put("user_secondary_cat", user_secondary_cat);
                update_on_server(jsonObject.toString(), "one");
            } catch (Exception e) {
            }
        } else {
            Intent dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(dialogIntent);
        }
    }

    /**
     * Binding the last position is what drives paging: scrolling to the end of the list requests
     * the next page.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Each bind of the last position starts a new load and switches the footer to its loading
        // state. This happens only while no_of_hit is at least counter and mHasMoreItems holds.
        if ((no_of_hit >= counter) && (position == (getCount() - 1))) {
            if ((mHasMoreItems) == true) {
                // ++counter is evaluated first, so the task receives the new page number and
                // counter already reflects the requested page.
                LoaderTaskShortlistJob tast = new LoaderTaskShortlistJob(++counter, getContext(), this);
                tast.request = Request;
                tast.execute();
                progressBar.setVisibility(View.VISIBLE);
                mFooter.setText("Loading . . .");
            }
        }
        final MyViewHoldershort viewHolder;
        // A new row has its views looked up once and kept in a holder set as the tag. A recycled
        // row reuses the holder, so every field below must be set on each path or it shows stale
        // data.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.newjob_list_inflater, null);
            viewHolder = new MyViewHoldershort();
            viewHolder.locationNameText = row.findViewById(R.id.locationname_txt);
            viewHolder.applyLayout = row.findViewById(R.id.lnl_apply);
            viewHolder.viewsText = row.findViewById(R.id.views_txt);
            viewHolder.jobNameText = row.findViewById(R.id.jobname_txt);
            viewHolder.postedByText = row.findViewById(R.id.postedby_name_txt);
            viewHolder.postedOnText = row.findViewById(R.id.posted_on_txt);
            viewHolder.expireLabelText = row.findViewById(R.id.expire_lable_txt);
            viewHolder.expireOnText = row.findViewById(R.id.expire_on_txt);
            viewHolder.premiumText = row.findViewById(R.id.premimum_txt);
            viewHolder.viewsLayout = row.findViewById(R.id.views_layout);
            viewHolder.postedOnLayout = row.findViewById(R.id.postedon_layout);
            viewHolder.appliedLayout = row.findViewById(R.id.applyed_layout);
            viewHolder.shortlistedImage = row.findViewById(R.id.shortlisted_img);
            viewHolder.labelView = row.findViewById(R.id.label_view);
            viewHolder.recruiterImage = row.findViewById(R.id.img_rec);
            viewHolder.recruiterImageCard = row.findViewById(R.id.cardview_rec_img);
            viewHolder.representAsText = row.findViewById(R.id.txt_reoresent_as);
            row.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHoldershort) row.getTag();
        }

        // final so that the click listener below captures this row's item and position.
        final JobList item = getItem(position);
        viewHolder.jobNameText.setText(item.getJobTitle());
        viewHolder.locationNameText.setText(item.getJobLocation());
        viewHolder.postedByText.setText(item.getPostedBy());

        try {
            // The verified badge is drawn to the right of the poster name. Unverified rows clear
            // it, which matters for recycled rows.
            if (item.isIs_verified()) {
                Drawable mDrawable = context.getResources().getDrawable(R.drawable.recruiter_checked);
                viewHolder.postedByText.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            } else {
                viewHolder.postedByText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty value hides the label; a null value throws, and the catch hides it as well.
            if (item.getRepresent_as().equalsIgnoreCase("")) {
                viewHolder.representAsText.setVisibility(View.GONE);
            } else {
                viewHolder.representAsText.setVisibility(View.VISIBLE);
                viewHolder.representAsText.setText("" + item.getRepresent_as());
            }
        } catch (Exception e) {
            viewHolder.representAsText.setVisibility(View.GONE);
            e.printStackTrace();
        }

        viewHolder.postedOnText.setText(item.getPostedOn());
        try {
            // An empty image URL hides the image and its card. A null one throws, and the catch
            // hides them too.
            if (item.getRec_image().equalsIgnoreCase("") == true) {
                viewHolder.recruiterImage.setVisibility(View.GONE);
                viewHolder.recruiterImageCard.setVisibility(View.GONE);
            } else {
                viewHolder.recruiterImageCard.setVisibility(View.VISIBLE);
                viewHolder.recruiterImage.setVisibility(View.VISIBLE);
                Log.e("apicall img", "" + item.getRec_image());
                Picasso.with(context).load("" + item.getRec_image()).into((viewHolder.recruiterImage));
                viewHolder.recruiterImageCard.setVisibility(View.VISIBLE);
                viewHolder.recruiterImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            viewHolder.recruiterImage.setVisibility(View.GONE);
            viewHolder.recruiterImageCard.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Labels use the display category list, while the apply checks use getJobCategoriesall. An
        // empty list clears the labels left by a recycled row.
        if (!item.getJobCategories().isEmpty()) {
            viewHolder.labelView.setSettings(Utils.setAutoLabelUISettings());
            setCategories(viewHolder.labelView, item.getJobCategories());
        } else {
            viewHolder.labelView.clear();
        }
        String jobstatus = item.getJobStatus();
        // Hidden first and shown again only in the open-job branch, so applied, closed and expired
        // rows never show the apply button.
        viewHolder.applyLayout.setVisibility(View.GONE);
        // Order matters: an applied job shows Applied in green even if its status is closed or
        // expired. For example, flag "1" with status "expired" reaches only the first branch.
        if (item.getApplyFlag().equalsIgnoreCase("1")) {
            viewHolder.expireLabelText.setVisibility(View.GONE);
            viewHolder.expireOnText.setText("Applied");
            viewHolder.expireOnText.setTextColor(Color.parseColor("#13ae13"));
        } else if (jobstatus.equalsIgnoreCase("closed") || jobstatus.equalsIgnoreCase("expired")) {
            viewHolder.expireLabelText.setVisibility(View.GONE);
            viewHolder.expireOnText.setText(jobstatus);
            viewHolder.expireOnText.setTextColor(Color.parseColor("#e6333b"));
        } else {
            viewHolder.expireLabelText.setVisibility(View.VISIBLE);
            viewHolder.expireOnText.setTextColor(Color.parseColor("#000000"));
            viewHolder.expireOnText.setText(item.getEndDate());
            viewHolder.applyLayout.setVisibility(View.VISIBLE);
        }
        try {
            // A null paid flag throws, and the catch leaves the badge as the recycled row had it.
            if (item.getIs_paid().equalsIgnoreCase("yes")) {
                viewHolder.premiumText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.premiumText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Special jobs (value "true") open HowAboutPrivacy with the job id and title. All other
        // jobs, and any case where reading the flag throws, go through applyJob.
        viewHolder.applyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (item.getIs_Special_Job().equalsIgnoreCase("true")) {
                        Intent intent = new Intent(context, HowAboutPrivacy.class);
                        intent.putExtra("job_id", item.getJobId());
                        intent.putExtra("job_name", item.getJobTitle());
                        context.startActivity(intent);
                    } else {
                        applyJob(position);
                    }
                } catch (Exception e) {
                    applyJob(position);
                    e.printStackTrace();
                }
            }
        });
        return row;
    }

    /**
     * Only changes visibility; the footer's text and progress bar are set by getView and
     * notifyNoMoreItems.
     */
    public void hideShowFooter(boolean isVisible) {
        if (isVisible) {
            this.footerRelative.setVisibility(View.VISIBLE);
        } else {
            this.footerRelative.setVisibility(View.GONE);
        }
    }

    /**
     * Stops paging for good and shows the end-of-list text; nothing in this class sets
     * mHasMoreItems back to true.
     */
    public void notifyNoMoreItems() {
        mHasMoreItems = false;
        progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }

    @Override
    public void onTaskCompleteWithError(String msg, String status) {

    }

    /**
     * Handles only responses tagged "one" from the apply request. It makes two passes over the
     * same JSON: the first updates the row or redirects a special job, and the second picks the
     * next screen.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String status) {
        if (status.equalsIgnoreCase("one")) {
            try {
                // Analytics failures are caught so that they never block handling of the response.
                Utils.gaVisitScreen(mTracker = (application = (AppController) activity.getApplication()).getDefaultTracker(), activity.getString(R.string.ga_job_apply), "LazyAdapter job");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Gson gson = new Gson();
                JSONObject mainJsonObject = new JSONObject(result);
                // A missing Error key throws and skips this whole block, so the row is not marked.
                String Error = mainJsonObject.getString("Error");
                try {

                    // optBoolean gives false when the key is absent. For a special job, the
                    // redirect URL opens in a viewing activity and the method returns before the
                    // row is marked or another screen opens. A missing redirect_url throws
                    // JSONException, which is caught, and handling goes on as for a normal job.
                    boolean isSpecialJob = mainJsonObject.optBoolean("is_Special_Job");
                    if (isSpecialJob) {
                        String redirectUrl = mainJsonObject.getString("redirect_url");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(redirectUrl));
                        context.startActivity(intent);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The item at selectedPosition is marked applied; rows of later pages are only in
                // the adapter, not in getJobList().
                if (!Error.equalsIgnoreCase("true")) {
                    getItem(selectedPosition).setApplyFlag("1");
                    notifyDataSetChanged();
                    // Utils.increaseCountermyartis is called only on success; an error response
                    // still refreshes the list.
                    Utils.increaseCountermyartis(true, false, false, appsetting);
                } else {
                    notifyDataSetChanged();
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Second parse. Error and Message are required, and a missing one throws into an empty
            // catch, so no screen opens. The other fields default to empty strings through
            // optString.
            try {
                JSONObject mainJsonObject = new JSONObject(result);
                String Error = mainJsonObject.getString("Error");
                String Message = mainJsonObject.getString("Message");
                String portfolio_completeness = mainJsonObject.optString("portfolio_completeness");
                String job_applicant = mainJsonObject.optString("job_applicant");
                String cat_name = mainJsonObject.optString("cat_name");
                String job_applicant_count = mainJsonObject.optString("job_applicant_count");
                String job_apply_access = mainJsonObject.optString("job_apply_access");
                String verifyMobile = mainJsonObject.optString("verifyMobile");
                String mobileno = mainJsonObject.optString("Phone");
                String otp_verified = mainJsonObject.optString("otp_verified");
                String job99 = mainJsonObject.optString("job_99");
                String success_title = mainJsonObject.optString("success_title");
                String success_msg = mainJsonObject.optString("success_msg");

                try {
                    JSONObject j = mainJsonObject.getJSONObject("Job_apply_msg");
                    jobApplyMsg = j.toString();
                } catch (Exception e) {
                }

                // job_99 "yes" takes priority over job_apply_access, and either one sends the user
                // to GoPremium whatever Error says. Only when both are off does Error choose
                // between the success screen and an alert.
                if (job99.equalsIgnoreCase("yes")) {
                    GoPremium.job99Value = true;
                    StatusActivity.job_idss = StatusActivity.job_idss;
                    Intent intent = new Intent(context, GoPremium.class);
                    intent.putExtra("job_id", StatusActivity.job_idss);
                    intent.putExtra("" + Constant.isFirstJOb, true);
                    context.startActivity(intent);
                } else if (job_apply_access.equalsIgnoreCase("1")) {
                    GoPremium.paidRegistrationValue = true;
                    GoPremium.jobFromLand = true;
                    StatusActivity.job_idss = StatusActivity.job_idss;
                    Intent intent = new Intent(context, GoPremium.class);
                    intent.putExtra("job_id", StatusActivity.job_idss);
                    intent.putExtra("" + Constant.isFirstJOb, true);
                    context.startActivity(intent);
                } else {
                    if (!Error.equalsIgnoreCase("true")) {
                        String finalPortfolio_completeness = portfolio_completeness;
                        String finalJob_applicant = job_applicant;
                        String finalJob_applicant_count = job_applicant_count;
                        String finalCat_name = cat_name;
                        String finalMobileno = mobileno;
                        String finalOtp_verified = otp_verified;
                        String finalVerifyMobile = verifyMobile;
                        String finalSuccess_title = success_title;
                        String finalSuccess_msg = success_msg;
                        // appllyJobs is true for requests sent by
                        // callserviceforfetchdata_ApplyJob, so that path posts the success screen
                        // to the UI thread. The other branch also calls
                        // backActivityRefresh.backData(true) before opening the same screen.
                        if (appllyJobs) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    appllyJobs = false;
                                    Intent intent = new Intent(activity, ApplyJobOnSuccessNew2.class);
                                    intent.putExtra("message", Message);
                                    // Reads the row at selectedPosition when the runnable runs, so
                                    // the title belongs to whatever row sits there at that moment.
                                    intent.putExtra("jobName", getItem(selectedPosition).getJobTitle());
                                    intent.putExtra("portfolio_completeness", finalPortfolio_completeness);
                                    intent.putExtra("job_applicant", finalJob_applicant);
                                    intent.putExtra("job_applicant_count", finalJob_applicant_count);
                                    intent.putExtra("cat_name", finalCat_name);
                                    intent.putExtra("Phone", finalMobileno);
                                    intent.putExtra("verifyMobile", finalVerifyMobile);
                                    intent.putExtra("otp_verified", finalOtp_verified);
                                    intent.putExtra("success_title", finalSuccess_title);
                                    intent.putExtra("success_msg", finalSuccess_msg);
                                    intent.putExtra("" + Constant.JOBAPPLYMSG, jobApplyMsg);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            backActivityRefresh.backData(true);
                            appllyJobs = false;
                            Intent intent = new Intent(activity, ApplyJobOnSuccessNew2.class);
                            intent.putExtra("message", Message);
                            intent.putExtra("jobName", getItem(selectedPosition).getJobTitle());
                            intent.putExtra("portfolio_completeness", finalPortfolio_completeness);
                            intent.putExtra("job_applicant", finalJob_applicant);
                            intent.putExtra("job_applicant_count", finalJob_applicant_count);
                            intent.putExtra("cat_name", finalCat_name);
                            intent.putExtra("Phone", finalMobileno);
                            intent.putExtra("verifyMobile", finalVerifyMobile);
                            intent.putExtra("otp_verified", finalOtp_verified);
                            intent.putExtra("success_title", finalSuccess_title);
                            intent.putExtra("success_msg", finalSuccess_msg);
                            intent.putExtra("" + Constant.JOBAPPLYMSG, jobApplyMsg);
                            context.startActivity(intent);
                        }
                    } else {
                        // On an error response, the server's Message is shown in an alert dialog.
                        Utils.alertwith_image_dialog(activity, mainJsonObject.getString("Message"), "castingapp", R.drawable.cross);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends json through APIHandler with this adapter as the callback, a progress dialog, and
     * request as the tag that onTaskCompleteWithSuccess matches.
     */
    public void update_on_server(String json, String request) {
        //pass context,the json object that has to be passed, the class that is the collector, true or false(If progress bar required)
        APIHandler api = new APIHandler(context, json, this, true, request, "Please wait...");
        api.execute("https://www.castingapp.example/api/Va5");
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. The close runs even if the response came back earlier.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                api.close_progrsdialog();
            }
        }, 30000);// close_progrsdialog the dialog after 30sec
    }
}
