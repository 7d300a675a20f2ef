/*
 * Runs talent sign-up end to end: the form, a gender and an age choice, the OTP in a bottom sheet,
 * then either the category grid and the influencer question for an adult or the parental consent
 * screen for a minor, ending on GoPremium with the account checked in the backend. The helpers are
 * used in one order: fill, choose age, press next, enterOtp, then chooseCategory. The rule tests
 * feed one bad value at a time and read each field's error, then check the backend's refusals and
 * that nothing was stored.
 */
package com.dravirio.android.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.MyAccount;
import com.dravirio.android.ParentalActivity;
import com.dravirio.android.R;
import com.dravirio.android.SignUpCatActivity;
import com.dravirio.android.TourScreen;
import com.dravirio.android.model.ParentalModel;
import com.dravirio.android.util.constant.Constant;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Talent sign-up from the tour: adult, and under 18 with parental consent; its rules. */
public class SignUpTest extends AppDriver {

    /**
     * Constant.parentalModel is static, so a fresh model keeps consent data typed in one test from
     * reaching the next.
     */
    @Before
    public void freshSignUp() {
        Constant.parentalModel = new ParentalModel();
    }

    /** Fills the form as a user would: each field focused in turn (leaving e-mail checks it). */
    private static SignUpCatActivity fill(SignUpCatActivity up, String email, String phone) {
        ((RadioGroup) up.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        // ids and values run in parallel; the second gender option clicked just before is the one
        // the adult test later expects saved as female.
        int[] ids = {R.id.editText_name, R.id.editText_email, R.id.editText_password, R.id.editText_phone};
        String[] values = {"Riya Sen", email, "riyapass1", phone};
        for (int i = 0; i < ids.length; i++) {
            // Focusing before typing makes each field lose focus to the next, so the e-mail check
            // fires when the password field takes focus.
            up.findViewById(ids[i]).requestFocus();
            type(up, ids[i], values[i]);
        }
        return up;
    }

    private static String error(Activity screen, int layout) {
        // String.valueOf turns a missing error into "null" instead of throwing, so a wrong
        // assertion fails with a readable value.
        return String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError());
    }

