/*
 * Runs the job seeker's dashboard screen. onCreate binds views and listeners through getidsss and
 * commonDashBord, then callserviceforfetchdata posts a "Dashboard" JSON request through
 * update_on_server, and APIHandler hands the reply back to onTaskCompleteWithSuccess under the
 * callback code "DASHBOARD". That handler parses the reply into the mini-form fragment,
 * notification badge, job lists, portfolio suggestions, activity counters, star meter, membership
 * state and payment cards. It also stores several values in fields that the click listeners read
 * later. A guided tour for first-time users chains through ClickListener, showcase and
 * focusOnView, and preferences are read and written through the inherited appSettings.
 */
package com.dravirio.android;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.DashRecomendedListAdapter;
import com.dravirio.android.adapter.DashShortListAdapter;
import com.dravirio.android.adapter.UpdateDashPortAdapter;
import com.dravirio.android.fragment.MiniFormFragment;
import com.dravirio.android.model.DashRecomendedJobListModel;
import com.dravirio.android.model.DashShortlistedJobListModel;
import com.dravirio.android.model.MiniFormControl;
import com.dravirio.android.model.Miniform;
import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.model.UpdatePortAddModel;
import com.dravirio.android.util.CustomTypefaceSpan;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ovelayp.GuideMain;
import ovelayp.hintClickListener;

/**
 * Receives API replies through the Callback methods, the permission dialog's answer through Data,
 * and each finished guided-tour step through ClickListener. The sliding menu and appSettings come
 * from CommonSlidingMenuActivity.
 */
