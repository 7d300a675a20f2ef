package com.dravirio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a YouTube video (portfolio or recruiter videos) in a WebView on the YouTube embed page.
 * Extra "link" is the video id from Utils.getYoutubeid, or a YouTube URL; "fullLink", passed by
 * YoutubeListAdapterGridPort, is the untouched URL and is used when link gives no id.
 */
public class YoutubeVideoPlayActivity extends Activity {

    static final String EMBED_URL = "https://www.youtube.com/embed/";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_youtube_video_play);

        String videoId = videoId(getIntent().getStringExtra("link"));
        if (videoId.isEmpty()) {
            videoId = videoId(getIntent().getStringExtra("fullLink"));
        }

        webView = (WebView) findViewById(R.id.youtube_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EMBED_URL + videoId + "?autoplay=1");
    }

    /**
     * The id itself, or the id taken from a watch?v=, youtu.be/, embed/ or shorts/ URL.
     */
    static String videoId(String link) {
        if (link == null) {
            return "";
        }
        String id = link.trim();
        int v = id.indexOf("v=");
        if (v >= 0) {
            id = id.substring(v + 2);
        } else if (id.contains("/")) {
            id = id.substring(id.lastIndexOf('/') + 1);
        }
        for (char end : new char[]{'&', '?', '#'}) {
            int i = id.indexOf(end);
            if (i >= 0) {
                id = id.substring(0, i);
            }
        }
        return id;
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
