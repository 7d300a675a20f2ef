/*
 * Builds the settings screen, where each row opens another screen, toggles the sliding menu,
 * launches WhatsApp or the store page, or sends a JSON request through APIHandler. onCreate runs
 * init (binds views and attaches most listeners), getSlidingMenu, getid, initData (asks the server
 * whether the invite row is allowed) and setListner; onRestart repeats all but initData. Every
 * request goes through update_on_server with a handler tag. The reply comes back in
 * onTaskCompleteWithSuccess, which picks its branch by that tag: "chnagepass" for password changes
 * and "three" for invite access, while "one" is the tag used for the notification switch. A
 * change-password dialog validates its three fields before anything is sent.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

/**
 * Settings activity
 *
 */
public class Settingss extends CommonSlidingMenuActivity {
    public static String headingname = "";
    TextView howItWorkText, aboutAppText, privacyPolicyText, whatsappText, aboutPremiumText, faqsText;
    ToggleButton notificationToggle;
    ImageView leftImage;
    LinearLayout menuLayout;
    AppSettings appSettings12;
    View inviteView;
    /**
     * Tracks the sliding menu state and is flipped on each tap of the menu layout, next to
     * slidingMenu.toggle().
     */
    boolean menuOpened = false;
    private Tracker mTracker;
    private AppController application;
    private TextView share_textview, rate_textview;

    /**
     * Shared listener for the menu layout and the info rows, attached in setListner. Each info row
     * opens HowAboutPrivacy and tells it which page to show through the "settingheading" extra.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent sendIntent = null;
            switch (v.getId()) {
                case R.id.privacy_policy_txt:
                    sendIntent = new Intent(Settingss.this,
                            HowAboutPrivacy.class);
                    // The terms heading comes from a string resource, while the other rows pass
                    // fixed text.
                    sendIntent.putExtra("settingheading", getString(R.string.terms_conditions));
                    startActivity(sendIntent);
                    break;
                case R.id.about_app_txt:
                    sendIntent = new Intent(Settingss.this,
                            HowAboutPrivacy.class);
                    sendIntent.putExtra("settingheading", "About talentrack");
                    startActivity(sendIntent);
                    break;
                case R.id.howit_work_txt:
                    sendIntent = new Intent(Settingss.this,
                            HowAboutPrivacy.class);
                    sendIntent.putExtra("settingheading", "How it Works");
                    startActivity(sendIntent);
                    break;
                case R.id.about_premium_txt:
                    sendIntent = new Intent(Settingss.this,
                            HowAboutPrivacy.class);
                    // The premium page also gets "pagename" = "setting", the only case here that
                    // adds a second extra.
                    sendIntent.putExtra("settingheading", "benefits");
                    sendIntent.putExtra("pagename", "setting");
                    startActivity(sendIntent);
                    break;
                case R.id.faqs_textview:
                    sendIntent = new Intent(Settingss.this,
                            HowAboutPrivacy.class);
                    sendIntent.putExtra("settingheading", "FAQs");
                    startActivity(sendIntent);
                    break;
                case R.id.menu_lin_layout:
                    menuOpened = !menuOpened;
                    slidingMenu.toggle();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_activity);
        // Views must be bound by init before setListner attaches mclick to them, or those fields
        // are still null.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
        // Analytics is wrapped so that a failure to get the tracker or log the screen only prints
        // a stack trace and doesn't stop the activity.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, "Setting open", "Settingss");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        // Only onCreate calls this, so the invite-access check runs once per creation and not
        // again on restart.
        callserviceforfetchInvite();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Views are looked up again and listeners reattached on restart. The invite check isn't
        // repeated, so the invite row keeps the visibility set earlier.
        init();
        getSlidingMenu();
        getid();
        setListner();
    }

    public void init() {
        // Creates its own AppSettings in appSettings12, but the request builders below read the
        // user id from appSettings, a field inherited from the superclass.
        appSettings12 = new AppSettings(this);
        menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        leftImage = (ImageView) findViewById(R.id.imageViewleft);
        howItWorkText = (TextView) findViewById(R.id.howit_work_txt);
        aboutAppText = (TextView) findViewById(R.id.about_app_txt);
        privacyPolicyText = (TextView) findViewById(R.id.privacy_policy_txt);
        whatsappText = (TextView) findViewById(R.id.whataspp_textview);
        aboutPremiumText = (TextView) findViewById(R.id.about_premium_txt);
        faqsText = (TextView) findViewById(R.id.faqs_textview);
        share_textview = (TextView) findViewById(R.id.share_textview);
        inviteView = (View) findViewById(R.id.view_invite);
        // The contact and abuse rows are local views wired here rather than through mclick.
        TextView txtContact = (TextView) findViewById(R.id.txt_contact);
        TextView txtAbuse = (TextView) findViewById(R.id.txt_abuse);

        // The share row opens RefrellActivity, and whether it is shown at all is decided later by
        // refrellVisibility.
        share_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settingss.this, RefrellActivity.class);
                startActivity(intent);
            }
        });

        whatsappText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsapp("9000000000");
            }
        });

        txtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Settingss.this, ContactUsActivity.class);
                startActivity(sendIntent);
            }
        });

        txtAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Settingss.this,
                        ReportAbuseActivity.class);
                sendIntent.putExtra("settingheading", "FAQs");
                startActivity(sendIntent);
            }
        });

        rate_textview = (TextView) findViewById(R.id.rate_textview);
        rate_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app's market: URI first. If no app handles it, startActivity
                    // throws and the web store page is opened instead; a second failure is only
                    // logged.
                    Intent gotorate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(gotorate);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dravirio.android"));
                        startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        });

        // Bound here, but its change listener is attached in setListner.
        notificationToggle = (ToggleButton) findViewById(R.id.toggleButton_notification);
        TextView changepasswordTextView = (TextView) findViewById(R.id.change_password_txt);

        changepasswordTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settingss.this, ChangePassword.class);
                startActivity(i);
            }

        });

        TextView addAlternateEmailTextView = (TextView) findViewById(R.id.addalternateemail_txt);

        addAlternateEmailTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settingss.this, AddAlternateEmailPhone.class);
                startActivity(i);

            }

        });

        TextView feddback = (TextView) findViewById(R.id.feedback_textview);
        feddback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Settingss.this, GetMobileAllInformation.class);
                startActivity(i);
            }
        });

        findViewById(R.id.privacy_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Settingss.this, PrivacyActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.txt_manage_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Settingss.this, DeleteAccountActivity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Closes an open sliding menu when the screen leaves view, so the menu isn't showing when
        // the user returns.
        if (slidingMenu.isMenuShowing())
            slidingMenu.toggle();
    }

    /**
     * Returns true only when the old and new passwords are non-empty and the new one matches the
     * repeat. Otherwise it shows the first rule that failed in an error dialog. The checks run in
     * order, so an empty old password is the one reported even when the other fields are also
     * wrong.
     */
    private boolean checkforgotPassValidation(String old_pass, String new_pass,
                                              String repet_pass) {

        String message;
        boolean isvalidate = false;

        if (!Utils.isNotEmpty(old_pass)) {
            message = "please enter old password";
        } else if (!Utils.isNotEmpty(new_pass)) {
            message = "please enter new password";

        } else if (!Utils.isSame(new_pass, repet_pass)) {
            message = "please enter same password";

        } else {
            isvalidate = true;
            message = null;
        }
        if (message != null) {
            Utils.alertwith_image_dialog(Settingss.this, message, "",
                    R.drawable.cross);

        }

        return isvalidate;
    }

