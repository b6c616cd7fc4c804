/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt): every load reports failure.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Hands a failed load to its listener on the main thread, as the real SDK answers. */
    public static void report(java.util.function.Consumer<LoadAdError> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(new LoadAdError("No ad service here")));
    }
}
