package com.downloader.allviddnldr.browser;

/**
 * One stream found for a page: file name, quality label, URL and size in bytes as text.
 */
public class VideoModel {
    private String name;
    private String quality;
    private String url;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
