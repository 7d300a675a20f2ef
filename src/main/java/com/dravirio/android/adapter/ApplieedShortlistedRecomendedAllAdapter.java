/*
 * Fills a list of job cards and runs the job actions started from them: applying, ignoring, adding
 * to or removing from a shortlist, and cancelling. getView binds each JobList row into a recycled
 * holder and wires the row's apply button to applyJob. applyJob chooses between an audition or
 * membership screen, a category confirmation dialog, and a direct ApplyJob request. Every request
 * goes through update_on_server with a tag from "one" to "four", and onTaskCompleteWithSuccess
 * picks its handling by that tag. Shared fields carry state between these steps: selectedIndex and
 * clickPositioon hold the tapped row, and user_secondary_cat, popUpmessage and checkMessage hold
 * the category-check results that the dialog and the ApplyJob request use.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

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
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ovelayp.GuideMain;
import ovelayp.hintClickListener;

/**
 * Serves as the adapter for an AdapterView, as the AsyncTaskDual callback for its own APIHandler
 * requests, and as the hintClickListener passed to the guide overlay in showcase.
 */
public class ApplieedShortlistedRecomendedAllAdapter extends BaseAdapter implements AsyncTaskDual<String,String> ,hintClickListener{

    private final Context context;
    /**
     * Holds the source data: the jobs plus the user's categories, the dual-category settings and
     * job_apply_access, which applyJob and the popup checks read.
     */
    private AppliedShortlistRecomendedArraylist appliedShortlistRecomendedArraylist;
    AppSettings appSettings;
    private boolean flag;
    public String jobType;
    /**
     * Row index of the job being acted on; it stays -1 until applyJob sets it. The handlers for
     * tags "one", "two" and "three" use it to mark or remove that row, so they act on whichever
     * index was stored last.
     */
    int selectedIndex = -1;
    Activity activity;
    private AppController application;
    private Tracker mTracker;
    /**
     * The job list taken once in the constructor; getCount, getItem and getView index into it.
     */
    private List<JobList>jobLists;
    /**
     * Told through backData(true) after a successful ApplyJob response, so the host screen can
     * refresh.
     */
    private BackActivityRefresh backActivityRefresh;

    public ApplieedShortlistedRecomendedAllAdapter(Activity activity,Context context, AppliedShortlistRecomendedArraylist appliedShortlistRecomendedArraylist, boolean flag, String jobType, BackActivityRefresh backActivityRefresh) {
        this.flag = flag;
        this.context = context;
        this.appliedShortlistRecomendedArraylist = appliedShortlistRecomendedArraylist;
        this.jobType = jobType;
        this.activity = activity;
        jobLists=appliedShortlistRecomendedArraylist.getJobList();
        this.appSettings = new AppSettings(context);
        this.backActivityRefresh = backActivityRefresh;
        // Stored category id read once from app settings when the adapter is built.
        myCategoryId = appSettings.getString("MY_CAT_ID");
    }

