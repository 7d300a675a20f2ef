/*
 * Activity that, depending on its "type" extra, edits a profile bio, an education or experience
 * entry, or adds a YouTube video or audio link. onCreate binds the views, initData reads the
 * extras, and show_editext reshapes the form; for existing records it also asks the server for the
 * current values, and replies come back through onTaskCompleteWithSuccess, keyed by a tag string.
 * On submit, mclick runs the checks for the current mode, then callserviceforfetchdata_save builds
 * a JSON request sent with tag "five"; when that succeeds, the screen sets result code 2 and
 * closes. Date fields are filled from picker dialogs, formatted according to Constant.isApiChange,
 * and cross-checked by comparedate.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity passes itself twice to APIHandler in update_on_server, so every server reply is
 * delivered to the overridden callbacks below rather than to a separate listener.
 */
public class HeadlineSummaryNew extends FragmentActivity implements
        AsyncTaskDual<String, String>, Alert_return_interface {

    /**
     * Set once in initData and read again in show_editext for "id"; both places dereference it
     * without a null check, so the launching intent must carry extras.
     */
    Bundle extras;
    /**
     * Raw "type" extra. It is copied into mode, shown as the title and sent back under "MESSAGE"
     * after a successful save.
     */
    String type;
    AppSettings appSettings;
    /**
     * Drawable placed at the right end of both date fields. It is assigned before init so that
     * show_editext and the fetch handlers can apply it.
     */
    int calendarIcon;

    TextInputLayout emailInputLayout, nameInputLayout, categoryInputLayout,
            unknownInputLayout, endDateInputLayout;
    LinearLayout helpLayout;
    TextView helpText, helpHeadlineText, helpRuleText, submitText;
    RelativeLayout nameLayout, emailLayout, categoryLayout, unknownLayout,
            endDateLayout;
    TextView nameLabel, emailLabel, categoryLabel, unknownLabel, endDateLabel,
            youtubeHintText, homeTitleText;
    EditText nameEditText, emailEditText, categoryEditText, startDateEditText,
            endDateEditText;
    /**
     * Help toggle state. It starts false, so the first tap on helpText shows the headline and rule
     * text and the next tap hides them again.
     */
    private boolean chechHint;
    /**
     * recordId stays empty for new entries and otherwise holds the "id" extra; save uses it to
     * choose "update" or "insert". mode is set from type in initData and selects the submit checks
     * in mclick.
     */
    String recordId = "", mode = "";
    /**
     * Analytics tracker. It stays null if the application lookup throws, and every use is wrapped
     * in try, so a missing tracker never stops the screen from opening.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_headline_summary_new);
        // A failed cast or tracker lookup is swallowed here, leaving mTracker null.
        try {
            AppController application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
        } catch (Exception e) {
        }
        calendarIcon = R.drawable.calenders;
        // The order matters: init binds the views, initData reads them and may start server
        // requests through show_editext, and setListner attaches handlers to views that must
        // already be bound.
        init();
        initData();
        setListner();
    }

    /**
     * Binds every view by id and creates AppSettings. All view fields start null, so this must run
     * before any other method touches them.
     */
    public void init() {
        emailInputLayout = (TextInputLayout) findViewById(R.id.edittext_enter_email_txtinp);
        nameInputLayout = (TextInputLayout) findViewById(R.id.edittext_enter_name_txtipl);
        categoryInputLayout = (TextInputLayout) findViewById(R.id.edittext_enter_category_txtipl);
        unknownInputLayout = (TextInputLayout) findViewById(R.id.edittext_enter_unknown_txtipl);
        endDateInputLayout = (TextInputLayout) findViewById(R.id.edittext_enter_enddate_txtipl);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);
        helpText = (TextView) findViewById(R.id.help_txt);
        helpHeadlineText = (TextView) findViewById(R.id.help_headline_txt);
        helpRuleText = (TextView) findViewById(R.id.help_rule_txt);

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chechHint) {
                    chechHint = true;
                    helpHeadlineText.setVisibility(View.VISIBLE);
                    helpRuleText.setVisibility(View.VISIBLE);
                } else {
                    chechHint = false;
                    helpHeadlineText.setVisibility(View.GONE);
                    helpRuleText.setVisibility(View.GONE);
                }
            }
        });
        // These RelativeLayouts wrap each field. show_editext hides them per type, and setListner
        // routes clicks on endDateLayout and unknownLayout through mclick.
        nameLayout = (RelativeLayout) findViewById(R.id.rname);
        emailLayout = (RelativeLayout) findViewById(R.id.remail);
        categoryLayout = (RelativeLayout) findViewById(R.id.rcategory);
        unknownLayout = (RelativeLayout) findViewById(R.id.runknown);
        endDateLayout = (RelativeLayout) findViewById(R.id.enddate);
        nameLabel = (TextView) findViewById(R.id.textView_name);
        emailLabel = (TextView) findViewById(R.id.textView_email);
        categoryLabel = (TextView) findViewById(R.id.textView_category);
        unknownLabel = (TextView) findViewById(R.id.textView_unknown);
        endDateLabel = (TextView) findViewById(R.id.textView_enddate);
        nameEditText = (EditText) findViewById(R.id.edittext_enter_name);
        emailEditText = (EditText) findViewById(R.id.edittext_enter_email);
        categoryEditText = (EditText) findViewById(R.id.edittext_enter_category);
        // The view bound here holds the start date: setStartDatePicker writes into it, and the
        // education and experience forms give its layout the hint "Start date".
        startDateEditText = (EditText) findViewById(R.id.edittext_enter_unknown);
        endDateEditText = (EditText) findViewById(R.id.edittext_enter_enddate);
        youtubeHintText = (TextView) findViewById(R.id.textView_youtubehint);
        homeTitleText = (TextView) findViewById(R.id.textView_hometitle);
        // The imageview_signin view acts as the submit button; its click goes through mclick to
        // validation and then saving.
        submitText = (TextView) findViewById(R.id.imageview_signin);
        // AppSettings supplies the "UserId" value that every request built in this activity
        // includes.
        appSettings = new AppSettings(HeadlineSummaryNew.this);
        youtubeHintText.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.textView_hometitle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Splits on single spaces and returns true as soon as any token looks like a phone number or
     * an email address; empty input returns false at once. Example: "call (555)123-4567" yields
     * two tokens, and the second passes isValidMobile.
     */
    private boolean checkMobAndEmail(String input) {
        if (!input.isEmpty()) {
            String arr[] = input.split(" ");
            for (int i = 0; i < arr.length; i++) {
                if (isValidMobile(arr[i]) || isValidMail(arr[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isValidMail(String email) {
        // Uses Android's built-in email pattern with matches(), so the whole token must be an
        // address and not merely contain one.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isValidMobile(String phone) {
        // matches() requires the whole token to fit. Tokens from the split hold no spaces, so a
        // token passes with ten or more characters drawn from digits, dots, parentheses and
        // hyphens: "(555)123-4567" (13 characters) passes, "12345" fails.
        return phone.matches("(^| )[0-9.() -]{10,}( |$)");
    }

    /**
     * Each date field opens its picker both on click and when it gains focus, so moving into the
     * field opens it too. The surrounding layouts reach the same pickers through mclick.
     */
    public void setListner() {
        submitText.setOnClickListener(mclick);
        endDateLayout.setOnClickListener(mclick);
        unknownLayout.setOnClickListener(mclick);
        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndDatePicker();
            }
        });
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDatePicker();
            }
        });
        endDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus (b true) opens the picker; losing focus does nothing.
                if (b) {
                    setEndDatePicker();
                }
            }
        });
        startDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setStartDatePicker();
                }
            }
        });
    }

    /**
     * Shows a date picker that starts on today and writes the chosen date into endDateEditText,
     * then runs validateDates. Each picker library needs its own listener type, which is why two
     * listeners are built and the API level decides which one is used.
     */
    private void setEndDatePicker() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // GregorianCalendar counts months from 0, and monthOfYear is passed straight into
                // it.
                Calendar calendarl = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                SimpleDateFormat admissionDateFormat = null;
                // The text format has to match what save expects. With Constant.isApiChange the
                // field gets "dd MMM yyyy", e.g. "05 Mar 2021", which Utils.parseDateDBMBY
                // converts on save; otherwise it gets "dd/MM/yyyy", e.g. "05/03/2021", sent as
                // shown. Month names follow the default locale.
                if (Constant.isApiChange) {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd MMM yyyy");

                } else {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");

                }
                endDateEditText.setText(admissionDateFormat.format(calendarl.getTime()));
                // Runs after setText so that comparedate reads the newly chosen value.
                validateDates();
            }
        };

        SlideDateTimeListener listener1 = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                SimpleDateFormat admissionDateFormat = null;
                if (Constant.isApiChange) {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd MMM yyyy");

                } else {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");

                }
                endDateEditText.setText(admissionDateFormat.format(date));
                validateDates();
            }

            // Cancelling leaves the field's current text unchanged.
            @Override
            public void onDateTimeCancel() {

            }
        };
        Calendar calendar18 = Calendar.getInstance();
        int year = calendar18.get(Calendar.YEAR);
        calendar18.set(Calendar.YEAR, year - 18);
        // Both pickers open on today's date, whatever the field already holds.
        Calendar calendar = Calendar.getInstance();
        // Above API 23 (M) the spinner dialog is used; on 23 and below the fragment-based
        // SlideDateTimePicker is shown through the support fragment manager that FragmentActivity
        // provides.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            new SpinnerDatePickerDialogBuilder()
                    .context(HeadlineSummaryNew.this)
                    .callback(listener)
                    .dialogTheme(R.style.NumberPickerStyle1)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .showTitle(true)
                    .showDaySpinner(true)
                    .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    .build()
                    .show();
        } else {

            new SlideDateTimePicker.Builder(getSupportFragmentManager())
                    .setListener(listener1)
                    .setInitialDate(calendar.getTime())
                    .setIndicatorColor(Color.RED)
                    .build()
                    .show();
        }
    }

    /**
     * Same flow as setEndDatePicker but writes into startDateEditText. Because the formats are
     * identical, comparedate always compares strings of the same shape.
     */
    private void setStartDatePicker() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendarl = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                SimpleDateFormat admissionDateFormat = null;
                // Same format rule as the end date, so both fields convert the same way on save.
                if (Constant.isApiChange) {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd MMM yyyy");

                } else {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");

                }
                startDateEditText.setText(admissionDateFormat.format(calendarl.getTime()));
                validateDates();
            }
        };

        SlideDateTimeListener listener1 = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                SimpleDateFormat admissionDateFormat = null;
                if (Constant.isApiChange) {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd MMM yyyy");

                } else {
                    admissionDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");

                }
                startDateEditText.setText(admissionDateFormat.format(date));
                // Called after the start field changes, so picking the start date second still
                // checks it against an end date that is already set.
                validateDates();
            }

            @Override
            public void onDateTimeCancel() {

            }
        };
        Calendar calendar18 = Calendar.getInstance();
        int year = calendar18.get(Calendar.YEAR);
        calendar18.set(Calendar.YEAR, year - 18);
        Calendar calendar = Calendar.getInstance();
        // Same API-level split as the end-date picker.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            new SpinnerDatePickerDialogBuilder()
                    .context(HeadlineSummaryNew.this)
                    .callback(listener)
                    .dialogTheme(R.style.NumberPickerStyle1)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .showTitle(true)
                    .showDaySpinner(true)
                    .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    .build()
                    .show();
        } else {

            new SlideDateTimePicker.Builder(getSupportFragmentManager())
                    .setListener(listener1)
                    .setInitialDate(calendar.getTime())
                    .setIndicatorColor(Color.RED)
                    .build()
                    .show();
        }
    }

    /**
     * Routes clicks: the two date layouts open their pickers, and submit validates according to
     * mode and then saves. Each failing check returns before callserviceforfetchdata_save, so
     * nothing is sent. A mode that matches no case skips validation and goes straight to save.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.enddate:
                    setEndDatePicker();
                    break;

                case R.id.runknown:
                    setStartDatePicker();
                    break;
                case R.id.imageview_signin: {
                    // A switch on a String compares exactly, unlike the equalsIgnoreCase checks in
                    // initData and save, so each accepted spelling ("About me" and "About Me",
                    // "Education" and "education") needs its own case.
                    switch (mode) {
                        case "Description":
                            // The summary is checked for an email first and then for a phone
                            // number with spaces removed, so digits typed in space-separated
                            // groups reach the phone check as one run.
                            if (Utils.checkMobAndEmail(emailEditText.getText().toString().trim())) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                                return;
                            } else if (Utils.isStringhasPhone(emailEditText.getText().toString().trim().replaceAll(" ", ""))) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                                return;
                            }
                            break;
                        case "Education":
                            // The course sits in the name field, the institute in the email field
                            // and the start date in the start-date field; the end date is not
                            // required here.
                            if (!checkValidationEducation(nameEditText.getText().toString().trim(),
                                    emailEditText.getText().toString().trim(),
                                    startDateEditText.getText().toString().trim()))
                                return;
                            break;
                        case "Experience":
                            // Project name and start date must be present. After that, the
                            // description, held in the category field, must contain no email and
                            // no phone number.
                            if (!checkValidationexperiance(nameEditText.getText().toString().trim(),
                                    startDateEditText.getText().toString().trim()))
                                return;

                            if (Utils.checkMobAndEmail(categoryEditText.getText().toString().trim())) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                                return;
                            } else if (Utils.isStringhasPhone(categoryEditText.getText().toString().trim().replaceAll(" ", ""))) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                                return;
                            }

                            break;

                        case "About me":
                            if (Utils.checkMobAndEmail(emailEditText.getText().toString().trim())) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                                return;
                            } else if (Utils.isStringhasPhone(emailEditText.getText().toString().trim().replaceAll(" ", ""))) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                                return;
                            }

                            break;
                        case "About Me":
                            if (Utils.checkMobAndEmail(emailEditText.getText().toString().trim())) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                                return;
                            } else if (Utils.isStringhasPhone(emailEditText.getText().toString().trim().replaceAll(" ", ""))) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                                return;
                            }

                            break;
                        case "Add Audio":
                            // Unlike the video link, the audio link is taken untrimmed and is
                            // trimmed only when the request is built.
                            String audioUrl = emailEditText.getText().toString();
                            // The title is checked before the link, so only the first missing
                            // value is reported.
                            if (nameEditText.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "Audio title is required", "", R.drawable.cross, true);
                                return;
                            }
                            if (audioUrl.length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "Audio link is required", "", R.drawable.cross, true);
                                return;
                            }
                            // Utils.getURl may rewrite the link before validation; if it throws,
                            // the untouched text is validated instead.
                            try {
                                audioUrl = Utils.getURl(audioUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The host is picked by substring in the order soundcloud, smule,
                            // starmaker, tmx, and the first hit decides which pattern applies. The
                            // error is set on the link's input layout, and save clears it with
                            // setErrorEnabled(false).
                            if (audioUrl.contains("soundcloud")) {
                                if (!YoutubeUrlValidation(audioUrl, "^http(s{0,1})://((www|m)\\.){0,1}soundcloud\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                                    emailInputLayout.setError("Invalid url");
                                    return;
                                }
                            } else if (audioUrl.contains("smule")) {
                                // This pattern has no anchor and makes the scheme optional, so
                                // find() accepts "smule.com/" followed by allowed characters
                                // anywhere in the text, e.g. "smule.com/abc".
                                if (!YoutubeUrlValidation(audioUrl, "(?:(?:http|https):\\/\\/)?(?:www.|vm|m)?(?:smule.com)\\/([A-Za-z0-9-_?\\.]+)")) {
                                    emailInputLayout.setError("Invalid url");
                                    return;
                                }
                            } else if (audioUrl.contains("starmaker")) {
                                // Anchored like the SoundCloud pattern, but the domain must be
                                // starmakerstudios, not just contain "starmaker".
                                if (!YoutubeUrlValidation(audioUrl, "^http(s{0,1})://((www|m)\\.){0,1}starmakerstudios\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                                    emailInputLayout.setError("Invalid url");
                                    return;
                                }
                            } else if (audioUrl.contains("tmx")) {
                                // A link reaches this branch by containing "tmx" anywhere, but the
                                // pattern then requires an http(s) link on the tmx28 domain.
                                if (!YoutubeUrlValidation(audioUrl, "^http(s{0,1})://((www|m)\\.){0,1}tmx28\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                                    emailInputLayout.setError("Invalid url");
                                    return;
                                }
                            } else {
                                // links from any other host are rejected
                                emailInputLayout.setError("Invalid url");
                                return;
                            }

                            break;
                        case "Add Video":
                            // As with audio, the title is checked before the link and only the
                            // first missing value is reported.
                            if (nameEditText.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "Video title is required", "", R.drawable.cross, true);
                                return;
                            }
                            if (emailEditText.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "YouTube video link is required", "", R.drawable.cross, true);
                                return;
                            }
                            // The trimmed link is validated here, and save sends the same trimmed
                            // value.
                            String url = emailEditText.getText().toString().trim();

                            if (!YoutubeUrlValidation(url, "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*")) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "Enter the valid link from YouTube", "", R.drawable.cross, true);
                                return;
                            }
                            break;
                        case "education":
                            // The lowercase spelling runs the same course, institute and
                            // start-date check as "Education".
                            if (!checkValidationEducation(nameEditText.getText().toString().trim(),
                                    emailEditText.getText().toString().trim(),
                                    startDateEditText.getText().toString().trim()))
                                return;
                            break;
                        case "experience":
                            // Same checks as "Experience": required fields first, then no email or
                            // phone in the description.
                            if (!checkValidationexperiance(nameEditText.getText().toString().trim(),
                                    startDateEditText.getText().toString().trim()))
                                return;
                            if (Utils.checkMobAndEmail(categoryEditText.getText().toString().trim())) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                                return;
                            } else if (Utils.isStringhasPhone(categoryEditText.getText().toString().trim().replaceAll(" ", ""))) {
                                Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                                return;
                            }

                            break;
                    }
                    // Reached only after the case for the current mode passed, or when no case
                    // matched; mode selects which request save builds.
                    callserviceforfetchdata_save(mode);
                    break;
                }
            }
        }

    };

    /**
     * Uses find() rather than matches(), so a match anywhere in url is enough, and only anchors
     * inside the pattern force the whole link to fit. CASE_INSENSITIVE applies to every pattern
     * passed in.
     */
    private boolean YoutubeUrlValidation(String url, String pattern) {

        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares only once both fields are filled. Without this guard, comparedate would show a
     * toast about the empty field while the user is still choosing the first date.
     */
    private void validateDates() {
        if (!startDateEditText.getText().toString().equalsIgnoreCase("")
                && !endDateEditText.getText().toString().equalsIgnoreCase("")) {
            comparedate(true);
        }
    }

    /**
     * Callback taking a field key and a date string. For "enddate" or "startdate", a non-empty
     * date is parsed and passed to Utils.datecompare_two, and the field is filled only when that
     * returns true; otherwise a toast is shown and "" is returned. An empty value resets the
     * field's hint. Any other key only runs the final comparison, and the method then returns
     * null.
     */
    @Override
    public String Data(String keysource, String enddate) {
        // Logs at error level, using the key as the tag and the date as the message.
        Log.e(keysource, enddate);

        if (keysource.equalsIgnoreCase("enddate")) {
            if (!enddate.equalsIgnoreCase("")) {
                // parseDate returns null for text it cannot read, and that null is passed to
                // Utils.datecompare_two as it is.
                if (Utils.datecompare_two(parseDate(enddate))) {
                    endDateEditText.setText(enddate);
                } else {
                    Utils.showToastMessage(HeadlineSummaryNew.this, "A future date can not be the end date");
                    return "";
                }
            }
            if (enddate.equalsIgnoreCase(""))
                endDateEditText.setHint("dd/mm/yyyy");
        } else if (keysource.equalsIgnoreCase("startdate")) {
            if (!enddate.equalsIgnoreCase("")) {
                if (Utils.datecompare_two(parseDate(enddate))) {
                    startDateEditText.setText(enddate);
                } else {
                    Utils.showToastMessage(HeadlineSummaryNew.this, "A future date can not be the start date");
                    return "";
                }
            }
            if (enddate.equalsIgnoreCase(""))
                startDateEditText.setHint("dd/mm/yyyy");
        }
        // Same guard as validateDates: the range is checked only once both dates are present.
        if (!startDateEditText.getText().toString().equalsIgnoreCase("")
                && !endDateEditText.getText().toString().equalsIgnoreCase("")) {
            comparedate(true);
        }
        return null;
    }

    /**
     * Requires a "type" extra, and for types other than "Add Video" and "Add Audio" also an "id"
     * extra; both are read without null checks. Video and audio never set recordId, so their saves
     * always carry "insert".
     */
    public void initData() {
        extras = getIntent().getExtras();
        type = extras.getString("type");
        mode = type;
        // For videos the help headline and rules are expanded at once and helpText is hidden, so
        // the user cannot collapse them.
        if (type.equalsIgnoreCase("Add Video")) {
            nameInputLayout.setHint("youtube video ");
            emailInputLayout.setHint("https://www.youtube.com/watch?v=ididididid");

            youtubeHintText.setVisibility(View.GONE);
            youtubeHintText.setText(getString(R.string.youtube_hint));
            helpLayout.setVisibility(View.VISIBLE);

            helpHeadlineText.setVisibility(View.VISIBLE);
            helpRuleText.setVisibility(View.VISIBLE);
            helpText.setVisibility(View.GONE);
            categoryInputLayout.setVisibility(View.GONE);
            unknownInputLayout.setVisibility(View.GONE);
            endDateInputLayout.setVisibility(View.GONE);
            helpHeadlineText
                    .setText("Please use following steps to add a video link:");
            helpRuleText.setText(getString(R.string.youtube_hint));

            // Analytics calls sit inside try so that a failure never blocks the form.
            try {
                Utils.gaVisitScreen(mTracker, "Add youtube video ",
                        "HeadlineSummaryNew");
            } catch (Exception e) {
            }
        } else if (mode.equalsIgnoreCase("Add Audio")) {
            helpText.setVisibility(View.GONE);
            categoryInputLayout.setVisibility(View.GONE);
            unknownInputLayout.setVisibility(View.GONE);
            endDateInputLayout.setVisibility(View.GONE);
            nameInputLayout.setHint("SoundCloud audio ");
            emailInputLayout.setHint("https://soundcloud.com/artist-name/song-title");
            youtubeHintText.setVisibility(View.GONE);
            youtubeHintText.setText(getString(R.string.sourcecloud_hint));
            helpLayout.setVisibility(View.VISIBLE);
            helpHeadlineText
                    .setText("Please use following steps to add an audio link:");
            helpRuleText.setText(getString(R.string.sourcecloud_hint));
            helpHeadlineText.setVisibility(View.VISIBLE);
            helpRuleText.setVisibility(View.VISIBLE);

            try {
                Utils.gaVisitScreen(mTracker, "Add Audio  ",
                        "HeadlineSummaryNew");
            } catch (Exception e) {
            }
        } else {

            try {
                Utils.gaVisitScreen(mTracker,
                        "Headline summary account edit page",
                        "HeadlineSummaryNew");
            } catch (Exception e) {
            }
            // An id of "0" marks a new record, which leaves recordId empty so that save sends
            // "insert".
            String recordIdStr = extras.getString("id");
            if (recordIdStr.equalsIgnoreCase("0"))
                recordId = "";
            else recordId = recordIdStr;

        }
        // show_editext runs after the title is set; it may start a fetch whose reply fills the
        // fields later.
        homeTitleText.setText(type);
        show_editext(type);
    }

    /**
     * An error is raised when Utils.isNotEmpty returns false for a field. Fields are checked in order
     * and only the first failing one is shown. The end date is not checked.
     */
    public boolean checkValidationEducation(String course, String institute, String startDate) {

        // error is only read after a failing branch has assigned it; when all fields pass, the
        // method returns true early and shows no dialog.
        String error = "";
        if (!Utils.isNotEmpty(course))
            error = "please enter course name";
        else if (!Utils.isNotEmpty(institute))
            error = "please enter institute name";
        else if (!Utils.isNotEmpty(startDate))
            error = "please select start date";
        else
            return true;

        Utils.alertwith_image_dialog(HeadlineSummaryNew.this, error, "", R.drawable.cross);
        return false;
    }

    /**
     * Requires only the project name and the start date; role and end date are not checked. The
     * first failing field decides the message, as in the education check.
     */
    public boolean checkValidationexperiance(String projectName, String startDate) {

        String error = "";
        if (!Utils.isNotEmpty(projectName))
            error = "please enter project name";
        else if (!Utils.isNotEmpty(startDate))
            error = "please select start date";
        else
            return true;

        Utils.alertwith_image_dialog(HeadlineSummaryNew.this, error, "", R.drawable.cross);
        return false;
    }

    /**
     * Replaces '/' with '-' in both strings before calling Utils.datecompare, so "05/03/2021"
     * becomes "05-03-2021"; text without a slash, such as the "dd MMM yyyy" form, is passed
     * unchanged. When the comparison fails, only the end date is cleared. An empty field shows a
     * toast and stops the check.
     */
    public void comparedate(boolean isfromdatepicker) {
        String startdate = startDateEditText.getText().toString();
        String endDate = endDateEditText.getText().toString();
        if (startdate.equalsIgnoreCase("")) {
            Utils.showToastMessage(HeadlineSummaryNew.this, "please enter start date");
            return;
        } else if (endDate.equalsIgnoreCase("")) {
            Utils.showToastMessage(HeadlineSummaryNew.this, "please enter end date");
            return;
        } else if (!Utils.datecompare(
                startdate.contains("/") ? startdate.replace("/", "-")
                        : startdate,
                endDate.contains("/") ? endDate.replace("/", "-")
                        : endDate)) {
            endDateEditText.setText("");
            Utils.showToastMessage(HeadlineSummaryNew.this, "Start date can not be greater than the end date");

        }
    }

    /**
     * Tries the formats in the order listed, and the first one that parses wins. For null, empty
     * or unreadable text, the exception is printed and null is returned, so callers get null and
     * never an exception. SimpleDateFormat.parse need not consume the whole string, so text
     * trailing a valid date is ignored.
     */
    public Date parseDate(String date) {

        try {
            if (date == null || date.isEmpty()) {
                throw new Exception("Unknown date format: '" + date + "'");
            }
            // A new SimpleDateFormat is built for each attempt, using the default locale and
            // lenient parsing.
            String[] DATE_FORMATS = new String[]{"dd-MM-yyyy", "yyyyMMdd", "dd/MM/yyyy"};
            for (String format : DATE_FORMATS) {
                try {
                    return new SimpleDateFormat(format).parse(date);
                } catch (ParseException pe) {
                    // try the next format
                }
            }
            throw new Exception("Unknown date format: '" + date + "'");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Dispatches on the tag given in update_on_server: "one" is the bio, "two" a course, "three"
     * an experience entry and "five" a save. An "Error" value of "true" (any case) shows the
     * server's Message. Malformed JSON or a missing key is printed and otherwise ignored, leaving
     * the form as it was.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        if (tag.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                JSONObject jObject = new JSONObject(result);
                // getString throws when "Error" is absent, so such a reply falls into the catch
                // and shows nothing.
                if (!jObject.getString("Error").equalsIgnoreCase("true")) {
                    String headLine, summary;
                    headLine = jObject.getString("headline");
                    summary = jObject.getString("summary");
                    // The headline goes into the name field, which show_editext hides for "About
                    // me"; it is still filled here and sent back unchanged on save.
                    nameEditText.setText(headLine);
                    emailEditText.setText(summary);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jObject.getString("Message"), "",
                            R.drawable.cross);
                }
                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if (tag.equalsIgnoreCase("two")) {
            try {
                Gson gson = new Gson();
                JSONObject jObject = new JSONObject(result);
                if (!jObject.getString("Error").equalsIgnoreCase("true")) {
                    String instituteName, courseName, startDate, endDate;
                    instituteName = jObject.getString("institute_name");
                    courseName = jObject.getString("course_name");
                    startDate = jObject.getString("start_date");
                    endDate = jObject.getString("end_date");
                    nameEditText.setText(courseName);
                    emailEditText.setText(instituteName);
                    // With Constant.isApiChange, server dates pass through Utils.parseDateDMY
                    // before display. Otherwise they are shown as received, so they must already
                    // be in the shape comparedate and save expect.
                    if(Constant.isApiChange) {
                        startDateEditText.setText(Utils.parseDateDMY(startDate));
                        endDateEditText.setText(Utils.parseDateDMY(endDate));
                    }
                    else
                    {
                        startDateEditText.setText(startDate);
                        endDateEditText.setText(endDate);
                    }
                    // The calendar icons are applied again after the dates are filled.
                    endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
                    startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jObject.getString("Message"), "",
                            R.drawable.cross);
                }
                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase("three")) {
            try {
                Gson gson = new Gson();
                JSONObject jObject = new JSONObject(result);
                if (!jObject.getString("Error").equalsIgnoreCase("true")) {
                    String projectName, role, startDate, endDate, description;
                    projectName = jObject.getString("project_name");
                    role = jObject.getString("role");
                    description = jObject.getString("description");
                    startDate = jObject.getString("start_date");
                    endDate = jObject.getString("end_date");
                    // Project name, role and description fill the name, email and category fields,
                    // matching the labels show_editext set for experience.
                    nameEditText.setText(projectName);
                    emailEditText.setText(role);
                    categoryEditText.setText(description);
                    if(Constant.isApiChange) {
                        startDateEditText.setText(Utils.parseDateDMY(startDate));
                        endDateEditText.setText(Utils.parseDateDMY(endDate));
                    }else
                    {
                        startDateEditText.setText(startDate);
                        endDateEditText.setText(endDate);
                    }

                    startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
                    endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jObject.getString("Message"), "",
                            R.drawable.cross);
                }
                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equalsIgnoreCase("five")) {
            try {
                JSONObject jObject = new JSONObject(result);
                if (!jObject.getString("Error").equalsIgnoreCase("true")) {
                    // The result intent carries type under "MESSAGE", and video and audio saves
                    // add "show_review" = "yes". setResult must come before finish so that the
                    // caller receives code 2 with this intent.
                    Intent intent = new Intent();
                    intent.putExtra("MESSAGE", type);
                    if (type.equalsIgnoreCase("Add Video")) {
                        intent.putExtra("show_review", "yes");
                    } else if (type.equalsIgnoreCase("Add Audio")) {
                        intent.putExtra("show_review", "yes");
                    }
                    setResult(2, intent);

                    // The server's Message is shown as a toast just before the screen closes.
                    Utils.showToastMessage(HeadlineSummaryNew.this, jObject.getString("Message"));
                    finish();
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jObject.getString("Message"), "",
                            R.drawable.cross);
                }
                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Nothing happens on the error callback; the form stays open with its current values.
     */
    @Override
    public void onTaskCompleteWithError(String exception, String tag) {

    }

    /**
     * Sets labels, hints and visibility per type, comparing without regard to case. It also starts
     * a fetch for "About me", and for education or experience when the id is not "0". "album" and
     * unknown types keep the layout as inflated.
     */
    public void show_editext(String str) {
        if (str.equalsIgnoreCase("album")) {

        } else if (str.equalsIgnoreCase("Add Video")) {
            nameLabel.setText("title");
            emailLabel.setText("youtube video link");
            emailInputLayout.setHint("YouTube video link");
            nameInputLayout.setHint("Video title");
            categoryLayout.setVisibility(View.GONE);
            unknownLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
        } else if (str.equalsIgnoreCase("Add Audio")) {
            nameLabel.setText("title");
            emailLabel.setText("SoundCloud audio link");
            emailInputLayout.setHint("Audio link");
            nameInputLayout.setHint("Audio title");
            // setPadding takes pixels, so this is a 10 px top padding whatever the screen density.
            int pad = 10;
            emailLayout.setPadding(0, pad, 0, 0);
            nameLayout.setPadding(0, pad, 0, 0);

            categoryLayout.setVisibility(View.GONE);
            unknownLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            // The title's label is hidden while its input layout stays visible, so the title is
            // entered through the input hint alone.
            nameLabel.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
        } else if (str.equalsIgnoreCase("About me")) {
            nameLabel.setText("heading");
            emailLabel.setText("summary");
            // The headline row is hidden for "About me", yet its field is still filled by the
            // fetch and sent on save.
            nameLayout.setVisibility(View.GONE);
            emailEditText.setHint("Write about yourself");
            emailEditText.setLines(3);

            categoryLayout.setVisibility(View.GONE);
            unknownLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            // The bio is always fetched, because it is looked up by user id alone and needs no
            // record id.
            callserviceforfetchdata_desc();
        } else if (str.equalsIgnoreCase("education")) {
            nameLabel.setText("course name");
            emailLabel.setText("institute name");
            emailInputLayout.setHint("Institute name");
            nameInputLayout.setHint("Course name");
            unknownInputLayout.setHint("Start date");
            startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
            endDateInputLayout.setHint("End date");
            endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
            categoryLayout.setVisibility(View.GONE);
            unknownLabel.setText("Start date");
            endDateLabel.setText("End date");
            // "id" is read from the extras again here; "0" means a new course, so nothing is
            // fetched.
            String recordIdStr = extras.getString("id");
            if (!recordIdStr.equalsIgnoreCase("0")) {

                callserviceforfetchdata_education(recordIdStr);
            }
        } else if (str.equalsIgnoreCase("experience")) {
            nameLabel.setText("Project name");
            emailLabel.setText("Role");
            categoryLabel.setText("Description");
            unknownLabel.setText("Start date");
            endDateLabel.setText("End date");
            emailInputLayout.setHint("Role");
            nameInputLayout.setHint("Project name");
            unknownInputLayout.setHint("Start date");
            startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
            endDateInputLayout.setHint("End date");
            endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, calendarIcon, 0);
            categoryInputLayout.setHint("Description");
            String recordIdStr = extras.getString("id");
            // Same rule as education: an id of "0" means a new entry with nothing to load.
            if (!recordIdStr.equalsIgnoreCase("0")) {
                callserviceforfetchdata_exp(recordIdStr);
            }
        }
    }

    /**
     * Requests the bio for the stored user with tag "one". A JSON error while building the request
     * is swallowed, and no request is sent.
     */
    public void callserviceforfetchdata_desc() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("apicall", "GetBio");
            jsonObject.put("user_id", appSettings.getString("UserId"));

            update_on_server(jsonObject.toString(), "one");
        } catch (Exception e) {

        }
    }

    /**
     * Loads one course by id for the stored user; the reply arrives with tag "two".
     */
    public void callserviceforfetchdata_education(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("apicall", "GetCourse");
            jsonObject.put("course_id", courseId);
            jsonObject.put("user_id", appSettings.getString("UserId"));
            update_on_server(jsonObject.toString(), "two");
        } catch (Exception e) {

        }
    }

    /**
     * Loads one experience entry, passing the given id as exp_id; the reply arrives with tag
     * "three".
     */
    public void callserviceforfetchdata_exp(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("apicall", "GetExp");
            jsonObject.put("exp_id", courseId);
            jsonObject.put("user_id", appSettings.getString("UserId"));
            update_on_server(jsonObject.toString(), "three");
        } catch (Exception e) {

        }
    }

    /**
     * user_id is put first for every type. The apicall value and fields then depend on type,
     * compared without regard to case, and everything goes out with tag "five". For "album" or an
     * unknown type the request carries only user_id. Any exception is printed and nothing is sent.
     */
    public void callserviceforfetchdata_save(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", appSettings.getString("UserId"));

            if (type.equalsIgnoreCase("album")) {

            } else if (type.equalsIgnoreCase("About me") || type.equalsIgnoreCase("About Me")) {
                jsonObject.put("apicall", "AddEditBio");
                jsonObject.put("headline", nameEditText.getText().toString());
                jsonObject.put("summary", emailEditText.getText().toString());
            } else if (type.equalsIgnoreCase("Add Video")) {
                jsonObject.put("apicall", "AddDelVideo");
                jsonObject.put("video_name",
                        nameEditText.getText().toString());
                jsonObject.put("video_url",
                        emailEditText.getText().toString().trim());
                jsonObject.put("action", "insert");
            } else if (type.equalsIgnoreCase("Add Audio")) {
                // Clears any "Invalid url" error left from an earlier failed submit.
                emailInputLayout.setErrorEnabled(false);
                jsonObject.put("apicall", "AddDelAudio_new");
                jsonObject.put("audio_name", nameEditText.getText().toString().trim());

                // The link is rewritten through Utils.getURl; if that throws, the outer catch
                // aborts the whole save.
                if (emailEditText.getText().toString().contains("soundcloud"))
                    jsonObject.put("audio_link", "" + Utils.getURl(emailEditText.getText().toString().trim()));
                else
                    jsonObject.put("audio_link", "" + Utils.getURl(emailEditText.getText().toString().trim()));
                // main_link is always sent empty.
                jsonObject.put("main_link", "");
                jsonObject.put("action", "insert");
            } else if (type.equalsIgnoreCase("education")) {
                jsonObject.put("apicall", "AddEditCourse");
                jsonObject.put("course_name", nameEditText.getText().toString());
                jsonObject.put("institute_name", emailEditText.getText().toString());
                // With Constant.isApiChange, the displayed "dd MMM yyyy" dates are converted by
                // Utils.parseDateDBMBY; otherwise the "dd/MM/yyyy" text is sent as shown.
                if (Constant.isApiChange) {
                    jsonObject.put("start_date", Utils.parseDateDBMBY(startDateEditText.getText().toString()));
                    jsonObject.put("end_date", Utils.parseDateDBMBY(endDateEditText.getText().toString()));

                } else {
                    jsonObject.put("start_date", startDateEditText.getText().toString());
                    jsonObject.put("end_date", endDateEditText.getText().toString());
                }
                // A recordId that is neither empty nor "0" makes this an update carrying the id;
                // an "id" extra of "42" sends action "update" and course_id "42". Anything else is
                // an insert.
                if (!recordId.equalsIgnoreCase("")
                        && !recordId.equalsIgnoreCase("0")) {
                    jsonObject.put("action",
                            "update");
                    jsonObject.put("course_id",
                            recordId);
                } else
                    jsonObject.put("action", "insert");
            } else if (type.equalsIgnoreCase("experience")) {
                jsonObject.put("apicall", "AddEditExp");
                jsonObject.put("project_name", nameEditText.getText().toString());
                jsonObject.put("role", emailEditText.getText().toString());
                jsonObject.put("description",
                        categoryEditText.getText().toString());
                // The description check runs again after the fields are put; returning here skips
                // update_on_server, so nothing is sent.
                if (Utils.checkMobAndEmail(categoryEditText.getText().toString().trim())) {
                    Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove email before submit.");
                    return;
                } else if (Utils.isStringhasPhone(categoryEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    Utils.showToastMessage(HeadlineSummaryNew.this, "Please remove phone number before submit.");
                    return;
                }

                if (Constant.isApiChange) {
                    jsonObject.put("start_date", Utils.parseDateDBMBY(startDateEditText.getText().toString()));
                    jsonObject.put("end_date", Utils.parseDateDBMBY(endDateEditText.getText().toString()));
                } else {
                    jsonObject.put("start_date", startDateEditText.getText().toString());
                    jsonObject.put("end_date", endDateEditText.getText().toString());
                }


                if (!recordId.equalsIgnoreCase("")
                        && !recordId.equalsIgnoreCase("0")) {
                    jsonObject.put("action",
                            "update");
                    jsonObject.put("exp_id",
                            recordId);
                } else
                    jsonObject.put("action", "insert");
            }

            // Every branch, including types with no fields of their own, reaches this send.
            update_on_server(jsonObject.toString(), "five");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode parameter shadows the field of the same name; here it is the reply tag passed to
     * APIHandler, not the form's mode. With connectivity, the request runs with a "Please wait..."
     * progress message; without it, a dialog offers an intent to the Wi-Fi settings.
     */
    public void update_on_server(String jsonObj, String mode) {
        if (Utils.checkConnectivity(HeadlineSummaryNew.this)) {
            APIHandler task = new APIHandler(HeadlineSummaryNew.this,
                    jsonObj, HeadlineSummaryNew.this, true, mode,
                    "Please wait...");
            task.execute("https://www.app-backend.example/api/Va5");

            // After 30000 ms (30 s) the progress dialog is closed whether or not the request has
            // finished. The no-argument Handler binds to the calling thread's Looper, which is the
            // main thread for every call made in this activity.
            new Handler().postDelayed(task::close_progrsdialog, 30000);
        } else {
            // The Wi-Fi settings intent is handed to the dialog so that it can open those
            // settings; nothing is queued for a retry.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(HeadlineSummaryNew.this,
                    getString(R.string.no_internet), "",
                    intent, R.drawable.cross);
        }


    }

}
