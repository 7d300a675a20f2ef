/*
 * Drives a talent search screen: it loads the filter attributes for one category, lets the user
 * pick values in a full-screen choice dialog, suggests locations as the user types, and packs the
 * picks into a search request for TalentCategoryCandidate. onCreate runs init, initData and
 * setListner; initData sends the attribute request, tagged "one", and onTaskCompleteWithSuccess
 * turns the reply into searchResult and the list adapter. A tap on a list row stores its index in
 * currentPosition and opens AlertDialog_for_choice. The dialog writes comma-ended id and name
 * strings into that attribute's selected_id and selected_name as items are tapped.
 * validate_for_search later reads those strings, plus age, gender and a location picked from the
 * suggestions, to build the request.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.Search_Talent_Adapter;
import com.dravirio.android.model.Item;
import com.dravirio.android.model.SearchArrayList;
import com.dravirio.android.model.SearchAttributeList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Click_Dialog;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APIHandler reports results here by tag, the choice dialog reports done and cancel through
 * positive_Click and negative_Click, and the age and gender pickers in Utils return their pick
 * through Data.
 */
public class SearchTalent extends Activity implements AsyncTaskDual<String, String>, Click_Dialog, Alert_return_interface {
	/*
	 * strings
	 */
	String categoryId;
	/**
	 * Read from the "names" extra and passed on unchanged to the next activity.
	 */
	String talentNames;
	//to save the selected value for age and gender list
	String selectedName;
	/**
	 * Snapshot of the current attribute's selection, taken when the dialog opens, so cancel can
	 * put it back.
	 */
	String selectedId;

	/*
	 * TextView
	 */
	TextView infoView;
	TextView signinView;
	TextView searchNameView;
	TextView genderView;
	TextView ageView;

	/*
	 * RelativeLayout
	 */
	RelativeLayout startLayout;
	RelativeLayout ageLayout;
	RelativeLayout genderLayout;

	/*
	 * ListView
	 */
	ListView additionalList;

	/*
	 * ImageView
	 */
	ImageView iconView;

	/*
	 * classes
	 */
	ChoiceListAdapter choiceAdapter;
	/**
	 * Set only by the "one" response; the dialog, list clicks and validate_for_search all index
	 * into it, so they expect that response to have arrived.
	 */
	SearchArrayList searchResult;
	Search_Talent_Adapter talentAdapter;
	/**
	 * Index into getSearchAttributeList, already shifted past the list header; every dialog
	 * handler writes its selection to this entry.
	 */
	int currentPosition;
	Bundle extras;
	AppSettings settings;
	HashMap<String, List<String>> attributeMap = new HashMap<String, List<String>>();

	/*
	 * Arraylist
	 */
	List<Item> choiceItems;

	/**
	 * Suggestion source for searchInput; each "three" response replaces it with a fresh adapter.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * True only after a suggestion is tapped, and reset by any text change, so typed text alone is
	 * never sent as the location.
	 */
	Boolean suggestionPicked = false;
	/*
	 * auto complete text view
	 */
	AutoCompleteTextView searchInput;

	/*
	 * typeface
	 */
	Typeface typeface;

