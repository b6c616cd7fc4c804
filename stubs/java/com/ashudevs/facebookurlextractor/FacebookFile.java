/*
 * Stand-in for the Facebook URL extractor (JitPack only, not served here): what the extractor found on a page.
 */
package com.ashudevs.facebookurlextractor;

public class FacebookFile {
    private final String url;

    FacebookFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
