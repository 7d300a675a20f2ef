/*
 * Exercises the premium and renewal payment screens. Their plan pages load in a WebView and call
 * back into the app through a JavaScript interface named PaymentController. Helpers fetch the
 * loaded page over HTTP, find a button by its label and invoke the bridge method its onclick
 * names, call onClickPayNow from a separate thread, and follow the card gateway page's link to the
 * status screen. Static flags on GoPremium and Constant decide which plan page is shown, so each
 * test sets them before starting a screen. Checks read the payment orders, user 1001 and the saved
 * settings, confirming that only a purchase the test marks Success activates membership.
 */
package com.dravirio.android.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.BioPersonalContact;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.GoPremium;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.NewWelcomeScreen;
import com.dravirio.android.R;
import com.dravirio.android.RenewalMemberActivity;
import com.dravirio.android.RenewalMemberActivityNew;
import com.dravirio.android.StatusActivity;
import com.dravirio.android.TourScreen;
import com.dravirio.android.WebViewActivity;
import com.dravirio.android.util.constant.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Go premium and renew membership: the plan pages, Paytm and card never pay, skip, the status screen's routes. */
public class PaymentsTest extends AppDriver {

    private static String read(String url) throws Exception {
        // The \A delimiter makes Scanner return the whole stream as one token. An empty response
        // throws NoSuchElementException.
        return new Scanner(new URL(url).openStream()).useDelimiter("\\A").next();
    }

    private static String page(Activity screen) throws Exception {
        // The page is fetched again from the URL the WebView last loaded, and its HTML is read as
        // text.
        return read(shadowOf((WebView) screen.findViewById(R.id.go_premium_webview)).getLastLoadedUrl());
    }

