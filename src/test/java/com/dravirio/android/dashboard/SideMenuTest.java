/*
 * Covers the dashboard's sliding menu: the screen each entry starts, how the flags written by the
 * MenuUpdate reply change which entries show, and logging out from the menu and from MyAccount.
 * dashboard() signs in and opens the screen, tap() isolates the single intent an entry starts, and
 * assertLoggedOut checks settings, backend session tokens and where the next splash screen leads
 * after either logout path.
 */
package com.dravirio.android.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravirio.android.ActivityShowcase;
import com.dravirio.android.AppDriver;
import com.dravirio.android.AppliedShortListedRecomendedJobs;
import com.dravirio.android.BookingActivity;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.LaunchpadHome;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.MyAccount;
import com.dravirio.android.R;
import com.dravirio.android.RefrellActivity;
import com.dravirio.android.RenewalMemberActivityNew;
import com.dravirio.android.Settingss;
import com.dravirio.android.SplashScreen;
import com.dravirio.android.TalentCategoryCandidate;
import com.dravirio.android.TimelineActivity;
import com.dravirio.android.TourScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The side menu of the dashboard, MenuUpdate's flags, and log out from the menu and from MyAccount. */
public class SideMenuTest extends AppDriver {

    JSONObject asha() throws Exception {
        // The seeded user 1001, edited in place before the second start to change the MenuUpdate
        // reply.
        return backend.find("users", "user_id", "1001");
    }

    DashBoardNew dashboard() throws Exception {
        signIn();
        DashBoardNew dash = start(DashBoardNew.class, new Intent(RuntimeEnvironment.getApplication(), DashBoardNew.class)
                .putExtra("signout", "signout"));
        // Waits for the reply to write IS_PREMIMUM before any menu check.
        waitFor(() -> !settings.getString("IS_PREMIMUM").isEmpty());
        settle();
        return dash;
    }

    static boolean shown(Activity activity, int id) {
        // isShown also needs every ancestor to be visible, so entries inside the closed menu count
        // as hidden.
        return activity.findViewById(id).isShown();
    }

    /** Taps a menu entry and returns the one screen it started. */
    static Intent tap(Activity dash, int id) {
        while (shadowOf(dash).getNextStartedActivity() != null) ;
        // The loop above first empties the started-activity queue, so the intent taken after the
        // click is the entry's own; the peek then fails the test if the click started more than
        // one screen.
        dash.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(null, shadowOf(dash).peekNextStartedActivity());
        return intent;
    }

