/*
 * Checks app start. The ad configuration fetched by MyApplication is stored and read back, and its
 * request has no retry left. The main screen shows the welcome dialog until it is submitted, and
 * not again afterwards. Reading the configuration stops at the first missing key, and the crash
 * handler passes crashes on to the handler that was there before.
 */
package com.downloader.allviddnldr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Returns the showing welcome dialog, recognised by its submit button, or null if none is
     * showing.
     */
    static Dialog welcomeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnSubmit) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void startStoresAdConfigurationAndShowsWelcomeUntilSubmit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Startup stores the configuration asynchronously, so the test waits until the "Admob_Ids"
        // string exists.
        TestSupport.idleUntil(() -> app.getSharedPreferences(MyApplication.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(MyApplication.Admob_Ids, null) != null);
        AdsIds ids = Utils.getAdIds(app);
        assertEquals("stub-banner-home", ids.getBanner_id_home());
        assertEquals("stub-native-exit", ids.getNative_id_exit());
        assertTrue(ids.isAdmob_status());
        Field request = MyApplication.class.getDeclaredField("mStringRequest");
        request.setAccessible(true);
        VolleyError timeout = new TimeoutError();
        // Volley's retry throws the given error once no attempt is left, so this proves the
        // startup request does not retry after a timeout.
        assertThrows(TimeoutError.class, () -> ((Request<?>) request.get(app)).getRetryPolicy().retry(timeout));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", main.toolbar.getTitle().toString());
        assertNotNull(main.drawer);
        assertNotNull(main.findViewById(R.id.idBtnDownload));
        assertEquals(app.getString(R.string.hint_link), ((EditText) main.findViewById(R.id.idetSearch)).getHint().toString());
        // The first main screen opens the welcome dialog, and submitting it dismisses it.
        Dialog welcome = welcomeDialog();
        assertNotNull(welcome);
        welcome.findViewById(R.id.btnSubmit).performClick();
        assertFalse(welcome.isShowing());

        // A further main screen in the same run shows no welcome dialog once it has been
        // submitted.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(welcomeDialog());
    }

    @Test
    public void adConfigurationStopsAtTheFirstMissingKey() {
        Context app = RuntimeEnvironment.getApplication();
        // At this point nothing has filled the home banner id yet.
        assertNull(Utils.getAdIds(app).getBanner_id_home());
        app.getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Utils.Admob_Ids, "{\"app_id\":\"a\",\"banner_id_home\":\"b\",\"interstitial_id_home\":\"i\"}").commit();
        AdsIds ids = Utils.getAdIds(app);
        assertEquals("b", ids.getBanner_id_home());
        // interstitial_id_home was stored yet stays null, because reading stopped at an earlier
        // missing key.
        assertNull(ids.getInterstitial_id_home());
    }

    @Test
    public void crashHandlerHandsTheCrashOnToThePreviousHandler() {
        Throwable[] handedOn = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before ExceptionHandler is constructed, because it captures the default
        // handler at construction time.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        try {
            RuntimeException crash = new RuntimeException("boom");
            new ExceptionHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, handedOn[0]);
        } finally {
            // Puts the original default back so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
