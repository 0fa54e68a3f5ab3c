package com.lorravel.slplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ads.remote.AdFolderResponse;
import ads.remote.AdsResponse;
import adservice.AdRequestSender;
import app.main.MainActivity;
import app.main.ViewIds;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.skyline.LaunchScreen;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The in-house interstitial activities, the app store list and the app open ad. */
@RunWith(AppTestRunner.class)
public class AdActivitiesTest {
  /**
   * Turns every single quote into a double quote so JSON can be written inline without escapes; as
   * a result, a value cannot hold an apostrophe.
   */
  static AdsResponse config(String json) {
    return new Gson().fromJson(json.replace('\'', '"'), AdsResponse.class);
  }

  @Before
  public void reset() {
    MainActivity.openAdIds.clear();
    MainActivity.openAdUnits.clear();
    // With zero fills, every ad request answers no fill until a test asks for more.
    AdRequestSender.fill(0);
    AdRequestSender.requested.clear();
  }

  @Test
  public void myIntAdShowsEntryZeroClosesOrOpensItsLink() {
    MainActivity.secondaryConfig = config("{'status':true,'data':[{'application_name':'Mine','application_link':"
        + "'https://apps.example/mine','banner_link':'','shortdescription':'','actiontext':'Get'}]}");
    MyIntAdActivity ad = Robolectric.buildActivity(MyIntAdActivity.class).setup().get();
    assertEquals("Mine", ((TextView) ad.findViewById(ViewIds.titleText)).getText().toString());
    assertEquals("Get", ((TextView) ad.findViewById(ViewIds.actionText)).getText().toString());
    // Tapping the image must open entry zero's application_link and finish the ad.
    ad.findViewById(ViewIds.mainImage).performClick();
    assertEquals("https://apps.example/mine", shadowOf(ad).getNextStartedActivity().getDataString());
    assertTrue(ad.isFinishing());

    MyIntAdActivity closed = Robolectric.buildActivity(MyIntAdActivity.class).setup().get();
    closed.findViewById(ViewIds.closeText).performClick();
    assertTrue(closed.isFinishing());
    // The close text finishes the ad without starting anything.
    assertNull(shadowOf(closed).getNextStartedActivity());
  }

  @Test
  public void qrkaIntAdOpensTheFirstUsableIdInChrome() {
    // The link opened is qpcAdId, so the qrkaAdId value here is passed over for the next id.
    MainActivity.qrkaAdId = "short";
    MainActivity.qpcAdId = "https://promo.example/qpc";
    MainActivity.promoFolders.put("qpc", new Gson().fromJson("{\"data\":{\"portrait\":[\"P\"],\"gif\":[\"G\"]}}", AdFolderResponse.class));
    QrkaIntAdActivity ad = Robolectric.buildActivity(QrkaIntAdActivity.class).setup().get();
    ad.findViewById(ViewIds.actionText).performClick();
    Intent tab = shadowOf(ad).getNextStartedActivity();
    assertEquals("https://promo.example/qpc", tab.getDataString());
    // The view intent is pinned to the browser package named here rather than left unset.
    assertEquals("com.android.chrome", tab.getPackage());
    assertTrue(ad.isFinishing());
  }

  @Test
  public void appStoreListsConfigDataAndOpensTheTappedApp() {
    MainActivity.config = null;
    AppStoreActivity empty = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
    // With no config, the list gets no adapter at all.
    assertNull(((RecyclerView) empty.findViewById(ViewIds.featuredList)).getAdapter());

    // Torch has no shortdescription and an empty banner_link, so its row must hide both views.
    MainActivity.config = config("{'status':true,'data':[{'application_name':'Lamp','application_link':'https://apps.example/lamp',"
        + "'shortdescription':'Bright','banner_link':'b.png'},{'application_name':'Torch','application_link':"
        + "'https://apps.example/torch','banner_link':''}]}");
    AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
    RecyclerView list = store.findViewById(ViewIds.featuredList);
    // A RecyclerView creates its item views only during layout, so without measure and layout
    // findViewByPosition would return null.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    View lamp = list.getLayoutManager().findViewByPosition(0);
    View torch = list.getLayoutManager().findViewByPosition(1);
    assertEquals("Lamp", ((TextView) lamp.findViewById(app.main.R.id.title)).getText().toString());
    assertEquals("Bright", ((TextView) lamp.findViewById(app.main.R.id.description)).getText().toString());
    assertEquals(View.VISIBLE, lamp.findViewById(app.main.R.id.banner).getVisibility());
    assertEquals(View.GONE, torch.findViewById(app.main.R.id.description).getVisibility());
    assertEquals(View.GONE, torch.findViewById(app.main.R.id.banner).getVisibility());

    torch.performClick();
    assertEquals("https://apps.example/torch", shadowOf(store).getNextStartedActivity().getDataString());
    // From here on, a start with no activity to handle it fails, so the tap on Lamp must fall back
    // to the toast.
    shadowOf(store.getApplication()).checkActivities(true);
    lamp.performClick();
    assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
  }

  private static void toBackground(ActivityController<?> controller) {
    // Idling a second of main-looper time lets posted ad answers and delayed work run while the
    // activity is stopped.
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void appOpenAdLoadsFirstIdAndShowsOnReturnButNotOverLaunchScreen() {
    MainActivity.config = config("{'status':true,'adsstatus':true}");
    MainActivity.openAdIds.addAll(List.of("open0", "open1"));
    // Two fills: the first two ad requests load, and later ones get no fill.
    AdRequestSender.fill(2);
    ActivityController<LaunchScreen> launch = Robolectric.buildActivity(LaunchScreen.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // Loading the first id succeeds, so open1 is never requested.
    assertEquals(List.of("open0"), AdRequestSender.requested);

    toBackground(launch);
    launch.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    // Coming back to LaunchScreen makes no new request.
    assertEquals(1, AdRequestSender.requested.size());

    toBackground(launch);
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // The second open0 request, made once MainActivity is up, uses the second fill.
    assertEquals(List.of("open0", "open0"), AdRequestSender.requested);
  }
}
