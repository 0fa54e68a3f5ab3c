/*
 * Checks the scan screen and the installed-apps list it opens. The scan runs one queued background
 * step per user app, updating a counter and the app name, and records the scanned packages in
 * ScanNowActivity.scannedPackages. It then opens InstalledActivity for a result and finishes only
 * on RESULT_OK; back is refused until the scan ends. InstalledActivity lists either those scanned
 * packages or all apps, depending on AndroidHomeScreen.scanNowFlag, and a tap fills AppInfo's
 * static fields before opening the details.
 */
package beldalor.blinkflashlight.soft;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import adapter.AppInfo;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;

/** Scan now steps through the user's apps, then the scanned list opens each app's details. */
@RunWith(AppTestRunner.class)
public class ScanNowActivityTest {
  /**
   * Also used by DisplayDetailsActivityTest to read its fields.
   */
  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void scanStepsThroughEachAppAndOpensTheScannedList() throws Exception {
    // the user's apps: this app, Alpha and Beta; a system app is not scanned
    Apps.install("com.example.a", "Alpha", "1.0", 0);
    Apps.install("com.example.b", "Beta", "1.0", 0);
    Apps.install("com.example.system", "System", "1.0", ApplicationInfo.FLAG_SYSTEM);
    List<Runnable> background = new ArrayList<>();
    // Queuing the steps lets the test read the screen between them.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    ScanNowActivity scan = Robolectric.buildActivity(ScanNowActivity.class).setup().get();
    // Back during the scan shows a toast and leaves the screen open.
    scan.findViewById(R.id.iv_back).performClick();
    assertEquals("Waiting For Scanning Finish...", ShadowToast.getTextOfLatestToast());
    assertFalse(scan.isFinishing());
    List<String> labels = new ArrayList<>();
    while (!background.isEmpty()) {
      // Each label is read before its step runs, so step n shows "n/3" and the app being scanned,
      // starting with this app itself.
      labels.add(text(scan, R.id.tvTotal) + " " + text(scan, R.id.tvname));
      background.remove(0).run();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(asList("1/3 Phone Update", "2/3 Alpha", "3/3 Beta"), labels);
    assertEquals("Scan Complete", text(scan, R.id.tvScan));
    // Only user apps are recorded, in the order they were scanned; the system app is absent.
    assertEquals(asList(scan.getPackageName(), "com.example.a", "com.example.b"), ScanNowActivity.scannedPackages);
    ShadowActivity.IntentForResult list = shadowOf(scan).getNextStartedActivityForResult();
    assertEquals(InstalledActivity.class.getName(), list.intent.getComponent().getClassName());
    // An OK result from the list finishes the scan screen.
    shadowOf(scan).receiveResult(list.intent, Activity.RESULT_OK, null);
    assertTrue(scan.isFinishing());
  }

  @Test
  public void backClosesTheScreenOnceTheScanHasEnded() {
    List<Runnable> background = new ArrayList<>();
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    ScanNowActivity scan = Robolectric.buildActivity(ScanNowActivity.class).setup().get();
    while (!background.isEmpty()) {
      background.remove(0).run();
      shadowOf(Looper.getMainLooper()).idle();
    }
    ShadowActivity.IntentForResult list = shadowOf(scan).getNextStartedActivityForResult();
    // A cancelled result keeps the screen open, but since the scan has ended, back now closes it.
    shadowOf(scan).receiveResult(list.intent, Activity.RESULT_CANCELED, null);
    assertFalse(scan.isFinishing());
    scan.findViewById(R.id.iv_back).performClick();
    assertTrue(scan.isFinishing());
  }

  @Test
  public void listShowsTheScannedAppsOrAllAppsAndOpensTheTappedAppsDetails() throws Exception {
    Apps.install("com.example.b", "Beta", "2.1", 0);
    Apps.install("com.example.system", "System", "1.0", ApplicationInfo.FLAG_SYSTEM);
    // The list shows only the packages in scannedPackages, so Beta is the single row.
    AndroidHomeScreen.scanNowFlag = true;
    ScanNowActivity.scannedPackages = new ArrayList<>(asList("com.example.b"));
    InstalledActivity scanned = Robolectric.buildActivity(InstalledActivity.class).setup().get();
    RecyclerView rows = scanned.findViewById(R.id.recyclerview_installed_apps);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(1, rows.getChildCount());
    assertEquals("Beta", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
    rows.getChildAt(0).performClick();
    assertEquals(DisplayDetailsActivity.class.getName(), shadowOf(scanned).getNextStartedActivity().getComponent().getClassName());
    // The tap fills AppInfo's static fields, which the details screen reads.
    assertEquals(asList("com.example.b", "Beta", "2.1"), asList(AppInfo.packageName, AppInfo.appName, AppInfo.versionName));

    // With the flag off, every installed app is listed, system apps included.
    AndroidHomeScreen.scanNowFlag = false;
    InstalledActivity all = Robolectric.buildActivity(InstalledActivity.class).setup().get();
    RecyclerView.Adapter<?> adapter = ((RecyclerView) all.findViewById(R.id.recyclerview_installed_apps)).getAdapter();
    assertEquals(3, adapter.getItemCount()); // this app, Beta and the system app
  }
}
