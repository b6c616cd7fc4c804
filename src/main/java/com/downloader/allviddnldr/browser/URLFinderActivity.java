/*
 * Takes a page URL from the "list" intent extra, resolves it to direct stream URLs, and lists them
 * as quality rows with a short preview, downloading the row the user picks. Dailymotion links go
 * through ParseDailyMotion, which hands the HLS master playlist to ParseM3u8; Vimeo links go
 * through ParseVimeo; a URL containing "google", or naming neither host, starts no lookup. Each
 * lookup ends in LoadAdapter on the main thread, or in the retry dialog. A tap reaches
 * clickListener; without the purchase, a loaded interstitial shows first and the download follows
 * it, Dailymotion files through DownloadService and others through DownloadManager.
 */
package com.downloader.allviddnldr.browser;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.AdsIds;
import com.downloader.allviddnldr.DownloadService;
import com.downloader.allviddnldr.R;
import com.downloader.allviddnldr.Utils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

public class URLFinderActivity extends AppCompatActivity {
    /**
     * Page URL from the "list" extra; onCreate only tests its substrings to pick a parser, and it
     * is never downloaded itself.
     */
    String vidUrl;
    UrlFindAdapter qualityAdapter;
    /**
     * Rows shown by LoadAdapter: ParseVimeo appends to this list, while ParseM3u8 replaces it with
     * its own result in onPostExecute.
     */
    ArrayList<VideoModel> videoModelArrayList;
    FrameLayout adContainer;
    RecyclerView mRecyclerView;

