/*
 * Runs MainActivity against TestBackend, whose paths are given reply bodies or status codes. The
 * tests check what is set once the config reply is handled: the saved preference copy, adRate, the
 * ad id lists, the promo ids, the AppUtils links, the app data items, the secondary config and the
 * promo folders. Replies come on another thread, so tests poll with waitFor instead of idling
 * once.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import ads.remote.AppAdData;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.TestBackend;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** fetchConfig on resume, the saved copy, applyAdsConfig, the secondary config and the promo folders. */
@RunWith(AppTestRunner.class)
public class RemoteConfigTest {
  static final String SPLASH = "service/app_link/harbor_lantern_splash/9";
  /**
   * Four approved adsdetails blocks: the first and third carry native ids, which the test expects
   * in nativeAdIds and nativeAdUnits, and the second and fourth set the in-house flags and the
   * qrka promo link.
   */
  static final String CONFIG = ("{'status':true,'adsstatus':true,'adsrates':'5','ac_link':'dev','privacy_link':'priv',"
      + "'adsdetails':[{'is_approve':'1','adsdata':[{'key':'Native','value':'n0'}]},"
      + "{'is_approve':'1','adsdata':[{'key':'qrkaint','value':'yes'}]},"
      + "{'is_approve':'1','adsdata':[{'key':'Native','value':'n2'}]},"
      + "{'is_approve':'1','adsdata':[{'key':'myint','value':'yes'},{'key':'qrka','value':'https://promo.example/q'}]}],"
      + "'data':[{'application_name':'A'},{'application_name':'B'}]}").replace('\'', '"');

  @Before
  public void reset() {
    // Static fields keep their values across tests in one JVM, so every field the activity fills
    // is reset first.
    MainActivity.config = null;
    MainActivity.secondaryConfig = null;
    MainActivity.promoFolders.clear();
    MainActivity.dataItems.clear();
    MainActivity.nativeAdIds.clear();
    MainActivity.nativeAdUnits.clear();
    MainActivity.adRate = 3;
    MainActivity.myIntAdId = MainActivity.qrkaAdId = MainActivity.qpcAdId = MainActivity.mglAdId = MainActivity.qrkaIntAdId = "";
  }

  static boolean waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls up to 100 times at 30 ms, about 3 seconds, draining the main looper each time so
    // posted callbacks run; it returns the last check, so a timeout fails the assertion.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(30);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return done.getAsBoolean();
  }

  @Test
  public void resumeFetchesSavesAndAppliesConfig() throws Exception {
    TestBackend.put(SPLASH, CONFIG);
    // The _int path answers the secondary config and the ouradsfolder path answers the qrka promo
    // folder.
    TestBackend.put("service/app_link/harbor_lantern_int/9", "{\"status\":true}");
    TestBackend.put("app/ouradsfolder/qrka", "{\"data\":{\"landscap\":[\"L\"]}}");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    assertTrue(waitFor(() -> MainActivity.promoFolders.get("qrka") != null && MainActivity.secondaryConfig != null));
    // The raw reply is saved under prefDataKey, so its adsrates value appears in the stored text.
    assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getString(MainActivity.prefDataKey, "").contains("\"adsrates\":\"5\""));
    assertEquals(5, MainActivity.adRate);
    assertEquals(List.of("n0"), MainActivity.nativeAdIds);
    assertEquals(List.of("n2"), MainActivity.nativeAdUnits);
    assertEquals("yes", MainActivity.qrkaIntAdId);
    assertEquals("yes", MainActivity.myIntAdId);
    assertEquals("https://promo.example/q", MainActivity.qrkaAdId);
    assertEquals("dev", AppUtils.developerUrl);
    assertEquals("priv", AppUtils.websiteUrl);
    List<String> names = new ArrayList<>();
    for (AppAdData app : MainActivity.dataItems) names.add(app.getApplication_name());
    assertEquals(List.of("A", "B"), names);
    assertEquals(List.of("L"), MainActivity.promoFolders.get("qrka").getData().getLandscap());
    assertTrue(MainActivity.secondaryConfig.getStatus());
  }

  @Test
  public void eachPromoLinkShowsItsOwnFoldersImagesAndOpensItsId() throws Exception {
    // Inserts a qpc entry ahead of qrka so both promo links are set.
    TestBackend.put(SPLASH, CONFIG.replace("{\"key\":\"qrka\"", "{\"key\":\"qpc\",\"value\":\"https://promo.example/p\"},{\"key\":\"qrka\""));
    TestBackend.put("app/ouradsfolder/qrka", "{\"data\":{\"landscap\":[]}}");
    TestBackend.put("app/ouradsfolder/qpc", "{\"data\":{\"landscap\":[\"P\"]}}");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    LinearLayout layout = new LinearLayout(activity);
    // the qrka folder has no landscape image, so the chain goes on to qpc's
    assertTrue(waitFor(() -> {
      // Retried inside waitFor because the folders arrive asynchronously; the layout stays empty
      // until some folder has an image.
      MainActivity.showLandscapePromoQrka(activity, layout);
      return layout.getChildCount() > 0;
    }));
    layout.findViewById(ViewIds.icon).performClick();
    assertEquals("https://promo.example/p", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void serverErrorUsesSavedCopyOrAsksAgainOnNextResume() throws Exception {
    TestBackend.status(SPLASH, 500);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // A condition that never holds just waits the full 3 seconds, giving the failed reply time to
    // be handled.
    waitFor(() -> false);
    assertNull(MainActivity.config);

    TestBackend.status(SPLASH, 200);
    TestBackend.put(SPLASH, CONFIG);
    // Pausing and resuming starts a new fetch, which now succeeds and saves the reply.
    controller.pause().resume();
    // Retrofit answers on its own thread off a phone: wait until the reply is saved and applied
    assertTrue(waitFor(() -> !MainActivity.dataItems.isEmpty()));

    // With config and adRate cleared and the server failing again, adRate returning to 5 shows
    // that the saved copy was applied.
    MainActivity.config = null;
    MainActivity.adRate = 3;
    TestBackend.status(SPLASH, 500);
    controller.pause().resume();
    assertTrue(waitFor(() -> MainActivity.config != null));
    assertEquals(5, MainActivity.adRate);
  }
}
