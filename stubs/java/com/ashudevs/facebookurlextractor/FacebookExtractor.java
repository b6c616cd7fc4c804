/*
 * Stand-in for the Facebook URL extractor (JitPack only, not served here): fetches the page off the main thread,
 * takes the video URL from its og:video meta tags and answers on the main thread.
 */
package com.ashudevs.facebookurlextractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public abstract class FacebookExtractor {
    protected abstract void onExtractionComplete(FacebookFile result);

    protected abstract void onExtractionFail(String error);

    public void Extractor(Context context, String url) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document document = Jsoup.connect(url).get();
                String video = document.select("meta[property=og:video:secure_url], meta[property=og:video:url], meta[property=og:video]").attr("content");
                if (video.isEmpty()) {
                    handler.post(() -> onExtractionFail("No video found"));
                } else {
                    handler.post(() -> onExtractionComplete(new FacebookFile(video)));
                }
            } catch (Exception e) {
                handler.post(() -> onExtractionFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
