package com.raldelin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the site inside the app: the notification's ONESIGNAL_URL, or WEBSITE_URL when started
 * without it, as from the launcher.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start carries no such extra, so the site's home page loads instead.
        String url = getIntent().getStringExtra("ONESIGNAL_URL");
        if (url == null) {
            url = ((AppController) getApplication()).WEBSITE_URL;
        }

        WebView webView = new WebView(this);
        // The tests read this WebView back as child 0 of android.R.id.content.
        setContentView(webView);
        webView.loadUrl(url);
    }
}
