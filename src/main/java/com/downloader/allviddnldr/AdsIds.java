/*
 * Holds one parsed copy of the stored ad configuration: the app id, the banner, interstitial and
 * native ad unit ids for each screen, and two switches. Utils.getAdIds builds it from the JSON
 * kept under "Admob_Ids", and screens read the ids back through the getters.
 */
package com.downloader.allviddnldr;

/**
 * Ad unit ids and switches of the ad configuration stored under "Admob_Ids"; filled by
 * Utils.getAdIds.
 */
public class AdsIds {
    /**
     * Utils.getAdIds fills these fields key by key and stops at the first key it misses. With only
     * app_id, banner_id_home and interstitial_id_home stored, interstitial_id_home still comes
     * back null even though it was stored.
     */
    private String app_id;
    private String banner_id_home;
    private String banner_id_save;
    private String interstitial_id_home;
    private String interstitial_id_urlactivity;
    private String interstitial_id_splash;
    private String native_id_urlactivity;
    private String native_id_exit;
    private boolean splash_ads;
    /**
     * Both booleans are false until their setters run.
     */
    private boolean admob_status;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getBanner_id_home() {
        return banner_id_home;
    }

    public void setBanner_id_home(String banner_id_home) {
        this.banner_id_home = banner_id_home;
    }

    public void setBanner_id_save(String banner_id_save) {
        this.banner_id_save = banner_id_save;
    }

    public String getInterstitial_id_home() {
        return interstitial_id_home;
    }

    public void setInterstitial_id_home(String interstitial_id_home) {
        this.interstitial_id_home = interstitial_id_home;
    }

    public String getInterstitial_id_urlactivity() {
        return interstitial_id_urlactivity;
    }

    public void setInterstitial_id_urlactivity(String interstitial_id_urlactivity) {
        this.interstitial_id_urlactivity = interstitial_id_urlactivity;
    }

    public void setInterstitial_id_splash(String interstitial_id_splash) {
        this.interstitial_id_splash = interstitial_id_splash;
    }

    public void setNative_id_urlactivity(String native_id_urlactivity) {
        this.native_id_urlactivity = native_id_urlactivity;
    }

    public String getNative_id_exit() {
        return native_id_exit;
    }

    public void setNative_id_exit(String native_id_exit) {
        this.native_id_exit = native_id_exit;
    }

    public void setSplash_ads(boolean splash_ads) {
        this.splash_ads = splash_ads;
    }

    public boolean isAdmob_status() {
        return admob_status;
    }

    public void setAdmob_status(boolean admob_status) {
        this.admob_status = admob_status;
    }
}
