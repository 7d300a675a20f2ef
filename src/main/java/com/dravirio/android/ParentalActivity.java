/*
 * Collects a parent's consent for a child account: child and parent names, parent email, an
 * optional aadhaar number, date of birth, an OTP-verified mobile number and an uploaded document
 * image. After that it lets the user pick a primary category and an optional paired one. Every
 * field edit is copied into the shared Constant.parentalModel and checked again, which restyles
 * the Next button. All server calls go through update_on_server, and onTaskCompleteWithSuccess
 * dispatches each reply by its request tag, so one reply starts the next request. In signup mode
 * the chain is: create or edit the account, save the consent, show the category grid, save the
 * category, log in, ask about influencer status. flowMode, read from the launch extras in
 * onCreate, decides where the chain ends, and pendingIntent holds the next screen while the yes/no
 * dialog is open.
 */
package com.dravirio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravirio.android.adapter.CategoryAdapter;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.model.TimelineRes;
import com.dravirio.android.model.category.Category;
import com.dravirio.android.model.category.CategoryList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.app.PinEntryEditText;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.File;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTaskDual delivers server replies to onTaskCompleteWithSuccess. OnDateSetListener receives
 * the spinner date picker result, and RecycleItemClick receives category grid taps.
 * Alert_return_interface receives the permission dialog's answer through Data, and frageToAcrivity
 * receives the influencer dialog's yes/no through showText.
 */
public class ParentalActivity extends AppCompatActivity implements AsyncTaskDual<String, String>, DatePickerDialog.OnDateSetListener, RecycleItemClick, Alert_return_interface, frageToAcrivity {

    /**
     * Holds the same text as the request tag used by callserviceforYesNo and matched in
     * onTaskCompleteWithSuccess, although both places write the literal rather than this constant.
     */
    private static final String CALLINFLUNCE = "CALLINFLUNCE";
    private RelativeLayout rltop;
    private RelativeLayout body,cnt_relative_category,cnt_relative_form;
    private TextInputLayout linerlayoutChildName;
    private EditText editTextChildName;
    private TextInputLayout linerlayoutParentName;
    private EditText editTextParentName;
    private TextInputLayout linerlayoutParentEmail;
    private EditText editTextParentEmail;
    private TextInputLayout linerlayoutParentAadhar;
    private EditText editTextParentAadhar;
    private TextInputLayout linerlayoutParentDob;
    private EditText editTextParentDob;
    private TextInputLayout linerlayoutParentMob;
    private EditText editTextParentMob;
    private TextView txtVerifyMobNo;
    private LinearLayout lnlOtpCnt;
    private TextView txtMobMsg;
    private PinEntryEditText pinEditOtp;
    private TextView txtResendOtpMsg;
    private TextView txtResendOtp;
    private TextView txtUploadPic;

    private LinearLayout mainLinearLayout;

    private RecyclerView recycler_view_category;
    private LinearLayout cnt_lnl_category,cnt_lnl_form;
    private Button buttonNext;
    Button signOutButton;
    private ImageView imageViewleft;
    private TextView textView_hometitle,txt_info;
    /**
     * File URI chosen by prepareImageOutput for a camera capture; onActivityResult falls back to
     * it when the picker result carries no image URI of its own.
     */
    private Uri outputFileUri;
    /**
     * Set true or false by the verifyOtp reply under tag "three".
     */
    private boolean isVeryfied;

    private ImageView imageViewleft2;

    private CountDownTimer countDownTimer;

    /**
     * File name from Utils.createImageFile, set by prepareImageOutput just before the picker opens
     * and passed to Utils.openImageIntent with outputFileUri.
     */
    private String fname;
    //recyclerview adapter
    CategoryAdapter categoryAdapter;
    //category pojo
    Category category;
    //list to bind views
    List<CategoryList> categoryLists;
    Button submitButton;
    private TextView txt_verify_mob_no,txt_verify_mob_no_click;
    private TextView txt_upload_pic_success;
    private TextView txt_upload_pic_error;

