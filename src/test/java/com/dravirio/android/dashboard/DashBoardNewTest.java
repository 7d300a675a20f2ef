/*
 * Drives the dashboard screen after sign-in and checks what it shows and which screens it starts,
 * for different states of the user with user_id 1001 held in backend's data. Helpers seed jobs,
 * applications, shortlists and membership fields into that data before the screen opens. open and
 * reopen then start the activity and wait until the reply has written IS_PREMIMUM to settings, so
 * assertions run against a loaded screen. Data must be set before each reopen, because the screen
 * reads whatever backend holds at that moment, and later steps in one test change the same user
 * record.
 */
package com.dravirio.android.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.ActivityPlacementss;
import com.dravirio.android.AppDriver;
import com.dravirio.android.BioPersonalContact;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.LaunchpadHome;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.ParentalActivity;
import com.dravirio.android.R;
import com.dravirio.android.RenewalMemberActivityNew;
import com.dravirio.android.util.constant.Constant;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import ovelayp.GuideMain;

/** DashBoardNew after login, driven by the Dashboard reply the stand-in makes from the talent's state. */
public class DashBoardNewTest extends AppDriver {

    /**
     * Today in ISO yyyy-MM-dd form; used as applied_on so the application falls inside the current
     * month for the this-month counts.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * The seeded user record; callers change it in place, so each change shows in the next reply.
     */
    JSONObject asha() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    /** A job in the jobs area's state, for the Actor category. */
    void job(String id, String title) throws Exception {
        // Appends rather than replaces, so callers reset the jobs list first. Every job gets
        // category id "1", open status and is_paid "no", so only id and title differ between jobs.
        backend.list("jobs").put(new JSONObject().put("job_id", id).put("job_title", title).put("posted_by", "Red Films")
                .put("posted_on", "01/03/2025").put("job_location", "Mumbai").put("end_date", "30/06/2025")
                .put("job_status", "open").put("job_categories", new JSONArray().put("Actor"))
                .put("job_categories_all", new JSONArray().put("1")).put("is_paid", "no"));
    }

    /** Three jobs; the talent applied for J1 this month (seen by the recruiter) and shortlisted J2. */
    void withJobs() throws Exception {
        // Clears any seeded jobs so the list counts asserted later (two recommended, one
        // shortlisted) depend only on J1 to J3.
        backend.data.put("jobs", new JSONArray());
        job("J1", "Lead in a web series");
        job("J2", "Face of a soap ad");
        job("J3", "Dancer for a music video");
        backend.list("applications").put(new JSONObject().put("user_id", "1001").put("job_id", "J1")
                .put("applied_on", TODAY).put("applied_status", "1"));
        backend.list("shortlists").put(new JSONObject().put("user_id", "1001").put("job_id", "J2"));
    }

    /**
     * Marks the user premium with an expiry that many days from today; a negative count such as -3
     * gives a past date for the expired branch.
     */
    void member(String packageType, int days) throws Exception {
        asha().put("is_premium", "yes").put("package_type", packageType).put("expiry_date", LocalDate.now().plusDays(days).toString());
    }

    /** Signs in and opens the dashboard as SignActivity does; waits for the Dashboard reply. */
    DashBoardNew open() throws Exception {
        signIn();
        return reopen();
    }

