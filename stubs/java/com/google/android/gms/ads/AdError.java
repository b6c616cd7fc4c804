/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt): every load reports failure.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
