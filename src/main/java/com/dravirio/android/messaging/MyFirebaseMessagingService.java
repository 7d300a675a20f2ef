/*
 * Turns incoming Firebase data messages into system notifications for the signed-in user.
 * onMessageReceived drops a message whose id does not match the stored UserId or whose
 * notification_type is not FCM. It then builds the tap target either from a class named in
 * redirect_class_name or from the alert type and job id, and trims the message text at "Click" or
 * "http". With a non-empty image_url, the work passes to the inner AsyncTask, which downloads the
 * image and posts a big-picture notification on its own channel; otherwise a text notification is
 * posted directly.
 */
package com.dravirio.android.messaging;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dravirio.android.R;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Created anew for every message and read for the stored user and category ids.
	 */
	private AppSettings appsettings;

	/**
	 * Picks the silhouette drawable from Android 5.0 (API 21) up, and the other drawable on older
	 * releases.
	 */
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return (useWhiteIcon) ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		appsettings = new AppSettings(this);
		try {
			// The "id" and "notification_type" values are not checked for null. A message lacking
			// either throws at the comparisons below, and the outer catch ends the method with no
			// notification.
			String NotificationId = remoteMessage.getData().get("id");
			Log.d(remoteMessage.getData().toString(), "onMessageReceived: ");
			String NotificationType = remoteMessage.getData().get("notification_type");
			String title = "";
			try {
				title = remoteMessage.getData().get("title");
			} catch (Exception e) {
				e.printStackTrace();
				title = "Talentrack";
			}
			// A missing title key makes the map return null, so the app name is shown instead.
			if (title == null) {
				title = "Talentrack";
			}
			// Stays 0 when the redirect class loads, so the notification_type extra is then 0.
			int mediaid = 0;
			Intent notificationIntent = null;
			String refClass = "";
			// Only messages addressed to the stored user id (compared case-insensitively) go on.
			if (!NotificationId.equalsIgnoreCase(appsettings.getString("UserId"))) {
				return;
			}
			if (!NotificationType.equalsIgnoreCase("FCM")) {
				return;
			}
			if (remoteMessage.getData().containsKey("redirect_class_name")) {
				refClass = remoteMessage.getData().get("redirect_class_name");
			}
			// With no redirect class, or an empty one, the intent is built from the alert type.
			if (refClass.equalsIgnoreCase("")) {
				try {
					String alerttype = remoteMessage.getData().get("alerttype");
					if (alerttype == null) {
						mediaid = 0;
					} else {
						// A non-numeric alerttype throws NumberFormatException; the catch below
						// then returns, so no notification is posted.
						mediaid = Integer.parseInt(remoteMessage.getData().get("alerttype"));
					}
					String jobid;
					if (mediaid == 7) {
						jobid = remoteMessage.getData().get("job_id");
					} else {
						jobid = remoteMessage.getData().get("job_id");
					}
					notificationIntent = Utils.getNotificationIntent(this, mediaid, jobid);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			} else {
				try {
					// The class name is resolved under com.dravirio.android, so
					// "MainActivityNew" loads com.dravirio.android.MainActivityNew.
					Class<?> act = Class.forName("com.dravirio.android." + refClass);
					notificationIntent = new Intent(getApplicationContext(), act);
				} catch (Exception e) {
					// Fall back to the alert-type based intent when the class cannot be loaded
					try {
						String alerttype = remoteMessage.getData().get("alerttype");
						if (alerttype == null) {
							mediaid = 0;
						} else {
							mediaid = Integer.parseInt(remoteMessage.getData().get("alerttype"));
						}
						String jobid;
						if (mediaid == 7) {
							jobid = remoteMessage.getData().get("job_id");
						} else {
							jobid = remoteMessage.getData().get("job_id");
						}
						notificationIntent = Utils.getNotificationIntent(this, mediaid, jobid);
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
				}
			}
			try {
				// With CLEAR_TOP and SINGLE_TOP, a running instance of the target activity
				// receives the intent, rather than a new instance being stacked on top of it.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.putExtra("notification_type", mediaid);
				notificationIntent.putExtra("job_id", remoteMessage.getData().get("job_id"));
				notificationIntent.putExtra("notification", true);
				// Only the MainActivityNew target gets the user id and category id as extras.
				if (refClass.equalsIgnoreCase("MainActivityNew")) {
					notificationIntent.putExtra("user_id",
							"" + NotificationId);
					notificationIntent.putExtra("cat_id",
							new AppSettings(this).getString("MY_CAT_ID"));
				}
				PendingIntent activityIntent;
				// From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
				// used there instead of FLAG_ONE_SHOT. Each message has its own request code, so a
				// second message for the same screen does not reuse the first one's extras.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					// The cast keeps the low 32 bits of the millisecond clock, so the request code
					// can be negative; it only needs to differ between messages.
					activityIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent,
							PendingIntent.FLAG_MUTABLE);
				} else {
					activityIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent,
							PendingIntent.FLAG_ONE_SHOT);
				}
				// Android 8.0 and later need a channel before notifying. Older releases take the
				// branch below, which uses no channel.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// One fixed channel id is shared by all messages. Re-creating it keeps the
					// settings it was first created with, because an existing channel's
					// importance cannot be changed by the app.
					String channelId = "Talentrack";
					// The raw, untrimmed message text becomes the channel description.
					String message = remoteMessage.getData().get("message");
					int importance = NotificationManager.IMPORTANCE_MAX;
					NotificationChannel notificationChannel = new NotificationChannel(channelId, "Talentrack", importance);
					notificationChannel.setDescription(message);
					notificationChannel.enableLights(true);
					notificationChannel.setLightColor(Color.RED);
					try {
						mNotificationManager.createNotificationChannel(notificationChannel);
					} catch (Exception e) {
						e.printStackTrace();
					}
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
					mBuilder.setContentTitle("" + title);
					String messageBody = remoteMessage.getData().get("message");
					try {
						// Example: "New role open. Click to apply" becomes "New role open. ."
						// because the text before "Click" keeps its trailing space. If the message
						// is null, contains throws and the empty catch leaves messageBody null.
						if (messageBody.contains("Click")) {
							messageBody = messageBody.substring(0, messageBody.indexOf("Click"));
							messageBody = messageBody.concat(".");
						}
					} catch (Exception e) {

					}
					String splitm_d = "http";
					try {
						if (messageBody.contains(splitm_d)) {
							messageBody = messageBody.substring(0, messageBody.indexOf(splitm_d));
							messageBody = messageBody.concat(".");
						}
					} catch (Exception e) {

					}
					// With a non-empty image_url, the inner task downloads the picture and posts
					// its own notification with its own PendingIntent. The return skips the text
					// notification, and activityIntent goes unused on this path.
					if (remoteMessage.getData().containsKey("image_url") && !remoteMessage.getData().get("image_url")
							.equalsIgnoreCase("")) {
						new generatePictureStyleNotification1(this, "" + title, messageBody,
								remoteMessage.getData().get("image_url"), notificationIntent);
						return;
					}
					mBuilder.setContentText(messageBody);
					mBuilder.setAutoCancel(true);
					mBuilder.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"));
					mBuilder.setDefaults(Notification.DEFAULT_ALL);
					mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
					mBuilder.setContentIntent(activityIntent);
					// The id comes from the clock, so each message adds a new notification instead
					// of replacing the last one.
					mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
				} else {
					// Android releases before 8.0 do not use channels, so an empty channel id is
					// passed.
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "");
					mBuilder.setContentTitle("" + title);
					// The expanded view shows the full message, while the collapsed text set below
					// is the trimmed one.
					mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("message")));
					String messageBody = remoteMessage.getData().get("message");
					try {
						if (messageBody.contains("Click")) {
							messageBody = messageBody.substring(0, messageBody.indexOf("Click"));
							messageBody = messageBody.concat(".");
						}
					} catch (Exception e) {

					}
					String splitm_d = "http";
					try {
						if (messageBody.contains(splitm_d)) {
							messageBody = messageBody.substring(0, messageBody.indexOf(splitm_d));
							messageBody = messageBody.concat(".");
						}
					} catch (Exception e) {

					}
					if (remoteMessage.getData().containsKey("image_url") && !remoteMessage.getData().get("image_url")
							.equalsIgnoreCase("")) {
						new generatePictureStyleNotification1(this, "" + title, messageBody,
								remoteMessage.getData().get("image_url"), notificationIntent);
						return;
					}
					mBuilder.setContentText(messageBody);
					mBuilder.setAutoCancel(true);
					mBuilder.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"));
					mBuilder.setDefaults(Notification.DEFAULT_ALL);
					mBuilder.setContentIntent(activityIntent);
					NotificationManager notificationManager = (NotificationManager) this
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the standalone generatePictureStyleNotification, this task starts itself from its
	 * constructor, so creating it is enough to run it.
	 */
	private class generatePictureStyleNotification1 extends AsyncTask<String, Void, Bitmap> {
		Intent intent;
		private String title, message, imageUrl;
		private Context mContext;

		public generatePictureStyleNotification1(Context context, String title, String message, String imageUrl,
												 Intent intent) {
			super();
			this.mContext = context;
			this.title = title;
			this.message = message;
			this.imageUrl = imageUrl;
			this.intent = intent;
			// The argument is not read; doInBackground uses the imageUrl field instead.
			execute(imageUrl);
		}

		private int getNotificationIcon() {
			boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
			return (useWhiteIcon) ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream in = null;
			HttpURLConnection connection = null;
			try {
				URL url = new URL(this.imageUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				in = connection.getInputStream();
				Bitmap myBitmap = BitmapFactory.decodeStream(in);
				return myBitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {
				intent.putExtra("key", "value");
				// FLAG_ONE_SHOT makes this PendingIntent usable for a single launch; its own request
				// code keeps its own extras, and Android 12 needs the mutability flag.
				PendingIntent pIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				Notification notification = null;
				NotificationManager notificationManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					int importance = NotificationManager.IMPORTANCE_DEFAULT;
					// Picture notifications use their own channel at default importance, separate
					// from the Talentrack channel that the service creates at maximum importance.
					NotificationChannel notificationChannel = new NotificationChannel("channel_id_s",
							"Talentrack", importance);
					notificationManager.createNotificationChannel(notificationChannel);
				}
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						notification = new Notification.Builder(mContext, "channel_id_s")
								.setContentIntent(pIntent)
								.setContentTitle(title)
								.setContentText(message)
								.setSmallIcon(getNotificationIcon())
								.setStyle(new Notification.BigPictureStyle().bigPicture(result))
								.setChannelId("channel_id_s")
								.setAutoCancel(true)
								.setVisibility(2)
								.build();

					} else {
						// Older releases have no channels, so priority is set on the notification
						// itself.
						notification = new Notification.Builder(mContext)
								.setContentIntent(pIntent)
								.setContentTitle(title)
								.setContentText(message)
								.setSmallIcon(getNotificationIcon())
								.setStyle(new Notification.BigPictureStyle().bigPicture(result))
								.setVisibility(2)
								.setPriority(
										Notification.PRIORITY_MAX)
								.setAutoCancel(true)
								.build();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The id comes from the clock, as on the text path, so picture notifications do
				// not replace each other.
				notificationManager.notify((int) System.currentTimeMillis(), notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