    DashBoardNew reopen() throws Exception {
        // IS_PREMIMUM is emptied first so the wait below ends only when this start's reply writes
        // it again; otherwise a value left by an earlier open would end the wait before the new
        // reply arrives.
        settings.saveString("IS_PREMIMUM", "");
        // The signout extra is the one replyBranches later finds passed on to BioPersonalContact.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardNew.class).putExtra("signout", "signout");
        DashBoardNew dash = start(DashBoardNew.class, intent);
        waitFor(() -> !settings.getString("IS_PREMIMUM").isEmpty());
        settle();
        return dash;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own visibility flag, not its parents', unlike the isShown check in
     * SideMenuTest.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void tapRow(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as both position and id, so
        // the click does not rely on the list's laid-out children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static GuideMain guide(Activity activity) {
        // The coach-mark overlay is searched for among the decor view's direct children only; null
        // means no step is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideMain)
                return (GuideMain) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void premiumDashboardShowsMembershipPortfolioActivityAndStarMeter() throws Exception {
        withJobs();
        member("premium", 20);
        DashBoardNew dash = open();
        assertEquals("PREMIUM MEMBERSHIP", text(dash, R.id.textview_paymnetSts));
        // Expiry 20 days ahead gives "20" days left, and the expiry text is the same ISO date that
        // member() stored.
        assertEquals("20", text(dash, R.id.day_left_txt));
        assertTrue(shown(dash, R.id.linerlayout_renewal));
        assertEquals(LocalDate.now().plusDays(20).toString(), text(dash, R.id.txt_exprydate));
        assertEquals("yes", settings.getString("IS_PREMIMUM"));
        assertEquals("Your membership expires in 20 days.", text(dash, R.id.txt_yellow_head));
        // Portfolio: location, gender and dob of 7 items are there; the prompts lead to the gallery.
        RecyclerView prompts = dash.findViewById(R.id.recycler_view);
        // Waits for the red donut of the first prompt to reach 42, which is 3 of the 7 portfolio
        // items as a whole percent (300 / 7 rounded down).
        waitFor(() -> ((DonutProgress) prompts.getChildAt(0).findViewById(R.id.donut_progress_red)).getProgress() == 42);
        assertTrue(texts(prompts).contains("Add Two Portfolio\nImages"));
        // The second prompt is tapped; its intent asks MainActivityNew for the gallery.
        prompts.getChildAt(1).performClick();
        assertEquals("gallery", started(dash, MainActivityNew.class).getStringExtra("typess"));
        // Activity: one application (viewed), three portfolio views of which one this month, one contact view.
        assertEquals("1 1 3 1", counts(dash));
        // Switching to this month keeps only this month's figures: portfolio views drop from 3 to
        // 1 and the contact view from 1 to 0.
        click(dash, R.id.thismonth_txt);
        assertEquals("1 1 1 0", counts(dash));
        // Opening the star meter flips its toggle text to Close Stats and fills the rating,
        // matched-jobs and recruiter-view lines.
        click(dash, R.id.starmeter_status_txt);
        assertEquals("Close Stats", text(dash, R.id.starmeter_status_txt));
        assertEquals("Excellent", text(dash, R.id.title_star_txt));
        assertEquals("Your profile matched 2 jobs.", text(dash, R.id.matching_job_txt));
        assertEquals("2 recruiters viewed your portfolio.", text(dash, R.id.profile_view_recr_txt));
        // The yellow card leads to renewal and writes yellowcard into Constant.ViaCard, a static
        // field whose value outlives this test.
        click(dash, R.id.lnl_yellow);
        started(dash, RenewalMemberActivityNew.class);
        assertEquals("yellowcard", Constant.ViaCard);
    }

    /**
     * Joins the four activity numbers in a fixed order (applications sent, applications received,
     * portfolio views, contact views), so "1 1 3 1" reads one sent, one received, three views and
     * one contact view.
     */
    static String counts(Activity dash) {
        return text(dash, R.id.application_sent_txt) + " " + text(dash, R.id.application_recieved_txt) + " "
                + text(dash, R.id.portfolio_view_txt) + " " + text(dash, R.id.contact_view_txt);
    }

    @Test
    public void jobListsAndBannersOpenTheirScreens() throws Exception {
        withJobs();
        // Only J3 is flagged special, so the special-job image must open J3.
        backend.find("jobs", "job_id", "J3").put("is_Special_Job", "true");
        DashBoardNew dash = open();
        ListView recommended = dash.findViewById(R.id.recomended_job_list);
        ListView shortlisted = dash.findViewById(R.id.shortlist_job_list);
        // Of the three jobs, two are recommended and one is shortlisted; row 1 of the recommended
        // list is J3 and row 0 of the shortlist is J2.
        assertEquals(2, recommended.getAdapter().getCount());
        assertEquals(1, shortlisted.getAdapter().getCount());
        tapRow(recommended, 1);
        Intent job = started(dash, HowAboutPrivacy.class);
        assertEquals("J3", job.getStringExtra("job_id"));
        assertEquals("Dancer for a music video", job.getStringExtra("job_name"));
        tapRow(shortlisted, 0);
        assertEquals("J2", started(dash, HowAboutPrivacy.class).getStringExtra("job_id"));
        click(dash, R.id.hpbanner_img);
        // The banner opens the same detail screen, with a webUrl under Constant.BASE_URL instead
        // of a job_id.
        assertEquals(Constant.BASE_URL + "banner/hp", started(dash, HowAboutPrivacy.class).getStringExtra("webUrl"));
        click(dash, R.id.special_job_img);
        assertEquals("J3", started(dash, HowAboutPrivacy.class).getStringExtra("job_id"));
        click(dash, R.id.talenttalkij_img);
        started(dash, LaunchpadHome.class);
    }

    @Test
    public void miniFormAnswerIsSavedAndNotOfferedAgain() throws Exception {
        DashBoardNew dash = open();
        RecyclerView forms = dash.findViewById(R.id.recycle_mini_form);
        // The free-text form ("Type Here") is left out by the dashboard; two choice forms remain.
        assertEquals(2, forms.getAdapter().getItemCount());
        // Submitted with nothing ticked: refused and not kept, so the card stays.
        forms.getChildAt(0).findViewById(R.id.miniform_submit).performClick();
        // After the refused submit the count is still 2, so the empty answer removed no card.
        settle();
        assertEquals(2, forms.getAdapter().getItemCount());
        // Card 1 is the travel question; ticking its second value (index 1) selects "No" with id
        // "2", which is exactly what the stored answer must hold.
        View card = forms.getChildAt(1);
        assertTrue(texts(card).contains("Can you travel for shoots?"));
        ((RecyclerView) card.findViewById(R.id.miniform_values)).getChildAt(1).performClick();
        settle();
        card.findViewById(R.id.miniform_submit).performClick();
        // The card leaves the list once the answer is saved; the user record then holds one
        // answer, with form_name travel and the single ticked value.
        waitFor(() -> forms.getAdapter().getItemCount() == 1);
        JSONArray answers = asha().getJSONArray("miniform_answers");
        assertEquals(1, answers.length());
        assertEquals("travel", answers.getJSONObject(0).getString("form_name"));
        assertEquals("[{\"id\":\"2\",\"att_name\":\"No\"}]",
                answers.getJSONObject(0).getJSONArray("controls").getJSONObject(0).getJSONArray("values").toString());
        // After a reopen only the other choice form is offered, so the saved answer keeps the
        // travel form out.
        RecyclerView again = reopen().findViewById(R.id.recycle_mini_form);
        assertEquals(1, again.getAdapter().getItemCount());
        assertTrue(texts(again).contains("What work do you prefer?"));
    }

    @Test
    public void coachMarksStepOnEachTapOnFirstViewOnly() throws Exception {
        withJobs();
        DashBoardNew dash = open();
        // The four hints in the order the overlay must show them; each tap on the current step
        // moves to the next one.
        String[] hints = {"TRACK YOUR ACTIVITY", "APPLY FOR JOBS REGULARLY", "ENRICH YOUR PORTFOLIO", "FINDS THE JOBS SUITABLE"};
        for (String hint : hints) {
            GuideMain step = guide(dash);
            assertTrue(texts(step).startsWith(hint));
            step.performClick();
            settle();
        }
        // After the last step no overlay is left and overlay_screen_dashboard is saved, so a
        // reopen shows none.
        assertNull(guide(dash));
        assertTrue(settings.getBoolean("overlay_screen_dashboard"));
        assertNull(guide(reopen()));
    }

    /** Play Store's in-app review service, as the served Play Core library binds to it. */
    static class ReviewService extends Binder {
        /**
         * The intent handed back as confirmation_intent; the review test compares the started
         * activity's extra with this same object.
         */
        final PendingIntent flow = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("review"), PendingIntent.FLAG_IMMUTABLE);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Parcel fields are read in the order they were written: the token check, a string, an
            // int and a Bundle must all be consumed before readStrongBinder reaches the callback
            // binder at the end, and skipping any read would take the wrong bytes.
            data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            data.readString();
            data.readInt();
            Bundle.CREATOR.createFromParcel(data);
            // The reply Bundle carries only confirmation_intent and is sent one-way to the
            // callback binder on transaction code 2, with no reply parcel.
            Bundle info = new Bundle();
            info.putParcelable("confirmation_intent", flow);
            Parcel out = Parcel.obtain();
            out.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
            out.writeInt(1);
            info.writeToParcel(out, 0);
            return data.readStrongBinder().transact(2, out, null, IBinder.FLAG_ONEWAY);
        }
    }

