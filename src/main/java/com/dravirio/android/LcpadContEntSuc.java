/*
 * Confirms a submitted contest entry by offering a share button for the shareUrl extra and loading
 * the launchpad steps page into a WebView. onCreate creates the CallbackManager before inits
 * registers it with the share button, and onActivityResult forwards results to it so the share
 * flow can complete. MyBrowser shows a progress dialog while pages load and uses the
 * loadingFinished and redirect flags so that a redirect does not dismiss the dialog early.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

public class LcpadContEntSuc extends Activity {
    Bundle extras;
    CallbackManager callbackManager;
    private ShareButton shareButton;
    private WebView textwinner_webview;
    private String shareUrl = "";
    /**
     * Shared with MyBrowser. loadingFinished marks a load that finished without a redirect;
     * redirect marks a URL change that arrived before the previous load finished.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;

    private void inits() {
        extras = getIntent().getExtras();
        if (extras != null) {
            // Without the extra, shareUrl stays empty and the share content is built from an empty
            // URI.
            if (extras.containsKey("shareUrl")) {
                shareUrl = extras.getString("shareUrl");
            }
        }
        shareButton = (ShareButton) findViewById(R.id.share_btn);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl)).build();
        shareButton.registerCallback(callbackManager, null);
        shareButton.setShareContent(content);
        showWebView();
    }

    private void showWebView() {
        textwinner_webview = (WebView) findViewById(R.id.textwinner_webview);
        textwinner_webview.setWebViewClient(new MyBrowser());
        textwinner_webview.getSettings().setLoadsImagesAutomatically(true);
        textwinner_webview.getSettings().setJavaScriptEnabled(true);
        textwinner_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Loads the fixed steps page; every later navigation stays in this WebView through
        // MyBrowser.
        textwinner_webview.loadUrl(Constant.BASE_URL + "showcase/launchpadsteps");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lcpad_cont_ent_suc);
        inits();
    }

    @SuppressWarnings("deprecation")
    private class MyBrowser extends WebViewClient {
        /**
         * Created together with the WebViewClient, so one dialog serves every page load in this
         * activity.
         */
        final Dialog progressDialog = Utils.ProgressDialog(LcpadContEntSuc.this);

        @Override
        public void onPageFinished(WebView view, final String url) {
            if (!redirect) {
                loadingFinished = true;
            }
            // Example: page A redirects to B before it finishes. redirect is true when A finishes,
            // so the dialog stays and redirect is cleared; when B finishes, redirect is false and
            // the dialog is dismissed.
            if (loadingFinished && !redirect) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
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
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // Returning true after loadUrl keeps every link inside this WebView, and a change
            // during an unfinished load is flagged as a redirect.
            if (!loadingFinished) {
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(urlNewString);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error dismisses the dialog directly, without the redirect checks.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }
}
