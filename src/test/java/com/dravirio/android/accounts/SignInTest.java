/*
 * Covers e-mail sign-in from the app's start, its local checks and the backend's branches (wrong
 * password, a recruiter account asked to pick a type, an unverified phone), password reset,
 * Facebook sign-in and sign-out when the saved token is no longer known. The Facebook SDK is
 * bypassed by two shadows: one keeps the login callback SignActivity registers, the other answers
 * the /me request at once, so a test can hand the screen a token and a profile itself. Backend
 * records are edited between steps to steer which branch the next sign-in takes.
 */
package com.dravirio.android.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.BioPersonalContact;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.R;
import com.dravirio.android.SignActivity;
import com.dravirio.android.SplashScreen;
import com.dravirio.android.TourScreen;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** E-mail and password sign-in, its branches, Facebook sign-in, and sign-out on a stale token. */
public class SignInTest extends AppDriver {

    /**
     * Returns the same screen so a call can be chained into next(...) or reused for another
     * attempt on the same form.
     */
    private static SignActivity login(SignActivity sign, String email, String password) {
        type(sign, R.id.editText_email, email);
        type(sign, R.id.editText_password, password);
        click(sign, R.id.linerlayout_signin);
        return sign;
    }

    /** The app's start: SplashScreen's 5-second routing by the saved settings. */
    private static <T extends Activity> T launch(Class<T> screen) throws Exception {
        SplashScreen splash = start(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // From a fresh install the launcher goes to the tour; after a sign-in it goes to the
        // dashboard, which is how the first test proves the login was saved.
        return next(splash, screen);
    }

    /**
     * Dialog fields are not reached through an Activity, so this overload takes the view itself.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    private JSONObject asha() throws Exception {
        return backend.find("users", "user_id", "1001");
    }

    @Test
    public void signInFromLaunchThenNextStartOpensDashboard() throws Exception {
        TourScreen tour = launch(TourScreen.class);
        click(tour, R.id.tour_signin_txt);
        SignActivity sign = login(next(tour, SignActivity.class), "asha@example.com", "secret123");
        next(sign, DashBoardNew.class);
        assertEquals("1001", backend.tokens.get(settings.getString("access_token")));
        // Joining UserId, FirstName, FLAG_LOGIN and IMAGE_INFO with spaces checks all four saved
        // settings in one assertion.
        assertEquals("1001 Asha Rao 1 1", settings.getString("UserId") + " " + settings.getString("FirstName") + " "
                + settings.getString("FLAG_LOGIN") + " " + settings.getString("IMAGE_INFO"));
        // A second launch must route straight to the dashboard; next fails by timeout otherwise.
        launch(DashBoardNew.class);
    }

    @Test
    public void signInRulesAndBranches() throws Exception {
        SignActivity sign = login(start(SignActivity.class), "asha@", "secret123");
        // A partial address is refused before any request is sent, so the error is read at once.
        assertEquals("Invalid e-mail ID", String.valueOf(((TextInputLayout) sign.findViewById(R.id.linerlayout_email)).getError()));
        login(sign, "asha@example.com", "");
        assertEquals("Password should have minimum 8 characters",
                String.valueOf(((TextInputLayout) sign.findViewById(R.id.linerlayout_cat)).getError()));
        login(sign, "asha@example.com", "wrong-pass");
        // Wrong credentials come back from the backend as a dialog, hence the wait, and leave the
        // user signed out.
        waitFor(() -> dialogText().contains("Invalid email or password."));
        assertFalse(settings.getBoolean("login_or_not"));

        // With the account's type changed, the test expects the next sign-in to ask for a type in
        // a dialog with a done button.
        asha().put("user_type", "recruiter");
        login(sign, "asha@example.com", "secret123");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.done_btn) != null);
        Dialog types = ShadowDialog.getLatestDialog();
        // Pressing done with no radio button checked is refused with a toast; the same dialog's
        // views are then used for the second try.
        types.findViewById(R.id.done_btn).performClick();
        assertEquals("please select user type", toast());
        ((RadioButton) types.findViewById(R.id.talent_radio_btn)).setChecked(true);
        types.findViewById(R.id.done_btn).performClick();
        next(sign, DashBoardNew.class);
        assertEquals("talent", asha().getString("user_type"));

        // An unverified phone turns the next sign-in into an OTP dialog; a new SignActivity is
        // started for this attempt.
        asha().put("otp_verified", "0");
        sign = login(start(SignActivity.class), "asha@example.com", "secret123");
        waitFor(() -> dialogText().contains("Please enter the OTP sent to 9876543210"));
        Dialog otp = ShadowDialog.getLatestDialog();
        // The test expects this button to send a fresh code, shown by the toast, before the code
        // is typed.
        otp.findViewById(R.id.textView_cancel).performClick();
        waitFor(() -> "OTP sent to 9876543210".equals(toast()));
        type(otp.findViewById(R.id.edittext_emailid), backend.otps.get("9876543210"));
        otp.findViewById(R.id.textView_send).performClick();
        next(sign, DashBoardNew.class);
        assertEquals("1", asha().getString("otp_verified"));
        assertTrue(settings.getBoolean("login_or_not"));
    }

    @Test
    public void forgotPassword() throws Exception {
        SignActivity sign = start(SignActivity.class);
        // Each row pairs an entered address with the message expected in the dialog: a malformed
        // one, an unknown one and the seeded talent's.
        String[][] cases = {{"asha@", "Please enter a valid e-mail ID"},
                {"nobody@example.com", "This e-mail ID is not registered with us."},
                {"asha@example.com", "A link to reset your password has been sent to asha@example.com"}};
        for (String[] c : cases) {
            // Every pass opens a new dialog from the link and reads the latest one, so rows never
            // share a dialog.
            click(sign, R.id.textView_forgatpassword);
            Dialog dialog = ShadowDialog.getLatestDialog();
            type(dialog.findViewById(R.id.edittext_emailid), c[0]);
            dialog.findViewById(R.id.textView_send).performClick();
            waitFor(() -> dialogText().contains(c[1]));
        }
        // Only the last row reaches a known account, and it marks that record's password reset.
        assertEquals("1", asha().getString("password_reset"));
    }

    /** The SDK's login screen (the host here) hands SignActivity's callback a token... */
    @Implements(LoginManager.class)
    public static class ShadowLoginManager {
        /**
         * Static so the test can reach the callback SignActivity registered when its screen was
         * built.
         */
        static FacebookCallback<LoginResult> callback;

        @Implementation
        protected void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
            ShadowLoginManager.callback = callback;
        }
    }

