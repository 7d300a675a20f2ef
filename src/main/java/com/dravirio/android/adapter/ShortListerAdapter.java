/*
 * Binds shortlisted or recommended jobs to rows with three buttons and three status labels for
 * hired, open and closed. The jobType string picks the button captions and whether the third
 * button shows. On each bind, the labels' original backgrounds, saved from the layout when the row
 * was inflated, are restored before the label matching the job's status is painted. The first
 * button opens HowAboutPrivacy with the job's id in "job_id".
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.model.ShortListArraylist;
import com.dravirio.android.model.ShortlistedJob;

import java.util.List;

public class ShortListerAdapter extends BaseAdapter {

	private Context context;

	private ShortListArraylist shortListArraylist;

	private String jobType;

	private boolean flag;

	public ShortListerAdapter(Context context,
			ShortListArraylist shortListArraylist, boolean b, String jobType) {
		this.flag = b;
		this.context = context;
		this.shortListArraylist = shortListArraylist;
		this.jobType = jobType;
		// The job list is taken from the wrapper once, at construction, so the wrapper must be
		// non-null or this line throws.
		shortListArrays = this.shortListArraylist.getShortlistedJob();
	}

	private List<ShortlistedJob> shortListArrays;

	@Override
	public int getCount() {
		if (shortListArraylist == null)
			return 0;
		return shortListArrays.size();
	}

	@Override
	public Object getItem(int position) {
		if (shortListArraylist == null)
			return 0;
		return shortListArrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.list_applied_short_recomended_adapter, null);

			holder = new MyViewHolder();

			holder.applyButton = (Button) convertView
					.findViewById(R.id.button1);
			holder.ignoreButton = (Button) convertView
					.findViewById(R.id.button2);
			holder.removeButton = (Button) convertView
					.findViewById(R.id.button3);

			holder.hiredStatusView = (TextView) convertView
					.findViewById(R.id.button4);
			holder.openStatusView = (TextView) convertView
					.findViewById(R.id.button5);
			holder.closedStatusView = (TextView) convertView
					.findViewById(R.id.button6);

			// Each label's layout background is saved as a ConstantState once per inflated row, so
			// it can be rebuilt on later binds.
			holder.hiredDefaultBackground = backgroundState(holder.hiredStatusView);
			holder.openDefaultBackground = backgroundState(holder.openStatusView);
			holder.closedDefaultBackground = backgroundState(holder.closedStatusView);

			convertView.setTag(holder);

		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		final ShortlistedJob shortlistedJob = shortListArrays.get(position);

		// jobType is fixed for the adapter, so every row takes the same branch; for any other
		// value the captions and visibility from the layout stay as they are.
		if (jobType.equalsIgnoreCase("shortlisted jobs")) {
			holder.ignoreButton.setText("   apply   ");
			holder.removeButton.setText("remove from the list");
		} else if (jobType.equalsIgnoreCase("recommended jobs")) {
			try {
			holder.ignoreButton.setText("  ignore  ");
			holder.removeButton.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// job status
		String jfStatus = shortlistedJob.getJobStatus();

		// A recycled row can still carry an earlier job's highlight, so all three labels are reset
		// first; without this, a row reused from an open job for a hired job would show both
		// highlighted.
		resetBackground(holder.hiredStatusView, holder.hiredDefaultBackground);
		resetBackground(holder.openStatusView, holder.openDefaultBackground);
		resetBackground(holder.closedStatusView, holder.closedDefaultBackground);

		// Case is ignored. "close" and "cancel" both highlight the closed label, and any other
		// status, such as "pending", leaves all three at their defaults.
		if (jfStatus.equalsIgnoreCase("open")) {
			holder.openStatusView
					.setBackgroundColor(context.getResources().getColor(
							R.color.bg_color_for_button_background));

		} else if (jfStatus.equalsIgnoreCase("hired")) {

			holder.hiredStatusView
					.setBackgroundColor(context.getResources().getColor(
							R.color.bg_color_for_button_background));

		} else if (jfStatus.equalsIgnoreCase("close")
				|| jfStatus.equalsIgnoreCase("cancel")) {
			holder.closedStatusView
					.setBackgroundColor(context.getResources().getColor(
							R.color.bg_color_for_button_background));

		}

		// A new listener is set on every bind and captures this position's job, so a recycled row
		// opens the job it now shows.
		holder.applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent howAboutPrivacyActivity = new Intent(context,
						HowAboutPrivacy.class);

				howAboutPrivacyActivity.putExtra("job_id",
						shortlistedJob.getJobId());

				context.startActivity(howAboutPrivacyActivity);

			}
		});
		return convertView;
	}

	class MyViewHolder {
		Button applyButton, ignoreButton, removeButton;

		TextView hiredStatusView, openStatusView, closedStatusView;

		Drawable.ConstantState hiredDefaultBackground, openDefaultBackground,
				closedDefaultBackground;

	}

	/**
	 * Returns null for a view without a background, which resetBackground turns back into no
	 * background.
	 */
	private static Drawable.ConstantState backgroundState(View view) {
		Drawable background = view.getBackground();
		return background == null ? null : background.getConstantState();
	}

	private static void resetBackground(View view, Drawable.ConstantState state) {
		// newDrawable builds a fresh Drawable on each call, so the labels never share one drawable
		// instance.
		view.setBackgroundDrawable(state == null ? null : state
				.newDrawable(view.getResources()));
	}

	private float downX, downY, upX, upY;
	private static final String logTag = "SwipeDetector";
	private static final int MIN_DISTANCE = 100;

}
