/*
 * Checks the job and talent screens that a tapped notification can open. It points notification
 * 9104 at each screen's class name, then starts that screen with the Intent the list produces.
 * Each test then drives the screen's own flow: a talent search narrowed by a picked language, a
 * job search filled from saved criteria, the shortlist grouped by category with image URLs that
 * must answer 200, and the messages about applied jobs. The row layout and tap helpers come from
 * NotificationsTest, so these tests share its handling of child views and started Intents.
 */
package com.dravirio.android.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.AppliedShortListedRecomendedJobs;
import com.dravirio.android.JobMessages;
import com.dravirio.android.NotificationListAll;
import com.dravirio.android.R;
import com.dravirio.android.SearchJobs;
import com.dravirio.android.SearchTalent;
import com.dravirio.android.ShortListAll;
import com.dravirio.android.TalentCategoryCandidate;
import com.dravirio.android.model.GetShortListed;
import com.dravirio.android.model.Image;
import com.dravirio.android.model.JobList;
import com.dravirio.android.model.TalentList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/** The job and talent screens a notification opens by class name, showing what the stand-in answers. */
public class OpenedJobScreensTest extends AppDriver {

    /** Signs in, names the screen on a notification and taps it; the Intent the list starts. */
    private Intent opened(String screen) throws Exception {
        signIn();
        backend.find("notifications_seed", "notify_id", "9104").put("androidclassnotification", screen);
        NotificationListAll list = start(NotificationListAll.class);
        // The rows exist only once the list has loaded and been laid out. Row 3 is the
        // notification whose class name was just set.
        waitFor(() -> NotificationsTest.rows(list).getChildCount() == 4);
        return NotificationsTest.tapped(list, 3);
    }

    @Test
    public void searchTalentSearchesTheUsersCategoryByAPickedChoice() throws Exception {
        // Gives user 1111 attribute group 21 with a single value, 211, named Hindi. Picking that
        // value in the search narrows the five listed actors to one result.
        backend.find("users", "user_id", "1111").put("attributes", new JSONObject().put("21",
                new JSONArray().put(new JSONObject().put("att_id", "211").put("att_name", "Hindi"))));
        SearchTalent screen = start(SearchTalent.class, opened("SearchTalent"));
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("we have 5 Actors listed in this category."));
        ListView attributes = screen.findViewById(R.id.listview_additional);
        // Position 4 of the additional attributes list is expected to open the language dialog.
        // Its first choice is picked and then confirmed with the right-hand image.
        attributes.performItemClick(null, 4, 4);
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView choices = languages.findViewById(R.id.listView_choice);
        choices.performItemClick(null, 0, 0);
        languages.findViewById(R.id.imageViewright).performClick();
        click(screen, R.id.getstart);
        GridView found = next(screen, TalentCategoryCandidate.class).findViewById(R.id.grid_talent_category);
        // The grid's adapter is set later, so the wait checks that it exists before checking its
        // count of 1.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("Kabir Malhotra", ((TalentList) found.getAdapter().getItem(0)).getName());
    }

    @Test
    public void searchJobsFillsTheSavedCriteriaAndSearchesWithTheForm() throws Exception {
        SearchJobs screen = start(SearchJobs.class, opened("SearchJobs"));
        // The saved criteria fill the search name and gender once loaded. Age and job type are
        // then typed over before searching.
        waitFor(() -> "Actor".equals(((TextView) screen.findViewById(R.id.textView_search_name)).getText().toString()));
        assertEquals("female", ((TextView) screen.findViewById(R.id.textview_gender)).getText().toString());
        type(screen, R.id.textview_age, "17");
        type(screen, R.id.textview_jobtype, "all jobs");
        click(screen, R.id.getstart);
        ListView jobs = next(screen, AppliedShortListedRecomendedJobs.class).findViewById(R.id.listview_category);
        waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 1);
        assertEquals("Talent hunt: voice of the city", ((JobList) jobs.getAdapter().getItem(0)).getJobTitle());
    }

    @Test
    public void shortListAllShowsTheShortlistedJobsByCategory() throws Exception {
        // Adds three shortlisted jobs for user 1001, plus account 2106 with a shortlist of its own
        // for job 3001, which must not appear here.
        for (String job : new String[] {"3003", "3005", "3002"})
            backend.list("shortlists").put(new JSONObject().put("user_id", "1001").put("job_id", job));
        backend.list("users").put(new JSONObject().put("user_id", "2106")); // another account, with a shortlist of its own
        backend.list("shortlists").put(new JSONObject().put("user_id", "2106").put("job_id", "3001"));
        ShortListAll screen = start(ShortListAll.class, opened("ShortListAll"));
        LinearLayout rows = screen.findViewById(R.id.linearlayout_shortlist);
        // One child view per category is expected.
        waitFor(() -> rows.getChildCount() == 3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            Gallery gallery = rows.getChildAt(i).findViewById(R.id.gallery_shortlist);
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.textview_title)).getText()).append(' ')
                    .append(gallery.getAdapter().getCount()).append(", ");
            // The adapter's getShortListed field, read by reflection, holds that row's model. Each
            // of its image URLs is fetched and must answer HTTP 200.
            GetShortListed row = ReflectionHelpers.getField(gallery.getAdapter(), "getShortListed");
            for (Image image : row.getImages())
                assertEquals(200, ((HttpURLConnection) new URL(image.getUrl()).openConnection()).getResponseCode());
        }
        // The title and gallery count of each row, in row order.
        assertEquals("Model 1, Actor 2, Singer 1, ", shown.toString());
    }

    @Test
    public void jobMessagesListsTheMessagesAboutAppliedJobs() throws Exception {
        // An application by user 1001 to job 3001 gives the messages screen an applied job. The
        // screen must list two messages for it.
        backend.list("applications").put(new JSONObject().put("user_id", "1001").put("job_id", "3001"));
        JobMessages screen = start(JobMessages.class, opened("JobMessages"));
        ListView messages = screen.findViewById(R.id.listview_category);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
    }
}
