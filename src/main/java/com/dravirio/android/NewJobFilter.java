/*
 * Collects job-search filters from this screen's widgets and from the pickers it opens. After most
 * changes it asks the server for a matching job count, and on apply it opens the results screen
 * with the full query. Location, job type, gender, sort and category arrive through public static
 * fields, which onRestart reads when a picker closes; NewLocation writes the location ones.
 * Duration comes back through onActivityResult. searchJobCount and applyFilter build the same
 * request fields from the shared state, and each reply comes back to onTaskCompleteWithSuccess
 * tagged with a service name.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so that APIHandler can hand back each reply together with the service
 * name it was sent under.
 */
public class NewJobFilter extends FragmentActivity implements AsyncTaskDual<String, String> {
    TextView talentCategoryText, jobTypeText, locationText, durationText, genderText, sortText;
    LinearLayout talentCategoryLayout, jobTypeLayout, locationLayout, durationLayout, genderLayout, sortLayout;
    CrystalRangeSeekbar rangeSeekbar;
    AppSettings appSettings;
    TextView leftText, rightText;
    private AppController application;
    EditText keywordEdit;
    CheckBox auditionCheckBox;
    /**
     * Per-screen filter state, where an empty string means no filter on that field and
     * auditionFlag is "0" or "1". durationType1 and durationType2 hold the duration screen's
     * labels until the request builders rewrite them into server form.
     */
    String durationType1 = "", durationType2 = "", specificDuration = "", fromDate = "", toDate = "",
            ageMin = "", ageMax = "", genderValue = "", auditionFlag = "0";
    /**
     * Static, so these values outlive the activity instance and are shared with the picker
     * screens. A previous selection is still present the next time this screen opens, until the
     * clear button resets it.
     */
    public static String locationName = "", locationId = "", categoryName = "", categoryId = "", jobType = "",
            gender = "", sort = "";
    Bundle intentExtras;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which getids calls on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates the layout, binds the widgets and listeners, and sends the first count request.
        getids();
        keywordEdit.clearFocus();

