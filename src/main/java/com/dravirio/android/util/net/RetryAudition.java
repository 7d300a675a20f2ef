/*
 * Uploads a local video in the background and then applies for a job with the uploaded video's
 * URL. The upload's success callback reads `video_url` from the reply, optionally deletes the
 * local file, and calls `jobAppliedAfter`. That method posts an `ApplyJob` request through
 * `APIHandler`, which answers in `onTaskCompleteWithSuccess` under the `APPLYJOB` tag. On a
 * successful reply, the job's entry is cleared from the stored `RETRYODITION` list and the
 * `Audition` screen opens. The fields `jobId` and `videoType` carry state from the upload and
 * request steps to the response handler.
 */
package com.dravirio.android.util.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.dravirio.android.Audition;
import com.dravirio.android.R;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.BackgroundUploader;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetryAudition implements AsyncTaskDual<String, String> {

    private static final String APPLYJOB = "APPLYJOB";
    Activity activity;
    AppSettings settings;
    /**
     * `jobId` is set only in the upload success path, so a direct call to `jobAppliedAfter` leaves
     * it "" and the later cleanup then matches entries whose `jobid` is empty.
     */
    String jobId="",videoType="";

    public RetryAudition(Activity activity) {
        this.activity = activity;
        settings = new AppSettings(activity);
    }

    /**
     * Rebuilds the stored JSON array entry by entry, and the save is the last step, so any
     * exception leaves the stored list unchanged.
     */
    private void deleteValue(String jobID) {

        String retryLst=settings.getString("RETRYODITION");

        try {

            JSONArray jsonArr=new JSONArray();
            JSONArray jCompleteObject = new JSONArray(retryLst);

            for(int i=0;i<jCompleteObject.length();i++) {
                JSONObject jo = jCompleteObject.getJSONObject(i);
                String jobidd = jo.getString("jobid");
                String vpathh = jo.getString("vpath");

                // A match is swapped for an empty placeholder instead of being dropped, so the
                // array keeps its length and positions; for example, `[{a,p1},{b,p2}]` with jobID
                // "B" becomes `[{a,p1},{"",""}]`.
                if(jobidd.equalsIgnoreCase(jobID)){
                    JSONObject emptyObjectId=new JSONObject();
                    emptyObjectId.put("jobid","");
                    emptyObjectId.put("vpath","");
                    jsonArr.put(emptyObjectId);
                }
                else {
                    JSONObject oldObject=new JSONObject();
                    oldObject.put("jobid",jobidd);
                    oldObject.put("vpath",vpathh);
                    jsonArr.put(oldObject);
                }
            }

            settings.saveString("RETRYODITION",jsonArr.toString());

        }catch (Exception e){}
    }

    /*API CALLING*/
    public void jobAppliedAfter(String videoUrl, String userId, String jobPostID, String aboutMe,String videoType) {

        // Kept in a field so the response handler can forward it to `Audition`, because the reply
        // itself isn't read for a type.
        this.videoType=videoType;
        JSONObject jo = new JSONObject();
        try {

            jo.put("apicall", "ApplyJob");
            jo.put("job_id", jobPostID);
            jo.put("video_url", videoUrl);
            jo.put("user_id", userId);
            jo.put("about_me", aboutMe);
            jo.put("video_type", videoType);
            update_on_server(jo.toString(), APPLYJOB);

        } catch (Exception e) {
        }
    }
    public void update_on_server(String inputdata, String apitag) {
        APIHandler object = new APIHandler(activity, inputdata, this, true, apitag, "Please wait...");
        object.execute("https://www.service.example/api/Va5");

        // `new Handler()` binds to the calling thread's `Looper`, so this must run on a thread
        // that has one; the upload path reaches it through `runOnUiThread`.
        final APIHandler handler = object;
        final Handler Handler = new Handler();
        // close the progress dialog after 30 seconds regardless of the response
        Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.close_progrsdialog();
            }
        }, 30000);

    }
    /*API CALLING*/

    /*API RESPONSE*/
    @Override
    public void onTaskCompleteWithSuccess(String response, String apitag) {
        if (response != null && !response.equalsIgnoreCase("")) {
            if (apitag.equalsIgnoreCase(APPLYJOB)) {
                try {
                    JSONObject jcompleteObject = new JSONObject(response);
                    final String err = jcompleteObject.getString("Error");

                    // `Error` is compared as the string "false"; any other value, or a missing
                    // key, leads to no action at all.
                    if (err.equalsIgnoreCase("false")) {
                        // Cleanup runs before `Message2` and `video_url` are read, so if either
                        // key is missing the retry entry is already cleared but no screen opens.
                        deleteValue(jobId);
                        final String message = jcompleteObject.getString("Message2");
                        final String videoUrl = jcompleteObject.getString("video_url");

                        Intent i = new Intent(activity, Audition.class);
                        i.putExtra("message", message);
                        i.putExtra("video_url", videoUrl);
                        i.putExtra("video_type", videoType);

                        activity.startActivity(i);
                        activity.finish();

                    }
                } catch (Exception e) {
                }


            }
        } else {
            // Only null or empty replies reach this toast; replies carrying an unknown tag are
            // silently ignored.
            Toast.makeText(activity, "Server not responding....", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Request errors produce no message and leave the retry list untouched.
     */
    @Override
    public void onTaskCompleteWithError(String e, String apitag) {

    }
    /*API RESPONSE*/

    /*BACKGROUND SERVICE*/
    public void uploadVideoOnServer(String filePath, String userid, String jobid, String aboutmesend,String typess,boolean deleteVideo){

        File file=new File(filePath);
        // The user id goes in the query string, and the file is sent as raw content; the `file`
        // object above is kept only for the optional delete after success.
        new BackgroundUploader("https://www.service.example/cronjobs/videofileupload_new.php?user_id=" + userid, new File(filePath), activity, new Callback() {
            @Override
            public void onError(String error) {
                try {
                    // Uploader callbacks are moved to the UI thread because they show dialogs,
                    // toasts and start activities.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                Utils.alertwith_image_dialog(activity, "" + error, "", R.drawable.cross);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }

            }
            @Override
            public void onSuccess(String response) {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                String aboutmevv = aboutmesend;
                                String login_id = userid;
                                // Set here, before the request is sent, so `deleteValue` in the
                                // response handler targets this job.
                                jobId=jobid;
                                JSONObject jcompleteObject = new JSONObject(response);
                                String video_url = jcompleteObject.getString("video_url");
                                // The file is deleted only once the response has been parsed.
                                if(deleteVideo)file.delete();
                                // apply for the job with the uploaded video
                                jobAppliedAfter(video_url, login_id, jobid, aboutmevv,typess);


                            } catch (Exception e) {
                                // Also reached when the upload reply isn't JSON or lacks
                                // `video_url`; in that case the file isn't deleted.
                                Toast.makeText(activity, "Server not responding....", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

            // The status-code variant of success is left empty, so only the single-argument
            // `onSuccess` drives the flow.
            @Override
            public void onSuccess(int statuscode, String response) {

            }
        }).execute();
    }

}
