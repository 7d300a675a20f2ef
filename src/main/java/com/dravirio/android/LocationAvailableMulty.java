/*
 * Runs a picker screen where the user either chooses "anywhere" or builds a set of city tokens,
 * and then saves that choice to the server. getids binds the views and the Done and Cancel
 * handlers, and onCreate adds the radio, search and token listeners. Typing sends a "SearchAuto"
 * request tagged "six", and its reply rebuilds the suggestion adapter. Token events keep
 * selectedLocations in step with the search view. Done sends a "NewInsertAttribute" request tagged
 * "one", and a success reply sets the static retunvalue flag and closes the screen.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravirio.android.multiautocompleted.FilteredArrayAdapter;
import com.dravirio.android.multiautocompleted.TalentLocation;
import com.dravirio.android.multiautocompleted.TokenCompleteTextView;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationAvailableMulty extends Activity implements AsyncTaskDual<String, String>,Alert_return_interface {

	AppSettings settings; Bundle extras;
	ProgressBar progressBar; LinearLayout progressLayout;
	ContactsCompletionView searchView; ArrayAdapter<TalentLocation> adapter;
	List<TalentLocation> locations; RadioButton anywhereRadio,selectCityRadio;
	/**
	 * retunvalue is static, so it outlives this activity; it is set true only after a save reply
	 * that is not an error.
	 */
	LinearLayout cancelLayout,doneLayout;public static boolean retunvalue;
	/**
	 * Being a HashSet, it keeps a token equal to one already present only once, as judged by
	 * TalentLocation's equals and hashCode; it is changed only by the token listener set in
	 * onCreate.
	 */
	Set<TalentLocation> selectedLocations=new HashSet<>();
	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout.
	 */
	private void getids() {
		settings = new AppSettings(this);
		extras=this.getIntent().getExtras();
		progressLayout=(LinearLayout)findViewById(R.id.progressbar_layout);
		progressLayout.setVisibility(View.GONE);
		anywhereRadio=(RadioButton)findViewById(R.id.anywhere_checkbox);
		selectCityRadio=(RadioButton)findViewById(R.id.selectcity_checkbox);
		searchView = (ContactsCompletionView) findViewById(R.id.searchView);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		doneLayout=(LinearLayout)findViewById(R.id.done_layout);
		cancelLayout=(LinearLayout)findViewById(R.id.cancel_layout);
		doneLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 			{
				// section_id and parent_id are copied from the launching intent's extras, so those
				// extras must be present or the keys get null values.
				JSONObject obj=new JSONObject();try
			{	obj.put("apicall","NewInsertAttribute");
			    obj.put("user_id",settings.getString("UserId"));
			    obj.put("cat_id",settings.getString("MY_CAT_ID"));
				obj.put("section_id", extras.get("section_id"));
				obj.put("parent_id", extras.get("parent_id"));
				JSONArray jsonArray=new JSONArray();
				// In "anywhere" mode a single item with id "9999" is sent, and any city tokens are
				// ignored; the same id is checked when restoring the choice in onCreate.
				if(anywhereRadio.isChecked())
				{
					JSONObject itemsobj=new JSONObject();
					itemsobj.put("att_id", "9999");
					itemsobj.put("att_name", anywhereRadio.getText().toString().trim());
					jsonArray.put(itemsobj);
				}
				else {
					// HashSet iteration order is not defined, so the items can reach the server in
					// a different order from the tokens on screen.
					for (TalentLocation t : selectedLocations) {
						JSONObject itemsobj=new JSONObject();
						itemsobj.put("att_id", t.getId());
						itemsobj.put("att_name", t.getName());
						jsonArray.put(itemsobj);
					}
				}
				obj.put("item", jsonArray);
			    // The tag "one" routes the reply to the save branch of onTaskCompleteWithSuccess.
			    update_on_server(obj.toString(),"one");
			}catch (JSONException e) {
				e.printStackTrace();
			} 
		   }
		});
		cancelLayout.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {finish();}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.location_availablelayoutmulti);getids();
		anywhereRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The two radios are complementary, so each listener sets the search view to the
				// opposite visibility.
				int visible = isChecked ? View.INVISIBLE : View.VISIBLE;
				searchView.setVisibility(visible);
			}
		});
		selectCityRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int visible = isChecked ? View.VISIBLE : View.INVISIBLE;
				searchView.setVisibility(visible);
			}
		});

		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than s, with token separators stripped; for example
				// "Paris,, Lo" becomes "ParisLo", which is long enough to search.
				String itemvale = searchView.getText().toString().trim();
				itemvale = itemvale.replaceAll(",, ", "");
				itemvale = itemvale.replaceAll(",", "");
				if (itemvale.length() > 1) {
					// Searches after a deletion (before >= 1) or a single-character insert (count
					// <= 1), and skips equal-length replacements; for example, typing one letter
					// gives before=0 and count=1 and passes, while pasting five characters gives
					// before=0 and count=5 and does not.
					if ((before >= 1) || (count <= 1)) {
						if (before != count) {
							progressBar.setVisibility(View.VISIBLE);
							Log.d("onTextChanged", "onTextChanged");
							// Old suggestions are cleared at once, so stale cities are not offered
							// while the new request is pending.
							if (adapter != null) {
								adapter.clear();
								adapter.notifyDataSetChanged();
							}
							JSONObject obj = new JSONObject();
							try {
								obj.put("apicall", "SearchAuto");
								obj.put("tag", itemvale);
								update_on_server_without_progress(obj.toString(), "six");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Prefill happens only on a fresh start; a recreated activity relies on the view's own
		// restored state instead.
		if(savedInstanceState==null && !PortfolioDetailsOthers.selecteditemsArray.isEmpty())
		{
			// Only the first stored item is checked for the "anywhere" id.
			if(PortfolioDetailsOthers.selecteditemsArray.get(0).getId().equalsIgnoreCase("9999"))
			{
				anywhereRadio.setChecked(true);
				searchView.setVisibility(View.INVISIBLE);
			}
			else
			{
			for(int i=0;i<PortfolioDetailsOthers.selecteditemsArray.size();i++)
			{
				searchView.addObject(PortfolioDetailsOthers.selecteditemsArray.get(i));
				selectCityRadio.setChecked(true);
			}
		}
		}
		searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
		searchView.setTokenListener(new TokenCompleteTextView.TokenListener<TalentLocation>() {
			@Override
			public void onTokenAdded(TalentLocation token) {
				selectedLocations.add(token);
			}

			@Override
			public void onTokenRemoved(TalentLocation token) {
				selectedLocations.remove(token);
			}
		});
	}
	@Override
	public void onTaskCompleteWithError(String error, String tag) {

	}
	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		JSONObject jobj;
		try {
			jobj = new JSONObject(result);
			// A reply without an "Error" key throws here and is caught below, so neither branch
			// runs.
			String err0r=jobj.getString("Error");
			if (tag.equalsIgnoreCase("six")) {
				if (progressLayout.getVisibility() == View.VISIBLE) {progressLayout.setVisibility(View.GONE);	}
				locations = new ArrayList<>();
				// If an entry is malformed, parsing stops there, but the entries already parsed
				// are kept.
				try {
					JSONArray SearchAuto_array = jobj.getJSONArray("SearchAuto");
					int SearchAuto_array_length = SearchAuto_array.length();
					for (int i = 0; i < SearchAuto_array_length; i++) {
						JSONObject SearchAuto_data = SearchAuto_array.getJSONObject(i);
						String location = SearchAuto_data.getString("location");
						String id = SearchAuto_data.getString("id");
						locations.add(new TalentLocation(location, id));
					}
				} catch (Exception e) {
				}
				// An empty result leaves the adapter that was just cleared, so no suggestions are
				// shown.
				if (locations.size() > 0) {
					adapter = new FilteredArrayAdapter<TalentLocation>(this, R.layout.person_layout, locations) {
						@Override
						protected boolean matches(TalentLocation object, String constraint) {
							// Every server result is shown unfiltered, because the server has
							// already matched the typed tag.
							return true;
						}

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							if (convertView == null) {
								LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
								convertView = l.inflate(R.layout.person_layout, parent, false);
							}
							TalentLocation p = getItem(position);

							((TextView) convertView.findViewById(R.id.name)).setText(p.getName());
							return convertView;
						}
					};
					searchView.setAdapter(adapter);
					searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
					adapter.notifyDataSetChanged();
				}

			}

			else if(tag.equalsIgnoreCase("one"))
			{
				// Any Error value other than "true" counts as success.
				if(!err0r.equalsIgnoreCase("true"))
				{retunvalue=true;
				finish();
				}
				else
				{
					String message=jobj.getString("Message");
					Utils.alertwith_image_dialog(this, message,"", R.drawable.cross);
				}
				
			}
		}//try
		catch (Exception e)
		{
            e.printStackTrace();
		}      
	}
	 @Override
		public String Data(String errormsg, String tag)
		 {
			return null;
		}
	/**
	 * Shows a blocking progress dialog (the true flag) and closes it 30000 ms later even if no
	 * reply has arrived yet.
	 */
	public void update_on_server(String passparams,String tag)
	   {
		if (Utils.checkConnectivity(this)) 
		     {
				APIHandler async = new APIHandler(this,passparams, LocationAvailableMulty.this,true,tag,"Please wait...");
				async.execute("https://api.service.example/api/Va5");
				
				new Handler().postDelayed(new Runnable() {
	                       public void run() {
	                          async.close_progrsdialog();
	                       }
	                   }, 30000);
		    }
		else 
		      {
			   // When offline, the alert carries an intent that opens the Wi-Fi settings.
			   Intent in=new Intent(Settings.ACTION_WIFI_SETTINGS);
			   Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet), "", in, R.drawable.cross);
		     }
		}
	/**
	 * The same as update_on_server, but created with the false flag, so typing is not interrupted
	 * by a dialog.
	 */
	public void update_on_server_without_progress(String passparams,String tag)
	{
		if (Utils.checkConnectivity(this))
		{
			APIHandler async = new APIHandler(this,passparams, LocationAvailableMulty.this,false,tag,"Please wait...");
			async.execute("https://api.service.example/api/Va5");

			new Handler().postDelayed(new Runnable() {
				public void run() {
					async.close_progrsdialog();
				}
			}, 30000);
		}
		else
		{
			Intent in=new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet), "", in, R.drawable.cross);
		}
	}// update_on_server_without_progress
}
