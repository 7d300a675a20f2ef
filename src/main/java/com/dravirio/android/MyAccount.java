/*
 * Runs the account screen, where a signed-in user views and edits profile details, a profile
 * image, a talent category, a home-talent flag, an optional dual model or actor flag and a public
 * URL name, and where the user can also log out. Every server request is a JSON body sent through
 * update_on_server or update_on_server_without_progress with a string label, and
 * onTaskCompleteWithSuccess branches on that label to update views, static Constant values and
 * AppSettings keys such as UserId, MY_CAT_ID, home, represent_id, FLAG_LOGIN and UserImage.
 * onCreate must find the views (init) before initData creates settings and sends the initial
 * account fetch. Some actions are chains of steps: saving a changed phone number goes OTP request,
 * then verification, then EditAccount; a new image goes picker, size check, crop, upload, then
 * AccountImageUpload.
 */
package com.dravirio.android;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.model.CategoryList;
import com.dravirio.android.model.CategoryListArraylist;
import com.dravirio.android.model.CityListModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity behind the account screen. It implements Alert_return_interface so the Utils dialogs
 * can hand the user's answer back through Data, identified by the key the dialog was opened with
 * ("gender", "talent" or "logout").
 */
public class MyAccount extends CommonSlidingMenuActivity implements Alert_return_interface {
    /**
     * Read under request code 5 in onActivityResult. Null there means no cropped image is
     * available, so a toast is shown and nothing is uploaded. It is static, so it is not tied to
     * any one instance of the screen.
     */
    static Bitmap croppedBitmap = null;
    /**
     * Set by prepareImageOutput just before the image picker opens with request code 6. When the
     * picker result looks like a camera capture, this URI is used as the image source.
     */
    public static Uri outputFileUri;
    /**
     * The last image URI this screen worked with: either the one picked under request 6 or the
     * temporary copy that edit_image creates.
     */
    public static Uri uri1;
    Typeface typeface;
    RelativeLayout profileLayout;
    View separator;
    TextView editLabel, talentLabel, talentForHomeLabel, publicUrlLabel;
    Dialog choiceDialog;
    /**
     * Set in onStart and returned by instance(). It is null until some instance has started, and
     * after that it points to the instance that started most recently.
     */
    private static MyAccount inst = null;
    TextView modelLabel;
    ProgressBar progressBar;
    TextView suggestionText1, suggestionText2, suggestionText3;
    ImageView leftIcon;
    LinearLayout saveLayout, menuLayout, accountTypesLayout;
    Activity activity;
    LinearLayout validUptoLayout;
    Button submitPublicUrlButton;
    ArrayList<String> suggestions;
    EditText nameField, genderField, emailField, mobileField, dobField;
    ArrayList<CityListModel> cityList;
    EditText accountTypeField, otpField, validUptoField, publicUrlField;
    AutoCompleteTextView locationField;
    private static final int PERMISSION_CAM = 85;
    private static final int PERMISSION_AD = 86;
    /**
     * Request code sent with the storage and camera permission request in onCreate.
     */
    int permissionRequestCode = 1;
    RelativeLayout loginLayout, feedbackLayout;
    ImageView talentCheck, homeCheck, representCheck, profileImage4, modelCheck;
    private String fname;
    AppSettings settings;
    /**
     * selectedCatId and selectedCatName hold the row currently picked in the category dialog. They
     * are reset each time the dialog opens, the adapter marks the row whose id matches
     * selectedCatId, and the "eleven" reply stores selectedCatId as MY_CAT_ID. dualCategoryId is
     * "1" when the extra model or actor flag is on. It is loaded by "one" and replaced by
     * "twelve".
     */
    String selectedValue = "", dualCategoryId = "", selectedCatId = "", selectedCatName = "";
    Dialog otpDialog;
    LinearLayout talentLayout, homeTalentLayout, dobLayout, modelLayout, publicUrlLayout, suggestionLayout;
    CategoryListArraylist categoryResult, choiceCategories;
    ChoiceListAdapter choiceAdapter;
    /**
     * Once fetchStarted is true (right after the initial fetch is sent), any null or empty reply
     * closes the screen. homeChecked mirrors the stored "home" value so that clickonsecondcheckbox
     * knows which way to toggle.
     */
    boolean fetchStarted = false, hasTalentCategory = false, homeChecked = false, menuOpen = false;

    /**
     * pYear, pMonth and pDay seed the DatePickerDialog built by onCreateDialog. initData sets them
     * to today only when the device is online, so offline they stay 0. pDateSetListener overwrites
     * them with the picked date.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    String dateString = "", gender = "", talentChoice = "", profileText = "";
    private ArrayAdapter<String> adapter;
    /**
     * While suppressSearch is true, the next text change in locationField is treated as
     * programmatic and does not start a city search. That change sets it back to false. It starts
     * true and is set true again before the request-7 reload.
     */
    Boolean suppressSearch = true, defaultFlag = false;
    /**
     * originalPhone is the number as last loaded or verified. Save compares the field against it
     * to decide whether an OTP is needed, and closing the OTP dialog writes it back into
     * mobileField. locationName is the loaded location, restored when the field loses focus
     * without a suggestion having been picked.
     */
    String originalPhone = "", locationName = "";
    /**
     * True while locationField holds a loaded or picked value. Any text change sets it false,
     * except the suppressed programmatic case when start > 2. Picking a suggestion sets it true
     * again.
     */
    Boolean locationSelected = true;
    /**
     * Both come from the "one" reply. When usernameEdited is "yes", the public URL field is locked
     * to username.
     */
    String usernameEdited = "", username = "";

