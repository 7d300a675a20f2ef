/*
 * Shows one document URL full screen in a WebView, with the file name as the title and a progress
 * bar that is visible only while a page loads. All setup happens in onCreate. The WebViewClient
 * shows and hides the bar on each page start and finish, including pages the document links to.
 */
package com.dravirio.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Preview of a portfolio document from FileAdapter / FileAdapterPro: extras fileUrl (the
 * document's URL, loaded straight into the WebView) and fileName (shown as the title).
 */
public class WebViewPreview extends Activity {

    WebView webView;
    ProgressBar progressBar;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view_preview);

        titleText = (TextView) findViewById(R.id.preview_title_txt);
        progressBar = (ProgressBar) findViewById(R.id.preview_progress);
        webView = (WebView) findViewById(R.id.preview_webview);

        String fileUrl = getIntent().getStringExtra("fileUrl");
        String fileName = getIntent().getStringExtra("fileName");
        titleText.setText(fileName);

        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is on, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // With the wide viewport below, a wide page opens zoomed out so its full width fits the
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Concatenating with "" turns an absent fileUrl extra into the text "null" rather than a
        // null argument.
        webView.loadUrl("" + fileUrl);
    }
}
