/*
 * Drives TimelineActivity's list and provides the static helpers that RecruiterPageTest reuses to
 * reach a timeline entry. list() finds the RecyclerView inside the first child of root_layout;
 * timeline() waits for the first page of five; pullUp() fakes an upward drag at the bottom of the
 * list's parent so the next page is asked for. tap() clicks an entry's lnl_cnt view and returns
 * the intent Robolectric recorded, without launching it. With the fixture data, the pages hold
 * five, five and two entries, and after that an end dialog is shown.
 */
package com.dravirio.android.talents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.R;
import com.dravirio.android.RecruiterPublicPage;
import com.dravirio.android.TimelineActivity;

import org.json.JSONArray;
import org.junit.Test;

/** The timeline (TimelineActivity from the menu): its pages on pull-up, its end, and where each entry leads. */
public class TimelineTest extends AppDriver {

    static RecyclerView list(TimelineActivity timeline) {
        ViewGroup pull = (ViewGroup) ((ViewGroup) timeline.findViewById(R.id.root_layout)).getChildAt(0);
        // Returns the first RecyclerView child of the pull layout, whatever its index among the
        // children.
        for (int i = 0; ; i++)
            if (pull.getChildAt(i) instanceof RecyclerView)
                return (RecyclerView) pull.getChildAt(i);
    }

    /** Starts the timeline and waits for its first page. */
    static TimelineActivity timeline() throws Exception {
        TimelineActivity timeline = start(TimelineActivity.class);
        // Five rows is the size of the first page in the fixture data.
        waitFor(() -> list(timeline).getAdapter().getItemCount() == 5);
        return timeline;
    }

    /** The row at position, scrolled into view. */
    static View row(TimelineActivity timeline, int position) {
        RecyclerView list = list(timeline);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list up at its bottom, and waits for the reply. */
    static void pullUp(TimelineActivity timeline) throws Exception {
        RecyclerView list = list(timeline);
        // Scrolls far past the end so that the list rests at its bottom before the drag.
        list.scrollBy(0, 100000);
        View pull = (View) list.getParent();
        // The gesture starts 20 pixels above the pull layout's bottom edge and moves up by 40 and
        // then 200 pixels, all with one timestamp; down, the moves and up together form a single
        // upward drag.
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - 200, 0));
        settle();
    }

    /** Taps the entry at position and returns the screen it started. */
    static Intent tap(TimelineActivity timeline, int position) {
        row(timeline, position).findViewById(R.id.lnl_cnt).performClick();
        // getNextStartedActivity removes the intent from Robolectric's record, so each tap is read
        // once, and it gives null if the entry started nothing.
        return shadowOf(timeline).getNextStartedActivity();
    }

    @Test
    public void pagesOnPullUpUntilItsEnd() throws Exception {
        signIn();
        TimelineActivity timeline = timeline();
        // Row 0 shows a date above its text and its time; row 1 shows only its text and time.
        assertEquals("12 Jun 2025\nRed Reel Films posted a new job: Lead actress for a web series\n10:30 AM\n",
                texts(row(timeline, 0)));
        assertEquals("Red Reel Films is casting for three new shows. See their page.\n09:15 AM\n", texts(row(timeline, 1)));
        pullUp(timeline);
        // Each pull-up adds a page: the count goes from 5 to 10 and then to 12. The third pull
        // adds nothing, shows the end dialog, and leaves the list visible with the empty text
        // hidden.
        waitFor(() -> list(timeline).getAdapter().getItemCount() == 10);
        pullUp(timeline);
        waitFor(() -> list(timeline).getAdapter().getItemCount() == 12);
        pullUp(timeline);
        waitFor(() -> dialogText().contains("You have seen all of your timeline."));
        assertEquals(12, list(timeline).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.root_layout).getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.txt_empty).getVisibility());

        // With the timeline replaced by an empty array, a new screen shows the empty dialog and
        // the txt_empty view.
        backend.data.put("timeline", new JSONArray());
        TimelineActivity empty = start(TimelineActivity.class);
        waitFor(() -> dialogText().contains("There is nothing on your timeline yet."));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signIn();
        TimelineActivity timeline = timeline();
        // Entries 0 to 4 lead to different places: a job id, a recruiter id, the user's own
        // portfolio with category 1, another talent's MainActivityNew, and an external link opened
        // as ACTION_VIEW.
        assertEquals("3001", tap(timeline, 0).getStringExtra("job_id"));
        assertEquals("2001", tap(timeline, 1).getStringExtra("recruiterid"));
        Intent own = tap(timeline, 2);
        assertEquals("1001 1", own.getStringExtra("user_id") + " " + own.getStringExtra("cat_id"));
        Intent other = tap(timeline, 3);
        assertEquals(MainActivityNew.class.getName(), other.getComponent().getClassName());
        // Starts the portfolio from the recorded intent to check that it loads that talent.
        MainActivityNew portfolio = start(MainActivityNew.class, other);
        waitFor(() -> texts(portfolio.getWindow().getDecorView()).contains("KAVYA IYER"));
        Intent link = tap(timeline, 4);
        assertEquals(Intent.ACTION_VIEW + " https://www.example.com/showreel-tips", link.getAction() + " " + link.getData());
        // Entries 5 to 7 exist only after the second page has loaded.
        pullUp(timeline);
        waitFor(() -> list(timeline).getAdapter().getItemCount() == 10);
        assertEquals(DashBoardNew.class.getName(), tap(timeline, 5).getComponent().getClassName());
        Intent job = tap(timeline, 6);
        assertEquals(HowAboutPrivacy.class.getName() + " 3002", job.getComponent().getClassName() + " " + job.getStringExtra("job_id"));
        assertEquals(RecruiterPublicPage.class.getName(), tap(timeline, 7).getComponent().getClassName());
    }
}
