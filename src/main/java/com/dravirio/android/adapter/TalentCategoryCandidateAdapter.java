/*
 * Binds talent candidates to rows that show a name, location and profile picture, reusing inflated
 * rows through a view holder. A non-empty image link is loaded with Picasso, using a loading
 * drawable as both placeholder and error image. An empty link gets a fixed profile drawable
 * instead.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.TalentList;
import com.dravirio.android.model.TalentListArraylist;

import java.util.List;

public class TalentCategoryCandidateAdapter extends BaseAdapter {

	private Context context;

	private TalentListArraylist talentArralist;

	private boolean flag;

	public TalentCategoryCandidateAdapter(Context context,
			TalentListArraylist talentArralist2, boolean b) {
		this.flag = b;
		this.context = context;
		this.talentArralist = talentArralist2;
		// The talent list is read once here, so a null wrapper throws at construction.
		talentchild = this.talentArralist.getTalentList();
	}

	private List<TalentList> talentchild;

	@Override
	public int getCount() {
		if (talentArralist == null)
			return 0;
		return talentchild.size();
	}

	@Override
	public Object getItem(int position) {
		if (talentArralist == null)
			return 0;
		return talentchild.get(position);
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
					R.layout.list_category_candidate_adapter, null);

			holder = new MyViewHolder();

			convertView.setTag(holder);

		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		final TalentList shortlistedJob = talentchild.get(position);

		// Looked up on every bind, not only when the row is inflated.
		holder.profileImageView = (ImageView) convertView
				.findViewById(R.id.imageview_talent);

		holder.premiumImageView = (ImageView) convertView
				.findViewById(R.id.premium_img);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.textView_firstname);


		holder.addressText = (TextView) convertView
				.findViewById(R.id.textView_address);

		if (shortlistedJob.getisPremium().equalsIgnoreCase("yes")) {

		} else {

		}

		// the premium badge is hidden for every candidate
		holder.premiumImageView.setVisibility(View.GONE);

		holder.nameText.setText("" + shortlistedJob.getName().toString());
		holder.addressText.setText(shortlistedJob.getLocation());

		// Set on every bind so a recycled row always shows its image view.
		holder.profileImageView.setVisibility(View.VISIBLE);

		try {
			String link = shortlistedJob.getProfileImage();
			// An empty link shows the fixed drawable without a network request. A null link throws
			// here and is caught below, leaving whatever image the recycled row had.
			if (link.equalsIgnoreCase("")) {

				holder.profileImageView
						.setImageResource(R.drawable.profileloading);
			} else {

				// The placeholder shows the loading drawable at once, and noFade skips Picasso's
				// fade-in when the image arrives.
				Picasso.with(context)
						.load(link)
						.error(R.drawable.loadingimgwatch)
						.placeholder(R.drawable.loadingimgwatch).noFade()
						.into(holder.profileImageView);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class MyViewHolder {

		TextView nameText, addressText;

		ImageView profileImageView, premiumImageView;

	}

}