    static void assertOpens(Activity dash, int id, Class<?> screen, String extra, String value) {
        Intent intent = tap(dash, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // With extra null only the screen class is checked; otherwise the extra must contain value
        // as a substring, so a JSON extra can be matched on one field.
        if (extra != null)
            assertTrue(intent.getStringExtra(extra) + " lacks " + value, intent.getStringExtra(extra).contains(value));
    }

    @Test
    public void menuEntriesReachTheirScreens() throws Exception {
        DashBoardNew dash = dashboard();
        // Before the menu opens, home_layout is hidden; opening the menu shows it along with the
        // user's name.
        assertFalse(shown(dash, R.id.home_layout));
        click(dash, R.id.menu_common_img);
        assertTrue(dash.slidingMenu.isMenuShowing() && shown(dash, R.id.home_layout));
        assertEquals("Asha Rao", ((TextView) dash.findViewById(R.id.slidmenu_txt_username)).getText().toString());
        assertOpens(dash, R.id.featuretalent_layout, TalentCategoryCandidate.class, "request", "TalentListPlatinum");
        assertOpens(dash, R.id.reviews_layout, TalentCategoryCandidate.class, "request", "TalentListFeatured");
        assertOpens(dash, R.id.search_jobs_layout, AppliedShortListedRecomendedJobs.class, "jsonstring", "\"apicall\":\"SearchJob\"");
        assertOpens(dash, R.id.search_layout, AppliedShortListedRecomendedJobs.class, "name", "jobs for you");
        assertOpens(dash, R.id.projects_layout, AppliedShortListedRecomendedJobs.class, "name", "applied for");
        assertOpens(dash, R.id.shortlist_layout, AppliedShortListedRecomendedJobs.class, "name", "shortlisted jobs");
        assertOpens(dash, R.id.credits_layout, GoPremium.class, null, null);
        assertOpens(dash, R.id.settings_layout, Settingss.class, null, null);
        assertOpens(dash, R.id.sliding_top_layout, MainActivityNew.class, "typess", "bio");
        assertOpens(dash, R.id.help_faq, HowAboutPrivacy.class, "settingheading", "FAQs");
        assertOpens(dash, R.id.lanchpad_layout, LaunchpadHome.class, null, null);
        assertOpens(dash, R.id.lnl_book_appoint, BookingActivity.class, null, null);
        assertOpens(dash, R.id.lnl_showcase, ActivityShowcase.class, null, null);
        assertOpens(dash, R.id.time_layout, TimelineActivity.class, null, null);
        // Each entry tap closes the menu, so it has to be reopened before tapping home, which
        // starts DashBoardNew again.
        assertFalse(dash.slidingMenu.isMenuShowing());
        click(dash, R.id.menu_common_img);
        assertOpens(dash, R.id.home_layout, DashBoardNew.class, null, null);
        assertFalse(dash.slidingMenu.isMenuShowing());
    }

    @Test
    public void menuUpdateFlagsChangeTheEntries() throws Exception {
        // A free talent, invited as seeded: the premium entry with the offer and invitations, no membership entry.
        DashBoardNew free = dashboard();
        // SPECIAL_OFFER_OFF reading 20% OFF marks the first MenuUpdate reply as applied.
        waitFor(() -> settings.getString("SPECIAL_OFFER_OFF").equals("20% OFF"));
        click(free, R.id.menu_common_img);
        assertTrue(shown(free, R.id.credits_layout) && shown(free, R.id.txt_go_offer) && shown(free, R.id.lnl_invite));
        assertFalse(shown(free, R.id.credits_layout_membership));
        assertOpens(free, R.id.lnl_invite, RefrellActivity.class, null, null);
        // An existing member without invitations: the membership entry replaces premium, no invitations, no offer.
        asha().put("invite_access", false).put("is_user_new", "1").put("is_premium", "yes").put("expiry_date", "2999-01-01");
        // MENU_UPDATE_CALL is set to 0 before the second start; the wait below then sees
        // INVITE_ACCESS turn false from the new reply.
        settings.saveLong("MENU_UPDATE_CALL", 0);
        // start without an intent opens the dashboard again on the changed data.
        DashBoardNew member = start(DashBoardNew.class);
        waitFor(() -> !settings.getBoolean("INVITE_ACCESS"));
        click(member, R.id.menu_common_img);
        // OLDNEW takes the is_user_new value and SPECIAL_OFFER_OFF is emptied; the menu then hides
        // the offer and invitations and shows membership in place of premium.
        assertEquals("1", settings.getString("OLDNEW"));
        assertEquals("", settings.getString("SPECIAL_OFFER_OFF"));
        assertFalse(shown(member, R.id.credits_layout) || shown(member, R.id.txt_membership_offer) || shown(member, R.id.lnl_invite));
        assertTrue(shown(member, R.id.credits_layout_membership));
        assertOpens(member, R.id.credits_layout_membership, RenewalMemberActivityNew.class, null, null);
    }

    /** Logged out: nothing saved but the push id, the session ended, and the next start shows the tour. */
    void assertLoggedOut(String regId) throws Exception {
        // The session must be gone both from settings and from backend.tokens, whose values must
        // no longer include the user id.
        assertEquals("", settings.getString("UserId"));
        assertFalse(settings.getBoolean("login_or_not"));
        assertEquals(regId, settings.getString("REG_ID_GCM"));
        assertFalse(backend.tokens.containsValue("1001"));
        SplashScreen splash = start(SplashScreen.class);
        // Five seconds of idle lets the splash screen's delayed step run; a logged-out start must
        // lead to TourScreen.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(TourScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheMenuKeepsThePushId() throws Exception {
        // A push id saved before sign-in; the menu logout must leave it in place.
        settings.saveString("REG_ID_GCM", "push-42");
        DashBoardNew dash = dashboard();
        click(dash, R.id.menu_common_img);
        click(dash, R.id.logout_layout);
        assertTrue(dialogText().contains("Are you sure you want to logout ?"));
        // textView_send is the confirming button of the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_send).performClick();
        Activity tour = next(dash, TourScreen.class);
        assertTrue(tour.getIntent().hasExtra("signout"));
        // The dashboard finishes, and TourScreen has received the signout extra.
        assertTrue(dash.isFinishing());
        assertLoggedOut("push-42");
    }

    @Test
    public void logoutFromMyAccount() throws Exception {
        settings.saveString("REG_ID_GCM", "push-42");
        signIn();
        MyAccount account = start(MyAccount.class);
        settle();
        click(account, R.id.relative_Login);
        // The positive button of MyAccount's alert confirms the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("signout", next(account, TourScreen.class).getIntent().getStringExtra("signout"));
        // This screen's logout clears every setting, the push id too.
        assertLoggedOut("");
    }
}
