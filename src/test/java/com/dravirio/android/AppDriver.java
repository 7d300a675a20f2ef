package com.dravirio.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravirio.android.util.app.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * The one shared helper of the job tests: starts the backend stand-in in-process (reset to its seed
 * before each test) and drives screens as a user would: start, type, click, wait for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    protected Backend backend;
    protected AppSettings settings;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
        settings = new AppSettings(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until condition holds; replies arrive from background threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Lets the requests under way finish and their replies be shown. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits until from starts a screen of the given class; the Intent it started it with. */
    protected static Intent started(Activity from, Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Waits until from starts a screen of the given class, and starts it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return start(screen, started(from, screen));
    }

    /** Signs the seeded talent in through SignActivity, as a user would; the dashboard is next. */
    protected void signIn() throws Exception {
        SignActivity sign = start(SignActivity.class);
        type(sign, R.id.editText_email, "asha@example.com");
        type(sign, R.id.editText_password, "secret123");
        click(sign, R.id.linerlayout_signin);
        waitFor(() -> settings.getBoolean("login_or_not"));
    }

    protected static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the texts shown by the latest dialog, one string. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            all.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), all);
        }
    }
}
