/*
 * Lets the user pick a location, either from a fixed list built from Constant arrays or from
 * server suggestions that load once the search text is longer than two characters. Either choice
 * writes the id and name into the static location fields of NewJobFilter and BioPersonalContact,
 * then closes the screen so the caller reads them on return. cityList holds the latest suggestion
 * reply, and it is filled with the same capitalised names as the suggestion adapter so that a
 * tapped suggestion can be matched back to its id.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dravirio.android.adapter.GenricAdapter;
import com.dravirio.android.model.CityListModel;
import com.dravirio.android.model.NewCategoryModel;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewLocation extends FragmentActivity implements AsyncTaskDual<String, String> {
    ListView locationList;
    AutoCompleteTextView locationSearch;
    /**
     * Fixed locations, in the order they were handed to GenricAdapter.
     */
    ArrayList<NewCategoryModel> locationCategories;
    /**
     * Parsed rows of the last non-empty suggestion reply, kept to map a tapped name back to its
     * id.
     */
    ArrayList<CityListModel> cityList;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_location);
        // getids runs first because the other two steps use the views it finds. The click listener
        // it sets only reads locationCategories when tapped, after addStaticLocaton has filled it.
        getids();
        addStaticLocaton();
        getAutocompletedText();


    }

    private void addStaticLocaton() {
        locationCategories = new ArrayList<>();

        // Pairs names and ids by index, so location_id_array must have at least as many entries as
        // location_name_array.
        for (int i = 0; i < Constant.location_name_array.length; i++) {
            locationCategories.add(new NewCategoryModel(Constant.location_id_array[i], Utils.getCapitalize(Constant.location_name_array[i])));
        }

        GenricAdapter genricAdapter = new GenricAdapter(NewLocation.this, locationCategories);
        locationList.setAdapter(genricAdapter);


    }

    private void getids() {
        locationList = (ListView) findViewById(R.id.list_lst);
        locationSearch = (AutoCompleteTextView) findViewById(R.id.textview_search);

        locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes locationCategories directly, the same list given to the
                // adapter.
                NewJobFilter.locationId = locationCategories.get(position).getCat_id();
                NewJobFilter.locationName = locationCategories.get(position).getCat_name();
                BioPersonalContact.locationId = locationCategories.get(position).getCat_id();
                BioPersonalContact.locationName = locationCategories.get(position).getCat_name();

                finish();
            }
        });

    }

    private void getAutocompletedText() {

        adapter = new ArrayAdapter<String>(NewLocation.this, R.layout.autocomplete_text);
        adapter.setNotifyOnChange(true);
        locationSearch.setAdapter(adapter);

        // The tapped name is looked up in cityList, since position indexes the adapter's
        // filtered suggestions rather than cityList.
        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Falls back to the raw position if no name matches. For example, if the reply
                // held three cities and typing filtered the list down to the third, the tap comes
                // at position 0 and the loop resets index to 2.
                int index = position;
                // Reads through the adapter field, which each reply replaces, so the lookup always
                // uses the latest suggestions.
                Object tapped = adapter.getItem(position);
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityList.get(i).getCity_name().equals(tapped)) {
                        index = i;
                        break;
                    }
                }
                NewJobFilter.locationId = cityList.get(index).getCity_id();
                NewJobFilter.locationName = cityList.get(index).getCity_name();
                BioPersonalContact.locationId = cityList.get(index).getCity_id();
                BioPersonalContact.locationName = cityList.get(index).getCity_name();
                finish();
            }
        });

        locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforeTextChanged", s.toString());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text longer than two characters is sent, so "ab" sends nothing and "abc"
                // sends a request. Each new request first clears the old suggestions.
                if (s.toString().length() > 2) {
                    Log.d("onTextChanged", "onTextChanged");
                    adapter.clear();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("apicall", "SearchAuto");
                        jsonObject.put("tag", locationSearch.getText().toString());

                        // The reply comes back under the service name "three", which
                        // onTaskCompleteWithSuccess checks.
                        update_on_server_without_progress(jsonObject.toString(), "three");
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("afterTextChanged", s.toString());

            }
        });

    }

    @Override
    public void onTaskCompleteWithSuccess(String rst, String serviceName) {
        if (rst != null && !rst.equalsIgnoreCase("")) {

            if (serviceName.equalsIgnoreCase("three")) {
                // Each reply gets a fresh adapter, so suggestions from an earlier reply are not
                // mixed in.
                adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.autocomplete_text);
                adapter.setNotifyOnChange(true);
                locationSearch.setAdapter(adapter);
                try {

                    JSONObject jsnobj = new JSONObject(rst);
                    JSONArray jsonarry = jsnobj.getJSONArray("SearchAuto");
                    int length = jsonarry.length();
                    // An empty array leaves the adapter empty and keeps cityList from the previous
                    // reply.
                    if (jsonarry.length() > 0) {


                        cityList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {

                            JSONObject jsonobject = jsonarry.getJSONObject(i);
                            // The same capitalised name goes into cityList and the adapter, which
                            // the click lookup's equals test relies on.
                            cityList.add(new CityListModel(jsonobject.getString("id"), Utils.getCapitalize(jsonobject.getString("location"))));
                            String cityName = Utils.getCapitalize(jsonobject.getString("location"));

                            adapter.add(cityName);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
                adapter.notifyDataSetChanged();
            }

        } else {
            // A null or empty reply closes the picker without making a selection.
            Toast.makeText(NewLocation.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onTaskCompleteWithError(String rst, String serviceName) {

    }

    /**
     * Same request path as NewJobFilter's, but with the progress flag false, so typing is not
     * blocked by a dialog.
     */
    public void update_on_server_without_progress(String parm, String serviceName) {
        if (Utils.checkConnectivity(this)) {
            String url = "https://www.jobportal.example/api/Va5";
            APIHandler task = new APIHandler(NewLocation.this, parm, this, false,
                    serviceName, "Please wait...");
            task.execute(url);
            new Handler().postDelayed(() -> task.close_progrsdialog(), 30000);

        } else {
            Intent i = new Intent(
                    Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(NewLocation.this, getString(R.string.no_internet), "", i, R.drawable.cross);

        }
    }
}