    ScrollView scrollContainer;
    Intent pendingIntent;
    /**
     * Request tag for the saveParentalConsent call; its reply decides, per flowMode, where the
     * screen goes next.
     */
    private String FetchData = "FetchData";
    /**
     * Request tag for sending the raw signupData to create the account; a successful reply stores
     * the new user id and tokens and then saves the consent.
     */
    private String SIGNUP ="SIGNUP";
    /**
     * Server-side path of the uploaded document, taken from the "Path" field of the upload reply
     * and also copied into the model.
     */
    String uploadedImagePath = "";
    /**
     * One of "signup", "dashboard", "otplogin", "login" or "other", set in onCreate from the
     * launch extras; it picks the request chain and the final screen after each successful reply.
     */
    String flowMode = "signup";
    /**
     * JSON text of the signup form passed under the "signup" extra; it is sent unchanged as the
     * SIGNUP request, or parsed and given apicall EditUser by callEditAccount.
     */
    String signupData = "signup";
    /**
     * Phone number passed under the "phone" extra; a 10-digit entry equal to it is treated as
     * verified without an OTP round trip.
     */
    String signupPhone = "signup";
    /**
     * Selected primary category id; empty means nothing is chosen, and the submit button refuses
     * to send while it is empty.
     */
    private String cat_id = "";
    private String  FETCHCAT = "FETCHCAT";
    /**
     * Second category whose dual id points at cat_id; it is cleared whenever the primary category
     * changes.
     */
    private String dual_cat_id = "";
    /**
     * Local copy of the verification state; the submit checks read
     * Constant.parentalModel.isParentMobVerified() instead of this field.
     */
    boolean mobileVerified = false;
    /**
     * Request code passed to ActivityCompat.requestPermissions when the permission dialog answers
     * "continue".
     */
    int permissionRequestCode = 1;
    /**
     * Storage and camera permissions; the image picker opens only when hasPermissions reports all
     * three granted.
     */
    String requiredPermissions[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Raw login reply passed under the "response" extra; in login and otplogin modes it is
     * replayed through manageLogindata once the consent is saved.
     */
    String loginResponse  = "";
    AppSettings appSettings;

    /**
     * Binds every view and wires all listeners, so it must run after setContentView. The sign-out
     * listener uses appSettings, which onCreate assigns right after this method returns, so no
     * click can reach it before then.
     */
    private void findViews() {
        rltop = (RelativeLayout) findViewById(R.id.rltop);
        body = (RelativeLayout) findViewById(R.id.body);
        linerlayoutChildName = (TextInputLayout) findViewById(R.id.linerlayout_child_name);
        editTextChildName = (EditText) findViewById(R.id.editText_child_name);
        linerlayoutParentName = (TextInputLayout) findViewById(R.id.linerlayout_parent_name);
        editTextParentName = (EditText) findViewById(R.id.editText_parent_name);
        linerlayoutParentEmail = (TextInputLayout) findViewById(R.id.linerlayout_parent_email);
        editTextParentEmail = (EditText) findViewById(R.id.editText_parent_email);
        linerlayoutParentAadhar = (TextInputLayout) findViewById(R.id.linerlayout_parent_aadhar);
        editTextParentAadhar = (EditText) findViewById(R.id.editText_parent_aadhar);
        linerlayoutParentDob = (TextInputLayout) findViewById(R.id.linerlayout_parent_dob);
        editTextParentDob = (EditText) findViewById(R.id.editText_parent_dob);
        linerlayoutParentMob = (TextInputLayout) findViewById(R.id.linerlayout_parent_mob);
        editTextParentMob = (EditText) findViewById(R.id.editText__parent_mob);
        txtVerifyMobNo = (TextView) findViewById(R.id.txt_verify_mob_no);
        lnlOtpCnt = (LinearLayout) findViewById(R.id.lnl_otp_cnt);
        txtMobMsg = (TextView) findViewById(R.id.txt_mob_msg);
        pinEditOtp = (PinEntryEditText) findViewById(R.id.pinEdit_otp);
        txtResendOtpMsg = (TextView) findViewById(R.id.txt_resend_otp_msg);
        txtResendOtp = (TextView) findViewById(R.id.txt_resend_otp);
        txtUploadPic = (TextView) findViewById(R.id.txt_upload_pic);

        mainLinearLayout = (LinearLayout) findViewById(R.id.main_Linear_Layout);

        recycler_view_category = (RecyclerView) findViewById(R.id.recycler_view_category);
        cnt_lnl_form = (LinearLayout) findViewById(R.id.cnt_lnl_form);
        buttonNext = (Button) findViewById(R.id.button_next);
        signOutButton = (Button) findViewById(R.id.button_signout);
        LinearLayout relative_left_layout = (LinearLayout)findViewById(R.id.menu_lin_layout);
        textView_hometitle = (TextView)findViewById(R.id.textView_hometitle);
        cnt_relative_form = (RelativeLayout) findViewById(R.id.cnt_relative_form);
        cnt_relative_category = (RelativeLayout) findViewById(R.id.cnt_relative_category);
        submitButton = (Button)findViewById(R.id.button_submit);
        // Shows the form container first; visibilityView later swaps it with the category
        // container.
        cnt_relative_form.setVisibility(View.VISIBLE);

        txt_info = (TextView)findViewById(R.id.txt_info);
        txt_verify_mob_no_click = (TextView)findViewById(R.id.txt_verify_mob_no_click);
        txt_verify_mob_no = (TextView)findViewById(R.id.txt_verify_mob_no);
        txt_upload_pic_success= (TextView)findViewById(R.id.txt_upload_pic_success);
        txt_upload_pic_success.setVisibility(View.GONE);
        txt_upload_pic_error= (TextView)findViewById(R.id.txt_upload_pic_error);
        imageViewleft = (ImageView)findViewById(R.id.imageViewleft) ;
        scrollContainer = (ScrollView)findViewById(R.id.cnl_scrollview);
        // Looks up the back icon inside the included header layout, which is a different view from
        // the imageViewleft found at the activity root.
        imageViewleft2 = (ImageView)findViewById(R.id.include_lauout).findViewById(R.id.imageViewleft);

        TextView textViewheader =(TextView)findViewById(R.id.include_lauout).findViewById( R.id.textView_hometitle );
        textViewheader.setText("What's your talent ?");

        // Hides both back icons and the menu area, so this screen offers no way out except the
        // system back key and sign out.
        imageViewleft2.setVisibility(View.INVISIBLE);
        imageViewleft.setVisibility(View.INVISIBLE);
        relative_left_layout.setVisibility(View.INVISIBLE);
        // Signing out blanks the static user fields in Constant and clears shared preferences
        // before leaving. It then starts SignActivity as a fresh task, so nothing from this flow
        // stays on the back stack.
        signOutButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constant.user_name = "";
                Constant.user_location_name = "";
                Constant.user_image_url = "";
                appSettings.clearSharedpref();
                Intent mainIntent = new Intent(ParentalActivity.this,SignActivity.class);
                mainIntent.putExtra("signout","signout");
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity( mainIntent );
                ParentalActivity.this.finish();
            }
        } );

        // Opens the picker only when all three permissions are granted. prepareImageOutput must
        // run first so fname and outputFileUri exist for the capture, and request code 6 is the
        // one onActivityResult matches. Otherwise the permission dialog is shown, and its answer
        // returns through Data.
        txtUploadPic.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                if(hasPermissions(ParentalActivity.this,requiredPermissions)){
                    prepareImageOutput();
                    Utils.openImageIntent(fname,outputFileUri,ParentalActivity.this,6 );
                }else{
                    Utils.AlertDialogforPermission(ParentalActivity.this,"",ParentalActivity.this);
                }

            }
        } );


        // Resends under tag "seven", whose success branch only restarts the countdown and shows a
        // toast, unlike the "SENDOTP" tag used by the first send, which also opens the OTP box.
        txtResendOtp.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {

                callserviceForOtpReSend("", editTextParentMob.getText().toString(), "0", "seven");
            }
        } );
        // Each form field follows the same pattern: onTextChanged clears the field's error, and
        // afterTextChanged writes the text into Constant.parentalModel before calling
        // validationcheck. The write has to come first because validationcheck reads the model,
        // not the views.
        editTextChildName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayoutChildName.setErrorEnabled(false);
                linerlayoutChildName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Copies the child name into the shared model so it survives leaving and
                // re-entering this screen, where settxt loads it back.
                Constant.parentalModel.setChild_name(editTextChildName.getText().toString());
                validationcheck(false);
            }
        });

        editTextParentEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayoutParentEmail.setErrorEnabled(false);
                linerlayoutParentEmail.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                Constant.parentalModel.setParent_email(editTextParentEmail.getText().toString());
                validationcheck(false);
            }
        });

        editTextParentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Logs the letters b, c and a at error level for the before, during and after
                // stages of each edit.
                Log.e("key", "b");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayoutParentName.setErrorEnabled(false);
                linerlayoutParentName.setError(null);
                Log.e("key", "c");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Constant.parentalModel.setParent_name(editTextParentName.getText().toString());
                validationcheck(false);
                Log.e("key", "a");
            }
        });

        // Unlike the other fields, the aadhaar field clears its error in beforeTextChanged; the
        // effect on each edit is the same.
        editTextParentAadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                linerlayoutParentAadhar.setErrorEnabled(false);
                linerlayoutParentAadhar.setError(null);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Constant.parentalModel.setAadhaar_number(editTextParentAadhar.getText().toString());
                validationcheck(false );
            }
        });

        // Text reaches this field from the date pickers through onDateSet or the slide picker
        // listener, and the watcher then copies it into the model.
        editTextParentDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayoutParentDob.setErrorEnabled(false);
                linerlayoutParentDob.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Constant.parentalModel.setParent_DOB( editTextParentDob.getText().toString() );
                validationcheck(false );
            }
        });
        // Normalises the mobile number and keeps the verification label and the model's verified
        // flag in step with what is typed.
        editTextParentMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips a leading "0" or "+91", so typing "09876543210" leaves "9876543210".
                // Calling setText from inside the watcher runs this watcher again with the
                // shortened text.
                if (s.toString().startsWith("0")) {
                    editTextParentMob.setText("" + s.toString().substring((1)));
                }
                if (s.toString().startsWith("+91")) {
                    editTextParentMob.setText("" + s.toString().substring((3)));
                }
                linerlayoutParentMob.setErrorEnabled(false);
                linerlayoutParentMob.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only an entry of exactly 10 characters is compared against known verified
                // numbers; any other length falls to the prompt branch below.
                int dd= s.toString().length();

                validationcheck(false);
                // Hides the OTP box on every edit, so changing the number closes a pending
                // verification.
                lnlOtpCnt.setVisibility(View.GONE);
                // A 10-digit number counts as verified without an OTP if it equals signupPhone or
                // the number already stored in the model. Any other 10-digit number is marked
                // unverified, shows the verify link and returns before the model's mobile is
                // overwritten.
                if(dd==10){
                    if(s.toString().equalsIgnoreCase(signupPhone)){
                        txt_verify_mob_no_click.setVisibility(View.GONE);
                        txt_verify_mob_no.setText("Mobile number verified");
                        txt_verify_mob_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
                        txt_verify_mob_no.setVisibility(View.VISIBLE);
                        mobileVerified = true;
                        Constant.parentalModel.setParentMobVerified(true);
                        lnlOtpCnt.setVisibility(View.GONE);
                    }
                    else if(Constant.parentalModel.getParent_mobile().equalsIgnoreCase(s.toString())){
                        mobileVerified = true;
                        Constant.parentalModel.setParentMobVerified(true);
                        txt_verify_mob_no.setVisibility(View.VISIBLE);
                        lnlOtpCnt.setVisibility(View.GONE);
                        txt_verify_mob_no.setText("Mobile number verified");
                        txt_verify_mob_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
                        txt_verify_mob_no.setVisibility(View.VISIBLE);
                        txt_verify_mob_no_click.setVisibility(View.GONE);
                    }else{
                        mobileVerified = false;
                        Constant.parentalModel.setParentMobVerified(false);
                        txt_verify_mob_no_click.setVisibility(View.VISIBLE);
                        txt_verify_mob_no.setVisibility(View.GONE);
                        return;
                    }

                    // Stores the number in the model only after one of the two matches above; an
                    // unmatched number stays in the field alone until the OTP reply stores it.
                    Constant.parentalModel.setParent_mobile(editTextParentMob.getText().toString());
                }else{

                    // For lengths other than 10 the verify link is hidden and the label reverts to
                    // a plain "Verify Mobile Number" prompt with no icon.
                    txt_verify_mob_no_click.setVisibility(View.GONE);
                    txt_verify_mob_no.setVisibility(View.VISIBLE);
                    txt_verify_mob_no.setText("Verify Mobile Number");
                    txt_verify_mob_no.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                }

            }
        });
        // Next runs the full validation, which reports the first failing field, and then submits
        // along the route chosen by flowMode.
        buttonNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callserviceforfetchdata();
            }
        } );

        // Submit on the category screen requires a primary category; dual_cat_id may stay empty.
        submitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cat_id.equalsIgnoreCase("")){
                    Toast.makeText(ParentalActivity.this,"Please select at least one category",Toast.LENGTH_LONG).show();
                }else{
                    callEditAccountCategory();
                }
            }
        } );
        // Tapping the date field opens the date picker instead of accepting typed text.
        editTextParentDob.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openCalender();
            }
        } );

        // Sends verifyOtp as soon as six or more characters are entered. The reply under tag
        // "three" clears the pin, which fires this watcher again with an empty, shorter text and
        // so sends no second request.
        pinEditOtp.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (pinEditOtp.getText().toString().length() >= 6) {

                    callserviceForOtpVerify("", pinEditOtp.getText().toString(), editTextParentMob.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        } );

    }


    /**
     * Used by openCalender on SDK 23 and below. With Constant.isApiChange the date is written as
     * "dd MMM yyyy", for example 05 Mar 1980, otherwise as "dd/MM/yyyy", for example 05/03/1980.
     * parseDate accepts both formats, so reopening the picker can start from the chosen date.
     * Utils.datecompare_two decides whether the date is accepted.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            SimpleDateFormat format;

            if(Constant.isApiChange){
                format = new SimpleDateFormat("dd MMM yyyy");
            }else{
                format = new SimpleDateFormat("dd/MM/yyyy");
            }

            if (Utils.datecompare_two(date)) {
                editTextParentDob.setText(format.format(date));
            } else {
                Utils.showToastMessage(ParentalActivity.this, "invalid date of birth");
            }
        }

        @Override
        public void onDateTimeCancel() {
            // Overriding onDateTimeCancel() is optional.
        }
    };

    /**
     * Returns the value stored under "REG_ID_GCM", which callserviceforfetchdata_login sends as
     * device_id.
     */
    private String getRegistrationId() {
        String registrationId = appSettings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }


    /**
     * Returns true without checking on devices below Android M, or when context or permissions is
     * null. Otherwise it returns false at the first permission not granted; with CAMERA denied,
     * for example, it returns false and the caller shows the permission dialog.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }




    private void saveParentalInfo() {
    }



    /**
     * Static holder of the last picked image URI, shared across instances of this activity.
     */
    public static Uri uri1;

    /**
     * Handles only request code 6 with RESULT_OK. No result intent means a camera capture, so
     * outputFileUri is used. An intent with a URI and no action means a gallery pick. An
     * IMAGE_CAPTURE action means the camera file again, and any other action uses the intent's
     * URI. An intent without a URI also falls back to outputFileUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = null;
                if (data == null) {
                    selectedImageUri = outputFileUri;
                } else if (data.getData() != null) {
                    final String action = data.getAction();
                    if (action == null) {
                        selectedImageUri = data.getData();
                    } else {
                        final boolean isCamera = MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
                        if (isCamera) {
                            selectedImageUri = outputFileUri;
                        } else {
                            selectedImageUri = data == null ? null : data.getData();
                        }
                    }
                } else
                    selectedImageUri = outputFileUri;


                try {
                    uri1 = selectedImageUri;

                    Bitmap myBitmap = null;
                    try {
                        // Catches Throwable rather than Exception so that an OutOfMemoryError from
                        // decoding a huge image also ends in the "too big" dialog.
                        myBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri1);
                    } catch (Throwable e) {
                        Utils.alertwith_image_dialog( this,"The image is too big. The size of the image should be less than 10 mb","",R.drawable.cross);
                        return;
                    }
                    int width = myBitmap.getWidth();
                    int height = myBitmap.getHeight();

                    // Rejects the image only when both sides are under 700 pixels: 1200x600 passes
                    // because its width reaches 700, while 650x650 is refused.
                    if (width < 700 && height < 700) {
                        Utils.alertwith_image_dialog( this,"The image is too small. The dimension should be no less than 700x700 pixels.","",R.drawable.cross);
                        return;
                    }
                    // Utils.isgreter10Mb returning false is treated as the image being over the
                    // size limit.
                    if (!Utils.isgreter10Mb( this,selectedImageUri)) {
                        Utils.alertwith_image_dialog( this,"The image is too big. The size of the image should be less than 10 mb","",R.drawable.cross);
                        return;
                    }

                    // Uploads a copy of the decoded bitmap written to the temp folder by
                    // Utils.SaveImage, not the picked file itself; passing true lets the upload
                    // callbacks delete that copy afterwards.
                    uploadImageInServer(Utils.SaveImage(this,myBitmap,Constant.TEMP_FOLDER),true);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.alertwith_image_dialog( this,"Unable to process the image. Please try again.","",R.drawable.cross);
                }
            }
        }
    }

    /**
     * Builds the camera output target: a directory under the external storage root, created by
     * mkdirs with the result ignored, and a fresh file name from Utils.createImageFile, exposed as
     * a file URI.
     */
    void prepareImageOutput() {
        File root = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "castinghub" + File.separator);
        root.mkdirs();
        fname = Utils.createImageFile();

        File sdImageMainDirectory = new File(root, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
    }

    /**
     * Posts the file with BackgroundUploader and, on success, reads the "Path" field of the JSON
     * reply. The path is stored in uploadedImagePath and in the model, and callserviceforfetchdata
     * requires it to be non-empty. Callbacks may arrive off the main thread, so view updates go
     * through runOnUiThread. On error only the temporary file is removed and the labels stay as
     * they were.
     */
    private void uploadImageInServer(String path,boolean flag){
        final boolean isDelete = flag;
        final File imageFile = new File(path);
        BackgroundUploader backgroundUploader = new BackgroundUploader("https://www.castinghub.example/cronjobs/parentalimageupload.php",
                new File(path), ParentalActivity.this, new Callback() {
            @Override
            public void onSuccess(int d, String response) {

            }

            @Override
            public void onSuccess(final String response) {
                try {

                    // The local copy is deleted as soon as the server has replied, before the
                    // reply is parsed.
                    if(isDelete){
                        imageFile.delete();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                JSONObject obj = new JSONObject(response);
                                uploadedImagePath = obj.getString("Path");

                                try{

                                    Constant.parentalModel.setParentalImageUrl(uploadedImagePath);

                                    txt_upload_pic_error.setVisibility(View.GONE);
                                    txt_upload_pic_success.setText("Uploaded");
                                    txt_upload_pic_success.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
                                    txt_upload_pic_success.setVisibility(View.VISIBLE);
                                    // Passing null hides the keyboard and scrolls to the bottom,
                                    // where the upload status label sits.
                                    scrollView(null);

                                }catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                txt_upload_pic_success.setVisibility(View.GONE);
                                txt_upload_pic_error.setVisibility(View.VISIBLE);
                                Toast.makeText(ParentalActivity.this,"Unable to upload the document. Please try again.",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(String message) {

                if(isDelete){
                    imageFile.delete();
                }

            }
        });
        backgroundUploader.execute();
    }


    /**
     * Receives the permission dialog's choice: "continue" requests all three permissions with
     * permissionRequestCode, and any other action is ignored. The return value is always null.
     */
    @Override
    public String Data(String action, String data) {
        if(action.equalsIgnoreCase("continue")){
            ActivityCompat.requestPermissions(ParentalActivity.this, requiredPermissions,permissionRequestCode);
        }
        return null;
    }

    /**
     * Shows the non-cancelable influencer question. Its key listener returns true for every key,
     * including back, so only the yes or no buttons close it. Yes leads to showText("yes"), which
     * calls callserviceforYesNo, and no starts pendingIntent, so the caller must set pendingIntent
     * before showing the dialog.
     */
    public void AlertDialog_for_choice(final Context cntx, final String msg,frageToAcrivity activity) {

        final frageToAcrivity frageToAcrivity = activity;
        final Dialog dialog = new Dialog(cntx, R.style.DialogTheme);
        new ArrayList<>();
        new ArrayList<>();
        dialog.setContentView(R.layout.influnce_activity_yes);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return true;
                }
            }
        });
        TextView tv_alert_msg;
        final Button btn_no, btn_yes;

        btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_yes = (Button) dialog.findViewById(R.id.btn_yes);

        tv_alert_msg = (TextView) dialog.findViewById(R.id.textView_hometitle);
        // Utils.getCapitalize formats the question before it is placed in the dialog's title view.
        String text = Utils.getCapitalize(msg);
        tv_alert_msg.setText(text);
        tv_alert_msg.setVisibility(View.VISIBLE);

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                frageToAcrivity.showText("no","");
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                frageToAcrivity.showText("yes","");
            }
        });

        AnimationUtils.loadAnimation(cntx, R.anim.bottom_up);

        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
        dialog.show();
    }

    /**
     * Reuses the signup JSON with apicall set to EditUser and sends it under tag UPDATEACCOUNT
     * with the security token and a progress dialog. A successful reply then calls
     * callParentalSignUp. If signupData is not valid JSON the exception is caught and no request
     * is made.
     */
    public void callEditAccount(){
        new JSONObject();
        try {

            JSONObject signupJason = new JSONObject(signupData);
            signupJason.put( "apicall","EditUser" );

            update_on_server(signupJason.toString(), "UPDATEACCOUNT", true, false);

        } catch (Exception ex) {

        }
    }
    /**
     * Sends the chosen primary and dual category with the stored user id under tag UpdateCategory.
     * In signup mode a successful reply logs in with the stored email and password; in other modes
     * it finishes the screen.
     */
    public void callEditAccountCategory(){
        JSONObject json = new JSONObject();
        try {

            json.put( "apicall","UpdateCategory" );
            json.put( "cat_id",cat_id);
            json.put( "dual_cat_id",dual_cat_id);
            json.put( "user_id", appSettings.getString("UserId"));

            update_on_server(json.toString(), "UpdateCategory", true, true);

        } catch (Exception ex) {

        }
    }

    /**
     * Builds the saveParentalConsent request from the model and the stored UserId, with os_type
     * "2" and is_status_change true. It goes through the two-argument update_on_server, which
     * shows a progress dialog and skips the connectivity check. The reply comes back under the
     * FetchData tag.
     */
    public void callParentalSignUp(){

        JSONObject json = new JSONObject();

        try {

            json.put("apicall","saveParentalConsent");
            json.put("user_id", appSettings.getString("UserId"));
            json.put("parent_name", Constant.parentalModel.getParent_name());
            json.put("parent_DOB", Constant.parentalModel.getParent_DOB());
            json.put("parent_mobile", Constant.parentalModel.getParent_mobile());
            json.put("document_upload_url", Constant.parentalModel.getParentalImageUrl());
            json.put("aadhaar_number",Constant.parentalModel.getAadhaar_number());
            json.put("os_type", "2");
            json.put("parent_email",Constant.parentalModel.getParent_email());
            json.put("child_name",Constant.parentalModel.getChild_name());
            json.put("is_status_change",true);
            json.put("parent_email",Constant.parentalModel.getParent_email());


            update_on_server(json.toString(),FetchData);

        } catch (Exception ex) {

        }
    }

    /**
     * Requests the category list with the influencer flag under three differently spelled keys;
     * the FETCHCAT reply fills the grid. onCreate calls this once.
     */
    public void callserviceForCategory(){

        JSONObject json = new JSONObject();

        try {

            json.put("apicall", "CategoryList");
            json.put("is_show_inflencer", "1");
            json.put("is_show_influencer", "1");
            json.put("is_influencer", "1");

            update_on_server(json.toString(), FETCHCAT,true);

        } catch (Exception ex) {

        }


    }
    /**
     * isLogin is sent as the "resend" field. requestTag picks the reply handling: "SENDOTP" opens
     * the OTP box and scrolls to it, while "seven" only restarts the countdown. The three-argument
     * update_on_server hides the progress dialog.
     */
    public void callserviceForOtpReSend(String user_id, String mobile, String isLogin, String requestTag) {
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "resendOtp");
            json.put("device_info", appSettings.getDeviceID(this));
            json.put("user_id",user_id);
            json.put("phone",mobile);
            json.put("resend", isLogin);

            update_on_server(json.toString(), requestTag,true);

        } catch (Exception ex) {

        }
    }

    /**
     * Asks the server to check the code for the number. isstatuschange "1" is added only in signup
     * mode, and the request goes without the security token under tag "three".
     */
    public void callserviceForOtpVerify(String user_id, String verifyCode, String mobile) {
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "verifyOtp");
            json.put("device_info", appSettings.getDeviceID(this));
            json.put("otp",verifyCode);
            json.put("phone", mobile);
            if (flowMode.equalsIgnoreCase("signup")){
                json.put("isstatuschange", "1");
            }

            update_on_server(json.toString(), "three", false);

        } catch (Exception ex) {

        }
    }

    /**
     * Marks the stored user as an influencer; the CALLINFLUNCE reply starts pendingIntent without
     * looking at the reply's Error value.
     */
    public void callserviceforYesNo(){


        JSONObject json = new JSONObject();

        try {

            json.put("apicall","updateInfluencer");
            json.put("user_id",appSettings.getString("UserId"));
            json.put("os_type","2");
            json.put("is_Influencer","1");

            update_on_server(json.toString(),"CALLINFLUNCE",true );

        } catch (Exception ex) {

        }

    }

    /**
     * Runs the submit checks in order and stops at the first failure, setting that field's error
     * and focus. Unlike validationcheck, it also requires the model's verified-mobile flag and a
     * non-empty document URL. When all checks pass, signup mode either edits an existing account
     * or creates one from signupData; both routes end in callParentalSignUp. Every other mode
     * saves the consent directly.
     */
    public void callserviceforfetchdata(){

        if(Constant.parentalModel.getChild_name()==null){
            linerlayoutChildName.setError("Required");
            linerlayoutChildName.requestFocus();
            return;
        }
        if(Constant.parentalModel.getChild_name().equalsIgnoreCase("")){
            linerlayoutChildName.setError("Required");
            linerlayoutChildName.requestFocus();
            return;
        }
        if(Utils.isStringContainNumber(Constant.parentalModel.getChild_name())){
            linerlayoutChildName.setError("Invalid name");
            linerlayoutChildName.requestFocus();
            return;
        }
        if(Constant.parentalModel.getParent_name()==null){
            linerlayoutParentName.setError("Required");
            linerlayoutParentName.requestFocus();
            return;
        }
        if(Utils.isStringContainNumber(Constant.parentalModel.getParent_name())){
            linerlayoutParentName.setError("Invalid parent name");
            linerlayoutParentName.requestFocus();
            return;
        }
        if(Constant.parentalModel.getParent_name().equalsIgnoreCase("")){
            linerlayoutParentName.setError("Required");
            linerlayoutParentName.requestFocus();
            return;
        }
        if(Constant.parentalModel.getParent_email()==null){
            linerlayoutParentEmail.setError("Required");
            linerlayoutParentEmail.requestFocus();
            return;
        }
        if(Constant.parentalModel.getParent_email().equalsIgnoreCase("")){
            linerlayoutParentEmail.setError("Required");
            linerlayoutParentEmail.requestFocus();
            return;
        }
        if(!Utils.isValidEmail(Constant.parentalModel.getParent_email())){
            linerlayoutParentEmail.setError("Invalid e-mail ID");
            linerlayoutParentEmail.requestFocus();
            return;
        }
        // The aadhaar number is optional: an empty value passes, while a non-empty one shorter
        // than 12 characters, such as "1234", is rejected. A true result from
        // Utils.isStringContainInt on the next check also rejects it.
        if(!Constant.parentalModel.getAadhaar_number().equalsIgnoreCase("") && Constant.parentalModel.getAadhaar_number().length()<12 ) {
            linerlayoutParentAadhar.setError("Invalid aadhaar number");
            linerlayoutParentAadhar.requestFocus();
            return;
        }
        if(Utils.isStringContainInt(Constant.parentalModel.getAadhaar_number())){
            linerlayoutParentAadhar.setError("Invalid aadhaar number");
            linerlayoutParentAadhar.requestFocus();
            return;
        }

        if(Constant.parentalModel.getParent_DOB()==null){
            linerlayoutParentDob.setError("Required");
            linerlayoutParentDob.requestFocus();
            return;
        }
        if(Constant.parentalModel.getParent_DOB().equalsIgnoreCase("")){
            linerlayoutParentDob.setError("Required");
            linerlayoutParentDob.requestFocus();
            return;
        }
        if(this.editTextParentMob.getText().toString() ==null){
            linerlayoutParentMob.setError("Required");
            linerlayoutParentMob.requestFocus();
            return;
        }
        if(this.editTextParentMob.getText().toString().equalsIgnoreCase("")){
            linerlayoutParentMob.setError("Required");
            linerlayoutParentMob.requestFocus();
            return;
        }
        if(Utils.isStringContainInt(this.editTextParentMob.getText().toString())){
            linerlayoutParentMob.setError("Invalid mobile number");
            linerlayoutParentMob.requestFocus();
            return;
        }
        // The number must be non-empty by Utils.isNotEmpty and at least 10 characters long.
        if(!Utils.isNotEmpty(editTextParentMob.getText().toString()) || editTextParentMob.getText().toString().length()<10 ){
            linerlayoutParentMob.setError("Invalid mobile number");
            linerlayoutParentMob.requestFocus();
            return;
        }
        // The flag is set either by the mobile watcher's match against a known number or by a
        // successful verifyOtp reply.
        if(!Constant.parentalModel.isParentMobVerified()) {

            linerlayoutParentMob.setError("Mobile number not verified");
            linerlayoutParentMob.requestFocus();
            return;
        }

        // The document URL is set only by a successful upload reply or by an earlier visit,
        // through the shared model; a failure scrolls down to the error label.
        if(Constant.parentalModel.getParentalImageUrl().equalsIgnoreCase("")) {

            txt_upload_pic_error.setVisibility(View.VISIBLE);
            scrollView(null);
            Toast.makeText(this,"Please upload required doucment",Toast.LENGTH_SHORT).show();
            return;
        }
        if(flowMode.equalsIgnoreCase("signup")){

            // A model already marked as signed up by an earlier SIGNUP reply, or a stored UserId,
            // means the account exists, so the form is sent as EditUser instead of creating a
            // second account.
            if( Constant.parentalModel.isSignup() || !appSettings.getString("UserId").equalsIgnoreCase("")){

                callEditAccount();
            }else{

                update_on_server(signupData,SIGNUP);
            }

        }else{
            this.callParentalSignUp();
        }


    }

    /**
     * Logs in with login_type "android", user_type "talent", cat_id "0", os_type "2", the device
     * info and the stored registration id. The reply arrives under tag LOGIN without the security
     * token.
     */
    public void callserviceforfetchdata_login(String email,String pass){


        JSONObject json = new JSONObject();

        try {

            json.put("apicall","UserLogin");
            json.put("email",email);
            json.put("login_type","android");
            json.put("user_type","talent");
            json.put("cat_id","0");
            json.put("password",pass);
            json.put("device_info", appSettings.getDeviceID(this) );
            json.put("device_id", getRegistrationId() );
            json.put("os_type","2");

            update_on_server(json.toString(), "LOGIN",false);

        } catch (Exception ex) {

        }

    }


