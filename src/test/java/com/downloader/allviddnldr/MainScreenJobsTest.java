/*
 * Covers the main screen's own jobs: filling the link field from shares, the clipboard and the
 * clipboard watcher service, and switching its buttons. It also covers searching plain text, input
 * errors, opening site apps, drawer items including logout, the remove-ads state and back
 * handling. Each test builds its own MainActivity and reads the results from Robolectric's records
 * of started activities, toasts and dialogs.
 */
package com.downloader.allviddnldr;

import static com.downloader.allviddnldr.TestSupport.awaitFile;
import static com.downloader.allviddnldr.TestSupport.dialogWith;
import static com.downloader.allviddnldr.TestSupport.download;
import static com.downloader.allviddnldr.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.downloader.allviddnldr.browser.ActivityWebView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The main screen's jobs that need no video site. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    Application app;
    ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Current text of the link field.
     */
    static String field(MainActivity main) {
        return ((EditText) main.findViewById(R.id.idetSearch)).getText().toString();
    }

    /**
     * Builds a plain-text share intent the way another app would send it.
     */
    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        // Idles the main looper so that work posted by the clip change has run before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkFieldTakesSharedAndCopiedLinksAndShowsItsButtons() {
        // Shared text that is not a link leaves the field empty.
        assertEquals("", field(Robolectric.buildActivity(MainActivity.class, share("hello there")).setup().get()));
        // A copied non-link does not take the place of the shared link that follows.
        copy("nothing yet");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, share("https://www.instagram.com/p/Cabc123")).setup();
        MainActivity main = controller.get();
        assertEquals("https://www.instagram.com/p/Cabc123", field(main));
        View clear = main.findViewById(R.id.idBtnClear);
        ImageView downloadButton = main.findViewById(R.id.idBtnDownload);
        ((EditText) main.findViewById(R.id.idetSearch)).setText("https://vimeo.com/76979871");
        // A link in the field shows the clear button and turns the action icon into the download
        // icon.
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(R.drawable.ic_download, shadowOf(downloadButton.getDrawable()).getCreatedFromResId());
        ((EditText) main.findViewById(R.id.idetSearch)).setText("cats");
        // Plain text switches the icon to search.
        assertEquals(R.drawable.ic_baseline_search_24, shadowOf(downloadButton.getDrawable()).getCreatedFromResId());

        clear.performClick();
        assertEquals("", field(main));
        // Clearing empties the field and hides the clear button again as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());

        // A share reaching the running screen replaces the field's text.
        controller.newIntent(share("https://vm.tiktok.com/ZSabc/"));
        assertEquals("https://vm.tiktok.com/ZSabc/", field(main));
        // Copying a link while the screen is open also fills the field.
        copy("https://www.facebook.com/zee/videos/1234");
        assertEquals("https://www.facebook.com/zee/videos/1234", field(main));
    }

    @Test
    public void clipboardWatcherOpensTheMainScreenOnceForEachCopiedLink() throws Exception {
        // Starts the clipboard watcher service with start id 1.
        Robolectric.buildService(WTF_Service.class).create().startCommand(0, 1);
        copy("https://www.dailymotion.com/video/x8abc");
        Intent[] opened = {null};
        // The watcher opens the main screen for the copied link, and the new screen shows that
        // link in its field.
        idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("https://www.dailymotion.com/video/x8abc",
                field(Robolectric.buildActivity(MainActivity.class, opened[0]).setup().get()));

        // Cleared so that only activities started by the next copy are seen.
        shadowOf(app).clearNextStartedActivities();
        copy("https://vimeo.com/76979871");
        idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The link travels as EXTRA_TEXT.
        assertEquals("https://vimeo.com/76979871", opened[0].getStringExtra(Intent.EXTRA_TEXT));
        copy("just some text");
        // Gives the watcher half a second; copied text that is not a link opens nothing.
        Thread.sleep(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchTextOpensTheBrowserSearchingIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Text that is not a link is searched in the browser screen.
        download(main, "funny cats");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        ActivityWebView browser = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // The query arrives URL-encoded, with the space as %20.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("search?q=funny%20cats"));
    }

    @Test
    public void inputErrorsAreToldAndStartNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // An empty field asks for a link.
        download(main, "");
        assertEquals("Paste video link", ShadowToast.getTextOfLatestToast());
        download(main, "https://example.com/video/1");
        // A link to an unsupported site is refused, and the field is emptied.
        assertEquals("URL not supported!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(main));

        // With no active network the next link fails the connectivity check; its toast text ends
        // in a space, the link stays in the field, and nothing is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(main, "https://www.dailymotion.com/video/x8abc");
        assertEquals("Please turn on Internet ", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.dailymotion.com/video/x8abc", field(main));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openAppButtonsStartTheAppElseItsStorePage() {
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for Instagram only, so only that app counts as installed.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] buttons = {{"Facebook", "com.facebook.katana"}, {"Instagram", "com.instagram.android"},
                {"Twitter", "com.twitter.android"}, {"Likee", "video.like"},
                {"Dailymotion", "com.dailymotion.dailymotion"}, {"Vimeo", "com.vimeo.android.videoapp"}};
        for (String[] button : buttons) {
            // Each button is found by its label under rootlayout.
            View view = TestSupport.viewWithText(main.findViewById(R.id.rootlayout), button[0]);
            view.performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The installed app is started directly; the others open their Play Store details page
            // with the package as id.
            if (button[1].equals(instagram.getPackageName())) {
                assertEquals(instagram, started.getComponent());
            } else {
                assertEquals("https://play.google.com/store/apps/details?id=" + button[1], started.getDataString());
            }
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutClearsCookies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Login opens the Facebook login WebView.
        nav.getMenu().performIdentifierAction(R.id.nav_login, 0);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(FbWithLoginActivity.class.getName(), login.getComponent().getClassName());
        FbWithLoginActivity loginScreen = Robolectric.buildActivity(FbWithLoginActivity.class, login).setup().get();
        WebView webView = (WebView) ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("facebook.com/login"));

        // Recent opens the saved videos, help a YouTube page, share a chooser, and privacy the
        // policy page.
        nav.getMenu().performIdentifierAction(R.id.nav_recent, 0);
        assertEquals(DownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_help, 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://www.youtube.com/"));
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals("https://privacy.example/privacy-policy.html", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that nothing resolves throws, so rating
        // falls back to the unabletofindmarket toast.
        shadowOf(app).checkActivities(true);
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(app.getString(R.string.unabletofindmarket), ShadowToast.getTextOfLatestToast());
        // Turned off again for the logout step.
        shadowOf(app).checkActivities(false);

        // Sets a cookie so that clearing can be observed.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1");
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming logout removes all cookies and reopens the login screen.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(FbWithLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeAdsStaysUnpaidHereAndAPurchaseHidesTheAds() {
        // Waits for the startup ad configuration before the screen is built.
        idleUntil(() -> Utils.getAdIds(app).getBanner_id_home() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPremium).performClick();
        // Two seconds of looper time after the tap still store no purchase, and the premium button
        // and banner stay visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(Utils.isInAppPurchased(app));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnPremium).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_container).getVisibility());

        // Writes the same flag BillingLibrary stores after a purchase; a new screen then hides the
        // premium button and the banner as GONE.
        app.getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("removed_ads", true).commit();
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.btnPremium).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.banner_container).getVisibility());
        download(paid, "https://www.instagram.com/p/Cabc123");
        awaitFile(app, "InstaVideos", "instagram video");
        // Waits for the download task to finish, so the absence of the ads notice is checked after
        // the whole job.
        idleUntil(() -> paid.downloadAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(dialogWith("Ads Loading.."));
    }

    @Test
    public void onlyACompletedRemoveAdsPurchaseIsStored() throws Exception {
        BillingLibrary billing = new BillingLibrary(app);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        String purchase = "{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"acknowledged\":true,\"purchaseState\":";
        // A purchase with raw state 4 under an OK result stores nothing, so it does not read back
        // as PURCHASED.
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(purchase + "4}", "")));
        // A purchased entry under USER_CANCELED is dropped by the result check.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
                Collections.singletonList(new Purchase(purchase + "0}", "")));
        assertFalse(Utils.isInAppPurchased(app));
        // Only an OK result with a purchased remove_ads entry sets the flag.
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(purchase + "0}", "")));
        assertTrue(Utils.isInAppPurchased(app));
    }

    @Test
    public void backClosesTheDrawerElseTheExitSheetLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened without animation before the listener is added, so the listener sees only what
        // back does.
        main.drawer.openDrawer(GravityCompat.START, false);
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        main.drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        main.onBackPressed();
        // Back with the drawer open starts closing it, and neither shows the exit sheet nor
        // finishes the screen.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertFalse(main.exitBottomDialogFragment.isAdded());
        assertFalse(main.isFinishing());

        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the drawer closed, back shows the exit sheet, and its textView finishes the screen.
        closed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        closed.exitBottomDialogFragment.getDialog().findViewById(R.id.textView).performClick();
        assertTrue(closed.isFinishing());

        // Recreating the screen, as on rotation, restores the sheet under the tag
        // ActionBottomDialog, and its button still finishes the new screen.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        rotated.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity recreated = rotated.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog"))
                .getDialog().findViewById(R.id.textView).performClick();
        assertTrue(recreated.isFinishing());
    }
}
