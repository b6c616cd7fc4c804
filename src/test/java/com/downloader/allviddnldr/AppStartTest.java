package com.downloader.allviddnldr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static Dialog welcomeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnSubmit) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void startStoresAdConfigurationAndShowsWelcomeUntilSubmit() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        TestSupport.idleUntil(() -> app.getSharedPreferences(MyApplication.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(MyApplication.Admob_Ids, null) != null);
        AdsIds ids = Utils.getAdIds(app);
        assertEquals("stub-banner-home", ids.getBanner_id_home());
        assertEquals("stub-native-exit", ids.getNative_id_exit());
        assertTrue(ids.isAdmob_status());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", main.toolbar.getTitle().toString());
        assertNotNull(main.drawer);
        assertNotNull(main.findViewById(R.id.idBtnDownload));
        assertEquals(app.getString(R.string.hint_link), ((EditText) main.findViewById(R.id.idetSearch)).getHint().toString());
        Dialog welcome = welcomeDialog();
        assertNotNull(welcome);
        welcome.findViewById(R.id.btnSubmit).performClick();
        assertFalse(welcome.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, welcomeDialog());
    }
}
