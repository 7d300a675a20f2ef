/*
 * Builds a left-side sliding menu for its subclasses, routes taps on its rows to other screens,
 * and keeps the menu's name, photo and visibility flags in step with values saved in AppSettings.
 * getSlidingMenu() must run before getid(), because getid() looks its views up inside slidingMenu
 * and creates the appSettings instance that the open and close listeners, setName() and
 * visibilityMembership() read. getid() also sends a MenuUpdate request no more than once per
 * Constant.MENU_UPDATE_TIME window, and the reply saves flags that decide which rows show. Logout
 * runs from a confirm dialog through AsyncCaller, which posts the request on a worker thread and,
 * on the UI thread, clears the stored preferences and restarts at TourScreen. The AsyncTaskDual
 * callbacks receive the replies sent by update_on_server().
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;
import com.dravirio.android.util.net.WebServiceHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Subclasses extend this activity to get the shared menu; one onClick handles every menu row, and
 * the AsyncTaskDual callbacks get the type string passed to update_on_server.
 */
public class CommonSlidingMenuActivity extends FragmentActivity implements OnClickListener, AsyncTaskDual<String, String> {

    /**
     * Stays null until getSlidingMenu() runs; getid() and every menu row lookup depend on it.
     */
    public SlidingMenu slidingMenu;
    ImageView profileImage;
    TextView userNameText, userAddressText, membershipOfferText, goOfferText;
    LinearLayout searchLayout, creditsLayout, settingsLayout, reviewsLayout, projectsLayout, shortlistLayout,
            featureTalentLayout, homeLayout, searchJobsLayout, slidingTopLayout, logoutLayout, changePasswordLayout,
            theVoiceLayout, launchpadLayout;
    Context context;
    /**
     * getid() points both names at the same AppSettings instance.
     */
    AppSettings appSettings, z;
    /**
     * Holds the Logout JSON body built in callserviceForLogout; AsyncCaller.requestLogout reads
     * this field, not the argument it is given.
     */
    private String urlconnn = "";
    private LinearLayout lnl_book_appoint, time_layout, lnl_showcase, lnl_invite, help_faq, credits_layout_membership;
    /**
     * Progress dialog shown by AsyncCaller.execute before the logout request and dismissed in
     * onLogoutResult.
     */
    private Dialog pDialog;


    /**
     * Shows a dialog that cannot be cancelled, with action1 as the dismiss button and action2 as
     * the confirm button, both upper-cased; confirm closes the dialog and starts
     * callserviceForLogout.
     */
    private void alert_for_for_two_button(Activity activity, boolean iscancel, String action1, String action2,
                                          String message, String from_to_call) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        dialog.setCancelable(false);
        Button cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button ok = (Button) dialog.findViewById(R.id.textView_send);
        TextView desc = (TextView) dialog.findViewById(R.id.textView1);
        cancel.setText(action1.toUpperCase());
        // The message is read as HTML only when action2 contains "con" (case-sensitive); the
        // logout row passes "Yes", so "Yes".contains("con") is false and the text is set as plain
        // text.
        if (action2.contains("con")) {
            desc.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        } else {
            desc.setText(message);
        }

