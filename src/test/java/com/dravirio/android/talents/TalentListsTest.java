/*
 * Opens the talent lists in two ways, from the timeline's side menu and from the TalentCategory
 * screen, and checks grid contents, paging, the category filter popup and the dialogs shown for
 * empty results. names() waits until the grid holds exactly the expected count and then joins each
 * TalentList name with a trailing comma, so assertions compare whole ordered lists. filter() opens
 * the dropdown, clicks the row whose text matches the category ignoring case, and idles the main
 * looper so the reload starts. The expected names and view counts come from the backend fixture.
 */
package com.dravirio.android.talents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.CreateNewCategories;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.R;
import com.dravirio.android.TalentCategory;
import com.dravirio.android.TalentCategoryCandidate;
import com.dravirio.android.TimelineActivity;
import com.dravirio.android.model.TalentList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The talent lists: Platinum and Showcase artists from the menu, TalentCategory, paging, the category filter, a portfolio. */
public class TalentListsTest extends AppDriver {

    /** Opens a talent list from its side menu entry (on the timeline, a screen with the menu). */
    private static TalentCategoryCandidate fromMenu(int entry) throws Exception {
        TimelineActivity screen = start(TimelineActivity.class);
        // TimelineActivity is used only as a screen with the side menu; the entry id decides which
        // list starts.
        click(screen, entry);
        return next(screen, TalentCategoryCandidate.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names the grid shows, once it holds count talents. */
    private static String names(Activity list, int count) throws Exception {
        GridView grid = list.findViewById(R.id.grid_talent_category);
        // Waiting for an exact count rather than a minimum makes sure a later page or a filtered
        // reload has finished before the names are read.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++)
            names.append(((TalentList) grid.getAdapter().getItem(i)).getName()).append(", ");
        return names.toString();
    }

    /** Opens the category filter and picks the category. */
    private static void filter(Activity list, String category) throws Exception {
        click(list, R.id.right_layout);
        waitFor(() -> popup() != null && popup().isShowing());
        ListView rows = popup().getContentView().findViewById(R.id.dropdown_menu_listview);
        // Each row whose trimmed text matches is clicked; if none match, nothing is picked and the
        // grid keeps its items.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (texts(rows.getAdapter().getView(i, null, rows)).trim().equalsIgnoreCase(category))
                rows.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric records the latest popup shown by the application, which after the click is
        // the filter dropdown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void platinumArtistsPageFilterAndOpenAPortfolio() throws Exception {
        signIn();
        TalentCategoryCandidate list = fromMenu(R.id.featuretalent_layout);
        assertEquals("Platinum Artists", text(list, R.id.textView_hometitle));
        GridView grid = list.findViewById(R.id.grid_talent_category);
        // Once six talents show, selecting position 5 scrolls far enough to load more, and the
        // grid grows to the nine names checked below.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 6);
        grid.setSelection(5);
        assertEquals("Rohan Mehta, Kavya Iyer, Arjun Nair, Meera Joshi, Sana Qureshi, Vivek Rao, Neha Bhatt, Imran Sheikh, Tara Singh, ",
                names(list, 9));
        // Filtering by Actor leaves three of the nine, in the same order as before.
        filter(list, "Actor");
        assertEquals("Rohan Mehta, Sana Qureshi, Neha Bhatt, ", names(list, 3));
        // Position 1 of the filtered grid is Sana Qureshi, user 1105; opening her portfolio leaves
        // her stored view count at 1.
        grid.performItemClick(null, 1, 1);
        MainActivityNew portfolio = next(list, MainActivityNew.class);
        assertEquals("1105", portfolio.getIntent().getStringExtra("user_id"));
        waitFor(() -> texts(portfolio.getWindow().getDecorView()).contains("SANA QURESHI"));
        assertEquals(1, backend.find("users", "user_id", "1105").getInt("views"));
    }

    @Test
    public void categoriesRouteShowcaseListAndTheirEnds() throws Exception {
        signIn();
        // CreateNewCategories returns to TalentCategory with no extras.
        TalentCategory categories = start(TalentCategory.class);
        ListView rows = categories.findViewById(R.id.listview_category);
        // The category list holds seven rows; rows 4 and 0 open TalentCategoryCandidate, and row 6
        // opens CreateNewCategories.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        assertEquals("platinum talents", text(categories, R.id.textView_hometitle));
        rows.performItemClick(null, 4, 4);
        assertEquals("Meera Joshi, ", names(next(categories, TalentCategoryCandidate.class), 1));
        rows.performItemClick(null, 6, 6);
        next(categories, CreateNewCategories.class);
        rows.performItemClick(null, 0, 0);
        TalentCategoryCandidate none = next(categories, TalentCategoryCandidate.class);
        // Influencer in row 0 has no platinum artists, so the list shows a dialog and is finishing
        // once the dialog is accepted.
        waitFor(() -> dialogText().contains("There are no platinum artists in Influencer yet."));
        ok();
        assertTrue(none.isFinishing());

        TalentCategoryCandidate showcase = fromMenu(R.id.reviews_layout);
        GridView grid = showcase.findViewById(R.id.grid_talent_category);
        // The showcase list has four talents in all, so selecting the last one below loads no
        // further page and the count stays at four.
        assertEquals("Aditi Kulkarni, Kabir Malhotra, Ishita Das, Nikhil Verma, ", names(showcase, 4));
        grid.setSelection(3);
        settle();
        assertEquals(4, grid.getAdapter().getCount());
        filter(showcase, "Model");
        // An empty filter result shows a dialog but, unlike the empty category above, keeps the
        // screen open with the same four talents.
        waitFor(() -> dialogText().contains("There are no showcase artists in Model yet."));
        ok();
        assertTrue(!showcase.isFinishing() && grid.getAdapter().getCount() == 4);
        // The Influencer filter then narrows the list to one talent.
        filter(showcase, "Influencer");
        assertEquals("Ishita Das, ", names(showcase, 1));
    }
}
