/*
 * Uploads one file in the background as a hand-built multipart POST to a fixed upload endpoint. If
 * the server's JSON reply does not flag an error, it sends a second "ApplyJob" request through
 * WebServiceHandler using the returned video_url. onHandleIntent reads file_path, user_id and
 * job_id from the start intent and passes them to fileUploadFromServer, which runs on the
 * IntentService worker thread. Each outcome is reported either as a local broadcast, when
 * AppController.activityName equals "AudionController" ignoring case, or as a notification on the
 * "file_uploads" channel.
 */
package com.dravirio.android.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravirio.android.AppController;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.R;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.net.WebServiceHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FileUploader extends IntentService {

	public FileUploader() {
		super("FileUploader");
	}

	public void onCreate() {
		super.onCreate();
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent !=null){
			final String action = intent.getAction();
			Bundle parcelableExtra=intent.getExtras();
			String file_path = parcelableExtra.getString("file_path");
			String user_id = parcelableExtra.getString("user_id");
			String job_id = parcelableExtra.getString("job_id");
			// This runs synchronously on the worker thread, so the next queued intent waits until
			// this upload and any follow-up request have finished.
			fileUploadFromServer(file_path,user_id, job_id);

		}
	}
	/**
	 * The boundary separates the multipart parts, so this exact text must not appear inside the
	 * file bytes or the server would split the body there.
	 */
	private static final String boundary =  "---------------------------boundary";

	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	private void fileUploadFromServer(String filePath,String user_id, String job_id) {
		// isOK is cleared by an error flag in the reply, a non-200 status or any exception, and
		// the finally block reads it. result stays an empty object unless a reply was parsed, so a
		// failure broadcast carries either "{}" or the server's own reply.
		boolean isOK = true;
		// The setter is static, so redirect following is turned off for every HttpURLConnection
		// created afterwards in the process, not only this one.
		HttpURLConnection.setFollowRedirects(false);
		File file = new File(filePath);
		String fileName = file.getName();
		HttpURLConnection connection =null;
		    JSONObject result = new JSONObject();
			try {
				String url = "https://www.uploads.example/cronjobs/videofileupload_new.php?user_id=" + user_id;
				URL obj = new URL(url);
				connection = (HttpURLConnection) obj
						.openConnection();
				connection.setRequestMethod("POST");
				// The tail closes the body with CRLF and then the boundary followed by "--". Its
				// length is counted both in the part's Content-length and in the total request
				// length.
				final String tail = "\r\n--" + boundary + "--\r\n";

				connection.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + boundary);
				connection.setDoOutput(true);

				String metaDataPart = "--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"metadata\"\r\n";

				String metaDataBodyPart = "";
				// The metadata part has an empty body, so it consists only of its header, a blank
				// line and a closing CRLF.
				metaDataPart += "\r\n" + metaDataBodyPart + "\r\n";

				String fileHeader1 = "--"
						+ boundary
						+ "\r\n"
						+ "Content-Disposition: form-data; name=\"fileToUpload\"; "
						+ "filename=\"" + fileName + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n"
						+ "Content-Transfer-Encoding: binary\r\n";

				String fileHeader2 = "Content-length: " + (file.length() + tail.length())
						+ "\r\n";
				String fileHeader = fileHeader1 + fileHeader2+"\r\n";

				String stringData = metaDataPart + fileHeader;

				// The length is counted in chars, and writeBytes sends one byte per char, so the
				// counted header length matches the bytes written. For example, a 300-char header,
				// a 1000-byte file and a 40-char tail give a requestLength of 1340.
				long requestLength = stringData.length()
						+ file.length() + tail.length();
				connection.setRequestProperty("Content-length", ""
						+ requestLength);
				// Fixed-length streaming sends the body without buffering it in memory, but the
				// total bytes written must equal requestLength exactly. The int cast also requires
				// that requestLength stay below Integer.MAX_VALUE.
				connection
						.setFixedLengthStreamingMode((int) requestLength);
				connection.connect();
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());

				// This is the same text as stringData, which keeps the bytes written equal to the
				// bytes counted above.
				String fileCompleteData = metaDataPart + fileHeader;
				out.writeBytes(fileCompleteData);
				out.flush();

				// The file is copied in chunks of up to 1024 bytes with a flush after each, and
				// the finally block closes the file stream even if a write throws.
				byte[] buffer = new byte[1024];

				InputStream input = new BufferedInputStream(
						new FileInputStream(file));
				try {
				while (true) {
					final int c = input.read(buffer);
					if (c == -1) {
						break;
					}
					out.write(buffer, 0, c);
					out.flush();
				}
				} finally {
					input.close();
				}
				// The tail goes last. Once out is closed the body is complete, and getResponseCode
				// then waits for the server's reply.
				out.writeBytes(tail);
				out.flush();
				out.close();
				// Only status 200 counts as success; any other code, including redirects since
				// following is off, marks the upload as failed.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));

					StringBuilder stb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						stb.append(line);
					}

					// Parse the JSON Response
					JSONObject jsonObject = new JSONObject(stb.toString());
							result = jsonObject;
							// getString throws if the reply has no "Error" key, and the catch
							// below treats that as a failure. The follow-up request runs only when
							// Error is anything other than "true".
							if(jsonObject.getString("Error").equalsIgnoreCase("true")){
								isOK = false;
							}else{
								callWebServiceAfterAudition(jsonObject, user_id, job_id);
							}
				} else {
					// HTTP request failed
					isOK = false;

				}
				System.out.print("Completed");

			} catch (Exception ex) {
				System.out.print("error");
				isOK = false;
			}
		finally {
			// Failure is reported only here, while success is reported inside
			// callWebServiceAfterAudition. disconnect runs whatever the outcome.
			if (!isOK ) {
				if(AppController.activityName.equalsIgnoreCase("AudionController")){
					 broadcastAction(result.toString());
				}else{
					sendNotification("unable to upload Audition");
				}


			}
			if (connection != null)
				connection.disconnect();
		}
	}
	private void sendNotification(String msg) {
		NotificationManager mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O onward. Re-creating the same channel ID
		// on each call keeps the existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel("file_uploads", "Uploads", NotificationManager.IMPORTANCE_DEFAULT));
		}

		Intent notificationIntent = new Intent(getApplicationContext(),DashBoardNew.class);
		// Tapping the notification opens DashBoardNew, reusing an instance already on top and
		// clearing any activities above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT makes each call update one shared PendingIntent,
		// and FLAG_IMMUTABLE satisfies Android 12+ targets.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "file_uploads")
				.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"))
				.setContentTitle("stagebook")
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(msg))
				.setContentText(msg).setAutoCancel(true);
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		mBuilder.setContentIntent(contentIntent);
		// The fixed ID 1 makes each new message replace the previous notification instead of
		// adding another.
		mNotificationManager.notify(1, mBuilder.build());
	}
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
	}
	/**
	 * LocalBroadcastManager delivers this intent only to receivers registered inside this app's
	 * process, under the Constant.BACKGROUND_RECEIVER action.
	 */
	public void broadcastAction(String location) {
		Intent intent = new Intent(Constant.BACKGROUND_RECEIVER);
		intent.putExtra(Constant.RECEIVER_DATA, location);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}


	/**
	 * Any exception here is reported with a "{}" broadcast or a failure notification.
	 */
	public void callWebServiceAfterAudition(JSONObject currentResult,String user_id,String joblist_id){
		// currentResult.getString throws if the upload reply lacks video_url, and the catch below
		// then reports the failure.
		JSONObject json = new JSONObject();


		try{
			json.put("apicall","ApplyJob");
			json.put("job_id",joblist_id);
			json.put("video_url",currentResult.getString("video_url"));
			json.put("user_id",user_id);
			// The reply must be a String; it is forwarded unchanged to the broadcast, and any
			// other type throws a ClassCastException that is handled below.
			String value =(String) WebServiceHandler.getInstance().CallHTTP(json.toString(), "POST");
			if(AppController.activityName.equalsIgnoreCase("AudionController")){
				broadcastAction(value);
			}else{
				sendNotification("your audition has successfully posted!");
			}

		}catch (Exception e) {
			if(AppController.activityName.equalsIgnoreCase("AudionController")){
				broadcastAction(new JSONObject().toString());
			}else{
				sendNotification("unable to apply for the job");
			}

		}
	}
}
