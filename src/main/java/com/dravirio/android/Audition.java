/*
 * Shows the audition screen for one job: a web page loaded from the passed audition URL, or a
 * message with buttons to add the video to the portfolio or record a new one. Intent extras read
 * in init fill the job and video fields that the click handlers, dialogs and request builders all
 * share. Requests go through update_on_server with a type tag, and onTaskCompleteWithSuccess uses
 * that tag to choose how to handle the reply. A banner offers to play or re-upload a recording
 * saved for this job but not yet uploaded. Audio recording permission is checked on create and
 * requested through the Data callback.
 */
package com.dravirio.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.dravirio.android.model.SearchJobResultsArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.RetryAudition;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also receives API results and dialog button callbacks through
 * Alert_return_interface; the sliding menu comes from the parent class.
 */
public class Audition extends CommonSlidingMenuActivity implements Alert_return_interface {
	WebView webView;
	/**
	 * These two flags are shared by the page callbacks in initData to tell a redirect apart from a
	 * real end of loading.
	 */
	@SuppressWarnings("unused")
	private boolean loadingFinished = false;
	@SuppressWarnings("unused")
	private boolean redirect = false;
	TextView titleText, startRecordingText, messageText;
	LinearLayout messageLayout, uploadMessageLayout;
	Bundle extras;
	/**
	 * All default to empty strings, so a missing extra leaves "" rather than null in requests and
	 * comparisons.
	 */
	String jobId = "", auditionUrl = "", message = "", videoUrl = "", pendingVideoPath="", videoType = "", isAboutMe = "";
	AppSettings appSettings5;
	LinearLayout menuLayout, addAuditionPortLayout, goPremiumLayout;
	ImageView leftImageView;
	TextView uploadMessageText;
	ImageView  playVideoButton, uploadVideoButton;
	SearchJobResultsArrayList jobResults;
	/**
	 * Type tags passed with each request and matched again in onTaskCompleteWithSuccess to route
	 * the reply.
	 */
	public static String ADDAUDITION = "ADDAUDITION", ADDAUDITIONSOUNDCLOUD = "ADDAUDITIONSOUNDCLOUD";
	RelativeLayout extraButtonLayout;
	public static File mainFile;


	/**
	 * One listener serves the menu button, the add-to-portfolio button and the record-new button,
	 * dispatching on view id.
	 */
	private View.OnClickListener mclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.menu_lin_layout:
				slidingMenu.toggle();
				break;

			case R.id.add_aud_port_txt:
				// SoundCloud links are inserted at once with no title; any other type first asks
				// for a video title.
				if (videoType.equalsIgnoreCase("soundcloud")) {
					callWebServiceAfterAuditionSoundcloud();
				} else {
					alert_for_for_two_button(Audition.this);
				}

				break;

			case R.id.botum_layout_gopremium:
				// Opens the recorder with the same extra keys this screen reads in init, then
				// closes this screen so back does not return here.
				Intent intent=new Intent(Audition.this,TestCamera.class);
				intent.putExtra("job_id", jobId);
				intent.putExtra("audion_url", auditionUrl);
				intent.putExtra("is_about_me", isAboutMe);
				intent.putExtra("video_type", videoType);
				startActivity(intent);
				finish();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Asks for a video title in a reused layout and, on OK, dismisses and sends the insert request
	 * with that title.
	 */
	private void alert_for_for_two_button(Activity activity) {
		final Dialog dialog = new Dialog(activity);

		// Forces the soft keyboard open so the title can be typed straight away.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_for_forgotpassword);
		dialog.setCancelable(false);

		Button cancelButton = (Button) dialog.findViewById(R.id.textView_cancel);
		Button sendButton = (Button) dialog.findViewById(R.id.textView_send);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.textView1);
		titleTextView.setText("Enter video title");
		final EditText emailid_edt = (EditText) dialog.findViewById(R.id.edittext_emailid);
		emailid_edt.setHint("");
		emailid_edt.setFocusable(true);
		emailid_edt.requestFocus();
		TextView contactUstext = (TextView) dialog.findViewById(R.id.textView2);
		contactUstext.setVisibility(View.GONE);
		cancelButton.setText("CANCEL");
		sendButton.setText("OK");

