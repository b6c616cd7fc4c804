package com.downloader.allviddnldr.model;

import java.util.ArrayList;

/**
 * Answer of the Twitter video API: the tweet's media.
 */
public class TwitterResponse {
    private ArrayList<TwitterResponseModel> videos;

    public ArrayList<TwitterResponseModel> getVideos() {
        return videos;
    }
}
