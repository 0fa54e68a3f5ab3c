/*
 * Checks the details screen for one scanned app. The row is opened through the scanned list as the
 * app does it, then the test waits for the store-version lookup against the test backend. The
 * tests cover the update and up-to-date states, system apps that skip the lookup and the uninstall
 * card, and the action cards. They rely on static fields in AndroidHomeScreen, ScanNowActivity and
 * AppInfo that carry data between the screens. The last test captures the lookup task, so that it
 * can close the screen before the result arrives.
 */
package beldalor.blinkflashlight.soft;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import adapter.AppInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.main.AppUtils;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.TestBackend;

/** The details of a scanned app: its store version from the store page stand-in, and its actions. */
@RunWith(AppTestRunner.class)
public class DisplayDetailsActivityTest {
  private static final String PKG = "com.example.app";

  @Before
  public void setUp() throws Exception {
    // The installed version is 1.0; each test sets the store version that is compared with it.
    Apps.install(PKG, "Example", "1.0", 0);
    // Store pages are fetched from the test backend instead of the real store.
    AppUtils.storeDetailsUrl = TestBackend.storeDetailsUrl();
  }

  /** Opens the details through the scanned list's row, as the app does, and waits for the lookup. */
  private DisplayDetailsActivity details(boolean systemApp) throws InterruptedException {
    // With this flag set, the list shows only the packages in scannedPackages, so PKG is its only
    // row.
    AndroidHomeScreen.scanNowFlag = true;
    ScanNowActivity.scannedPackages = new ArrayList<>(asList(PKG));
    InstalledActivity list = Robolectric.buildActivity(InstalledActivity.class).setup().get();
    RecyclerView rows = list.findViewById(R.id.recyclerview_installed_apps);
    // Unspecified measure specs followed by a fixed layout are enough to create the row views that
    // get clicked.
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    rows.getChildAt(0).performClick();
    // Set after the row click but before the details activity is built, because the details screen
    // reads it during setup.
    AndroidHomeScreen.systemAppsFlag = systemApp;
    DisplayDetailsActivity details = Robolectric.buildActivity(DisplayDetailsActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    // Waits up to 200 times 50 ms for tvAvailable to be filled. Unlike Apps.waitFor it does not
    // fail on timeout, so the test's own assertions report an empty field.
    for (int i = 0; i < 200 && ScanNowActivityTest.text(details, R.id.tvAvailable).isEmpty(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return details;
  }

  @Test
  public void newerStoreVersionOffersTheUpdateAndTheCardsAct() throws Exception {
    // The store advertises 2.0 against the installed 1.0, so an update is offered.
    TestBackend.versions(PKG + "=2.0");
    ShadowPackageManager pm = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager());
    ComponentName main = new ComponentName(PKG, PKG + ".Main");
    // A launcher activity is registered for PKG so the launch card has something to start.
    pm.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    pm.addIntentFilterForActivity(main, launcher);
    DisplayDetailsActivity details = details(false);
    assertEquals(asList("Example", PKG, "1.0", "New Version : 2.0", "Check Update"), asList(
        ScanNowActivityTest.text(details, R.id.tvName), ScanNowActivityTest.text(details, R.id.tvPackage),
        ScanNowActivityTest.text(details, R.id.tvCurrent), ScanNowActivityTest.text(details, R.id.tvAvailable),
        ScanNowActivityTest.text(details, R.id.tvUpdate)));

    details.findViewById(R.id.card_view_launch).performClick();
    assertEquals(main, shadowOf(details).getNextStartedActivity().getComponent());
    details.findViewById(R.id.card_view_Play).performClick();
    assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(details).getNextStartedActivity().getData());
    details.findViewById(R.id.card_view_update).performClick();
    assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(details).getNextStartedActivity().getData());
    details.findViewById(R.id.card_view_uninstall).performClick();
    ShadowActivity.IntentForResult uninstall = shadowOf(details).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
    assertEquals(Uri.parse("package:" + PKG), uninstall.intent.getData());
    // An OK uninstall result removes PKG from scannedPackages, leaving it empty, and reopens the
    // scanned list.
    shadowOf(details).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
    assertEquals(asList(), ScanNowActivity.scannedPackages);
    assertEquals(InstalledActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

    // with nothing handling market: links, Play opens the store's web page
    Uri web = Uri.parse(AppUtils.storeDetailsUrl + PKG);
    // A bare browser entry is enough for the web page to resolve once unresolvable intents are
    // refused, while the market: link still resolves to nothing.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
    shadowOf(details.getApplication()).checkActivities(true);
    details.findViewById(R.id.card_view_Play).performClick();
    assertEquals(web, shadowOf(details).getNextStartedActivity().getData());
  }

  @Test
  public void sameStoreVersionIsUpToDate() throws Exception {
    TestBackend.versions(PKG + "=1.0");
    DisplayDetailsActivity details = details(false);
    assertEquals("New Version : 1.0", ScanNowActivityTest.text(details, R.id.tvAvailable));
    assertEquals("App is up to date", ScanNowActivityTest.text(details, R.id.tvUpdate));
    // When the versions match, the update card is left unclickable.
    assertFalse(details.findViewById(R.id.card_view_update).isClickable());
  }

  @Test
  public void systemAppIsNotLookedUpAndCannotBeUninstalled() throws Exception {
    TestBackend.versions(PKG + "=2.0");
    DisplayDetailsActivity details = details(true);
    // No progress dialog is shown, because system apps are not looked up.
    assertNull(ShadowDialog.getLatestDialog());
    // Without a lookup, tvAvailable shows the installed version as a bare number, with no "New
    // Version" prefix.
    assertEquals("1.0", ScanNowActivityTest.text(details, R.id.tvAvailable));
    assertEquals(View.GONE, details.findViewById(R.id.card_view_Play).getVisibility());
    assertEquals(View.GONE, details.findViewById(R.id.card_view_uninstall).getVisibility());
    assertFalse(details.findViewById(R.id.card_view_update).isClickable());
  }

  @Test
  public void closingDuringTheLookupDismissesItsDialogAndDropsItsResult() throws Exception {
    TestBackend.versions(PKG + "=2.0");
    // The details are built directly rather than through the list, so the static fields the row
    // click would set are filled here.
    AndroidHomeScreen.systemAppsFlag = false;
    AppInfo.packageName = PKG;
    AppInfo.versionName = "1.0";
    List<Runnable> background = new ArrayList<>();
    // Background tasks are queued instead of run, so the lookup cannot finish before the activity
    // is destroyed.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    ActivityController<DisplayDetailsActivity> details = Robolectric.buildActivity(DisplayDetailsActivity.class).setup();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Destroying the activity must dismiss the lookup dialog even though the lookup is still
    // pending.
    details.pause().stop().destroy();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    while (!background.isEmpty()) background.remove(0).run();
    shadowOf(Looper.getMainLooper()).idle();
    // The late result is dropped, so the destroyed screen's field stays empty.
    assertEquals("", ScanNowActivityTest.text(details.get(), R.id.tvAvailable));
  }
}