public class DashBoardNew extends CommonSlidingMenuActivity implements Callback,
        Alert_return_interface, hintClickListener {
    /**
     * Static so other screens can read it. Each dashboard reply overwrites it with the reply's
     * "is_editable" value, or with an empty string when that key is absent, because optString
     * falls back to "".
     */
    public static String checkMemberPlan = "";
    public static boolean redirectPage;
    ImageView starMeterImage, specialJobImage, specialJobImageDown;
    LinearLayout infoLayout, starMeterLayout;
    TextView titleStarText;
    /**
     * Open-or-closed flags for the info panel and the stats panel. Each click flips the flag and
     * shows or hides the panel, so the flag must stay in step with the panel's real state for the
     * next click to do the opposite.
     */
    boolean infoExpanded, starMeterExpanded;
    TextView describeStarText, matchingJobText, appliedJobText, totalPortViewText,
            profileViewRecruiterText, contactViewRecruiterText;
    RecyclerView updatePortRecycler;
    /**
     * Suggestion rows for the horizontal portfolio strip. They are rebuilt from the reply's
     * Portfolio.update_portfolio array and wrapped in a new adapter on each reply.
     */
    ArrayList<UpdatePortAddModel> updatePortList;
    UpdateDashPortAdapter updatePortAdapter;
    /**
     * Job lists are rebuilt only when the reply holds a non-empty array, so they stay null until
     * then. The list-item listeners index into them by clicked position, so each must be the same
     * list that was given to its adapter.
     */
    ArrayList<DashRecomendedJobListModel> recommendedJobs;
    ArrayList<DashShortlistedJobListModel> shortlistedJobs;
    ScrollView scrollView;
    ListView recommendedJobList, shortlistJobList;
    CardView recommendedCard, shortlistCard;
    LinearLayout premiumLayout, activitySummaryLayout, weeklyStartLayout;
    LinearLayout updatePortfolioLayout, recommendedJobLayout;
    FrameLayout miniFormFrame;
    ImageView premiumImage, premiumImageAbove, hpBannerImage, talentTalkiesImage;
    private CardView card_notification, cnt_social_update;
    private LinearLayout linerlayout_renewal, lnl_red, lnl_yellow;
    private FrameLayout frame_red;
    TextView jobRoundText, jobApplyText, applicationRoundText, applicationViewText,
            portfolioRoundText, portfolioViewText, contactRoundText, contactViewText,
            thisMonthText, allTimeText, starMeterStatusText;
    View jobRightView, applicationLeftView, applicationRightView,
            portfolioLeftView, portfolioRightView, contactLeftView;
    /**
     * Membership progress bar. It starts yellow in getidsss and setProgressValue later recolours
     * it from the days left.
     */
    private ProgressBar progressBar3;
    private ImageView img_background;
    private RecyclerView recycle_mini_form;
    private TextView txt_yellow_head, txt_yellow_botom, txt_offer_msg;
    private TextView txt_exprydate;
    private TextView txt_renewal, txt_update_social;
    private LinearLayout lnl_payment_facility_con;
    private TextView txt_noti_count;
    private Tracker mTracker;
    /**
     * progressCount and progressMax drive the donut animation in showProfileCompletness.
     * permissionRequestCode tags the storage permission request. percentBar holds the reply's
     * "percent_bar" until setProgressValue applies it.
     */
    int progressCount = 0, progressMax = 60,
            permissionRequestCode = 1, percentBar = 0;
    /**
     * Activity counters kept as strings and "0" until the first reply. The all-time and monthly
     * sets are both kept, so the two period labels can swap the displayed numbers without another
     * request.
     */
    private String job_applicant_count = "0",
            app_received_count = "0", profile_views_count = "0",
            contact_views_count = "0",
            job_applicant_count_monthly = "0", app_received_count_monthly = "0",
            profile_views_count_monthly = "0", contact_views_count_monthly = "0";
    /**
     * adsBannerUrl decides what a tap on the upper special banner does: when empty, it opens
     * HowAboutPrivacy with special_job_id; otherwise that URL opens through ACTION_VIEW.
     */
    String jobApplicantText = "", applicationReceivedText = "",
            profileViewsText = "", contactViewsText = "",
            adsBannerUrl = "";
    /**
     * Texts for the four guided-tour steps. The embedded newline splits each hint over two lines
     * in the overlay.
     */
    String activityHint = "TRACK YOUR ACTIVITY \n AND APPLICATION STATUS HERE",
            applyHint = "APPLY FOR JOBS REGULARLY \n TO MAINTAIN EXCELLENT ACTIVITY",
            portfolioHint = "ENRICH YOUR PORTFOLIO \n WITH IMAGES, VIDEOS AND EXPERIENCE",
            jobsHint = "FINDS THE JOBS SUITABLE \n TO YOUR PORTFOLIO AND START APPLYING";
    /**
     * Written by showImageSpecial and showImageSpecialdown, and read at click time by both special
     * banner listeners.
     */
    private String special_job_id = "";
    /**
     * Running scroll target for focusOnView. Each computed distance is added to it, and the scroll
     * goes to the total rather than to the last distance alone.
     */
    float scrollOffset = 0;
    /**
     * Checked in onCreate through hasPermissions and requested in Data once the user answers the
     * permission dialog with "continue".
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Filled from the reply's Premium "expiry_date" before setValuess runs. setValuess shows it in
     * the renewal row when fewer than 30 days remain.
     */
    String expiryDate = "";

    String unreadNotificationCount = "", placeholderText = "", spareText = "", dashboardResponse = "";
    /**
     * Reused across replies. It is cleared and refilled on each reply, filtered, then placed in
     * the mini-form fragment's arguments.
     */
    List<Miniform> miniforms = new ArrayList<>();

    /**
     * Span handed to makeLinks for the yellow payment card. Its onClick opens the membership
     * renewal screen.
     */
    ClickableSpan renewalSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent paymentIntent = new Intent(DashBoardNew.this, RenewalMemberActivityNew.class);
            startActivity(paymentIntent);
        }
    };


    /**
     * Opens the job list screen on its "jobs for you" tab and finishes the dashboard, so the
     * dashboard is removed from the back stack.
     */
    private void allJobRequest() {
        Intent intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "jobs for you");
        startActivity(intent);
        finish();
    }

    /**
     * Wires the menu button, the bottom tab bar and two renewal shortcuts. It must run after
     * getidsss has bound premiumLayout and txt_renewal, because it attaches listeners to both.
     */
    private void commonDashBord() {
        ImageView menu = (ImageView) findViewById(R.id.menu_common_img);
        LinearLayout dashBord = (LinearLayout) findViewById(R.id.com_dashbord_lyt);
        LinearLayout jobs = (LinearLayout) findViewById(R.id.com_jobs_lyt);
        LinearLayout portfolio = (LinearLayout) findViewById(R.id.com_portfolio_lyt);
        final TextView dashborsText = (TextView) findViewById(R.id.com_dashbord_txt);
        final TextView jobsText = (TextView) findViewById(R.id.com_jobs_txt);
        final TextView portfolioText = (TextView) findViewById(R.id.com_portfolio_txt);
        final ImageView portImageIcon = (ImageView) findViewById(R.id.portfolio_img);
        final ImageView jobImageIcon = (ImageView) findViewById(R.id.job_img);
        final ImageView dashbordImgIcon = (ImageView) findViewById(R.id.dashbord_img);
        // Initial tab look: red text and the selected icon mark the dashboard tab, and the jobs
        // and portfolio tabs get black text and their unselected icons.
        dashborsText.setTextColor(getResources().getColor(R.color.red_color));
        dashbordImgIcon.setImageResource(R.drawable.dashboard_sel);
        jobsText.setTextColor(getResources().getColor(R.color.black_color));
        jobImageIcon.setImageResource(R.drawable.job_unsel);
        portfolioText.setTextColor(getResources().getColor(R.color.black_color));
        portImageIcon.setImageResource(R.drawable.portfolio_unsel);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        // The premium box and the renewal text both open RenewalMemberActivityNew directly, with
        // no extras.
        premiumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoardNew.this, RenewalMemberActivityNew.class));
            }
        });

        txt_renewal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashBoardNew.this, RenewalMemberActivityNew.class));
            }
        });

        // Tapping the already active dashboard tab only reapplies the selected look; it does not
        // navigate.
        dashBord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dashborsText.setTextColor(getResources().getColor(R.color.red_color));
                dashbordImgIcon.setImageResource(R.drawable.dashboard_sel);
                jobsText.setTextColor(getResources().getColor(R.color.black_color));
                jobImageIcon.setImageResource(R.drawable.job_unsel);
                portfolioText.setTextColor(getResources().getColor(R.color.black_color));
                portImageIcon.setImageResource(R.drawable.portfolio_unsel);
            }
        });

        // The jobs tab recolours the bar first and then leaves through allJobRequest, which
        // finishes this activity.
        jobs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dashborsText.setTextColor(getResources().getColor(R.color.black_color));
                jobsText.setTextColor(getResources().getColor(R.color.red_color));
                portfolioText.setTextColor(getResources().getColor(R.color.black_color));
                dashbordImgIcon.setImageResource(R.drawable.dashboard_unsel);
                jobImageIcon.setImageResource(R.drawable.job_sel);
                portImageIcon.setImageResource(R.drawable.portfolio_unsel);
                allJobRequest();
            }
        });

        // The portfolio tab passes the stored UserId and MY_CAT_ID to MainActivityNew and then
        // finishes this activity.
        portfolio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dashborsText.setTextColor(getResources().getColor(R.color.black_color));
                jobsText.setTextColor(getResources().getColor(R.color.black_color));
                portfolioText.setTextColor(getResources().getColor(R.color.red_color));
                dashbordImgIcon.setImageResource(R.drawable.dashboard_unsel);
                jobImageIcon.setImageResource(R.drawable.job_unsel);
                portImageIcon.setImageResource(R.drawable.portfolio_sel);
                Intent intent = new Intent(DashBoardNew.this, MainActivityNew.class);
                intent.putExtra("user_id", new AppSettings(DashBoardNew.this).getString("UserId"));
                intent.putExtra("cat_id", new AppSettings(DashBoardNew.this).getString("MY_CAT_ID"));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Scrolls the target view toward mid-screen before a tour hint is drawn. Posting to scrollView
     * defers the measurement until layout has run. getViewHeight gives the view's top on screen.
     * For a 1920 px display, a top of 2400 gives a distance of 480 + 960 = 1440, and a top of 1200
     * gives 240. A top below 960 returns without any scroll.
     */
    private void focusOnView(final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                float height = display.getHeight();
                float distance;
                Log.e("distance height=", height + "");
                if (getViewHeight(view) > height) {
                    distance = (getViewHeight(view) - height) + height / 2;
                } else if (getViewHeight(view) < height / 2) {
                    return;
                } else if (getViewHeight(view) > height / 2) {
                    distance = getViewHeight(view) - height / 2;
                } else
                    distance = 0;
                Log.e("distance1 =", distance + "");
                scrollOffset = scrollOffset + distance;
                // Distances of 1 px or less, including the 0 case for a top exactly at mid-screen,
                // still add to scrollOffset but cause no scroll.
                if (distance > 1)
                    scrollView.smoothScrollTo(0, (int) scrollOffset);
                Log.e("distance =", distance + "");
            }
        });
    }

    /**
     * From Lollipop on, the system draws small notification icons as silhouettes, so the
     * silhouette drawable is chosen there and the full-colour logo is used on older versions.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
    }

    /**
     * Returns the stored push registration id, which is sent as device_id in the dashboard
     * request. An empty stored value comes back as an empty string.
     */
    private String getRegistrationId() {

        String registrationId = appSettings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            return "";
        } else {
            return registrationId;
        }
    }

    /**
     * Decides the request's is_log flag. It returns true on the first call, when the stored time
     * is 0, or once Constant.SESSION_TIME milliseconds have passed since the stored time, and each
     * true result stores the current time as the new start. Inside that window it returns false,
     * and any exception from the settings store also gives false.
     */
    private boolean getVisitLog() {

        try {
            long logger = appSettings.getLong("LOG_TIME");
            if (logger == 0) {
                appSettings.saveLong("LOG_TIME", System.currentTimeMillis());
                return true;
            } else {
                // The comparison is strict. With stored time t, a call at t + SESSION_TIME + 1 ms
                // returns true and restarts the window, while a call at exactly t + SESSION_TIME
                // returns false.
                if (logger + Constant.SESSION_TIME < System.currentTimeMillis()) {
                    appSettings.saveLong("LOG_TIME", System.currentTimeMillis());
                    return true;
                } else {
                    return false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Container for the red or yellow payment card. Its visibility is decided from the reply's
     * PaymentBanner object.
     */
    CardView paymentAlertCard;
    TextView paymentStatusText;

    /**
     * Binds every dashboard view and attaches its click listeners. onCreate calls it before the
     * request is sent, so these fields are set by the time the reply handler uses them.
     */
    private void getidsss() {
        card_notification = (CardView) findViewById(R.id.card_notification);
        infoLayout = (LinearLayout) findViewById(R.id.info_lyt);
        activitySummaryLayout = (LinearLayout) findViewById(R.id.activity_summary_lyt);
        weeklyStartLayout = (LinearLayout) findViewById(R.id.weekly_start_lyt);
        updatePortfolioLayout = (LinearLayout) findViewById(R.id.updateportfolio_lyt);
        recommendedJobLayout = (LinearLayout) findViewById(R.id.recomended_job_lyt);
        scrollView = (ScrollView) findViewById(R.id.cnt_scrollview);
        starMeterLayout = (LinearLayout) findViewById(R.id.view_status_starmeter_lyt);
        updatePortRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        // The strip gets a horizontal layout manager here because its adapter is only set later,
        // from the reply.
        updatePortRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar3.setProgressDrawable(this.getResources().getDrawable(
                R.drawable.progress_bar_yellow));

        recommendedJobList = (ListView) findViewById(R.id.recomended_job_list);
        shortlistJobList = (ListView) findViewById(R.id.shortlist_job_list);
        hpBannerImage = (ImageView) findViewById(R.id.hpbanner_img);
        specialJobImage = (ImageView) findViewById(R.id.special_job_img);
        specialJobImageDown = (ImageView) findViewById(R.id.special_job_img_down);
        talentTalkiesImage = (ImageView) findViewById(R.id.talenttalkij_img);
        recommendedCard = (CardView) findViewById(R.id.recomended_cardview);
        shortlistCard = (CardView) findViewById(R.id.shortlist_cardview);

        premiumLayout = (LinearLayout) findViewById(R.id.premium_lyt);
        premiumImage = (ImageView) findViewById(R.id.premium_img);
        premiumImageAbove = (ImageView) findViewById(R.id.premium_img_above);
        txt_noti_count = (TextView) findViewById(R.id.txt_noti_count);

        paymentStatusText = (TextView) findViewById(R.id.textview_paymnetSts);
        lnl_payment_facility_con = (LinearLayout) findViewById(R.id.lnl_payment_facility_con);

        jobRoundText = (TextView) findViewById(R.id.job_round_txt);
        jobApplyText = (TextView) findViewById(R.id.jobapply_txt);
        applicationRoundText = (TextView) findViewById(R.id.application_round_txt);
        applicationViewText = (TextView) findViewById(R.id.appliview_txt);
        portfolioRoundText = (TextView) findViewById(R.id.portfolio_round_txt);
        portfolioViewText = (TextView) findViewById(R.id.portfolviw_txt);
        contactRoundText = (TextView) findViewById(R.id.contact_round_txt);
        contactViewText = (TextView) findViewById(R.id.contactviw_txt);
        jobRightView = findViewById(R.id.job_right_view);
        applicationLeftView = findViewById(R.id.appli_left_view);
        applicationRightView = findViewById(R.id.appli_right_view);
        portfolioLeftView = findViewById(R.id.port_left_view);
        portfolioRightView = findViewById(R.id.port_right_view);
        contactLeftView = findViewById(R.id.contact_left_view);

        thisMonthText = (TextView) findViewById(R.id.thismonth_txt);
        allTimeText = (TextView) findViewById(R.id.alltime_txt);

        starMeterImage = (ImageView) findViewById(R.id.star_meter_img);
        titleStarText = (TextView) findViewById(R.id.title_star_txt);
        describeStarText = (TextView) findViewById(R.id.describe_star_txt);
        matchingJobText = (TextView) findViewById(R.id.matching_job_txt);
        appliedJobText = (TextView) findViewById(R.id.applied_job_txt);
        totalPortViewText = (TextView) findViewById(R.id.total_port_view_txt);
        profileViewRecruiterText = (TextView) findViewById(R.id.profile_view_recr_txt);
        contactViewRecruiterText = (TextView) findViewById(R.id.contact_view_rec_txt);
        linerlayout_renewal = (LinearLayout) findViewById(R.id.linerlayout_renewal);
        txt_renewal = (TextView) findViewById(R.id.txt_renewal);
        txt_exprydate = (TextView) findViewById(R.id.txt_exprydate);
        txt_update_social = (TextView) findViewById(R.id.txt_update_social);
        cnt_social_update = (CardView) findViewById(R.id.cnt_social_update);

        // Payment card parts: the red card shows a banner image and offer message, and the yellow
        // card shows a heading and a linked bottom line.
        paymentAlertCard = (CardView) findViewById(R.id.lnl_cnt_payemnt_alert);
        lnl_red = (LinearLayout) findViewById(R.id.lnl_red);
        frame_red = (FrameLayout) findViewById(R.id.frame_red);
        img_background = (ImageView) findViewById(R.id.img_background);
        txt_offer_msg = (TextView) findViewById(R.id.txt_offer_msg);


        txt_yellow_botom = (TextView) findViewById(R.id.txt_yellow_botom);
        lnl_yellow = (LinearLayout) findViewById(R.id.lnl_yellow);
        txt_yellow_head = (TextView) findViewById(R.id.txt_yellow_head);
        recycle_mini_form = (RecyclerView) findViewById(R.id.recycle_mini_form);
        miniFormFrame = (FrameLayout) findViewById(R.id.frag_miniform);

        // Both payment cards clear ApplyJobOnSuccessNew.traction and store in Constant.ViaCard
        // which card was tapped ("redcard" or "yellowcard") before opening renewal.
        lnl_red.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyJobOnSuccessNew.traction = "";
                Constant.ViaCard = "redcard";
                Intent intent = new Intent(DashBoardNew.this, RenewalMemberActivityNew.class);
                startActivity(intent);
            }
        });

        lnl_yellow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyJobOnSuccessNew.traction = "";
                Constant.ViaCard = "yellowcard";
                Intent intent = new Intent(DashBoardNew.this, RenewalMemberActivityNew.class);
                startActivity(intent);
            }
        });

        // Opens BioPersonalContact. The card holding this text is shown only when the reply's
        // isSocialhandle is "1".
        txt_update_social.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashBoardNew.this, BioPersonalContact.class);
                startActivity(intent);
            }
        });

        // Called at this point because commonDashBord attaches listeners to premiumLayout and
        // txt_renewal, which are bound above.
        commonDashBord();
        // The notification card opens the full notification list. The unread badge inside it is
        // set from the reply.
        card_notification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashBoardNew.this, NotificationListAll.class);
                startActivity(intent);
            }
        });
        // The two labels act as a toggle. A grey background marks the active one, and setValues
        // shows the matching counter set from the fields last parsed from a reply.
        thisMonthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                thisMonthText.setBackgroundColor(Color.parseColor("#CFCFCF"));
                allTimeText.setBackgroundColor(Color.parseColor("#ffffff"));
                setValues(job_applicant_count_monthly, app_received_count_monthly, profile_views_count_monthly, contact_views_count_monthly);
            }
        });
        allTimeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                thisMonthText.setBackgroundColor(Color.parseColor("#ffffff"));
                allTimeText.setBackgroundColor(Color.parseColor("#CFCFCF"));
                setValues(job_applicant_count, app_received_count, profile_views_count, contact_views_count);
            }
        });
        starMeterStatusText = (TextView) findViewById(R.id.starmeter_status_txt);
        // Expands or collapses the stats panel through Utils and switches the label between "View
        // Stats" and "Close Stats", using starMeterExpanded to know which way to go.
        starMeterStatusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starMeterExpanded) {
                    starMeterExpanded = true;

                    Utils.expand(starMeterLayout);
                    starMeterStatusText.setText("Close Stats");

                } else {
                    starMeterExpanded = false;
                    Utils.collapse(starMeterLayout);
                    starMeterStatusText.setText("View Stats");
                }
            }
        });
        ((ImageView) findViewById(R.id.info_img)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info panel uses plain visibility changes rather than the animated expand and
                // collapse used for the stats panel.
                if (!infoExpanded) {
                    infoExpanded = true;
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    infoExpanded = false;
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });

        // The lower premium banner opens renewal when the stored OLDNEW value is "1"; any other
        // value opens GoPremium.
        premiumImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appSettings.getString("OLDNEW").equalsIgnoreCase("1"))
                    startActivity(new Intent(DashBoardNew.this, RenewalMemberActivityNew.class));
                else
                    startActivity(new Intent(DashBoardNew.this,
                            GoPremium.class));

            }
        });
        // The upper banner flags GoPremium as a paid registration with action "login" and starts
        // it with NEW_TASK plus CLEAR_TASK, which clears the current task so GoPremium becomes its
        // root.
        premiumImageAbove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPremium.paidRegistrationValue = true;
                Constant.actionMembership = "login";
                final Intent premiumscreen1 = new Intent(DashBoardNew.this, GoPremium.class);
                premiumscreen1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(premiumscreen1);

            }
        });
        ((TextView) findViewById(R.id.recomended_viewmore_txt)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appliedIntent = new Intent(DashBoardNew.this,
                        AppliedShortListedRecomendedJobs.class);
                appliedIntent.putExtra("name", "jobs for you");
                startActivity(appliedIntent);
            }
        });
        ((TextView) findViewById(R.id.shortlist_viewmore_txt)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shortIntent = new Intent(DashBoardNew.this,
                        AppliedShortListedRecomendedJobs.class);
                shortIntent.putExtra("name", "shortlisted jobs");
                startActivity(shortIntent);
            }
        });
        // Reads the job at the tapped position from recommendedJobs and opens HowAboutPrivacy with
        // its job_id and job_name.
        recommendedJobList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent appliedIntent = new Intent(DashBoardNew.this,
                        HowAboutPrivacy.class);
                appliedIntent.putExtra("job_id",
                        recommendedJobs.get(position).getJob_id());
                appliedIntent.putExtra("job_name", recommendedJobs.get(position).getJob_title());
                startActivity(appliedIntent);
            }
        });
        // Same as the recommended list, but reads from shortlistedJobs.
        shortlistJobList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent appliedIntent = new Intent(DashBoardNew.this,
                        HowAboutPrivacy.class);
                appliedIntent.putExtra("job_id",
                        shortlistedJobs.get(position).getJob_id());
                appliedIntent.putExtra("job_name", shortlistedJobs.get(position).getJob_title());
                startActivity(appliedIntent);
            }
        });
        // The target is decided at click time from adsBannerUrl. An empty URL opens
        // HowAboutPrivacy with special_job_id and an empty title; otherwise an ACTION_VIEW intent
        // is built for that URL.
        specialJobImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (adsBannerUrl.equalsIgnoreCase("")) {
                    intent = new Intent(DashBoardNew.this,
                            HowAboutPrivacy.class);
                    intent.putExtra("job_id", special_job_id);
                    intent.putExtra("job_name", "");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsBannerUrl));
                }
                startActivity(intent);
            }
        });

        // The lower special banner always opens the job by special_job_id and has no ads URL
        // branch.
        specialJobImageDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appliedIntent = new Intent(DashBoardNew.this,
                        HowAboutPrivacy.class);
                appliedIntent.putExtra("job_id", special_job_id);
                appliedIntent.putExtra("job_name", "");
                startActivity(appliedIntent);
            }
        });
        // The listener has no body; setting it makes the layout clickable.
        weeklyStartLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returns false as soon as one permission is not granted. Below Android M, or with a null
     * context or permission array, it returns true without checking, since runtime permission
     * grants began with M.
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
     * Shows the all-time counter set. It is called after each reply and again from setValuess.
     */
    private void setActivityValue() {
        setValues(job_applicant_count, app_received_count, profile_views_count, contact_views_count);

    }

    /**
     * Colours the membership bar by days left, then fills it from percentBar, which must already
     * hold the reply's percent_bar. For example, 45 days gives green, 12 gives red, and exactly 30
     * gives green.
     */
    private void setProgressValue(int leftdays) {

        if (leftdays >= 30)
            progressBar3.setProgressDrawable(this.getResources().getDrawable(
                    R.drawable.progress_bar_green));
        else
            progressBar3.setProgressDrawable(this.getResources().getDrawable(
                    R.drawable.progress_bar_red));

        try {
            progressBar3.setProgress(percentBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the four counters into their text views. The views are looked up on each call rather
     * than cached in fields.
     */
    private void setValues(String job_applicant_count, String app_received_count,
                           String profile_views_count, String contact_views_count) {
        ((TextView) findViewById(R.id.application_sent_txt)).setText(job_applicant_count);
        ((TextView) findViewById(R.id.application_recieved_txt)).setText(app_received_count);
        ((TextView) findViewById(R.id.portfolio_view_txt)).setText(profile_views_count);
        ((TextView) findViewById(R.id.contact_view_txt)).setText(contact_views_count);
    }

    /**
     * Ratings "0", "1" and "2" choose the meter image and title colour; any other rating leaves
     * the previous image and colour in place. Each sentence bolds its count in black through
     * Html.fromHtml and pluralises the noun through valueData, so a matchingJob of "3" reads as
     * matched 3 jobs.
     */
    private void setValuesStarMeter(String MatchingJob,
                                    String TotalPortfolioViewed, String TotalRecPortfolioViewed,
                                    String AppliedJobsCount, String RecruiterContactCount,
                                    String rating, String title, String description) {
        if (rating.equalsIgnoreCase("0")) {
            starMeterImage.setImageResource(R.drawable.s_meter_p);
            titleStarText.setTextColor(Color.parseColor("#ff0000"));
        } else if (rating.equalsIgnoreCase("1")) {
            starMeterImage.setImageResource(R.drawable.s_meter_avg);
            titleStarText.setTextColor(Color.parseColor("#ff5a00"));
        } else if (rating.equalsIgnoreCase("2")) {
            starMeterImage.setImageResource(R.drawable.s_meter_exelent);
            titleStarText.setTextColor(Color.parseColor("#009900"));
        }
        matchingJobText.setText(Html.fromHtml("Your profile matched <b><font color='#000000'>"
                + MatchingJob + "</font> </b>" + valueData(" job", MatchingJob) + "."));
        appliedJobText.setText(Html.fromHtml("You applied for <b><font color='#000000'>"
                + AppliedJobsCount + "</font> </b>" + valueData(" job", AppliedJobsCount) + "."));
        totalPortViewText.setText(Html.fromHtml("Your portfolio was viewed <b><font color='#000000'>"
                + TotalPortfolioViewed + "</font> </b>" + valueData(" time", TotalPortfolioViewed) + "."));
        profileViewRecruiterText.setText(Html.fromHtml("<b><font color='#000000'>"
                + TotalRecPortfolioViewed + "</font> </b>" + valueData(" recruiter", TotalRecPortfolioViewed) + " viewed your portfolio."));
        contactViewRecruiterText.setText(Html.fromHtml("<b><font color='#000000'>"
                + RecruiterContactCount + "</font> </b>" + valueData(" recruiter", RecruiterContactCount) + " viewed your contact."));
        describeStarText.setText(description);
        titleStarText.setText(title);

    }

    private void setValuess(String leftdays, String packageName) {
        try {
            paymentStatusText.setText(packageName.toUpperCase() + " MEMBERSHIP");
            // Upper-casing makes the match case-insensitive, so any package name containing "pro"
            // in any case hides the payment facility box.
            if (packageName.toUpperCase().contains("PRO")) {
                lnl_payment_facility_con.setVisibility(View.GONE);
            } else
                lnl_payment_facility_con.setVisibility(View.VISIBLE);

            setActivityValue();
            // A non-empty leftdays fills the day counter and the progress bar. Below 30 days the
            // renewal row appears with expiryDate.
            if (!leftdays.equalsIgnoreCase("")) {
                ((TextView) findViewById(R.id.day_left_txt)).setText(leftdays);
                setProgressValue(Integer.parseInt(leftdays));
            }
            // When leftdays is empty, Integer.parseInt throws NumberFormatException, which the
            // catch below absorbs. So for non-premium and expired users the renewal row keeps
            // whatever visibility it already had.
            if (Integer.parseInt(leftdays) < 30) {
                linerlayout_renewal.setVisibility(View.VISIBLE);
                txt_exprydate.setText(expiryDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each card is shown only when its flag is "1". Only then is its image loaded with Picasso,
     * with the same drawable used as placeholder and error image, and its click listener attached.
     */
    private void showCards(String hp_banner_active,
                           String talentracktalkies_active, String hpBannerUrl, String hpBannerImgUrl, String talentTalkiesImgUrl) {
        hpBannerImage.setVisibility(hp_banner_active.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        talentTalkiesImage.setVisibility(talentracktalkies_active.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);

        if (hp_banner_active.equalsIgnoreCase("1")) {
            Picasso.with(DashBoardNew.this).
                    load(hpBannerImgUrl).error(R.drawable.loadingimgwatch)
                    .placeholder(R.drawable.loadingimgwatch).noFade().into(hpBannerImage);

            hpBannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens HowAboutPrivacy in its web mode, passing the banner's URL as webUrl
                    // along with a fixed heading.
                    Intent webview = new Intent(DashBoardNew.this,
                            HowAboutPrivacy.class);
                    webview.putExtra("settingheading",
                            "MTV Fame-istan");
                    webview.putExtra("webUrl", hpBannerUrl);
                    startActivity(webview);
                }
            });
        }

        if (talentracktalkies_active.equalsIgnoreCase("1")) {
            Picasso.with(DashBoardNew.this).load(talentTalkiesImgUrl)
                    .error(R.drawable.loadingimgwatch).
                    placeholder(R.drawable.loadingimgwatch).
                    noFade().into(talentTalkiesImage);

            // The second card opens LaunchpadHome without extras.
            talentTalkiesImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DashBoardNew.this, LaunchpadHome.class));
                }
            });
        }

    }

    /**
     * Animates the donut from progressCount up to progressMax. A Timer starts after 500 ms and
     * ticks every 5 ms. Each tick posts to the UI thread, sets the progress and then steps by one,
     * cancelling the timer at 60. Starting from 0, that is 61 ticks, about 300 ms. progressCount
     * is not reset here, so a second call finds it at 60 and stops on its first tick.
     */
    private void showProfileCompletness(final DonutProgress profileProgress) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Running on the UI thread is required because DonutProgress is a view and
                        // the TimerTask runs on the timer's own thread.
                        profileProgress.setProgress(progressCount);
                        if (progressCount == progressMax) {
                            timer.cancel();
                        } else {
                            progressCount++;
                        }
                    }
                });
            }
        }, 500, 5);
    }

    /**
     * Appends an "s" when count parses to more than 1. (" job", "3") gives " jobs", while (" job",
     * "1") or "0" gives " job". A non-numeric or empty count leaves the title unchanged, because
     * the parse exception is swallowed.
     */
    private String valueData(String title, String count) {
        try {
            if (Integer.parseInt(count) > 1) {
                title = title + "s";
            }
        } catch (Exception e) {
        }

        return title;
    }

    /**
     * Chains the guided tour. Each finished step shows the next hint: step 1 leads to the weekly
     * layout (step 2), and step 2 leads to the portfolio layout (step 3). Step 3 leads to
     * recommended jobs (step 4) only when that section is visible and holds at least one job. Any
     * other step, including 4, ends the tour.
     */
    @Override
    public void ClickListener(int step) {
        if (step == 1)
            showcase(weeklyStartLayout, applyHint, 2);
        else if (step == 2)
            showcase(updatePortfolioLayout, portfolioHint, 3);
        else if (step == 3) {
            if (recommendedJobLayout.getVisibility() == View.VISIBLE && recommendedJobs != null && recommendedJobs.size() >= 1)
                showcase(recommendedJobLayout, jobsHint, 4);
        }
    }

    /**
     * Receives the answer from the permission dialog shown in onCreate. "continue" starts the
     * runtime request for both storage permissions; any other answer does nothing. Always returns
     * null.
     */
    @Override
    public String Data(String source, String data) {
        if (source.equalsIgnoreCase("continue"))
            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        return null;
    }

    /**
     * Builds the dashboard request with the user id, os_type "2", the push id and the visit flag,
     * and sends it under code "DASHBOARD", which onTaskCompleteWithSuccess checks to route the
     * reply. Because getVisitLog runs here, each call may restart the stored session window.
     */
    public void callserviceforfetchdata() {
        JSONObject jobjLogin = new JSONObject();
        try {
            jobjLogin.put("apicall", "Dashboard");
            jobjLogin.put("user_id",
                    appSettings.getString("UserId"));
            jobjLogin.put("os_type", "2");
            jobjLogin.put("device_id", getRegistrationId());
            try {
                jobjLogin.put("is_log", getVisitLog());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            update_on_server(jobjLogin.toString(), "DASHBOARD");

        } catch (Exception e) {
        }
    }

    /**
     * Returns the top of the view's globally visible rectangle, which is its y position on screen.
     * getGlobalVisibleRect fills the same Rect after the local call, so the global value is what
     * comes back.
     */
    public int getViewHeight(View v) {
        Rect scrollBounds = new Rect();
        v.getLocalVisibleRect(scrollBounds);
        v.getGlobalVisibleRect(scrollBounds);
        return scrollBounds.top;
    }

    /**
     * For each link string, colours and restyles its first occurrence in the TextView's current
     * text, then sets that spannable back on the view. The span range runs from the found index
     * for the link's length, so for " Click here " at index 20 it covers 20 to 32.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(new ForegroundColorSpan
                            (ContextCompat.getColor(this, R.color.col_D10001)),
                    startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // A transparent highlight stops LinkMovementMethod from painting a selection colour
            // when the text is touched.
            textView.setHighlightColor(Color.TRANSPARENT);

            Typeface typeface = ResourcesCompat.getFont(this, R.font.helveticaneueltstd_md);
            spannableString.setSpan(new CustomTypefaceSpan("", typeface), startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // A tap anywhere on the TextView opens renewal through this listener.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent paymentIntent = new Intent(DashBoardNew.this, RenewalMemberActivityNew.class);
                    startActivity(paymentIntent);
                }
            });
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Request code 5 refetches the whole dashboard; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            callserviceforfetchdata();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, as Android requires. The permission
     * dialog appears only when a storage permission is missing, and its answer arrives in Data.
     * Views are bound before the request is sent, so the reply handler finds them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dashboard_neww);


        mTracker = ((AppController) getApplication())
                .getDefaultTracker();

        if (!hasPermissions(this, storagePermissions))
            Utils.AlertDialogforPermission(this, "", this);

        getSlidingMenu();
        getid();
        getidsss();

        // When offline, no request is sent and none of the reply-driven sections are filled.
        if (Utils.checkConnectivity(this)) {
            callserviceforfetchdata();
            Utils.gaVisitScreen(mTracker, "Dashboard Open", "Dashboard");
            try {
                Bundle bundle = getIntent().getExtras();
                // A job_Id extra holds a link, which is opened with ACTION_VIEW. An intent with no
                // extras makes getExtras return null, and that case lands in the catch.
                if (bundle.containsKey("job_Id")) {
                    String joblink = "";
                    joblink += bundle.getString("job_Id");
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(joblink));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The stored isPlacementTracking flag opens ActivityPlacementss on top of the
                // dashboard, after the request has already been sent.
                if (appSettings.getBoolean("isPlacementTracking")) {
                    //show your PlacementTracking UI
                    Intent intent = new Intent(this, ActivityPlacementss.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The dialog is given the Wi-Fi settings intent so the user can go and turn on a
            // connection.
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "",
                    i, R.drawable.cross);
        }
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Opens a job_Id link delivered to an instance that is already running, in the same way
     * onCreate does. It does not refetch the dashboard.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey("job_Id")) {
                String joblink = "";
                joblink += bundle.getString("job_Id");
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(joblink));
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("job_Id")) {
                String joblink = "";
                joblink += bundle.getString("job_Id");
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(joblink));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fetches the analytics tracker from the application again each time the activity becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        mTracker = ((AppController) getApplication())
                .getDefaultTracker();
    }

    /**
     * Closes the sliding menu if it is open, so the screen does not come back with the menu
     * showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing())
            slidingMenu.toggle();
    }

    @Override
    public void onSuccess(int id, String message) {

    }

    @Override
    public void onSuccess(String result) {
    }

    /**
     * Routes replies by callback code; only "DASHBOARD" is handled, and a null or empty reply
     * shows a toast instead. Optional sections have their own try blocks, so a bad mini form or
     * badge does not stop the rest. Required keys (Error, Premium, Banner, starmeter,
     * PaymentBanner aside) are read with get calls, and a failure there abandons every later step
     * through the outer catch.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String cb_code) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (cb_code.equalsIgnoreCase("DASHBOARD")) {
                try {
                    dashboardResponse = result;
                    JSONObject jOb_Dashboard = new JSONObject(result);
                    try {
                        // Any non-empty is_rating_shows value asks the Play in-app review flow to
                        // start.
                        if (!jOb_Dashboard.optString("is_rating_shows").equalsIgnoreCase(""))
                            showRating();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Parses the mini forms with Gson from the Miniforms string. A missing key
                        // or bad JSON jumps to the catch below, which hides the fragment
                        // container.
                        Miniform[] forms = new Gson().fromJson(
                                "" + jOb_Dashboard.getString("Miniforms"), Miniform[].class);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = MiniFormFragment.newInstance(this);
                        Bundle bundle = new Bundle();
                        int onlyText = -1;
                        // Clearing first keeps forms from an earlier reply out of the list.
                        if (!miniforms.isEmpty()) {
                            miniforms.clear();
                        }
                        miniforms.addAll(Arrays.asList(forms));

                        try {
                            // Finds the form whose first control's hint is "Type Here" and removes
                            // it from the list given to the fragment; with several such forms,
                            // only the last index found is removed. For forms [A, B, C] with B
                            // matching, onlyText becomes 1 and B is dropped. A form without a
                            // first control throws before the removal, so then nothing is dropped.
                            for (int i = 0; i < forms.length; i++) {
                                if (((MiniFormControl) forms[i].getControls().get(0)).getHint().equalsIgnoreCase("Type Here")) {
                                    onlyText = i;
                                }
                            }
                            if (onlyText > -1) {
                                miniforms.remove(onlyText);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putSerializable("miniform", (Serializable) miniforms);
                        // The fragment gets both the filtered list and the raw, unfiltered
                        // Miniforms JSON.
                        bundle.putString("miniform_data", "" + jOb_Dashboard.getString("Miniforms"));

                        fragment.setArguments(bundle);

                        // An existing fragment tagged MiniForm is removed first, so a refetch does
                        // not stack a second copy in the container.
                        Fragment miniframeFragment = getSupportFragmentManager().findFragmentByTag("MiniForm");
                        if (miniframeFragment != null) {
                            try {
                                getSupportFragmentManager().beginTransaction().remove(miniframeFragment).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        fragmentTransaction.add(R.id.frag_miniform, fragment, "MiniForm");
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                        try {
                            ((FrameLayout) findViewById(R.id.frag_miniform)).setVisibility(View.GONE);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                    // getString throws when Error is missing, which skips everything below. Only
                    // the text "false" enables the jobs, portfolio, activity and first star meter
                    // section.
                    String errorMessage = jOb_Dashboard.getString("Error");
                    checkMemberPlan = jOb_Dashboard.optString("is_editable");
                    try {
                        unreadNotificationCount = jOb_Dashboard.optString("totalUnreadNotification");
                        // The badge shows only for a non-empty count other than "0". INVISIBLE
                        // keeps its space in the layout.
                        if (!unreadNotificationCount.equalsIgnoreCase("")
                                && !unreadNotificationCount.equalsIgnoreCase("0")) {
                            txt_noti_count.setText("" + unreadNotificationCount);
                            findViewById(R.id.cont_notifi).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.cont_notifi).setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // An isParental value of "true" saves PARENTAL_SAVED, sets
                        // Constant.parentalModel to a new ParentalModel and opens
                        // ParentalActivity, while this call keeps parsing the rest of the reply.
                        String parental = jOb_Dashboard.optString("isParental");
                        if (parental.equalsIgnoreCase("true")) {
                            if (parental.equalsIgnoreCase("true")) {
                                appSettings.saveBoolean("PARENTAL_SAVED", true);
                            }
                            Constant.parentalModel = new ParentalModel();
                            final Intent parentsalIntent = new Intent(this, ParentalActivity.class);
                            parentsalIntent.putExtra("dashboard", "");
                            startActivity(parentsalIntent);
                        }
                    } catch (Exception e) {
                    }


                    // The social-update card follows isSocialhandle: "1" shows it and anything
                    // else hides it.
                    if (jOb_Dashboard.optString("isSocialhandle").equalsIgnoreCase("1")) {
                        this.cnt_social_update.setVisibility(View.VISIBLE);
                    } else
                        this.cnt_social_update.setVisibility(View.GONE);

                    // A reply with is_category_exists "no" sends the user to BioPersonalContact
                    // with a cleared task and finishes this activity. The rest of the reply is
                    // still processed in this call.
                    if (jOb_Dashboard.optString("is_category_exists").equalsIgnoreCase("no")) {
                        final Intent personalIntent = new Intent(this, BioPersonalContact.class);
                        personalIntent.putExtra("signout", "signout");
                        personalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(personalIntent);
                        finish();
                    }
                    try {
                        // A non-empty Message2 shows the update dialog with that text, and
                        // force_update decides the boolean passed as its third argument.
                        if (!jOb_Dashboard.optString("Message2").equalsIgnoreCase("")) {
                            if (jOb_Dashboard.optBoolean("force_update"))
                                Utils.AlertDialogforAppUpdate(DashBoardNew.this
                                        , "" + jOb_Dashboard.optString("Message2"), true);
                            else
                                Utils.AlertDialogforAppUpdate(DashBoardNew.this
                                        , "" + jOb_Dashboard.optString("Message2"), false);
                        }
                    } catch (Exception e) {
                    }

                    if (errorMessage.equalsIgnoreCase("false")) {

                        try {
                            jOb_Dashboard.optString("isParental");
                        } catch (Exception e) {
                        }
                        // Banner flags and URLs for the two promo cards; optString gives an empty
                        // string for missing keys, so showCards then hides both cards.
                        String hp_banner_active = jOb_Dashboard.optString("hp_banner_active");
                        String hpBannerImgUrl = jOb_Dashboard.optString("hp_banner_img");
                        String hpBannerUrl = jOb_Dashboard.optString("hp_banner_url");

                        String talentracktalkies_active = jOb_Dashboard
                                .optString("talentracktalkies_active");
                        String talentTalkiesImgUrl = jOb_Dashboard.optString("talentracktalkies_img");
                        showCards(hp_banner_active, talentracktalkies_active, hpBannerUrl, hpBannerImgUrl, talentTalkiesImgUrl);

                        JSONArray jArr_recommendedJob = jOb_Dashboard
                                .getJSONArray("RecomendedJobList");
                        // An empty array hides its card and leaves the previous list in place. A
                        // non-empty array replaces recommendedJobs with a new list and adapter, so
                        // the click listener and the adapter read the same data.
                        if (jArr_recommendedJob.length() > 0) {
                            recommendedJobs = new ArrayList<>();

                            for (int i = 0; i < jArr_recommendedJob.length(); i++) {
                                JSONObject job = jArr_recommendedJob.getJSONObject(i);
                                // Every job needs job_categories and each field read with
                                // getString. One missing key throws and abandons the rest of the
                                // reply handling; only is_verified and represent_as are optional.
                                JSONArray jArr_category = job
                                        .getJSONArray("job_categories");
                                ArrayList<String> categoriesList = new ArrayList<>();
                                if (jArr_category.length() > 0) {
                                    for (int j = 0; j < jArr_category.length(); j++)
                                        categoriesList.add(jArr_category.getString(j));
                                }

                                recommendedJobs
                                        .add(new DashRecomendedJobListModel(
                                                job.getString("job_id"),
                                                job.getString("job_title"),
                                                job.getString("posted_on"), job
                                                .getString("end_date"),
                                                job.getString("posted_by"),
                                                job.getString("company_name"),
                                                job.getString("recruter_name"),
                                                job.getString("job_status"),
                                                job.getString("job_location"),
                                                job.getString("is_for_audition"),
                                                categoriesList, job.getString("is_paid"), job.getString("rec_image"),
                                                job.optBoolean("is_verified"),
                                                job.optString("represent_as")));

                            }
                            DashRecomendedListAdapter recomendedListAdapter = new DashRecomendedListAdapter(
                                    this, recommendedJobs, false);
                            recommendedJobList.setAdapter(recomendedListAdapter);
                        } else
                            recommendedCard.setVisibility(View.GONE);
                        // Same pattern as the recommended list. Here rec_image is optional through
                        // optString, unlike in the recommended list.
                        JSONArray jArr_shortlistedJob = jOb_Dashboard
                                .getJSONArray("ShortlistedJobList");
                        if (jArr_shortlistedJob.length() > 0) {
                            shortlistedJobs = new ArrayList<>();

                            for (int i = 0; i < jArr_shortlistedJob.length(); i++) {
                                JSONObject job = jArr_shortlistedJob.getJSONObject(i);
                                JSONArray jArr_category = job
                                        .getJSONArray("job_categories");
                                ArrayList<String> categoriesList = new ArrayList<>();
                                if (jArr_category.length() > 0) {
                                    for (int j = 0; j < jArr_category.length(); j++)
                                        categoriesList.add(jArr_category.getString(j));
                                }
                                shortlistedJobs
                                        .add(new DashShortlistedJobListModel(
                                                job.getString("job_id"),
                                                job.getString("job_title"),
                                                job.getString("posted_on"),
                                                job.getString("end_date"),
                                                job.getString("posted_by"),
                                                job.getString("job_location"),
                                                job.getString("shortlist_flag"),
                                                job.getString("apply_flag"),
                                                job.getString("recommend_flag"),
                                                job.getString("job_status"),
                                                job.getString("is_for_audition"),
                                                categoriesList, job.getString("is_paid"), job.optString("rec_image"),
                                                job.optBoolean("is_verified"),
                                                job.optString("represent_as")
                                        ));

                            }
                            DashShortListAdapter shortListAdapter = new DashShortListAdapter(this,
                                    shortlistedJobs, false);
                            shortlistJobList.setAdapter(shortListAdapter);
                        } else
                            shortlistCard.setVisibility(View.GONE);
                        JSONObject jOb_portfolio = jOb_Dashboard.getJSONObject("Portfolio");
                        // completeness must parse as an int when the adapter is built below; a
                        // non-numeric value throws out of the handler.
                        String profile_completion = jOb_portfolio.getString("completeness");
                        try {
                            // Only a non-empty profile_image value is saved under UserImage.
                            // Failures here are swallowed, so they do not stop the reply handling.
                            String userImage = jOb_portfolio.optString("profile_image") == null ? "" : jOb_portfolio
                                    .optString("profile_image");
                            if (!userImage.isEmpty())
                                appSettings.saveString("UserImage", userImage);
                        } catch (Exception e) {

                        }
                        // Without update_portfolio, an empty adapter is still set so realPercent
                        // reaches the strip. With an empty array, no adapter is set and the
                        // previous one stays.
                        if (jOb_portfolio.has("update_portfolio")) {
                            JSONArray jArr_update_portfolio = jOb_portfolio
                                    .getJSONArray("update_portfolio");
                            if (jArr_update_portfolio.length() > 0) {
                                updatePortList = new ArrayList<>();

                                for (int i = 0; i < jArr_update_portfolio.length(); i++) {
                                    JSONObject job = jArr_update_portfolio.getJSONObject(i);

                                    updatePortList
                                            .add(new UpdatePortAddModel(
                                                    job.getString("textmsg"),
                                                    job.getString("code")));
                                }

                                updatePortAdapter = new UpdateDashPortAdapter(this, updatePortList);
                                // The completion percentage is handed to the adapter as a field
                                // after construction and before the adapter is attached.
                                updatePortAdapter.realPercent = Integer.parseInt(profile_completion);
                                updatePortRecycler.setAdapter(updatePortAdapter);

                            }
                        } else {
                            updatePortList = new ArrayList<>();
                            updatePortAdapter = new UpdateDashPortAdapter(this, updatePortList);
                            updatePortAdapter.realPercent = Integer.parseInt(profile_completion);
                            updatePortRecycler.setAdapter(updatePortAdapter);
                        }

                        JSONObject jOb_activity = jOb_Dashboard.getJSONObject("Activity");
                        // Both counter sets and the four caption texts are stored in fields for
                        // later use by the period toggle. setActivityValue then shows the all-time
                        // set.
                        job_applicant_count = jOb_activity.getString("job_applicant_count");
                        app_received_count = jOb_activity
                                .getString("app_received_count");
                        profile_views_count = jOb_activity
                                .getString("profile_views_count");
                        contact_views_count = jOb_activity
                                .getString("contact_views_count");
                        job_applicant_count_monthly = jOb_activity.getString("job_applicant_count_monthly");
                        app_received_count_monthly = jOb_activity
                                .getString("app_received_count_monthly");
                        profile_views_count_monthly = jOb_activity
                                .getString("profile_views_count_monthly");
                        contact_views_count_monthly = jOb_activity
                                .getString("contact_views_count_monthly");
                        jobApplicantText = jOb_activity.getString("job_applicant_text");
                        applicationReceivedText = jOb_activity.getString("app_received_text");
                        profileViewsText = jOb_activity.getString("profile_views_text");
                        contactViewsText = jOb_activity.getString("contact_views_text");
                        setActivityValue();

                        // The star meter values use optString, so missing keys become empty
                        // strings. An empty rating leaves the meter image unchanged.
                        JSONObject jOb_starMeter = jOb_Dashboard.getJSONObject("starmeter");
                        String MatchingJob = jOb_starMeter.optString("matchingJob");
                        String TotalPortfolioViewed = jOb_starMeter.optString("totalPortfolioViewed");
                        String TotalRecPortfolioViewed = jOb_starMeter.optString("totalRecPortfolioViewed");
                        String AppliedJobsCount = jOb_starMeter.optString("appliedJobsCount");
                        String RecruiterContactCount = jOb_starMeter.optString("recruiterContactCount");
                        String rating = jOb_starMeter.optString("rating");
                        String title = jOb_starMeter.optString("title");
                        String description = jOb_starMeter.optString("description");
                        setValuesStarMeter(MatchingJob, TotalPortfolioViewed, TotalRecPortfolioViewed, AppliedJobsCount,
                                RecruiterContactCount, rating, title, description);
                    }

                    // Premium and Banner are read outside the Error check, so the membership and
                    // banner state are applied even when Error is not "false".
                    JSONObject premiumObj = jOb_Dashboard.getJSONObject("Premium");
                    final String leftdays;
                    final String packageName = premiumObj.getString("package_type");
                    JSONObject bannerObj = jOb_Dashboard.getJSONObject("Banner");
                    final String isPremium;
                    String specialJobBannerUrl;
                    String special_job_id;

                    // Several Premium and Banner fields use getString, so a missing expiry_date,
                    // is_expired, is_user_new, special_job_id or special_job_banner_url abandons
                    // the rest of the handler.
                    isPremium = premiumObj.getString("is_premium");
                    expiryDate = premiumObj.getString("expiry_date");
                    final String package_type = premiumObj.getString("package_type");
                    String is_expired = premiumObj.getString("is_expired");
                    String is_user_new = premiumObj.getString("is_user_new");
                    special_job_id = bannerObj.getString("special_job_id");
                    specialJobBannerUrl = bannerObj.getString("special_job_banner_url");
                    adsBannerUrl = bannerObj.optString("ads_banner_url");
                    String adsBannerImage = bannerObj.optString("ads_banner_image");
                    // A non-"0" is_premium has three outcomes. package_type "premium" shows the
                    // premium box with days left. Another package with is_expired "1" hides the
                    // box and shows the expired banner. Another package that is not expired
                    // behaves like premium. Every outcome saves IS_PREMIMUM as "yes" and sets
                    // Constant.isPremium.
                    if (!isPremium.equalsIgnoreCase("0")) {
                        if (package_type.equalsIgnoreCase("premium")) {
                            appSettings.saveString("IS_PREMIMUM", "yes");
                            Constant.isPremium = true;
                            premiumLayout.setVisibility(View.VISIBLE);
                            premiumImage.setVisibility(View.GONE);
                            leftdays = premiumObj.getString("leftdays");
                            // percent_bar must be numeric. It is stored here before setValuess
                            // calls setProgressValue, which reads it.
                            percentBar = Integer.parseInt(premiumObj.getString("percent_bar"));
                            // When an ads URL is present, the ads image replaces the special job
                            // banner. Passing the non-empty id "sds" lets showImageSpecial's id
                            // check pass, and the click listener then uses adsBannerUrl rather
                            // than the id.
                            if (adsBannerUrl.equalsIgnoreCase("")) {
                                showImageSpecial(special_job_id, specialJobBannerUrl);
                            } else
                                showImageSpecial("sds", adsBannerImage);

                        } else {

                            // Expired case: the premium box hides and the expired banner shows in
                            // premiumImage. leftdays is set empty, so setValuess skips the day
                            // counter and bar.
                            if (is_expired.equalsIgnoreCase("1")) {
                                appSettings.saveString("IS_PREMIMUM", "yes");
                                Constant.isPremium = true;
                                premiumLayout.setVisibility(View.GONE);
                                premiumImage.setVisibility(View.VISIBLE);
                                leftdays = "";
                                String expired_pro_banner_url = jOb_Dashboard.getString("expired_pro_banner_url");
                                showImagePrem(expired_pro_banner_url);
                            } else {
                                if (adsBannerUrl.equalsIgnoreCase("")) {
                                    showImageSpecial(special_job_id, specialJobBannerUrl);
                                } else
                                    showImageSpecial("sds", adsBannerImage);
                                appSettings.saveString("IS_PREMIMUM", "yes");
                                Constant.isPremium = true;
                                premiumLayout.setVisibility(View.VISIBLE);
                                premiumImage.setVisibility(View.GONE);
                                leftdays = premiumObj.getString("leftdays");
                                percentBar = Integer.parseInt(premiumObj.getString("percent_bar"));

                            }
                        }
                        setValuess(leftdays, packageName);
                    } else {
                        // Non-premium users get "no" saved, the premium box hidden and the premium
                        // banner loaded into premiumImage.
                        appSettings.saveString("IS_PREMIMUM", "no");
                        Constant.isPremium = false;
                        premiumLayout.setVisibility(View.GONE);
                        premiumImage.setVisibility(View.VISIBLE);
                        String premium_banner_url = jOb_Dashboard.getString("premium_banner_url");
                        showImagePrem(premium_banner_url);
                        // An empty premium_banner_url hides the banner again right after
                        // showImagePrem made it visible.
                        if (jOb_Dashboard.getString("premium_banner_url")
                                .equalsIgnoreCase("")) {
                            premiumImage.setVisibility(View.GONE);
                        }

                        leftdays = "";
                        setValuess(leftdays, packageName);
                        // New users, those with is_user_new "1", get the upper pro banner and the
                        // lower special banner. Everyone else gets the premium banner again, plus
                        // the upper special or ads banner.
                        if (is_user_new.equalsIgnoreCase("1")) {
                            String pro_banner_url = jOb_Dashboard.getString("pro_banner_url");
                            showImagePremabove(pro_banner_url);
                            showImageSpecialdown(special_job_id, specialJobBannerUrl);
                        } else {
                            String premium_banner_url1 = jOb_Dashboard.getString("premium_banner_url");
                            showImagePrem(premium_banner_url1);
                            if (adsBannerUrl.equalsIgnoreCase("")) {
                                showImageSpecial(special_job_id, specialJobBannerUrl);
                            } else
                                showImageSpecial("sds", adsBannerImage);
                        }

                    }

                    // The star meter is filled again here, regardless of the Error flag, so it is
                    // also set when the earlier block was skipped.
                    JSONObject jOb_starMeter = jOb_Dashboard.getJSONObject("starmeter");
                    String MatchingJob = jOb_starMeter.optString("matchingJob");
                    String TotalPortfolioViewed = jOb_starMeter
                            .optString("totalPortfolioViewed");
                    String TotalRecPortfolioViewed = jOb_starMeter
                            .optString("totalRecPortfolioViewed");
                    String AppliedJobsCount = jOb_starMeter.optString("appliedJobsCount");
                    String RecruiterContactCount = jOb_starMeter
                            .optString("recruiterContactCount");
                    String rating = jOb_starMeter.optString("rating");
                    String title = jOb_starMeter.optString("title");
                    String description = jOb_starMeter.optString("description");
                    setValuesStarMeter(MatchingJob, TotalPortfolioViewed, TotalRecPortfolioViewed,
                            AppliedJobsCount, RecruiterContactCount, rating, title, description);
                    if (isPremium.equalsIgnoreCase("0")) {
                    }

                    try {
                        // RedCard takes precedence: its image and message fill the red card.
                        // Without RedCard, the YellowCard message fills the yellow card and
                        // makeLinks styles " Click here " in its bottom text. If PaymentBanner is
                        // missing, or YellowCard is missing in the yellow case, the resulting
                        // NullPointerException hides the whole card in the catch.
                        JSONObject payOb = jOb_Dashboard.optJSONObject("PaymentBanner");
                        JSONObject jOb_redCard = payOb.optJSONObject("RedCard");
                        if (jOb_redCard == null) {
                            JSONObject jOb_yellow = payOb.optJSONObject("YellowCard");
                            txt_yellow_head.setText(jOb_yellow.optString("msg"));
                            lnl_red.setVisibility(View.GONE);
                            paymentAlertCard.setVisibility(View.VISIBLE);
                            lnl_yellow.setVisibility(View.VISIBLE);
                            makeLinks(txt_yellow_botom, new String[]{" Click here "},
                                    new ClickableSpan[]{renewalSpan});
                        } else {
                            Picasso.with(DashBoardNew.this).load(jOb_redCard.optString("banner_url"))
                                    .noFade().into(img_background);
                            txt_offer_msg.setText(jOb_redCard.optString("msg"));
                            lnl_red.setVisibility(View.VISIBLE);
                            lnl_yellow.setVisibility(View.GONE);
                            paymentAlertCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        paymentAlertCard.setVisibility(View.GONE);
                        lnl_red.setVisibility(View.GONE);
                        lnl_yellow.setVisibility(View.GONE);
                    }

                    // The tour starts only while the stored flag is false, and the flag is saved
                    // right after the first step is shown. Later steps follow through
                    // ClickListener.
                    if (!appSettings.getBoolean("overlay_screen_dashboard")) {
                        showcase(activitySummaryLayout, activityHint, 1);
                        appSettings.saveBoolean("overlay_screen_dashboard", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Shown for a null or empty reply whatever the callback code.
            Toast.makeText(this,
                    "Server not responding....",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String cb_code) {

    }

    /**
     * Makes premiumImage visible and loads the URL into it, with the pack drawable as both
     * placeholder and error image.
     */
    public void showImagePrem(String premium_banner_url) {
        premiumImage.setVisibility(View.VISIBLE);
        try {
            Picasso.with(this).load("" + premium_banner_url).
                    error(R.drawable.dashbord_getpack)
                    .placeholder(R.drawable.dashbord_getpack)
                    .noFade().into(premiumImage);


        } catch (Exception e) {
            specialJobImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows and fills the upper premium banner, which is used only for new non-premium users.
     */
    public void showImagePremabove(String premium_banner_url) {
        try {
            premiumImageAbove.setVisibility(View.VISIBLE);
            Picasso.with(this).load("" + premium_banner_url).
                    error(R.drawable.dashbord_getpack)
                    .placeholder(R.drawable.dashbord_getpack)
                    .noFade().into(premiumImageAbove);


        } catch (Exception e) {
            specialJobImage.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the id for the upper banner's click listener, then loads the banner only for a
     * non-empty id; an empty id hides it. A missing URL is not checked here; Picasso's error
     * handling covers failed loads.
     */
    public void showImageSpecial(String special_job_id, String specialJobBannerUrl) {
        try {

            specialJobImage.setVisibility(View.VISIBLE);
            this.special_job_id = special_job_id;
            if (!special_job_id.isEmpty()) {
                specialJobImage.setVisibility(View.VISIBLE);
                Picasso.with(DashBoardNew.this).
                        load("" + specialJobBannerUrl)
                        .noFade().into(specialJobImage);
            } else
                specialJobImage.setVisibility(View.GONE);
        } catch (Exception e) {
            specialJobImage.setVisibility(View.GONE);
        }
    }

    /**
     * Lower special banner, used for new non-premium users. It stores the id in the same
     * special_job_id field as the upper banner, and an empty id hides the lower banner.
     */
    public void showImageSpecialdown(String special_job_id, String specialJobBannerUrl) {
        try {
            specialJobImageDown.setVisibility(View.VISIBLE);
            this.special_job_id = special_job_id;
            if (!special_job_id.isEmpty()) {
                specialJobImage.setVisibility(View.VISIBLE);
                Picasso.with(DashBoardNew.this).
                        load("" + specialJobBannerUrl)
                        .noFade().into(specialJobImageDown);
            } else
                specialJobImageDown.setVisibility(View.GONE);
        } catch (Exception e) {
            specialJobImageDown.setVisibility(View.GONE);
        }
    }


    /**
     * Requests review info from the Play review manager and, on success with non-null info,
     * launches the in-app review flow. Failures and exceptions are ignored, and whether a dialog
     * appears is decided by the library.
     */
    public void showRating() {
        final ReviewManager reviewManager = ReviewManagerFactory.create(DashBoardNew.this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                try {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        if (reviewInfo != null) {
                            Task<Void> flow = reviewManager.launchReviewFlow(DashBoardNew.this, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }


    /**
     * Scrolls the target into view, then shows a hint overlay that dismisses on a tap anywhere.
     * The step id and this listener are passed to show, and the finished step number comes back
     * through ClickListener to chain the next hint.
     */
    public void showcase(View view, String contentText, int showcaseId) {

        focusOnView(view);
        GuideMain guideView = new GuideMain.Builder(this)
                .setContentText(contentText)
                .setTargetView(view)
                .setDismissType(GuideMain.DismissType.anywhere)
                .build();
        guideView.show(showcaseId, this);

    }

    public void test() {
        try {
            final Intent intent = new Intent(this, DashBoardNew.class);
            // CLEAR_TOP together with SINGLE_TOP reuses a dashboard already on top of the stack,
            // delivering the intent to onNewIntent instead of creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle("jobportal");
            String msg = "Message for shows";
            try {
                if (msg.contains("http")) {
                    msg = msg.substring(0, msg.indexOf("http"));
                    msg = msg.concat(".");
                }
            } catch (Exception e) {

            }
            builder.setContentText(msg);
            builder.setAutoCancel(true);
            builder.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"));
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(pendingIntent);
            // The badge number is fixed at 4, and the large badge icon type applies on launchers
            // that show notification badges.
            builder.setNumber(4);
            builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);

            Bitmap ticker_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.screen_4);
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.bigPicture(ticker_bitmap);
            bigStyle.setSummaryText("Summary text appears on expanding the notification");
            builder.setStyle(bigStyle);


            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify((int) System.currentTimeMillis(), builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request through APIHandler, which shows a "Please wait..." dialog and reports back
     * to this activity's Callback methods with cb_code.
     */
    public void update_on_server(String request_para, String cb_code) {
        APIHandler apiHandler = new APIHandler(this, request_para, this, true, cb_code, "Please wait...");
        apiHandler.execute("https://www.jobportal.example/api/Va5");


        // Closes the wait dialog after 30 seconds, whatever state the request is in, so a slow
        // reply does not leave the dialog up indefinitely.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiHandler.close_progrsdialog();
            }
        }, 30000);
    }
}
