/*
 * Fills a list of recommended jobs from DashRecomendedJobListModel items, showing each job's
 * title, location, poster, dates, status, category labels, and premium and recruiter markers. Rows
 * are recycled through a view holder kept in the view's tag. That is why getView sets each
 * optional element both ways on every call, clearing whatever the previous job left behind.
 * Category labels are rebuilt per row in an AutoLabelUI using settings from Utils.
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
import com.dravirio.android.model.DashRecomendedJobListModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class DashRecomendedListAdapter extends BaseAdapter {
	int selectedPosition = -1;
	private boolean flag;
	private final Context context;
	private List<DashRecomendedJobListModel> jobLists;
	AppSettings appSettings;

	public DashRecomendedListAdapter(Context context, List<DashRecomendedJobListModel> jobLists, boolean flag) {
		this.flag = flag;
		this.context = context;
		this.jobLists = jobLists;
		appSettings=new AppSettings(context);
	}

	// Label UI
	private void setAutoLabelUISettings(AutoLabelUI autoLabelUI) {
		// Fixed label settings: at most 6 labels, no remove cross, labels not clickable, white
		// text, text size from label_title_size and padding 10.
		AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.Builder()
				.withBackgroundResource(R.drawable.graywithroundcornertxt)
				.withMaxLabels(6).withShowCross(false).withLabelsClickables(false).withTextColor(android.R.color.white)
				.withTextSize(R.dimen.label_title_size).withLabelPadding(10).build();

		autoLabelUI.setSettings(autoLabelUISettings);
	}
	private void setCategories(AutoLabelUI autoLabelUI, List<String> categoryList) {
		// Clearing first stops a recycled row from keeping the previous job's labels; each name
		// gets a space on both sides, so "Dance" becomes " Dance ".
		autoLabelUI.clear();
		for (int i = 0; i < categoryList.size(); i++) {
			autoLabelUI.addLabel(" " + categoryList.get(i) + " ");
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		if (jobLists == null) {
			return 0;
		} else {
			return jobLists.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (jobLists == null) {
			return 0;
		} else {
			return jobLists.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// A row is inflated and its child views cached once; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = vi.inflate(	R.layout.newjob_list_inflater_dash, null);

			holder = new MyViewHolder();
			holder.locationNameText = (TextView) convertView.findViewById(R.id.locationname_txt);
			holder.viewsText = (TextView) convertView.findViewById(R.id.views_txt);
			holder.jobNameText = (TextView) convertView.findViewById(R.id.jobname_txt);
			holder.postedByNameText = (TextView) convertView.findViewById(R.id.postedby_name_txt);
			holder.postedOnText = (TextView) convertView.findViewById(R.id.posted_on_txt);
			holder.expireLabelText = (TextView) convertView.findViewById(R.id.expire_lable_txt);
			holder.expireOnText = (TextView) convertView.findViewById(R.id.expire_on_txt);

			holder.premiumText = (TextView) convertView.findViewById(R.id.premimum_txt);
			holder.representAsText = (TextView) convertView.findViewById(R.id.txt_reoresent_as);
			holder.viewsLayout = (LinearLayout) convertView.findViewById(R.id.views_layout);
			holder.postedOnLayout = (LinearLayout) convertView.findViewById(R.id.postedon_layout);
			holder.appliedLayout = (LinearLayout) convertView.findViewById(R.id.applyed_layout);
			holder.shortlistedImageView = (ImageView) convertView.findViewById(R.id.shortlisted_img);
			holder.applicationStatusImageView = (ImageView) convertView.findViewById(R.id.application_status_img);
			
			holder.recruiterImageView = (ImageView) convertView.findViewById(R.id.img_rec);
			holder.recruiterCardView = (CardView) convertView.findViewById(R.id.cardview_rec_img);
			
			holder.jobLabelView = (AutoLabelUI) convertView.findViewById(R.id.label_view);
			
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		DashRecomendedJobListModel jobListModel = jobLists.get(position);

		holder.jobNameText.setText(jobListModel.getJob_title());
		holder.locationNameText.setText(jobListModel.getJob_location());
		holder.postedByNameText.setText(jobListModel.getPosted_by());

		holder.postedOnText.setText(jobListModel.getPosted_on());


		try {
			// A verified poster gets the recruiter_checked drawable at the right of the name.
			// Otherwise passing 0 for all four clears it, so a recycled row loses an earlier tick.
			// An exception is only printed.
			if (jobListModel.isIs_verified()){
				Drawable img = context.getResources().getDrawable( R.drawable.recruiter_checked);
				holder.postedByNameText.setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);
			}else {
				holder.postedByNameText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			// An empty value hides the text, and any exception here, such as from a null value,
			// also hides it.
			if (jobListModel.getRepresent_as().equalsIgnoreCase("")){
				holder.representAsText.setVisibility(View.GONE);
			}else {
				holder.representAsText.setVisibility(View.VISIBLE);
				holder.representAsText.setText(""+jobListModel.getRepresent_as());
			}


		}catch (Exception e){
			holder.representAsText.setVisibility(View.GONE);
			e.printStackTrace();
		}

		// An empty image string hides both the image and its card; otherwise Picasso loads the
		// image and both are shown.
		if (jobListModel.getRec_image().equalsIgnoreCase("")){
			holder.recruiterImageView.setVisibility(View.GONE);
			holder.recruiterCardView.setVisibility(View.GONE);
		}else {
			Picasso.with(context).load(""+jobListModel.getRec_image()).into(holder.recruiterImageView);

			holder.recruiterCardView.setVisibility(View.VISIBLE);
			holder.recruiterImageView.setVisibility(View.VISIBLE);
		}
		
		// Non-empty categories get the Utils label settings and are added; an empty list clears
		// the view so old labels vanish.
		if (!jobListModel.getJob_categories().isEmpty()){
			holder.jobLabelView.setSettings(Utils.setAutoLabelUISettings());
			setCategories(holder.jobLabelView, jobListModel.getJob_categories());
		} else {
			holder.jobLabelView.clear();
		}


		String jobstatus = jobListModel.getJob_status();
		// For "closed" or "expired" (any case), the expiry label is hidden and the status word
		// replaces the date in #e6333b. Otherwise the label and end date show in #000000; both
		// branches set the colour because a recycled row may carry the other one.
		if (jobstatus.equalsIgnoreCase("closed") || jobstatus.equalsIgnoreCase("expired")) {

			holder.expireLabelText.setVisibility(View.GONE);
			holder.expireOnText.setText(jobstatus);
			holder.expireOnText.setTextColor(Color.parseColor("#e6333b"));

		} else {
			holder.expireLabelText.setVisibility(View.VISIBLE);
			holder.expireOnText.setTextColor(Color.parseColor("#000000"));
			holder.expireOnText.setText(jobListModel.getEnd_date());
		}

		// The application status image is hidden for every job in this list.
		holder.applicationStatusImageView.setVisibility(View.GONE);
		// Only is_paid "yes", in any case, shows the premium text.
		if(jobListModel.getIs_paid().equalsIgnoreCase("yes")){

			holder.premiumText.setVisibility(View.VISIBLE);
		}
		else {
			holder.premiumText.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * Caches each row's child views so getView avoids repeated findViewById calls on recycled
	 * rows.
	 */
	class MyViewHolder {
		TextView locationNameText, viewsText, jobNameText;
		TextView postedByNameText, postedOnText, expireOnText,expireLabelText,premiumText,representAsText;
		LinearLayout viewsLayout, postedOnLayout, appliedLayout;
		ImageView shortlistedImageView, applicationStatusImageView,recruiterImageView;
		CardView recruiterCardView;
AutoLabelUI jobLabelView;

	
	}
}
