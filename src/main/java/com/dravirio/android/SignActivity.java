/*
 * Drives a sign-in screen that offers email and password login, Facebook login, a Google Play
 * services connection for Google sign-in, a password reset request and OTP verification. Every
 * server call is built as a JSON string and passed to update_on_server with a flag such as "one",
 * "two", "three", "four" or EXISTINGUSER. The reply comes back through onTaskCompleteWithSuccess,
 * which branches on that same flag. A successful login stores the session and profile fields in
 * AppSettings, both in the persisted settings and in its static fields, and then opens the next
 * screen. lastLoginJson and lastLoginFlag hold the most recent login request so it can be sent
 * again once the OTP has been verified. On the Facebook path, the Graph profile is read first,
 * then the profile picture is downloaded, and only after that is the login request sent.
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
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Handles callbacks from two sources: the GoogleApiClient connection, and AsyncTaskDual.
 * AsyncTaskDual's success and error methods receive each server reply along with the flag string
 * that was given to APIHandler.
 */
public class SignActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AsyncTaskDual<String, String> {
    private static final String TAG = "MainActivity";
    /**
     * Request code for startResolutionForResult. onActivityResult compares against it to recognise
     * the result of a Play services resolution.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Flag for the existingUserLogin request and for its reply. update_on_server remembers
     * requests sent with this flag or with "one", so they can be replayed after the OTP is
     * verified.
     */
    private static final String EXISTINGUSER = "EXISTINGUSER";
    Typeface typeface;
    TextInputLayout passwordLayout, emailLayout;
    EditText emailInput, passwordInput;
    LinearLayout signInLayout;
    Dialog progressDialog;
    Context appContext;
    TextView forgotPasswordText, signUpText;
    RelativeLayout facebookLayout, googleLayout;
    LoginButton facebookLoginButton;
    CallbackManager callbackManager;
    AppSettings appSettings;
    Dialog otpDialog;
    String ssoDataName = "AndroidSSO_data";
    /**
     * Together with the fields below, this holds the social profile collected by
     * getFaceBookdetailss. The image download tasks read these fields when they build the social
     * UserLogin request. socialId first holds the Graph id and is then replaced with the picture
     * URL.
     */
    String socialId = "";
    String birthday = "";
    String gender = "";
    String extraInfo = "";
    String phone = "";
    String fullName = "";
    String profileImageUrl = "";
    String placeholder = "";
    String email = "";
    Boolean facebookLogin = true;
    /**
     * Starts as "android" and is set to "facebook" or "googleplus" when a social button is tapped.
     * It is sent as login_type only in social requests, and it decides whether the Facebook
     * session is logged out after sending. The shown code never resets it.
     */
    String loginType = "android";
    String pendingLabel = "";
    /**
     * Body and flag of the last "one" or EXISTINGUSER request. A successful verifyOtp reply sends
     * them again. Both stay empty until a login request has gone through update_on_server.
     */
    String lastLoginJson = "";
    String lastLoginFlag = "";
    int retryCount = 1;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a Play services resolution intent is outstanding. This keeps onConnectionFailed
     * from replacing mConnectionResult or launching a second resolution until onActivityResult
     * clears it.
     */
    private boolean mIntentInProgress;
    /**
     * Set when the user taps Google sign-in. onConnectionFailed starts resolution right away only
     * while this is set. A cancelled resolution or a completed connection clears it.
     */
    private boolean mSignInClicked;
    /**
     * The most recent connection failure that has a resolution. resolveSignInError consumes it.
     */
    private ConnectionResult mConnectionResult;
    private static final int PROFILE_PIC_SIZE = 100;
    private AppController application;
    private Tracker mTracker;
    /**
     * One listener is shared by the forgot-password, sign-up, sign-in, Facebook and Google views,
     * and it branches on the view id. setListner attaches it after init has found the views.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_forgatpassword:
                    alert_for_forgot_password(SignActivity.this);
                    break;
                case R.id.textView_SignUp:
                    // Opening sign-up finishes this activity, so pressing back from sign-up does
                    // not return here.
                    startActivity(new Intent(SignActivity.this, SignUpCatActivity.class));
                    finish();
                    break;
                case R.id.linerlayout_signin:
                    // Validation uses trimmed text. callserviceforfetchdata reads the two fields
                    // again, untrimmed, when it builds the request.
                    if (checkLoginValidation(emailInput.getText().toString().trim(), passwordInput.getText().toString().trim()))
                        validate_login_data();
                    break;
                case R.id.relative_facebook:
                    // The visible layout hands the click to the Facebook LoginButton, which starts
                    // the SDK login flow. Its result comes back through callbackManager in
                    // onActivityResult, then to the callback registered in onCreate. That callback
                    // is asynchronous, so loginType is already "facebook" by the time it runs.
                    facebookLoginButton.performClick();
                    loginType = "facebook";
                    facebookLogin = true;
                    break;
                case R.id.relative_google:
                    loginType = "googleplus";
                    // Only starts a resolution if a failed connection result has already been
                    // recorded. Otherwise onConnectionFailed does so later, because mSignInClicked
                    // is now set.
                    signInWithGplus();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reply value of isParental from the last "one" reply, kept as a string. In every success path
     * of that reply it decides whether ParentalActivity replaces the usual next screen.
     */
    private String isParental = "false";

