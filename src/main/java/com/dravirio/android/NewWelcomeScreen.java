/*
 * Shows the welcome screen after a membership step. Its texts and buttons depend on the shared
 * Constant.actionMembership value and on static fields that the launching screen fills in before
 * starting it. onCreate binds the views, hides both buttons and sends a MembershipThanks request.
 * A successful reply fills the greeting, validity, portfolio and referral texts, and only then
 * does setBtnTxtAndClick label and reveal the buttons. The secondary button routes onward by the
 * same action value: to the dashboard, a job search, a special-job privacy step, an audition entry
 * or the launchpad.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

/**
 * The network reply comes back through the AsyncTaskDual callbacks, and the second string carries
 * the request code that was given to update_on_server.
 */
public class NewWelcomeScreen extends FragmentActivity implements
        AsyncTaskDual<String, String> {

    TextView primaryButton;
    TextView secondaryButton;
    TextView userNameText;
    TextView messageText;
    TextView validUptoText;
    TextView portfolioUpdateText;
    TextView referFriendText;
    /**
     * Audition details are forwarded as extras only when the action is auditionjob. They are
     * static, so they must be set before this screen starts.
     */
    public static String audion_url="", isabout_me="", about_use_bio="";
    public static String tagAction="";
    /**
     * Passed as the job_id extra on both the special-job path and the audition path.
     */
    public static String jobId="";
    AppSettings settings;
    /**
     * The special-job flag and name turn the job action into a single PROCEED button. onDestroy
     * resets both so a later visit does not inherit them.
     */
    public static boolean is_special_job = false;
    public static String special_job_name = "";


    /**
     * Binds the views and wires the buttons. Both buttons start hidden, so nothing can be pressed
     * until a successful welcome reply calls setBtnTxtAndClick.
     */
    private void getids() {
        settings = new AppSettings(this);

        userNameText = (TextView) findViewById(R.id.user_name_gprem);
        messageText = (TextView) findViewById(R.id.text_mess_1);
        validUptoText = (TextView) findViewById(R.id.validupto_txt);
        portfolioUpdateText = (TextView) findViewById(R.id.second_dis_txt);
        primaryButton = (TextView) findViewById(R.id.text_button_1);
        secondaryButton = (TextView) findViewById(R.id.text_button_2);
        referFriendText = (TextView) findViewById(R.id.txt_pro_refrell);
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
        // Analytics is best effort: a missing tracker or a failed screen hit is swallowed, and the
        // screen still opens.
        Tracker mTracker = null;
        try {
            mTracker = ((AppController) getApplication()).getDefaultTracker();
        } catch (Exception e1) {
        }
        try {
            Utils.gaVisitScreen(mTracker,
                    getString(R.string.ga_ccavenue_pro_done),
                    "NewWelcomeScreen");
        } catch (Exception e) {
        }

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyJobOnSuccessNew.traction = "";
                Intent membership = new Intent(NewWelcomeScreen.this,
                        RenewalMemberActivityNew.class);
                // Clearing the task leaves the renewal screen as the only activity on the back
                // stack.
                membership.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(membership);
                finish();
            }
        });


        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the same action values that setBtnTxtAndClick used for the label, so
                // each label stays paired with its target. Comparisons ignore case.
                if (Constant.actionMembership.equalsIgnoreCase("login")
                        || Constant.actionMembership.equalsIgnoreCase("reg")) {
                    Constant.actionMembership = "";
                    Utils.openDashBoard(NewWelcomeScreen.this);
                } else if (Constant.actionMembership.equalsIgnoreCase("job")) {
                    // The special-job path returns before finish and leaves actionMembership
                    // unchanged, so pressing back returns here with the same PROCEED button.
                    if (is_special_job) {
                        Intent intent = new Intent(NewWelcomeScreen.this, HowAboutPrivacy.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("job_name", special_job_name);
                        startActivity(intent);
                        return;
                    } else {
                        Constant.actionMembership = "";
                        // allJobRequest only starts the results screen, and the finish below then
                        // closes this one.
                        allJobRequest();
                    }
                    finish();
                } else if(Constant.actionMembership.equalsIgnoreCase("auditionjob")){
                    Constant.actionMembership = "";
                    Intent intent=new Intent(NewWelcomeScreen.this,AuditionNew1.class);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("audion_url", audion_url);
                    intent.putExtra("isabout_me", isabout_me);
                    intent.putExtra("about_use_bio", about_use_bio);
                    startActivity(intent);
                    finish();
                }else {
                    Constant.actionMembership = "";
                    Intent i = new Intent(NewWelcomeScreen.this,
                            LaunchpadHome.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * Builds a SearchJob request that carries only the stored category and user id, with every
     * filter blank, audition_flag 0 and offset 1. It is not sent here: it is passed as the
     * jsonstring extra to the results screen.
     */
    private void allJobRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "SearchJob");
            json.put("cat_id", settings.getString("MY_CAT_ID"));
            json.put("user_id", settings.getString("UserId"));
            json.put("duration_type_1", "");
            json.put("duration_type_2", "");
            json.put("datefrom", "");
            json.put("dateto", "");
            json.put("payrange_min", "");
            json.put("location", "");
            json.put("age", "");
            json.put("agemax", "");
            json.put("sex", "");
            json.put("keyword", "");
            json.put("audition_flag", "0");
            json.put("job_type", "");
            json.put("offset", "1");
        } catch (Exception e) {
        }

        Intent jobs = new Intent(NewWelcomeScreen.this,
                AppliedShortListedRecomendedJobs.class);
        jobs.putExtra("name", "search result");
        jobs.putExtra("jobs", "Jobs");
        jobs.putExtra("jsonstring", json.toString());
        startActivity(jobs);
    }

    /**
     * Labels and shows the buttons per action. reg and login show both buttons. job shows both, or
     * only PROCEED for a special job. Any other value shows only the secondary button, labelled
     * for submitting an entry.
     */
    private void setBtnTxtAndClick() {
        if (Constant.actionMembership.equalsIgnoreCase("reg")
                || Constant.actionMembership.equalsIgnoreCase("login")) {
            primaryButton.setText("Go premium");
            secondaryButton.setText("Proceed to dashboard");
            secondaryButton.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.VISIBLE);
        } else if (Constant.actionMembership.equalsIgnoreCase("job")) {
            if (is_special_job) {
                portfolioUpdateText.setVisibility(View.GONE);
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setText("PROCEED");
                secondaryButton.setVisibility(View.VISIBLE);
            } else {
                primaryButton.setText("Go premium");
                secondaryButton.setText("View and apply for more jobs");
                secondaryButton.setVisibility(View.VISIBLE);
                primaryButton.setVisibility(View.VISIBLE);
            }
        } else {
            // audition jobs and any other action
            primaryButton.setText("Go premium");
            // In this branch the primary label is set but the button stays hidden.
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setText("Proceed to submit entry");
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current action with the user id. The reply arrives in onTaskCompleteWithSuccess
     * under the WELCOMESSAGE code.
     */
    public void callserviceforfetchdata() {

        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "MembershipThanks");
            json.put("user_id", settings.getString("UserId"));
            json.put("action", Constant.actionMembership);
            update_on_server(json.toString(), "WELCOMESSAGE");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_welcome_page);
        // getids must run first because it creates settings, and the request reads the user id
        // from settings.
        getids();
        callserviceforfetchdata();
        AppSettings staticsettings = new AppSettings(this);
        staticsettings.saveLong("MENU_UPDATE_CALL", 0);

        // The rating dialog opens only when Utils.RatingPopCond approves for the current settings.
        if (Utils.RatingPopCond(settings, true)) {
            FragmentManager fm = getSupportFragmentManager();
            RatingFragment editNameDialogFragment = RatingFragment
                    .newInstance("Some Title", null);
            editNameDialogFragment.show(fm, "fragment_edit_name");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static special-job state so the next instance starts on the normal job path.
        is_special_job = false;
        special_job_name = "";
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String profile) {
        // A null or empty reply shows a toast and leaves both buttons hidden.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(NewWelcomeScreen.this,
                    "Server not responding....",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (profile.equalsIgnoreCase("WELCOMESSAGE")) {
                try {
                    JSONObject result_data = new JSONObject(result);
                    // The screen is filled only when Error is false. Any other value, a missing
                    // key or unparsable JSON (caught below) leaves the texts unchanged and the
                    // buttons hidden.
                    if (result_data.getString("Error").equalsIgnoreCase(
                            "false")) {
                        userNameText
                                .setText("Welcome "
                                        + settings.getString("FirstName"));

                        // optString returns an empty string for a missing key, so an absent
                        // heading hides its view instead of throwing. msg_validity, read with
                        // getString, is required.
                        String msg = result_data
                                .optString("msg_heading");

                        if (msg.equalsIgnoreCase("")) {
                            messageText.setVisibility(View.GONE);
                        } else {
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(msg);
                        }

                        validUptoText.setText(result_data.getString("msg_validity"));

                        String msg_portfolio_update = result_data
                                .optString("msg_portfolio_update");
                        if (msg_portfolio_update.equalsIgnoreCase("")) {
                            portfolioUpdateText.setVisibility(View.GONE);
                        } else {
                            portfolioUpdateText.setVisibility(View.VISIBLE);
                            portfolioUpdateText.setText(msg_portfolio_update);
                        }

                        String msg_refer_friend = result_data
                                .optString("msg_refer_friend");
                        if (msg_refer_friend.equalsIgnoreCase("")) {
                            referFriendText.setVisibility(View.GONE);
                        } else {
                            referFriendText.setVisibility(View.VISIBLE);
                            referFriendText.setText(msg_refer_friend);
                        }
                        // The buttons appear only after every text has been filled.
                        setBtnTxtAndClick();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String date) {

    }

    /**
     * Runs the request behind a "Please wait..." dialog. It also schedules close_progrsdialog
     * after 30000 ms, so the dialog is closed after 30 seconds whether or not a reply has come.
     */
    public void update_on_server(String uploadingData, String forCode) {
        APIHandler holder = new APIHandler(this, uploadingData, this,
                true, forCode, "Please wait...");
        holder.execute("https://www.app.example/api/Va5");
        int timer_value = 30000;
        new Handler().postDelayed(holder::close_progrsdialog, timer_value);
    }
}