    @Test
    public void reviewIsAskedForOnceAfterTheFirstApplication() throws Exception {
        ReviewService store = new ReviewService();
        // Binding the Play Store's review intent now connects to store, so the review request gets
        // store's reply.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppReviewService"), store);
        withJobs();
        DashBoardNew dash = open();
        Intent[] review = new Intent[1];
        // Polls the started activities, discarding others, until the Play Core dialog wrapper
        // appears; the one-element array carries that intent out of the lambda.
        waitFor(() -> (review[0] = shadowOf(dash).getNextStartedActivity()) != null
                && review[0].getComponent().getClassName().equals(PlayCoreDialogWrapperActivity.class.getName()));
        // The wrapper carries store.flow, which shows the reply came from store, and rating_asked
        // on the user shows the request was recorded.
        assertEquals(store.flow, review[0].getParcelableExtra("confirmation_intent"));
        assertTrue(asha().getBoolean("rating_asked"));
    }

    @Test
    public void placementTrackingOpensOnceAnAppliedJobHasClosed() throws Exception {
        withJobs();
        // Closing J1, the job the user applied for, is the condition under test.
        backend.find("jobs", "job_id", "J1").put("job_status", "closed");
        open();
        // The first view asks MenuUpdate; the saved flag opens placement tracking on the next one.
        waitFor(() -> settings.getBoolean("isPlacementTracking"));
        // The reopened dashboard starts ActivityPlacementss; that intent is then started itself to
        // check the question it shows.
        DashBoardNew next = reopen();
        Activity placement = start(ActivityPlacementss.class, started(next, ActivityPlacementss.class));
        assertTrue(texts(placement.getWindow().getDecorView()).contains("Did you get selected for any job through the app?"));
    }