    /**
     * The email is checked first, and the password is checked only when the email passes, so at
     * most one field shows an error at a time. The password passes as long as Utils.isNotEmpty
     * accepts it. The text watchers set up in init clear these errors on the next edit.
     */
    private boolean checkLoginValidation(String email, String password) {

        boolean result = true;

        if (!Utils.isValidEmail(email)) {
            result = false;
            emailLayout.setError("Invalid e-mail ID");
        } else if (!Utils.isNotEmpty(password)) {
            result = false;
            passwordLayout.setError("Password should have minimum 8 characters");
        }

        return result;
    }

    /**
     * Copies the Graph response into the profile fields. The id is required: if getString fails,
     * the catch swallows the error, and no download or login request follows. The other keys are
     * optional, and any missing key leaves the value from an earlier attempt in place.
     */
    private void getFaceBookdetailss(JSONObject jsonObject) {

        try {
            socialId = jsonObject.getString("id");

            if (jsonObject.has("name"))
                fullName = jsonObject.getString("name");

            if (jsonObject.has("email"))
                email = jsonObject.getString("email");

            if (jsonObject.has("gender"))
                gender = jsonObject.getString("gender");

            if (jsonObject.has("birthday"))
                birthday = jsonObject.getString("birthday");

            // the picture URL replaces the id and is later sent as social_id
            socialId = "https://graph.facebook.com/" + socialId
                    + "/picture?width=200&height=150";
            // The login request is sent from the download task's onPostExecute, so Facebook login
            // always waits for the picture download to finish or fail first.
            new DownloadWebimage_animal().execute(socialId);
        } catch (Exception e) {
        }
    }

    private void getProfileInformation() {
    }

    /**
     * Returns the value stored under REG_ID_GCM. Login requests send it as device_id. Both return
     * paths give back the same value.
     */
    private String getRegistrationId() {

        String registrationId = appSettings.getString("REG_ID_GCM");

        if (registrationId.isEmpty()) {
            registrationId = "";
            return registrationId;
        }
        return registrationId;
    }

