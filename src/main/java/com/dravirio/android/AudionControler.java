/*
 * Previews a just-recorded audition video and lets the user either submit it or record again.
 * onCreate copies the launching intent's extras into string fields, binds the views, adds the
 * recording's path to a persisted retry list, and loads the clip behind a progress dialog. The
 * clip plays briefly and then pauses on its opening frame. Submit either forwards the file to
 * LaunchpadSubmitEntry or starts an upload through RetryAudition, and a local broadcast receiver
 * turns JSON replies into navigation or an error dialog. The file paths come from static fields on
 * ResizableCameraPreview, so those fields must be set before this screen opens.
 */
package com.dravirio.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.ResizableCameraPreview;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.RetryAudition;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudionControler extends CommonSlidingMenuActivity {

    LinearLayout menuLayout;
    TextView homeTitleText;
    TextView submitText;
    TextView retakeText;
    AppSettings appSettings4;
    private VideoView myVideoView;
    private MediaController mediaControls;
    private ProgressDialog progressDialog;
    Bundle intentExtras;
    /**
     * Playback position in milliseconds, written only when saved state is restored.
     */
    private int position = 0;
    RelativeLayout messageLayout;
    String jobId = "";
    String audionUrl = "";
    String isAboutMe = "";
    String videoType = "";
    /**
     * These fields start as empty strings so the equalsIgnoreCase checks still work when an extra
     * is absent. The value "LaunchpadEntry" in launchpad switches submit and retake over to the
     * contest flow.
     */
    String launchpad = "";
    String contestId="";
    String coverMediaType="";
    private static final String APPLYJOB = "APPLYJOB";

    /**
     * Handles JSON replies posted under Constant.BACKGROUND_RECEIVER. If "Error" equals "false" in
     * any case, Audition opens with Message2 and video_url and this screen closes. Any other value
     * shows "Message" with a cross image. A missing "Error" key throws and is only printed. Null
     * or empty data shows a toast instead.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.BACKGROUND_RECEIVER)) {

                String jsonData = intent.getStringExtra(Constant.RECEIVER_DATA);
                if (jsonData != null && !jsonData.equalsIgnoreCase("")) {
                    try {
                        JSONObject job = new JSONObject(jsonData);
                        String Error = job.getString("Error");
                        if (Error.equalsIgnoreCase("false")) {
                            Intent intent1 = new Intent(AudionControler.this, Audition.class);
                            intent1.putExtra("message", job.optString("Message2"));
                            intent1.putExtra("video_url", job.optString("video_url"));
                            startActivity(intent1);
                            AudionControler.this.finish();

                        } else {
                            Utils.alertwith_image_dialog(AudionControler.this,
                                    job.getString("Message"), "",
                                    R.drawable.cross);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AudionControler.this, "Server not responding....",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * One listener serves the menu, submit and retake views, and it dispatches on the clicked
     * view's id.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {

                case R.id.menu_lin_layout:
                    slidingMenu.toggle();

                    break;
                case R.id.retake_txt:
                    // Outside the launchpad flow, retake reopens Audition with the same job id,
                    // audition URL, introduction and video type, then closes this screen.
                    if (launchpad.equalsIgnoreCase("LaunchpadEntry")) {
                        AudionControler.this.finish();
                    } else {
                        intent = new Intent(AudionControler.this, Audition.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("audion_url", audionUrl);
                        intent.putExtra("is_about_me", isAboutMe);
                        intent.putExtra("video_type", videoType);
                        startActivity(intent);
                        AudionControler.this.finish();
                    }
                    break;
                // In the launchpad flow the file path, contest id and cover media type are handed
                // on, and the return skips the upload. Otherwise the label changes to "Retry"
                // first, so tapping again re-sends the same file with the same values.
                case R.id.submit_txt:
                    if (launchpad.equalsIgnoreCase("LaunchpadEntry")) {
                        intent = new Intent(AudionControler.this, LaunchpadSubmitEntry.class);
                        intent.putExtra("filePath", ResizableCameraPreview.mainFile.getAbsolutePath());
                        intent.putExtra("contest_id", contestId);
                        intent.putExtra("cover_media_type", coverMediaType);
                        startActivity(intent);
                        AudionControler.this.finish();
                        return;
                    }
                    submitText.setText("Retry");
                    RetryAudition retryAudition = new RetryAudition(AudionControler.this);
                    String mainFile = ResizableCameraPreview.mainFile.getAbsolutePath();
                    // The stored UserId is sent together with the job id, introduction flag and
                    // video type taken from the extras.
                    retryAudition.uploadVideoOnServer(mainFile, appSettings4.getString("UserId"), jobId, isAboutMe, videoType, true);
                    break;

            }
        }
    };

    private Bitmap createThumbnail() {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(ResizableCameraPreview.vedioPath,
                MediaStore.Video.Thumbnails.MINI_KIND);
        return bitmap;
    }

    /**
     * Reads launchpad, so it must run after the extras are copied. onRestart calls it again, which
     * rebinds the views and reapplies the launchpad labels.
     */
    private void init() {

        menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        messageLayout = (RelativeLayout) findViewById(R.id.message_layout1);
        homeTitleText = (TextView) findViewById(R.id.textView_hometitle);
        submitText = (TextView) findViewById(R.id.submit_txt);
        homeTitleText.setVisibility(View.INVISIBLE);
        retakeText = (TextView) findViewById(R.id.retake_txt);
        
        if (launchpad.equalsIgnoreCase("LaunchpadEntry")) {
        submitText.setText("ok");
        retakeText.setText("cancel");
        }
    }

    private void initData() {

    }

    /**
     * The only place the shared mclick listener is attached to the three views.
     */
    private void setListner() {

        menuLayout.setOnClickListener(mclick);
        submitText.setOnClickListener(mclick);
        retakeText.setOnClickListener(mclick);
    }

    /**
     * Records the recorded video path for the given job in the stored retry list,
     * replacing (and deleting the file of) any earlier entry for the same job.
     */
    private void storeValue(String jobid, String vpath) {
        // The list is kept as a JSON array string of {"jobid","vpath"} objects under the key
        // "RETRYODITION".
        String alljobid = appSettings4.getString("RETRYODITION");
        if (alljobid.isEmpty()) {
            JSONArray array = new JSONArray();
            JSONObject obj1 = new JSONObject();
            try {
                obj1.put("jobid", jobid);
                obj1.put("vpath", vpath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj1);
            appSettings4.saveString("RETRYODITION", array.toString());
        } else {
            try {
                JSONArray myarray = new JSONArray();
                boolean isexsit = false;
                JSONArray inr = new JSONArray(alljobid);
                // The array is rebuilt entry by entry and job ids match ignoring case. For
                // example, stored [{"jobid":"7","vpath":"/a.mp4"}] plus a call with ("7","/b.mp4")
                // deletes /a.mp4 and saves [{"jobid":"7","vpath":"/b.mp4"}]. A call with
                // ("9","/b.mp4") appends a second entry instead.
                for (int i = 0; i < inr.length(); i++) {
                    JSONObject jobj = inr.getJSONObject(i);
                    String _jobid = jobj.getString("jobid");
                    String _vpath = jobj.getString("vpath");
                    if (_jobid.equalsIgnoreCase(jobid)) {
                        JSONObject obj = new JSONObject();
                        // overwrite the existing entry and remove its old video
                        File file = new File(_vpath);
                        // The old file is kept when the path is unchanged, so the clip being
                        // re-registered is not deleted.
                        if (file.exists() && !_vpath.equals(vpath)) {
                            file.delete();
                        }
                        obj.put("jobid", jobid);
                        obj.put("vpath", vpath);
                        myarray.put(obj);
                        isexsit = true;
                    } else {
                        JSONObject obj = new JSONObject();
                        obj.put("jobid", _jobid);
                        obj.put("vpath", _vpath);
                        myarray.put(obj);
                    }
                }
                if (!isexsit) {
                    JSONObject obj = new JSONObject();
                    obj.put("jobid", jobid);
                    obj.put("vpath", vpath);
                    myarray.put(obj);
                }
                // The save comes only after the whole loop. A parse error is therefore swallowed
                // and leaves the stored list as it was.
                appSettings4.saveString("RETRYODITION", myarray.toString());
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audion_controler);
        // Set here and again in onRestart, cleared in onStop and onDestroy.
        AppController.activityName = "AudionController";

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BACKGROUND_RECEIVER);
        // The receiver is registered here and again in onRestart. onStop and onDestroy both
        // unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        appSettings4 = new AppSettings(AudionControler.this);
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            if (intentExtras.containsKey("job_id")) {
                jobId = intentExtras.getString("job_id");
            }
            if (intentExtras.containsKey("audion_url")) {
                audionUrl = intentExtras.getString("audion_url");
            }
            if (intentExtras.containsKey("is_about_me")) {
                isAboutMe = intentExtras.getString("is_about_me");
            }
            if (intentExtras.containsKey("video_type")) {
                videoType = intentExtras.getString("video_type");
            }
            if (intentExtras.containsKey("launchpad")) {
                launchpad = intentExtras.getString("launchpad");
            }
            if (intentExtras.containsKey("contest_id")) {
                contestId = intentExtras.getString("contest_id");
            }
            if (intentExtras.containsKey("cover_media_type")) {
                coverMediaType = intentExtras.getString("cover_media_type");
            }
        }
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
        // Every opening of this screen records the current recording against jobId, which is an
        // empty string when no job_id extra was given.
        storeValue(jobId, ResizableCameraPreview.mainFile.getAbsolutePath());
        // The controller is created once and later shown for 50000 ms, or 50 seconds, once the
        // video is ready.
        if (mediaControls == null) {
            mediaControls = new MediaController(AudionControler.this);
        }

        myVideoView = (VideoView) findViewById(R.id.video_view);

        // The dialog cannot be cancelled and is dismissed only in onPrepared. If preparing the
        // video never succeeds, the dialog stays up.
        progressDialog = new ProgressDialog(AudionControler.this);
        progressDialog.setTitle("audition vedio");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            myVideoView.setMediaController(mediaControls);
            // The URI is parsed from the static vedioPath. Failures are logged and do not stop the
            // rest of the setup.
            myVideoView.setVideoURI(Uri.parse(ResizableCameraPreview.vedioPath));
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        myVideoView.requestFocus();
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                mediaControls.setEnabled(true);
                mediaControls.show(50000);
                myVideoView.start();
                final Handler handler = new Handler();
                // Pausing 50 ms after starting leaves the first frames on screen as a preview
                // instead of a blank view. This Handler is created inside the prepared callback,
                // so it posts to that callback's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            myVideoView.pause();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 50);

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Clears the shared activity name and drops the receiver when the activity is torn down.
        super.onDestroy();
        AppController.activityName = "";
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppController.activityName = "AudionController";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BACKGROUND_RECEIVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        init();
        getSlidingMenu();
        getid();
        setListner();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        int position = savedInstanceState.getInt("Position");
        myVideoView.seekTo(position);
        this.position = position;

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the current video position.
        int currentPosition = myVideoView.getCurrentPosition();
        savedInstanceState.putInt("Position", currentPosition);
        myVideoView.pause();


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
        AppController.activityName = "";
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
