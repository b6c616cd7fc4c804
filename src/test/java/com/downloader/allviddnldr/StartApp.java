/*
 * Launches the app as the launcher would and prints the main screen as text, running as a single
 * JUnit test. It resolves the launch intent through the package manager, builds that activity and
 * idles until the ad ids are stored in preferences. Then it prints the toolbar title, the link
 * field hint, the visible texts and buttons under the root layout, any welcome dialog, and the
 * stored ad configuration.
 */
package com.downloader.allviddnldr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: `mvn -B test -Dtest=StartApp` creates MyApplication and the launcher activity named
 * in the manifest, as Android would, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name, so whichever activity the manifest declares as
        // launcher is the one started.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        // Printing waits for this preference key. If it is never written, idleUntil throws after
        // ten seconds.
        TestSupport.idleUntil(() -> app.getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).contains(Utils.Admob_Ids));

        System.out.println("== " + app.getString(R.string.app_name) + ": " + launcher.getSimpleName());
        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Link field hint: " + ((EditText) main.findViewById(R.id.idetSearch)).getHint());
        print(main.findViewById(R.id.rootlayout));
        Dialog welcome = AppStartTest.welcomeDialog();
        // welcomeDialog can return null, in which case only the main screen is printed.
        if (welcome != null) {
            System.out.println("Welcome dialog:");
            print(welcome.getWindow().getDecorView());
        }
        System.out.println("Stored ad configuration: " + app.getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(Utils.Admob_Ids, null));
    }

    /**
     * Walks the view tree depth-first and skips a hidden view together with all its children. A
     * non-empty text view that is not an EditText prints its text. Any other view with a click
     * listener and a content description prints as a button.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.hasOnClickListeners() && view.getContentDescription() != null) {
            System.out.println("  Button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
