/*
 * Static helpers shared across the app: reading purchase and ad settings from the "MyPrefsFile"
 * preferences, listing saved videos with thumbnails, and checking for an active network. getAdIds
 * parses the JSON string that MyApplication stores under Admob_Ids, so it has nothing to read
 * until that request has succeeded once.
 */
package com.downloader.allviddnldr;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    static final String Facebook_Ids = "Facebook_Ids";
    static final String Admob_Ids = "Admob_Ids";

    public static boolean isInAppPurchased(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // False when the flag has never been written.
        return prefs.getBoolean("removed_ads", false);
    }

    public static ArrayList<VideoDetail> getVideoDetailArrayList(Context c) {
        ArrayList<VideoDetail> listVideos = new ArrayList<>();
        File file = new File(c.getExternalFilesDir(null) + File.separator + "FacebookVideos" + File.separator);

        File[] filelist = file.listFiles();
        // listFiles gives null when the folder is missing or unreadable. That case returns null
        // rather than an empty list, so callers must tell the two apart.
        if (filelist != null) {
            for (int i = 0; i < filelist.length; i++) {

                // Only the first eight entries are examined, whether they are videos or not: with
                // ten files where the third is a text file, at most seven videos are listed.
                if (i < 8) {

                    // The suffix test has no dot, so any path ending in those letters passes.
                    if (filelist[i].getAbsolutePath().endsWith("mp4") || filelist[i].getAbsolutePath().endsWith("3gp")) {
                        VideoDetail videoDetail = new VideoDetail();
                        videoDetail.setFile_name(filelist[i].getName());
                        videoDetail.setFile_path(filelist[i].getAbsolutePath());
                        videoDetail.setmBitmap(ThumbnailUtils.createVideoThumbnail(filelist[i].getAbsolutePath(),
                                MediaStore.Images.Thumbnails.MICRO_KIND));

                        listVideos.add(videoDetail);
                    }
                }

            }
        } else {
            return null;
        }

        // Reverses whatever order listFiles returned; that order is not guaranteed to be sorted.
        Collections.reverse(listVideos);

        return listVideos;
    }

    public static AdsIds getAdIds(Context c) {
        AdsIds adsIds = new AdsIds();
        SharedPreferences prefs = c.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Without a stored string, the returned AdsIds is a fresh object with no field set here.
        String adIdsJson = prefs.getString(Admob_Ids, null);
        if (adIdsJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(adIdsJson);

                // getString and getBoolean throw on a missing key, so fields after the first
                // missing one stay unset while earlier ones keep their values.
                adsIds.setApp_id(jsonObject.getString("app_id"));
                adsIds.setBanner_id_home(jsonObject.getString("banner_id_home"));
                adsIds.setBanner_id_save(jsonObject.getString("banner_id_save"));
                adsIds.setInterstitial_id_home(jsonObject.getString("interstitial_id_home"));
                adsIds.setInterstitial_id_urlactivity(jsonObject.getString("interstitial_id_urlactivity"));
                adsIds.setInterstitial_id_splash(jsonObject.getString("interstitial_id_splash"));
                adsIds.setNative_id_urlactivity(jsonObject.getString("native_id_urlactivity"));
                adsIds.setNative_id_exit(jsonObject.getString("native_id_exit"));
                adsIds.setSplash_ads(jsonObject.getBoolean("splash_ads"));
                adsIds.setAdmob_status(jsonObject.getBoolean("status"));

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
        return adsIds;
    }

    public static Boolean isNetworkAvailable(Context c) {

        ConnectivityManager conn = (ConnectivityManager)
                c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // Only the presence of an active network is checked; a toast is shown and false returned
        // when there is none.
        if (networkInfo == null) {
            Toast.makeText(c, "Please turn on Internet ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
