/*
 * Exercises the job detail screen opened with a job_id: the job page loaded into its WebView, the
 * shortlist toggle, and where Apply leads for each kind of seeded job. The possible outcomes are
 * the success screen, premium, the audition brief, a special form, a choice dialog, message
 * dialogs and the FBB application form. detail() starts the screen and waits until the page URL is
 * loaded before tests tap anything. Results are read from started intents, dialogs, toasts and the
 * shortlist, application and user records in backend.
 */
package com.dravirio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.ApplyJobOnSuccessNew2;
import com.dravirio.android.AuditionNew1;
import com.dravirio.android.FeminaJobActivity;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.util.constant.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/** The job detail (HowAboutPrivacy with job_id): its page, shortlist, where Apply leads, and the FBB job's form. */
public class JobDetailTest extends AppDriver {

    private HowAboutPrivacy detail(String jobId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HowAboutPrivacy.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("job_name", "job " + jobId);
        // The WebView's last loaded URL turning non-null marks the job as loaded; callers tap
        // buttons only after this wait.
        HowAboutPrivacy detail = start(HowAboutPrivacy.class, intent);
        WebView page = detail.findViewById(R.id.webView_data);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown dialog that has the text (waits for it). */
    private static Dialog shown(String text) throws Exception {
        // A one-element array lets the lambda hand back the dialog; if several shown dialogs
        // match, the last one in the list wins.
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text))
                    found[0] = dialog;
            return found[0] != null;
        });
        return found[0];
    }

    private JSONObject entry(String key, String jobId) throws Exception {
        return backend.find(key, "job_id", jobId);
    }

    @Test
    public void shortlistAndRemoveFromTheDetail() throws Exception {
        signIn();
        HowAboutPrivacy detail = detail("3001");
        WebView page = detail.findViewById(R.id.webView_data);
        // Fetches the URL the WebView loaded and reads the whole body as one token (the \A
        // delimiter) to check the job title heading.
        assertTrue(new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream()).useDelimiter("\\A").next()
                .contains("<h2>Lead actress for a web series</h2>"));
        assertEquals("SHORTLIST", text(detail, R.id.shortlist_jobs_btn));
        click(detail, R.id.shortlist_jobs_btn);
        waitFor(() -> "The job has been added to your shortlist.".equals(toast()));
        // The button text flips to SHORTLISTED after the add toast, and backend keeps a shortlist
        // record for user 1001.
        assertEquals("SHORTLISTED", text(detail, R.id.shortlist_jobs_btn));
        settle();
        assertEquals("1001", entry("shortlists", "3001").getString("user_id"));
        click(detail, R.id.shortlist_jobs_btn);
        waitFor(() -> "The job has been removed from your shortlist.".equals(toast()));
        waitFor(() -> text(detail, R.id.shortlist_jobs_btn).equals("SHORTLIST"));
        // Removing deletes the record, so find returns null.
        assertNull(entry("shortlists", "3001"));
    }

    @Test
    public void applyAndShareWaitForTheJob() throws Exception {
        signIn();
        HowAboutPrivacy detail;
        synchronized (backend) { // the stand-in answers the job's request only after these early taps
            detail = start(HowAboutPrivacy.class, new Intent(RuntimeEnvironment.getApplication(), HowAboutPrivacy.class)
                    .putExtra("job_id", "3001").putExtra("job_name", "job 3001"));
            // These taps reach the screen before the job is loaded; the final count of one
            // application shows that the early Apply tap added none.
            detail.findViewById(R.id.applycancel_jobs_btn).performClick();
            detail.findViewById(R.id.textclick_layout).performClick();
        }
        WebView page = detail.findViewById(R.id.webView_data);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        click(detail, R.id.textclick_layout);
        Intent chooser;
        // Skips other started intents until the share chooser appears; the shared text must end
        // with the job's detail URL.
        while (!Intent.ACTION_CHOOSER.equals((chooser = shadowOf(detail).getNextStartedActivity()).getAction()))
            ;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.BASE_URL + "jobs/detail?job_id=3001"));
        click(detail, R.id.applycancel_jobs_btn);
        next(detail, ApplyJobOnSuccessNew2.class);
        assertEquals(1, backend.list("applications").length());
    }

    @Test
    public void plainApplyShowsSuccessAndConfirmsANewMobile() throws Exception {
        signIn();
        HowAboutPrivacy detail = detail("3001");
        click(detail, R.id.applycancel_jobs_btn);
        ApplyJobOnSuccessNew2 success = next(detail, ApplyJobOnSuccessNew2.class);
        waitFor(() -> texts(success.getWindow().getDecorView()).contains("Short film lead"));
        assertTrue(texts(success.getWindow().getDecorView()).contains("Your application has been sent"));
        // A plain apply stores applied_status "0".
        assertEquals("0", entry("applications", "3001").getString("applied_status"));
        Dialog contact = shown("Have you updated your contact details?");
        // The contact dialog is prefilled with the user's number; tapping edit_txt, typing a new
        // number and tapping it again leads to an OTP stored for that number.
        assertEquals("9876543210", ((TextView) contact.findViewById(R.id.edittext_emailid)).getText().toString());
        contact.findViewById(R.id.edit_txt).performClick();
        ((TextView) contact.findViewById(R.id.edittext_emailid)).setText("9123456780");
        contact.findViewById(R.id.edit_txt).performClick();
        waitFor(() -> backend.otps.containsKey("9123456780"));
        Dialog otp = shown("we have sent you an SMS");
        ((TextView) otp.findViewById(R.id.edittext_emailid)).setText(backend.otps.get("9123456780"));
        otp.findViewById(R.id.textView_send).performClick();
        waitFor(() -> "Your mobile number is verified.".equals(toast()));
        assertEquals("9123456780", backend.find("users", "user_id", "1001").getString("phone"));
    }

    @Test
    public void applyLeadsByTheKindOfJob() throws Exception {
        signIn();
        HowAboutPrivacy members = detail("3004");
        click(members, R.id.applycancel_jobs_btn);
        // 3004 goes to GoPremium with the job id instead of applying.
        assertEquals("3004", started(members, GoPremium.class).getStringExtra("job_id"));
        HowAboutPrivacy audition = detail("3003");
        click(audition, R.id.applycancel_jobs_btn);
        Intent brief = started(audition, AuditionNew1.class);
        assertEquals("3003", brief.getStringExtra("job_id"));
        // 3003 opens the audition brief with the job id, a URL ending in the job's detail path,
        // and isabout_me yes.
        assertTrue(brief.getStringExtra("audion_url").endsWith("jobs/detail?job_id=3003"));
        assertEquals("yes", brief.getStringExtra("isabout_me"));
        HowAboutPrivacy special = detail("3005");
        click(special, R.id.applycancel_jobs_btn);
        WebView form = special.findViewById(R.id.webView_data);
        // 3005 loads its special form into the same WebView instead of starting a screen.
        waitFor(() -> shadowOf(form).getLastLoadedUrl().endsWith("jobs/special?job_id=3005"));
        HowAboutPrivacy dual = detail("3002");
        click(dual, R.id.applycancel_jobs_btn);
        Dialog choice = shown("I am also Model");
        // Sending the choice dialog with the checkbox unticked only shows a toast; once it is
        // ticked, the apply goes through.
        choice.findViewById(R.id.textView_send).performClick();
        assertEquals("Please check checkbox", toast());
        ((CheckBox) choice.findViewById(R.id.auditionjob_chk)).setChecked(true);
        choice.findViewById(R.id.textView_send).performClick();
        next(dual, ApplyJobOnSuccessNew2.class);
        shown("Have you updated your contact details?").findViewById(R.id.donot_change_txt).performClick();
        waitFor(() -> "Thank you for confirming your mobile number.".equals(toast()));
        // Keeping the number confirms it and stamps mobile_confirmed_on on the user.
        assertTrue(backend.find("users", "user_id", "1001").has("mobile_confirmed_on"));
        // The ticked choice is sent as secondary category 2, stored on the application and added
        // to the user's secondary_cats; the total of one shows that 3004, 3003 and 3005 added no
        // application.
        assertEquals("2", entry("applications", "3002").getString("user_secondary_cat"));
        assertEquals(1, backend.list("applications").length());
        assertEquals("[\"2\"]", backend.find("users", "user_id", "1001").getJSONArray("secondary_cats").toString());
    }

    @Test
    public void applyRepliesLeadToPaymentMembershipOrTheirMessage() throws Exception {
        signIn();
        // Both GoPremium static flags are cleared first, since static fields keep values left by
        // earlier tests.
        GoPremium.job99Value = GoPremium.paidRegistrationValue = false;
        HowAboutPrivacy play = detail("3012");
        click(play, R.id.applycancel_jobs_btn);
        assertEquals("3012", started(play, GoPremium.class).getStringExtra("job_id"));
        // 3012 opens GoPremium with job99Value set.
        assertTrue(GoPremium.job99Value);
        for (String id : new String[] {"3002", "3008", "3010"})
            backend.list("applications").put(new JSONObject().put("user_id", "1001").put("job_id", id));
        // With three applications seeded for the user, applying to 3001 leads to GoPremium with
        // paidRegistrationValue set and stores no application.
        HowAboutPrivacy lead = detail("3001");
        click(lead, R.id.applycancel_jobs_btn);
        started(lead, GoPremium.class);
        assertTrue(GoPremium.paidRegistrationValue);
        assertNull(entry("applications", "3001"));
        // Changing the gender to male makes 3001 answer with a female-only message dialog.
        backend.find("users", "user_id", "1001").put("gender", "male");
        HowAboutPrivacy female = detail("3001");
        click(female, R.id.applycancel_jobs_btn);
        waitFor(() -> dialogText().contains("This job is open to female talents only."));
        // Saving FBB_JOB_ID marks Constant.FBB_JOBID as the FBB job, whose gender check shows its
        // own message.
        settings.saveString("FBB_JOB_ID", Constant.FBB_JOBID);
        HowAboutPrivacy fbb = detail(Constant.FBB_JOBID);
        click(fbb, R.id.applycancel_jobs_btn);
        assertTrue(dialogText().contains("Only female can apply for this job."));
        // 3009 shows CLOSED on its button, and the count stays at the three seeded applications,
        // so none of these attempts added one.
        assertEquals("CLOSED", text(detail("3009"), R.id.applycancel_jobs_btn));
        assertEquals(3, backend.list("applications").length());
    }

    /** Opens the field's drop-down and picks its row (row 0 is the heading). */
    private static void pick(Activity screen, int field, int row) {
        click(screen, field);
        // The drop-down is a PopupWindow, and its list is taken from the latest one the app
        // showed.
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.dropdown_menu_listview);
        rows.performItemClick(null, row, row);
    }

    private static void photo(Activity screen, int button, Uri image) {
        click(screen, button);
        // The button starts a chooser for a result; answering it with RESULT_OK and the image Uri
        // delivers the picked photo to the form.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void fbbJobSendsStatesMeasurementsCitizenshipAndPhotos() throws Exception {
        signIn();
        settings.saveString("FBB_JOB_ID", Constant.FBB_JOBID);
        HowAboutPrivacy detail = detail(Constant.FBB_JOBID);
        click(detail, R.id.applycancel_jobs_btn);
        FeminaJobActivity form = next(detail, FeminaJobActivity.class);
        settle();
        // Apply checks fields in order: birth state, then the measurements starting with height,
        // then citizenship, then photos. Each step fills only what the last error asked for.
        click(form, R.id.applybtn);
        assertTrue(dialogText().toLowerCase().contains("please select birth state"));
        // Rows are picked by position below the heading row; the saved state names are compared
        // further down.
        pick(form, R.id.birthStateSpinner, 5);
        pick(form, R.id.currentStateSpinner, 7);
        pick(form, R.id.nativeStateSpinner, 6);
        click(form, R.id.applybtn);
        assertTrue(dialogText().toLowerCase().contains("please select height"));
        int[] measures = {R.id.heightSpinner, R.id.WeightSpinner, R.id.bustSpinner, R.id.waistSpinner, R.id.hipsSpinner};
        for (int field : measures)
            pick(form, field, 2);
        click(form, R.id.applybtn);
        assertTrue(dialogText().toLowerCase().contains("please select citizenship status"));
        click(form, R.id.indian);
        click(form, R.id.applybtn);
        assertEquals("required", text(form, R.id.photoLab1));
        Uri image = Uri.parse("file:///sdcard/DCIM/portrait.jpg");
        // The size hints let Robolectric decode the Uri as an 800 by 900 bitmap, so the form can
        // read the picked image.
        ShadowBitmapFactory.provideWidthAndHeightHints(image, 800, 900);
        photo(form, R.id.photoBtn1, image);
        photo(form, R.id.photoBtn2, image);
        photo(form, R.id.photoBtn3, image);
        // Each upload turns its label from required to uploaded.
        assertEquals("uploaded", text(form, R.id.photoLab3));
        click(form, R.id.applybtn);
        waitFor(() -> dialogText().contains("Your application for Femina Miss India South has been sent."));
        // The sent application keeps the picked states, the height value, indian citizen as
        // passport and three images, the third with a path containing /uploads/.
        JSONObject sent = backend.find("applications", "job_id", Constant.FBB_JOBID);
        assertEquals("Karnataka", sent.getString("birth_state"));
        assertEquals("Maharashtra", sent.getString("current_state"));
        assertEquals("6102", sent.getString("height"));
        assertEquals("indian citizen", sent.getString("passport"));
        assertEquals(3, sent.getJSONArray("images").length());
        assertTrue(sent.getJSONArray("images").getString(2).contains("/uploads/"));
    }
}
