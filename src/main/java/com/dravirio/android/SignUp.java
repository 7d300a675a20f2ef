/*
 * Runs the talent sign-up screen: it validates the form, registers the account, drives OTP
 * verification, and also handles Facebook and Google social sign-in. Every backend request is
 * built as a JSON object with an apicall field and passed to update_on_server with a string tag,
 * and onTaskCompleteWithSuccess dispatches the reply on that tag. Registration (one) opens the OTP
 * dialog, verification (three) triggers a password login (four), and a social login (two) or the
 * talent choice (EXISTINGUSER) saves the session and routes onward. Session values go both to
 * AppSettings storage and to static fields on AppSettings, Constant and GoPremium. The two image
 * tasks download a profile picture, Base64-encode it and send the social login when they finish.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Acts as its own listener for Google API client connection events and for APIHandler results
 * through AsyncTaskDual; the Facebook login callback is registered separately in onCreate.
 */
public class SignUp extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AsyncTaskDual<String, String> {
    /**
     * Set true only when a password login without OTP reports full_info 0 and no paid
     * registration; nothing in this class resets it, and being static it outlives the activity.
     */
    public static boolean firsttime = false;

    /**
     * Request code for the Google resolution activity; onActivityResult matches it to resume
     * connecting.
     */
    private static final int RC_SIGN_IN = 0;
    private static final String TAG = "MainActivity";
    /**
     * True while a Google resolution activity is showing, so onConnectionFailed neither stores nor
     * starts a second resolution until onActivityResult clears it.
     */
    private boolean mIntentInProgress;
    /**
     * Set when the user taps the Google row; onConnectionFailed only launches a resolution while
     * it is set, and a cancelled resolution or a successful connection clears it.
     */
    private boolean mSignInClicked;
    /**
     * Last failed connection result that has a resolution, kept so resolveSignInError can start it
     * when the user asks to sign in; it stays null until onConnectionFailed stores one.
     */
    private ConnectionResult mConnectionResult;
    /**
     * Must exist before registerCallback in onCreate, and receives every activity result so the
     * Facebook LoginButton's result reaches its callback.
     */
    CallbackManager callbackManager;
    String thanksMessage = "thanks  we will inform you when the new category is added";
    /**
     * Profile values collected from a social login and sent by the image tasks; they start empty
     * so fields the provider omits go out as empty strings instead of being dropped from the JSON.
     */
    String socialId = "", dateOfBirth = "", gender = "", spareText = "", phoneNumber = "", fullName = "", imageUrl = "", extraValue = "", email = "";

    /**
     * Tag for the login that follows the talent choice in alert_for_for_two_button;
     * onTaskCompleteWithSuccess matches it.
     */
    private static final String EXISTINGUSER = "EXISTINGUSER";
    private GoogleApiClient mGoogleApiClient;
    Boolean fromFacebook = true;
    private static final int PROFILE_PIC_SIZE = 600;
    /**
     * Held as a field so the verify reply (three) can dismiss it; only alertforotp assigns it.
     */
    Dialog otpDialog;
    /**
     * Sent as login_type by the login requests; the click handler switches it between android,
     * facebook and googleplus before each flow starts.
     */
    String loginType = "android";
    EditText nameField, emailField, passwordField, phoneField;
    TextView infoText;
    CheckBox privacyCheckBox;
    Button submitButton, cancelButton;
    AppSettings appSettings;
    TextView privacyText, termsText;
    LoginButton facebookLoginButton;
    Typeface typeface;
    Dialog progressDialog;
    RelativeLayout facebookLayout, googleLayout;
    String tempText = "";
    int mode = 1;

