/*
 * Runs the talent sign-up screen. It collects name, email, phone, password, gender and an age
 * choice, checks the email and the phone (by OTP) with the server, then shows a category grid and
 * finally logs the new user in. Every server request goes through update_on_server with a string
 * tag, and each reply comes back to onTaskCompleteWithSuccess, which branches on that tag. The
 * steps share state through the flags emailVerified, parentalFlow, categoryMode and otpVerified,
 * the stored "UserId" in settings, and the static Constant.parentalModel, which records the last
 * phone number and whether it is verified. The usual order is: email check, registration ("one"),
 * OTP send ("five" or "six"), OTP check ("three"), category update ("UpdateCategory"), login
 * ("four"), and then an optional influencer question before the next screen opens.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.dravirio.android.adapter.CategoryAdapter;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.model.category.Category;
import com.dravirio.android.model.category.CategoryList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.PinEntryEditText;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class   SignUpCatActivity extends AppCompatActivity implements AsyncTaskDual<String, String>, RecycleItemClick, frageToAcrivity {

    private static final String TAG = "MainActivity";
    /**
     * Reply tag for the influencer update request; when that reply arrives, the screen prepared in
     * nextIntent is started.
     */
    private static final String CALLINFLUNCE = "CALLINFLUNCE";
    private static final int PROFILE_PIC_SIZE = 600;
    /**
     * Reply tag for the existing-user login sent by getRequestLogin after the user picks "talent"
     * in the user-type dialog.
     */
    private static final String EXISTINGUSER = "EXISTINGUSER";
    private AppController application;
    /**
     * Target screen chosen while handling the "four" login reply. It stays null until then, and is
     * later started either by showText("no") or by the CALLINFLUNCE reply.
     */
    public Intent nextIntent;
    CardView signupCard;
    RadioGroup genderGroup;
    EditText nameEdit;
    EditText phoneEdit;
    EditText emailEdit;
    EditText passwordEdit;
    private TextView txt_genderwarning;
    TextInputLayout catLayout;
    TextInputLayout nameLayout;
    private Button button_next;
    Button resendButton;
    Button verifyButton;
    Button submitButton;
    Button backButton;
    PinEntryEditText otpEdit;
    Button loginButton;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout bottomSheet;
    AppSettings settings;
    Typeface typeface;
    TextView messageText;
    private TextView radio_group_error;
    private RadioGroup radio_group_term;
    private RadioButton radio_above, radio_below;
    RecyclerView categoryRecycler;
    CategoryAdapter categoryAdapter;
    List<CategoryList> categoryList;
    Category category;
    String categoryAddedMessage = "thanks we will inform you when the new category is added";
    String unusedText1 = "";
    String unusedText2 = "";
    String unusedText3 = "";
    String unusedText4 = "";
    String unusedText5 = "";
    String unusedText6 = "";
    String unusedText7 = "";
    String unusedText8 = "";
    String unusedText9 = "";
    Boolean enabledFlag = true;
    /**
     * Sent as login_type in sign-up and login requests; the next and resend buttons reset it to
     * "android" before validating.
     */
    String loginType = "android";
    String pendingValue = "";
    String gender = "";
    /**
     * Id of the primary category picked in the grid; an empty string means none is picked, and the
     * submit button refuses to continue while it is empty.
     */
    String selectedCatId = "";
    /**
     * Id of a second category whose dual id points at the primary one; it is cleared whenever a
     * different primary is picked.
     */
    String selectedDualCatId = "";
    private static final int RC_SIGN_IN = 0;
    private TextInputLayout linerlayout_email;
    private TextInputLayout linerlayout_mob;
    private Tracker mTracker;
    /**
     * Reply tag for the category list fetched in onCreate.
     */
    String categoryFetchTag = "FETCHCAT";
    /**
     * Reply tag for the email check made when the email field loses focus; that reply only updates
     * emailVerified.
     */
    String emailVerifyTag = "VERYFYEMAIL";
    /**
     * Reply tag for the email check made from the next button; that reply also continues into
     * callSignup.
     */
    String emailVerifyTag2 = "VERYFYEMAIL1";
    String registeredEmail = "";
    /**
     * Email last sent for checking. A reply counts as verified only if the email field still holds
     * this text when the reply arrives.
     */
    String verifyingEmail = "";
    /**
     * Stays true until visibilityView(true) first shows the category grid. After that, a
     * successful OTP check or registration edits the account instead of showing the grid again.
     */
    boolean categoryMode = true;
    public static boolean firsttime = false;
    boolean otpVerified = false;
    /**
     * True when the user picked the second age option. It routes OTP sends to the "six" tag and
     * sends a verified user to ParentalActivity instead of the category grid.
     */
    boolean parentalFlow = false;
    /**
     * Set only by email-check replies and cleared on every edit of the email field; the next
     * button cannot move past email checking while it is false.
     */
    boolean emailVerified = false;
    /**
     * OTP dialog built by alertforotp; it is kept as a field so that a successful "three" reply
     * can dismiss it.
     */
    Dialog otpDialog;
    /**
     * Link span placed over the "Terms & Conditions" text of the first age option; a tap opens
     * HowAboutPrivacy with the matching heading.
     */
    ClickableSpan termsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            //widget is your TextView
            Intent i = new Intent(SignUpCatActivity.this, HowAboutPrivacy.class);
            i.putExtra("settingheading", "Terms & Conditions");
            startActivity(i);
        }
    };
    /**
     * Same as termsSpan, but for the " Privacy Policy" text.
     */
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            //widget is your TextView
            Intent i = new Intent(SignUpCatActivity.this, HowAboutPrivacy.class);
            i.putExtra("settingheading", "Privacy Policy");
            startActivity(i);
        }
    };
    Comparator<CategoryList> catIdComparator = new Comparator<CategoryList>() {
        @Override
        public int compare(CategoryList cat1, CategoryList cat2) {
            return cat1.getCatId() == cat2.getCatId() ? 0 : -1;
        }
    };

    /**
     * One handler shared by the six buttons wired in setListner. Cases that end with break fall
     * through to startActivity(intent) at the bottom, while cases that return start nothing from
     * there.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast toast;
            Intent intent;
            switch (v.getId()) {

                // Ends with break, so the HowAboutPrivacy intent built here is started after the
                // switch.
                case R.id.editText_info:
                    intent = new Intent(SignUpCatActivity.this, HowAboutPrivacy.class);
                    intent.putExtra("settingheading", "terms & conditions");
                    break;

                case R.id.terms_text_box:
                    Intent i = new Intent(SignUpCatActivity.this, SignActivity.class);
                    startActivity(i);
                    finish();
                    return;

                case R.id.button_verify:
                    // A code shorter than 6 characters is rejected locally; a longer one is sent
                    // with an empty user id, and its reply comes back under tag "three".
                    if (otpEdit.getText().toString().length() < 6) {
                        toast = Toast.makeText(SignUpCatActivity.this, "Enter valid otp", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        callserviceForOtpVerify("", otpEdit.getText().toString(), phoneEdit.getText().toString());
                    }
                    return;

                case R.id.button_next:
                    loginType = "android";
                    catLayout.setErrorEnabled(false);
                    // checkValidation shows its own field error and returns false on the first bad
                    // field, so nothing below runs until the whole form is valid.
                    if (checkValidation(nameEdit.getText().toString().trim(), emailEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim(), phoneEdit.getText().toString().trim())) {
                        // The email must have been confirmed by the server first; otherwise the
                        // check is requested under emailVerifyTag2, and that reply resumes the
                        // flow through callSignup.
                        if (emailVerified) {
                            int termId = radio_group_term.getCheckedRadioButtonId();
                            // getCheckedRadioButtonId gives -1 when neither age option is checked,
                            // so the age-option error is shown instead of continuing.
                            if (termId < 0) {
                                radio_group_error.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                if (termId == R.id.radio_above) {

                                    parentalFlow = false; //by this there is no parental consent need for the user
                                    // An empty stored UserId means no account exists yet, so the
                                    // registration request is sent. Otherwise the account exists,
                                    // and the phone decides the next step: same number and
                                    // verified calls callEditAccount, same number but unverified
                                    // resends the OTP with resend "0", and a different number
                                    // resends with resend "1".
                                    if (settings.getString("UserId").equalsIgnoreCase("")) {
                                        validate_registation_data();
                                    } else {
                                        if (Constant.parentalModel.getUserVerifiedMob().equalsIgnoreCase(phoneEdit.getText().toString())) {
                                            if (Constant.parentalModel.isUserMobVerified()) {
                                                callEditAccount();
                                            } else {
                                                callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "five");
                                            }
                                        } else {
                                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "1", "five");
                                        }
                                    }


                                } else {
                                    // parental consent flow
                                    parentalFlow = true;


                                    // The parental path uses the same phone test, but once the
                                    // number is verified it hands the full registration JSON and
                                    // the phone to ParentalActivity instead of registering here.
                                    if (Constant.parentalModel.getUserVerifiedMob().equalsIgnoreCase(phoneEdit.getText().toString())) {

                                        if (Constant.parentalModel.isUserMobVerified()) {

                                            String str = getSignUpRequest();

                                            Intent intent1 = new Intent(SignUpCatActivity.this, ParentalActivity.class);
                                            intent1.putExtra("signup", str);
                                            intent1.putExtra("phone", phoneEdit.getText().toString());
                                            startActivity(intent1);
                                        } else {
                                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "six");
                                        }

                                    } else {
                                        callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "1", "six");
                                    }
                                }
                                return;
                            }
                        } else {
                            // Its reply (emailVerifyTag2) calls callSignup, which repeats the
                            // decision above with emailVerified now updated.
                            callserviceForEmailVerification(emailEdit.getText().toString(),emailVerifyTag2);
                            return;
                        }
                    }
                    return;

                case R.id.button_submit:

                    // Category submit needs a primary category; the dual category may stay empty.
                    if (!selectedCatId.equalsIgnoreCase("")) {
                        callEditAccountCategory();
                    } else {
                        Toast.makeText(SignUpCatActivity.this, "Please select at least one category", Toast.LENGTH_LONG).show();
                    }
                    return;

                case R.id.button_back:
                    visibilityView(false);
                    return;
                // Clears the OTP field and re-validates the form, then requests a new code. The
                // tag ("six" or "five") follows parentalFlow, so the reply opens the same OTP
                // sheet.
                case R.id.button_resend:
                    loginType = "android";
                    otpEdit.setText("");
                    catLayout.setErrorEnabled(false);

                    if (checkValidation(nameEdit.getText().toString().trim(), emailEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim(), phoneEdit.getText().toString().trim())) {
                        if (parentalFlow) {
                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "six");
                        } else {
                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "five");
                        }
                    }
                    return;

                // Leaving for the sign-in screen drops the partly created account id and clears
                // the task, so this screen is not kept behind it.
                case R.id.button_login:
                    settings.saveString("UserId", "");
                    intent = new Intent(SignUpCatActivity.this, SignActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                default:
                    return;
            }
            startActivity(intent);
        }
    };

    /**
     * Returns the stored push registration id, or "" when nothing is stored. The value is sent as
     * device_id in login requests.
     */
    private String getRegistrationId() {
        String registrationId = settings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * Same lookup as the no-argument version; the context argument does not change the result.
     */
    private String getRegistrationId(Context context) {
        String registrationId = settings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }
    /**
     * Logs in an account the server already knows, using only its user id plus device details. The
     * request goes out without the security token, and its reply arrives under EXISTINGUSER. Any
     * JSON error is swallowed, so no request is sent in that case.
     */
    private void getRequestLogin(String user_id) {

        try {
            JSONObject js = new JSONObject();
            js.put("apicall", "existingUserLogin");
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("user_id", user_id);
            js.put("device_id", getRegistrationId());
            js.put("os_type", "2");
            js.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(js.toString(), EXISTINGUSER, false);
        } catch (Exception ex) {
        }
    }


    /**
     * Stores the push registration id under the same key that getRegistrationId reads.
     */
    private void storeRegistrationId(Context context, String regId) {
        settings.saveString("REG_ID_GCM", regId);
    }

    /**
     * Shows a yes/no question. The caller must have prepared nextIntent first, because both
     * answers lead to it through showText.
     */
    public void AlertDialog_for_choice(Context mContext, String message, final frageToAcrivity listener) {

        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.DialogTheme);
        new ArrayList<>();
        new ArrayList<>();
        dialog.setContentView(R.layout.influnce_activity_yes);
        // Cancellation is turned off and the key listener below consumes every key, Back included,
        // so only the two buttons can close this dialog.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // The btn_no view reports "no" and the btn_yes view reports "yes" to the listener,
        // whatever the variable names suggest.
        Button yesbtn = (Button) dialog.findViewById(R.id.btn_no);
        Button nobtn = (Button) dialog.findViewById(R.id.btn_yes);
        TextView headtitle = (TextView) dialog.findViewById(R.id.textView_hometitle);
        headtitle.setText(Utils.getCapitalize(message));
        headtitle.setVisibility(View.VISIBLE);
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.showText("no", "");
            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.showText("yes", "");
            }
        });
        AnimationUtils.loadAnimation(mContext,
                R.anim.bottom_up);
        // Sets the transition animation for the next activity switch started from this screen.
        overridePendingTransition(R.anim.left_to_right_activity,
                R.anim.right_to_left_activity);

        dialog.show();
    }

    /**
     * Asks whether an account flagged by the server is a talent or a recruiter. Talent logs in as
     * an existing user; recruiter shows the recruiter message and closes the calling activity; no
     * choice shows a toast and keeps the dialog open, since it cannot be cancelled.
     */
    public void alert_for_for_two_button(final Activity mActivity, final String user_id, String message, String recruiter_message) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_recruiter_or_talent);
        dialog.setCancelable(false);
        final RadioButton recruiter = (RadioButton) dialog.findViewById(R.id.recruiter_radio_btn);
        final RadioButton talent = (RadioButton) dialog.findViewById(R.id.talent_radio_btn);

        Button done = (Button) dialog.findViewById(R.id.done_btn);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (talent.isChecked()) {
                    getRequestLogin(user_id);
                    dialog.dismiss();
                } else if (recruiter.isChecked()) {
                    Toast.makeText(SignUpCatActivity.this, recruiter_message, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    mActivity.finish();

                } else {
                    Toast.makeText(SignUpCatActivity.this, "please select user type", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the OTP dialog that the "four" login reply shows when the server asks for phone
     * verification. The dialog has its own code field, a resend button and a verify button, and
     * both buttons use the user id and phone taken from that reply.
     */
    public void alertforotp(final Activity mActivity, final String userId, String message1, final String phone) {
        otpDialog = new Dialog(mActivity);
        otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.alertforotpend);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);
        Button cancelBtn = (Button) otpDialog.findViewById(R.id.textView_cancel);
        Button selectBtn = (Button) otpDialog.findViewById(R.id.textView_send);
        TextView title = (TextView) otpDialog.findViewById(R.id.textView1);
        TextView message = (TextView) otpDialog.findViewById(R.id.textView2);
        TextView login = (TextView) otpDialog.findViewById(R.id.textView_login);
        title.setText("spotlight");
        message.setText(message1);
        cancelBtn.setText("resend OTP");
        selectBtn.setText("verify");

        ImageView close_btn = (ImageView) otpDialog.findViewById(R.id.img_close);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });
        final EditText edit_ID = (EditText) otpDialog.findViewById(R.id.edittext_emailid);
        // The login link clears the stored user id and restarts the task at the sign-in screen,
        // the same way the login button does.
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settings.saveString("UserId", "");
                Intent intent = new Intent(SignUpCatActivity.this, SignActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is made non-clickable before the request is sent, so repeated taps
                // cannot queue several resend requests.
                cancelBtn.setClickable(false);

                if (parentalFlow) {
                    callserviceForOtpReSend(userId, phone, "0", "six");
                } else {
                    callserviceForOtpReSend(userId, phone, "0", "five");
                }
                cancelBtn.setEnabled(false);
                cancelBtn.invalidate();
                // Grey text marks the button as disabled until the delayed task below restores the
                // red text.
                cancelBtn.setTextColor(Color.parseColor("#999999"));
                // re-enable the resend button after 30 seconds
                cancelBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the dialog is gone; any exception from
                        // touching the button then is caught here.
                        try {
                            cancelBtn.setEnabled(true);
                            cancelBtn.setClickable(true);
                            cancelBtn.invalidate();
                            cancelBtn.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception e) {
                        }

                    }
                }, 1000 * 30);
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty code is rejected here, unlike the six-character check used on the
                // bottom-sheet verify button.
                if (edit_ID.getText().toString().length() < 1) {
                    Toast.makeText(SignUpCatActivity.this, "otp is required", Toast.LENGTH_LONG).show();
                } else {
                    callserviceForOtpVerify(userId, edit_ID.getText().toString(), phone);
                }
            }
        });
        otpDialog.show();
    }

    /**
     * Sends the current form as an account edit for the stored user id, with the token and without
     * a progress dialog; dob, home_user, city_id and represent_as go out empty. A successful
     * UPDATEACCOUNT reply shows the category grid if the phone is still the verified one, and
     * resends the OTP otherwise.
     */
    public void callEditAccount() {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "EditUser");
            js.put("name", nameEdit.getText().toString());
            js.put("dob", "");
            js.put("email", emailEdit.getText().toString());
            js.put("home_user", "");
            js.put("city_id", "");
            js.put("phone", phoneEdit.getText().toString());
            js.put("represent_as", "");
            js.put("sex", gender);
            js.put("password", passwordEdit.getText().toString());
            js.put("user_id", settings.getString("UserId"));
            update_on_server(js.toString(), "UPDATEACCOUNT", true, false);

        } catch (Exception ex) {
        }
    }

    /**
     * Saves the primary and dual category for the stored user. A successful reply logs in with the
     * form's email and password under tag "four".
     */
    public void callEditAccountCategory() {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "UpdateCategory");
            js.put("cat_id", selectedCatId);
            js.put("dual_cat_id", selectedDualCatId);
            js.put("user_id", settings.getString("UserId"));
            update_on_server(js.toString(), "UpdateCategory", true, true);

        } catch (Exception ex) {
        }
    }

    /**
     * Repeats the decision tree of the next button; it is called from the emailVerifyTag2 reply
     * once the email check has answered. If the field changed while the check was running,
     * emailVerified is false again, and a new check is sent for the current text. On the parental
     * path it also collapses the OTP sheet before opening ParentalActivity.
     */
    public void callSignup() {
        if (emailVerified) {

            int termId = radio_group_term.getCheckedRadioButtonId();
            if (termId < 0) {
                radio_group_error.setVisibility(View.VISIBLE);
                return;
            }

            if (termId == R.id.radio_above) {

                parentalFlow = false;
                if (settings.getString("UserId").equalsIgnoreCase("")) {
                    validate_registation_data();
                } else {
                    if (Constant.parentalModel.getUserVerifiedMob().equalsIgnoreCase(phoneEdit.getText().toString())) {
                        if (Constant.parentalModel.isUserMobVerified()) {
                            callEditAccount();
                        } else {
                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "five");
                        }
                    } else {
                        callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "1", "five");
                    }
                }
            } else {
                // parental consent flow
                parentalFlow = true;

                if (Constant.parentalModel.getUserVerifiedMob().equalsIgnoreCase(phoneEdit.getText().toString())) {

                    if (Constant.parentalModel.isUserMobVerified()) {

                        String str = getSignUpRequest();

                        Intent intent = new Intent(SignUpCatActivity.this, ParentalActivity.class);
                        intent.putExtra("signup", str);
                        intent.putExtra("phone", phoneEdit.getText().toString());
                        closeOtp();
                        startActivity(intent);
                    } else {
                        callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "six");
                    }

                } else {
                    callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "1", "six");
                }
            }
        } else {
            callserviceForEmailVerification(emailEdit.getText().toString(),emailVerifyTag2);
        }
    }

    /**
     * Requests the category list with the influencer flag under three key spellings, without a
     * progress dialog argument (the three-argument overload shows one). The reply fills
     * categoryList under categoryFetchTag.
     */
    public void callserviceForCategory() {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "CategoryList");
            js.put("is_show_inflencer", "1");
            js.put("is_show_influencer", "1");
            js.put("is_influencer", "1");
            update_on_server(js.toString(), categoryFetchTag, true);

        } catch (Exception ex) {
        }
    }

    /**
     * verifyingEmail is recorded before sending, so the reply can be matched against whatever the
     * email field holds when it arrives.
     */
    public void callserviceForEmailVerification(String mail, String tag) {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "verifyEmail");
            js.put("email", mail);
            verifyingEmail = mail;
            update_on_server(js.toString(), tag, false,false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks the server to send an OTP to phone. type goes out as the resend field ("1" is used by
     * callers when the number differs from the last verified one, "0" otherwise), and flow becomes
     * the reply tag, so "five" or "six" decides how the reply is handled.
     */
    public void callserviceForOtpReSend(String userId, String phone, String type, String flow) {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "resendOtp");
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("user_id", userId);
            js.put("phone", phone);
            js.put("resend", type);
            update_on_server(js.toString(), flow, true);

        } catch (Exception ex) {
        }
    }

    /**
     * Checks an entered code for the phone; the reply under tag "three" marks the number verified
     * or clears it.
     */
    public void callserviceForOtpVerify(String userId, String otpvalue, String phone) {

        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "verifyOtp");
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("user_id", userId);
            js.put("otp", otpvalue);
            js.put("phone", phone);
            update_on_server(js.toString(), "three", true);

        } catch (Exception ex) {
        }

    }

    /**
     * Marks the stored user as an influencer; the CALLINFLUNCE reply then opens nextIntent
     * whatever the server answered.
     */
    public void callserviceforYesNo() {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "updateInfluencer");
            js.put("user_id", settings.getString("UserId"));
            js.put("os_type", "2");
            js.put("is_Influencer", "1");
            update_on_server(js.toString(), CALLINFLUNCE, true);
        } catch (Exception ex) {
        }
    }


    /**
     * Sends the registration request under tag "one". Before sending, the email and password are
     * saved to settings, so they persist even if the request fails. user_id is the stored id,
     * which is "" when registering for the first time.
     */
    public void callserviceforfetchdata(String login_type) {
        JSONObject js = new JSONObject();
        registeredEmail = "" + emailEdit.getText().toString();
        try {
            js.put("apicall", "UserRegistration");
            js.put("email", emailEdit.getText().toString());
            js.put("name", nameEdit.getText().toString());
            js.put("phone", phoneEdit.getText().toString());
            js.put("password", passwordEdit.getText().toString());
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("login_type", login_type);
            js.put("user_type", "talent");
            js.put("home_user", settings.getString("homeuser"));
            js.put("cat_id", "" + selectedCatId);
            js.put("dual_cat_id", "" + selectedDualCatId);
            js.put("sex", "" + gender);
            js.put("user_id", settings.getString("UserId") + "");
            js.put("otp_verified", "0");

            settings.saveString("Email", emailEdit.getText().toString());
            settings.saveString("PASSWORD", passwordEdit.getText().toString());
            update_on_server(js.toString(), "one", false);

        } catch (Exception ex) {
        }
    }

    /**
     * Logs in with the given credentials, always as a talent with cat_id "0"; the reply under tag
     * "four" decides which screen comes next.
     */
    public void callserviceforfetchdata_login(String email, String password) {
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "UserLogin");
            js.put("email", email);
            js.put("login_type", loginType);
            js.put("user_type", "talent");
            js.put("cat_id", "0");
            js.put("password", password);
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("device_id", getRegistrationId());
            js.put("os_type", "2");
            update_on_server(js.toString(), "four", false);

        } catch (Exception ex) {
        }
    }

    /**
     * Checks fields in a fixed order (gender, name, email, phone, password) and returns false at
     * the first failure after setting that field's error and focus. Gender is worked out first and
     * stored even when a later check fails: a label containing "Ms" gives "female", any other
     * label gives "male". Example: name "Ann", a valid email, phone "9876543210" and password
     * "abc12345" (8 characters) pass if Utils.isStringContainInt returns false for the phone; the
     * password "abc1234" fails with the error shown on catLayout.
     */
    public boolean checkValidation(String username, String useremail, String password, String mobno) {
        int selectedId = genderGroup.getCheckedRadioButtonId();
        // Checked ids are positive, and -1 means no gender picked, which shows the gender warning
        // and returns false.
        if (selectedId > 0) {
            RadioButton genderButton = (RadioButton) findViewById(genderGroup.getCheckedRadioButtonId());
            String st1 = genderButton.getText().toString();
            if (st1.contains("Ms")) {
                gender = "female";
            } else {
                gender = "male";
            }
            if (!Utils.isNotEmpty(username)) {
                View focusView = null;
                boolean cancel = false;
                nameLayout.setError("Name is required");
                focusView = nameLayout;
                focusView.requestFocus();
                return cancel;

            } else {
                boolean isNumberInUser = Utils.isStringContainNumber(username);
                if (isNumberInUser) {
                    nameLayout.setError("Invalid name");
                    View focusView = nameLayout;
                    boolean cancel = false;
                    focusView.requestFocus();
                    return cancel;
                } else {

                    if (!Utils.isValidEmail(useremail)) {
                        linerlayout_email.setError("Invalid e-mail ID");
                        View focusView = linerlayout_email;
                        boolean cancel = false;
                        focusView.requestFocus();
                        return cancel;

                    } else {

                        // A phone needs at least 10 characters to reach the next check. Failing
                        // that check shows "Mobile number is required", while a shorter entry
                        // shows "Invalid mobile number".
                        if (Utils.isNotEmpty(mobno) && mobno.length() >= 10) {
                            boolean isMobilecontainseHARF = Utils.isStringContainInt(mobno);
                            if (!isMobilecontainseHARF) {
                                if (Utils.isNotEmpty(password) && password.length() >= 8) {
                                    return true;
                                } else {
                                    catLayout.setError("Password should have minimum 8 characters");
                                    View focusView = catLayout;
                                    boolean cancel = false;
                                    focusView.requestFocus();
                                    return cancel;
                                }
                            } else {
                                linerlayout_mob.setError("Mobile number is required");
                                View focusView = linerlayout_mob;
                                boolean cancel = false;
                                focusView.requestFocus();
                                return cancel;
                            }

                        } else {
                            linerlayout_mob.setError("Invalid mobile number");
                            View focusView = linerlayout_mob;
                            boolean cancel = false;
                            focusView.requestFocus();
                            return cancel;
                        }

                    }

                }
            }


        } else {
            txt_genderwarning.setVisibility(View.VISIBLE);
            return false;
        }

    }

    /**
     * Binds the views and attaches the listeners that clear errors or close the OTP sheet as the
     * user edits the form. It runs before initData, so settings is still null here; only the
     * listeners, which fire later, read it.
     */
    public void init() {

        signupCard = (CardView) findViewById(R.id.cnt_signup);
        genderGroup = (RadioGroup) findViewById(R.id.radio_group);
        nameEdit = (EditText) findViewById(R.id.editText_name);
        messageText = (TextView) findViewById(R.id.txt_message);
        emailEdit = (EditText) findViewById(R.id.editText_email);
        passwordEdit = (EditText) findViewById(R.id.editText_password);
        button_next = (Button) findViewById(R.id.button_next);
        resendButton = (Button) findViewById(R.id.button_resend);
        verifyButton = (Button) findViewById(R.id.button_verify);
        loginButton = (Button) findViewById(R.id.button_login);
        phoneEdit = (EditText) findViewById(R.id.editText_phone);
        radio_group_error = (TextView) findViewById(R.id.radio_group_error);
        radio_group_term = (RadioGroup) findViewById(R.id.radio_group_term);
        radio_above = (RadioButton) findViewById(R.id.radio_above);
        radio_below = (RadioButton) findViewById(R.id.radio_below);
        radio_group_term.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radio_group_error.setVisibility(View.GONE);
            }
        });
        submitButton = (Button) findViewById(R.id.button_submit);
        backButton = (Button) findViewById(R.id.button_back);
        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        categoryRecycler = (RecyclerView) findViewById(R.id.recycler_view_category);
        txt_genderwarning = (TextView) findViewById(R.id.txt_genderwarning);
        View lin = findViewById(R.id.menu_lin_layout);
        // The shared header's menu row is hidden but still takes its space.
        lin.setVisibility(View.INVISIBLE);
        TextView txt = (TextView) findViewById(R.id.textView_hometitle);
        txt.setText("What's your talent ?");

        catLayout = (TextInputLayout) findViewById(R.id.linerlayout_cat);
        nameLayout = (TextInputLayout) findViewById(R.id.linerlayout_name);
        linerlayout_email = (TextInputLayout) findViewById(R.id.linerlayout_email);
        linerlayout_mob = (TextInputLayout) findViewById(R.id.linerlayout_mob);

        // The OTP sheet cannot be dragged shut: any drag snaps it back to expanded, so only
        // openOtp and closeOtp change its state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Changing gender hides the gender warning and closes any open OTP sheet, so a verified
        // state is not shown for edited details.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                txt_genderwarning.setVisibility(View.GONE);
                closeOtp();
            }
        });

        // This focus listener is replaced when onCreate later calls removeFocus, because a View
        // keeps a single focus listener.
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                closeOtp();
            }
        });
        passwordEdit.setOnFocusChangeListener(otpFocusListener);
        phoneEdit.setOnFocusChangeListener(otpFocusListener);
        genderGroup.setOnFocusChangeListener(otpFocusListener);
        nameEdit.setOnFocusChangeListener(otpFocusListener);
        // Keeps the verified flag only while the field holds exactly 10 characters that equal the
        // verified number. Example: verified "9876543210"; typing an 11th digit clears the flag,
        // and deleting it again does not restore it, because the flag was already false.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a changed number is no longer verified
                if (s.toString().length() == 10 && Constant.parentalModel.isUserMobVerified()) {

                    if (s.toString().equalsIgnoreCase(Constant.parentalModel.getUserVerifiedMob())) {


                    } else {
                        Constant.parentalModel.setUserMobVerified(false);
                    }


                } else {

                    Constant.parentalModel.setUserMobVerified(false);

                }
            }
        });


        //Get tracker.
        try {
            // Registers a screen visit with the app's analytics tracker; a failure here is only
            // logged and does not stop the screen.
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, "Signup open", "SignupCatActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates settings; every later call that reads or saves settings relies on this having run in
     * onCreate.
     */
    public void initData() {
        settings = new AppSettings(this);
        typeface = Utils.typeface(this);
        nameEdit.setTypeface(typeface);
        emailEdit.setTypeface(typeface);
        passwordEdit.setTypeface(typeface);
    }

    /**
     * Updates the selection when a category tile is tapped. With no primary yet, the tapped tile
     * becomes the primary and findDualCat marks its dependents. Tapping a different tile whose
     * dual id equals the primary makes it the dual choice; any other tile becomes the new primary
     * and clears the dual. Tapping the current primary changes nothing. Example: primary "4";
     * tapping id "7" with dual id "4" sets the dual to "7"; tapping id "9" with dual id "2" makes
     * "9" primary and clears the dual.
     */
    @Override
    public void itemClick(int pos) {
        CategoryList category = categoryList.get(pos);
        if (selectedCatId == "") {
            selectedCatId = category.getCatId();
            if (category.isSelected()) {
                category.setSelected(false);
                categoryList.get(pos).setSelected(false);
                findDualCat(selectedCatId, false);
            } else {
                selectedCatId = categoryList.get(pos).getCatId();
                category.setSelected(true);
                categoryList.get(pos).setSelected(true);
                findDualCat(selectedCatId, true);
            }

        } else if (!selectedCatId.equalsIgnoreCase(category.getCatId())) {
            if (selectedCatId.equalsIgnoreCase(category.getDualCatId())) {
                selectedDualCatId = category.getCatId();
                categoryList.get(pos).setPartialSelect(true);
                categoryList.get(pos).setSelected(true);
            } else {
                selectedCatId = category.getCatId();
                selectedDualCatId = "";
                findDualCat(selectedCatId, true);
            }
        }
        // The adapter holds the same list object, so one refresh redraws every flag changed above.
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Selects only the tile whose id equals dualCatID and marks as partial each tile whose dual id
     * equals it (when isParent is true). It returns the index of the last such tile, or -1 if
     * there is none. Example: tiles [id 1 dual 0, id 2 dual 1, id 3 dual 1] with ("1", true)
     * select the first tile, mark the other two partial, and return 2.
     */
    public int findDualCat(String dualCatID, boolean isParent) {
        int result = -1;
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryList mData = categoryList.get(i);

            if (mData.getCatId().equalsIgnoreCase(dualCatID)) {
                categoryList.get(i).setSelected(true);
            } else {
                categoryList.get(i).setSelected(false);
            }

            if (mData.getDualCatId().equalsIgnoreCase(dualCatID)) {
                categoryList.get(i).setPartialSelect(isParent);
                result = i;
            } else {
                categoryList.get(i).setPartialSelect(false);
            }
        }


        return result;
    }

    /**
     * Builds the same registration JSON as callserviceforfetchdata but returns it instead of
     * sending it, so ParentalActivity can submit it later. It still saves email and password to
     * settings, uses loginType for login_type, and returns "" if building the JSON fails.
     */
    public String getSignUpRequest() {
        String signRequest = "";
        JSONObject js = new JSONObject();
        try {
            js.put("apicall", "UserRegistration");
            js.put("email", emailEdit.getText().toString());
            js.put("name", nameEdit.getText().toString());
            js.put("phone", phoneEdit.getText().toString());
            js.put("password", passwordEdit.getText().toString());
            js.put("device_info", settings.getDeviceID(SignUpCatActivity.this));
            js.put("login_type", loginType);
            js.put("user_type", "talent");
            js.put("home_user", settings.getString("homeuser"));
            js.put("cat_id", "" + selectedCatId);
            js.put("dual_cat_id", "" + selectedDualCatId);
            js.put("sex", "" + gender);
            js.put("user_id", settings.getString("UserId") + "");
            js.put("otp_verified", "0");


            settings.saveString("Email", emailEdit.getText().toString());
            settings.saveString("PASSWORD", passwordEdit.getText().toString());
            signRequest = js.toString();


        } catch (Exception ex) {

        }
        return signRequest;
    }

    /**
     * Order matters here: init binds views, initData creates settings, and setListner and
     * removeFocus then attach handlers that use both. The adapter must exist before
     * callserviceForCategory, whose reply appends to categoryList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_up_cat);
        init();
        initData();
        setListner();
        removeFocus();
        category = new Category();
        categoryList = new ArrayList<>();
        // The adapter gets the same list object that the category reply later fills with addAll.
        categoryAdapter = new CategoryAdapter(categoryList, this, this);
        // The category grid shows three tiles per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);

        categoryRecycler.setLayoutManager(mLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(categoryAdapter);
        callserviceForCategory();
        // Starts on the form with the grid hidden; this call does not change categoryMode.
        visibilityView(false);
        // otpEdit is bound only here, after init, so the verify and resend buttons rely on
        // onCreate having finished.
        otpEdit = (PinEntryEditText) findViewById(R.id.pinEdit);
        otpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called once per link. Each call rebuilds the text from the TextView, and SpannableString
        // keeps the spans of its source, so the first link survives the second call.
        makeLinks(radio_above, new String[]{"Terms & Conditions"}, new ClickableSpan[]{termsSpan});
        makeLinks(radio_above, new String[]{" Privacy Policy"}, new ClickableSpan[]{privacySpan});
    }

    //for explicit links
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the stored user id after leaving, so a later sign-up starts as a new registration
     * instead of an account edit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        settings.saveString("UserId", "");
    }

    /**
     * Resets the shared phone-verification model, so the next screen that reads it starts with no
     * verified number.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.parentalModel = new ParentalModel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("blank", " blank");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Failed requests are only logged; nothing is shown to the user here.
     */
    @Override
    public void onTaskCompleteWithError(String result, String tag) {
        Log.e(result + "", result + "");
    }

    /**
     * Handles every server reply by its tag. The checks are separate ifs, so a tag runs each block
     * that matches it. An empty reply shows a toast, and any JSON or parsing error is caught at
     * the end, which skips the rest of the handling.
     */
    @Override
    public void onTaskCompleteWithSuccess(String response, String tag) {
        if (response == null || response.equalsIgnoreCase("")) {
            Toast.makeText(SignUpCatActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // The reply to the focus-loss email check only updates the flag or shows the server's
            // message on the email field.
            if (tag.equalsIgnoreCase(emailVerifyTag)) {

                JSONObject result = new JSONObject(response);
                if (result.getString("Error").equalsIgnoreCase("false")) {


                    if (verifyingEmail.equalsIgnoreCase(emailEdit.getText().toString())) {
                        emailVerified = true;

                    } else {
                        emailVerified = false;
                    }
                } else {
                    linerlayout_email.setError(result.getString("Message"));
                    emailVerified = false;
                }

            }

            // Same check as above, but a successful reply continues straight into callSignup,
            // which re-checks the flag.
            if (tag.equalsIgnoreCase(emailVerifyTag2)) {

                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getString("Error").equalsIgnoreCase("false")) {


                        if (verifyingEmail.equalsIgnoreCase(emailEdit.getText().toString())) {
                            emailVerified = true;
                        } else {
                            emailVerified = false;
                        }
                        callSignup();
                    } else {

                        linerlayout_email.setError(result.getString("Message"));
                        emailVerified = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // After an account edit, if the phone is still the verified one the category grid is
            // shown; otherwise a new OTP is sent, on the parental or normal tag.
            if (tag.equalsIgnoreCase("UPDATEACCOUNT")) {

                JSONObject result = new JSONObject(response);
                if (result.getString("Error").equalsIgnoreCase("false")) {
                    if (Constant.parentalModel.getUserVerifiedMob().equalsIgnoreCase(phoneEdit.getText().toString())) {


                        visibilityView(true);

                    } else {

                        if (parentalFlow) {
                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "six");
                        } else {
                            callserviceForOtpReSend(settings.getString("UserId"), phoneEdit.getText().toString(), "0", "five");
                        }
                    }
                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "spotlight", R.drawable.cross);
                }


            }


            // The analytics event is sent before the reply is parsed, so it is recorded even when
            // the server reports an error.
            if (tag.equalsIgnoreCase("UpdateCategory")) {
                try {
                    Utils.gaVisitScreen(mTracker, "Signup done", "SignupCatActivity");

                    JSONObject result = new JSONObject(response);
                    if (result.getString("Error").equalsIgnoreCase("false")) {
                        callserviceforfetchdata_login(emailEdit.getText().toString(), passwordEdit.getText().toString());
                    } else {
                        Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "spotlight", R.drawable.cross);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Parses the list with Gson and drops entries whose id parses to 10 before adding the
            // rest. An id that is not a number makes parseInt throw, and the outer catch then
            // skips the whole addAll.
            if (tag.equalsIgnoreCase(categoryFetchTag)) {
                category = new Gson().fromJson(response, Category.class);
                for (int i = 0; i < category.getCategoryList().size(); i++) {
                    if (Integer.parseInt(category.getCategoryList().get(i).getCatId()) == 10) {
                        category.getCategoryList().remove(i);
                    }
                }
                categoryList.addAll(category.getCategoryList());
                categoryAdapter.notifyDataSetChanged();

            }

            // A successful registration stores the new user id and tokens in settings and in the
            // AppSettings statics. It also records the typed phone as the number to compare
            // against, without marking it verified. Nothing more happens if the OTP sheet is
            // already open; otherwise an already verified number goes to the grid (or an account
            // edit), and any other number opens the OTP sheet.
            if (tag.equalsIgnoreCase("one")) {
                JSONObject result = new JSONObject(response);
                if (result.getString("Error").equalsIgnoreCase("false")) {
                    Constant.parentalModel.setUserVerifiedMob(phoneEdit.getText().toString());
                    String message = result.getString("Message");
                    String user_id = result.getString("user_id");
                    String acess_token = result.getString("accesstoken");
                    String acess_time = result.getString("accesstime");
                    // optString gives "" when the key is absent; the "four" login reply later
                    // compares this value with "1" to choose the paid-registration route.
                    Constant.paidRegistrationValue = result.optString("is_paid_registration");
                    settings.saveString("UserId", user_id);
                    settings.saveString("access_token", acess_token);
                    settings.saveString("ACCESS_TIME", acess_time);
                    AppSettings.AccessToken = acess_token;
                    AppSettings.Access_Time = acess_time;
                    AppSettings.UserID = user_id;

                    settings.saveBoolean("PARENTAL_SAVED", false);

                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        if (Constant.parentalModel.isUserMobVerified()) {
                            otpVerified = true;
                            if (categoryMode) {
                                visibilityView(true);
                            } else {
                                callEditAccount();
                            }
                        } else {
                            openOtp(result.getString("Message"));
                        }
                    }
                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "spotlight", R.drawable.cross);
                }
            }
            // A successful login stores the session and profile fields. A full_info of "0" opens
            // GoPremium without closing this screen; any other value clears the task and opens the
            // dashboard (both branches build the same intent). An error that carries user_type
            // opens the talent/recruiter dialog.
            if (tag.equalsIgnoreCase("two")) {
                JSONObject result = new JSONObject(response);
                String error = result.getString("Error");
                if (error.equalsIgnoreCase("false")) {
                    String user_id = result.getString("user_id");
                    String type = result.getString("Type");
                    String full_info = result.getString("full_info");
                    String cat_id = result.getString("cat_id");
                    String Email = "";
                    String name = "";

                    String acess_token = result.getString("accesstoken");
                    String acess_time = result.getString("accesstime");
                    // Email and name are optional in the reply; if either is missing, both may
                    // stay empty strings.
                    try {
                        Email = result.getString("Email");
                        name = result.getString("name");
                    } catch (Exception e) {

                    }
                    settings.saveString("access_token", acess_token);
                    settings.saveString("ACCESS_TIME", acess_time);
                    settings.saveString("FirstName", name);
                    settings.saveString("Email", Email);
                    settings.saveString("UserId", user_id);
                    settings.saveString("I_AM_TALENT", type);
                    settings.saveString("FULL_INFO", full_info);
                    settings.saveString("MY_CAT_ID", cat_id);
                    settings.saveBoolean("login_or_not", true);

                    settings.saveString("FLAG_LOGIN", full_info);

                    if (full_info.equalsIgnoreCase("0")) {
                        GoPremium.isOpenDailog = true;
                        Constant.actionMembership = "reg";
                        GoPremium.paidRegistrationValue = true;
                        startActivity(new Intent(this, GoPremium.class));
                    } else {

                        if (getIntent().getExtras() == null) {
                            Intent intent = new Intent(SignUpCatActivity.this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SignUpCatActivity.this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }


                } else if (error.equalsIgnoreCase("true") && result.has("user_type")) {
                    alert_for_for_two_button(SignUpCatActivity.this, result.optString("user_id"), result.optString("Message"), result.optString("MessageRecruiter"));
                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "", R.drawable.cross);
                }
            }

            // Handles the existing-user login the same way as "two", except that an error always
            // shows the message dialog.
            if (tag.equalsIgnoreCase(EXISTINGUSER)) {
                JSONObject result = new JSONObject(response);
                if (result.getString("Error").equalsIgnoreCase("false")) {
                    String user_id = result.getString("user_id");
                    String type = result.getString("Type");
                    String full_info = result.getString("full_info");
                    String cat_id = result.getString("cat_id");
                    String Email = "";
                    String name = "";

                    String acess_token = result.getString("accesstoken");
                    String acess_time = result.getString("accesstime");
                    try {
                        Email = result.getString("Email");
                        name = result.getString("name");
                    } catch (Exception e) {
                    }
                    settings.saveString("access_token", acess_token);
                    settings.saveString("ACCESS_TIME", acess_time);
                    settings.saveString("FirstName", name);
                    settings.saveString("Email", Email);
                    settings.saveString("UserId", user_id);
                    settings.saveString("I_AM_TALENT", type);
                    settings.saveString("FULL_INFO", full_info);
                    settings.saveString("MY_CAT_ID", cat_id);
                    settings.saveBoolean("login_or_not", true);

                    settings.saveString("FLAG_LOGIN", full_info);

                    if (full_info.equalsIgnoreCase("0")) {
                        GoPremium.isOpenDailog = true;
                        Constant.actionMembership = "reg";
                        GoPremium.paidRegistrationValue = true;
                        startActivity(new Intent(this, GoPremium.class));
                    } else {

                        if (getIntent().getExtras() == null) {
                            Intent intent = new Intent(SignUpCatActivity.this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SignUpCatActivity.this, DashBoardNew.class);
                            intent.putExtra("signout", "signout");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }

                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "", R.drawable.cross);
                }
            }

            // A correct OTP marks the typed phone as verified in the shared model. The parental
            // path then opens ParentalActivity with the registration JSON. Otherwise the grid is
            // shown the first time and the account is edited afterwards, and the sheet and dialog
            // are closed. A wrong code clears the verification and the entered code.
            if (tag.equalsIgnoreCase("three")) {

                JSONObject result = new JSONObject(response);
                if (result.getString("Error").equalsIgnoreCase("false")) {
                    Constant.parentalModel.setUserMobVerified(true);
                    Constant.parentalModel.setUserVerifiedMob(phoneEdit.getText().toString());

                    if (parentalFlow) {


                        otpVerified = true;

                        String str = getSignUpRequest();

                        Intent intent = new Intent(SignUpCatActivity.this, ParentalActivity.class);
                        intent.putExtra("signup", str);
                        intent.putExtra("phone", phoneEdit.getText().toString());
                        closeOtp();
                        startActivity(intent);

                    } else {

                        Constant.parentalModel.setUserMobVerified(true);
                        Constant.parentalModel.setUserVerifiedMob(phoneEdit.getText().toString());

                        otpVerified = true;
                        if (categoryMode) {
                            visibilityView(true);
                        } else {
                            callEditAccount();
                        }
                        closeOtp();
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                        }
                    }
                } else {
                    otpVerified = false;
                    Constant.parentalModel.setUserMobVerified(false);
                    Constant.parentalModel.setUserVerifiedMob("");
                    otpEdit.setText("");
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "spotlight", R.drawable.cross);
                }
            }


            // Profile hints are saved before the error check, so they are stored even for failed
            // logins. OtpFlag "1" stores the session and opens the OTP dialog. Otherwise the
            // paid-registration value picks GoPremium, or full_info picks GoPremium or the
            // dashboard. In both cases a category id of "21" starts nextIntent at once, and any
            // other id first asks the influencer question.
            if (tag.equalsIgnoreCase("four")) {
                JSONObject result = new JSONObject(response);
                String error = result.getString("Error");

                try {

                    String ismale = result.optString("gender");
                    settings.saveString("ismale", ismale);

                } catch (Exception e) {

                }

                try {
                    String oldnew = result.getString("is_user_new");
                    settings.saveString("OLDNEW", oldnew);
                } catch (Exception e) {
                }
                try {
                    boolean isInviteAccess = result.optBoolean("isInviteAccess");
                    settings.saveBoolean("IS_INVITE_ACCESS", isInviteAccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (error.equalsIgnoreCase("false")) {

                    String otpFlag = result.getString("OtpFlag");
                    if (otpFlag.equalsIgnoreCase("1")) {
                        String message = result.getString("Message");
                        String user_id = result.getString("user_id");
                        String acess_token = result.getString("accesstoken");
                        String acess_time = result.getString("accesstime");
                        settings.saveString("UserId", user_id);
                        settings.saveString("access_token", acess_token);
                        settings.saveString("ACCESS_TIME", acess_time);
                        settings.saveBoolean("paid_registration", false);

                        alertforotp(SignUpCatActivity.this, result.getString("user_id"), result.getString("Message"), result.getString("phone"));


                    } else if (Constant.paidRegistrationValue.equalsIgnoreCase("1")) {
                        String user_id = result.getString("user_id");
                        String type = result.getString("Type");
                        String full_info = result.getString("full_info");
                        String cat_id = result.getString("cat_id");
                        String Email = "";
                        String name = "";
                        try {
                            Email = result.getString("Email");
                            name = result.getString("name");
                        } catch (Exception e) {
                        }
                        settings.saveString("FirstName", name);
                        settings.saveString("Email", Email);
                        settings.saveString("UserId", user_id);
                        settings.saveString("I_AM_TALENT", type);
                        settings.saveString("FULL_INFO", full_info);
                        settings.saveString("MY_CAT_ID", cat_id);

                        settings.saveBoolean("login_or_not", true);

                        settings.saveString("FLAG_LOGIN", full_info);


                        settings.saveBoolean("paid_registration", true);
                        GoPremium.paidRegistrationValue = true;
                        Constant.actionMembership = "reg";

                        nextIntent = new Intent(SignUpCatActivity.this, GoPremium.class);
                        nextIntent.putExtra("fromSignup", "fromSignUpCatActivity");
                        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        if(cat_id.equalsIgnoreCase("21")){
                            startActivity(nextIntent);
                            finish();
                        }else {
                            AlertDialog_for_choice(SignUpCatActivity.this, "Are you also an Influencer ?", this);
                        }
                    }

                    else {

                        String user_id = result.getString("user_id");
                        String type = result.getString("Type");
                        String full_info = result.getString("full_info");
                        String cat_id = result.getString("cat_id");
                        String Email = "";
                        String name = "";
                        try {
                            Email = result.getString("Email");
                            name = result.getString("name");
                        } catch (Exception e) {
                        }
                        settings.saveString("FirstName", name);
                        settings.saveString("Email", Email);
                        settings.saveString("UserId", user_id);
                        settings.saveString("I_AM_TALENT", type);
                        settings.saveString("FULL_INFO", full_info);
                        settings.saveString("MY_CAT_ID", cat_id);
                        settings.saveBoolean("login_or_not", true);

                        settings.saveString("FLAG_LOGIN", full_info);


                        settings.saveBoolean("paid_registration", false);
                        if (full_info.equalsIgnoreCase("0")) {
                            // The chained assignment sets this class's flag and the matching flag
                            // on SignUp together.
                            firsttime = SignUp.firsttime = true;
                            GoPremium.isOpenDailog = true;

                            nextIntent = new Intent(SignUpCatActivity.this, GoPremium.class);
                            nextIntent.putExtra("fromSignup", "fromSignup");
                            Constant.actionMembership = "reg";
                            GoPremium.paidRegistrationValue = true;
                            if (!cat_id.equalsIgnoreCase("21")) {
                                AlertDialog_for_choice(SignUpCatActivity.this, "Are you also an Influencer ?", this);
                            } else {
                                startActivity(nextIntent);
                                finish();
                            }

                        } else {

                            nextIntent = new Intent(SignUpCatActivity.this, DashBoardNew.class);
                            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            if (!cat_id.equalsIgnoreCase("21")) {
                                AlertDialog_for_choice(SignUpCatActivity.this, "Are you also an Influencer ?", this);
                            } else {
                                startActivity(nextIntent);
                                finish();
                            }
                        }

                    }

                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "", R.drawable.cross);
                }
            }
            // The reply content is not checked; reaching this tag is enough to start the prepared
            // screen.
            if (tag.equalsIgnoreCase(CALLINFLUNCE)) {

                try {
                    startActivity(nextIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A successful send opens the OTP sheet with the server's message, or only shows a
            // toast if the sheet is already open (for example after a resend). An error shows a
            // message dialog.
            if (tag.equalsIgnoreCase("five")) {

                JSONObject result = new JSONObject(response);

                if (result.getString("Error").equalsIgnoreCase("false")) {
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        openOtp(result.getString("Message"));
                    } else {
                        Toast.makeText(SignUpCatActivity.this, result.getString("Message"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Utils.alertwith_image_dialog(SignUpCatActivity.this, result.getString("Message"), "spotlight", R.drawable.cross);
                }

            }

            // Same as "five" for the parental path, except that an error reply shows nothing.
            if (tag.equalsIgnoreCase("six")) {

                JSONObject result = new JSONObject(response);

                if (result.getString("Error").equalsIgnoreCase("false")) {
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        openOtp(result.getString("Message"));
                    } else {
                        Toast.makeText(SignUpCatActivity.this, result.getString("Message"), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            if (tag.equalsIgnoreCase("four")) {
                JSONObject result = new JSONObject(response);
                result.getString("Error").equalsIgnoreCase("false");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }



    /**
     * Toggles the sheet: when it is closed, it shows the message, expands, clears and focuses the
     * code field and resets otpVerified; when it is already open, it collapses instead. Callers
     * check the state first, so in practice they only open it.
     */
    public void openOtp(String msg) {

        try {
            messageText.setText(msg);
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                otpEdit.setText("");
                otpEdit.requestFocus();
                setButtonEnableDiasable(loginButton, false);
                setButtonEnableDiasable(button_next, false);
                otpVerified = false;

            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setButtonEnableDiasable(loginButton, true);
                setButtonEnableDiasable(button_next, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Does nothing unless the sheet is expanded, so the focus and gender listeners can call it on
     * every change.
     */
    public void closeOtp() {
        try {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setButtonEnableDiasable(loginButton, true);
                setButtonEnableDiasable(button_next, true);
                Log.e("close", "close");
            }

        } catch (Exception ex) {
            Log.e("close", "close");
            ex.printStackTrace();
        }
    }

    /**
     * Shared by the password, phone, name and gender views; it closes the OTP sheet only when a
     * view gains focus, not when it loses it.
     */
    View.OnFocusChangeListener otpFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                closeOtp();
            }
        }
    };

    /**
     * Adds the listeners that clear field errors while typing and check the email when it loses
     * focus. It runs after initData because the email listener reads settings, and it replaces the
     * email focus listener set in init.
     */
    public void removeFocus() {

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    setButtonEnable(button_next, false);
                } else {
                    // On losing focus, a badly formed email shows an error; a well-formed one is
                    // checked with the server only while no account id is stored.
                    if (!Utils.isValidEmail(emailEdit.getText().toString())) {

                        linerlayout_email.setError("Please enter a valid e-mail ID");
                    } else {
                        if (settings.getString("UserId").equalsIgnoreCase("")) {
                            callserviceForEmailVerification(emailEdit.getText().toString(),emailVerifyTag);
                        }

                    }
                }
            }
        });
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_email.setErrorEnabled(false);
                linerlayout_email.setError(null);
                // Any edit invalidates an earlier server check, so the next button has to verify
                // the email again.
                emailVerified = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameLayout.setErrorEnabled(false);
                nameLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-runs this watcher, so leading characters are stripped one pass at a
                // time. Example: "09876543210" becomes "9876543210", and "+919876543210" becomes
                // "9876543210".
                if (s.toString().startsWith("0")) {
                    phoneEdit.setText("" + s.toString().substring(1));
                }
                if (s.toString().startsWith("+91")) {
                    phoneEdit.setText("" + s.toString().substring(3));
                }
                linerlayout_mob.setErrorEnabled(false);
                linerlayout_mob.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                catLayout.setErrorEnabled(false);
                catLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void pressNext(int loginId) {
    }

    public void setButtonEnableDiasable(Button btn, boolean enabled) {
    }

    /**
     * Gives the button white text and makes it enabled and clickable.
     */
    public void setButtonEnable(Button btn, boolean enabled) {
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setEnabled(true);
        btn.setClickable(true);
        btn.invalidate();
    }


    /**
     * Wires the six form buttons to the shared clickListener; the OTP dialog's buttons have their
     * own handlers.
     */
    public void setListner() {
        button_next.setOnClickListener(clickListener);
        resendButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    /**
     * The icon's bounds are set from its intrinsic width and minimum height before it is attached
     * to the field error.
     */
    public void showError(EditText editText, String msg) {
        Drawable errorIcon = getResources().getDrawable(R.drawable.error_alert);
        if (errorIcon != null) {
            errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getMinimumHeight());
        }
        editText.setError(msg, errorIcon);
    }

    /**
     * Sends a request with the progress dialog shown. The reply returns to this activity under the
     * from tag. A delayed task closes the dialog after 30000 ms whether or not the request has
     * finished. With no connectivity, nothing is sent, and a dialog offers to open Wi-Fi settings.
     */
    public void update_on_server(String details, String from, boolean access_tocken_added) {
        if (Utils.checkConnectivity(SignUpCatActivity.this)) {
            APIHandler handler = new APIHandler(SignUpCatActivity.this, details, this, true, from, "Please wait...");
            handler.isAddSecurityToken = access_tocken_added;
            handler.execute("https://www.spotlight-api.example/api/Va5");
            Handler handler1 = new Handler();
            handler1.postDelayed(handler::close_progrsdialog, 30000);
        } else {
            Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SignUpCatActivity.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }

    /**
     * Same as the three-argument version, but the caller chooses whether the progress dialog is
     * shown.
     */
    public void update_on_server(String details, String from, boolean access_tocken_added, boolean showDialog) {
        if (Utils.checkConnectivity(SignUpCatActivity.this)) {
            APIHandler handler = new APIHandler(SignUpCatActivity.this, details, this, showDialog, from, "Please wait...");
            handler.isAddSecurityToken = access_tocken_added;
            handler.execute("https://www.spotlight-api.example/api/Va5");
            Handler handler1 = new Handler();
            handler1.postDelayed(handler::close_progrsdialog, 30000);
        } else {
            Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SignUpCatActivity.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }

    /**
     * Receives the answer from the influencer question. "yes" sends the influencer update, and its
     * reply opens nextIntent; "no" opens nextIntent directly. Any exception from the launch is
     * caught and logged.
     */
    @Override
    public void showText(String text, String message) {

        try {
            if (text.equalsIgnoreCase("yes")) {
                callserviceforYesNo();


            } else if (text.equalsIgnoreCase("no")) {
                startActivity(nextIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void validate_login() {
        // Registers with login_type "site", whereas validate_registation_data sends "android".
        callserviceforfetchdata("site");
    }

    public void validate_registation_data() {
        callserviceforfetchdata("android");
    }

    public void validate_login_data() {
        // Sends an OTP with an empty user id and an empty tag, so the reply matches none of the
        // handled tags.
        callserviceForOtpReSend("", phoneEdit.getText().toString(), "0", "");
    }

    /**
     * Switches between the form and the category grid. Showing the grid also sets categoryMode to
     * false, and nothing sets it back to true, so later OTP successes edit the account instead.
     */
    public void visibilityView(boolean isSubmit) {
        if (isSubmit) {
            categoryMode = false;
            signupCard.setVisibility(View.GONE);
            categoryRecycler.setVisibility(View.VISIBLE);
        } else {
            signupCard.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
        }

        setButtonEnableDiasable(loginButton, true);
        setButtonEnableDiasable(button_next, true);

    }
}