        ok.setText(action2.toUpperCase());
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callserviceForLogout();

            }
        });
        dialog.show();
    }

    /**
     * Builds a SearchJob request for the stored category and user with every filter blank,
     * audition_flag "0" and offset "1", and hands it to the job list screen as the "jsonstring"
     * extra instead of sending it from here.
     */
    private void allJobRequest() {



        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SearchJob");
            jsonObject.put("cat_id", appSettings.getString("MY_CAT_ID"));
            jsonObject.put("user_id", appSettings.getString("UserId"));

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
        Intent i_login = new Intent(CommonSlidingMenuActivity.this, AppliedShortListedRecomendedJobs.class);
        i_login.putExtra("name", "search result");
        i_login.putExtra("jobs", "Jobs");
        i_login.putExtra("jsonstring", jsonObject.toString());
        startActivity(i_login);


    }

    /**
     * Validates the change password fields; shows an alert and returns false when they are not valid.
     *
     * @param olddd
     * @param nnnn
     * @param ppppr
     * @return
     */
    private boolean checkforgotPassValidation(String olddd, String nnnn, String ppppr) {
        // Checks run in order (old, then new, then new against repeat) and the first failure sets
        // the alert text; for example old "abc", new "" gives "please enter new password" even
        // when repeat is also empty.
        String action = "";

        if (!Utils.isNotEmpty(olddd)) {

            action = "please enter old password";
        } else if (!Utils.isNotEmpty(nnnn)) {
            action = "please enter new password";
        } else {
            // The repeat field is never checked for emptiness on its own; new "x" with repeat ""
            // reaches this check and gets "please enter same password" when Utils.isSame reports
            // them different.
            if (Utils.isSame(nnnn, ppppr)) {
                return true;
            } else {
                action = "please enter same password";

            }

        }

        // Reached on every failed check, so the caller only has to return when this method gives
        // false.
        Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this, action, "", R.drawable.cross);
        return false;

    }




    /**
     * Sends MenuUpdate with the stored category and user id and does not wait for it;
     * AsyncCaller_Menu_Update.onPostExecute saves the reply and refreshes the rows.
     */
    private void menu_update() {



        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("apicall", "MenuUpdate");
            jsonobject.put("cat_id", appSettings.getString("MY_CAT_ID"));
            jsonobject.put("user_id", appSettings.getString("UserId"));


        } catch (Exception e) {
        }
        // A put failure is ignored, so the task may be started with a partly filled body.
        new AsyncCaller_Menu_Update().execute(jsonobject.toString());

    }

    /**
     * The dialog cannot be cancelled and closes only through its two buttons; OK keeps it open
     * while validation fails, and the validator shows its own alert.
     */
    public void alert_for_change_password(Activity mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_password_alert);
        dialog.setCancelable(false);


        Button cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button ok = (Button) dialog.findViewById(R.id.textView_send);
        final EditText oldEditText = (EditText) dialog.findViewById(R.id.edittext_oldpassword);
        final EditText newEditText = (EditText) dialog.findViewById(R.id.edittext_newpassword);
        final EditText repeteditText = (EditText) dialog.findViewById(R.id.edittext_repetpassword);


        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each field is trimmed before the check, so leading or trailing spaces do not
                // make two passwords differ.
                if (!checkforgotPassValidation(oldEditText.getText().toString().trim(),
                        newEditText.getText().toString().trim(), repeteditText.getText().toString().trim()))
                    return;

                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Builds the Logout body with email, user id, os_type "2" and the stored device registration
     * id, then starts the background call.
     */
    public void callserviceForLogout() {

        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("apicall", "Logout");
            mainObj.put("email", appSettings.getString("Email"));
            mainObj.put("user_id", appSettings.getString("UserId"));
            mainObj.put("os_type", "2");
            mainObj.put("device_id", appSettings.getString("REG_ID_GCM"));
            // Must be set before execute, because the worker reads urlconnn and not the value
            // passed in.
            urlconnn = mainObj.toString();
            new AsyncCaller().execute(urlconnn);

        } catch (Exception er) {
        }

    }

    /**
     * Creates the menu and attaches it over the activity content; call this before getid(), which
     * finds its views inside the returned menu.
     */
    public SlidingMenu getSlidingMenu() {
        context = CommonSlidingMenuActivity.this;
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // With TOUCHMODE_NONE, swiping the content does not open the menu, so it moves only
        // through toggle() calls such as those in onClick.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.slidingmenu_activity1);


        // Runs on each open and uses appSettings, so getid() must have run first; setName sits
        // outside the try, so a missing appSettings would throw here.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                setName();
                try {
                    // An empty UserImage shows a bundled picture chosen by the "ismale" value;
                    // otherwise Picasso loads the URL with a loading placeholder and falls back to
                    // the same gender picture on error.
                    if (appSettings.getString("UserImage").equalsIgnoreCase("")) {
                        if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                            profileImage.setImageResource(R.drawable.no_image_female);
                        } else {
                            profileImage.setImageResource(R.drawable.no_image_male);


                        }
                    } else {
                        if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                            Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_female)
                                    .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);

                        } else {
                            Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_male)
                                    .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // On close the name is refreshed each time, but the photo only when another screen has set
        // CheckImageUpdate.
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                setName();
                if (appSettings.getBoolean("CheckImageUpdate")) {
                    // The flag is cleared before reloading, so one update causes one reload, and a
                    // throwing load does not repeat on later closes.
                    appSettings.saveBoolean("CheckImageUpdate", false);
                    try {
                        if (appSettings.getString("UserImage").equalsIgnoreCase("")) {
                            if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                                profileImage.setImageResource(R.drawable.no_image_female);
                            } else {
                                profileImage.setImageResource(R.drawable.no_image_male);
                            }

                        } else {
                            if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                                Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_female)
                                        .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);

                            } else {
                                Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_male)
                                        .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        return slidingMenu;
    }


    /**
     * Finds every menu view, registers this activity as their click handler, fills the name and
     * photo, and may start a MenuUpdate; slidingMenu must already exist.
     */
    public void getid() {

        context = CommonSlidingMenuActivity.this;
        appSettings = z = new AppSettings(context);
        profileImage = (ImageView) slidingMenu.findViewById(R.id.slidmenu_imag_username);
        userNameText = (TextView) slidingMenu.findViewById(R.id.slidmenu_txt_username);
        userAddressText = (TextView) slidingMenu.findViewById(R.id.slidmenu_txt_user_address);
        featureTalentLayout = (LinearLayout) slidingMenu.findViewById(R.id.featuretalent_layout);
        slidingTopLayout = (LinearLayout) slidingMenu.findViewById(R.id.sliding_top_layout);
        logoutLayout = (LinearLayout) slidingMenu.findViewById(R.id.logout_layout);
        changePasswordLayout = (LinearLayout) slidingMenu.findViewById(R.id.changepassword_layout);
        searchJobsLayout = (LinearLayout) slidingMenu.findViewById(R.id.search_jobs_layout);
        launchpadLayout = (LinearLayout) slidingMenu.findViewById(R.id.lanchpad_layout);
        homeLayout = (LinearLayout) slidingMenu.findViewById(R.id.home_layout);
        time_layout = (LinearLayout) slidingMenu.findViewById(R.id.time_layout);
        lnl_book_appoint = (LinearLayout) slidingMenu.findViewById(R.id.lnl_book_appoint);
        lnl_showcase = (LinearLayout) slidingMenu.findViewById(R.id.lnl_showcase);
        lnl_invite = (LinearLayout) slidingMenu.findViewById(R.id.lnl_invite);
        searchLayout = (LinearLayout) slidingMenu.findViewById(R.id.search_layout);
        projectsLayout = (LinearLayout) slidingMenu.findViewById(R.id.projects_layout);
        shortlistLayout = (LinearLayout) slidingMenu.findViewById(R.id.shortlist_layout);
        reviewsLayout = (LinearLayout) slidingMenu.findViewById(R.id.reviews_layout);
        creditsLayout = (LinearLayout) slidingMenu.findViewById(R.id.credits_layout);
        credits_layout_membership = (LinearLayout) slidingMenu.findViewById(R.id.credits_layout_membership);
        membershipOfferText = (TextView) slidingMenu.findViewById(R.id.txt_membership_offer);
        goOfferText = (TextView) slidingMenu.findViewById(R.id.txt_go_offer);
        settingsLayout = (LinearLayout) slidingMenu.findViewById(R.id.settings_layout);
        theVoiceLayout = (LinearLayout) slidingMenu.findViewById(R.id.thevoice_layout);
        help_faq = (LinearLayout) slidingMenu.findViewById(R.id.help_faq);

        // The Voice row shows only when the stored FBB_JOB_ID equals Constant.FBB_JOBID, and is
        // GONE otherwise, including when nothing is stored.
        theVoiceLayout.setVisibility(appSettings.getString("FBB_JOB_ID").equalsIgnoreCase(Constant.FBB_JOBID) ? View.VISIBLE : View.GONE);


        // Uses the flags saved by the last MenuUpdate reply; a fresh reply calls this again from
        // onPostExecute.
        visibilityMembership();


        searchLayout.setOnClickListener(this);
        projectsLayout.setOnClickListener(this);
        shortlistLayout.setOnClickListener(this);
        reviewsLayout.setOnClickListener(this);
        creditsLayout.setOnClickListener(this);
        credits_layout_membership.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        lnl_book_appoint.setOnClickListener(this);
        lnl_showcase.setOnClickListener(this);
        lnl_invite.setOnClickListener(this);
        searchJobsLayout.setOnClickListener(this);
        featureTalentLayout.setOnClickListener(this);
        slidingTopLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        theVoiceLayout.setOnClickListener(this);
        launchpadLayout.setOnClickListener(this);
        help_faq.setOnClickListener(this);
        // The notification row is wired straight from the layout without being kept in a field.
        slidingMenu.findViewById(R.id.notification_layout).setOnClickListener(this);

        setName();

        String locationadd = userAddressText.getText().toString();
        if (locationadd.equalsIgnoreCase(""))
        {

        }
        else {
        }


        try {
            if (appSettings.getString("UserImage").equalsIgnoreCase("")) {
                if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                    profileImage.setImageResource(R.drawable.no_image_female);
                } else {
                    profileImage.setImageResource(R.drawable.no_image_male);


                }
            } else {
                if (appSettings.getString("ismale").equalsIgnoreCase("female")) {
                    Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_female)
                            .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);

                } else {
                    Picasso.with(CommonSlidingMenuActivity.this).load(appSettings.getString("UserImage")).error(R.drawable.no_image_male)
                            .placeholder(R.drawable.loadingimgwatch).noFade().into(profileImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored time of 0 (never sent, or preferences cleared) sends at once; otherwise it
        // sends only after the window passes, e.g. saved 1000 ms with a 500 ms window skips at
        // 1400 and sends at 1600.
        long menu_update = appSettings.getLong("MENU_UPDATE_CALL");
        if (menu_update == 0)
        {
            menu_update();
            // The time is saved when the request starts and not when it succeeds, so a failed
            // request still waits the full window before retrying.
            appSettings.saveLong("MENU_UPDATE_CALL", System.currentTimeMillis());
        }
        else if ((menu_update + Constant.MENU_UPDATE_TIME) < System.currentTimeMillis())
        {
            appSettings.saveLong("MENU_UPDATE_CALL", System.currentTimeMillis());
            menu_update();
        }

    }

    /**
     * Each case either sets intent and breaks to the shared startActivity at the end, or starts
     * its own screen or dialog and returns.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.notification_layout:
                intent = new Intent(this, NotificationListAll.class);
                break;

            // Builds a TalentListPlatinum request (blank category, first page) and passes it as
            // the "request" extra for the talent list screen to send.
            case R.id.featuretalent_layout: {
                JSONObject mainObj = new JSONObject();
                try {
                    mainObj.put("apicall", "TalentListPlatinum");
                    mainObj.put("cat_id", "");
                    mainObj.put("offset", "1");
                } catch (Exception e) {
                }

                Intent intent1 = new Intent(this, TalentCategoryCandidate.class);
                intent1.putExtra("name", "Platinum Artists");
                intent1.putExtra("request", mainObj.toString());
                startActivity(intent1);
            }
                return;

            case R.id.search_jobs_layout:
                allJobRequest();
                return;

            case R.id.home_layout:
                // Closes the menu before opening the dashboard, so it is not left open on this
                // activity.
                slidingMenu.toggle();
                Utils.openDashBoard(this);
                return;

            case R.id.time_layout:
                slidingMenu.toggle();
                intent = new Intent(this, TimelineActivity.class);
                break;
            case R.id.search_layout:
                intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
                intent.putExtra("name", "jobs for you");
                break;
            case R.id.projects_layout:
                intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
                intent.putExtra("name", "applied for");
                break;
            case R.id.shortlist_layout:
                intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
                intent.putExtra("name", "shortlisted jobs");
                break;
            // Same request shape as the Platinum row but with TalentListFeatured, and the title
            // comes from a string resource.
            case R.id.reviews_layout: {
                JSONObject mainObj = new JSONObject();
                try {
                    mainObj.put("apicall", "TalentListFeatured");
                    mainObj.put("cat_id", "");
                    mainObj.put("offset", "1");
                } catch (Exception e) {
                }

                Intent intent1 = new Intent(this, TalentCategoryCandidate.class);
                intent1.putExtra("name", getString(R.string.showcase_artist));
                intent1.putExtra("request", mainObj.toString());
                startActivity(intent1);
            }
                return;
            case R.id.credits_layout:
                // Clears the static ApplyJobOnSuccessNew.traction before opening either purchase
                // screen, so a value left from an earlier flow is not carried in.
                ApplyJobOnSuccessNew.traction = "";
                intent = new Intent(this, GoPremium.class);
                break;
            case R.id.credits_layout_membership:
                ApplyJobOnSuccessNew.traction = "";
                intent = new Intent(this, RenewalMemberActivityNew.class);
                break;
            case R.id.settings_layout:
                intent = new Intent(this, Settingss.class);
                break;

            // Opens the profile screen on its "bio" section for the stored user and category.
            case R.id.sliding_top_layout:
                intent = new Intent(this, MainActivityNew.class);
                intent.putExtra("user_id", new AppSettings(this).getString("UserId"));
                intent.putExtra("cat_id", new AppSettings(this).getString("MY_CAT_ID"));
                intent.putExtra("typess", "bio");
                break;

            case R.id.logout_layout:
                // Only opens the confirmation; the Logout request is sent when the user taps Yes.
                alert_for_for_two_button(this, false, "No", "Yes", "Are you sure you want to logout ?", "logout");
                return;
            case R.id.changepassword_layout:
                alert_for_change_password(this);
                return;
            // With checkMemberPlan "1", a category of "" or "0" blocks the portfolio with an alert
            // whose action opens BioPersonalContact; every other path opens MainActivityNew
            // without the "typess" extra.
            case R.id.portfolio_layout:
                if (DashBoardNew.checkMemberPlan.equalsIgnoreCase("1"))
                {
                    String cat_id = appSettings.getString("MY_CAT_ID");
                    if (cat_id.equalsIgnoreCase(""))
                    {
                        Utils.alertwith_image_dialog_with_intent(this, "You need to declare yourself a talent in order to create a portfolio. Please go to 'account' and check 'I am talent'", "", new Intent(this, BioPersonalContact.class), R.drawable.cross);
                        return;
                    }
                    else if ( cat_id.equalsIgnoreCase("0"))
                    {
                        Utils.alertwith_image_dialog_with_intent(this, "You need to declare yourself a talent in order to create a portfolio. Please go to 'account' and check 'I am talent'", "", new Intent(this, BioPersonalContact.class), R.drawable.cross);
                        return;
                    }
                    intent = new Intent(this, MainActivityNew.class);
                    intent.putExtra("user_id", new AppSettings(this).getString("UserId"));
                    intent.putExtra("cat_id", new AppSettings(this).getString("MY_CAT_ID"));
                }
                else {
                        intent = new Intent(this, MainActivityNew.class);
                        intent.putExtra("user_id", new AppSettings(this).getString("UserId"));
                        intent.putExtra("cat_id", new AppSettings(this).getString("MY_CAT_ID"));
                }



                break;
            case R.id.account_layout:
                intent = new Intent(this, MainActivityNew.class);
                intent.putExtra("user_id", new AppSettings(this).getString("UserId"));
                intent.putExtra("cat_id", new AppSettings(this).getString("MY_CAT_ID"));
                intent.putExtra("typess", "bio");
                break;
            // Passes the stored FBB job id to the screen this row opens.
            case R.id.thevoice_layout:
                intent = new Intent(this, HowAboutPrivacy.class);
                intent.putExtra("job_id", new AppSettings(this).getString("FBB_JOB_ID"));
                break;

            case R.id.lanchpad_layout:
                intent = new Intent(this, LaunchpadHome.class);

                break;
            case R.id.lnl_book_appoint:
                intent = new Intent(this, BookingActivity.class);

                break;
            case R.id.lnl_invite:
                intent = new Intent(this, RefrellActivity.class);

                break;
            case R.id.lnl_showcase:
                intent = new Intent(this, ActivityShowcase.class);

                break;
            // Reuses HowAboutPrivacy, choosing the FAQ content through the "settingheading" extra.
            case R.id.help_faq:
                intent = new Intent(this, HowAboutPrivacy.class);
                intent.putExtra("settingheading", "FAQs");

                break;
            // Ids with no case return here, so the shared startActivity below never gets a null
            // intent.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Re-applies the row visibility on each return, so flag changes saved on other screens show;
     * the try blocks inside absorb the null appSettings if this runs before getid().
     */
    @Override
    protected void onResume() {
        super.onResume();
        visibilityMembership();

    }

    @Override
    public void onTaskCompleteWithError(String response, String type) {
        Log.e("", "" + response);
    }
    @Override
    public void onTaskCompleteWithSuccess(String response, String type) {

        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                if (type.equalsIgnoreCase("one")) {
                    JSONObject jsonResultObject = new JSONObject(response);
                    Log.e("response", "" + jsonResultObject);
                }
            } catch (Exception exec) {
            }
        } else {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the name row from FirstName, capitalised by Utils.getCapitalize; getid and both menu
     * listeners call it so name changes made elsewhere appear.
     */
    public void setName() {
        String locationadd = appSettings.getString("location");
        if (locationadd.equalsIgnoreCase("")) {
        } else {

        }
        userNameText.setText(Utils.getCapitalize(appSettings.getString("FirstName")));
    }

    /**
     * Does nothing when Utils.checkConnectivity fails; from_one_all becomes the type string that
     * comes back in the AsyncTaskDual callbacks.
     */
    public void update_on_server(String paramsss, String from_one_all, boolean isaccesstoken) {
        if (Utils.checkConnectivity(this)) {
            APIHandler async = new APIHandler(this, paramsss, this, false, from_one_all, "Please wait...");
            async.isAddSecurityToken = isaccesstoken;// Check AccessToken Calling
            async.execute("https://api.service.example/api/Va5");
            // Handler() is bound to the calling thread's looper, so call this from the UI thread;
            // after 30000 ms (30 seconds) the progress dialog is closed whether or not the request
            // has finished.
            Handler h = new Handler();
            Runnable r = () -> async.close_progrsdialog();
            h.postDelayed(r, 30000);
        }
    }



    /**
     * Posts the MenuUpdate body in the background, saves any refreshed access token, then on the
     * UI thread saves the menu flags from the reply.
     */
    private class AsyncCaller_Menu_Update extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            String response = "";
            // A local AppSettings hides the outer field; it is built from the activity context
            // saved by getid.
            AppSettings appSettings = new AppSettings(context);
            // addSecurityToken wraps the trimmed JSON body before it is posted.
            String newUrlDataLogin = appSettings.addSecurityToken(context, params[0].trim().toString());


            response = (String) WebServiceHandler.getInstance().CallHTTP(newUrlDataLogin, "POST");


            // A non-empty reply is read for accesstoken and accesstime; if either is missing the
            // JSON exception is logged and neither token value is saved.
            if (Utils.isNotEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AppSettings appSettings1 = new AppSettings(context);
                    appSettings1.saveString("access_token", jsonObject.getString("accesstoken"));
                    appSettings1.saveString("ACCESS_TIME", jsonObject.getString("accesstime"));
                } catch (Exception exec) {
                    Log.d("error", "JsonExec");

                }

            }
            return response;


        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {

                // A null or non-JSON reply throws here and is printed, so no flags are saved and
                // the rows keep their current state.
                JSONObject mainObject = new JSONObject(response);
                // Error "false" marks success; any other value leaves the stored flags unchanged.
                if (mainObject.getString("Error").equalsIgnoreCase("false")) {
                    try {
                        // optBoolean gives false for a missing key, but getString throws for a
                        // missing is_user_new or special_offer_discount, and then none of the
                        // saves below run.
                        boolean isInviteAccess = mainObject.optBoolean("isInviteAccess");
                        String is_user_new = mainObject.getString("is_user_new");
                        String special_offer_discount = mainObject.getString("special_offer_discount");
                        boolean isPlacementTracking = mainObject.optBoolean("isPlacementTracking");
                        Log.e("apicall ", "isPlacementTracking " + isPlacementTracking);
                        appSettings.saveBoolean("isPlacementTracking", isPlacementTracking);
                        appSettings.saveBoolean("INVITE_ACCESS", isInviteAccess);
                        appSettings.saveString("SPECIAL_OFFER_OFF", special_offer_discount);
                        appSettings.saveString("OLDNEW", is_user_new);
                        // Redraws the rows right away from the values just saved.
                        visibilityMembership();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

    }
    /**
     * Three separate try blocks, so a failure in one (such as a null view or settings) does not
     * stop the others from updating.
     */
    public  void visibilityMembership()
    {
        try {
            // OLDNEW "1" shows the renewal row and hides the credits row; any other value,
            // including empty, does the reverse.
            if (appSettings.getString("OLDNEW").equalsIgnoreCase("1")) {
                creditsLayout.setVisibility(View.GONE);
                credits_layout_membership.setVisibility(View.VISIBLE);
            } else {
                creditsLayout.setVisibility(View.VISIBLE);
                credits_layout_membership.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // A non-empty SPECIAL_OFFER_OFF is shown on both offer labels; when empty they become
            // INVISIBLE, which keeps their space in the layout, unlike GONE.
            if (!appSettings.getString("SPECIAL_OFFER_OFF").equalsIgnoreCase(""))
            {
                membershipOfferText.setVisibility(View.VISIBLE);
                membershipOfferText.setText(""+appSettings.getString("SPECIAL_OFFER_OFF"));
                goOfferText.setVisibility(View.VISIBLE);
                goOfferText.setText(""+appSettings.getString("SPECIAL_OFFER_OFF"));
            } else {
                membershipOfferText.setVisibility(View.INVISIBLE);
                membershipOfferText.setText(""+appSettings.getString("SPECIAL_OFFER_OFF"));
                goOfferText.setVisibility(View.INVISIBLE);
                goOfferText.setText(""+appSettings.getString("SPECIAL_OFFER_OFF"));

            }
        } catch (Exception e) {

        }
        try {
            // The invite row shows only when the last MenuUpdate reply gave isInviteAccess true.
            if (appSettings.getBoolean("INVITE_ACCESS")) {
                lnl_invite.setVisibility(View.VISIBLE);
            } else {
                lnl_invite.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the logout as a pre/background/post sequence: dialog on the main thread, request on a
     * worker, result back on the main thread.
     */
    private class AsyncCaller {
        protected String requestLogout(String... paramsss) {
            String newUrlDataLogin = null;
            AppSettings appSettings = new AppSettings(context);
            // The body comes from the urlconnn field set by callserviceForLogout; the paramsss
            // argument is not read.
            newUrlDataLogin = appSettings.addSecurityToken(context, urlconnn);
            String response = "";
            response = (String) WebServiceHandler.getInstance().CallHTTP(newUrlDataLogin, "POST");
            // When Utils.isNotEmpty(response) holds, the response is parsed for a refreshed
            // accesstoken and accesstime. A missing field only logs, and the raw response is still
            // returned.
            if (Utils.isNotEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AppSettings appSettings1 = new AppSettings(context);
                    appSettings1.saveString("access_token", jsonObject.getString("accesstoken"));
                    appSettings1.saveString("ACCESS_TIME", jsonObject.getString("accesstime"));
                } catch (Exception exec) {
                    Log.d("error", "JsonExec");

                }

            }
            return response;

        }

        /**
         * Runs on the main thread. Error "false" signs out and keeps the device id, another Error
         * value shows the server Message, and an unreadable reply also signs out but drops the
         * device id.
         */
        protected void onLogoutResult(String response) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            JSONObject jsonResultObject;
            try
            {
                jsonResultObject = new JSONObject(response);
                if (jsonResultObject.getString("Error").equalsIgnoreCase("false")) {
                    try {
                        Constant.user_name = "";
                        Constant.user_location_name = "";
                        Constant.user_image_url = "";
                        // Read before clearSharedpref, which would erase it, and saved again
                        // afterwards so the registration id survives signing out.
                        String did = appSettings.getString("REG_ID_GCM");
                        appSettings.clearSharedpref();
                        Intent intent = new Intent(CommonSlidingMenuActivity.this, TourScreen.class);
                        intent.putExtra("signout", "signout");
                        appSettings.saveString("REG_ID_GCM", did);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from TourScreen cannot return to signed-in screens.
                        finishAffinity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this, jsonResultObject.getString("Message"), "castline", R.drawable.rights);
                }

            } catch (Exception e) {
                // Parsing failed (for example an empty reply from a failed request), so the user
                // is signed out locally without keeping the device registration id.
                try {
                    Constant.user_name = "";
                    Constant.user_location_name = "";
                    Constant.user_image_url = "";
                    appSettings.clearSharedpref();
                    Intent intent = new Intent(CommonSlidingMenuActivity.this, TourScreen.class);
                    intent.putExtra("signout", "signout");
                    startActivity(intent);
                    finishAffinity();
                } catch (Exception ej) {
                    ej.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        /**
         * Both UI steps go through the same main-thread handler, and the dialog post is queued
         * before the result post, so pDialog is shown before onLogoutResult dismisses it.
         */
        public void execute(final String params) {
            // A new cached pool is created on each call and runs this single task.
            Executor executor = Executors.newCachedThreadPool();
            Handler uiHandler = new Handler(Looper.getMainLooper());

            executor.execute(() -> {
                // ===== PRE EXECUTE (UI THREAD) =====
                uiHandler.post(() -> {
                    // Built on the main thread, as dialogs must be; the worker only reaches it
                    // through the handler.
                    pDialog = Utils.ProgressDialog(CommonSlidingMenuActivity.this);
                    pDialog.show();
                });

                // ===== BACKGROUND WORK =====
                final String response = requestLogout(params);

                // ===== POST EXECUTE (UI THREAD) =====
                uiHandler.post(() -> onLogoutResult(response));
            });
        }
    }
}