    /**
     * Builds a Logout request from the stored email, user id and device registration id. The
     * "seven" reply then clears all settings. If any put throws, the exception is swallowed and no
     * request is sent.
     */
    @Override
    public void callserviceForLogout() {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "Logout");
            json_final.put("email", settings.getString("Email"));
            json_final.put("user_id", settings.getString("UserId"));
            json_final.put("os_type", "2");
            json_final.put("device_id", settings.getString("REG_ID_GCM"));
            update_on_server(json_final.toString(), "seven");
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // While the stored FLAG_LOGIN is "0", back does not leave the screen. A prompt is shown
        // instead, and its wording depends on whether a UserImage value is stored. Example:
        // UserImage "" gives the "upload profile image" message.
        String full_info = settings.getString("FLAG_LOGIN");
        if (full_info.equalsIgnoreCase("0")) {
            //get the image of user
            String user_profile_img = settings.getString("UserImage");
            String msg = "";
            if (user_profile_img.equalsIgnoreCase("")) {
                msg = "please upload profile image to complete your profile";
            } else {
                msg = "please take a few moments to complete your account information.";
            }
            Utils.alertwith_image_dialog(MyAccount.this, msg, "", R.drawable.cross);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Sends every editable field plus the stored home, represent_id and MY_CAT_ID values as an
     * EditAccount request labelled "three". city_id comes from location_id, so
     * validate_account_data or the "one" reply must have set it first.
     */
    private void call_service_for_update_account(String submit_through) {
        JSONObject json_final = new JSONObject();
        try {

            json_final.put("apicall", "EditAccount");
            json_final.put("name", nameField.getText().toString());
            json_final.put("dob", dobField.getText().toString());
            json_final.put("email", emailField.getText().toString());
            json_final.put("home_user", settings.getString("home"));
            json_final.put("city_id", location_id);
            // The phone is read from the field at call time. That is why the "ten" branch updates
            // originalPhone before closing the OTP dialog, whose dismiss listener rewrites this
            // field.
            json_final.put("phone", mobileField.getText().toString());
            json_final.put("represent_as", settings.getString("represent_id"));
            json_final.put("sex", genderField.getText().toString());
            json_final.put("talent", settings.getString("MY_CAT_ID"));
            json_final.put("user_id", settings.getString("UserId"));
            update_on_server(json_final.toString(), "three");

        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_account);
        String[] Permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!hasPermissions(MyAccount.this, Permission)) {
            ActivityCompat.requestPermissions(MyAccount.this, Permission, permissionRequestCode);
        }
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
        // The overlay help is shown only the first time. The flag is saved as true right after it
        // is displayed, so later launches skip it.
        boolean last_time = settings.getBoolean("overlay_screen_my_account");
        if (last_time == false) {
            Utils.AlertDialog_for_overlay_display(MyAccount.this, "account", "");
            settings.saveBoolean("overlay_screen_my_account", true);
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Makes this instance the one returned by instance() from now on.
        inst = this;
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String flag) {
        // A null or empty reply is ignored, unless the initial fetch has already been sent, in
        // which case the screen is closed. The "" check covers the case where the handler reports
        // failure by delivering no body.
        if (result == null || result.equalsIgnoreCase("")) {
            if (fetchStarted) {
                MyAccount.this.finish();
            }
            return;
        }
        Log.e("result", result);
        try {
            JSONObject json = new JSONObject(result);
            // "Error" is read before any branch. A reply without this key throws JSONException,
            // which the outer catch only prints, so no branch runs. This applies to the
            // Gson-parsed "four" reply too.
            String Error = json.getString("Error");
            String message = "";
            // "one": the account fetch. It fills the form, checkbox images and labels, saves name,
            // location and image URL to settings, and decides the premium and public-URL layouts.
            if (flag.equalsIgnoreCase("one")) {
                if (Error.equalsIgnoreCase("false")) {
                    JSONObject object = json.getJSONObject("MyAccountTalent");
                    String email = object.getString("email");
                    String user_name = object.getString("name");
                    String location = object.getString("location");
                    String gender = object.getString("sex");
                    String phone = object.getString("phone");
                    String dob = object.getString("dob");
                    String profile_image = object.getString("profile_image");
                    String talent_category_id = object.getString("talent").trim();
                    String represent_as = object.getString("represent_as");

                    String home_user = object.getString("home_user");
                    // optString returns "" for a missing key, so these four fields never throw.
                    // The getString calls above do throw, which sends the whole reply to the outer
                    // catch.
                    dualCategoryId = object.optString("cat_dual").trim();
                    String validUpto = object.optString("validity");
                    usernameEdited = object.optString("username_edited");
                    username = object.optString("username");
                    location_id = object.optString("city_id");
                    // A username that has already been edited is shown read-only with the label
                    // beside it. The 40-character filter and the null key listener stop further
                    // typing, although setText still works.
                    if (usernameEdited.equalsIgnoreCase("yes")) {
                        publicUrlLayout.setVisibility(View.VISIBLE);
                        InputFilter[] filters = {new InputFilter.LengthFilter(40)};
                        publicUrlField.setFilters(filters);
                        publicUrlField.setKeyListener(null);

                        publicUrlField.setText(username);
                        // The setText above fires publicUrlField's watcher, which makes the submit
                        // button visible for non-empty text. The button therefore has to be hidden
                        // after the text is set, not before.
                        submitPublicUrlButton.setClickable(false);
                        submitPublicUrlButton.setVisibility(View.GONE);
                        publicUrlLabel.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (float) 0.32);
                        publicUrlField.setLayoutParams(param);
                    }
                    Boolean premiumContent;
                    // A validity of "" or "0" marks the account as not premium and hides the
                    // account-type and valid-upto rows. Any other value shows them along with the
                    // public URL row. The result goes into the static Constant.isPremium.
                    if (validUpto.equalsIgnoreCase("") || validUpto.equalsIgnoreCase("0")) {
                        accountTypesLayout.setVisibility(View.GONE);
                        validUptoLayout.setVisibility(View.GONE);
                        premiumContent = false;
                    } else {
                        publicUrlLayout.setVisibility(View.VISIBLE);
                        accountTypesLayout.setVisibility(View.VISIBLE);
                        validUptoLayout.setVisibility(View.VISIBLE);
                        premiumContent = true;
                    }
                    Constant.isPremium = premiumContent;
                    if (dualCategoryId.equalsIgnoreCase("1")) {
                        modelCheck.setImageResource(R.drawable.red_chech);
                    } else {
                        modelCheck.setImageResource(R.drawable.red_uncheck);
                    }
                    // Only talent ids "1" and "14" offer the extra option, with the label text
                    // chosen by id. For any other id, modelLayout keeps the visibility the layout
                    // gave it.
                    if (talent_category_id.equalsIgnoreCase("1") || talent_category_id.equalsIgnoreCase("14")) {
                        modelLayout.setVisibility(View.VISIBLE);
                        if (talent_category_id.equalsIgnoreCase("1")) {
                            modelLabel.setText("i am also a model");
                        } else {
                            modelLabel.setText("i am also an actor");
                        }
                    }

                    nameField.setText(user_name);
                    // Kept so that the focus listener in initData can restore this text when the
                    // user leaves the field without picking a suggestion.
                    locationName = location;
                    settings.saveString("FirstName", user_name);
                    settings.saveString("location", location);
                    settings.saveString("UserImage", profile_image);
                    // On the first load suppressSearch is still true, so this programmatic text
                    // does not start a city search.
                    locationField.setText(location);
                    genderField.setText(gender);

                    if (gender.equalsIgnoreCase("")) {
                        genderField.setHint("gender");
                    }
                    if (location.equalsIgnoreCase("")) {
                        locationField.setHint("location");
                    }

                    emailField.setText(email);
                    mobileField.setText(phone);
                    // Baseline for validate_account_data. Saving with this same number skips OTP
                    // verification.
                    originalPhone = phone;
                    dobField.setText(dob);
                    validUptoField.setText(validUpto);

                    // The parseInt calls throw for non-numeric values, and so does a missing
                    // talent_cat_name. The catch then skips the rest of this block. Example:
                    // talent "abc" leaves all three checkboxes and their stored values as they
                    // were before this reply.
                    try {
                        // An id of 0 or below means no category. MY_CAT_ID is stored as "0", which
                        // lets a click on the talent views fetch the category list again. Example:
                        // "-1" and "0" both end up here.
                        if (Integer.parseInt(talent_category_id) <= 0) {
                            talentCheck.setImageResource(R.drawable.red_uncheck);
                            hasTalentCategory = false;
                            settings.saveString("MY_CAT_ID", "0");
                            talentLabel.setTextColor(Color.parseColor("#000000"));
                        } else {
                            // With a positive id, the check and the label turn grey and MY_CAT_ID
                            // holds the id. The talent click cases in mclick then do nothing,
                            // because they only act on "" or "0". Example: talent "5" named
                            // "singer" shows "i am singer".
                            talentCheck.setImageResource(R.drawable.grey_chech);
                            hasTalentCategory = true;
                            settings.saveString("MY_CAT_ID", "" + talent_category_id);
                            String talent_category_name = object.getString("talent_cat_name");
                            talentLabel.setText("i am " + talent_category_name);
                            talentLabel.setTextColor(Color.parseColor("#999999"));
                        }
                        if (Integer.parseInt(home_user) <= 0) {
                            homeCheck.setImageResource(R.drawable.red_uncheck);
                            homeChecked = false;
                            settings.saveString("home", "0");
                        } else {
                            homeCheck.setImageResource(R.drawable.red_chech);
                            homeChecked = true;
                            settings.saveString("home", "1");
                        }
                        // represent_id is stored as "" when the flag is 0 or below. That stored
                        // value is what EditAccount later sends as represent_as.
                        if (Integer.parseInt(represent_as) <= 0) {
                            representCheck.setImageResource(R.drawable.red_uncheck);
                            settings.saveString("represent_id", "");
                        } else {
                            representCheck.setImageResource(R.drawable.red_chech);
                            settings.saveString("represent_id", represent_as);
                        }
                    } catch (Exception e) {

                    }

                    // Picasso shows the loading drawable until the URL loads, and again on
                    // failure. An empty URL skips loading and shows the upload prompt image
                    // instead.
                    try {
                        if (!profile_image.equalsIgnoreCase(""))
                            Picasso.with(MyAccount.this).load(profile_image)
                                    .error(R.drawable.profileloading)
                                    .placeholder(R.drawable.profileloading).noFade()
                                    .into(profileImage4);
                        else
                            profileImage4.setImageResource(R.drawable.upload_img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a successful load, a stored FLAG_LOGIN of "0" also shows the server's
                    // Message as a prompt.
                    String FullInfo = settings.getString("FLAG_LOGIN");
                    if (FullInfo.equalsIgnoreCase("0")) {
                        message = json.getString("Message");
                        Utils.alertwith_image_dialog(MyAccount.this, message, "", R.drawable.cross);
                    }
                } else {
                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.rights);
                }

            } else if (flag.equalsIgnoreCase("four")) {
                try {
                    Gson gson = new Gson();
                    categoryResult = gson.fromJson(result, CategoryListArraylist.class);
                    String error = categoryResult.getError();
                    if (!error.equalsIgnoreCase("true")) {
                        AlertDialog_for_choice(this, "", categoryResult, false, this);
                    } else {
                        message = categoryResult.getMessage();
                        Utils.alertwith_image_dialog(MyAccount.this, message, "", R.drawable.cross);
                    }
                    Log.e("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (flag.equalsIgnoreCase("two")) {
                Log.e("result", result);
                if (Error.equalsIgnoreCase("false")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String errorValue = object.getString("Error");
                        if (!errorValue.equalsIgnoreCase("true")) {
                            String full_info = json.getString("full_info");
                            settings.saveString("FLAG_LOGIN", full_info);

                        }
                    } catch (Exception w) {
                    }
                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.rights);
                    String binaryImage = json.optString("portfolio_image");
                    Constant.user_image_url = binaryImage;
                    settings.saveString("UserImage", binaryImage);
                    settings.saveBoolean("CheckImageUpdate", true);
                } else {
                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.rights);
                }

            } else if (flag.equalsIgnoreCase("seven")) {
                try {
                    settings.clearSharedpref();
                    Intent i = new Intent(MyAccount.this, TourScreen.class);
                    i.putExtra("signout", "signout");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception w) {
                    w.printStackTrace();
                }
            } else if (flag.equalsIgnoreCase("three")) {
                message = "";
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(result);
                    String errorCheck = object.getString("Error");
                    if (errorCheck.equalsIgnoreCase("true")) {
                        message = object.getString("Message");
                        Utils.alertwith_image_dialog(MyAccount.this, message, "", R.drawable.cross);

                    } else {
                        String FlagLogin = "";
                        try {
                            FlagLogin = json.getString("full_info");
                            Constant.user_name = json.optString("name");
                            Constant.user_location_name = json.optString("location");
                            settings.saveString("FirstName", Constant.user_name);
                            settings.saveString("FLAG_LOGIN", FlagLogin);
                        } catch (Exception e) {
                        }
                        Log.e("result", result);
                        if (FlagLogin.equalsIgnoreCase("1")) {
                            Intent intent = new Intent(MyAccount.this, DashBoard.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(this, object.getString("Message"), "", intent, R.drawable.rights);
                        } else {
                            message = object.getString("Message");
                            Utils.alertwith_image_dialog(MyAccount.this, message, "", R.drawable.cross);
                        }
                    }
                    // Re-enables the fields that the save click disabled. This runs after both the
                    // error and the success path, but not if an earlier getString in this try
                    // threw.
                    editable_all_edittext(true);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            } else if (flag.equalsIgnoreCase("five")) {
                // "five": only an error is shown. A success reply changes nothing on screen.
                JSONObject object = new JSONObject(result);
                String error = object.getString("Error");
                if (error.equalsIgnoreCase("true")) {
                    message = object.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "", R.drawable.cross);
                }
            } else if (flag.equalsIgnoreCase("nine")) {

                // "nine": reply to the OTP request made when saving a changed number. On success
                // the OTP dialog opens for the number now in mobileField. On error the fields
                // disabled by save become editable again, and the number is left as typed.
                JSONObject object = new JSONObject(result);
                String errorValue = object.getString("Error");
                if (!errorValue.equalsIgnoreCase("true")) {
                    alertforotp(this, settings.getString("UserId"), "we have sent you an SMS with a one time password. please enter the one time password below to verify and update your mobile number.", mobileField.getText().toString());
                } else {
                    editable_all_edittext(true);
                }
                return;
            } else if (flag.equalsIgnoreCase("ten")) {
                // "ten": OTP verification reply. On error the message is shown as a toast and the
                // OTP dialog stays open, so the user can retry or resend.
                JSONObject object = new JSONObject(result);
                String errorValue = object.getString("Error");
                if (!errorValue.equalsIgnoreCase("true")) {
                    originalPhone = mobileField.getText().toString();
                    if (otpDialog.isShowing())
                        otpDialog.cancel();
                    // Cancelling otpDialog fires its dismiss listener, which writes originalPhone
                    // back into mobileField. call_service_for_update_account reads mobileField to
                    // build the phone value, so originalPhone is set to the verified number first.
                    call_service_for_update_account("site");
                } else {
                    message = json.getString("Message");
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            } else if (flag.equalsIgnoreCase("eleven")) {
                // "eleven": category update reply. Only after the server accepts it are MY_CAT_ID,
                // the label and the check changed, using the selectedCatId and selectedCatName
                // picked in the dialog.
                JSONObject object = new JSONObject(result);
                String errorValue = object.getString("Error");
                if (!errorValue.equalsIgnoreCase("true")) {
                    settings.saveString("MY_CAT_ID", selectedCatId);
                    talentLabel.setText("i am " + selectedCatName);
                    talentCheck.setImageResource(R.drawable.red_chech);
                } else {
                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.cross);
                }
            } else if (flag.equalsIgnoreCase("twelve")) {
                // "twelve": the server's dual_cat_id replaces the local value. The checkbox image
                // was already flipped in the click handler. If the key is missing, getString
                // throws and dualCategoryId keeps its old value.
                dualCategoryId = json.getString("dual_cat_id").trim();

            } else if (flag.equalsIgnoreCase("puburl")) {
                // "puburl": an error reply is read for a suggestion array under GetUserProfile,
                // and the first entries are shown through setValueText. A success reply locks the
                // field to the returned username, the same way the "one" branch does.
                if (Error.equalsIgnoreCase("true")) {
                    suggestions = new ArrayList<>();
                    JSONObject getUserProfile = json.getJSONObject("GetUserProfile");
                    JSONArray sugArray = getUserProfile.getJSONArray("suggestion");
                    for (int i = 0; i < sugArray.length(); i++) {
                        suggestions.add(sugArray.get(i).toString());
                    }
                    setValueText();
                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.rights);
                } else if (Error.equalsIgnoreCase("false")) {
                    InputFilter[] filters = {new InputFilter.LengthFilter(40)};
                    publicUrlField.setFilters(filters);
                    username = json.optString("username");
                    publicUrlField.setKeyListener(null);
                    // As in the "one" branch, setText shows the submit button through the watcher,
                    // so the button is hidden afterwards.
                    publicUrlField.setText(username);
                    submitPublicUrlButton.setClickable(false);
                    submitPublicUrlButton.setVisibility(View.GONE);
                    publicUrlLabel.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (float) 0.32);
                    publicUrlField.setLayoutParams(param);

                    message = json.getString("Message");
                    Utils.alertwith_image_dialog(MyAccount.this, message, "starcast", R.drawable.rights);
                }
            } else if (flag.equalsIgnoreCase("six")) {
                // "six": city search reply. A new adapter is bound to the field each time.
                // cityList is filled in the same order as the adapter entries, so
                // validate_account_data can map a typed name back to its id.
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.INVISIBLE);

                adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.autocomplete_text);
                adapter.setNotifyOnChange(true);
//Attach the adapter to textView
                locationField.setAdapter(adapter);

                try {
                    JSONArray arr = json.getJSONArray("SearchAuto");
                    int len = arr.length();
                    // cityList is replaced only when results arrive. An empty result leaves the
                    // previous cityList in place while the dropdown is empty.
                    if (len > 0) {
                        cityList = new ArrayList<CityListModel>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            cityList.add(new CityListModel(object.getString("id"),
                                    object.getString("location")));
                            String location_ = object.getString("location");
                            adapter.add(location_);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only logs. No view state is reset on this path.
     */
    @Override
    public void onTaskCompleteWithError(String result, String flag) {
        Log.e("" + result, "" + result);
    }


    /**
     * Turns focus, touch focus and clickability on or off for name, location, gender and date of
     * birth. Email and mobile are not touched. Save turns these off, and each validation failure,
     * the "three" reply, the failing "nine" reply or closing the OTP dialog turns them back on.
     */
    public void editable_all_edittext(boolean flag) {

        nameField.setFocusable(flag);
        nameField.setFocusableInTouchMode(flag);
        nameField.setClickable(flag);

        locationField.setFocusable(flag);
        locationField.setFocusableInTouchMode(flag);
        locationField.setClickable(flag);

        genderField.setFocusable(flag);
        genderField.setFocusableInTouchMode(flag);
        genderField.setClickable(flag);

        dobField.setFocusable(flag);
        dobField.setFocusableInTouchMode(flag);
        dobField.setClickable(flag);
    }

    /**
     * Changes only setFocusable, on location, gender and date of birth. The name field, touch
     * focus and clickability stay as they are.
     */
    public void edittextfocusfirsttime(boolean flag) {

        locationField.setFocusable(flag);

        genderField.setFocusable(flag);

        dobField.setFocusable(flag);
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below Android M,
     * and also when context or permissions is null, without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Receives the answers of the helper dialogs, identified by key, and always returns null.
     */
    @Override
    public String Data(String key, String data) {
        Log.e(key, data);
        if (key.equalsIgnoreCase("gender")) {
            gender = data;
            genderField.setText(data);
            if (data.equalsIgnoreCase("")) {
                genderField.setHint("gender");
            }
        } else if (key.equalsIgnoreCase("talent")) {
            talentChoice = data;
            // For "talent": "no" only unchecks the box and keeps the dialog and selection. ""
            // unchecks it and clears selectedCatId. Any other answer (the confirm button) closes
            // the choice dialog and sends UpdateCategory for selectedCatId, with the reply
            // labelled "eleven".
            if (data.equalsIgnoreCase("no")) {
                talentCheck.setImageResource(R.drawable.red_uncheck);
            } else if (talentChoice.equalsIgnoreCase("")) {
                talentCheck.setImageResource(R.drawable.red_uncheck);
                selectedCatId = "";
            } else {
                if (choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                }
                callservicefo_change_catid(selectedCatId);
            }
        } else if (key.equalsIgnoreCase("logout")) {
            // Every answer except "no" starts the logout request.
            if (!data.equalsIgnoreCase("no")) {
                callserviceForLogout();
            }
        }
        return null;
    }

    public static MyAccount instance() {
        return inst;
    }


    private void displayToast() {
    }

    /**
     * Used by the DatePickerDialog from onCreateDialog(0). It stores the picked date and writes it
     * to the field through updateDisplay.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
            displayToast();
        }
    };

    /**
     * Writes month-day-year without zero padding. The month is incremented because DatePicker
     * months start at 0, so day 7 of month index 0 becomes "1-7-" followed by the year.
     */
    private void updateDisplay() {
        final String date = new StringBuilder().append(pMonth + 1).append("-").append(pDay).append("-").append(pYear).append("").toString();
        dateString = date;
        dobField.setText(date);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

    /**
     * Opens a full-screen list of the given categories. Nothing is saved until the user confirms a
     * pick. The pick is tracked in selectedCatId and selectedCatName, which are cleared here so no
     * earlier row starts checked. The dialog cannot be cancelled, so only its buttons close it.
     */
    public void AlertDialog_for_choice(Context con, String interest, CategoryListArraylist
            data, boolean giveOption, final Alert_return_interface interface_obj) {
        choiceCategories = data;
        choiceDialog = new Dialog(con, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        selectedCatId = "";
        choiceDialog.setContentView(R.layout.alert_dialog_for_select_choice);
        choiceDialog.setCancelable(false);
        selectedCatName = "";
        TextView leftBtn = (TextView) choiceDialog.findViewById(R.id.imageViewleft);
        TextView rightBtn = (TextView) choiceDialog.findViewById(R.id.imageViewright);
        final TextView head_title = (TextView) choiceDialog.findViewById(R.id.textView_hometitle);
        ListView choiceListView = (ListView) choiceDialog.findViewById(R.id.listView_choice);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The left button closes the dialog and reports "" to Data, which unchecks the
                // talent box and clears selectedCatId.
                choiceDialog.dismiss();
                interface_obj.Data("talent", "");
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button does nothing until a row is picked. "others" clears the pick
                // and opens CreateNewCategories. Any other name asks for confirmation, and the
                // answer comes back to Data with the key "talent".
                String interests_value = "";
                interests_value = selectedCatName.trim();
                if (!interests_value.equalsIgnoreCase("")) {
                    if (interests_value.equalsIgnoreCase("others")) {
                        selectedCatName = "";
                        selectedCatId = "";
                        choiceCategories.getCategoryList().get(0).setGradeType("asa");
                        choiceAdapter.notifyDataSetChanged();
                        Intent intentProfile = new Intent(getApplicationContext(), CreateNewCategories.class);
                        intentProfile.putExtra("create", true);
                        con.startActivity(intentProfile);
                    } else {
                        selectedCatName = interests_value;
                        interests_value = "currently the app allows you to register under only one category. would you like to choose <font size=\"20\" color=\"#e6333b\">" + interests_value + "</font> as your default talent category?";
                        Utils.alert_for_for_two_button(MyAccount.this, false, "no", "confirm", interests_value, MyAccount.this, "talent");
                    }
                }
            }
        });
        choiceAdapter = new ChoiceListAdapter(con, choiceCategories, giveOption);
        choiceListView.setAdapter(choiceAdapter);
        choiceDialog.show();
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row makes it the only checked one: the adapter marks rows by comparing
                // ids with selectedCatId. "others" clears the pick and opens category creation
                // instead.
                String cat_name = choiceCategories.getCategoryList().get(position).getCatName();
                if (cat_name.equalsIgnoreCase("others")) {
                    selectedCatName = "";
                    selectedCatId = "";
                    choiceCategories.getCategoryList().get(position).setGradeType("asa");
                    choiceAdapter.notifyDataSetChanged();
                    Intent intentProfile = new Intent(getApplicationContext(), CreateNewCategories.class);
                    intentProfile.putExtra("create", true);
                    con.startActivity(intentProfile);
                } else {
                    String cat_id = choiceCategories.getCategoryList().get(position).getCatId();
                    selectedCatName = cat_name;
                    selectedCatId = cat_id;
                    choiceCategories.getCategoryList().get(position).setGradeType("asa");
                    choiceAdapter.notifyDataSetChanged();
                }
            }

            private void setallchecked(boolean flag, int pos) {
                int len = choiceCategories.getCategoryList().size();
                for (int i=0;i<len;i++){
                    if (pos!=i){
                        choiceCategories.getCategoryList().get(i);
                    }
                }
                choiceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the OTP dialog shown after a "nine" success. "verify" sends the entered code and
     * "resend OTP" asks for a new one. Back closes the dialog, but touching outside does not. The
     * login link is hidden. otpDialog and otpField are replaced each time this runs.
     */
    public void alertforotp(final Activity context, final String user_id, String messge, final String phone) {
        otpDialog = new Dialog(context);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        otpDialog.setContentView(R.layout.alertforotpend);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);

        final Button cancel = (Button) otpDialog
                .findViewById(R.id.textView_cancel);
        final Button send = (Button) otpDialog
                .findViewById(R.id.textView_send);
        final TextView head = (TextView) otpDialog
                .findViewById(R.id.textView1);
        final TextView message = (TextView) otpDialog
                .findViewById(R.id.textView2);
        final TextView textView3 = (TextView) otpDialog
                .findViewById(R.id.textView_login);

        head.setText("starcast");
        message.setText(messge);
        cancel.setText("resend OTP");
        send.setText("verify");
        textView3.setVisibility(View.INVISIBLE);

        otpField = (EditText) otpDialog
                .findViewById(R.id.edittext_emailid);

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(MyAccount.this, SignActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        ImageView imageView10 = (ImageView) otpDialog
                .findViewById(R.id.img_close);
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                otpDialog.dismiss();
            }
        });


        // Sends a resend request labelled "eight", then disables and greys the button. It is
        // re-enabled 30 seconds later, so each press waits at least that long before another.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel.setClickable(false);
                callserviceForOtpReSend(user_id, phone);
                cancel.setEnabled(false);
                cancel.invalidate();
                cancel.setTextColor(Color.parseColor("#999999"));
                cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cancel.setEnabled(true);
                            cancel.setClickable(true);
                            cancel.invalidate();
                            cancel.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception w) {

                        }


                    }
                }, 30000);
            }
        });

        // Runs however the dialog closes: the close icon, back, or the cancel in the "ten" branch.
        // It puts originalPhone back and re-enables the fields. Example: closing without verifying
        // turns a newly typed number back into the old one.
        otpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mobileField.setText(originalPhone);
                editable_all_edittext(true);
            }

        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code gives a toast and sends nothing.
                if (otpField.getText().toString().length() < 1) {
                    Toast.makeText(MyAccount.this, "otp is required", Toast.LENGTH_LONG).show();
                } else {
                    callserviceForOtpSend(user_id, otpField.getText().toString(), phone);
                }
            }
        });
        otpDialog.show();

    }

    /**
     * Sends the code with the phone number captured when the dialog opened, not the field's
     * current text. The reply is labelled "ten".
     */
    public void callserviceForOtpSend(String user_id, String otp, String phone) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "verifyOtp");
            json_final.put("user_id", user_id);
            json_final.put("otp", otp);
            json_final.put("phone", phone);
            update_on_server(json_final.toString(), "ten");

        } catch (Exception e) {

        }
    }

    /**
     * Sends resendOtp labelled "eight", which is used by the resend button inside the OTP dialog.
     */
    public void callserviceForOtpReSend(String user_id, String phone) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "resendOtp");
            json_final.put("user_id", user_id);
            json_final.put("phone", phone);
            update_on_server(json_final.toString(), "eight");
        } catch (Exception e) {

        }
    }

    /**
     * Sends the same resendOtp request as callserviceForOtpReSend, but labelled "nine". That label
     * makes the reply open the OTP dialog, so this is the version save uses.
     */
    public void callserviceForOtpReSend1(String user_id, String phone) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "resendOtp");
            json_final.put("user_id", user_id);
            json_final.put("phone", phone);
            update_on_server(json_final.toString(), "nine");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views and attaches the click listeners again, but does not run initData, so
     * returning to the screen does not fetch the account again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        init();
        getSlidingMenu();
        getid();
        setListner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 is the crop step. It works from the static croppedBitmap rather than the
        // returned intent.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            try {
                if (croppedBitmap != null) {
                    String path = Constant.TEMP_FOLDER;
                    profileImage4.setImageBitmap(croppedBitmap);
                    // When either side is over 700 pixels, the bitmap is scaled to exactly 600 by
                    // 600. Example: 1200 by 900 becomes 600 by 600, while 700 by 700 is kept as
                    // is. The preview is set before scaling.
                    final int h = croppedBitmap.getWidth();
                    final int w = croppedBitmap.getHeight();
                    if (h > 700 || w > 700) {
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 600, 600, true);
                    }
                    // The image is written to the temporary folder and that file is uploaded.
                    // Upload deletes it afterwards, whether it succeeds or fails.
                    String imageFile = Utils.SaveImage(MyAccount.this, croppedBitmap, path);
                    uploadImageInServer(imageFile, true);
                } else
                    Toast.makeText(getApplicationContext(), "No Image Found       ", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Log.e("", "" + e);
            }
        }
        // Request 7 has no result-code check. Null data throws, and the catch skips the reload.
        // Both branches reload the same way: views, settings, a fresh account fetch and listeners.
        // suppressSearch is set first so that the reloaded location text does not start a search.
        if (requestCode == 7) {
            try {
                suppressSearch = true;
                if (data.getExtras().containsKey("result")) {
                    String result = data.getExtras().getString("result");
                    if (result.equalsIgnoreCase("")) {
                        init();
                        initData();
                    } else {
                        init();
                        initData();
                    }
                    setListner();
                }
            } catch (Exception w) {

            }
        }
        // Request 6 is the picker. Null data, or an IMAGE_CAPTURE action, counts as a camera
        // capture and uses outputFileUri. Otherwise the returned data URI is used.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            final boolean isCamera;
            if (data == null) {
                isCamera = true;
            } else {
                final String action = data.getAction();
                if (action == null) {
                    isCamera = false;
                } else {
                    isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
            }

            Uri selectedImageUri;
            if (isCamera) {
                selectedImageUri = outputFileUri;
            } else {
                selectedImageUri = data == null ? null : data.getData();

            }

            try {
                uri1 = selectedImageUri;
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri1);
                final int h = imageBitmap.getWidth();
                final int w = imageBitmap.getHeight();
                // The image is rejected only when both sides are under 700 pixels. Example: 800 by
                // 600 goes on to cropping under request code 5, while 699 by 699 shows the size
                // message.
                if (h < 700 && w < 700) {
                    String msg_txt = "The image is too small. The dimension should be no less than 700x700 pixels.";
                    Utils.alertwith_image_dialog(MyAccount.this, msg_txt, "", R.drawable.cross);
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), ImageCustomCrop.class),
                            5);

                }
            } catch (Exception e) {
                Log.e("", "" + e);
                Toast.makeText(getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Posts the file with BackgroundUploader. When delete_after_upload is set, the file is deleted
     * on success or error. A successful body is read for "Path", and that path is then recorded on
     * the account as AccountImageUpload, with the reply labelled "two".
     */
    private void uploadImageInServer(String imagePathUrl, final boolean delete_after_upload) {
        final File imageFile = new File(imagePathUrl);
        new BackgroundUploader("https://www.app-service.example/cronjobs/imageupload.php", new File(imagePathUrl),
                MyAccount.this, new Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    if (delete_after_upload) {
                        imageFile.delete();
                    }
                    final String response = body;
                    // update_on_server creates a Handler and shows a progress dialog, both of
                    // which need the main thread, so the call is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(response);
                                callservicefor_image_upload(json.getString("Path"));

                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception w) {

                }

            }

            @Override
            public void onSuccess(int code, String msg) {


            }

            @Override
            public void onError(String message) {
                if (delete_after_upload) {
                    imageFile.delete();
                }
            }
        }).execute();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the sliding menu if it is open, so it is not still open when the screen comes
        // back.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Creates a folder named "starcast" on external storage and a new file name in it. It sets
     * fname and outputFileUri, which the profile image click passes to the picker.
     */
    void prepareImageOutput() {
        File root = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "starcast"
                + File.separator);

        root.mkdirs();
        fname = Utils.createImageFile();
        final File sdImageMainDirectory = new File(root, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
    }

    /**
     * Copies the bitmap currently shown to a file with a content URI and opens an external editor
     * for it under request 5, allowing it to read the URI. A drawable that is not a BitmapDrawable
     * throws, and the exception is only printed.
     */
    private void edit_image() {
        try {
            Bitmap mbitmap = ((BitmapDrawable) profileImage4.getDrawable()).getBitmap();
            uri1 = Utils.getImageContentUri(MyAccount.this, Utils.createimagefrombitmap(getApplicationContext(), mbitmap));
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setDataAndType(uri1, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a square (1 by 1) crop with 550 by 550 output under request code 5. A device with
     * no crop activity gets a toast instead.
     */
    private void performCrop(Uri picUri) {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 550);
            cropIntent.putExtra("outputY", 550);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, 5);

        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Opens any editor for the image under request code 5, allowing it to read the URI. No
     * ActivityNotFoundException is caught here.
     */
    private void performedit(Uri picUri) {

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(picUri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 5);
    }

    /**
     * Flips the home flag right away: the stored value, the image and homeChecked all change
     * before the TalentForHome request is sent. Its reply label "third" matches no branch of
     * onTaskCompleteWithSuccess, so the local change stays even if the server rejects it.
     */
    public void clickonsecondcheckbox() {
        if (!homeChecked) {
            homeCheck.setImageResource(R.drawable.red_chech);
            callservicefor_first_checkbox("1");
            homeChecked = true;
            settings.saveString("home", "1");

        } else {
            homeChecked = false;
            settings.saveString("home", "0");
            homeCheck.setImageResource(R.drawable.red_uncheck);
            callservicefor_first_checkbox("0");
        }

    }

    /**
     * The city id sent by EditAccount. It is loaded by "one" and resolved again from cityList on
     * each save.
     */
    private String location_id = "";


    /**
     * Resolves location_id, checks the required fields, then either saves or starts OTP
     * verification. Field editing was disabled by the save click, and each failure turns it back
     * on.
     */
    public void validate_account_data() {
        // Blank text clears the id. When cityList is still null (no search yet), location_id keeps
        // the value loaded by "one".
        if (locationField.getText().toString().trim().length() <= 0)
            location_id = "";
        else {
            if (cityList != null) {
                // The loop clears the id on each mismatch and stops at the first case-insensitive
                // match. Example: "pune" against [Mumbai, Pune] is cleared on the first entry and
                // then takes Pune's id. Text with no match leaves "" and fails the location check.
                for (int i = 0; i < cityList.size(); i++) {
                    if (locationField.getText().toString().trim().equalsIgnoreCase(cityList.get(i).getCity_name())) {
                        location_id = cityList.get(i).getCity_id();
                        break;
                    } else {
                        location_id = "";
                    }
                }
            }

        }
        // Checks run in order: name, location, gender, date of birth, mobile. Only the first
        // failure is reported.
        if (nameField.getText().toString().equalsIgnoreCase("")) {
            editable_all_edittext(true);
            Utils.alertwith_image_dialog(MyAccount.this, "enter name", "", R.drawable.cross);
        } else if (location_id.isEmpty()) {
            editable_all_edittext(true);
            Utils.alertwith_image_dialog(MyAccount.this, " enter location", "", R.drawable.cross);
        } else if (genderField.getText().toString().equalsIgnoreCase("")) {
            editable_all_edittext(true);
            Utils.alertwith_image_dialog(MyAccount.this, "enter gender", "", R.drawable.cross);
        } else if (dobField.getText().toString().equalsIgnoreCase("")) {
            editable_all_edittext(true);
            Utils.alertwith_image_dialog(MyAccount.this, "enter date of birth", "", R.drawable.cross);
        } else if (Utils.Nullorempty(mobileField.getText().toString())) {
            editable_all_edittext(true);
            Utils.alertwith_image_dialog(MyAccount.this, "enter mobile", "", R.drawable.cross);
        } else {
            String dob = dobField.getText().toString();
            if (locationField.getText().toString().equalsIgnoreCase("")) {
                locationField.setHint("location");
            }
            if (nameField.getText().toString().equalsIgnoreCase("")) {
                nameField.setHint("name");
            }
            String phoneNumber = mobileField.getText().toString();
            // The length counts characters, including spaces. Example: "12345678" (8 characters)
            // is rejected, while any 10-character entry passes this check.
            if (phoneNumber.length() < 10) {
                editable_all_edittext(true);
                String value = "please enter valid phone number";
                Utils.alertwith_image_dialog(MyAccount.this, value, "", R.drawable.cross);
            } else {
                if (dob != null) {
                    // An unchanged number (compared with originalPhone, trimmed) saves right away
                    // as "three". A changed number first requests an OTP as "nine", and the save
                    // happens only after the "ten" verification succeeds.
                    if (originalPhone.trim().equalsIgnoreCase(phoneNumber)) {
                        call_service_for_update_account("site");
                    } else {
                        callserviceForOtpReSend1(settings.getString("UserId"), phoneNumber);
                    }
                } else {
                    editable_all_edittext(true);
                    String value = "please enter valid date of birth";
                    Utils.alertwith_image_dialog(MyAccount.this, value, "", R.drawable.cross);
                }
            }


        }
    }

    /**
     * Locks or unlocks typing in the location field by touch and click. Picking a suggestion locks
     * it, and clicking the field unlocks it.
     */
    public void disableAutoSearch(Boolean flag) {
        locationField.setFocusableInTouchMode(flag);
        locationField.setClickable(flag);
    }

    /**
     * Receives the date from the slide picker and writes it as dd/MM/yyyy, a format parseDate can
     * read. Dates that Utils.datecompare_two rejects leave the field unchanged and show a toast.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            DateFormat simpleDateFormat = new SimpleDateFormat(
                    "dd/MM/yyyy");
            boolean result = Utils.datecompare_two(date);
            if (result == true) {

                dobField.setText(simpleDateFormat.format(date));
            } else {
                Utils.showToastMessage(MyAccount.this, "invalid date of birth");
            }

        }

        @Override
        public void onDateTimeCancel() {
        }

    };


    /**
     * Looks up every view and attaches the public URL listeners. The try makes a missing view skip
     * only the lookups that follow it. This runs again from onRestart and after request 7.
     */
    public void init() {
        this.activity = MyAccount.this;
        try {
            publicUrlLayout = (LinearLayout) findViewById(R.id.public_ur_llinearlayout);
            suggestionLayout = (LinearLayout) findViewById(R.id.name_sujjection_layout);
            publicUrlField = (EditText) findViewById(R.id.textView_publicurl);
            submitPublicUrlButton = (Button) findViewById(R.id.button_submit_publicurl);
            suggestionText1 = (TextView) findViewById(R.id.sujection_txt1);
            suggestionText2 = (TextView) findViewById(R.id.sujection_txt2);
            suggestionText3 = (TextView) findViewById(R.id.sujection_txt3);
            publicUrlLabel = (TextView) findViewById(R.id.public_url_txtview);
            // A long press copies the trimmed public URL to the clipboard. It returns false so the
            // field's default long-press handling still runs.
            publicUrlField.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(getApplicationContext(), "copied", Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", publicUrlField.getText().toString().trim());
                    clipboard.setPrimaryClip(clip);
                    return false;
                }
            });
            publicUrlField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the submit button for any non-empty text, including text set by code.
                    // Callers that lock the field hide the button after their setText.
                    if (s.toString().length() > 0) {
                        submitPublicUrlButton.setVisibility(View.VISIBLE);
                    } else {
                        submitPublicUrlButton.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            accountTypesLayout = (LinearLayout) findViewById(R.id.linearlayout_acount_types);
            validUptoLayout = (LinearLayout) findViewById(R.id.linearlayout_validupto);
            dobLayout = (LinearLayout) findViewById(R.id.linearlayout_dob);
            modelLayout = (LinearLayout) findViewById(R.id.linearlayout_iammodel);
            modelLabel = (TextView) findViewById(R.id.textView_iammodel);
            leftIcon = (ImageView) findViewById(R.id.imageViewleft);
            modelCheck = (ImageView) findViewById(R.id.imageview_mod);
            menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
            nameField = (EditText) findViewById(R.id.textView_name);
            locationField = (AutoCompleteTextView) findViewById(R.id.textView_location);
            genderField = (EditText) findViewById(R.id.textView_gender);
            validUptoField = (EditText) findViewById(R.id.validupto_edt);
            editLabel = (TextView) findViewById(R.id.textView_edit);
            feedbackLayout = (RelativeLayout) findViewById(R.id.relative_feedback);
            emailField = (EditText) findViewById(R.id.textView_emailid);
            mobileField = (EditText) findViewById(R.id.textView_mobile);
            talentLabel = (TextView) findViewById(R.id.textView_iamtalent);
            talentForHomeLabel = (TextView) findViewById(R.id.textView_talentforhome);
            dobField = (EditText) findViewById(R.id.textView_date_of_birth);
            accountTypeField = (EditText) findViewById(R.id.textView_accounttype);
            saveLayout = (LinearLayout) findViewById(R.id.linearlayout_save);
            talentCheck = (ImageView) findViewById(R.id.imageview_1);
            homeCheck = (ImageView) findViewById(R.id.imageview_2);

            profileImage4 = (ImageView) findViewById(R.id.imageview_profile);
            loginLayout = (RelativeLayout) findViewById(R.id.relative_Login);
            talentLayout = (LinearLayout) findViewById(R.id.linearlayout_iamtalent);
            homeTalentLayout = (LinearLayout) findViewById(R.id.linearlayout_iwantalentforhome);
            profileLayout = (RelativeLayout) findViewById(R.id.relativelayout_profile);
            separator = findViewById(R.id.seprator);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            // The spinner is visible only while a city search is running. It is hidden when the
            // "six" reply arrives.
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }


    /**
     * Creates settings and the typeface, then, only when online, sends the account fetch and wires
     * up the location autocomplete. Offline, none of this is attached and the Wi-Fi settings
     * prompt is shown instead.
     */
    public void initData() {
        adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_text);
        settings = new AppSettings(this);
        typeface = Utils.typeface(this);
        nameField.setTypeface(null, Typeface.BOLD);
        locationField.setTypeface(typeface);
        genderField.setTypeface(typeface);
        if (Utils.checkConnectivity(MyAccount.this)) {


            callserviceforfetchdata();
            // The fetch is asynchronous, so the flag is already set when its reply arrives. From
            // then on an empty reply closes the screen.
            fetchStarted = true;
            Calendar cal = Calendar.getInstance();
            pYear = cal.get(Calendar.YEAR);
            pMonth = cal.get(Calendar.MONTH);
            pDay = cal.get(Calendar.DAY_OF_MONTH);
            adapter.setNotifyOnChange(true);
            // AutoCompleteTextView treats a threshold of 0 or below as 1, so the dropdown can open
            // from one character on.
            locationField.setThreshold(0);
            locationField.setAdapter(adapter);
            locationField.setOnClickListener(mclick);
            // Gaining focus clears the text so a new city can be typed. Losing focus without a
            // picked suggestion restores locationName. Clearing the text fires the watcher, which
            // sets locationSelected false.
            locationField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        Log.e("", "");
                        locationField.setText("");
                    } else {
                        if (locationSelected)
                            return;
                        Log.e("", "");
                        locationField.setText(locationName);
                    }
                }
            });
            // After a pick, the field is locked until it is clicked again. That stops further
            // edits from reopening the search over a chosen city.
            locationField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    locationSelected = true;
                    disableAutoSearch(Boolean.FALSE);
                    locationField.setFocusable(false);
                }
            });
            locationField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("beforeTextChanged", s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String search = s.toString();
                    int len = search.length();
                    locationSelected = false;
                    int countNum = count;
                    if (suppressSearch) {
                        // text set programmatically: skip the search once
                        if (start > 2) {
                            locationSelected = true;
                        }
                        suppressSearch = false;
                    } else {
                        //clear the list for new items
                        //launch autocomplete

                        if (len > 2 && (before >= 1 || countNum <= 1) && before != countNum) {
                            progressBar.setVisibility(View.VISIBLE);
                            Log.d("onTextChanged", "onTextChanged");
                            adapter.clear();
                            JSONObject json_final = new JSONObject();
                            try {
                                json_final.put("apicall", "SearchAuto");
                                json_final.put("tag", locationField.getText().toString());
                                // Sent without a progress dialog so typing is not interrupted.
                                // Earlier suggestions are cleared first, and the reply is labelled
                                // "six".
                                update_on_server_without_progress(json_final.toString(), "six");

                            } catch (Exception e) {

                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("afterTextChanged", s.toString());
                }
            });
        } else {
            final Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }


    /**
     * Sends the JSON with a progress dialog. The reply comes back to onTaskCompleteWithSuccess
     * with flag, or to onTaskCompleteWithError. Offline, nothing is sent and the Wi-Fi settings
     * prompt is shown.
     */
    public void update_on_server(String json, String flag) {

        if (Utils.checkConnectivity(this)) {
            APIHandler handler = new APIHandler(MyAccount.this, json, this, true, flag, "Please wait...");
            handler.execute("https://www.app-service.example/api/Va5");
            // The progress dialog is closed after 30 seconds whether or not a reply has arrived,
            // so a request that never answers does not keep it open forever.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.close_progrsdialog();
                }
            }, 30000);

        } else {
            final Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(MyAccount.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }

    }

    /**
     * Same as update_on_server, but the handler is told not to show the progress dialog. The
     * 30-second close still runs.
     */
    public void update_on_server_without_progress(String json, String flag) {

        if (Utils.checkConnectivity(this)) {
            APIHandler handler = new APIHandler(MyAccount.this, json, this, false, flag, "Please wait...");
            handler.execute("https://www.app-service.example/api/Va5");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.close_progrsdialog();
                }
            }, 30000);

        } else {
            final Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(MyAccount.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }

    }


    /**
     * Shows a 200-pixel-wide gender menu below the gender field. Each option writes its text
     * straight into genderField and closes the popup.
     */
    private void showPopup(final Activity context) {
        int popupWidth = 200;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Inflate the gender popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_layout_gendar, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        popup.setFocusable(true);

        // Displaying the popup below the gender field
        popup.showAsDropDown(genderField);

        // Hide the "all" option
        TextView close = (TextView) layout.findViewById(R.id.textView1_all);
        close.setVisibility(View.GONE);
        TextView male = (TextView) layout.findViewById(R.id.textView1_male);
        TextView feMale = (TextView) layout.findViewById(R.id.textView2_female);
        TextView other = (TextView) layout.findViewById(R.id.textView3_other);
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderField.setText("male");
                popup.dismiss();
            }
        });
        feMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderField.setText("female");
                popup.dismiss();
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderField.setText("other");
                popup.dismiss();
            }
        });
    }

    /**
     * Shared click handler for the screen's views, chosen by view id.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.relative_feedback:
                    startActivity(new Intent(MyAccount.this, GetMobileAllInformation.class));
                    break;
                case R.id.menu_lin_layout:

                    // While FLAG_LOGIN is "0" the menu stays shut and the completion prompt is
                    // shown, as in onBackPressed. Otherwise the menu toggles and the keyboard is
                    // hidden.
                    String login_flag = settings.getString("FLAG_LOGIN");
                    if (login_flag.equalsIgnoreCase("0")) {
                        String profile_image_url = settings.getString("UserImage");
                        String msg = "";
                        if (profile_image_url.equalsIgnoreCase("")) {
                            msg = "please upload profile image to complete your profile";
                        } else {
                            msg = "please take a few moments to complete your account information.";
                        }
                        Utils.alertwith_image_dialog(MyAccount.this,
                                msg, "",
                                R.drawable.cross);
                    } else {
                        menuOpen = !menuOpen;
                        slidingMenu.toggle();
                        View view = activity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                    }

                    break;
                case R.id.textView_gender:

                    showPopup(MyAccount.this);

                    break;
                case R.id.linearlayout_iammodel:
                    // The image flips at once. dualCategoryId changes only when the "twelve" reply
                    // brings the server's value.
                    if (dualCategoryId.equalsIgnoreCase("1")) {
                        modelCheck.setImageResource(R.drawable.red_uncheck);
                        callserviceforUpdateDualMode("0");
                    } else {
                        modelCheck.setImageResource(R.drawable.red_chech);
                        callserviceforUpdateDualMode("1");
                    }
                    break;
                // validate_account_data runs synchronously, so gender becomes clickable again
                // before any request reply arrives.
                case R.id.linearlayout_save:
                    // All editable fields are disabled before validation. Every failing check
                    // re-enables them itself, and on the success path they stay disabled until the
                    // "three" response or the closing of the OTP dialog re-enables them.
                    genderField.setClickable(false);
                    editable_all_edittext(false);
                    validate_account_data();
                    genderField.setClickable(true);
                    break;
                case R.id.imageview_1://talent category check
                    // Each talent view fetches the category list only when no category is stored
                    // (MY_CAT_ID "" or "0"). Once one is set, clicks do nothing.
                    String my_cat_id = settings.getString("MY_CAT_ID");
                    if (my_cat_id.equalsIgnoreCase("") || my_cat_id.equalsIgnoreCase("0")) {
                        callserviceforfetchdata_talent_category();
                    }
                    break;
                case R.id.linearlayout_iamtalent:
                    String my_category_id = settings.getString("MY_CAT_ID");
                    if (my_category_id.equalsIgnoreCase("") || my_category_id.equalsIgnoreCase("0")) {
                        callserviceforfetchdata_talent_category();
                    }
                    break;
                case R.id.textView_iamtalent://talent category check
                    String text = settings.getString("MY_CAT_ID");
                    if (text.equalsIgnoreCase("") || text.equalsIgnoreCase("0")) {
                        callserviceforfetchdata_talent_category();
                    }
                    break;
                case R.id.textView_location:
                    // Clicking the location field clears it and unlocks typing again after a
                    // suggestion was picked.
                    locationField.setText("");
                    locationField.setFocusable(true);
                    disableAutoSearch(Boolean.TRUE);
                    break;
                case R.id.textView_talentforhome:
                case R.id.linearlayout_iwantalentforhome:
                case R.id.imageview_2:
                    clickonsecondcheckbox();
                    break;
                case R.id.textView_date_of_birth:

                    // An empty date of birth opens the picker 18 years before today. Otherwise it
                    // opens at the parsed field value. The max date stops future dates from being
                    // picked.
                    Calendar cal = Calendar.getInstance();
                    if (dobField.getText().toString().equalsIgnoreCase("")) {
                        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 18);
                    } else {
                        Date date = parseDate(dobField.getText().toString());
                        Log.e("" + date, "" + date);
                        cal.setTime(date);
                    }

                    new SlideDateTimePicker.Builder(getSupportFragmentManager())
                            .setListener(listener)
                            .setInitialDate(cal.getTime())
                            .setMaxDate(new Date())
                            .setIndicatorColor(Color.RED)
                            .build()
                            .show();

                    break;
                case R.id.imageview_profile:
                    // The output file must be prepared first so the picker gets a camera target.
                    // The result comes back under request 6.
                    prepareImageOutput();
                    Utils.openImageIntent(fname, outputFileUri, MyAccount.this, 6);
                    break;
                case R.id.relative_Login:
                    // The answer comes back to Data under the "logout" key.
                    Utils.alert_for_for_two_button(MyAccount.this, false, "no", "yes", "are you sure you want to logout ?", MyAccount.this, "logout");


                    break;
                case R.id.sujection_txt1:
                    // Picking a suggestion puts it in the field and hides the list. The field's
                    // watcher shows the submit button for it.
                    publicUrlField.setText(suggestionText1.getText().toString().trim());
                    suggestionLayout.setVisibility(View.GONE);
                    break;
                case R.id.sujection_txt2:
                    publicUrlField.setText(suggestionText2.getText().toString().trim());
                    suggestionLayout.setVisibility(View.GONE);
                    break;
                case R.id.sujection_txt3:
                    publicUrlField.setText(suggestionText3.getText().toString().trim());
                    suggestionLayout.setVisibility(View.GONE);
                    break;
                case R.id.button_submit_publicurl:
                    if (Utils.checkConnectivity(MyAccount.this)) {
                        // Blank text is refused locally. Otherwise the name is sent for checking
                        // and the reply is labelled "puburl".
                        if (!publicUrlField.getText().toString().trim().isEmpty()) {
                            callserviceforfetchdatapublicUrl();
                        } else {
                            Utils.alertwith_image_dialog(MyAccount.this, "please enter public url name", "", R.drawable.cross);
                        }
                    } else {
                        final Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        Utils.alertwith_image_dialog_with_intent(MyAccount.this, getString(R.string.no_internet), "", i, R.drawable.cross);
                    }
                default:
                    break;

            }
        }

    };


    /**
     * Sends the home-user flag ("1" or "0") for the stored user. The reply is labelled "third".
     */
    public void callservicefor_first_checkbox(String flag) {
        JSONObject json_final = new JSONObject();
        try {

            json_final.put("apicall", "TalentForHome");
            json_final.put("home_user", flag);
            json_final.put("user_id", settings.getString("UserId"));
            update_on_server(json_final.toString(), "third");
        } catch (Exception e) {

        }
    }

    /**
     * Records the uploaded image path on the account. The reply labelled "two" stores the returned
     * URL and login flag.
     */
    public void callservicefor_image_upload(String image) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "AccountImageUpload");
            json_final.put("portfolio_image", image);
            json_final.put("user_id", settings.getString("UserId"));
            json_final.put("action", "insert");
            update_on_server(json_final.toString(), "two");


        } catch (Exception e) {

        }
    }

    /**
     * Sends the picked category id for the stored user. The screen changes only in the "eleven"
     * reply.
     */
    public void callservicefo_change_catid(String
                                                   catId) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "UpdateCategory");
            json_final.put("cat_id", catId
            );
            json_final.put("user_id", settings.getString("UserId")

            );
            update_on_server(json_final.toString(), "eleven"
            );
        } catch (Exception e) {

        }
    }

    /**
     * Sends the stored category with the new dual flag ("1" or "0"). The reply labelled "twelve"
     * stores the server's value.
     */
    public void callserviceforUpdateDualMode(String flag) {
        JSONObject json_final = new JSONObject();
        try {
            json_final.put("apicall", "UpdateDualCategory");
            json_final.put("user_id", settings.getString("UserId"));
            json_final.put("cat_id", settings.getString("MY_CAT_ID"));
            json_final.put("dual_cat_id", flag);
            update_on_server(json_final.toString(), "twelve");


        } catch (Exception e) {

        }
    }

    /**
     * The initial account fetch. Its "one" reply fills the whole form.
     */
    public void callserviceforfetchdata() {
        JSONObject json_final = new JSONObject();
        try {


            json_final.put("apicall", "MyAccountTalent");
            json_final.put("user_id", settings.getString("UserId"));
            update_on_server(json_final.toString(), "one");

        } catch (Exception e) {

        }

    }

    /**
     * Sends the trimmed public URL name for the stored user. The reply labelled "puburl" either
     * locks the name or offers suggestions.
     */
    public void callserviceforfetchdatapublicUrl() {
        JSONObject json_final = new JSONObject();
        try {


            json_final.put("apicall", "GetUserProfile");
            json_final.put("user_id", settings.getString("UserId"));
            json_final.put("username", publicUrlField.getText().toString().trim());
            update_on_server(json_final.toString(), "puburl");

        } catch (Exception e) {

        }

    }

    /**
     * The request carries no user id. The "four" reply opens the choice dialog.
     */
    public void callserviceforfetchdata_talent_category() {
        JSONObject json_final = new JSONObject();
        try {


            json_final.put("apicall", "CategoryList");
            update_on_server(json_final.toString(), "four");

        } catch (Exception e) {

        }

    }


    /**
     * Tries dd-MM-yyyy, then yyyyMMdd, then dd/MM/yyyy, and returns the first result that parses.
     * null, "" or text matching none of them is printed and returns null. The slide picker writes
     * dd/MM/yyyy, which the third pattern reads.
     */
    public Date parseDate(String date) {
        try {
            if (date == null || date.isEmpty()) {
                throw new Exception("Unknown date format: '" + date + "'");
            }
            String[] parsePatterns = {"dd-MM-yyyy", "yyyyMMdd", "dd/MM/yyyy"};
            SimpleDateFormat[] dfList = new SimpleDateFormat[parsePatterns.length];
            for (int i = 0; i < dfList.length; i++) {
                dfList[i] = new SimpleDateFormat(parsePatterns[i]);
            }
            for (SimpleDateFormat df : dfList) {
                try {
                    return df.parse(date);
                } catch (ParseException e) {
                }
            }
            throw new Exception("Unknown date format: '" + date + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * An empty suggestion list changes nothing, so suggestions from an earlier attempt stay on
     * screen.
     */
    private void setValueText() {
        // Only the first three suggestions are used. Views two and three are shown when filled and
        // hidden otherwise, so they never keep text from an earlier attempt.
        if (!suggestions.isEmpty()) {
            suggestionLayout.setVisibility(View.VISIBLE);
            suggestionText1.setText(suggestions.get(0).toString().trim());
            if (suggestions.size() > 1) {
                suggestionText2.setVisibility(View.VISIBLE);
                suggestionText2.setText(suggestions.get(1).toString().trim());
            } else {
                suggestionText2.setVisibility(View.GONE);
            }
            if (suggestions.size() > 2) {
                suggestionText3.setVisibility(View.VISIBLE);
                suggestionText3.setText(suggestions.get(2).toString().trim());
            } else {
                suggestionText3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Points the clickable views at mclick and lets the name field take focus when touched. That
     * focus can be lost after editable_all_edittext(false). Returning false lets the touch go on
     * to normal handling.
     */
    public void setListner() {
        submitPublicUrlButton.setOnClickListener(mclick);
        suggestionText1.setOnClickListener(mclick);
        suggestionText2.setOnClickListener(mclick);
        suggestionText3.setOnClickListener(mclick);
        menuLayout.setOnClickListener(mclick);
        modelLayout.setOnClickListener(mclick);
        talentLayout.setOnClickListener(mclick);
        homeTalentLayout.setOnClickListener(mclick);
        editLabel.setOnClickListener(mclick);
        talentCheck.setOnClickListener(mclick);
        homeCheck.setOnClickListener(mclick);
        loginLayout.setOnClickListener(mclick);
        talentLabel.setOnClickListener(mclick);
        talentForHomeLabel.setOnClickListener(mclick);
        dobField.setOnClickListener(mclick);
        saveLayout.setOnClickListener(mclick);
        profileImage4.setOnClickListener(mclick);
        editLabel.setOnClickListener(mclick);
        genderField.setOnClickListener(mclick);
        feedbackLayout.setOnClickListener(mclick);
        feedbackLayout.setVisibility(View.VISIBLE);
        nameField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    /**
     * Adapter for the category choice list. A row is checked only when its id equals the enclosing
     * screen's selectedCatId, so the whole list must be refreshed after each pick.
     */
    public class ChoiceListAdapter extends BaseAdapter {
        CategoryListArraylist categoryArraylist;
        Context context;
        boolean checkShow;

        public ChoiceListAdapter(Context context) {

            this.context = context;
        }

        public ChoiceListAdapter(Context context, CategoryListArraylist
                responses, boolean check) {
            this.categoryArraylist = responses;
            this.context = context;
            this.checkShow = check;
        }

        @Override
        public int getCount() {
            // Counts the list given to the three-argument constructor. The one-argument
            // constructor sets no list.
            return categoryArraylist.getCategoryList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                // inflate the layout
                convertView = mInflater.inflate(R.layout.list_choice_on_profile_page, null);
                mViewHolder = new MyViewHolder();
                // set the view holder as tag
                convertView.setTag(mViewHolder);
            } else {
                // view was not null. so, get the view holder from tag
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            CategoryList response = categoryArraylist.getCategoryList().get(position);
            mViewHolder.check = (ImageView) convertView.findViewById(R.id.imageView_check);
            mViewHolder.textView = (TextView) convertView.findViewById(R.id.textView_name);
            mViewHolder.textView.setText(response.getCatName());
            // The id is compared as text, so "5" matches only "5". When nothing is picked (""), no
            // row is checked.
            boolean check = response.getCatId().equalsIgnoreCase("" + selectedCatId);
            try {
                if (check) {
                    mViewHolder.check.setImageResource(R.drawable.red_chech);
                } else {
                    mViewHolder.check.setImageResource(R.drawable.red_uncheck);
                }
            } catch (Exception e) {
                mViewHolder.check.setImageResource(R.drawable.red_uncheck);
            }
            return convertView;
        }


        /**
         * Holds the row's check image and name text. getView looks both up again for every row.
         */
        class MyViewHolder {
            ImageView check;
            TextView textView;

        }


    }
}
