/*
 * Wraps one non-cancelable dialog with a single text line: findlinkProgress shows it during the
 * link lookup, updateProgress switches the text to a percentage, and hideProgress dismisses it.
 */
package com.downloader.allviddnldr;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * Progress dialog of the download flows: shown while a link is looked up, then with the download
 * percentage.
 */
public class CustomProgress {
    Dialog mDialog;
    TextView tvProgress;

    /**
     * Must run before any other method, since they all use mDialog and tvProgress.
     */
    public void initializeDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_progress);
        // Neither back nor an outside tap can close it; only hideProgress does.
        mDialog.setCancelable(false);
        tvProgress = mDialog.findViewById(R.id.tvProgress);
    }

    public void findlinkProgress() {
        tvProgress.setText("Finding link...");
        mDialog.show();
    }

    public void updateProgress(int progress) {
        tvProgress.setText("Downloading " + progress + "%");
        // Shows the dialog again if it is hidden, so the percentage appears even when
        // findlinkProgress was never called.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