    @Override
    public int getCount() {
        // When the data object is null there are no rows. Otherwise the count comes from the job
        // list captured at construction.
        if (appliedShortlistRecomendedArraylist == null) {
            return 0;
        } else {
            return jobLists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (appliedShortlistRecomendedArraylist == null) {
            return 0;
        } else {
            return jobLists.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the view holder pattern: the row layout is inflated and its views looked up only when
     * no recycled view is given, and later calls reuse the holder from the view's tag. Because
     * rows are recycled, every branch below sets visibility both ways, so that nothing is left
     * over from the job a view showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
            // Inflates with a null parent, so the row's root layout parameters from the XML are
            // not applied against the list.
            convertView = inflater.inflate(
                    R.layout.newjob_list_inflater, null);
            holder = new MyViewHolder();

            holder.locationText = (TextView) convertView.findViewById(R.id.locationname_txt);


            holder.viewsText = (TextView) convertView.findViewById(R.id.views_txt);
            holder.titleText = (TextView) convertView.findViewById(R.id.jobname_txt);
            holder.postedByText = (TextView) convertView.findViewById(R.id.postedby_name_txt);
            holder.postedOnText = (TextView) convertView.findViewById(R.id.posted_on_txt);
            holder.expireLabelText = (TextView) convertView.findViewById(R.id.expire_lable_txt);
            holder.expireOnText = (TextView) convertView.findViewById(R.id.expire_on_txt);
            holder.premiumText = (TextView) convertView.findViewById(R.id.premimum_txt);
            holder.representAsText=convertView.findViewById(R.id.txt_reoresent_as);

            holder.viewsLayout = (LinearLayout) convertView.findViewById(R.id.views_layout);
            holder.postedOnLayout = (LinearLayout) convertView.findViewById(R.id.postedon_layout);
            holder.appliedLayout = (LinearLayout) convertView.findViewById(R.id.applyed_layout);
            holder.applyLayout = (LinearLayout) convertView.findViewById(R.id.lnl_apply);

            holder.shortlistedImage = (ImageView) convertView.findViewById(R.id.shortlisted_img);
            holder.applicationStatusImage = (ImageView) convertView.findViewById(R.id.application_status_img);

            holder.labelView = (AutoLabelUI) convertView.findViewById(R.id.label_view);

            holder.recImage=convertView.findViewById(R.id.img_rec);
            holder.recCardView=convertView.findViewById(R.id.cardview_rec_img);

            // Saves the holder on the row so the findViewById lookups run only once for each
            // inflated view.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final JobList job =jobLists.get(position);
        holder.titleText.setText(job.getJobTitle());

        holder.locationText.setText(job.getJobLocation());
        holder.postedByText.setText(job.getPostedBy());
        holder.postedOnText.setText(job.getPostedOn());

        // Shows the check icon to the right of the poster's name only for verified recruiters; the
        // else branch clears it on recycled rows. Any exception is logged and the row keeps going.
        try {
            if (job.isIs_verified()){
                Drawable img = context.getResources().getDrawable(R.drawable.recruiter_checked);
                holder.postedByText.setCompoundDrawablesWithIntrinsicBounds(null, null,img, null);
            } else {
                holder.postedByText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // An empty value hides the field. A null value throws inside the try, and the catch hides
        // the field as well.
        try {
            if (job.getRepresent_as().equalsIgnoreCase(""))
                holder.representAsText.setVisibility(View.GONE);
            else {
                holder.representAsText.setVisibility(View.VISIBLE);
                holder.representAsText.setText("" + job.getRepresent_as());
            }
        }catch (Exception e){
            holder.representAsText.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // An empty value hides the image and its card. A null value throws into the catch, which
        // hides them too.
        try {
            if (job.getRec_image().equalsIgnoreCase("")){
                holder.recImage.setVisibility(View.GONE);
                holder.recCardView.setVisibility(View.GONE);
            }
            else {
                holder.recCardView.setVisibility(View.VISIBLE);
                holder.recImage.setVisibility(View.VISIBLE);
                Log.e("apicall img",job.getRec_image());
                // Appending "" passes the URL as a plain string to Picasso, which loads it into
                // the recycled image view in the background.
                Picasso.with(context).load(job.getRec_image()+"").into(holder.recImage);
                holder.recCardView.setVisibility(View.VISIBLE);
                holder.recImage.setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            holder.recImage.setVisibility(View.GONE);
            holder.recCardView.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The labels are rebuilt from scratch each time. An empty category list clears labels left
        // from a recycled row.
        if (!job.getJobCategories().isEmpty()) {
            holder.labelView.setSettings(Utils.setAutoLabelUISettings());
            setCategories(holder.labelView, job.getJobCategories());
        } else {
            holder.labelView.clear();
        }

        // Decides the apply button and the expiry text. An apply flag of "1" shows a green
        // "Applied". A "closed" or "expired" status shows that word in red. Any other case shows
        // the end date in black and is the only case that shows the apply button, which starts
        // hidden on every bind.
        String jobStatus = job.getJobStatus();
        holder.applyLayout.setVisibility(View.GONE);
        if (job.getApplyFlag().equalsIgnoreCase("1")) {
            holder.expireLabelText.setVisibility(View.GONE);
            holder.expireOnText.setText("Applied");
            holder.expireOnText.setTextColor(Color.parseColor("#13ae13"));
        } else {
            if (jobStatus.equalsIgnoreCase("closed") || jobStatus.equalsIgnoreCase("expired")) {
                holder.expireLabelText.setVisibility(View.GONE);
                holder.expireOnText.setText(jobStatus);
                holder.expireOnText.setTextColor(Color.parseColor("#e6333b"));
            } else {
                holder.expireLabelText.setVisibility(View.VISIBLE);
                holder.expireOnText.setTextColor(Color.parseColor("#000000"));
                holder.expireOnText.setText(job.getEndDate());
                holder.applyLayout.setVisibility(View.VISIBLE);
            }
        }

        // Status "0" to "3" replaces the expiry text with one of four progress images. A null
        // status, any other value or an exception shows the text instead. This runs after the
        // apply flag block, so a status image hides even the "Applied" label.
        String applied_status = job.getApplied_status();

        try {
            if (applied_status == null) {
                holder.expireOnText.setVisibility(View.VISIBLE);
                holder.applicationStatusImage.setVisibility(View.GONE);
            } else {

                if (applied_status.equalsIgnoreCase("0")) {
                    holder.expireOnText.setVisibility(View.GONE);
                    holder.applicationStatusImage.setVisibility(View.VISIBLE);
                    holder.applicationStatusImage.setImageResource(R.drawable.application_sent_0);
                } else if (applied_status.equalsIgnoreCase("1")) {
                    holder.expireOnText.setVisibility(View.GONE);
                    holder.applicationStatusImage.setVisibility(View.VISIBLE);
                    holder.applicationStatusImage.setImageResource(R.drawable.application_recieved_1);
                } else if (applied_status.equalsIgnoreCase("2")) {
                    holder.expireOnText.setVisibility(View.GONE);
                    holder.applicationStatusImage.setVisibility(View.VISIBLE);
                    holder.applicationStatusImage.setImageResource(R.drawable.portolio_viewed_2);
                } else if (applied_status.equalsIgnoreCase("3")) {
                    holder.expireOnText.setVisibility(View.GONE);
                    holder.applicationStatusImage.setVisibility(View.VISIBLE);
                    holder.applicationStatusImage.setImageResource(R.drawable.contact_viewed_3);
                } else {
                    holder.expireOnText.setVisibility(View.VISIBLE);
                    holder.applicationStatusImage.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.expireOnText.setVisibility(View.VISIBLE);
            holder.applicationStatusImage.setVisibility(View.GONE);
        }

        // The guide overlay points at the status image on the first row at most once. After it is
        // shown, the saved preference "overlay_screen_job_for_you" keeps it from showing again.
        if (position==0 && holder.applicationStatusImage.getVisibility()==View.VISIBLE && !appSettings.getBoolean("overlay_screen_job_for_you")){
            showcase(holder.applicationStatusImage,"TRACK THE STATUS OF YOUR JOB APPLICATION IN REAL TIME",1);
            appSettings.saveBoolean("overlay_screen_job_for_you",true);
        }

        try {
            // The premium label shows only when is_paid is "yes" in any letter case. An exception
            // is logged and leaves the label's visibility as it was on the recycled view.
            if (job.getIs_paid().equalsIgnoreCase("yes")) {
                holder.premiumText.setVisibility(View.VISIBLE);
            } else {
                holder.premiumText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // position and job are final, so each click acts on the row this view was last bound to.
        holder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Special jobs open HowAboutPrivacy with the job id and title instead of
                    // applying. If the flag can't be read, for example because it is null, the
                    // catch falls back to applyJob.
                    if (job.getIs_Special_Job().equalsIgnoreCase("true")) {
                        Intent intent = new Intent(context, HowAboutPrivacy.class);
                        intent.putExtra("job_id", job.getJobId());
                        intent.putExtra("job_name", job.getJobTitle());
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

        return convertView;
    }

    /**
     * Clears the label view first so categories don't build up across binds. Each category is
     * padded with one space on each side.
     */
    private void setCategories(AutoLabelUI labelView, List<String> category) {
        labelView.clear();
        for (int i = 0; i < category.size(); i++) {
            labelView.addLabel(" " + category.get(i) + " ");
        }

    }

    private void setAutoLabelUISettings(AutoLabelUI autoLabel) {
        AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(15)
                .build();
        autoLabel.setSettings(autoLabelUISettings);
    }

    /**
     * Caches the row's child views so that getView can skip findViewById on recycled rows.
     */
    class MyViewHolder {
        TextView titleText;
        TextView locationText;
        TextView viewsText;
        TextView postedByText;
        TextView postedOnText;
        TextView expireLabelText;
        TextView expireOnText;
        TextView premiumText;
        TextView representAsText;
        AutoLabelUI labelView;
        LinearLayout viewsLayout;
        LinearLayout postedOnLayout;
        LinearLayout appliedLayout;
        LinearLayout applyLayout;

        ImageView shortlistedImage, applicationStatusImage;

        ImageView recImage;

        CardView recCardView;
    }


    /**
     * Returns true only when the job shares no category with the user, the list's cat_dual is "0",
     * and one of the job's categories equals dual_cat_id. In that case it fills popUpmessage and
     * checkMessage for the dialog and sets user_secondary_cat to that id. When cat_dual isn't "0",
     * or an exception is thrown, user_secondary_cat becomes "". In the overlap case the field is
     * left as it was.
     */
    private boolean showPopupForApply(int position) {
        boolean apply_category_flag = false;
        try {
            // The merged set is smaller than the two list sizes added together exactly when some
            // value repeats. Job ["5","21"] and user ["5"] merge to {"5","21"}, and 2 < 3 counts
            // as overlap. Job ["21"] and user ["5"] merge to 2, which equals 1 + 1, so the dual
            // check runs. A repeat inside one list also counts as overlap.
            Set<String> uniqueJobCategories = new HashSet<String>(appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall());
            uniqueJobCategories.addAll(appliedShortlistRecomendedArraylist.getUserCategories());
            // the job shares a category with the user
            if (uniqueJobCategories.size() < appliedShortlistRecomendedArraylist.getUserCategories().size() + appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().size()) {
                apply_category_flag = false;
            } else {

                if (appliedShortlistRecomendedArraylist.getCat_dual().equalsIgnoreCase("0")) {
                    for (int i = 0; i < appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().size(); i++) {

                        if (appliedShortlistRecomendedArraylist.getDual_cat_id().equalsIgnoreCase(appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().get(i))) {
                            popUpmessage = appliedShortlistRecomendedArraylist.getDual_cat_msg();
                            checkMessage = "I am also " + appliedShortlistRecomendedArraylist.getDual_cat_name();
                            apply_category_flag = true;
                            user_secondary_cat = appliedShortlistRecomendedArraylist.getDual_cat_id();

                        }
                    }
                } else {
                    user_secondary_cat = "";
                }
            }

        } catch (Exception e) {
            user_secondary_cat = "";
        }
        return apply_category_flag;
    }

    /**
     * Uses the same overlap test as showPopupForApply, but takes the dual flag, id, message and
     * name from the job itself instead of from the list. It sets the same shared fields:
     * popUpmessage, checkMessage and user_secondary_cat.
     */
    private boolean showPopupForApplyForInfluencer(int position) {
        boolean apply_category_flag = false;

        try {
            Set<String> uniqueJobCategories = new HashSet<String>(appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall());
            uniqueJobCategories.addAll(appliedShortlistRecomendedArraylist.getUserCategories());
            if (uniqueJobCategories.size() < appliedShortlistRecomendedArraylist.getUserCategories().size() + appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().size()) {
                apply_category_flag = false;
            } else {
                // if the job includes the dual influencer category, show that category's popup text
                String influencer_cat_dual = appliedShortlistRecomendedArraylist.getJobList().get(position).getInfluencer_cat_dual();
                // Both values are read before the comparison. A null influencer_cat_dual throws
                // here, and the catch then sets user_secondary_cat to "".
                String dual_influencer_cat_id = appliedShortlistRecomendedArraylist.getJobList().get(position).getDual_influencer_cat_id();
                if (influencer_cat_dual.equalsIgnoreCase("0")) {
                    for (int i = 0; i < appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().size(); i++) {
                        if (dual_influencer_cat_id.equalsIgnoreCase(appliedShortlistRecomendedArraylist.getJobList().get(position).getJobCategoriesall().get(i))) {
                            popUpmessage = appliedShortlistRecomendedArraylist.getJobList().get(position).getDual_influencer_cat_msg();
                            checkMessage = "I am also " + appliedShortlistRecomendedArraylist.getJobList().get(position).getDual_influencer_cat_name();
                            apply_category_flag = true;
                            user_secondary_cat = dual_influencer_cat_id;

                        }
                    }
                } else {
                    user_secondary_cat = "";
                }
            }

        } catch (Exception e) {
            user_secondary_cat = "";
        }
        return apply_category_flag;
    }

    /**
     * Row index used for the job id, title and audition fields. applyJob sets it together with
     * selectedIndex.
     */
    private int clickPositioon = 0;

    @Override
    public void ClickListener(int position) {

    }


    /**
     * popUpmessage and checkMessage must already be set by one of the popup checks, because the
     * dialog shows them as they stand. The user may only send after ticking the checkbox. Cancel
     * clears user_secondary_cat, so a later direct apply doesn't send the secondary category by
     * mistake.
     */
    public void alertforjobApply(Context context, final String job_id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        dialog.setCancelable(true);
        // Back can dismiss the dialog, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);

        Button cancelButton = (Button) dialog.findViewById(R.id.textView_cancel);
        Button sendButton = (Button) dialog.findViewById(R.id.textView_send);
        TextView topmesage_txt = (TextView) dialog.findViewById(R.id.topmesage_txt);
        TextView textView_iammodel = (TextView) dialog.findViewById(R.id.textView_iammodel);
        topmesage_txt.setText(popUpmessage);
        textView_iammodel.setText(checkMessage);


        final CheckBox jobcheckbox = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_secondary_cat = "";
                dialog.dismiss();

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the current user_secondary_cat, so the category picked by the
                // popup check goes to the server. Without the tick, only a toast is shown and the
                // dialog stays open.
                if (jobcheckbox.isChecked()) {
                    callserviceforfetchdata_ApplyJob(job_id);
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(ApplieedShortlistedRecomendedAllAdapter.this.context, "Please check checkbox", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Dialog texts, written only by the two popup checks.
     */
    private String popUpmessage, checkMessage;
    String myCategoryId;

    /**
     * Secondary category sent with ApplyJob. It is reset at the start of each applyJob and changed
     * by the popup checks and by the dialog's cancel button.
     */
    private String user_secondary_cat = "";
    /**
     * Starting point for an apply tap. It stores the row index, then sends audition jobs to a
     * membership or audition screen. Other jobs go through the category checks and end in either
     * the confirmation dialog or a direct ApplyJob request, whose response is handled under tag
     * "one" using selectedIndex.
     */
    public void applyJob(final int position) {
        user_secondary_cat = "";
        clickPositioon = position;

        selectedIndex = position;
        // Stored in a static field of StatusActivity, which other screens read, and reused by the
        // tag "one" handler when it opens GoPremium.
        StatusActivity.job_idss = appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId();

        // Uses contains, so any value holding "yes" marks an audition job, not only an exact
        // "yes".
        if (appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getIs_for_audition().contains("yes")) {
            // An access value of "1" routes to GoPremium. Before it opens, the audition details
            // and flags are put into static fields of GoPremium and NewWelcomeScreen. Otherwise
            // the audition screen opens directly, with the same details passed as extras.
            if (appliedShortlistRecomendedArraylist.getJob_apply_access().equalsIgnoreCase("1")) {
                GoPremium.paidRegistrationValue = true;
                GoPremium.jobFromLand = true;
                Constant.actionMembership = "auditionjob";
                StatusActivity.job_idss = StatusActivity.job_idss;
                NewWelcomeScreen.tagAction = "audition";
                NewWelcomeScreen.jobId = StatusActivity.job_idss;
                NewWelcomeScreen.audion_url = appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getAudition_url();
                NewWelcomeScreen.isabout_me = appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getIs_about_me();
                NewWelcomeScreen.about_use_bio = appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getAbout_me();
                Intent intent1 = new Intent(context, GoPremium.class);
                intent1.putExtra("job_id", StatusActivity.job_idss);
                intent1.putExtra("" + Constant.isFirstJOb, true);
                context.startActivity(intent1);
            } else {
                Intent intent = new Intent(context, AuditionNew1.class);
                intent.putExtra("job_id", StatusActivity.job_idss);
                intent.putExtra("audion_url", appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getAudition_url());
                intent.putExtra("isabout_me", appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getIs_about_me());
                intent.putExtra("about_use_bio", appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getAbout_me());
                context.startActivity(intent);
            }
        } else {

            // Every path inside this branch ends in the dialog. Only the job whose first category
            // is "21" also gets the influencer check, which may replace the dialog's texts.
            if (showPopupForApply(position)) {

                try {
                    if (appliedShortlistRecomendedArraylist.getJobList().get(selectedIndex).getJobCategoriesall().get(0).equalsIgnoreCase("21")) {

                        // The influencer check can overwrite user_secondary_cat with "" when it
                        // finds no match. The value found by showPopupForApply is saved so it can
                        // be restored in the else branch.
                        String listSecondaryCat = user_secondary_cat;
                        if (showPopupForApplyForInfluencer(position)) {
                            alertforjobApply(context, appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                        } else {
                            user_secondary_cat = listSecondaryCat;
                            alertforjobApply(context, appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                        }

                    } else {
                        alertforjobApply(context, appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertforjobApply(context, appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                }

            } else {
                // With no dual-category match, the influencer check is tried next. If that also
                // fails, the job is applied for directly, and user_secondary_cat may be "" after
                // that check.
                if (showPopupForApplyForInfluencer(position)) {
                    alertforjobApply(context, appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                } else {
                    try {
                        // Any exception is only logged, so a failed lookup leaves no request sent
                        // and actionMembership unchanged.
                        callserviceforfetchdata_ApplyJob(appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobId());
                        Constant.actionMembership = "job";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    /**
     * Offline, nothing is queued: the user is sent to Wi-Fi settings and must tap again, and the
     * same holds for every callservice method below. The response arrives under tag "four", which
     * only shows the server's message.
     */
    public void callserviceforfetchdat_AddToShortlist(String job_id ) {
        // When offline, the user is sent to the Wi-Fi settings screen instead.
        if (Utils.checkConnectivity(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("apicall","AddToShortlist");
                json.put("user_id", appSettings.getString("UserId"));
                json.put("job_id", job_id);
                // JSON errors before this call are swallowed, and in that case no request goes
                // out.
                update_on_server(json.toString(),"four");

            }
            catch (Exception ex) {
            }
        }
        else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);

        }

    }


    /**
     * Also uses tag "four", so its response only shows the server's message.
     */
    public void callserviceforfetchdat_CancelAppliaction(String job_id ) {
        if (Utils.checkConnectivity(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("apicall","CancelAppliaction");
                json.put("user_id", appSettings.getString("UserId"));
                json.put("job_id", job_id);

                update_on_server(json.toString(),"four");

            }
            catch (Exception ex) {
            }
        }
        else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);

        }

    }
    /**
     * Sends IgnoreRecommendation under tag "two". On either server answer, its handler removes the
     * row at selectedIndex unless jobType is "search job". Offline, it opens Wi-Fi settings like
     * the others.
     */
    public void callserviceforfetchdat_IgnoreAppliaction(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("apicall","IgnoreRecommendation");
                json.put("user_id", appSettings.getString("UserId"));
                json.put("job_id", job_id);

                update_on_server(json.toString(),"two");

            }
            catch (Exception ex) {
            }
        }
        else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);

        }

    }
    /**
     * Sends RemoveFromShortlist under tag "three". On success the handler removes the row at
     * selectedIndex only when jobType is "shortlisted jobs".
     */
    public void callserviceforfetchdat_RemoveFromShortlist(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("apicall","RemoveFromShortlist");
                json.put("user_id", appSettings.getString("UserId"));
                json.put("job_id", job_id);

                update_on_server(json.toString(),"three");

            }
            catch (Exception ex) {
            }
        }
        else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);

        }

    }
    /**
     * Sends the apply request under tag "one" with user_secondary_cat as it stands. Callers must
     * run the popup checks, or reset the field, before calling this.
     */
    public void callserviceforfetchdata_ApplyJob(String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("apicall","ApplyJob");
                json.put("user_id", appSettings.getString("UserId"));
                json.put("job_id", job_id);
                json.put("user_secondary_cat", user_secondary_cat);

                update_on_server(json.toString(),"one");

            }
            catch (Exception ex) {
            }
        }
        else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);

        }

    }

    /**
     * apicall is the tag given to update_on_server, not the server method name. The handlers
     * compare it without regard to case, and a tag matching none of them is ignored. In each
     * block, a missing "Error" or "Message" key throws and is only logged.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String apicall) {
        Log.e(""+result, ""+apicall);
        if (apicall.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();

                JSONObject objJson = new JSONObject(result);
                String Error = objJson.getString("Error");
                try {
                    // optBoolean gives false when the key is absent. A special job opens its
                    // redirect_url in a browser and skips all other handling.
                    Boolean is_Special_Job = objJson.optBoolean("is_Special_Job");
                    if (is_Special_Job) {
                        String url = objJson.getString("redirect_url");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String job_apply_access = objJson.optString("job_apply_access");
                String Message = objJson.getString("Message");
                String portfolio_completeness = objJson.optString("portfolio_completeness");
                String job_applicant = objJson.optString("job_applicant");
                String cat_name = objJson.optString("cat_name");
                String job_applicant_count = objJson.optString("job_applicant_count");
                String verifyMobile_str = objJson.optString("verifyMobile");
                String mobileNumber_str = objJson.optString("Phone");
                String otp_verified_str = objJson.optString("otp_verified");
                String success_title = objJson.optString("success_title");
                String success_msg = objJson.optString("success_msg");
                String job_99 = objJson.optString("job_99");

                // On error, job_99 = "yes" opens GoPremium with job99Value set and is checked
                // first. job_apply_access = "1" opens GoPremium for paid registration. Any other
                // error shows the server message with a cross icon.
                if (Error.equalsIgnoreCase("true")) {

                    if (job_99.equalsIgnoreCase("yes")) {
                        GoPremium.job99Value = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent intent1 = new Intent(context, GoPremium.class);
                        intent1.putExtra("job_id", StatusActivity.job_idss);
                        intent1.putExtra("" + Constant.isFirstJOb, true);
                        context.startActivity(intent1);
                        return;
                    }
                    if (job_apply_access.equalsIgnoreCase("1")) {
                        GoPremium.paidRegistrationValue = true;
                        GoPremium.jobFromLand = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent intent1 = new Intent(context, GoPremium.class);
                        intent1.putExtra("job_id", StatusActivity.job_idss);
                        intent1.putExtra("" + Constant.isFirstJOb, true);
                        context.startActivity(intent1);
                        return;
                    }
                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.cross);
                    notifyDataSetChanged();

                } else {
                    // Marks the row as applied before anything else, so the next bind shows the
                    // green "Applied" label and hides the apply button.
                    appliedShortlistRecomendedArraylist.getJobList().get(selectedIndex).setApplyFlag("1");
                    backActivityRefresh.backData(true);
                    notifyDataSetChanged();
                    try {
                        application = (AppController) activity.getApplication();
                        mTracker = application.getDefaultTracker();
                        // Screen-visit tracking failures are logged so they don't stop the success
                        // screen from opening.
                        Utils.gaVisitScreen(mTracker, "" + activity.getString(R.string.ga_job_apply), "ApplieedShortlistedRecomendedAllAdapter job");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(activity, ApplyJobOnSuccessNew2.class);
                    intent.putExtra("message", Message);
                    intent.putExtra("jobName", appliedShortlistRecomendedArraylist.getJobList().get(clickPositioon).getJobTitle());
                    intent.putExtra("portfolio_completeness", portfolio_completeness);
                    intent.putExtra("job_applicant", job_applicant);
                    intent.putExtra("job_applicant_count", job_applicant_count);
                    intent.putExtra("cat_name", cat_name);
                    intent.putExtra("Phone", mobileNumber_str);
                    intent.putExtra("verifyMobile", verifyMobile_str);
                    intent.putExtra("otp_verified", otp_verified_str);
                    intent.putExtra("success_title", success_title);
                    intent.putExtra("success_msg", success_msg);

                    // getJSONObject throws when Job_apply_msg is missing. The outer catch then
                    // skips the success screen, but the row is already marked as applied and the
                    // host has already been refreshed.
                    JSONObject job_apply_msg_Obj = objJson.getJSONObject("Job_apply_msg");
                    String job_apply_msg_Str = job_apply_msg_Obj.toString();

                    intent.putExtra("" + Constant.JOBAPPLYMSG, "" + job_apply_msg_Str);
                    context.startActivity(intent);
                    try {
                        if (context instanceof ApplyJobOnSuccessNew2) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                Log.e("result", "" + result);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the message with a cross on error or a tick on success. In both cases the row at
        // selectedIndex is removed unless jobType is "search job".
        if (apicall.equalsIgnoreCase("two")) {
            try {
                Gson gson = new Gson();

                JSONObject objJson = new JSONObject(result);
                String Error = objJson.getString("Error");

                if (Error.equalsIgnoreCase("true")) {

                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.cross);
                    // The row is removed from getJobList(), while getView reads the jobLists field
                    // captured in the constructor.
                    if(!jobType.equalsIgnoreCase("search job")){
                        appliedShortlistRecomendedArraylist.getJobList().remove(selectedIndex);
                    }
                    notifyDataSetChanged();


                } else {
                    if (!jobType.equalsIgnoreCase("search job")) {
                        appliedShortlistRecomendedArraylist.getJobList().remove(selectedIndex);
                    }
                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.rights);
                    notifyDataSetChanged();
                }
                Log.e("result", "" + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tag shared by AddToShortlist and CancelAppliaction. It only shows the server message and
        // does not change any row.
        if (apicall.equalsIgnoreCase("four")) {
            try {
                JSONObject objJson = new JSONObject(result);
                String Error = objJson.getString("Error");
                if (Error.equalsIgnoreCase("true")) {
                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.cross);
                } else {
                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.rights);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (apicall.equalsIgnoreCase("three")) {
            try {
                Gson gson = new Gson();

                JSONObject objJson = new JSONObject(result);
                String Error = objJson.getString("Error");

                if (Error.equalsIgnoreCase("true")) {

                    Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.cross);
                    notifyDataSetChanged();


                } else {
                        // A successful removal drops the row only on the shortlisted list. When
                        // the list becomes empty, the screen is closed, which requires context to
                        // be an Activity.
                        if (jobType.equalsIgnoreCase("shortlisted jobs")) {
                            appliedShortlistRecomendedArraylist.getJobList().remove(selectedIndex);
                            if (appliedShortlistRecomendedArraylist.getJobList().isEmpty()) {
                                ((Activity) context).finish();
                            }
                        }
                        notifyDataSetChanged();
                        Utils.alertwith_image_dialog_context(context, objJson.getString("Message"), "starcast", R.drawable.rights);
                }
                Log.e("result", "" + result);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onTaskCompleteWithError(String errormsz, String apicall) {}
    /**
     * Shows a one-off guide overlay on the given view that any touch dismisses. The index i and
     * this adapter are passed to the overlay's show call as the listener.
     */
    public void showcase(View view,String msz,int i) {
        new GuideMain.Builder(context)
                .setContentText(msz)
                .setTargetView(view)
                .setDismissType(GuideMain.DismissType.anywhere)
                .build()
                .show(i,this);

    }
    /**
     * Starts an APIHandler that posts data to the API endpoint, shows a "Please wait..." progress
     * dialog, and calls this adapter back with tag_str. The tag is what onTaskCompleteWithSuccess
     * uses to pick the handling.
     */
    public void update_on_server(String data, String tag_str) {
        APIHandler asyncTask = new APIHandler(context, data, this, true, tag_str, "Please wait...");
        // The no-argument Handler is tied to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread.
        asyncTask.execute("https://www.starcast.example/api/Va5");

        // close the progress dialog after 30 seconds
        new Handler().postDelayed(asyncTask::close_progrsdialog, 30000L);

    }
}
