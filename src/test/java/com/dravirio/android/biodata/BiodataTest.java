/*
 * Exercises the profile editors: about-me, education and experience through HeadlineSummaryNew and
 * the older HeadlineSummary, and attribute sections through PortfolioDetailsOthers and the
 * LocationAvailableMulty city picker. Each test seeds user 1001's record in backend, drives the
 * screens, then checks both the stored JSON and the text on screen. Editors opened from the
 * portfolio are started for a result, and back hands that result to the portfolio by hand after
 * the editor finishes. The static MainActivityNew.is_editable is shared across tests, so portfolio
 * clears it before each run.
 */
package com.dravirio.android.biodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dravirio.android.AppDriver;
import com.dravirio.android.ContactsCompletionView;
import com.dravirio.android.HeadlineSummary;
import com.dravirio.android.HeadlineSummaryNew;
import com.dravirio.android.LocationAvailableMulty;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.PortfolioDetailsOthers;
import com.dravirio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Bio, education, experience and portfolio attributes, from the portfolio's tabs to the stand-in. */
public class BiodataTest extends AppDriver {

    /**
     * The single user record every test seeds and checks. Tests that need seeded data write it
     * before opening screens.
     */
    private JSONObject user() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    /** The signed-in talent's portfolio as the dashboard opens it, on the given tab. */
    private MainActivityNew portfolio(int tab) throws Exception {
        signIn();
        // is_editable is static and outlives the previous test, so it is cleared first. The wait
        // below then detects this run's own reply.
        MainActivityNew.is_editable = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class)
                .putExtra("user_id", "1001").putExtra("cat_id", "1");
        MainActivityNew main = start(MainActivityNew.class, intent);
        waitFor(() -> !"".equals(MainActivityNew.is_editable));
        // The portfolio reply (the gallery call) makes the owner's tabs editable.
        MainActivityNew.is_editable = "1";
        // tab is a view id, such as R.id.bio_btn_txt or R.id.experince_btn_txt.
        click(main, tab);
        settle();
        return main;
    }

    /** Hands the editor's result back to the screen that started it, as Android does on finish. */
    private static void back(Activity from, Activity editor) throws Exception {
        // The editor must already be finishing, that is, saved or closed. Otherwise no result
        // exists to hand back.
        assertTrue(editor.isFinishing());
        // Passes the editor's own intent as the started intent, with the result code and data it
        // set, so the portfolio's result handler runs.
        shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
    }

    private static String shown(Activity activity) {
        // Text of the whole window, used with contains to check that a value appears anywhere on
        // screen.
        return texts(activity.getWindow().getDecorView());
    }

    /** Opens the date field's picker, sets the date (month from 0) and presses OK. */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Months count from 0: updateDate(2015, 5, 1) is shown and stored as 01/06/2015.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener fill the field before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view))
            return (V) view;
        // The loop condition checks for ViewGroup on each pass, so a leaf view runs zero
        // iterations and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps a button of a list row. */
    private static void clickRow(Activity activity, int list, int row, int button) {
        ListView listView = activity.findViewById(list);
        // getChildAt counts only attached rows, so row must be one already laid out on screen.
        listView.getChildAt(row).findViewById(button).performClick();
    }

    private static Intent editor(Class<?> screen, String type, String id) {
        // Editors read "type" and "id". These tests pass "0" when adding a new entry and a
        // record's id, such as "77", to edit one.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type).putExtra("id", id);
    }

    private static String field(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** A section's editor as the Bio tab opens it, with its attributes loaded. */
    private PortfolioDetailsOthers section(String id, String name) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortfolioDetailsOthers.class)
                .putExtra("section_id", id).putExtra("id", "1").putExtra("name", name);
        PortfolioDetailsOthers others = start(PortfolioDetailsOthers.class, intent);
        // A set adapter means the section's attributes have loaded and its rows can be tapped.
        waitFor(() -> others.<ListView>findViewById(R.id.listview_data).getAdapter() != null);
        return others;
    }

    private static void tapRow(Activity others, int row) {
        ListView list = others.findViewById(R.id.listview_data);
        // Passes row as both position and id, as a real tap on that row would.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Taps a row of the section, then the given choices in the dialog it opens. */
    private static Dialog choose(Activity others, int row, int... taps) {
        tapRow(others, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(R.id.listView_choice);
        for (int tap : taps)
            choices.performItemClick(null, tap, tap);
        return dialog;
    }

    @Test
    public void aboutMeIsLoadedEditedAndShownOnTheBioTab() throws Exception {
        // about_me is an object of headline and summary. The new editor shows the summary in the
        // edittext_enter_email field.
        user().put("about_me", new JSONObject().put("headline", "Actor").put("summary", "I act."));
        MainActivityNew main = portfolio(R.id.bio_btn_txt);
        click(main, R.id.add_desc);
        HeadlineSummaryNew editor = next(main, HeadlineSummaryNew.class);
        waitFor(() -> field(editor, R.id.edittext_enter_email).equals("I act."));
        type(editor, R.id.edittext_enter_email, "I act on stage and screen.");
        click(editor, R.id.imageview_signin);
        waitFor(editor::isFinishing);
        assertEquals("About me saved.", toast());
        // Only the summary was edited, so the stored headline stays "Actor".
        assertEquals("Actor", user().getJSONObject("about_me").getString("headline"));
        back(main, editor);
        assertTrue(shown(main).contains("I act on stage and screen."));
    }

    @Test
    public void educationIsAddedEditedAndDeletedOnTheBioTab() throws Exception {
        MainActivityNew main = portfolio(R.id.bio_btn_txt);
        click(main, R.id.add_edu);
        HeadlineSummaryNew add = next(main, HeadlineSummaryNew.class);
        type(add, R.id.edittext_enter_name, "B.A. Theatre");
        type(add, R.id.edittext_enter_email, "National School of Drama");
        // (2015, 5, 1) becomes 01/06/2015 and (2018, 4, 30) becomes 30/05/2018, stored as
        // dd/MM/yyyy.
        pickDate(add, R.id.edittext_enter_unknown, 2015, 5, 1);
        pickDate(add, R.id.edittext_enter_enddate, 2018, 4, 30);
        click(add, R.id.imageview_signin);
        waitFor(add::isFinishing);
        back(main, add);
        JSONArray courses = user().getJSONArray("education");
        assertEquals("01/06/2015", courses.getJSONObject(0).getString("start_date"));
        assertEquals("30/05/2018", courses.getJSONObject(0).getString("end_date"));
        assertTrue(shown(main).contains("B.A. Theatre"));

        clickRow(main, R.id.edu_listview, 0, R.id.edit_Image);
        // The edit icon opens a menu whose item 1 opens the editor. In the experience test, item 0
        // deletes.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        HeadlineSummaryNew edit = next(main, HeadlineSummaryNew.class);
        // The start date appearing shows that the editor has loaded the existing entry.
        waitFor(() -> field(edit, R.id.edittext_enter_unknown).equals("01/06/2015"));
        type(edit, R.id.edittext_enter_email, "NSD Delhi");
        click(edit, R.id.imageview_signin);
        waitFor(edit::isFinishing);
        back(main, edit);
        assertEquals("NSD Delhi", user().getJSONArray("education").getJSONObject(0).getString("institute_name"));
        assertTrue(shown(main).contains("NSD Delhi"));

        clickRow(main, R.id.edu_listview, 0, R.id.delete_Image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> user().getJSONArray("education").length() == 0);
        settle();
        assertTrue(!shown(main).contains("NSD Delhi"));
    }

    @Test
    public void experienceIsAddedEditedAndDeletedOnTheExperienceTab() throws Exception {
        MainActivityNew main = portfolio(R.id.experince_btn_txt);
        // An empty experience list shows this placeholder text.
        assertTrue(shown(main).contains("No experience added yet."));
        click(main, R.id.add_exp);
        HeadlineSummaryNew add = next(main, HeadlineSummaryNew.class);
        type(add, R.id.edittext_enter_name, "Monsoon Stories");
        type(add, R.id.edittext_enter_email, "Lead");
        type(add, R.id.edittext_enter_category, "A short film about the rains.");
        // (2021, 6, 15) becomes 15/07/2021.
        pickDate(add, R.id.edittext_enter_unknown, 2021, 6, 15);
        click(add, R.id.imageview_signin);
        waitFor(add::isFinishing);
        back(main, add);
        assertEquals("15/07/2021", user().getJSONArray("experience").getJSONObject(0).getString("start_date"));
        assertTrue(shown(main).contains("Monsoon Stories"));

        clickRow(main, R.id.listView, 0, R.id.edit_Image);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        HeadlineSummaryNew edit = next(main, HeadlineSummaryNew.class);
        waitFor(() -> field(edit, R.id.edittext_enter_email).equals("Lead"));
        type(edit, R.id.edittext_enter_email, "Director");
        click(edit, R.id.imageview_signin);
        waitFor(edit::isFinishing);
        back(main, edit);
        assertEquals("Director", user().getJSONArray("experience").getJSONObject(0).getString("role"));
        assertTrue(shown(main).contains("Director"));

        clickRow(main, R.id.listView, 0, R.id.edit_Image);
        // Menu item 0 deletes at once, with no confirmation, unlike the trash icon in the next
        // test.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> user().getJSONArray("experience").length() == 0);
        settle();
        assertTrue(shown(main).contains("No experience added yet."));
    }

    private JSONObject project(String id, String name) {
        // Map.of rejects null values and duplicate keys. Each project gets role "Lead", a fixed
        // start date, and empty description and end_date.
        return new JSONObject(java.util.Map.of("id", id, "project_name", name, "role", "Lead", "description", "",
                "start_date", "01/01/2020", "end_date", ""));
    }

    @Test
    public void everySavedProjectShowsOnTheExperienceTab() throws Exception {
        user().put("experience", new JSONArray().put(project("71", "Monsoon Stories")).put(project("72", "City Lights")));
        MainActivityNew main = portfolio(R.id.experince_btn_txt);
        waitFor(() -> shown(main).contains("Monsoon Stories"));
        assertTrue(shown(main).contains("City Lights"));
    }

    @Test
    public void theTrashIconAsksThenDeletesTheProject() throws Exception {
        user().put("experience", new JSONArray().put(project("71", "Monsoon Stories")));
        MainActivityNew main = portfolio(R.id.experince_btn_txt);
        waitFor(() -> shown(main).contains("Monsoon Stories"));
        clickRow(main, R.id.listView, 0, R.id.delete_Image);
        assertTrue(dialogText().contains("Do you want to delete this experience"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> user().getJSONArray("experience").length() == 0);
        waitFor(() -> shown(main).contains("No experience added yet."));
    }

    @Test
    public void sectionChoicesAreSavedAndShownOnTheBioTab() throws Exception {
        MainActivityNew main = portfolio(R.id.bio_btn_txt);
        // Section rows on the Bio tab are tagged with their names, and each row has its own
        // add_other button.
        main.findViewById(R.id.details_Layout).findViewWithTag("Skills").findViewById(R.id.add_other).performClick();
        PortfolioDetailsOthers others = next(main, PortfolioDetailsOthers.class);
        waitFor(() -> others.<ListView>findViewById(R.id.listview_data).getAdapter() != null);
        // Picks choices 0 and 1 in row 0, then confirms with the right-hand icon. They are stored
        // under attribute key "21" as att_id/att_name pairs, in tap order.
        choose(others, 0, 0, 1).findViewById(R.id.imageViewright).performClick();
        waitFor(() -> user().optJSONObject("attributes") != null && user().getJSONObject("attributes").has("21"));
        JSONArray languages = user().getJSONObject("attributes").getJSONArray("21");
        assertEquals("[{\"att_id\":\"211\",\"att_name\":\"Hindi\"},{\"att_id\":\"212\",\"att_name\":\"English\"}]", languages.toString());
        settle();
        // The section screen joins values with "," alone, while the Bio tab joins with ", ".
        assertTrue(shown(others).contains("Hindi,English"));
        // The left-hand icon leaves the section, and back hands its result to the portfolio.
        click(others, R.id.imageViewleft);
        back(main, others);
        assertTrue(shown(main).contains("Hindi, English"));
    }

    @Test
    public void availableInCitiesAreSavedAndShown() throws Exception {
        MainActivityNew main = portfolio(R.id.bio_btn_txt);
        main.findViewById(R.id.details_Layout).findViewWithTag("Work Preference").findViewById(R.id.add_other).performClick();
        PortfolioDetailsOthers others = next(main, PortfolioDetailsOthers.class);
        waitFor(() -> others.<ListView>findViewById(R.id.listview_data).getAdapter() != null);
        tapRow(others, 0);
        LocationAvailableMulty cities = next(others, LocationAvailableMulty.class);
        ContactsCompletionView search = cities.findViewById(R.id.searchView);
        // The query ends as "mu", with the cursor moved to the end before the append. The wait is
        // for the suggestion adapter the app sets in response.
        search.setText("m");
        search.setSelection(1);
        search.append("u");
        waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The drop-down is shown in a popup window, so its list is searched for inside that
        // window's content view.
        ListView suggestions = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        click(cities, R.id.done_layout);
        waitFor(cities::isFinishing);
        // The first suggestion, "mumbai", is stored under attribute key "31".
        assertEquals("mumbai", user().getJSONObject("attributes").getJSONArray("31").getJSONObject(0).getString("att_name"));
        // Restarting the section screen makes it reload, so the new city appears there.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(others);
        waitFor(() -> shown(others).contains("mumbai"));
    }

    @Test
    public void olderEditorEditsAboutMeEducationAndExperience() throws Exception {
        signIn();
        user().put("about_me", new JSONObject().put("headline", "Actor").put("summary", "I act."));
        user().put("experience", new JSONArray().put(new JSONObject().put("id", "77").put("project_name", "Old play")
                .put("role", "Extra").put("description", "").put("start_date", "01/01/2019").put("end_date", "")));
        // The older editor takes lowercase types, "description", "education" and "experience", and
        // shows the headline in edittext_enter_name.
        HeadlineSummary about = start(HeadlineSummary.class, editor(HeadlineSummary.class, "description", "0"));
        waitFor(() -> field(about, R.id.edittext_enter_name).equals("Actor"));
        type(about, R.id.edittext_enter_name, "Stage actor");
        type(about, R.id.edittext_enter_email, "From Pune.");
        click(about, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("About me saved."));
        // Saving replaces the whole about_me object, so its JSON matches exactly.
        assertEquals("{\"headline\":\"Stage actor\",\"summary\":\"From Pune.\"}", user().getJSONObject("about_me").toString());

        HeadlineSummary course = start(HeadlineSummary.class, editor(HeadlineSummary.class, "education", "0"));
        type(course, R.id.edittext_enter_name, "Diploma in Acting");
        type(course, R.id.edittext_enter_email, "FTII");
        // (2016, 0, 10) becomes 10/01/2016.
        pickDate(course, R.id.edittext_enter_unknown, 2016, 0, 10);
        click(course, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("Your education is added."));
        assertEquals("10/01/2016", user().getJSONArray("education").getJSONObject(0).getString("start_date"));

        HeadlineSummary project = start(HeadlineSummary.class, editor(HeadlineSummary.class, "experience", "77"));
        waitFor(() -> field(project, R.id.edittext_enter_email).equals("Extra"));
        type(project, R.id.edittext_enter_email, "Lead");
        click(project, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("Your experience is updated."));
        assertEquals("Lead", user().getJSONArray("experience").getJSONObject(0).getString("role"));
        // An update through the older editor sets result code 2.
        assertEquals(2, shadowOf(project).getResultCode());
    }

    @Test
    public void aboutMeWithAnEmailOrPhoneNumberIsRefused() throws Exception {
        signIn();
        HeadlineSummaryNew about = start(HeadlineSummaryNew.class, editor(HeadlineSummaryNew.class, "About me", "0"));
        settle();
        type(about, R.id.edittext_enter_email, "Write to asha@example.com");
        click(about, R.id.imageview_signin);
        // Both the email and the phone number are refused by toast, the editor stays open, and
        // nothing is stored.
        assertEquals("Please remove email before submit.", toast());
        type(about, R.id.edittext_enter_email, "Call 98765 43210");
        click(about, R.id.imageview_signin);
        assertEquals("Please remove phone number before submit.", toast());
        settle();
        assertTrue(!about.isFinishing() && !user().has("about_me"));
    }

    @Test
    public void educationNeedsNamesAndStartDateAndAnEndAfterTheStart() throws Exception {
        signIn();
        HeadlineSummaryNew course = start(HeadlineSummaryNew.class, editor(HeadlineSummaryNew.class, "Education", "0"));
        String[] fields = {"B.Com", "Mumbai University"};
        int[] ids = {R.id.edittext_enter_name, R.id.edittext_enter_email};
        String[] refusals = {"Please enter course name", "Please enter institute name", "Please select start date"};
        // Pass 0 gets the course prompt and types B.Com, pass 1 gets the institute prompt and
        // types the university, and pass 2 gets the start-date prompt with nothing typed, since
        // ids has only two entries.
        for (int i = 0; i < refusals.length; i++) {
            click(course, R.id.imageview_signin);
            assertTrue(dialogText().contains(refusals[i]));
            if (i < ids.length)
                type(course, ids[i], fields[i]);
        }
        pickDate(course, R.id.edittext_enter_unknown, 2020, 5, 10);
        // An end of 1 Jan 2020 before a start of 10 Jun 2020 is refused by toast, and the end
        // field is cleared.
        pickDate(course, R.id.edittext_enter_enddate, 2020, 0, 1);
        assertEquals("Start date can not be greater than the end date", toast());
        assertEquals("", field(course, R.id.edittext_enter_enddate));
        settle();
        assertTrue(!user().has("education"));
    }

    @Test
    public void experienceNeedsAProjectAndStartDateAndNoContactDetails() throws Exception {
        signIn();
        HeadlineSummaryNew project = start(HeadlineSummaryNew.class, editor(HeadlineSummaryNew.class, "Experience", "0"));
        click(project, R.id.imageview_signin);
        assertTrue(dialogText().contains("Please enter project name"));
        type(project, R.id.edittext_enter_name, "Ad film");
        click(project, R.id.imageview_signin);
        assertTrue(dialogText().contains("Please select start date"));
        pickDate(project, R.id.edittext_enter_unknown, 2022, 2, 1);
        // Contact details in the description are refused in the same way as in about-me.
        type(project, R.id.edittext_enter_category, "Mail asha@example.com");
        click(project, R.id.imageview_signin);
        assertEquals("Please remove email before submit.", toast());
        type(project, R.id.edittext_enter_category, "Phone 9876543210");
        click(project, R.id.imageview_signin);
        assertEquals("Please remove phone number before submit.", toast());
        settle();
        assertTrue(!user().has("experience"));
    }

    @Test
    public void olderEditorRefusesAFutureStartAndAnEndBeforeTheStart() throws Exception {
        signIn();
        HeadlineSummary course = start(HeadlineSummary.class, editor(HeadlineSummary.class, "education", "0"));
        click(course, R.id.imageview_signin);
        assertTrue(dialogText().contains("Please enter course name"));
        Calendar today = Calendar.getInstance();
        // Picking 1 January of next year leaves today's date in the field, so a future start
        // becomes today.
        pickDate(course, R.id.edittext_enter_unknown, today.get(Calendar.YEAR) + 1, 0, 1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(today.getTime()), field(course, R.id.edittext_enter_unknown));
        // An end date in 2000 falls before the start, so it is refused with this wording and
        // cleared.
        pickDate(course, R.id.edittext_enter_enddate, 2000, 0, 1);
        assertEquals("End date can not be greater than the start date", toast());
        assertEquals("", field(course, R.id.edittext_enter_enddate));
    }

    @Test
    public void missingRecordsAreReportedAndTheEditorStaysOpen() throws Exception {
        signIn();
        // Opening id 404, which has no record, reports that the entry no longer exists.
        start(HeadlineSummaryNew.class, editor(HeadlineSummaryNew.class, "Experience", "404"));
        waitFor(() -> dialogText().contains("This experience entry no longer exists."));
        user().put("education", new JSONArray().put(new JSONObject().put("course_id", "9").put("course_name", "B.Sc")
                .put("institute_name", "IIT").put("start_date", "01/07/2012").put("end_date", "")));
        HeadlineSummaryNew course = start(HeadlineSummaryNew.class, editor(HeadlineSummaryNew.class, "Education", "9"));
        waitFor(() -> field(course, R.id.edittext_enter_email).equals("IIT"));
        // The entry is removed after the editor loaded it, so saving finds it missing. The editor
        // stays open, and nothing is added back.
        user().getJSONArray("education").remove(0);
        click(course, R.id.imageview_signin);
        waitFor(() -> dialogText().contains("This education entry no longer exists."));
        assertTrue(!course.isFinishing() && user().getJSONArray("education").length() == 0);
    }

    @Test
    public void aSingleChoiceKeepsOneValueAndCancelKeepsTheSavedOne() throws Exception {
        PortfolioDetailsOthers others = section("1", "Physical Stats");
        // In row 1, choice 1 and then choice 2 are tapped, and only one value is stored under key
        // "12", so the list keeps the last choice alone.
        choose(others, 1, 1, 2).findViewById(R.id.imageViewright).performClick();
        waitFor(() -> user().has("attributes"));
        assertEquals("[{\"att_id\":\"123\",\"att_name\":\"Blue\"}]", user().getJSONObject("attributes").getJSONArray("12").toString());
        // Choosing another value and cancelling with the left-hand icon keeps the saved value,
        // both in the backend and on screen.
        choose(others, 1, 0).findViewById(R.id.imageViewleft).performClick();
        settle();
        assertEquals("Blue", user().getJSONObject("attributes").getJSONArray("12").getJSONObject(0).getString("att_name"));
        assertTrue(shown(others).contains("Blue") && !shown(others).contains("Black"));
    }

    @Test
    public void anywhereReplacesTheChosenCities() throws Exception {
        // Seeds one chosen city under key "31", which opens the picker with "select city" checked.
        user().put("attributes", new JSONObject().put("31", new JSONArray().put(new JSONObject().put("att_id", "2").put("att_name", "delhi"))));
        PortfolioDetailsOthers others = section("3", "Work Preference");
        assertTrue(shown(others).contains("delhi"));
        tapRow(others, 0);
        LocationAvailableMulty cities = next(others, LocationAvailableMulty.class);
        assertTrue(cities.<RadioButton>findViewById(R.id.selectcity_checkbox).isChecked());
        // Choosing Anywhere replaces every chosen city with a single Anywhere entry.
        click(cities, R.id.anywhere_checkbox);
        click(cities, R.id.done_layout);
        waitFor(cities::isFinishing);
        assertEquals("[{\"att_id\":\"9999\",\"att_name\":\"Anywhere\"}]", user().getJSONObject("attributes").getJSONArray("31").toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(others);
        waitFor(() -> shown(others).contains("Anywhere"));
    }
}
