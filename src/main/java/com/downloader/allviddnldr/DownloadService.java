/*
 * Runs one download per start request as a foreground service. onStartCommand posts a
 * low-importance notification, then a background thread copies the "url" extra into a file under
 * the app's external files folder and stops the service for that request. Errors are only logged.
 */
package com.downloader.allviddnldr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Foreground service that downloads its "url" extra into ZeeVid/DailymotionVideo, named by the
 * URL's last path segment, then stops.
 */
public class DownloadService extends Service {
    static final String CHANNEL_ID = "downloads";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String name = Uri.parse(url).getLastPathSegment();
        // Notification channels exist from Android O on; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle("Downloading")
                .setContentText(name)
                .build();
        // The start id doubles as the notification id, so each request gets its own notification.
        startForeground(startId, notification);
        // Network and file I/O run on a new thread because onStartCommand runs on the main thread.
        new Thread(() -> {
            File folder = new File(getExternalFilesDir(null) + File.separator + "ZeeVid" + File.separator + "DailymotionVideo");
            folder.mkdirs();
            try (InputStream input = new URL(url).openStream();
                 OutputStream output = new FileOutputStream(new File(folder, name))) {
                byte[] data = new byte[8192];
                int count;
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                Log.e("TAG", "DownloadService: " + e.getMessage());
            }
            // Runs after success and failure alike, removing the notification.
            stopForeground(true);
            // Passing the start id stops the service only if no later request has started since.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