    @Test
    public void replyBranches() throws Exception {
        // Free: the premium banner and the offer card; the banner leads to GoPremium.
        DashBoardNew free = open();
        // Without member() the user is free, so the reply sets IS_PREMIMUM to no.
        assertEquals("no", settings.getString("IS_PREMIMUM"));
        assertFalse(shown(free, R.id.premium_lyt));
        assertTrue(shown(free, R.id.premium_img) && shown(free, R.id.lnl_red));
        assertEquals("Get 20% off the premium membership this week.", text(free, R.id.txt_offer_msg));
        click(free, R.id.premium_img);
        started(free, GoPremium.class);
        // Expired pro membership: still counted premium, the expired banner instead of the days left.
        member("pro", -3);
        // Expiry three days in the past with package pro: IS_PREMIMUM is still yes, but the yellow
        // card shows the expired text.
        DashBoardNew expired = reopen();
        assertEquals("yes", settings.getString("IS_PREMIMUM"));
        assertFalse(shown(expired, R.id.premium_lyt));
        assertTrue(shown(expired, R.id.premium_img) && shown(expired, R.id.lnl_yellow));
        assertTrue(text(expired, R.id.txt_yellow_head).startsWith("Your membership expired on"));
        // A long premium membership: days left, no renewal prompt, no payment card.
        member("premium", 200);
        DashBoardNew premium = reopen();
        // With 200 days left the count shows, but the renewal row and the payment alert are both
        // hidden, unlike with 20 days in the first test.
        assertEquals("200", text(premium, R.id.day_left_txt));
        assertFalse(shown(premium, R.id.linerlayout_renewal) || shown(premium, R.id.lnl_cnt_payemnt_alert));
        // Parental consent pending: saved and the consent screen opens over the dashboard.
        asha().put("isParental", "true");
        // isParental true saves PARENTAL_SAVED and starts ParentalActivity with a dashboard extra.
        DashBoardNew parental = reopen();
        assertTrue(settings.getBoolean("PARENTAL_SAVED"));
        assertTrue(started(parental, ParentalActivity.class).hasExtra("dashboard"));
        // No category: the personal details screen replaces the dashboard.
        asha().put("isParental", "false").put("cat_id", "");
        // An empty cat_id sends the user to BioPersonalContact with the signout extra passed on,
        // and the dashboard finishes.
        DashBoardNew none = reopen();
        assertEquals("signout", started(none, BioPersonalContact.class).getStringExtra("signout"));
        assertTrue(none.isFinishing());
    }
}
