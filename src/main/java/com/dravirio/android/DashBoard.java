/*
 * Shows the signed-in user's home grid of nine tiles and keeps its badges and premium icon in step
 * with the server. onCreate asks for storage and camera permissions. init then posts a
 * "NotificationCount" request tagged "one" when online, initData draws the grid from values cached
 * in AppSettings, and setListner maps each tile position to a screen. Replies come back through
 * onTaskCompleteWithSuccess, which rebuilds the icon array and adapter and writes fresh values
 * back to AppSettings, so the next initData starts from them. On restart, saved retry entries are
 * filtered and sent as a "pending" request that shows or hides the pending-auditions banner.
 */
package com.dravirio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravirio.android.adapter.DashboardAdapter;
import com.dravirio.android.model.PendingAuditionModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends Activity implements AsyncTaskDual<String, String>, Alert_return_interface {
    int permissionRequestCode = 1;
    /**
     * These hold values from the latest "one" reply. They start empty or zero, so the first
     * initData gives the adapter blank counts until the reply arrives.
     */
    String notificationCount = "";
    String jobCount = "";
    int validityDays = 0;
    String isPremium = "";
    String jobStatus = "";
    String portfolioCompleteness = "";
    /**
     * Starts at Constant.FBB_JOBID and is overwritten by the reply's "FMI_2017_SOUTH" field, which
     * is also saved as "FBB_JOB_ID"; the saved value decides which icon the ninth tile gets.
     */
    String fbbJobId = Constant.FBB_JOBID;
    /**
     * Nine drawable ids, one per grid position 0 to 8. Index 7 is the premium tile, whose icon is
     * swapped according to premium state.
     */
    int[] iconIds;
    DashboardAdapter adapter;
    GridView dashboardGrid;
    AppSettings settings;
    RelativeLayout pendingAuditionLayout;
    /**
     * Static, so it can be read from outside this activity; each "pending" reply replaces it with
     * a new list rather than appending to it.
     */
    public static ArrayList<PendingAuditionModel> pendAudiArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dash_board);

        String[] apppermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // The request is only issued when at least one permission is missing; the system dialog is
        // asynchronous, so init runs without waiting for the answer.
        if (!hasPermissions(this, apppermissions)) {
            ActivityCompat.requestPermissions(this, apppermissions, permissionRequestCode);
        }

        // Order matters: init creates settings and finds the grid, and both initData and
        // setListner use them.
        init();
        initData();
        setListner();
        Log.v("onCreate", "maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));

    }

    /**
     * Reads the "RETRYODITION" JSON array from settings and keeps the job id of each entry whose
     * id is non-empty and whose "vpath" file still exists, then asks the server about those ids.
     * An empty stored string hides the banner without a request. If every entry is filtered out,
     * the request is still sent, with an empty array. A malformed string, or an entry lacking
     * either key, throws into the catch and leaves the banner as it was.
     */
    private void checkPendingAuditions() {
        String pendingRetryodition = settings.getString("RETRYODITION");
        if (pendingRetryodition.isEmpty()) {
            pendingAuditionLayout.setVisibility(View.GONE);
        } else {
            try {

                JSONArray jobIds = new JSONArray();
                JSONArray arr1 = new JSONArray(pendingRetryodition);
                for (int i = 0; i < arr1.length(); i++) {
                    JSONObject obj = arr1.getJSONObject(i);
                    String jobId = obj.getString("jobid");
                    String imgPath = obj.getString("vpath");
                    File file = new File(imgPath);
                    // Only entries that pass both checks are kept; for example
                    // [{"jobid":"12","vpath":"/a.mp4"}] yields ["12"] only while /a.mp4 is on
                    // disk, and an entry with an empty jobid is dropped even if its file exists.
                    if (!(!jobId.isEmpty() && file.exists())) {

                    } else {
                        jobIds.put(jobId);
                    }
                }

                callserviceforfetchdataPending(jobIds);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a cancelable, title-less dialog with a transparent background and two buttons. One
     * opens MyAccount; the other opens MainActivity with the stored user and category ids. Each
     * button dismisses the dialog after starting its screen.
     */
    private void dialogProfileStr(final Activity a) {
        final Dialog b = new Dialog(a);
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        b.setContentView(R.layout.profile_strenght);
        b.setCancelable(true);
        TextView updateProfBtn = (TextView) b.findViewById(R.id.updateprof_btn);
        TextView updateAccBtn = (TextView) b.findViewById(R.id.updt_account_btn);
        updateAccBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(a, MyAccount.class));
                b.dismiss();
            }
        });
        updateProfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(a, MainActivity.class);
                intent.putExtra("user_id", new AppSettings(DashBoard.this).getString("UserId"));
                intent.putExtra("cat_id", new AppSettings(DashBoard.this).getString("MY_CAT_ID"));
                startActivity(intent);
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Returns the stored device registration id, which callserviceforfetchdata sends as device_id.
     */
    private String getRegistrationId() {
        String gcm_regid = "";
        gcm_regid = settings.getString("REG_ID_GCM");
        if (gcm_regid.isEmpty()) {
            gcm_regid = "";
        }
        return gcm_regid;
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because runtime grants
     * only exist from Marshmallow on. Otherwise it returns false at the first permission that is
     * not granted.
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

    @Override
    public void onTaskCompleteWithError(String result, String value) {

    }

    /**
     * Both request kinds land here, told apart by the tag in value: "one" for counts and profile
     * data, "pending" for the banner. A null or empty body only shows a toast. Parse errors in
     * either branch are caught, so a bad reply leaves the previous grid and banner in place.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String value) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (value.equalsIgnoreCase("one")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    String message2 = obj.optString("Message2");
                    boolean flag = true;

                    // check_update is set before the dialog is shown, so the update prompt appears
                    // at most once per process even when counts are fetched again.
                    if (!(message2.equalsIgnoreCase("")) && !Constant.check_update) {
                        Constant.check_update = true;
                        Utils.one_button_google_update(DashBoard.this, "update", message2);
                    }

                    // When "Error" is "true", the server's Message is shown and no field, setting
                    // or grid is updated.
                    if (error.equalsIgnoreCase("true")) {
                        String message = obj.getString("Message");
                        Utils.alertwith_image_dialog(DashBoard.this, message, "", R.drawable.cross);
                    } else {
                        // Clearing check_dashb stops onRestart from refetching counts until the
                        // flag is set true again.
                        Constant.check_dashb = false;
                        notificationCount = obj.getString("NotificationCount");
                        jobCount = obj.getString("JobCount");
                        isPremium = obj.optString("is_premium");
                        portfolioCompleteness = obj.optString("portfolio_completeness");
                        String validFor = obj.optString("validity");
                        fbbJobId = obj.optString("FMI_2017_SOUTH");
                        settings.saveString("FBB_JOB_ID", fbbJobId);
                        // validity is parsed only when non-empty; otherwise validityDays keeps its
                        // previous value. A non-numeric value throws into the catch and skips
                        // everything after it, including the adapter update.
                        if (Utils.isNotEmpty(validFor))
                            validityDays = Integer.parseInt(validFor);
                        Constant.user_name = obj.getString("name");
                        Constant.user_location_name = obj.getString("location");
                        Constant.user_image_url = obj.getString("profile_image");
                        // The ninth icon follows the id saved just above, so it reflects this
                        // reply rather than the earlier cached state.
                        if (settings.getString("FBB_JOB_ID").equalsIgnoreCase(Constant.FBB_JOBID)) {
                            iconIds = new int[]{R.drawable.account, R.drawable.portfolio,
                                    R.drawable.notificatiodeshboard, R.drawable.jobsforu,
                                    R.drawable.shortlisted, R.drawable.applied, R.drawable.launchpad_big, R.drawable.go_premium, R.drawable.fbbicon};

                        } else {
                            iconIds = new int[]{R.drawable.account, R.drawable.portfolio,
                                    R.drawable.notificatiodeshboard, R.drawable.jobsforu,
                                    R.drawable.shortlisted, R.drawable.applied, R.drawable.launchpad_big, R.drawable.go_premium, R.drawable.settings};
                        }
                        // Premium users get premium_2 when fewer than 8 days remain (validity "5")
                        // and premium_1 otherwise (validity "30"); other users get go_premium. The
                        // assignment at index 7 just below is always overwritten by the next
                        // branch.
                        if (isPremium.equalsIgnoreCase("yes")) {
                            Constant.isPremium = true;
                            iconIds[7] = R.drawable.premium_1;
                            if (validityDays < 8) {
                                iconIds[7] = R.drawable.premium_2;
                            } else
                                iconIds[7] = R.drawable.premium_1;

                        } else {
                            Constant.isPremium = false;
                            iconIds[7] = R.drawable.go_premium;
                        }
                        // These saved values are what initData reads on the next launch, before
                        // any reply arrives.
                        settings.saveInt("BELOW_TWENTY_DAYS", validityDays);
                        settings.saveString("IS_PREMIMUM", isPremium);
                        settings.saveString("FirstName", Constant.user_name);
                        settings.saveString("location", Constant.user_location_name);
                        settings.saveString("UserImage", Constant.user_image_url);
                        // flag is always true at this point.
                        adapter = new DashboardAdapter(this, iconIds, flag, notificationCount, jobCount, isPremium, validityDays + "", portfolioCompleteness);
                        dashboardGrid.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (value.equalsIgnoreCase("pending")) {
                try {
                    // The list is recreated before parsing, so it never mixes entries from two
                    // replies.
                    pendAudiArray = new ArrayList<PendingAuditionModel>();
                    JSONObject obj = new JSONObject(result);
                    String error = obj.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        JSONArray auditArr = obj.getJSONArray("JobList");
                        // An empty JobList with Error "false" leaves the banner's visibility
                        // unchanged.
                        if (auditArr.length() > 0) {
                            pendingAuditionLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < auditArr.length(); i++) {
                                JSONObject auditObj = auditArr.getJSONObject(i);
                                pendAudiArray.add(new PendingAuditionModel(auditObj.getString("job_id"), auditObj.getString("job_title"), auditObj.getString("posted_on"),
                                        auditObj.getString("apply_flag"), auditObj.getString("job_status")));
                            }
                            // Picks singular or plural wording: one item gives "there is 1 pending
                            // audition", three give "there are 3 pending auditions".
                            if (auditArr.length() == 1) {
                                TextView pendAudTextView = (TextView) findViewById(R.id.pendind_aud_textview);
                                StringBuilder sb = new StringBuilder();
                                sb.append("there is ");
                                sb.append(auditArr.length());
                                sb.append(" pending audition");
                                pendAudTextView.setText(sb.toString());
                            } else {
                                TextView pendAudTextView = (TextView) findViewById(R.id.pendind_aud_textview);
                                StringBuilder sb = new StringBuilder();
                                sb.append("there are ");
                                sb.append(auditArr.length());
                                sb.append(" pending auditions");
                                pendAudTextView.setText(sb.toString());
                            }
                        }
                    } else {
                        pendingAuditionLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        } else {
            Toast.makeText(DashBoard.this, "Server not responding....", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Callback from the update dialog. For tag "update" with answer "yes", it opens this package's
     * store page through the market scheme and falls back to the web page when no activity handles
     * that scheme. It always returns null.
     */
    @Override
    public String Data(String value, String result) {
        if (value.equalsIgnoreCase("update")) {
            if (result.equalsIgnoreCase("yes")) {
                String url = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + url)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + url)));
                }
            }
        }
        return null;
    }

    /**
     * Builds an "UpdateRegID" request with the new and old device ids and sends it tagged "two".
     * Neither branch of onTaskCompleteWithSuccess matches that tag, so only the empty-body toast
     * can result from it.
     */
    public void callservicefor_update_reg(String registration_id, String old_registration) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apicall", "UpdateRegID");
            jsonObj.put("device_id", registration_id);
            jsonObj.put("old_device_id", old_registration);
            jsonObj.put("os_type", "2");
            jsonObj.put("user_id", settings.getString("UserId"));
            update_on_server(jsonObj.toString(), "two");
        } catch (Exception e) {

        }
    }

    /**
     * Builds the count request tagged "one", whose reply fills the grid badges, profile values and
     * premium state.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apicall", "NotificationCount");
            jsonObj.put("user_id", settings.getString("UserId"));
            jsonObj.put("os_type", "2");
            jsonObj.put("device_id", getRegistrationId());
            update_on_server(jsonObj.toString(), "one");
        } catch (Exception e) {

        }
    }

    /**
     * jobIds is added as a nested JSON array, not a string. The request goes through
     * update_on_serverwithout, which passes false instead of true as APIHandler's fourth argument.
     */
    public void callserviceforfetchdataPending(JSONArray jobIds) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apicall", "PendingAuditionList");
            jsonObj.put("user_id", settings.getString("UserId"));
            jsonObj.put("job_ids", jobIds);
            update_on_serverwithout(jsonObj.toString(), "pending");
        } catch (Exception e) {

        }
    }

    /**
     * The banner's click listener is only attached when the device is online. Offline, no request
     * is sent and a no-internet dialog is shown carrying an intent to the Wi-Fi settings screen.
     */
    public void init() {
        settings = new AppSettings(this);
        dashboardGrid = (GridView) findViewById(R.id.gridview_dashboard);
        pendingAuditionLayout = (RelativeLayout) findViewById(R.id.pendind_aud_lay);
        // Alpha 0 hides the grid's selection highlight.
        dashboardGrid.getSelector().setAlpha(0);
        if (Utils.checkConnectivity(DashBoard.this)) {
            callserviceforfetchdata();
            pendingAuditionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DashBoard.this, PenditionAudition.class));
                }
            });
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(DashBoard.this, getString(R.string.no_internet), "", intent,
                    R.drawable.cross);
        }
    }

    /**
     * Paints the grid from cached settings before any reply. The count fields still hold their
     * initial empty values here, so only the icons reflect cached state. A user who is not premium
     * keeps go_premium from the array literal.
     */
    public void initData() {
        if (settings.getString("FBB_JOB_ID").equalsIgnoreCase(Constant.FBB_JOBID)) {
            iconIds = new int[]{R.drawable.account, R.drawable.portfolio,
                    R.drawable.notificatiodeshboard, R.drawable.jobsforu,
                    R.drawable.shortlisted, R.drawable.applied, R.drawable.launchpad_big, R.drawable.go_premium, R.drawable.fbbicon};
        } else {
            iconIds = new int[]{R.drawable.account, R.drawable.portfolio,
                    R.drawable.notificatiodeshboard, R.drawable.jobsforu,
                    R.drawable.shortlisted, R.drawable.applied, R.drawable.launchpad_big, R.drawable.go_premium, R.drawable.settings};
        }


        if (settings.getString("IS_PREMIMUM").equalsIgnoreCase("yes")) {
            iconIds[7] = R.drawable.premium_1;
            if (settings.getInt("BELOW_TWENTY_DAYS") < 8) {
                iconIds[7] = R.drawable.premium_2;
            } else
                iconIds[7] = R.drawable.premium_1;
        }
        adapter = new DashboardAdapter(this, iconIds, true, notificationCount, jobCount, isPremium, validityDays + "", portfolioCompleteness);
        dashboardGrid.setAdapter(adapter);

    }

    /**
     * Runs when the activity returns from being stopped, not on first creation. It rechecks
     * pending items each time, but refetches counts only while check_dashb is true, which a
     * successful "one" reply clears.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkPendingAuditions();
        if (Constant.check_dashb) {
            callserviceforfetchdata();
        }
    }


    /**
     * Positions map to screens: 0 account, 1 portfolio, 2 notifications, 3 to 5 the same job list
     * screen with different "name" extras, 6 LaunchpadHome, 7 GoPremium for users who are not
     * premium, and 8 DashBoardNew.
     */
    public void setListner() {
        TextView feeback_textview = (TextView) findViewById(R.id.feedback_textview);
        feeback_textview.setOnClickListener(mclick);

        dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (position == 0) {
                    startActivity(new Intent(DashBoard.this, MyAccount.class));
                }

                if (position == 1) {
                    String CAT = settings.getString("MY_CAT_ID");
                    // A missing category or "0" means the user has not declared a category, so
                    // instead of the portfolio a dialog is shown that carries an intent to
                    // BioPersonalContact.
                    if (CAT.equalsIgnoreCase("") || CAT.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(DashBoard.this, BioPersonalContact.class);
                        Utils.alertwith_image_dialog_with_intent(DashBoard.this, "You need to declare yourself a talent in order to create a portfolio. " +
                                "Please go to 'account' and check 'I am talent'", "", intent, R.drawable.cross);
                    } else {
                        Intent intent = new Intent(DashBoard.this, MainActivityNew.class);
                        intent.putExtra("user_id", new AppSettings(DashBoard.this).getString("UserId"));
                        intent.putExtra("cat_id", new AppSettings(DashBoard.this).getString("MY_CAT_ID"));
                        startActivity(intent);
                    }


                }
                if (position == 2) {
                    startActivity(new Intent(DashBoard.this, NotificationListAll.class));
                }
                if (position == 3) {
                    startActivity(new Intent(DashBoard.this, AppliedShortListedRecomendedJobs.class).putExtra("name", "jobs for you"));
                }
                if (position == 4) {
                    startActivity(new Intent(DashBoard.this, AppliedShortListedRecomendedJobs.class).putExtra("name", "shortlisted jobs"));
                }
                if (position == 5) {
                    startActivity(new Intent(DashBoard.this, AppliedShortListedRecomendedJobs.class).putExtra("name", "applied for"));
                }
                if (position == 6) {
                    startActivity(new Intent(DashBoard.this, LaunchpadHome.class));
                }
                if (position == 7) {
                    // Either the live reply or the cached setting counts as premium; for premium
                    // users this tile does nothing.
                    if (isPremium.equalsIgnoreCase("yes") || settings.getString("IS_PREMIMUM").equalsIgnoreCase("yes")) {
                    } else {
                        ApplyJobOnSuccessNew.traction = "";
                        startActivity(new Intent(DashBoard.this, GoPremium.class));
                    }
                }
                if (position == 8) {
                    startActivity(new Intent(DashBoard.this, DashBoardNew.class));
                }
            }
        });
    }

    /**
     * Shared click handler that dispatches on the view id; in this class only the feedback text
     * view is wired to it.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.feedback_textview:
                    startActivity(new Intent(DashBoard.this, GetMobileAllInformation.class));
                    break;
            }
        }
    };


    /**
     * Posts the JSON body with the given tag, which comes back as value in the callbacks. A
     * Handler on the calling thread closes the progress dialog after 30000 ms (30 seconds),
     * whether or not the reply has arrived by then.
     */
    public void update_on_server(String value, String key) {
        APIHandler dl = new APIHandler(DashBoard.this, value, DashBoard.this, true, key, "Please wait...");
        dl.execute("https://www.service.example/api/Va5");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dl.close_progrsdialog();
            }
        }, 30000);
    }

    /**
     * Same as update_on_server, except that it passes false as APIHandler's fourth argument; the
     * 30-second close is still scheduled.
     */
    public void update_on_serverwithout(String value, String key) {
        APIHandler dl = new APIHandler(DashBoard.this, value, DashBoard.this, false, key, "Please wait...");
        dl.execute("https://www.service.example/api/Va5");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dl.close_progrsdialog();
            }
        }, 30000);
    }

}
