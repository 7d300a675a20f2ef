/*
 * Loads the message list for a job and shows it in a list view. onCreate runs init, initData and
 * setListner in that order. init finds the title and list views. initData sets the title, creates
 * the settings store and, when the device is online, sends a MessageList request through
 * APIHandler. The response reaches onTaskCompleteWithSuccess tagged "one", where Gson parses it
 * into a MessagelistArralist that feeds a MessageTypeAdapter. When offline, no request is sent and
 * a dialog offers an intent to the Wi-Fi settings screen instead.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.adapter.MessageTypeAdapter;
import com.dravirio.android.model.MessagelistArralist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class JobMessages extends Activity implements AsyncTaskDual<String, String>{

    ListView listView;
    TextView titleView;
    AppSettings settings;
    MessagelistArralist messageList;
    MessageTypeAdapter messageAdapter;

    public void init() {

        titleView =(TextView)findViewById(R.id.textView_hometitle);
        listView =(ListView)findViewById(R.id.listview_category);

    }

    /**
     * Needs init to have run first, since it writes to titleView, and must create settings before
     * callserviceforfetchdata reads the user id from it.
     */
    public void initData() {
        titleView.setText("Messages");

        settings=new AppSettings(this);

        if (Utils.checkConnectivity(JobMessages.this)) {
            callserviceforfetchdata();
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(JobMessages.this, getString(R.string.no_internet), "", i, R.drawable.cross);

        }

    }

    public void setListner() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_category);
        init();
        initData();
        setListner();
    }

    private View.OnClickListener mclick=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            view.getId();

        }
    };

    /**
     * The job id sent is always "1" and the user id comes from the stored "UserId" setting. If
     * building the request throws, the exception is swallowed and nothing is sent, so the list
     * stays empty.
     */
    public void callserviceforfetchdata() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "MessageList");
            jsonObject.put("job_id", "1");
            jsonObject.put("user_id", settings.getString("UserId"));
            update_on_server(jsonObject.toString(), "one");
        } catch (Exception e) {
        }

    }



    @Override
    public void onTaskCompleteWithSuccess(String result, String status) {

        // "one" is the tag callserviceforfetchdata passes to update_on_server; a result with any
        // other status is ignored.
        if (status.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                messageList = gson.fromJson(result, MessagelistArralist.class);
                // Error is compared as the string "true", so every other value counts as success.
                // A missing or null error field throws here, and the catch below reports it.
                if (!messageList.getError().equalsIgnoreCase("true")) {
                    messageAdapter = new MessageTypeAdapter(JobMessages.this, messageList, true);
                    listView.setAdapter(messageAdapter);
                } else {
                    Utils.alertwith_image_dialog(JobMessages.this, messageList.getMessage(), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.alertwith_image_dialog(JobMessages.this, "Unable to load messages.", "", R.drawable.cross);
            }
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String status) {

    }

    /**
     * The JSON body is sent with the given status tag and a "Please wait..." progress text; 30
     * seconds later the progress dialog is closed whether or not a response has arrived.
     */
    public void update_on_server(String url, String status) {
        APIHandler apiHandler = new APIHandler(JobMessages.this, url, this, true, status, "Please wait...");
        apiHandler.execute("https://www.jobportal.example/api/Va5");
        new Handler().postDelayed(apiHandler::close_progrsdialog, 30 * 1000);

    }


}
