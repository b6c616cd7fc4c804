/*
 * Opens Facebook's mobile login page in a full-screen WebView with JavaScript and cookies on, so
 * the signed-in session stays in the shared CookieManager.
 */
package com.downloader.allviddnldr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Facebook's login page in a WebView with cookies on, so that the session's cookies are kept.
 */
public class FbWithLoginActivity extends AppCompatActivity {
    /**
     * Set to this screen on each onCreate.
     */
    public static Context context;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The drawer's logout action empties this cookie store again.
        CookieManager.getInstance().setAcceptCookie(true);
        setContentView(webView);
        webView.loadUrl("https://m.facebook.com/login");
    }
}