    @Override
    public void alert_for_change_password(Activity a) {
        final Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_password_alert);
        dialog.setCancelable(false);
        Button cancel_btn = (Button) dialog.findViewById(R.id.textView_cancel);
        Button send_btn = (Button) dialog.findViewById(R.id.textView_send);
        final EditText oldPass = (EditText) dialog
                .findViewById(R.id.edittext_oldpassword);
        final EditText newpass = (EditText) dialog
                .findViewById(R.id.edittext_newpassword);
        final EditText repetpass = (EditText) dialog
                .findViewById(R.id.edittext_repetpassword);

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fields are trimmed both for validation and for sending, so leading or trailing
                // spaces never reach the server.
                if (checkforgotPassValidation(oldPass.getText().toString()
                        .trim(), newpass.getText().toString().trim(), repetpass
                        .getText().toString().trim())) {
                    if (Utils.checkConnectivity(Settingss.this)) {
                        String oldpass = oldPass.getText().toString().trim();
                        String newassowrd = newpass.getText().toString().trim();
                        callserviceforfetchdata(oldpass, newassowrd);
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent(
                                Settings.ACTION_WIFI_SETTINGS);
                        Utils.alertwith_image_dialog_with_intent(
                                Settingss.this,
                                getString(R.string.no_internet), "", intent,
                                R.drawable.cross);
                    }
                }

            }

        });

        dialog.show();

    }

    /**
     * Change-password request, tagged "chnagepass" so that onTaskCompleteWithSuccess shows the
     * server's Message with a tick or a cross. Any exception while building the JSON skips the
     * request silently.
     */
    public void callserviceforfetchdata(String old_pass, String new_pass) {
        JSONObject job = new JSONObject();
        try {
            job.put("apicall", "changepasswords");
            job.put("user_id", appSettings.getString("UserId"));
            job.put("current_password", old_pass);
            job.put("new_password", new_pass);
            update_on_server(job.toString(), "chnagepass", true);
        } catch (Exception e) {
        }

    }

    /**
     * Overload that takes "1" or "0" from the notification toggle. It is tagged "one", which
     * onTaskCompleteWithSuccess has no branch for, so the only visible effect of the reply is the
     * not-responding toast when the reply is empty.
     */
    public void callserviceforfetchdata(String noti_on_off) {
        JSONObject job = new JSONObject();
        try {
            job.put("apicall", "NotificationSetting");
            job.put("notification_setting", noti_on_off);
            job.put("user_id", appSettings.getString("UserId"));
            update_on_server(job.toString(), "one", true);
        } catch (Exception e) {
        }

    }

    /**
     * Asks whether this user may see the invite row. The reply, tagged "three", drives
     * refrellVisibility.
     */
    public void callserviceforfetchInvite() {

        JSONObject job = new JSONObject();
        try {
            job.put("apicall", "CheckSettingAccess");
            job.put("user_id", appSettings.getString("UserId"));
            update_on_server(job.toString(), "three", false);
        } catch (Exception e) {
        }

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String handler_for) {
        // A null or empty reply shows the not-responding toast whatever its tag. Parse errors in
        // either branch are swallowed and show nothing.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (handler_for.equalsIgnoreCase("chnagepass")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any Error value other than "true" (case ignored), such as "false" or other
                    // text, is treated as success.
                    if (!jsonObject.getString("Error").equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(Settingss.this, jsonObject.getString("Message"), "exampleapp", R.drawable.rights);
                    } else
                        Utils.alertwith_image_dialog(Settingss.this, jsonObject.getString("Message"), "exampleapp", R.drawable.cross);
                } catch (Exception e) {
                }

            }

            if (handler_for.equalsIgnoreCase("three")) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Throws when the response has no "Error" field
                    jsonObject.getString("Error");
                    // optBoolean yields false when isInviteAccess is missing or can't be converted
                    // to a boolean, and that hides the invite row.
                    boolean isAccess = jsonObject.optBoolean("isInviteAccess");
                    refrellVisibility(isAccess);

                } catch (Exception e) {

                }

            }

        } else
            Toast.makeText(Settingss.this, "Server not responding....",
                    Toast.LENGTH_SHORT).show();

    }


    /**
     * Normalises a phone number to the +91 form and opens a WhatsApp chat. Example: "0 12345
     * 67890" loses its spaces to give "01234567890", drops the leading 0 to give "1234567890",
     * gains "91" to give "911234567890", then "+" to give "+911234567890". Only spaces are
     * stripped; other separators stay in the number.
     */
    public void openWhatsapp(String phone) {
        String smsNumber = "";
        try {
            String number = phone.replaceAll(" ", "");

            if (number.startsWith("0")) {
                number = number.substring(1);
            }

            if (!number.startsWith("91")) {
                smsNumber = "91" + number;
            } else {
                smsNumber = number;
            }

            if (!smsNumber.startsWith("+")) {
                smsNumber = "+" + smsNumber;
            }

            // A failed launch is caught here, logged and reported with the same toast as errors
            // raised while building the number.
            try {
                smsNumber = "" + smsNumber;
                Uri uri = Uri.parse("whatsapp://send?phone=" + smsNumber + "&text=");
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                sendIntent.setData(uri);
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "whatsapp not installed", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "whatsapp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the invite divider and the share row together, so the two always have the
     * same visibility.
     */
    public void refrellVisibility(boolean isAccess) {
        if (isAccess) {
            inviteView.setVisibility(View.VISIBLE);
            share_textview.setVisibility(View.VISIBLE);
        } else {
            inviteView.setVisibility(View.GONE);
            share_textview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String handler_for) {

    }

    /**
     * Attaches mclick to the menu layout and five info rows, and adds the notification switch
     * listener. init must have run first.
     */
    public void setListner() {

        menuLayout.setOnClickListener(mclick);
        howItWorkText.setOnClickListener(mclick);
        aboutAppText.setOnClickListener(mclick);
        privacyPolicyText.setOnClickListener(mclick);
        aboutPremiumText.setOnClickListener(mclick);
        faqsText.setOnClickListener(mclick);

        notificationToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Each change, on or off, sends "1" or "0" at once when connected. When
                        // offline the switch keeps its new state, nothing is sent, and a
                        // no-internet alert offers Wi-Fi settings.
                        if (Utils.checkConnectivity(Settingss.this)) {
                            String value;
                            if (isChecked) {
                                value = "1";
                            } else
                                value = "0";
                            callserviceforfetchdata(value);
                        } else {
                            Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            Utils.alertwith_image_dialog_with_intent(
                                    Settingss.this,
                                    getString(R.string.no_internet), "", intent,
                                    R.drawable.cross);
                        }
                    }
                });

    }

    @Override
    public void update_on_server(String json, String handler_for, boolean call_in_background) {
        // Starts the request behind a "Please wait..." progress dialog.
        final APIHandler ob = new APIHandler(Settingss.this, json, this, true,
                handler_for, "Please wait...");
        ob.execute("https://www.service.example/api/Va5");
        // Schedules close_progrsdialog for 30000 ms (30 s) later, so the dialog can't stay up
        // indefinitely when no reply arrives. The call is made whether or not a reply has already
        // come in.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                ob.close_progrsdialog();
            }
        }, 30000);

    }
}
