/*
 * Robolectric tests that drive the job list screen and the job filter screen against the backend
 * held by AppDriver, and assert the titles, counts and apply flags the screens show. Every test
 * signs in first. The list tests start AppliedShortListedRecomendedJobs, read rows through the
 * list adapter and switch tabs by clicking layouts. The filter tests reach NewJobFilter from the
 * list's search button, change one field at a time and wait for the live "N Results" text before
 * the next step. Pickers are answered either by cycling the filter's lifecycle or by handing a
 * picker's result back with receiveResult.
 */
package com.dravirio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dravirio.android.AppDriver;
import com.dravirio.android.AppliedShortListedRecomendedJobs;
import com.dravirio.android.ApplyJobOnSuccessNew2;
import com.dravirio.android.DurationTypesNew;
import com.dravirio.android.FilterListPage;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.NewJobFilter;
import com.dravirio.android.NewLocation;
import com.dravirio.android.R;
import com.dravirio.android.model.JobList;
import com.dravirio.android.util.constant.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The job lists (AppliedShortListedRecomendedJobs) and the filter (NewJobFilter) with its live count. */
public class JobListsTest extends AppDriver {

    /**
     * Every test in this class passes "jobs for you" as the name extra.
     */
    private static Intent jobs(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), AppliedShortListedRecomendedJobs.class).putExtra("name", name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Items are cast to JobList, so an adapter holding any other item type throws
     * ClassCastException here.
     */
    private static JobList row(ListView list, int position) {
        return (JobList) list.getAdapter().getItem(position);
    }

    /** The titles the list shows, once it shows count rows. */
    private static String titles(Activity jobs, int count) throws Exception {
        ListView list = jobs.findViewById(R.id.listview_category);
        // The count must match exactly, so a list that is still loading keeps the wait going, and
        // so does one that has already added a further page. Each title is followed by a newline,
        // the last one too, so callers compare against text like "Short film lead\n".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count; i++)
            titles.append(row(list, i).getJobTitle()).append('\n');
        return titles.toString();
    }

    @Test
    public void listsShowTheirJobsAndCountsAndLoadTheNextPage() throws Exception {
        signIn();
        // The shortlist record is added before the screen starts, so the shortlist tab and its
        // count see job 3003 for user 1001.
        backend.list("shortlists").put(new JSONObject().put("user_id", "1001").put("job_id", "3003"));
        AppliedShortListedRecomendedJobs jobs = start(AppliedShortListedRecomendedJobs.class, jobs("jobs for you"));
        assertTrue(titles(jobs, 6).startsWith("Lead actress for a web series\nShort film lead\n"));
        // The four count texts are joined with spaces: recommended "6", new "6 New", shortlisted
        // "1" (the record above) and applied "0".
        assertEquals("6 6 New 1 0", text(jobs, R.id.recomended_job_count_txt) + " " + text(jobs, R.id.recomended_job_new_count_txt)
                + " " + text(jobs, R.id.sortlist_job_count_txt) + " " + text(jobs, R.id.applied_job_count_txt));
        click(jobs, R.id.appliedjob_layout);
        // With no applications for this user, the applied tab shows this message instead of rows.
        waitFor(() -> text(jobs, R.id.nodata_textview).equals("You have not applied for any jobs yet."));
        click(jobs, R.id.sortlistjob_layout);
        assertEquals("Short film lead\n", titles(jobs, 1));
        click(jobs, R.id.linear_login);
        // This tab first shows 5 rows.
        titles(jobs, 5);
        ListView list = jobs.findViewById(R.id.listview_category);
        // Selecting the last of the 5 rows, position 4, is what the test expects to load the next
        // page, after which the list holds 8 rows.
        list.setSelection(4);
        assertTrue(titles(jobs, 8).endsWith("Lead in a stage play\n"));
        // Premium is set after the list has loaded but before the apply tap, so the apply on row 7
        // goes on to the success screen.
        backend.find("users", "user_id", "1001").put("is_premium", "yes");
        list.setSelection(7);
        settle();
        // ListView keeps views only for visible rows, so the child index is the position minus the
        // first visible position.
        list.getChildAt(7 - list.getFirstVisiblePosition()).findViewById(R.id.lnl_apply).performClick();
        next(jobs, ApplyJobOnSuccessNew2.class);
        // The row model's flag changes to "1" in memory, and the backend's application names job
        // 3012, the job at row 7.
        assertEquals("1", row(list, 7).getApplyFlag());
        assertEquals("3012", backend.find("applications", "user_id", "1001").getString("job_id"));
    }

    @Test
    public void appliedJobShowsAsAppliedWhenTheListComesBack() throws Exception {
        signIn();
        backend.find("users", "user_id", "1001").put("is_premium", "yes");
        // Built through a controller rather than start so the test can pause, stop and restart the
        // list by hand, as when another screen covers it and is closed.
        ActivityController<AppliedShortListedRecomendedJobs> screen =
                Robolectric.buildActivity(AppliedShortListedRecomendedJobs.class, jobs("jobs for you")).setup();
        assertTrue(titles(screen.get(), 6).contains("\nSupporting role in a feature film\nTalent hunt"));
        ListView list = screen.get().findViewById(R.id.listview_category);
        // Opens the detail of the row at position 2. That row's flag is checked again after the
        // apply.
        list.performItemClick(null, 2, 2);
        HowAboutPrivacy detail = next(screen.get(), HowAboutPrivacy.class);
        // The list is paused and stopped while the detail is in front, so its restart path later
        // runs as on a real return.
        screen.pause().stop();
        settle();
        click(detail, R.id.applycancel_jobs_btn);
        next(detail, ApplyJobOnSuccessNew2.class);
        // On coming back, the list is expected to refresh its applied count to 1 and the flag of
        // row 2, while row 0 stays "0".
        screen.restart().start().resume();
        waitFor(() -> text(screen.get(), R.id.applied_job_count_txt).equals("1"));
        assertEquals("1 0", row(list, 2).getApplyFlag() + " " + row(list, 0).getApplyFlag());
        list.setSelection(2);
        settle();
        // The row view for an applied job shows "Applied" in place of its expiry text.
        assertEquals("Applied", ((TextView) list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.expire_on_txt)).getText());
        screen.pause().stop();
        screen.restart().start().resume(); // back from another screen: nothing new applied
        settle();
        assertEquals("1", text(screen.get(), R.id.applied_job_count_txt));
    }

    /** Signs in, lists all jobs and opens the filter from the search button, as a user would. */
    private ActivityController<NewJobFilter> filter() throws Exception {
        signIn();
        // These are static fields, so a choice left by an earlier test in the same JVM would
        // otherwise narrow this test's counts. Resetting them to empty strings prevents that.
        NewJobFilter.gender = NewJobFilter.jobType = NewJobFilter.sort = "";
        // Static as well, and cleared for the same reason.
        Constant.filter_check = false;
        AppliedShortListedRecomendedJobs jobs = start(AppliedShortListedRecomendedJobs.class, jobs("jobs for you"));
        click(jobs, R.id.linear_login);
        click(jobs, R.id.imageview_signin);
        ActivityController<NewJobFilter> filter =
                Robolectric.buildActivity(NewJobFilter.class, shadowOf(jobs).getNextStartedActivity()).setup();
        results(filter.get(), 8);
        return filter;
    }

    private static void results(Activity filter, int count) throws Exception {
        // The text reads, for example, "0 Results" when nothing matches.
        waitFor(() -> text(filter, R.id.result_txt).equals(count + " Results"));
    }

    /** Opens a picker from the filter, taps its row, and comes back to the filter. */
    private static void pick(ActivityController<NewJobFilter> filter, int layout, Class<? extends Activity> picker, int row) throws Exception {
        click(filter.get(), layout);
        Activity list = next(filter.get(), picker);
        ((ListView) list.findViewById(R.id.list_lst)).performItemClick(null, row, row);
        // The full lifecycle cycle makes the filter run its resume path after the picker's row
        // tap, as on returning from the picker screen.
        filter.pause().stop().restart().start().resume();
    }

    /** Drags a thumb of the age bar (0 to 75) from one age to another. */
    private static void drag(CrystalRangeSeekbar bar, float from, float to) {
        // The thumb is taken as 10 dp wide at each end, and age a maps to x = thumb + a / 75 ×
        // track. Example at density 1 on a 320 px bar: thumb is 10, track is 300, and age 12 lands
        // at 10 + 48 = 58.
        float thumb = 10 * bar.getResources().getDisplayMetrics().density, track = bar.getWidth() - 2 * thumb;
        // Only a down event at the start age and an up event at the target age are sent, with no
        // move events, so the thumb grabbed at the down position ends where the up lands.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumb + from / 75 * track, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, thumb + to / 75 * track, 5, 0));
    }

    /** Opens the duration picker, lets choose run on it, and hands its result back to the filter. */
    private static void duration(NewJobFilter filter, Choice choose) throws Exception {
        click(filter, R.id.duration_layout);
        DurationTypesNew duration = next(filter, DurationTypesNew.class);
        choose.on(duration);
        click(duration, R.id.textclick_layout);
        // Robolectric does not deliver one activity's result to another, so the picker's result
        // code and intent are passed to the filter by hand.
        shadowOf(filter).receiveResult(duration.getIntent(), shadowOf(duration).getResultCode(), shadowOf(duration).getResultIntent());
    }

    /**
     * A custom interface so lambdas passed to duration can throw checked exceptions, which
     * Consumer cannot.
     */
    interface Choice {
        void on(Activity screen) throws Exception;
    }

    private static void date(Activity duration, int field, int year, int month, int day) {
        click(duration, field);
        // Clicking a date field opens an AlertDialog, and the latest dialog is taken to be that
        // one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so callers pass 2 for March.
        find(dialog.getWindow().getDecorView()).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks posted by the positive button before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search of the view tree that returns the first DatePicker found, or null when
     * there is none.
     */
    private static DatePicker find(View view) {
        if (view instanceof DatePicker)
            return (DatePicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (find(((ViewGroup) view).getChildAt(i)) != null)
                return find(((ViewGroup) view).getChildAt(i));
        return null;
    }

    @Test
    public void filterCountsAsItChangesAndApplyShowsTheMatchingJobs() throws Exception {
        ActivityController<NewJobFilter> filter = filter();
        // Each pick narrows the live count: gender takes 8 to 7, location takes it to 3, and job
        // type takes it to 2.
        pick(filter, R.id.gender_layout, FilterListPage.class, 1);
        results(filter.get(), 7);
        pick(filter, R.id.location_layout, NewLocation.class, 0);
        results(filter.get(), 3);
        pick(filter, R.id.jobtype_layout, FilterListPage.class, 1);
        results(filter.get(), 2);
        click(filter.get(), R.id.apply_lyt);
        AppliedShortListedRecomendedJobs found = next(filter.get(), AppliedShortListedRecomendedJobs.class);
        // Apply opens the list with exactly the 2 matching jobs.
        assertEquals("Lead actress for a web series\nSupporting role in a feature film\n", titles(found, 2));
    }

    @Test
    public void eachFilterFieldNarrowsTheSearch() throws Exception {
        ActivityController<NewJobFilter> filter = filter();
        NewJobFilter screen = filter.get();
        type(screen, R.id.keyword_edt, "serial");
        click(screen, R.id.auditionjob_chk);
        // The keyword "serial" together with the audition box matches no job, and the same keyword
        // without the box matches 1.
        results(screen, 0);
        click(screen, R.id.auditionjob_chk);
        results(screen, 1);
        click(screen, R.id.clear_layout);
        results(screen, 8);
        CrystalRangeSeekbar ages = screen.findViewById(R.id.rangeSeekbar1);
        // Moves the left thumb from 0 to 5, then the right thumb from 75 down to 12, giving the
        // range 5 to 12.
        drag(ages, 0, 5);
        drag(ages, 75, 12);
        assertEquals("5 12", text(screen, R.id.left_txt) + " " + text(screen, R.id.right_txt));
        results(screen, 1);
        click(screen, R.id.clear_layout);
        results(screen, 8);
        duration(screen, duration -> click(duration, R.id.full_time_chk));
        // Full time alone leaves 5 of the 8 jobs.
        results(screen, 5);
        duration(screen, duration -> {
            click(duration, R.id.specific_dates_chk);
            // Month 2 with days 1 and 31 spans all of March 2030, which leaves 2 jobs.
            date(duration, R.id.textview_fromdate, 2030, 2, 1);
            date(duration, R.id.textview_todate, 2030, 2, 31);
        });
        results(screen, 2);
        click(screen, R.id.clear_layout);
        pick(filter, R.id.sort_layout, FilterListPage.class, 1);
        // Sorting drops no jobs, so the count returns to 8 after the clear.
        results(screen, 8);
        click(screen, R.id.apply_lyt);
        AppliedShortListedRecomendedJobs found = next(screen, AppliedShortListedRecomendedJobs.class);
        // The list shows its first page of 5 rows, and the sort puts these two titles first.
        assertTrue(titles(found, 5).startsWith("Child artist for a biscuit commercial\nPolice inspector in a TV serial\n"));
    }

    @Test
    public void clearDropsTheLocationTheJobPageSearchedBy() throws Exception {
        signIn();
        Constant.filter_check = false;
        HowAboutPrivacy detail = start(HowAboutPrivacy.class, new Intent(RuntimeEnvironment.getApplication(), HowAboutPrivacy.class)
                .putExtra("job_id", "3001").putExtra("job_name", "Lead actress for a web series"));
        // Fetches the object the detail's WebView exposes to page script under the name "Talent".
        Object page = shadowOf((WebView) detail.findViewById(R.id.webView_data)).getJavascriptInterface("Talent");
        // Reached through reflection because the method cannot be called directly from this class.
        // It is invoked with the same arguments the page script would pass.
        Method search = page.getClass().getDeclaredMethod("searchResultByLocation", String.class, String.class, String.class);
        search.setAccessible(true);
        search.invoke(page, "All", "1", "mumbai");
        AppliedShortListedRecomendedJobs found = next(detail, AppliedShortListedRecomendedJobs.class);
        click(found, R.id.imageview_signin);
        NewJobFilter filter = next(found, NewJobFilter.class);
        // The location searched on the job page carries through the list into the filter's
        // location field.
        assertEquals("mumbai", text(filter, R.id.location_txt));
        click(filter, R.id.clear_layout);
        assertEquals("", text(filter, R.id.location_txt));
        results(filter, 8);
    }
}
