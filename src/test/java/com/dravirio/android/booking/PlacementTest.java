/*
 * Sets up placement tracking by adding two job applications for user 1001 and zeroing
 * MENU_UPDATE_CALL. It then waits for the dashboard to set isPlacementTracking, and starts the
 * dashboard again to reach the placement screen. One test answers yes, then marks and rates a
 * recruiter, and sends a testimonial through its empty, blank and filled checks. The other answers
 * no. Both finish with notAskedAgain, which restarts the dashboard and checks that neither the
 * flag nor a start of the placement screen comes back.
 */
package com.dravirio.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.ActivityPlacementss;
import com.dravirio.android.AppDriver;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.R;
import com.dravirio.android.fragment.TestimonialFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Placement tracking, asked by the dashboard once a job the talent applied for has closed. */
public class PlacementTest extends AppDriver {

    JSONObject asha() throws Exception {
        // The signed-in user's record, where the placement answers are written.
        return backend.find("users", "user_id", "1001");
    }

    /** Asha applied for a job now closed (3009, Priya Kapoor's) and an open one (3002, Vikram Shah's). */
    ActivityPlacementss asked() throws Exception {
        signIn();
        // The fourth character of each job id ends the applied_on day, so 3009 gives day 09 and
        // 3002 gives day 02. That day is what the first recruiter card shows.
        for (String job : new String[] {"3009", "3002"})
            backend.list("applications").put(new JSONObject().put("user_id", "1001").put("job_id", job)
                    .put("applied_on", "2025-03-0" + job.charAt(3)));
        // Zeroing MENU_UPDATE_CALL makes the next dashboard start ask MenuUpdate again.
        settings.saveLong("MENU_UPDATE_CALL", 0);
        start(DashBoardNew.class);
        waitFor(() -> settings.getBoolean("isPlacementTracking"));
        // The first dashboard start only sets the flag; next takes the second start and the class
        // it is expected to open.
        return next(start(DashBoardNew.class), ActivityPlacementss.class);
    }

    /** The dashboard, with MenuUpdate asked again, no longer opens placement tracking. */
    void notAskedAgain() throws Exception {
        settings.saveLong("MENU_UPDATE_CALL", 0);
        DashBoardNew dash = start(DashBoardNew.class);
        settle();
        assertFalse(settings.getBoolean("isPlacementTracking"));
        Intent intent;
        // Drains every started intent, so any start of the placement screen fails the test.
        while ((intent = shadowOf(dash).getNextStartedActivity()) != null)
            assertFalse(intent.getComponent().getClassName().equals(ActivityPlacementss.class.getName()));
    }

    @Test
    public void hiredRatedAndTestimonial() throws Exception {
        ActivityPlacementss screen = asked();
        click(screen, R.id.txt_yes);
        RecyclerView list = screen.findViewById(R.id.recycle_recruiter);
        // Also waits for position 1 to be bound, so both recruiter cards exist before they are
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View priya = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Priya Kapoor\nContact viewed on 09 Mar 2025\n", texts(priya.findViewById(R.id.lnl_name)));
        // None marked: the warning; marked but not rated: the stand-in's message.
        click(screen, R.id.lnl_next);
        assertTrue(screen.findViewById(R.id.txt_error_msg).isShown());
        // Clicking the name area marks that recruiter as hired, without a rating yet.
        priya.findViewById(R.id.lnl_name).performClick();
        click(screen, R.id.lnl_next);
        waitFor(() -> dialogText().contains("Please rate Priya Kapoor from 1 to 5 stars."));
        ((RatingBar) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ratingBar)).setRating(4);
        click(screen, R.id.lnl_next);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof TestimonialFragment);
        // The hired list holds the marked recruiter's id, with the rating stored as a string.
        assertEquals("[{\"rec_id\":\"2001\",\"rec_rating\":\"4\"}]", asha().getJSONObject("placement").getJSONArray("hired").toString());

        click(screen, R.id.txt_submit);
        assertEquals("Please share your experience with us.", toast());
        // Text of only spaces passes the toast check but is refused by a dialog, which leaves the
        // screen open.
        type(screen, R.id.description_edt, "   ");
        click(screen, R.id.txt_submit);
        waitFor(() -> dialogText().contains("Please share your experience with us."));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(screen.isFinishing());
        type(screen, R.id.description_edt, "Got my first ad through Red Reel Films!");
        click(screen, R.id.txt_submit);
        waitFor(() -> dialogText().contains("Thank you for sharing your story!"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Only dismissing the thank-you dialog finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals("Got my first ad through Red Reel Films!", backend.list("testimonials").getJSONObject(0).getString("description"));
        notAskedAgain();
    }

    @Test
    public void notPlaced() throws Exception {
        ActivityPlacementss screen = asked();
        click(screen, R.id.txt_no);
        assertTrue(((TextView) screen.findViewById(R.id.txt_msg2)).getText().toString().startsWith("Apply more"));
        // The stored answer is polled because it arrives after the reply shows on screen.
        waitFor(() -> asha().optBoolean("placement_answered"));
        assertFalse(asha().getJSONObject("placement").getBoolean("placed"));
        click(screen, R.id.btn_got_it);
        assertTrue(screen.isFinishing());
        notAskedAgain();
    }
}
