/*
 * Records one video clip of up to two minutes from a device camera into a timestamped file, then
 * opens AudionControler and finishes. onCreate checks runtime permissions and shows a dialog whose
 * "continue" answer, returned through Data, triggers the system request; getids then opens the
 * default camera, attaches the preview and wires the camera-switch and start/stop controls. The
 * start control runs prepareMediaRecorder, starts recording and starts countdownTimerStart; a
 * second tap or the timer's onFinish stops recording and leaves the screen. mCamera,
 * mediaRecorder, isRecording, cameraFront, totalTime and timerRunning are shared across these
 * paths. onResume reopens the back camera after onPause, onStop or onBackPressed has released it.
 */
package com.dravirio.android;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravirio.android.util.app.CameraPreview;
import com.dravirio.android.util.app.VideoCapture;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("deprecation")
public class CameraPriview extends Activity implements
		Alert_return_interface {



	private static final int PERMISSION_CAM = 85;

	private static final int PERMISSION_RQ = 84;

	private Camera mCamera;
	private CameraPreview mPreview;
	private MediaRecorder mediaRecorder;
	private Context myContext;
	private FrameLayout cameraPreview;
	private static final int PERMISSION_AD = 86;

	private boolean cameraFront = false;

	private VideoCapture vCapture;
	ImageView recordImage;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private Uri fileUri;
	public static File mainFile;
	TextView text;
	TextView play_txt;
	boolean isRecording = false;
	Bundle extras;
	String jobId = "";
	ImageView switchCam;
	String audionUrl="";
	private CountDownTimer cdTimer;
	/**
	 * Remaining recording time in milliseconds (120000 = two minutes); onTick overwrites it with
	 * the time left, and onRestart resets it.
	 */
	private long totalTime = 1000 * 120;
	private static final String FORMAT = "%02d:%02d:%02d";

	boolean timerRunning;
	Animation anim;
	LinearLayout startLayout;
	/**
	 * Path of the last output file, set by prepareMediaRecorder and kept in a static field.
	 */
	public static  String vedioPath = "";

	/**
	 * Runtime permissions checked in onCreate and requested in Data after the user accepts the
	 * dialog.
	 */
	String permissions[];
	{
		permissions = new String[]{
				permission.WRITE_EXTERNAL_STORAGE,
				permission.CAMERA,
				permission.RECORD_AUDIO,
		};
	}

	int permissionRequestCode = 1;

	/**
	 * Scales by the horizontal physical dpi, not by the logical density: with xdpi 320 the factor
	 * is 320/160 = 2, so 10 dp gives 20 px.
	 */
	public int dpToPx(int dp) {
		Resources r = getApplicationContext().getResources();
		float px = (r.getDisplayMetrics().xdpi/
				(float)DisplayMetrics.DENSITY_DEFAULT)*dp;
		return Math.round(px);
	}

	// convert pixels to dp
	public int pxToDp(int px) {
		// Inverse of dpToPx with the same xdpi factor: at xdpi 320, 20 px gives 10 dp.
		Resources r = getApplicationContext().getResources();
		float dp = px/
				(r.getDisplayMetrics().xdpi/
						(float)DisplayMetrics.DENSITY_DEFAULT);
		return Math.round(dp);
	}



	/** A safe way to get an instance of the Camera object. */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Camera getCameraInstance()
	{
		// Camera.open() with no argument opens the first back-facing camera; any exception is
		// swallowed, so callers must handle a null result.
		Camera c = null;
		{
			try
			{
				c = Camera.open();
			} catch (Exception e)
			{

			}
		}
		return c;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean prepareMediaRecorder()
	{
		// The calls follow MediaRecorder's required order: unlock and attach the camera, set the
		// sources before setProfile, set the output after the profile, and prepare last.
		mediaRecorder = new MediaRecorder();
		mCamera.unlock();
		mediaRecorder.setCamera(mCamera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
		File outFile = getOutputMediaFile(MEDIA_TYPE_VIDEO);
		// A missing folder makes getOutputMediaFile return null, so the recorder is torn down and
		// the caller sees false.
		if (outFile == null)
		{
			releaseMediaRecorder();
			return false;
		}
		vedioPath=outFile.getPath();
		mediaRecorder.setOutputFile(vedioPath);
		// The front camera's image is mirrored, so its hint is 270 degrees; the back camera uses
		// 90.
		mediaRecorder.setOrientationHint(cameraFront ? 270  : 90);
		try
		{
			mediaRecorder.prepare();
			return true;
		} catch (IllegalStateException | IOException e)
		{
			releaseMediaRecorder();
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void releaseMediaRecorder()
	{
		if (mediaRecorder != null)
		{
			// Reset then release frees the native recorder; relocking hands the camera back from
			// the recorder to this activity. Nothing happens when no recorder exists.
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			if (mCamera != null)
				mCamera.lock();
		}
	}

	protected void onPause()
	{
		// Releases the camera so other apps can use it while this one is paused; onResume re-adds
		// the surface callback when it reopens a camera.
		super.onPause();
		releaseCamera();
		mPreview.getHolder().removeCallback(mPreview);
	}

	private void releaseCamera()
	{
		if (mCamera != null)
		{
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// finish() does not return here, so the method carries on into the camera lookup below.
		if (!hasCamera(myContext))
		{
			Toast.makeText(myContext, "Sorry, your phone does not have a camera!",Toast.LENGTH_LONG).show();
			finish();
		}
		if (mCamera == null)
		{
			// Calling findFrontFacingCamera sets cameraFront to true, but findBackFacingCamera
			// runs next and sets it back to false whenever a back camera exists.
			if (findFrontFacingCamera() < 0) {
				Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
			}
			int cameraId = findBackFacingCamera();
			if (cameraId >= 0)
			{
				try
				{
					// If opening fails, the method returns with mCamera still null and without
					// re-adding the preview callback.
					mCamera=Camera.open(cameraId);
				} catch (RuntimeException e)
				{
					return;
				}
				mPreview.getHolder().addCallback(mPreview);
				mPreview.refreshCamera(mCamera);
				CameraPreview.setCameraDisplayOrientation(CameraPriview.this, cameraId, mCamera);
			}

		}
	}

	private boolean hasCamera(Context context)
	{
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
			return true;
		else
			return false;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void chooseCamera()
	{
		// Switches to the side opposite to cameraFront. The find methods also update cameraFront,
		// so the next tap flips back. The switch listener releases the current camera before
		// calling this; if the wanted side is missing, mCamera stays null.
		if (cameraFront) {
			int cameraId = findBackFacingCamera();
			if (cameraId >= 0) {
				mCamera = Camera.open(cameraId);
				mPreview.refreshCamera(mCamera);
				CameraPreview.setCameraDisplayOrientation(CameraPriview.this,cameraId, mCamera);
			}
		} else {
			int cameraId = findFrontFacingCamera();
			if (cameraId >= 0) {
				mCamera = Camera.open(cameraId);
				mPreview.refreshCamera(mCamera);
				CameraPreview.setCameraDisplayOrientation(CameraPriview.this, cameraId, mCamera);
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private int findFrontFacingCamera()
	{
		// Returns the index of the first front-facing camera, or -1 when none exists. As a side
		// effect it marks cameraFront true.
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				cameraId = i;
				cameraFront = true;
				break;
			}
		}
		return cameraId;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private int findBackFacingCamera()
	{
		// Mirror of findFrontFacingCamera for the back side; it sets cameraFront false when a
		// match is found.
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				cameraId = i;
				cameraFront = false;
				break;
			}
		}
		return cameraId;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stops the timer first so onFinish cannot fire against a released recorder.
		if(timerRunning)
		{
			cdTimer.cancel();
		}
		if(mediaRecorder!=null)
		{
			try
			{
				// stop() throws a RuntimeException when no valid data was recorded, for example
				// right after start; it is ignored so that the release still runs.
				mediaRecorder.stop();
			} catch (RuntimeException e)
			{

			}
			releaseMediaRecorder();
		}
		releaseCamera();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_preview);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The dialog's answer comes back through Data, which sends the actual permission request.
		if(!hasPermissions(this,permissions))
		{
			Utils.AlertDialogforPermission(this, "", this);
		}
		myContext = this;
		getids();
	}

	private void getids()
	{
		mCamera = getCameraInstance();
		// Fixed 90-degree rotation for portrait display; onResume and chooseCamera later set the
		// orientation from the camera's own info.
		if (mCamera != null)
			mCamera.setDisplayOrientation(90);
		mPreview = new CameraPreview(this, mCamera);
		cameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
		cameraPreview.addView(mPreview);
		extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.containsKey("job_id"))
				jobId = extras.getString("job_id");

			if(extras.containsKey("audion_url"))
				audionUrl=extras.getString("audion_url");
		}
		((ImageView) findViewById(R.id.imageViewleft)).setVisibility(View.GONE);
		text = (TextView) findViewById(R.id.textView_time);
		// Matches the initial totalTime of 120000 ms.
		text.setText("time 2:00");
		play_txt = (TextView) findViewById(R.id.play_txt);
		play_txt.setText("start");
		play_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
		switchCam = (ImageView) findViewById(R.id.switchcam_img);
		switchCam.setVisibility(View.VISIBLE);
		recordImage = (ImageView) findViewById(R.id.record_img);
		recordImage.setVisibility(View.INVISIBLE);
		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);

		startLayout = (LinearLayout) findViewById(R.id.plat_start_layout);
		switchCam.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Switching is blocked while recording, because the recorder holds the current
				// camera.
				if (!isRecording)
				{
					int camerasNumber = Camera.getNumberOfCameras();
					if (camerasNumber > 1)
					{
						releaseCamera();
						chooseCamera();
					}
					else {
						Toast toast = Toast.makeText(myContext, "Sorry, your phone has only one camera!", Toast.LENGTH_LONG);
						toast.show();
					}
				}

			}
		});

		startLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isRecording)
				{
					// Disabling the control prevents a second tap from calling stop on the
					// recorder that is being released.
					startLayout.setClickable(false);
					mediaRecorder.stop();
					releaseMediaRecorder();
					isRecording = false;
					cdTimer.cancel();
					Intent i=new Intent(CameraPriview.this,AudionControler.class);
					i.putExtra("job_id", jobId);
					i.putExtra("audion_url", audionUrl);
					startActivity(i);
					finish();
				} else
				{
					// A prepare failure ends the activity instead of leaving a half-built
					// recorder.
					if (!prepareMediaRecorder())
					{
						Toast.makeText(CameraPriview.this,"Fail in prepareMediaRecorder()!\n - Ended -",Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					// onClick already runs on the UI thread, so runOnUiThread executes this
					// immediately. Any exception from start() is swallowed, and isRecording is
					// still set below.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								mediaRecorder.start();
								play_txt.setText("stop");
								play_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finish,0 ,0, 0);
								countdownTimerStart();
								switchCam.setVisibility(View.GONE);
								recordImage.setVisibility(View.VISIBLE);
								recordImage.startAnimation(anim);
							} catch (Exception ex)
							{

							}
						}
					});
					isRecording = true;
				}

			}
		});
	}

	@SuppressWarnings("unused")
	@Override
	protected void onRestart() {
		super.onRestart();
		myContext = this;
		// Removes the old preview view before getids adds a new one, so the frame holds only one
		// preview. The timer and recording flag are also reset to a fresh two-minute session.
		cameraPreview.removeView(mPreview);
		getids();
		totalTime = 1000 * 120;
		isRecording = false;
	}

	private void countdownTimerStart()
	{
		// One extra second is added to the length. Each tick formats the remaining time as minutes
		// and leftover seconds: 95000 ms gives 1 minute and 95 - 60 = 35 seconds, shown as "time
		// 01:35".
		cdTimer = new CountDownTimer(totalTime + 1000, 1000)
		{
			public void onTick(long millisUntilFinished)
			{
				totalTime = millisUntilFinished;
				text.setText("time " + String.format("%02d:%02d",TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
				timerRunning = true;
			}

			public void onFinish()
			{
				// When time runs out, recording stops as it does on a manual stop. Only job_id is
				// passed to the next screen here.
				mediaRecorder.stop();
				releaseMediaRecorder();
				isRecording = false;
				play_txt.setText("start");
				cdTimer.cancel();
				Intent i = new Intent(CameraPriview.this, AudionControler.class);
				i.putExtra("job_id", jobId);
				startActivity(i);
				finish();
				timerRunning = false;
			}
		}.start();
	}

	@Override
	public String Data(String alertType, String which)
	{
		// Only a "continue" answer from the permission dialog sends the system request; the return
		// value is always null.
		if (alertType.equalsIgnoreCase("continue"))
		{
			ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
		}
		return null;
	}

	public static boolean hasPermissions(Context context, String... permissions)
	{
		// Before Android 6.0 (API 23) permissions are granted at install, and null arguments skip
		// the check, so both cases return true. Otherwise the first permission that is not granted
		// returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
		{
			for (String permission : permissions)
			{
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				{
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes the activity; the timer, recorder and camera are then
		// released in the same way as in onStop.
		super.onBackPressed();
		if(timerRunning)
		{
			cdTimer.cancel();
		}
		if(mediaRecorder!=null)
		{
			try
			{
				mediaRecorder.stop();
			} catch (RuntimeException e)
			{

			}
			releaseMediaRecorder();
		}
		releaseCamera();
	}

	private static File getOutputMediaFile(int type)
	{
		// Clips are stored in an auditionVideo folder under Constant.ROOT_FOLDER. A failed mkdirs
		// returns null.
		File mediaStorageDir = new File(Constant.ROOT_FOLDER,"auditionVideo");
		if (!mediaStorageDir.exists())
		{
			if (!mediaStorageDir.mkdirs())
			{
				return null;
			}
		}
		// The name is "VID_" plus a timestamp in the pattern yyyyMMdd_HHmmss, with no extension,
		// so two clips started in the same second get the same name. Any type other than
		// MEDIA_TYPE_VIDEO returns null.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = null;
		if (type == MEDIA_TYPE_VIDEO)
		{
			mediaFile = new File(mediaStorageDir.getPath()+ File.separator + "VID_" + timeStamp);
			mediaFile.setReadable(true);
			mainFile = mediaFile;
		}
		return mediaFile;
	}

	private static Uri getOutputMediaFileUri(int type)
	{
		return Uri.fromFile(getOutputMediaFile(type));
	}
}
