/*
 * Drives the booking screen through the AppDriver helpers and checks the results against the
 * inherited backend, whose "bookings" list the tests both read and seed directly. The open helper
 * waits until either the summary or the loaded calendar is showing. The pick helper chooses a
 * city, a day cell and a time cell, continues, and then waits for the summary with its confirm
 * button. One test books a visit, reopens the screen, moves the visit to another city and time,
 * and cancels it, asserting on the same record object throughout. The other seeds bookings to fix
 * which days and times are clickable, checks the order of the warnings, and checks that taking
 * another user's slot adds no record.
 */
package com.dravirio.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.BookingActivity;
import com.dravirio.android.R;
import com.dravirio.android.fragment.BookAppintCalFragment;
import com.dravirio.android.fragment.BookAppointEditFragment;
import com.dravirio.android.util.constant.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Booking a studio visit: calendar, summary, edit and cancel; the slot and date rules. */
public class BookingTest extends AppDriver {

    /**
     * Returns null while nothing is attached to frame_layout, so callers test it with instanceof.
     */
    static Fragment shown(BookingActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static String text(BookingActivity screen, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The cell at position of a day or time strip, laid out first. */
    static View cell(BookingActivity screen, int strip, int position) throws Exception {
        RecyclerView list = screen.findViewById(strip);
        // scrollToPosition only requests a layout, so the view holder may not exist until waitFor
        // sees it bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Both the day strip and the time strip use txt_date as the clickable label inside each
        // cell.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_date);
    }

    /** The first day after today the studios are open. */
    static int openDay(int after) {
        // Starts the day after the given offset and skips Sundays. For example, with after 0 and
        // tomorrow a Sunday, it returns 2. Passing a result back in gives the next open day after
        // that one.
        int day = after + 1;
        while (LocalDate.now().plusDays(day).getDayOfWeek() == DayOfWeek.SUNDAY)
            day++;
        return day;
    }

    static boolean loaded(BookingActivity screen) {
        // The day strip counts as loaded only once it holds 14 cells.
        return ((RecyclerView) screen.findViewById(R.id.recycle_day)).getAdapter().getItemCount() == 14;
    }

    BookingActivity open() throws Exception {
        BookingActivity screen = start(BookingActivity.class);
        // Either outcome can appear: an upcoming visit opens straight into the summary, while no
        // visit shows the calendar titled "Book a Visit".
        waitFor(() -> shown(screen) instanceof BookAppointEditFragment
                || loaded(screen) && "Book a Visit".equals(text(screen, R.id.textView_hometitle)));
        return screen;
    }

    void pick(BookingActivity screen, int city, int day, int time) throws Exception {
        // The city, day and time cells can only be clicked after the strips have filled.
        waitFor(() -> loaded(screen));
        click(screen, city);
        cell(screen, R.id.recycle_day, day).performClick();
        cell(screen, R.id.recycle_time, time).performClick();
        click(screen, R.id.btn_signin);
        // Waits for the confirm button as well as the fragment, because the next step clicks that
        // button.
        waitFor(() -> shown(screen) instanceof BookAppointEditFragment && screen.findViewById(R.id.btn_cnfrm) != null);
    }

    JSONObject booking() throws Exception {
        // Takes the first record, which the first test relies on being its only booking.
        return backend.list("bookings").getJSONObject(0);
    }

    @Test
    public void bookEditAndCancelAVisit() throws Exception {
        signIn();
        BookingActivity screen = open();
        int day = openDay(0);
        // LocalDate.toString gives the ISO yyyy-MM-dd form that the stored date is compared with.
        String date = LocalDate.now().plusDays(day).toString();
        pick(screen, R.id.txt_delhi, day, 0);
        assertEquals("Booking Summary", text(screen, R.id.textView_hometitle));
        assertEquals("Delhi", text(screen, R.id.txt_location));
        click(screen, R.id.btn_cnfrm);
        waitFor(() -> screen.findViewById(R.id.lnl_cnt_status_right).isShown());
        JSONObject booking = booking();
        // The signed-in user is 1001, Delhi is stored as city "2", and time cell 0 is 11:00:00.
        // All four fields are joined so that one assertion checks them together.
        assertEquals("1001 2 " + date + " 11:00:00", booking.getString("user_id") + " " + booking.getString("city_id")
                + " " + booking.getString("date") + " " + booking.getString("time"));
        assertTrue(text(screen, R.id.txt_success_msg).endsWith("Your booking id is " + booking.getString("booking_id") + "."));
        assertEquals(booking.getString("token_no"), text(screen, R.id.txt_token));
        assertEquals("Edit Booking", text(screen, R.id.btn_cnfrm));

        // Coming back: the visit to come opens in the summary; edit moves it to Mumbai.
        BookingActivity again = open();
        // open also returns on the calendar, so this wait insists on the summary for the visit to
        // come.
        waitFor(() -> shown(again) instanceof BookAppointEditFragment);
        assertEquals(booking.getString("token_no"), text(again, R.id.txt_token));
        click(again, R.id.btn_cnfrm);
        waitFor(() -> shown(again) instanceof BookAppintCalFragment && "View/edit your Introduction Slot".equals(text(again, R.id.txt_subheader)));
        // Time cell 2 is 13:00:00 and Mumbai is stored as city "1", as the assertion below
        // expects.
        pick(again, R.id.txt_mumbai, day, 2);
        click(again, R.id.btn_cnfrm);
        waitFor(() -> again.findViewById(R.id.lnl_cnt_status_right).isShown());
        // Still exactly one record, so the edit changed the booking rather than adding one.
        assertEquals(1, backend.list("bookings").length());
        // Reads through the object fetched before the edit, so the edit must have changed that
        // stored object in place.
        assertEquals("1 13:00:00 MUM", booking.getString("city_id") + " " + booking.getString("time") + " "
                + booking.getString("token_no").substring(0, 3));

        click(again, R.id.btn_cancel);
        assertTrue(dialogText().contains("Are you sure you want to cancel your booking?"));
        // textView_send is the dialog's confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_send).performClick();
        waitFor(() -> shown(again) instanceof BookAppintCalFragment && "Book a Visit".equals(text(again, R.id.textView_hometitle)));
        assertEquals("cancelled", booking.getString("status"));
    }

    void seed(String user, String city, int day, String time) throws Exception {
        // Appends a booked record with an empty token. A negative day puts the date in the past.
        backend.list("bookings").put(new JSONObject().put("booking_id", backend.newId()).put("user_id", user)
                .put("city_id", city).put("date", LocalDate.now().plusDays(day).toString()).put("time", time)
                .put("token_no", "").put("status", "booked"));
    }

    @Test
    public void slotAndDateRules() throws Exception {
        signIn();
        // The talent's visit yesterday is over: the form opens, not the summary.
        seed("1001", "2", -1, "11:00:00");
        // If today is a Friday, day is 1 (Saturday), full is 3 (Monday, since Sunday is skipped)
        // and sunday is 2. If today is a Sunday, sunday stays 0.
        int day = openDay(0), full = openDay(day), sunday = 0;
        while (LocalDate.now().plusDays(sunday).getDayOfWeek() != DayOfWeek.SUNDAY)
            sunday++;
        // A single booking by user 1002 must leave that day clickable.
        seed("1002", "2", day, "11:00:00");
        // Ten bookings across both cities on full must make that day's cell unclickable.
        for (String time : new String[] {"11:00:00", "12:00:00", "14:00:00", "15:00:00", "16:00:00"})
            seed("1002", "2", full, time);
        for (String time : new String[] {"10:00:00", "11:30:00", "13:00:00", "15:30:00", "17:00:00"})
            seed("1002", "1", full, time);
        BookingActivity screen = open();
        // The seeded visit is in the past, so the calendar opens instead of the summary.
        assertTrue(shown(screen) instanceof BookAppintCalFragment);
        assertTrue(cell(screen, R.id.recycle_day, day).isClickable());
        assertFalse(cell(screen, R.id.recycle_day, full).isClickable());
        assertFalse(cell(screen, R.id.recycle_day, sunday).isClickable());

        // The warnings, in the order location, date, time.
        click(screen, R.id.btn_signin);
        assertTrue(screen.findViewById(R.id.txt_warn_location).isShown());
        click(screen, R.id.txt_delhi);
        click(screen, R.id.btn_signin);
        // Each warning replaces the previous one rather than stacking with it.
        assertTrue(screen.findViewById(R.id.txt_warn_date).isShown() && !screen.findViewById(R.id.txt_warn_location).isShown());
        cell(screen, R.id.recycle_day, day).performClick();
        click(screen, R.id.btn_signin);
        assertTrue(screen.findViewById(R.id.txt_warn_time).isShown() && !screen.findViewById(R.id.txt_warn_date).isShown());

        // Today's times that have passed can't be picked; other days' all can.
        cell(screen, R.id.recycle_day, 0).performClick();
        // For today (cell 0), each of the first five time cells must be clickable exactly when
        // Utils.comparetime accepts its text.
        for (int i = 0; i < 5; i++)
            assertEquals(Utils.comparetime(((TextView) cell(screen, R.id.recycle_time, i)).getText().toString()),
                    cell(screen, R.id.recycle_time, i).isClickable());

        // Another talent's slot is refused by the stand-in; the summary stays unconfirmed.
        pick(screen, R.id.txt_delhi, day, 0);
        click(screen, R.id.btn_cnfrm);
        settle();
        // 12 is 1 past record, 1 on day and 10 on full, so no booking was added.
        assertEquals(12, backend.list("bookings").length());
        assertEquals("Confirm Booking", text(screen, R.id.btn_cnfrm));
        assertFalse(screen.findViewById(R.id.lnl_cnt_status_right).isShown());
    }
}
