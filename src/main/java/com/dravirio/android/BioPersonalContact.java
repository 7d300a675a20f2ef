/*
 * Loads, shows and saves the signed-in user's personal profile. On start it sends an account
 * request and fills the form from the reply. Category, location and gender are picked on other
 * screens, and onRestart reads them back from public static fields that onCreate clears. Every
 * server call goes through update_on_server with a string tag, and onTaskCompleteWithSuccess
 * branches on that tag to handle the reply. Saving validates the form first. An unchanged phone
 * number is saved at once, while a changed one goes through an OTP request, an OTP dialog and
 * verification before the account update is sent.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as click handler, server callback and spinner-date callback for the whole
 * screen. The static fields below outlive any one instance, so their values carry across visits
 * until onCreate resets them.
 */
public class BioPersonalContact extends FragmentActivity implements View.OnClickListener, AsyncTaskDual<String, String>, Callback, DatePickerDialog.OnDateSetListener {
    /**
     * Sent as city_id when saving and filled from the account reply's city_id.
     * validate_account_data rejects the form while it is empty or "0".
     */
    public static String locationId = "";
    /**
     * Sent as the talent id when no category is stored yet, and sent to UpdateCategory from
     * onRestart. When that call succeeds, this value, not the call's argument, is what gets saved
     * as MY_CAT_ID.
     */
    public static String categoryId = "";
    public static String jobType = "";

    LinearLayout cancelLayout;
    LinearLayout dobLayout;
    LinearLayout accountTypesLayout;
    LinearLayout validUptoLayout;
    LinearLayout genderLayout;
    LinearLayout publicUrlLayout;
    LinearLayout publicUrlSection;
    LinearLayout suggestionLayout;
    LinearLayout iAmModelLayout;
    LinearLayout locationLayout;
    LinearLayout talentCategoryLayout;
    /**
     * Read in onRestart. It is applied, and the category update sent, only while checkCategory is
     * also true.
     */
    public static String categoryName = "";
    /**
     * Read in onRestart on every return to this screen. Any non-empty value replaces the location
     * text.
     */
    public static String locationName = "";
    /**
     * Comes from the account reply's extra parameter. "1" allows digits only and "2" allows
     * letters, digits, underscore and hyphen. validate_account_data applies no rule for any other
     * value.
     */
    private String extraValidationType;
    private String extraValue;
    /**
     * Applied to the gender field in onRestart whenever non-empty, capitalised through
     * Utils.getCapitalize.
     */
    public static String gender = "";
    /**
     * "1" means the dual-category checkbox is on. It decides which id the checkbox click sends,
     * and it is overwritten from the server after each dual-category update.
     */
    public static String cat_dual_type = "";
    /**
     * A value of "yes" from the server locks the public URL field and hides its submit button.
     */
    String usernameEdited = "";
    /**
     * Rebuilt from scratch on each rejected public-URL reply. Only the first three entries are
     * ever shown.
     */
    ArrayList<String> suggestions;
    String username = "";
    /**
     * Account validity from the server. Empty or "0" hides the account-type rows and clears
     * Constant.isPremium. Any other value shows them.
     */
    String validity = "";
    /**
     * Row for the server-defined extra field edited through cintaEdit. It is hidden when the
     * account reply has no extraParaMeter object.
     */
    LinearLayout cintaLayout;
    TextInputLayout dobInputLayout;
    String blankValue = "";
    private ScrollView scroll_view;
    private TextView txt_social_promote;
    private LinearLayout lnl_facebook;
    private LinearLayout lnl_twitter;
    private LinearLayout lnl_tiktok;
    private LinearLayout lnl_smule;
    private LinearLayout lnl_other;
    private LinearLayout lnl_youtube;
    private LinearLayout lnl_insta;
    EditText dobText;
    TextView saveText;
    AppSettings appSettings;
    EditText talentCategoryText;
    EditText locationText;
    EditText genderText;
    EditText emailText;
    EditText nameEdit;
    EditText mobileEdit;
    CheckBox auditionCheckBox;
    TextInputLayout publicUrlInputLayout;
    EditText publicUrlEdit;
    Button submitPublicUrlButton;
    TextView suggestionText1;
    TextView suggestionText2;
    TextView suggestionText3;
    TextView accountTypeText;
    TextView validUptoText;
    TextView iAmModelText;
    TextInputLayout nameInputLayout;
    private TextInputLayout input_layout_mobile;
    private TextInputLayout input_layout_cinta;
    private EditText cintaEdit;
    private TextInputLayout textinput_category;
    private TextInputLayout textinput_gender;
    private TextInputLayout textinput_location;
    private View view_above_social;
    private String extraStatus;
    private String extraPlaceHolder;
    /**
     * Dual category id from the account reply. It is sent when the user switches the dual checkbox
     * on.
     */
    private String dualCatId = "";
    private LinearLayout lnl_cnt_location;
    private LinearLayout lnl_cnt_talcat;
    /**
     * JSON key under which call_service_for_update_account sends the extra field's text. It comes
     * from the extra parameter's keyname.
     */
    private String extraKeyname = "";
    private Tracker mTracker;

    private AppController application;

    /**
     * Set when the category picker is opened. It is cleared only after the server accepts
     * UpdateCategory. Until then, every onRestart with a non-empty categoryName sends the update
     * again.
     */
    private boolean checkCategory;

