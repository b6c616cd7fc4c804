/*
 * Stand-in for the Vimeo extractor (JitPack only, not served here): reads the video id from the URL, fetches the
 * player's config and answers on its worker thread.
 */
package vimeoextractor;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class VimeoExtractor {
    private static final VimeoExtractor instance = new VimeoExtractor();

    public static VimeoExtractor getInstance() {
        return instance;
    }

    /**
     * The password is ignored in this stub, whereas the library sends it so that
     * password-protected videos can be fetched.
     */
    public void fetchVideoWithURL(String url, String password, OnVimeoExtractionListener listener) {
        new Thread(() -> {
            try {
                String id = Uri.parse(url).getLastPathSegment();
                HttpURLConnection connection = (HttpURLConnection) new URL("https://player.vimeo.com/video/" + id + "/config").openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream input = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = input.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONObject config = new JSONObject(body.toString("UTF-8"));
                JSONArray files = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
                HashMap<String, String> streams = new HashMap<>();
                for (int i = 0; i < files.length(); i++) {
                    streams.put(files.getJSONObject(i).getString("quality"), files.getJSONObject(i).getString("url"));
                }
                listener.onSuccess(new VimeoVideo(config.getJSONObject("video").getString("title"), streams));
            } catch (Exception e) {
                listener.onFailure(e);
            }
        }).start();
    }
}
