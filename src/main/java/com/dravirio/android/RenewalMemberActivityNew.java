/*
 * Shows a membership payment page in a WebView and lets that page start payments by calling back
 * into the app through the JavaScript name "PaymentController". onCreate reads static flags that
 * the launching screen set, picks the page URL, and then clears the flag it used. A payment
 * request is posted as JSON through update_on_server with a tag. onTaskCompleteWithSuccess then
 * branches on that tag: "one" opens the card payment screen, GETCHECKSUM starts a Paytm order
 * whose result is posted back as SAVETRANSCTION, and GOOGLEPAY or GOOGLEPAYFAIL report a Google
 * purchase outcome. A Google purchase report is kept in AppSettings under "GOOGLEPURCHASERES" and
 * is resent on every onCreate until the server accepts it.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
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
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies from APIHandler as an AsyncTaskDual listener, so every request sent
 * through update_on_server ends in one of the two onTaskComplete methods with the tag it was sent
 * with.
 */
public class RenewalMemberActivityNew extends Activity implements AsyncTaskDual<String, String>, Alert_return_interface, PurchasesUpdatedListener {
    /**
     * Other screens set these static flags before starting this activity. onCreate checks
     * paidRegistrationValue before job99Value and resets whichever one it acts on, so a later
     * launch without them falls back to the plain renewal page.
     */
    public static boolean job99Value, paidRegistrationValue, jobFromLand, isOpenDailog;
    String placeholder = "";
    TextView titleView;
    WebView webView;
    TextView signInView;
    LinearLayout menuLayout;
    LinearLayout textClickLayout;
    /**
     * Kept from the launching intent; onCreate reads "job_id", "fromSignup" and
     * Constant.isFirstJOb from it, and null means no extras were passed.
     */
    Bundle intentExtras;
    AppSettings appSettings;
    /**
     * Assigned near the end of onCreate and read on every touch and back press, so the sheet must
     * be bound before the first input event arrives.
     */
    private BottomSheetBehavior sheetBehavior;
    private TextView button_CCavenue;
    private LinearLayout bottom_sheet;
    private LinearLayout googleLayout;
    private ImageView img_google_pay;
    private BillingClient billingClient;
    private BillingFlowParams flowParams;
    /**
     * These two flags let MyBrowser tell a redirect apart from a finished load, so that the
     * progress dialog is dismissed only once the final page is done.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    private String jobId = "";
    /**
     * Holds this activity for the JavaScript interface, which passes it to the connectivity check
     * and to the no-internet dialog.
     */
    private RenewalMemberActivityNew activity;
    private Tracker mTracker;
    boolean payViaGoogle = false;

