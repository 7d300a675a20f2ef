/*
 * Checks where the launcher goes after its five-second delay for each mix of saved settings. Each
 * test saves only the keys it needs on top of the fresh settings Robolectric gives every test,
 * then reads the class name of the first screen the launcher starts.
 */
package com.dravirio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

/** The launcher's 5-second routing by saved state. */
public class SplashScreenTest extends AppDriver {

    private String routed() {
        SplashScreen splash = start(SplashScreen.class);
        // Advancing the main looper's clock by five seconds lets the delayed routing run without
        // real waiting; if nothing was started, next is null and the test fails on the following
        // line.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallRoutesToTour() {
        assertEquals(TourScreen.class.getName(), routed());
    }

    @Test
    public void loggedInRoutesToDashboard() {
        settings.saveBoolean("login_or_not", true);
        settings.saveString("FLAG_LOGIN", "1");
        assertEquals(DashBoardNew.class.getName(), routed());
    }

    @Test
    public void pendingParentalConsentRoutesToParental() {
        settings.saveString("UserId", "1001");
        settings.saveBoolean("PARENTAL_SAVED", true);
        settings.saveBoolean("login_or_not", true);
        assertEquals(ParentalActivity.class.getName(), routed());
    }

    @Test
    public void missingDetailsRouteToPersonalDetails() {
        // No login_or_not is saved here, so a FLAG_LOGIN of "0" alone is expected to pick the
        // details screen.
        settings.saveString("FLAG_LOGIN", "0");
        assertEquals(BioPersonalContact.class.getName(), routed());
    }

    @Test
    public void missingImageRoutesToPortfolio() {
        settings.saveString("FLAG_LOGIN", "1");
        settings.saveString("IMAGE_INFO", "0");
        settings.saveBoolean("login_or_not", true);
        assertEquals(MainActivityNew.class.getName(), routed());
    }
}
