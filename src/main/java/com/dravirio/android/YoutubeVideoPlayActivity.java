package com.dravirio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravirio.android.util.constant.Utils;

/**
 * Plays a YouTube video (portfolio or recruiter videos) in a WebView on the YouTube embed page.
 * Extra "link" is the video id from Utils.getYoutubeid (or a YouTube URL, whose id it takes the same way).
 */
public class YoutubeVideoPlayActivity extends Activity {

    static final String EMBED_URL = "https://www.youtube.com/embed/";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_youtube_video_play);

        webView = (WebView) findViewById(R.id.youtube_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EMBED_URL + Utils.getYoutubeid(getIntent().getStringExtra("link")) + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        // Stops the video when the screen goes to the background.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