//    while adding or removing i am calling all items and checking for equality.
    public int findDualCat(String catId, boolean isPartialSelected){
        // Walks the whole list. Only the item whose catId equals catId is selected and all others
        // are deselected. The item whose dual id equals catId gets isPartialSelected and every
        // other item has partial selection cleared. It returns the index of the last such partner,
        // or -1. With A(cat 1, dual 2) and B(cat 2, dual 1), findDualCat("1", true) selects A,
        // partially selects B and returns 1.
        int posi = -1;
        for (int i = 0; i < categoryLists.size(); i++) {
            final CategoryList item = categoryLists.get(i);
            if(!item.getCatId().equalsIgnoreCase(catId)){
                categoryLists.get(i).setSelected(false);
            }else{
                categoryLists.get(i).setSelected(true);
            }
            if (item.getDualCatId().equalsIgnoreCase(catId)) {
                posi = i;
                categoryLists.get(i).setPartialSelect(isPartialSelected);
            } else
                categoryLists.get(i).setPartialSelect(false);
        }
        return posi;
    }

    /**
     * With no primary yet, the tapped item's id becomes cat_id and, in the unselected case, it is
     * selected and its partner marked. With a primary set, tapping the primary again changes
     * nothing. Tapping an item whose dual id equals cat_id makes it the dual category, and tapping
     * any other item makes it the new primary and clears the dual. With primary "1", tapping B(cat
     * 2, dual 1) sets dual_cat_id to "2", while tapping C(cat 3, dual 5) sets cat_id to "3" and
     * dual_cat_id to "".
     */
    @Override
    public void itemClick(int position) {
        final CategoryList item = categoryLists.get(position);
        if (cat_id == "") {
            cat_id = item.getCatId();
            if (item.isSelected()) {
                item.setSelected(false);
                categoryLists.get(position).setSelected(false);
                findDualCat(cat_id,false);
            } else {
                cat_id = categoryLists.get(position).getCatId();
                item.setSelected(true);
                categoryLists.get(position).setSelected(true);
                findDualCat(cat_id,true);
            }


        } else {

            if (!cat_id.equalsIgnoreCase(item.getCatId())) {
                if (cat_id.equalsIgnoreCase(item.getDualCatId())) {

                    dual_cat_id = item.getCatId();
                    categoryLists.get(position).setPartialSelect(true);
                    categoryLists.get(position).setSelected(true);
                } else {

                    cat_id = item.getCatId();
                    dual_cat_id = "";
                    findDualCat(cat_id,true);
                }
            }
        }

        // Refreshes the whole grid because findDualCat can change flags on every item, not only
        // the tapped one.
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Each phrase has to appear in the TextView's text, since its first index becomes the span
     * start. All spans are added to one SpannableString, so setting it again on each pass keeps
     * earlier links. LinkMovementMethod makes the spans respond to taps, and the transparent
     * highlight hides the tap colour.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * Opens HowAboutPrivacy with a heading extra that names the page to show.
     */
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Navigate to terms and condition screen.
            Intent intentTerms = new Intent(ParentalActivity.this, HowAboutPrivacy.class);
            intentTerms.putExtra("settingheading", "Terms & Conditions");
            startActivity(intentTerms);
        }
    };

    /**
     * Replays a login reply once the consent is saved. It first stores gender, location,
     * is_user_new and isInviteAccess. With Error "false" and OtpFlag "1" it only stores the ids
     * and tokens, without navigating or finishing. Otherwise Paymentstatus "1" stores the profile
     * and opens GoPremium, and any other status stores it and routes by full_info and image_info;
     * both of those branches finish this screen. Error "true" shows the server message, and a
     * parse failure or empty input shows the resultnotcome toast.
     */
    public void manageLogindata(String result) {
        // These locals shadow the fields, so cat_id here is the category from the server reply,
        // not the category picked on this screen.
        String Error = "", error_messsage = "", msg = "", accesstoken = "",
                accesstime = "", user_id = "", Type = "", full_info = "", cat_id = "", image_info = "";
        String Paymentstatus = "";
        String Email = "";
        String name = "";

        if (result != null && !result.equalsIgnoreCase("")) {

            try {
                JSONObject jsonResponse = new JSONObject(result);
                Error = jsonResponse.getString("Error");
                Paymentstatus = jsonResponse.optString("Paymentstatus");
                try {
                    String is_user_new = jsonResponse.optString("gender");
                    appSettings.saveString("ismale", is_user_new);

                } catch (Exception e) {

                }
                try {
                    String is_user_new = jsonResponse.optString("location");
                    appSettings.saveString("location", is_user_new);

                } catch (Exception e) {

                }
                try {
                    String is_user_new = jsonResponse.getString("is_user_new");
                    appSettings.saveString("OLDNEW", is_user_new);

                } catch (Exception e) {

                }
                try {
                    boolean access = jsonResponse.optBoolean("isInviteAccess");
                    appSettings.saveBoolean("IS_INVITE_ACCESS", access);
                } catch (Exception error) {
                    error.printStackTrace();
                }

                if (Error.equalsIgnoreCase("false")) {
                    boolean otpFlag = false;

                    // OtpFlag must be present; getString throws when it is missing, and the outer
                    // catch turns that into the resultnotcome toast.
                    otpFlag = (jsonResponse.getString("OtpFlag").equalsIgnoreCase("1"))?true:false;
                    if (otpFlag) {
                        user_id = jsonResponse.getString("user_id");
                        accesstoken = jsonResponse.getString("accesstoken");
                        accesstime = jsonResponse.getString("accesstime");


                        appSettings.saveString("UserId", user_id);
                        appSettings.saveString("access_token", accesstoken);
                        appSettings.saveString("ACCESS_TIME", accesstime);

                        appSettings.saveBoolean("paid_registration", false);

                        // The static AppSettings fields mirror the saved token, time and user id
                        // for code that reads them from memory instead of preferences.
                        AppSettings.AccessToken = accesstoken;
                        AppSettings.Access_Time = accesstime;
                        AppSettings.UserID = user_id;

                    } else {
                        if (Paymentstatus.equalsIgnoreCase("1")) {
                            user_id = jsonResponse.getString("user_id");
                            Type = jsonResponse.getString("Type");
                            full_info = jsonResponse.getString("full_info");
                            cat_id = jsonResponse.getString("cat_id");
                            image_info = jsonResponse.getString("image_info");

                            Email = "";
                            name = "";
                            try {
                                Email = jsonResponse.optString("Email");
                                name = jsonResponse.getString("name");
                            } catch (Exception e) {

                            }
                            accesstoken = jsonResponse.getString("accesstoken");
                            accesstime = jsonResponse.getString("accesstime");


                            appSettings.saveString("access_token", accesstoken);
                            appSettings.saveString("ACCESS_TIME", accesstime);

                            AppSettings.AccessToken = accesstoken;
                            AppSettings.Access_Time = accesstime;
                            AppSettings.UserID = user_id;
                            appSettings.saveString("FirstName", name);
                            appSettings.saveString("Email", Email);
                            appSettings.saveString("UserId", user_id);
                            appSettings.saveString("I_AM_TALENT", Type);
                            appSettings.saveString("FULL_INFO", full_info);
                            appSettings.saveString("MY_CAT_ID", cat_id);
                            appSettings.saveBoolean("login_or_not", true);
                            appSettings.saveString("FLAG_LOGIN", full_info);
                            appSettings.saveString("IMAGE_INFO", image_info);
                            appSettings.saveBoolean("paid_registration", true);
                            GoPremium.paidRegistrationValue = true;

                            // actionMembership "login" tells GoPremium it was reached from a
                            // login, while the free branch below blanks it.
                            Constant.actionMembership = "login";
                            Intent intent = new Intent(ParentalActivity.this, GoPremium.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            user_id = jsonResponse.getString("user_id");
                            Type = jsonResponse.getString("Type");
                            full_info = jsonResponse.getString("full_info");
                            cat_id = jsonResponse.getString("cat_id");
                            image_info = jsonResponse.getString("image_info");

                            Email = "";
                            name = "";
                            try {
                                Email = jsonResponse.optString("Email");
                                name = jsonResponse.getString("name");
                            } catch (Exception e) {

                            }
                            accesstoken = jsonResponse.getString("accesstoken");
                            accesstime = jsonResponse.getString("accesstime");


                            appSettings.saveString("access_token", accesstoken);
                            appSettings.saveString("ACCESS_TIME", accesstime);

                            AppSettings.AccessToken = accesstoken;
                            AppSettings.Access_Time = accesstime;
                            AppSettings.UserID = user_id;
                            appSettings.saveString("FirstName", name);
                            appSettings.saveString("Email", Email);
                            appSettings.saveString("UserId", user_id);
                            appSettings.saveString("I_AM_TALENT", Type);
                            appSettings.saveString("FULL_INFO", full_info);
                            appSettings.saveString("MY_CAT_ID", cat_id);
                            appSettings.saveBoolean("login_or_not", true);
                            appSettings.saveString("FLAG_LOGIN", full_info);
                            appSettings.saveString("IMAGE_INFO", image_info);
                            appSettings.saveBoolean("paid_registration", false);
                            Constant.actionMembership = "";
                            // full_info "0" sends the user to BioPersonalContact. full_info "1"
                            // with image_info "0" goes to MainActivityNew with the user id.
                            // Anything else goes to the dashboard, or to a notification target
                            // when the launch extras carry job_id.
                            if (full_info.equalsIgnoreCase("0")) {

                                Intent intent = new Intent(ParentalActivity.this, BioPersonalContact.class);
                                intent.putExtra("signout","signout");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else if (full_info.equalsIgnoreCase("1") && image_info.equalsIgnoreCase("0")) {
                                Intent intent = new Intent(ParentalActivity.this, MainActivityNew.class);
                                intent.putExtra("signout","signout");
                                intent.putExtra("user_id", user_id);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {



                                Intent intent = null;
                                // The try block also catches a null bundle, so missing extras
                                // leave source null and the dashboard is chosen.
                                Bundle bundle = getIntent().getExtras();
                                String source = null;
                                try {
                                    source = bundle.getString("job_id");
                                } catch (Exception error) {
                                    error.printStackTrace();
                                }
                                if (source == null) {
                                    intent = new Intent(ParentalActivity.this, DashBoardNew.class);
                                    intent.putExtra("signout","signout");
                                }
                                else{
                                    intent = Utils.getNotificationIntent(ParentalActivity.this, bundle.getInt("notification_type"), source);
                                }

                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }

                        }

                        finish();
                    }

                } else if (Error.equalsIgnoreCase("true")) {

                    // When user_type is present the id and both messages are read, but no message
                    // is shown to the user.
                    if (jsonResponse.has("user_type")) {

                        user_id = jsonResponse.optString("user_id");
                        msg = jsonResponse.optString("Message");
                        error_messsage = jsonResponse.optString("MessageRecruiter");

                    } else {

                        msg = jsonResponse.getString("Message");
                        Utils.alertwith_image_dialog(ParentalActivity.this, msg, "",R.drawable.cross);

                    }

                }  else {
                    msg = jsonResponse.getString("Message");

                    Utils.alertwith_image_dialog(ParentalActivity.this, msg, "",R.drawable.cross);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ParentalActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(ParentalActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * true shows the category grid and hides the form, body and info text; false does the reverse.
     * txt_info's visibility doubles as the marker that onBackPressed reads to tell which screen is
     * up.
     */
    public void visibilityView( boolean isCategory){

        if(isCategory){
            body.setVisibility( View.GONE );
            txt_info.setVisibility( View.GONE );
            cnt_relative_form.setVisibility( View.GONE );
            cnt_relative_category.setVisibility( View.VISIBLE );
            recycler_view_category.setVisibility( View.VISIBLE );

        }else{
            cnt_relative_form.setVisibility( View.VISIBLE );
            cnt_relative_category.setVisibility( View.GONE );
            body.setVisibility( View.VISIBLE );
            txt_info.setVisibility( View.VISIBLE );
            recycler_view_category.setVisibility( View.GONE );
        }

    }

    /**
     * Back leaves the activity from the form screen, but on the category screen it only returns to
     * the form.
     */
    @Override
    public void onBackPressed() {
        if(txt_info.getVisibility()==View.VISIBLE){
                super.onBackPressed();
        }else{
            visibilityView( false);
        }
    }
    /**
     * Sets up in a required order: the layout before findViews, then appSettings, then the
     * permission prompt. The launch intent must carry extras, since getExtras() is used without a
     * null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental);
        findViews();
        appSettings = new AppSettings(this);

        if(!hasPermissions(this, requiredPermissions)){
            Utils.AlertDialogforPermission(this,"",this);
        }


        Bundle bundle     = getIntent().getExtras();
        // The keys are tested in this order and the first match wins, so an intent carrying both
        // "signup" and "login" runs in signup mode; no known key gives "other".
        if(bundle.containsKey("signup")){
            flowMode = "signup";
            signupData = bundle.getString("signup");
            signupPhone = bundle.getString("phone");
        }else if(bundle.containsKey("dashboard")){
            flowMode = "dashboard";
        }else if(bundle.containsKey("otplogin")){
            flowMode = "otplogin";
            loginResponse = bundle.getString("response");
        }else if(bundle.containsKey("login")){
            flowMode = "login";
            loginResponse = bundle.getString("response");
        }else{
            flowMode = "other";
        }
        textView_hometitle.setText("Parental Consent");
        makeLinks(txt_info, new String[]{"Terms & Conditions and Privacy Policy."}, new ClickableSpan[]{
                clickableSpan1
        });
        // Sends the first OTP only while the OTP box is hidden, so repeated taps do not send
        // repeated codes while one is pending.
        txt_verify_mob_no_click.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {

                if(lnlOtpCnt.getVisibility()!=View.VISIBLE){
                    callserviceForOtpReSend("",editTextParentMob.getText().toString(),"0","SENDOTP");
                }

            }
        } );

        category = new Category();
        categoryLists = new ArrayList<>();
        //desired category adapter
        categoryAdapter = new CategoryAdapter(categoryLists,this,this);
        //set layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recycler_view_category.setLayoutManager(layoutManager);
        //set item animator
        recycler_view_category.setItemAnimator(new DefaultItemAnimator());
        //bind adapter to recyclerview
        recycler_view_category.setAdapter(categoryAdapter);
        //call service to find the list category
        callserviceForCategory();
        // settxt reloads earlier answers from the shared model; each setText fires that field's
        // watcher, which writes the same value back and checks again.
        settxt();
        // Starts with Next greyed out; the validationcheck call after it turns Next red only if
        // the restored answers already pass.
        setButtonEnable(buttonNext,false);
        validationcheck(false);


    }

    /**
     * Greys out Next first and turns it red only when every check passes. With isAlert true, the
     * first failing field also gets an error message and focus; with false the checks run
     * silently. The alert path reads the mobile number from the model, while the silent path reads
     * it from the field. Neither path requires OTP verification or the uploaded document;
     * callserviceforfetchdata enforces those on submit.
     */
    public void validationcheck(boolean isAlert){

        if(isAlert){
            View focusView = null;
            setButtonEnable(buttonNext,false);
            if(Constant.parentalModel.getChild_name()==null){
                linerlayoutChildName.setError("Required");
                focusView = linerlayoutChildName;
            }
            else if(Constant.parentalModel.getChild_name().equalsIgnoreCase("")){
                linerlayoutChildName.setError("Required");
                focusView = linerlayoutChildName;
            }
            else if(Utils.isStringContainNumber(Constant.parentalModel.getChild_name())){
                linerlayoutChildName.setError("Invalid name");
                focusView = linerlayoutChildName;
            }
            else if(Constant.parentalModel.getParent_name()==null){
                linerlayoutParentName.setError("Required");
                focusView = linerlayoutParentName;
            }
            else if(Utils.isStringContainNumber(Constant.parentalModel.getParent_name())){
                linerlayoutParentName.setError("Invalid parent name");
                focusView = linerlayoutParentName;
            }
            else if(Constant.parentalModel.getParent_name().equalsIgnoreCase("")){
                linerlayoutParentName.setError("Required");
                focusView = linerlayoutParentName;
            }
            else if(Constant.parentalModel.getParent_email()==null){
                linerlayoutParentEmail.setError("Required");
                focusView = linerlayoutParentEmail;
            }
            else if(Constant.parentalModel.getParent_email().equalsIgnoreCase("")){
                linerlayoutParentEmail.setError("Required");
                focusView = linerlayoutParentEmail;
            }
            else if(!Utils.isValidEmail(Constant.parentalModel.getParent_email())){
                linerlayoutParentEmail.setError("Invalid parent name");
                focusView = linerlayoutParentEmail;
            }
            else if((!Constant.parentalModel.getAadhaar_number().equalsIgnoreCase("") && Constant.parentalModel.getAadhaar_number().length()<12 ) || Utils.isStringContainInt(Constant.parentalModel.getAadhaar_number())) {
                linerlayoutParentAadhar.setError("Invalid aadhaar number");
                focusView = linerlayoutParentAadhar;
            }
            else if(Constant.parentalModel.getParent_DOB()==null || Constant.parentalModel.getParent_DOB().equalsIgnoreCase("")){
                linerlayoutParentDob.setError("Required");
                focusView = linerlayoutParentDob;
            }
            else if(Constant.parentalModel.getParent_mobile()==null || Constant.parentalModel.getParent_mobile().equalsIgnoreCase("")){
                linerlayoutParentMob.setError("Required");
                focusView = linerlayoutParentMob;
            }
            else if(Utils.isStringContainInt(Constant.parentalModel.getParent_mobile()) || !Utils.isNotEmpty(Constant.parentalModel.getParent_mobile()) || Constant.parentalModel.getParent_mobile().length()<10 ){
                linerlayoutParentMob.setError("Invalid mobile number");
                focusView = linerlayoutParentMob;
            }else{

                setButtonEnable(buttonNext,true);
                return;
            }

            if (focusView != null) {
                focusView.requestFocus();
            }

        }
        else{

            setButtonEnable(buttonNext,false);
            if(Constant.parentalModel.getChild_name()==null){
                return;
            }
            else if(Constant.parentalModel.getChild_name().equalsIgnoreCase("")){
                return;
            }
            else if(Utils.isStringContainNumber(Constant.parentalModel.getChild_name())){
                return;
            }
            else if(Constant.parentalModel.getParent_name()==null){
                return;
            }
            else if(Utils.isStringContainNumber(Constant.parentalModel.getParent_name()) ){
                return;
            }
            else if(Constant.parentalModel.getParent_name().equalsIgnoreCase("")) {
                return;
            }
            else if(Constant.parentalModel.getParent_email()==null ){
                return;
            }
            else if(Constant.parentalModel.getParent_email().equalsIgnoreCase("")){
                return;
            }
            else if(!Utils.isValidEmail(Constant.parentalModel.getParent_email())){
                return;
            }
            else if((!Constant.parentalModel.getAadhaar_number().equalsIgnoreCase("") && Constant.parentalModel.getAadhaar_number().length()<12 ) || Utils.isStringContainInt(Constant.parentalModel.getAadhaar_number())) {
                return;
            }
            else if(Constant.parentalModel.getParent_DOB()==null || Constant.parentalModel.getParent_DOB().equalsIgnoreCase("")){
                return;
            }
            else if(editTextParentMob.getText().toString()==null || editTextParentMob.getText().toString().equalsIgnoreCase("")){
                return;
            }
            else if(Utils.isStringContainInt(editTextParentMob.getText().toString())){
                return;
            }
            else if(!Utils.isNotEmpty(editTextParentMob.getText().toString()) || editTextParentMob.getText().toString().length()<10 ){
                return;
            }else{

                setButtonEnable(buttonNext,true);
                return;
            }




        }

    }
    /**
     * Only changes the colours, white on red when enabled and grey otherwise. It does not call
     * setEnabled, so the click listener still runs and callserviceforfetchdata repeats the checks.
     */
    public void setButtonEnable(Button button, boolean isEnable ) {

        String color = "";
        if(isEnable){

            button.setTextColor(Color.parseColor( "#ffffff"));
            color = "#D10001";
        }else{

            button.setTextColor(Color.parseColor( "#999999"));
            color = "#888888";
        }
        button.setBackgroundColor(Color.parseColor( color));

        button.invalidate();
    }
    /**
     * Restores the form from Constant.parentalModel, which outlives this activity. Setting the
     * mobile text runs its watcher, which recomputes the verified state by comparing against
     * signupPhone and the stored number. The uploaded label reappears when a document URL is
     * already stored.
     */
    public void settxt(){
        editTextChildName.setText(Constant.parentalModel.getChild_name());
        editTextParentName.setText(Constant.parentalModel.getParent_name());
        editTextParentEmail.setText(Constant.parentalModel.getParent_email());
        editTextParentAadhar.setText(Constant.parentalModel.getAadhaar_number());
        editTextParentDob.setText(Constant.parentalModel.getParent_DOB());
        editTextParentMob.setText(Constant.parentalModel.getParent_mobile());
        if(!Constant.parentalModel.getParentalImageUrl().equalsIgnoreCase("")){
      txt_upload_pic_error.setVisibility(View.GONE);
      txt_upload_pic_success.setText("Uploaded");
      txt_upload_pic_success.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
      txt_upload_pic_success.setVisibility(View.VISIBLE);
        }

        Constant.parentalModel.isParentMobVerified();
    }


    /**
     * Receives the influencer dialog's answer: "yes" marks the user as an influencer before moving
     * on, and "no" starts pendingIntent at once. Exceptions, such as starting a null
     * pendingIntent, are printed and swallowed.
     */
    @Override
    public void showText(String show_text, String cat_id) {

        try {

            if(show_text.equalsIgnoreCase("yes")){

                callserviceforYesNo();
            }else if(show_text.equalsIgnoreCase("no")){
                startActivity(pendingIntent);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * Cancels the OTP countdown so its ticks stop touching the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Always shows the progress dialog, skips the connectivity check and leaves isAddSecurityToken
     * at APIHandler's default. Thirty seconds after the call starts, the posted close_progrsdialog
     * runs on the handler of the calling thread.
     */
    public void update_on_server(String Json, String requestType){
        APIHandler calls = new APIHandler(ParentalActivity.this, Json, this, true, requestType,"Please wait...");
        calls.execute( "https://www.castinghub.example/api/Va5");
        new Handler().postDelayed(calls::close_progrsdialog, 30000L);
    }

    /**
     * Hides the progress dialog and sends only when Utils.checkConnectivity passes. When offline
     * it shows the no-internet dialog carrying an intent to the Wi-Fi settings screen.
     */
    public void update_on_server(String Json, String requestType,boolean isAddSecurityToken){
        if(Utils.checkConnectivity(this)){
            APIHandler calls = new APIHandler(ParentalActivity.this, Json, this, false, requestType,"Please wait...");
            calls.isAddSecurityToken = isAddSecurityToken;
            calls.execute( "https://www.castinghub.example/api/Va5");
            new Handler().postDelayed(calls::close_progrsdialog, 30000L);
        }else{
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet),"",intent,R.drawable.cross);
        }
    }

    /**
     * Same as the three-argument form, except that the caller decides whether the progress dialog
     * appears.
     */
    public void update_on_server(String Json, String requestType,boolean isAddSecurityToken,boolean isVisibleProgress){
        if(Utils.checkConnectivity(this)){
            APIHandler calls = new APIHandler(ParentalActivity.this, Json, this, isVisibleProgress, requestType,"Please wait...");
            calls.isAddSecurityToken = isAddSecurityToken;
            calls.execute( "https://www.castinghub.example/api/Va5");
            new Handler().postDelayed(calls::close_progrsdialog, 30000L);
        }else{
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet),"",intent,R.drawable.cross);
        }
    }


    /**
     * Each tag has its own if block rather than an else-if chain, and tags match
     * case-insensitively. A null or empty reply only shows a toast.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String requestType) {

        if (result != null && !result.equalsIgnoreCase("") ) {

            String result2 = result;

            if(requestType.equalsIgnoreCase(FetchData)){
                try {

                    String Error = "";
                    JSONObject jsonResponse = new JSONObject(result2);

                            // Error is read from the raw JSON first, which also makes a reply
                            // without "Error" throw. It is then overwritten by the value Gson
                            // gives for TimelineRes, parsed in lenient mode.
                            Error = jsonResponse.getString("Error");
                            Gson gson = new Gson();
                        JsonReader reader = new JsonReader(new StringReader(result2));
                        reader.setLenient(true);
                        TimelineRes model = gson.fromJson(reader, TimelineRes.class);
                        Error = model.getError();


                    if(Error.equalsIgnoreCase("false")){

                        // After the consent is saved, signup mode moves on to the category screen,
                        // and login and otplogin replay the stored login reply. Dashboard just
                        // closes and other goes to DashBoardNew. Every mode except signup resets
                        // the shared model, so the next visit starts blank.
                        appSettings.saveBoolean("PARENTAL_SAVED", false);
                        if(this.flowMode.equalsIgnoreCase("signup")){
                            visibilityView(true);
                        }else if(flowMode.equalsIgnoreCase("login")){
                            Constant.parentalModel = new ParentalModel();
                            manageLogindata(this.loginResponse);

                        }else if(flowMode.equalsIgnoreCase("dashboard")) {
                            Constant.parentalModel = new ParentalModel();
                            finish();
                        }else if(flowMode.equalsIgnoreCase("otplogin")) {
                            Constant.parentalModel = new ParentalModel();
                            manageLogindata(this.loginResponse);

                        }
                        else{
                            Intent mainIntent = new Intent(this, DashBoardNew.class);
                            startActivity( mainIntent );
                            Constant.parentalModel = new ParentalModel();
                        finish();
                    }
                }else {

                    String msg = jsonResponse.getString( "Message" );
                    Utils.alertwith_image_dialog( ParentalActivity.this, msg, "",R.drawable.cross);

                }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Handles the verifyOtp reply. Success stores the number as verified in the model,
            // swaps the labels and clears the pin and the field error. Failure clears the verified
            // flags and the pin and shows the server message.
            if(requestType.equalsIgnoreCase("three")){
                try {

                    String Error = "";
                    JSONObject jsonResponse = new JSONObject(result2);

                    Error = jsonResponse.getString("Error");

                    if (Error.equalsIgnoreCase("false")) {
                        isVeryfied = true;
                        mobileVerified = true;
                        Constant.parentalModel.setParentMobVerified(true);
                        Constant.parentalModel.setParent_mobile(editTextParentMob.getText().toString());
                        lnlOtpCnt.setVisibility(View.GONE);
                        txt_verify_mob_no.setText("Mobile number verified");
                        txt_verify_mob_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
                        txt_verify_mob_no.setVisibility(View.VISIBLE);
                        txt_verify_mob_no_click.setVisibility(View.GONE);
                        pinEditOtp.setText("");
                        linerlayoutParentMob.setErrorEnabled(false);
                        linerlayoutParentMob.setError(null);
                    }else {
                        isVeryfied = false;
                        mobileVerified = false;
                        Constant.parentalModel.setParentMobVerified(false);
                        pinEditOtp.setText("");


                        String msg = jsonResponse.getString("Message");
                        Utils.alertwith_image_dialog( ParentalActivity.this, msg, "castinghub", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Handles the category save. In signup mode it logs in with the "Email" and "PASSWORD"
            // preferences to finish registration; otherwise it closes the screen and resets the
            // shared model.
            if(requestType.equalsIgnoreCase("UpdateCategory")){
                try {

                    String Error = "";
                    JSONObject jsonResponse = new JSONObject(result2);

                    Error = jsonResponse.getString("Error");

                    if (Error.equalsIgnoreCase("false")) {

                        if(flowMode.equalsIgnoreCase("signup")){
                            callserviceforfetchdata_login(appSettings.getString("Email"),appSettings.getString("PASSWORD"));

                        }else{
                            finish();
                            Constant.parentalModel = new ParentalModel();

                        }
                    }else {


                        String msg = jsonResponse.getString("Message");
                        Utils.alertwith_image_dialog( ParentalActivity.this, msg, "castinghub", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // Handles the OTP resend reply: success restarts the 30-second countdown, and the
            // server message appears as a toast either way.
            if(requestType.equalsIgnoreCase("seven")){

            try {

                String Error = "";
                JSONObject jsonResponse = new JSONObject(result2);

                Error = jsonResponse.getString("Error");

            if (Error.equalsIgnoreCase("false")) {

                otpTimeCounter();
                Toast.makeText(ParentalActivity.this, jsonResponse.getString("Message"), Toast.LENGTH_SHORT).show();

            }

            else {

                Toast.makeText(ParentalActivity.this, jsonResponse.getString("Message"), Toast.LENGTH_SHORT).show();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
                // Handles the first OTP send. Success starts the countdown, focuses the pin field,
                // hides the keyboard, scrolls down and opens the OTP box with the number shown.
                if(requestType.equalsIgnoreCase("SENDOTP")){

                    try {

                        String Error = "";
                        JSONObject jsonResponse = new JSONObject(result2);

                        Error = jsonResponse.getString("Error");

                        if (Error.equalsIgnoreCase("false")) {

                            otpTimeCounter();
                            scrollView(pinEditOtp);
                            txtMobMsg.setText("Please enter the OTP SENT to " + editTextParentMob.getText().toString());
                            lnlOtpCnt.setVisibility(View.VISIBLE);
                        }

                        else {

                            String msg = jsonResponse.getString("Message");
                            Utils.alertwith_image_dialog(ParentalActivity.this, msg, "castinghub", R.drawable.cross);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            // Handles the account edit; a successful reply continues the chain by saving the
            // consent.
            if(requestType.equalsIgnoreCase("UPDATEACCOUNT")){
                try {

                    String Error = "";
                    JSONObject jsonResponse = new JSONObject(result2);

                    Error = jsonResponse.getString("Error");

                    if (Error.equalsIgnoreCase("false")) {

                        callParentalSignUp();


                    }else {

                        String msg = jsonResponse.getString("Message");
                        Utils.alertwith_image_dialog( ParentalActivity.this, msg, "",R.drawable.cross);

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(ParentalActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
                }
            }
            // Handles account creation. It stores the new user id and tokens, and keeps
            // is_paid_registration in Constant.paidRegistrationValue for the later LOGIN reply.
            // Marking the model as signed up makes a repeated Next edit the account instead of
            // creating another. A reply missing a token or id stops the chain in the inner catch.
            if(requestType.equalsIgnoreCase(SIGNUP)){
                try {

                    JSONObject jsonResponse = new JSONObject(result2);
                    String Error = jsonResponse.getString("Error");
                    String userId=null;

                    if(Error.equalsIgnoreCase("false")){
                        String msg = jsonResponse.getString("Message");
                        userId = jsonResponse.getString("user_id");
                        try {
                            String accesstoken = jsonResponse.getString("accesstoken");
                            String accesstime = jsonResponse.getString("accesstime");
                            Constant.paidRegistrationValue = jsonResponse.optString( "is_paid_registration" );

                            appSettings.saveString("UserId", userId);
                            appSettings.saveString("access_token", accesstoken);
                            appSettings.saveString("ACCESS_TIME", accesstime);


                            AppSettings.AccessToken = accesstoken;
                            AppSettings.Access_Time = accesstime;
                            AppSettings.UserID = userId;

                            Constant.parentalModel.setSignup(true);
                            callParentalSignUp();

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }else {

                        String msg = jsonResponse.getString("Message");


                        Utils.alertwith_image_dialog(ParentalActivity.this, msg, "castinghub", R.drawable.cross);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Starts the screen stored in pendingIntent once the influencer update returns,
            // whatever the reply says.
            if(requestType.equalsIgnoreCase("CALLINFLUNCE")){
                try {
                    startActivity(pendingIntent);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Parses the list with Gson, drops the category whose id is 10 and appends the rest to
            // the list the adapter shows. Integer.parseInt requires every catId to be numeric.
            if(requestType.equalsIgnoreCase(FETCHCAT)){
                category =new Gson().fromJson(result2,Category.class);
                for(int i=0; i<category.getCategoryList().size(); i++){
                    if(Integer.parseInt(category.getCategoryList().get(i).getCatId())==10){
                        category.getCategoryList().remove(i);
                    }
                }
                categoryLists.addAll(category.getCategoryList());
                categoryAdapter.notifyDataSetChanged();

            }

            // Handles the login that ends signup. With OtpFlag "1" it only stores the ids and
            // tokens. Otherwise it stores the profile and builds pendingIntent: GoPremium when
            // Constant.paidRegistrationValue is "1" or full_info is "0", DashBoardNew otherwise.
            // Category "21" starts that screen at once and finishes; any other category first asks
            // whether the user is also an influencer.
            if (requestType.equalsIgnoreCase("LOGIN")){
                try {
                    String userId=null;
                    JSONObject jsonResponse = new JSONObject(result2);
                    String Error = jsonResponse.getString("Error");
                    try {
                        String is_user_new = jsonResponse.optString("gender");
                        appSettings.saveString( "ismale", is_user_new );

                    } catch (Exception e) {

                    }
                    try {

                        String is_user_new = jsonResponse.getString("is_user_new");
                        appSettings.saveString( "OLDNEW", is_user_new );

                    } catch (Exception e) {

                    }

                    if(Error.equalsIgnoreCase("false")){

                        boolean otpFlag = false;

                        otpFlag = (jsonResponse.getString("OtpFlag").equalsIgnoreCase("1"))?true:false;
                        if (otpFlag) {
                            String msg = jsonResponse.getString("Message");
                            userId = jsonResponse.getString("user_id");
                            String accesstoken = jsonResponse.getString("accesstoken");
                            String accesstime = jsonResponse.getString("accesstime");



                            appSettings.saveString("UserId", userId);
                            appSettings.saveString("access_token", accesstoken);
                            appSettings.saveString("ACCESS_TIME", accesstime);

                            appSettings.saveBoolean("paid_registration", false);


                        } else {
                            if (Constant.paidRegistrationValue.equalsIgnoreCase( "1" )) {
                                userId = jsonResponse.getString("user_id");
                                String type = jsonResponse.getString("Type");
                                String full_info = jsonResponse.getString("full_info");
                                String cat_id = jsonResponse.getString("cat_id");
                                String email = "";
                                String name = "";
                                try {
                                    email = jsonResponse.optString("Email");
                                    name = jsonResponse.getString("name");
                                } catch (Exception e) {

                                }
                                appSettings.saveString("FirstName", name);
                                appSettings.saveString("Email", email);
                                appSettings.saveString("UserId", userId);
                                appSettings.saveString("I_AM_TALENT", type);
                                appSettings.saveString("FULL_INFO", full_info);
                                appSettings.saveString("MY_CAT_ID", cat_id);
                                appSettings.saveBoolean("login_or_not", true);
                                appSettings.saveString("FLAG_LOGIN", full_info);
                                appSettings.saveBoolean("paid_registration", true);

                                GoPremium.paidRegistrationValue = true;
                                Constant.actionMembership = "reg";
                                pendingIntent = new Intent( this, GoPremium.class );
                                pendingIntent.putExtra( "fromSignup", "fromSignUpCatActivity" );
                                pendingIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                Constant.parentalModel = new ParentalModel();
                                // Category "21" skips the influencer question: with a paid
                                // registration it goes straight to GoPremium and this screen
                                // finishes.
                                if (cat_id.equalsIgnoreCase( "21" )) {
                                    startActivity( pendingIntent );
                                    finish();
                                    return;
                                }
                            } else {
                                userId = jsonResponse.getString("user_id");
                                String type = jsonResponse.getString("Type");
                                String full_info = jsonResponse.getString("full_info");
                                String cat_id = jsonResponse.getString("cat_id");
                                String email = "";
                                String name = "";
                                try {
                                    email = jsonResponse.optString("Email");
                                    name = jsonResponse.getString("name");
                                } catch (Exception e) {

                                }
                                appSettings.saveString("FirstName", name);
                                appSettings.saveString("Email", email);
                                appSettings.saveString("UserId", userId);
                                appSettings.saveString("I_AM_TALENT", type);
                                appSettings.saveString("FULL_INFO", full_info);
                                appSettings.saveString("MY_CAT_ID", cat_id);
                                appSettings.saveBoolean("login_or_not", true);
                                appSettings.saveString("FLAG_LOGIN", full_info);
                                appSettings.saveBoolean("paid_registration", false);


                                if (full_info.equalsIgnoreCase("0")) {
                                    // full_info "0" means the profile is incomplete, so the user
                                    // is sent to GoPremium with the dialog flag set rather than to
                                    // the dashboard.
                                    GoPremium.isOpenDailog = true;
                                    pendingIntent =new Intent(this, GoPremium.class );
                                    pendingIntent.putExtra( "fromSignup","fromSignup" );
                                    Constant.actionMembership = "reg";
                                    GoPremium.paidRegistrationValue = true;
                                    Constant.parentalModel = new ParentalModel();
                                    if(cat_id.equalsIgnoreCase("21")){
                                        startActivity(pendingIntent);
                                        finish();
                                        return;
                                    }
                                }else{
                                    pendingIntent =new Intent(this, DashBoardNew.class );
                                    pendingIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                    Constant.parentalModel = new ParentalModel();
                                    if(cat_id.equalsIgnoreCase("21")){
                                        startActivity(pendingIntent);
                                        finish();
                                        return;
                                    }
                                }
                            }
                            // The answer to this dialog arrives in showText and leads to
                            // pendingIntent, either directly or after the influencer update.
                            AlertDialog_for_choice(this, "Are you also an Influencer ?", this);
                        }

                    }else {

                        String msg = jsonResponse.getString("Message");
                        Utils.alertwith_image_dialog( ParentalActivity.this, msg, "",R.drawable.cross);
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }

        }else{
            Toast.makeText(ParentalActivity.this,"Server not responding....",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failed requests are not handled here, so a failing request leaves the screen unchanged
     * without a message.
     */
    @Override
    public void onTaskCompleteWithError(String error, String requestType) {



    }

    /**
     * monthOfYear goes straight into GregorianCalendar, whose months are zero-based, matching the
     * zero-based Calendar.MONTH that openCalender passes as the default date. (1980, 2, 5) becomes
     * 05 Mar 1980 or 05/03/1980, depending on Constant.isApiChange.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = new GregorianCalendar(year,
                monthOfYear,
                dayOfMonth);
        SimpleDateFormat format;

        if(Constant.isApiChange){
            format = new SimpleDateFormat("dd MMM yyyy");
        }else{
            format = new SimpleDateFormat("dd/MM/yyyy");
        }

        if (Utils.datecompare_two(calendar.getTime())) {
            editTextParentDob.setText(format.format(calendar.getTime()));


        } else {

            Utils.showToastMessage(ParentalActivity.this, "invalid date of birth");
        }
    }

    /**
     * Starts the picker 18 years back when the field is empty, otherwise at the date parsed from
     * the field. The latest selectable date is today's date 18 years back. SDK versions above 23
     * get the spinner dialog, which replies through onDateSet; older ones get the slide picker,
     * which replies through listener.
     */
    public void openCalender(){

        final Calendar c = Calendar.getInstance();

        if(editTextParentDob.getText().toString().equalsIgnoreCase("")){

            editTextParentDob.setVisibility( View.VISIBLE );

            c.set(Calendar.YEAR, (c.get(Calendar.YEAR) - 18));

        }else{
            editTextParentDob.setVisibility( View.VISIBLE );
            Date da = parseDate(editTextParentDob.getText().toString());
            Log.e(da+"",da+"");
            c.setTime(da);

        }
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.YEAR, (c2.get(Calendar.YEAR) - 18));

        if(Build.VERSION.SDK_INT > 23){

            new SpinnerDatePickerDialogBuilder()
                    .context(ParentalActivity.this)
                    .callback(ParentalActivity.this)
                    .dialogTheme(R.style.NumberPickerStyle1)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .showTitle(true)
                    .showDaySpinner(true)
                    .defaultDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
                    .maxDate(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH))
                    .build()
                    .show();
        }else{

            new SlideDateTimePicker.Builder(getSupportFragmentManager())
                    .setListener(listener)
                    .setInitialDate(c.getTime())
                    .setMaxDate(c2.getTime())
                    .setIndicatorColor(Color.RED)
                    .build()
                    .show();
        }
    }

    /**
     * Runs a 30-second countdown that ticks every second and shows "RESEND OTP IN n", then swaps
     * the label for the resend link. On the first call countDownTimer is still null, so cancel
     * throws and the catch only prints it. Integer division truncates, so 29,400 ms left shows 29.
     */
    public void otpTimeCounter() {

        txtResendOtpMsg.setVisibility( View.VISIBLE );
        txtResendOtp.setVisibility( View.GONE );
        try {
            countDownTimer.cancel();
        }catch (Exception err){
           err.printStackTrace();
        }
        countDownTimer = new CountDownTimer( 30000, 1000 ) {
            @Override
            public void onTick(long l) {
                txtResendOtpMsg.setText( "RESEND OTP IN " + (l / 1000));
                txtResendOtpMsg.setVisibility(View.VISIBLE);
                txtResendOtp.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                txtResendOtpMsg.setVisibility( View.GONE);
                txtResendOtp.setVisibility( View.VISIBLE);
            }
        }.start();
    }


    /**
     * Tries the four formats in order and returns the first successful parse. Null, empty or
     * unmatched text is printed and gives null.
     */
    public Date parseDate(String date) {
        try {
            if(date!=null&&!date.isEmpty()) {
                String[] formats = {"dd-MM-yyyy","yyyyMMdd","dd/MM/yyyy","dd MMM yyyy"};
                for(String format : formats) {
                    try {
                        return new SimpleDateFormat(format).parse(date);
                    }catch(ParseException pe) {}
                }
            }
            throw new Exception("Unknown date format: '" + date + "'");
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * With null, it hides the keyboard of whichever view has focus, if any. With a view, it
     * focuses that view and then hides the keyboard. The scroll is posted so it runs after pending
     * layout, and it targets past the bottom by 150 pixels, which the scroll view limits to its
     * end.
     */
    public void scrollView(View view) {

        if (view == null) {
            view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            view.requestFocus();
            view = this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollContainer.smoothScrollTo(0,scrollContainer.getBottom()+150);
            }
        });

    }

}