    VideoView videoPreview;
    TextView tvName;
    Context context;
    TemplateView nativeAdmobView;
    SpinKitView spinKitView;
    AdsIds ids;
    /**
     * Non-null only between a successful load and the moment the ad shows, so each loaded ad is
     * shown at most once; null makes every tap download at once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * URL of the row waiting behind the interstitial; the full-screen callbacks registered in
     * onCreate read it.
     */
    private String downloadurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.quality_dialog);
        nativeAdmobView = findViewById(R.id.my_template);
        mRecyclerView = findViewById(R.id.recyclerview);
        videoPreview = findViewById(R.id.ivThumbnail);
        tvName = findViewById(R.id.tvName);
        spinKitView = findViewById(R.id.loadingView);
        adContainer = findViewById(R.id.framelayoutAds);
        // Callers must supply the "list" extra, since the host checks below call contains on
        // vidUrl.
        vidUrl = getIntent().getStringExtra("list");
        videoModelArrayList = new ArrayList<>();
        // Purchased users skip both ad requests and get the ad frame hidden; otherwise the ads
        // load while the URL lookup below runs.
        if (!Utils.isInAppPurchased(URLFinderActivity.this)) {
            LoadNativeAd();
            // Without a configured interstitial id no request is made, mInterstitialAd stays null,
            // and every tap downloads directly.
            if (Utils.getAdIds(URLFinderActivity.this).getInterstitial_id_urlactivity() != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, Utils.getAdIds(URLFinderActivity.this).getInterstitial_id_urlactivity(), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("TAG", "onAdLoaded");
                                // Both dismissal and show failure start the download of
                                // downloadurl, so the download waits until the ad is gone.
                                // showInterstitialThenDownload sets downloadurl before the ad
                                // is shown.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.e("TAG", "The ad was dismissed.");
                                        DownloadFile(downloadurl);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.e("TAG", "The ad failed to show.");

                                        DownloadFile(downloadurl);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.e("TAG", "The ad was shown.");
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("TAG", loadAdError.getMessage());
                                mInterstitialAd = null;
                            }
                        });
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Dailymotion is tested first, so a URL naming both hosts goes to ParseDailyMotion; a URL
        // with "google" and "vimeo" matches neither branch and no rows are ever loaded.
        if (!vidUrl.contains("google") && vidUrl.contains("dailymotion")) {
            new ParseDailyMotion(vidUrl).execute();
        } else if (!vidUrl.contains("google") && vidUrl.contains("vimeo")) {
            ParseVimeo(vidUrl);
        }
        ids = Utils.getAdIds(this);

    }

    /**
     * Requests one native ad with the exit native id; on load the template is shown with a white
     * background, and a failed load hides it so no empty slot remains.
     */
    private void LoadNativeAd() {

        AdLoader adLoader =
                new AdLoader.Builder(context, Utils.getAdIds(context).getNative_id_exit())
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles =
                                        new NativeTemplateStyle.Builder()
                                                .withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.white)))
                                                .build();
                                nativeAdmobView.setVisibility(View.VISIBLE);
                                nativeAdmobView.setStyles(styles);
                                nativeAdmobView.setNativeAd(nativeAd);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                nativeAdmobView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        })
                        .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * With an ad loaded, a non-cancellable HUD covers the screen for 3000 ms before the ad shows,
     * and the download then starts from the ad callbacks in onCreate. Without an ad, the download
     * starts at once.
     */
    private void showInterstitialThenDownload(String url) {
        downloadurl = url;
        if (mInterstitialAd != null) {
            KProgressHUD alertDialog = KProgressHUD.create(this)
                    .setCancellable(false)
                    .setLabel("Ads Loading..")
                    .setDetailsLabel("This warning dialog is for you to not \'\n\'intentionally click on advertisement.")
                    .show();
            // new Handler() uses the calling thread's looper; taps arrive on the main thread, so
            // dismissing the HUD and showing the ad run there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                    // Showing clears mInterstitialAd in onAdShowedFullScreenContent, so later taps
                    // in this activity instance download without an ad.
                    mInterstitialAd.show(URLFinderActivity.this);
                }
            }, 3000);
        } else {
            DownloadFile(url);
        }
    }

    /**
     * The route depends only on whether the URL contains "dailymotion": those go to
     * DownloadService, and every other URL is handled as Vimeo by DownloadManager. Both routes
     * first make sure the matching folder exists under ZeeVid in the app's external files
     * directory.
     */
    public void DownloadFile(final String url) {
        Log.e("TAG", "DownloadFile: " + url);
        String folder = "";
        String downloadUrl = url;
        if (downloadUrl.contains("dailymotion")) {
            downloadUrl = downloadUrl.split("#")[0];
        }
        if (downloadUrl.contains("dailymotion")) {
            folder = "DailymotionVideo";
        } else {
            folder = "VimeoVideo";
        }
        String folderPath = context.getExternalFilesDir(null) + File.separator + "ZeeVid" + File.separator + folder;
        // mkdirs creates the ZeeVid parent too.
        if (!new File(folderPath).exists()) {
            new File(folderPath).mkdirs();
        }
        if (folder.contains("DailymotionVideo")) {
            // DownloadService receives only the URL in the "url" extra, not folderPath, so where
            // it writes is decided by that service.
            Intent downloadFile = new Intent(context, DownloadService.class);
            Bundle intentBundle = new Bundle();
            intentBundle.putString("url", downloadUrl);
            downloadFile.putExtras(intentBundle);
            ContextCompat.startForegroundService(context, downloadFile);
        } else {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(downloadUrl);
            String destination = "file://" + folderPath + File.separator + Uri.parse(downloadUrl).getLastPathSegment();
            Uri destinationUri = Uri.parse(destination);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationUri(destinationUri);
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns at once with the system doing the transfer, so the toast only
            // reports that the request was queued.
            downloadManager.enqueue(request);
            Toast.makeText(context, "Downloading start", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Given to UrlFindAdapter, which calls it with the tapped row's URL. The purchase check runs
     * on each tap: purchased users download directly, others go through
     * showInterstitialThenDownload.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void OnClick(String url) {
            if (!Utils.isInAppPurchased(URLFinderActivity.this)) {
                showInterstitialThenDownload(url);
            } else {
                DownloadFile(url);
            }
        }
    };

    /**
     * Reads an HLS master playlist and makes one VideoModel for each "#EXT-X-STREAM-INF" line that
     * carries PROGRESSIVE-URI. It opens one connection for the playlist and one more per variant
     * for its size, so it must stay off the main thread.
     */
    public class ParseM3u8 extends AsyncTask<Object, Integer, ArrayList<VideoModel>> {
        String playlistUrl;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the latter on the
         * main thread after the former returns, so the read sees the final value.
         */
        String fileSize;

        ParseM3u8(String playlistUrl) {
            this.playlistUrl = playlistUrl;
        }

        @Override
        protected ArrayList<VideoModel> doInBackground(Object... params) {
            ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();
            HttpURLConnection connection = null;
            try {
                URL url = new URL(playlistUrl);
                connection = (HttpURLConnection) url.openConnection();
                // The connection is actually opened by getInputStream below; the 60000 ms limit
                // applies only to connecting.
                connection.setConnectTimeout(60000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

                String line;

                // Stays null until the "#EXTM3U" header line, so stream tags before it, or in a
                // file without it, add no rows; a repeated header starts a new map.
                HashMap<String, Integer> bandwidths = null;

                // Takes the first run of digits on the tag line, e.g. 1200000 from
                // "BANDWIDTH=1200000,...". It is stored in bandwidths keyed by the whole line.
                Pattern numberPattern = Pattern.compile("\\d+");

                while ((line = reader.readLine()) != null) {
                    if (line.equals("#EXTM3U")) {
                        bandwidths = new HashMap<>();
                    } else if (line.contains("#EXT-X-STREAM-INF")) {
                        Matcher matcher = numberPattern.matcher(line);
                        // A tag line with no digits makes group(0) throw IllegalStateException,
                        // which the RuntimeException catch below turns into an early end with the
                        // rows parsed so far.
                        matcher.find();
                        if (bandwidths != null) {
                            bandwidths.put(line, Integer.parseInt(matcher.group(0)));
                            VideoModel videoModel = new VideoModel();
                            // Fields are taken by fixed comma index: [3] holds the quality after
                            // '=' with quotes removed, and [5] holds the URL after '=' minus its
                            // first character. A line with fewer than six comma parts throws here
                            // and ends the parse.
                            if (line.contains("PROGRESSIVE-URI")) {
                                String[] fields = line.split(",");
                                String[] qualityField = fields[3].split("=");
                                String[] uriField = fields[5].split("=");

                                videoModel.setName(Uri.parse(uriField[1].substring(1)).getLastPathSegment());
                                videoModel.setQuality(qualityField[1].replace("\"", ""));
                                videoModel.setUrl(uriField[1].substring(1));
                                // One more request per variant on this background thread; the size
                                // is kept as a decimal string such as "1048576", or "-1" when the
                                // length is unknown.
                                videoModel.setSize(String.valueOf(getFileSize(uriField[1].substring(1))));
                                // fileSize keeps the first size above 0; onPostExecute judges the
                                // whole playlist by it.
                                if (fileSize == null || Integer.parseInt(fileSize) <= 0)
                                    fileSize = videoModel.getSize();
                                // Only lines with PROGRESSIVE-URI add rows; other stream tags are
                                // kept in bandwidths and otherwise ignored.
                                videoModelArrayList.add(videoModel);
                            }

                        }
                    }
                }
                reader.close();
                return videoModelArrayList;
            } catch (IOException | RuntimeException e) {
                Log.e("TAG", "doInBackground: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs after both the normal return and a caught exception, so the connection is
                // released either way.
                if (connection != null) connection.disconnect();
            }
            // Variants parsed before an IOException or a malformed line are still returned, so
            // the result is never null.
            return videoModelArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoModel> videoModels) {
            super.onPostExecute(videoModels);
            if (videoModels != null) {

                // No variant with a size above 0 (-1 is length unknown, 0 a failed getFileSize)
                // counts as failure, as does a playlist with no progressive variant. Each case
                // shows the retry dialog.
                videoModelArrayList = videoModels;
                spinKitView.setVisibility(View.GONE);
                // The adapter is loaded before the size check, so rows parsed so far stay listed
                // behind the retry dialog.
                LoadAdapter(videoModels);
                // No stream found leaves fileSize unset
                if (fileSize == null || Integer.parseInt(fileSize) <= 0) {
                    ShowDialogExit();
                }

            }
        }
    }

    /**
     * Loads the embed page for the video id and reads the JSON in the second script tag. The first
     * "auto" quality URL, the HLS master playlist, is handed to ParseM3u8. On any failure it
     * returns null and the retry dialog shows.
     */
    public class ParseDailyMotion extends AsyncTask<Object, Integer, Object> {

        private Document doc;
        private Elements scriptElements;
        String DailyMotionUrl;
        private JSONObject metadata = null;

        ParseDailyMotion(String DailyMotion) {
            this.DailyMotionUrl = DailyMotion;
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                if (DailyMotionUrl.contains("https://www.dailymotion.com/video/")) {
                    String strurls[] = DailyMotionUrl.split("/");
                    if (strurls[4] != null) {
                        Log.e("TAG", "doInBackground: " + strurls[4]);
                        doc = Jsoup.connect("https://www.dailymotion.com/embed/video/" + strurls[4] + "?autoplay=1").get();
                        scriptElements = doc.getElementsByTag("script");
                        try {
                            // eq(1) picks the second script element and toString gives its HTML;
                            // after splitting on " = ", the text between the first and any second
                            // separator is parsed and must hold a JSON object with "metadata".
                            String str = scriptElements.eq(1).toString();
                            String[] metadataArr = str.split(" = ");
                            Log.e("DailyMotionParsing ", "split: " + metadataArr[0]);

                            metadata = new JSONObject(metadataArr[1]);
                            metadata = metadata.getJSONObject("metadata");
                            Log.e("DailyMotionParsing", "meta data" + metadata.toString());
                            // optJSONArray gives null when "auto" is missing or not an array;
                            // requireNonNull turns that into an exception caught below, so the
                            // task returns null.
                            JSONArray autoQualities = metadata.getJSONObject("qualities").optJSONArray("auto");
                            Objects.requireNonNull(autoQualities);
                            // Only the first "auto" entry is used, and its "url" becomes the
                            // playlist address for ParseM3u8.
                            JSONObject qualityObject = autoQualities.getJSONObject(0);

                            Log.e("DailyMotionParsing", "qualities: " + qualityObject.optString("url"));
                            String url = qualityObject.optString("url");
                            Log.e("TAG", "doInBackground: " + url);
                            return url;
                        } catch (Exception e) {
                            // An exception without a message makes requireNonNull throw
                            // NullPointerException, which the outer catch turns into a null result
                            // as well.
                            Objects.requireNonNull(e.getMessage());
                            Log.e("DailyMotionParsingError", "error exception" + e.getMessage());

                        }
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object str) {
            super.onPostExecute(str);
            if (str != null) {
                // AsyncTask.execute must be called on the main thread, which onPostExecute runs
                // on, so the playlist task is started here.
                new ParseM3u8(str.toString()).execute();
            } else {
                ShowDialogExit();
            }
        }
    }

    /**
     * Each stream entry, keyed by quality, becomes one row, with its size fetched inside the
     * callback. Rows go into the shared field list in the map's order, which is unspecified.
     * Failure is logged and shows the retry dialog.
     */
    public void ParseVimeo(String url) {
        VimeoExtractor.getInstance().fetchVideoWithURL(url, null, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(VimeoVideo video) {
                // Keys are quality labels and values are stream URLs; every row is named after the
                // video title plus ".mp4", so rows differ only in quality, URL and size.
                Map<String, String> stream = video.getStreams();

                for (Map.Entry<String, String> m : stream.entrySet()) {
                    VideoModel videoModel = new VideoModel();
                    Log.e("TAG", "onSuccess: " + m.getKey() + "/" + m.getValue());
                    videoModel.setName(video.getTitle() + ".mp4");
                    videoModel.setUrl(m.getValue());
                    // getFileSize blocks for one network request per stream before any row is
                    // shown.
                    videoModel.setSize(String.valueOf(getFileSize(m.getValue())));
                    videoModel.setQuality(m.getKey());
                    // Appends to the activity's list rather than a new one; an empty stream map
                    // reaches LoadAdapter with an empty list, which shows its toast rather than
                    // the retry dialog.
                    videoModelArrayList.add(videoModel);
                }
                // Posting to the main looper runs the view updates on the UI thread, whichever
                // thread calls onSuccess.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        spinKitView.setVisibility(View.GONE);
                        LoadAdapter(videoModelArrayList);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                // The retry dialog is posted to the main looper for the same reason.
                new Handler(Looper.getMainLooper()).post(URLFinderActivity.this::ShowDialogExit);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Yes recreates the activity, which
     * reruns the whole lookup with the same intent extra; No closes it.
     */
    void ShowDialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("URL may be corrupted! Try again?");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        recreate();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Alert");
        alertDialog.show();
    }

    /**
     * Returns the Content-Length header via getContentLength, which is -1 when the header is
     * missing or above Integer.MAX_VALUE, e.g. for a file over 2 GiB; an IOException returns 0. It
     * blocks on the network, and callers use it from ParseM3u8's worker thread and the Vimeo
     * callback.
     */
    public long getFileSize(String url) {
        try {
            URL fileUrl = new URL(url);
            URLConnection urlConnection = fileUrl.openConnection();
            urlConnection.connect();

            long file_size = urlConnection.getContentLength();
            Log.e("TAG", "file_size = " + file_size);
            ((HttpURLConnection) urlConnection).disconnect();

            return file_size;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * The first row supplies the title and preview; the adapter receives the same list object, so
     * later changes to it appear only after the adapter is notified.
     */
    void LoadAdapter(ArrayList<VideoModel> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvName.setText(arrayList.get(0).getName());
            // Starts loading the first row's stream; playback begins in onPrepared below.
            videoPreview.setVideoPath(arrayList.get(0).getUrl());
            videoPreview.requestFocus();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            qualityAdapter = new UrlFindAdapter(this, arrayList, clickListener);
            mRecyclerView.setAdapter(qualityAdapter);
            videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoPreview.start();
                    // Pause the preview one second after the video size is known
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            // The MediaController is created once the size is reported, after
                            // playback started, and a new one replaces it on each later size
                            // change.
                            final MediaController mediaController = new MediaController(URLFinderActivity.this);
                            videoPreview.setMediaController(mediaController);
                            mediaController.setAnchorView(videoPreview);
                            // About one second plays, then the preview stays paused with its
                            // controls available.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoPreview.pause();
                                }
                            }, 1000);
                        }
                    });
                }
            });
        } else {
            // A null or empty list ends with this toast only; both callers hide the spinner first.
            Toast.makeText(context, "No video founded..", Toast.LENGTH_SHORT).show();
        }

    }
}
