/*
 * Watches the clipboard while the service runs and opens MainActivity when the copied text is a
 * link from one of several video sites. Each clipboard change starts a new thread that reads the
 * text of the first clip item and checks it against fixed URL prefixes. A match is passed to
 * MainActivity as EXTRA_TEXT.
 */
package com.downloader.allviddnldr;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class WTF_Service extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {

                    new Thread() {
                        @Override
                        public void run() {
                                String pasteData = null;
                                // Empty clips and items without text leave pasteData null, so
                                // nothing is launched.
                                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                                    CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                                    if (clipText != null) {
                                        pasteData = clipText.toString();
                                    }

                                }
                                if (pasteData != null && !pasteData.isEmpty()) {
                                    if (pasteData.startsWith("https://www.facebook.com") ||
                                            pasteData.startsWith("https://www.instagram.com") ||
                                            pasteData.startsWith("https://twitter.com") ||
                                            pasteData.startsWith("https://www.dailymotion.com") ||
                                            pasteData.startsWith("https://vimeo.com") ||
                                            pasteData.startsWith("https://l.likee.video")
                                    ) {

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra(Intent.EXTRA_TEXT, pasteData);
                                        // Required because the activity is started from a service
                                        // context, which has no task of its own.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }

                        }
                    }.start();
                }
            });
        }
        // Asks the system to recreate the service after it is killed; the intent may then be null,
        // and this method does not read it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }
}