    /**
     * Sends existingUserLogin after the user chooses "talent" in the account-type dialog. The
     * reply is handled under EXISTINGUSER, and update_on_server remembers it as the login to
     * replay after OTP.
     */
    private void getRequestLogin(String userId) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apicall", "existingUserLogin");
            jsonObject.put("user_id", userId);
            jsonObject.put("device_id", getRegistrationId());
            jsonObject.put("os_type", "2");
            jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));

            update_on_server(jsonObject.toString(), EXISTINGUSER, false);
        } catch (Exception e) {
        }

    }

    /**
     * Launches the resolution intent for mConnectionResult with RC_SIGN_IN. If the intent cannot
     * be sent, it clears the in-progress mark and reconnects so that a new failure result arrives.
     * Any exception, including the case where no failure has been recorded yet, is swallowed.
     */
    private void resolveSignInError() {
        try {
            if (mConnectionResult.hasResolution()) {
                try {
                    mIntentInProgress = true;
                    mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception e) {
        }
    }

    private void signInWithGplus() {
        try {
            // Does nothing while a connection attempt is still running. The outcome of that
            // attempt arrives in onConnected or onConnectionFailed.
            if (!mGoogleApiClient.isConnecting()) {
                mSignInClicked = true;
                resolveSignInError();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shown when a "one" reply has Error "true" and includes user_type. Talent sends
     * existingUserLogin for userId. Recruiter shows recruiterMessage and finishes mActivity. With
     * neither option chosen, a toast appears and the dialog, which cannot be cancelled, stays
     * open.
     */
    public void alert_for_for_two_button(Activity mActivity, String userId, String message, String recruiterMessage) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_recruiter_or_talent);
        dialog.setCancelable(false);

        RadioButton recruiterButton = dialog.findViewById(R.id.recruiter_radio_btn);
        RadioButton talentButton = dialog.findViewById(R.id.talent_radio_btn);

        Button continueButton = dialog.findViewById(R.id.done_btn);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (talentButton.isChecked()) {
                    getRequestLogin(userId);
                    dialog.dismiss();
                } else if (recruiterButton.isChecked()) {
                    Toast.makeText(SignActivity.this, recruiterMessage, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    mActivity.finish();
                } else {
                    Toast.makeText(SignActivity.this, "please select user type", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Reset dialog. Only an address that Utils.isValidEmail accepts is sent, as a ForgotPassword
     * request with flag "two", and the dialog then closes. An invalid address opens an error
     * dialog on top and leaves this one open.
     */
    public void alert_for_forgot_password(Activity mActivity) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.alert_for_forgotpassword);
        dialog.setCancelable(false);


        final Button cancel = dialog.findViewById(R.id.textView_cancel);
        final Button send = dialog.findViewById(R.id.textView_send);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        final EditText emailEdit = dialog.findViewById(R.id.edittext_emailid);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emailid = emailEdit.getText().toString().trim();
                if (Utils.isValidEmail(emailid)) {
                    callservicefor_forget_password(emailid);
                    dialog.dismiss();
                } else {
                    Utils.alertwith_image_dialog(SignActivity.this, "please enter a valid e-mail ID", "", R.drawable.cross);
                }
            }
        });


        dialog.show();
    }

    /**
     * Stores the dialog in otpDialog so that the "three" reply handler can dismiss it after a
     * successful verification. The otp argument is displayed as body text; the callers pass the
     * server's Message. Back can cancel the dialog, but touching outside it does not.
     */
    public void alertforotp(Activity mActivity, String userId, String otp, String phone) {
        otpDialog = new Dialog(mActivity);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        otpDialog.setContentView(R.layout.alertforotpend);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);

        final Button cancel = (Button) otpDialog.findViewById(R.id.textView_cancel);
        final Button send = (Button) otpDialog.findViewById(R.id.textView_send);
        TextView heading = (TextView) otpDialog.findViewById(R.id.textView1);
        TextView text = (TextView) otpDialog.findViewById(R.id.textView2);
        TextView login = (TextView) otpDialog.findViewById(R.id.textView_login);
        heading.setText("stagebook");
        text.setText(otp);
        cancel.setText("Resend OTP");
        send.setText("Verify");

        login.setVisibility(View.GONE);
        ImageView cross = otpDialog.findViewById(R.id.img_close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        final EditText emailEdit = otpDialog.findViewById(R.id.edittext_emailid);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend button is disabled and greyed out at once, so repeated taps do not
                // send more requests. The delayed task restores it after 30000 ms. The try block
                // guards that task in case the view no longer accepts changes by then.
                cancel.setClickable(false);
                callserviceForOtpReSend(userId, phone);
                cancel.setEnabled(false);
                cancel.invalidate();
                cancel.setTextColor(Color.parseColor("#999999"));
                // re-enable the resend button after 30 seconds
                cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cancel.setEnabled(true);
                            cancel.setClickable(true);
                            cancel.invalidate();
                            cancel.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception e) {
                        }
                    }
                }, 30000);

            }

        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only checks that at least one character was entered. The text is sent untrimmed
                // as otp with flag "three".
                int emailid = emailEdit.getText().toString().length();
                if (emailid < 1) {

                    Toast.makeText(SignActivity.this, "otp is required", Toast.LENGTH_LONG).show();

                } else {
                    callserviceForOtpSend(userId, emailEdit.getText().toString(), phone);
                }
            }
        });

        otpDialog.show();
    }

    /**
     * Sends resendOtp with flag "four". A successful reply only shows its Message as a toast; a
     * failed reply shows nothing.
     */
    public void callserviceForOtpReSend(String userId,String phno) {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("apicall", "resendOtp");
            jsonobject.put("user_id", userId);
            jsonobject.put("phone", phno);
            update_on_server(jsonobject.toString(), "four", true);
        } catch (Exception e) {
        }
    }
    /**
     * Sends verifyOtp with flag "three". A successful reply dismisses the OTP dialog and replays
     * the remembered login request.
     */
    public void callserviceForOtpSend(String userId, String otp, String phno) {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("apicall", "verifyOtp");
            jsonobject.put("user_id", userId);
            jsonobject.put("otp", otp);
            jsonobject.put("phone", phno);
            update_on_server(jsonobject.toString(), "three", true);
        } catch (Exception e) {
        }
    }

    /**
     * Sends ForgotPassword with flag "two". The reply's Message is shown with a check-mark image
     * on success and a cross image on failure.
     */
    public void callservicefor_forget_password(String useremail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "ForgotPassword");
            jsonObject.put("device_info", appSettings.getDeviceID(this));
            jsonObject.put("email", useremail);
            update_on_server(jsonObject.toString(), "two", true);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the email and password UserLogin request with flag "one". login_type here is always
     * "android", whatever loginType holds, and no social fields are included.
     */
    public void callserviceforfetchdata(String verfiication_text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "UserLogin");
            jsonObject.put("email", emailInput.getText().toString());
            jsonObject.put("login_type", "android");
            jsonObject.put("user_type", "talent");
            jsonObject.put("cat_id", "0");
            jsonObject.put("device_info", this.appSettings.getDeviceID(this));
            jsonObject.put("password", passwordInput.getText().toString());
            jsonObject.put("device_id", getRegistrationId());
            jsonObject.put("os_type", "2");
            update_on_server(jsonObject.toString(), "one", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views that mclick and the validation code rely on, so it must run before initData
     * and setListner. Editing either field clears its error. The OTP-login link replaces this
     * activity with OtpLoginActivity.
     */
    public void init() {

        facebookLoginButton = findViewById(R.id.login_button);
        forgotPasswordText = findViewById(R.id.textView_forgatpassword);
        signUpText = findViewById(R.id.textView_SignUp);
        facebookLayout = findViewById(R.id.relative_facebook);
        googleLayout = findViewById(R.id.relative_google);
        emailInput = findViewById(R.id.editText_email);
        emailLayout = findViewById(R.id.linerlayout_email);
        passwordLayout = findViewById(R.id.linerlayout_cat);
        passwordInput = findViewById(R.id.editText_password);
        signInLayout = findViewById(R.id.linerlayout_signin);

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailLayout.setErrorEnabled(false);
                emailLayout.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLayout.setErrorEnabled(false);
                passwordLayout.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView otp = findViewById(R.id.textView_otp_login);
        otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignActivity.this, OtpLoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Applies the shared typeface to both input fields and sets the forgot-password label. It
     * needs the views that init found.
     */
    public void initData() {

        typeface = Utils.typeface(this);
        emailInput.setTypeface(typeface);
        passwordInput.setTypeface(typeface);

        forgotPasswordText.setText("FORGOT PASSWORD?");
        Color.parseColor("#00ADED");
    }

    /**
     * Every result is passed to callbackManager first, because that is how the Facebook
     * LoginButton gets its login result. For RC_SIGN_IN, a result other than RESULT_OK clears
     * mSignInClicked, so the next connection failure does not relaunch the resolution. The client
     * then reconnects unless it is already connecting.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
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
            } catch (Exception e) {
            }
        }

    }

    /**
     * A completed Google connection clears mSignInClicked, so later connection failures no longer
     * start a resolution automatically.
     */
    @Override
    public void onConnected(Bundle arg0) {
        try {
            mSignInClicked = false;
            getProfileInformation();
        } catch (Exception e) {
        }
    }

    /**
     * A failure with no resolution shows the Play services error dialog and stops there. A failure
     * that has a resolution is stored, unless a resolution is already in progress. It is resolved
     * right away only if the user has already tapped Google sign-in; otherwise it waits for that
     * tap.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            if (!result.hasResolution()) {
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
                return;
            }

            if (!mIntentInProgress) {
                mConnectionResult = result;

                if (mSignInClicked) {
                    resolveSignInError();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * After a suspension the client reconnects. The outcome arrives again in onConnected or
     * onConnectionFailed.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. requestWindowFeature has to come before setContentView, or Android
     * throws. The Facebook SDK is initialised before the layout containing the LoginButton is
     * inflated. init runs before initData and setListner, which use its views. Any exception is
     * printed, and the activity stays open in whatever state it reached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            callbackManager = CallbackManager.Factory.create();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FacebookSdk.sdkInitialize(getApplicationContext());

            setContentView(R.layout.activity_sign);
            appContext = this.getApplicationContext();
            appSettings = new AppSettings(this);
            init();
            initData();
            setListner();


            // Only the email permission is requested. Name, gender and birthday come back only if
            // the Graph API returns them without further permissions, and getFaceBookdetailss
            // treats all three as optional.
            facebookLoginButton.setReadPermissions(Arrays.asList("email"));
            facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // A successful Facebook login triggers a /me Graph request with the listed
                    // fields. Its JSON goes to getFaceBookdetailss, which starts the picture
                    // download and from there the server login.
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    getFaceBookdetailss(object);
                                }
                            });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, name, email,gender, birthday, location");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }
            });


            try {

                // Analytics has its own try block, so a failure there cannot skip anything in the
                // setup above.
                application = (AppController) getApplication();
                mTracker = application.getDefaultTracker();
                Utils.gaVisitScreen(mTracker, "Signin open", "SignActivity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client. Reconnection happens through connect calls in the
        // resolution and suspension paths.
        try {
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String flage) {
    }

    /**
     * Dispatches each server reply by the flag it was sent with. A null or empty reply shows
     * resultnotcome. An unknown flag returns without acting. A missing required key throws, the
     * catch prints it, and the screen is left as it was. Branches that neither return nor throw
     * fall through to finish after starting the next screen.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String flage) {
        if (result != null && !result.equalsIgnoreCase("")) {
            try {

                if (flage.equalsIgnoreCase("one")) {
                    JSONObject jsonObject = new JSONObject(result);
                    // Error is required. If it is absent, getString throws and none of the
                    // settings below are written.
                    String erorstring = jsonObject.getString("Error");

                    // optString returns an empty string when the key is absent, so a missing
                    // Paymentstatus counts as unpaid.
                    String paymentStatus = jsonObject.optString("Paymentstatus");
                    try {

                        // These fields are saved before Error is checked, so a failed login still
                        // overwrites gender, invite access, location and OLDNEW in the settings.
                        String gender = jsonObject.optString("gender");
                        appSettings.saveString("ismale", gender);

                    } catch (Exception e) {
                    }


                    try {
                        appSettings.saveBoolean("IS_INVITE_ACCESS", jsonObject.optBoolean("isInviteAccess"));
                        Log.e("apicall", "" + jsonObject.optBoolean("isInviteAccess"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        String location = jsonObject.optString("location");
                        appSettings.saveString("location", location);

                    } catch (Exception e) {
                    }
                    try {

                        String oldnew = jsonObject.getString("is_user_new");
                        appSettings.saveString("OLDNEW", oldnew);

                    } catch (Exception e) {
                    }

                    try {

                        // Updates the field read by the routing below. PARENTAL_SAVED is only ever
                        // set to true here, never cleared.
                        isParental = jsonObject.optString("isParental");
                        if (isParental.equalsIgnoreCase("true")) {
                            appSettings.saveBoolean("PARENTAL_SAVED", true);
                        }

                    } catch (Exception e) {
                    }
                    // Only the exact text "false", in any letter case, counts as success. Any
                    // other value goes to the error branch.
                    if (erorstring.equalsIgnoreCase("false")) {


                        // A reply that still needs OTP stores the session credentials and marks
                        // the registration as unpaid. It then opens the OTP dialog and returns, so
                        // this activity stays open. A successful verifyOtp sends this same request
                        // again.
                        if (jsonObject.getString("OtpFlag").equalsIgnoreCase("1")) {

                            String userid = jsonObject.getString("user_id");
                            String access_token = jsonObject.getString("accesstoken");
                            String Access_Time = jsonObject.getString("accesstime");

                            appSettings.saveString("UserId", userid);
                            appSettings.saveString("access_token", access_token);
                            appSettings.saveString("ACCESS_TIME", Access_Time);
                            appSettings.saveBoolean("paid_registration", false);
                            AppSettings.AccessToken = access_token;
                            AppSettings.Access_Time = Access_Time;
                            AppSettings.UserID = userid;

                            String userId = jsonObject.getString("user_id");
                            String otpMessage = jsonObject.getString("Message");
                            String phone = jsonObject.getString("phone");
                            alertforotp(SignActivity.this, userId, otpMessage, phone);
                            return;

                        } else if (paymentStatus.equalsIgnoreCase("1")) {

                            String id = jsonObject.getString("user_id");
                            String type = jsonObject.getString("Type");
                            String full_info = jsonObject.getString("full_info");
                            String cat_id = jsonObject.getString("cat_id");
                            String image_info = jsonObject.getString("image_info");
                            String Email = "";
                            String name = "";


                            // Email and name are read inside one try block. If Email is missing,
                            // the name lookup is never reached, so both are saved as empty
                            // strings.
                            try {
                                Email = jsonObject.getString("Email");
                                name = jsonObject.getString("name");
                            } catch (Exception e) {
                            }
                            String access_token = jsonObject.getString("accesstoken");
                            String Access_Time = jsonObject.getString("accesstime");

                            appSettings.saveString("access_token", access_token);
                            appSettings.saveString("ACCESS_TIME", Access_Time);
                            AppSettings.AccessToken = access_token;
                            AppSettings.Access_Time = Access_Time;

                            AppSettings.UserID = id;

                            appSettings.saveString("FirstName", name);
                            appSettings.saveString("Email", Email);
                            appSettings.saveString("UserId", id);
                            appSettings.saveString("I_AM_TALENT", type);
                            appSettings.saveString("FULL_INFO", full_info);
                            appSettings.saveString("MY_CAT_ID", cat_id);
                            appSettings.saveBoolean("login_or_not", true);
                            appSettings.saveString("FLAG_LOGIN", full_info);
                            appSettings.saveString("IMAGE_INFO", image_info);
                            appSettings.saveBoolean("paid_registration", true);
                            GoPremium.paidRegistrationValue = true;

                            Constant.actionMembership = "login";

                            if (isParental.equalsIgnoreCase("true")) {
                                Constant.parentalModel = new ParentalModel();
                                Intent intent = new Intent(this, ParentalActivity.class);
                                intent.putExtra("login", "");
                                intent.putExtra("response", "" + jsonObject.toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                return;
                            } else {
                                Intent intent = new Intent(this, GoPremium.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                        } else {
                            String id = jsonObject.getString("user_id");
                            String type = jsonObject.getString("Type");
                            String full_info = jsonObject.getString("full_info");
                            String cat_id = jsonObject.getString("cat_id");
                            String image_info = jsonObject.getString("image_info");

                            String Email = "";
                            String name = "";


                            try {
                                Email = jsonObject.getString("Email");
                                name = jsonObject.getString("name");
                            } catch (Exception e) {
                            }
                            String access_token = jsonObject.getString("accesstoken");
                            String Access_Time = jsonObject.getString("accesstime");

                            appSettings.saveString("access_token", access_token);
                            appSettings.saveString("ACCESS_TIME", Access_Time);
                            AppSettings.AccessToken = access_token;
                            AppSettings.Access_Time = Access_Time;

                            AppSettings.UserID = id;

                            appSettings.saveString("FirstName", name);
                            appSettings.saveString("Email", Email);
                            appSettings.saveString("UserId", id);
                            appSettings.saveString("I_AM_TALENT", type);
                            appSettings.saveString("FULL_INFO", full_info);

                            appSettings.saveString("MY_CAT_ID", cat_id);
                            appSettings.saveBoolean("login_or_not", true);
                            appSettings.saveString("FLAG_LOGIN", full_info);
                            appSettings.saveString("IMAGE_INFO", image_info);

                            appSettings.saveBoolean("paid_registration", false);
                            Constant.actionMembership = "";


                            if (full_info.equalsIgnoreCase("0")) {

                                if (isParental.equalsIgnoreCase("true")) {
                                    Constant.parentalModel = new ParentalModel();
                                    Intent intent = new Intent(this, ParentalActivity.class);
                                    intent.putExtra("login", "");
                                    intent.putExtra("response", "" + jsonObject.toString());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else {
                                    Intent nextlogin = new Intent(this, BioPersonalContact.class);
                                    nextlogin.putExtra("signout", "signout");
                                    nextlogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(nextlogin);
                                }

                            } else if (full_info.equalsIgnoreCase("1") && image_info.equalsIgnoreCase("0")) {

                                if (isParental.equalsIgnoreCase("true")) {
                                    Constant.parentalModel = new ParentalModel();
                                    Intent intent = new Intent(this, ParentalActivity.class);
                                    intent.putExtra("login", "");
                                    intent.putExtra("response", "" + jsonObject.toString());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else {
                                    Intent updatephoto = new Intent(this, MainActivityNew.class);
                                    updatephoto.putExtra("signout", "signout");
                                    updatephoto.putExtra("user_id", id);
                                    updatephoto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(updatephoto);
                                }
                            } else {
                                // When the activity was started without extras, b is null. The
                                // lookup then throws, the catch sets jobId to null, and the plain
                                // dashboard opens.
                                Bundle b = getIntent().getExtras();

                                String jobId;
                                try {
                                    jobId = b.getString("job_id");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jobId = null;
                                }

                                Intent sign_in_to_dashbd;
                                if (jobId == null) {
                                    if (isParental.equalsIgnoreCase("true")) {
                                        Constant.parentalModel = new ParentalModel();
                                        Intent intent = new Intent(this, ParentalActivity.class);
                                        intent.putExtra("login", "");
                                        intent.putExtra("response", "" + jsonObject.toString());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                        return;
                                    }
                                    sign_in_to_dashbd = new Intent(this, DashBoardNew.class);
                                    sign_in_to_dashbd.putExtra("signout", "signout");
                                    sign_in_to_dashbd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                } else {

                                    // getInt returns 0 when notification_type is absent.
                                    // Utils.getNotificationIntent decides what that value means.
                                    int type_id = b.getInt("notification_type");
                                    sign_in_to_dashbd = Utils.getNotificationIntent(this, type_id, jobId);
                                    sign_in_to_dashbd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                }


                                startActivity(sign_in_to_dashbd);

                            }
                        }

                    } else {


                        // Error "true" together with user_type means the account type has to be
                        // chosen, so the two-button dialog opens instead of an error message.
                        // Every other failure shows the reply's Message, which must be present.
                        if (erorstring.equalsIgnoreCase("true")) {
                            if (jsonObject.has("user_type")) {

                                String message = jsonObject.optString("Message");

                                String userId = jsonObject.optString("user_id");

                                String recruiterMsg = jsonObject.optString("MessageRecruiter");
                                alert_for_for_two_button(SignActivity.this, userId, message, recruiterMsg);

                                return;
                            }
                        }

                        Utils.alertwith_image_dialog(SignActivity.this, jsonObject.getString("Message"), "", R.drawable.cross);
                        return;
                    }

                } else if (flage.equalsIgnoreCase("two")) {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")) {

                        Utils.alertwith_image_dialog(SignActivity.this, jsonObject.getString("Message"), "", R.drawable.rights);

                    } else {
                        String MessageVe = jsonObject.getString("Message");

                        Utils.alertwith_image_dialog(SignActivity.this, MessageVe, "", R.drawable.cross);

                    }
                    return;
                } else if (flage.equalsIgnoreCase("three")) {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")) {

                        // The dialog is dismissed before the remembered login is resent. The reply
                        // to that resend comes back under its original flag, "one" or
                        // EXISTINGUSER, which can open the dialog again if OTP is still required.
                        if (otpDialog.isShowing())
                            otpDialog.dismiss();
                        update_on_server(lastLoginJson, lastLoginFlag, false);
                    } else {
                        Utils.alertwith_image_dialog(SignActivity.this, jsonObject.getString("Message"), "stagebook", R.drawable.cross);

                    }
                    return;
                }
                else if (flage.equalsIgnoreCase("four")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                        Toast.makeText(SignActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                else if (flage.equalsIgnoreCase(EXISTINGUSER)) {


                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.getString("Error").equalsIgnoreCase("false")) {
                        String MessageVe = jsonObject.getString("Message");
                        Utils.alertwith_image_dialog(SignActivity.this, MessageVe, "", R.drawable.cross);
                        return;

                    } else {

                        if (jsonObject.getString("OtpFlag").equalsIgnoreCase("1")) {

                            String MessageVe = jsonObject.getString("Message");

                            String userid = jsonObject.getString("user_id");
                            String access_token = jsonObject.getString("accesstoken");
                            String Access_Time = jsonObject.getString("accesstime");

                            AppSettings.AccessToken = access_token;
                            AppSettings.Access_Time = Access_Time;
                            AppSettings.UserID = userid;
                            appSettings.saveString("UserId", userid);
                            appSettings.saveString("access_token", access_token);
                            appSettings.saveString("ACCESS_TIME", Access_Time);

                            String userId = jsonObject.getString("user_id");
                            String otpMessage = jsonObject.getString("Message");
                            String phone = jsonObject.getString("phone");
                            alertforotp(SignActivity.this, userId, otpMessage, phone);
                            return;

                        }


                        String id = jsonObject.getString("user_id");
                        String type = jsonObject.getString("Type");
                        String full_info = jsonObject.getString("full_info");
                        String cat_id = jsonObject.getString("cat_id");
                        // image_info is optional here, and a missing value becomes an empty
                        // string. So full_info "1" without image_info skips the photo screen and
                        // takes the dashboard branch.
                        String image_info = jsonObject.optString("image_info");

                        String Email = "";
                        String name = "";


                        try {
                            Email = jsonObject.getString("Email");
                            name = jsonObject.getString("name");
                        } catch (Exception e) {
                        }
                        String access_token = jsonObject.getString("accesstoken");
                        String Access_Time = jsonObject.getString("accesstime");

                        AppSettings.AccessToken = access_token;
                        AppSettings.Access_Time = Access_Time;

                        AppSettings.UserID = id;

                        appSettings.saveString("access_token", access_token);
                        appSettings.saveString("ACCESS_TIME", Access_Time);
                        appSettings.saveString("FirstName", name);
                        appSettings.saveString("Email", Email);
                        appSettings.saveString("UserId", id);
                        appSettings.saveString("I_AM_TALENT", type);
                        appSettings.saveString("FULL_INFO", full_info);
                        appSettings.saveString("MY_CAT_ID", cat_id);
                        appSettings.saveBoolean("login_or_not", true);
                        appSettings.saveString("FLAG_LOGIN", full_info);
                        appSettings.saveString("IMAGE_INFO", image_info);


                        if (full_info.equalsIgnoreCase("0")) {

                            Intent nextlogin = new Intent(this, BioPersonalContact.class);
                            nextlogin.putExtra("signout", "signout");
                            nextlogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(nextlogin);

                        } else if (full_info.equalsIgnoreCase("1") && image_info.equalsIgnoreCase("0")) {
                            Intent updatephoto = new Intent(this, MainActivityNew.class);
                            updatephoto.putExtra("signout", "signout");
                            updatephoto.putExtra("user_id", id);
                            updatephoto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(updatephoto);
                        } else {
                            Intent sign_in_to_dashbd;
                            // Unlike the "one" branch, the presence of any extras selects the
                            // notification route, and job_id is passed on even when it is null.
                            if (getIntent().getExtras() == null) {

                                sign_in_to_dashbd = new Intent(this, DashBoardNew.class);
                                sign_in_to_dashbd.putExtra("signout", "signout");
                                sign_in_to_dashbd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            } else {
                                Bundle b = getIntent().getExtras();

                                int type_id = b.getInt("notification_type");
                                sign_in_to_dashbd = Utils.getNotificationIntent(this, type_id, b.getString("job_id"));
                                sign_in_to_dashbd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            }


                            startActivity(sign_in_to_dashbd);

                        }
                    }

                } else {
                    return;
                }

                // Reached only when a branch above has started the next screen, so this screen is
                // closed behind it.
                finish();
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }

        } else {
            Toast.makeText(this, getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Attaches mclick to all five clickable views. It has to run after init, because it uses the
     * views init found.
     */
    public void setListner() {

        forgotPasswordText.setOnClickListener(mclick);
        signUpText.setOnClickListener(mclick);


        facebookLayout.setOnClickListener(mclick);
        googleLayout.setOnClickListener(mclick);

        signInLayout.setOnClickListener(mclick);

    }

    /**
     * Each call creates a new dialog and replaces the field. stopprogress therefore only ever
     * affects the most recent dialog. This dialog can be cancelled with back.
     */
    public void showprogress() {
        progressDialog = Utils.ProgressDialog(this);
        progressDialog.setCancelable(true);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Needs progressDialog to be set already. The Facebook download task guarantees that by
     * calling showprogress in onPreExecute.
     */
    public void stopprogress() {

        if (progressDialog.isShowing()) {

            progressDialog.dismiss();

        }
    }

    /**
     * Login requests are remembered before the connectivity check, so an offline attempt still
     * replaces the replay target. APIHandler receives this activity as both the context and the
     * callback, and it gets the flag that comes back as flage. The timed close shuts its progress
     * dialog after 30000 ms even if no reply has arrived.
     */
    public void update_on_server(String json, String flag, boolean progress_not_show) {
        if (flag.equals("one") || flag.equals(EXISTINGUSER)) {
            lastLoginJson = json;
            lastLoginFlag = flag;
        }
        if (Utils.checkConnectivity(this)) {

            APIHandler mAPIHandler = new APIHandler(this, json, this, true, flag, "Please wait...");
            mAPIHandler.execute("https://www.app-backend.example/api/Va5");
            // close the progress dialog after 30 seconds at the latest
            new Handler().postDelayed(() -> mAPIHandler.close_progrsdialog(), 30000);
        } else {
            // When offline, nothing is queued. The user sees a dialog that carries an intent to
            // the Wi-Fi settings screen, and the request has to be made again by hand.
            Intent goTosetting = new Intent(Settings.ACTION_WIFI_SETTINGS);

            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", goTosetting, R.drawable.cross);
        }

    }

    /**
     * Starts the email and password login. mclick only calls it after checkLoginValidation has
     * passed.
     */
    public void validate_login_data() {
        callserviceforfetchdata("site");
    }

    /**
     * Downloads the Facebook profile picture, re-encodes it as PNG and sends it Base64-encoded in
     * the social UserLogin request. Any failure returns null, and the login is then sent with an
     * empty profile_image rather than skipped.
     */
    private class DownloadWebimage_animal extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... arg0) {


            try {
                URL imageURL = new URL(arg0[0]);
                HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                InputStream in = conn.getInputStream();
                // decodeStream returns null for data it cannot decode. The compress call below
                // then throws, and the catch turns that into a null result.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                conn.disconnect();


                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] image = bos.toByteArray();
                return image;


            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);

            // The progress dialog from onPreExecute closes before the login request is sent.
            stopprogress();
            String imagename = "";
            if (result != null) {
                try {
                    // Base64.DEFAULT inserts line breaks into the encoded text, and those line
                    // breaks are sent as part of profile_image.
                    imagename = Base64.encodeToString(result, Base64.DEFAULT);

                } catch (Exception e) {

                }
            }


            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "UserLogin");
                jsonObject.put("email", email);
                jsonObject.put("login_type", loginType);
                jsonObject.put("user_type", "talent");
                jsonObject.put("cat_id", "0");
                jsonObject.put("social_id", "" + socialId);
                jsonObject.put("name", "" + fullName);
                // Clears the birthday if any part of it is made only of zeros and bounded by
                // non-digits or by the ends of the string. For example, "00/00/1990" is cleared,
                // while "01/10/1990" and "01/01/2000" are kept, because each of their zero runs
                // touches another digit. An empty birthday does not match.
                if (birthday.matches("(.*\\D)?0+(\\D.*)?")) {
                    birthday = "";
                }
                jsonObject.put("dob", "" + birthday);
                jsonObject.put("phone", "" + phone);
                jsonObject.put("sex", gender);
                jsonObject.put("location", "" + "");
                jsonObject.put("profile_image", "" + imagename);
                jsonObject.put("device_id", getRegistrationId());
                jsonObject.put("device_info", appSettings.getDeviceID(SignActivity.this));
                jsonObject.put("os_type", "2");

                // Sent under flag "one", so the login-reply rules apply, and this request becomes
                // the one replayed after OTP verification.
                update_on_server(jsonObject.toString(), "one", false);
            } catch (Exception e) {
            }

            // Logs out of the SDK session after the request is sent, so the next Facebook tap goes
            // through the login flow again.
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
     * Downloads a picture for a social login. It first tries to decode the URL's content as an
     * image and re-encode it as PNG. If that fails, it sends the raw bytes instead. Either way,
     * onPostExecute sends the UserLogin request with whatever bytes were obtained, or with an
     * empty image.
     */
    private class DownloadWebimage_from_google extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... arg0) {

            try {
                String file_url = "" + arg0[0];

                URL myFileUrl = null;

                Bitmap bitmap = null;
                // A malformed URL leaves myFileUrl null. Decoding below then fails as well, and
                // the fallback's openStream throws, which returns null.
                try {
                    myFileUrl = new URL(file_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    bitmap = BitmapFactory.decodeStream((InputStream) new URL(
                            file_url).getContent());


                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] image = bos.toByteArray();
                    return image;
                } catch (Exception e) {
                    e.printStackTrace();
                    // fall back to reading the raw bytes
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    try {
                        InputStream inputStream = null;

                        inputStream = myFileUrl.openStream();
                        byte[] buffer = new byte[4096];
                        int n = -1;
                        // Reads in 4096-byte chunks until read returns 0 or -1. The bytes are kept
                        // as they are, even if they are not an image.
                        while ((n = inputStream.read(buffer)) > 0) {
                            output.write(buffer, 0, n);

                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return null;
                    }

                    return output.toByteArray();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            // Uses the dialog created in this task's onPreExecute, which has already run by the
            // time this method runs.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            String imagename = "";
            if (result != null) {
                try {

                    imagename = Base64.encodeToString(result, Base64.DEFAULT);

                } catch (Exception e) {

                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("apicall", "UserLogin");
                jsonObject.put("email", email);
                jsonObject.put("login_type", loginType);
                jsonObject.put("user_type", "talent");
                jsonObject.put("cat_id", "0");
                jsonObject.put("social_id", "" + socialId);
                jsonObject.put("name", "" + fullName);
                if (birthday == null) {
                    birthday = "";
                }
                // Stricter than the Facebook task: any "00" clears the birthday. For example,
                // "01/01/2000" is cleared here, although the regex in the Facebook task keeps it.
                if (birthday.contains("00")) {
                    birthday = "";
                }
                jsonObject.put("dob", "" + birthday);
                jsonObject.put("phone", "" + phone);
                jsonObject.put("sex", gender);
                jsonObject.put("location", "" + "");
                jsonObject.put("profile_image", "" + imagename);

                jsonObject.put("device_id", getRegistrationId());
                jsonObject.put("device_info", appSettings.getDeviceID(SignActivity.this));
                jsonObject.put("os_type", "2");


                update_on_server(jsonObject.toString(), "one", false);
            } catch (Exception e) {
            }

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
            // Unlike showprogress, this dialog cannot be cancelled, so it stays on screen until
            // onPostExecute dismisses it.
            progressDialog = Utils.ProgressDialog(SignActivity.this);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }


}
