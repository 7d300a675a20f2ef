/*
 * Delivers push messages to the app's messaging service and to the older GCM intent service, then
 * inspects the notifications posted through the notification manager. Helpers read the posted
 * list, the Intent saved in a notification's content PendingIntent, and a compact string of the
 * opened screen's short class name plus chosen extras. opens() expects exactly one notification
 * and cancels all of them afterwards, so each push is checked before the next one. The tests cover
 * the message text, picture notifications, messages for another user or of another type being
 * dropped, the screen and extras for each alert type, and signing in from a notification.
 */
package com.dravirio.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.GCMNotificationIntentService;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.SignActivity;
import com.dravirio.android.messaging.MyFirebaseMessagingService;
import com.dravirio.android.util.constant.Constant;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages from FCM and the older GCM path, and the screen each message type opens. */
public class PushTest extends AppDriver {

    static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Intent target(Notification notification) {
        // The Intent wrapped by the notification's content PendingIntent, as Robolectric saved it
        // when the PendingIntent was created.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** What the one notification posted opens (its screen, then the given extras); it is then cleared. */
    static String opens(String... extras) {
        // Exactly one notification must be posted. cancelAll afterwards empties the manager, so
        // the next push is counted from zero.
        assertEquals(1, posted().size());
        Intent intent = target(posted().get(0));
        String shown = intent.getComponent().getShortClassName();
        for (String extra : extras)
            shown += " " + intent.getExtras().get(extra);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        return shown;
    }

    /** One message, delivered as the push service would (messages come at least a millisecond apart). */
    static void push(String... pairs) throws Exception {
        // A 2 ms pause makes sure the millisecond clock has moved on since the previous push.
        Thread.sleep(2);
        Bundle data = new Bundle();
        // The arguments alternate key and value. An odd count makes pairs[i + 1] go out of bounds.
        for (int i = 0; i < pairs.length; i += 2)
            data.putString(pairs[i], pairs[i + 1]);
        // Builds a new service instance for each message and calls it directly with the data
        // bundle.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    static void fcm(String alerttype, String id) throws Exception {
        // An FCM message for user 1001 that carries the given alert type and puts the id in
        // job_id.
        push("id", "1001", "notification_type", "FCM", "alerttype", alerttype, "job_id", id, "message", "m");
    }

    @Test
    public void aPushForTheSignedInUserPostsANotificationThatOpensItsScreen() throws Exception {
        signIn();
        push("id", "1001", "notification_type", "FCM", "title", "New job", "alerttype", "2", "job_id", "3001",
                "message", "A lead role is open. Click here http://jobs.example/3001");
        Notification notification = posted().get(0);
        // The title is passed through unchanged, while the body loses its trailing link text.
        assertEquals("New job|A lead role is open. .", notification.extras.getString(Notification.EXTRA_TITLE)
                + "|" + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Alert type 2 opens the job screen with job_id 3001, notification_type 2 and a
        // notification flag of true.
        assertEquals(".HowAboutPrivacy 3001 2 true", opens("job_id", "notification_type", "notification"));
        HowAboutPrivacy job = start(HowAboutPrivacy.class, target(notification));
        waitFor(() -> "Job Description".equals(((TextView) job.findViewById(R.id.textView_hometitle)).getText().toString()));

        // A redirect_class_name of MainActivityNew opens the portfolio screen with user 1001 and
        // category 1.
        push("id", "1001", "notification_type", "FCM", "redirect_class_name", "MainActivityNew", "message", "m");
        assertEquals(".MainActivityNew 1001 1", opens("user_id", "cat_id"));
        // With a picture, the notification is posted once the picture has loaded.
        push("id", "1001", "notification_type", "FCM", "alerttype", "4", "message", "Vote now",
                "image_url", Constant.BASE_URL + "uploads/hp_banner.png");
        // The picture is fetched first, so the notification appears later and has to be waited
        // for.
        waitFor(() -> posted().size() == 1);
        assertEquals(true, posted().get(0).extras.get(Notification.EXTRA_PICTURE) != null);
        assertEquals(".LaunchpadHome 4", opens("notification_type"));
        // Another user's message, and a message not of type FCM, are dropped.
        push("id", "1002", "notification_type", "FCM", "alerttype", "2", "job_id", "3001", "message", "m");
        push("id", "1001", "notification_type", "other", "alerttype", "2", "job_id", "3001", "message", "m");
        assertEquals(0, posted().size());
    }

    @Test
    public void theOlderGcmPathPostsTheSameForTheSignedInUserOnly() throws Exception {
        signIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A GCM receive broadcast in the app's package category. The receiver is expected to start
        // GCMNotificationIntentService with it.
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.dravirio.android")
                .putExtra("id", "1001").putExtra("alerttype", "7").putExtra("job_id", "2001").putExtra("message", "Priya viewed you");
        app.sendBroadcast(received);
        settle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the recorded Intent is fed
        // to a built service with start id 1.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().startCommand(0, 1);
        waitFor(() -> posted().size() == 1);
        // With no title in the message, the notification's title is castboard.
        assertEquals("castboard|Priya viewed you", posted().get(0).extras.getString(Notification.EXTRA_TITLE)
                + "|" + posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        // Alert type 7 opens the recruiter page and passes the job_id value 2001 on as
        // recruiterid.
        assertEquals(".RecruiterPublicPage 2001 7", opens("recruiterid", "notification_type"));

        // The same Intent with id 1002 names another user, so nothing is posted.
        Robolectric.buildService(GCMNotificationIntentService.class, new Intent(started).putExtra("id", "1002"))
                .create().startCommand(0, 2);
        settle();
        assertEquals(0, posted().size());
    }

    @Test
    public void eachMessageTypeOpensItsScreenWithTheExtrasThatScreenReads() throws Exception {
        signIn();
        // Each row holds the alert type, the expected short class name, and then the extras that
        // screen reads.
        String[][] types = {{"0", ".DashBoardNew"}, {"1", ".NotificationListAll"}, {"2", ".HowAboutPrivacy", "job_id"},
                {"3", ".AppliedShortListedRecomendedJobs", "name"}, {"4", ".LaunchpadHome"}, {"5", ".GoPremium"},
                {"6", ".DashBoardNew"}, {"7", ".RecruiterPublicPage", "recruiterid"}, {"8", ".RecruiterPublicPage", "recruiterid"},
                {"9", ".RenewalMemberActivityNew"}, {"10", ".DashBoardNew"}, {"11", ".GoPremium"},
                {"12", ".DashBoardNew", "job_Id"}, {"13", ".DashBoardNew"}, {"14", ".MainActivityNew", "user_id", "cat_id"}};
        for (String[] type : types) {
            fcm(type[0], "X" + type[0]);
            String expected = type[1];
            // Most extras carry the id that fcm sent as job_id, "X" plus the type. name, user_id
            // and cat_id have fixed values. For example, type 14 gives ".MainActivityNew 1001 1"
            // and type 3 gives ".AppliedShortListedRecomendedJobs jobs for you".
            for (int i = 2; i < type.length; i++)
                expected += " " + (type[i].equals("name") ? "jobs for you" : type[i].equals("user_id") ? "1001"
                        : type[i].equals("cat_id") ? "1" : "X" + type[0]);
            assertEquals(expected, opens(java.util.Arrays.copyOfRange(type, 2, type.length)));
        }

        // Signing in from a notification goes on to the screen its type names.
        SignActivity sign = start(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)
                .putExtra("job_id", "3001").putExtra("notification_type", 2));
        type(sign, R.id.editText_email, "asha@example.com");
        type(sign, R.id.editText_password, "secret123");
        click(sign, R.id.linerlayout_signin);
        assertEquals("3001", next(sign, HowAboutPrivacy.class).getIntent().getStringExtra("job_id"));
    }
}
