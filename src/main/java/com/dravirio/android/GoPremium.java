/*
 * Runs the premium membership screen. A WebView page offers the packages and calls back into the
 * activity through a JavaScript bridge; the activity then sends the chosen purchase to the server
 * and moves on to a card checkout, the Paytm SDK or a status screen. onCreate picks one of three
 * pages from static flags that callers set before launching it, and it clears each flag once read.
 * Every server call goes through update_on_server with a tag string, and onTaskCompleteWithSuccess
 * branches on that tag, so a new kind of request needs both a tag and a branch. A Google purchase
 * payload is stored in settings before it is sent, and it is resent on each onCreate until the
 * server accepts it.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for server replies (AsyncTaskDual) and alert results. Its views and
 * settings are set up in getids, which must run before anything reads settings or the header
 * views.
 */
public class GoPremium extends Activity implements AsyncTaskDual<String, String>, Alert_return_interface {
    public static boolean isOpenDailog = false;
    /**
     * Set by the launching code to open the registration or job payment page. onCreate resets it
     * to false, so the next launch falls back to the benefits page unless a caller sets it again.
     */
    public static boolean paidRegistrationValue = false;
    public static boolean jobFromLand = false;
    /**
     * Works like paidRegistrationValue but selects the per-job payment page for jobId. onCreate
     * clears it once used.
     */
    public static boolean job99Value = false;
    /**
     * Request tags for update_on_server. onTaskCompleteWithSuccess matches each reply to its
     * handler by these values, alongside the literal tags "one" and "two".
     */
    public static String GETCHECKSUM = "GETCHECKSUM", SAVETRANSCTION = "SAVETRANSCTION", GOOGLEPAY = "GOOGLEPAY", GOOGLEPAYFAIL = "GOOGLEPAYFAIL";
    AppSettings settings;
    LinearLayout menuLayout, googleLayout, textClickLayout;
    TextView signInText, homeTitle;
    private Tracker mTracker;
    String emptyText = "";
    WebView webView;
    /**
     * Shared with MyBrowser to tell a redirect from a finished page, so the loader stays up across
     * redirects.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    private String jobId = "";
    Bundle intentExtras;
    /**
     * Last product id the page passed to performPayment. The bottom sheet buttons reuse it, so it
     * is 0 until the page has called one of those methods.
     */
    int productId;
    private GoPremium activity;
    boolean isGooglePay = false;

    /**
     * orderId and amount are what the Google purchase handlers report as ORDERID and TXNAMOUNT.
     * uidQuery is the user id suffix appended to the payment page URLs.
     */
    String orderId = "", amount = "", uidQuery = "";
    private BottomSheetBehavior sheetBehavior;
    private BillingFlowParams flowParams;
    private BillingClient billingClient;

