package com.downloader.allviddnldr.browser;

/**
 * Receives the URL of the stream row that was tapped.
 */
public interface ClickListener {
    void OnClick(String url);
}
