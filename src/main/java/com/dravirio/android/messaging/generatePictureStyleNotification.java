/*
 * Downloads an image in the background and posts it as a big-picture notification that opens the
 * given intent when tapped. The constructor only stores its arguments, and nothing happens until
 * the caller calls execute. doInBackground then fetches and decodes the bitmap, and onPostExecute
 * builds the notification on the main thread. The notification id is fixed at 1, so each new
 * notification replaces the one shown before.
 */
package com.dravirio.android.messaging;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.dravirio.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

      private String title, message, imageUrl;
      private Context mContext;
      Intent intent;

      /**
       * Does not start the task, so execute must be called afterwards. The URL is read from the
       * field, not from the execute argument.
       */
      public generatePictureStyleNotification(Context context, String title, String message, String imageUrl,
            Intent intent) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.intent = intent;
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
                  return BitmapFactory.decodeStream(in);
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
            intent.putExtra("key", "value");
            // Every instance of this task uses the same request code, 100.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) mContext
                  .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            notification = new Notification.Builder(mContext)
                  .setContentIntent(pIntent)
                  .setContentTitle(title)
                  .setContentText(message)
                  .setSmallIcon(getNotificationIcon())
                  .setLargeIcon(result)
                  .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                  .build();
            // The auto-cancel flag is added after building, so tapping the notification removes
            // it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, notification);
      }
}
