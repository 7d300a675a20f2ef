/*
 * Checks the profile screens that a tapped notification can open: two review lists and the company
 * profile form. Each test points notification 9104 at a screen class name, taps row 3 through
 * NotificationsTest's helper, and starts the screen with the resulting Intent. The review tests
 * first add a review for account 2097, so the lists can be checked for the signed-in user's
 * reviews alone. The company test saves a profile, reopens the screen to see the saved values, and
 * then resets it.
 */
package com.dravirio.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AddMenuScript;
import com.dravirio.android.AppDriver;
import com.dravirio.android.NotificationListAll;
import com.dravirio.android.R;
import com.dravirio.android.ReviewRatingss;
import com.dravirio.android.SelectAccoutInfoBusiness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile screens a notification opens by class name, answered by the stand-in's profile area. */
public class OpenedProfileScreensTest extends AppDriver {

    /**
     * Returns the list once its four rows are laid out, and leaves the tap to the caller so that
     * one list can be tapped twice.
     */
    NotificationListAll notificationNaming(String screen) throws Exception {
        signIn();
        backend.find("notifications_seed", "notify_id", "9104").put("androidclassnotification", screen);
        NotificationListAll list = start(NotificationListAll.class);
        waitFor(() -> NotificationsTest.rows(list).getChildCount() == 4);
        return list;
    }

    /**
     * A measure and layout pass makes the rows exist as child views. The 5000-pixel height leaves
     * room for every expected row.
     */
    static ListView laidOut(ListView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return rows;
    }

    /** Another account, 2097, with a review of its own, which the signed-in talent is not to see. */
    void anotherAccountsReview() throws Exception {
        backend.list("users").put(new JSONObject().put("user_id", "2097"));
        backend.list("reviews").put(new JSONObject().put("user_id", "2097").put("recruiter_id", "2001")
                .put("rating", "1").put("date_time", "1 Jan 2025").put("description", "Another account's review."));
    }

    static String reviews(Activity screen) {
        // The review list is laid out before its texts are read, so all its rows are present.
        return texts(laidOut((ListView) screen.findViewById(R.id.listview_category)));
    }

    @Test
    public void reviewRatingsListsTheRecruitersReviewsOfTheUser() throws Exception {
        anotherAccountsReview();
        NotificationListAll list = notificationNaming("ReviewRatingss");
        ReviewRatingss screen = start(ReviewRatingss.class, NotificationsTest.tapped(list, 3));
        // Each review shows as reviewer name, text and date, with the 14 Jun review before the 2
        // May one.
        waitFor(() -> reviews(screen).contains("Priya Kapoor\nCame well prepared for the audition and took direction easily.\n14 Jun 2025\n"
                + "Anita Menon\nPunctual and professional at the fashion show.\n2 May 2025\n"));
    }

    @Test
    public void addMenuScriptListsTheSameReviews() throws Exception {
        anotherAccountsReview();
        NotificationListAll list = notificationNaming("AddMenuScript");
        AddMenuScript screen = start(AddMenuScript.class, NotificationsTest.tapped(list, 3));
        waitFor(() -> reviews(screen).startsWith("Priya Kapoor\n"));
        // Exactly two rows means the review for account 2097 is not listed.
        assertEquals(2, ((ListView) screen.findViewById(R.id.listview_category)).getChildCount());
    }

    @Test
    public void theCompanyProfileIsChosenSavedShownAndReset() throws Exception {
        NotificationListAll list = notificationNaming("SelectAccoutInfoBusiness");
        SelectAccoutInfoBusiness screen = start(SelectAccoutInfoBusiness.class, NotificationsTest.tapped(list, 3));
        // Waits until the dialog the screen opened on start has closed before clicking the form.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(screen, R.id.edittext_enter_name);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listView_choice) != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView choices = laidOut((ListView) choice.findViewById(R.id.listView_choice));
        // Choices are shown in list order. Picking position 1, Model agency, is saved below as
        // represent_as 2.
        assertEquals("Casting director\nModel agency\nEvent organiser\n", texts(choices));
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        choice.findViewById(R.id.imageViewright).performClick();
        // On this screen the email, category and unknown fields hold the company name, address and
        // phone.
        type(screen, R.id.edittext_enter_email, "Rao Talent Co");
        type(screen, R.id.edittext_enter_category, "12 Hill Road, Mumbai");
        type(screen, R.id.edittext_enter_unknown, "9876500000");
        click(screen, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("Your company profile is saved."));
        JSONObject asha = backend.find("users", "user_id", "1001");
        assertEquals("2 Rao Talent Co 12 Hill Road, Mumbai 9876500000", asha.getString("represent_as") + " "
                + asha.getString("company_name") + " " + asha.getString("comp_address") + " " + asha.getString("comp_phone_no"));

        // The same list is tapped again, and the reopened screen must prefill the saved choice and
        // the company fields.
        SelectAccoutInfoBusiness again = start(SelectAccoutInfoBusiness.class, NotificationsTest.tapped(list, 3));
        waitFor(() -> "Model agency".equals(((TextView) again.findViewById(R.id.edittext_enter_name)).getText().toString()));
        assertTrue(texts(again.getWindow().getDecorView()).contains("Rao Talent Co\n12 Hill Road, Mumbai\n9876500000\n"));
        // Reset finishes the screen, removes the three company fields from user 1001, and sets
        // represent_as back to 0.
        click(again, R.id.linear_reset);
        waitFor(again::isFinishing);
        assertFalse(asha.has("company_name") || asha.has("comp_address") || asha.has("comp_phone_no"));
        assertEquals("0", asha.getString("represent_as"));
    }
}