	/*
	 * show the Alert with Choice and get result as positive and negative button
	 * click
	 */
	public void AlertDialog_for_choice(Context con, String title, String message, final Click_Dialog click, List<Item> items, final boolean ismultiple, String header_title) {

		// Kept in a field so the adapter, the item listener and setoldid all work on the same Item
		// objects and see each other's isclick changes.
		choiceItems = items;
		/*
	     * temporary save
	     * */
		selectedName = "" + searchResult.getSearchAttributeList().get(currentPosition).getSelected_name();
		selectedId = "" + searchResult.getSearchAttributeList().get(currentPosition).getSelected_id();

		final Dialog dialog = new Dialog(con, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		/*
		 * name value add in this list with click on the choice list data
		 * */
		final List<String> namemap = new ArrayList<String>();

		// idmap and namemap grow and shrink together, so index s in one matches index s in the
		// other when an entry is removed; both hold only picks made since this dialog opened.
		final ArrayList<HashMap<String, String>> idmap = new ArrayList<HashMap<String, String>>();
		dialog.setContentView(R.layout.alert_dialog_for_select_choice);
		// Back cannot close the dialog, so it ends only through cancel or done.
		dialog.setCancelable(false);
		TextView cancel = (TextView) dialog.findViewById(R.id.imageViewleft);
		TextView done = (TextView) dialog.findViewById(R.id.imageViewright);
		TextView header = (TextView) dialog.findViewById(R.id.textView_hometitle);
		header.setText(header_title);
		ListView list = (ListView) dialog.findViewById(R.id.listView_choice);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* for old id and name */
				searchResult.getSearchAttributeList().get(currentPosition).setSelected_name(selectedName);
				setoldid(selectedId);
				click.negative_Click(namemap);
				dialog.dismiss();
			}

			// Parses each piece as an int; a non-numeric piece throws NumberFormatException.
			private int[] convert(String[] value) {
				int[] a = new int[value.length];
				for (int i = 0; i < value.length; i++) {
					a[i] = Integer.parseInt(value[i]);
				}
				return a;
			}

			// Rebuilds selected_id and the isclick flags from the snapshot. A "null" snapshot
			// means no earlier pick, so everything is unchecked and the id is left empty.
			// Otherwise each choice item whose id is in the snapshot is checked again and its id
			// appended, in item order.
			private void setoldid(String oldsk) {
				oldsk = "" + oldsk;

				int lenth = oldsk.length();
				if (lenth >= 1) {

					// Example: a selection that was null when the dialog opened gives the text
					// "null", so every item ends unchecked.
					if (oldsk.equalsIgnoreCase("null")) {
						int len = choiceItems.size();
						/*
						 * set empty value
						 */
						searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("");

						/*
						 * for uncheck all item for again check with old id
						 */
						for (int i = 0; i < len; i++) {
							choiceItems.get(i).setIsclick(false);
						}
						return;
					}

					// A single id such as "7" becomes "7,", so the split below yields ["7"]; after
					// this step the next test always passes.
					if (!oldsk.contains(",")) {
						oldsk = oldsk + ",";
					}
					if (oldsk.contains(",")) {

						int len = choiceItems.size();
						String[] convert = oldsk.split(",");
						int jlen = convert.length;

						int[] ids = convert(convert);
						// Sorted because binarySearch needs an ordered array.
						Arrays.sort(ids);
						/*
						 * set empty value
						 */
						searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("");

						for (int i = 0; i < len; i++) {
							// Every item id must parse as an int here.
							int currentid = Integer.parseInt(choiceItems.get(i).getAttId());
							boolean filter = false;
							for (int j = 0; j < jlen; j++) {

								// The test does not depend on j, so it gives the same answer on
								// each pass; filter makes the append happen once per item.
								if (Arrays.binarySearch(ids, currentid) >= 0) {

									if (!filter) {

										choiceItems.get(i).setIsclick(true);
										if (ismultiple) {

											String old = "" + searchResult.getSearchAttributeList().get(getCurrentPosition()).getSelected_id();
											if (old.equalsIgnoreCase("null")) {
												old = "";
											}

											if (!old.equalsIgnoreCase("")) {
												searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(old + currentid + ",");
											} else {
												searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(currentid + ",");
											}

										} else {
											searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("" + currentid);
										}
										filter = true;
									}
								}
								/*
								 * uncheck if id not contain in old value
								 */
								else {
									choiceItems.get(i).setIsclick(false);
								}

							}
						}
					}
				}
			}
		});

		// Picks were already written into searchResult as items were tapped, so done only closes
		// the dialog and hands this session's picks to positive_Click.
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				click.positive_Click(idmap);
			}
		});
		// Built over the same choiceItems list, so notifyDataSetChanged redraws the check marks
		// after flags change.
		choiceAdapter = new ChoiceListAdapter(con, choiceItems, ismultiple);
		list.setAdapter(choiceAdapter);
		AnimationUtils.loadAnimation(con, R.anim.bottom_up);
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
		dialog.show();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Unchecks every item except index n, so in single mode at most the tapped item can
			// stay checked.
			private void setallchecked(boolean clickvalue, int n) {
				int len = choiceItems.size();
				for (int i = 0; i < len; i++) {
					if (n != i)
						choiceItems.get(i).setIsclick(false);
				}
				choiceAdapter.notifyDataSetChanged();
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// sk is the item's id and key is its display name; the stored strings keep them in
				// matching comma positions.
				String sk = choiceItems.get(position).getAttId();
				String key = choiceItems.get(position).getAttName();
				HashMap<String, String> nmap = new HashMap<String, String>();
				try {
					/*
					 * check for multiple choice and single choice value store in the attribute list
					 * 
					 * set all the boolean value to false for single selection
					 * and
					 * add id and name map to the list.(to populate the value in parent adapter)
					 * */
					if (!ismultiple) {
						setallchecked(false, position);
					}
					if (ismultiple) {

						// Adding in multi mode appends "key," and "sk,". Example: selected_id "3,"
						// plus a tap on id 5 gives "3,5,".
						if (!choiceItems.get(position).isIsclick()) {

							namemap.add(sk);
							nmap.put("name", key);
							nmap.put("id", sk);
							choiceItems.get(position).setIsclick(true);
							idmap.add(nmap);
							String oldcsk = "" + searchResult.getSearchAttributeList().get(getCurrentPosition()).getSelected_name();
							String oldcid = "" + searchResult.getSearchAttributeList().get(getCurrentPosition()).getSelected_id();
							if (oldcid.equalsIgnoreCase("null")) {
								oldcid = "";
							}
							if (oldcsk.equalsIgnoreCase("null")) {
								oldcsk = "";
							}
							// Only the id string decides whether to start fresh, and the name
							// string follows the same branch so the two stay aligned.
							if (oldcid.equalsIgnoreCase("")) {
								searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_name(key + ",");
								searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(sk + ",");
							} else {
								searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_name(oldcsk + key + ",");
								searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(oldcid + sk + ",");
							}

						} else {
							// If sk was checked before this dialog opened it is not in namemap, so
							// s is -1 and remove throws. The catch below then skips only the list
							// bookkeeping, because the stored strings were already updated.
							int s = namemap.indexOf(sk);
							choiceItems.get(position).setIsclick(false);
							String oldcsk = searchResult.getSearchAttributeList().get(getCurrentPosition()).getSelected_name();
							String oldcid = searchResult.getSearchAttributeList().get(getCurrentPosition()).getSelected_id();
							// Removes the whole "key," and "sk," entries from the name and id
							// lists, leaving the other picks in order.
							oldcsk = Utils.removeEntry(oldcsk, key);
							oldcid = Utils.removeEntry(oldcid, sk);
							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_name("" + oldcsk);
							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("" + oldcid);
							namemap.remove(s);
							idmap.remove(s);

						}
					} else {
						// setallchecked has already cleared the other items, so the tapped item's
						// own flag decides between selecting it and clearing the selection.
						if (!choiceItems.get(position).isIsclick()) {
							namemap.add(sk);
							nmap.put("name", key);
							nmap.put("id", sk);
							choiceItems.get(position).setIsclick(true);
							idmap.add(nmap);
							// Single mode keeps no trailing comma; the splits in setoldid and
							// validate_for_search handle both forms.
							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_name(key);
							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(sk);

						} else {
							int s = namemap.indexOf(sk);
							choiceItems.get(position).setIsclick(false);

							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_name("");
							searchResult.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("");

							namemap.remove(s);
							idmap.remove(s);

						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Redraws after every tap, including one that threw, so the check marks match the
				// flags.
				choiceAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public String Data(String tag, String data) {
		Log.e(tag, data);
		if (tag.equalsIgnoreCase("gender")) {
			genderView.setText(data);
			if (data.equalsIgnoreCase("")) {
				genderView.setHint("gender");
			}
		} else if (tag.equalsIgnoreCase("age")) {
			if (data.equalsIgnoreCase("")) {

			}
			ageView.setText(data);
		}
		return null;
	}

	/*
	 * call service for fetch the attribute list related with talent category
	 * */

	public void callserviceforfetchdata() {
		// Sent through update_on_server, which tags the reply "one"; a failure to build the JSON
		// is ignored and no request is sent.
		JSONObject object = new JSONObject();
		try {
			object.put("apicall", "SearchAttributeList");
			object.put("cat_id", categoryId);
			update_on_server(object.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Turns off touch focus and clicks on the search field after a suggestion is picked, and turns
	 * them back on when the field is tapped.
	 */
	public void disableAutoSearch(Boolean value) {
		searchInput.setFocusableInTouchMode(value);
		searchInput.setClickable(value);

	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/*
	 * initialize the layout items
	 */
	public void init() {
		// Must run before initData and setListner, which use the views found here.
		setContentView(R.layout.activity_search__talent);
		additionalList = (ListView) findViewById(R.id.listview_additional);
		searchNameView = (TextView) findViewById(R.id.textView_search_name);
		infoView = (TextView) findViewById(R.id.textView_search_info);
		iconView = (ImageView) findViewById(R.id.imageView_search_icon);
		// Age, gender and the search field sit in a list header inflated into additionalList, so
		// they are looked up on hedder. The header is not selectable and shifts row positions by
		// one.
		ViewGroup hedder = (ViewGroup) getLayoutInflater().inflate(R.layout.search_activity_listvie_header, additionalList, false);
		additionalList.addHeaderView(hedder, null, false);
		ageLayout = (RelativeLayout) hedder.findViewById(R.id.relative_age);
		genderLayout = (RelativeLayout) hedder.findViewById(R.id.relative_gender);
		ageView = (TextView) hedder.findViewById(R.id.textview_age);
		genderView = (TextView) hedder.findViewById(R.id.textview_gender);
		startLayout = (RelativeLayout) findViewById(R.id.getstart);
		signinView = (TextView) findViewById(R.id.textView_signin);
		searchInput = (AutoCompleteTextView) hedder.findViewById(R.id.textview_search);
	}

	/*
	initialize the data bundle
	* */
	public void initData() {
		adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_text);
		try {
			typeface = Utils.typeface(SearchTalent.this);
			searchInput.setTypeface(typeface);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Expects the launching intent to carry extras with "cat_id"; getExtras returns null when
		// there are none.
		extras = getIntent().getExtras();
		categoryId = extras.getString("cat_id");
		try {
			talentNames = extras.getString("names");
		} catch (Exception ex) {
		}
		/*
		 * read the saved category id
		 */
		settings = new AppSettings(this);
		String cat_id = settings.getString("MY_CAT_ID");
		if (!Utils.Nullorempty(cat_id)) {

		}

		// The attribute request and the autocomplete listeners are set up only when the device is
		// connected; otherwise a dialog offers the Wi-Fi settings screen.
		if (Utils.checkConnectivity(this)) {
			callserviceforfetchdata();
			adapter.setNotifyOnChange(true);
			// A threshold of 0 lets the dropdown show without a minimum number of typed
			// characters.
			searchInput.setThreshold(0);
			searchInput.setAdapter(adapter);
			searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The widget replaces the text before it reports the click, so this flag is
					// set after onTextChanged has reset it.
					suggestionPicked = true;
					disableAutoSearch(false);
				}
			});
			searchInput.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					Log.e("beforeTextChanged", s.toString());

				}

				// From the third character on, every change clears the old suggestions and sends a
				// "SearchAuto" request tagged "three" without a progress dialog. Example: "lo"
				// sends nothing, "lon" sends one.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int lenth = s.toString().length();
					suggestionPicked = false;
					if (lenth > 2) {
						Log.d("onTextChanged", "onTextChanged");
						adapter.clear();
						JSONObject obj = new JSONObject();
						try {
							obj.put("apicall", "SearchAuto");
							obj.put("tag", searchInput.getText().toString());
							update_on_server_without_progress(obj.toString(), "three");
						} catch (Exception ex) {
						}
					}
				}
			});
			disableAutoSearch(true);
		} else {
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", dialogIntent, R.drawable.cross);
		}
	}

	@Override
	public String positive_Click(ArrayList<HashMap<String, String>> post) {
		// The selections already live in searchResult, so refreshing talentAdapter is enough for
		// the list to show them.
		try {

			int pos = getCurrentPosition();
			for (HashMap<String, String> value : post) {
				String csk = value.get("name");
				String csid = value.get("id");
				String cid = csid + ",";
			}
			talentAdapter.notifyDataSetChanged();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public void setCurrentPosition(int current) {
		currentPosition = current;
	}

	/*
	 * set the listener and create the listener class object
	 */
	private View.OnClickListener mclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shared click handler for every view wired in setListner, dispatched by view id.
			switch (v.getId()) {
				case R.id.textView_signin:
					// Rebuilds the screen: setContentView runs again, so all views and listeners
					// are replaced and the attribute list is fetched again.
					init();
					initData();
					setListner();
					break;
				case R.id.relative_age:
					(new Utils()).AlertDialog_for_choice(SearchTalent.this, "", Constant.AGE, false, SearchTalent.this, "age", ageView.getText().toString());
					break;
				case R.id.relative_gender:
					(new Utils()).AlertDialog_for_choice(SearchTalent.this, "", Constant.GENDER_ALL, false, SearchTalent.this, "gender", genderView.getText().toString());
					break;
				case R.id.getstart:
					validate_for_search();
					break;
				case R.id.textview_search:
					// Tapping the field clears it and unlocks it so a new location can be typed.
					searchInput.setFocusable(true);
					searchInput.setText("");
					disableAutoSearch(true);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public String negative_Click(List<String> post) {
		return "";

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {

			Toast.makeText(getApplicationContext(), "yes", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before init calls setContentView, as Android requires.
		// setListner runs last because it attaches to views found by init.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String talent = attributeMap.keySet().toString();
		init();
		initData();
		setListner();
	}

	@Override
	public void onTaskCompleteWithError(String requestdata, String tag) {
		Log.e("error", "error");

	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (tag.equalsIgnoreCase("one")) {
			try {
				Gson gson = new Gson();
				searchResult = gson.fromJson(result, SearchArrayList.class);
				// An error flag of "true" shows the server message instead of building the list.
				if (!searchResult.getError().equalsIgnoreCase("true")) {
					String total = searchResult.getCategory();
					// A category holding "/" gets each half pluralised. Example: "singer/dancer"
					// with total 12 gives "we have 12 singers/dancers listed…".
					if (total.contains("/")) {
						String[] splited = total.split("/");
						infoView.setText("we have " + searchResult.getTotal() + " " + splited[0].trim() + "s/" + splited[1].trim() + "s listed in this category. please use the filters below to refine your search.");
					} else {
						infoView.setText("we have " + searchResult.getTotal() + " " + searchResult.getCategory() + "s listed in this category. please use the filters below to refine your search.");
					}

					talentAdapter = new Search_Talent_Adapter(this, searchResult, true);
					additionalList.setAdapter(talentAdapter);
					String male = searchResult.getCategory();
					// Tests total, which holds the same category string as male, so both headings
					// take the same branch.
					if (total.contains("/")) {
						String[] splited1 = male.split("/");
						searchNameView.setText("search " + splited1[0].trim() + "s/" + splited1[1].trim() + "s");
					} else {
						searchNameView.setText("search " + searchResult.getCategory().trim() + "s");
					}
					try {
						// Shows the stock logo while loading and when the image fails.
						Picasso.with(this).load(searchResult.getCategoryImage())
								.error(R.drawable.talentlogt)
								.placeholder(R.drawable.talentlogt).noFade().into(iconView);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Utils.alertwith_image_dialog(SearchTalent.this, searchResult.getMessage(), "", R.drawable.cross);
				}
				Log.e("result", result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (tag.equalsIgnoreCase("two")) {
			Log.e("" + result, "" + result);

		}
		if (tag.equalsIgnoreCase("three")) {
			Log.e("" + result, "" + result);
			// A fresh adapter is installed for each response, so earlier suggestions do not
			// remain.
			adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.autocomplete_text);
			adapter.setNotifyOnChange(true);
			searchInput.setAdapter(adapter);
			/*populate the data for validate the auto-search*/
			try {

				// Each element's "location" becomes a suggestion; a parse error leaves whatever
				// was added before it.
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("SearchAuto");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					String value = array.getJSONObject(i).getString("location");
					adapter.add(value);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception ex) {

			}
			adapter.notifyDataSetChanged();

		}

	}

	public void setListner() {
		signinView.setOnClickListener(mclick);
		ageLayout.setOnClickListener(mclick);
		genderLayout.setOnClickListener(mclick);
		startLayout.setOnClickListener(mclick);
		additionalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a header view, so shift the position by one
				position = position - 1;
				List<Item> items = searchResult.getSearchAttributeList().get(position).getItem();
				String type = searchResult.getSearchAttributeList().get(position).getDisplayType();
				String value = searchResult.getSearchAttributeList().get(position).getAttName();
				boolean ismultiple = false;
				// A display type that contains "multiple" opens the dialog in multi-select mode;
				// anything else is single-select.
				if (type.contains("multiple")) {
					ismultiple = true;
				}
				// Must be set before the dialog opens, because the dialog takes its snapshot from
				// this position.
				setCurrentPosition(position);
				AlertDialog_for_choice(SearchTalent.this, "", "", SearchTalent.this, items, ismultiple, value);
			}
		});
		searchInput.setOnClickListener(mclick);

	}

	public void update_on_server(String data) {
		if (Utils.checkConnectivity(this)) {
			// Tags the reply "one" and shows a progress dialog. The handler closes that dialog
			// after 30 seconds whether or not the request has finished.
			APIHandler b = new APIHandler(SearchTalent.this, data, SearchTalent.this, true, "one", "Please wait...");
			b.execute("https://www.app-backend.example/api/Va5");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					b.close_progrsdialog();
				}
			}, 30000);
		} else {
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", dialogIntent, R.drawable.cross);
		}
	}

	public void update_on_server(String data, String url) {
		if (Utils.checkConnectivity(this)) {
			// Same as the single-argument form, except that the caller chooses the tag used to
			// route the reply.
			APIHandler b = new APIHandler(SearchTalent.this, data, SearchTalent.this, true, url, "Please wait...");
			b.execute("https://www.app-backend.example/api/Va5");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					b.close_progrsdialog();
				}
			}, 30000);
		} else {
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", dialogIntent, R.drawable.cross);
		}

	}

	public void update_on_server_without_progress(String data, String url) {
		if (Utils.checkConnectivity(this)) {
			// The false flag asks APIHandler for no progress dialog; the autocomplete requests use
			// this path.
			APIHandler b = new APIHandler(SearchTalent.this, data, SearchTalent.this, false, url, "Please wait...");
			b.execute("https://www.app-backend.example/api/Va5");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					b.close_progrsdialog();
				}
			}, 30000);
		} else {
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", dialogIntent, R.drawable.cross);
		}

	}

	/*
	 * validate for search parameter
	 */
	public void validate_for_search() {
		try {
			JSONObject fistObject = new JSONObject();
			JSONArray fetharray = new JSONArray();
			JSONArray jarray = new JSONArray();

			/*loop for populate searching attribute conditions*/

			int slen = searchResult.getSearchAttributeList().size() - 1;

			for (int i = 0; i <= slen; i++) {
				String name = searchResult.getSearchAttributeList().get(i).getSelected_name();
				String id = searchResult.getSearchAttributeList().get(i).getSelected_id();
				String[] splitid = null;
				String[] splitname = null;
				// A null id or name makes a split throw, so splitname stays null and that
				// attribute adds no conditions.
				try {
					splitid = id.split(",");
					splitname = name.split(",");
				} catch (Exception ex) {
					if (id != null) {
						splitid[0] = id;
					}
				}
				if (splitname != null) {
					if (splitname.length >= 1) {
						// Ids and names pair up by index. Example: id "3,5," and name "red,blue,"
						// give {3,red} and {5,blue}, since split drops the trailing empty piece.
						for (int k = 0; k <= splitname.length - 1; k++) {
							try {
								JSONObject object = new JSONObject();
								String setname = "" + splitname[k];
								/* this condition populate value for searching condition if att_id and att_name value pair not get as null */
								if (!setname.equalsIgnoreCase("null") && !setname.equalsIgnoreCase("")) {
									// An id array shorter than the name array throws here, and the
									// catch skips only that one pair.
									object.put("att_id", splitid[k]);
									object.put("att_name", splitname[k]);

									jarray.put(object);
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}

			JSONObject fethobject = new JSONObject();
			fethobject.put("item", jarray);
			/* this condition populate value for searching condition if att_id and att_name value pair found */
			if (jarray.length() >= 1) {
				fetharray.put(fethobject);

			}

			fistObject.put("UserAttribute", fetharray);
			/*
			 * below value to populate local search
			 * */
			String age = ageView.getText().toString();
			String gender = genderView.getText().toString();
			String searchlocation = "";
			searchlocation = searchInput.getText().toString() + "";
			if (searchlocation.equalsIgnoreCase("")) {
				searchlocation = "";
			}

			// The placeholder text and "All" both mean no filter, so they are sent as an empty
			// string.
			if (age.equalsIgnoreCase("age")) {
				age = "";
			}
			if (gender.equalsIgnoreCase("gender")) {
				gender = "";
			}
			/* below code for replace gender and age text value to empty if no conditions selected*/
			if (gender.equalsIgnoreCase("All")) {
				gender = "";
			}
			if (age.equalsIgnoreCase("All")) {
				age = "";
			}
			String localpost = "";
			// The typed location counts only when it came from a tapped suggestion.
			if (suggestionPicked) {
				localpost = searchlocation;
			}
			/*
			 * populate search data
			 * */
			fistObject.put("location", localpost);
			fistObject.put("age", age);
			fistObject.put("apicall", "SearchTalent");
			fistObject.put("cat_id", categoryId);
			fistObject.put("sex", gender);
			// The request is passed on as a JSON string extra; this screen does not send the
			// SearchTalent call itself.
			Intent go_to_candidate = new Intent(SearchTalent.this, TalentCategoryCandidate.class);
			go_to_candidate.putExtra("requestdata", fistObject.toString());
			go_to_candidate.putExtra("names", talentNames);
			startActivity(go_to_candidate);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Adapter class for populate the choice value
	 */
	public class ChoiceListAdapter extends BaseAdapter {

		List<Item> items;
		Context context;
		boolean multiple;

		/**
		 * Leaves items null, so getCount works only after the three-argument constructor.
		 */
		public ChoiceListAdapter(Context context) {
			this.context = context;
		}

		public ChoiceListAdapter(Context context, List<Item> values, boolean isMultiple) {
			this.items = values;
			this.context = context;
			this.multiple = isMultiple;

		}

		public int getCount() {

			return items.size();
		}

		/**
		 * The dialog's click handler reads choiceItems by position, so getItem and getItemId are
		 * not needed there.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is reused for recycled rows, but its views are looked up again on every
			// call.
			MyViewHolder viewHolder;
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.list_choice_on_profile_page, null);
				viewHolder = new MyViewHolder();

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MyViewHolder) convertView.getTag();
			}

			Item mydata = items.get(position);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.imageView_check);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.nameView.setText(mydata.getAttName());

			// The check image follows the Item's isclick flag, which the dialog handlers change
			// before calling notifyDataSetChanged.
			boolean click = mydata.isIsclick();
			try {
				if (click) {
					viewHolder.checkView.setImageResource(R.drawable.red_chech);
				} else {
					viewHolder.checkView.setImageResource(R.drawable.red_uncheck);
				}
			} catch (Exception ex) {
				viewHolder.checkView.setImageResource(R.drawable.red_uncheck);
			}
			return convertView;

		}

		class MyViewHolder {
			TextView nameView;
			ImageView checkView;
		}

	}
}