    /**
     * Builds a SearchJob request from the stored category and user id, with every filter blank and
     * offset "1". It does not send it here: the JSON goes as the "jsonstring" extra to the job
     * list screen. A failure in the puts is swallowed, and the screen is still opened with
     * whatever keys were added.
     */
    private void allJobRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SearchJob");
            jsonObject.put("cat_id", this.appSettings.getString("MY_CAT_ID"));
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            jsonObject.put("duration_type_1", "");
            jsonObject.put("duration_type_2", "");
            jsonObject.put("datefrom", "");
            jsonObject.put("dateto", "");
            jsonObject.put("payrange_min", "");
            jsonObject.put("location", "");
            jsonObject.put("age", "");
            jsonObject.put("agemax", "");
            jsonObject.put("sex", "");
            jsonObject.put("keyword", "");
            jsonObject.put("audition_flag", "0");
            jsonObject.put("job_type", "");
            jsonObject.put("offset", "1");
        } catch (Exception e) {
        }
        Intent intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "search result");
        intent.putExtra("jobs", "Jobs");
        intent.putExtra("jsonstring", jsonObject.toString());
        startActivity(intent);
    }

    /**
     * Builds the EditAccount request from the current form and sends it under the UPDATEACCOUNT
     * tag.
     */
    private void call_service_for_update_account() {
        String talentCatId;
        // The stored category wins unless it is empty or "0". For example, MY_CAT_ID "0" with
        // categoryId "12" sends talent "12", while MY_CAT_ID "7" sends "7" no matter what
        // categoryId holds.
        if (this.appSettings.getString("MY_CAT_ID").equalsIgnoreCase("0") || this.appSettings.getString("MY_CAT_ID").equalsIgnoreCase("")) {
            talentCatId = categoryId;
        } else {
            talentCatId = this.appSettings.getString("MY_CAT_ID");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "EditAccount");
            jsonObject.put("name", this.nameEdit.getText().toString());
            // With Constant.isApiChange set, the displayed date is converted through
            // Utils.parseDateDBMBY before sending. Otherwise the field text is sent as shown.
            jsonObject.put("dob", Constant.isApiChange ? Utils.parseDateDBMBY(this.dobText.getText().toString()) : this.dobText.getText().toString());
            jsonObject.put("email", this.emailText.getText().toString());
            jsonObject.put("home_user", this.appSettings.getString("home"));
            jsonObject.put("city_id", locationId);
            jsonObject.put("phone", this.mobileEdit.getText().toString());
            jsonObject.put("represent_as", this.appSettings.getString("represent_id"));
            // Gender is sent in lower case, so a displayed "Male" goes out as "male".
            jsonObject.put("sex", this.genderText.getText().toString().toLowerCase());
            jsonObject.put("talent", talentCatId);
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            // Has its own try so that a failure on the extra field still lets the rest of the
            // request be sent.
            try {
                jsonObject.put(this.extraKeyname + "", this.cintaEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reply is handled in the UPDATEACCOUNT branch, which saves local settings and
            // leaves this screen on success.
            update_on_server(jsonObject.toString(), "UPDATEACCOUNT");
        } catch (Exception e2) {
        }
    }

    /**
     * Binds every view, makes this activity the click handler, and adds watchers that clear a
     * field's error once it is edited. It then checks connectivity. Offline, it shows the settings
     * dialog and returns before the account fetch and before perFormClick. In that case the
     * copy-on-long-press, the submit-button watcher and the dual-category checkbox handler are
     * never attached. Any exception in the whole setup is caught and only printed.
     */
    private void getidss() {
        try {
            // Created first because the listeners and requests below read the user id and category
            // from it.
            this.appSettings = new AppSettings(this);
            this.cancelLayout = (LinearLayout) findViewById( R.id.cancel_layout);
            this.talentCategoryLayout = (LinearLayout) findViewById(R.id.talentcategory_layout);
            this.locationLayout = (LinearLayout) findViewById(R.id.location_layout);
            this.genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
            this.dobLayout = (LinearLayout) findViewById(R.id.dob_layout);
            this.saveText = (TextView) findViewById(R.id.save_layout);
            this.talentCategoryText = (EditText) findViewById(R.id.talent_category_txt);
            this.locationText = (EditText) findViewById(R.id.location_txt);
            this.genderText = (EditText) findViewById(R.id.gender_txt);
            this.emailText = (EditText) findViewById(R.id.email_txt);
            this.dobText = (EditText) findViewById(R.id.dob_txt);
            this.mobileEdit = (EditText) findViewById(R.id.mobile_edt);
            this.nameEdit = (EditText) findViewById(R.id.name_edt);
            this.auditionCheckBox = (CheckBox) findViewById(R.id.auditionjob_chk);
            this.publicUrlLayout = (LinearLayout) findViewById(R.id.public_ur_llinearlayout);
            this.publicUrlSection = (LinearLayout) findViewById(R.id.linearlayout_public_url);
            this.suggestionLayout = (LinearLayout) findViewById(R.id.name_sujjection_layout);
            this.lnl_cnt_location = (LinearLayout) findViewById(R.id.lnl_cnt_location);
            this.lnl_cnt_talcat = (LinearLayout) findViewById(R.id.lnl_cnt_talcat);
            this.publicUrlInputLayout = (TextInputLayout) findViewById(R.id.input_layout_publicurl);
            this.publicUrlEdit = (EditText) findViewById(R.id.textView_publicurl);
            this.submitPublicUrlButton = (Button) findViewById(R.id.button_submit_publicurl);
            this.suggestionText1 = (TextView) findViewById(R.id.sujection_txt1);
            this.suggestionText2 = (TextView) findViewById(R.id.sujection_txt2);
            this.suggestionText3 = (TextView) findViewById(R.id.sujection_txt3);
            this.accountTypesLayout = (LinearLayout) findViewById(R.id.linearlayout_acount_types);
            this.validUptoLayout = (LinearLayout) findViewById(R.id.linearlayout_validupto);
            this.accountTypeText = (TextView) findViewById(R.id.textView_accounttype);
            this.validUptoText = (TextView) findViewById(R.id.validupto_txt);
            this.iAmModelLayout = (LinearLayout) findViewById(R.id.linearlayout_iammodel);
            this.view_above_social = findViewById(R.id.view_above_social);
            this.iAmModelText = (TextView) findViewById(R.id.textView_iammodel);
            this.nameInputLayout = (TextInputLayout) findViewById(R.id.input_layout_name);
            this.input_layout_mobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
            this.dobInputLayout = (TextInputLayout) findViewById(R.id.textinput_dob);
            this.textinput_gender = (TextInputLayout) findViewById(R.id.textinput_gender);
            this.textinput_category = (TextInputLayout) findViewById(R.id.textinput_category);
            this.textinput_location = (TextInputLayout) findViewById(R.id.textinput_location);
            this.cintaEdit = (EditText) findViewById(R.id.edit_cinta);
            this.input_layout_cinta = (TextInputLayout) findViewById(R.id.input_layout_cinta);
            this.cintaLayout = (LinearLayout) findViewById(R.id.lnl_cinta);
            this.scroll_view = (ScrollView) findViewById(R.id.scroll_view);
            this.lnl_insta = (LinearLayout) findViewById(R.id.lnl_insta);
            this.lnl_facebook = (LinearLayout) findViewById(R.id.lnl_facebook);
            this.lnl_twitter = (LinearLayout) findViewById(R.id.lnl_twitter);
            this.lnl_youtube = (LinearLayout) findViewById(R.id.lnl_youtube);
            this.lnl_tiktok = (LinearLayout) findViewById(R.id.lnl_tiktok);
            this.lnl_smule = (LinearLayout) findViewById(R.id.lnl_smule);
            this.lnl_other = (LinearLayout) findViewById(R.id.lnl_other);
            this.txt_social_promote = (TextView) findViewById(R.id.txt_social_promote);
            this.lnl_insta.setOnClickListener(this);
            this.lnl_facebook.setOnClickListener(this);
            this.lnl_twitter.setOnClickListener(this);
            this.lnl_youtube.setOnClickListener(this);
            this.lnl_tiktok.setOnClickListener(this);
            this.lnl_smule.setOnClickListener(this);
            this.lnl_other.setOnClickListener(this);
            this.txt_social_promote.setOnClickListener(this);
            this.cancelLayout.setOnClickListener(this);
            this.talentCategoryLayout.setOnClickListener(this);
            this.talentCategoryText.setOnClickListener(this);
            this.locationLayout.setOnClickListener(this);
            this.genderLayout.setOnClickListener(this);
            this.genderText.setOnClickListener(this);
            this.dobLayout.setOnClickListener(this);
            this.dobText.setOnClickListener(this);
            this.locationText.setOnClickListener(this);
            this.saveText.setOnClickListener(this);
            hidekeyboards(this.cancelLayout);
            this.submitPublicUrlButton.setOnClickListener(this);
            this.suggestionText1.setOnClickListener(this);
            this.suggestionText2.setOnClickListener(this);
            this.suggestionText3.setOnClickListener(this);
            // Each of these three watchers clears only its own field's error, and only after the
            // text changes. An error set by validate_account_data therefore stays visible until
            // the user edits that field.
            this.cintaEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    input_layout_cinta.setErrorEnabled(false);
                    input_layout_cinta.setError(null);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.nameEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    nameInputLayout.setErrorEnabled(false);
                    nameInputLayout.setError(null);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.mobileEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    input_layout_mobile.setErrorEnabled(false);
                    input_layout_mobile.setError(null);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            // Offline, the dialog is given a Wi-Fi settings intent and setup stops here, so no
            // account data is requested.
            if (!Utils.checkConnectivity(this)) {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent, R.drawable.cross);
                return;
            }
            // Only queues the request. The form is filled later, when the ACCOUNTINFO reply
            // arrives.
            callserviceforfetchdata();
            try {
                // The optional social_url extra is compared without regard to case against four
                // fixed names.
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("social_url")) {
                    String socialUrl = extras.getString("social_url");
                    if (socialUrl.equalsIgnoreCase("instagram")) {
                        this.scroll_view.post(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                    if (socialUrl.equalsIgnoreCase("youtube")) {
                        this.scroll_view.post(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                    if (socialUrl.equalsIgnoreCase("facebook")) {
                        this.scroll_view.post(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                    if (socialUrl.equalsIgnoreCase("twitter")) {
                        this.scroll_view.post(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs only on the online path, after the fetch has been queued.
            perFormClick();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Makes the given layout able to take focus on touch, then hides the soft keyboard for
     * whichever view currently has focus. Nothing is hidden when no view has focus.
     */
    private void hidekeyboards(LinearLayout linearLayout) {
        linearLayout.setFocusableInTouchMode(true);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService( INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Attaches the listeners that depend on the public URL field and on the dual-category
     * checkbox.
     */
    private void perFormClick() {
        this.publicUrlEdit.setOnLongClickListener(new View.OnLongClickListener() {

            // Copies the trimmed public URL to the clipboard as plain text and shows a toast.
            // Returning false leaves the long press unconsumed, so the field's own long-press
            // handling still runs.
            public boolean onLongClick(View view) {
                try {
                    Toast.makeText(BioPersonalContact.this.getApplicationContext(), "copied", Toast.LENGTH_LONG).show();
                    ((ClipboardManager) BioPersonalContact.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text label", BioPersonalContact.this.publicUrlEdit.getText().toString().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        this.publicUrlEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // 0 is VISIBLE and 8 is GONE. Typing one character shows the submit button, and
            // clearing the field hides it again.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                int visibility = 0;
                if (charSequence.toString().length() <= 0) {
                    visibility = 8;
                }
                submitPublicUrlButton.setVisibility(visibility);
            }
        });
        this.auditionCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When cat_dual_type is "1", the click sends "0" to switch dual mode off.
                // Otherwise it sends dualCatId from the account reply. The UPDATEDUALCAT reply
                // then updates cat_dual_type.
                BioPersonalContact.this.callserviceforUpdateDualMode(!BioPersonalContact.cat_dual_type.equalsIgnoreCase("1") ? BioPersonalContact.this.dualCatId : "0");
            }
        });
    }

    private void setSocialData(String facebook, String youtube, String instagram, String twitter) {
        try {
            if (!facebook.isEmpty() && !youtube.isEmpty() && !instagram.isEmpty()) {
                if (!twitter.isEmpty()) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies server values into the form. Each field is written only when its value is non-empty,
     * so an empty server value leaves the field as it was. Category and gender are capitalised,
     * and fields that are filled also have their errors cleared.
     */
    private void setValue(String nameValue, String mobileValue, String categoryValue, String locationValue, String genderValue, String emailValue, String dobValue, String usernameValue) {
        if (!nameValue.isEmpty()) {
            this.nameEdit.setText(nameValue);
        }
        if (!mobileValue.isEmpty()) {
            this.mobileEdit.setText(mobileValue);
        }
        if (!categoryValue.isEmpty()) {
            this.talentCategoryText.setVisibility(View.VISIBLE);
            this.talentCategoryText.setText(Utils.getCapitalize(categoryValue));
            this.textinput_category.setErrorEnabled(false);
            this.textinput_category.setError(null);
        }
        if (!locationValue.isEmpty()) {
            this.locationText.setVisibility(View.VISIBLE);
            this.locationText.setText(locationValue);
            this.textinput_location.setErrorEnabled(false);
            this.textinput_location.setError(null);
        }
        if (!genderValue.isEmpty()) {
            this.genderText.setVisibility(View.VISIBLE);
            this.genderText.setText(Utils.getCapitalize(genderValue));
            this.textinput_gender.setErrorEnabled(false);
            this.textinput_gender.setError(null);
        }
        if (!emailValue.isEmpty()) {
            this.emailText.setVisibility(View.VISIBLE);
            this.emailText.setText(emailValue);
        }
        if (!dobValue.isEmpty()) {
            this.dobText.setVisibility(View.VISIBLE);
            this.dobText.setText(dobValue);
            this.dobInputLayout.setErrorEnabled(false);
            this.dobInputLayout.setError(null);
        }
        if (!usernameValue.isEmpty()) {
        }
    }

    /**
     * Shows up to three suggestions. With two entries, the second row is shown and the third is
     * GONE. With an empty list, nothing changes and the suggestion row keeps its current
     * visibility.
     */
    private void setValueText() {
        if (!this.suggestions.isEmpty()) {
            this.suggestionLayout.setVisibility(View.VISIBLE);
            this.suggestionText1.setText(this.suggestions.get(0).toString().trim());
            this.suggestionText1.setText(this.suggestions.get(0).toString().trim());
            if (this.suggestions.size() > 1) {
                this.suggestionText2.setVisibility(View.VISIBLE);
                this.suggestionText2.setText(this.suggestions.get(1).toString().trim());
            } else {
                this.suggestionText2.setVisibility(View.GONE);
            }
            if (this.suggestions.size() > 2) {
                this.suggestionText3.setVisibility(View.VISIBLE);
                this.suggestionText3.setText(this.suggestions.get(2).toString().trim());
            } else {
                this.suggestionText3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the most recent OTP dialog. The VERIFYOTP branch reads it to close the dialog after a
     * successful check.
     */
    Dialog otpDialog;
    /**
     * Holds the code field of the latest OTP dialog, which the verify button reads.
     */
    EditText otpEdit;
    // Phone number last loaded from the server, used to detect a changed number
    String phone = "";

    /**
     * userId is the user id, message the message text and phoneNumber the phone number being
     * verified. Both buttons send their requests with these values. Each call builds a new dialog
     * and replaces otpDialog and otpEdit.
     */
    public void alertforotp(Activity activity, final String userId, String message, final String phoneNumber) {
        // The dialog is rebuilt on each call from the same layout, so the fields always refer to
        // the newest one.
        this.otpDialog = new Dialog(activity);
        this.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.otpDialog.setContentView(R.layout.alertforotpend);
        // Back can close the dialog, but a touch outside it cannot.
        this.otpDialog.setCancelable(true);
        this.otpDialog.setCanceledOnTouchOutside(false);
        final Button button = (Button)this.otpDialog.findViewById(R.id.textView_cancel);
        Button verifyButton = (Button) this.otpDialog.findViewById(R.id.textView_send);
        TextView textView = (TextView) this.otpDialog.findViewById(R.id.textView1);
        TextView textView2 = (TextView) this.otpDialog.findViewById(R.id.textView2);
        TextView textView3 = (TextView) this.otpDialog.findViewById(R.id.textView_login);
        textView.setText("stagebook");
        textView2.setText(message);
        button.setText("resend OTP");
        verifyButton.setText("verify");
        // INVISIBLE keeps the link's space in the layout while hiding it.
        textView3.setVisibility(View.INVISIBLE);
        this.otpEdit = (EditText) this.otpDialog.findViewById(R.id.edittext_emailid);
        ((ImageView) this.otpDialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(BioPersonalContact.this, SignActivity.class);
                // These flags clear the whole task, so the sign-in screen starts with no screens
                // behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // Resend disables itself at once and re-enables after 30000 ms, which stops repeated OTP
        // sends within that window.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both clickable and enabled are switched off, and both are switched back on in
                // the delayed runnable.
                button.setClickable(false);
                callserviceForOtpReSend(userId, phoneNumber);
                button.setEnabled(false);
                button.invalidate();
                button.setTextColor(Color.parseColor("#999999"));
                // Re-enable the resend button after 30 seconds
                button.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.invalidate();
                            button.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception e) {
                        }
                    }
                }, 30000);
            }
        });
        // Runs on every dismissal, whether by the close icon, Back or the cancel after a
        // successful check. It puts the last loaded phone number back into the mobile field.
        this.otpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                mobileEdit.setText(BioPersonalContact.this.phone);
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty code only shows a toast and sends nothing. Any code of one character or
                // more is passed to the server as it is.
                if (otpEdit.getText().toString().length() < 1) {
                    Toast.makeText(BioPersonalContact.this, "otp is required", Toast.LENGTH_LONG).show();
                    return;
                }
                callserviceForOtpSend(userId, otpEdit.getText().toString(), phoneNumber);
            }
        });
        this.otpDialog.show();
    }

    /**
     * Sends resendOtp under the "eight" tag. Its reply only shows the server's message as a toast,
     * and the open dialog stays as it is.
     */
    public void callserviceForOtpReSend(String userId, String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "resendOtp");
            jsonObject.put("user_id", userId);
            jsonObject.put("phone", phoneNumber);
            update_on_server(jsonObject.toString(), "eight");
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same resendOtp request, but under the CALLOTP tag. Its success opens the OTP
     * dialog, so the tag alone decides what follows the same API call.
     */
    public void callserviceForOtpReSend1(String userId, String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "resendOtp");
            jsonObject.put("user_id", userId);
            jsonObject.put("phone", phoneNumber);
            update_on_server(jsonObject.toString(), "CALLOTP");
        } catch (Exception e) {
        }
    }

    /**
     * Sends verifyOtp. On success, the VERIFYOTP branch closes the dialog and then sends the
     * account update.
     */
    public void callserviceForOtpSend(String userId, String otp, String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "verifyOtp");
            jsonObject.put("user_id", userId);
            jsonObject.put("otp", otp);
            jsonObject.put("phone", phoneNumber);
            update_on_server(jsonObject.toString(), "VERIFYOTP");
        } catch (Exception e) {
        }
    }

    /**
     * Sends UpdateCategory under the "eleven" tag. That branch stores the static categoryId, not
     * catId, so callers pass categoryId to keep the two the same.
     */
    public void callservicefo_change_catid(String catId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "UpdateCategory");
            jsonObject.put("cat_id", catId);
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            update_on_server(jsonObject.toString(), "eleven");
        } catch (Exception e) {
        }
    }

    /**
     * The main category always comes from the stored MY_CAT_ID. Only the dual id varies with the
     * checkbox state.
     */
    public void callserviceforUpdateDualMode(String dualCategoryId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "UpdateDualCategory");
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            jsonObject.put("cat_id", this.appSettings.getString("MY_CAT_ID"));
            jsonObject.put("dual_cat_id", dualCategoryId);
            update_on_server(jsonObject.toString(), "UPDATEDUALCAT");
        } catch (Exception e) {
        }
    }

    /**
     * Requests the full account record. The ACCOUNTINFO branch fills the form from it.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "MyAccountTalent");
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            update_on_server(jsonObject.toString(), "ACCOUNTINFO");
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server to claim the username typed in the public URL field. A reply with Error
     * "true" carries suggestions, and one with Error "false" carries the username, which is then
     * locked in.
     */
    public void callserviceforfetchdatapublicUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "GetUserProfile");
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            jsonObject.put("username", this.publicUrlEdit.getText().toString().trim());
            update_on_server(jsonObject.toString(), "PUBLICURLSUGGESTION");
        } catch (Exception e) {
        }
    }

    /**
     * Sends PromoteSocialMedia under the tag held in socialPromoteApi.
     */
    public void callserviceforsocialcall() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "PromoteSocialMedia");
            jsonObject.put("user_id", this.appSettings.getString("UserId"));
            update_on_server(jsonObject.toString(), socialPromoteApi);
        } catch (Exception e) {
        }
    }

    /**
     * The tag is kept in a field because the request and the reply check must use the same string.
     */
    String socialPromoteApi = "SOCIALCALLAPI";

    /**
     * Branches on the clicked view's id. Every branch returns, so at most one action runs per
     * click.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_layout:
                finish();
                return;
            case R.id.dob_layout:
            case R.id.dob_txt:
                // An empty field opens the picker 18 years before today. For example, if the
                // current year is Y, the default date is today's day and month in year Y−18. A
                // filled field opens at the date parsed from its text.
                Calendar defaultDate = Calendar.getInstance();
                if (this.dobText.getText().toString().equalsIgnoreCase("")) {
                    this.dobText.setVisibility(View.VISIBLE);
                    defaultDate.set(Calendar.YEAR, defaultDate.get(Calendar.YEAR) - 18);
                } else {
                    this.dobText.setVisibility(View.VISIBLE);
                    // parseDate tries several formats, so the field is read whether it was filled
                    // from the server or by one of the pickers.
                    Date parseDate = parseDate(this.dobText.getText().toString());
                    Log.e(parseDate + "", parseDate + "");
                    defaultDate.setTime(parseDate);
                }
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR));
                // Devices above API level 23 get the spinner dialog, which reports back through
                // onDateSet. Older ones get SlideDateTimePicker with the listener field. Both
                // paths write the same display format.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    new SpinnerDatePickerDialogBuilder().context(BioPersonalContact.this).callback(BioPersonalContact.this).dialogTheme(R.style.NumberPickerStyle1).spinnerTheme(R.style.NumberPickerStyle).showTitle(true).showDaySpinner(true).defaultDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH)).maxDate(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH)).build().show();
                    return;
                } else {
                    new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(this.listener).setInitialDate(defaultDate.getTime()).setMaxDate(maxDate.getTime()).setIndicatorColor(Color.RED).build().show();
                    return;
                }
            case R.id.gender_layout:
            case R.id.gender_txt:
                // Opens the shared list screen in gender mode. The chosen value is applied in
                // onRestart through the static gender field.
                Intent genderIntent = new Intent(this, FilterListPage.class);
                genderIntent.putExtra("Type", "genderType");
                genderIntent.putExtra("headingName", "Gender");
                startActivity(genderIntent);
                return;
            case  R.id.lnl_facebook:
                // All seven social rows open the same screen and differ only in the type string.
                // Each also passes "personal" as the from extra.
                Intent facebookIntent = new Intent(this, InfluncerActivity.class);
                facebookIntent.putExtra("type", getString(R.string.facebook));
                facebookIntent.putExtra("from", "personal");
                startActivity(facebookIntent);
                return;
            case R.id.lnl_insta:
                Intent instagramIntent = new Intent(this, InfluncerActivity.class);
                instagramIntent.putExtra("type", getString(R.string.instagram));
                instagramIntent.putExtra("from", "personal");
                startActivity(instagramIntent);
                return;
            case R.id.lnl_other:
                Intent otherIntent = new Intent(this, InfluncerActivity.class);
                otherIntent.putExtra("type", getString(R.string.other));
                otherIntent.putExtra("from", "personal");
                startActivity(otherIntent);
                return;
            case R.id.lnl_smule:
                Intent smuleIntent = new Intent(this, InfluncerActivity.class);
                smuleIntent.putExtra("type", getString(R.string.smule));
                smuleIntent.putExtra("from", "personal");
                startActivity(smuleIntent);
                return;
            case R.id.lnl_tiktok:
                Intent tiktokIntent = new Intent(this, InfluncerActivity.class);
                tiktokIntent.putExtra("type", getString(R.string.tiktok));
                tiktokIntent.putExtra("from", "personal");
                startActivity(tiktokIntent);
                return;
            case R.id.lnl_twitter:
                Intent twitterIntent = new Intent(this, InfluncerActivity.class);
                twitterIntent.putExtra("type", getString(R.string.twitter));
                twitterIntent.putExtra("from", "personal");
                startActivity(twitterIntent);
                return;
            case R.id.lnl_youtube:
                Intent youtubeIntent = new Intent(this, InfluncerActivity.class);
                youtubeIntent.putExtra("type", getString(R.string.youtube));
                youtubeIntent.putExtra("from", "personal");
                startActivity(youtubeIntent);
                return;
            case R.id.location_layout:
            case R.id.location_txt:
                // The picked location comes back through locationName and is applied in onRestart.
                Intent locationIntent = new Intent(this, NewLocation.class);
                locationIntent.putExtra("Type", "location");
                locationIntent.putExtra("headingName", "Location");
                startActivity(locationIntent);
                return;
            case R.id.save_layout:
                validate_account_data();
                return;
            // Choosing a suggestion only fills the field and hides the row. The user still has to
            // press submit to send it.
            case R.id.sujection_txt1:
                this.publicUrlEdit.setText(this.suggestionText1.getText().toString().trim());
                this.suggestionLayout.setVisibility(View.GONE);
                return;
            case R.id.sujection_txt2:
                this.publicUrlEdit.setText(this.suggestionText2.getText().toString().trim());
                this.suggestionLayout.setVisibility(View.GONE);
                return;
            case R.id.sujection_txt3:
                this.publicUrlEdit.setText(this.suggestionText3.getText().toString().trim());
                this.suggestionLayout.setVisibility(View.GONE);
                return;
            case R.id.talent_category_txt:
            case R.id.talentcategory_layout:
                try {
                    // The category can only be picked while none is stored yet
                    String myCatId = this.appSettings.getString("MY_CAT_ID");
                    // A stored category other than "" or "0" makes this click do nothing, so the
                    // category can be set only once from here.
                    if (myCatId.equalsIgnoreCase("") || myCatId.equalsIgnoreCase("0")) {
                        // This flag makes the next onRestart apply the picked category and send it
                        // to the server.
                        checkCategory = true;
                        Intent categoryIntent = new Intent(this, FilterListPage.class);
                        categoryIntent.putExtra("Type", "category");
                        categoryIntent.putExtra("headingName", "Talent Category");
                        startActivity(categoryIntent);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.txt_social_promote:
                callserviceforsocialcall();
                return;
            // Offline shows the settings dialog, and an empty trimmed name shows a prompt. Only a
            // non-empty name is sent for checking.
            case R.id.button_submit_publicurl:
                try {
                    if (!Utils.checkConnectivity(this)) {
                        Intent wifiIntent = new Intent("android.settings.WIFI_SETTINGS");
                        Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", wifiIntent, R.drawable.cross);
                        return;
                    } else if (!this.publicUrlEdit.getText().toString().trim().isEmpty()) {
                        callserviceforfetchdatapublicUrl();
                        return;
                    } else {
                        Utils.alertwith_image_dialog(this, "please enter public url name", "", R.drawable.cross);
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.new_personal_bio);
        // These fields are static and survive from an earlier visit. Clearing them stops onRestart
        // from applying stale picks on this visit.
        categoryName = "";
        jobType = "";
        locationName = "";
        gender = "";
        categoryId = "";
        locationId = "";
        // Runs after setContentView, because findViewById needs the inflated layout.
        getidss();
        try {
            // Analytics setup failures are only printed and do not stop the screen.
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker,getString(R.string.ga_bio_personal),"BioPersonalContact");
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * GregorianCalendar takes a zero-based month, so monthOfYear must arrive in that form. The date is
     * written only if Utils.datecompare_two accepts it. The display format must stay in step with
     * what call_service_for_update_account converts and what parseDate reads.
     */
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        // With isApiChange the field shows day, short month name and four-digit year. Otherwise it
        // shows day/month/year in digits. Both are formats that parseDate can read back.
        SimpleDateFormat simpleDateFormat = Constant.isApiChange ? new SimpleDateFormat("dd MMM yyyy") : new SimpleDateFormat("dd/MM/yyyy");
        if (Utils.datecompare_two(selectedDate.getTime())) {
            this.dobText.setText(simpleDateFormat.format(selectedDate.getTime()));
        } else {
            // A rejected date leaves the field unchanged and only shows a toast.
            Utils.showToastMessage(this, "invalid date of birth");
        }
    }

    public void onError(String error) {
    }

    /**
     * Runs when the user comes back from a picker screen. Location and gender are applied whenever
     * their static values are non-empty. The category is applied only if this screen opened the
     * category picker.
     */
    protected void onRestart() {
        super.onRestart();
        if (!categoryName.isEmpty() && checkCategory) {
            this.talentCategoryText.setVisibility(View.VISIBLE);
            this.talentCategoryText.setText(Utils.getCapitalize(categoryName));
            this.textinput_category.setErrorEnabled(false);
            this.textinput_category.setError(null);
            // The category is sent to the server as soon as it is shown. The stored MY_CAT_ID
            // changes only when the "eleven" reply succeeds.
            callservicefo_change_catid(categoryId);
        }
        if (!locationName.isEmpty()) {
            this.locationText.setVisibility(View.VISIBLE);
            this.locationText.setText(Utils.getCapitalize(locationName));
            this.textinput_location.setErrorEnabled(false);
            this.textinput_location.setError(null);
        }
        if (!gender.isEmpty()) {
            this.genderText.setVisibility(View.VISIBLE);
            this.genderText.setText(Utils.getCapitalize(gender));
            this.textinput_gender.setErrorEnabled(false);
            this.textinput_gender.setError(null);
        }
    }

    public void onSuccess(int i, String tag) {
    }

    public void onSuccess(String response) {
    }

    public void onTaskCompleteWithError(String result, String tag) {
    }

    /**
     * Handles every server reply by matching requestType against the tags sent by
     * update_on_server. A null or empty result shows a toast and is not parsed.
     */
    public void onTaskCompleteWithSuccess(String result, String requestType) {
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check stands apart from the else-if chain below. The chain is still tested
        // afterwards, but none of its tags match this one.
        if (requestType.equalsIgnoreCase(socialPromoteApi)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Success greys out the promote text and makes it unclickable. Failure restores
                // the primary colour and clickability. Both cases show the server message.
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.rights);
                    this.txt_social_promote.setClickable(false);
                    this.txt_social_promote.setTextColor(ContextCompat.getColor(BioPersonalContact.this, R.color.light));
                } else {
                    this.txt_social_promote.setTextColor(ContextCompat.getColor(BioPersonalContact.this, R.color.colorPrimary));
                    this.txt_social_promote.setClickable(true);
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.rights);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        // getString throws if a key is missing, which drops to the catch below and leaves the form
        // unfilled. The optString reads return "" for a missing key instead.
        if (requestType.equalsIgnoreCase("ACCOUNTINFO")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    JSONObject myAccountTalent = jsonObject.getJSONObject("MyAccountTalent");
                    String email = myAccountTalent.getString("email");
                    String name = myAccountTalent.getString("name");
                    String location = myAccountTalent.getString("location");
                    String sex = myAccountTalent.getString("sex");
                    String phoneNumber = myAccountTalent.getString("phone");
                    String dob = myAccountTalent.getString("dob");
                    // These reads keep no value, but getString still throws when the key is
                    // absent, so they take part in the same all-or-nothing parse.
                    myAccountTalent.getString("profile_image");
                    String talentCatId = myAccountTalent.getString("talent").trim();
                    myAccountTalent.getString("represent_as");
                    myAccountTalent.getString("home_user");
                    String talentCatName = myAccountTalent.getString("talent_cat_name");
                    dualCatId = myAccountTalent.optString("dual_cat_id");
                    String dualCatName = myAccountTalent.optString("dual_cat_name");
                    String facebook = myAccountTalent.optString("facebook");
                    String youtube = myAccountTalent.optString("youtube");
                    String instagram = myAccountTalent.optString("instagram");
                    String twitter = myAccountTalent.optString("twitter");
                    try {
                        // Without an extraParaMeter object, getJSONObject throws and the
                        // extra-field row is hidden. With one, the hint and value come from the
                        // server.
                        JSONObject jObj = myAccountTalent.getJSONObject("extraParaMeter");
                        extraValue = jObj.getString("value");
                        extraPlaceHolder = jObj.getString("placeholder_name");
                        extraKeyname = jObj.getString("keyname");
                        extraValidationType = jObj.getString("validation_type");
                        extraStatus = jObj.getString("status");

                        input_layout_cinta.setHint(extraPlaceHolder + "");
                        cintaEdit.setText(extraValue + "");
                        cintaLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        cintaLayout.setVisibility(View.GONE);
                    }

                    // Kept so that saving can tell whether the user changed the number, which
                    // decides whether OTP verification is needed.
                    phone = phoneNumber;
                    cat_dual_type = myAccountTalent.optString("cat_dual").trim();
                    validity = myAccountTalent.optString("validity");
                    usernameEdited = myAccountTalent.optString("username_edited");
                    username = myAccountTalent.optString("username");
                    locationId = myAccountTalent.optString("city_id");
                    // A username that has already been edited is shown read-only, with its submit
                    // button removed.
                    if (usernameEdited.equalsIgnoreCase("yes")) {
                        publicUrlLayout.setVisibility(View.VISIBLE);
                        publicUrlEdit.setText(username);
                        publicUrlEdit.setEnabled(false);
                        submitPublicUrlButton.setClickable(false);
                        submitPublicUrlButton.setVisibility(View.GONE);
                    }
                    // Constant.isPremium is global, so other screens see the flag set from this
                    // reply.
                    if (validity.equalsIgnoreCase("") || validity.equalsIgnoreCase("0")) {
                        accountTypesLayout.setVisibility(View.GONE);
                        validUptoLayout.setVisibility(View.GONE);
                        Constant.isPremium = false;
                    } else {
                        publicUrlLayout.setVisibility(View.VISIBLE);
                        accountTypesLayout.setVisibility(View.VISIBLE);
                        validUptoLayout.setVisibility(View.VISIBLE);
                        Constant.isPremium = true;
                        try {
                            // If Utils.parseDateDMY throws, the raw validity string is shown as it
                            // came.
                            this.validUptoText.setText(Utils.parseDateDMY(validity));
                        } catch (Exception e2) {
                            this.validUptoText.setText(validity);
                        }
                    }
                    // The loop stops at the first matching category id, leaving the dual row
                    // shown. Each non-match before that hides it, so with no match the row ends
                    // hidden. An empty array leaves the row's visibility unchanged.
                    for (int i2 = 0; i2 < Constant.Co_Cat_Main.length; i2++) {
                        if (talentCatId.equalsIgnoreCase(Constant.Co_Cat_Main[i2])) {
                            iAmModelLayout.setVisibility(View.VISIBLE);
                            view_above_social.setVisibility(View.VISIBLE);
                            iAmModelText.setText("I am also " + dualCatName);
                            break;
                        } else {
                            iAmModelLayout.setVisibility(View.GONE);
                            view_above_social.setVisibility(View.GONE);
                        }
                    }
                    // setChecked does not trigger the checkbox's click listener, so loading the
                    // state here sends no update request.
                    this.auditionCheckBox.setChecked(cat_dual_type.equalsIgnoreCase("1"));
                    // Runs after the fields above are set, so the text fields and the checkbox
                    // show the same reply.
                    setValue(name, phoneNumber, talentCatName, location, sex, email, dob, username);
                    setSocialData(facebook, youtube, instagram, twitter);
                    String message = jsonObject.getString("Message");
                    if (message.equalsIgnoreCase("please upload profile image to complete your profile.")) {
                        Intent intent = new Intent(this, MainActivityNew.class);
                        intent.putExtra("user_id", this.appSettings.getString("UserId"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        return;
                    } else if (this.appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                        Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "", R.drawable.cross);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A reply with Error not "false" only shows its message, and the form stays as
                    // it was.
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.rights);
                    return;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                return;
            }
        } else if (requestType.equalsIgnoreCase("PUBLICURLSUGGESTION")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String error = jsonObject.getString("Error");
                if (error.equalsIgnoreCase("true")) {
                    // A new list is made for each reply, so suggestions from an earlier attempt
                    // are discarded.
                    this.suggestions = new ArrayList<>();
                    JSONArray suggestionArray = jsonObject.getJSONObject("GetUserProfile").getJSONArray("suggestion");
                    for (int i3 = 0; i3 < suggestionArray.length(); i3++) {
                        this.suggestions.add(suggestionArray.get(i3).toString());
                    }
                    setValueText();
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.rights);
                } else if (error.equalsIgnoreCase("false")) {
                    this.username = jsonObject.optString("username");
                    this.publicUrlEdit.setText(this.username);
                    this.publicUrlEdit.setEnabled(false);
                    this.submitPublicUrlButton.setClickable(false);
                    this.submitPublicUrlButton.setVisibility(View.GONE);
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.rights);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else if (requestType.equalsIgnoreCase("UPDATEDUALCAT")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    // The dual_cat_id value from the reply becomes cat_dual_type, which the next
                    // checkbox click compares with "1".
                    cat_dual_type = jsonObject.getString("dual_cat_id").trim();
                    return;
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else if (requestType.equalsIgnoreCase("CALLOTP")) {
            try {
                if (new JSONObject(result).getString("Error").equalsIgnoreCase("false")) {
                    // The number being verified is whatever is in the mobile field at the time of
                    // the reply. It is the same number later sent to verifyOtp and resendOtp.
                    alertforotp(this, this.appSettings.getString("UserId"), "we have sent you an SMS with a one time password. please enter the one time password below to verify and update your mobile number.", mobileEdit.getText().toString());
                }
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        } else if (requestType.equalsIgnoreCase("eight")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else if (requestType.equalsIgnoreCase("VERIFYOTP")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On failure, the server message is shown and the dialog stays open for another
                // attempt.
                if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                    if (otpDialog.isShowing()) {
                        otpDialog.cancel();
                    }
                    // The update reads the mobile field, which still holds the newly verified
                    // number.
                    call_service_for_update_account();
                } else {
                    Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        } else if (requestType.equalsIgnoreCase("UPDATEACCOUNT")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Any Error value other than "true" counts as success here.
                if (!jsonObject.getString("Error").equalsIgnoreCase("true")) {
                    try {
                        // The displayed gender text is stored under the ismale key, and the
                        // displayed location text is stored next.
                        this.appSettings.saveString("ismale", this.genderText.getText().toString() + "");
                    } catch (Exception e) {
                    }
                    this.appSettings.saveString("location", this.locationText.getText().toString());
                    String usertype1 = "";
                    try {
                        // If full_info is missing, the exception skips the name, location and
                        // FLAG_LOGIN updates, and usertype1 keeps its initial value, which sends
                        // the flow down the home-screen path below.
                        usertype1 = jsonObject.getString("full_info");
                        Constant.user_name = jsonObject.optString("name");
                        Constant.user_location_name = jsonObject.optString("location");
                        this.appSettings.saveString("FirstName", Constant.user_name);
                        this.appSettings.saveString("FLAG_LOGIN", "1");
                    } catch (Exception e) {
                    }
                    // With full_info "1", signoutIntent (carrying the signout extra) is handed to the
                    // dialog helper along with the message. Otherwise the code shows a toast,
                    // opens the home screen and finishes.
                    if (usertype1.equalsIgnoreCase("1")) {
                        Intent signoutIntent = new Intent(this, MainActivityNew.class);
                        signoutIntent.putExtra("signout", "signout");
                        signoutIntent.putExtra("typess", "bio");
                        signoutIntent.putExtra("user_id", this.appSettings.getString("UserId"));
                        signoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(this, jsonObject.getString("Message"), "", signoutIntent, R.drawable.rights);
                        return;
                    }
                    // On this path the home screen is started with the whole task cleared, and
                    // this activity also finishes itself.
                    Intent homeIntent = new Intent(this, MainActivityNew.class);
                    homeIntent.putExtra("typess", "bio");
                    homeIntent.putExtra("user_id", this.appSettings.getString("UserId"));
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Utils.showToastMessage(this, jsonObject.getString("Message") + "");
                    startActivity(homeIntent);
                    finish();
                    return;
                }
                // Reached only when Error is "true". The server message is shown and the user
                // stays on the form.
                Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "", R.drawable.cross);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (requestType.equalsIgnoreCase("eleven")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Success stores categoryId and clears checkCategory. Failure leaves the flag set,
                // so the next return to this screen sends the update again.
                if (!jsonObject.getString("Error").equalsIgnoreCase("true")) {
                    this.appSettings.saveString("MY_CAT_ID", categoryId);
                    this.checkCategory = false;
                } else {
                    Utils.alertwith_image_dialog(this, jsonObject.getString("Message"), "stagebook", R.drawable.cross);
                }
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        }
    }

    /**
     * Returns the first successful parse across four formats tried in a fixed order:
     * day-month-year with hyphens, compact year-month-day, day/month/year, then day with short
     * month name and year. Null, empty or unmatched text prints a stack trace and returns null.
     */
    public Date parseDate(String dateText) {
        try {
            if (dateText != null && !dateText.isEmpty()) {
                // Tries each known format in turn
                SimpleDateFormat[] simpleDateFormatArr = {new SimpleDateFormat("dd-MM-yyyy"), new SimpleDateFormat("yyyyMMdd"), new SimpleDateFormat("dd/MM/yyyy"), new SimpleDateFormat("dd MMM yyyy")};
                for (SimpleDateFormat parse : simpleDateFormatArr) {
                    try {
                        // A ParseException moves on to the next format. Only when every format
                        // fails does the code reach the throw below.
                        return parse.parse(dateText);
                    } catch (ParseException e) {
                    }
                }
            }
            throw new Exception("Unknown date format: '" + dateText + "'");
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Used by the older date picker. It applies the same format and check as onDateSet and also
     * clears the date field's error.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        public void onDateTimeCancel() {
        }

        public void onDateTimeSet(Date date) {
            SimpleDateFormat simpleDateFormat = Constant.isApiChange ? new SimpleDateFormat("dd MMM yyyy") : new SimpleDateFormat("dd/MM/yyyy");
            if (Utils.datecompare_two(date)) {
                dobText.setText(simpleDateFormat.format(date));
                dobInputLayout.setErrorEnabled(false);
                dobInputLayout.setError(null);
                return;
            }
            Utils.showToastMessage(BioPersonalContact.this, "invalid date of birth");
        }
    };

    /**
     * Every request goes through this method. Offline, it shows the settings dialog and returns
     * without sending, so no callback ever runs for that request.
     */
    public void update_on_server(String requestJson, String tag) {
        if (!Utils.checkConnectivity(this)) {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent, R.drawable.cross);
            return;
        }
        // onTaskCompleteWithSuccess matches requestType against tag, so a new call
        // needs a matching branch there.
        final APIHandler apiHandler = new APIHandler(this, requestJson, this, true, tag, "Please wait...");
        apiHandler.execute("https://api.stagebook.example/api/Va5");
        // Closes the progress dialog after 30 seconds in case the request hangs
        new Handler().postDelayed(new Runnable() {
            public void run() {
                apiHandler.close_progrsdialog();
            }
        }, 30000);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, marking only that one
     * field. A form that passes either saves directly or starts OTP verification when the number
     * has changed.
     */
    public void validate_account_data() {
        String myCatId = appSettings.getString("MY_CAT_ID");
        if (myCatId.equalsIgnoreCase("") || myCatId.equalsIgnoreCase("0")) {
        }
        // The extra field is checked only when it has text. For example, "ab-12" passes type "2"
        // but fails type "1", while "123" passes both.
        if (!this.cintaEdit.getText().toString().equalsIgnoreCase("")) {
            if (this.extraValidationType.equalsIgnoreCase("1")) {
                if (!Utils.regXUrlValidation(this.cintaEdit.getText().toString(), "^[0-9]*$")) {
                    this.input_layout_cinta.setError("Not Valid");
                    return;
                }
            } else if (this.extraValidationType.equalsIgnoreCase("2") && !Utils.regXUrlValidation(this.cintaEdit.getText().toString(), "^[a-zA-Z0-9_-]+$")) {
                this.input_layout_cinta.setError("Not Valid");
                return;
            }
        }
        // The name must be non-empty and contain no digit before anything else is checked.
        if (this.nameEdit.getText().toString().equalsIgnoreCase("")) {
            this.nameInputLayout.setError("Name is blank");
        } else if (Utils.isStringContainNumber(this.nameEdit.getText().toString())) {
            this.nameInputLayout.setError("Please enter valid name");
        } else if (!myCatId.equalsIgnoreCase("0") && !myCatId.equalsIgnoreCase("")) {
            String cityId = locationId;
            // The location is judged by locationId, not by the displayed text.
            if (cityId.equalsIgnoreCase("0") || cityId.isEmpty()) {
                this.textinput_location.setError(" Enter location");
            } else if (this.genderText.getText().toString().equalsIgnoreCase("")) {
                this.textinput_gender.setError("  Enter gender");
            } else if (this.dobText.getText().toString().equalsIgnoreCase("")) {
                this.dobInputLayout.setError(" Enter date of birth");
            } else {
                String mobile = this.mobileEdit.getText().toString();
                // An empty field and one shorter than 10 characters get different messages. For
                // example, a 9-digit number gets "Invalid mobile number".
                if (mobile.length() == 0) {
                    this.input_layout_mobile.setError("Mobile is blank");
                } else if (mobile.length() < 10) {
                    this.input_layout_mobile.setError("Invalid mobile number");
                } else if (this.phone.trim().equalsIgnoreCase(mobile)) {
                    call_service_for_update_account();
                } else {
                    // A changed number has to be verified by OTP first
                    callserviceForOtpReSend1(this.appSettings.getString("UserId"), mobile);
                }
            }
        } else {
            this.textinput_category.setError("Please select category");
        }
    }
}
