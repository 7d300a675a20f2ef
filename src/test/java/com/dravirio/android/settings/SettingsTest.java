/*
 * Drives Settings and each screen it opens under Robolectric, always as the signed-in user 1001:
 * password change, alternate e-mails and phones, privacy, abuse reports, contact, referrals,
 * feedback, notifications and content pages. Dialog helpers look for the newest dialog that is
 * still showing, type into it, press its views and idle the main looper. Tests then wait on dialog
 * text or stored values and compare both the screen and the backend records. Each flow checks the
 * success path, its refused inputs, and that refused inputs leave the stored data unchanged.
 */
package com.dravirio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.AddAlternateEmailPhone;
import com.dravirio.android.AppDriver;
import com.dravirio.android.ChangePassword;
import com.dravirio.android.ContactUsActivity;
import com.dravirio.android.GetMobileAllInformation;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.PrivacyActivity;
import com.dravirio.android.R;
import com.dravirio.android.RefrellActivity;
import com.dravirio.android.ReportAbuseActivity;
import com.dravirio.android.Settingss;
import com.dravirio.android.SignActivity;
import com.dravirio.android.util.constant.Constant;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** Settings and the screens behind it, from the side menu's Settings entry. */
public class SettingsTest extends AppDriver {

    /**
     * Returns the record of user 1001; tests change fields on it before opening screens and check
     * it after actions.
     */
    private JSONObject user() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    /** Signs in and opens Settings as the side menu does. */
    private Settingss settingsScreen() throws Exception {
        signIn();
        return start(Settingss.class);
    }

