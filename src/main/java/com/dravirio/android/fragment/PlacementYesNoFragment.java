/*
 * Asks the user whether they got a placement and routes the answer. Yes replaces this fragment in
 * the activity's frame_layout container with RecruiterListFragment. No swaps the question panel
 * for a tips panel that setNoText fills, then posts a "noplacement" call through update_on_server.
 * The fragment passes itself as the AsyncTaskDual callback, so the reply comes back to
 * onTaskCompleteWithSuccess. Both a successful No reply and the Got it button clear the
 * isPlacementTracking flag and store the current time, and Got it then finishes the hosting
 * activity.
 */
package com.dravirio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dravirio.android.R;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class PlacementYesNoFragment extends Fragment implements AsyncTaskDual<String, String> {


    private View view;
    /**
     * A No tap or a successful noplacement reply shows lnl_cnt_msg and hides lnl_cnt_yes.
     */
    private LinearLayout lnl_cnt_yes, lnl_cnt_msg;
    private TextView txt_yes, txt_no, headMessageView, firstMessageView, secondMessageView, thirdMessageView;
    /**
     * Created in onCreateView, so callforfetchrecruiter and the callbacks need the view to have
     * been created first.
     */
    AppSettings appSettings;
    private Button btn_got_it;

    /**
     * Replace removes this fragment from frame_layout, so Yes cannot be tapped twice. No
     * back-stack entry is added, so Back does not return here. getActivity() must be non-null, so
     * the fragment must still be attached.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    /**
     * Builds the noplacement request from the device id, the stored UserId and os_type "2". It is
     * sent tagged "one" with the security token on, so the reply reaches the Error check in
     * onTaskCompleteWithSuccess. A JSON failure is printed and nothing is sent.
     */
    public void callforfetchrecruiter() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "noplacement");
            jsonObject.put("device_info", appSettings.getDeviceID(getContext()));
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("os_type", "2");
            update_on_server(jsonObject.toString(), "one", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_placement_yes_no, container, false);
        txt_yes = (TextView) view.findViewById(R.id.txt_yes);
        txt_no = (TextView) view.findViewById(R.id.txt_no);
        headMessageView = (TextView) view.findViewById(R.id.txt_head_msg);
        firstMessageView = (TextView) view.findViewById(R.id.txt_msg1);
        secondMessageView = (TextView) view.findViewById(R.id.txt_msg2);
        thirdMessageView = (TextView) view.findViewById(R.id.txt_msg3);
        lnl_cnt_yes = (LinearLayout) view.findViewById(R.id.lnl_cnt_yes);
        lnl_cnt_msg = (LinearLayout) view.findViewById(R.id.lnl_cnt_msg);
        btn_got_it = (Button) view.findViewById(R.id.btn_got_it);
        appSettings = new AppSettings(getContext());
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new RecruiterListFragment();
                loadFragment(fragment);
            }
        });
        // The tips panel appears before the server answers, so the user sees it even when the
        // request fails or there is no connection.
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnl_cnt_msg.setVisibility(View.VISIBLE);
                lnl_cnt_yes.setVisibility(View.GONE);
                callforfetchrecruiter();

            }
        });
        // Records the same two values as a successful noplacement reply, so tracking stops even if
        // that reply never arrived. It then closes the whole activity, not just this fragment.
        btn_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appSettings.saveBoolean("isPlacementTracking", false);
                appSettings.saveLong("IS_PLACEMENT_TRACKING_TIME", System.currentTimeMillis());

                getActivity().finish();
            }
        });
        appSettings = new AppSettings(getContext());
        // Fills the tips once per view creation, so they are ready before the No panel is shown.
        setNoText();
        return view;
    }

    @Override
    public void onTaskCompleteWithError(String response, String caller_tag) {

    }

    /**
     * A null or empty body shows the resultnotcome toast. Otherwise only tag "one" is handled, and
     * only a reply whose Error field reads "false" (ignoring case) records the state. A missing
     * Error key throws JSONException, which is caught and printed, leaving the stored values
     * unchanged.
     */
    @Override
    public void onTaskCompleteWithSuccess(String response, String caller_tag) {
        if (response == null || response.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (caller_tag.equalsIgnoreCase("one")) {
                JSONObject main_jobj = null;
                try {
                    main_jobj = new JSONObject(response);
                    Gson gson = new Gson();
                    if (main_jobj.getString("Error").equalsIgnoreCase("false")) {
                        lnl_cnt_msg.setVisibility(View.VISIBLE);
                        lnl_cnt_yes.setVisibility(View.GONE);
                        appSettings.saveBoolean("isPlacementTracking", false);
                        appSettings.saveLong("IS_PLACEMENT_TRACKING_TIME", System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each message goes through Html.fromHtml so the font tags colour the lead phrase apart from
     * the rest of the sentence.
     */
    public void setNoText() {
        try {
            headMessageView.setText(Html.fromHtml("Not to worry, here are some tips to increase your chances of getting shortlisted:"), TextView.BufferType.SPANNABLE);

            firstMessageView.setText(Html.fromHtml("<font color=#666666>Update Portfolio</font> - Recruiters look at completed portfolios more often, it also shows that you are serios about your career."), TextView.BufferType.SPANNABLE);
            firstMessageView.setText(Html.fromHtml("<font color='#D10001'>Update Portfolio</font> <font color='#666666'> - Recruiters prefer to view completed portfolios and it also shows your interest level.</font>"));

            secondMessageView.setText(Html.fromHtml("<font color='#D10001'>Apply more</font> <font color='#666666'> - Applying for more auditions and opportunities increases your visibility on the platform.</font>"));

            thirdMessageView.setText(Html.fromHtml("<font color='#666666'>Follow recruiters to be notified about their auditions directly in your '</font><font color='#D10001'>'Recommended Jobs'</font><font color='#666666'> section.</font>"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends str_data only when Utils reports connectivity. Otherwise a no-internet dialog offers
     * an intent to the Wi-Fi settings, and no callback fires. The posted runnable closes the
     * progress dialog after 30,000 ms (30 s) whether or not the request has finished.
     */
    public void update_on_server(String str_data, String caller_tag, boolean addsecurityToken) {
        if (Utils.checkConnectivity(getActivity())) {
            APIHandler ashttpc = new APIHandler(getActivity(), str_data, this, true, caller_tag, "Please wait...");
            ashttpc.isAddSecurityToken = addsecurityToken;
            ashttpc.execute("https://www.castingapp.example/api/Va5");
            Handler handler = new Handler();
            final Runnable r = () -> ashttpc.close_progrsdialog();
            handler.postDelayed(r, 30000);
        } else {
            Intent nn = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", nn, R.drawable.cross);
        }
    }
}
