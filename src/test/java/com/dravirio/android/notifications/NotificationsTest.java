/*
 * Drives the notification list screen through the shared test driver and checks it against the
 * records held by the backend object. Two helpers prepare the list: one lays it out, and one taps
 * a row and returns the Intent the list then starts. The tests use them to check the badge count
 * reset, the screen and extras that each tapped row names, and the read flag written back. They
 * also cover the delete flow with its confirm dialog, a server refusal and the empty-list message.
 * Each test signs in first, then waits for the list's four rows before touching them.
 */
package com.dravirio.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.NotificationDetail;
import com.dravirio.android.NotificationListAll;
import com.dravirio.android.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification list: from the menu, the badge reset, opening one and deleting one. */
public class NotificationsTest extends AppDriver {

    /**
     * The notifications array of user 1001, taken from the backend's users records. The tests read
     * this array to check deletions and read flags.
     */
    JSONArray stored() throws Exception {
        return backend.find("users", "user_id", "1001").getJSONArray("notifications");
    }

    static ListView rows(NotificationListAll list) {
        ListView rows = list.findViewById(R.id.listview_category);
        // ListView only creates child views during a layout pass, so without this measure and
        // layout getChildCount stays zero. The 1080 by 5000 box is tall enough for every row the
        // tests expect to get a child view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return rows;
    }

    static Intent tapped(NotificationListAll list, int position) throws Exception {
        ListView rows = rows(list);
        while (shadowOf(list).getNextStartedActivity() != null) ;
        // The position is passed as both position and id. The clicked view is the laid-out child
        // at that index, which is why rows() runs first.
        rows.performItemClick(rows.getChildAt(position), position, position);
        final Intent[] opened = new Intent[1];
        // The start can come after background work, so the first non-null started Intent is
        // captured inside the wait condition. A one-element array holds it because a lambda can
        // only capture effectively final locals.
        waitFor(() -> (opened[0] = shadowOf(list).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void theMenuOpensTheListWhichClearsTheBadgeAndOpensTheScreenANotificationNames() throws Exception {
        // Registers a receiver for the badge update action with the package manager so that the
        // action resolves to a receiver. The test later reads the broadcast of that action.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "launcher.BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        // A badge count of 3, saved before the dashboard starts, is what the dashboard's count
        // view must show.
        settings.saveInt("NOTIFICATION_COUNT", 3);
        signIn();
        DashBoardNew dash = start(DashBoardNew.class, new Intent(RuntimeEnvironment.getApplication(), DashBoardNew.class)
                .putExtra("signout", "signout"));
        waitFor(() -> dash.findViewById(R.id.cont_notifi).isShown());
        assertEquals("3", ((TextView) dash.findViewById(R.id.txt_noti_count)).getText().toString());
        click(dash, R.id.menu_common_img);
        click(dash, R.id.notification_layout);
        NotificationListAll list = next(dash, NotificationListAll.class);
        // Four rows is the expected load for user 1001. Opening the list must also have reset the
        // saved count to 0 and broadcast a badge update carrying 0.
        waitFor(() -> rows(list).getChildCount() == 4);
        String shown = texts(rows(list));
        assertTrue(shown, shown.contains("A new job matches your profile\nRed Reel Films is casting a lead actress"));
        assertEquals(0, settings.getInt("NOTIFICATION_COUNT"));
        // get(0) expects the badge update to be the first broadcast sent in this test.
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE 0", badge.getAction() + " " + badge.getIntExtra("badge_count", -1));

        // Row 0 names the job screen with job id 3001, and tapping it marks the first stored
        // notification as read ("1").
        Intent job = tapped(list, 0);
        assertEquals(HowAboutPrivacy.class.getName() + " 3001", job.getComponent().getClassName() + " " + job.getStringExtra("job_id"));
        assertEquals("1", stored().getJSONObject(0).getString("notify_read_status"));
        HowAboutPrivacy detail = start(HowAboutPrivacy.class, job);
        waitFor(() -> "Job Description".equals(((TextView) detail.findViewById(R.id.textView_hometitle)).getText().toString()));

        Intent portfolio = tapped(list, 2);
        assertEquals(MainActivityNew.class.getName() + " 1001 1", portfolio.getComponent().getClassName() + " "
                + portfolio.getStringExtra("user_id") + " " + portfolio.getStringExtra("cat_id"));
        // Splitting on the unread marker gives one more piece than there are matches. A length of
        // 2 therefore means exactly one notification is still unread after the two taps.
        waitFor(() -> stored().toString().split("\"notify_read_status\":\"0\"").length == 2);
    }

    @Test
    public void aNotificationNamingTheDetailScreenShowsItsSubjectTextAndTime() throws Exception {
        signIn();
        // Notification 9104 is pointed at the detail screen through its androidclassnotification
        // field before the list loads. It is the row tapped at position 3.
        backend.find("notifications_seed", "notify_id", "9104").put("androidclassnotification", "NotificationDetail");
        NotificationListAll list = start(NotificationListAll.class);
        waitFor(() -> rows(list).getChildCount() == 4);
        Intent opened = tapped(list, 3);
        assertEquals(NotificationDetail.class.getName(), opened.getComponent().getClassName());
        NotificationDetail detail = start(NotificationDetail.class, opened);
        // Subject, time and body appear as consecutive texts in the detail window.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Welcome aboard\n1 Jun 2025, 9:00 AM\nYour talent account is ready."));
    }

    @Test
    public void deletingAsksFirstAndAServerRefusalOrAnEmptyListShowsItsMessage() throws Exception {
        signIn();
        NotificationListAll list = start(NotificationListAll.class);
        waitFor(() -> rows(list).getChildCount() == 4);
        ListView rows = rows(list);
        // The long-click listener is called directly on row 1. Answering the dialog with the
        // negative button must leave all 4 stored notifications in place.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        assertTrue(dialogText(), dialogText().contains("Do you want to delete this notification"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(4, stored().length());

        // Confirming this time removes row 1, notification 9102 with the "viewed your portfolio"
        // text, from both the backend and the list.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).getChildCount() == 3);
        assertEquals(3, stored().length());
        assertTrue(!stored().toString().contains("9102") && !texts(rows(list)).contains("viewed your portfolio"));

        // Gone on the server meanwhile: the refusal is shown and the row stays.
        stored().remove(0);
        // Row 0's record was just removed from the backend while its row still shows. The delete
        // is therefore refused with the server's message, and the list keeps 3 rows.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogText().contains("No such notification."));
        assertEquals(3, rows(list).getChildCount());

        // An empty notifications array makes a newly started list show the no-messages layout
        // instead of rows.
        backend.find("users", "user_id", "1001").put("notifications", new JSONArray());
        NotificationListAll empty = start(NotificationListAll.class);
        waitFor(() -> empty.findViewById(R.id.message_lyt).isShown());
        assertEquals("You have no notifications yet.", ((TextView) empty.findViewById(R.id.nomessage_txt)).getText().toString());
    }
}
