/*
 * Drives each supported site from the main screen's link field and checks where the result lands.
 * Instagram, Likee, TikTok and Twitter links end in a file in the site's folder. Facebook and
 * Vimeo end in a DownloadManager request, and Dailymotion saves through DownloadService from its
 * quality list. The tests also cover the toasts for a Facebook post, a Twitter image and a tweet
 * without media.
 */
package com.downloader.allviddnldr;

import static com.downloader.allviddnldr.TestSupport.awaitFile;
import static com.downloader.allviddnldr.TestSupport.dialogWith;
import static com.downloader.allviddnldr.TestSupport.download;
import static com.downloader.allviddnldr.TestSupport.folder;
import static com.downloader.allviddnldr.TestSupport.idleUntil;
import static com.downloader.allviddnldr.TestSupport.lastDownloadRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.browser.URLFinderActivity;
import com.downloader.allviddnldr.fragments.InstaVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Downloads: a link typed into the main screen ends with its file or request where its list reads it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    Application app;
    MainActivity main;

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from a freshly set up main screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the "Ads Loading" notice run out, with whatever it starts. */
    void afterAdsNotice() {
        // Waits for the notice to appear, then advances the main looper three seconds; by then the
        // notice must have closed.
        idleUntil(() -> dialogWith("Ads Loading..") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialogWith("Ads Loading..") != null);
    }

    @Test
    public void instagramVideoIsSavedAndListed() {
        // The file is named after the post code in the link, Cabc123 plus .mp4.
        download(main, "https://www.instagram.com/p/Cabc123");
        File file = awaitFile(app, "InstaVideos", "instagram video");
        assertEquals("Cabc123.mp4", file.getName());
        afterAdsNotice();

        DownloadActivity saved = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = TestSupport.list(saved, InstaVideoFragment.class);
        // The Instagram tab of the saved-videos screen lists exactly this one file.
        assertEquals(1, list.getAdapter().getItemCount());
        TestSupport.rowWith(list, file.getName());
    }

    @Test
    public void facebookVideoIsRequestedFromDownloadManagerAfterTheAdsNotice() {
        download(main, "https://www.facebook.com/zee/videos/1234");
        // The DownloadManager request is looked up only after the notice has run its three
        // seconds.
        afterAdsNotice();
        ShadowDownloadManager.ShadowRequest request = lastDownloadRequest(app);
        assertEquals("https://www.facebook.com/media/1234.mp4", request.getUri().toString());
        // Only the destination's folder is compared, not the file name.
        assertEquals(folder(app, "FbVideo").getPath(), new File(request.getDestination().getPath()).getParent());

        download(main, "https://www.facebook.com/zee/posts/99");
        // A Facebook link to a post rather than a video ends in the "Invalid url" toast.
        idleUntil(() -> "Invalid url".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeeVideoIsSaved() {
        download(main, "https://l.likee.video/v/abc123");
        // Only the extension is checked: the regex drops everything up to the last dot, so a name
        // like abc.mp4 becomes .mp4.
        assertEquals(".mp4", awaitFile(app, "LikeVideo", "likee video").getName().replaceAll("^.*\\.", "."));
    }

    @Test
    public void tiktokVideoIsSavedFromTheRedirectedUrl() {
        download(main, "https://vm.tiktok.com/ZSabc/");
        // The name 7301 comes from the URL the short link redirects to, not from ZSabc.
        assertEquals("7301.mp4", awaitFile(app, "TikTokVideo", "tiktok video").getName());
    }

    @Test
    public void twitterSavesTheLastVideoOnlyAndRefusesImagesAndEmptyTweets() {
        download(main, "https://twitter.com/zee/status/1500000000000000001?s=20");
        // Of the tweet's media, the last video is saved, here named high.
        assertEquals("high.mp4", awaitFile(app, "TwitterVideo", "twitter high").getName());
        afterAdsNotice();
        // Nothing was written into the Facebook folder along the way.
        assertFalse(folder(app, "FbVideo").exists());

        // Each further tweet goes through a newly set up main screen; the tweet ending in 2 is
        // answered with the "Image not supported" toast.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(second, "https://twitter.com/zee/status/1500000000000000002");
        idleUntil(() -> "Image not supported".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tweet ending in 3 gives "No media found".
        download(third, "https://twitter.com/zee/status/1500000000000000003");
        idleUntil(() -> "No media found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A Dailymotion or Vimeo link starts URLFinderActivity. Robolectric only records the intent,
     * so the test builds the activity from it.
     */
    URLFinderActivity openFinder(String link) {
        download(main, link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(URLFinderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(URLFinderActivity.class, intent).setup().get();
    }

    /** Waits for the quality rows. */
    static RecyclerView rows(URLFinderActivity finder, int count) {
        RecyclerView rows = finder.findViewById(R.id.recyclerview);
        // Waits until the list has an adapter holding exactly count rows.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    @Test
    public void dailymotionQualityTapSavesThroughDownloadService() {
        URLFinderActivity finder = openFinder("https://www.dailymotion.com/video/x8abc");
        View row720 = TestSupport.rowWith(rows(finder, 2), "Resolution :720");
        // The size column shows the byte count as text, here 22 B.
        assertEquals("22 B", ((TextView) row720.findViewById(R.id.tv_size)).getText().toString());
        row720.findViewById(R.id.btnDownload).performClick();

        // Tapping the row only starts DownloadService, so the test runs it by hand with start id
        // 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("https://www.dailymotion.com/cdn/720/x8abc.mp4", service.getStringExtra("url"));
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The file takes the CDN URL's last path segment, x8abc.mp4.
        assertEquals("x8abc.mp4", awaitFile(app, "DailymotionVideo", "dailymotion 720p video").getName());
    }

    @Test
    public void dailymotionPlaylistWithoutSizesAsksToRetryAndNoCloses() {
        URLFinderActivity finder = openFinder("https://www.dailymotion.com/video/x8bad");
        // For this video the screen asks whether to retry instead of showing sizes.
        idleUntil(() -> dialogWith("URL may be corrupted! Try again?") != null);
        // The two quality rows are still listed behind the dialog.
        rows(finder, 2);
        ((AlertDialog) dialogWith("URL may be corrupted! Try again?")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing No finishes the finder screen.
        assertTrue(finder.isFinishing());
    }

    @Test
    public void vimeoQualityTapRequestsTheFileFromDownloadManager() {
        URLFinderActivity finder = openFinder("https://vimeo.com/76979871");
        RecyclerView rows = rows(finder, 2);
        TestSupport.rowWith(rows, "Resolution :360p");
        // Both qualities are listed, and the 720p row's button is tapped.
        TestSupport.rowWith(rows, "Resolution :720p").findViewById(R.id.btnDownload).performClick();
        ShadowDownloadManager.ShadowRequest request = lastDownloadRequest(app);
        // The request fetches the progressive file and keeps its file name, 76979871-720.mp4,
        // inside the Vimeo folder.
        assertEquals("https://player.vimeo.com/progressive/76979871-720.mp4", request.getUri().toString());
        assertEquals(new File(folder(app, "VimeoVideo"), "76979871-720.mp4").getPath(), request.getDestination().getPath());
    }
}