    /**
     * One listener for every view wired in setListner; it branches on the view id.
     */
    private View.OnClickListener mclick = v -> {
        Intent intent;
        switch (v.getId()) {

            case R.id.button_submit:
                loginType = "android";
                // Validation receives trimmed text, but callserviceforfetchdata later sends the
                // untrimmed field text, so surrounding spaces pass validation and still reach the
                // server.
                if (checkValidation(nameField.getText().toString().trim(),
                        emailField.getText().toString().trim(),
                        passwordField.getText().toString().trim(),
                        phoneField.getText().toString().trim(), privacyCheckBox.isChecked())) {
                    // Registers with login_type android; the reply comes back under tag one.
                    validate_login_data();
                }
                break;
            case R.id.button_cancel:
                intent = new Intent(SignUp.this,
                        SignActivity.class);
                finish();
                break;

            case R.id.terms_text_box:
                intent = new Intent(
                        SignUp.this,
                        SignActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.privacy_text_box:

                break;
            case R.id.editText_info:
                // Opens the terms screen with only the settingheading extra.
                intent = new Intent(SignUp.this,
                        HowAboutPrivacy.class);
                intent.putExtra("settingheading", "terms & conditions");
                startActivity(intent);
                break;
            case R.id.relative_facebook:
                // Clicks the Facebook LoginButton; its result arrives later through
                // onActivityResult, so loginType is already facebook by the time
                // DownloadFaceBookImage reads it.
                facebookLoginButton.performClick();
                loginType = "facebook";
                fromFacebook = true;
                break;
            case R.id.relative_google:
                loginType = "googleplus";
                // Starts Google sign-in unless the client is already connecting.
                signInWithGplus();
                break;


            default:

        }
    };

    /**
     * Returns a downsampled bitmap of the file, or null if the file cannot be opened.
     */
    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so the
            // full-size image is never held in memory.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);
            final int REQUIRED_SIZE = 70;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Doubles the sample size while both halves stay at least 70. For 600x400: 300x200
            // gives scale 2, 150x100 gives scale 4, then 50 is under 70 and the loop stops, so the
            // image decodes at about 150x100.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The scale is always a power of two, which BitmapFactory applies exactly.
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Copies the Graph user fields and starts the picture download that sends the login. id is
     * required: if it is missing, getString throws, the catch skips the download and no login
     * request is made. The other fields overwrite their defaults only when present.
     */
    private void getFaceBookdetailss(JSONObject user) {
        try {
            socialId = user.getString("id");
            if (user.has("name"))
                fullName = user.getString("name");
            if (user.has("email"))
                email = user.getString("email");
            if (user.has("gender"))
                gender = user.getString("gender");
            if (user.has("birthday"))
                dateOfBirth = user.getString("birthday");
            // socialId is replaced by the Graph picture URL for that id, sized 200 by 150, so the
            // social_id sent later is this URL rather than the bare id; imageUrl holds the same
            // value.
            socialId = "https://graph.facebook.com/" + socialId
                    + "/picture?width=200&height=150";
            imageUrl = socialId;
            new DownloadFaceBookImage().execute(imageUrl);
        } catch (Exception e) {

        }

    }

    private void getProfileInformation() {
    }

    /**
     * Returns the push registration id saved under REG_ID_GCM, or an empty string when the saved
     * value is empty.
     */
    private String getRegistrationId() {
        String registrationId = appSettings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * Same lookup as the no-argument overload; the context argument is not used.
     */
    private String getRegistrationId(Context context) {
        String registrationId = appSettings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * Logs in an account after the user picked talent; the reply comes back as EXISTINGUSER and is
     * saved and routed like a social login success.
     */
    private void getRequestLogin(String userId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("apicall", "existingUserLogin");
            obj.put("device_info", appSettings.getDeviceID(this));
            obj.put("user_id", userId);
            obj.put("device_id", getRegistrationId());
            // os_type is the fixed string 2 in every login request in this class.
            obj.put("os_type", "2");
            obj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(obj.toString(), EXISTINGUSER, false);
        } catch (Exception ex) {

        }
    }

    /**
     * Launches the resolution that onConnectionFailed stored. The flag is set before starting so
     * failure callbacks during the resolution are ignored; if the intent cannot be sent, the flag
     * is cleared and the client reconnects so a fresh result can arrive.
     */
    private void resolveSignInError() {
        try {
            if (mConnectionResult.hasResolution()) {
                try {
                    mIntentInProgress = true;
                    mConnectionResult.startResolutionForResult(this,
                            RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Ignores taps while the client is connecting; otherwise marks the click so a later
     * onConnectionFailed resolves, and tries to resolve any result already stored.
     */
    private void signInWithGplus() {
        try {
            if (!mGoogleApiClient.isConnecting()) {
                mSignInClicked = true;
                resolveSignInError();

            }
        } catch (Exception ex) {

        }

    }

    /**
     * Saves under the key that both getRegistrationId overloads read; the context is not used.
     */
    private void storeRegistrationId(Context context, String regId) {
        appSettings.saveString("REG_ID_GCM", regId);

    }

    /**
     * Asks whether an account that the social login reported with Error true and a user_type is
     * talent or recruiter. Talent retries with getRequestLogin, recruiter toasts the message and
     * closes the given activity, and with neither checked the dialog stays open with a prompt.
     */
    public void alert_for_for_two_button(final Activity activity, final String userId, String heading, final String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_recruiter_or_talent);
        // Not cancellable, so the only way out is picking a type.
        dialog.setCancelable(false);
        RadioButton recruiter_btn = (RadioButton) dialog.findViewById(R.id.recruiter_radio_btn);
        RadioButton talent_btn = (RadioButton) dialog.findViewById(R.id.talent_radio_btn);
        Button btn = (Button) dialog.findViewById(R.id.done_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (talent_btn.isChecked()) {
                    getRequestLogin(userId);
                    dialog.dismiss();
                } else if (recruiter_btn.isChecked()) {
                    Toast.makeText(SignUp.this, message, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    activity.finish();
                } else {
                    Toast.makeText(SignUp.this, "please select user type", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Builds the OTP dialog and stores it in otpDialog. Resend posts resendOtp and locks its
     * button for 30 seconds; verify posts verifyOtp, whose reply (three) closes this dialog and
     * logs in.
     */
    public void alertforotp(final Activity activity, final String userid, String heading,
                            final String phone) {
        otpDialog = new Dialog(activity);
        otpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.alertforotpend);
        otpDialog.setCancelable(true);
        // Back closes it but outside taps do not; the close icon also dismisses it.
        otpDialog.setCanceledOnTouchOutside(false);

        //       resend otp
        TextView btnTemp = (Button) otpDialog.findViewById(R.id.textView_cancel);
        //verify
        TextView btnFinish = (Button) otpDialog.findViewById(R.id.textView_send);
        TextView notify = (TextView) otpDialog.findViewById(R.id.textView1);
        TextView msg_receive_otp = (TextView) otpDialog.findViewById(R.id.textView2);
        TextView go_to_login = (TextView) otpDialog.findViewById(R.id.textView_login);
        notify.setText("starcast");
        msg_receive_otp.setText(heading);
        btnTemp.setText("resend OTP");
        btnFinish.setText("verify");
        ImageView img_close = (ImageView) otpDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                otpDialog.dismiss();
            }
        });

        final EditText edt_text = (EditText) otpDialog.findViewById(R.id.edittext_emailid);
        go_to_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp.this, SignActivity.class);
                // NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task, so
                // Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        btnTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so taps during the 30-second window send nothing
                // more.
                btnTemp.setClickable(false);
                callserviceForOtpReSend(userid, phone);
                btnTemp.setEnabled(false);
                btnTemp.invalidate();
                btnTemp.setTextColor(Color.parseColor("#999999"));
                // After 30000 ms the button is re-enabled and its colour restored; any exception
                // in that delayed run is swallowed.
                btnTemp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            btnTemp.setEnabled(true);
                            btnTemp.setClickable(true);
                            btnTemp.invalidate();
                            btnTemp.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception ex) {

                        }
                    }
                }, 30000);
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; length and content of the code are left to the
                // server.
                if (edt_text.getText().toString().length() < 1) {
                    Toast.makeText(SignUp.this, "otp is required", Toast.LENGTH_LONG).show();
                } else {
                    callserviceForOtpSend(userid, edt_text.getText().toString(), phone);

                }
            }
        });
        otpDialog.show();
    }

    /**
     * Asks for a new code with the security token flag set; the reply (five) only toasts its
     * Message on success.
     */
    public void callserviceForOtpReSend(String userid, String phone) {
        JSONObject o = new JSONObject();
        try {
            o.put("apicall", "resendOtp");
            o.put("device_info", appSettings.getDeviceID(this));
            o.put("user_id", userid);
            o.put("phone", phone);
            update_on_server(o.toString(), "five", true);

        } catch (Exception ex) {

        }
    }

    /**
     * Verifies the entered code with the security token flag set; the reply comes back under tag
     * three.
     */
    public void callserviceForOtpSend(String userid, String otp, String phone) {
        JSONObject o = new JSONObject();
        try {
            o.put("apicall", "verifyOtp");
            o.put("device_info", appSettings.getDeviceID(this));
            o.put("user_id", userid);
            o.put("otp", otp);
            o.put("phone", phone);

            update_on_server(o.toString(), "three", true);

        } catch (Exception ex) {

        }
    }

    /**
     * Registers a talent account from the raw field text, with cat_id 0 and user_type talent
     * fixed. The email is saved locally before the request because the OTP step later reads it
     * from AppSettings to log in. logins is android from the submit button or site from
     * validate_login.
     */
    public void callserviceforfetchdata(String logins) {

        JSONObject o = new JSONObject();
        try {

            o.put("apicall", "UserRegistration");
            o.put("email", emailField.getText().toString());
            o.put("name", nameField.getText().toString());
            o.put("phone", phoneField.getText().toString());
            o.put("password", passwordField.getText().toString());
            o.put("device_info", appSettings.getDeviceID(this));
            o.put("login_type", logins);
            o.put("user_type", "talent");
            o.put("home_user", appSettings.getString("homeuser"));
            o.put("cat_id", "0");
            appSettings.saveString("Email", emailField.getText().toString());

            update_on_server(o.toString(), "one", false);

        } catch (Exception ex) {

        }
    }

    /**
     * Password login for the account just verified, using the current loginType and the stored
     * registration id; the reply comes back under tag four.
     */
    public void callserviceforfetchdata_login(String email, String password) {
        JSONObject o = new JSONObject();
        try {
            o.put("apicall", "UserLogin");
            o.put("email", email);
            o.put("login_type", loginType);
            o.put("user_type", "talent");
            o.put("cat_id", "0");
            o.put("password", password);
            o.put("device_info", appSettings.getDeviceID(this));
            o.put("device_id", getRegistrationId());
            o.put("os_type", "2");
            update_on_server(o.toString(), "four", false);

        } catch (Exception ex) {

        }
    }

    public boolean checkValidation(String fname, String email, String password, String phoneField, boolean privacy) {
        String error = "";
        boolean ret = true;
        TextView foucsView = null;

        if (!Utils.isNotEmpty(fname)) {

            error = "please enter name";
            ret = false;
            foucsView = nameField;
        } else if (Utils.isStringContainNumber(fname)) {
            error = "Not a valid name";
            ret = false;
            foucsView = nameField;
        } else if (!Utils.isValidEmail(email)) {
            error = "please enter a valid e-mail ID";
            ret = false;
            foucsView = emailField;
        } else if (!Utils.isNotEmpty(password) || password.length() < 8) {
            error = "password should have minimum 8 characters";
            ret = false;
            foucsView = passwordField;
        } else if (!Utils.isNotEmpty(phoneField) || phoneField.length() < 10) {
            error = "please enter a valid mobile no";
            ret = false;
            foucsView = this.phoneField;
        } else if (!Utils.isNotEmpty(phoneField) || phoneField.length() < 10) {
            error = "please enter a valid mobile no";
            ret = false;
            foucsView = this.phoneField;
        } else if (!privacy) {
            Utils.alertwith_image_dialog(SignUp.this, "please check privacy policy", "", R.drawable.cross);
            return false;
        }
        // error is non-empty only when a field check failed, so foucsView is always set when
        // setError runs.
        if (!error.equals(""))
            foucsView.setError(error);
        return ret;
    }

    /**
     * Stricter variant: password must exceed 7 characters and phone must be exactly 10 long, so 11
     * digits pass checkValidation but fail here. Any failure shows one combined dialog.
     */
    public boolean checksubmitData(String name, String email, String password, String phone) {
        if (name.length() > 0 && Utils.isValidEmail(email) && password.length() > 0 && password.length() > 7
                && phone.length() == 10
                )
            return true;
        else
            Utils.alertwith_image_dialog(SignUp.this, "please enter name, valid email, password(min 8 character) and correct mobile no.", "", R.drawable.cross);
        return false;
    }

    /**
     * Must run after setContentView since it looks up the layout's views; initData and setListner
     * use the fields it sets.
     */
    public void init() {
/*facebook*/
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);

        nameField = (EditText) findViewById(R.id.editText_name);
        emailField = (EditText) findViewById(R.id.editText_email);
        passwordField = (EditText) findViewById(R.id.editText_password);
        submitButton = (Button) findViewById(R.id.button_submit);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        privacyText = (TextView) findViewById(R.id.privacy_text_box);
        termsText = (TextView) findViewById(R.id.terms_text_box);
        phoneField = (EditText) findViewById(R.id.editText_phone);
        infoText = (TextView) findViewById(R.id.editText_info);
        privacyCheckBox = (CheckBox) findViewById(R.id.checkbox_isPrivacy);
        facebookLayout = (RelativeLayout) findViewById(R.id.relative_facebook);
        googleLayout = (RelativeLayout) findViewById(R.id.relative_google);
        // On API 18 and above the edit texts lose their default backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            nameField.setBackground(null);
            emailField.setBackground(null);
            passwordField.setBackground(null);
            phoneField.setBackground(null);

        }
    }

    /**
     * Creates AppSettings, which every request builder reads, so it must run before any click can
     * reach the server.
     */
    public void initData() {
        appSettings = new AppSettings(this);
        typeface = Utils.typeface(this);
        nameField.setTypeface(typeface);
        emailField.setTypeface(typeface);
        passwordField.setTypeface(typeface);
    }

    /**
     * Every result first goes to the Facebook CallbackManager so the LoginButton callback fires.
     * For the Google resolution, a non-OK result cancels the pending click, the in-progress flag
     * is always cleared, and the client reconnects unless already connecting.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        callbackManager.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == RC_SIGN_IN) {
            try {
                if (responseCode != RESULT_OK) {
                    mSignInClicked = false;
                }
                mIntentInProgress = false;
                if (!mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Clears the click flag so later failures do not reopen a resolution.
     */
    @Override
    public void onConnected(Bundle arg0) {
        try {
            // We've resolved any connection errors.
            // mGoogleApiClient can be used to
            // access Google APIs on behalf of the user.
            mSignInClicked = false;
            getProfileInformation();
        } catch (Exception ex) {

        }
    }

    /**
     * With no resolution available, the Play Services error dialog is shown and nothing is stored.
     * Otherwise the result is kept only when no resolution is already showing, and resolved at
     * once if the user has tapped the Google row.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            if (!result.hasResolution()) {
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                        this, 0).show();
                return;
            }
            if (!mIntentInProgress) {
                // Store the ConnectionResult for later usage
                mConnectionResult = result;
                if (mSignInClicked) {
                    // Since the mSignInClicked flag is set,
                    resolveSignInError();
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Reconnects immediately after a suspension.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        try {
            mGoogleApiClient.connect();

        } catch (Exception ex) {

        }
    }

    /**
     * Order matters: the CallbackManager exists before registerCallback, the layout is set before
     * init looks up views, and initData runs before setListner so AppSettings exists before any
     * click. On Facebook success a Graph me request asks for the listed fields and passes the JSON
     * to getFaceBookdetailss; cancel and error do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_up);
        init();
        initData();
        setListner();
        facebookLoginButton.setReadPermissions(Arrays.asList("email"));
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject user, GraphResponse response) {
                                getFaceBookdetailss(user);
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, name, email,gender, birthday, location");
                request.setParameters(parameters);
                // Runs asynchronously; onCompleted fires when the Graph reply arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }


    /**
     * Connects only if a client exists; onStop disconnects it when connected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

    }

    /**
     * Failures are only logged, with the result as both log tag and message; no dialog is shown.
     */
    @Override
    public void onTaskCompleteWithError(String result, String string) {
        Log.e("" + result, "" + result);

    }

    /**
     * Dispatches a server reply by the tag given to update_on_server. A null or empty body shows a
     * toast and stops. Each branch parses JSON and checks Error equal to false; a missing required
     * key throws JSONException, which the outer catch prints, skipping the rest of the handling.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String stringrequest) {
        String reasonText = "";

        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            // Registration reply: stores the new user id and session both in AppSettings and in
            // its static fields, remembers is_paid_registration for the later login, and opens the
            // OTP dialog with the server Message as its text.
            if (stringrequest.equalsIgnoreCase("one")) {
                JSONObject object = new JSONObject(result);
                if (object.getString("Error").equalsIgnoreCase("false")) {
                    object.getString("Message");
                    String user_id=object.getString("user_id");
                    String accesstoken=object.getString("accesstoken");
                    String accesstime=object.getString("accesstime");
                    // optString yields an empty string when the key is absent, so the four branch
                    // then takes its unpaid path.
                    Constant.paidRegistrationValue=object.optString("is_paid_registration");

                        appSettings.saveString("UserId", user_id);
                        appSettings.saveString("access_token", accesstoken);
                        appSettings.saveString("ACCESS_TIME", accesstime);

                    AppSettings.AccessToken = accesstoken;
                    AppSettings.Access_Time = accesstime;
                    AppSettings.UserID = user_id;
                    alertforotp(SignUp.this, object.getString("user_id"), object.getString("Message"),
                            object.getString("phone"));

                } else {
                    reasonText = object.getString("Message");
                    Utils.alertwith_image_dialog(SignUp.this, reasonText, "starcast", R.drawable.cross);
                }
            }

            // Social login reply from the image tasks. On success it saves the profile and
            // session, then opens GoPremium when full_info is 0 or the dashboard otherwise. On
            // Error true with a user_type key it asks for talent or recruiter; any other failure
            // shows Message.
            if (stringrequest.equalsIgnoreCase("two")) {


                JSONObject object = new JSONObject(result);
                String errorflag = object.getString("Error");
                if (errorflag.equalsIgnoreCase("false")) {

                    String user_idd = object.getString("user_id");
                    String typee = object.getString("Type");

                    String fullinfo = object.getString("full_info");
                    String catID = object.getString("cat_id");

                    String fname = "", email = "";
                    // Email is read first with optString, so a missing name, which makes getString
                    // throw, still leaves the email set while fname stays empty.
                    try {
                        email = object.optString("Email");
                        fname = object.getString("name");

                    } catch (Exception ex) {

                    }

                    String accesstoken = object.getString("accesstoken");
                    String accesstime = object.getString("accesstime");
                    appSettings.saveString("access_token",
                            accesstoken);
                    appSettings.saveString("ACCESS_TIME", accesstime);
                    appSettings.saveString("FirstName", fname);
                    appSettings.saveString("Email", email);
                    appSettings.saveString("UserId", user_idd);
                    appSettings.saveString("I_AM_TALENT",
                            typee);
                    appSettings.saveString("FULL_INFO", fullinfo);
                    appSettings.saveString("MY_CAT_ID", catID);
                    appSettings.saveBoolean("login_or_not", true);

                    appSettings.saveString("FLAG_LOGIN", fullinfo);
                    // full_info 0 opens GoPremium without finishing this screen; any other value
                    // opens the dashboard in a cleared task and finishes.
                    if (fullinfo.equalsIgnoreCase("0")) {
                        GoPremium.isOpenDailog = true;
                        Constant.actionMembership = "reg";
                        GoPremium.paidRegistrationValue = true;
                        Intent intent = new Intent(SignUp.this, GoPremium.class);
                        startActivity(intent);

                    } else {
                        Intent intent;

                        if (getIntent().getExtras() == null) {
                            intent = new Intent(this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            // NEW_TASK with CLEAR_TASK makes the dashboard the only activity, so
                            // Back exits instead of returning to sign-up.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            intent = new Intent(this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }

                        startActivity(intent);
                        finish();
                    }

                } else {
                    if (errorflag.equalsIgnoreCase("true") && object.has("user_type")) {
                        alert_for_for_two_button(SignUp.this, object.optString("user_id"), object.optString("Message"),
                           object.optString("MessageRecruiter"));
                    } else {
                        reasonText = object.getString("Message");
                        Utils.alertwith_image_dialog(SignUp.this, reasonText, "", R.drawable.cross);
                    }
                }
            }
            // Reply to getRequestLogin after the talent choice; saves and routes exactly like the
            // social success above, but any failure just shows Message.
            if (stringrequest.equalsIgnoreCase(EXISTINGUSER)) {

                JSONObject object = new JSONObject(result);
                if (object.getString("Error").equalsIgnoreCase(
                        "false")) {

                    String user_idd = object.getString("user_id");
                    String typee = object.getString("Type");

                    String fullinfo = object.getString("full_info");
                    String catID = object.getString("cat_id");

                    String fname = "";
                    String email="";
                    try {
                        email = object.optString("Email");
                        fname = object.getString("name");

                    } catch (Exception ex) {

                    }
                    String accesstoken = object.getString("accesstoken");
                    String accesstime = object.getString("accesstime");
                    appSettings.saveString("access_token",
                            accesstoken);
                    appSettings.saveString("ACCESS_TIME", accesstime);
                    appSettings.saveString("FirstName", fname);
                    appSettings.saveString("Email", email);
                    appSettings.saveString("UserId", user_idd);
                    appSettings.saveString("I_AM_TALENT",
                            typee);
                    appSettings.saveString("FULL_INFO", fullinfo);
                    appSettings.saveString("MY_CAT_ID", catID);
                    appSettings.saveBoolean("login_or_not", true);

                    appSettings.saveString("FLAG_LOGIN", fullinfo);
                    if (fullinfo.equalsIgnoreCase("0")) {
                        GoPremium.isOpenDailog = true;
                        Constant.actionMembership = "reg";
                        GoPremium.paidRegistrationValue = true;
                        Intent intent = new Intent(SignUp.this, GoPremium.class);
                        startActivity(intent);

                    } else {
                        Intent intent;

                        if (getIntent().getExtras() == null) {
                            intent = new Intent(this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            intent = new Intent(this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }

                        startActivity(intent);
                        finish();
                    }

                } else {
                    reasonText = object.getString("Message");
                    Utils.alertwith_image_dialog(SignUp.this, reasonText, "", R.drawable.cross);
                }
            }
            // OTP verified: closes the dialog and logs in with the email saved at registration and
            // the password still in the field, so that field must hold the registered password.
            if (stringrequest.equalsIgnoreCase("three")) {


                JSONObject object = new JSONObject(result);
                String errorflag = object.getString("Error");
                if (errorflag.equalsIgnoreCase("false")) {

                    // Only verifyOtp, sent from the dialog alertforotp builds, is tagged three, so
                    // otpDialog is set by the time this runs.
                    if (otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    callserviceforfetchdata_login(appSettings.getString("Email"), passwordField.getText().toString());

                } else {

                    reasonText = object.getString("Message");
                    Utils.alertwith_image_dialog(SignUp.this, reasonText, "starcast", R.drawable.cross);
                }
            }

            // Login reply. OtpFlag 1 means the account still needs verification: the session is
            // saved and the OTP dialog opens again. Otherwise the profile is saved and routing
            // depends on the is_paid_registration kept from the registration reply, then on
            // full_info.
            if (stringrequest.equalsIgnoreCase("four")) {

                JSONObject object = new JSONObject(result);
                if (object.getString("Error").equalsIgnoreCase("false")) {
                    if (object.getString("OtpFlag").equalsIgnoreCase("1")) {
                        object.getString("Message");
                        String user_id = object.getString("user_id");
                        String accesstoken = object.getString("accesstoken");
                        String accesstime = object.getString("accesstime");
                        appSettings.saveString("UserId", user_id);
                        appSettings.saveString("access_token", accesstoken);
                        appSettings.saveString("ACCESS_TIME", accesstime);
                        appSettings.saveBoolean("paid_registration", false);
                        alertforotp(SignUp.this, object.getString("user_id"), object.getString("Message"),
                                object.getString("phone"));

                    }else {


                        String user_idd = object.getString("user_id");
                        String typee = object.getString("Type");

                        String fullinfo = object.getString("full_info");

                        String catID = object.getString("cat_id");

                        String fname = "";
                        String email="";
                        try {
                            email = object.optString("Email");
                            fname = object.getString("name");

                        } catch (Exception ex) {

                        }

                        // This path saves no access token or time; those remain whatever was
                        // stored earlier, such as by the registration reply.
                        appSettings.saveString("FirstName", fname);
                        appSettings.saveString("Email", email);
                        appSettings.saveString("UserId", user_idd);
                        appSettings.saveString("I_AM_TALENT",
                                typee);
                        appSettings.saveString("FULL_INFO", fullinfo);

                        appSettings.saveString("MY_CAT_ID", catID);

                        appSettings.saveBoolean("login_or_not", true);

                        appSettings.saveString("FLAG_LOGIN", fullinfo);
                        // is_paid_registration 1 always opens GoPremium in a cleared task.
                        // Otherwise full_info 0 opens GoPremium with firsttime set, and any other
                        // value opens the dashboard in a cleared task.
                        if (Constant.paidRegistrationValue.equalsIgnoreCase("1")) {
                        appSettings.saveBoolean("paid_registration", true);

                        GoPremium.paidRegistrationValue=true;
                        Constant.actionMembership = "reg";
                        Intent intent = new Intent(SignUp.this, GoPremium.class);
                        intent.putExtra("fromSignup", "fromSignup");

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(intent);
                    } else {
                        appSettings.saveBoolean("paid_registration", false);

                        if (fullinfo.equalsIgnoreCase("0")) {
                            firsttime = true;
                            GoPremium.isOpenDailog = true;
                            Intent intent = new Intent(SignUp.this, GoPremium.class);
                            intent.putExtra("fromSignup", "fromSignup");
                            Constant.actionMembership = "reg";
                            GoPremium.paidRegistrationValue=true;
                            startActivity(intent);

                        } else {
                            Intent intent;

                            if (getIntent().getExtras() == null) {
                                intent = new Intent(this, DashBoardNew.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            } else {
                                intent = new Intent(this, DashBoardNew.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }


                            startActivity(intent);
                        }
                    }
                        // Runs for both the paid and unpaid routes but not when OtpFlag is 1, so
                        // the screen stays under the OTP dialog.
                        finish();
                    }

                } else {

                    reasonText = object.getString("Message");
                    Utils.alertwith_image_dialog(SignUp.this, reasonText, "", R.drawable.cross);
                }
            }



            // Resend reply: a toast with Message on success, nothing on failure.
            if (stringrequest.equalsIgnoreCase("five")) {

                JSONObject object = new JSONObject(result);
                String errorflag = object.getString("Error");
                if (errorflag.equalsIgnoreCase("false")) {

                    Toast.makeText(SignUp.this, object.getString("Message"), Toast.LENGTH_SHORT).show();

                }
            }


            // A four reply also reaches this block, so a successful login additionally toasts its
            // Message after the routing above.
            if (stringrequest.equalsIgnoreCase("four")) {

                JSONObject object = new JSONObject(result);
                String errorflag = object.getString("Error");
                if (errorflag.equalsIgnoreCase("false")) {

                    Toast.makeText(SignUp.this, object.getString("Message"), Toast.LENGTH_SHORT).show();

                }
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Must run after init, since it attaches mclick to the views init found.
     */
    public void setListner() {

        submitButton.setOnClickListener(mclick);
        cancelButton.setOnClickListener(mclick);
        privacyText.setOnClickListener(mclick);
        termsText.setOnClickListener(mclick);
        infoText.setOnClickListener(mclick);
        facebookLayout.setOnClickListener(mclick);
        googleLayout.setOnClickListener(mclick);
    }

    /**
     * Creates a new cancelable dialog on every call and replaces the field, so stopprogress only
     * reaches the latest one.
     */
    public void showprogress() {
        progressDialog = Utils.ProgressDialog(SignUp.this);
        progressDialog.setCancelable(true);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Needs showprogress or the Google task's onPreExecute to have set progressDialog first.
     */
    public void stopprogress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends a JSON body through APIHandler when the device has connectivity. pram is the tag
     * onTaskCompleteWithSuccess matches, and the flag sets isAddSecurityToken; only the two OTP
     * calls pass true. Without connectivity a dialog offers the Wi-Fi settings screen instead.
     */
    public void update_on_server(String s, String pram, boolean getAddSecurityToken) {
        if (Utils.checkConnectivity(this)) {
            APIHandler update_server = new APIHandler(SignUp.this, s,
                    SignUp.this, true, pram, "Please wait...");
            update_server.isAddSecurityToken = getAddSecurityToken;
            // Every request in this class goes to this one endpoint and differs only in its JSON
            // body.
            update_server.execute("https://www.starcast.example/api/Va5");

            // After 30 seconds the handler's progress dialog is closed whether or not the request
            // has finished.
            new Handler().postDelayed(update_server::close_progrsdialog,
                    30000L);
        } else {
            Intent intentReg = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SignUp.this,
                    getString(R.string.no_internet), "", intentReg, R.drawable.cross);
        }
    }

    /**
     * Downloads the Facebook picture off the main thread, then sends the social login; the
     * progress dialog from onPreExecute is closed in onPostExecute.
     */
    private class DownloadFaceBookImage extends
            AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] imageByte = null;
            HttpURLConnection connection = null;

            try {
                String imageURL0 = params[0];

                URL imageURL1 = new URL(imageURL0);

                connection = (HttpURLConnection) imageURL1
                        .openConnection();
                connection.setDoInput(true);
                // Follows redirects from the picture URL, within the same protocol.
                connection.setInstanceFollowRedirects(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                // The image is decoded and re-encoded as PNG, where the quality 100 argument has
                // no effect. If the stream is not an image, decodeStream returns null, compress
                // throws, and the catch yields null.
                Bitmap x = BitmapFactory.decodeStream(input);
                input.close();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                x.compress(Bitmap.CompressFormat.PNG, 100, stream);
                imageByte = stream.toByteArray();
            } catch (Exception e) {
                imageByte = null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return imageByte;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            super.onPostExecute(result);
            // The request below is sent even when the download failed; profile_image is then an
            // empty string.
            stopprogress();
            String profileImageByte64 = "";
            if (result != null) {
                try {
                    // Flag 0 is Base64.DEFAULT, which wraps lines in the output.
                    profileImageByte64 = Base64.encodeToString(result, 0);
                } catch (Exception ex) {
                    profileImageByte64 = "";
                }

            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("apicall", "UserLogin");
                obj.put("email", email);
                obj.put("login_type", loginType);
                obj.put("user_type", "talent");
                obj.put("device_info", appSettings.getDeviceID(SignUp.this));
                obj.put("cat_id", "0");
                obj.put("social_id", socialId);
                obj.put("name", fullName);
                // Clears the birthday when any run of digits in it is all zeros. 00/05/1990
                // matches, since the leading 00 sits before a slash, and is cleared; 01/05/1990
                // has no all-zero run and is kept.
                if (dateOfBirth.matches("(.*\\D)?0+(\\D.*)?")) {
                    dateOfBirth = "";
                }
                obj.put("dob", dateOfBirth);

                obj.put("phone", phoneNumber);
                obj.put("sex", gender);
                obj.put("location", "");
                obj.put("profile_image", profileImageByte64);

                obj.put("device_id", getRegistrationId());
                obj.put("os_type", "2");
                // Tag two routes the reply to the social login branch.
                update_on_server(obj.toString(), "two", false);
            } catch (Exception ex) {

            }

            // Ends the Facebook SDK session once the request has been handed to update_on_server.
            if (loginType.contains("facebook")) {
                try {

                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            showprogress();

        }
    }

    /**
     * Same flow as the Facebook task, but with a non-cancelable progress dialog and a raw-bytes
     * fallback for the download.
     */
    private class DownloadGoogleImage extends
            AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] imageByte = null;

            try {
                String imageURL0 = params[0] + "";

                URL url = null;
                try {
                    url = new URL(imageURL0);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
                // First tries to decode the URL content as a bitmap and re-encode it as PNG.
                try {
                    Bitmap x = BitmapFactory.decodeStream((InputStream) new URL(
                            imageURL0).getContent());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    x.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    imageByte = stream.toByteArray();
                } catch (Exception ex1) {

                    ex1.printStackTrace();
                    // On failure it copies the raw bytes in 4096-byte chunks, so the server then
                    // gets the original bytes rather than PNG. If the URL was malformed, url is
                    // null, this throws, and the task returns null.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[4096];
                        InputStream is = url.openStream();
                        int n;
                        while ((n = is.read(buffer)) > 0) {
                            baos.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    imageByte = baos.toByteArray();

                }

            } catch (Exception e) {
                imageByte = null;
            }
            return imageByte;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            super.onPostExecute(result);
            String profileImageByte64 = "";
            // Dismissed directly because onPreExecute stored this task's dialog in progressDialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (result != null) {
                try {
                    profileImageByte64 = Base64.encodeToString(result, 0);
                } catch (Exception ex) {
                    profileImageByte64 = "";
                }

            }
            JSONObject obj = new JSONObject();
            try {

                obj.put("apicall", "UserLogin");

                obj.put("email", email);
                obj.put("login_type", loginType);
                obj.put("user_type", "talent");
                obj.put("cat_id", "0");

                obj.put("social_id", socialId);
                obj.put("device_info", appSettings.getDeviceID(SignUp.this));
                obj.put("name", fullName);
                // A null birthday becomes empty before the check below, which clears any value
                // containing 00; for example 01/01/2000 contains 00 and is sent as an empty dob.
                if (dateOfBirth == null) {
                    dateOfBirth = "";
                }
                if (dateOfBirth.contains("00")) {
                    dateOfBirth = "";
                }
                obj.put("dob", dateOfBirth);

                obj.put("phone", phoneNumber);
                obj.put("sex", gender);
                obj.put("location", "");
                obj.put("profile_image", profileImageByte64);

                obj.put("device_id", getRegistrationId());
                obj.put("os_type", "2");
                update_on_server(obj.toString(), "two", false);
            } catch (Exception ex) {

            }

            loginType.contains("facebook");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, unlike showprogress, so Back cannot hide it while the picture
            // downloads.
            progressDialog = Utils.ProgressDialog(SignUp.this);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();

        }
    }

    /**
     * Registers with login_type site instead of android.
     */
    public void validate_login() {
        callserviceforfetchdata("site");

    }

    /**
     * Submit path: registers with login_type android.
     */
    public void validate_login_data() {
        callserviceforfetchdata("android");

    }




}
