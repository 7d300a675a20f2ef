/*
 * Turns an incoming GCM push into a system notification for the signed-in user. onHandleIntent
 * reads the extras and acts only on plain data messages whose "id" extra matches the stored
 * UserId. sendNotification then posts a notification that opens the intent Utils builds for that
 * alert type and job id. Every intent, matched or not, ends by releasing the wake lock that
 * GcmBroadcastReceiver took when it started this service.
 */
package com.dravirio.android;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

public class GCMNotificationIntentService extends IntentService {

    /**
     * This id is fixed, so each new notify call replaces the notification already shown instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    AppSettings settings;
    public static final String TAG = "GCMNotificationIntentService";
    /**
     * The same id registers the channel on Android O and later and is handed to the builder, so
     * the two must stay equal.
     */
    private static final String CHANNEL_ID = "castboard_messages";

    public GCMNotificationIntentService() {
        // IntentService uses this string as the name of its worker thread; intents are handled
        // there one at a time.
        super("GcmIntentService");
    }

    private int getNotificationIcon() {

        // From Lollipop on, small icons are drawn from their alpha channel only, so the silhouette
        // is used there and older versions get the full-colour logo.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return useWhiteIcon ? R.drawable.icon_silhouette
                : R.drawable.talentlogt2;
    }



    private NotificationManager mNotificationManager;

    private void sendNotification(String message, int alerttype, String job_id) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with an id that is already
        // registered adds no duplicate, so doing it on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "castboard",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = Utils.getNotificationIntent(this, alerttype, job_id);

        // If the target activity is already on top of the task, it gets this intent through
        // onNewIntent instead of opening a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("notification_type", alerttype);
        notificationIntent.putExtra("job_id", job_id);
        notificationIntent.putExtra("notification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so tapping always opens the most recent alert type and job id.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(Color.parseColor("#D50000"))
                        .setContentTitle("castboard")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true);

        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        settings = new AppSettings(this);
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Only MESSAGE_TYPE_MESSAGE passes the check below; other GCM types such as send errors or
        // deleted-message notices post nothing.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                Object type = extras.get("alerttype");
                Object shopIdObj = extras.get("id");
                String emp = "";
                // A missing alerttype becomes 0, while a value such as "3" is parsed to 3.
                int alertType = type == null ? 0 : Integer.parseInt(type
                        .toString());
                if (shopIdObj != null) {
                    emp = shopIdObj.toString();
                }
                // The comparison ignores case, so an id "AB12" matches a stored "ab12"; messages
                // for any other user are dropped silently.
                if (emp.equalsIgnoreCase(settings.getString("UserId"))) {
                    // Both extras are joined to "", so an absent message or job_id arrives as the
                    // text "null".
                    sendNotification("" + extras.get("message"), alertType, extras.get("job_id") + "");
                }
            }
        }
        // This runs for every intent, including filtered ones, so the wake lock taken by
        // startWakefulService is always released.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