        try {
            application = (AppController) getApplication();

            mTracker = application.getDefaultTracker();
            // Analytics setup sits in its own try so that a failure there does not stop the screen
            // from working.
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_search_job_filter), "NewJobFilter");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setContentView on every run, so a second call from the clear button re-inflates fresh
     * views with layout defaults and rebinds every listener. It ends with a new count request.
     */
    private void getids() {

        setContentView(R.layout.new_job_filter);
        appSettings = new AppSettings(NewJobFilter.this);

        leftText = (TextView) findViewById(R.id.left_txt);
        rightText = (TextView) findViewById(R.id.right_txt);
        // These labels only display 0 and 75. ageMin and ageMax stay empty, so age is not filtered
        // until the seek bar reports a final value.
        leftText.setText(String.valueOf(0));
        rightText.setText(String.valueOf(75));

        rangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar1);
        talentCategoryText = (TextView) findViewById(R.id.talent_category_txt);
        talentCategoryLayout = (LinearLayout) findViewById(R.id.talentcategory_layout);
        jobTypeLayout = (LinearLayout) findViewById(R.id.jobtype_layout);
        jobTypeText = (TextView) findViewById(R.id.jobtype_txt);
        locationText = (TextView) findViewById(R.id.location_txt);
        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        durationText = (TextView) findViewById(R.id.duration_txt);
        durationLayout = (LinearLayout) findViewById(R.id.duration_layout);
        keywordEdit = (EditText) findViewById(R.id.keyword_edt);
        genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
        sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        genderText = (TextView) findViewById(R.id.gender_txt);
        sortText = (TextView) findViewById(R.id.sort_txt);
        auditionCheckBox = (CheckBox) findViewById(R.id.auditionjob_chk);

        clickable();

        // Each final range copies the min and max into both the labels and the age fields, then
        // refreshes the count.
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                leftText.setText(String.valueOf(minValue));
                rightText.setText(String.valueOf(maxValue));
                ageMin = String.valueOf(minValue);
                ageMax = String.valueOf(maxValue);

                searchJobCount();
            }
        });
        // Requires the launching intent to carry extras, because containsKey is called on the
        // returned bundle directly.
        intentExtras = getIntent().getExtras();
        if (intentExtras.containsKey("locationName")) {

            locationName = intentExtras.getString("locationName");
            locationId = intentExtras.getString("locationId");
            // The location text is set either way, but it is only made visible when a name was
            // passed.
            if (!locationName.isEmpty()) {
                locationText.setVisibility(View.VISIBLE);
            }
            locationText.setText(locationName);
            // The category id is read only inside this branch, that is, when the caller also
            // passed a location name.
            categoryId = intentExtras.getString("cat_id");
        }
        searchJobCount();
    }

    private void clickable() {

        LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout applyLayout = (LinearLayout) findViewById(R.id.apply_lyt);
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared filter flag before the results screen is started.
                Constant.filter_check = true;
                applyFilter();
            }
        });
        auditionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    auditionFlag = "1";
                } else {
                    auditionFlag = "0";
                }
                // Each toggle of the audition checkbox sends a new count with the updated flag.
                searchJobCount();
            }
        });
        LinearLayout clearLayout = (LinearLayout) findViewById(R.id.clear_layout);
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static and instance filter values are reset first, and the caller's preset location
                // dropped, so the re-inflated views in getids() show no stale selection.
                categoryId = "";
                locationId = "";
                categoryName = "";
                jobType = "";
                locationName = "";
                gender = "";
                durationType1 = "";
                durationType2 = "";
                specificDuration = "";
                fromDate = "";
                toDate = "";
                ageMin = "";
                ageMax = "";
                genderValue = "";
                sort = "";
                auditionFlag = "0";
                getIntent().putExtra("locationName", "").putExtra("locationId", "");
                // Re-running getids re-inflates the views and sends a count for the now empty
                // filter.
                getids();
            }
        });
        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with plain startActivity, so the choice made there is picked up from the
                // static fields in onRestart, not from a result.
                Intent intent = new Intent(NewJobFilter.this, FilterListPage.class);
                intent.putExtra("Type", "jobType");
                intent.putExtra("headingName", "Job Type");
                startActivity(intent);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewJobFilter.this, NewLocation.class);
                intent.putExtra("Type", "location");
                intent.putExtra("headingName", "Location");
                startActivity(intent);
            }
        });
        durationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The duration picker is the only one opened for a result, with request code 2,
                // which onActivityResult checks. It receives the current duration text and dates
                // as extras.
                Intent intent = new Intent(NewJobFilter.this, DurationTypesNew.class);
                intent.putExtra("data", durationText.getText().toString().trim());
                intent.putExtra("todate", toDate);
                intent.putExtra("fromdate", fromDate);
                intent.putExtra("Type", "duration");
                intent.putExtra("headingName", "Duration");
                startActivityForResult(intent, 2);
            }
        });
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving, in case the keyword field still has
                // focus.
                hidekeyboards(genderLayout);
                Intent intent = new Intent(NewJobFilter.this, FilterListPage.class);
                intent.putExtra("Type", "genderType");
                intent.putExtra("headingName", "Gender");
                startActivity(intent);
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboards(sortLayout);
                Intent intent = new Intent(NewJobFilter.this, FilterListPage.class);
                intent.putExtra("Type", "sortType");
                intent.putExtra("headingName", "Sort");
                startActivity(intent);
            }
        });
    }

    /**
     * Makes the tapped layout focusable in touch mode, then hides the keyboard for whichever view
     * currently holds focus. When nothing has focus, nothing is hidden.
     */
    private void hidekeyboards(LinearLayout view) {
        view.setFocusableInTouchMode(true);

        View v = getCurrentFocus();

        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }
    }

    /**
     * Builds the SearchJob query from the same state as searchJobCount but sends nothing itself.
     * The JSON string is handed to the results screen.
     */
    private void applyFilter() {

        // The gender label "All" means no gender filter, so it is sent as an empty string. Any
        // other label is sent as shown.
        if (genderText.getText().toString().trim().equalsIgnoreCase("all")) {
            genderValue = "";
        } else {
            genderValue = genderText.getText().toString().trim();
        }

        // Rewrites the label into server form, for example "Full Time" becomes "full_time". Later
        // calls leave it unchanged because "full_time" no longer matches.
        if (durationType1.equalsIgnoreCase("full time")) {
            durationType1 = "full_time";
        }

        if (durationType2.equalsIgnoreCase("part time")) {
            durationType2 = "part_time";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SearchJob");
            jsonObject.put("cat_id", categoryId);
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("duration_type_1", durationType1);
            jsonObject.put("duration_type_2", durationType2);
            // Dates stored as produced by parseDateDMY are converted again for the request. Both
            // stay empty unless a specific duration was chosen.
            jsonObject.put("datefrom", Utils.parseDateDBMBY(fromDate));
            jsonObject.put("dateto", Utils.parseDateDBMBY(toDate));
            // The pay range is always sent empty, since this screen has no pay control.
            jsonObject.put("payrange_min", "");
            jsonObject.put("location", locationId);
            jsonObject.put("age", ageMin);
            jsonObject.put("agemax", ageMax);
            jsonObject.put("sex", genderValue);
            jsonObject.put("sort", sort);
            jsonObject.put("keyword", keywordEdit.getText().toString().trim());
            jsonObject.put("audition_flag", auditionFlag);

            // Here the job type test reads the displayed label: "All Jobs" sends an empty
            // job_type, and any other label is sent as shown.
            if (jobTypeText.getText().toString().trim().equalsIgnoreCase("all jobs"))
                jsonObject.put("job_type", "");
            else jsonObject.put("job_type", jobTypeText.getText().toString().trim());
            jsonObject.put("offset", "1");
        } catch (Exception e) {
        }

        Intent intent = new Intent(NewJobFilter.this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "search result");
        intent.putExtra("recreate", true);
        // The query travels as a string extra, and the results screen is told to recreate.
        intent.putExtra("jsonstring", jsonObject.toString().toString());
        startActivity(intent);
    }

    /**
     * Called after each filter change. It normalises the same fields as applyFilter and sends a
     * SearchJobCount request, whose reply fills the result count text.
     */
    private void searchJobCount() {

        if (genderText.getText().toString().trim().equalsIgnoreCase("all")) {
            genderValue = "";
        } else {
            genderValue = genderText.getText().toString().trim();
        }

        if (durationType1.equalsIgnoreCase("full time")) {
            durationType1 = "full_time";
        }

        if (durationType2.equalsIgnoreCase("part time")) {
            durationType2 = "part_time";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SearchJobCount");
            // As in applyFilter, cat_id comes from categoryId.
            jsonObject.put("cat_id", categoryId);
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("duration_type_1", durationType1);
            jsonObject.put("duration_type_2", durationType2);
            jsonObject.put("datefrom", Utils.parseDateDBMBY(fromDate));
            jsonObject.put("dateto", Utils.parseDateDBMBY(toDate));
            jsonObject.put("payrange_min", "");
            jsonObject.put("location", locationId);
            jsonObject.put("age", ageMin);
            jsonObject.put("agemax", ageMax);
            jsonObject.put("sex", genderValue);
            jsonObject.put("sort", sort);
            jsonObject.put("keyword", keywordEdit.getText().toString().trim());
            jsonObject.put("audition_flag", auditionFlag);

            // Unlike applyFilter, the "all jobs" test reads the static jobType, while the value
            // sent still comes from the jobTypeText label.
            if (jobType.equalsIgnoreCase("all jobs"))
                jsonObject.put("job_type", "");
            else jsonObject.put("job_type", jobTypeText.getText().toString().trim());

            // The request is sent inside the try, so if any put throws, no count request goes out.
            update_on_server(jsonObject.toString(), "SearchJobCount");
        } catch (Exception e) {
        }
    }

    /**
     * Requests the user's saved search criteria under the service name "one". The reply only
     * updates categoryId.
     */
    public void callserviceforfetchdata() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SearchCriteria");
            jsonObject.put("user_id", appSettings.getString("UserId"));

            update_on_server(jsonObject.toString(), "one");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 belongs to the duration picker opened from durationLayout.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> strings = new ArrayList<>();
                // The picker is expected to return all three extras, with an empty string meaning
                // that option was not picked.
                durationType1 = data.getStringExtra("fulltime");
                durationType2 = data.getStringExtra("parttime");
                specificDuration = data.getStringExtra("specific");

                if (!durationType1.equalsIgnoreCase("")) {
                    strings.add(durationType1);

                }
                if (!durationType2.equalsIgnoreCase("")) {
                    strings.add(durationType2);

                }
                if (!specificDuration.equalsIgnoreCase("")) {
                    strings.add(specificDuration);
                }
                // If nothing was picked, the previous duration text is left as it was.
                if (!strings.isEmpty()) {
                    // Joins the picked labels into one comma list. For example, ["Full Time",
                    // "Part Time"] prints as "[Full Time, Part Time]" and ends as "Full Time,Part
                    // Time".
                    String string = strings.toString();
                    String finalStr = string.replace("[", "").replace("]", "").replace(", ", ",");
                    durationText.setText(finalStr);
                    durationText.setVisibility(View.VISIBLE);
                }
                // Dates are taken only for a specific duration. Otherwise fromDate and toDate are
                // emptied.
                if (!specificDuration.equalsIgnoreCase("")) {
                    fromDate = Utils.parseDateDMY(data.getStringExtra("fromdate"));
                    toDate = Utils.parseDateDMY(data.getStringExtra("todate"));
                } else {
                    fromDate = "";
                    toDate = "";
                }

                // Recounts with the new duration and dates.
                searchJobCount();
            }
        }

    }

    /**
     * Runs when a launched picker closes. Each non-empty static value is shown, and every field
     * except category sends its own count request, so several filled fields send several requests
     * in a row.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!categoryName.isEmpty()) {
            talentCategoryText.setVisibility(View.VISIBLE);
            talentCategoryText.setText(categoryName);
        }
        if (!jobType.isEmpty()) {
            jobTypeText.setVisibility(View.VISIBLE);
            jobTypeText.setText(jobType);
            searchJobCount();
        }
        if (!locationName.isEmpty()) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(locationName);
            searchJobCount();
        }
        if (!gender.isEmpty()) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(gender);
            searchJobCount();
        }
        if (!sort.isEmpty()) {
            sortText.setVisibility(View.VISIBLE);
            sortText.setText(sort);
            searchJobCount();
        }
    }

    /**
     * Routes each reply by service name. Either branch acts only when the reply's "Error" field is
     * the string "false", and a null or empty reply only shows a toast.
     */
    @Override
    public void onTaskCompleteWithSuccess(String rst, String serviceName) {
        if (rst != null && !rst.equalsIgnoreCase("")) {
            if (serviceName.equalsIgnoreCase("one")) {
                try {
                    JSONObject jsnobj = new JSONObject(rst);
                    String ErrorFlag = jsnobj.optString("Error");
                    if (ErrorFlag.equalsIgnoreCase("false")) {
                        // Replaces the category used by later count and search requests with the
                        // saved one from the server.
                        categoryId = jsnobj.optString("cat_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equalsIgnoreCase("SearchJobCount")) {
                try {
                    JSONObject jsnobj = new JSONObject(rst);
                    String ErrorFlag = jsnobj.optString("Error");
                    if (ErrorFlag.equalsIgnoreCase("false")) {

                        TextView countText = (TextView) findViewById(R.id.result_txt);
                        // Shows the count with a suffix: a job_count of 12 shows "12 Results", and
                        // a missing count shows " Results".
                        countText.setText(jsnobj.optString("job_count") + " Results");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Error replies are ignored, so the count text keeps its last value.
     */
    @Override
    public void onTaskCompleteWithError(String rst, String serviceName) {

    }

    /**
     * With connectivity, runs the request with a progress dialog under the given service name, and
     * schedules that dialog to close after 30 seconds whether or not the reply has come. Without
     * connectivity, shows a dialog that carries an intent to the Wi-Fi settings.
     */
    public void update_on_server(String parm, String serviceName) {
        if (Utils.checkConnectivity(this)) {
            String url = "https://www.jobportal.example/api/Va5";
            APIHandler task = new APIHandler(NewJobFilter.this, parm, this, true,
                    serviceName, "Please wait...");
            task.execute(url);
            new Handler().postDelayed(() -> task.close_progrsdialog(), 30000);

        } else {
            Intent i = new Intent(
                    Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(NewJobFilter.this, getString(R.string.no_internet), "", i, R.drawable.cross);

        }
    }
}
