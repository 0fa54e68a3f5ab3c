/*
 * Chooses, loads and shows ads and in-house promotions from a server-sent config, keeping all of
 * its state in static fields that every caller shares. On resume the activity fetches the config
 * once, caches its JSON in preferences and re-reads it through loadCachedConfig. That copies ad
 * ids and unit ids into static lists by section, starts the promo folder and secondary config
 * requests, and preloads the first interstitial. Each placement (interstitial, native, banner)
 * walks its own even index through the ads priority text, where each digit picks a source, and
 * walks a list index through that source's ids, moving on after each failure. When a placement
 * runs out, it falls through the promo chains qrka, then qpc, then mgl, each showing a shuffled
 * image from the folder fetched for that key.
 */
package app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorravel.slplibrary.MyApplication;
import com.lorravel.slplibrary.MyIntAdActivity;
import com.lorravel.slplibrary.QrkaIntAdActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ads.remote.AdFolderResponse;
import ads.remote.AdsApi;
import ads.remote.AdsResponse;
import ads.remote.ApiClient;
import ads.remote.AppAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that does ad work is static and reads the same static fields, so all screens share
 * one config, one set of slot and list indexes, and one show counter. Only onCreate, onResume,
 * fetchConfig, loadCachedConfig and applyAdsConfig need an instance, and they exist to fill that
 * shared state.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Set in onCreate and read by the three network loaders for their server paths. If a loader
     * runs before any MainActivity was created, the dereference throws a NullPointerException,
     * which each loader catches and prints, so nothing is fetched.
     */
    private static MyApplication myApplication;
    /**
     * Loaded once from the single section 0 "Interstitials" id by loadInterstitialAdById and shown
     * only by showFallbackInterstitial. It is set back to null as soon as it is shown, and this
     * class never reloads it afterwards.
     */
    private static InterstitialAd fallbackInterstitialAd;
    /**
     * The section 2 counterpart of fallbackInterstitialAd, loaded once by loadInterstitialAdUnit.
     * showFallbackInterstitial tries this one before the other.
     */
    private static AdManagerInterstitialAd fallbackAdManagerInterstitialAd;


    /**
     * Stays null until fetchConfig or loadCachedConfig fills it. Because it is static, once it is
     * set, later fetchConfig calls in the same process send no request. Most readers call it
     * without a null check and rely on their catch blocks instead.
     */
    public static AdsResponse config = null;
    /**
     * Filled by loadMyIntConfig. showMyIntAd uses its status and data list to decide whether slot
     * '3' can start its activity.
     */
    public static AdsResponse secondaryConfig = null;
    /**
     * Each promo folder's reply under its key (qrka, qpc or mgl), so every promo link shows the
     * images of the folder whose id it opens.
     */
    public static Map<String, AdFolderResponse> promoFolders = new HashMap<>();
    /**
     * The preloaded ad for priority slot '0', taken from interstitialAdIds. It is null while
     * loading, after every id in the list has failed, and once the ad has been shown.
     */
    public static InterstitialAd interstitialAd;
    /**
     * The preloaded ad for priority slot '2', taken from interstitialAdUnits, with the same null
     * rules as interstitialAd.
     */
    public static AdManagerInterstitialAd adManagerInterstitialAd;


    /**
     * A copy of config's data list, rebuilt on each cached load and cleared first, so it holds
     * only the current config's entries. The promo methods shuffle config's own list, so the order
     * of this copy stays as it was parsed.
     */
    public static List<AppAdData> dataItems = new ArrayList<>();
    /**
     * Counts showInterstitial calls made while ads are on, plus fallback dismissals and promo
     * clicks. showInterstitial tries to show only when this value is a multiple of adRate.
     */
    static public int adShowCount = 0;
    /**
     * Parsed from the config's adsrates and left at 3 until a parse succeeds. With 3,
     * showInterstitial tries to show when the count is 0, 3, 6 and so on. A rate of 0 makes the
     * modulus throw, and the surrounding catch blocks swallow that.
     */
    public static int adRate = 3;
    /**
     * The cache key includes AppUtils.getCodeVersion(), so each code version reads and writes its
     * own cached config and never parses JSON stored under another version's key.
     */
    public static String prefDataKey = "prefResDataS" + AppUtils.getCodeVersion();
    /**
     * The single section 0 "Interstitials" id. loadInterstitialAdById skips loading while this is
     * empty.
     */
    public static String interstitialAdId = "";
    /**
     * Ids from section 0, grouped by key. The interstitial, native and banner lists feed the
     * priority '0' chains. The rewarded and open lists are filled, but no method of this class
     * reads them.
     */
    public static ArrayList<String> interstitialAdIds = new ArrayList<>();
    public static ArrayList<String> nativeAdIds = new ArrayList<>();
    public static ArrayList<String> rewardedAdIds = new ArrayList<>();
    public static ArrayList<String> openAdIds = new ArrayList<>();
    public static ArrayList<String> bannerAdIds = new ArrayList<>();
    /**
     * The single section 2 "Interstitials" unit. loadInterstitialAdUnit skips loading while this
     * is empty.
     */
    public static String interstitialAdUnitId = "";
    /**
     * Units from section 2, grouped by key. They feed the priority '2' chains the same way the
     * section 0 ids feed the '0' chains.
     */
    public static ArrayList<String> interstitialAdUnits = new ArrayList<>();
    public static ArrayList<String> nativeAdUnits = new ArrayList<>();
    public static ArrayList<String> rewardedAdUnits = new ArrayList<>();
    public static ArrayList<String> openAdUnits = new ArrayList<>();
    public static ArrayList<String> bannerAdUnits = new ArrayList<>();
    /**
     * showMyIntAd compares this with "yes" (ignoring case) to enable slot '3'.
     */
    public static String myIntAdId = "";
    /**
     * The qrka, qpc and mgl values are the URLs that their promo images open on click. A value
     * counts as set only when it is longer than five characters; shorter values, including empty
     * ones, skip that promo link.
     */
    public static String qrkaAdId = "";
    public static String qpcAdId = "";
    public static String mglAdId = "";
    /**
     * showQrkaInterstitial compares this with "yes" (ignoring case) to enable slot '1'.
     */
    public static String qrkaIntAdId = "";

    /**
     * The character position in ads_priority_text for the interstitial slot. It moves in steps of
     * 2, so digits are expected at even positions, as in "0,2,1". It is public, and
     * loadCachedConfig sets it back to 0.
     */
    public static int interstitialPriorityIndex = 0;
    /**
     * The slot position for the native placement, walked the same way as the interstitial one.
     */
    private static int nativePriorityIndex = 0;
    /**
     * The slot position for the banner placement, walked the same way as the interstitial one.
     */
    private static int adPriorityIndex = 0;

    //fallback indexes
    private static int interstitialAdIndex = 0;
    /**
     * The position in the current native source list. It is set to 0 when a native loads, when a
     * chain starts and when the list is used up.
     */
    private static int nativeAdIndex = 0;
    /**
     * The one list position shared by the four banner-placement loaders. Each chain resets it to 0
     * before starting, because two chains must never run for the same placement at once.
     */
    private static int adIndex = 0;

    /**
     * Digit '0' selects section 0 ids, '1' the qrka promo interstitial, '2' section 2 units and
     * '3' the myint activity. An index at or past the end of the text makes charAt throw
     * StringIndexOutOfBoundsException, and a null text throws NullPointerException. Every caller
     * wraps these checks in a try block.
     */
    public static boolean isPriorityTwo(String ads_priority_text, int priorityIndex) {
        return ads_priority_text.charAt(priorityIndex) == '2';
    }

    /**
     * The digit for section 0 ids.
     */
    public static boolean isPriorityZero(String ads_priority_text, int priorityIndex) {
        return ads_priority_text.charAt(priorityIndex) == '0';
    }

    /**
     * The digit for the qrka promo interstitial, which needs no preloading.
     */
    public static boolean isPriorityOne(String ads_priority_text, int priorityIndex) {
        return ads_priority_text.charAt(priorityIndex) == '1';
    }

    /**
     * The digit for the myint activity, which also needs no preloading.
     */
    public static boolean isPriorityThree(String ads_priority_text, int priorityIndex) {
        return ads_priority_text.charAt(priorityIndex) == '3';
    }

    /**
     * Requests the secondary config in the background. Nothing is sent while there is no network
     * or once secondaryConfig is set. The reply can arrive after the first showInterstitial call,
     * and until it does, slot '3' is passed over.
     */
    private static void loadMyIntConfig(Activity context) {
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                if (secondaryConfig == null) {
                    // The secondary endpoint is queried with the same code version as the main
                    // config.
                    ApiClient.getClient(myApplication.getServerPath()).create(AdsApi.class).getResponseSint(AppUtils.getCodeVersion()).enqueue(new Callback<AdsResponse>() {
                        @Override
                        public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                            // A non-2xx reply, an empty body or onFailure leaves secondaryConfig
                            // null, so a later applyAdsConfig that sees the myint key requests it
                            // again.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    try {
                                        secondaryConfig = response.body();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AdsResponse> call, Throwable t) {

                        }
                    });
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the folder for one promo key from the second server path. Each applyAdsConfig run
     * that sees the key fetches again, so a later reply replaces the stored one. A failed request
     * keeps whatever folder was stored before.
     */
    private static void loadPromoFolder(Activity context, String client) {
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                ApiClient.getFolderClient(myApplication.getServerPathQ()).create(AdsApi.class).getOurFolder(client).enqueue(new Callback<AdFolderResponse>() {
                    @Override
                    public void onResponse(Call<AdFolderResponse> call, Response<AdFolderResponse> response) {
                        // An error status or an empty body stores nothing, so the promo links for
                        // this key see a null folder and pass to the next link.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                try {
                                    // The qrka, qpc and mgl keys each call this, and each reply
                                    // is kept under its own key.
                                    promoFolders.put(client, response.body());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AdFolderResponse> call, Throwable t) {

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the config from the preferences JSON instead of from the network object. The network
     * path and the offline path therefore end in the same parsed state. When the JSON does not
     * parse to a config, no ad state is changed.
     */
    private void loadCachedConfig() {
        // Activity preferences are stored per activity class, so only MainActivity reads this
        // cache.
        SharedPreferences data = getPreferences(MODE_PRIVATE);
        String jsonResponse = data.getString(prefDataKey, "");
        // This replaces any config already in memory, including the object that fetchConfig just
        // received, with a freshly parsed copy.
        config = new Gson().fromJson(jsonResponse, AdsResponse.class);

        if (config != null && !config.equals("")) {
            // When the config leaves either link null, the value already in AppUtils is kept.
            AppUtils.developerUrl = config.getAc_link() != null ? config.getAc_link() : AppUtils.developerUrl;
            AppUtils.websiteUrl = config.getPrivacy_link() != null ? config.getPrivacy_link() : AppUtils.websiteUrl;
            // This must run before the preload below, because it fills the id and unit lists that
            // loadInterstitialAds reads.
            applyAdsConfig(MainActivity.this);
            dataItems.clear();
            dataItems.addAll(config.getData());
            // Starting from slot 0 makes the preload follow the priority text from its first
            // digit. Without this, a slot index left over from before would carry into the new
            // config.
            MainActivity.interstitialPriorityIndex = 0;
            loadInterstitialAds(MainActivity.this);
        }

    }

    /**
     * Preloads the interstitial for the current slot. Slots '0' and '2' start their list chains
     * from the first entry. Slots '1' and '3' return at once and leave the index in place for
     * showInterstitial. An empty list or any other character moves on through nextInterstitial,
     * which calls back here until a slot loads, a '1' or '3' is reached, or the index passes the
     * end.
     */
    public static void loadInterstitialAds(Activity context) {
        Log.e("Ad", "loadAdCall");
        // With no network, nothing is preloaded, and a later showInterstitial finds no ad for slot
        // '0' or '2'.
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                if (config != null)
                    if (config.getAdsstatus()) {

                        // The values "0" and "1" of ads_priority take the same steps here. Any
                        // other value, or adsstatus false, preloads nothing.
                        if (config.getAds_priority().equals("0")) {
                            if (MainActivity.isPriorityZero(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // The list chain starts again from its first id each time this
                                // slot is reached.
                                interstitialAdIndex = 0;
                                if (MainActivity.interstitialAdIds.size() > 0)
                                    loadInterstitialAdFallback(context);
                                else
                                    nextInterstitial(context);
                            } else if (MainActivity.isPriorityOne(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // shown without preloading
                                return;
                            } else if (MainActivity.isPriorityTwo(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // The slot '2' chain also restarts from its first unit.
                                interstitialAdIndex = 0;
                                if (MainActivity.interstitialAdUnits.size() > 0)
                                    loadInterstitialAd(context);
                                else
                                    nextInterstitial(context);
                            } else if (MainActivity.isPriorityThree(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // shown without preloading
                                return;
                            } else {
                                // A character other than 0 to 3 at this position skips the slot.
                                nextInterstitial(context);
                            }
                        } else if (config.getAds_priority().equals("1")) {
                            if (MainActivity.isPriorityZero(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                interstitialAdIndex = 0;
                                if (MainActivity.interstitialAdIds.size() > 0)
                                    loadInterstitialAdFallback(context);
                                else
                                    nextInterstitial(context);
                            } else if (MainActivity.isPriorityOne(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // shown without preloading
                                return;
                            } else if (MainActivity.isPriorityTwo(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                interstitialAdIndex = 0;
                                if (MainActivity.interstitialAdUnits.size() > 0)
                                    loadInterstitialAd(context);
                                else
                                    nextInterstitial(context);
                            } else if (MainActivity.isPriorityThree(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                                // shown without preloading
                                return;
                            } else {
                                nextInterstitial(context);
                            }
                        }
                    }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fills the native placement. Slot '0' loads section 0 natives and slot '2' section 2 natives,
     * both into the large layout. Slots '1', '3' and any other character move on. When ads are
     * off, the status flag chooses the app promo or the qrka landscape chain. Without network or
     * config, the layout is left untouched.
     */
    public static void loadNativeAds(Context context, LinearLayout layout) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                if (config != null) {
                    if (config.getAdsstatus()) {
                        // If the slot index is at or past the end of the text, charAt throws here
                        // and the catch below shows the landscape chain instead of an ad.
                        if (isPriorityZero(config.getAds_priority_text(), nativePriorityIndex)) {
                            nativeAdIndex = 0;
                            // An empty section 0 native list skips straight to the next slot.
                            if (MainActivity.nativeAdIds.size() > 0)
                                loadNativeAdLarge(context, layout);
                            else
                                nextNativeAd(context, layout);
                        } else if (isPriorityOne(config.getAds_priority_text(), nativePriorityIndex)) {
                            // Slots '1' and '3' are in-house interstitials with no native ad, so
                            // the chain moves on to the next slot.
                            nextNativeAd(context, layout);
                        } else if (isPriorityTwo(config.getAds_priority_text(), nativePriorityIndex)) {
                            // An empty section 2 native list also skips to the next slot.
                            nativeAdIndex = 0;
                            if (MainActivity.nativeAdUnits.size() > 0)
                                loadNativeAd(context, layout);
                            else
                                nextNativeAd(context, layout);
                        } else if (isPriorityThree(config.getAds_priority_text(), nativePriorityIndex)) {
                            nextNativeAd(context, layout);
                        } else
                            nextNativeAd(context, layout);
                    } else {
                        // With ads off, an active app promo list is tried first; otherwise the
                        // qrka, qpc, mgl landscape chain is used.
                        if (config.getStatus())
                            showAppPromo(context, layout);
                        else
                            showLandscapePromoQrka(context, layout);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as charAt past the end of the text or a null config field, shows
            // the landscape promo chain.
            showLandscapePromoQrka(context, layout);
        }
    }

    /**
     * Fills the banner placement. Slot '0' tries section 0 banners, and only when there are none,
     * section 0 natives in the small layout. Slot '2' does the same with section 2. Other slots
     * move on through nextNativePromo, which ends in the compact app promo. When ads are off, the
     * status flag picks the compact app promo or the qrka banner chain.
     */
    public static void loadBannerAds(Context context, LinearLayout layout) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                if (config != null) {
                    if (config.getAdsstatus()) {
                        if (isPriorityZero(config.getAds_priority_text(), adPriorityIndex)) {
                            adIndex = 0;
                            // Natives are tried only when the banner list is empty. If banners
                            // exist but all of them fail, loadBannerAdAlt moves to the next slot
                            // without trying natives.
                            if (MainActivity.bannerAdIds.size() > 0)
                                loadBannerAdAlt(context, layout);
                            else {
                                // An empty native list as well moves straight to the next slot.
                                if (MainActivity.nativeAdIds.size() > 0)
                                    loadNativeAdCompactFallback(context, layout);
                                else
                                    nextNativePromo(context, layout);
                            }
                        } else if (isPriorityOne(config.getAds_priority_text(), adPriorityIndex)) {
                            // As with natives, slots '1' and '3' move on to the next slot.
                            nextNativePromo(context, layout);
                        } else if (isPriorityTwo(config.getAds_priority_text(), adPriorityIndex)) {
                            adIndex = 0;
                            if (MainActivity.bannerAdUnits.size() > 0)
                                loadBannerAd(context, layout);
                            else {
                                // The section 2 side follows the same order: banners first, then
                                // small natives, then the next slot.
                                if (MainActivity.nativeAdUnits.size() > 0)
                                    loadNativeAdCompact(context, layout);
                                else
                                    nextNativePromo(context, layout);
                            }
                        } else if (isPriorityThree(config.getAds_priority_text(), adPriorityIndex)) {
                            nextNativePromo(context, layout);
                        } else
                            nextNativePromo(context, layout);
                    } else {
                        // The compact layout is used here because this placement shows
                        // banner-sized content.
                        if (config.getStatus())
                            showAppPromoCompact(context, layout);
                        else
                            showBannerPromoQrka(context, layout);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The qrka banner chain is the recovery path for any exception in this method.
            showBannerPromoQrka(context, layout);
        }
    }


    /**
     * Reads the four adsdetails sections by position: 3 holds promo keys, 1 holds qrkaint, 0 holds
     * ad ids and 2 holds ad units. A section's values are applied only when its is_approve is "1";
     * otherwise its fields are emptied. All of this shares one catch, so an exception stops at
     * that point and keeps what was already set.
     */
    public void applyAdsConfig(Activity mainActivity) {

        try {
            if (MainActivity.config != null) {

                // The rate is parsed before the adsstatus check. A non-numeric rate throws, so no
                // section is applied and adRate keeps its previous value.
                MainActivity.adRate = Integer.parseInt(MainActivity.config.getAdsrates());

                // With adsstatus false, no section is read or cleared, so ids from an earlier call
                // stay in place.
                if (MainActivity.config.getAdsstatus() == true) {

                    // A config with fewer than four sections throws IndexOutOfBoundsException
                    // here, and the catch then skips the other sections too.
                    if (MainActivity.config.getAdsdetails().get(3).getIs_approve().equals("1")) {

                        // Keys not listed below are ignored. A repeated key overwrites the earlier
                        // value and starts another fetch.
                        for (int j = 0; j < MainActivity.config.getAdsdetails().get(3).getAdsdata().size(); j++) {

                            switch (MainActivity.config.getAdsdetails().get(3).getAdsdata().get(j).getKey()) {
                                case "myint":
                                    MainActivity.myIntAdId = MainActivity.config.getAdsdetails().get(3).getAdsdata().get(j).getValue();
                                    // The fetch starts whatever the value is. It only sends a
                                    // request while secondaryConfig is null.
                                    loadMyIntConfig(mainActivity);
                                    break;
                                case "qrka":
                                    MainActivity.qrkaAdId = MainActivity.config.getAdsdetails().get(3).getAdsdata().get(j).getValue();
                                    // Each promo key fetches its own folder, so every link can
                                    // draw images from the folder whose id it opens.
                                    loadPromoFolder(mainActivity,"qrka");
                                    break;
                                case "qpc":
                                    MainActivity.qpcAdId = MainActivity.config.getAdsdetails().get(3).getAdsdata().get(j).getValue();
                                    loadPromoFolder(mainActivity,"qpc");
                                    break;
                                case "mgl":
                                    MainActivity.mglAdId = MainActivity.config.getAdsdetails().get(3).getAdsdata().get(j).getValue();
                                    loadPromoFolder(mainActivity,"mgl");
                                    break;
                            }
                        }

                    } else {
                        // Emptying the ids turns off every promo link, since each link needs a
                        // value longer than five characters.
                        MainActivity.myIntAdId = "";
                        MainActivity.qrkaAdId = "";
                        MainActivity.qpcAdId = "";
                        MainActivity.mglAdId = "";
                    }


                    // Only the qrkaint key is read from this section.
                    if (MainActivity.config.getAdsdetails().get(1).getIs_approve().equals("1")) {
                        {
                            for (int j = 0; j < MainActivity.config.getAdsdetails().get(1).getAdsdata().size(); j++) {

                                switch (MainActivity.config.getAdsdetails().get(1).getAdsdata().get(j).getKey()) {
                                    case "qrkaint":
                                        // showQrkaInterstitial compares this with "yes".
                                        MainActivity.qrkaIntAdId = MainActivity.config.getAdsdetails().get(1).getAdsdata().get(j).getValue();
                                        break;
                                }
                            }
                        }

                    } else {
                        MainActivity.qrkaIntAdId = "";
                    }

                    // In this section "Interstitials" is a single id that is loaded at once for
                    // showFallbackInterstitial, while each "Interstitial" entry joins the list
                    // walked by slot '0'.
                    if (MainActivity.config.getAdsdetails().get(0).getIs_approve().equals("1")) {
                        for (int j = 0; j < MainActivity.config.getAdsdetails().get(0).getAdsdata().size(); j++) {
                            switch (MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getKey()) {
                                case "Interstitials":
                                    MainActivity.interstitialAdId = MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue();
                                    // The load runs in the background. Its result lands in
                                    // fallbackInterstitialAd, not in interstitialAd.
                                    loadInterstitialAdById(mainActivity);
                                    break;
                                case "Native":
                                    // Values are added to whatever the list already holds. The
                                    // list is emptied only by the unapproved branch below.
                                    MainActivity.nativeAdIds.add(MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue());
                                    break;
                                case "Rewarded":
                                    MainActivity.rewardedAdIds.add(MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue());
                                    break;
                                case "Open":
                                    MainActivity.openAdIds.add(MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue());
                                    break;
                                case "Banner":
                                    MainActivity.bannerAdIds.add(MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue());
                                    break;
                                case "Interstitial":
                                    MainActivity.interstitialAdIds.add(MainActivity.config.getAdsdetails().get(0).getAdsdata().get(j).getValue());
                                    break;
                            }
                        }
                    } else {
                        // With the section unapproved, the slot '0' chains find empty lists and
                        // move to the next slot. interstitialAdId is not emptied here.
                        MainActivity.interstitialAdIds.clear();
                        MainActivity.nativeAdIds.clear();
                        MainActivity.rewardedAdIds.clear();
                        MainActivity.openAdIds.clear();
                        MainActivity.bannerAdIds.clear();

                    }


                    // Section 2 follows the same key layout as section 0 but fills the unit lists.
                    if (MainActivity.config.getAdsdetails().get(2).getIs_approve().equals("1")) {
                        {
                            for (int j = 0; j < MainActivity.config.getAdsdetails().get(2).getAdsdata().size(); j++) {
                                switch (MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getKey()) {
                                    case "Interstitials":
                                        // The single section 2 unit is loaded at once for
                                        // showFallbackInterstitial.
                                        MainActivity.interstitialAdUnitId = MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue();
                                        loadInterstitialAdUnit(mainActivity);
                                        break;
                                    case "Native":
                                        MainActivity.nativeAdUnits.add(MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue());

                                        break;
                                    case "Rewarded":
                                        MainActivity.rewardedAdUnits.add(MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue());

                                        break;
                                    case "Open":
                                        MainActivity.openAdUnits.add(MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue());

                                        break;
                                    case "Banner":
                                        MainActivity.bannerAdUnits.add(MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue());

                                        break;
                                    case "Interstitial":
                                        MainActivity.interstitialAdUnits.add(MainActivity.config.getAdsdetails().get(2).getAdsdata().get(j).getValue());

                                        break;
                                }

                            }
                        }
                    } else {
                        // With the section unapproved, the slot '2' chains find empty lists and
                        // skip ahead.
                        MainActivity.interstitialAdUnits.clear();
                        MainActivity.nativeAdUnits.clear();
                        MainActivity.rewardedAdUnits.clear();
                        MainActivity.openAdUnits.clear();
                        MainActivity.bannerAdUnits.clear();

                    }


                }

            }


        } catch (Exception e) {

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the app's Application is a MyApplication. The
        // stored reference gives the loaders their server paths.
        myApplication = (MyApplication) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but it requests only while config is null, so after the first
        // success it does nothing.
        fetchConfig();
    }

    /**
     * Fetches the main config while none is in memory, then always ends in loadCachedConfig, on
     * success, on a bad reply or on failure. With no network, nothing runs, and config stays as it
     * was.
     */
    public void fetchConfig() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (config == null) {
                    // The code version sent with the request is the same one that forms
                    // prefDataKey.
                    ApiClient.getClient(myApplication.getServerPath()).create(AdsApi.class).getResponseS(AppUtils.getCodeVersion()).enqueue(new Callback<AdsResponse>() {
                        @Override
                        public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    try {
                                        // The reply is serialised back to JSON and stored under
                                        // prefDataKey. apply() updates the in-memory preferences
                                        // at once, so loadCachedConfig reads the new value
                                        // straight away.
                                        config = response.body();
                                        SharedPreferences data = getPreferences(MODE_PRIVATE);
                                        SharedPreferences.Editor dataEdit = data.edit();
                                        String jsonString = new Gson().toJson(config);
                                        dataEdit.putString(prefDataKey, jsonString);
                                        dataEdit.apply();
                                        // The return keeps the cache from being read a second time
                                        // below.
                                        loadCachedConfig();
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // A non-2xx reply, an empty body or an exception while saving falls
                            // back to the config cached by an earlier run, if there is one.
                            loadCachedConfig();
                        }

                        @Override
                        public void onFailure(Call<AdsResponse> call, Throwable t) {
                            // On a network failure the cached config is used, so ads can still run
                            // from the last saved settings.
                            loadCachedConfig();
                        }
                    });
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the section 2 banner units from adIndex. Each failure tries the next unit. When the
     * list is used up, adIndex goes back to 0 and the next banner slot is tried. A loaded banner
     * replaces the layout's content and moves the slot forward for the next loadBannerAds call.
     */
    public static void loadBannerAd(Context context, LinearLayout layout) {

        // With 2 units: unit 0 fails and adIndex becomes 1; unit 1 fails and adIndex becomes 2; 2
        // < 2 is false, so the else branch moves on.
        if (adIndex < bannerAdUnits.size()) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAdUnits.get(adIndex));

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    // The old content stays visible until an ad has actually loaded.
                    layout.removeAllViews();
                    layout.addView(adView);
                    adIndex = 0;
                    try {
                        // Wrap check, for example with text "2,0" of length 3: after a load at
                        // index 2, 3 == 2 + 1, so the index becomes -2 and the line below makes it
                        // 0. At index 0 it becomes 2 instead.
                        if (config.getAds_priority_text().length() == adPriorityIndex + 1)
                            adPriorityIndex = -2;
                    } catch (Exception ex) {

                    }
                    adPriorityIndex += 2;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // This retries through the same method with the next unit and a new AdView.
                    adIndex += 1;
                    loadBannerAd(context, layout);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } else {
            // Resetting the list position lets the next slot's chain start from its first entry.
            adIndex = 0;
            nextNativePromo(context, layout);
        }
    }


    /**
     * Loads the section 2 interstitial units for slot '2' in order. The first one that loads is
     * kept in adManagerInterstitialAd; when none loads, the chain moves to the next slot.
     */
    public static void loadInterstitialAd(Activity context) {
        // The units are tried one after another, and each failure moves adIndex-like
        // interstitialAdIndex forward by one.
        if (interstitialAdIndex < interstitialAdUnits.size()) {
            AdManagerInterstitialAd.load(context, interstitialAdUnits.get(interstitialAdIndex), new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error
                    adManagerInterstitialAd = null;
                    // The failed reference is cleared before the next unit is tried, so
                    // showInterstitial never picks up an old ad during the retry.
                    interstitialAdIndex += 1;
                    loadInterstitialAd(context);

                }

                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    adManagerInterstitialAd = ad;
                    // Set the ad reference in the MainActivity, so you can show the ad when appropriate
                    adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // After dismissal, the list restarts, the slot wraps if it was the
                            // last digit, and nextInterstitial moves 2 forward and preloads that
                            // slot. With text "0,2" (length 3) at index 2: 3 == 3 sets -2, and
                            // nextInterstitial makes it 0 and preloads slot '0'.
                            interstitialAdIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == interstitialPriorityIndex + 1)
                                    interstitialPriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            nextInterstitial(context);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the reference on show makes showInterstitial see null until
                            // a new ad is preloaded, so the same ad is never shown twice.
                            adManagerInterstitialAd = null;
                        }
                    });
                }
            });
        } else {
            // Reached when every unit failed or the list was empty; the chain moves on to the next
            // slot.
            interstitialAdIndex = 0;
            nextInterstitial(context);
        }
    }


    /**
     * Loads the single section 2 fallback unit once, with no retry and no slot chain. An empty
     * unit id skips the load.
     */
    public static void loadInterstitialAdUnit(Activity context) {

        if (!interstitialAdUnitId.equals("")) {
            AdManagerInterstitialAd.load(context, interstitialAdUnitId, new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error
                    Log.e("Ads", adError.getMessage());
                    fallbackAdManagerInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    Log.e("Ads", "onAdLoaded");
                    fallbackAdManagerInterstitialAd = ad;
                    // Set the ad reference in the MainActivity, so you can show the ad when appropriate
                    fallbackAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Ads", "The ad was dismissed.");
                            // A dismissed fallback ad counts as one step toward adRate but does
                            // not move the slot index.
                            adShowCount++;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Ads", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            fallbackAdManagerInterstitialAd = null;
                            Log.e("Ads", "The ad was shown.");
                        }
                    });
                }
            });

        }


    }

    /**
     * Walks the section 2 native units for the native placement and shows the first one that loads
     * in the large layout. When the list is used up, the next native slot is tried. A success
     * moves the native slot forward, with the same wrap rule as the banner loaders.
     */
    public static void loadNativeAd(Context context, LinearLayout layout) {

        if (nativeAdIndex < nativeAdUnits.size()) {

            AdLoader adLoader = new AdLoader.Builder(context, nativeAdUnits.get(nativeAdIndex))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            // The layout is inflated with no parent, so its root layout parameters
                            // are not applied until it is added below.
                            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            NativeAdView adView = (NativeAdView) inflator.inflate(Layouts.nativeAdLarge, null);

                            // Every asset view is registered with the NativeAdView before being
                            // filled, so the ad knows which views show which asset.
                            adView.setMediaView(adView.findViewById(ViewIds.media));
                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(ViewIds.headline));
                            adView.setBodyView(adView.findViewById(ViewIds.body));
                            adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));
                            adView.setIconView(adView.findViewById(ViewIds.icon));
                            adView.setPriceView(adView.findViewById(ViewIds.price));

                            adView.setStarRatingView(adView.findViewById(ViewIds.starRating));
                            adView.setStoreView(adView.findViewById(ViewIds.store));
                            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));


                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                            // A missing text asset is made INVISIBLE, which keeps its space. A
                            // missing icon is made GONE, which collapses it.
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            }

                            if (nativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getPrice() == null) {
                                adView.getPriceView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                            }

                            if (nativeAd.getStore() == null) {
                                adView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                            }

                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            // The ad is attached only after every asset view has been set and
                            // filled.
                            adView.setNativeAd(nativeAd);

                            // Only a loaded ad replaces what the layout showed before.
                            layout.removeAllViews();
                            layout.addView(adView);

                            Log.e("Adx", "The ad native show.");
                            // This follows the same wrap rule as the banner loaders, applied to
                            // nativePriorityIndex.
                            nativeAdIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == nativePriorityIndex + 1)
                                    nativePriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            nativePriorityIndex += 2;

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("Adx", "The ad native failed.");
                            // Each failure tries the next unit by calling this method again. After
                            // the last unit fails, the else branch hands off to nextNativeAd.
                            nativeAdIndex += 1;
                            loadNativeAd(context, layout);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()

                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // The list restarts so the next slot's chain begins at its first entry.
            nativeAdIndex = 0;
            nextNativeAd(context, layout);
        }
    }

    /**
     * Shows section 2 natives in the small layout inside the banner placement. It uses adIndex and
     * adPriorityIndex, which it shares with the banner loaders. It has no media, price or store
     * views, unlike the large layout.
     */
    public static void loadNativeAdCompact(Context context, LinearLayout layout) {

        if (adIndex < nativeAdUnits.size()) {

            AdLoader adLoader = new AdLoader.Builder(context, nativeAdUnits.get(adIndex))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            // The small layout is used because this view takes the place of a
                            // banner.
                            NativeAdView adView = (NativeAdView) inflator.inflate(Layouts.nativeAdSmall, null);

                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(ViewIds.headline));
                            adView.setBodyView(adView.findViewById(ViewIds.body));
                            adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));
                            adView.setIconView(adView.findViewById(ViewIds.icon));
                            adView.setStarRatingView(adView.findViewById(ViewIds.starRating));
                            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));

                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            }

                            if (nativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            adView.setNativeAd(nativeAd);

                            layout.removeAllViews();
                            layout.addView(adView);
                            // A success moves the banner slot forward, just as a loaded banner
                            // does.
                            adIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == adPriorityIndex + 1)
                                    adPriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            adPriorityIndex += 2;
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Each failure tries the next section 2 native. After the last one
                            // fails, the next banner slot is tried.
                            adIndex += 1;
                            loadNativeAdCompact(context, layout);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adIndex = 0;
            nextNativePromo(context, layout);
        }
    }


    /**
     * The section 0 counterpart of loadBannerAd. It walks bannerAdIds by adIndex, moves the banner
     * slot forward on success and moves to the next slot once the list is used up.
     */
    public static void loadBannerAdAlt(Context context, LinearLayout layout) {

        // Only banners are tried here. Natives are used only when this list is empty, as decided
        // in loadBannerAds.
        if (adIndex < bannerAdIds.size()) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAdIds.get(adIndex));

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    layout.removeAllViews();
                    layout.addView(adView);

                    adIndex = 0;
                    try {
                        if (config.getAds_priority_text().length() == adPriorityIndex + 1)
                            adPriorityIndex = -2;
                    } catch (Exception ex) {

                    }
                    adPriorityIndex += 2;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Each failure tries the next id in bannerAdIds.
                    adIndex += 1;
                    loadBannerAdAlt(context, layout);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } else {
            adIndex = 0;
            nextNativePromo(context, layout);
        }
    }

    /**
     * Preloads the slot '0' interstitial from interstitialAdIds in order and keeps the first one
     * that loads in interstitialAd. When none loads, the chain moves to the next slot. Its
     * dismissal callback preloads the following slot, the same way as loadInterstitialAd.
     */
    public static void loadInterstitialAdFallback(Activity context) {
        if (interstitialAdIndex < interstitialAdIds.size()) {
            InterstitialAd.load(context, interstitialAdIds.get(interstitialAdIndex), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error
                    Log.e("Ad", adError.getMessage());
                    interstitialAd = null;
                    // The next id is tried after each failure, and the null reference stays in
                    // place meanwhile.
                    interstitialAdIndex += 1;

                    loadInterstitialAdFallback(context);

                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    Log.e("Ad", "onAdLoaded");
                    interstitialAd = ad;
                    // Set the ad reference in the MainActivity, so you can show the ad when appropriate.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Ad", "The ad was dismissed.");
                            // After dismissal, the list restarts, the slot wraps if needed and the
                            // next slot is preloaded, following the rule traced in
                            // loadInterstitialAd.
                            interstitialAdIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == interstitialPriorityIndex + 1)
                                    interstitialPriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            nextInterstitial(context);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Ad", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitialAd = null;
                            Log.e("Ad", "The ad was shown.");
                        }
                    });
                }
            });
        } else {
            // Reached when every id failed or the list was empty.
            interstitialAdIndex = 0;
            nextInterstitial(context);
        }
    }

    /**
     * Moves the banner placement to its next slot. Past the end, it goes back to slot 0 and shows
     * the compact app promo. Otherwise it runs loadBannerAds again. With text "0,2" (length 3):
     * index 0 becomes 2, and 3 < 2 is false, so slot '2' runs; index 2 becomes 4, and 3 < 4 is
     * true, so the promo is shown.
     */
    public static void nextNativePromo(Context context, LinearLayout layout) {
        adPriorityIndex += 2;
        try {
            // When the index equals the length, this test passes and loadBannerAds calls charAt at
            // that index, which throws; the catch there shows the qrka banner chain.
            if (config.getAds_priority_text().length() < adPriorityIndex) {
                adPriorityIndex = 0;
                showAppPromoCompact(context, layout);
            } else {
                // This calls back into loadBannerAds, so the slots are walked in order until one
                // loads or the end of the text is reached.
                loadBannerAds(context, layout);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The native counterpart of nextNativePromo. It moves the native slot forward, and past the
     * end it goes back to 0 and shows the large app promo. Otherwise it runs loadNativeAds again.
     */
    public static void nextNativeAd(Context context, LinearLayout layout) {
        nativePriorityIndex += 2;
        try {
            if (config.getAds_priority_text().length() < nativePriorityIndex) {
                nativePriorityIndex = 0;
                // The app promo falls through to the landscape chain when ads are off at the app
                // level, there is no network or the list is empty.
                showAppPromo(context, layout);
            } else {
                loadNativeAds(context, layout);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Loads the single section 0 fallback id once, with no retry and no slot chain. An empty id
     * skips the load.
     */
    public static void loadInterstitialAdById(Activity context) {
        if (!interstitialAdId.equals("")) {
            InterstitialAd.load(context, interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error
                    Log.e("Ads", adError.getMessage());
                    fallbackInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    Log.e("Ads", "onAdLoaded");
                    fallbackInterstitialAd = ad;
                    // Set the ad reference in the MainActivity, so you can show the ad when appropriate
                    fallbackInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Ads", "The ad was dismissed.");
                            // A dismissal counts as one step toward adRate without moving the slot
                            // index.
                            adShowCount++;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Ads", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            fallbackInterstitialAd = null;
                            Log.e("Ads", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    /**
     * Walks the section 0 native ids for the native placement in the large layout, using
     * nativeAdIndex and nativePriorityIndex. Its retry, hand-off and wrap rules are the same as
     * loadNativeAd's.
     */
    public static void loadNativeAdLarge(Context context, LinearLayout layout) {

        if (nativeAdIndex < nativeAdIds.size()) {

            AdLoader adLoader = new AdLoader.Builder(context, nativeAdIds.get(nativeAdIndex))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            NativeAdView adView = (NativeAdView) inflator.inflate(Layouts.nativeAdLarge, null);

                            adView.setMediaView(adView.findViewById(ViewIds.media));
                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(ViewIds.headline));
                            adView.setBodyView(adView.findViewById(ViewIds.body));
                            adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));
                            adView.setIconView(adView.findViewById(ViewIds.icon));
                            adView.setPriceView(adView.findViewById(ViewIds.price));

                            adView.setStarRatingView(adView.findViewById(ViewIds.starRating));
                            adView.setStoreView(adView.findViewById(ViewIds.store));
                            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));


                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            }

                            if (nativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getPrice() == null) {
                                adView.getPriceView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                            }

                            if (nativeAd.getStore() == null) {
                                adView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                            }

                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            adView.setNativeAd(nativeAd);

                            layout.removeAllViews();
                            layout.addView(adView);

                            Log.e("Ad", "The ad native show.");
                            // A success resets the list position and moves the native slot
                            // forward, with wrap, for the next loadNativeAds call.
                            nativeAdIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == nativePriorityIndex + 1)
                                    nativePriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            nativePriorityIndex += 2;

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError formError) {
                            Log.e("Ad", "The ad native failed.");
                            // Each failure tries the next section 0 native.
                            nativeAdIndex += 1;

                            loadNativeAdLarge(context, layout);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()


                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // When the list is used up, the next native slot is tried.
            nativeAdIndex = 0;
            nextNativeAd(context, layout);
        }
    }


    /**
     * Shows section 0 natives in the small layout for the banner placement. loadBannerAds calls it
     * only when bannerAdIds is empty. It shares adIndex and adPriorityIndex with the banner
     * loaders.
     */
    public static void loadNativeAdCompactFallback(Context context, LinearLayout layout) {

        if (adIndex < nativeAdIds.size()) {

            AdLoader adLoader = new AdLoader.Builder(context, nativeAdIds.get(adIndex))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            // The small layout fits the space a banner would take.
                            NativeAdView adView = (NativeAdView) inflator.inflate(Layouts.nativeAdSmall, null);

                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(ViewIds.headline));
                            adView.setBodyView(adView.findViewById(ViewIds.body));
                            adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));
                            adView.setIconView(adView.findViewById(ViewIds.icon));

                            adView.setStarRatingView(adView.findViewById(ViewIds.starRating));
                            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));

                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            }

                            if (nativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }


                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            adView.setNativeAd(nativeAd);

                            layout.removeAllViews();
                            layout.addView(adView);
                            // This follows the same wrap rule as the banner loaders.
                            adIndex = 0;
                            try {
                                if (config.getAds_priority_text().length() == adPriorityIndex + 1)
                                    adPriorityIndex = -2;
                            } catch (Exception ex) {

                            }
                            adPriorityIndex += 2;
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError formError) {
                            // Each failure tries the next section 0 native. After the last one,
                            // nextNativePromo moves to the next banner slot.
                            adIndex += 1;
                            loadNativeAdCompactFallback(context, layout);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adIndex = 0;
            nextNativePromo(context, layout);
        }
    }


    /**
     * Called at points where an interstitial may appear. It tries to show only when adShowCount is
     * a multiple of adRate, and it counts every call made while ads are on. The current slot picks
     * the source: a preloaded ad for '0' or '2', the qrka promo for '1', the myint activity for
     * '3'. A source with nothing ready passes control to nextInterstitialAd.
     */
    public static void showInterstitial(Activity context) {
        // Show the ad if it"s ready.
        if (AppUtils.isNetworkAvailable(context)) {
            // With no network, nothing is shown and nothing is counted.
            try {
                // A null config throws here and the catch ends the call without counting it.
                if (config.getAdsstatus()) {
                    // With adRate 3, calls made at count 0, 3 and 6 try to show, while calls at
                    // counts 1, 2, 4 and 5 only raise the count.
                    if (adShowCount % adRate == 0) {
                        if (MainActivity.isPriorityZero(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                            if (interstitialAd == null) {
                                Log.e("Ad", "The interstitial ad wasn't ready yet.");
                                // The nested showInterstitial also counts itself. With rate 3 and
                                // count 0, slot '0' not ready: the nested call sees 0 and shows
                                // slot '2', making the count 1, and then this call makes it 2.
                                nextInterstitialAd(context);
                            } else {
                                // The ad's dismissal callback preloads the next slot, so the slot
                                // index moves only once the ad has closed.
                                interstitialAd.show(context);
                            }
                        } else if (MainActivity.isPriorityOne(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {

                            // showQrkaInterstitial moves the slot forward itself, whether or not
                            // its activity starts.
                            showQrkaInterstitial(context);

                        } else if (MainActivity.isPriorityTwo(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                            // An empty slot '2' is handled the same way as an empty slot '0'.
                            if (adManagerInterstitialAd == null) {
                                nextInterstitialAd(context);
                            } else {
                                adManagerInterstitialAd.show(context);
                            }
                        } else if (MainActivity.isPriorityThree(MainActivity.config.getAds_priority_text(), interstitialPriorityIndex)) {
                            // showMyIntAd either starts its activity or moves on.
                            showMyIntAd(context);
                        } else {
                            // Any character other than 0 to 3 passes control to the next slot at
                            // once.
                            nextInterstitialAd(context);
                        }
                    }
                    // Every call made while ads are on is counted here, including those that
                    // showed nothing.
                    adShowCount++;
                }
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Shows whichever single-id fallback interstitial is loaded, preferring the section 2 one.
     * When neither is loaded, it does nothing. This method does not reload either ad after it is
     * shown.
     */
    public static void showFallbackInterstitial(Activity context) {
        if (fallbackAdManagerInterstitialAd == null) {
            if (fallbackInterstitialAd == null) {

            } else {
                fallbackInterstitialAd.show(context);
            }
        } else
            fallbackAdManagerInterstitialAd.show(context);
    }


    /**
     * Shows a random in-house app entry from config data in the large layout. The entry's button
     * opens its application link. Whenever ads are off at the app level, the network or config is
     * missing or the list is empty, the qrka landscape chain is shown instead.
     */
    public static void showAppPromo(Context context, LinearLayout layout) {


        try {
            if (AppUtils.isNetworkAvailable(context)) {
                if (config != null) {
                    if (config.getStatus()) {
                        if (config.getData() != null) {
                            if (config.getData().size() > 0) {

                                // Shuffling in place makes get(0) a random entry. The list is
                                // shared, so every later get(0) here and in showAppPromoCompact
                                // sees the new order.
                                Collections.shuffle(MainActivity.config.getData());
                                // The banner is inflated against the layout for its layout
                                // parameters but attached by hand after the old views are removed.
                                LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.appPromo, layout, false);
                                if (layout != null) {
                                    layout.removeAllViews();
                                }
                                layout.addView(banner);
                                ImageView icon = banner.findViewById(ViewIds.icon);
                                ImageView bimage = banner.findViewById(ViewIds.media);
                                TextView applicationName = banner.findViewById(ViewIds.headline);
                                TextView description = banner.findViewById(ViewIds.body);
                                Button action = banner.findViewById(ViewIds.callToAction);
                                try {
                                    Glide.with(context)
                                            .asDrawable()
                                            .load(config.getData().get(0).getIcon_link())
                                            .centerCrop()
                                            .into(icon);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // When the banner link is null, this throws inside the try;
                                    // the trace is printed and the media view keeps its layout
                                    // visibility.
                                    if (!config.getData().get(0).getBanner_link().equals("")) {
                                        bimage.setVisibility(View.VISIBLE);
                                        Glide.with(context)
                                                .asDrawable()
                                                .load(config.getData().get(0).getBanner_link())
                                                .into(bimage);
                                    } else
                                        bimage.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Null name or description fields leave the layout's own text in
                                // place.
                                if (config.getData().get(0).getApplication_name() != null) {
                                    applicationName.setText(config.getData().get(0).getApplication_name());
                                }

                                if (config.getData().get(0).getShortdescription() != null) {
                                    description.setText(config.getData().get(0).getShortdescription());
                                }

                                // "Install" is used when the entry has no action text.
                                String actionText = config.getData().get(0).getActiontext() != null ? config.getData().get(0).getActiontext() : "Install";
                                action.setText(actionText);
                                // The link is read when the banner is built, so a shuffle by
                                // another promo call before the click does not change which
                                // entry opens.
                                final String link = config.getData().get(0).getApplication_link();
                                action.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        } catch (ActivityNotFoundException anfe) {
                                            // Shown when no installed app handles the link's
                                            // intent.
                                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                // The return skips the landscape fallback below.
                                return;
                            }
                        }
                    }
                }
            }

            // Every failed check ends here, so the landscape chain is the default content.
            showLandscapePromoQrka(context, layout);
        } catch (Exception ex) {
            // An exception while building the view also shows the landscape chain.
            showLandscapePromoQrka(context, layout);
        }

    }

    /**
     * The banner-placement version of showAppPromo. It uses the small layout with no media image
     * and falls back to the qrka banner chain.
     */
    public static void showAppPromoCompact(Context context, LinearLayout layout) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                if (config != null) {
                    if (config.getStatus()) {
                        if (config.getData() != null) {
                            if (config.getData().size() > 0) {
                                // This shuffles the same shared list that showAppPromo shuffles,
                                // so each call of either method changes which entry the other sees
                                // at position 0.
                                Collections.shuffle(MainActivity.config.getData());
                                LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.appPromoSmall, layout, false);
                                if (layout != null) {
                                    layout.removeAllViews();
                                }
                                layout.addView(banner);
                                ImageView icon = banner.findViewById(ViewIds.icon);
                                TextView applicationName = banner.findViewById(ViewIds.headline);
                                TextView description = banner.findViewById(ViewIds.body);
                                Button action = banner.findViewById(ViewIds.callToAction);
                                try {
                                    Glide.with(context)
                                            .asDrawable()
                                            .load(config.getData().get(0).getIcon_link())
                                            .centerCrop()
                                            .into(icon);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (config.getData().get(0).getApplication_name() != null) {
                                    applicationName.setText(config.getData().get(0).getApplication_name());
                                }

                                if (config.getData().get(0).getShortdescription() != null) {
                                    description.setText(config.getData().get(0).getShortdescription());
                                }


                                String actionText = config.getData().get(0).getActiontext() != null ? config.getData().get(0).getActiontext() : "Install";
                                action.setText(actionText);
                                final String link = config.getData().get(0).getApplication_link();
                                action.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        } catch (ActivityNotFoundException anfe) {
                                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }
            // Failed checks and exceptions both lead to the qrka banner chain.
            showBannerPromoQrka(context, layout);
        } catch (Exception ex) {
            showBannerPromoQrka(context, layout);
        }
    }


    /**
     * Last link of the gif chain (qrka, then qpc, then mgl). It shows a random gif from the mgl
     * folder that opens mglAdId, and hides the layout when nothing can be shown.
     */
    public static void showGifPromo(Context context, LinearLayout layout) {
        // The folder is read before the try, so a missing key only yields null, which the check
        // below handles.
        AdFolderResponse promoData = promoFolders.get("mgl");
        try {
            // mglAdId must be longer than five characters, because it is the URL that the click
            // opens.
            if (mglAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {
                // A folder whose data part is null throws here, and the catch hides the layout.
                if (promoData != null && promoData.getData().getGif().size() > 0) {
                    // The folder's gif list is shuffled in place, so get(0) is random and the new
                    // order stays for later calls.
                    Collections.shuffle(promoData.getData().getGif());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.gifPromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    // The earlier links hide the layout before they call on, so a successful link
                    // must make it visible again.
                    layout.setVisibility(View.VISIBLE);
                    ImageView icon = banner.findViewById(ViewIds.icon);
                    try {
                        // A Glide failure is printed, and the click handler is still attached.
                        Glide.with(context)
                                .load(promoData.getData().getGif().get(0))
                                .into(icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The click handler reads mglAdId at click time, so a config change after the
                    // view was built changes the target.
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    // A click moves adShowCount one step closer to the next
                                    // interstitial, but never past a show point.
                                    incrementAdCount();
                                    String url = mglAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    // The toolbar colour comes from LayoutIds.tabColor.
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    // Pinning the Chrome package means the tab opens only when
                                    // Chrome is installed; otherwise launchUrl throws
                                    // ActivityNotFoundException and the toast below is shown.
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return;
                }
            }


            // The last link of the chain hides the layout when no gif can be shown.
            layout.setVisibility(View.GONE);
        } catch (Exception ex) {
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * Last link of the landscape chain. When mglAdId is unset, there is no network or its folder is
     * missing, it returns without touching the layout, so earlier content stays.
     */
    public static void showLandscapePromo(Context context, LinearLayout layout) {
        // The folder lookup runs before the checks, but it is used only once the mgl id and
        // network are present.
        AdFolderResponse promoData = promoFolders.get("mgl");
        try {
            if (mglAdId.length() > 5) {
                // Unlike the gif chain, this one leaves the layout's current content and
                // visibility as they are when it cannot show anything.
                if (!AppUtils.isNetworkAvailable(context))
                    return;

                // A folder that has not arrived yet, or whose request failed, leaves earlier
                // content in place.
                if (promoData == null) {
                    return;

                } else {
                    // Like the other links, this draws a random landscape image by shuffling the
                    // folder's list in place.
                    if (promoData.getData().getLandscap().size() > 0) {
                        Collections.shuffle(promoData.getData().getLandscap());
                        LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.landscapePromo, layout, false);
                        if (layout != null) {
                            layout.removeAllViews();
                        }
                        layout.addView(banner);
                        ImageView bimage = banner.findViewById(ViewIds.icon);

                        try {
                            Glide.with(context)
                                    .load(promoData.getData().getLandscap().get(0))
                                    .into(bimage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (AppUtils.isNetworkAvailable(context)) {
                                        incrementAdCount();
                                        String url = mglAdId;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.intent.setPackage("com.android.chrome");
                                        customTabsIntent.launchUrl(context, Uri.parse(url));
                                    } else {
                                        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {

        }


    }

    /**
     * The last link of the banner chain draws from the mgl folder's banner list. When it cannot
     * show anything, it returns without touching the layout, like showLandscapePromo.
     */
    public static void showBannerPromo(Context context, LinearLayout layout) {
        AdFolderResponse promoData = promoFolders.get("mgl");
        try {
            if (mglAdId.length() > 5) {
                if (!AppUtils.isNetworkAvailable(context))
                    return;

                if (promoData == null) {
                    return;

                } else {
                    // An empty banner list leaves earlier content in place.
                    if (promoData.getData().getBanner().size() > 0) {
                        Collections.shuffle(promoData.getData().getBanner());
                        LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.bannerPromo, layout, false);
                        if (layout != null) {
                            layout.removeAllViews();
                        }
                        layout.addView(banner);
                        ImageView bimage = banner.findViewById(ViewIds.icon);

                        try {
                            Glide.with(context)
                                    .load(promoData.getData().getBanner().get(0))
                                    .into(bimage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (AppUtils.isNetworkAvailable(context)) {
                                        incrementAdCount();
                                        String url = mglAdId;
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.intent.setPackage("com.android.chrome");
                                        customTabsIntent.launchUrl(context, Uri.parse(url));
                                    } else {
                                        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Internal method For myint
     */
    private static void showMyIntAd(Activity context) {

        // Anything other than "yes" here, an inactive or missing secondary config, or an empty
        // data list all pass control to nextInterstitialAd, which tries the following slot at
        // once.
        if (myIntAdId.equalsIgnoreCase("yes")) {
            // secondaryConfig is filled by loadMyIntConfig in the background. While it is still
            // null, the slot is passed over like one with nothing to show.
            if (secondaryConfig != null && secondaryConfig.getStatus())
                if (secondaryConfig.getData() != null) {
                    // A non-empty data list is the only sign this method needs that the activity
                    // has content to show.
                    if (secondaryConfig.getData().size() > 0) {
                        // The slot advances and is preloaded, not shown, before the activity
                        // starts, so the next showInterstitial moves on to the following network.
                        nextInterstitial(context);

                        // The activity is started after the preload request, so both can be in
                        // progress at the same time.
                        context.startActivity(new Intent(context, MyIntAdActivity.class));
                    } else nextInterstitialAd(context);
                } else nextInterstitialAd(context);

            else nextInterstitialAd(context);
        } else nextInterstitialAd(context);

    }


    /* QPC  */


    public static void showGifPromoFallback(Context context, LinearLayout layout) {
        // The middle link of the gif chain. It uses the qpc folder and opens qpcAdId, hides the
        // layout when it cannot show anything, and hands off to the mgl link.
        AdFolderResponse promoData = promoFolders.get("qpc");


        try {

            // The qpc id must be longer than five characters and the network must be available
            // before the folder is checked.
            if (qpcAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getGif().size() > 0) {

                    Collections.shuffle(promoData.getData().getGif());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.gifPromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    layout.setVisibility(View.VISIBLE);
                    ImageView icon = banner.findViewById(ViewIds.icon);
                    try {
                        Glide.with(context)
                                .load(promoData.getData().getGif().get(0))
                                .into(icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qpcAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return;
                }
            }


            // The layout is hidden before the hand-off; the mgl link shows it again only if it has
            // a gif.
            layout.setVisibility(View.GONE);
            showGifPromo(context, layout);
        } catch (Exception ex) {
            layout.setVisibility(View.GONE);
            showGifPromo(context, layout);
        }

    }

    /**
     * The middle link of the landscape chain. It uses the qpc folder, opens qpcAdId, and hands off
     * to showLandscapePromo when it cannot show anything.
     */
    public static void showLandscapePromoFallback(Context context, LinearLayout layout) {
        AdFolderResponse promoData = promoFolders.get("qpc");


        try {

            // The qpc id must be longer than five characters and the network available before the
            // folder is checked.
            if (qpcAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getLandscap().size() > 0) {
                    Collections.shuffle(promoData.getData().getLandscap());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.landscapePromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    ImageView bimage = banner.findViewById(ViewIds.icon);

                    try {
                        Glide.with(context)
                                .load(promoData.getData().getLandscap().get(0))
                                .into(bimage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qpcAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return;
                }
            }


            // Failed checks and exceptions both move on to the mgl link.
            showLandscapePromo(context, layout);
        } catch (Exception ex) {
            showLandscapePromo(context, layout);
        }

    }

    /**
     * The middle link of the banner chain. It uses the qpc folder's banner list, opens qpcAdId,
     * and hands off to showBannerPromo when it cannot show anything.
     */
    public static void showBannerPromoFallback(Context context, LinearLayout layout) {
        AdFolderResponse promoData = promoFolders.get("qpc");
        try {

            if (qpcAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getBanner().size() > 0) {
                    Collections.shuffle(promoData.getData().getBanner());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.bannerPromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    ImageView bimage = banner.findViewById(ViewIds.icon);

                    try {
                        Glide.with(context)
                                .load(promoData.getData().getBanner().get(0))
                                .into(bimage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qpcAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }


                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
            }
            // Failed checks and exceptions both move on to the mgl link.
            showBannerPromo(context, layout);
        } catch (Exception ex) {
            showBannerPromo(context, layout);
        }


    }


    /* QRKA */

    public static void showGifPromoQrka(Context context, LinearLayout layout) {
        // The first link of the gif chain. It draws from the qrka folder and opens qrkaAdId. When
        // it cannot show anything, it hides the layout and hands off to the qpc link.
        AdFolderResponse promoData = promoFolders.get("qrka");
        try {

            // The qrka id must be longer than five characters and the network available before the
            // folder is checked.
            if (qrkaAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getGif().size() > 0) {

                    Collections.shuffle(promoData.getData().getGif());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.gifPromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    layout.setVisibility(View.VISIBLE);
                    ImageView icon = banner.findViewById(ViewIds.icon);
                    try {
                        Glide.with(context)
                                .load(promoData.getData().getGif().get(0))
                                .into(icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qrkaAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return;
                }
            }

            // The layout is hidden first so that a chain showing nothing leaves no empty space.
            layout.setVisibility(View.GONE);
            showGifPromoFallback(context, layout);
        } catch (Exception ex) {

            layout.setVisibility(View.GONE);
            showGifPromoFallback(context, layout);

        }

    }


    /**
     * Internal method For qrka int ad
     */
    public static void showQrkaInterstitial(Activity context) {

        // The slot advances and is preloaded, not shown, before any check, so the next
        // showInterstitial uses the following network whether or not the promo activity starts.
        boolean isvalid = qrkaIntAdId.equalsIgnoreCase("yes");
        // Because the slot has already moved on, a later failed check simply returns without
        // calling nextInterstitialAd.
        nextInterstitial(context);
        // The folder of the id that QrkaIntAdActivity opens.
        AdFolderResponse promoData = promoFolders.get(qrkaAdId.length() > 5 ? "qrka" : qpcAdId.length() > 5 ? "qpc" : "mgl");

        // Even when the promo is disabled, the slot has already moved on, so this call shows
        // nothing and the next one uses the following slot.
        if (isvalid) {

            // If no id is longer than five characters, the folder key above falls to "mgl" and
            // this check stops the start.
            if (qrkaAdId.length() > 5 || qpcAdId.length() > 5 || mglAdId.length() > 5) {


                // With no network, the promo activity is not started.
                if (!AppUtils.isNetworkAvailable(context))
                    return;

                // A folder that has not arrived yet means the activity is not started.
                if (promoData == null) {
                    return;

                } else {
                    // Only the banner list of that folder is checked.
                    if (promoData.getData().getBanner().size() > 0) {

                        // The activity starts only when the chosen folder has at least one banner.
                        context.startActivity(new Intent(context, QrkaIntAdActivity.class));
                    }
                }
            }
        }

    }


    /**
     * First link of the landscape chain: qrka, then qpc, then mgl. Each link draws images from the
     * folder of the id its click opens.
     */
    public static void showLandscapePromoQrka(Context context, LinearLayout layout) {
        // The folder is taken for the qrka key only; the qpc and mgl links read their own folders.
        AdFolderResponse promoData = promoFolders.get("qrka");
        try {

            if (qrkaAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getLandscap().size() > 0) {
                    Collections.shuffle(promoData.getData().getLandscap());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.landscapePromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    ImageView bimage = banner.findViewById(ViewIds.icon);

                    try {
                        Glide.with(context)
                                .load(promoData.getData().getLandscap().get(0))
                                .into(bimage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qrkaAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }


                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return;
                }
            }

            // Failed checks and exceptions both move on to the qpc link.
            showLandscapePromoFallback(context, layout);
        } catch (Exception ex) {
            showLandscapePromoFallback(context, layout);
        }

    }

    /**
     * First link of the banner chain: qrka, then qpc, then mgl, each drawing from its own folder's
     * banner list.
     */
    public static void showBannerPromoQrka(Context context, LinearLayout layout) {
        // The qrka folder is looked up first; each later link looks up its own folder.
        AdFolderResponse promoData = promoFolders.get("qrka");
        try {

            if (qrkaAdId.length() > 5 && AppUtils.isNetworkAvailable(context)) {

                if (promoData != null && promoData.getData().getBanner().size() > 0) {
                    Collections.shuffle(promoData.getData().getBanner());
                    LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(Layouts.bannerPromo, layout, false);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    layout.addView(banner);
                    ImageView bimage = banner.findViewById(ViewIds.icon);

                    try {
                        Glide.with(context)
                                .load(promoData.getData().getBanner().get(0))
                                .into(bimage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    incrementAdCount();
                                    String url = qrkaAdId;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(context, LayoutIds.tabColor));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(context, Uri.parse(url));
                                } else {
                                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                                }

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "You don't have Chrome installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
            }
            // Failed checks and exceptions both move on to the qpc link.
            showBannerPromoFallback(context, layout);
        } catch (Exception ex) {
            showBannerPromoFallback(context, layout);
        }


    }


    /**
     * Moves the interstitial slot forward and preloads the new slot. Past the end, it goes back to
     * 0 without preloading. With text "0,1" (length 3): index 0 becomes 2 and slot '1' needs no
     * preload; index 2 becomes 4, and 3 < 4 resets it to 0.
     */
    public static void nextInterstitial(Activity context) {
        interstitialPriorityIndex += 2;
        try {
            // A null config throws here, and the catch leaves the index already moved forward.
            if (config.getAds_priority_text().length() < interstitialPriorityIndex) {
                // No ad is preloaded for slot 0 on this path, so a later showInterstitial at slot
                // '0' finds none and moves on through nextInterstitialAd.
                interstitialPriorityIndex = 0;

            } else {
                // loadInterstitialAds may call back here for slots it cannot fill, walking forward
                // until a slot loads or the end resets the index.
                loadInterstitialAds(context);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Moves to the next slot and tries to show it at once. It is used when the current slot has
     * nothing ready.
     */
    public static void nextInterstitialAd(Activity context) {
        // Moves the slot forward by 2, the same step as nextInterstitial, but then tries to show
        // the new slot at once instead of only preloading it.
        interstitialPriorityIndex += 2;
        try {
            if (config.getAds_priority_text().length() < interstitialPriorityIndex) {
                interstitialPriorityIndex = 0;
                // Past the end, the index goes back to slot 0 and that slot is preloaded, but
                // nothing is shown on this call.
                loadInterstitialAds(context);
            } else {
                // The nested call runs the full show logic again, including the adRate check and
                // its own increment of adShowCount.
                showInterstitial(context);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Moves adShowCount forward by one only when it is not already at a show point. With rate 3: 4
     * becomes 5, 5 becomes 6, and 6 stays 6, so the next showInterstitial tries to show. A null
     * config skips the step, and a rate of 0 throws inside the try, which is swallowed.
     */
    public static void incrementAdCount() {
        try {
            if (config != null) {
                if (adShowCount % adRate != 0)
                    adShowCount += 1;
            }
        } catch (Exception ex) {

        }
    }

}