    /** Presses the page's button with the label as its onclick would: the PaymentController method it names. */
    private static void press(Activity screen, String label) throws Exception {
        WebView view = screen.findViewById(R.id.go_premium_webview);
        // Matches onclick text such as PaymentController.m(2, 'x')">Label<. Group 1 is the method
        // name and group 2 the raw argument list.
        Matcher button = Pattern.compile("PaymentController\\.(\\w+)\\(([^)]*)\\)\">" + Pattern.quote(label) + "<").matcher(page(screen));
        assertTrue(label, button.find());
        List<Object> args = new ArrayList<>();
        // Quoted arguments become strings without their quotes, and the others become Integers. An
        // empty list splits into one empty string, which is skipped. For (2, 'x') the call gets
        // Integer 2 and "x".
        for (String arg : button.group(2).split(",\\s*"))
            if (!arg.isEmpty())
                args.add(arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : (Object) Integer.valueOf(arg));
        Object bridge = shadowOf(view).getJavascriptInterface("PaymentController");
        // Every declared method with that name and argument count is invoked. If none matches,
        // nothing is called, and the caller's later checks fail.
        for (Method method : bridge.getClass().getDeclaredMethods())
            if (method.getName().equals(button.group(1)) && method.getParameterCount() == args.size()) {
                method.setAccessible(true);
                method.invoke(bridge, args.toArray());
            }
        // Runs the work posted to the main looper, so the screen has reacted before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's onClickPayNow as the WebView calls it, on its bridge thread; the title reads "Make Payment", set on the main thread. */
    private static void payNowFromTheBridgeThread(Activity screen) throws Exception {
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.go_premium_webview)).getJavascriptInterface("PaymentController");
        Method payNow = bridge.getClass().getDeclaredMethod("onClickPayNow");
        payNow.setAccessible(true);
        TextView title = screen.findViewById(R.id.textView_hometitle);
        Thread[] changedOn = new Thread[1];
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records which thread changed the title, so the test can assert the change ran on
                // the main thread and not on the bridge thread.
                changedOn[0] = Thread.currentThread();
            }
        });
        Thread bridgeThread = new Thread(() -> {
            try {
                payNow.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        bridgeThread.start();
        // join waits for the call to return, and idling the main looper then runs whatever the
        // call posted. The title is checked only after that.
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Make Payment", title.getText().toString());
        assertEquals(Looper.getMainLooper().getThread(), changedOn[0]);
    }

    /** Pays by card: the gateway page never pays; following it back, as the WebView would, ends on the status screen. */
    private static StatusActivity payByCard(Activity screen, String label) throws Exception {
        press(screen, label);
        WebViewActivity gateway = next(screen, WebViewActivity.class);
        WebView view = gateway.findViewById(R.id.webview);
        // The gateway page's first href is the return link. Passing it to the WebViewClient acts
        // like the WebView navigating there, which must start the status screen.
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(read(shadowOf(view).getLastLoadedUrl()));
        assertTrue(back.find());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back.group(1));
        return next(gateway, StatusActivity.class);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static GoPremium goPremium(boolean paidRegistration, String action, Intent intent) {
        // paidRegistrationValue, job99Value and actionMembership are static, so they carry over
        // between tests and are set again here each time.
        GoPremium.paidRegistrationValue = paidRegistration;
        GoPremium.job99Value = false;
        Constant.actionMembership = action;
        return start(GoPremium.class, intent);
    }

    /** A Google Play purchase record as GoPremium.handlePurchese keeps it for resending. */
    private static String purchase(String orderId, String sku) throws Exception {
        // TXNID and the nested orderId both hold the order id, which the backend records as txn_id
        // for the order() lookups.
        return new JSONObject().put("apicall", "saveTransactionDetailsGoogleAppPurchase").put("ORDERID", "")
                .put("TXNAMOUNT", "").put("TXNDATE", "1735689600000").put("TXNID", orderId).put("STATUS", "0")
                .put("RESPONSE", new JSONObject().put("orderId", orderId).put("packageName", "com.dravirio.android")
                        .put("productId", sku).put("purchaseTime", "1735689600000").put("purchaseState", "0").toString()).toString();
    }

    private JSONObject order(String field, String value) throws Exception {
        return backend.find("payments", field, value);
    }

    private void assertUnpaid() throws Exception {
        JSONObject asha = backend.find("users", "user_id", "1001");
        // optString gives "" for a missing expiry_date, so an unpaid user reads "no 0 " with a
        // trailing space.
        assertEquals("no 0 ", asha.getString("is_premium") + " " + asha.getString("payment_status") + " " + asha.optString("expiry_date"));
    }

    private static void assertFailed(StatusActivity status) {
        assertTrue(texts(status.getWindow().getDecorView()).contains("Package\n"));
        assertTrue(texts(status.getWindow().getDecorView()).contains("Transaction failed."));
    }

    @Test
    public void goPremiumFromSignUpByPaytmFails() throws Exception {
        signIn();
        GoPremium premium = goPremium(true, "reg", intent(GoPremium.class).putExtra("fromSignup", "fromSignup"));
        // With paidRegistration true and action reg, the registration URL is loaded with 0 and uid
        // 1001 appended.
        assertEquals(Constant.REGISTRATION_PAYMENTURL + "0&uid=1001",
                shadowOf((WebView) premium.findViewById(R.id.go_premium_webview)).getLastLoadedUrl());
        assertTrue(page(premium).contains("<h1>Complete your registration</h1>"));
        assertTrue(page(premium).contains("You are not a member yet."));
        press(premium, "Pay for Premium with Paytm");
        assertFailed(next(premium, StatusActivity.class));
        // Pressing Paytm leaves a paytm order for user 1001, product 1 at 999, in the Initiated
        // state.
        JSONObject order = order("gateway", "paytm");
        assertEquals("1001 1 999 Initiated", order.getString("user_id") + " " + order.getString("product_id") + " "
                + order.getString("amount") + " " + order.getString("status"));
        assertUnpaid();
    }

    @Test
    public void goPremiumFromTheMenuByCardFails() throws Exception {
        signIn();
        GoPremium premium = goPremium(false, "", intent(GoPremium.class));
        assertTrue(page(premium).contains("<h1>Membership benefits</h1>"));
        // Checks the pay-now call from a bridge thread first, then pays for Pro by card.
        payNowFromTheBridgeThread(premium);
        assertFailed(payByCard(premium, "Pay for Pro by card"));
        JSONObject order = order("gateway", "card");
        // The card order is product 2 at 1999, left Aborted.
        assertEquals("2 1999 Aborted", order.getString("product_id") + " " + order.getString("amount") + " " + order.getString("status"));
        assertUnpaid();
    }

    @Test
    public void skipLeadsBySavedState() throws Exception {
        signIn();
        // From the dashboard's premium banner and from a job's apply (pay for the job).
        Intent fromJob = intent(GoPremium.class).putExtra("job_id", "3012").putExtra(Constant.isFirstJOb, true);
        // Each row holds FLAG_LOGIN, IMAGE_INFO and login_or_not, and row i leads to screens[i].
        // So 0/1/true goes to BioPersonalContact, 1/0/true to MainActivityNew, 1/1/true to
        // DashBoardNew and 1/1/false to TourScreen.
        String[][] states = {{"0", "1", "true"}, {"1", "0", "true"}, {"1", "1", "true"}, {"1", "1", "false"}};
        Class<?>[] screens = {BioPersonalContact.class, MainActivityNew.class, DashBoardNew.class, TourScreen.class};
        for (int i = 0; i < states.length; i++) {
            settings.saveString("FLAG_LOGIN", states[i][0]);
            settings.saveString("IMAGE_INFO", states[i][1]);
            settings.saveBoolean("login_or_not", Boolean.parseBoolean(states[i][2]));
            // Even rounds show the paid-registration plan page from a plain Intent. Odd rounds
            // show the job page for job 3012 from the job Intent.
            GoPremium.paidRegistrationValue = i % 2 == 0;
            GoPremium.job99Value = i % 2 == 1;
            Constant.actionMembership = "login";
            GoPremium premium = start(GoPremium.class, i % 2 == 1 ? fromJob : intent(GoPremium.class));
            assertTrue(page(premium).contains(i % 2 == 1 ? "Apply for Lead in a stage play" : "<h1>Choose your membership</h1>"));
            press(premium, "Skip");
            started(premium, screens[i]);
            assertTrue(premium.isFinishing());
        }
    }

    @Test
    public void renewFromTheDashboardResendsThePendingPurchaseAndPaytmFails() throws Exception {
        signIn();
        // Opening renewal resends this saved purchase. The backend keeps it Pending and shows a
        // not-received toast, so the record stays saved.
        settings.saveString("GOOGLEPURCHASERES", purchase("GPA.2222", "premium_yearly"));
        // ViaCard is recorded on the Paytm order as its via field.
        Constant.ViaCard = "redcard";
        RenewalMemberActivityNew renew = start(RenewalMemberActivityNew.class);
        waitFor(() -> "The payment for this order has not been received.".equals(toast()));
        // The resent purchase is stored as a google order for product 1, in the Pending state.
        assertEquals("google Pending 1", order("txn_id", "GPA.2222").getString("gateway") + " "
                + order("txn_id", "GPA.2222").getString("status") + " " + order("txn_id", "GPA.2222").getString("product_id"));
        assertFalse(settings.getString("GOOGLEPURCHASERES").isEmpty());
        assertTrue(page(renew).contains("<h1>Renew your membership</h1>"));
        payNowFromTheBridgeThread(renew);
        press(renew, "Pay for Pro with Paytm");
        assertFailed(next(renew, StatusActivity.class));
        assertEquals("redcard 1999", order("gateway", "paytm").getString("via") + " " + order("gateway", "paytm").getString("amount"));
        assertUnpaid();
    }

    @Test
    public void renewFromTheJobDetailLeadsToGoPremium() throws Exception {
        signIn();
        RenewalMemberActivity renew = start(RenewalMemberActivity.class);
        assertTrue(page(renew).contains("<h1>Membership</h1>"));
        press(renew, "Pay for Premium with Paytm");
        // On this screen Paytm creates an order without leaving the page. Renew membership then
        // opens GoPremium, with both flags cleared first.
        waitFor(() -> order("gateway", "paytm") != null);
        GoPremium.paidRegistrationValue = GoPremium.job99Value = false;
        press(renew, "Renew membership");
        next(renew, GoPremium.class);
        assertUnpaid();
    }

    @Test
    public void failedStatusProceedsBySavedStateAndRetriesTheRenewal() throws Exception {
        signIn();
        // This static job id is what Retry passes on to the renewal screen.
        StatusActivity.job_idss = "3012";
        Intent failed = intent(StatusActivity.class).putExtra("transStatus", "Transaction failed")
                .putExtra("transStatuscode", "2").putExtra("title", "Package");
        // FLAG_LOGIN and IMAGE_INFO pairs that route Proceed to BioPersonalContact,
        // MainActivityNew and DashBoardNew in turn.
        String[][] states = {{"0", "1"}, {"1", "0"}, {"1", "1"}};
        Class<?>[] screens = {BioPersonalContact.class, MainActivityNew.class, DashBoardNew.class};
        for (int i = 0; i < states.length; i++) {
            StatusActivity status = start(StatusActivity.class, failed);
            // A failed status shows Retry and leaves IS_PREMIMUM at no.
            assertEquals(View.VISIBLE, status.findViewById(R.id.retry_txt).getVisibility());
            assertEquals("no", settings.getString("IS_PREMIMUM"));
            settings.saveString("FLAG_LOGIN", states[i][0]);
            settings.saveString("IMAGE_INFO", states[i][1]);
            click(status, R.id.processtodashb_txt);
            started(status, screens[i]);
        }
        StatusActivity status = start(StatusActivity.class, failed);
        click(status, R.id.retry_txt);
        assertEquals("3012", started(status, RenewalMemberActivityNew.class).getStringExtra("job_id"));
    }

    @Test
    public void onlyAPurchaseConfirmedByTestCodeActivatesTheMembershipAndWelcomes() throws Exception {
        signIn();
        settings.saveString("GOOGLEPURCHASERES", purchase("GPA.1111", "pro_yearly"));
        Constant.actionMembership = "";
        start(RenewalMemberActivityNew.class);
        // The first send records the order, which is still unconfirmed, so the user stays unpaid.
        waitFor(() -> order("txn_id", "GPA.1111") != null);
        assertUnpaid();
        // Google Play confirms the purchase: arranged here, by the test only.
        order("txn_id", "GPA.1111").put("status", "Success");
        // With the order now marked Success, starting again opens the status screen. It shows a
        // pro membership valid 365 days from today, clears the saved purchase and sets IS_PREMIMUM
        // to yes.
        RenewalMemberActivityNew renew = start(RenewalMemberActivityNew.class);
        StatusActivity active = next(renew, StatusActivity.class);
        String expiry = LocalDate.now().plusDays(365).toString();
        assertTrue(texts(active.getWindow().getDecorView()).contains("Your premium listing is active " + expiry + "."));
        assertEquals(View.GONE, active.findViewById(R.id.retry_txt).getVisibility());
        assertEquals("yes", settings.getString("IS_PREMIMUM"));
        assertEquals("", settings.getString("GOOGLEPURCHASERES"));
        JSONObject asha = backend.find("users", "user_id", "1001");
        assertEquals("yes pro " + expiry, asha.getString("is_premium") + " " + asha.getString("package_type") + " " + asha.getString("expiry_date"));
        // Sent again after a login: granted once only, and the welcome screen shows the membership.
        settings.saveString("GOOGLEPURCHASERES", purchase("GPA.1111", "pro_yearly"));
        // With actionMembership set to login, the same purchase leads to the welcome screen
        // instead, and the expiry stays unchanged.
        Constant.actionMembership = "login";
        NewWelcomeScreen welcome = next(start(RenewalMemberActivityNew.class), NewWelcomeScreen.class);
        waitFor(() -> welcome.findViewById(R.id.text_button_2).getVisibility() == View.VISIBLE);
        String shown = texts(welcome.getWindow().getDecorView());
        // The welcome text shows the same expiry reformatted as dd MMM yyyy with English month
        // names.
        assertTrue(shown, shown.contains("You are now a Pro member.\nYour membership is valid up to "
                + LocalDate.parse(expiry).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)) + "."));
        assertEquals(expiry, asha.getString("expiry_date"));
        click(welcome, R.id.text_button_2);
        started(welcome, DashBoardNew.class);
        // Leaving the welcome screen for the dashboard also clears actionMembership.
        assertEquals("", Constant.actionMembership);
    }
}
