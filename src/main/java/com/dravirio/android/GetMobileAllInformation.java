/*
 * Feedback form screen that sends the user's text to the server together with device and app
 * details. onCreate first records the device data and wires the submit button. A click with a
 * description builds an AddFeedback JSON request in getDeviceDetails, and update_on_server posts
 * it through APIHandler. The reply returns through the AsyncTaskDual callbacks, tagged with
 * feedbackTag. On a parsed reply the screen saves the review time, and on success also a
 * review-version marker, then shows the server's Message in a dialog.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class GetMobileAllInformation extends Activity implements
        AsyncTaskDual<String, String> {

    EditText subjectEdit, descriptionEdit;
    TextView submitView;
    AppSettings settings;
    /**
     * This tag goes out with the request and is matched in onTaskCompleteWithSuccess to know which
     * reply is the feedback one.
     */
    String feedbackTag = "FEEDBACK";
    /**
     * These device fields are filled once by getDeviceInformation in onCreate, and
     * getDeviceDetails depends on that having happened first.
     */
    String appVersion;
    String deviceModel;
    String manufacturer;
    String osVersionRelease;
    int osVersionNumber;


    /**
     * Reads settings and both edit fields, so it only works after onCreate. Any JSONException is
     * caught here and nothing is sent.
     */
    private void getDeviceDetails() {

        JSONObject request_object = new JSONObject();
        try {
            request_object.put("apicall", "AddFeedback");
            request_object.put("user_id", settings.getString("UserId"));
            request_object.put("subject", subjectEdit.getText().toString().trim());
            request_object.put("description", descriptionEdit.getText().toString().trim());
            request_object.put("appversion", appVersion);
            request_object.put("feedback_source", "and_talent_app");
            request_object.put("osversionrelease", osVersionRelease);
            request_object.put("osversionnumber", osVersionNumber);
            request_object.put("devicemodel", deviceModel);
            request_object.put("manufacturername", manufacturer);
            // feedbackTag travels with the request so the callback can tell this reply apart.
            update_on_server(request_object.toString(), feedbackTag);
        } catch (Exception e) {
        }
    }


    private void getDeviceInformation() {

        // RELEASE is the user-visible version string, for example "13", while SDK_INT is the API
        // level, for example 33.
        osVersionRelease = android.os.Build.VERSION.RELEASE;
        osVersionNumber = android.os.Build.VERSION.SDK_INT;
        manufacturer = android.os.Build.MANUFACTURER;
        deviceModel = android.os.Build.MODEL;
        appVersion = Utils.getAppVersion(getApplicationContext());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_form);

        // Must be created before any click, because getDeviceDetails reads UserId from it.
        settings = new AppSettings(GetMobileAllInformation.this);
        getDeviceInformation();

        subjectEdit = (EditText) findViewById(R.id.subject_edt);
        descriptionEdit = (EditText) findViewById(R.id.description_edt);

        submitView = (TextView) findViewById(R.id.linearLayout_submit);

        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an exactly empty description is rejected. Text made only of spaces passes
                // this check and is sent as "" after the trim in getDeviceDetails.
                if (descriptionEdit.getText().toString().equalsIgnoreCase("")) {
                    Utils.alertwith_image_dialog(GetMobileAllInformation.this, "please enter description", "", R.drawable.cross);
                } else {
                    getDeviceDetails();
                }
            }
        });
    }

    @Override
    public void onTaskCompleteWithError(String result, String taskType) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String taskType) {

        // With a null or empty reply, a toast is shown and no settings are saved.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(GetMobileAllInformation.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        } else {
            // Replies carrying any other tag are ignored.
            if (taskType.equalsIgnoreCase(feedbackTag)) {
                try {
                    JSONObject responseObject = new JSONObject(result);

                    // getString throws if "Error" is missing; the catch below then skips both
                    // dialogs and the saves, and shows an error dialog instead.
                    String hasError = responseObject.getString("Error");
                    // The review time is saved whenever "Error" is present, whether the server
                    // reports success or failure.
                    settings.saveLong("REVIEW_TIME_KEY", System.currentTimeMillis());
                    // Any value other than "true", ignoring case, counts as success; for example
                    // "false" or "0" stores the marker and shows the finishing dialog.
                    if (!hasError.equalsIgnoreCase("true")) {
                        settings.saveString("REVIEW_VERSION_IS_DONE", "" + 130);
                        Utils.alertwith_image_dialog_with_finish(GetMobileAllInformation.this, responseObject.getString("Message"), "", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(GetMobileAllInformation.this, responseObject.getString("Message"), "", R.drawable.rights);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.alertwith_image_dialog(GetMobileAllInformation.this, "Feedback could not be confirmed, please try again", "", R.drawable.cross);
                }
            }
        }
    }

    /**
     * With a connection, the request starts on APIHandler and a 30-second timer is posted. Without
     * one, a dialog carrying a Wi-Fi settings intent is shown instead and nothing is sent.
     */
    public void update_on_server(String request_string, String purpose) {
        if (Utils.checkConnectivity(GetMobileAllInformation.this)) {
            APIHandler handler = new APIHandler(
                    GetMobileAllInformation.this, request_string,
                    this, true, purpose, "Please wait...");
            handler.execute("https://www.api-host.example/api/Va5");

            // The delayed runnable is never cancelled, so close_progrsdialog runs 30 seconds after
            // every send, even when the reply came sooner.
            Handler hand = new Handler();
            hand.postDelayed(new Runnable() // delaying to hide progressbar if
                    // server is not responding
                    {
                        public void run() {
                            handler.close_progrsdialog();
                        }
                    }, 30000);
        } else {
            // This intent opens the system Wi-Fi settings screen, which the dialog offers so the
            // user can connect.
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(
                    GetMobileAllInformation.this,
                    getString(R.string.no_internet), "", i,
                    R.drawable.cross);
        }
    }

}