    private TextView button_CCavenue;
    private ImageView img_google_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.go_premium_lauout);
        activity = GoPremium.this;
        getids();
        // Built after getids because settings is created there. With UserId "42" this gives
        // "&uid=42", so the registration URLs below end in "0&uid=42" or "1&uid=42".
        uidQuery = "&uid=" + settings.getString("UserId");
        // The tracker comes from the application class. If the cast or lookup fails, mTracker
        // stays null, and each gaVisitScreen call below is wrapped in its own try.
        try {
            AppController application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
        } catch (Exception e) {
        }

        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            if (intentExtras.containsKey("job_id")) {
                jobId = intentExtras.getString("job_id");
            }
            // When opened right after sign-up, the header include and the skip text are hidden.
            // Skipping is still reachable from the page through the bridge's skipPayment and
            // skipPay.
            if (intentExtras.containsKey("fromSignup")) {
                signInText.setVisibility(View.GONE);
                signInText.setText("Skip");
                setTitle("Select Membership");
                setTitle("Select Membership");
                findViewById(R.id.include_lauout).setVisibility(View.GONE);
            }
        }

        signInText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                skipPayments();

            }
        });

        // Three entry modes are checked in order: the paid registration flag, the per-job flag,
        // and otherwise the plain benefits page. Each mode sets up the WebView the same way and
        // registers MyJavaScriptInterface as PaymentController, which the loaded page calls to pay
        // or skip.
        if (paidRegistrationValue) {
            // The action is read before Constant.goPremimum is cleared. "reg" in any case loads
            // the registration page with "0"; anything else loads it with "1".
            boolean flag = Constant.actionMembership.equalsIgnoreCase("reg");
            paidRegistrationValue = false;
            // Tells StatusActivity that this screen came through the paid path. The plain benefits
            // path below sets it back to false.
            StatusActivity.checkpaidReg = true;
            Constant.goPremimum = "";
            if (flag) {
                homeTitle.setText("");
                webView = findViewById(R.id.go_premium_webview);
                webView.setWebViewClient(new MyBrowser());
                // The cache is cleared on every open, so the page is fetched again rather than
                // shown from cache.
                webView.clearCache(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings();
                webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
                // Registration mode loads the "0" variant of the payment page with an empty header
                // title.
                webView.loadUrl(Constant.REGISTRATION_PAYMENTURL + "0" + uidQuery);
                try {
                    Utils.gaVisitScreen(mTracker,
                            "GoPremium Registation Open", "GoPremium");
                } catch (Exception e) {
                }

                setTitle("Select Membership");
            } else {
                setTitle("Select Membership");
                webView = findViewById(R.id.go_premium_webview);
                webView.setWebViewClient(new MyBrowser());
                webView.clearCache(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings();
                webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
                settings.getString(AppSettings.UserID);

                // With no extras, or with extras that lack Constant.isFirstJOb, the plain "1" page
                // loads. When isFirstJOb is present, Constant.UrlPaymentMsg is inserted before the
                // uid suffix.
                if (intentExtras == null) {
                    webView.loadUrl(Constant.REGISTRATION_PAYMENTURL + "1" + uidQuery);
                    setTitle("");
                } else if (intentExtras.containsKey(Constant.isFirstJOb)) {
                    webView.loadUrl(Constant.REGISTRATION_PAYMENTURL + "1" + Constant.UrlPaymentMsg + uidQuery);
                } else {
                    webView.loadUrl(Constant.REGISTRATION_PAYMENTURL + "1" + uidQuery);
                    setTitle("");
                }

                // Set after the URL branches, so the final title is "Select Membership" even where
                // a branch blanked it.
                setTitle("Select Membership");

                try {
                    Utils.gaVisitScreen(mTracker, "GoPremium Job Open",
                            "GoPremium");
                } catch (Exception e) {
                }

            }
        } else if (job99Value) {
            job99Value = false;
            Constant.goPremimum = "";
            homeTitle.setText("");
            webView = findViewById(R.id.go_premium_webview);
            webView.setWebViewClient(new MyBrowser());
            webView.clearCache(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings();
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
            // jobId comes from the job_id extra. Without that extra, the URL ends with an empty
            // id.
            webView.loadUrl(Constant.PAY_99_JOB_URL + jobId);

            try {
                Utils.gaVisitScreen(mTracker, "GoPremium 99job Open",
                        "GoPremium");
            } catch (Exception e) {
            }
        } else {
            StatusActivity.checkpaidReg = false;
            // The value "yes" marks the plain benefits entry. The GOOGLEPAY reply handler reads it
            // to choose the status screen over the welcome screen.
            Constant.goPremimum = "yes";
            webView = findViewById(R.id.go_premium_webview);
            webView.setWebViewClient(new MyBrowser());
            webView.clearCache(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings();
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");

            webView.loadUrl(Constant.BASE_URL + "cms/appbenefits?uid=" + settings.getString("UserId"));
            try {
                Utils.gaVisitScreen(mTracker, "GoPremium Simple Open",
                        "GoPremium");
            } catch (Exception e) {
            }
        }

        // get the bottom sheet view
        bottom_sheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        // sheetBehavior is used by expand, collaps, dispatchTouchEvent and onBackPressed, and all
        // of them assume it has been set here.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A drag snaps the sheet back to expanded, so the user cannot pull it closed by
                // hand. It closes only through collaps, a touch handled in dispatchTouchEvent, or
                // the back key.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e("", "");
            }
        });

        // A stored Google purchase payload means an earlier save has not been confirmed, so it is
        // resent with the GOOGLEPAY tag. The GOOGLEPAY handler clears the key only when the server
        // answers Error "false", so this resend repeats on every open until then.
        if (!settings.getString("GOOGLEPURCHASERES").equalsIgnoreCase("")) {
            update_on_server(settings.getString("GOOGLEPURCHASERES"), GOOGLEPAY);
        }
    }

    private LinearLayout bottom_sheet;

    public void expand() {
        // expand the bottom sheet
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collaps() {
        // collapse the bottom sheet
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // any touch collapses an expanded bottom sheet
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // The touch is still delivered normally after the collapse, so a single tap both closes
        // the sheet and reaches the view under it.
        return super.dispatchTouchEvent(event);
    }

    private void getids() {
        // Created first because onCreate reads settings right after getids returns.
        settings = new AppSettings(GoPremium.this);

        menuLayout = findViewById(R.id.menu_lin_layout);
        homeTitle = findViewById(R.id.textView_hometitle);
        menuLayout.setVisibility(View.INVISIBLE);
        homeTitle.setText("Go Premium");
        signInText = findViewById(R.id.textView_signin);
        textClickLayout = findViewById(R.id.textclick_layout);
        googleLayout = findViewById(R.id.lnl_google);
        img_google_pay = findViewById(R.id.img_google_pay);
        button_CCavenue = findViewById(R.id.button_CCavenue);

        // Both payment choices post the same SaveTransaction request with the last productId. The
        // GAP value tells the server which one was picked: 0 for button_CCavenue and 1 for the
        // Google buttons. The reply is handled under tag "one".
        button_CCavenue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isGooglePay = false;
                callserviceforfetchdata(productId, 0);

                collaps();
            }
        });

        googleLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                collaps();

                isGooglePay = true;
                callserviceforfetchdata(productId, 1);

            }
        });

        // Same action as googleLayout, so tapping the icon or its row behaves alike.
        img_google_pay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                collaps();

                isGooglePay = true;
                callserviceforfetchdata(productId, 1);

            }
        });

    }

    /**
     * Routes the user onward by stored flags. FLAG_LOGIN "0" goes to BioPersonalContact, and
     * FLAG_LOGIN "1" with IMAGE_INFO "0" goes to MainActivityNew with the user id. Otherwise
     * login_or_not chooses between the dashboard path and TourScreen. The screen finishes unless
     * an exception is thrown first.
     */
    public void skipPayments() {
        try {
            Utils.gaVisitScreen(mTracker, "GoPremium Skip payment",
                    "GoPremium");
        } catch (Exception e) {
        }

        try {
            if (settings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                startActivity(new Intent(GoPremium.this, BioPersonalContact.class));
            }
            else if (settings.getString("FLAG_LOGIN").equalsIgnoreCase("1") && settings.getString("IMAGE_INFO").equalsIgnoreCase("0")) {
                Intent intent = new Intent(GoPremium.this, MainActivityNew.class);
                intent.putExtra("user_id", settings.getString("UserId"));
                startActivity(intent);
            } else {
                if (settings.getBoolean("login_or_not")) {
                    if (settings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                        startActivity(new Intent(GoPremium.this, BioPersonalContact.class));
                    } else {
                        startActivity(new Intent(GoPremium.this, DashBoardNew.class));
                    }
                } else {
                    startActivity(new Intent(GoPremium.this, TourScreen.class));
                }
                finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overloads Activity.setTitle(CharSequence) with a String parameter, so the string literal
     * calls in this class land here. They set the custom header text rather than the window title,
     * which FEATURE_NO_TITLE hides.
     */
    public void setTitle(String title) {
        homeTitle.setText(title);
    }

    /**
     * Back first collapses an expanded sheet. Only when the sheet is not expanded does the screen
     * close and clear Constant.goPremimum.
     */
    @Override
    public void onBackPressed() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else {
            super.onBackPressed();
            Constant.goPremimum = "";
        }
    }

    /**
     * Dispatches server replies by tag, and a null or empty result shows a toast whatever the tag.
     * In the save branches, success is the string "false" in Error. optString gives "" for a
     * missing key, so a reply without Error counts as a failure and shows Message.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag_string_req) {
        if ((result != null) && (!result.equalsIgnoreCase(""))) {
            // Handles the reply to SaveTransaction. The GetKey object supplies the order id,
            // public key, access code and price for the card checkout in WebViewActivity, and
            // jobId rides along as merchant_param1. A missing orderid, RSAkey, access_code or
            // price throws; the exception is printed and the user stays on this screen. The
            // billing fields use optString and may be empty.
            if (tag_string_req.equalsIgnoreCase("one")) {
                try {
                    JSONObject parent = new JSONObject(result);
                    JSONObject jsonObject = parent.getJSONObject("GetKey");
                    String orderID = jsonObject.getString("orderid");
                    String RSAKEY = jsonObject.getString("RSAkey");
                    String accessCode = jsonObject.getString("access_code");
                    String amount = jsonObject.getString("price");
                    String Bcountry = jsonObject.optString("billing_country");
                    String Bemail = jsonObject.optString("billing_email");
                    String Btel = jsonObject.optString("billing_tel");
                    String Bname = jsonObject.optString("billing_name");
                    String packageStr = jsonObject.optString("packageStr");
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("access_code", accessCode);
                    intent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
                    intent.putExtra("order_id", orderID);
                    intent.putExtra("currency", "INR");
                    intent.putExtra("amount", amount);
                    intent.putExtra("payment_option", paymentOption.equalsIgnoreCase("")?paymentOption:paymentOption);
                    intent.putExtra("redirect_url", "https://www.portal.example/cronjobs/paymentprocess.php");
                    intent.putExtra("cancel_url", "https://www.portal.example/cronjobs/paymentprocess.php");
                    intent.putExtra("PUBLIC_KEY", RSAKEY);
                    intent.putExtra("merchant_param1", jobId);
                    intent.putExtra("billing_country", Bcountry);
                    intent.putExtra("billing_email", Bemail);
                    intent.putExtra("billing_tel", Btel);
                    intent.putExtra("billing_name", Bname);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (tag_string_req.equalsIgnoreCase("two")){
                // nothing to do for this request
            }
            else if (GETCHECKSUM == tag_string_req) {
                try {
                    JSONObject parent = new JSONObject(result);
                    paytmParams = parent.getJSONObject("getPaytmHash");
                    onStartTransaction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (SAVETRANSCTION == tag_string_req) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    String error = jsonObject.optString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        startActivity(new Intent(GoPremium.this, NewWelcomeScreen.class));

                        AppSettings settings = new AppSettings(this);
                        settings.saveBoolean("paid_registration", false);

                        try {
                            Utils.gaVisitScreen(mTracker,
                                    getString(R.string.ga_paytm_done), "GoPremium");
                        } catch (Exception e) {
                        }
                        finish();
                    } else
                        Utils.showToastMessage(GoPremium.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (GOOGLEPAY.equalsIgnoreCase(tag_string_req)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    String error = jsonObject.optString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        settings.clearKey("GOOGLEPURCHASERES");

                        Utils.gaVisitScreen(mTracker,
                                getString(R.string.ga_google_pre_done), "NewWelcomeScreen");
                        // The welcome screen is chosen only when a membership action is set and
                        // the page was not opened on the benefits path (goPremimum empty).
                        // Otherwise StatusActivity reports the active listing with expiry_date
                        // from the reply and status code "1"; this class uses "2" for failures.
                        if (!Constant.actionMembership.isEmpty() && (Constant.goPremimum.isEmpty())) {
                            startActivity(new Intent(GoPremium.this, NewWelcomeScreen.class));

                            AppSettings settings = new AppSettings(this);
                            settings.saveBoolean("paid_registration", false);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                            String expiry_date = jsonObject.getString("expiry_date");
                            intent.putExtra("transStatus", "Your premium listing is active " + expiry_date);
                            intent.putExtra("transStatuscode", "1");
                            intent.putExtra("title", "PACKAGE");
                            startActivity(intent);
                        }
                        finish();

                        try {
                            Utils.gaVisitScreen(mTracker,
                                    getString(R.string.ga_paytm_done), "GoPremium");
                        } catch (Exception e) {
                        }
                        finish();
                    } else
                        Utils.showToastMessage(GoPremium.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException in this branch, including a missing expiry_date, resends
                    // whatever GOOGLEPURCHASERES holds with the same tag.
                    update_on_server(settings.getString("GOOGLEPURCHASERES"), GOOGLEPAY);
                }
            } else if (GOOGLEPAYFAIL.equalsIgnoreCase(tag_string_req)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    String error = jsonObject.optString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        Utils.gaVisitScreen(mTracker,
                                getString(R.string.ga_google_pre_done), "NewWelcomeScreen");

                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else
            Toast.makeText(GoPremium.this, "Server not responding....", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskCompleteWithError(String result, String tag_string_req) {
    }

    @Override
    public String Data(String result, String tag_string_req) {
        return null;
    }


    /**
     * Keeps one progress dialog per client, shown on each page start and dismissed when a page
     * finishes without a pending redirect. Trace: page A starts and the dialog shows. A redirects
     * to B before finishing, so shouldOverrideUrlLoading sets redirect. A's finish only clears
     * redirect, and the dialog stays. B then starts and finishes with redirect false, so
     * loadingFinished becomes true and the dialog closes.
     */
    private class MyBrowser extends WebViewClient {
        /**
         * Created along with the client, so each new MyBrowser made in onCreate owns its own
         * dialog.
         */
        final Dialog progressDialog = Utils.ProgressDialog(GoPremium.this);

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect)/* HIDE LOADER*/ {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                redirect = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;
            progressDialog.show();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A new navigation before the current page has finished is treated as a redirect,
            // which keeps the loader up through onPageFinished.
            if (!loadingFinished)/* FIRST URLLOADING WITHOUT REDIRECT */ {
                redirect = true;
            }
            loadingFinished = false;

            // tel links open the dialer with the number filled in instead of loading in the
            // WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse(url));
                startActivity(intent);
                return true;
            }
            // Uses contains rather than startsWith, so a URL with mailto: anywhere in it is handed
            // to the mail app.
            if (url.contains("mailto:")) {
                Context c = view.getContext();
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                c.startActivity(emailIntent);
                return true;
            }
            // Pages on the app's own hosts stay in the WebView. Any other URL goes to an outside
            // app, and a missing handler is caught and printed. Returning true in every case means
            // the WebView never navigates on its own.
            if (isAppPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Returns true only for http or https URLs whose host matches, ignoring case, the host of
     * REGISTRATION_PAYMENTURL, PAY_99_JOB_URL or the portal site. A URL with another scheme, such
     * as intent:, or with no host returns false and is opened outside the app.
     */
    private boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !(scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(Constant.REGISTRATION_PAYMENTURL).getHost())
                || host.equalsIgnoreCase(Uri.parse(Constant.PAY_99_JOB_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse("https://www.portal.example/").getHost());
    }


    /**
     * Holds the payment option chosen on the page. The three-argument performPayment sets it, and
     * the "one" reply passes it to WebViewActivity as payment_option. Most other bridge calls
     * reset it to "".
     */
    String paymentOption = "";
    /**
     * The page calls these methods as PaymentController methods. They run on a WebView thread
     * rather than the main thread, which is why onClickPayNow posts its view change through
     * runOnUiThread.
     */
    class MyJavaScriptInterface {

        /**
         * Starts the Paytm flow by asking the server for a checksum. The id is sent as a string in
         * the product_id field.
         */
        @JavascriptInterface
        public void paytmPayment(int productId, String couponCode) {
            callserviceforPaytm(productId+"",couponCode);

        }
        @JavascriptInterface
        public void paytmPayment(int productId) {
            paymentOption = "";
            callserviceforPaytm(productId+"","");
        }


        @JavascriptInterface
        public void performPayment(int productId, String couponCode, String paymentOption) {
            System.out.print("button clicked");
            GoPremium.this.paymentOption = paymentOption;
            if (Utils.checkConnectivity(GoPremium.this)) {
                callserviceforfetchdata(productId, couponCode);
                // Remembered so the bottom sheet buttons can resend the same product with a
                // payment choice.
                activity.productId = productId;
            } else {
                Intent ADD_WIFI = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(GoPremium.this, getString(R.string.no_internet), "", ADD_WIFI, R.drawable.cross);
            }
        }


        @JavascriptInterface
        public void performPayment(int productId, String couponCode) {
            System.out.print("button clicked");
            paymentOption = "";
            if (Utils.checkConnectivity(GoPremium.this)) {
                callserviceforfetchdata(productId, couponCode);
                activity.productId = productId;
            } else {
                Intent ADD_WIFI = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(GoPremium.this, getString(R.string.no_internet), "", ADD_WIFI, R.drawable.cross);
            }
        }

        /**
         * Only changes the header title. It is posted to the main thread because views may only be
         * touched there.
         */
        @JavascriptInterface
        public void onClickPayNow() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle("Make Payment");
                }
            });
        }

        /**
         * Users with FLAG_LOGIN "0" go to BioPersonalContact, and the rest go to the job list. The
         * screen closes either way.
         */
        @JavascriptInterface
        public void browseJobs() {
            paymentOption = "";
            if (settings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                startActivity(new Intent(GoPremium.this, BioPersonalContact.class));
            }else {
                Intent intent = new Intent(GoPremium.this, AppliedShortListedRecomendedJobs.class);
                intent.putExtra("name", "jobs for you");
                startActivity(intent);
            }
            finish();
        }

        @JavascriptInterface
        public void skipPayment() {
            paymentOption = "";
            skipPayments();
        }

        /**
         * Same as skipPayment; both names are exposed so the page can call either one.
         */
        @JavascriptInterface
        public void skipPay() {
            paymentOption = "";
            skipPayments();
        }


        @JavascriptInterface
        public void performPayment(int productId) {
            System.out.print("button clicked");
            paymentOption = "";
            if (Utils.checkConnectivity(GoPremium.this)) {
                callserviceforfetchdata(productId, "");
                activity.productId = productId;
            } else {
                Intent ADD_WIFI = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(GoPremium.this, getString(R.string.no_internet), "", ADD_WIFI, R.drawable.cross);
            }
        }
    }

    private void showPage() {
        if (jobFromLand) {
            Utils.openDashBoard(GoPremium.this);
            jobFromLand = false;
        } else {
            Intent intent;
            if (settings.getString("FULL_INFO").equalsIgnoreCase("0")) {
                intent = new Intent(GoPremium.this, BioPersonalContact.class);
                intent.putExtra("signout", "signout");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (settings.getString("FULL_INFO").equalsIgnoreCase("1") && settings.getString("IMAGE_INFO").equalsIgnoreCase("0")) {
                intent = new Intent(GoPremium.this, MainActivityNew.class);
                intent.putExtra("signout", "signout");
                intent.putExtra("user_id", settings.getString("UserId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                if (getIntent().getExtras() == null) {
                    intent = new Intent(GoPremium.this, DashBoardNew.class);
                    intent.putExtra("signout", "signout");
                } else {
                    Bundle bundle = getIntent().getExtras();
                    intent = Utils.getNotificationIntent(GoPremium.this, bundle.getInt("notification_type"),
                            bundle.getString("job_id"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            finish();
        }
    }

    private void allJobRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("apicall", "SearchJob");
            object.put("cat_id", settings.getString("MY_CAT_ID"));
            object.put("user_id", settings.getString("UserId"));
            object.put("duration_type_1", "");
            object.put("duration_type_2", "");
            object.put("datefrom", "");
            object.put("dateto", "");
            object.put("payrange_min", "");
            object.put("location", "");
            object.put("age", "");
            object.put("agemax", "");
            object.put("sex", "");
            object.put("keyword", "");
            object.put("audition_flag", "0");
            object.put("job_type", "");
            object.put("offset", "1");
        } catch (Exception e) {
        }
        Intent intent = new Intent(GoPremium.this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "search result");
        intent.putExtra("jobs", "Jobs");
        intent.putExtra("jsonstring", object.toString());
        startActivity(intent);
    }

    /**
     * Bottom sheet variant: GAP carries the payment choice, and no coupon is sent.
     */
    private void callserviceforfetchdata(int product_id, int product) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SaveTransaction");
            jsonObject.put("user_id", settings.getString("UserId"));
            jsonObject.put("product_id", product_id);
            jsonObject.put("GAP", product + "");
            jsonObject.put("via", Constant.ViaCard);
            update_on_server(jsonObject.toString(), "one");
        } catch (Exception e) {
        }
    }

    /**
     * Page variant: sends the coupon code, which is empty when the page gives none, instead of
     * GAP. Both variants share tag "one".
     */
    private void callserviceforfetchdata(int product_id, String string) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "SaveTransaction");
            jsonObject.put("user_id", settings.getString("UserId"));
            jsonObject.put("product_id", product_id);
            jsonObject.put("coupon_code", string);
            jsonObject.put("via", Constant.ViaCard);
            update_on_server(jsonObject.toString(), "one");
        } catch (Exception e) {
        }
    }

    /**
     * Turns a completed Google purchase into a saveTransactionDetailsGoogleAppPurchase request.
     * TXNID is the purchase's own orderId, TXNDATE its purchaseTime and STATUS its purchaseState.
     * The payload is saved before sending so onCreate can resend it until the save is confirmed.
     * Purchase JSON that lacks any of the keys read here throws, and the catch drops it with
     * nothing stored.
     */
    public void handlePurchese(Purchase purchase) {
        try {
            JSONObject object=new JSONObject(purchase.getOriginalJson());
            Log.e("apicall",object+"");
            String packs = object.getString("packageName");
            String orderId = object.getString("orderId");
            String txnId = object.getString("purchaseTime");
            String product = object.getString("orderId");
            String state = object.getString("purchaseState");
            String purchaseState = object.getString("purchaseState");
            String originalJson = purchase.getOriginalJson();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apicall", "saveTransactionDetailsGoogleAppPurchase");
            // Uses the activity field this.orderId, not the local orderId read from the purchase
            // above, which goes into TXNID.
            jsonObject.put("ORDERID", this.orderId);
            jsonObject.put("TXNAMOUNT", amount);
            jsonObject.put("TXNDATE", txnId);
            jsonObject.put("TXNID", orderId);
            jsonObject.put("STATUS", purchaseState);
            jsonObject.put("RESPONSE", originalJson);

            settings.saveString("GOOGLEPURCHASERES", "" + jsonObject.toString());

            update_on_server(jsonObject.toString(), GOOGLEPAY);
        } catch (Exception e) {
        }
    }


    /**
     * Reports a failed Google purchase with STATUS "1" and empty transaction fields. The reply
     * goes to the GOOGLEPAYFAIL branch, which shows the failed status screen. Nothing is stored
     * for resending.
     */
    public void handlePurchesefail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apicall", "saveTransactionDetailsGoogleAppPurchase");
            jsonObject.put("ORDERID", orderId);
            jsonObject.put("TXNAMOUNT", amount);
            jsonObject.put("TXNDATE", "");
            jsonObject.put("TXNID", "");
            jsonObject.put("STATUS", "1");
            jsonObject.put("RESPONSE", "");

            update_on_server(jsonObject.toString(), GOOGLEPAYFAIL);
        } catch (Exception e) {
        }
    }

    /**
     * Filled from the GETCHECKSUM reply and empty until then.
     */
    JSONObject paytmParams = new JSONObject();

    /**
     * Builds the Paytm order from paytmParams and opens the SDK payment screen. A missing key
     * throws and is printed, and the order is still built from the keys copied before it. RESPCODE
     * "01" posts the transaction to the server under SAVETRANSCTION. Any other code, a back press
     * or a cancel opens StatusActivity with code "2" and finishes. The remaining callbacks only
     * log.
     */
    public void onStartTransaction() {

        PaytmPGService Service = PaytmPGService.getStagingService();
        HashMap<String, String> paramMap = new HashMap<String, String>();


        try {

            paramMap.put("MID", paytmParams.getString("MID"));

            paramMap.put("ORDER_ID", paytmParams.getString("ORDER_ID"));
            paramMap.put("CUST_ID", paytmParams.getString("CUST_ID"));
            paramMap.put("INDUSTRY_TYPE_ID", paytmParams.getString("INDUSTRY_TYPE_ID"));
            paramMap.put("CHANNEL_ID", paytmParams.getString("CHANNEL_ID"));
            paramMap.put("TXN_AMOUNT", paytmParams.getString("TXN_AMOUNT"));
            paramMap.put("WEBSITE", paytmParams.getString("WEBSITE"));
            paramMap.put("CALLBACK_URL", paytmParams.getString("CALLBACK_URL"));
            Log.e("payments", paramMap.get("CALLBACK_URL"));
            String s = paytmParams.getString("checkSum").replaceAll("\\/", "/");
            paramMap.put("CHECKSUMHASH", s.toString());
            Log.e("payments", s.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }

        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);
        Service.startPaymentTransaction(GoPremium.this, true, true,
                new PaytmPaymentTransactionCallback() {

                    @Override
                    public void someUIErrorOccurred(String s) {

                        Log.e("paytm error msg", s);

                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {

                        Log.d("LOG", "Payment Transaction : " + inResponse);
                        try {
                            String checkSum = inResponse.getString("CHECKSUMHASH");
                            String orderId = inResponse.getString("ORDERID");
                            String amount = inResponse.getString("TXNAMOUNT");
                            String date = inResponse.getString("TXNDATE");
                            String txnId = inResponse.getString("TXNID");
                            String respCode = inResponse.getString("RESPCODE");
                            String status = inResponse.getString("STATUS");

                            String response = inResponse.toString();

                            // Any code other than "01" counts as failure, so the server save is
                            // skipped and this screen finishes.
                            if(!respCode.equalsIgnoreCase("01"))
                            {
                                Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                                intent.putExtra("transStatus", "Transaction failed");
                                intent.putExtra("transStatuscode", "2");
                                intent.putExtra("title", "Package");
                                startActivity(intent);
                                finish();
                                return;

                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apicall", "saveTransactionDetails");
                                jsonObject.put("ORDERID", orderId);
                                jsonObject.put("TXNAMOUNT", amount);
                                jsonObject.put("TXNDATE", date);
                                jsonObject.put("TXNID", txnId);
                                jsonObject.put("RESPCODE", respCode);
                                jsonObject.put("CHECKSUMHASH", checkSum);
                                jsonObject.put("STATUS", status);
                            } catch (Exception e) {
                                return;
                            }

                            try {
                                // The full SDK response is sent as a JSON object so the server
                                // receives every returned field, with jobId as value1_.
                                jsonObject.put("response", bundleToJson(inResponse));
                                jsonObject.put("value1_", jobId);

                                update_on_server(jsonObject.toString(), SAVETRANSCTION);
                            } catch (Exception e) {
                            }

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void networkNotAvailable() {
                        Log.e("paytm", "networkNotAvailable");
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        Log.e("paytm", inErrorMessage + " " + inFailingUrl);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        Log.e("paytm", " back");

                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                        Log.e("paytm", " inErrorMessage");

                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {

                        Log.e("paytm", "" + s);

                    }
                });
    }

    /**
     * Copies each Bundle entry as its trimmed toString value under its trimmed key, so keys that
     * trim to the same name overwrite one another. Example: key " STATUS" with value "ok " becomes
     * "STATUS":"ok".
     */
    JSONObject bundleToJson(Bundle in) {
        JSONObject json = new JSONObject();
        Set<String> keys = in.keySet();
        for (String key : keys) {
            try {
                json.put(key.trim(), in.get(key).toString().trim());
            } catch (JSONException e) {
            }
        }
        return json;
    }

    /**
     * Requests the checksum that Paytm needs. The reply arrives under GETCHECKSUM and triggers
     * onStartTransaction. Despite its name, price holds the product id.
     */
    public void callserviceforPaytm(String price, String coupon) {
        JSONObject object = new JSONObject();
        try {
            object.put("apicall", "getPaytmHash");
            object.put("user_id", settings.getString("UserId"));
            object.put("os_type", "2");
            object.put("product_id", price);
            object.put("coupon_code", coupon);
            object.put("device_id", getRegistrationId());
            object.put("via", Constant.ViaCard);

            update_on_server(object.toString(), GETCHECKSUM);
        } catch (Exception e) {
        }
    }

    /**
     * Posts one JSON request to the API endpoint with this activity as the listener, and task is
     * the tag that onTaskCompleteWithSuccess branches on. After 30000 ms the handler's progress
     * dialog is closed whether or not the reply has come, so a slow call cannot leave it up for
     * good.
     */
    public void update_on_server(String jsonobject_param, String task) {
        APIHandler asy_fetch_updated_applicants = new APIHandler(GoPremium.this, jsonobject_param, this,
                true, task, "Please wait...");
        asy_fetch_updated_applicants.execute("https://www.portal.example/api/Va5");
        Handler han = new Handler();

        han.postDelayed(new Runnable() {
            @Override
            public void run() {
                asy_fetch_updated_applicants.close_progrsdialog();
            }
        }, 30000);

    }

    /**
     * Opens the failed status screen with code "2" and closes this one, the same result that the
     * Paytm cancel paths produce.
     */
    public void failedpayment() {
        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
        intent.putExtra("transStatus", "Transaction failed");
        intent.putExtra("transStatuscode", "2");
        intent.putExtra("title", "Package");

        startActivity(intent);
        finish();

    }

    /**
     * Returns the stored registration id that is sent as device_id. An empty stored value gives an
     * empty device_id.
     */
    private String getRegistrationId() {
        String registrationId = settings.getString("REG_ID_GCM");
        if (registrationId.isEmpty()) {
            registrationId = "";
        }
        return registrationId;
    }
}
