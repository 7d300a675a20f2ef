/*
 * Loads the signed-in user's portfolio videos from the server, shows them in a grid, and submits
 * the chosen one for a job. onCreate reads the job details from the launching Intent, wires the
 * submit button, and then sends a GetVideo request through APIHandler if a connection is
 * available. onTaskCompleteWithSuccess parses the reply into portfolioVideoModelArrayList and
 * binds the grid adapter, which is given this activity as its Callback. onSuccess(String) turns a
 * selection index into videoSelected, v_url and v_type, and the submit click reads those fields to
 * call RetryAudition.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirio.android.adapter.PortfolioVideoListAdapter;
import com.dravirio.android.model.PortfolioVideoModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;
import com.dravirio.android.util.net.RetryAudition;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickPortfolioVid extends Activity implements
        AsyncTaskDual<String, String>, Callback {

    /**
     * PORTFOLIOVIDEO tags the request in update_on_server and is matched against the type in
     * onTaskCompleteWithSuccess; buttonDisable is static, so its "true" value is shared by every
     * instance.
     */
    public static String PORTFOLIOVIDEO = "PORTFOLIOVIDEO", buttonDisable = "";
    AppSettings appSettings;
    GridView portfolio_video_grdview;
    TextView submit_txt;
    Bundle b;
    ArrayList<PortfolioVideoModel> portfolioVideoModelArrayList;
    /**
     * videoSelected holds "1" once a grid item is chosen and "0" otherwise; each extra stays ""
     * when the Intent lacks its key.
     */
    String jobId = "", audionUrl = "", videoType = "", isAboutMe = "", videoSelected = "0";
    String v_type = "", v_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_portfolio_vid);
        init();
        initData();


    }

    private void init() {
        appSettings = new AppSettings(this);
        b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("job_id")) {
                jobId = b.getString("job_id");
            }
            if (b.containsKey("audion_url")) {
                audionUrl = b.getString("audion_url");
            }
            if (b.containsKey("video_type")) {
                videoType = b.getString("video_type");
            }
            if (b.containsKey("is_about_me")) {
                isAboutMe = b.getString("is_about_me");
            }
        }
        portfolio_video_grdview = (GridView) findViewById(R.id.video_portfolio_grdview);

        submit_txt = (TextView) findViewById(R.id.submit_txt);

        submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked first, so a v_url left over from an earlier pick is ignored
                // once the selection is cleared to -1.
                if (videoSelected.equalsIgnoreCase("1") && !v_url.isEmpty()) {
                    RetryAudition myAudition = new RetryAudition(PickPortfolioVid.this);
                    myAudition.jobAppliedAfter(v_url, appSettings.getString("UserId"), jobId, isAboutMe, v_type);
                    // The flag is set right after the request is started, whatever its outcome.
                    buttonDisable = "true";
                } else {
                    Utils.alertwith_image_dialog(PickPortfolioVid.this, "please select any one video", "", R.drawable.cross);
                }
            }
        });
    }

    private void initData() {
        if (Utils.checkConnectivity(this)) {
            callWebServicePortfolioVideo();
        } else {
            // Offline, no request is sent and the grid stays empty; the dialog carries an Intent
            // that opens Wi-Fi settings.
            Intent intent_wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent_wifi, R.drawable.cross);
        }
    }

    public void callWebServicePortfolioVideo() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("apicall", "GetVideo");
            mJsonObject.put("user_id", appSettings.getString("UserId"));
            update_on_server(mJsonObject.toString(), PORTFOLIOVIDEO);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        try {

            // An empty or null body shows a toast and returns, so the previous list is kept.
            if (result == null || result.equalsIgnoreCase("")) {
                Toast.makeText(this, getString(R.string.resultnotcome),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The list is rebuilt on every parsed reply, so indices from an earlier adapter refer
            // to the new list.
            portfolioVideoModelArrayList = new ArrayList<>();
            JSONObject mainObj = new JSONObject(result);
            if (type.equalsIgnoreCase(PORTFOLIOVIDEO)) {
                if (mainObj.getString("Error").equalsIgnoreCase("false")) {
                    JSONArray jsonArray = mainObj.getJSONArray("GetVideo");
                    // An empty array leaves the grid without an adapter and shows no message.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing key makes getString throw, and the catch below turns that
                            // into the generic toast.
                            portfolioVideoModelArrayList.add(new PortfolioVideoModel(jsonObject.getString("video_name"),
                                    jsonObject.getString("video_type"), jsonObject.getString("video_url"), jsonObject.getString("id")));
                        }
                        PortfolioVideoListAdapter portfolioVideoListAdapter = new PortfolioVideoListAdapter(this, portfolioVideoModelArrayList, this, true);
                        portfolio_video_grdview.setAdapter(portfolioVideoListAdapter);
                    }
                } else {
                    Utils.alertwith_image_dialog(PickPortfolioVid.this, mainObj.getString("Message"), "", R.drawable.cross);
                }
            } else {
                Utils.alertwith_image_dialog(PickPortfolioVid.this, mainObj.getString("Message"), "", R.drawable.cross);
            }


        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void update_on_server(String js_data, String check) {
        APIHandler asyncRequestDual = new APIHandler(this, js_data, this, true, check, "Please wait...");
        asyncRequestDual.execute("https://www.portfolio-app.example/api/Va5");
        // Close the progress dialog after 30 seconds in case the request hangs
        Handler handler = new Handler();
        // Closes the progress dialog after 30000 ms (30 seconds) even if no response has arrived.
        handler.postDelayed(asyncRequestDual::close_progrsdialog, 30000);
    }

    @Override
    public void onError(String requestType) {

    }

    @Override
    public void onSuccess(String currentIndex) {
        // A non-numeric index throws NumberFormatException, which is not caught here.
        int index = Integer.parseInt(currentIndex);
        // An index of -1 clears the selection but keeps the last v_url and v_type.
        if (index == -1) {
            videoSelected = "0";
        } else {
            videoSelected = "1";
            // The index must lie inside the list filled by onTaskCompleteWithSuccess; a selection
            // that arrives before the list exists would fail.
            v_url = portfolioVideoModelArrayList.get(index).getVideo_url();
            v_type = portfolioVideoModelArrayList.get(index).getVideo_type();
        }

    }

    @Override
    public void onSuccess(int currentIndex, String tag) {

    }

    @Override
    public void onTaskCompleteWithError(String result, String type) {

    }
}
