/*
 * Hosts the membership renewal page in a WebView and connects it to native screens. The page URL
 * is Constant.PAYMENT_RENEWAL plus the user id. Links to other hosts open externally, and page
 * script calls methods exposed under the name PaymentController to open GoPremium or request a
 * Paytm hash. Server calls go through update_on_server with a flag, and onTaskCompleteWithSuccess
 * branches on it: a 'one' reply launches WebViewActivity with order and key data, a GETCHECKSUM
 * reply is stored in paytmHash, and the last branch handles a transaction result.
 */
package com.dravirio.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONException;
import org.json.JSONObject;

public class RenewalMemberActivity extends AppCompatActivity implements AsyncTaskDual<String, String>, Alert_return_interface {
    TextView titleView, signinView;
    LinearLayout menuLayout;
    AppSettings settings;
    WebView webView;
    String pendingUrl = "";
    /**
     * Shared by MyBrowser's callbacks to tell a final page load apart from an intermediate
     * redirect.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    /**
     * Passed to the payment screen as merchant_param1.
     */
    private String jobId = "";

    /**
     * Flag values for update_on_server; GETCHECKSUM is matched in onTaskCompleteWithSuccess.
     */
    public static String GETCHECKSUM = "GETCHECKSUM";
    public static String SAVETRANSCTION = "SAVETRANSCTION";

    /**
     * Starts as an empty object and is replaced by the getPaytmHash object from a GETCHECKSUM
     * reply.
     */
    JSONObject paytmHash = new JSONObject();
    private Tracker mTracker;

    LinearLayout textClickLayout;

