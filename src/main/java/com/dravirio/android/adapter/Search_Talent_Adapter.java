/*
 * Lists search attributes, each row showing the attribute name as heading and either its chosen
 * values or, if none are chosen, the name again. AlertDialog_for_choice opens a full-screen,
 * non-cancelable dialog listing Items through the inner ChoiceListAdapter. The dialog's click
 * listener and that adapter share one list of selected attribute ids, so each tap shows as a check
 * mark after notifyDataSetChanged. Only the left header control hands the selection to the
 * Click_Dialog callback, via negative_Click; the right one only closes the dialog.
 */
package com.dravirio.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.Item;
import com.dravirio.android.model.SearchArrayList;
import com.dravirio.android.model.SearchAttributeList;
import com.dravirio.android.util.app.Click_Dialog;

import java.util.ArrayList;
import java.util.List;

public class Search_Talent_Adapter extends BaseAdapter {

	Context context;

	SearchArrayList searchArrayList;

	int currentPosition;

	String defaultText = "";

	public Search_Talent_Adapter(Context context,
			SearchArrayList searchArrayList, boolean b) {
		this.searchArrayList = searchArrayList;
		this.context = context;
	}

	List<String> selectedIds = new ArrayList<String>();

	/**
	 * headertext is the text put on the dialog's title view. selectionFlag true lets ids
	 * accumulate; false keeps at most one selected id.
	 */
	public void AlertDialog_for_choice(final Context context, String title,
			String msg, final Click_Dialog click_Dialog,
			final List<Item> items, final boolean selectionFlag,
			String headertext) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		// A new list on each call, so every opening of the dialog starts with nothing selected.
		final List<String> selectedAttIds = new ArrayList<String>();

		dialog.setContentView(R.layout.alert_dialog_for_select_choice);
		// Back presses and outside touches do not close it; only the two header controls call
		// dismiss.
		dialog.setCancelable(false);
		final TextView imageViewleft, imageViewright;

		imageViewleft = (TextView) dialog.findViewById(R.id.imageViewleft);

		imageViewright = (TextView) dialog.findViewById(R.id.imageViewright);

		TextView titletext = (TextView) dialog
				.findViewById(R.id.textView_hometitle);

		final ListView listView = (ListView) dialog
				.findViewById(R.id.listView_choice);
		titletext.setText(headertext);
		imageViewleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The callback gets the live list itself, holding every toggle made since the
				// dialog opened, or an empty list if none were made.
				click_Dialog.negative_Click(selectedAttIds);
			}
		});

		imageViewright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(
				context, items, selectionFlag);
		// Assigned by reference, replacing the adapter's own empty list, so the check marks read
		// the same ids the click listener edits.
		choiceListAdapter.selectedAttIds = selectedAttIds;
		listView.setAdapter(choiceListAdapter);
		AnimationUtils.loadAnimation(context, R.anim.bottom_up);

		dialog.getWindow().getAttributes().windowAnimations = R.anim.bottom_up;
		dialog.show();

		// toggles the tapped attribute id in the selection
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String str_id = items.get(position).getAttId();

				try {
					if (selectedAttIds != null) {

						// In single-choice mode with ["3"] selected, tapping id "5" clears the
						// list and leaves ["5"], and tapping "5" again leaves []. In
						// multiple-choice mode, tapping "3" then "5" gives ["3","5"].
						if ((selectedAttIds.contains(str_id))) {
							int index = selectedAttIds.indexOf(str_id);
							selectedAttIds.remove(index);
						} else {
							if (!selectionFlag) {
								selectedAttIds.clear();
							}
							selectedAttIds.add(str_id);
						}

					} else {
						selectedAttIds.add(str_id);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
				choiceListAdapter.notifyDataSetChanged();

			}

		});

	}

	@Override
	public int getCount() {

		return searchArrayList.getSearchAttributeList().size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public Object getItem(int position) {
		return searchArrayList.getSearchAttributeList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		setCurrentPosition(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.list_search_adapter, null);

			holder = new MyViewHolder();

			convertView.setTag(holder);

		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		SearchAttributeList shortlistedJob = searchArrayList
				.getSearchAttributeList().get(position);

		// These lookups run on every bind rather than once at inflation, so the holder saves only
		// the inflation.
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.imageview_image);
		holder.genderLayout = (RelativeLayout) convertView
				.findViewById(R.id.relative_gender);

		holder.valueText = (TextView) convertView
				.findViewById(R.id.textview_value);

		holder.headingText = (TextView) convertView
				.findViewById(R.id.textview_heading);

		// Concatenating with "" turns a null name into the text "null", so the check below covers
		// both null and empty before any substring work.
		String tval = "" + shortlistedJob.getSelected_name();

		if (tval.equalsIgnoreCase("null") || tval.equalsIgnoreCase("")) {

			holder.valueText.setText(shortlistedJob.getAttName());

		} else {

			String ass = shortlistedJob.getSelected_name();

			String ssr = "";

			// strip a trailing comma from the selected names
			if (ass.endsWith(",")) {

				// For example, "Red,Blue," becomes "Red,Blue". Only one trailing comma is removed,
				// so "Red,," becomes "Red,".
				ssr = ass.substring(0, ass.length() - 1);
			} else {
				ssr = ass;
			}
			holder.valueText.setText(ssr);
		}
		holder.headingText.setText(shortlistedJob.getAttName());

		return convertView;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	class MyViewHolder {

		TextView valueText, headingText;
		RelativeLayout genderLayout;
		ImageView imageView;

	}

	/**
	 * Adapter for the choice list in the selection dialog
	 */
	public class ChoiceListAdapter extends BaseAdapter {

		Context context;

		List<Item> items;
		boolean multipleChoice;
		/**
		 * Default list for adapters built without one; AlertDialog_for_choice swaps in the
		 * dialog's shared list.
		 */
		List<String> selectedAttIds = new ArrayList<String>();

		public ChoiceListAdapter(Context context) {
			this.context = context;
		}

		public ChoiceListAdapter(Context context, List<Item> items,
				boolean multipleChoice) {
			this.items = items;
			this.context = context;
			this.multipleChoice = multipleChoice;
		}

		class MyViewHolder {
			TextView nameText;
			ImageView checkImage;

		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Each row returns null here and 0 from getItemId; the dialog's click listener looks
			// items up in its own list by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.list_choice_on_profile_page, null);

				holder = new MyViewHolder();


				convertView.setTag(holder);

			} else {
				holder = (MyViewHolder) convertView.getTag();
			}

			Item item = items.get(position);
			// Looked up on every bind, so a recycled row always points at its own views.
			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.imageView_check);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.nameText.setText(item.getAttName());

			// The check drawable is shown only on rows whose attribute id is selected.
			holder.checkImage.setImageResource(R.drawable.red_chech);
			holder.checkImage.setVisibility(selectedAttIds.contains(item
					.getAttId()) ? View.VISIBLE : View.INVISIBLE);

			return convertView;
		}
	}

}
