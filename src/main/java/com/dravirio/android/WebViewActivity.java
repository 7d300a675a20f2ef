package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravirio.android.util.constant.Constant;

/**
 * In-app browser for two callers. With the card-gateway extras (GoPremium, RenewalMemberActivity,
 * RenewalMemberActivityNew) it opens the gateway page and, when the gateway sends the user to
 * redirect_url or cancel_url, shows StatusActivity with the result. With the extra
 * settingheading "FAQs" (ReportAbuseActivity) it shows the FAQ page.
 */
public class WebViewActivity extends Activity {

    /**
     * Card-gateway page on the backend; the order fields go in its query.
     */
    static final String GATEWAY_PATH = "cronjobs/ccavenue.php";
    /**
     * The same FAQ CMS page that HowAboutPrivacy shows for "FAQs".
     */
    static final String FAQ_PATH = "cms/help?type=app";

    private static final String[] GATEWAY_FIELDS = {"access_code", "merchant_id", "order_id",
            "currency", "amount", "payment_option", "redirect_url", "cancel_url", "merchant_param1",
            "billing_name", "billing_email", "billing_tel", "billing_country"};

    WebView webView;
    ProgressBar progressBar;
    TextView titleText;
    boolean isPayment;
    String redirectUrl = "", cancelUrl = "";
    /**
     * Set once the gateway has handed back, so the status screen opens only once.
     */
    boolean returned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);

        titleText = (TextView) findViewById(R.id.webview_title_txt);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new GatewayClient());

        Intent intent = getIntent();
        if (intent.hasExtra("settingheading")) {
            // "FAQs" is the only heading callers pass.
            titleText.setText(intent.getStringExtra("settingheading"));
            webView.loadUrl(Constant.BASE_URL + FAQ_PATH);
        } else {
            isPayment = true;
            titleText.setText("Make Payment");
            if (intent.getStringExtra("redirect_url") != null) {
                redirectUrl = intent.getStringExtra("redirect_url");
            }
            if (intent.getStringExtra("cancel_url") != null) {
                cancelUrl = intent.getStringExtra("cancel_url");
            }
            Uri.Builder builder = Uri.parse(Constant.BASE_URL + GATEWAY_PATH).buildUpon();
            for (String field : GATEWAY_FIELDS) {
                String value = intent.getStringExtra(field);
                if (value != null) {
                    builder.appendQueryParameter(field, value);
                }
            }
            webView.loadUrl(builder.build().toString());
        }
    }

    /**
     * True when url is the gateway handing back to redirect_url or cancel_url; then the status
     * screen is opened with the result. The gateway reports it as order_status, "Success" for a
     * paid order; anything else (Aborted, Failure, none) is a failed payment.
     */
    boolean handleGatewayReturn(String url) {
        if (!isPayment || url == null) {
            return false;
        }
        boolean isReturn = (!redirectUrl.isEmpty() && url.startsWith(redirectUrl))
                || (!cancelUrl.isEmpty() && url.startsWith(cancelUrl));
        if (!isReturn) {
            return false;
        }
        if (!returned) {
            returned = true;
            String status = Uri.parse(url).getQueryParameter("order_status");
            Log.e("ccavenue", "returned with order_status " + status);
            if ("Success".equalsIgnoreCase(status)) {
                openStatus("Transaction successful", "1");
            } else {
                openStatus("Transaction failed", "2");
            }
        }
        return true;
    }

    /**
     * Same extras as GoPremium's status screens: transStatus, transStatuscode ("1" paid, "2"
     * failed) and title.
     */
    private void openStatus(String transStatus, String transStatuscode) {
        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
        intent.putExtra("transStatus", transStatus);
        intent.putExtra("transStatuscode", transStatuscode);
        intent.putExtra("title", "Package");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving the gateway page cancels the payment, as Back does in the Paytm flow.
        if (isPayment) {
            if (!returned) {
                returned = true;
                openStatus("Transaction failed", "2");
            }
        } else {
            super.onBackPressed();
        }
    }

    private class GatewayClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleGatewayReturn(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleGatewayReturn(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A form post or server redirect to the return URL is not offered to
            // shouldOverrideUrlLoading, so it is caught here.
            if (handleGatewayReturn(url)) {
                view.stopLoading();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
