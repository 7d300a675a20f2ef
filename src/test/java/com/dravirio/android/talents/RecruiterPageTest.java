/*
 * Drives the recruiter public page through Robolectric and checks both the screen and the
 * in-memory backend it writes to. page() signs in, takes the intent recorded when the second
 * timeline entry is tapped, and builds RecruiterPublicPage from it, so every test starts on
 * recruiter 2001 with user 1001 signed in. Job rows live in a RecyclerView, so job() scrolls and
 * idles the main looper before asking for a view holder. The tests share only the inherited
 * backend fixture: recruiter 2001, user 1001 and jobs 3001 to 3005.
 */
package com.dravirio.android.talents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.ApplyJobOnSuccessNew2;
import com.dravirio.android.AuditionNew1;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.RecruiterPublicPage;
import com.dravirio.android.ShowMorePortfolioRecPublic;
import com.dravirio.android.YoutubeVideoPlayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The recruiter's public page (from the timeline): header, follow, photos and videos, its jobs. */
public class RecruiterPageTest extends AppDriver {

    /** Signs in and opens Red Reel Films' page from its timeline entry. */
    private ActivityController<RecruiterPublicPage> page() throws Exception {
        signIn();
        // Position 1 of the timeline is the recruiter entry; tap returns the started intent
        // without launching it, so the page is built here from that intent, and setup() takes it
        // through create, start and resume.
        Intent intent = TimelineTest.tap(TimelineTest.timeline(), 1);
        ActivityController<RecruiterPublicPage> page = Robolectric.buildActivity(RecruiterPublicPage.class, intent).setup();
        // Waits until the jobs adapter exists, so later job() calls have rows to lay out.
        waitFor(() -> ((RecyclerView) page.get().findViewById(R.id.jobslistview)).getAdapter() != null);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job row position of the page, laid out. */
    private static View job(Activity page, int position) {
        RecyclerView jobs = page.findViewById(R.id.jobslistview);
        // Scrolling and then idling the main looper lets the RecyclerView lay out the row; an
        // off-screen position has no view holder, and the lookup below would return null.
        jobs.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return jobs.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the count from the grid's adapter; if no adapter is set yet, this throws.
     */
    private static int count(Activity activity, int grid) {
        return ((GridView) activity.findViewById(grid)).getAdapter().getCount();
    }

    @Test
    public void headerMediaAndJobs() throws Exception {
        RecruiterPublicPage page = page().get();
        // The eight header and section texts are joined with '|' so that one assertion shows every
        // mismatch; 121 views, 6 jobs and 2 followers come from the fixture.
        assertEquals("Red Reel Films|Casting director|Mumbai|121 Profile Views|6 Active Jobs|2|Follow|Jobs by Red Reel Films",
                text(page, R.id.textView_hometitle) + "|" + text(page, R.id.represent_comp_txt) + "|" + text(page, R.id.location_comp_txt)
                + "|" + text(page, R.id.profileview_txt) + "|" + text(page, R.id.jobposted_txt) + "|" + text(page, R.id.follower_count_txt)
                + "|" + text(page, R.id.follow_txt) + "|" + text(page, R.id.jobcomp_name_txt));
        // The stored view count for recruiter 2001 must match the 121 shown in the header.
        assertEquals(121, backend.find("recruiters", "recruiter_id", "2001").getInt("views"));
        // The page grids show two photos and two videos, while the show-more screens below list
        // three of each, so the page holds only part of each set.
        assertEquals("2 2", count(page, R.id.photo_gridview) + " " + count(page, R.id.video_gridview));
        click(page, R.id.showmore_photo_txt);
        assertEquals(3, count(next(page, ShowMorePortfolioRecPublic.class), R.id.photo_gridview));
        click(page, R.id.showmore_video_txt);
        // Both show-more links open ShowMorePortfolioRecPublic, and the video list also uses the
        // photo_gridview id.
        ShowMorePortfolioRecPublic videos = next(page, ShowMorePortfolioRecPublic.class);
        GridView grid = videos.findViewById(R.id.photo_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // getView builds the third cell straight from the adapter, so its image can be clicked
        // without a layout pass.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageview_talent).performClick();
        YoutubeVideoPlayActivity player = next(videos, YoutubeVideoPlayActivity.class);
        // The player loads the YouTube embed URL with autoplay=1, which is read from the WebView
        // shadow.
        assertEquals("https://www.youtube.com/embed/RedReelTip1?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.youtube_webview)).getLastLoadedUrl());

        assertEquals("Lead actress for a web series", text(job(page, 0), R.id.jobname_txt));
        // Apply on job 3001 opens ApplyJobOnSuccessNew2 and stores an application for user 1001;
        // afterwards the row's expiry text reads Applied instead of a date.
        job(page, 0).findViewById(R.id.txt_apply).performClick();
        next(page, ApplyJobOnSuccessNew2.class);
        assertEquals("3001", backend.find("applications", "user_id", "1001").getString("job_id"));
        assertEquals("Applied", text(job(page, 0), R.id.expire_on_txt));
        // A tap on the whole fourth row (job 3004), rather than on its apply text, opens the job
        // detail screen.
        job(page, 3).performClick();
        HowAboutPrivacy detail = next(page, HowAboutPrivacy.class);
        assertEquals("3004", detail.getIntent().getStringExtra("job_id"));
        // The shortlist button is checked only after the detail WebView has loaded a URL, and the
        // click is confirmed by polling the backend for a shortlist of job 3004.
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.webView_data)).getLastLoadedUrl() != null);
        assertEquals("SHORTLIST", text(detail, R.id.shortlist_jobs_btn));
        click(detail, R.id.shortlist_jobs_btn);
        waitFor(() -> backend.find("shortlists", "job_id", "3004") != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void followAndUnfollowChangeTheCount() throws Exception {
        RecruiterPublicPage page = page().get();
        // Follow takes effect without asking, raises the count from 2 to 3 and adds user 1001 to
        // the stored followers; unfollow asks first in a dialog.
        click(page, R.id.follow_lyt);
        waitFor(() -> "You now follow Red Reel Films.".equals(toast()));
        assertEquals("Following 3", text(page, R.id.follow_txt) + " " + text(page, R.id.follower_count_txt));
        assertTrue(backend.find("recruiters", "recruiter_id", "2001").getJSONArray("followers").toString().contains("1001"));
        click(page, R.id.follow_lyt);
        assertTrue(dialogText().contains("Are you sure you want to unfollow Red Reel Films?"));
        // Cancel must leave both the label and the count at Following 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_cancel).performClick();
        settle();
        assertEquals("Following 3", text(page, R.id.follow_txt) + " " + text(page, R.id.follower_count_txt));
        click(page, R.id.follow_lyt);
        // textView_send confirms the unfollow, which brings the label back to Follow and the count
        // back to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_send).performClick();
        waitFor(() -> "You have unfollowed Red Reel Films.".equals(toast()));
        assertEquals("Follow 2", text(page, R.id.follow_txt) + " " + text(page, R.id.follower_count_txt));
        assertFalse(backend.find("recruiters", "recruiter_id", "2001").getJSONArray("followers").toString().contains("1001"));

        // Puts 1001 back into the followers list directly, so a new page built from the same
        // intent must show Following and 3 from the backend data alone.
        backend.find("recruiters", "recruiter_id", "2001").getJSONArray("followers").put("1001");
        RecruiterPublicPage again = start(RecruiterPublicPage.class, page.getIntent());
        waitFor(() -> text(again, R.id.follow_txt).equals("Following"));
        assertEquals("3", text(again, R.id.follower_count_txt));
    }

    @Test
    public void auditionAndSpecialJobsLeadToTheirScreens() throws Exception {
        ActivityController<RecruiterPublicPage> screen = page();
        RecruiterPublicPage page = screen.get();
        // Apply on the third job (3003) opens AuditionNew1 with isabout_me set to yes, instead of
        // applying at once.
        job(page, 2).findViewById(R.id.txt_apply).performClick();
        AuditionNew1 audition = next(page, AuditionNew1.class);
        assertEquals("3003 yes", audition.getIntent().getStringExtra("job_id") + " " + audition.getIntent().getStringExtra("isabout_me"));
        // Apply on job 3005 opens the detail screen rather than the success screen.
        job(page, 4).findViewById(R.id.txt_apply).performClick();
        assertEquals("3005", next(page, HowAboutPrivacy.class).getIntent().getStringExtra("job_id"));
        // Adds the application in the backend behind the page, then takes the activity through
        // pause, stop, restart, start and resume so that it reloads; row 4 must then read Applied.
        backend.list("applications").put(new JSONObject().put("user_id", "1001").put("job_id", "3005"));
        screen.pause().stop().restart().start().resume();
        waitFor(() -> "Applied".equals(text(job(page, 4), R.id.expire_on_txt)));
        // This test never applies to job 3001, so its row still shows the expiry date.
        assertEquals("2030-12-31", text(job(page, 0), R.id.expire_on_txt));
    }
}
