/*
 * Drives MainActivity's static ad logic under Robolectric. Each test starts from a config whose
 * ads_priority_text lists slot numbers, with every ad id list empty, adRate 3 and the counters at
 * zero, then calls the show, load or promo methods. Results are read from the next started
 * activity, from the static ad fields, from AdRequestSender.requested, which the assertions treat
 * as the ids requested in order, and from the views placed in test layouts. idle drains the main
 * looper so queued load callbacks run before the checks.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ads.remote.AdFolderResponse;
import ads.remote.AdsResponse;
import adservice.AdRequestSender;
import beldalor.blinkflashlight.AppTestRunner;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.lorravel.slplibrary.MyIntAdActivity;
import com.lorravel.slplibrary.QrkaIntAdActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The interstitial, native and banner waterfalls over the ad stand-in, and their promo fallbacks. */
@RunWith(AppTestRunner.class)
public class AdWaterfallTest {
  private MainActivity activity;

  /**
   * Lets tests write JSON with single quotes; every ' becomes a double quote before Gson parses
   * it, so the text itself cannot contain apostrophes.
   */
  static <T> T json(String json, Class<T> type) {
    return new Gson().fromJson(json.replace('\'', '"'), type);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Before
  public void reset() {
    // One app entry gives the app's own promo the headline Lamp and a link to open.
    MainActivity.config = json("{'status':true,'adsstatus':true,'ads_priority':'0','ads_priority_text':'0,2,3','data':"
        + "[{'application_name':'Lamp','application_link':'https://apps.example/lamp','banner_link':''}]}", AdsResponse.class);
    MainActivity.secondaryConfig = json("{'status':true,'data':[{'application_name':'Mine'}]}", AdsResponse.class);
    // Each promo folder gets one landscape, one banner and one gif image, so promo views have
    // something to show.
    for (String key : List.of("qrka", "qpc", "mgl"))
      MainActivity.promoFolders.put(key, json("{'data':{'landscap':['L'],'banner':['B'],'gif':['G']}}", AdFolderResponse.class));
    MainActivity.adShowCount = MainActivity.interstitialPriorityIndex = 0;
    MainActivity.adRate = 3;
    MainActivity.interstitialAd = null;
    MainActivity.adManagerInterstitialAd = null;
    for (List<String> ids : List.of(MainActivity.interstitialAdIds, MainActivity.interstitialAdUnits, MainActivity.nativeAdIds,
        MainActivity.nativeAdUnits, MainActivity.bannerAdIds, MainActivity.bannerAdUnits, MainActivity.openAdIds,
        MainActivity.openAdUnits)) ids.clear();
    MainActivity.myIntAdId = "yes";
    // Empty strings leave these promo ids unset.
    MainActivity.qrkaIntAdId = MainActivity.qrkaAdId = MainActivity.qpcAdId = MainActivity.mglAdId = "";
    AdRequestSender.fill(0);
    // requested is cleared after the activity is built, so requests made during setup do not count
    // in the assertions.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    AdRequestSender.requested.clear();
  }

  private String started() {
    Intent next = shadowOf(activity).getNextStartedActivity();
    // Returns the class name for an explicit intent, the data URI for a link intent, or null when
    // nothing was started; each call consumes the started intent.
    return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
  }

  @Test
  public void interstitialIsOfferedEveryAdRateCalls() {
    MainActivity.config.setAds_priority_text("3");
    List<Integer> shownAt = new ArrayList<>();
    // With adRate 3 and only slot 3, an interstitial starts on calls 0, 3 and 6 and on no call in
    // between.
    for (int i = 0; i < 7; i++) {
      MainActivity.showInterstitial(activity);
      if (started() != null) shownAt.add(i);
    }
    assertEquals(List.of(0, 3, 6), shownAt);
  }

  @Test
  public void emptySlotsMoveOnToTheInHouseInterstitials() {
    // With myIntAdId "no" and no ad ids, no slot of 0,2,3 can show anything, so nothing starts.
    MainActivity.myIntAdId = "no";
    MainActivity.showInterstitial(activity);
    assertNull(started());

    // Both counters are zeroed before each call, so the call again falls on a multiple of adRate
    // and starts from the first slot.
    MainActivity.adShowCount = MainActivity.interstitialPriorityIndex = 0;
    MainActivity.myIntAdId = "yes";
    MainActivity.showInterstitial(activity);
    assertEquals(MyIntAdActivity.class.getName(), started());

    MainActivity.adShowCount = MainActivity.interstitialPriorityIndex = 0;
    MainActivity.config.setAds_priority_text("1");
    // Slot 1 is tried here with qrkaIntAdId "yes" and a qpc promo link set.
    MainActivity.qrkaIntAdId = "yes";
    MainActivity.qpcAdId = "https://promo.example/qpc";
    MainActivity.showInterstitial(activity);
    assertEquals(QrkaIntAdActivity.class.getName(), started());

    // a '3' slot whose secondary config never came is passed over too
    MainActivity.adShowCount = MainActivity.interstitialPriorityIndex = 0;
    MainActivity.config.setAds_priority_text("3,1");
    MainActivity.secondaryConfig = null;
    MainActivity.showInterstitial(activity);
    assertEquals(QrkaIntAdActivity.class.getName(), started());
  }

  @Test
  public void anInHouseInterstitialIsNotJoinedByTheNextSlotsAd() {
    MainActivity.interstitialAdUnits.add("u2");
    MainActivity.qrkaIntAdId = "yes";
    MainActivity.qpcAdId = "https://promo.example/qpc";
    for (String text : List.of("3,2", "1,2")) {
      MainActivity.config.setAds_priority_text(text);
      MainActivity.interstitialPriorityIndex = 2;
      AdRequestSender.fill(1);
      MainActivity.loadInterstitialAds(activity);
      idle();
      MainActivity.adShowCount = MainActivity.interstitialPriorityIndex = 0;
      // The in-house activity starts and the unit ad loaded before stays in
      // adManagerInterstitialAd, so one call never shows both.
      MainActivity.showInterstitial(activity);
      assertNotNull(started());
      assertNotNull(MainActivity.adManagerInterstitialAd);
      idle();
    }
  }

  @Test
  public void loadedInterstitialIsShownAndItsDismissalPreloadsTheNextSlot() {
    MainActivity.config.setAds_priority_text("0,2");
    MainActivity.interstitialAdIds.add("i0");
    MainActivity.interstitialAdUnits.add("u2");
    AdRequestSender.fill(2);
    MainActivity.loadInterstitialAds(activity);
    idle();
    assertNotNull(MainActivity.interstitialAd);

    // Showing the loaded ad clears interstitialAd; once the looper has run, the index has moved to
    // 2 and u2 has been loaded, so requested holds i0 and then u2.
    MainActivity.showInterstitial(activity);
    assertNull(MainActivity.interstitialAd);
    idle();
    assertEquals(2, MainActivity.interstitialPriorityIndex);
    assertNotNull(MainActivity.adManagerInterstitialAd);
    assertEquals(List.of("i0", "u2"), AdRequestSender.requested);
  }

  @Test
  public void promoClicksCountOnlyOffAMultipleOfAdRate() {
    // Starting at 4 with adRate 3, the count goes 4 to 5 and 5 to 6, then stays at 6 because 6 is
    // a multiple of 3.
    MainActivity.adShowCount = 4;
    for (int expected : new int[] {5, 6, 6}) {
      MainActivity.incrementAdCount();
      assertEquals(expected, MainActivity.adShowCount);
    }
  }

  @Test
  public void fallbackInterstitialShowsEachLoadedSingleAdOnce() {
    MainActivity.interstitialAdUnitId = "single2";
    MainActivity.interstitialAdId = "single0";
    AdRequestSender.fill(2);
    MainActivity.loadInterstitialAdUnit(activity);
    MainActivity.loadInterstitialAdById(activity);
    idle();
    // The first two calls each show one loaded single ad and count it; the third finds none left,
    // so the count stays at 2.
    for (int expected : new int[] {1, 2, 2}) {
      MainActivity.showFallbackInterstitial(activity);
      idle();
      assertEquals(expected, MainActivity.adShowCount);
    }
  }

  @Test
  public void failingChainsEndInTheAppsOwnPromo() {
    MainActivity.config.setAds_priority_text("0,2");
    MainActivity.nativeAdIds.add("n0");
    MainActivity.nativeAdUnits.add("n2");
    MainActivity.bannerAdIds.add("b0");
    LinearLayout large = new LinearLayout(activity);
    LinearLayout small = new LinearLayout(activity);
    MainActivity.loadNativeAds(activity, large);
    idle();
    MainActivity.loadBannerAds(activity, small);
    idle();
    // With every request failing, the native chain asks n0 and then n2, and the banner chain asks
    // b0 and then n2; both layouts end up showing the Lamp promo.
    assertEquals(List.of("n0", "n2", "b0", "n2"), AdRequestSender.requested);
    for (LinearLayout layout : List.of(large, small)) {
      assertEquals("Lamp", ((TextView) layout.findViewById(ViewIds.headline)).getText().toString());
    }
    // The large promo hides its media view.
    assertEquals(View.GONE, large.findViewById(ViewIds.media).getVisibility());
    small.findViewById(ViewIds.callToAction).performClick();
    assertEquals("https://apps.example/lamp", started());
  }

  @Test
  public void ownPromoOpensTheAppItShowsAfterAnotherPromoReshuffles() {
    MainActivity.config = json("{'status':true,'data':[{'application_name':'Lamp','application_link':'https://apps.example/Lamp'},"
        + "{'application_name':'Torch','application_link':'https://apps.example/Torch'}]}", AdsResponse.class);
    LinearLayout first = new LinearLayout(activity);
    MainActivity.showAppPromo(activity, first);
    String shown = ((TextView) first.findViewById(ViewIds.headline)).getText().toString();
    LinearLayout second = new LinearLayout(activity);
    // Repeats the compact promo until the config's first app differs from the one shown, proving a
    // reshuffle happened before the first layout is clicked.
    do MainActivity.showAppPromoCompact(activity, second);
    while (MainActivity.config.getData().get(0).getApplication_name().equals(shown));
    first.findViewById(ViewIds.callToAction).performClick();
    // The click must open the app the first layout shows, not the one now first in config.
    assertEquals("https://apps.example/" + shown, started());
  }

  @Test
  public void withAdsOffOrNoOwnPromoThePromoFoldersSkipUnsetIds() {
    // With both status flags off, no ad request is made and the layouts get promo-folder views
    // instead.
    MainActivity.config.setAdsstatus(false);
    MainActivity.config.setStatus(false);
    MainActivity.qpcAdId = "https://promo.example/qpc";
    MainActivity.adShowCount = 1;
    LinearLayout large = new LinearLayout(activity);
    LinearLayout small = new LinearLayout(activity);
    MainActivity.loadNativeAds(activity, large);
    MainActivity.loadBannerAds(activity, small);
    assertTrue(AdRequestSender.requested.isEmpty());
    assertNotNull(small.findViewById(ViewIds.icon));
    large.findViewById(ViewIds.icon).performClick();
    Intent tab = shadowOf(activity).getNextStartedActivity();
    // The qpc link opens in an intent aimed at com.android.chrome, and the click counts one more
    // ad show, from 1 to 2.
    assertEquals("https://promo.example/qpc", tab.getDataString());
    assertEquals("com.android.chrome", tab.getPackage());
    assertEquals(2, MainActivity.adShowCount);

    LinearLayout gif = new LinearLayout(activity);
    // With qpc unset the gif promo hides its layout; once mgl is set it becomes visible, so unset
    // ids are passed over.
    MainActivity.qpcAdId = "";
    MainActivity.showGifPromoQrka(activity, gif);
    assertEquals(View.GONE, gif.getVisibility());
    MainActivity.mglAdId = "https://promo.example/mgl";
    MainActivity.showGifPromoQrka(activity, gif);
    assertEquals(View.VISIBLE, gif.getVisibility());
  }

  @Test
  public void filledNativeAndBannerArePlacedInTheirLayouts() {
    // the in-house interstitial slots '1' and '3' are passed over
    MainActivity.config.setAds_priority_text("1,3,0");
    MainActivity.nativeAdIds.add("n0");
    MainActivity.bannerAdIds.add("b0");
    AdRequestSender.fill(2);
    LinearLayout large = new LinearLayout(activity);
    LinearLayout small = new LinearLayout(activity);
    MainActivity.loadNativeAds(activity, large);
    MainActivity.loadBannerAds(activity, small);
    idle();
    assertTrue(large.getChildAt(0) instanceof NativeAdView);
    assertEquals("Test Ad", ((TextView) large.findViewById(ViewIds.headline)).getText().toString());
    // INVISIBLE rather than GONE, so the body still takes up its space in the layout.
    assertEquals(View.INVISIBLE, large.findViewById(ViewIds.body).getVisibility());
    assertTrue(small.getChildAt(0) instanceof AdView);
  }
}
