/*
 * Drives the profile screens end to end under Robolectric and checks both what they show and what
 * they store in the user record 1001 held by the shared backend. Each test seeds or signs in
 * through helpers from AppDriver, then moves from screen to screen with start, next, click and
 * type. It waits on waitFor and settle until dialogs, lists or stored values appear. The local
 * helpers close the newest alert with OK, click list rows by their text, set dates in a date
 * dialog and drain the queue of started screens. This lets each assertion see only the screen that
 * a given action opened.
 */
package com.dravirio.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dravirio.android.AppDriver;
import com.dravirio.android.BioPersonalContact;
import com.dravirio.android.CreateNewCategories;
import com.dravirio.android.DashBoard;
import com.dravirio.android.FilterListPage;
import com.dravirio.android.ImageCustomCrop;
import com.dravirio.android.InfluncerActivity;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.MyAccount;
import com.dravirio.android.NewLocation;
import com.dravirio.android.R;
import com.dravirio.android.SignActivity;
import com.dravirio.android.TalentCategory;
import com.dravirio.android.TourScreen;
import com.dravirio.android.util.constant.Constant;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Personal and contact details, social profiles, my account and category requests. */
public class ProfileTest extends AppDriver {

    /**
     * Tests put fields on this record before driving a screen, and read it again afterwards to
     * check what the screen saved.
     */
    private JSONObject asha() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    /**
     * Idling the main looper runs whatever the click posted, such as closing the dialog or
     * starting the next screen, before the caller goes on. The cast throws if the newest dialog is
     * not an AlertDialog.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row that shows text. */
    private static void pick(ListView list, String text) {
        // Each row is built fresh through getView with no recycled view, and its joined texts are
        // compared after trimming and ignoring case. The first match is clicked with id 0, and the
        // test fails if no row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).trim().equalsIgnoreCase(text)) {
                list.performItemClick(row, i, 0);
                return;
            }
        }
        fail("no row " + text);
    }

    /**
     * Searches depth first and checks children before the view itself, so the first DatePicker
     * found is returned; a view that is not a ViewGroup skips the loop and returns itself or null.
     */
    private static DatePicker datePicker(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return view instanceof DatePicker ? (DatePicker) view : null;
    }

    /** Sets the date in the date dialog shown last and presses OK. */
    private static void pickDate(int year, int month, int day) throws Exception {
        // Settling first makes sure the date dialog opened by the preceding click is the latest
        // one. The month is zero-based, so pickDate(1999, 6, 15) is stored as 15/07/1999.
        settle();
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(year, month, day);
        ok();
    }

    /** The screen started last; the ones started before it are dropped. */
    private static String lastStarted() {
        // Robolectric's getNextStartedActivity takes the most recently started intent, so the
        // first call yields the last screen and the loop empties the rest. Callers also use it
        // only to clear the queue before an action.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier screens
        }
        // Returns null when nothing was started or the intent has no component, which lets a test
        // assert that no screen opened.
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
    }

    /**
     * String.valueOf turns a missing error into the text "null", so a comparison with a message
     * passes only when that error is actually set.
     */
    private static String error(Activity activity, int id) {
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    /**
     * Types the code into the OTP dialog's edittext_emailid field and presses textView_send. An
     * empty string exercises the required-code check.
     */
    private static void enterOtp(Dialog dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.edittext_emailid)).setText(otp);
        dialog.findViewById(R.id.textView_send).performClick();
    }

    @Test
    public void personalDetailsAreCompletedAfterSignIn() throws Exception {
        // With full_info "0" and the category, gender, birth date and location emptied, signing in
        // lands on BioPersonalContact rather than the portfolio.
        asha().put("full_info", "0").put("cat_id", "0").put("gender", "").put("dob", "").put("location", "");
        SignActivity sign = start(SignActivity.class);
        type(sign, R.id.editText_email, "asha@example.com");
        type(sign, R.id.editText_password, "secret123");
        click(sign, R.id.linerlayout_signin);
        BioPersonalContact bio = next(sign, BioPersonalContact.class);
        // The prompt to complete the account comes up on the bio screen and must be dismissed
        // before its fields can be clicked.
        waitFor(() -> dialogText().contains("complete your account information"));
        ok();
        click(bio, R.id.talent_category_txt);
        FilterListPage categories = next(bio, FilterListPage.class);
        ListView list = categories.findViewById(R.id.list_lst);
        // The category rows load after the screen opens, so the pick waits until the list has an
        // adapter.
        waitFor(() -> list.getAdapter() != null);
        pick(list, "Model");
        click(bio, R.id.gender_txt);
        pick((ListView) next(bio, FilterListPage.class).findViewById(R.id.list_lst), "Female");
        click(bio, R.id.location_txt);
        AutoCompleteTextView search = next(bio, NewLocation.class).findViewById(R.id.textview_search);
        // The typed "pun" narrows the suggestions to a single entry; calling the item listener for
        // position 0 with null views selects that entry directly.
        search.setText("pun");
        waitFor(() -> search.getAdapter().getCount() == 1);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Runs the restart callback of the bio screen as if it came back from the pickers. The
        // wait confirms that the Model pick is stored as category id "2" in settings.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(bio);
        waitFor(() -> settings.getString("MY_CAT_ID").equals("2"));
        click(bio, R.id.dob_txt);
        pickDate(1999, 6, 15);
        type(bio, R.id.mobile_edt, "9123456780");
        click(bio, R.id.save_layout);
        // Saving a mobile number that differs from the stored one opens the OTP dialog, and the
        // code the backend issued for that number is entered.
        waitFor(() -> dialogText().contains("one time password"));
        enterOtp(ShadowDialog.getLatestDialog(), backend.otps.get("9123456780"));
        waitFor(() -> dialogText().contains("Your account details are updated."));
        ok();
        // After OK, the portfolio screen is started with the user's id as the user_id extra. The
        // class and extra are joined into one string so a failure shows both.
        Intent portfolio = shadowOf(bio).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName() + "|1001", portfolio.getComponent().getClassName() + "|"
                + portfolio.getStringExtra("user_id"));
        assertEquals("1", settings.getString("FLAG_LOGIN"));
        JSONObject user = asha();
        // Pune resolves to city_id 7, the picked July date is stored as 15/07/1999, and full_info
        // turns to "1" once all details are saved.
        assertEquals("2|female|Pune|7|15/07/1999|9123456780|1", user.getString("cat_id") + "|" + user.getString("gender")
                + "|" + user.getString("location") + "|" + user.getString("city_id") + "|" + user.getString("dob")
                + "|" + user.getString("phone") + "|" + user.getString("full_info"));
    }

    @Test
    public void personalDetailsChecks() throws Exception {
        asha().put("full_info", "0").put("cat_id", "0").put("gender", "").put("dob", "").put("location", "");
        signIn();
        BioPersonalContact bio = start(BioPersonalContact.class);
        settle();
        // Each save fills one more field and exposes the next error in turn: name, category,
        // location, gender, birth date, then mobile. The expected texts must match exactly,
        // including their leading spaces.
        type(bio, R.id.name_edt, "");
        click(bio, R.id.save_layout);
        assertEquals("Name is blank", error(bio, R.id.input_layout_name));
        type(bio, R.id.name_edt, "Asha 2");
        click(bio, R.id.save_layout);
        assertEquals("Please enter valid name", error(bio, R.id.input_layout_name));
        type(bio, R.id.name_edt, "Asha");
        click(bio, R.id.save_layout);
        assertEquals("Please select category", error(bio, R.id.textinput_category));
        // The category and location checks read settings and the static locationId, so the test
        // satisfies them directly instead of going through the picker screens.
        settings.saveString("MY_CAT_ID", "1");
        click(bio, R.id.save_layout);
        assertEquals(" Enter location", error(bio, R.id.textinput_location));
        BioPersonalContact.locationId = "2";
        click(bio, R.id.save_layout);
        assertEquals("  Enter gender", error(bio, R.id.textinput_gender));
        type(bio, R.id.gender_txt, "Female");
        click(bio, R.id.save_layout);
        assertEquals(" Enter date of birth", error(bio, R.id.textinput_dob));
        type(bio, R.id.dob_txt, "01/02/2000");
        type(bio, R.id.mobile_edt, "");
        click(bio, R.id.save_layout);
        assertEquals("Mobile is blank", error(bio, R.id.input_layout_mobile));
        type(bio, R.id.mobile_edt, "98765");
        click(bio, R.id.save_layout);
        assertEquals("Invalid mobile number", error(bio, R.id.input_layout_mobile));
        // A changed number needs its OTP: none, then a wrong one, is refused; closing keeps the old number.
        type(bio, R.id.mobile_edt, "9000000001");
        click(bio, R.id.save_layout);
        waitFor(() -> dialogText().contains("one time password"));
        Dialog otp = ShadowDialog.getLatestDialog();
        enterOtp(otp, "");
        assertEquals("otp is required", toast());
        // A wrong code is refused by the backend, so the toast is awaited rather than read right
        // away.
        enterOtp(otp, "0");
        waitFor(() -> "Invalid OTP. Please try again.".equals(toast()));
        otp.findViewById(R.id.img_close).performClick();
        settle();
        // Closing the OTP dialog restores the stored number 9876543210 in the field, and the
        // profile stays incomplete.
        assertEquals("9876543210", ((TextView) bio.findViewById(R.id.mobile_edt)).getText().toString());
        assertEquals("0", asha().getString("full_info"));
    }

    @Test
    public void publicUrlSuggestionsAndDualCategory() throws Exception {
        signIn();
        BioPersonalContact bio = start(BioPersonalContact.class);
        settle();
        // "admin" is taken, so the save fails and suggestions are shown; the first one joins the
        // name and the user id as admin_1001.
        type(bio, R.id.textView_publicurl, "admin");
        click(bio, R.id.button_submit_publicurl);
        waitFor(() -> dialogText().contains("not available"));
        assertEquals("admin_1001", ((TextView) bio.findViewById(R.id.sujection_txt1)).getText().toString());
        // Clicking the second suggestion fills the field with it, and that value is saved as
        // username "admin-official". The field is then disabled.
        click(bio, R.id.sujection_txt2);
        click(bio, R.id.button_submit_publicurl);
        waitFor(() -> dialogText().contains("Your public profile URL is saved."));
        assertFalse(bio.findViewById(R.id.textView_publicurl).isEnabled());
        assertEquals("admin-official", asha().getString("username"));
        // Actor's dual category is Model: on, then off again.
        click(bio, R.id.auditionjob_chk);
        // Each click on the dual-category box updates the static cat_dual_type and the stored
        // dual_cat_id: "1" with id "2" when on, and "0" with an empty id when off.
        waitFor(() -> BioPersonalContact.cat_dual_type.equals("1"));
        assertEquals("2", asha().getString("dual_cat_id"));
        click(bio, R.id.auditionjob_chk);
        waitFor(() -> BioPersonalContact.cat_dual_type.equals("0"));
        assertEquals("", asha().getString("dual_cat_id"));
    }

    @Test
    public void socialProfileIsSavedAndShownAgain() throws Exception {
        signIn();
        BioPersonalContact bio = start(BioPersonalContact.class);
        settle();
        // Asking for promotion with no social profile saved yet only shows a prompt.
        click(bio, R.id.txt_social_promote);
        waitFor(() -> dialogText().contains("add at least one social profile first"));
        click(bio, R.id.lnl_insta);
        InfluncerActivity instagram = next(bio, InfluncerActivity.class);
        settle();
        type(instagram, R.id.edit_url, "https://www.instagram.com/asha.rao");
        click(instagram, R.id.check_isinflunce);
        click(instagram, R.id.edit_experties);
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView list = choice.findViewById(R.id.listView_choice);
        // Clicks the cell inside each of the first four rows of the expertise choice list, then
        // confirms with the right-hand image.
        for (int i = 0; i < 4; i++)
            list.getAdapter().getView(i, null, list).findViewById(R.id.linearlayout_cell).performClick();
        choice.findViewById(R.id.imageViewright).performClick();
        // edit_1 and edit_3 hold the Post and Reel prices; Story is left empty and is stored as an
        // empty string.
        type(instagram, R.id.edit_1, "5000");
        type(instagram, R.id.edit_3, "2000");
        click(instagram, R.id.save_layout);
        // The screen finishing marks the end of the save, after which the URL and the influencer
        // JSON are read from the record.
        waitFor(instagram::isFinishing);
        assertEquals("https://www.instagram.com/asha.rao", asha().getString("instagram"));
        assertEquals("{\"prices\":{\"Post\":\"5000\",\"Story\":\"\",\"Reel\":\"2000\"},\"expertise\":[\"1\",\"2\",\"3\"],"
                + "\"influ_check\":\"yes\"}", asha().getJSONObject("influencer").getString("instagram"));
        click(bio, R.id.txt_social_promote);
        waitFor(() -> dialogText().contains("Our team will promote"));
        // Opened again from the Bio tab: shown as saved; closing returns to the portfolio's bio.
        InfluncerActivity again = start(InfluncerActivity.class,
                new Intent(bio, InfluncerActivity.class).putExtra("type", "Instagram"));
        settle();
        // The saved profile is shown again in field order: URL, the influencer label, the
        // expertise names, then the three prices with Story blank.
        assertTrue(texts(again.getWindow().getDecorView()).contains("https://www.instagram.com/asha.rao\n"
                + "I am an influencer\nFashion,Beauty,Travel\n5000\n\n2000"));
        click(again, R.id.cancel_img);
        assertEquals("bio", shadowOf(again).getNextStartedActivity().getStringExtra("typess"));
    }

    @Test
    public void socialProfileChecks() throws Exception {
        signIn();
        // Each row gives a site type, a URL that is wrong for that site or malformed, and the
        // error expected on the URL field.
        String[][] cases = {{"Instagram", "https://www.facebook.com/asha", "Please enter valid Instagram URL"},
                {"Facebook", "https://www.instagram.com/asha", "Please enter valid Facebook URL"},
                {"Twitter", "twitter", "Please enter valid Twitter URL"},
                {"YouTube", "https://www.youtube.com/asha", "Please enter valid Youtube URL"},
                {"TikTok", "https://tiktok.com", "Please enter valid TikTok URL"},
                {"Smule", "https://smule.org/asha", "Please enter valid Smule URL"},
                {"Other", "not a url", "Please enter valid URL"}};
        for (String[] c : cases) {
            InfluncerActivity site = start(InfluncerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    InfluncerActivity.class).putExtra("type", c[0]).putExtra("from", "personal"));
            settle();
            type(site, R.id.edit_url, c[1]);
            click(site, R.id.save_layout);
            assertEquals(c[2], error(site, R.id.input_layout_url));
        }
        InfluncerActivity youtube = start(InfluncerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InfluncerActivity.class).putExtra("type", "YouTube").putExtra("from", "personal"));
        settle();
        // A youtu.be short link passes the URL check. Marking the profile as influencer without
        // choosing expertise then fails on the expertise field, and no influencer data is stored.
        type(youtube, R.id.edit_url, "https://youtu.be/abcdefghijk");
        click(youtube, R.id.check_isinflunce);
        click(youtube, R.id.save_layout);
        assertEquals("*Required", error(youtube, R.id.input_layout_experties));
        assertFalse(asha().has("influencer"));
    }

    @Test
    public void myAccountIsLoadedEditedAndSaved() throws Exception {
        signIn();
        // Category "0" is set after sign-in, so the account starts with no talent category.
        asha().put("cat_id", "0");
        MyAccount account = start(MyAccount.class);
        settle();
        // The loaded values appear in order: name, e-mail, mobile, location, gender, then date of
        // birth.
        assertTrue(texts(account.getWindow().getDecorView()).contains("Asha Rao\nasha@example.com\n9876543210\nMumbai\nfemale\n05/03/1998"));
        type(account, R.id.textView_name, "Asha R");
        type(account, R.id.textView_emailid, "asha.r@example.com");
        click(account, R.id.textView_location);
        AutoCompleteTextView location = account.findViewById(R.id.textView_location);
        // Appends one character at a time so the field filters its suggestions as the user types,
        // and settle lets them load. The result is stored as Delhi with city_id 2.
        for (char c : "delhi".toCharArray())
            location.append(String.valueOf(c));
        settle();
        click(account, R.id.textView_gender);
        // Gender is chosen from a popup window, not a dialog; its "other" entry is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.textView3_other).performClick();
        click(account, R.id.textView_date_of_birth);
        // Month 0 is January, so this is stored as 09/01/2001.
        pickDate(2001, 0, 9);
        click(account, R.id.linearlayout_iamtalent);
        waitFor(() -> dialogText().contains("Singer"));
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ListView) choice.findViewById(R.id.listView_choice)).performItemClick(null, 3, 0);
        choice.findViewById(R.id.imageViewright).performClick();
        ok();
        waitFor(() -> settings.getString("MY_CAT_ID").equals("3"));
        click(account, R.id.linearlayout_iwantalentforhome);
        // The home-talent row saves home_user "1" straight away, before the account itself is
        // saved.
        waitFor(() -> asha().getString("home_user").equals("1"));
        click(account, R.id.linearlayout_save);
        waitFor(() -> dialogText().contains("Your account details are updated."));
        ok();
        // Saving returns to the dashboard as the last started screen.
        assertEquals(DashBoard.class.getName(), lastStarted());
        JSONObject user = asha();
        assertEquals("Asha R|asha.r@example.com|3|Delhi|2|other|09/01/2001|1", user.getString("name") + "|" + user.getString("email") + "|" + user.getString("cat_id")
                + "|" + user.getString("location") + "|" + user.getString("city_id") + "|" + user.getString("gender")
                + "|" + user.getString("dob") + "|" + user.getString("home_user"));
    }

    @Test
    public void accountImageIsCroppedAndLogOutLeaves() throws Exception {
        signIn();
        MyAccount account = start(MyAccount.class);
        settle();
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Robolectric will decode the picked content URI as a 900 by 800 bitmap.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 900, 800);
        // Empties the started-screen queue so that the next intent taken is the image picker
        // opened by the click.
        lastStarted();
        click(account, R.id.imageview_profile);
        // Answers the picker request with the picked URI, which opens the crop screen.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        ImageCustomCrop crop = next(account, ImageCustomCrop.class);
        click(crop, R.id.image_crop_txt);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result is handed back to the account screen by hand; the bitmap shown
        // afterwards keeps the hinted width of 900.
        shadowOf(account).receiveResult(new Intent(account, ImageCustomCrop.class), Activity.RESULT_OK, new Intent());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) account.findViewById(R.id.imageview_profile)).getDrawable();
        assertEquals(900, shown.getBitmap().getWidth());
        // The upload is done once profile_image points under the base URL's uploads path.
        waitFor(() -> asha().optString("profile_image").startsWith(Constant.BASE_URL + "uploads/"));
        settle();
        // Logging out after confirming starts the tour screen and clears the stored UserId to an
        // empty string.
        click(account, R.id.relative_Login);
        ok();
        settle();
        assertEquals(TourScreen.class.getName(), lastStarted());
        assertEquals("", settings.getString("UserId"));
    }

    @Test
    public void myAccountChecks() throws Exception {
        signIn();
        // With FLAG_LOGIN "0" the profile is treated as incomplete, and pressing back asks for a
        // profile image.
        settings.saveString("FLAG_LOGIN", "0");
        MyAccount account = start(MyAccount.class);
        settle();
        account.onBackPressed();
        assertTrue(dialogText().contains("Please upload profile image to complete your profile"));
        // The cases build on each other: each row sets the field that the previous error named and
        // expects the next message. View ids are kept as strings in the table and parsed back.
        String[][] cases = {{"" + R.id.textView_name, "", "Enter name"},
                {"" + R.id.textView_name, "Asha", " enter location"},
                {"" + R.id.textView_location, "Mumbai", "Enter gender"},
                {"" + R.id.textView_gender, "female", "Enter date of birth"},
                {"" + R.id.textView_date_of_birth, "05/03/1998", "Enter mobile"},
                {"" + R.id.textView_mobile, "98765", "Please enter valid phone number"}};
        // Gender, date of birth and mobile are emptied first so that the checks that follow reach
        // each of them in order.
        type(account, R.id.textView_gender, "");
        type(account, R.id.textView_date_of_birth, "");
        type(account, R.id.textView_mobile, "");
        AutoCompleteTextView location = account.findViewById(R.id.textView_location);
        click(account, R.id.textView_location);
        for (char c : "mum".toCharArray())
            location.append(String.valueOf(c));
        settle();
        for (String[] c : cases) {
            type(account, Integer.parseInt(c[0]), c[1]);
            click(account, R.id.linearlayout_save);
            assertTrue(c[2], dialogText().startsWith(c[2]));
        }
        type(account, R.id.textView_mobile, "9876543210");
        type(account, R.id.textView_emailid, "kavya.iyer@example.com");
        click(account, R.id.linearlayout_save);
        // An e-mail already registered to another user is refused, and the stored address does not
        // change.
        waitFor(() -> dialogText().contains("This e-mail ID is already registered."));
        assertEquals("asha@example.com", asha().getString("email"));
        type(account, R.id.textView_emailid, "asha@example.com");
        // A changed number is saved once its OTP is verified.
        type(account, R.id.textView_mobile, "9000000002");
        click(account, R.id.linearlayout_save);
        waitFor(() -> dialogText().contains("one time password"));
        // With the e-mail put back, only the mobile number changes, and it is saved once the
        // backend's code for it is entered.
        enterOtp(ShadowDialog.getLatestDialog(), backend.otps.get("9000000002"));
        waitFor(() -> dialogText().contains("Your account details are updated."));
        assertEquals("9000000002", asha().getString("phone"));
        assertEquals("9000000002", ((TextView) account.findViewById(R.id.textView_mobile)).getText().toString());
    }

    @Test
    public void newCategoryIsRequested() throws Exception {
        signIn();
        // The "create" extra set to true is passed, and the e-mail field comes prefilled with the
        // signed-in user's address.
        CreateNewCategories request = start(CreateNewCategories.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNewCategories.class).putExtra("create", true));
        assertEquals("asha@example.com", ((TextView) request.findViewById(R.id.edittext_enter_email)).getText().toString());
        type(request, R.id.edittext_enter_category, "Stand-up comic");
        click(request, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("we will inform you when the new category is added"));
        // Clearing the queue before OK lets the null check prove that closing the message opens no
        // screen.
        lastStarted();
        ok();
        assertEquals(null, lastStarted());
        // The request is stored with the user's name and e-mail together with the typed category.
        JSONObject stored = backend.list("category_requests").getJSONObject(0);
        assertEquals("Asha Rao|asha@example.com|Stand-up comic", stored.getString("name") + "|" + stored.getString("email")
                + "|" + stored.getString("cat_name"));
    }

    @Test
    public void categoryRequestRoutes() throws Exception {
        // From the category list: a signed-in talent goes back to it, a visitor to sign-in.
        signIn();
        // Without the "create" extra, a signed-in user is sent back to TalentCategory and nothing
        // is stored, so the visitor's request below is the first entry in the list.
        CreateNewCategories request = start(CreateNewCategories.class);
        type(request, R.id.edittext_enter_category, "Actor");
        click(request, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("we will inform you"));
        ok();
        assertEquals(TalentCategory.class.getName(), lastStarted());
        assertEquals(0, backend.list("category_requests").length());
        // Marking the user as signed out makes the screen ask for a name and e-mail. The request
        // is stored, and the user is sent to sign-in.
        settings.saveBoolean("login_or_not", false);
        CreateNewCategories visitor = start(CreateNewCategories.class);
        type(visitor, R.id.edittext_enter_name, "Ravi");
        type(visitor, R.id.edittext_enter_email, "ravi@example.com");
        type(visitor, R.id.edittext_enter_category, "Magician");
        click(visitor, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("we will inform you"));
        ok();
        assertEquals(SignActivity.class.getName(), lastStarted());
        assertEquals("Magician", backend.list("category_requests").getJSONObject(0).getString("cat_name"));
    }
}
