/*
 * Loads one interstitial ad when the object is constructed and shows it later on request. The
 * constructor starts an asynchronous load with the home interstitial id read through
 * Utils.getAdIds. The load callback stores the result in mInterstitialAd, which showInterstitial
 * reads, so a show call made before the load finishes only logs a message.
 */
package com.downloader.allviddnldr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialClass {
    /**
     * Null until onAdLoaded runs, and set back to null when loading fails.
     */
    InterstitialAd mInterstitialAd;
    public InterstitialClass(Context c) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // When the stored home banner id is null no load starts, and nothing else assigns
        // mInterstitialAd.
        if (Utils.getAdIds(c).getBanner_id_home() != null) {
            InterstitialAd.load(c, Utils.getAdIds(c).getInterstitial_id_home(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.i("TAG", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("TAG", loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    public void showInterstitial(Activity c) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(c);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
}