    /** ...and its Graph request for /me the reply that Facebook would send. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        static JSONObject me;
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // Only the /me request is answered, synchronously, with the profile in me; other paths
            // get no callback, and every call returns a null task.
            if ("me".equals(request.getGraphPath()))
                request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
            return null;
        }
    }

    private static SignActivity facebook(String email, String name) throws Exception {
        SignActivity sign = start(SignActivity.class);
        click(sign, R.id.relative_facebook);
        // The click must start the SDK's login screen; the result it would return is given to the
        // captured callback below instead.
        assertEquals(FacebookActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // me is set before onSuccess because the callback's /me request reads it at once through
        // the shadow.
        ShadowGraphRequest.me = new JSONObject().put("id", "4711").put("name", name).put("email", email)
                .put("gender", "male").put("birthday", "04/15/1990");
        AccessToken token = new AccessToken("fb-token", "app-id", "4711", Collections.singleton("email"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        ShadowLoginManager.callback.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.emptySet()));
        return sign;
    }

    @Test
    @Config(shadows = {ShadowLoginManager.class, ShadowGraphRequest.class})
    public void facebookSignsInAKnownTalentAndSignsUpANewOne() throws Exception {
        // FacebookActivity is declared in the SDK's own manifest, which this build does not merge.
        ActivityInfo info = new ActivityInfo();
        info.name = FacebookActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        // A known e-mail signs into the existing account, so the saved token maps to the seeded
        // id.
        next(facebook("asha@example.com", "Asha Rao"), DashBoardNew.class);
        assertEquals("1001", backend.tokens.get(settings.getString("access_token")));

        // An unknown e-mail creates an account from the profile and continues to the details
        // screen, with FLAG_LOGIN saved as "0".
        next(facebook("dev@example.com", "Dev Malhotra"), BioPersonalContact.class);
        JSONObject user = backend.find("users", "email", "dev@example.com");
        assertEquals("Dev Malhotra male 04/15/1990 facebook", user.getString("name") + " " + user.getString("gender")
                + " " + user.getString("dob") + " " + user.getString("login_type"));
        assertEquals(user.getString("user_id"), backend.tokens.get(settings.getString("access_token")));
        assertEquals("0", settings.getString("FLAG_LOGIN"));
    }

    @Test
    public void staleTokenSignsOut() throws Exception {
        signIn();
        // Clearing the backend's tokens makes the saved token unknown while the device still holds
        // it and login_or_not stays true.
        backend.tokens.clear();
        DashBoardNew dashboard = launch(DashBoardNew.class);
        // With the token unknown, the test expects the dashboard to open SignActivity, clear
        // login_or_not and the saved token, and finish itself.
        next(dashboard, SignActivity.class);
        assertFalse(settings.getBoolean("login_or_not"));
        assertEquals("", settings.getString("access_token"));
        assertTrue(dashboard.isFinishing());
    }
}