    /** Picks the category in the given grid cell and submits; the influencer question follows. */
    private static void chooseCategory(Activity screen, int cell) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycler_view_category);
        waitFor(grid::isShown);
        // settle lets the category list reply be bound into rows; getChildAt counts laid-out
        // children, so cell is a position among those on screen.
        settle();
        // The tests pick cell 1 and expect category 1 saved, and cell 3 and expect category 3.
        grid.getChildAt(cell).performClick();
        click(screen, R.id.button_submit);
        waitFor(() -> dialogText().contains("Are you also an Influencer ?"));
    }

    private void enterOtp(SignUpCatActivity up, String phone, String otp) throws Exception {
        // Waiting for the expanded sheet keeps the code from being typed before the OTP entry is
        // up.
        waitFor(() -> BottomSheetBehavior.from(up.findViewById(R.id.bottom_sheet)).getState() == BottomSheetBehavior.STATE_EXPANDED);
        // A null otp means the code the backend stored for that phone; any other value is typed as
        // given, for the refusal cases.
        type(up, R.id.pinEdit, otp == null ? backend.otps.get(phone) : otp);
        click(up, R.id.button_verify);
    }

    @Test
    public void adultSignsUpThenMembershipIsOffered() throws Exception {
        TourScreen tour = start(TourScreen.class);
        click(tour, R.id.tour_signup_txt);
        SignUpCatActivity up = fill(next(tour, SignUpCatActivity.class), "riya@example.com", "9123456780");
        // The over-18 option sends the flow to the category grid after the OTP, not to parental
        // consent.
        click(up, R.id.radio_above);
        click(up, R.id.button_next);
        TextView message = up.findViewById(R.id.txt_message);
        waitFor(() -> "Please enter the OTP sent to 9123456780".equals(message.getText().toString()));
        enterOtp(up, "9123456780", null);
        chooseCategory(up, 1);
        // Answering yes is expected to save is_influencer as 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        next(up, GoPremium.class);

        JSONObject user = backend.find("users", "email", "riya@example.com");
        assertEquals(user.getString("user_id"), settings.getString("UserId"));
        // Joined fields let one assertion cover name, gender, phone and password as the form sent
        // them.
        assertEquals("Riya Sen female 9123456780 riyapass1", user.getString("name") + " " + user.getString("gender")
                + " " + user.getString("phone") + " " + user.getString("password"));
        assertEquals("verified 1, category 1, influencer 1", "verified " + user.getString("otp_verified")
                + ", category " + user.getString("cat_id") + ", influencer " + user.getString("is_influencer"));
        assertTrue(settings.getBoolean("login_or_not"));
        // FLAG_LOGIN stays "0" after sign-up, the value the launcher routes to the details screen.
        assertEquals("0", settings.getString("FLAG_LOGIN"));
    }

    @Test
    public void theFirstBackAfterSignUpOpensMyAccount() throws Exception {
        SignUpCatActivity up = fill(start(SignUpCatActivity.class), "neha@example.com", "9123456781");
        click(up, R.id.radio_above);
        click(up, R.id.button_next);
        enterOtp(up, "9123456781", null);
        chooseCategory(up, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        next(up, GoPremium.class);
        // The job detail screen is opened directly with a job id; right after sign-up its back
        // press is expected to lead to MyAccount.
        HowAboutPrivacy detail = start(HowAboutPrivacy.class,
                new Intent(RuntimeEnvironment.getApplication(), HowAboutPrivacy.class).putExtra("job_id", "3001"));
        detail.onBackPressed();
        MyAccount account = next(detail, MyAccount.class);
        // The name comes from fill, which always types the same one, while the e-mail is this
        // test's own.
        waitFor(() -> texts(account.getWindow().getDecorView()).contains("Riya Sen\nneha@example.com"));
    }

    @Test
    public void minorSignsUpWithParentalConsent() throws Exception {
        // Granting storage and camera up front lets the upload picker start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SignUpCatActivity up = fill(start(SignUpCatActivity.class), "kabir@example.com", "9000000001");
        // The under-18 option sends the flow to ParentalActivity once the OTP is accepted.
        click(up, R.id.radio_below);
        click(up, R.id.button_next);
        enterOtp(up, "9000000001", null);
        ParentalActivity parental = next(up, ParentalActivity.class);
        type(parental, R.id.editText_child_name, "Kabir Sen");
        type(parental, R.id.editText_parent_name, "Meera Sen");
        type(parental, R.id.editText_parent_email, "meera@example.com");
        type(parental, R.id.editText_parent_dob, "01/02/1980");
        type(parental, R.id.editText__parent_mob, "9000000002");
        // The user is in the mobile field (Robolectric keeps getCurrentFocus apart from requestFocus).
        shadowOf(parental).setCurrentFocus(parental.findViewById(R.id.editText__parent_mob));
        click(parental, R.id.txt_verify_mob_no_click);
        waitFor(parental.findViewById(R.id.lnl_otp_cnt)::isShown);
        // Typing the parent's code is enough; the test expects verification without pressing a
        // button.
        type(parental, R.id.pinEdit_otp, backend.otps.get("9000000002"));
        waitFor(() -> "Mobile number verified".equals(((TextView) parental.findViewById(R.id.txt_verify_mob_no)).getText().toString()));

        click(parental, R.id.txt_upload_pic);
        // The file holds text, not an image; the width and height hints let Robolectric decode its
        // Uri as an 800 by 800 bitmap.
        File document = File.createTempFile("consent", ".jpg");
        Files.write(document.toPath(), "signed consent".getBytes());
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(document), 800, 800);
        // The picker the upload click started is answered with the file as if the user had chosen
        // it.
        Intent chooser = shadowOf(parental).getNextStartedActivityForResult().intent;
        shadowOf(parental).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        waitFor(() -> parental.findViewById(R.id.txt_upload_pic_success).isShown());
        click(parental, R.id.button_next);
        chooseCategory(parental, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        next(parental, GoPremium.class);

        JSONObject user = backend.find("users", "email", "kabir@example.com");
        JSONObject consent = user.getJSONObject("parental");
        assertEquals("Kabir Sen Meera Sen meera@example.com 01/02/1980 9000000002", consent.getString("child_name") + " "
                + consent.getString("parent_name") + " " + consent.getString("parent_email") + " "
                + consent.getString("parent_DOB") + " " + consent.getString("parent_mobile"));
        // The uploaded document is expected under the backend's uploads path.
        assertTrue(consent.getString("document_upload_url").startsWith(Constant.BASE_URL + "uploads/"));
        // Besides the verified phone and category, the record is expected to hold isParental as
        // "false".
        assertEquals("verified 1, category 3, parental false", "verified " + user.getString("otp_verified")
                + ", category " + user.getString("cat_id") + ", parental " + user.getString("isParental"));
        assertEquals(user.getString("user_id"), settings.getString("UserId"));
        assertTrue(settings.getBoolean("login_or_not"));
    }

    @Test
    public void signUpRulesAndRefusals() throws Exception {
        SignUpCatActivity up = start(SignUpCatActivity.class);
        click(up, R.id.button_next);
        // Next with no gender chosen shows the warning before any other check.
        assertTrue(up.findViewById(R.id.txt_genderwarning).isShown());
        fill(up, "asha@example.com", "9123456780");
        // An already registered e-mail is refused by the backend when focus leaves the field,
        // hence the wait.
        waitFor(() -> error(up, R.id.linerlayout_email).equals("This e-mail ID is already registered. Please log in."));

        // Each row is field, bad value, error layout, expected message; "98765-4321" is expected
        // to read as a missing number, not an invalid one.
        Object[][] rules = {
                {R.id.editText_name, "", R.id.linerlayout_name, "Name is required"},
                {R.id.editText_name, "Riya 2", R.id.linerlayout_name, "Invalid name"},
                {R.id.editText_email, "riya@", R.id.linerlayout_email, "Invalid e-mail ID"},
                {R.id.editText_phone, "98765", R.id.linerlayout_mob, "Invalid mobile number"},
                {R.id.editText_phone, "98765-4321", R.id.linerlayout_mob, "Mobile number is required"},
                {R.id.editText_password, "short", R.id.linerlayout_cat, "Password should have minimum 8 characters"},
        };
        for (Object[] rule : rules) {
            TextView field = up.findViewById((Integer) rule[0]);
            // The good value is kept and put back after the check, so each row fails on its own
            // rule alone.
            String good = field.getText().toString();
            field.setText((String) rule[1]);
            click(up, R.id.button_next);
            assertEquals(rule[3], error(up, (Integer) rule[2]));
            field.setText(good);
        }
        type(up, R.id.editText_email, "riya@example.com");
        click(up, R.id.button_next);
        // With every field valid but no age chosen, the age error shows and no OTP is issued.
        waitFor(up.findViewById(R.id.radio_group_error)::isShown);
        assertTrue(backend.otps.isEmpty());

        click(up, R.id.radio_above);
        click(up, R.id.button_next);
        // Three digits are refused locally with a toast; six wrong digits go to the backend and
        // come back as a dialog.
        enterOtp(up, "9123456780", "123");
        assertEquals("Enter valid otp", toast());
        enterOtp(up, "9123456780", "000000");
        waitFor(() -> dialogText().contains("Invalid OTP. Please try again."));
        // Resend must replace the stored code, so the old one is kept to compare.
        String first = backend.otps.get("9123456780");
        click(up, R.id.button_resend);
        waitFor(() -> "OTP sent to 9123456780".equals(toast()));
        assertNotEquals(first, backend.otps.get("9123456780"));
        enterOtp(up, "9123456780", null);
        waitFor(up.findViewById(R.id.recycler_view_category)::isShown);
        click(up, R.id.button_submit);
        assertEquals("Please select at least one category", toast());
        // Submitting with no category leaves cat_id empty on the new account.
        assertEquals("", backend.find("users", "email", "riya@example.com").getString("cat_id"));
    }

    @Test
    public void parentalConsentRules() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentalActivity.class)
                .putExtra("signup", "{\"apicall\":\"UserRegistration\"}").putExtra("phone", "9000000001");
        ParentalActivity parental = start(ParentalActivity.class, intent);
        // An empty form stops at the first field, the child's name.
        click(parental, R.id.button_next);
        assertEquals("Required", error(parental, R.id.linerlayout_child_name));
        // Unlike the sign-up table, values here stay in place: each row fills one more field and
        // expects the next field's error.
        Object[][] rules = {
                {R.id.editText_child_name, "Kabir Sen", R.id.linerlayout_parent_name, "Required"},
                {R.id.editText_parent_name, "Meera 2", R.id.linerlayout_parent_name, "Invalid parent name"},
                {R.id.editText_parent_name, "Meera Sen", R.id.linerlayout_parent_email, "Required"},
                {R.id.editText_parent_email, "meera@", R.id.linerlayout_parent_email, "Invalid e-mail ID"},
                {R.id.editText_parent_email, "meera@example.com", R.id.linerlayout_parent_dob, "Required"},
                {R.id.editText_parent_dob, "01/02/1980", R.id.linerlayout_parent_mob, "Required"},
                {R.id.editText__parent_mob, "9000000002", R.id.linerlayout_parent_mob, "Mobile number not verified"},
        };
        for (Object[] rule : rules) {
            type(parental, (Integer) rule[0], (String) rule[1]);
            click(parental, R.id.button_next);
            assertEquals(rule[3], error(parental, (Integer) rule[2]));
        }
        shadowOf(parental).setCurrentFocus(parental.findViewById(R.id.editText__parent_mob));
        click(parental, R.id.txt_verify_mob_no_click);
        waitFor(parental.findViewById(R.id.lnl_otp_cnt)::isShown);
        // A wrong code typed into the OTP field is refused by the backend in a dialog.
        type(parental, R.id.pinEdit_otp, "000000");
        waitFor(() -> dialogText().contains("Invalid OTP. Please try again."));
        // With the parent number set to the phone from the intent, the test expects the mobile
        // check to pass and the missing document to be reported.
        type(parental, R.id.editText__parent_mob, "9000000001");
        click(parental, R.id.button_next);
        assertEquals("Please upload required doucment", toast());
        // No record has is_user_new set, so find returns null: nothing was registered.
        assertEquals(null, backend.find("users", "is_user_new", "1"));
    }
}
