/*
 * Uploads a contest entry from an Activity in two stages. uploadEntryOnServer sends the file with
 * BackgroundUploader. On success it reads the hosted url from the JSON reply on the UI thread and
 * passes it to jobAppliedAfter. That method builds an AddEntry body, and update_on_server posts it
 * through APIHandler with this object as the dual listener, tagged UPLOADENTRY.
 * onTaskCompleteWithSuccess then opens LcpadContEntSuc with the returned social_url or shows the
 * server message in an alert.
 */
package com.dravirio.android.util.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.dravirio.android.LcpadContEntSuc;
import com.dravirio.android.R;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.io.File;

import org.json.JSONObject;

public class LaunchpadUploadFiles implements AsyncTaskDual<String, String> {

    /**
     * Passed to APIHandler as extraParam and echoed back, so onTaskCompleteWithSuccess can
     * recognise the AddEntry reply.
     */
    private static final String UPLOADENTRY = "UPLOADENTRY";

    AppSettings settings;
    Activity activity;

    public LaunchpadUploadFiles(Activity activity) {
        this.activity = activity;
        settings = new AppSettings(activity);
    }


    /**
     * Builds the AddEntry body. If a video URL does not already end in .mp4, that suffix is appended:
     * "clip" becomes "clip.mp4".
     */
    public void jobAppliedAfter(String onlineUrl, String user_id, String contestId, String title, String contest_type, String addPortfolio, String cropdata) {
        JSONObject mainObj = new JSONObject();
        try {

            mainObj.put("apicall", "AddEntry");
            mainObj.put("contest_id", contestId);
            // The suffix depends on contest_type equalling video, ignoring case. Example: type
            // image leaves clip unchanged, and type video with clip.mp4 keeps clip.mp4.
            mainObj.put("url", !onlineUrl.endsWith(".mp4") && contest_type.equalsIgnoreCase("video") ? onlineUrl + ".mp4" : onlineUrl);
            mainObj.put("user_id", user_id);
            mainObj.put("title", title);
            mainObj.put("contest_type", contest_type);
            mainObj.put("addPortfolio", addPortfolio);

            // A non-empty cropdata must be a JSON object with x1, x2, y1 and y2. Bad JSON, a
            // missing key, or a null cropdata or onlineUrl throws, the exception is ignored, and
            // no request is sent.
            if (!cropdata.isEmpty()){
                JSONObject jsonObject = new JSONObject(cropdata);
                mainObj.put("x1", jsonObject.get("x1"));
                mainObj.put("x2", jsonObject.get("x2"));
                mainObj.put("y1", jsonObject.get("y1"));
                mainObj.put("y2", jsonObject.get("y2"));
            }else{
                mainObj.put("x1", "");
                mainObj.put("x2", "");
                mainObj.put("y1", "");
                mainObj.put("y2", "");
            }

            // Reached only when every step above succeeded; otherwise the user sees no message.
            update_on_server(mainObj.toString(), UPLOADENTRY);
        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing, so a cancelled request shows the user nothing.
     */
    @Override
    public void onTaskCompleteWithError(String event, String requestCode) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String event, String requestCode) {
        // A null or empty body shows a toast instead of parsing.
        if (event != null && !event.equalsIgnoreCase("")) {
            if (requestCode.equalsIgnoreCase(UPLOADENTRY)) {
                try {
                    JSONObject mainObj = new JSONObject(event);
                    // Both Message and Error must be present; a missing key throws, the exception
                    // is ignored, and nothing is shown.
                    String message = mainObj.getString("Message");
                    String errorString = mainObj.getString("Error");
                    // getString converts a JSON boolean to text, so both false and "false" count
                    // as success here.
                    if (errorString.equalsIgnoreCase("false")) {
                        String link = mainObj.getString("social_url");
                        Intent intent = new Intent(activity, LcpadContEntSuc.class);
                        intent.putExtra("shareUrl", link);
                        activity.startActivity(intent);
                        // Finishing after starting the success screen removes this screen from the
                        // back stack.
                        activity.finish();
                    } else {
                        Utils.alertwith_image_dialog(activity, "" + message, "", R.drawable.cross);
                    }
                } catch (Exception ignored) {

                }

            }
        } else {
            Toast.makeText(activity, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run on the main thread: APIHandler's dual constructor shows a dialog, and new Handler()
     * binds to the current thread's looper. After 30 seconds the dialog is closed even if the
     * request is still running, and the response is still delivered later.
     */
    public void update_on_server(String data, String apiNameEntry) {

        APIHandler apiHandler = new APIHandler(activity, data, this, true, apiNameEntry, "Please wait...");
        apiHandler.execute("https://www.app-server.example/api/Va5");
        Handler mainHandler = new Handler();
        Runnable task = apiHandler::close_progrsdialog;
        mainHandler.postDelayed(task, 30000);
    }


    /**
     * contest_type is sent as the media_type query value. Each callback moves to the UI thread
     * with runOnUiThread before touching views or starting the next request.
     */
    public void uploadEntryOnServer(String filePath, String user_id, String contestId, String title, String contest_type, String addPortfolio, String cropdata, boolean editVideoStatus) {

        new BackgroundUploader("https://www.app-server.example/cronjobs/upload_launchpad_doc.php?media_type=" + contest_type, new File(filePath), activity,
                new Callback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // message must be JSON with a url field; otherwise a retry
                                        // toast is shown and no entry is sent.
                                        JSONObject mainObj = new JSONObject(message);
                                        String onlineUrl = mainObj.getString("url");
                                        jobAppliedAfter(onlineUrl, user_id, contestId, title, contest_type, addPortfolio, cropdata);
                                    } catch (Exception ignored) {
                                        Toast.makeText(activity, "Upload failed, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        } catch (Exception ignored) {
                        }
                    }

                    // Progress updates from the uploader are ignored.
                    @Override
                    public void onSuccess(int progress, String message) {

                    }

                    @Override
                    public void onError(String message) {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The uploader's error text is shown unchanged in an alert
                                        // with the cross icon.
                                        Utils.alertwith_image_dialog(activity, "" + message, "", R.drawable.cross);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                        } catch (Exception ignored) {
                        }
                    }
                }).execute();
    }

}
