/*
 * Lets the user type a testimonial and send it to the server, or leave without sending.
 * onCreateView inflates the layout, routes both buttons to onClick and resets the
 * placement-tracking values. Submit with non-empty text goes through callforfetchrecruiter, which
 * builds the JSON payload. It then goes to update_on_server, which runs an APIHandler tagged "one"
 * with this fragment as listener. The reply arrives in onTaskCompleteWithSuccess, which picks a
 * branch by that tag and shows a success or failure dialog.
 */
package com.dravirio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONException;
import org.json.JSONObject;

public class TestimonialFragment extends Fragment implements AsyncTaskDual<String, String>, RecycleItemClick, View.OnClickListener {
    private View view;
    private Button txtSubmit, txtSkip;
    private EditText descriptionEdt;
    /**
     * Set to the host activity in onCreateView; callforfetchrecruiter and update_on_server read
     * it, so both need onCreateView to have run first.
     */
    Context context;
    /**
     * Both AppSettings objects wrap the same activity: appSettings supplies the device ID and
     * UserId for the payload, and trackingSettings writes the placement-tracking flag and time.
     */
    AppSettings trackingSettings;
    AppSettings appSettings;


    @Override
    public void itemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_testimonial, container, false);

        appSettings = new AppSettings(getActivity());
        context = getActivity();

        descriptionEdt = (EditText) view.findViewById(R.id.description_edt);
        txtSubmit = (Button) view.findViewById(R.id.txt_submit);
        txtSkip = (Button) view.findViewById(R.id.txt_skip);
        trackingSettings = new AppSettings(getActivity());
        txtSubmit.setOnClickListener(this);
        txtSkip.setOnClickListener(this);
        // Each time the view is created the flag is cleared and the current epoch milliseconds
        // stored, the same pair written again after a successful submit.
        trackingSettings.saveBoolean("isPlacementTracking",false);
        trackingSettings.saveLong("IS_PLACEMENT_TRACKING_TIME", System.currentTimeMillis());

        return view;
    }

    public void callforfetchrecruiter() {
        JSONObject obj = new JSONObject();

        try {

            obj.put("apicall", "SaveTestimonials");
            obj.put("description", descriptionEdt.getText().toString());
            obj.put("device_info", appSettings.getDeviceID(context));
            obj.put("user_id", appSettings.getString("UserId"));
            obj.put("os_type", "2");

            // The serialized object travels in the parameter named url and becomes APIHandler's
            // payload, while the endpoint is given separately to execute; tag "one" selects the
            // first branch of onTaskCompleteWithSuccess.
            update_on_server(obj.toString(), "one", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String from) {


    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String from) {
        // A null or empty reply stops here with a toast and neither branch runs.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        } else {
            if (from.equalsIgnoreCase("one")) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Gson gson = new Gson();

                    // Error is compared as text; optString yields "" for a missing key, so an
                    // absent Error leads to the failure dialog.
                    if (jsonObject.optString("Error").equalsIgnoreCase("false")) {
                        trackingSettings.saveBoolean("isPlacementTracking",false);
                        trackingSettings.saveLong("IS_PLACEMENT_TRACKING_TIME", System.currentTimeMillis());
                        Utils.alertwith_image_dialog_finisf_self(getActivity(), "" + jsonObject.optString("Message"), "", R.drawable.rights, true);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), jsonObject.optString("Message"), "", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (from.equalsIgnoreCase("two")) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Error").equalsIgnoreCase("false")) {
                        // Replaces the frame_layout content with a new TestimonialFragment
                        // instance, which runs onCreateView again.
                        FragmentTransaction fmt = getActivity().getSupportFragmentManager().beginTransaction();
                        fmt.replace(R.id.frame_layout, new TestimonialFragment());
                        fmt.commit();
                    } else {
                        // getString throws when Message is absent; the catch below only prints the
                        // stack trace, so no dialog appears.
                        Utils.alertwith_image_dialog(getActivity(), jsonObject.getString("Message"), "", R.drawable.cross);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void update_on_server(String url, String from, boolean isAddSecurityToken) {
        if (Utils.checkConnectivity(getActivity())) {
            APIHandler apiCall = new APIHandler(context, url, this,
                    true, from, "Please wait...");
            apiCall.isAddSecurityToken = isAddSecurityToken;

            apiCall.execute("https://www.jobportal.example/api/Va5");
            // Calls close_progrsdialog 30 000 ms after the request starts, whether or not a reply
            // has arrived by then.
            new Handler().postDelayed(() -> apiCall.close_progrsdialog(), 30000);
        } else {
            // With no connectivity nothing is sent; the dialog carries an intent that opens the
            // Wi-Fi settings screen.
            Intent wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "",
                    wifi, R.drawable.cross);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == txtSubmit) {

            // Only the exactly empty string is refused, so text of just spaces passes and is
            // submitted.
            if (descriptionEdt.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Please share your experience with us.", Toast.LENGTH_SHORT).show();
            } else {

                callforfetchrecruiter();
            }

        } else if (v == txtSkip) {
            // Skip closes the host activity without sending any request.
            getActivity().finish();
        }
    }
}
