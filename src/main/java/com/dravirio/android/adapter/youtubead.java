/*
 * Shows a list of job posts in a RecyclerView and lets the user apply to, shortlist, un-shortlist,
 * cancel or ignore them by posting JSON requests to one server endpoint. onBindViewHolder fills
 * each row and wires its apply button to applyJob. applyJob sends audition jobs to their own
 * screens; for other jobs it either asks for a secondary-category confirmation in a dialog or
 * sends the ApplyJob request at once. Every request goes through update_on_server with a tag
 * ("one", "two" or "three"), and the response comes back to onTaskCompleteWithSuccess, which
 * branches on that tag. clickPositioon and selectedPosition (set by applyJob) and
 * user_secondary_cat (set by the popup checks) are shared state read by the later request and
 * response steps, so applyJob has to run for a row before its apply request goes out.
 */
package com.dravirio.android.adapter;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.RecruiterJobsModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class youtubead extends RecyclerView.Adapter<youtubead.MyViewHolder> implements AsyncTaskDual<String, String> {
    /**
     * Stored by reference, not copied, so the success branch of the apply response writes
     * apply_flag straight into the caller's model objects before refreshing.
     */
    private List<RecruiterJobsModel> jobLists;

    private String user_cat = "";
    /**
     * Row index of the latest applyJob call, -1 until the first one; a successful apply response
     * marks this row as applied.
     */
    int selectedPosition = -1;
    /**
     * Category id sent as user_secondary_cat with ApplyJob. The popup checks set it when the job
     * matches the dual category, and declining the dialog clears it; an empty string sends no
     * category.
     */
    private String user_secondary_cat = "";
    /**
     * popUpmessage and checkMessage are filled by the popup checks just before alertforjobApply
     * reads them into the dialog.
     */
    private String popUpmessage = "";
    private String checkMessage = "";
    /**
     * Adapter-wide text, so every row shows the same value, or hides the view when it is empty.
     */
    private String represent_as="";
    private final RecycleItemClick recycleItemClick;

    AppSettings settings;
    /**
     * Same index as selectedPosition. Responses arrive later and read it for the job id and title,
     * so a second tap before a response comes back changes which row that response is applied to.
     */
    private int clickPositioon;
    private final Callback callback;
    private AppController application;
    private Tracker mTracker;

    /**
     * Adapter-wide flag: when true every row's poster name gets the recruiter_checked badge, not
     * only some rows.
     */
    boolean isRecruiterChecked = false;
    private boolean flag;
    private final Context context;
    /**
     * Read for the keys cat_dual, dual_cat_id, dual_cat_msg and dual_cat_name when deciding
     * whether the apply dialog is shown.
     */
    JSONObject dualCatConfig;


    /**
     * Stores the collaborators, keeps bol in flag and reads MY_CAT_ID from the app settings into
     * user_cat.
     */
    public youtubead(Context context, List<RecruiterJobsModel> jobLists, boolean bol, JSONObject dualCatConfig
    , Callback callback, RecycleItemClick recycleItemClick, boolean isRecruiterChecked, String represent_as) {

        flag = bol;
        this.context = context;
        this.jobLists = jobLists;
        this.dualCatConfig = dualCatConfig;
        this.callback = callback;
        this.recycleItemClick = recycleItemClick;
        settings = new AppSettings(context);
        this.isRecruiterChecked = isRecruiterChecked;
        this.represent_as = represent_as;
        user_cat = settings.getString("MY_CAT_ID");

    }

    /**
     * Clears first so a recycled AutoLabelUI does not keep labels from the row it showed before;
     * labels are then added in list order.
     */
    private void setCategories(AutoLabelUI aull, List<String> Strings) {

        aull.clear();
        for (int i = 0; i < Strings.size(); i++) {
            aull.addLabel(Strings.get(i));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newjob_list_inflater, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Returns true when the job should trigger the secondary-category dialog. Example: cat_dual
     * "0", dual_cat_id "21", job categories [3, 21], user categories [5]; the set has size 3,
     * equal to 1 + 2, so the check continues; index 1 matches, so it returns true with
     * user_secondary_cat "21".
     */
    private boolean showPopupForApply(int position){
        try{
            // Cleared on entry so a value left from an earlier row is never sent for this one.
            user_secondary_cat="";
            boolean isShowPopup=false;
            Set<String> categories=new HashSet<>(jobLists.get(position).getJobCategoriesall());
            categories.addAll(jobLists.get(position).getUser_categories());
            // The union is smaller than the two lists combined when a category appears in both, or
            // twice in one list. For example, job [3, 21] and user [21] give a set of size 2
            // against 3. When that happens the user already holds a job category, so no popup is
            // offered and user_secondary_cat is cleared.
            if(categories.size()<(jobLists.get(position).getUser_categories().size()+jobLists.get(position).getJobCategoriesall().size())){
                return false;
            }
            // Only the string "0" enables the check; any other value, and a missing key (optString
            // gives ""), take the else branch.
            if(dualCatConfig.optString("cat_dual").equalsIgnoreCase("0")){
                // The loop does not stop at the first match, but every match writes the same
                // config values, so the result is the same.
                for(int i=0;i<jobLists.get(position).getJobCategoriesall().size();i++){
                    if(dualCatConfig.optString("dual_cat_id").equalsIgnoreCase(""+jobLists.get(position).getJobCategoriesall().get(i))){
                        isShowPopup=true;
                        popUpmessage = dualCatConfig.optString("dual_cat_msg");
                        checkMessage = "I am also " + dualCatConfig.optString("dual_cat_name");
                        user_secondary_cat = dualCatConfig.optString("dual_cat_id");
                    }
                }
            }else{

                user_secondary_cat="";
            }
            return isShowPopup;
        }catch (Exception e){
            user_secondary_cat="";
            return false;
        }
    }

    /**
     * Same test as showPopupForApply, but the dual settings come from the job itself
     * (influencer_cat_dual and the dual_influencer_* fields). It does not clear user_secondary_cat
     * on entry, so when it returns false early from the duplicate check, the value set by an
     * earlier call stays.
     */
    private boolean showPopupForApplyforInfluencer(int position){
        try{
            boolean isShowPopup=false;
            Set<String> categories=new HashSet<>(jobLists.get(position).getJobCategoriesall());
            categories.addAll(jobLists.get(position).getUser_categories());
            if(categories.size()<(jobLists.get(position).getUser_categories().size()+jobLists.get(position).getJobCategoriesall().size())){
                return false;
            }
        // A null influencer_cat_dual throws here and ends in the catch, which returns false.
        if(jobLists.get(position).getInfluencer_cat_dual().equalsIgnoreCase("0")){
            for(int i=0;i<jobLists.get(position).getJobCategoriesall().size();i++){
                if(jobLists.get(position).getDual_influencer_cat_id().equalsIgnoreCase(""+jobLists.get(position).getJobCategoriesall().get(i))){
                    isShowPopup=true;
                    popUpmessage = jobLists.get(position).getDual_influencer_cat_msg();
                    checkMessage = "I am also " + jobLists.get(position).getDual_influencer_cat_name();
                    user_secondary_cat = jobLists.get(position).getDual_influencer_cat_id();
                }
            }
        }else{

            user_secondary_cat="";
        }
        return isShowPopup;
        }catch (Exception e){
            user_secondary_cat="";
            return false;
        }
    }

    /**
     * Shows the category confirmation dialog for jobId using the popUpmessage and checkMessage
     * computed by the popup checks.
     */
    public void alertforjobApply(Context context, String jobId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jobapplypopupforcategory);
        dialog.setCancelable(true);
        // Back can close the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        Button confirmButton = (Button) dialog.findViewById(R.id.textView_cancel);
        Button cancelButton = (Button) dialog.findViewById(R.id.textView_send);
        TextView message = (TextView) dialog.findViewById(R.id.topmesage_txt);
        message.setText(popUpmessage);
        TextView txt = (TextView) dialog.findViewById(R.id.textView_iammodel);
        txt.setText(checkMessage);

        final CheckBox chkBox = (CheckBox) dialog.findViewById(R.id.auditionjob_chk);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining clears the secondary category so it is not sent with any later apply
                // request.
                user_secondary_cat = "";
                dialog.dismiss();
            }
        });
        //set up button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply is only sent once the checkbox is ticked; otherwise a toast is shown
                // and the dialog stays open.
                if (chkBox.isChecked()) {
                    callserviceforfetchdata_ApplyJob(jobId);
                    // Set after the request is started; the membership flow elsewhere reads this
                    // static value.
                    Constant.actionMembership = "job";
                    dialog.dismiss();
                } else {
                    Toast.makeText(youtubead.this.context, "Please check checkbox", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Entry point for the apply button. It records the row in clickPositioon and selectedPosition,
     * publishes the job id in StatusActivity.job_idss, then picks the audition route, the dialog
     * route or a direct ApplyJob request.
     */
    public void applyJob(int pos) {
        clickPositioon = pos;
        selectedPosition = pos;
        StatusActivity.job_idss = jobLists.get(pos).getId();
        // A substring test, so any value containing "yes" counts as an audition job.
        if (jobLists.get(clickPositioon).getIs_for_audition().contains("yes")) {
            // For audition jobs with apply_flag "1" the user goes to GoPremium, and the audition
            // details are handed over through static fields of NewWelcomeScreen and GoPremium
            // rather than extras.
            if (jobLists.get(selectedPosition).getApply_flag().equalsIgnoreCase("1")) {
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

                Intent upcomingJob = new Intent(context, GoPremium.class);
                upcomingJob.putExtra("job_id", StatusActivity.job_idss);
                upcomingJob.putExtra("" + Constant.isFirstJOb, true);
                context.startActivity(upcomingJob);

            } else {
                // Otherwise the audition screen gets the job id, audition URL and about-me data as
                // intent extras.
                callback.onSuccess(clickPositioon, jobLists.get(clickPositioon).getId());
                Intent upcomingJob = new Intent(context, AuditionNew1.class);
                upcomingJob.putExtra("job_id", StatusActivity.job_idss);
                upcomingJob.putExtra("audion_url", jobLists.get(clickPositioon).getAudition_url());
                upcomingJob.putExtra("isabout_me", jobLists.get(clickPositioon).getIs_about_me());
                upcomingJob.putExtra("about_use_bio", jobLists.get(clickPositioon).getAbout_me());
                context.startActivity(upcomingJob);
            }
        } else {
                // Non-audition job. When the dual-category check matches, every path below shows
                // the same dialog.
                if(showPopupForApply(pos)){
                    try {

                        // When the first category is "21", the influencer check runs for its
                        // effect on popUpmessage, checkMessage and user_secondary_cat. An empty
                        // category list throws here, and the catch still shows the dialog.
                        if(jobLists.get(selectedPosition).getJobCategoriesall().get(0).equalsIgnoreCase("21")){
                            if(showPopupForApplyforInfluencer(pos)){
                                alertforjobApply(context, jobLists.get(clickPositioon).getId());
                            }else{
                                alertforjobApply(context, jobLists.get(clickPositioon).getId());

                            }
                        }else{
                            alertforjobApply(context, jobLists.get(clickPositioon).getId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        alertforjobApply(context, jobLists.get(clickPositioon).getId());

                    }

                }else{

                    // Without a dual match, the influencer check decides. If that also fails, the
                    // apply is sent at once with user_secondary_cat as the checks left it, which
                    // is empty unless one of them matched.
                    if(showPopupForApplyforInfluencer(pos)){
                        alertforjobApply(context, jobLists.get(clickPositioon).getId());
                    }else{

                        try {
                            callserviceforfetchdata_ApplyJob(jobLists.get(clickPositioon).getId());
                            Constant.actionMembership = "job";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

        }
    }

    /**
     * Adds the job to the user's shortlist with tag "three". The same offline rule holds for all
     * five request builders: with no connectivity, the Wi-Fi settings screen opens and nothing is
     * sent.
     */
    public void callserviceforfetchdat_AddToShortlist(String jobId) {

        if (Utils.checkConnectivity(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("apicall", "AddToShortlist");
                object.put("user_id", settings.getString("UserId"));
                object.put("job_id", jobId);
                // A JSON error while building the body is swallowed, so no request is sent and
                // nothing is shown.
                update_on_server(object.toString(), "three");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Sends CancelAppliaction for the job; its response is handled by the "three" branch.
     */
    public void callserviceforfetchdat_CancelAppliaction(String job_id) {

        if (Utils.checkConnectivity(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("apicall", "CancelAppliaction");
                object.put("user_id", settings.getString("UserId"));
                object.put("job_id", job_id);
                update_on_server(object.toString(), "three");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Sends IgnoreRecommendation with tag "two".
     */
    public void callserviceforfetchdat_IgnoreAppliaction(String job_id) {

        if (Utils.checkConnectivity(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("apicall", "IgnoreRecommendation");
                object.put("user_id", settings.getString("UserId"));
                object.put("job_id", job_id);
                // The response handler has no branch for "two", so this response is only logged.
                update_on_server(object.toString(), "two");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Sends RemoveFromShortlist with tag "three", the same response handling as adding.
     */
    public void callserviceforfetchdat_RemoveFromShortlist(String job_id) {

        if (Utils.checkConnectivity(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("apicall", "RemoveFromShortlist");
                object.put("user_id", settings.getString("UserId"));
                object.put("job_id", job_id);
                update_on_server(object.toString(), "three");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the ApplyJob request. user_secondary_cat is read at send time, so it must already
     * hold the value chosen by the popup checks or the dialog.
     */
    public void callserviceforfetchdata_ApplyJob(String jobId) {
        if (Utils.checkConnectivity(context)) {
            JSONObject object = new JSONObject();
            try {
                object.put("apicall", "ApplyJob");
                object.put("user_id", settings.getString("UserId"));
                object.put("job_id", jobId);
                // An empty string is sent when no secondary category applies.
                object.put("user_secondary_cat", user_secondary_cat);
                update_on_server(object.toString(), "one");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Posts json to the endpoint in the background. The adapter passes itself as the listener, so
     * the result comes back to onTaskCompleteWithSuccess together with urlValue.
     */
    public void update_on_server(String json, String urlValue) {
        APIHandler asyncTask = new APIHandler(context, json, youtubead.this, true, urlValue, "Please wait...");
        asyncTask.execute("https://www.castingportal.example/api/Va5");
        Handler mHandler = new Handler();
        // Close the progress dialog if the request is still running after 30 seconds
        Runnable mOnShowTimeoutRunnable = asyncTask::close_progrsdialog;
        // Each call makes its own Handler and timer, so overlapping requests each get their own 30
        // second limit.
        mHandler.postDelayed(mOnShowTimeoutRunnable, 30 * 1000);
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so the caller's list changes show after notifyDataSetChanged.
        return jobLists.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Binds one row: the texts, the badge, the labels, the recruiter image, then the status
        // area, the apply listener and the premium tag.
        RecruiterJobsModel job = jobLists.get(position);

        holder.jobName.setText(job.getJob_title());
        holder.locationName.setText(job.getJob_location());
        holder.postedByName.setText(job.getPosted_by());
        holder.postedOn.setText(job.getPosted_on());
        // Reset to visible on every bind because a recycled holder may still have it hidden from
        // an applied, closed or expired row.
        holder.appliedLayout.setVisibility(View.VISIBLE);
        try {
            if (isRecruiterChecked){
                Drawable img = context.getResources().getDrawable(R.drawable.recruiter_checked);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                holder.postedByName.setCompoundDrawables(null, null, img, null);
            }else{
                // Removes any badge a recycled holder drew for an earlier row.
                holder.postedByName.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(represent_as.equalsIgnoreCase("")){
            holder.representAsText.setVisibility(View.GONE);
        }else{
            holder.representAsText.setVisibility(View.VISIBLE);
            holder.representAsText.setText(represent_as);
        }


        // An empty category list clears labelView.
        if (!job.getJobCategory().isEmpty()) {
            holder.labelView.setSettings(Utils.setAutoLabelUISettings());
            setCategories(holder.labelView, job.getJobCategory());
        } else {
            holder.labelView.clear();
        }
        String job_status = job.getJob_status();

        try {

            // An empty image URL hides both the image and its card. A null URL throws, and the
            // catch leaves the views as the previous bind left them.
            if (job.getRec_image().equalsIgnoreCase(""))
            {   holder.recImage.setVisibility(View.GONE);
                holder.recImageCard.setVisibility(View.GONE);
            }
            else
            { holder.recImageCard.setVisibility(View.VISIBLE);
                holder.recImage.setVisibility(View.VISIBLE);
                Log.e("apicall img", job.getRec_image());
                Picasso.with(context).load(job.getRec_image() + "").into(holder.recImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order sets precedence: applied is tested before status, so an applied job that is also
        // closed shows "Applied" in green.
        if (job.getApply_flag().equalsIgnoreCase("1")) {
            holder.expireLabel.setVisibility(View.GONE);
            holder.expireOn.setText("Applied");
            holder.expireOn.setTextColor(Color.parseColor("#13ae13"));
            holder.applicationStatusImage.setVisibility(View.GONE);
            try {
                holder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (job_status.equalsIgnoreCase("closed")) {
            holder.expireLabel.setVisibility(View.GONE);
            holder.expireOn.setText(job_status);
            holder.expireOn.setTextColor(Color.parseColor("#e6333b"));
            holder.applicationStatusImage.setVisibility(View.GONE);
            try {
                holder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (job_status.equalsIgnoreCase("expired")) {
            holder.expireLabel.setVisibility(View.GONE);
            holder.expireOn.setText(job_status);
            holder.expireOn.setTextColor(Color.parseColor("#e6333b"));
            holder.applicationStatusImage.setVisibility(View.GONE);
            try {
                holder.appliedLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Open jobs show the label with the end date; appliedLayout stays visible from the
            // reset at the top of the bind.
            holder.expireLabel.setVisibility(View.VISIBLE);
            holder.expireOn.setTextColor(Color.parseColor("#000000"));
            holder.expireOn.setText(job.getEndDate());
            holder.applicationStatusImage.setVisibility(View.GONE);
        }


        // A new listener on every bind. It uses getAdapterPosition at click time, not the bind
        // position, so the index stays right if rows moved after binding.
        holder.applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                // Special jobs skip applyJob: the callback is told first, then HowAboutPrivacy
                // opens with the id and title.
                if (job.is_special_job()) {
                    Intent intent_gt = new Intent(context, HowAboutPrivacy.class);
                    intent_gt.putExtra("job_id", job.getId());
                    intent_gt.putExtra("job_name", job.getJob_title());
                    callback.onSuccess(holder.getAdapterPosition(),job.getId());
                    context.startActivity(intent_gt);


                } else {
                    applyJob(holder.getAdapterPosition());
                }}catch (Exception e){
                    // Any exception in the special-job path falls back to the normal apply flow.
                    applyJob(holder.getAdapterPosition());
                    e.printStackTrace();
                }
            }
        });
        try {
            // A null is_paid throws, and the catch leaves the premium tag as the previous bind set
            // it.
            if (job.getIs_paid().equalsIgnoreCase("yes")) {
                holder.premiumText.setVisibility(View.VISIBLE);
            } else {
                holder.premiumText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String urlValue) {
        Log.e("" + result, "" + urlValue);
        // "one" is the tag used by apply. Its response is handled as an apply result here.
        if (urlValue.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                // getString throws when "Error" is missing, and the outer catch then ends handling
                // without any UI change.
                String error = jsonObject.getString("Error");
                try {
                    // A special-job response opens redirect_url in an external viewer and stops.
                    // If redirect_url is missing, the JSONException is caught and the normal
                    // handling below runs.
                    if(jsonObject.optBoolean("is_Special_Job")){

                        String url = jsonObject.getString("redirect_url");
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        callback.onSuccess(clickPositioon,jobLists.get(clickPositioon).getId());
                        context.startActivity(in);
                    return;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                String job_apply_access = jsonObject.optString("job_apply_access");
                String msg = jsonObject.getString("Message");
                String portfolio_completeness = jsonObject.optString("portfolio_completeness");
                String job_applicant = jsonObject.optString("job_applicant");
                String cat_name = jsonObject.optString("cat_name");
                String job_applicant_count = jsonObject.optString("job_applicant_count");
                String verifyMobile = jsonObject.optString("verifyMobile");
                String Phone = jsonObject.optString("Phone");
                String otp_verified = jsonObject.optString("otp_verified");
                String success_title = jsonObject.optString("success_title");
                String success_msg = jsonObject.optString("success_msg");
                String aa = jsonObject.optString("job_99");
                // Error responses are checked in order: job_99 "yes" first, then job_apply_access
                // "1", and only after that is the message shown.
                if (error.equalsIgnoreCase("true")) {
                    if(aa.equalsIgnoreCase("yes")){
                        // Tells GoPremium that the job_99 case started it before the screen opens.
                        GoPremium.job99Value = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent upcomingJob = new Intent(context, GoPremium.class);
                        upcomingJob.putExtra("job_id", StatusActivity.job_idss);
                        upcomingJob.putExtra("" + Constant.isFirstJOb, true);
                        callback.onSuccess(clickPositioon,jobLists.get(clickPositioon).getId());
                        context.startActivity(upcomingJob);
                        return;

                    }

                    else if(job_apply_access.equalsIgnoreCase("1")){
                        callback.onSuccess(clickPositioon,jobLists.get(clickPositioon).getId());
                        GoPremium.paidRegistrationValue = true;
                        GoPremium.jobFromLand = true;
                        StatusActivity.job_idss = StatusActivity.job_idss;
                        Intent upcomingJob = new Intent(context, GoPremium.class);
                        upcomingJob.putExtra("job_id", StatusActivity.job_idss);
                        upcomingJob.putExtra("" + Constant.isFirstJOb, true);
                        context.startActivity(upcomingJob);
                        return;

                    }else {

                        // Other errors show the server message with a cross image, and the list is
                        // refreshed.
                        Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "castingportal", R.drawable.cross);
                        notifyDataSetChanged();
                    }
                } else {
                    // Success marks the row from the last applyJob call as applied, so on rebind
                    // it shows "Applied" and hides the apply area.
                    jobLists.get(selectedPosition).setApply_flag("1");
                    notifyDataSetChanged();
                    try {
                        // The application context is the AppController. If the cast fails, the
                        // analytics hit is skipped by the catch.
                        application = (AppController) context.getApplicationContext();
                        mTracker = application.getDefaultTracker();
                        Utils.gaVisitScreen(mTracker, context.getString(R.string.ga_job_apply), "Recruiter profile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The success screen gets the server message, the job title and the other
                    // response fields as extras; fields the response lacks arrive as empty strings
                    // through optString.
                    Intent upcomingJob = new Intent(context, ApplyJobOnSuccessNew2.class);
                    upcomingJob.putExtra("message", msg);
                    upcomingJob.putExtra("jobName",jobLists.get(clickPositioon).getJob_title());
                    upcomingJob.putExtra("portfolio_completeness", portfolio_completeness);
                    upcomingJob.putExtra("job_applicant", job_applicant);
                    upcomingJob.putExtra("job_applicant_count", job_applicant_count);
                    upcomingJob.putExtra("cat_name", cat_name);
                    upcomingJob.putExtra("Phone", Phone);
                    upcomingJob.putExtra("verifyMobile", verifyMobile);
                    upcomingJob.putExtra("otp_verified", otp_verified);
                    upcomingJob.putExtra("success_title", success_title);
                    upcomingJob.putExtra("success_msg", success_msg);
                    // getJSONObject throws when Job_apply_msg is missing; the catch then skips
                    // opening the screen, though the row is already marked applied.
                    JSONObject asd = jsonObject.getJSONObject("Job_apply_msg");
                    String Job_apply_msg = asd.toString();
                    upcomingJob.putExtra("" + Constant.JOBAPPLYMSG, Job_apply_msg);
                    context.startActivity(upcomingJob);

                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (urlValue.equalsIgnoreCase("three")) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                String error = jsonObject.getString("Error");
                // Success shows the message with a tick image and failure with a cross; both
                // refresh the list, but neither changes any model, so rows look the same as
                // before.
                if (!error.equalsIgnoreCase("true")) {

                    notifyDataSetChanged();
                    Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "castingportal", R.drawable.rights);
                } else {
                    Utils.alertwith_image_dialog_context(context, jsonObject.getString("Message"), "castingportal", R.drawable.cross);
                    notifyDataSetChanged();
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String urlvalue) {

    }

    /**
     * Holds a row's views, looked up once per inflated view and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView locationName, viewsText, jobName, postedByName, postedOn, expireLabel, expireOn, premiumText;
        LinearLayout viewsLayout, postedOnLayout, appliedLayout;
        TextView applyText;
        ImageView shortlistedImage, applicationStatusImage, recImage;
        CardView recImageCard;
        AutoLabelUI labelView;
        TextView representAsText;
        public MyViewHolder(View view) {
            super(view);
            locationName = (TextView) view.findViewById(R.id.locationname_txt);
            viewsText = (TextView) view.findViewById(R.id.views_txt);
            jobName = (TextView) view.findViewById(R.id.jobname_txt);
            postedByName = (TextView) view.findViewById(R.id.postedby_name_txt);
            postedOn = (TextView) view.findViewById(R.id.posted_on_txt);
            expireLabel = (TextView) view.findViewById(R.id.expire_lable_txt);
            expireOn = (TextView) view.findViewById(R.id.expire_on_txt);
            premiumText = (TextView) view.findViewById(R.id.premimum_txt);
            viewsLayout = (LinearLayout) view.findViewById(R.id.views_layout);
            postedOnLayout = (LinearLayout) view.findViewById(R.id.postedon_layout);
            appliedLayout = (LinearLayout) view.findViewById(R.id.applyed_layout);
            applyText = (TextView) view.findViewById(R.id.txt_apply);
            shortlistedImage = (ImageView) view.findViewById(R.id.shortlisted_img);
            applicationStatusImage = (ImageView) view.findViewById(R.id.application_status_img);
            recImage = (ImageView) view.findViewById(R.id.img_rec);
            recImageCard=(CardView) view.findViewById(R.id.cardview_rec_img);
            labelView = (AutoLabelUI) view.findViewById(R.id.label_view);
            representAsText= (TextView) view.findViewById(R.id.txt_reoresent_as);
            // A tap anywhere on the row reports its current adapter position to recycleItemClick;
            // the apply button has its own listener, set in onBindViewHolder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycleItemClick.itemClick(getAdapterPosition());
                }
            });
        }
    }
}
