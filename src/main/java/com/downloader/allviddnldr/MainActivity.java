/*
 * Runs the home screen of a video downloader. A text box takes a pasted, shared or clipboard link,
 * and DownloadVideo routes it by the host text it contains to a resolver that turns the page link
 * into a direct media URL. Each resolver in this class writes that URL into the shared VideoUrl
 * field and then passes it either to DownloadFileFromURL, which streams it into an app folder, or
 * to DownloadFile, which queues it with the system DownloadManager. The customProgress dialog is
 * shown when resolving starts and hidden by whichever step ends the flow. When
 * Utils.isInAppPurchased returns false, a banner is loaded and an interstitial follows a
 * three-second notice.
 */
package com.downloader.allviddnldr;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ashudevs.facebookurlextractor.FacebookExtractor;
import com.ashudevs.facebookurlextractor.FacebookFile;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.downloader.allviddnldr.api.CommonClassForAPI;
import com.downloader.allviddnldr.browser.ActivityWebView;
import com.downloader.allviddnldr.browser.URLFinderActivity;
import com.downloader.allviddnldr.fragments.ActionBottomDialogFragment;
import com.downloader.allviddnldr.model.TwitterResponse;
import com.downloader.allviddnldr.model.TwitterResponseModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.observers.DisposableObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Acts as its own listener for both the navigation drawer items and the exit bottom sheet's item
 * click, so both callbacks are defined in this class.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActionBottomDialogFragment.ItemClickListener {

    /**
     * Created anew at the start of each resolving branch in DownloadVideo. It is read later, after
     * a Facebook extraction completes or after DownloadFileFromURL succeeds, to show the
     * interstitial.
     */
    InterstitialClass interstitialClass;
    ImageView mDownloadBtn, mBtnClear;
    ImageView ivPremium;
    CoordinatorLayout rootLayout;
    /**
     * Holds the latest DownloadFileFromURL started by the Instagram, TikTok and Likee flows. The
     * Twitter flow starts its task without storing it here.
     */
    AsyncTask downloadAsyncTask;
    private EditText etSearch;
    /**
     * Shared by all flows: resolvers assign it before starting a download. DownloadFileFromURL
     * names the saved file from this field, not from the URL argument it was executed with.
     */
    public String VideoUrl;
    CommonClassForAPI commonClassForAPI;
    private CustomProgress customProgress;
    AdvanceDrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;
    ActionBottomDialogFragment exitBottomDialogFragment;
    FrameLayout adcontainer;
    AdsIds ids;
    ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Captures the object literal assigned to window.data in a fetched page, with at least one
     * space before the equals sign. The lazy .+? ends the group at the first closing brace
     * followed by a semicolon. For example, {"a":{"b":1}}; yields {"a":{"b":1}}, because the inner
     * brace is followed by another brace, not a semicolon. Because . does not match newlines, the
     * object must sit on one line.
     */
    Pattern pattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        // Runs before the rest of setup. It shows its dialog only while the first-run flag in
        // preferences is still true.
        showAlertDialog();
        ids = Utils.getAdIds(MainActivity.this);
        mDownloadBtn = findViewById(R.id.idBtnDownload);
        mBtnClear = findViewById(R.id.idBtnClear);
        // Requests storage access with request code 100. The call is asynchronous, so setup
        // continues without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 100);
        commonClassForAPI = CommonClassForAPI.getInstance(MainActivity.this);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        adcontainer = findViewById(R.id.banner_container);

        // Binds the drawer to the toolbar's navigation button. syncState then makes the indicator
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(3)
                .session(2)
                .build();
        ratingDialog.show();

        drawer.useCustomBehavior(Gravity.START);
        drawer.useCustomBehavior(Gravity.END);
        drawer.setViewScale(Gravity.START, 0.8f);
        drawer.setViewElevation(Gravity.START, 20);
        drawer.setViewScrimColor(Gravity.START, Color.TRANSPARENT);
        drawer.setContrastThreshold(2);
        drawer.setRadius(Gravity.START, 10);
        navigationView.setNavigationItemSelectedListener(this);

        etSearch = findViewById(R.id.idetSearch);
        // Shared text is copied into the field only when it contains one of these host fragments.
        // Unlike onNewIntent, this list has no "tiktok", so a TikTok link that arrives with the
        // launching intent is not filled in.
        Intent intent = getIntent();
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null && (sharedText.contains("www.instagram.com") || sharedText.contains("likee") || sharedText.contains("dailymotion") || sharedText.contains("vimeo") || sharedText.contains("twitter") || sharedText.contains("facebook"))) {
            etSearch.setText(sharedText);
        }
        // Built once here. DownloadVideo rebuilds it if showing the link-finding progress throws.
        customProgress = new CustomProgress();
        customProgress.initializeDialog(this);
        rootLayout = findViewById(R.id.rootlayout);
        ivPremium = findViewById(R.id.btnPremium);

        // Purchased users get neither the banner nor the premium button, and the banner container
        // is collapsed with GONE.
        if (!Utils.isInAppPurchased(MainActivity.this)) {
            loadBanner();
        } else {
            adcontainer.setVisibility(View.GONE);
            ivPremium.setVisibility(View.GONE);
        }

        // The service is started only on Android 9 (API 28) and below, with the action
        // "startforeground". onDestroy stops it on every version.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

            startService(new Intent(MainActivity.this, WTF_Service.class).setAction("startforeground"));

        }
        // The exit sheet exists only if the network is available at creation. When it is null,
        // onBackPressed falls back to the default back handling.
        try {
            if (Utils.isNetworkAvailable(MainActivity.this))
                exitBottomDialogFragment = ActionBottomDialogFragment.newInstance(this);
        } catch (Exception ex) {

        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the
                // field does not shift as text appears.
                if (s.length() > 0) {
                    mBtnClear.setVisibility(View.VISIBLE);

                } else
                    mBtnClear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().startsWith("https://")) {
                    mDownloadBtn.setImageResource(R.drawable.ic_download);
                } else {
                    mDownloadBtn.setImageResource(R.drawable.ic_baseline_search_24);
                }
            }
        });


        // The listener is registered only if the clipboard already holds a clip at creation. With
        // an empty clipboard at that moment, later copies are not watched by this instance.
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            clipboard.addPrimaryClipChangedListener(clipListener = () -> {
                try {

                    // Reads the text of the first item in the current clip. A non-text clip makes
                    // getText() return null, and the resulting exception, like any other here, is
                    // swallowed, leaving the field unchanged.
                    if (Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("www.facebook.com")
                            ||
                            Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("www.instagram.com")
                            ||
                            Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("likee.com")
                            ||
                            Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("dailymotion.com")
                            ||
                            Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("vimeo.com") ||
                            Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText().toString().contains("twitter.com")
                    )
                        etSearch.setText(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                } catch (Exception ex) {

                }
            });
        }
    }

    /**
     * Loads a banner only when the home banner id is non-null and non-empty. The AdView is added
     * to the container only in onAdLoaded, so a failed load leaves the container empty.
     */
    private void loadBanner() {
        if (Utils.getAdIds(this).getBanner_id_home() != null && !Utils.getAdIds(this).getBanner_id_home().isEmpty()) {
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(Utils.getAdIds(this).getBanner_id_home());
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(getAdSize());

            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adcontainer.addView(mAdView);
                }
            });

        }

    }

    /**
     * Converts the window width from pixels to density-independent units for an adaptive anchored
     * banner. For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Handles shares delivered to an already running instance. This list also accepts "tiktok".
     * setIntent is not called, so getIntent() still returns the original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null && (sharedText.contains("www.instagram.com") || sharedText.contains("likee") || sharedText.contains("dailymotion") || sharedText.contains("vimeo") || sharedText.contains("twitter") || sharedText.contains("tiktok") || sharedText.contains("facebook"))) {
            etSearch.setText(sharedText);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the app is not installed or has no launcher
     * entry. In that case, or if launching throws ActivityNotFoundException, the app's store page
     * is opened with ACTION_VIEW instead.
     */
    public void OpenVimeo(View view) {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.vimeo.android.videoapp");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.vimeo.android.videoapp");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.vimeo.android.videoapp");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }

    /**
     * Follows the same launch-or-store fallback as OpenVimeo, for its own package.
     */
    public void OpenDaiymotion(View view) {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.dailymotion.dailymotion");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dailymotion.dailymotion");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dailymotion.dailymotion");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }


    /**
     * The single View parameter matches the signature Android requires for android:onClick
     * handlers. The View itself is not used.
     */
    public void OpenFB(View view) {
        openFbApp();
    }

    public void OpenInstagram(View view) {
        openInstaApp();
    }

    /**
     * Forwards to the private no-argument overload below, which does the work.
     */
    public void OpenLikee(View view) {
        OpenLikee();
    }


    /**
     * Follows the same launch-or-store fallback as OpenVimeo, for its own package.
     */
    private void OpenLikee() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("video.like");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=video.like");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=video.like");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }

    /**
     * Follows the same launch-or-store fallback as OpenVimeo, for its own package.
     */
    private void openInstaApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }

    /**
     * Follows the same launch-or-store fallback as OpenVimeo, for its own package.
     */
    public void openFbApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }

    /**
     * Follows the same launch-or-store fallback as OpenVimeo, for its own package.
     */
    public void OpenTwitter(View view) {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android");
                Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_web);
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android");
            Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_web);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void ClearText(View view) {
        // Setting empty text fires the TextWatcher. That hides the clear button and switches the
        // action icon back to search.
        etSearch.setText("");
    }

    public void DownloadVideo(View view) {
        if (Utils.isNetworkAvailable(this)) {
            if (!etSearch.getText().toString().isEmpty()) {
                String text = etSearch.getText().toString();
                // Each resolving branch first creates a fresh InterstitialClass and shows the
                // link-finding progress. If either step throws, customProgress is rebuilt and
                // shown again, and the branch proceeds. The field is cleared right after resolving
                // starts, because resolving runs asynchronously.
                if (text.contains("www.instagram.com")) {
                    try {
                        interstitialClass = new InterstitialClass(this);
                        customProgress.findlinkProgress();
                    } catch (Exception ex) {
                        customProgress = new CustomProgress();
                        customProgress.initializeDialog(this);
                        customProgress.findlinkProgress();
                    }
                    new findInstaLink().execute(text);
                    etSearch.setText("");
                } else if (text.contains("www.facebook.com")) {
                    try {
                        interstitialClass = new InterstitialClass(MainActivity.this);
                        customProgress.findlinkProgress();
                    } catch (Exception ex) {
                        customProgress = new CustomProgress();
                        customProgress.initializeDialog(this);
                        customProgress.findlinkProgress();
                    }

                    // The extractor reports through callbacks. On success it hides the progress
                    // and queues the file with DownloadManager into the "FbVideo" folder. On
                    // failure it hides the progress and shows a toast.
                    new FacebookExtractor() {
                        @Override
                        protected void onExtractionComplete(FacebookFile result) {
                            VideoUrl = result.getUrl();
                            customProgress.hideProgress();
                            if (!Utils.isInAppPurchased(MainActivity.this)) {
                                KProgressHUD kProgressHUD = KProgressHUD.create(MainActivity.this)
                                        .setCancellable(false)

                                        .setLabel("Ads Loading..")
                                        .setDetailsLabel("This warning dialog is for you to not accidentally click on advertisement.")
                                        .show();
                                // For non-purchased users, a non-cancellable notice stays up for
                                // 3000 ms. It is then dismissed, the interstitial is shown, and
                                // the download is queued, in that order.
                                new Handler().postDelayed(() -> {
                                    kProgressHUD.dismiss();
                                    interstitialClass.showInterstitial(MainActivity.this);
                                    DownloadFile(VideoUrl, "FbVideo");
                                }, 3000);
                            } else {
                                DownloadFile(VideoUrl, "FbVideo");
                            }
                        }

                        @Override
                        protected void onExtractionFail(String error) {
                            customProgress.hideProgress();
                            Toast.makeText(MainActivity.this, "Invalid url", Toast.LENGTH_SHORT).show();
                        }
                    }.Extractor(MainActivity.this, text);

                    etSearch.setText("");
                } else if (text.contains("l.likee.video")) {
                    try {
                        interstitialClass = new InterstitialClass(MainActivity.this);
                        customProgress.findlinkProgress();
                    } catch (Exception ex) {
                        customProgress = new CustomProgress();
                        customProgress.initializeDialog(this);
                        customProgress.findlinkProgress();
                    }
                    new callGetLikeeData().execute(text);
                    etSearch.setText("");
                } else if (text.contains("vm.tiktok.com")) {
                    try {
                        interstitialClass = new InterstitialClass(MainActivity.this);
                        customProgress.findlinkProgress();
                    } catch (Exception ex) {
                        customProgress = new CustomProgress();
                        customProgress.initializeDialog(this);
                        customProgress.findlinkProgress();
                    }
                    GetTikTokData(text);
                    etSearch.setText("");
                } else if (text.contains("twitter.com")) {
                    try {
                        interstitialClass = new InterstitialClass(MainActivity.this);
                        customProgress.findlinkProgress();
                    } catch (Exception ex) {
                        customProgress = new CustomProgress();
                        customProgress.initializeDialog(this);
                        customProgress.findlinkProgress();
                    }
                    GetTwitterData(text);
                    etSearch.setText("");
                } else if (text.contains("dailymotion.com")) {
                    Intent intent = new Intent(this, URLFinderActivity.class);
                    intent.putExtra("list", text);
                    startActivity(intent);
                    etSearch.setText("");
                } else if (text.contains("vimeo.com")) {
                    Intent intent = new Intent(this, URLFinderActivity.class);
                    intent.putExtra("list", text);
                    startActivity(intent);
                    etSearch.setText("");
                } else if (!text.startsWith("https://")) {
                    Intent intent = new Intent(MainActivity.this, ActivityWebView.class);
                    intent.putExtra("searchquery", text);
                    startActivity(intent);
                } else {
                    etSearch.setText("");
                    Toast.makeText(this, "URL not supported!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Paste video link", Toast.LENGTH_SHORT).show();
            }

        }


    }




    public void showVideos(View view) {
        Intent intent = new Intent(this, DownloadActivity.class);
        startActivity(intent);
    }

    public void LoginWithFb(View view) {
        startActivity(new Intent(MainActivity.this, FbWithLoginActivity.class));
    }


    /**
     * Every item closes the drawer afterwards. Returning false tells NavigationView not to mark
     * the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_login:
                LoginWithFb(null);
                break;
            case R.id.nav_logout:
                logoutFromFB();
                break;
            case R.id.nav_recent:
                startActivity(new Intent(MainActivity.this, DownloadActivity.class));
                break;
            case R.id.nav_rate:
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.getApplicationContext(), this.getString(R.string.unabletofindmarket), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_help:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=VOx6E18DmWw&feature=youtu.be")));
                break;
            case R.id.nav_share:
                // Any exception while building or starting the share chooser is swallowed, so a
                // failed share does nothing visible.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareSub = "My application name";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = "\nLet me recommend you this application\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.nav_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy.html")));
                break;
        }
        drawer.closeDrawer(GravityCompat.START, true);
        return false;
    }

    /**
     * Asks for confirmation first. "Yes" clears the WebView cookies and then opens the login
     * screen again. FbWithLoginActivity.context is read from that class's static field, and
     * clearCookies uses it only on its pre-API-22 path.
     */
    private void logoutFromFB() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.logoutmsg);
        alertDialogBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        try {
                            clearCookies(FbWithLoginActivity.context);
                            LoginWithFb(null);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), getString(R.string.unabletologout), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * On API 22 and up, every cookie is removed with no completion callback, and flush writes the
     * store to disk. The else branch does the same through a CookieSyncManager created for the
     * given context, removing all cookies and session cookies between startSync and stopSync, then
     * forcing a sync.
     */
    private static void clearCookies(Context context) {
        // Older versions need CookieSyncManager to clear cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager
                    .createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public void PurchaseApp(View view) {
        BillingLibrary billingLibrary = new BillingLibrary(MainActivity.this);
        billingLibrary.PurchaseItem(this);
    }

    /**
     * Takes the last path segment of the URL. For example, a URL with path /a/b/clip.mp4 and query
     * ?x=1 gives clip.mp4, because getPath excludes the query. A malformed URL falls back to the
     * current time in milliseconds plus ".mp4".
     */
    public String getFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis()+".mp4";
        }
    }

    /**
     * Streams one URL into ZeeVid/<foldername> under the app's external files directory and
     * reports percentage progress to customProgress. The background step returns "true" on success
     * or null on any exception, and onPostExecute branches on that value.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String foldername;

        DownloadFileFromURL(String foldername) {
            this.foldername = foldername;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // For example, foldername "TwitterVideo" gives
                // <externalFilesDir>/ZeeVid/TwitterVideo. mkdirs creates any missing parent
                // folders too.
                String root = getExternalFilesDir(null) + File.separator + "ZeeVid" + File.separator + foldername;

                if (!new File(root).exists()) {
                    new File(root).mkdirs();
                }
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length. The bytes come from a
                // second request opened by url.openStream() below.
                URLConnection connection = url.openConnection();
                connection.connect();

                // used for the 0-100% progress; -1 when the server sends no length, and then no
                // progress is shown
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                OutputStream output = new FileOutputStream(root + File.separator + getFilenameFromURL(VideoUrl));
                // Reads up to 1024 bytes at a time from a stream that buffers 8192 bytes.
                byte data[] = new byte[1024];

                long total = 0;

                // total is a long, so total * 100 cannot overflow an int even for large files. For
                // example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25,
                // published as "25".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Reaching this return means every byte was written and both streams were closed.
                // Any exception skips to the log and the null return.
                return "true";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress travels as a string because of the AsyncTask's String progress type, and is
            // parsed back to an int here.
            customProgress.updateProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is hidden whether or not the download succeeded. The delayed
            // notice and the interstitial follow only on success, and only for non-purchased
            // users.
            customProgress.hideProgress();
            if (result != null) {

                if (!Utils.isInAppPurchased(MainActivity.this)) {
                    KProgressHUD kProgressHUD = KProgressHUD.create(MainActivity.this)
                            .setCancellable(false)

                            .setLabel("Ads Loading..")
                            .setDetailsLabel("This warning dialog is for you to not accidentally click on advertisement.")
                            .show();
                    new Handler().postDelayed(() -> {
                        kProgressHUD.dismiss();
                        interstitialClass.showInterstitial(MainActivity.this);
                    }, 3000);
                }


            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            customProgress.hideProgress();

        }


    }

    /**
     * Posts the link as the form field "tiktok-url" and treats the response body as the media URL.
     * For example, a body made of a quoted URL followed by a newline becomes the bare URL after
     * trim() and quote removal. Redirects are then followed before the download starts.
     */
    private void GetTikTokData(final String videoUrl) {

        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://tiktok-finder.example/find_tiktok_url.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String url = response.trim();
                        Log.e("TAG", "onResponse: " + url);
                        String foundUrl = url.replace("\"", "");
                        // Volley delivers onResponse on the main thread, and getFinalURL makes
                        // blocking network calls. Permitting everything in the main thread's
                        // StrictMode policy keeps those calls from throwing
                        // NetworkOnMainThreadException. The relaxed policy stays in place for the
                        // main thread afterwards.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // The link-finding dialog is hidden before the download starts.
                        customProgress.hideProgress();
                        try {
                            VideoUrl = getFinalURL(foundUrl);
                            downloadAsyncTask = new DownloadFileFromURL("TikTokVideo").execute(VideoUrl);
                        } catch (IOException e) {
                            Log.e("TAG", "onResponse:exception " + e.fillInStackTrace());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error likewise ends with the progress hidden and only a log
                // entry.
                customProgress.hideProgress();
                Log.e("TAG", "onErrorResponse: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tiktok-url", videoUrl);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Follows 301 and 302 responses by recursing on the Location header, and returns the first URL
     * that answers any other status. For example, A replies 302 with Location B and B replies 200,
     * so B is returned. getInputStream throws for error statuses, and a relative Location fails in
     * new URL with MalformedURLException. Both are IOExceptions passed to the caller.
     */
    public static String getFinalURL(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setInstanceFollowRedirects(false);
        con.connect();
        con.getInputStream();

        if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            String redirectUrl = con.getHeaderField("Location");
            return getFinalURL(redirectUrl);
        }
        return url;
    }

    public void DownloadFile(String vid, String name) {
        Uri downloadUri;
        Uri destinationUri;
        DownloadManager.Request request;
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String filename = String.valueOf(System.currentTimeMillis());
        try {
            String rootPath = getExternalFilesDir(null) + File.separator + "ZeeVid" + File.separator + name;

            // mkdirs creates ZeeVid too; its result is ignored.
            if (!new File(rootPath).exists()) {
                new File(rootPath).mkdirs();
            }

            String mp4file = "file://" + rootPath + File.separator + filename + ".mp4";

            destinationUri = Uri.parse(mp4file);
            downloadUri = Uri.parse(vid);

            request = new DownloadManager.Request(downloadUri);
            request.setDestinationUri(destinationUri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
            Toast.makeText(MainActivity.this, "Downloading start", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Log.e("TAG", "DownloadFile: " + ex.getMessage());
        }
    }

    /**
     * DownloadVideo only checked that the text contains "twitter.com"; here the parsed host must
     * contain it. If no numeric id can be read, no request is made.
     */
    private void GetTwitterData(String url) {
        try {
            String host = new URL(url).getHost();
            if (host.contains("twitter.com")) {
                final Long tweetId = getTweetId(url);
                if (tweetId != null) {
                    callGetTwitterData(String.valueOf(tweetId));
                }
            } else {
                Toast.makeText(this, "Enter url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private Long getTweetId(String url) {
        try {
            String id = url.split("\\/")[5].split("\\?")[0];
            return Long.parseLong(id);
        } catch (Exception ex) {
            Log.d("TAG", "getTweetId: " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The response is delivered asynchronously to the observer field below, which starts the
     * download.
     */
    private void callGetTwitterData(String id) {
        try {
            if (commonClassForAPI != null)
                commonClassForAPI.callTwitterApi(observer, "https://twitter-videos.example/twittervideodownloadv2/index.php", id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A single observer instance is reused for every Twitter request. onNext decides between a
     * download and a message.
     */
    private DisposableObserver<TwitterResponse> observer = new DisposableObserver<TwitterResponse>() {
        @Override
        public void onNext(TwitterResponse response) {

            try {
                VideoUrl = response.getVideos().get(0).getUrl();
                // If the first media entry is an image, nothing is downloaded. Otherwise the last
                // entry's URL is downloaded. An empty list or a missing type throws, and the catch
                // reports "No media found".
                if (response.getVideos().get(0).getType().equals("image")) {
                    Toast.makeText(MainActivity.this, "Image not supported", Toast.LENGTH_SHORT).show();
                    customProgress.hideProgress();
                } else {
                    VideoUrl = response.getVideos().get(response.getVideos().size() - 1).getUrl();
                    customProgress.hideProgress();
                    new DownloadFileFromURL("TwitterVideo").execute(VideoUrl);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(MainActivity.this, "No media found", Toast.LENGTH_SHORT).show();
                customProgress.hideProgress();
            }
        }

        @Override
        public void onError(Throwable e) {
            customProgress.hideProgress();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate, then unregisters the clipboard listener before
        // calling through to the superclass.
        stopService(new Intent(MainActivity.this, WTF_Service.class));
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
        super.onDestroy();
    }

    /**
     * Fetches a page with Jsoup and reads its Open Graph meta tags. The page counts as a video
     * only when it declares og:video:secure_url. Results are passed to onPostExecute through
     * fields, not through the returned list.
     */
    class findInstaLink extends AsyncTask<String, Void, ArrayList<String>> {
        String img, vid, name, by;
        Boolean isError, isVideo;

        public findInstaLink() {
            img = "";
            vid = "";
            name = "";
            by = "";
            isError = false;
            isVideo = false;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            // Only a video starts a download into "InstaVideos". Any other outcome, including a
            // failed fetch, hides the progress and reports an invalid URL.
            if (isVideo) {
                VideoUrl = vid;
                try {
                    downloadAsyncTask = new DownloadFileFromURL("InstaVideos").execute(vid);
                } catch (Exception ex) {

                }
            } else {
                customProgress.hideProgress();
                Toast.makeText(MainActivity.this, "Url is not valid", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            Log.d("mUrl", "doInBackground");

            String mUrl = params[0];
            try {
                Document document = Jsoup.connect(mUrl).get();

                img = document.select("meta[property=og:image]").attr("content");
                vid = document.select("meta[property=og:video:secure_url]").attr("content");

                String instaDescription = document.select("meta[property=og:description]").attr("content");
                by = instaDescription.split("@")[1].split("•")[0].trim();
                // nextInt(899999999) yields 0 to 899,999,998, stored in name as a plain decimal
                // string.
                name = String.valueOf(new Random().nextInt(899999999));
                isVideo = !vid.equals("");

            } catch (Exception e) {
                isError = true;
                isVideo = false;
                e.printStackTrace();
            }

            // The result is always null. onPostExecute reads the fields set above instead.
            return null;
        }
    }

    @Override
    public void onItemClick(String itemName) {
        super.onBackPressed();

    }

    @Override
    public void onBackPressed() {
        try {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (exitBottomDialogFragment != null) {
                exitBottomDialogFragment.show(getSupportFragmentManager(), ActionBottomDialogFragment.TAG);
            } else
                super.onBackPressed();
        } catch (Exception ex) {
            if (exitBottomDialogFragment != null) {
                exitBottomDialogFragment.show(getSupportFragmentManager(), ActionBottomDialogFragment.TAG);
            } else
                super.onBackPressed();
        }
    }

    /**
     * Downloads a page with Jsoup in the background. onPostExecute then extracts the window.data
     * object with the pattern field, reads its "video_url" and starts the download into
     * "LikeVideo".
     */
    class callGetLikeeData extends AsyncTask<String, Void, Document> {
        Document likeeDoc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // On an IOException likeeDoc stays null and null is returned. onPostExecute then
                // throws when it reads the document, and its catch hides the progress.
                likeeDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return likeeDoc;
        }

        @Override
        protected void onPostExecute(Document doc) {
            try {
                Matcher matcher = pattern.matcher(doc.toString());
                String scriptCode = "";
                // When the page has several matches, only the last one is kept.
                while (matcher.find()) {
                    // replaceFirst strips the prefix only when it is written with exactly one
                    // space on each side of the equals sign, because the pattern field allows
                    // other spacing. replace removes every semicolon, including any inside string
                    // values.
                    scriptCode = matcher.group().replaceFirst("window.data = ", "").replace(";", "");
                }
                // A missing key or unparsable text throws into the catch below. replace removes
                // every "_4" in the address. For example, …/abc_4.mp4 becomes …/abc.mp4.
                VideoUrl = new JSONObject(scriptCode).getString("video_url").replace("_4", "");
                Log.e("onPostExecute: ", VideoUrl);

                if (!VideoUrl.equals("")) {
                    try {
                        downloadAsyncTask = new DownloadFileFromURL("LikeVideo").execute(VideoUrl);
                        VideoUrl = "";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    customProgress.hideProgress();
                }
            } catch (Exception ex) {
                customProgress.hideProgress();
                ex.printStackTrace();
            }

        }
    }


    /**
     * Shows a non-cancellable dialog on every launch while the "isFirstTime" preference is true,
     * which is also its default when unset.
     */
    void showAlertDialog() {

        SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFS_NAME, MODE_PRIVATE);
        boolean isFirstTime = prefs.getBoolean("isFirstTime", true);

        if (isFirstTime) {

            Dialog mDialog = new Dialog(MainActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            View view = inflater.inflate(R.layout.yt_dialog, null);

            Button btnSubmit = view.findViewById(R.id.btnSubmit);
            mDialog.setContentView(view);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();

            // Tapping the button is the only way to close the dialog. It stores false for
            // "isFirstTime", so the dialog is not shown on later launches.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = getSharedPreferences(Utils.MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putBoolean("isFirstTime", false);
                    editor.apply();
                    mDialog.dismiss();
                }
            });


        }

    }

}
