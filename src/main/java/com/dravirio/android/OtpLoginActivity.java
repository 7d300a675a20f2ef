/*
 * Runs a two-step phone login: the user enters a mobile number, the server sends a one-time code,
 * and the user types that code to sign in. Each request goes through update_on_server with a
 * result code ("one" for the first send, "two" for verification, "three" for a resend), and
 * onTaskCompleteWithSuccess uses that code to choose how to handle the reply. A verified reply
 * reaches loginData, which saves the account fields in AppSettings and its static copies, then
 * opens the next screen based on the reply's flags. After a send, the screen swaps the number
 * panel for the code panel, and countdown timers control when the resend link and error messages
 * show.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.PinEntryEditText;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class OtpLoginActivity extends Activity implements AsyncTaskDual<String, String>, View.OnClickListener {

    private Tracker mTracker;
    AppController appController;
    AppSettings appSettings;
    private EditText editTextMobile;
    private TextInputLayout linerlayoutMobile;
    private LinearLayout linerlayoutSignin, linerlayoutVerify, linerlayoutForgat,
            cntDataOtp, lnlCnt, lnlCnts, cntData;
    private PinEntryEditText editOtp;
    private TextView txtResendOtp, textViewEmailLogin, txtPhoneNumber, txt_error_mob, txt_error_otp, txt_resend_msg, txtTimeCounter;
    private Button btnOtp, btnVerify;
    private ImageView textView1;
    private RelativeLayout rlOtpCnt, rlMobCnt;
    /**
     * Starts as "false" and is overwritten in loginData by optString, which yields an empty string
     * when the key is absent; only the text "true", in any letter case, routes to
     * ParentalActivity.
     */
    private String isParental = "false";

    private void findViews() {
        lnlCnt = findViewById(R.id.lnl_cnt);
        textView1 = findViewById(R.id.textView1);
        lnlCnts = findViewById(R.id.lnl_cnts);
        rlMobCnt = findViewById(R.id.rl_mob_cnt);
        cntData = findViewById(R.id.cnt_data);
        linerlayoutMobile = findViewById(R.id.linerlayout_mobile);
        editTextMobile = findViewById(R.id.editText_mobile);
        linerlayoutSignin = findViewById(R.id.linerlayout_signin);
        btnOtp = findViewById(R.id.btn_otp);
        rlOtpCnt = findViewById(R.id.rl_otp_cnt);
        cntDataOtp = findViewById(R.id.cnt_data_otp);
        txtPhoneNumber = findViewById(R.id.txt_phone_number);
        editOtp = findViewById(R.id.edit_otp);
        linerlayoutVerify = findViewById(R.id.linerlayout_verify);
        btnVerify = findViewById(R.id.btn_verify);
        txtTimeCounter = findViewById(R.id.txt_time_counter);
        txtResendOtp = findViewById(R.id.txt_resend_otp);
        linerlayoutForgat = findViewById(R.id.linerlayout_forgat);
        textViewEmailLogin = findViewById(R.id.textView_email_login);
        txt_error_mob = findViewById(R.id.txt_error_mob);
        txt_error_otp = findViewById(R.id.txt_error_otp);
        txt_resend_msg = findViewById(R.id.txt_resend_msg);

        linerlayoutMobile.setError(" ");
        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number hides the server message left below the field by a failed
                // send; INVISIBLE keeps its space, so the layout does not shift.
                txt_error_mob.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //clicklistner
        btnOtp.setOnClickListener(this);
        // All four taps are handled by this activity's onClick, which switches on the view id.
        btnVerify.setOnClickListener(this);
        txtResendOtp.setOnClickListener(this);
        textViewEmailLogin.setOnClickListener(this);

    }

    /**
     * Sends the first code request. The number must be non-empty and at least 10 characters, so
     * "98765" (5 characters) shows "Invalid mobile number" on the input layout and sends nothing.
     * It goes on only when Utils.isStringContainInt returns false; otherwise "Mobile number is
     * required" is set.
     */
    public void callserviceforfetchdata() {
        //Mobile number validation
        if (Utils.isNotEmpty(editTextMobile.getText().toString()) && !(editTextMobile.getText().toString().length() < 10)) {
            if (!Utils.isStringContainInt(editTextMobile.getText().toString())) {

                JSONObject reqObject = new JSONObject();
                try {
                    reqObject.put("apicall", "LoginViaMobile");
                    reqObject.put("phone", editTextMobile.getText().toString());
                    reqObject.put("os_type", "2");

                    // Result code "one" routes the reply to the branch of
                    // onTaskCompleteWithSuccess that shows the code panel and starts the
                    // countdown.
                    update_on_server(reqObject.toString(), "one", false);
                } catch (Exception e) {
                    e.printStackTrace();  // To print stack trace
                }

            } else {
                linerlayoutMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            }
        } else {
            linerlayoutMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }

    //Authentication check
    public void callserviceforotpauth() {
        // Same number checks as callserviceforfetchdata, but here the error text is set on the
        // EditText itself, not on the TextInputLayout. onClick calls this only once the code has
        // at least 5 characters.
        if (Utils.isNotEmpty(editTextMobile.getText().toString()) && !(editTextMobile.getText().toString().length() < 10)) {
            if (!Utils.isStringContainInt(editTextMobile.getText().toString())) {
                JSONObject reqObject = new JSONObject();
                try {
                    reqObject.put("apicall", "LoginOTPVerify");
                    reqObject.put("otp", editOtp.getText().toString());
                    reqObject.put("phone", editTextMobile.getText().toString());
                    // If getString returns null, string concatenation sends the literal text
                    // "null", so the device_id key is present in every request.
                    reqObject.put("device_id", "" + appSettings.getString("REG_ID_GCM"));
                    reqObject.put("os_type", "2");

                    // Code "two" sends the reply to the verification branch, which either shows
                    // the server message and clears the code or calls loginData.
                    update_on_server(reqObject.toString(), "two", false);
                } catch (Exception e) {
                    e.printStackTrace();  // To print stack trace
                }

            } else {
                editTextMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            }
        } else {
            editTextMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }

    //Resend otp
    public void callserviceresendotp() {
        //Mobile number validation
        if (Utils.isNotEmpty(editTextMobile.getText().toString()) && !(editTextMobile.getText().toString().length() < 10)) {
            // Same checks and same request body as callserviceforfetchdata; only the result code
            // passed on differs.
            if (!Utils.isStringContainInt(editTextMobile.getText().toString())) {

                JSONObject reqObject = new JSONObject();
                try {
                    reqObject.put("apicall", "LoginViaMobile");
                    reqObject.put("phone", editTextMobile.getText().toString());
                    reqObject.put("os_type", "2");

                    // With code "three", the reply's Message shows in txt_resend_msg for five
                    // seconds, and the 30-second countdown restarts whatever the reply's Error
                    // value is.
                    update_on_server(reqObject.toString(), "three", false);
                } catch (Exception e) {
                    e.printStackTrace();  // To print stack trace
                }

            } else {
                linerlayoutMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            }
        } else {
            linerlayoutMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }


    /**
     * Applies a verified login reply. Each optional profile field is saved inside its own try, so
     * one bad field does not stop the rest. Then Error "false" saves the session and picks the
     * next screen; Error "true" without user_type shows the server Message; any other Error value
     * also shows Message.
     */
    public void loginData(JSONObject obj) {
        try {
            Utils.gaVisitScreen(mTracker, "Login usingotp", "OTPLoginActivity");
            // getString throws when "Error" is missing. The outer catch then ends the method with
            // nothing saved and shows an error dialog.
            String Error = obj.getString("Error");
            String msg = "", payemntStatus = "";
            // optString gives "" when the key is missing, so a reply without Paymentstatus takes
            // the unpaid branch below.
            payemntStatus = obj.optString("Paymentstatus");
            try {
                String gender = obj.optString("gender");
                appSettings.saveString("ismale", gender);
            } catch (Exception e) {
            }

            try {
                String location = obj.optString("location");
                appSettings.saveString("location", location);
            } catch (Exception e) {
            }

            try {
                // Unlike its neighbours this uses getString, so a reply without is_user_new
                // throws, the inner catch absorbs it, and OLDNEW keeps whatever was stored before.
                String oldNew = obj.getString("is_user_new");
                appSettings.saveString("OLDNEW", oldNew);
            } catch (Exception e) {
            }

            try {
                isParental = obj.optString("isParental");
                // The flag is only ever saved as true here; a reply without "true" leaves any
                // earlier stored value unchanged.
                if (isParental.equalsIgnoreCase("true")) {
                    appSettings.saveBoolean("PARENTAL_SAVED", true);
                }
            } catch (Exception e) {
            }

            try {
                // optBoolean returns false when the key is missing, so IS_INVITE_ACCESS is
                // overwritten with false in that case.
                boolean isInviteAccess = obj.optBoolean("isInviteAccess");
                appSettings.saveBoolean("IS_INVITE_ACCESS", isInviteAccess);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Error.equalsIgnoreCase("false")) {
                //Authentication Flag
                String authflag = obj.getString("OtpFlag");

                // With OtpFlag "1" only the id, token and access time are stored, and
                // paid_registration is set to false; this branch starts no activity and does not
                // call finish, so the user stays on this screen.
                if (authflag.equalsIgnoreCase("1")) {

                    String userId = obj.getString("user_id");
                    String accessToken = obj.getString("accesstoken");
                    String accesstime = obj.getString("accesstime");
                    appSettings.saveString("UserId", userId);
                    appSettings.saveString("access_token", accessToken);
                    appSettings.saveString("ACCESS_TIME", accesstime);
                    appSettings.saveBoolean("paid_registration", false);
                    // The static fields hold in-memory copies of the values just persisted, so
                    // both places carry the same token, time and id.
                    AppSettings.AccessToken = accessToken;
                    AppSettings.Access_Time = accesstime;
                    AppSettings.UserID = userId;

                } else {

                    // Payment status "1" saves the account as a paid registration and leads to
                    // GoPremium, unless the reply marks the account as parental.
                    if (payemntStatus.equalsIgnoreCase("1")) {
                        String userId = obj.getString("user_id");
                        String itstalent = obj.getString("Type");
                        String fullinfo = obj.getString("full_info");
                        String category = obj.getString("cat_id");
                        String photos = obj.getString("image_info");
                        String name = "", email = "";
                        // Both fields share one try. If Email is missing, the name is still read;
                        // if only name is missing, the email is kept.
                        try {
                            email = obj.optString("Email");
                            name = obj.getString("name");
                        } catch (Exception e) {
                        }
                        // A missing required key here throws after the earlier saves, so some
                        // settings may already be stored when the failure dialog appears.
                        String accessToken = obj.getString("accesstoken");
                        String accesstime = obj.getString("accesstime");
                        appSettings.saveString("access_token", accessToken);
                        appSettings.saveString("ACCESS_TIME", accesstime);
                        AppSettings.AccessToken = accessToken;
                        AppSettings.Access_Time = accesstime;
                        AppSettings.UserID = userId;
                        appSettings.saveString("FirstName", name);
                        appSettings.saveString("Email", email);
                        appSettings.saveString("UserId", userId);
                        appSettings.saveString("I_AM_TALENT", itstalent);
                        appSettings.saveString("FULL_INFO", fullinfo);
                        appSettings.saveString("MY_CAT_ID", category);
                        appSettings.saveBoolean("login_or_not", true);
                        appSettings.saveString("FLAG_LOGIN", fullinfo);
                        appSettings.saveString("IMAGE_INFO", photos);
                        appSettings.saveBoolean("paid_registration", true);

                        // The parental route passes the whole reply as text under "response" and
                        // returns at once, skipping the finish call at the end of the outer
                        // branch.
                        if(isParental.equalsIgnoreCase("true")){
                            Intent intent = new Intent(OtpLoginActivity.this, ParentalActivity.class);
                            intent.putExtra("otplogin", "");
                            intent.putExtra("response", "" + obj.toString());
                            // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh
                            // task, so Back does not return to this login screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        // Set just before GoPremium starts; execution then falls through to the
                        // finish call below, which closes this screen.
                        GoPremium.paidRegistrationValue = true;
                        Constant.actionMembership = "login";
                        Intent intent2go = new Intent(OtpLoginActivity.this, GoPremium.class);
                        intent2go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2go);
                    } else {

                        // Same reads and saves as the paid branch, except that paid_registration
                        // is false and the membership action is cleared to "" instead of "login".
                        String userId = obj.getString("user_id");
                        String itstalent = obj.getString("Type");
                        String fullinfo = obj.getString("full_info");
                        String category = obj.getString("cat_id");
                        String photos = obj.getString("image_info");
                        String name = "", email = "";
                        try {
                            email = obj.optString("Email");
                            name = obj.getString("name");
                        } catch (Exception e) {
                        }
                        String accessToken = obj.getString("accesstoken");
                        String accesstime = obj.getString("accesstime");
                        appSettings.saveString("access_token", accessToken);
                        appSettings.saveString("ACCESS_TIME", accesstime);
                        AppSettings.AccessToken = accessToken;
                        AppSettings.Access_Time = accesstime;
                        AppSettings.UserID = userId;
                        appSettings.saveString("FirstName", name);
                        appSettings.saveString("Email", email);
                        appSettings.saveString("UserId", userId);
                        appSettings.saveString("I_AM_TALENT", itstalent);
                        appSettings.saveString("FULL_INFO", fullinfo);
                        appSettings.saveString("MY_CAT_ID", category);
                        appSettings.saveBoolean("login_or_not", true);
                        appSettings.saveString("FLAG_LOGIN", fullinfo);
                        appSettings.saveString("IMAGE_INFO", photos);
                        appSettings.saveBoolean("paid_registration", false);
                        Constant.actionMembership = "";
                        // Chooses the screen from the reply's flags. full_info "0" opens
                        // BioPersonalContact; full_info "1" with image_info "0" opens
                        // MainActivityNew with the user id; any other pair, such as "1" and "1",
                        // opens DashBoardNew or a notification target. Each of these routes is
                        // replaced by ParentalActivity when isParental is "true".
                        if (fullinfo.equalsIgnoreCase("0")) {
                            if(isParental.equalsIgnoreCase("true")){
                                Intent intent = new Intent(OtpLoginActivity.this, ParentalActivity.class);
                                intent.putExtra("otplogin", "");
                                intent.putExtra("response", "" + obj.toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                return ;
                            }
                            Intent intent = new Intent(OtpLoginActivity.this, BioPersonalContact.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                        } else {
                            if (fullinfo.equalsIgnoreCase("1") && photos.equalsIgnoreCase("0")) {
                                if(isParental.equalsIgnoreCase("true")){
                                    Intent intent = new Intent(OtpLoginActivity.this, ParentalActivity.class);
                                    intent.putExtra("otplogin", "");
                                    intent.putExtra("response", "" + obj.toString());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    return ;
                                }
                                Intent intent = new Intent(OtpLoginActivity.this, MainActivityNew.class);
                                intent.putExtra("signout", "signout");
                                intent.putExtra("user_id", userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = null;
                                // job_id comes from the extras that launched this screen; with no
                                // extras or no such key it stays null, and the dashboard route is
                                // taken.
                                Bundle b = getIntent().getExtras();
                                String job_id = null;
                                if (b != null) {
                                    try {
                                        job_id = b.getString("job_id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (job_id == null) {
                                    if(isParental.equalsIgnoreCase("true")){
                                        Intent intent1 = new Intent(OtpLoginActivity.this, ParentalActivity.class);
                                        intent1.putExtra("otplogin", "");
                                        intent1.putExtra("response", "" + obj.toString());
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent1);
                                        finish();
                                        return ;
                                    }
                                    intent = new Intent(OtpLoginActivity.this, DashBoardNew.class);
                                    intent.putExtra("signout", "signout");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                } else{
                                    if(isParental.equalsIgnoreCase("true")){
                                        Intent intent1 = new Intent(OtpLoginActivity.this, ParentalActivity.class);
                                        intent1.putExtra("otplogin", "");
                                        intent1.putExtra("response", "" + obj.toString());
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent1);
                                        finish();
                                        return ;
                                    }
                                    // Bundle.getInt returns 0 when notification_type is missing,
                                    // and that value goes to Utils.getNotificationIntent together
                                    // with the job id.
                                    int notificationType = b.getInt("notification_type");
                                    intent = Utils.getNotificationIntent(OtpLoginActivity.this, notificationType, job_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }

                                startActivity(intent);
                            }
                        }

                    }
                    // Reached by every path in this else branch that did not return early,
                    // including the GoPremium start, so the login screen closes behind the new
                    // screen.
                    finish();
                }

            } else if (Error.equalsIgnoreCase("true")) {

                if ((obj.has("user_type"))) {
                    String user_id = obj.optString("user_id");
                    String message_talent = obj.optString("Message");
                    String message_recr = obj.optString("MessageRecruiter");
                } else {
                    // Message is read with getString, so a reply with Error "true" but no Message
                    // falls to the outer catch and shows the generic failure text instead.
                    msg = obj.getString("Message");
                    Utils.alertwith_image_dialog(OtpLoginActivity.this, msg, "", R.drawable.cross);
                }

            } else {
                // Covers any Error value other than "true" or "false"; both comparisons ignore
                // letter case.
                msg = obj.getString("Message");
                Utils.alertwith_image_dialog(OtpLoginActivity.this, msg, "", R.drawable.cross);
            }
        } catch (Exception e) {
            e.printStackTrace();  // To print stack trace
            // Shown for any exception in the steps above, including a required key missing from
            // the reply.
            Utils.alertwith_image_dialog(OtpLoginActivity.this, getString(R.string.resultnotcome), "", R.drawable.cross);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_email_login: {
                Intent intent = new Intent(OtpLoginActivity.this, SignActivity.class);
                startActivity(intent);
                // finishAffinity closes this screen together with the activities below it in the
                // task that share its affinity, so the email sign-in screen is left on top.
                finishAffinity();
            }
            break;
            case R.id.btn_otp: {
                callserviceforfetchdata();
            }
            break;
            case R.id.txt_resend_otp: {
                callserviceresendotp();
            }
            break;
            case R.id.btn_verify: {
                // A code shorter than 5 characters is rejected here: the prompt shows for five
                // seconds and no request is sent. With 5 or more characters, the mobile number is
                // checked again before the code is sent.
                if (editOtp.getText().toString().length() < 5) {
                    txt_error_otp.setText("Please enter otp");
                    timerVisibility(txt_error_otp);
                } else {
                    callserviceforotpauth();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);
        // appSettings and mTracker are set after findViews; they are read only by click and reply
        // handlers, which run after onCreate returns.
        findViews();
        appSettings = new AppSettings(OtpLoginActivity.this);
        appController = (AppController) getApplication();
        mTracker = appController.getDefaultTracker();
    }

    @Override
    public void onTaskCompleteWithError(String err, String resultCode) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String resultCode) {
        // A null or empty reply gives a short toast. Any other reply is handled by its result
        // code, and an exception inside the try ends handling without changing the screen.
        if (result != null && !result.equalsIgnoreCase("")) {
            try {
                // Code "one": Error "true" with isRegistered "1" shows the server message under
                // the field, and any other isRegistered puts it on the input layout. A success
                // hides the resend link, starts the countdown and swaps the number panel for the
                // code panel.
                if(resultCode.equalsIgnoreCase("one")) {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("Error").equalsIgnoreCase("true")) {
                        // getString throws when isRegistered is absent, so that error reply
                        // changes nothing on screen.
                        String isRegistered = obj.getString("isRegistered");
                        if (isRegistered.equalsIgnoreCase("1")) {
                            txt_error_mob.setText(obj.getString("Message"));
                            txt_error_mob.setVisibility(View.VISIBLE);
                        }else {
                            linerlayoutMobile.setError(obj.getString("Message"));
                            txt_error_mob.setVisibility(View.GONE);
                        }
                    } else {
                        txtResendOtp.setVisibility(View.GONE);
                        txtPhoneNumber.setText("Please enter the otp sent to "+editTextMobile.getText().toString());
                        otpTimeCounter();
                        rlOtpCnt.setVisibility(View.VISIBLE);
                        rlMobCnt.setVisibility(View.GONE);
                        txt_error_mob.setVisibility(View.GONE);
                    }
                }

                if(resultCode.equalsIgnoreCase("two")) {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("Error").equalsIgnoreCase("true")) {
                        txt_error_otp.setText(obj.getString("Message"));
                        timerVisibility(txt_error_otp);
                        // Clears the entered code so the user can type a fresh one after the
                        // message.
                        editOtp.setText("");
                    } else {
                        loginData(obj);
                    }
                }

                if(resultCode.equalsIgnoreCase("three")) {
                        // Shows the resend message for five seconds; the panel steps below run
                        // without checking the reply's Error value.
                        timerVisibility(txt_resend_msg);
                        JSONObject obj = new JSONObject(result);
                        txt_resend_msg.setText(obj.getString("Message"));

                        txtResendOtp.setVisibility(View.GONE);
                        txtPhoneNumber.setText("Please enter the otp sent to "+editTextMobile.getText().toString());
                        otpTimeCounter();
                        rlOtpCnt.setVisibility(View.VISIBLE);
                        rlMobCnt.setVisibility(View.GONE);
                        txt_error_mob.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows "RESEND OTP IN n", counting down over 30 seconds and updated each second.
     * millisUntilFinished uses integer division, so 14500 ms shows 14. When the timer ends, the
     * counter hides and the resend link appears; the link was hidden when the code was sent. Each
     * call starts a new timer.
     */
    public void otpTimeCounter(){
        txtTimeCounter.setVisibility(View.VISIBLE);
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtTimeCounter.setText("RESEND OTP IN "+(millisUntilFinished / 1000));
            }

            public void onFinish() {
                txtTimeCounter.setVisibility(View.GONE);
                txtResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Makes the view visible and sets it to INVISIBLE after five seconds; the ticks do nothing.
     * INVISIBLE keeps the view's space, so surrounding views do not move.
     */
    public void timerVisibility(final View view){
        view.setVisibility(View.VISIBLE);
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                view.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * When the device is online, posts the JSON body through APIHandler with a "Please wait..."
     * progress dialog. The result code travels with the request and comes back to
     * onTaskCompleteWithSuccess or onTaskCompleteWithError. When offline, it shows the no-internet
     * dialog instead.
     */
    public void update_on_server(String jsnobj, String result_code, boolean isloder) {
        if (Utils.checkConnectivity(this)) {
            APIHandler asyncTask = new APIHandler(this, jsnobj, this, true, result_code, "Please wait...");
            asyncTask.execute("https://www.service.example/api/Va5");

            // Close the progress dialog after 30 seconds in any case
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    asyncTask.close_progrsdialog();
                }
            };
            // The 30000 ms delay equals the length of the OTP countdown, and the close call runs
            // whether or not the reply has already arrived.
            handler.postDelayed(runnable, 30000);
        } else {
            // The intent targets the system Wi-Fi settings screen and is handed to the dialog
            // along with the no-internet text.
            Intent offineintent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", offineintent, R.drawable.cross);
        }
    }

}
