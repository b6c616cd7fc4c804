/*
 * Stand-in for the Vimeo extractor (JitPack only, not served here): a video's title and its progressive files by
 * quality.
 */
package vimeoextractor;

import java.util.HashMap;
import java.util.Map;

public class VimeoVideo {
    private final String title;
    private final HashMap<String, String> streams;

    VimeoVideo(String title, HashMap<String, String> streams) {
        this.title = title;
        this.streams = streams;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getStreams() {
        return streams;
    }
}