		ImageView delete_image = (ImageView) dialog.findViewById(R.id.img_close);
		
		delete_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				String videoName = emailid_edt.getText().toString().trim();
				// The title is trimmed first, so whitespace alone counts as empty; the dialog then
				// stays open and only a toast is shown.
				if ((!videoName.isEmpty())) {
					dialog.dismiss();
					callWebServiceAfterAudition(videoName);
				} else {
					Toast.makeText(activity, "please enter video name", Toast.LENGTH_LONG).show();
				}

			}
		});

		dialog.show();
	}

	@SuppressLint("ResourceAsColor")
	private void alert_for_for_two_button(final Activity activity, String cancel, String b, String description, final String paths) {

		final Dialog dialog = new Dialog(activity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_with_two_button);
		dialog.setCancelable(false);
		Button cancelButton = (Button) dialog.findViewById(R.id.textView_cancel);
		Button sendButton = (Button) dialog.findViewById(R.id.textView_send);
		TextView desTxt = (TextView) dialog.findViewById(R.id.textView1);

		cancelButton.setText(cancel);
		// A send label containing "con" marks the description as HTML, which is rendered through
		// Html.fromHtml; any other label shows it as plain text.
		if (b.contains("con")) {
			desTxt.setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE);
		} else {
			desTxt.setText(description);
		}
		sendButton.setText(b);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cancel button opens the recorder with this screen's extras and closes the
				// activity passed in.
				Intent intent=new Intent(Audition.this,TestCamera.class);
				intent.putExtra("job_id", jobId);
				intent.putExtra("audion_url", auditionUrl);
				intent.putExtra("is_about_me", isAboutMe);
				intent.putExtra("video_type", videoType);
				startActivity(intent);
				dialog.dismiss();

				activity.finish();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RetryAudition retryAudition = new RetryAudition(activity);
				// Re-uploads the given file for this user and job with an empty title and the
				// "native" type.
				retryAudition.uploadVideoOnServer(paths, appSettings5.getString("UserId"), jobId, "", "native", true);
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Returns false as soon as one permission is not granted. It returns true below API 23, when
	 * context or permissions is null, and when no permissions are passed, because runtime checks
	 * are then skipped.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	
	private static final int PERMISSION_AD = 86;

	/**
	 * Reads the saved retry list and shows the upload banner when a recording for the current job
	 * still exists on disk.
	 */
	private void showPendingAudition() {
		uploadMessageLayout.setVisibility(View.GONE);
		// The stored value is a JSON array of objects with "jobid" and "vpath"; a missing key or
		// text that does not parse ends the scan silently with the banner hidden.
		String pendingAudition = appSettings5.getString("RETRYODITION");
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(pendingAudition);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject videoPubj = jsonArray.getJSONObject(i);
				String videoJobId = videoPubj.getString("jobid");
				String videoPath = videoPubj.getString("vpath");
				// Job ids are compared without regard to case; if several entries match, the last
				// one sets pendingVideoPath.
				if(videoJobId.equalsIgnoreCase(jobId)){
					pendingVideoPath=videoPath;
					File videofile = new File(videoPath);
					if (videofile.exists()) {
						@SuppressLint("SimpleDateFormat")
						String modDate = (new SimpleDateFormat("dd-MMM")).format(new Date(videofile.lastModified()));
						uploadMessageLayout.setVisibility(View.VISIBLE);
						uploadMessageText.setText("following audition video was recorded but has not been uploaded yet. you can upload it now or proceed with recording a new one.");
						TextView mess_txt = (TextView) findViewById(R.id.auddate_txt);
						mess_txt.setText("audition "+modDate);
					}
				}
			}
		} catch (Exception e1) {
		}



		playVideoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent video = new Intent(Intent.ACTION_VIEW);
					// The file is shared through this app's FileProvider authority with read
					// access granted, so the outside video player can open it.
					video.setDataAndType(FileProvider.getUriForFile(Audition.this, getPackageName() + ".fileprovider", new File(pendingVideoPath)), "video/*");
					video.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(video);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		uploadVideoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RetryAudition retryAudition = new RetryAudition(Audition.this);
				// Retries the upload of the pending file with the same arguments as the retry
				// dialog.
				retryAudition.uploadVideoOnServer(pendingVideoPath, appSettings5.getString("UserId"), jobId, "", "native", true);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audition_web_view);
		// Shows an explanation dialog first; the system request happens only when that dialog
		// calls Data with "continue".
		if (!hasPermissions(this, permissions)) {
			Utils.AlertDialogforPermission(Audition.this, "", Audition.this);
		}
		// init must run before initData, because initData uses webView and auditionUrl set by
		// init.
		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();

	}

	/**
	 * Finds the views, copies the intent extras into fields, then either shows the no-network
	 * dialog or chooses between the web page and the message layout.
	 */
	public void init() {
		uploadMessageLayout = (LinearLayout) findViewById(R.id.message_layoutwith_upload);
		uploadMessageText = (TextView) findViewById(R.id.mess_txt);
		playVideoButton = (ImageView) findViewById(R.id.play_vid_txt);
		uploadVideoButton = (ImageView) findViewById(R.id.upload_vid_txt);

		extraButtonLayout = (RelativeLayout) findViewById(R.id.aaaaaaaaaaaa);


		addAuditionPortLayout = (LinearLayout) findViewById(R.id.add_aud_port_txt);
		startRecordingText = (TextView) findViewById(R.id.start_recording_txt);
		leftImageView = (ImageView) findViewById(R.id.imageViewleft);
		menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		messageText = (TextView) findViewById(R.id.message_txt);
		messageLayout = (LinearLayout) findViewById(R.id.message_layout);
		goPremiumLayout=(LinearLayout) findViewById(R.id.botum_layout_gopremium);

		extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("job_id")) {
				jobId = extras.getString("job_id");
			}
			if (extras.containsKey("audion_url")) {
				auditionUrl = extras.getString("audion_url");
			}
			if (extras.containsKey("message")) {
				message = extras.getString("message");
			}
			if (extras.containsKey("video_url")) {
				videoUrl = extras.getString("video_url");
			}
			if (extras.containsKey("video_type")) {
				videoType = extras.getString("video_type");
			}

			if (extras.containsKey("is_about_me")) {
				isAboutMe = extras.getString("is_about_me");
			}
		}

		appSettings5 = new AppSettings(this);

		// With no connectivity the dialog opens the Wi-Fi settings screen, and the title, web view
		// and pending banner are not set up.
		if (!(Utils.checkConnectivity(this))) {
			Intent intenrt = new Intent("android.settings.WIFI_SETTINGS");
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intenrt, R.drawable.cross);
		}else{
			titleText = (TextView) findViewById(R.id.textView_hometitle);
			titleText.setText("Audition");
			webView = (WebView) findViewById(R.id.webView_data);

			// A non-empty message replaces the web page with the message and the action buttons.
			if (Utils.isNotEmpty(message)) {
				webView.setVisibility(View.GONE);
				startRecordingText.setVisibility(View.GONE);
				// buttonDisable is a one-shot switch: when it is "true" it is reset to "false" and
				// the buttons are hidden this one time only.
				if(PickPortfolioVid.buttonDisable.equalsIgnoreCase("true"))
				{
					PickPortfolioVid.buttonDisable="false";
					addAuditionPortLayout.setVisibility(View.GONE);
					goPremiumLayout.setVisibility(View.GONE);
					extraButtonLayout.setVisibility(View.GONE);
				}else
				{
					addAuditionPortLayout.setVisibility(View.VISIBLE);
					goPremiumLayout.setVisibility(View.VISIBLE);
					extraButtonLayout.setVisibility(View.VISIBLE);
				}
				messageText.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.VISIBLE);
				messageText.setText(message);
			} else {
				webView.setVisibility(View.VISIBLE);
				startRecordingText.setVisibility(View.VISIBLE);
				addAuditionPortLayout.setVisibility(View.GONE);
				messageText.setVisibility(View.GONE);
				messageLayout.setVisibility(View.GONE);
			}

			showPendingAudition();
		}
	}

	/**
	 * Turns on JavaScript, loads the audition URL and shows a progress dialog while pages load;
	 * any exception during setup ends the activity.
	 */
	public void initData() {
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new Callback());
			webView.loadUrl(auditionUrl);
			final Dialog dialog = Utils.ProgressDialog(this);

			// Setting this client replaces the Callback set above, so these page callbacks are the
			// ones that run.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					loadingFinished = false;
					dialog.show();

				}

				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);

					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				
				// Loads every link inside this web view. A link that comes before the current load
				// has finished is marked as a redirect, so the next onPageFinished does not close
				// the progress dialog.
				public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
					if (!loadingFinished) {
						redirect = true;
					}

					loadingFinished = false;
					webView.loadUrl(urlNewString);
					return true;
				}


				


				// Closes the progress dialog only when a page ends with no redirect pending;
				// otherwise it just clears the redirect flag and waits for the next page to
				// finish.
				public void onPageFinished(WebView view, String url) {
					if (!redirect) {
						loadingFinished = true;
					}

					if (loadingFinished && !redirect) {
						// HIDE LOADING IT HAS FINISHED
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					} else {
						redirect = false;
					}

				}
			});

		} catch (Exception e) {
			finish();

		}

	}

	@Override
	public void onBackPressed() {
		// On the first visit after sign-up, back clears the task and opens the account screen with
		// a "signout" extra instead of the previous screen.
		if (SignUp.firsttime) {
			SignUp.firsttime = false;
			Intent in = new Intent(Audition.this, MyAccount.class);
			in.putExtra("signout", "signout");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(in);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
		getSlidingMenu();
		getid();
		setListner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Lets the web view handle every URL itself by returning false.
	 */
	private class Callback extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return (false);
		}
	}

	/**
	 * Asks the server for this job's details; the reply, tagged "two", loads the job's URL into
	 * the web view.
	 */
	public void callserviceforfetchdata() {
		JSONObject jsono = new JSONObject();
		if (extras != null) {
			if (extras.containsKey("job_id")) {
				jobId = extras.getString("job_id");
			}
		}

		try {
			jsono.put("apicall", "JobDetail");
			jsono.put("user_id", appSettings5.getString("UserId"));
			jsono.put("job_id", jobId);

			String json = jsono.toString();
			update_on_server(json, "two");
		} catch (Exception e) {
		}
	}

	/**
	 * Sends an insert of the video with the given title, the video URL and type from the extras,
	 * and the stored user id.
	 */
	public void callWebServiceAfterAudition(String val) {
		JSONObject jsono = new JSONObject();

		try {
			jsono.put("apicall", "AddDelVideo");
			jsono.put("video_name", val);
			jsono.put("video_url", videoUrl);
			jsono.put("user_id", appSettings5.getString("UserId"));
			jsono.put("video_type", videoType);
			jsono.put("action", "insert");
			String json = jsono.toString();
			update_on_server(json, ADDAUDITION);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends an audio insert whose link is a resolve request built from the video URL, with an
	 * empty audio name.
	 */
	public void callWebServiceAfterAuditionSoundcloud() {
		JSONObject jsono = new JSONObject();
		try {
			jsono.put("apicall", "AddDelAudio_new");
			jsono.put("user_id", appSettings5.getString("UserId"));
			jsono.put("audio_name", "");
			jsono.put("audio_link", "https://api.soundcloud.com/resolve.json?url=" + videoUrl + "&client_id=YOUR_SOUNDCLOUD_CLIENT_ID");
			jsono.put("action", "insert");
			String json = jsono.toString();
			update_on_server(json, ADDAUDITIONSOUNDCLOUD);
		} catch (Exception e) {
		}
	}

	public void setListner() {
		menuLayout.setOnClickListener(mclick);
		addAuditionPortLayout.setOnClickListener(mclick);
		goPremiumLayout.setOnClickListener(mclick);
	}

	/**
	 * Sends the JSON to the API through APIHandler with a "Please wait..." progress dialog and the
	 * tag needed to route the reply.
	 */
	public void update_on_server(String json, String type) {
		APIHandler handler = new APIHandler(this, json, this, true, type, "Please wait...");
		handler.execute("https://www.castingapp.example/api/Va5");
		// 30 * 1000 ms is 30 seconds, after which the handler's progress dialog is closed even if
		// no reply has arrived.
		new Handler().postDelayed(handler::close_progrsdialog, 30 * 1000);
	}

	@Override
	public void onTaskCompleteWithError(String msg, String type) {
		// Errors are only logged; no dialog is shown.
		Log.e("" + msg, "" + msg);

	}

	@Override
	public void onTaskCompleteWithSuccess(String msg, String type) {
		// Job-detail replies are parsed with Gson; when Error is not "true" the job's URL is
		// loaded, otherwise the server message is shown.
		if (type.equalsIgnoreCase("two")) {
			try {
				jobResults = new Gson().fromJson(msg, SearchJobResultsArrayList.class);
				if (!(jobResults.getError().equalsIgnoreCase("true"))) {
					webView.loadUrl(jobResults.getJobDetail().getUrl());

				} else {
					Utils.alertwith_image_dialog(Audition.this, jobResults.getMessage(), "", R.drawable.cross);
				}
			} catch (Exception e) {
			}

		} else if (type.equalsIgnoreCase(ADDAUDITION)) {
			try {

				JSONObject jsonObject = new JSONObject(msg);

				String Error = jsonObject.getString("Error");
				String Message = jsonObject.getString("Message");
				// A success reply shows a dialog that closes the screen; an error reply shows one
				// that leaves it open.
				if (!Error.equalsIgnoreCase("true")) {
					Utils.alertwith_image_dialog_with_finish(Audition.this, Message, "castingapp", R.drawable.rights);
				} else {
					Utils.alertwith_image_dialog(Audition.this, Message, "castingapp", R.drawable.cross);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (type.equalsIgnoreCase(ADDAUDITIONSOUNDCLOUD)) {
			try {

				JSONObject jsonObject = new JSONObject(msg);

				String Error = jsonObject.getString("Error");
				String Message = jsonObject.getString("Message");
				if (!Error.equalsIgnoreCase("true")) {
					Utils.alertwith_image_dialog_with_finish(Audition.this, Message, "castingapp", R.drawable.rights);
				} else {
					Utils.alertwith_image_dialog(Audition.this, Message, "castingapp", R.drawable.cross);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {

				JSONObject jsonObject = new JSONObject(msg);

				String Error = jsonObject.getString("Error");
				String Message = jsonObject.getString("Message");
				// For any other tag, the dialog closes the screen on success and on error alike.
				if (!Error.equalsIgnoreCase("true")) {
					Utils.alertwith_image_dialog_with_finish(Audition.this, Message, "castingapp", R.drawable.rights);
				} else {
					Utils.alertwith_image_dialog_with_finish(Audition.this, Message, "castingapp", R.drawable.cross);
				}

			} catch (Exception e) {
			}
		}

	}

	@Override
	public String Data(String positiveWord, String body) {
		if (positiveWord.equalsIgnoreCase("continue")) {
			ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
		}
		return null;
	}

	/**
	 * Only audio recording is requested, with request code 1.
	 */
	String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
	int permissionRequestCode = 1;

	@Override
	protected void onStop() {
		super.onStop();
		// Closes an open sliding menu so the screen does not come back with it still open.
		if (slidingMenu.isMenuShowing())
			slidingMenu.toggle();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// The first result being non-zero means the permission was refused, which is shown as
			// a toast; an empty result array throws and is ignored.
			if (grantResults[0] != 0) {
				Toast.makeText(this, "please grant camera permission to use for audition", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}
	}
}
