/*
 * Collects a name, an email and a category name, sends them to the API as an Othercat request,
 * then shows a success dialog whose follow-up depends on how the screen was opened and whether the
 * user is logged in. onCreate calls init, initData and setListner in that order, because each step
 * uses views found by init. A tap on submit checks connectivity in validate_login_data, builds the
 * JSON in callserviceforfetchdata and posts it through update_on_server under the tag one; the
 * reply arrives in onTaskCompleteWithSuccess.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class CreateNewCategories extends Activity implements
        AsyncTaskDual<String, String> {

    EditText editName, editEmail, editCategory;
    TextView submitView, backView;
    Typeface typeface;
    AppSettings appSettings;
    /**
     * Shown in both success dialogs: the one that stays on this screen and the one that carries a
     * follow-up intent.
     */
    String successMessage = "thanks ! we will inform you when the new category is added";

    /**
     * backView closes the screen; submitView, bound to imageview_signin, starts the send.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewleft:
                    finish();
                    break;

                case R.id.imageview_signin:
                case R.id.Textview_submit:
                validate_login_data();
                break;

            }
        }
    };


    /**
     * The three fields are sent as typed. If put throws a JSONException, nothing is sent and no
     * message appears.
     */
    public void callserviceforfetchdata(String tag) {
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("apicall", "Othercat");
            jobject.put("email", editEmail.getText().toString());
            jobject.put("name", editName.getText().toString());
            jobject.put("cat_name", editCategory.getText().toString());
            update_on_server(jobject.toString(), "one");
        } catch (Exception e) {
        }
    }


    public void init() {
        editName = (EditText) findViewById(R.id.edittext_enter_name);
        editEmail = (EditText) findViewById(R.id.edittext_enter_email);
        editCategory = (EditText) findViewById(R.id.edittext_enter_category);
        submitView = (TextView) findViewById(R.id.imageview_signin);
        backView = (TextView) findViewById(R.id.imageViewleft);
    }

    public void initData() {
        typeface = Utils.typeface(this);
        editName.setTypeface(typeface);
        editEmail.setTypeface(typeface);
        editCategory.setTypeface(typeface);
        appSettings = new AppSettings(this);
        // Logged-in users get their stored email and first name filled in, trimmed, and the focus
        // moves to the category field; others start on the name field.
        if (appSettings.getBoolean("login_or_not")) {
            editEmail.setText(appSettings.getString("Email").trim());
            editName.setText(appSettings.getString("FirstName").trim());
            editCategory.requestFocus();
        } else {
            editName.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_new_actegory);
        init();
        initData();
        setListner();
    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String tag) {
        // An empty response is a failed request; any other body is not read and counts as success.
        if (tag.equalsIgnoreCase("one")) {
            if (response.isEmpty()) {
                Utils.alertwith_image_dialog_with_intent_with_out_finish(this, "could not send the request, please try again", "", null, R.drawable.cross);
                return;
            }
            // The launch extras decide the follow-up. With no extras, the dialog carries an intent
            // for TalentCategory if the user is logged in, or SignActivity if not. With a create
            // key, only the dialog is shown and the screen stays open. Any other extras take the
            // same path as no extras.
            Bundle bundle = getIntent().getExtras();
            Intent intent = null;
            if (bundle == null) {
                if (appSettings.getBoolean("login_or_not")) {
                    intent = new Intent(this, TalentCategory.class);
                } else {
                    intent = new Intent(this, SignActivity.class);
                }

            } else {
                if (bundle.containsKey("create")) {
                    Utils.alertwith_image_dialog_with_intent_with_out_finish(this, successMessage, "", null, R.drawable.rights);
                    return;
                }
                if (appSettings.getBoolean("login_or_not")) {
                    intent = new Intent(this, TalentCategory.class);
                } else {
                    intent = new Intent(this, SignActivity.class);
                }
            }
            Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(this, successMessage, "", intent, R.drawable.rights);
        }
    }

    public void setListner() {
        submitView.setOnClickListener(mclick);
        backView.setOnClickListener(mclick);
    }

    @Override
    public void onTaskCompleteWithError(String response, String tag) {

    }

    /**
     * Connectivity is not checked here; validate_login_data does that before the request is built.
     * The delayed call closes the progress dialog after 30000 ms.
     */
    public void update_on_server(String jobj_main,String webservice_caller_tag) {

        APIHandler asyncTask = new APIHandler(this, jobj_main, this, true, webservice_caller_tag, "Please wait...");
        asyncTask.execute("https://www.api-host.example/api/Va5");
        new android.os.Handler().postDelayed(() -> asyncTask.close_progrsdialog(),
                30000);



    }


    /**
     * Only connectivity is checked here. Offline, a no_internet dialog is shown with an intent for
     * the Wi-Fi settings screen; online, the request is built and sent.
     */
    public void validate_login_data() {


        if (Utils.checkConnectivity(this)) {
            callserviceforfetchdata("site");
        } else {
            Intent in = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", in, R.drawable.cross);
        }


    }
}
