/*
 * Shows in a WebView the page whose address comes from the "soundClurl" extra, with JavaScript and
 * automatic images enabled, and records a screen visit through the app's analytics tracker.
 */
package com.dravirio.android;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.constant.Utils;

public class HowAboutPrivacyNew extends
        CommonSlidingMenuActivity {
    Bundle extras;
    private Tracker mTracker;
    WebView webView;
    String pageUrl = "";

    public void initData() {
        webView = findViewById(R.id.webView_data);
        // The cache is cleared first so the page is not served from an earlier load.
        webView.clearCache(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // If getting the tracker fails, mTracker stays null and the visit report below is wrapped
        // in its own try.
        try {
            mTracker = ((AppController) getApplication())
                    .getDefaultTracker();
        } catch (Exception e) {
        }

        webView.setWebViewClient(new Callback());
        extras = getIntent().getExtras();
        // Without the extra, pageUrl keeps its initial value.
        if (extras != null) {
            if (extras.containsKey("soundClurl")) {
                pageUrl = extras.getString("soundClurl");
            }
        }
        webView.loadUrl(pageUrl);
        try {
            Utils.gaVisitScreen(mTracker, "soundClurl Open",
                    "HowAboutPrivacyNew");
        } catch (Exception e) {
        }
    }

    /**
     * Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView.
     */
    private class Callback extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Loads a blank page after the back handling to clear the loaded content before the
        // activity finishes.
        webView.loadUrl("about:blank");

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_view_new);
        initData();
    }

}
