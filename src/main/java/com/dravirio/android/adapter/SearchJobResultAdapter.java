/*
 * Binds job search results to list rows that show title, posting date, poster and location.
 * Inflated rows are reused through a view holder stored as the row's tag. Each row's details
 * button opens HowAboutPrivacy with the chosen job's id in the "job_id" extra. The position last
 * passed to getView is stored as the current position. The list calls getView for each visible row
 * in its own order, so that value is the last row bound, not a user's choice.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.model.SearchJob;
import com.dravirio.android.model.SearchJobArrayList;

public class SearchJobResultAdapter extends BaseAdapter {

	private Context context;

	SearchJobArrayList searchJobArrayList;
	int currentPosition;

	public SearchJobResultAdapter(Context context,
			SearchJobArrayList searchJobArrayList, boolean b) {
		this.searchJobArrayList = searchJobArrayList;
		this.context = context;
	}

	@Override
	public int getCount() {

		// The list is read from the wrapper on every call, so changes to the shared
		// SearchJobArrayList show up once notifyDataSetChanged is called.
		return searchJobArrayList.getSearchJob().size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public Object getItem(int position) {
		return searchJobArrayList.getSearchJob().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// Overwritten on each bind, so after a scroll it holds whichever row was drawn last.
		setCurrentPosition(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.serachjob_listview_inflater, null);

			holder = new MyViewHolder();

			holder.jobTitleText = (TextView) convertView
					.findViewById(R.id.jobtitle_txt);
			holder.postedOnText = (TextView) convertView
					.findViewById(R.id.job_posted_on_txt);
			holder.postedByText = (TextView) convertView
					.findViewById(R.id.job_posted_by_txt);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.job_location_txt);
			holder.detailsButton = (Button) convertView
					.findViewById(R.id.view_jobs_details_btn);

			convertView.setTag(holder);

			// Attached only when the row is first inflated, so the job id comes from the position
			// stored on the button each time the row is bound.
			holder.detailsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For example, a row first inflated for position 0 and later reused for
					// position 7 carries tag 7 here, so its button opens job 7.
					String jobId = searchJobArrayList.getSearchJob()
							.get((Integer) v.getTag()).getJobId();

					Intent howAboutPrivacyActivity = new Intent(context,
							HowAboutPrivacy.class);

					howAboutPrivacyActivity.putExtra("job_id", jobId);

					context.startActivity(howAboutPrivacyActivity);

				}

			});

		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		SearchJob shortlistedJob = searchJobArrayList.getSearchJob().get(
				position);

		holder.jobTitleText.setText(shortlistedJob.getJobTitle());
		holder.postedOnText.setText(shortlistedJob.getPostedOn());
		holder.postedByText.setText(shortlistedJob.getPostedBy());
		holder.locationText.setText(shortlistedJob.getLocation());
		// The int autoboxes to an Integer, which the click handler casts back to read the list.
		holder.detailsButton.setTag(position);

		return convertView;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	class MyViewHolder {
		TextView jobTitleText, postedOnText, postedByText, locationText;

		Button detailsButton;

	}

}
