/*
 * Edits one profile section chosen by the launching intent's "type" extra: headline and summary
 * ("description"), a course ("education"), a project ("experience"), a YouTube video or a
 * SoundCloud track. onCreate binds the views, then initData reads the type and id, and
 * show_editext relabels or hides the shared input rows and, for descriptions and existing records,
 * requests the current values. Replies come back through onTaskCompleteWithSuccess, keyed by the
 * tag that update_on_server passed to APIHandler: "one", "two" and "three" fill the form, and
 * "five" reports a save. The save button validates by currentType and then
 * callserviceforfetchdata_save posts the request. The date rows open pickers whose results go
 * through the same range check.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HeadlineSummary extends FragmentActivity implements AsyncTaskDual<String, String>, Alert_return_interface {
    /**
     * Kept as a field because show_editext reads the "id" extra again after initData has stored
     * it.
     */
    Bundle extras;
    EditText nameInput, emailInput, categoryInput, startDateInput, endDateInput;
    TextView youtubeHint, nameLabel, emailLabel, categoryLabel, startDateLabel, endDateLabel, homeTitle, saveButton;
    RelativeLayout nameLayout, emailLayout, categoryLayout, startDateLayout, endDateLayout;
    AppSettings appSettings;
    /**
     * pageType and currentType both hold the "type" extra; recordId is empty for a new record, and
     * otherwise it is the id that turns a save into an update.
     */
    String pageType, recordId = "", currentType = "";

    /**
     * Uses find(), so the pattern may match anywhere in the text unless it is anchored, and case
     * is ignored. The SoundCloud pattern starts with ^ and must match from the first character.
     * The YouTube pattern only needs one of its lookbehind markers somewhere, such as "watch?v=",
     * "embed/" or the bare word "shorts".
     */
    private boolean YoutubeUrlValidation(String $url, String regex) {

        Pattern compiledPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher($url);
        return matcher.find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_headline_summary);
        // init must run first because initData and show_editext write to the views it binds;
        // setListner comes last, once the type is known.
        init();
        initData();
        setListner();
    }

    /**
     * Opens a picker that starts at the current time with no upper limit. A chosen value is
     * written as day/month/year and then range-checked; cancelling leaves the field as it was.
     */
    private void setEndDatePicker() {

        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {

                // The day and month are zero-padded to two digits and the year has four, which is
                // the slash form that comparedate later turns into dashes.
                java.text.DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String startDateString = dateFormat.format(date);
                endDateInput.setText(startDateString);
                validateDates();
            }

            @Override
            public void onDateTimeCancel() {
            }
        };

        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)

                .setInitialDate(new Date())
                .setIndicatorColor(Color.RED)
                .build()
                .show();
    }


    /**
     * Works like setEndDatePicker, but setMaxDate keeps the start date from going past the moment
     * the picker opens.
     */
    private void setStartDatePicker() {
        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {

                java.text.DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String startDateString = dateFormat.format(date);
                startDateInput.setText(startDateString);
                validateDates();
            }

            @Override
            public void onDateTimeCancel() {
            }
        };

        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)

                .setInitialDate(new Date())
                .setMaxDate(new Date())
                .setIndicatorColor(Color.RED)
                .build()
                .show();
    }


    // if both date not empty check range
    private void validateDates() {
        if (!startDateInput.getText().toString().equalsIgnoreCase("") && !endDateInput.getText().toString().equalsIgnoreCase("")) {
            comparedate(true);
        }

    }


    /**
     * Callback from Alert_return_interface with a tag of "startdate" or "enddate". A non-blank
     * date is parsed, and when Utils.datecompare_two rejects it a toast is shown and "" is
     * returned without writing the field. A blank date restores the hint instead. Either way the
     * range check runs once both fields hold text, and the normal path returns null.
     */
    @Override
    public String Data(String tag, String date) {

        Log.e(tag, date);
        if (tag.equalsIgnoreCase("enddate")) {
            if (!date.equalsIgnoreCase("")) {
                Date mondat_date = parseDate(date);
                boolean isdate = Utils.datecompare_two(mondat_date);
                if (!isdate) {
                    Utils.showToastMessage(this, "A future date can not be the end date");
                    return "";
                }
                endDateInput.setText(date);
            }
            if (date.equalsIgnoreCase(""))
                endDateInput.setHint("dd/mm/yyyy");
        } else if (tag.equalsIgnoreCase("startdate")) {
            if (!date.equalsIgnoreCase("")) {
                Date mondat_date = parseDate(date);
                boolean isstartdate = Utils.datecompare_two(mondat_date);
                if (!isstartdate) {
                    Utils.showToastMessage(this, "A future date can not be the start date");
                    return "";
                }
                startDateInput.setText(date);
            }
            if (date.equalsIgnoreCase(""))
                startDateInput.setHint("dd/mm/yyyy");
        }
        // The range check runs even when this call only restored a hint, as long as both fields
        // already hold text.
        if (!startDateInput.getText().toString().equalsIgnoreCase("") && !endDateInput.getText().toString().equalsIgnoreCase("")) {
            comparedate(true);
        }
        return null;
    }

    /**
     * Asks for the stored headline and summary; the reply is handled under tag "one". If building
     * the JSON throws, the exception is swallowed and no request is sent.
     */
    public void callserviceforfetchdata_desc() {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "GetBio");
            js.put("user_id", appSettings.getString("UserId"));
            update_on_server(js.toString(), "one");
        } catch (Exception e) {
        }
    }

    /**
     * Asks for one course by id; the reply under tag "two" fills the course, institute and date
     * fields.
     */
    public void callserviceforfetchdata_education(String courseid) {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "GetCourse");
            js.put("course_id", courseid);
            js.put("user_id", appSettings.getString("UserId"));
            update_on_server(js.toString(), "two");
        } catch (Exception e) {
        }
    }

    /**
     * Asks for one project by id; the reply under tag "three" fills all five inputs.
     */
    public void callserviceforfetchdata_exp(String expid) {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "GetExp");
            js.put("exp_id", expid);
            js.put("user_id", appSettings.getString("UserId"));
            update_on_server(js.toString(), "three");
        } catch (Exception e) {
        }
    }

    /**
     * Builds the save request for the given type and always sends it under tag "five". The same
     * inputs carry different meanings per type: for example, nameInput is the headline, the video
     * name, the course or the project. For education and experience, a recordId of "" or "0" gives
     * action "insert"; any other value, such as "12", gives "update" with that id sent as
     * course_id or exp_id.
     */
    public void callserviceforfetchdata_save(String key) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_id", appSettings.getString("UserId"));
            if (key.equalsIgnoreCase("album")) {

            } else if (key.equalsIgnoreCase("description")) {
                js.put("apicall", "AddEditBio");
                js.put("headline", nameInput.getText().toString());
                js.put("summary", emailInput.getText().toString());
            } else if (key.equalsIgnoreCase("video")) {
                js.put("apicall", "AddDelVideo");
                js.put("video_name", nameInput.getText().toString());
                // Only URLs are trimmed; titles and other text are sent exactly as typed.
                js.put("video_url", emailInput.getText().toString().trim());
                js.put("action", "insert");
            } else if (key.equalsIgnoreCase("audio")) {
                js.put("apicall", "AddDelAudio_new");
                js.put("audio_name", "");
                // The link is cleaned by Utils.getURl and placed inside a SoundCloud resolve
                // query, and audio_name is sent empty.
                String SC_URL = Utils.getURl(emailInput.getText().toString().trim());
                js.put("audio_link", "https://api.soundcloud.com/resolve.json?url=" + SC_URL + "&client_id=YOUR_SOUNDCLOUD_CLIENT_ID");
                js.put("action", "insert");
            } else if (key.equalsIgnoreCase("education")) {
                js.put("apicall", "AddEditCourse");
                js.put("course_name", nameInput.getText().toString());
                js.put("institute_name", emailInput.getText().toString());
                js.put("start_date", startDateInput.getText().toString());
                js.put("end_date", endDateInput.getText().toString());
                if (recordId.equalsIgnoreCase("") || recordId.equalsIgnoreCase("0"))
                    js.put("action", "insert");
                else {
                    js.put("action", "update");
                    js.put("course_id", recordId);
                }
            } else if (key.equalsIgnoreCase("experience")) {
                js.put("apicall", "AddEditExp");
                js.put("project_name", nameInput.getText().toString());
                js.put("role", emailInput.getText().toString());
                js.put("description", categoryInput.getText().toString());
                js.put("start_date", startDateInput.getText().toString());
                js.put("end_date", endDateInput.getText().toString());
                if (recordId.equalsIgnoreCase("") || recordId.equalsIgnoreCase("0"))
                    js.put("action", "insert");
                else {
                    js.put("action", "update");
                    js.put("exp_id", recordId);
                }
            }
            update_on_server(js.toString(), "five");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A field fails when Utils.isNotEmpty returns false for it. Fields are checked in order, and only
     * the first failure is shown. The end date is not required.
     */
    public boolean checkValidationEducation(String ACT_course, String ACT_institute, String ACT_startdate) {
        boolean ret = true;
        String MESSAGE = "";
        if (!Utils.isNotEmpty(ACT_course)) {
            ret = false;
            MESSAGE = "please enter course name";
        } else if (!Utils.isNotEmpty(ACT_institute)) {
            ret = false;
            MESSAGE = "please enter institute name";
        } else if (!Utils.isNotEmpty(ACT_startdate)) {
            ret = false;
            MESSAGE = "please select start date";
        }
        if (!ret)
            Utils.alertwith_image_dialog(HeadlineSummary.this, MESSAGE, "", R.drawable.cross);
        return ret;

    }

    /**
     * The project name and start date are required and are checked in that order; role,
     * description and end date are optional. Only the first failure is shown in a dialog.
     */
    public boolean checkValidationexperiance(String ACT_projectName, String ACT_startdate) {
        boolean ret = true;
        String MESSAGE = "";
        if (!Utils.isNotEmpty(ACT_projectName)) {
            ret = false;
            MESSAGE = "please enter project name";
        } else if (!Utils.isNotEmpty(ACT_startdate)) {
            ret = false;
            MESSAGE = "please select start date";
        }
        if (!ret)
            Utils.alertwith_image_dialog(HeadlineSummary.this, MESSAGE, "", R.drawable.cross);
        return ret;

    }

    /**
     * Both fields must be filled; otherwise a toast names the missing one and nothing else
     * happens. Slashes become dashes, so a picker value in dd/MM/yyyy form reaches
     * Utils.datecompare as dd-MM-yyyy. A false result clears the end date and shows a toast.
     */
    public void comparedate(boolean fromvalidate) {

        String ACT_startdate = startDateInput.getText().toString();
        String ACT_enddate = endDateInput.getText().toString();
        String MESSAGE = "";
        if (ACT_startdate.equalsIgnoreCase("")) {

            MESSAGE = "please enter start date";
            Utils.showToastMessage(this, MESSAGE);
            return;
        }
        if (ACT_enddate.equalsIgnoreCase("")) {

            MESSAGE = "please enter end date";
            Utils.showToastMessage(this, MESSAGE);
            return;
        }

        if (ACT_startdate.contains("/")) {
            ACT_startdate = ACT_startdate.replace("/", "-");
        }
        if (ACT_enddate.contains("/")) {
            ACT_enddate = ACT_enddate.replace("/", "-");
        }

        boolean ret = Utils.datecompare(ACT_startdate, ACT_enddate);
        if (!ret) {
            // Clearing the end date makes the user pick it again. The save checks do not require
            // it, so a cleared end date is sent as an empty string.
            endDateInput.setText("");
            MESSAGE = "End date can not be greater than the start date";

            Utils.showToastMessage(this, MESSAGE);

        }


    }

    /**
     * The layout slots are generic rows that each type relabels. appSettings is created here
     * because every request reads "UserId" from it. The hint row stays hidden unless initData
     * shows it for video or audio.
     */
    public void init() {

        nameLayout = findViewById(R.id.rname);
        emailLayout = findViewById(R.id.remail);
        categoryLayout = findViewById(R.id.rcategory);
        startDateLayout = findViewById(R.id.runknown);
        endDateLayout = findViewById(R.id.enddate);

        nameLabel = findViewById(R.id.textView_name);
        emailLabel = findViewById(R.id.textView_email);
        categoryLabel = findViewById(R.id.textView_category);
        startDateLabel = findViewById(R.id.textView_unknown);
        endDateLabel = findViewById(R.id.textView_enddate);

        nameInput = findViewById(R.id.edittext_enter_name);
        emailInput = findViewById(R.id.edittext_enter_email);
        categoryInput = findViewById(R.id.edittext_enter_category);
        startDateInput = findViewById(R.id.edittext_enter_unknown);
        endDateInput = findViewById(R.id.edittext_enter_enddate);

        youtubeHint = findViewById(R.id.textView_youtubehint);
        homeTitle = findViewById(R.id.textView_hometitle);
        saveButton = findViewById(R.id.imageview_signin);
        appSettings = new AppSettings(this);

        youtubeHint.setVisibility(View.GONE);


    }

    /**
     * The "type" extra must be present. For types other than video and audio, the "id" extra must
     * be present too, and "0" marks a new record, so recordId becomes "". The raw type string is
     * used as the screen title.
     */
    public void initData() {

        extras = getIntent().getExtras();
        pageType = extras.getString("type");
        currentType = pageType;
        if (pageType.equalsIgnoreCase("video")
        ) {
            nameInput.setHint("youtube video ");
            emailInput.setHint("https://www.youtube.com/watch?v=ididididid");
            youtubeHint.setVisibility(View.VISIBLE);
        } else if (currentType.equalsIgnoreCase("audio")) {
            nameInput.setHint("SoundCloud audio ");
            emailInput.setHint("https://soundcloud.com/sample-artist/sample-track");
            youtubeHint.setVisibility(View.VISIBLE);
            // Audio reuses the YouTube hint row but replaces its text with a string resource.
            youtubeHint.setText(getString(R.string.sourcecloud_hint));
        } else {
            String id = extras.getString("id");
            recordId = id.equalsIgnoreCase("0") ? "" : id;
        }
        homeTitle.setText(pageType);
        show_editext(pageType);
    }

    /**
     * Each date field opens its picker both when it is clicked and when it gains focus; the row
     * around it opens the same picker through mclick.
     */
    public void setListner() {


        saveButton.setOnClickListener(mclick);
        endDateLayout.setOnClickListener(mclick);
        startDateLayout.setOnClickListener(mclick);
        endDateInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndDatePicker();
            }

        });
        startDateInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDatePicker();
            }
        });


        endDateInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) setEndDatePicker();
            }

        });
        startDateInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) setStartDatePicker();
            }
        });


    }

    /**
     * The save branch runs the checks for currentType and returns early on the first failure, so
     * no request is sent. "description", "album" and any type without a case go straight to the
     * save.
     */
    private OnClickListener mclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageview_signin:


                    switch (currentType) {
                        case "description":
                            break;
                        case "album":

                            break;
                        case "audio":
                            String SC_URL = emailInput.getText().toString();
                            // Only an empty field is caught here; the link is cleaned by
                            // Utils.getURl before the pattern test.
                            if (SC_URL.length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummary.this, "SoundCloud link is required", "", R.drawable.cross, true);
                                return;
                            }


                            String url = Utils.getURl(SC_URL);
                            String regex = "^http(s{0,1})://((www|m)\\.){0,1}soundcloud\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
                            boolean isValidVimoe = YoutubeUrlValidation(url, regex);

                            if (!isValidVimoe) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummary.this, "enter the valid link from SoundCloud", "", R.drawable.cross, true);
                                return;
                            }
                            break;
                        case "video":
                            // The length checks use the untrimmed text, so a link made only of
                            // spaces gets past them but fails the pattern test on the trimmed
                            // value.
                            if (nameInput.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummary.this, "title is required", "", R.drawable.cross, true);
                                return;
                            }
                            if (emailInput.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummary.this, "youtube video link is required", "", R.drawable.cross, true);
                                return;
                            }
                            String youtubeurl = emailInput.getText().toString().trim();
                            regex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*";
                            boolean isValid = YoutubeUrlValidation(youtubeurl, regex);
                            if (!isValid) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummary.this, "enter the valid link from youtube", "", R.drawable.cross, true);

                                return;
                            }
                            break;
                        case "education":
                            // Values are trimmed before validation, so a name made only of spaces
                            // counts as missing.
                            if (!checkValidationEducation(nameInput.getText().toString().trim()
                                    , emailInput.getText().toString().trim()
                                    , startDateInput.getText().toString().trim())) {
                                return;
                            }
                            break;
                        case "experience":
                            if (!checkValidationexperiance(nameInput.getText().toString().trim()
                                    , startDateInput.getText().toString().trim())) {
                                return;
                            }
                            break;


                    }

                    // Reached only when the checks for the current type passed or when the type
                    // has no checks.
                    callserviceforfetchdata_save(currentType);
                    break;

                case R.id.enddate:
                    setEndDatePicker();
                    break;

                case R.id.runknown:
                    setStartDatePicker();
                    break;
            }
        }
    };

    /**
     * Handles replies by tag. Each reply is parsed as JSON, and when its "Error" value is anything
     * other than "true" the matching fields are filled; otherwise its "Message" is shown in a
     * dialog. A missing key or bad JSON throws, the exception is printed, and the form is left as
     * it was.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        if (tag.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                JSONObject js = new JSONObject(result);
                if (!js.getString("Error").equalsIgnoreCase("true")) {
                    String headline = js.getString("headline");
                    String summary = js.getString("summary");


                    nameInput.setText(headline);
                    emailInput.setText(summary);
                } else {
                    Utils.alertwith_image_dialog(this, js.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase("two")) {
            try {
                Gson gson = new Gson();
                JSONObject js = new JSONObject(result);
                if (!js.getString("Error").equalsIgnoreCase("true")) {
                    String institute_name = js.getString("institute_name");
                    String course_name = js.getString("course_name");
                    String start_date = js.getString("start_date");
                    String end_date = js.getString("end_date");

                    nameInput.setText(course_name);
                    emailInput.setText(institute_name);
                    startDateInput.setText(start_date);
                    endDateInput.setText(end_date);


                } else {
                    Utils.alertwith_image_dialog(this, js.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase("three")) {
            try {
                Gson gson = new Gson();
                JSONObject js = new JSONObject(result);
                if (!js.getString("Error").equalsIgnoreCase("true")) {
                    String project_name = js.getString("project_name");
                    String role = js.getString("role");
                    String description = js.getString("description");
                    String start_date = js.getString("start_date");
                    String end_date = js.getString("end_date");

                    nameInput.setText(project_name);
                    emailInput.setText(role);
                    categoryInput.setText(description);
                    startDateInput.setText(start_date);
                    endDateInput.setText(end_date);


                } else {
                    Utils.alertwith_image_dialog(this, js.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase("five")) {
            try {
                JSONObject js = new JSONObject(result);
                if (!js.getString("Error").equalsIgnoreCase("true")) {
                    // On a successful save, the result code is set to 2 with the page type under
                    // "MESSAGE", so the caller can tell which section changed. The same intent is
                    // handed to the success dialog.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("MESSAGE", pageType);
                    setResult(2, returnIntent);

                    Utils.alertwith_image_dialog_with_intent_with_out_finish(this, js.getString("Message"), "", returnIntent, R.drawable.rights);
                } else {
                    Utils.alertwith_image_dialog(this, js.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Tries "dd-MM-yyyy", then "yyyyMMdd", then "dd/MM/yyyy", and returns the first successful
     * parse.
     */
    public Date parseDate(String date) {
        final String[] DATE_FORMATS = new String[]{
                "dd-MM-yyyy",
                "yyyyMMdd",
                "dd/MM/yyyy"
        };

        try {
            if (date != null && !date.isEmpty()) {


                for (String format : DATE_FORMATS) {
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    try {
                        return sdf.parse(date);
                    } catch (ParseException e) {
                    }
                }
            }
            // Reached only for null or empty input or when every pattern fails. The exception is
            // caught straight away, so the method never throws and returns null instead.
            throw new Exception("Unknown date format: '" + date + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets up the form for one type. Video and audio hide the category and both date rows, and
     * audio also hides the name row and adds 10 pixels of top padding to the link row. Description
     * always fetches its data. Education hides only the category row, while experience keeps every
     * row. Both fetch only when the "id" extra is not "0", and otherwise leave an empty form for a
     * new record.
     */
    public void show_editext(String type) {
        if (type.equalsIgnoreCase("album")) {
        } else if (type.equalsIgnoreCase("video")) {
            // hide category and dates
            nameLabel.setText("title");
            emailLabel.setText("youtube video link");

            categoryLayout.setVisibility(View.GONE);
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("audio")) {
            nameLabel.setText("title");
            emailLabel.setText("souncloud audio link");

            nameLabel.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);

            emailLayout.setPadding(0, 10, 0, 0);
            categoryLayout.setVisibility(View.GONE);
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("description")) {
            //pull

            nameLabel.setText("heading");
            emailLabel.setText("summary");

            categoryLayout.setVisibility(View.GONE);
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            callserviceforfetchdata_desc();

        } else if (type.equalsIgnoreCase("education")) {
            // pull

            nameLabel.setText("course name");
            emailLabel.setText("institute name");

            categoryLayout.setVisibility(View.GONE);

            startDateLabel.setText("start date");
            endDateLabel.setText("end date");
            String id = extras.getString("id");
            if (id.equalsIgnoreCase("0")) return;

            callserviceforfetchdata_education(id);

        } else if (type.equalsIgnoreCase("experience")) {


            nameLabel.setText("project name");
            emailLabel.setText("role");
            categoryLabel.setText("description");

            startDateLabel.setText("start date");
            endDateLabel.setText("end date");

            //show category and dates layout
            String id = extras.getString("id");
            if (id.equalsIgnoreCase("0")) return;

            callserviceforfetchdata_exp(id);

        }
    }

    /**
     * Failed requests are ignored here, so the form stays as it was and this method shows no
     * message.
     */
    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }


    /**
     * If a connection is available, the request is posted, with this activity as the listener that
     * receives TAG back. The progress dialog is closed after 30000 ms whether or not the reply has
     * arrived. With no connection, a dialog is shown with an intent that opens the Wi-Fi settings.
     */
    public void update_on_server(String PostData, String TAG) {
        if (Utils.checkConnectivity(HeadlineSummary.this)) {
            APIHandler handler = new APIHandler(HeadlineSummary.this, PostData, HeadlineSummary.this, true, TAG, "Please wait...");
            handler.execute("https://www.app-server.example/api/Va5");
            final Handler handlernew = new Handler();
            handlernew.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.close_progrsdialog();
                }
            }, 30000);
        } else {
            Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(HeadlineSummary.this, getString(R.string.no_internet), "", in, R.drawable.cross);


        }
    }


}
