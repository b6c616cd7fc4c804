package com.downloader.allviddnldr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as Android would: the main loop, dialogs, lists and recorded downloads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The showing dialog that holds a text view with this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts that a view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view under root that shows this text. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out, as a frame would, and gives the row that shows this text. */
    public static View rowWith(RecyclerView rows, String text) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static File folder(Context context, String name) {
        return new File(context.getExternalFilesDir(null), "ZeeVid" + File.separator + name);
    }

    /** Types the link into the main screen's field and taps the download button. */
    public static void download(MainActivity main, String link) {
        ((EditText) main.findViewById(R.id.idetSearch)).setText(link);
        main.findViewById(R.id.idBtnDownload).performClick();
    }

    /** Waits until the folder holds one file with this content. */
    public static File awaitFile(Context context, String folder, String content) {
        idleUntil(() -> {
            File[] files = folder(context, folder).listFiles();
            return files != null && files.length == 1 && files[0].length() == content.length();
        });
        return folder(context, folder).listFiles()[0];
    }

    public static ShadowDownloadManager.ShadowRequest lastDownloadRequest(Context context) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
    }

    /** The list of the fragment of this class in the activity, once its files are listed. */
    public static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                idleUntil(() -> fragment.getView().findViewById(R.id.idProgress).getVisibility() == View.GONE);
                return fragment.getView().findViewById(R.id.fbRecyler);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