    /**
     * Clicks a row on the given screen and returns the screen of the requested class that
     * AppDriver's next reports as started.
     */
    private <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        click(from, row);
        return next(from, screen);
    }

    /** The latest dialog still showing (progress dialogs may be recorded again after a message). */
    private static Dialog dialog() {
        // Walks the shown dialogs from newest to oldest and returns the first still visible, or
        // null when none is. Callers that use the result directly would then throw, while
        // waitDialog checks for null first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing())
                return shown.get(i);
        }
        return null;
    }

    /**
     * Only sets the text, without idling; a following dialogClick runs anything posted.
     */
    private static void dialogType(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    private static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a dialog showing text (in any case: message dialogs capitalize) is up. */
    private static void waitDialog(String text) throws Exception {
        // The texts of the whole dialog window are searched, so title, message and buttons all
        // count. Case is ignored on both sides.
        waitFor(() -> dialog() != null
                && texts(dialog().getWindow().getDecorView()).toLowerCase().contains(text.toLowerCase()));
    }

    /** Closes the message dialog with its OK, as the user does. */
    private static void ok() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    /** The first row of a list once it shows label ("Verify", "Make primary") for value. */
    private static View row(Activity activity, int list, String value, String label) throws Exception {
        // The one-element array lets the polling lambda hand back the row it built, and only row 0
        // is checked. For example, the value "9123456780" with the label "Make primary" must
        // render exactly "9123456780\nMake primary\n".
        ListView view = activity.findViewById(list);
        View[] row = new View[1];
        waitFor(() -> {
            if (view.getAdapter() == null || view.getAdapter().getCount() == 0)
                return false;
            row[0] = view.getAdapter().getView(0, null, view);
            return texts(row[0]).equals(value + "\n" + label + "\n");
        });
        return row[0];
    }

    private static String fetch(String url) throws Exception {
        // The \A delimiter makes Scanner return the whole body as one token; next throws on an
        // empty body, and the try block closes the stream.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheNewOneSignsIn() throws Exception {
        Settingss screen = settingsScreen();
        // The first attempt goes through the change-password dialog from the menu, where a wrong
        // old password is refused by the backend.
        click(screen, R.id.menu_lin_layout);
        click(screen, R.id.changepassword_layout);
        dialogType(R.id.edittext_oldpassword, "guess1234");
        dialogType(R.id.edittext_newpassword, "newsecret9");
        dialogType(R.id.edittext_repetpassword, "newsecret9");
        dialogClick(R.id.textView_send);
        waitDialog("Your old password is incorrect.");

        // The second attempt uses the separate ChangePassword screen with the right old password,
        // and the new one is stored.
        ChangePassword change = open(screen, R.id.change_password_txt, ChangePassword.class);
        type(change, R.id.edittext_oldpassword, "secret123");
        type(change, R.id.edittext_newpassword, "newsecret9");
        type(change, R.id.edittext_repetpassword, "newsecret9");
        click(change, R.id.button_next);
        waitDialog("Your password has been changed.");
        assertEquals("newsecret9", user().getString("password"));

        // Marking the user as signed out and signing in again with the new password proves that it
        // works for login.
        settings.saveBoolean("login_or_not", false);
        SignActivity sign = start(SignActivity.class);
        type(sign, R.id.editText_email, "asha@example.com");
        type(sign, R.id.editText_password, "newsecret9");
        click(sign, R.id.linerlayout_signin);
        waitFor(() -> settings.getBoolean("login_or_not"));
    }

    @Test
    public void passwordChecks() throws Exception {
        Settingss screen = settingsScreen();
        // The dialog and the ChangePassword screen use different messages for the same mistakes,
        // so each has its own table; every message is closed with OK before the next case.
        String[][] cases = {{"", "newsecret9", "newsecret9", "please enter old password"},
                {"secret123", "", "", "please enter new password"},
                {"secret123", "newsecret9", "other9999", "please enter same password"},
                {"secret123", "short", "short", "Your new password must have at least 8 characters."}};
        for (String[] c : cases) {
            click(screen, R.id.changepassword_layout);
            dialogType(R.id.edittext_oldpassword, c[0]);
            dialogType(R.id.edittext_newpassword, c[1]);
            dialogType(R.id.edittext_repetpassword, c[2]);
            dialogClick(R.id.textView_send);
            waitDialog(c[3]);
            ok();
        }
        ChangePassword change = open(screen, R.id.change_password_txt, ChangePassword.class);
        String[][] screenCases = {{"", "newsecret9", "newsecret9", "please enter old password"},
                {"secret123", "short", "short", "please enter minimum 8 character password"},
                {"secret123", "newsecret9", "other9999", "confirm password does not match"}};
        for (String[] c : screenCases) {
            type(change, R.id.edittext_oldpassword, c[0]);
            type(change, R.id.edittext_newpassword, c[1]);
            type(change, R.id.edittext_repetpassword, c[2]);
            click(change, R.id.button_next);
            waitDialog(c[3]);
            ok();
        }
        // None of the refused attempts changed the stored password.
        assertEquals("secret123", user().getString("password"));
    }

    @Test
    public void alternatePhoneIsAddedVerifiedByOtpMadePrimaryAndDeleted() throws Exception {
        AddAlternateEmailPhone screen = open(settingsScreen(), R.id.addalternateemail_txt, AddAlternateEmailPhone.class);
        // The primary number loads after the screen opens.
        waitFor(() -> text(screen, R.id.primarymobile_txt).equals("9876543210"));
        type(screen, R.id.addmobile_edt, "9123456780");
        click(screen, R.id.addmobile_img);
        waitDialog("An OTP has been sent to 9123456780.");
        dialogType(R.id.edittext_emailid, backend.otps.get("9123456780"));
        dialogClick(R.id.textView_send);

        // Once verified, the new number heads the list with "Make primary"; making it primary
        // updates the stored phone and the primary field.
        row(screen, R.id.phone_lsts, "9123456780", "Make primary").findViewById(R.id.make_verify_txt).performClick();
        waitDialog("Your primary mobile number is now 9123456780.");
        waitFor(() -> text(screen, R.id.primarymobile_txt).equals("9123456780"));
        assertEquals("9123456780", user().getString("phone"));

        // The old number now heads the list. Deleting and confirming it empties the alternate list
        // and shows the add-mobile layout again.
        row(screen, R.id.phone_lsts, "9876543210", "Make primary").findViewById(R.id.delete_img).performClick();
        dialogClick(R.id.textView_send);
        waitFor(() -> screen.findViewById(R.id.addelternatemobileno_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, user().getJSONArray("alternate_phone").length());
    }

    @Test
    public void alternateEmailIsAddedVerifiedByLinkMadePrimaryAndDeleted() throws Exception {
        AddAlternateEmailPhone screen = open(settingsScreen(), R.id.addalternateemail_txt, AddAlternateEmailPhone.class);
        type(screen, R.id.addemail_edt, "asha.work@example.com");
        click(screen, R.id.addemail_img);
        waitDialog("A verification link has been sent to asha.work@example.com.");
        ok();
        row(screen, R.id.email_lst, "asha.work@example.com", "Verify").findViewById(R.id.make_verify_txt).performClick();
        waitDialog("A verification link has been sent to asha.work@example.com.");
        // E-mail is verified by a link rather than in the app: the link is built from the stored
        // entry's id and the code the backend issued for that address, then fetched.
        String id = user().getJSONArray("alternate_email").getJSONObject(0).getString("id");
        assertTrue(fetch(Constant.BASE_URL + "verifyalternateemail?user_id=1001&id=" + id + "&code="
                + backend.otps.get("asha.work@example.com")).contains("is verified"));

        // A fresh screen is opened so the list reloads and shows the verified address with "Make
        // primary".
        AddAlternateEmailPhone again = start(AddAlternateEmailPhone.class);
        row(again, R.id.email_lst, "asha.work@example.com", "Make primary").findViewById(R.id.make_verify_txt).performClick();
        waitDialog("Your primary e-mail ID is now asha.work@example.com.");
        waitFor(() -> text(again, R.id.primaryemail_txt).equals("asha.work@example.com"));
        // After the switch, the old primary heads the alternate list, and deleting it leaves the
        // list empty.
        row(again, R.id.email_lst, "asha@example.com", "Make primary").findViewById(R.id.delete_img).performClick();
        dialogClick(R.id.textView_send);
        waitFor(() -> again.findViewById(R.id.addelternateemail_layout).getVisibility() == View.VISIBLE);
        assertEquals("asha.work@example.com", user().getString("email"));
        assertEquals(0, user().getJSONArray("alternate_email").length());
    }

    @Test
    public void alternateChecks() throws Exception {
        AddAlternateEmailPhone screen = open(settingsScreen(), R.id.addalternateemail_txt, AddAlternateEmailPhone.class);
        // The user's own e-mail and mobile count as already in use, so they cannot be added as
        // alternates.
        String[][] cases = {{"email", "asha@", "please enter a valid e-mail ID"},
                {"email", "asha@example.com", "This e-mail ID is already in use."},
                {"phone", "98765", "please enter a valid mobile no."},
                {"phone", "9876543210", "This mobile number is already in use."}};
        for (String[] c : cases) {
            boolean email = c[0].equals("email");
            type(screen, email ? R.id.addemail_edt : R.id.addmobile_edt, c[1]);
            click(screen, email ? R.id.addemail_img : R.id.addmobile_img);
            waitDialog(c[2]);
            ok();
        }
        type(screen, R.id.addmobile_edt, "9123456780");
        click(screen, R.id.addmobile_img);
        waitDialog("An OTP has been sent to 9123456780.");
        // Sending with no code only shows a toast; a wrong code is refused, and the number stays
        // stored with status Pending.
        dialogClick(R.id.textView_send);
        assertEquals("otp is required", toast());
        dialogType(R.id.edittext_emailid, "0000");
        dialogClick(R.id.textView_send);
        waitDialog("Invalid OTP. Please try again.");
        assertEquals("Pending", user().getJSONArray("alternate_phone").getJSONObject(0).getString("activation_status"));
        assertEquals(0, user().getJSONArray("alternate_email").length());
    }

    @Test
    public void publicProfileIsReadAndFlippedAfterConfirming() throws Exception {
        PrivacyActivity screen = open(settingsScreen(), R.id.privacy_textview, PrivacyActivity.class);
        CheckBox box = screen.findViewById(R.id.privacy_chk);
        // The box loads checked, meaning the profile is public; the wait lasts until that state
        // arrives.
        waitFor(box::isChecked);
        click(screen, R.id.privacy_chk_lyt);
        waitDialog("Are you sure you want to change privacy setting?");
        // Confirming turns the profile private, which unchecks the box and stores crawlEnabled
        // "no".
        dialogClick(R.id.textView_send);
        waitDialog("Your profile is now private.");
        assertEquals(false, box.isChecked());
        assertEquals("no", user().getString("crawlEnabled"));
    }

    @Test
    public void abuseReportIsSent() throws Exception {
        ReportAbuseActivity screen = open(settingsScreen(), R.id.txt_abuse, ReportAbuseActivity.class);
        // The reporter's name is filled in from the account.
        waitFor(() -> text(screen, R.id.txt_name).equals("Asha Rao"));
        type(screen, R.id.edittext_profile, "https://www.profilehub.com/recruiter/55");
        type(screen, R.id.editText_msg, "Asks for money to audition.");
        click(screen, R.id.linearLayout_submit);
        waitDialog("Thank you. Your report has been sent.");
        JSONObject report = backend.list("abuse_reports").getJSONObject(0);
        assertEquals("https://www.profilehub.com/recruiter/55", report.getString("reportedrecruiter"));
        assertEquals("Asks for money to audition.", report.getString("message"));
    }

    @Test
    public void abuseReportChecks() throws Exception {
        ReportAbuseActivity screen = open(settingsScreen(), R.id.txt_abuse, ReportAbuseActivity.class);
        click(screen, R.id.linearLayout_submit);
        // An empty link is Required, and a link on another site is "Invalid User". A profilehub.in
        // link passes that check, so the empty message is flagged next; no report is stored.
        assertEquals("Required", error(screen, R.id.linerlayout_profile));
        type(screen, R.id.edittext_profile, "https://www.example.com/recruiter/55");
        click(screen, R.id.linearLayout_submit);
        assertEquals("Invalid User", error(screen, R.id.linerlayout_profile));
        type(screen, R.id.edittext_profile, "http://profilehub.in/55");
        click(screen, R.id.linearLayout_submit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_msg_error).getVisibility());
        settle();
        assertEquals(0, backend.list("abuse_reports").length());
    }

    /**
     * Fills the five contact fields in order and submits.
     */
    private void contact(ContactUsActivity screen, String name, String email, String phone, String city, String msg) {
        type(screen, R.id.editText_name, name);
        type(screen, R.id.edittext_emailid, email);
        type(screen, R.id.edittext_phone, phone);
        type(screen, R.id.edittext_city, city);
        type(screen, R.id.editText_msg, msg);
        click(screen, R.id.linearLayout_submit);
    }

    @Test
    public void contactMessageIsSentAndFaqsOpen() throws Exception {
        ContactUsActivity screen = open(settingsScreen(), R.id.txt_contact, ContactUsActivity.class);
        contact(screen, "Asha Rao", "asha@example.com", "9876543210", "Mumbai", "My payment is not shown.");
        waitDialog("Thank you. We will get in touch with you soon.");
        JSONObject sent = backend.list("contact_messages").getJSONObject(0);
        assertEquals("Mumbai", sent.getString("location"));
        assertEquals("My payment is not shown.", sent.getString("message"));

        TextView faqs = screen.findViewById(R.id.txt_faqs);
        ((Spanned) faqs.getText()).getSpans(0, faqs.length(), ClickableSpan.class)[0].onClick(faqs);
        HowAboutPrivacy page = next(screen, HowAboutPrivacy.class);
        assertEquals(Constant.BASE_URL + "cms/help?type=app",
                shadowOf((WebView) page.findViewById(R.id.webView_data)).getLastLoadedUrl());
    }

    @Test
    public void contactChecks() throws Exception {
        ContactUsActivity screen = open(settingsScreen(), R.id.txt_contact, ContactUsActivity.class);
        // Each row gets exactly one field wrong and names the input layout whose error should
        // appear. Ids are boxed as Integer in the Object table and cast back.
        Object[][] cases = {{"", "asha@example.com", "9876543210", "Mumbai", R.id.linerlayout_name, "Required"},
                {"Asha 2", "asha@example.com", "9876543210", "Mumbai", R.id.linerlayout_name, "Invalid name"},
                {"Asha", "", "9876543210", "Mumbai", R.id.linerlayout_emailid, "Required"},
                {"Asha", "asha@", "9876543210", "Mumbai", R.id.linerlayout_emailid, "Valid email required"},
                {"Asha", "asha@example.com", "", "Mumbai", R.id.linerlayout_phone, "Required"},
                {"Asha", "asha@example.com", "98765", "Mumbai", R.id.linerlayout_phone, "Please enter valid mobile number"},
                {"Asha", "asha@example.com", "9876543210", "", R.id.linerlayout_city, "Required"}};
        for (Object[] c : cases) {
            contact(screen, (String) c[0], (String) c[1], (String) c[2], (String) c[3], "Hello");
            assertEquals(c[5], error(screen, (Integer) c[4]));
        }
        // With every field valid except the empty message, the message error shows, and nothing is
        // stored.
        contact(screen, "Asha", "asha@example.com", "9876543210", "Mumbai", "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_msg_error).getVisibility());
        settle();
        assertEquals(0, backend.list("contact_messages").length());
    }

    @Test
    public void membersShareTheirCodeAndOthersAreOfferedMembership() throws Exception {
        // Only a premium user sees the share row and can invite.
        user().put("is_premium", "yes");
        Settingss screen = settingsScreen();
        waitFor(() -> screen.findViewById(R.id.share_textview).getVisibility() == View.VISIBLE);
        RefrellActivity refer = open(screen, R.id.share_textview, RefrellActivity.class);
        waitFor(() -> text(refer, R.id.txt_no_share_msg).equals("0 invitations sent"));
        click(refer, R.id.btn_share);
        // Sharing starts a chooser for a result that wraps the actual share intent under
        // EXTRA_INTENT; its text carries the code ASHA1001.
        ShadowActivity.IntentForResult chooser = shadowOf(refer).getNextStartedActivityForResult();
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code ASHA1001"));
        // Returning from the chooser with OK counts one invitation and stores a referral with that
        // code.
        shadowOf(refer).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(refer, R.id.txt_no_share_msg).equals("1 invitations sent"));
        assertEquals("ASHA1001", backend.list("referrals").getJSONObject(0).getString("refer_code"));

        user().put("is_premium", "no");
        // A non-premium user still sees the count of 1, but sharing asks them to become a member,
        // and confirming opens GoPremium.
        RefrellActivity other = start(RefrellActivity.class);
        waitFor(() -> text(other, R.id.txt_no_share_msg).equals("1 invitations sent"));
        click(other, R.id.btn_share);
        waitDialog("Become a member to invite your friends");
        dialogClick(R.id.textView_send);
        assertEquals(GoPremium.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsADescriptionAndIsSent() throws Exception {
        GetMobileAllInformation screen = open(settingsScreen(), R.id.feedback_textview, GetMobileAllInformation.class);
        // An empty description is refused before anything is sent.
        click(screen, R.id.linearLayout_submit);
        waitDialog("please enter description");
        ok();
        type(screen, R.id.subject_edt, "Uploads");
        type(screen, R.id.description_edt, "Video upload stops at 90%.");
        click(screen, R.id.linearLayout_submit);
        waitDialog("Thank you for your feedback.");
        JSONObject sent = backend.list("feedback").getJSONObject(0);
        assertEquals("Video upload stops at 90%.", sent.getString("description"));
        // The source label is stored with the feedback, and settings record the value "130" under
        // REVIEW_VERSION_IS_DONE.
        assertEquals("and_talent_app", sent.getString("feedback_source"));
        assertEquals("130", settings.getString("REVIEW_VERSION_IS_DONE"));
    }

    @Test
    public void notificationsTurnOnAndOffAndTheInviteRowFollowsTheAccess() throws Exception {
        Settingss screen = settingsScreen();
        // Sign-in gives invite access, so the share row becomes visible.
        assertTrue(settings.getBoolean("IS_INVITE_ACCESS"));
        waitFor(() -> screen.findViewById(R.id.share_textview).getVisibility() == View.VISIBLE);
        // Each toggle click saves the notification setting in the user record, "1" for on and "0"
        // for off.
        click(screen, R.id.toggleButton_notification);
        waitFor(() -> "1".equals(user().optString("notification_setting")));
        click(screen, R.id.toggleButton_notification);
        waitFor(() -> "0".equals(user().optString("notification_setting")));

        // Once invite access is removed, a freshly opened Settings screen hides the share row.
        user().put("invite_access", false);
        Settingss again = start(Settingss.class);
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.share_textview).getVisibility());
    }

    @Test
    public void cmsPagesOpenFromSettingsAndTheMenu() throws Exception {
        Settingss screen = settingsScreen();
        // rows and paths pair up by index; two rows both open cms/help.
        int[] rows = {R.id.howit_work_txt, R.id.about_app_txt, R.id.privacy_policy_txt, R.id.about_premium_txt,
                R.id.faqs_textview, R.id.help_faq};
        String[] paths = {"cms/apphowitworks", "cms/appabout", "terms-conditions-privacy-policy/",
                "cms/aboutappbenefits", "cms/help", "cms/help"};
        for (int i = 0; i < rows.length; i++) {
            HowAboutPrivacy page = open(screen, rows[i], HowAboutPrivacy.class);
            String url = shadowOf((WebView) page.findViewById(R.id.webView_data)).getLastLoadedUrl();
            // startsWith lets the loaded URL carry extra text after the path. The fetched page
            // must contain the body that the backend stores for that path.
            assertTrue(url, url.startsWith(Constant.BASE_URL + paths[i]));
            assertTrue(fetch(url).contains(backend.data.getJSONObject("pages").getJSONObject(paths[i]).getString("body")));
        }
    }
}