    /**
     * Filled from the "getPaytmHash" object of the GETCHECKSUM reply and read key by key by
     * onStartTransaction.
     */
    JSONObject paytmParams=new JSONObject();
    /**
     * Last product chosen on the page through performPayment. The bottom sheet buttons reuse it,
     * so it is 0 if they are pressed before any performPayment call.
     */
    int productId;
    String orderId="",txnAmount="",uidQuery="";
    /**
     * Sent to WebViewActivity as "payment_option". Only the three-argument performPayment sets a
     * value; the other entry points reset it to "" so an earlier choice does not carry over to the
     * next order.
     */
    String paymentOption="";
    /**
     * Request tags. GETCHECKSUM and SAVETRANSCTION are matched with ==, so the tag handed back
     * must be the same String object; GOOGLEPAY and GOOGLEPAYFAIL are matched ignoring case.
     */
    public static String GETCHECKSUM="GETCHECKSUM";
    public static String SAVETRANSCTION="SAVETRANSCTION";
    public static String GOOGLEPAY="GOOGLEPAY";
    public static String GOOGLEPAYFAIL="GOOGLEPAYFAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android throws
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.go_premium_lauout);
        activity=RenewalMemberActivityNew.this;
        // getids creates appSettings, so it has to run before the "UserId" lookup on the next
        // lines and before any branch below that reads settings.
        getids();
        // Each branch below sets goPremimum back to "", so it stays empty after onCreate unless
        // the four-argument performPayment later sets it to "yes"; the GOOGLEPAY reply reads it to
        // choose a screen.
        Constant.goPremimum="yes";
        uidQuery="&uid="+appSettings.getString("UserId");
        try {
            // Tracker lookup failures are swallowed, leaving mTracker null. Each gaVisitScreen
            // call in this class that is inside try/catch survives that.
            mTracker = ((AppController) getApplication())
                    .getDefaultTracker();
        } catch (Exception e) {
        }
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            if (intentExtras.containsKey("job_id")) {
                jobId = intentExtras.getString("job_id");
            }

            // Coming from sign-up hides the skip view and the included header layout; the "Skip"
            // text is set even though the view is gone.
            if (intentExtras.containsKey("fromSignup")) {
                signInView.setVisibility(View.GONE);
                signInView.setText("Skip");
                setTitle("Select Membership");
                setTitle("Select Membership");
                findViewById(R.id.include_lauout).setVisibility(View.GONE);
            }
        }
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPayments();
            }
        });
        // Chooses the page to load. For example, with paidRegistrationValue true and
        // Constant.actionMembership "REG", the case-insensitive check makes isRegistration true
        // and the renewal URL with the user id is loaded. With job99Value true instead, the job
        // URL with jobId is loaded.
        if (paidRegistrationValue) {
            boolean isRegistration=false;
            if(Constant.actionMembership.equalsIgnoreCase("reg"))
                isRegistration=true;
            paidRegistrationValue = false;
            // StatusActivity.checkpaidReg is set true here for paid registration and false in the
            // default branch.
            StatusActivity.checkpaidReg=true;
            Constant.goPremimum="";
            if(isRegistration){

                titleView.setText("");
                webView = (WebView) findViewById(R.id.go_premium_webview);
                webView.setWebViewClient(new MyBrowser());
                // clearCache(true) also removes disk-cached files, so the payment page is fetched
                // again on each launch.
                webView.clearCache(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings();
                // The interface is registered before loadUrl, so the first page loaded can already
                // call MyJavaScriptInterface methods as PaymentController.
                webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
                webView.loadUrl(Constant.PAYMENT_RENEWAL_NEW+appSettings.getString("UserId"));

                try {
                    Utils.gaVisitScreen(mTracker, "RenewalMemberActivityNew Registation Open", "RenewalMemberActivityNew");
                } catch (Exception E) {
                }

                setTitle("Select Membership");

            }else {
                setTitle("Select Membership");
                webView = (WebView) findViewById(R.id.go_premium_webview);
                webView.setWebViewClient(new MyBrowser());
                webView.clearCache(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings();
                webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");

                appSettings.getString(AppSettings.UserID);
                // All three cases load the same renewal URL. Whichever runs, the setTitle call
                // after them leaves the header as "Select Membership".
                if (intentExtras == null) {
                    webView.loadUrl(Constant.PAYMENT_RENEWAL_NEW + "" + appSettings.getString("UserId"));
                    setTitle("");
                }else if(intentExtras.containsKey(Constant.isFirstJOb)){
                    webView.loadUrl(Constant.PAYMENT_RENEWAL_NEW+appSettings.getString("UserId"));
                }
                else {
                    webView.loadUrl(Constant.PAYMENT_RENEWAL_NEW + "" + appSettings.getString("UserId"));
                    setTitle("");
                }
                setTitle("Select Membership");
                try {
                    Utils.gaVisitScreen(mTracker, "RenewalMemberActivityNew Job Open", "RenewalMemberActivityNew");
                } catch (Exception E) {
                }

            }
        } else if (job99Value) {
            job99Value = false;
            Constant.goPremimum="";
            titleView.setText("");
            webView = (WebView) findViewById(R.id.go_premium_webview);
            webView.setWebViewClient(new MyBrowser());
            webView.clearCache(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings();
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
            // jobId stays "" when no "job_id" extra was given, in which case only the base job URL
            // is requested.
            webView.loadUrl(Constant.PAY_99_JOB_URL + jobId);
            try {
                Utils.gaVisitScreen(mTracker, "RenewalMemberActivityNew 99job Open", "RenewalMemberActivityNew");
            } catch (Exception E) {
            }


        } else {
            StatusActivity.checkpaidReg=false;
            Constant.goPremimum="yes";
            Constant.goPremimum="";
            webView = (WebView) findViewById(R.id.go_premium_webview);
            webView.setWebViewClient(new MyBrowser());
            webView.clearCache(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings();
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
            webView.loadUrl(Constant.PAYMENT_RENEWAL_NEW +appSettings.getString("UserId"));
            try {
                Utils.gaVisitScreen(mTracker, "RenewalMemberActivityNew Simple Open", "RenewalMemberActivityNew");
            } catch (Exception E) {
            }

        }



        // set up the listeners to take any action for peek and expand or for slide

        bottom_sheet = (LinearLayout) findViewById(R.id.bottom_sheet);
    // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a
    // CoordinatorLayout child that has this behavior in the layout.
    sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior.setBottomSheetCallback(
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A drag is turned straight back into the expanded state, so the user cannot
                    // drag the sheet partway. It only collapses through a touch, the back key or
                    // one of its buttons.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.e("","");
                }
            });

        // A Google purchase report stored by handlePurchese that the server has not yet accepted
        // is resent here; a successful GOOGLEPAY reply clears the key and stops the resending.
        if(!appSettings.getString("GOOGLEPURCHASERES").equalsIgnoreCase("")){
            update_on_server(appSettings.getString("GOOGLEPURCHASERES"),GOOGLEPAY);
        }
    }

    public void expand() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Called by each bottom sheet button before it sends its payment request.
     */
    public void collaps() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // any touch on the screen collapses an expanded bottom sheet
    @Override
    public  boolean dispatchTouchEvent (MotionEvent ev) {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // The event is still passed on after collapsing, so a tap on a sheet button both collapses
        // the sheet and reaches the button.
        return super.dispatchTouchEvent(ev);
    }



    private class MyBrowser extends WebViewClient {
        /**
         * One dialog per MyBrowser instance. It is shown at every page start and hidden only by
         * onPageFinished or onReceivedError.
         */
        final  Dialog progressDialog=Utils.ProgressDialog(RenewalMemberActivityNew.this);

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            loadingFinished = false;
            progressDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: the page starts loading (loadingFinished false), then
            // shouldOverrideUrlLoading runs before it finishes and sets redirect true. The first
            // onPageFinished only clears redirect and leaves the dialog up. The final page then
            // finishes with redirect false, sets loadingFinished and dismisses the dialog.
            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                redirect = false;
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Dismissing on error keeps the dialog from staying on screen when the page that
            // showed it never finishes.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation passes through here and the method always returns true, so the
            // WebView never follows a link by itself; app pages are reloaded explicitly below.
            if (!loadingFinished) {
                redirect = true;
            }

            loadingFinished = false;

            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true; // then it is not handled by default action
            } else if (url.contains("mailto:")) {
                // handle mail action
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (isAppPageUrl(url)) {
                // Pages on the app's own hosts stay in this WebView, where PaymentController is
                // still available to them.
                view.loadUrl(url);
            } else {
                // pages of other sites open outside the app, away from PaymentController
                try {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // With no app able to open the link, the stack trace is printed and the
                    // current page stays.
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Compares the URL host, ignoring case, with the hosts of PAYMENT_RENEWAL_NEW and
     * PAY_99_JOB_URL. A URL with no host, such as "about:blank", returns false and is handed to
     * another app.
     */
    private boolean isAppPageUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(Constant.PAYMENT_RENEWAL_NEW).getHost())
                || host.equalsIgnoreCase(Uri.parse(Constant.PAY_99_JOB_URL).getHost());
    }

    /**
     * Page scripts call these methods as PaymentController.name(...). The WebView runs them on its
     * own background thread, not the UI thread, and picks an overload by the number of arguments
     * the page passes.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void selectPro() {
            try {
                Utils.gaVisitScreen(mTracker, "Renewal Activity select pro", "Renewal");
            } catch (Exception e) {
            }
            System.out.print("button clicked");
            // GoPremium's static flags are set before it is started, so they are already in place
            // when it is created.
            GoPremium.paidRegistrationValue = true;
            GoPremium.jobFromLand=true;
            Intent upgrade = new Intent(RenewalMemberActivityNew.this, GoPremium.class);
            startActivity(upgrade);
        }

        @JavascriptInterface
        public void renewalMembership() {
            Toast.makeText(RenewalMemberActivityNew.this, "renewalMembership", Toast.LENGTH_SHORT).show();
            // Clears ApplyJobOnSuccessNew.traction before opening GoPremium; the toast above shows
            // the method name on each call.
            ApplyJobOnSuccessNew.traction = "";
            Intent upgrade = new Intent(RenewalMemberActivityNew.this, GoPremium.class);

            startActivity(upgrade);
        }
        @JavascriptInterface
        public void skipPayment() {
            // skipPayment and skipPay behave the same: each clears paymentOption and runs the skip
            // routing.
            paymentOption="";
            skipPayments();
        }

        @JavascriptInterface
        public void skipPay() {
            paymentOption="";
            skipPayments();
        }

        @JavascriptInterface
        public void browseJobs() {
            paymentOption="";

            // With "FLAG_LOGIN" equal to "0", the profile screen BioPersonalContact opens;
            // otherwise the job list opens with name "jobs for you". This screen is finished in
            // both cases.
            if(appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                startActivity(new Intent(RenewalMemberActivityNew.this, BioPersonalContact.class));
            }else{
                Intent i = new Intent(RenewalMemberActivityNew.this, AppliedShortListedRecomendedJobs.class);
                i.putExtra("name", "jobs for you");
                startActivity(i);
            }
            finish();
        }

        @JavascriptInterface
        public void selectPremium() {
            try {
                Utils.gaVisitScreen(mTracker, "Renewal Activity select premium", "Renewal");
            } catch (Exception e) {
            }
            ApplyJobOnSuccessNew.traction = "";
            Intent upgrade = new Intent(RenewalMemberActivityNew.this, GoPremium.class);
            startActivity(upgrade);
        }


        @JavascriptInterface
        public void paytmPayment(int productId){
            paymentOption="";
        // Unlike performPayment, the Paytm path does not store productId, so later bottom sheet
        // buttons still use the last performPayment product.
        callserviceforPaytm(String.valueOf(productId),"");

        }
        @JavascriptInterface
        public void paytmPayment(int productId, String  couponcode){
            // Same getPaytmHash request as the one-argument form, with the page's coupon code;
            // paymentOption is left as it was.
            callserviceforPaytm(String.valueOf(productId),couponcode);
        }


        @JavascriptInterface
        public void performPayment(int productId) {
            System.out.print("button clicked");
            paymentOption="";
            if (Utils.checkConnectivity(activity)) {
                // Sends a SaveTransaction request tagged "one" with an empty coupon. When offline,
                // a dialog is shown with an intent to the Wi-Fi settings and nothing is sent.
                callserviceforfetchdata(productId,"");
                RenewalMemberActivityNew.this.productId=productId;
            } else {
                Intent n = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(activity, getString(R.string.no_internet), "", n, R.drawable.cross);
            }

        }

        @JavascriptInterface
        public void onClickPayNow() {
            // Views may only be changed on the UI thread, and bridge calls arrive on another
            // thread, so the title change is posted to runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle("Make Payment");
                }
            });
        }

        @JavascriptInterface
        public void performPayment(int productId, String couponcode, String paymentOptions) {
            // The only entry point that keeps a payment option, which is then passed to
            // WebViewActivity when the "one" reply arrives.
            paymentOption=paymentOptions;
            System.out.print("button clicked");
            if (Utils.checkConnectivity(activity)) {
                callserviceforfetchdata(productId,couponcode);
                RenewalMemberActivityNew.this.productId=productId;
            } else {
                Intent n = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(activity, getString(R.string.no_internet), "", n, R.drawable.cross);
            }
        }



        @JavascriptInterface
        public void performPayment(int productId, String couponcode) {
            System.out.print("button clicked");
            paymentOption="";
            if (Utils.checkConnectivity(activity)) {
                callserviceforfetchdata(productId,couponcode);
                RenewalMemberActivityNew.this.productId=productId;
            } else {
                Intent n = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(activity, getString(R.string.no_internet), "", n, R.drawable.cross);
            }
        }

        @JavascriptInterface
        public void performPayment(int productId, String couponcode, String first,String last) {
            // Setting goPremimum to "yes" here makes a later successful GOOGLEPAY reply open
            // StatusActivity with the expiry date instead of NewWelcomeScreen.
            StatusActivity.checkpaidReg=false;
            Constant.goPremimum="yes";
            System.out.print("button clicked");
            paymentOption="";
            if (Utils.checkConnectivity(activity)) {
                callserviceforfetchdata(productId,couponcode);
                RenewalMemberActivityNew.this.productId=productId;
            } else {
                Intent n = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(activity, getString(R.string.no_internet), "", n, R.drawable.cross);
            }
        }



    }

    /**
     * Binds the header views and the bottom sheet buttons; appSettings is created first because
     * the rest of the activity reads it.
     */
    private void getids() {
        appSettings = new AppSettings(this);
        menuLayout = findViewById(R.id.menu_lin_layout);
        titleView = (TextView) findViewById(R.id.textView_hometitle);
        menuLayout.setVisibility(View.INVISIBLE);
        titleView.setText("Select Membership");
        signInView = (TextView) findViewById(R.id.textView_signin);
        textClickLayout = (LinearLayout) findViewById(R.id.textclick_layout);
        googleLayout=(LinearLayout)findViewById(R.id.lnl_google);
        img_google_pay=findViewById(R.id.img_google_pay);
        button_CCavenue=findViewById(R.id.button_CCavenue);
        // button_CCavenue sends the stored productId with GAP "0" through the int overload of
        // callserviceforfetchdata, using the same "one" tag as card payments.
        button_CCavenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payViaGoogle=false;
                callserviceforfetchdata(productId,0);
                collaps();
            }
        });

        // The Google layout and its image send the same request, with GAP "1", and collapse the
        // sheet first.
        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collaps();
                payViaGoogle=true;
                callserviceforfetchdata(productId,1);
                }

        });

        img_google_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collaps();
                payViaGoogle=true;
                callserviceforfetchdata(productId,1);

            }
        });
    }



    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so the calls in
     * this class change the header TextView, not the hidden window title.
     */
    public void setTitle(String s) {
        titleView.setText(s);
    }

    /**
     * Routing: "FLAG_LOGIN" "0" goes to BioPersonalContact; "FLAG_LOGIN" "1" with "IMAGE_INFO" "0"
     * goes to MainActivityNew with the user id; otherwise a logged-in user goes to DashBoardNew
     * and anyone else to TourScreen. The activity is finished afterward, and any exception is only
     * printed.
     */
    public void skipPayments() {

        try {
            Utils.gaVisitScreen(mTracker, "RenewalMemberActivityNew Skip payment", "RenewalMemberActivityNew");
        } catch (Exception e) {
        }
        try {


            if (appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("0")){

                Intent intent = new Intent(this, BioPersonalContact.class);
                startActivity(intent);

            } else if (appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("1") && appSettings.getString("IMAGE_INFO").equalsIgnoreCase("0")) {

                Intent intent = new Intent(this, MainActivityNew.class);
                intent.putExtra("user_id", appSettings.getString("UserId"));

                startActivity(intent);

            } else {
              if(appSettings.getBoolean("login_or_not")) {
                  if (appSettings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                      Intent intent = new Intent(this, BioPersonalContact.class);
                      startActivity(intent);
                  } else {
                      Intent intent = new Intent(this, DashBoardNew.class);
                      startActivity(intent);
                  }
              } else {
                  Intent intent = new Intent(this, TourScreen.class);
                  startActivity(intent);
              }
                finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String Data(String tag, String msg) {
        return null;
    }

    /**
     * Posts message to the backend through APIHandler with id as the tag, which comes back in
     * onTaskCompleteWithSuccess. Thirty seconds later close_progrsdialog is called whether or not
     * the reply has arrived, so the "Please wait..." dialog lasts at most that long.
     */
    public void update_on_server(String message, String id) {

        final APIHandler hh = new APIHandler(RenewalMemberActivityNew.this, message,
                RenewalMemberActivityNew.this, true, id, "Please wait...");
        hh.execute("https://www.app-backend.example/api/Va5");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hh.close_progrsdialog();
            }
        }, 30000L);
    }

    @Override
    public void onTaskCompleteWithSuccess(String data, String tag) {
        // A null or empty reply only shows a "Server not responding" toast, whatever the tag.
        if (data != null && !data.equalsIgnoreCase("")) {

            if (tag.equalsIgnoreCase("one")) {
                try {
                    JSONObject mainobj = new JSONObject(data);
                    // The "GetKey" object must contain orderid, RSAkey, access_code and price; if
                    // any is missing, getString throws, the catch prints it and the user stays on
                    // this screen.
                    JSONObject obj = mainobj.getJSONObject("GetKey");
                    String orderid = obj.getString("orderid");
                    String rsaKey=obj.getString("RSAkey");
                    String merchantCode= obj.getString("access_code");
                    String price=obj.getString("price");

                    // optString returns "" for absent billing fields, so these never stop the card
                    // payment from opening.
                    String billingCountry=obj.optString("billing_country");
                    String billingEmail=obj.optString("billing_email");
                    String billingTel=obj.optString("billing_tel");
                    String billingName=obj.optString("billing_name");
                    String payURl=obj.optString("packageStr");


                    Intent intent = new Intent(this, WebViewActivity.class);//intialize web view activity
                    intent.putExtra("access_code", merchantCode);//pass the access code from server
                    intent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
                    intent.putExtra("order_id", orderid);//pass the order id from server
                    intent.putExtra("currency", "INR");
                    intent.putExtra("amount", price);//pass the amount of transaction
                    // Both branches pass paymentOption unchanged, which is "" unless the
                    // three-argument performPayment supplied one.
                    intent.putExtra("payment_option",paymentOption.equalsIgnoreCase("") ? paymentOption : paymentOption);
                    intent.putExtra("redirect_url", "https://www.app-backend.example/cronjobs/paymentprocess.php");
                    intent.putExtra("cancel_url", "https://www.app-backend.example/cronjobs/paymentprocess.php");
                    intent.putExtra("PUBLIC_KEY", rsaKey);//pass RSA key from server
                    // jobId, possibly "", is passed along so the order can be linked to the job
                    // this screen was opened for.
                    intent.putExtra("merchant_param1", jobId);
                    intent.putExtra("billing_country",billingCountry);
                    intent.putExtra("billing_email", billingEmail);
                    intent.putExtra("billing_tel",billingTel);
                    intent.putExtra("billing_name", billingName);
                    startActivity(intent);
                    finish();

                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase("two")) {

            } else if (GOOGLEPAY.equalsIgnoreCase(tag)){
                try{
                    JSONObject jobject = new JSONObject(data);
                    String msg = jobject.optString("Message");
                    String error = jobject.optString("Error");
                    // optString gives "" when "Error" is absent, so only an explicit "false"
                    // counts as success; any other value shows the server's message.
                    if (error.equalsIgnoreCase("false")) {
                        appSettings.clearKey("GOOGLEPURCHASERES");
                        Utils.gaVisitScreen(mTracker, getString(R.string.ga_google_pre_done), "NewWelcomeScreen");

                            // Example: with actionMembership "reg" and goPremimum "", the
                            // condition is false, so NewWelcomeScreen opens and
                            // "paid_registration" is reset. With goPremimum "yes", StatusActivity
                            // shows the expiry date instead.
                            if(Constant.actionMembership.isEmpty()||!Constant.goPremimum.isEmpty()){
                                Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                                // A reply without "expiry_date" throws here. The catch below then
                                // resends the stored purchase report, since its key was already
                                // cleared before this point.
                                String expirydate=jobject.getString("expiry_date");
                                intent.putExtra("transStatus", "Your premium listing is active "+expirydate);
                                intent.putExtra("transStatuscode", "1");
                                intent.putExtra("title", "PACKAGE");
                                startActivity(intent);
                            }
                            else{
                                    Intent intent = new Intent(this, NewWelcomeScreen.class);
                                startActivity(intent);
                                new AppSettings(this).saveBoolean("paid_registration",false);
                            }
                        try {
                            Utils.gaVisitScreen(mTracker, getString(R.string.ga_paytm_done), "RenewalMemberActivityNew");
                        } catch (Exception E) {
                        }

                        finish();
                    } else {
                        Utils.showToastMessage(this, msg);
                    }
                }catch (JSONException e) {
                            e.printStackTrace();
                            update_on_server(appSettings.getString("GOOGLEPURCHASERES"),GOOGLEPAY);
                        }
            }else if(GOOGLEPAYFAIL.equalsIgnoreCase(tag)){
                try{
                    JSONObject jobject = new JSONObject(data);
                    String msg = jobject.optString("Message");
                    String error = jobject.optString("Error");
                    // Both outcomes of a failure report open the same "Transaction failed" status
                    // screen with code "2"; the two branches differ only in the analytics call.
                    if (error.equalsIgnoreCase("false")) {

                        Utils.gaVisitScreen(mTracker, getString(R.string.ga_google_pre_done), "NewWelcomeScreen");

                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                        finish();

                    }  else {
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                        finish();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (SAVETRANSCTION == tag) {
                try {
                    JSONObject jsonobj = new JSONObject(data);
                    String message = jsonobj.optString("Message");
                    String error = jsonobj.optString("Error");
                    // A saved Paytm transaction leads to NewWelcomeScreen and resets
                    // "paid_registration"; an error only shows the server's message.
                    if (error.equalsIgnoreCase("false")) {
                        Intent intent = new Intent(this, NewWelcomeScreen.class);
                        startActivity(intent);
                        new AppSettings(this).saveBoolean("paid_registration",false);
                        try {
                            Utils.gaVisitScreen(mTracker, getString(R.string.ga_paytm_done), "RenewalMemberActivityNew");
                        } catch (Exception E) {
                        }
                        finish();
                    } else {
                        Utils.showToastMessage(this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (GETCHECKSUM == tag) {
                try {
                    JSONObject jsonobj = new JSONObject(data);
                    // The checksum reply has to contain "getPaytmHash"; without it the exception
                    // is printed and no Paytm order starts.
                    paytmParams=jsonobj.getJSONObject("getPaytmHash");

                    onStartTransaction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Card or coupon order: sends SaveTransaction with coupon_code under tag "one". JSON errors
     * are ignored, in which case nothing is sent.
     */
    private void callserviceforfetchdata(int productId,String couponCode) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("apicall", "SaveTransaction");
            jsonobj.put("user_id", appSettings.getString("UserId"));
            jsonobj.put("product_id", productId);
            jsonobj.put("coupon_code",couponCode);

            jsonobj.put("via", Constant.ViaCard);
            String msg = jsonobj.toString();
            update_on_server(msg, "one");

        } catch (Exception e) {

        }

    }
    /**
     * Bottom sheet variant: puts GAP as the string "0" or "1" in place of coupon_code, under the
     * same "one" tag.
     */
    private void callserviceforfetchdata(int productId,int via) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("apicall", "SaveTransaction");
            jsonobj.put("user_id", appSettings.getString("UserId"));
            jsonobj.put("product_id", productId);
            jsonobj.put("GAP",""+via);

            jsonobj.put("via", Constant.ViaCard);
            String msg = jsonobj.toString();
            update_on_server(msg, "one");

        } catch (Exception e) {

        }

    }

    /**
     * Asks the server for Paytm order parameters and checksum; os_type is fixed at "2", and
     * device_id is the stored "REG_ID_GCM" value, "" when unset.
     */
    public void callserviceforPaytm(String productId,String coupanCode) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("apicall", "getPaytmHash");
            jsonobj.put("user_id", appSettings.getString("UserId"));
            jsonobj.put("os_type", "2");
            jsonobj.put("product_id", productId);
            jsonobj.put("coupon_code", coupanCode);
            jsonobj.put("device_id", getRegistrationId());
            jsonobj.put("via", Constant.ViaCard);

            String msg = jsonobj.toString();
            update_on_server(msg, GETCHECKSUM);

        } catch (Exception e) {

        }

    }
    @Override
    public void onTaskCompleteWithError(String message, String tag) {

    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open sheet. Only a back press with the sheet
        // closed leaves the screen and clears goPremimum.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            super.onBackPressed();
            Constant.goPremimum="";
        }

    }


    public void onStartTransaction() {
        // Uses the Paytm SDK production service, so a real payment is started.
        PaytmPGService Service = PaytmPGService.getProductionService();


        HashMap<String, String> paramMap = new HashMap<String, String>();
        try {
            // getString throws on the first missing key, which stops filling the map at that
            // point; the order is still created below with the keys put so far.
            paramMap.put("MID", paytmParams.getString("MID"));
            paramMap.put("ORDER_ID", paytmParams.getString("ORDER_ID"));
            paramMap.put("CUST_ID", paytmParams.getString("CUST_ID"));
            paramMap.put("INDUSTRY_TYPE_ID", paytmParams.getString("INDUSTRY_TYPE_ID"));
            paramMap.put("CHANNEL_ID", paytmParams.getString("CHANNEL_ID"));
            paramMap.put("TXN_AMOUNT", paytmParams.getString("TXN_AMOUNT"));
            paramMap.put("WEBSITE", paytmParams.getString("WEBSITE"));
            paramMap.put("CALLBACK_URL" ,paytmParams.getString("CALLBACK_URL"));

            Log.e("payments",paramMap.get("CALLBACK_URL"));
            String checkSum=(paytmParams.getString("checkSum")).replaceAll("\\/","/");
            paramMap.put("CHECKSUMHASH",checkSum.toString());
            Log.e("payments",checkSum.toString());

        } catch (Exception e){
            e.printStackTrace();
        }

        PaytmOrder Order = new PaytmOrder(paramMap);
//intialising the paytm service
        Service.initialize(Order, null);
//this will start the transaction

        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.d("LOG", "Payment Transaction : " + bundle);
                try {
                    String checkSum = bundle.getString("CHECKSUMHASH");
                    String orderId = bundle.getString("ORDERID");
                    String amount = bundle.getString("TXNAMOUNT");
                    String transDate = bundle.getString("TXNDATE");
                    String transId = bundle.getString("TXNID");
                    String respCode = bundle.getString("RESPCODE");
                    String Status = bundle.getString("STATUS");
                    String str=bundle.toString();
                    // Only RESPCODE "01" is saved to the server; any other code opens the failed
                    // status screen. A missing RESPCODE makes respCode null, and the outer catch
                    // then ends the call with no screen change.
                    if (respCode.equalsIgnoreCase("01")) {
                        JSONObject jobject = new JSONObject();
                        try {
                            jobject.put("apicall", "saveTransactionDetails");
                            jobject.put("ORDERID", orderId);
                            jobject.put("TXNAMOUNT", amount);
                            jobject.put("TXNDATE", transDate);
                            jobject.put("TXNID", transId);
                            jobject.put("RESPCODE", respCode);
                            jobject.put("CHECKSUMHASH", checkSum);
                            jobject.put("STATUS", Status);

                            // The full SDK response bundle is sent as JSON alongside the picked
                            // fields, and jobId goes in "value1_".
                            jobject.put("response", bundleToJson(bundle));
                            jobject.put("value1_", jobId);

                            String msg = jobject.toString();


                            update_on_server(msg, SAVETRANSCTION);
                        } catch (Exception e) {

                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Transaction failed");
                        intent.putExtra("transStatuscode", "2");
                        intent.putExtra("title", "Package");
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void networkNotAvailable() {
                // Network, page, authentication and UI errors are only logged, so the user stays
                // on this screen with no message.
                Log.e("paytm","networkNotAvailable");
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                Log.e("paytm",inErrorMessage+" "+inFailingUrl);
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                Log.e("paytm",""+inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e("paytm error msg",inErrorMessage);

            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                Log.e("paytm"," inErrorMessage");

                // A cancelled payment and a back press inside Paytm both lead to the same
                // "Transaction failed" status screen with code "2".
                Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                intent.putExtra("transStatus", "Transaction failed");
                intent.putExtra("transStatuscode", "2");
                intent.putExtra("title", "Package");
                startActivity(intent);
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                intent.putExtra("transStatus", "Transaction failed");
                intent.putExtra("transStatuscode", "2");
                intent.putExtra("title", "Package");
                Log.e("paytm"," back");
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Copies each bundle entry as trimmed strings; for example, key " ORDERID" with value "42 "
     * becomes "ORDERID":"42". A null value throws NullPointerException, which the JSONException
     * catch here does not stop.
     */
    JSONObject bundleToJson(Bundle bundle){
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                json.put(key.trim(), bundle.get(key).toString().trim());
            } catch (JSONException e) {

            }
        }
        return json;
    }

    /**
     * Returns the stored "REG_ID_GCM" value, "" when none was saved.
     */
    private String getRegistrationId() {
        String regId = appSettings.getString("REG_ID_GCM");

        // Check if regId is not registered
        if (regId.isEmpty()) {
            regId = "";
        }

        return regId;
    }

    private void allJobRequest() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("apicall", "SearchJob");
            jsonobj.put("cat_id", appSettings.getString("MY_CAT_ID"));
            jsonobj.put("user_id", appSettings.getString("UserId"));
            jsonobj.put("duration_type_1", "");
            jsonobj.put("duration_type_2", "");
            jsonobj.put("datefrom", "");
            jsonobj.put("dateto", "");
            jsonobj.put("payrange_min", "");
            jsonobj.put("location", "");
            jsonobj.put("age", "");
            jsonobj.put("agemax", "");
            jsonobj.put("sex", "");
            jsonobj.put("keyword", "");
            jsonobj.put("audition_flag", "0");
            jsonobj.put("job_type", "");
            jsonobj.put("offset", "1");
        } catch (Exception e) {

        }
        Intent intent = new Intent(this, AppliedShortListedRecomendedJobs.class);
        intent.putExtra("name", "search result");
        intent.putExtra("jobs", "Jobs");
        intent.putExtra("jsonstring", jsonobj.toString());
        startActivity(intent);
    }

    private void showPage() {
        if (jobFromLand) {
            Utils.openDashBoard(this);
            jobFromLand = false;
        } else {
            Intent intent;
            if (appSettings.getString("FULL_INFO").equalsIgnoreCase("0")) {
                intent = new Intent(this, BioPersonalContact.class);
                intent.putExtra("signout", "signout");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (appSettings.getString("FULL_INFO").equalsIgnoreCase("1") && appSettings.getString("IMAGE_INFO").equalsIgnoreCase("0")) {
                intent = new Intent(this, MainActivityNew.class);
                intent.putExtra("signout", "signout");
                intent.putExtra("user_id", appSettings.getString("UserId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                if (getIntent().getExtras() == null) {
                    intent = new Intent(this, DashBoardNew.class);
                    intent.putExtra("signout", "signout");
                } else {
                    Bundle extras = getIntent().getExtras();
                    intent = Utils.getNotificationIntent(this, extras.getInt("notification_type"), extras.getString("job_id"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the Google purchase report from the purchase's original JSON: TXNDATE takes
     * purchaseTime, TXNID takes orderId, STATUS takes purchaseState and RESPONSE takes the raw
     * JSON. It is saved under "GOOGLEPURCHASERES" before posting, so a lost reply is resent by
     * onCreate. If any of these keys is missing, nothing is saved or sent.
     */
    public void handlePurchese(Purchase purchase) {
        try {
            JSONObject details =new JSONObject(purchase.getOriginalJson());
            Log.e("apicall", ""+details);

            String packageName= details.getString("packageName");
            String productId=details.getString("orderId");
            String transId=details.getString("purchaseTime");
            String orderId1=details.getString("orderId");
            String purchaseState=details.getString("purchaseState");

            String packageName2= details.getString("purchaseState");
            String str=purchase.getOriginalJson();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("apicall","saveTransactionDetailsGoogleAppPurchase");
            jsonObject.put("ORDERID",orderId);
            jsonObject.put("TXNAMOUNT",txnAmount);
            jsonObject.put("TXNDATE",transId);
            jsonObject.put("TXNID",productId);
            jsonObject.put("STATUS",packageName2);
            jsonObject.put("RESPONSE",str);

            appSettings.saveString("GOOGLEPURCHASERES",""+jsonObject.toString());
            String msg = jsonObject.toString();
            update_on_server(msg,GOOGLEPAY);
        } catch (Exception e) {

        }
    }
    /**
     * Sends a failure report with STATUS "1" and empty date, id and response under GOOGLEPAYFAIL.
     * It is not stored, so it is not resent if the request is lost.
     */
    public void handlePurchesefail() {
        try {

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("apicall","saveTransactionDetailsGoogleAppPurchase");
            jsonObject.put("ORDERID",orderId);
            jsonObject.put("TXNAMOUNT",txnAmount);
            jsonObject.put("TXNDATE","");
            jsonObject.put("TXNID","");
            jsonObject.put("STATUS","1");
            jsonObject.put("RESPONSE","");


            String msg = jsonObject.toString();
            update_on_server(msg,GOOGLEPAYFAIL);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }
}
