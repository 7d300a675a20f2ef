/*
 * Feeds a list view with one card per shortlisted job, binding each DashShortlistedJobListModel in
 * the given list to the fields of an inflated newjob_list_inflater_dash row. Rows are recycled
 * through a view holder stored as the view tag, so child views are looked up only when a row is
 * first inflated. On every call getView then rewrites each piece of state it touches: texts,
 * visibility, colours, the verified badge, category labels and the recruiter image. The list is
 * held by reference and only read, by size in getCount and by position in getView.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.autolable.AutoLabelUISettings;
import com.dravirio.android.model.DashShortlistedJobListModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class DashShortListAdapter extends BaseAdapter {

    private final Context context;
    int selectedIndex = -1;
    private boolean flag;
    /**
     * Held by reference; a null list makes getCount return 0, so the list view asks getView for no
     * rows.
     */
    private List<DashShortlistedJobListModel> jobLists;
    AppSettings appSettings;


    public DashShortListAdapter(Context context, List<DashShortlistedJobListModel> jobLists, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.jobLists = jobLists;
        appSettings = new AppSettings(context);

    }


    private void setAutoLabelUISettings(AutoLabelUI tv) {
        tv.setSettings(new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(10)
                .build());
    }


    /**
     * Replaces every label on the view with one per category, in list order, padding each with a
     * space on both sides, so "Drama" becomes " Drama ". Clearing first stops a recycled row from
     * keeping the previous job's labels.
     */
    private void setCategories(AutoLabelUI tv, List<String> categories) {
        tv.clear();
        for (int i = 0; i < categories.size(); i++) {
            tv.addLabel(" " + categories.get(i) + " ");

        }
    }

    @Override
    public int getCount() {
        return jobLists == null ? 0 : jobLists.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than a model.
        return jobLists == null ? 0 : jobLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to a job when the list changes.
        return position;
    }


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class MyViewHolder {
        TextView jobNameText, locationText, postedByText, postedOnText, expireOnText, expireLabelText, premiumText,
                representAsText,viewsText;

        LinearLayout viewsLayout, postedOnLayout, appliedLayout;
        ImageView shortlistedImage, applicationStatusImage, recImage;
        AutoLabelUI labelView;
        CardView recCardView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder filled. Otherwise the holder saved in the tag is reused, and every field set
        // below must be reset for the new job.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.newjob_list_inflater_dash, null);
            holder = new MyViewHolder();

            holder.locationText = (TextView) convertView.findViewById(R.id.locationname_txt);
            holder.viewsText = (TextView) convertView.findViewById(R.id.views_txt);
            holder.jobNameText = (TextView) convertView.findViewById(R.id.jobname_txt);
            holder.postedByText = (TextView) convertView.findViewById(R.id.postedby_name_txt);
            holder.postedOnText = (TextView) convertView.findViewById(R.id.posted_on_txt);
            holder.expireLabelText = (TextView) convertView.findViewById(R.id.expire_lable_txt);
            holder.expireOnText = (TextView) convertView.findViewById(R.id.expire_on_txt);
            holder.premiumText = (TextView) convertView.findViewById(R.id.premimum_txt);
            holder.representAsText = (TextView) convertView.findViewById(R.id.txt_reoresent_as);
            holder.viewsLayout = (LinearLayout) convertView.findViewById(R.id.views_layout);
            holder.postedOnLayout = (LinearLayout) convertView.findViewById(R.id.postedon_layout);
            holder.appliedLayout = (LinearLayout) convertView.findViewById(R.id.applyed_layout);
            holder.shortlistedImage = (ImageView) convertView.findViewById(R.id.shortlisted_img);
            holder.applicationStatusImage = (ImageView) convertView.findViewById(R.id.application_status_img);
            holder.labelView = (AutoLabelUI) convertView.findViewById(R.id.label_view);
            holder.recImage = (ImageView) convertView.findViewById(R.id.img_rec);
            holder.recCardView = (CardView) convertView.findViewById(R.id.cardview_rec_img);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        DashShortlistedJobListModel jobListModel =  jobLists.get(position);
        holder.jobNameText.setText(jobListModel.getJob_title());
        holder.locationText.setText(jobListModel.getJob_location());
        holder.postedByText.setText(jobListModel.getPosted_by());
        holder.postedOnText.setText(jobListModel.getPosted_on());

        try {
            // Both branches set the compound drawable, so a reused row never keeps the check mark
            // of a verified job. Passing zeros clears all four drawables.
            if (jobListModel.isIs_verified()) {
                Drawable img = context.getResources().getDrawable( R.drawable.recruiter_checked );
                holder.postedByText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null );
            }else {
                holder.postedByText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // An empty represent_as hides the text. A null one throws on equalsIgnoreCase, and the
            // catch hides it as well.
            if (jobListModel.getRepresent_as().equalsIgnoreCase("")) {
                holder.representAsText.setVisibility(View.GONE);
            } else {
                holder.representAsText.setVisibility(View.VISIBLE);
                holder.representAsText.setText("" + jobListModel.getRepresent_as());
            }
        }catch (Exception e){
            holder.representAsText.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // getJob_categories must not return null, since isEmpty is called on it directly. When
        // there are categories, the label view gets the shared settings from Utils before the
        // labels are added. With none it is cleared, so a reused row shows no stale labels.
        if(! jobListModel.getJob_categories().isEmpty()) {
            holder.labelView.setSettings(Utils.setAutoLabelUISettings());
            setCategories(holder.labelView,jobListModel.getJob_categories());
        } else {
            holder.labelView.clear();
        }


        // Read here for the status block below, where it selects the closed or expired case.
        String hire = jobListModel.getJob_status();

        // An empty image path hides both the image and its card. A null path throws, and the
        // catch hides them too.
        try {
            if (jobListModel.getRec_image().equalsIgnoreCase("")) {
                holder.recImage.setVisibility(View.GONE);
                holder.recCardView.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load("" + jobListModel.getRec_image()).into(holder.recImage);
                holder.recCardView.setVisibility(View.VISIBLE);
                holder.recImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.recImage.setVisibility(View.GONE);
            holder.recCardView.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The applied check wins over job status: a job with apply_flag "1" shows "Applied" in
        // green even if its status is "closed". Otherwise "closed" or "expired", in any case,
        // hides the expiry label and shows the status itself in red. Any other status shows the
        // label with the end date in black. Each branch sets both colour and label visibility,
        // because recycled rows carry them over.
        if (jobListModel.getApply_flag().equalsIgnoreCase("1")) {
            holder.expireLabelText.setVisibility(View.GONE);
            holder.expireOnText.setText("Applied");
            holder.expireOnText.setTextColor(Color.parseColor("#13ae13"));
        } else if (hire.equalsIgnoreCase("closed") || hire.equalsIgnoreCase("expired")) {
            holder.expireLabelText.setVisibility(View.GONE);
            holder.expireOnText.setText(hire);
            holder.expireOnText.setTextColor(Color.parseColor("#e6333b"));

        } else {
            holder.expireLabelText.setVisibility(View.VISIBLE);
            holder.expireOnText.setTextColor(Color.parseColor("#000000"));
            holder.expireOnText.setText(jobListModel.getEnd_date());
        }

        // The application status image is hidden on every row, whatever the job's state.
        holder.applicationStatusImage.setVisibility(View.GONE);
        // Only an is_paid of "yes", ignoring case, shows the premium tag. The else branch resets
        // the tag for reused rows.
        if (jobListModel.getIs_paid().equalsIgnoreCase("yes")) {
            holder.premiumText.setVisibility(View.VISIBLE);
        } else {
            holder.premiumText.setVisibility(View.GONE);
        }


        return convertView;
    }


}
