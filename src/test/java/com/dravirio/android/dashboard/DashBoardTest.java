/*
 * Checks the older grid dashboard as MyAccount opens it: the notification and job counts on tile
 * badges, the screen each of the nine tiles starts, and the pending-audition bar shown when the
 * user comes back. Tests seed jobs and user data, sign in, start the screen with the intent from
 * fromMyAccount, and wait for IS_PREMIMUM to read no before reading the grid.
 */
package com.dravirio.android.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.DashBoard;
import com.dravirio.android.GetMobileAllInformation;
import com.dravirio.android.PenditionAudition;
import com.dravirio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The older tile dashboard that MyAccount opens after a completed profile. */
public class DashBoardTest extends AppDriver {

    static Intent fromMyAccount() {
        // CLEAR_TOP with SINGLE_TOP plus the signout extra form the intent this test treats as
        // coming from MyAccount.
        return new Intent(RuntimeEnvironment.getApplication(), DashBoard.class).putExtra("signout", "signout")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    void jobs(String... ids) throws Exception {
        // Replaces the jobs list, so the job badge counts only the ids given here.
        backend.data.put("jobs", new JSONArray());
        for (String id : ids)
            backend.list("jobs").put(new JSONObject().put("job_id", id).put("job_title", "Job " + id)
                    .put("posted_on", "01/03/2025").put("job_status", "open").put("job_categories_all", new JSONArray().put("1")));
    }

    static String badge(GridView grid, int position) {
        // Reads the hotlist_hot badge text of the tile at that grid position.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.hotlist_hot)).getText().toString();
    }

    static String opened(DashBoard dash, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(dash).getNextStartedActivity();
        // getShortClassName gives ".Name" for screens in the app package, and a missing name extra
        // becomes "null" in the concatenation, hence results such as ".MyAccount null".
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("name");
    }

    @Test
    public void notificationCountFillsTheBadgesAndTilesReachTheirScreens() throws Exception {
        jobs("J1", "J2", "J3");
        // Two notifications unread ("0") and one read, so badge 2 must show 2, counting the unread
        // ones only.
        backend.find("users", "user_id", "1001").put("notifications", new JSONArray()
                .put(new JSONObject().put("notify_read_status", "0")).put(new JSONObject().put("notify_read_status", "0"))
                .put(new JSONObject().put("notify_read_status", "1")));
        signIn();
        DashBoard dash = start(DashBoard.class, fromMyAccount());
        GridView grid = dash.findViewById(R.id.gridview_dashboard);
        waitFor(() -> settings.getString("IS_PREMIMUM").equals("no"));
        settle();
        assertEquals("2", badge(grid, 2));
        // Badge 3 shows 3, one for each seeded job.
        assertEquals("3", badge(grid, 3));
        assertEquals("Asha Rao", settings.getString("FirstName"));
        while (shadowOf(dash).getNextStartedActivity() != null) ;
        // With the queue drained by the loop above, each opened() call reads only the intent of
        // the tile it taps, in grid order 0 to 8.
        assertEquals(".MyAccount null", opened(dash, grid, 0));
        assertEquals(".MainActivityNew null", opened(dash, grid, 1));
        assertEquals(".NotificationListAll null", opened(dash, grid, 2));
        assertEquals(".AppliedShortListedRecomendedJobs jobs for you", opened(dash, grid, 3));
        assertEquals(".AppliedShortListedRecomendedJobs shortlisted jobs", opened(dash, grid, 4));
        assertEquals(".AppliedShortListedRecomendedJobs applied for", opened(dash, grid, 5));
        assertEquals(".LaunchpadHome null", opened(dash, grid, 6));
        assertEquals(".GoPremium null", opened(dash, grid, 7));
        assertEquals(".DashBoardNew null", opened(dash, grid, 8));
        click(dash, R.id.feedback_textview);
        assertEquals(GetMobileAllInformation.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingAuditionsShowOnReturnAndOpenTheirList() throws Exception {
        jobs("J1", "J2");
        File video = File.createTempFile("audition", ".mp4");
        // Two pending entries, one pointing at a real temp file and one at a path that does not
        // exist; only the first is counted, so the bar reads 1 and the list shows Job J2.
        settings.saveString("RETRYODITION", new JSONArray()
                .put(new JSONObject().put("jobid", "J2").put("vpath", video.getPath()))
                .put(new JSONObject().put("jobid", "J1").put("vpath", "/gone.mp4")).toString());
        signIn();
        // An ActivityController is used instead of start() so the lifecycle can be driven step by
        // step below.
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class, fromMyAccount()).setup();
        DashBoard dash = controller.get();
        waitFor(() -> settings.getString("IS_PREMIMUM").equals("no"));
        // The pending list is asked for when the user comes back to the dashboard.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> dash.findViewById(R.id.pendind_aud_lay).isShown());
        assertEquals("there is 1 pending audition", ((TextView) dash.findViewById(R.id.pendind_aud_textview)).getText().toString());
        click(dash, R.id.pendind_aud_lay);
        PenditionAudition pending = next(dash, PenditionAudition.class);
        assertEquals(true, texts(pending.getWindow().getDecorView()).contains("Job J2"));
    }
}
