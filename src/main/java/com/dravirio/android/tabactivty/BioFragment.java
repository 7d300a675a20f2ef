/*
 * Shows a talent's bio tab: a description, an education list and titled detail sections, all from
 * one fetched JSON reply. onCreateView fetches when no model is held and otherwise rebinds. A
 * parsed reply becomes bioModel, and bindData fills the description and education adapter, then
 * has bindDetailsData inflate one row per section through DisplayRow. Edits happen in other
 * activities started for a result; result codes 1 and 2 refetch, as does any non-empty delete
 * reply. An owner flag, from comparing the intent's user_id with the stored UserId, hides the add
 * controls for other viewers.
 */
package com.dravirio.android.tabactivty;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirio.android.HeadlineSummary;
import com.dravirio.android.PortfolioDetailsOthers;
import com.dravirio.android.R;
import com.dravirio.android.adapter.EducationAdapter;
import com.dravirio.android.adapter.PortfolioOtherAdapter;
import com.dravirio.android.model.BioAnther;
import com.dravirio.android.model.BioModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BioFragment extends BaseFragment implements
		AsyncTaskDual<String, String>, Callback {
	/**
	 * Request code for the education and section editors; onActivityResult refetches on it and on
	 * the description editor's code 2.
	 */
	private static final int ADD_RECORD = 1;
	/**
	 * Request types handed to APIHandler and returned in onTaskCompleteWithSuccess, where they
	 * choose between binding a reply and refetching.
	 */
	private static final String FETCH_DATA = "FETCH_DATA";
	private static final String DELETE_RECORD = "DELETE_RECORD";
	TextView descriptionLabel;
	/**
	 * Null until the first successful parse; onCreateView rebinds it into fresh views instead of
	 * fetching again.
	 */
	BioModel bioModel;
	ListView educationList;
	TextView noEducationMessage;
	private ScrollView mScrollView;
	/**
	 * True only when the viewed talent is the stored user; it hides the add buttons and is passed
	 * to the education adapter.
	 */
	boolean isOwner = false;
	String talentId = "";
	String categoryId = "";

	LinearLayout detailsLayout;

	public BioFragment() {
	}

	/**
	 * Picks descriptionMessage when it is non-empty, else description. The first education's
	 * message chooses the branch: an empty one means the list holds real courses and gets an
	 * adapter, otherwise that message replaces the list. get(0) needs at least one education
	 * entry.
	 */
	private void bindData() {

		descriptionLabel
				.setText(bioModel.descriptionMessage.equalsIgnoreCase("") ? bioModel.description
						: bioModel.descriptionMessage);

		if (bioModel.educations.get(0).message.equalsIgnoreCase("")) {
			noEducationMessage.setVisibility(View.GONE);
			EducationAdapter adapter = new EducationAdapter(getActivity(),
					bioModel.educations, this, isOwner);
			educationList.setAdapter(adapter);
		} else {
			noEducationMessage.setVisibility(View.VISIBLE);
			noEducationMessage.setText(bioModel.educations.get(0).message);
		}

		bindDetailsData();
	}

	public static BioFragment newInstance(int color) {
		BioFragment f = new BioFragment();
		Bundle args = new Bundle();
		args.putInt("arg.Color", color);
		f.setArguments(args);
		return f;
	}

	@Override
	public String getSelfTag() {
		return null;
	}

	@Override
	public CharSequence getTitle(Resources res) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bio_fragment, container,
				false);
		descriptionLabel = (TextView) rootView.findViewById(R.id.descLabel);
		noEducationMessage = (TextView) rootView
				.findViewById(R.id.message_no_education_txt);
		mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		detailsLayout = (LinearLayout) rootView
				.findViewById(R.id.details_Layout);

		// Both extras must be present: a missing bundle or user_id throws here, and the owner
		// check compares user_id with the stored UserId.
		talentId = getActivity().getIntent().getExtras().getString("user_id");
		categoryId = getActivity().getIntent().getExtras().getString("cat_id");
		isOwner = talentId.equals(new AppSettings(getActivity())
				.getString("UserId"));

		ImageView addDesc = (ImageView) rootView.findViewById(R.id.add_desc);
		addDesc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), HeadlineSummary.class);
				i.putExtra("type", "description");
				i.putExtra("id", "0");
				// Code 2 tags the description editor; since the activity starts it, the result
				// first reaches the activity's onActivityResult.
				getActivity().startActivityForResult(i, 2);
			}
		});

		educationList = (ListView) rootView.findViewById(R.id.edu_listview);

		ImageView addEdu = (ImageView) rootView.findViewById(R.id.add_edu);
		addEdu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), HeadlineSummary.class);
				i.putExtra("type", "education");
				i.putExtra("id", "0");
				getActivity().startActivityForResult(i, ADD_RECORD);
			}
		});

		if (!isOwner) {
			addDesc.setVisibility(View.INVISIBLE);
			addEdu.setVisibility(View.INVISIBLE);

		}

		// Fetch only when no model is held; otherwise rebuild the new views from the held one.
		if (bioModel == null)
			fetchDataFromServer();
		else
			bindData();

		return rootView;
	}

	/**
	 * Builds one section row and appends it to linearLayout. title becomes the header, with an
	 * icon for "work preference" and "skills", and index locates the section in bioModel.details
	 * for its Message and section_id. list is flattened: every key/value of every object becomes
	 * one BioAnther, so [{"a":"1","b":"2"},{"c":"3"}] yields three items a, b, c. Any exception is
	 * swallowed before addView, so that section just does not appear.
	 */
	public void DisplayRow(JSONArray list, LinearLayout linearLayout,
			final String title, int index) {
		try {

			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.list_bio_details_adapter,
					linearLayout, false);
			v.setTag(title);

			ListView listView = (ListView) v.findViewById(R.id.other_listview);
			TextView otherTxt = (TextView) v.findViewById(R.id.add_other_txt);
			TextView messageTxt = (TextView) v
					.findViewById(R.id.message_no_listv_txt);

			otherTxt.setText(title);

			if (title.equalsIgnoreCase("work preference")) {
				otherTxt.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.work_preference1, 0, 0, 0);
			} else if (title.equalsIgnoreCase("skills")) {
				otherTxt.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.skills1, 0, 0, 0);
			}

			ImageView addOther = (ImageView) v.findViewById(R.id.add_other);
			// The index travels on the button's tag so the click handler can look up that
			// section's section_id.
			addOther.setTag(index);

			String message = bioModel.details.get(index).getString("Message");
			if (message.equalsIgnoreCase("")) {
				messageTxt.setVisibility(View.GONE);
			} else {
				messageTxt.setVisibility(View.VISIBLE);
				messageTxt.setText(message);
			}

			if (!isOwner) {
				addOther.setVisibility(View.INVISIBLE);
			} else {

				addOther.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							int index = Integer.parseInt(v.getTag().toString());
							String sectionID = bioModel.details.get(index)
									.getString("section_id");
							Intent i = new Intent(getActivity(),
									PortfolioDetailsOthers.class);
							i.putExtra("section_id", sectionID);
							// The editor gets the stored MY_CAT_ID, not this fragment's
							// categoryId.
							i.putExtra("id", new AppSettings(getActivity())
									.getString("MY_CAT_ID"));
							i.putExtra("name", title);
							getActivity().startActivityForResult(i, ADD_RECORD);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			List<BioAnther> finalObj = new ArrayList<BioAnther>();
			for (int i = 0; i < list.length(); i++) {

				JSONObject child = new JSONObject(list.getJSONObject(i)
						.toString());
				Iterator<String> iter = child.keys();
				while (iter.hasNext()) {
					BioAnther bioAnther = new BioAnther();
					String key = iter.next();
					bioAnther.Key = key;
					bioAnther.value = child.getString(key);
					finalObj.add(bioAnther);
				}

			}

			listView.setAdapter(new PortfolioOtherAdapter(getActivity(),
					finalObj));

			linearLayout.addView(v);

		} catch (Exception e) {
		}

	}

	/**
	 * Rebuilds all section rows; removeAllViews first keeps a refetch from stacking duplicates. In
	 * each details object, the first key in iteration order other than section_id, Message and
	 * Error (any case) names the section and must hold an array. Example:
	 * {"section_id":"4","Message":"","Skills":[...]} gives a row titled Skills for index i, while
	 * an object with only those three keys gets no row.
	 */
	public void bindDetailsData() {

		try {

			detailsLayout.removeAllViews();

			for (int i = 0; i < bioModel.details.size(); i++) {

				JSONObject obj = bioModel.details.get(i);
				Iterator<String> iter = obj.keys();

				JSONArray arrObj = null;
				String title = "";

				while (iter.hasNext()) {
					String key = iter.next();
					if (!key.equalsIgnoreCase("section_id")
							&& !key.equalsIgnoreCase("Message")
							&& !key.equalsIgnoreCase("Error")) {
						title = key;
						// A non-array value throws here, and the outer catch then skips every
						// later section too.
						arrObj = obj.getJSONArray(key);
						break;

					}

				}

				if (arrObj != null) {
					DisplayRow(arrObj, detailsLayout, title, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback passed to EducationAdapter: "edit", in any case, opens the editor with that
	 * course's course_id; any other type deletes the course at position.
	 */
	@Override
	public void onSuccess(int position, String type) {

		if (type.equalsIgnoreCase("edit")) {

			Intent i = new Intent(getActivity(), HeadlineSummary.class);
			i.putExtra("type", "education");
			i.putExtra("id", bioModel.educations.get(position).course_id);
			getActivity().startActivityForResult(i, ADD_RECORD);

		} else {
			deleteDataFromService(position);
		}

	}

	@Override
	public void onError(String type) {

	}

	@Override
	public void onSuccess(String type) {

	}

	@Override
	public void onTaskCompleteWithError(String requestData, String requestType) {

	}

	@Override
	public void onTaskCompleteWithSuccess(String requestData, String requestType) {
		// bioModel is replaced only when a fetch reply parses. Until then the rows already shown
		// keep their model.
		BioModel parsedModel = new BioModel();

		// A null or empty reply only shows a toast, for fetches and deletes alike.
		if (requestData != null && !requestData.equalsIgnoreCase("")) {

			if (requestType.equalsIgnoreCase(FETCH_DATA)) {
				try {

					// On a failed parse the alert shows the parser's Message and the previous
					// model stays bound.
					if (parsedModel.doParse(requestData)) {
						bioModel = parsedModel;
						bindData();
					} else {
						Utils.alertwith_image_dialog(getActivity(),
								parsedModel.Message, "", R.drawable.cross);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestType.equalsIgnoreCase(DELETE_RECORD)) {

				// The delete reply itself is not read; any non-empty reply triggers a fresh fetch
				// that rebinds.
				fetchDataFromServer();
			}
		} else {
			Toast.makeText(getActivity(), "Server not responding....",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Posts data with a progress dialog, and APIHandler reports back to this fragment with
	 * requestType as the tag. The delayed close fires 30000 ms later whether or not the reply
	 * already arrived.
	 */
	public void update_on_server(String data, String requestType) {
		APIHandler obj = new APIHandler(getActivity(), data, this, true,
				requestType, "Please wait...");
		obj.execute("https://www.app-backend.example/api/Va5");

		// Dismiss the progress dialog after 30 seconds in any case
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				obj.close_progrsdialog();
			}
		};

		handler.postDelayed(runnable, 30000);
	}

	/**
	 * Deletes the course at index in bioModel.educations for the stored user. If building the
	 * request throws, a bad index included, nothing is sent and nothing is shown.
	 */
	public void deleteDataFromService(int index) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("apicall", "DeleteCourse");
			obj.put("user_id",
					new AppSettings(getActivity()).getString("UserId"));
			obj.put("id", bioModel.educations.get(index).course_id);

			update_on_server(obj.toString(), DELETE_RECORD);
		} catch (Exception e) {
		}
	}

	/**
	 * Requests the whole bio for talentId and categoryId as the stored user; first view creation,
	 * editor results and deletes all refresh through here.
	 */
	public void fetchDataFromServer() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("apicall", "bio");
			obj.put("talent_id", talentId);
			obj.put("user_id",
					new AppSettings(getActivity()).getString("UserId"));
			obj.put("cat_id", categoryId);

			update_on_server(obj.toString(), FETCH_DATA);
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 comes from the description editor and ADD_RECORD from the education and section
		// editors. resultCode is not checked, so a cancelled edit also refetches.
		if (requestCode == ADD_RECORD || requestCode == 2) {
			fetchDataFromServer();
		}
	}

	/**
	 * Answers CanScrollVerticallyDelegate from the scroll view; false before onCreateView has run.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		if (mScrollView != null
				&& mScrollView.canScrollVertically(direction)) {
			return true;
		}
		return false;
	}
}
