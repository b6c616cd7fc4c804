/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt): every load reports failure.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
