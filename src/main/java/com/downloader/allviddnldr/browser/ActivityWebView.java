/*
 * Opens a WebView with JavaScript on and loads a Google search for the "searchquery" extra.
 */
package com.downloader.allviddnldr.browser;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A browser screen that searches the web for its "searchquery" extra.
 */
public class ActivityWebView extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Link taps inside the page load in this same view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Uri.encode escapes the query, so "funny cats" becomes search?q=funny%20cats.
        webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(getIntent().getStringExtra("searchquery")));
    }
}
