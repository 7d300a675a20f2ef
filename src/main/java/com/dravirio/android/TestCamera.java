/*
 * Records a video from a camera preview for a fixed time and then opens AudionControler, passing
 * on the extras this screen was started with. getids reads the extras and binds the views.
 * onResume builds a ResizableCameraPreview and sizes it after a short delay, and onPause stops and
 * removes it again. The start/stop control prepares and starts the preview's MediaRecorder, or
 * stops it. A CountDownTimer shows the remaining time and runs the same stop-and-hand-off path
 * when it reaches zero. The shared state is mPreview, isRecording, cdTimer and totalTime.
 */
package com.dravirio.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravirio.android.util.constant.CameraPreview;
import com.dravirio.android.util.constant.ResizableCameraPreview;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TestCamera extends Activity {
    private Camera mCamera;
    /**
     * Camera index handed to each new ResizableCameraPreview; it starts at 0 and the switch button
     * sets it to 0 or 1.
     */
    private int mCameraId = 0;
    private ResizableCameraPreview mPreview;
    private ArrayAdapter<String> mAdapter;
    private RelativeLayout mLayout;
    TextView playText;
    /**
     * Set only after mediaRecorder.start() succeeds and cleared by both stop paths; it decides
     * which branch the start/stop click takes.
     */
    boolean isRecording = false;
    Bundle extras;
    String isAboutMe = "", videoType = "";
    String jobId = "";
    String launchpad = "";
    String contestId = "";
    String coverMediaType = "";
    TextView timerText;
    private CountDownTimer cdTimer;
    private static final int PERMISSION_RQ = 84;
    /**
     * Countdown length in milliseconds, 60 000 at first. onTick overwrites it with the time
     * remaining, so a new countdown continues from there. onRestart resets it to 120 000.
     */
    private long totalTime = 60 * 1000;
    ImageView switchCamImage, recordImage;
    boolean isFrontCamera, isTimerRunning;
    LinearLayout platStartLayout;
    public static File mainFile;
    Animation blinkAnimation;
    public static String vedioPath = "";
    /**
     * Static copy of the camera index most recently passed to a preview, written in
     * createCameraPreview.
     */
    public static int camiddd;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// For Remove Title bar
        setContentView(R.layout.camera_preview2);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Asks for storage permission without waiting; the answer arrives in
        // onRequestPermissionsResult under PERMISSION_RQ.
        if (ContextCompat.checkSelfPermission(TestCamera.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(TestCamera.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_RQ);
        }

        // Must run before the listeners below, because it binds switchCamImage, platStartLayout
        // and the other views they use.
        getids();

        switchCamImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is chosen from the flag before it flips. Starting from false,
                // mCameraId becomes 1 and isFrontCamera becomes true; the next click gives 0 and
                // false.
                mCameraId = isFrontCamera ? 0 : 1;
                isFrontCamera = !isFrontCamera;
                // The old preview is stopped and taken out of the layout first, so only one
                // preview sits at child index 0.
                mPreview.stop();
                mLayout.removeView(mPreview);
                createCameraPreview();
                setpreviwS();
            }
        });
        platStartLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stop branch: stop and release the recorder, cancel the countdown and hand off,
                // just as onFinish does.
                if (isRecording) {

                    try {
                        mPreview.mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        // No usable data was recorded; the recorder is still released below.
                    }
                    // Runs even when stop() threw, so the recorder is never left held.
                    mPreview.releaseMediaRecorder();

                    isRecording = false;

                    // Cancelling stops the timer's onFinish from starting a second
                    // AudionControler.
                    cdTimer.cancel();
                    Intent intent = new Intent(TestCamera.this, AudionControler.class);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("audion_url", audioUrl);
                    intent.putExtra("is_about_me", isAboutMe);
                    intent.putExtra("video_type", videoType);
                    // The value was read from the "launchpadPage" extra but is sent on under
                    // "launchpad".
                    intent.putExtra("launchpad", launchpad);
                    intent.putExtra("contest_id", contestId);
                    intent.putExtra("cover_media_type", coverMediaType);
                    startActivity(intent);
                    // finish() takes this screen off the back stack after the hand-off.
                    finish();
                } else {

                    // If the recorder cannot be prepared, the activity closes and nothing starts.
                    if (!mPreview.prepareMediaRecorder(getBaseContext())) {
                        TestCamera.this.finish();
                        return;
                    }
                    // The click already runs on the UI thread, so runOnUiThread runs this at once
                    // rather than queueing it.
                    TestCamera.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If start() throws, the recorder is released and the UI keeps its
                                // start state, with isRecording still false.
                                mPreview.mediaRecorder.start();
                                isRecording = true;
                                playText.setText("stop");
                                playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finish, 0, 0, 0);
                                countdownTimerStart();

                                // The switch button is hidden during recording, so the camera
                                // cannot be changed mid-recording.
                                switchCamImage.setVisibility(View.GONE);
                                recordImage.setVisibility(View.VISIBLE);
                                recordImage.startAnimation(blinkAnimation);

                            } catch (Exception e) {
                                mPreview.releaseMediaRecorder();
                            }
                        }
                    });
                }
            }
        });
    }

    private void countdownTimerStart() {
        // The countdown lasts totalTime plus 1000 ms and ticks about once a second.
        cdTimer = new CountDownTimer(totalTime + 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                totalTime = millisUntilFinished;
                // Minutes and leftover seconds, e.g. 75 000 ms gives minutes 1 and 75 − 60 = 15
                // seconds, shown as "time 01:15".
                timerText.setText("time " + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                // The flag becomes true only after the first tick, so the checks in onStop and
                // onBackPressed see it only once cdTimer exists.
                isTimerRunning = true;
            }

            // 00:00
            @Override
            public void onFinish() {

                // Same stop and hand-off as the manual path, reached when the countdown ends.
                mPreview.mediaRecorder.stop();
                mPreview.releaseMediaRecorder();

                isRecording = false;
                playText.setText("start");
                cdTimer.cancel();
                Intent intent = new Intent(TestCamera.this, AudionControler.class);
                intent.putExtra("job_id", jobId);
                intent.putExtra("audion_url", audioUrl);
                intent.putExtra("is_about_me", isAboutMe);
                intent.putExtra("video_type", videoType);
                intent.putExtra("launchpad", launchpad);
                intent.putExtra("contest_id", contestId);
                intent.putExtra("cover_media_type", coverMediaType);
                startActivity(intent);
                finish();
                isTimerRunning = false;
            }
        }.start();
    }

    private void createCameraPreview() {

        camiddd = mCameraId;
        // Each call builds a fresh preview for the current mCameraId and replaces the mPreview
        // reference.
        mPreview = new ResizableCameraPreview(this, mCameraId, CameraPreview.LayoutMode.FitToParent, true);
        // Add it to the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 draws the preview first, beneath the controls in mLayout.
        mLayout.addView(mPreview, 0, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is built on every resume and removed in onPause, so the camera is held only
        // while the screen is in the foreground.
        createCameraPreview();
        setpreviwS();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop camera access
        mPreview.stop();
        mLayout.removeView(mPreview);
        // Cleared so the next onResume builds a new preview.
        mPreview = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        recordImage.setVisibility(View.GONE);
        recordImage.clearAnimation();
        // Cancelling the countdown here stops onFinish from running the hand-off while the screen
        // is not visible.
        if (isTimerRunning)
            cdTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds the views and resets their labels and visibility to the start state.
        getids();
        // Prepares a two-minute countdown and clears isRecording, so the next click starts
        // recording again.
        totalTime = 2 * 60 * 1000;
        isRecording = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The countdown is cancelled after the activity starts finishing, so its onFinish cannot
        // open AudionControler.
        if (isTimerRunning)
            cdTimer.cancel();
    }

    public static final int MEDIA_TYPE_VIDEO = 2;
    String audioUrl = "";

    private void getids() {

        // Each field is copied only when its key is present; otherwise it keeps its current value,
        // which is "" on first launch.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("job_id")) {
                jobId = extras.getString("job_id");
            }
            if (extras.containsKey("audion_url")) {
                audioUrl = extras.getString("audion_url");
            }
            if (extras.containsKey("is_about_me")) {
                isAboutMe = extras.getString("is_about_me");
            }
            if (extras.containsKey("video_type")) {
                videoType = extras.getString("video_type");
            }
            if (extras.containsKey("launchpadPage")) {
                launchpad = extras.getString("launchpadPage");
            }
            if (extras.containsKey("contest_id")) {
                contestId = extras.getString("contest_id");
            }
            if (extras.containsKey("cover_media_type")) {
                coverMediaType = extras.getString("cover_media_type");

            }
        }
        mLayout = findViewById(R.id.layout);
        playText = findViewById(R.id.play_txt);
        switchCamImage = findViewById(R.id.switchcam_img);
        switchCamImage.setVisibility(View.VISIBLE);
        platStartLayout = findViewById(R.id.plat_start_layout);
        ImageView backImageView = findViewById(R.id.imageViewleft);
        backImageView.setVisibility(View.GONE);

        timerText = findViewById(R.id.textView_time);
        timerText.setText("time 1:00");
        playText.setText("start");

        playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
        recordImage = findViewById(R.id.record_img);
        // INVISIBLE keeps the indicator's space in the layout until recording starts.
        recordImage.setVisibility(View.INVISIBLE);

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
    }

    // Picks the 640x480 preview size if available and fits the preview to the layout
    private void setpreviwS() {
        // The sizing runs 200 ms later on this thread's looper; mLayout's drawing rect is read at
        // that moment.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no 640x480 size is listed, index 0, the first listed size, is used.
                    int required_quality = 0;
                    // for predifined 640x480 size
                    for (int i = 0; i < mPreview.mPreviewSizeList.size(); i++) {
                        int width = mPreview.mPreviewSizeList.get(i).width;
                        int height = mPreview.mPreviewSizeList.get(i).height;
                        // If several entries match, the last one wins.
                        if (width == 640 && height == 480) {
                            required_quality = i;
                        }
                    }

                    Rect bounds = new Rect();
                    mLayout.getDrawingRect(bounds);
                    mPreview.setPreviewSize(required_quality,
                            bounds.width(), bounds.height());

                } catch (Exception e) {

                    // If the activity paused within the delay, mPreview is null and the exception
                    // lands here.
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty grantResults array, for example when the request is interrupted, throws and
            // is swallowed by the catch below.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(TestCamera.this, "please grant camera permission to use for audition", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }

}
