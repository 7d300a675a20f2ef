/*
 * Shows the invite-friends screen. On creation it asks the server for the user's referral code,
 * share text, sharing eligibility and blocked-sharing message, and the reply fills these fields
 * and the count of invitations sent. Requests go through update_on_server with a tag string, and
 * onTaskCompleteWithSuccess chooses how to parse the reply by comparing the returned flag with
 * that tag. Sharing works only after a reply has set canShare. A confirmed share (request code 2,
 * RESULT_OK) reports the code with SendReferralCode, and a successful report fetches the code
 * again so the count updates.
 */
package com.dravirio.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class RefrellActivity extends CommonSlidingMenuActivity {
    private TextView textView_hometitle,txt_no_share_msg,txt_share_msg;
    private Button share;
    AppSettings settings;
    LinearLayout menuLayout;
    /**
     * The tag strings act as request ids: update_on_server passes them along, and
     * onTaskCompleteWithSuccess matches them case-insensitively to choose a parser.
     */
    String getReferralCodeTag = "FETREFERRALCODE";
    /**
     * Sent back to the server as refer_code after a share; stays empty if no code fetch has
     * succeeded.
     */
    private String RefrelCode = "";
    private String RefrelContent = "";
    /**
     * Starts false, so until a code fetch succeeds a tap on share opens the blocking dialog with
     * an empty message.
     */
    boolean canShare;
    String sendReferralTag = "SENDREFREL";
    String shareBlockedMessage = "";

    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons; BACK closes
     * both the dialog and this activity.
     */
    public void alert_for_for_two_buttonss(Context c, String msg) {

        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.refrel_alert);
        dialog.setCancelable(false);

        // set the custom dialog components - text, image and button
        Button remove = dialog.findViewById(R.id.textView_cancel);
        Button join_now = dialog.findViewById(R.id.textView_send);
        TextView textView2 = dialog.findViewById(R.id.textView1);

        // toUpperCase makes the label upper case whatever getCapitalize returns.
        remove.setText(Utils.getCapitalize("BACK").toUpperCase());
        textView2.setText("" + msg);
        join_now.setText("BECOME MEMBER");

        remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        join_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Static state on GoPremium and Constant is set before the launch, since the
                // intent itself carries only the fromSignup extra.
                GoPremium.paidRegistrationValue=true;
                Constant.actionMembership = "reg";
                Intent i = new Intent(RefrellActivity.this, GoPremium.class);
                i.putExtra("fromSignup", "fromSignUpCatActivity");
                // CLEAR_TASK together with NEW_TASK empties the current task, so this activity and
                // its back stack are gone once GoPremium opens.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Sends GetReferralCode for the user; the reply comes back under getReferralCodeTag. JSON
     * errors are swallowed, so a failure leaves the screen as it was.
     */
    public void callserviceForGetRefrelCode(String userid) {
        JSONObject json = new JSONObject();

        try {


            json.put("apicall", "GetReferralCode");


            json.put("user_id", userid);

            update_on_server(json.toString(), getReferralCodeTag);
        } catch (Exception e) {
        }

    }

    /**
     * Reports a completed share using the code from the last successful fetch; onActivityResult is
     * its only caller, after the chooser returns RESULT_OK.
     */
    public void callserviceaftershare(String userid) {
        JSONObject json = new JSONObject();

        try {


            json.put("apicall", "SendReferralCode");


            json.put("user_id", userid);

            json.put("refer_Source", "");
            json.put("os_type", "2");
            json.put("refer_Source", "");


            json.put("refer_code", RefrelCode);
            update_on_server(json.toString(), sendReferralTag);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code the share button passes to startActivityForResult, so results from
        // other requests are ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                callserviceaftershare(settings.getString("UserId"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_refrell);

        share=findViewById(R.id.btn_share);
        textView_hometitle=findViewById(R.id.textView_hometitle);
        txt_no_share_msg = findViewById(R.id.txt_no_share_msg);
        txt_share_msg = findViewById(R.id.txt_share_msg);

        menuLayout=findViewById(R.id.menu_lin_layout);

        menuLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                slidingMenu.toggle();
            }
        });

        textView_hometitle.setText("Invite Friends & Earn");
        Typeface titleStyle=  Typeface.create(ResourcesCompat.getFont(this, R.font.helveticaneueltstdlt), Typeface.BOLD);

        SpannableString s = new SpannableString("If 3 of your friends become PRO member on Castinghub,you get 100% cashback!");
        // The span offsets below are counted in this literal: "you get " ends at index 61, and the
        // 14-character phrase ends at 75, the string's full length. Editing the text means
        // recomputing both numbers.
        SpannableString word = new SpannableString("If 3 of your friends become PRO member on Castinghub,you get 100% cashback!");

        // bold the "100% cashback!" part
        word.setSpan(new StyleSpan(Typeface.BOLD),61, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_share_msg.setText(word);
        getSlidingMenu();
        getid();
        // settings must exist before the fetch at the end of onCreate and before onActivityResult
        // reads UserId.
        settings= new AppSettings(this);


        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // canShare and RefrelContent both come from the most recent code-fetch reply.
                if (canShare) {
                    final Intent generalShareIntent = new Intent();
                    generalShareIntent.setAction(android.content.Intent.ACTION_SEND);
                    generalShareIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    ""
                                            + RefrelContent);
                    generalShareIntent.setType("text/plain");

                    // The chooser's result returns to onActivityResult with request code 2.
                    startActivityForResult(Intent.createChooser(generalShareIntent, ""),
                            2);
                }else {
                    alert_for_for_two_buttonss(RefrellActivity.this, shareBlockedMessage);
                }


            }
        });
        String userid = settings.getString("UserId");
        callserviceForGetRefrelCode(userid);


    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String flag) {
        // A null or empty reply only shows a toast. Otherwise the two tag checks below run
        // independently, not as an else chain.
        if ((response != null) && !(response.equalsIgnoreCase(""))) {
            if (flag.equalsIgnoreCase(getReferralCodeTag)) {


                JSONObject loginrespose;
                try {


                    loginrespose = new JSONObject(response);

                    JSONObject json1;
                    // Fields are read only when Error is the string false. The opt getters give
                    // empty strings or false for missing keys: a missing count_reg shows "
                    // invitations sent", and a missing is_accessable_code blocks sharing.
                    if (loginrespose.getString("Error").equalsIgnoreCase("false")) {
                        json1 = loginrespose.getJSONObject("GetReferralCode");

                       RefrelCode= json1.optString("refer_code");
                        RefrelContent = json1.optString("msg_sent");
                        canShare = json1.optBoolean("is_accessable_code");
                        shareBlockedMessage = json1.optString("popup_msg");
                        txt_no_share_msg.setText(json1.optString("count_reg")+" invitations sent");
                    }


                } catch (Exception e) {
                }
            }
            if (flag.equalsIgnoreCase(sendReferralTag)) {


                JSONObject loginrespose;
                try {


                    loginrespose = new JSONObject(response);

                    // Fetching again after a successful report refreshes the invitation count and
                    // eligibility.
                    if (loginrespose.getString("Error").equalsIgnoreCase("false")) {
                        String userid = settings.getString("UserId");
                        callserviceForGetRefrelCode(userid);
                    }


                } catch (Exception e) {
                }
            }
        } else
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT)
                    .show();
    }

    /**
     * Failed requests get no handling here, so the screen keeps its previous values.
     */
    @Override
    public void onTaskCompleteWithError(String response, String flag) {

    }

    public void update_on_server(String data, String flag) {

        // Without connectivity no request is made; the dialog offers the Wi-Fi settings intent
        // instead.
        if (Utils.checkConnectivity(this)) {

            APIHandler addItem = new APIHandler(this, data, this, true, flag,
                    "Please wait...");
            addItem.execute("https://www.castinghub.example/api/Va5");
            // The progress dialog is closed after 30000 ms (30 s) even if the request is still
            // running, so a stalled call does not leave it on screen.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    addItem.close_progrsdialog();

                }
            }, 30000);

        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(
                    this,
                    getString(R.string.no_internet), "", i,
                    R.drawable.cross);
        }

    }

}