    /**
     * Requests SaveTransaction for a product paid via Constant.ViaCard; the reply is handled under
     * flag 'one', which builds the card-payment intent.
     */
    private void callserviceforfetchdata(int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "SaveTransaction");
            json.put("user_id", settings.getString("UserId"));
            json.put("product_id", id);
            json.put("via", Constant.ViaCard);
            update_on_server(json.toString(), "one");
        } catch (Exception e) {
        }

    }


    /**
     * An empty stored id comes back as ""; callserviceforPaytm sends this value as device_id.
     */
    private String getRegistrationId() {
        String string = settings.getString("REG_ID_GCM");
        if (string.isEmpty()) {
            return "";
        }
        return string;
    }

    private void getids() {
        // settings is created here, so getids must run before anything reads UserId; the title set
        // below is overwritten in onCreate.
        settings = new AppSettings(this);
        menuLayout = findViewById(R.id.menu_lin_layout);
        titleView = findViewById(R.id.textView_hometitle);
        // INVISIBLE hides the menu button but keeps its space in the layout.
        menuLayout.setVisibility(View.INVISIBLE);
        titleView.setText(getString(R.string.go_premium));
        signinView = findViewById(R.id.textView_signin);
        textClickLayout = findViewById(R.id.textclick_layout);
    }

    /**
     * Required by AsyncTaskDual; always returns null.
     */
    @Override
    public String Data(String arg0, String arg1) {
        return null;
    }


    /**
     * Requests a Paytm hash for the product; the GETCHECKSUM branch stores the reply in paytmHash.
     */
    public void callserviceforPaytm(String id) {
        JSONObject json = new JSONObject();
        try {


            json.put("apicall", "getPaytmHash");


            json.put("user_id", settings.getString("UserId"));
            json.put("os_type", "2");
            json.put("product_id", id);
            json.put("device_id", getRegistrationId());
            json.put("via", Constant.ViaCard);
            update_on_server(json.toString(), GETCHECKSUM);
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.go_premium_lauout);
        getids();
        // If the tracker lookup fails, mTracker stays null; every gaVisitScreen call in this class
        // also sits in its own try.
        try {
            mTracker = ((AppController) this.getApplication()).getDefaultTracker();
        } catch (Exception e) {
        }
        titleView.setText("Membership");
        webView = findViewById(R.id.go_premium_webview);


        webView.setWebViewClient(new MyBrowser());
        // Clearing the cache makes the renewal page load fresh each time the activity is created.
        webView.clearCache(true);

        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be enabled for the page to reach the PaymentController bridge added
        // below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings();
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");

        // The user id is appended with no separator, e.g. a stored UserId of 42 gives
        // PAYMENT_RENEWAL followed directly by 42.
        webView.loadUrl(Constant.PAYMENT_RENEWAL + settings.getString("UserId"));

        try {
            Utils.gaVisitScreen(mTracker, "Renewal Activity", "Renewal");
        } catch (Exception e) {
        }
    }

    @Override
    public void onTaskCompleteWithError(String arg0, String arg1) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String flag) {

        // Null or empty replies show a toast; otherwise the else-if chain runs at most one branch.
        if ((response != null) && !(response.equalsIgnoreCase(""))) {
            if (flag.equalsIgnoreCase("one")) {
                /*
                 * GetKey":{ "orderid": "Order ID", "RSAkey": "
                 * <RSA key here>" }}
                 */
                try {
                    JSONObject jsonObjectmain = new JSONObject(response);


                    JSONObject payment_info;
                    // All four GetKey values use getString, so a missing key throws, the catch
                    // prints it, and no payment screen opens.
                    payment_info = jsonObjectmain.getJSONObject("GetKey");
                    String orderid = payment_info.getString("orderid");

                    String rSAkey = payment_info.getString("RSAkey");
                    String access_code = payment_info.getString("access_code");
                    String amount = payment_info.getString("price");

                    Intent intent = new Intent(RenewalMemberActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("access_code", access_code);
                    intent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
                    intent.putExtra("order_id", orderid);
                    intent.putExtra("currency", "INR");
                    intent.putExtra("amount", amount);
                    // Redirect and cancel point to the same server script, so both outcomes end at
                    // one URL.
                    intent.putExtra("redirect_url",
                            "https://www.castinghub.example/cronjobs/paymentprocess.php");
                    intent.putExtra("cancel_url",
                            "https://www.castinghub.example/cronjobs/paymentprocess.php");
                    intent.putExtra("PUBLIC_KEY", rSAkey);
                    intent.putExtra("merchant_param1",jobId);
                    startActivity(intent);
                    // finish removes this screen, so going back from the payment page does not
                    // return here.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (flag.equalsIgnoreCase("two")) {

            } else if (RenewalMemberActivity.GETCHECKSUM == flag) {
                JSONObject jsonObjectObject = null;

                try {
                    jsonObjectObject = new JSONObject(response);
                    // On a parse error paytmHash keeps its previous value.
                    JSONObject getPaytmHash = jsonObjectObject.getJSONObject("getPaytmHash");
                    paytmHash = getPaytmHash;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (RenewalMemberActivity.SAVETRANSCTION == "SAVETRANSCTION") {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String string = jsonObject.optString("Message");
                    String is_Error = jsonObject.optString("Error");
                    // Error must be the string false; otherwise the server's Message is shown as a
                    // toast.
                    if (is_Error.equalsIgnoreCase("false")) {
                        startActivity(new Intent(RenewalMemberActivity.this, NewWelcomeScreen.class));
                        // The paid_registration setting is cleared after a successful transaction.
                        new AppSettings(RenewalMemberActivity.this).saveBoolean("paid_registration", false);
                        finish();
                    }
                    else {
                        Utils.showToastMessage(RenewalMemberActivity.this, string);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Posts the JSON to the API endpoint with the flag as tag, and closes the progress dialog
     * after 30000 ms whether or not the call has finished.
     */
    public void update_on_server(String param, String value) {

        APIHandler addItem = new APIHandler(this, param, this, true, value,
                "Please wait...");
        addItem.execute("https://www.castinghub.example/api/Va5");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addItem.close_progrsdialog();
            }
        }, 30000);


    }


    /**
     * Keeps navigation on the renewal host inside the WebView and shows one progress dialog from
     * page start until the last redirect has finished.
     */
    private class MyBrowser extends WebViewClient {
        final Dialog progressDialog = Utils.ProgressDialog(RenewalMemberActivity.this);

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // URLs on other hosts, or with no host, go to an external ACTION_VIEW. Failures such
            // as no matching app are swallowed, and returning true stops the WebView from loading
            // them.
            if (!isRenewalHost(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }

            // A new URL arriving before the current load finishes marks that load as a redirect.
            // Example: A starts and redirects to B; redirect becomes true, A's onPageFinished
            // keeps the dialog and resets redirect, and B's onPageFinished dismisses it.
            if (!loadingFinished) {
                redirect = true;
            }

            loadingFinished = false;
            view.loadUrl(url);

            return true;
        }

        private boolean isRenewalHost(String url) {
            // Hosts are compared case-insensitively; a URL without a host yields false.
            String host = Uri.parse(url).getHost();
            String renewalHost = Uri.parse(Constant.PAYMENT_RENEWAL).getHost();
            return host != null && host.equalsIgnoreCase(renewalHost);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, final String url) {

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

        /**
         * Dismissing here keeps a failed load from leaving the dialog on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void selectPro() {
            try {
                Utils.gaVisitScreen(mTracker, "Renewal Activity select pro", "Renewal");
            } catch (Exception e) {
            }
            System.out.print("button clicked");
            // GoPremium gets its context from static flags set before the launch, since the intent
            // carries no extras.
            GoPremium.paidRegistrationValue = true;
            GoPremium.jobFromLand = true;
            Intent intent = new Intent(RenewalMemberActivity.this, GoPremium.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectPremium() {
            try {
                Utils.gaVisitScreen(mTracker, "Renewal Activity select premium", "Renewal");
            } catch (Exception e) {
            }
            // Clears the static traction value before opening GoPremium.
            ApplyJobOnSuccessNew.traction = "";
            Intent intent = new Intent(RenewalMemberActivity.this, GoPremium.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void renewalMembership() {
            Toast.makeText(RenewalMemberActivity.this,"renewalMembership",Toast.LENGTH_SHORT).show();
            ApplyJobOnSuccessNew.traction = "";
            Intent intent = new Intent(RenewalMemberActivity.this, GoPremium.class);
            startActivity(intent);
        }

        /**
         * The page passes a numeric product id, which is sent to callserviceforPaytm as a string.
         */
        @JavascriptInterface
        public void paytmPayment(int id) {
            callserviceforPaytm(String.valueOf(id));
        }

    }
}
