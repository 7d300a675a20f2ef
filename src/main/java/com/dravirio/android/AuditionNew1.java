/*
 * Lets a user choose how to send an audition video for a job: record a new one, upload a file from
 * the device, pick one from the portfolio, or submit a YouTube or SoundCloud link. onCreate reads
 * the launching intent's extras into fields, sets up the sliding menu, shows any saved
 * recorded-but-not-uploaded video for this job, then wires the radio buttons and the proceed
 * button. Each radio click stores selectedOption and videoType. The proceed handler reads those
 * two fields and then either opens another screen, launches a video picker whose result is
 * uploaded in onActivityResult, or submits a link through RetryAudition. When the about-me flag is
 * "yes", a non-empty introduction is required before any option is acted on.
 */
package com.dravirio.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.RetryAudition;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuditionNew1 extends CommonSlidingMenuActivity implements Alert_return_interface {
	ImageView playVideoImage, uploadVideoImage;
	LinearLayout messageLayout, menuLayout, youtubeLayout, aboutMeLayout;
	TextView messageText, proceedText, titleText;
	RadioButton recordRadio, uploadRadio, chooseVideoRadio, webUrlRadio;
	EditText youtubeUrlEdit, aboutMeEdit;
	AppSettings settings;
	Bundle intentExtras;
	/**
	 * These start as empty strings, so when the intent lacks an extra, later checks such as
	 * isAboutMe.equalsIgnoreCase or the comparisons in showPendingAudition see "" and not null.
	 */
	String jobId = "", audionUrl = "", message = "", videoUrl = "",
			recordedVideoPath = "", aboutMeText = "", videoType = "",
			isAboutMe = "";
	String aboutUseBio = "";
	/**
	 * Request code that ties the picker launched in chooseVideo to its result in onActivityResult.
	 */
	private static final int SELECT_VIDEO = 3;
	private String selectedPath;
	private Tracker mTracker;
	/**
	 * Stays empty until a radio button is clicked; while it is empty the proceed handler shows an
	 * alert and returns without acting.
	 */
	String selectedOption = "";

	int permissionRequestCode = 1;
	/**
	 * The same array serves as the check list in onCreate and as the request list in Data, so
	 * adding a permission here affects both.
	 */
	String[] permissions = new String[]{
			Manifest.permission.CAMERA,
	};

	private boolean YoutubeUrlValidation(String urls, String regex) {
		Pattern patt = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = patt.matcher(urls);
		return matcher.find();
	}

	private void chooseVideo() {
		Intent intent = new Intent();
		intent.setType("video/*");
		// The chooser's result comes back to onActivityResult under SELECT_VIDEO, where the picked
		// video is uploaded.
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "select a video"),
				SELECT_VIDEO);
	}

	/**
	 * Returns true below API 23, where permissions are granted at install, and also when context
	 * or permissions is null; otherwise returns false at the first permission not yet granted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Must run after setContentView because it looks up views. It copies each present extra into
	 * its field, then binds the views and prefills the introduction box with the bio. The
	 * introduction section is shown only when the about-me flag equals "yes", ignoring case.
	 */
	private void init() {
		settings = new AppSettings(this);
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			if (intentExtras.containsKey("job_id")) {
				jobId = intentExtras.getString("job_id");
				// Any exception from the analytics helper is swallowed, so reading the remaining
				// extras carries on.
				try {
					Utils.gaVisitScreen(mTracker, "job_idss Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}
			if (intentExtras.containsKey("audion_url")) {
				audionUrl = intentExtras.getString("audion_url");
				try {
					Utils.gaVisitScreen(mTracker, "job_idss Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}
			if (intentExtras.containsKey("message")) {
				message = intentExtras.getString("message");
				try {
					Utils.gaVisitScreen(mTracker, "message Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}
			if (intentExtras.containsKey("video_url")) {
				videoUrl = intentExtras.getString("video_url");
				try {
					Utils.gaVisitScreen(mTracker, "video_url Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}
			if (intentExtras.containsKey("isabout_me")) {
				isAboutMe = intentExtras.getString("isabout_me");
				try {
					Utils.gaVisitScreen(mTracker, "isabout_me Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}
			if (intentExtras.containsKey("about_use_bio")) {
				aboutUseBio = intentExtras.getString("about_use_bio");
				try {
					Utils.gaVisitScreen(mTracker, "about_use_bio Open",
							"AuditionNew1");
				} catch (Exception e) {
				}
			}

		}
		titleText = (TextView) findViewById(R.id.textView_hometitle);
		titleText.setText("Audition");
		messageLayout = (LinearLayout) findViewById(R.id.message_layoutwith_upload);
		messageText = (TextView) findViewById(R.id.mess_txt);
		proceedText = (TextView) findViewById(R.id.proceedn_txt);
		playVideoImage = (ImageView) findViewById(R.id.play_vid_txt);
		uploadVideoImage = (ImageView) findViewById(R.id.upload_vid_txt);
		menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		youtubeLayout = (LinearLayout) findViewById(R.id.youtune_layout);
		recordRadio = (RadioButton) findViewById(R.id.record_rd_btn);
		uploadRadio = (RadioButton) findViewById(R.id.upload_rd_btn);
		chooseVideoRadio = (RadioButton) findViewById(R.id.choose_vid_rd_btn);
		webUrlRadio = (RadioButton) findViewById(R.id.weburl_rd_btn);
		youtubeUrlEdit = (EditText) findViewById(R.id.youtubeurl_edt);
		aboutMeEdit = (EditText) findViewById(R.id.aboutme_edt);
		aboutMeEdit.setText(aboutUseBio);

		aboutMeLayout = (LinearLayout) findViewById(R.id.about_me_layout);
		menuLayout.setVisibility(View.INVISIBLE);
		aboutMeLayout.setVisibility((isAboutMe.equalsIgnoreCase("yes")) ? View.VISIBLE : View.GONE);
	}

	private void initData() {
		showPendingAudition();
	}

	private void setListner() {
		// Only the web-link option shows the link input. Upload and record set videoType to
		// "native"; the link and portfolio options clear it, and for links it is set later from
		// the URL pattern that matches.
		webUrlRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youtubeLayout.setVisibility(View.VISIBLE);
				selectedOption = "weburlVideo";
				videoType = "";
			}
		});
		chooseVideoRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youtubeLayout.setVisibility(View.GONE);
				selectedOption = "portfolioVideo";
				videoType = "";
			}
		});
		uploadRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youtubeLayout.setVisibility(View.GONE);
				selectedOption = "uploadVideo";
				videoType = "native";
			}
		});
		recordRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedOption = "recordVideo";
				youtubeLayout.setVisibility(View.GONE);
				videoType = "native";
			}
		});

		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		// The two branches run the same option handling; the only difference is that the "yes"
		// branch first requires a non-empty trimmed introduction and stores it in aboutMeText.
		// Otherwise aboutMeText keeps its initial empty value.
		proceedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAboutMe.equalsIgnoreCase("yes")) {
					aboutMeText = aboutMeEdit.getText().toString().trim();
					if (aboutMeText.isEmpty())
						Utils.alertwith_image_dialog(AuditionNew1.this,
								"brief introduction required", "",
								R.drawable.cross);
					else {
						if (selectedOption.isEmpty()) {
							Utils.alertwith_image_dialog(AuditionNew1.this,
									"please select an option", "",
									R.drawable.cross);
							return;
						}
						if (selectedOption.equalsIgnoreCase("uploadVideo")) {
							chooseVideo();
						} else if (selectedOption
								.equalsIgnoreCase("recordVideo")) {
							// Hands the job id, audition URL, introduction and video type to the
							// recording screen, then finishes this one so Back does not return
							// here.
							Intent intent = new Intent(AuditionNew1.this,
									Audition.class);
							intent.putExtra("job_id", jobId);
							intent.putExtra("audion_url", audionUrl);
							intent.putExtra("is_about_me", aboutMeText);
							intent.putExtra("video_type", videoType);
							startActivity(intent);
							finish();
						} else if (selectedOption
								.equalsIgnoreCase("portfolioVideo")) {
							// The portfolio picker gets the same four extras as the recording
							// screen, and this screen also finishes.
							Intent intent = new Intent(AuditionNew1.this,
									PickPortfolioVid.class);
							intent.putExtra("job_id", jobId);
							intent.putExtra("audion_url", audionUrl);
							intent.putExtra("is_about_me", aboutMeText);
							intent.putExtra("video_type", videoType);
							startActivity(intent);
							finish();
						} else if (selectedOption
								.equalsIgnoreCase("weburlVideo")) {
							String youtubeUrl = youtubeUrlEdit.getText()
									.toString().trim();
							// The link must be non-empty and contain "http" somewhere; it is not
							// yet checked against any service pattern.
							if (youtubeUrl.isEmpty()
									|| (!youtubeUrl.contains("http")))
								Utils.alertwith_image_dialog(
										AuditionNew1.this,
										"YouTube or SoundCloud link required",
										"", R.drawable.cross);
							else {
								// What gets validated and submitted is the value returned by
								// Utils.getURl, not the raw text typed in.
								String urls = Utils.getURl(youtubeUrl);
								String YoutubeVideoIdRegex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*";
								String soundCloudVideoIdRegex = "^http(s{0,1})://((www|m)\\.){0,1}soundcloud\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
								if (YoutubeUrlValidation(urls,
										YoutubeVideoIdRegex)) {
									videoType = "youtube";
									// Submits the link together with the stored UserId, the job
									// id, the introduction and the type chosen above.
									new RetryAudition(AuditionNew1.this)
											.jobAppliedAfter(
													urls,
													settings.getString(
															"UserId"), jobId,
													aboutMeText, videoType);
								} else if (YoutubeUrlValidation(urls,
										soundCloudVideoIdRegex)) {
									videoType = "soundcloud";
									new RetryAudition(AuditionNew1.this)
											.jobAppliedAfter(
													urls,
													settings.getString(
															"UserId"), jobId,
													aboutMeText, videoType);
								} else
									Utils.alertwith_image_dialog(
											AuditionNew1.this,
											"please enter valid url", "",
											R.drawable.cross);
							}

						}
					}
				} else {
					// Without the about-me requirement, the same option handling runs directly and
					// aboutMeText stays empty.
					if (selectedOption.isEmpty()) {
						Utils.alertwith_image_dialog(AuditionNew1.this,
								"please select an option", "", R.drawable.cross);
						return;
					}
					if (selectedOption.equalsIgnoreCase("uploadVideo")) {
						chooseVideo();
					} else if (selectedOption.equalsIgnoreCase("recordVideo")) {
						Intent intent = new Intent(AuditionNew1.this,
								Audition.class);
						intent.putExtra("job_id", jobId);
						intent.putExtra("audion_url", audionUrl);
						intent.putExtra("is_about_me", aboutMeText);
						intent.putExtra("video_type", videoType);
						startActivity(intent);
						finish();
					} else if (selectedOption
							.equalsIgnoreCase("portfolioVideo")) {
						Intent intent = new Intent(AuditionNew1.this,
								PickPortfolioVid.class);
						intent.putExtra("job_id", jobId);
						intent.putExtra("audion_url", audionUrl);
						intent.putExtra("is_about_me", aboutMeText);
						intent.putExtra("video_type", videoType);
						startActivity(intent);
						finish();
					} else if (selectedOption.equalsIgnoreCase("weburlVideo")) {
						String youtubeUrl = youtubeUrlEdit.getText().toString()
								.trim();
						// Same link checks as in the about-me branch: non-empty and containing
						// "http".
						if (youtubeUrl.isEmpty() || (!youtubeUrl.contains("http")))
							Utils.alertwith_image_dialog(AuditionNew1.this,
									"YouTube or SoundCloud link required", "",
									R.drawable.cross);
						else {
							String urls = Utils.getURl(youtubeUrl);
							String YoutubeVideoIdRegex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|shorts|%2Fv%2F)[^#\\&\\?\\n]*";
							String soundCloudVideoIdRegex = "^http(s{0,1})://((www|m)\\.){0,1}soundcloud\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
							if (YoutubeUrlValidation(urls, YoutubeVideoIdRegex)) {
								videoType = "youtube";
								new RetryAudition(AuditionNew1.this)
										.jobAppliedAfter(
												urls,
												settings.getString(
														"UserId"), jobId, aboutMeText,
												videoType);
							} else if (YoutubeUrlValidation(urls,
									soundCloudVideoIdRegex)) {
								videoType = "soundcloud";
								new RetryAudition(AuditionNew1.this)
										.jobAppliedAfter(
												urls,
												settings.getString(
														"UserId"), jobId, aboutMeText,
												videoType);
							} else
								Utils.alertwith_image_dialog(AuditionNew1.this,
										"please enter valid url", "",
										R.drawable.cross);
						}

					}
				}
			}
		});
	}

	/**
	 * Reads the JSON array saved under "RETRYODITION". Each entry holds a jobid and a vpath. For
	 * every entry whose jobid matches this job, ignoring case, it stores the path. If that file
	 * still exists, it reveals the notice with the file's last-modified day and short month name.
	 * When several entries match, the last one wins.
	 */
	private void showPendingAudition() {
		messageLayout.setVisibility(View.GONE);
		String retryJson = settings.getString("RETRYODITION");
		// An empty or absent setting, bad JSON or a missing key ends the loop here silently,
		// leaving the notice hidden.
		try {
			JSONArray jsonArray = new JSONArray(retryJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String jobids = object.getString("jobid");
				String vpath = object.getString("vpath");
				if (jobids.equalsIgnoreCase(jobId)) {
					recordedVideoPath = vpath;
					File f = new File(vpath);
					if (f.exists()) {
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");
						String formattedDate = sdf.format(new Date(f
								.lastModified()));
						messageLayout.setVisibility(View.VISIBLE);
						messageText
								.setText("following audition video was recorded but has not been uploaded yet. you can upload it now or proceed with recording a new one.");
						TextView txt = (TextView) findViewById(R.id.auddate_txt);
						txt.setText("audition " + formattedDate);
					}
				}
			}
		} catch (Exception e) {
		}
		// Both buttons are wired even when no pending video was found; in that case they act on an
		// empty recordedVideoPath.
		playVideoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(recordedVideoPath), "video/*");
					startActivity(i);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		uploadVideoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-uploads the pending video with an empty introduction and type "native". The
				// final true differs from the false passed for a freshly picked video.
				new RetryAudition(AuditionNew1.this).uploadVideoOnServer(
						recordedVideoPath,
						settings.getString("UserId"), jobId,
						"", "native", true);
			}
		});
	}

	/**
	 * Callback from the permission dialog shown in onCreate. Only a "continue" reply triggers the
	 * runtime request, with request code 1. It always returns null.
	 */
	@Override
	public String Data(String from, String flag) {
		if (from.equalsIgnoreCase("continue")) {
			ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
		}
		return null;
	}

	/**
	 * Resolves a content URI in two queries. It takes the first column of the first row and keeps
	 * the text after the last ':' as an id, so "video:42" yields "42". It then reads the
	 * MediaStore DATA column for the video with that id. Any failure shows a toast and returns "".
	 */
	public String getPath(Uri uri) {
		String path = "";
		try {
			Cursor cursor = getContentResolver()
					.query(uri, null, null, null, null);
			cursor.moveToFirst();
			String document_id = cursor.getString(0);
			document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
			cursor.close();

			cursor = getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					, null,
					MediaStore.Video.Media._ID + " = ? ",
					new String[]{document_id}, null);
			cursor.moveToFirst();
			String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			cursor.close();
			return videoPath;
		} catch (Exception e) {
			Toast.makeText(AuditionNew1.this, "video file does not exist.", Toast.LENGTH_SHORT).show();
		}
		return path;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick is ignored, so nothing is uploaded.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_VIDEO) {

				System.out.println("SELECT_VIDEO");
				Uri selectedImageUri = data.getData();

				// The picked URI is turned into a file path by Utils.getPath. It is uploaded with
				// the current aboutMeText and videoType, which is "native" after the upload
				// option, and false for the last argument.
				selectedPath = Utils.getPath(getBaseContext(), selectedImageUri);

				new RetryAudition(AuditionNew1.this).uploadVideoOnServer(
						selectedPath, settings.getString("UserId"),
						jobId, aboutMeText, videoType, false);
			}
		}
	}

	/**
	 * The order matters. setContentView comes before init because init looks up views, and init
	 * comes before initData because showPendingAudition needs the settings object and jobId that
	 * init sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audition_new_page1);
		try {
			AppController application = (AppController) getApplication();
			mTracker = application.getDefaultTracker();
		} catch (Exception e) {
		}
		// The dialog does not block, so setup continues whether or not the user grants the camera
		// permission.
		if (!hasPermissions(this, permissions)) {
			Utils.AlertDialogforPermission(this, "", this);
		}

		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}
}
