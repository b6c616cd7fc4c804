package com.downloader.allviddnldr.model;

/**
 * One media entry of a tweet: its URL and its type, "video" or "image".
 */
public class TwitterResponseModel {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
