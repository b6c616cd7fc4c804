/*
 * Robolectric tests of the saved-videos screen. They create files under the app's external files
 * folders and open DownloadActivity the way MainActivity.showVideos starts it. They then check
 * each fragment's list, a row's play, share, rename and delete actions, the VidPlay player's
 * resume position, and the Facebook listing from Utils. Lists are read through TestSupport.list,
 * which idles the main looper until that fragment's progress view is gone, so adapter counts are
 * read only after the files are listed.
 */
package com.downloader.allviddnldr;

import static com.downloader.allviddnldr.TestSupport.folder;
import static com.downloader.allviddnldr.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.fragments.DailymotinFragment;
import com.downloader.allviddnldr.fragments.FbVideoFragment;
import com.downloader.allviddnldr.fragments.InstaVideoFragment;
import com.downloader.allviddnldr.fragments.LikeeVideoFragment;
import com.downloader.allviddnldr.fragments.TikTokVideoFragment;
import com.downloader.allviddnldr.fragments.TwitterVideoFragment;
import com.downloader.allviddnldr.fragments.VimeoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The saved videos, their rows and the player. */
@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    /**
     * Set in setUp before each test. Used both to build the video folders and, through its shadow,
     * to read the activities the app starts.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Creates any missing parent folders and an empty file. createNewFile leaves an existing file
     * alone, so saving one name twice still gives one file. Zero-byte content is enough, because
     * the listings tested here go by name.
     */
    static File save(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    /**
     * Follows the app's own path: showVideos(null) on a set-up MainActivity must start
     * DownloadActivity. That captured intent then builds the screen, so any extras it carries
     * reach the activity under test.
     */
    DownloadActivity openSavedVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showVideos(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    @Test
    public void savedVideosShowTheSevenListsWithTheirVideosOrEmptyText() throws IOException {
        save(folder(app, "FbVideo"), "a.mp4");
        save(folder(app, "FbVideo"), "b.3gp");
        // The Facebook list must skip notes.txt and count two rows, a.mp4 and b.3gp.
        save(folder(app, "FbVideo"), "notes.txt");
        // InstaVideos exists but is empty, while the other four folders are never created. Both
        // cases must show the noVideo text.
        folder(app, "InstaVideos").mkdirs();
        save(folder(app, "DailymotionVideo"), "c.mp4");
        DownloadActivity saved = openSavedVideos();

        // One fragment per source, seven in all, sits in the activity's support fragment manager.
        assertEquals(7, saved.getSupportFragmentManager().getFragments().size());
        assertEquals(2, list(saved, FbVideoFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(saved, DailymotinFragment.class).getAdapter().getItemCount());
        for (Class<? extends androidx.fragment.app.Fragment> empty : Arrays.asList(InstaVideoFragment.class,
                TwitterVideoFragment.class, LikeeVideoFragment.class, VimeoFragment.class, TikTokVideoFragment.class)) {
            // The list's parent is taken as the fragment's layout, which is where the noVideo view
            // is looked up.
            View fragmentView = (View) list(saved, empty).getParent();
            assertEquals(View.VISIBLE, fragmentView.findViewById(R.id.noVideo).getVisibility());
        }
    }

    @Test
    public void savedRowPlaysSharesRenamesAndDeletes() throws IOException {
        File clip = save(folder(app, "TwitterVideo"), "clip.mp4");
        // taken.mp4 exists so that renaming clip to "taken" collides with it.
        save(folder(app, "TwitterVideo"), "taken.mp4");
        RecyclerView rows = list(openSavedVideos(), TwitterVideoFragment.class);
        View row = TestSupport.rowWith(rows, "clip.mp4");

        row.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VidPlay.class.getName(), play.getComponent().getClassName());
        // The player gets a file-provider content URI whose path mirrors
        // ZeeVid/TwitterVideo/clip.mp4 under the videos root, not a raw file path.
        assertEquals("content://com.downloader.allviddnldr.fileprovider/videos/ZeeVid/TwitterVideo/clip.mp4", play.getStringExtra("url"));

        row.findViewById(R.id.share_vid).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing must wrap the same URI the player received, as EXTRA_STREAM inside a chooser
        // intent.
        assertEquals(Uri.parse(play.getStringExtra("url")), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.edit_vid).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText oldName = rename.findViewById(R.id.idEtOldName);
        EditText newName = rename.findViewById(R.id.idEtRename);
        assertEquals("clip.mp4", oldName.getText().toString());
        rename.findViewById(R.id.idSaveBtn).performClick();
        // Saving with an empty new name marks the new-name field with "Empty".
        assertEquals("Empty", newName.getError());
        oldName.setText("");
        newName.setText("x");
        rename.findViewById(R.id.idSaveBtn).performClick();
        // With the old name cleared and a new name given, the error moves to the old-name field
        // instead.
        assertEquals("Empty", oldName.getError());
        oldName.setText("clip.mp4");
        newName.setText("taken");
        // The new name carries no extension: the app adds ".mp4", as "holiday" becoming
        // holiday.mp4 shows below. So "taken" hits taken.mp4, a toast is shown, and clip.mp4 is
        // left in place.
        rename.findViewById(R.id.idSaveBtn).performClick();
        assertEquals("File Already exists!", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());

        // The dialog is opened again, and its old-name field is expected to be filled with
        // clip.mp4 once more.
        row.findViewById(R.id.edit_vid).performClick();
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.idEtRename)).setText("holiday");
        rename.findViewById(R.id.idSaveBtn).performClick();
        assertEquals("File Renamed", ShadowToast.getTextOfLatestToast());
        File renamed = new File(folder(app, "TwitterVideo"), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(clip.exists());
        // rowWith lays the list out again, so the row it finds shows the renamed entry.
        TestSupport.rowWith(rows, "holiday.mp4").findViewById(R.id.del_vid).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(confirm.getWindow().getDecorView()).contains("Are You Sure?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the delete finish before the file and the count are checked.
        // Only taken.mp4 is left, as one row.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void playerPlaysItsUrlAndResumesWhereItPaused() {
        Intent intent = new Intent(app, VidPlay.class).putExtra("url", "content://com.downloader.allviddnldr.fileprovider/videos/a.mp4");
        ActivityController<VidPlay> controller = Robolectric.buildActivity(VidPlay.class, intent).setup();
        VideoView video = controller.get().findViewById(R.id.videoView);
        assertEquals("content://com.downloader.allviddnldr.fileprovider/videos/a.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        // The position at pause is 4200 ms. Seeking to 0 while paused shows that resume restores
        // the saved position rather than keeping the current one.
        video.seekTo(4200);
        controller.pause();
        assertFalse(video.isPlaying());
        video.seekTo(0);
        controller.resume();
        assertEquals(4200, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void facebookVideosListsTheVideosOfTheFirstEightEntriesReversed() throws IOException {
        // Before any FacebookVideos folder exists, the method returns null rather than an empty
        // list.
        assertNull(Utils.getVideoDetailArrayList(app));
        File folder = new File(app.getExternalFilesDir(null), "FacebookVideos");
        for (int i = 0; i < 10; i++) {
            // i % 3 gives v0, v3, v6 and v9 as .txt, v1, v4 and v7 as .mp4, and v2, v5 and v8 as
            // .3gp.
            save(folder, "v" + i + (i % 3 == 0 ? ".txt" : i % 3 == 1 ? ".mp4" : ".3gp"));
        }
        List<String> expected = new ArrayList<>();
        // listFiles has no set order, so the expectation is built from that same listing. It takes
        // the first eight entries, drops the .txt ones and reverses the rest, which is what the
        // method must return.
        File[] entries = folder.listFiles();
        for (int i = 0; i < 8; i++) {
            if (!entries[i].getName().endsWith(".txt")) {
                expected.add(entries[i].getName());
            }
        }
        Collections.reverse(expected);
        List<String> listed = new ArrayList<>();
        for (VideoDetail detail : Utils.getVideoDetailArrayList(app)) {
            listed.add(detail.getFile_name());
        }
        assertEquals(expected, listed);
    }
}
