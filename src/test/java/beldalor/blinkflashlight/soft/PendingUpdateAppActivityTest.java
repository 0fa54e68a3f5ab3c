/*
 * Checks the pending-update list in each mode chosen by the "_data" extra. In "Update Found" mode,
 * the first opening starts a PendingScanActivity that compares store versions. The screen closes
 * when no user app differs; otherwise it lists the apps that differ, and a later opening lists the
 * stored result without scanning again. The other modes list downloaded apps, system apps, or the
 * packages passed with a notification.
 */
package beldalor.blinkflashlight.soft;

import static android.content.pm.ApplicationInfo.FLAG_SYSTEM;
import static android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
import static beldalor.blinkflashlight.soft.Apps.install;
import static beldalor.blinkflashlight.soft.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.main.AppUtils;
import app.main.MainActivity;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.TestBackend;
import data.StartupHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(AppTestRunner.class)
public class PendingUpdateAppActivityTest {
  @Before
  public void setUp() throws Exception {
    MainActivity.config = null;
    AppUtils.storeDetailsUrl = TestBackend.storeDetailsUrl();
    install("com.u.zeta", "Zeta", "1.0", 0);
    install("com.u.alpha", "alpha", "1.0", 0);
    install("com.u.same", "Same", "2.0", 0);
    // An updated system app, which the update scan ignores even when its store version differs.
    install("com.s.sys", "Sys", "1.0", FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP);
  }

  private static ActivityController<PendingUpdateAppActivity> open(Intent intent) {
    return Robolectric.buildActivity(PendingUpdateAppActivity.class, intent).setup();
  }

  /**
   * The screen picks its mode from this extra.
   */
  private static Intent mode(String data) {
    return new Intent().putExtra("_data", data);
  }

  /**
   * Waits for the adapter set after loading, then reads each item's app name.
   */
  private static List<String> names(PendingUpdateAppActivity activity) throws InterruptedException {
    ListView list = activity.findViewById(R.id.listdownloadedapp);
    waitFor(() -> list.getAdapter() != null);
    ListAdapter adapter = list.getAdapter();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) names.add(((StartupHelper) adapter.getItem(i)).getAppName().toString());
    return names;
  }

  /** Runs the PendingScanActivity the screen started, then returns to the screen as the scan closes. */
  private static void scan(ActivityController<PendingUpdateAppActivity> screen) throws InterruptedException {
    Intent next = shadowOf(screen.get()).getNextStartedActivity();
    assertEquals(PendingScanActivity.class.getName(), next.getComponent().getClassName());
    PendingScanActivity scan = Robolectric.buildActivity(PendingScanActivity.class, next).setup().get();
    waitFor(scan::isFinishing);
    screen.pause().resume();
  }

  @Test
  public void updateFound_scansStorePagesListsDifferingAppsThenListsStoredOnes() throws Exception {
    // Every user app matches its store version; only the system app differs, and it is skipped, so
    // the screen finishes.
    TestBackend.versions("com.u.zeta=1.0", "com.u.alpha=1.0", "com.u.same=2.0", "com.s.sys=9.0");
    ActivityController<PendingUpdateAppActivity> screen = open(mode("Update Found"));
    scan(screen);
    assertTrue(screen.get().isFinishing());

    // Zeta (1.1 against 1.0) and alpha (3.0 against 1.0) now differ, while Same still matches 2.0.
    TestBackend.versions("com.u.zeta=1.1", "com.u.alpha=3.0", "com.u.same=2.0", "com.s.sys=9.0");
    screen = open(mode("Update Found"));
    scan(screen);
    assertFalse(screen.get().isFinishing());
    // The names are sorted without regard to case: "alpha" comes before "Zeta", although 'Z' sorts
    // before 'a' in plain string order.
    assertEquals(List.of("alpha", "Zeta"), names(screen.get()));

    // resumed again while the stored list still loads: one load, one dialog, closed at the end
    List<Runnable> background = new ArrayList<>();
    // Queued tasks let the resume happen while the stored list is still loading.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    screen = open(mode("Update Found"));
    screen.pause().resume();
    while (!background.isEmpty()) {
      background.remove(0).run();
      shadowOf(Looper.getMainLooper()).idle();
    }
    for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    // This time no scan screen is started, because the stored update list is used.
    assertNull(shadowOf(screen.get()).getNextStartedActivity());
    assertEquals(List.of("alpha", "Zeta"), names(screen.get()));
    ListView list = screen.get().findViewById(R.id.listdownloadedapp);
    // Row 1 is Zeta, so its tap must open the details for com.u.zeta.
    list.getAdapter().getView(1, null, list).performClick();
    Intent details = shadowOf(screen.get()).getNextStartedActivity();
    assertEquals(DownLoadedAppDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals("com.u.zeta", details.getStringExtra("PackageName"));
  }

  @Test
  public void otherModes_listDownloadedSystemAndNotifiedApps() throws Exception {
    List<String> downloaded = names(open(mode("Downloaded Apps")).get());
    // This app is itself a downloaded app, so its name is removed before comparing.
    downloaded.remove(ApplicationProvider.getApplicationContext().getString(R.string.app_name));
    assertEquals(List.of("alpha", "Same", "Zeta"), downloaded);
    // Only the flagged system app appears in this mode.
    assertEquals(List.of("Sys"), names(open(mode("System Apps")).get()));
    ArrayList<String> notified = new ArrayList<>(List.of("com.u.zeta", "com.u.same"));
    // Notification mode lists exactly the packages passed in "_key_notification", sorted by name.
    assertEquals(List.of("Same", "Zeta"), names(open(mode("_key_notification").putExtra("_key_notification", notified)).get()));
  }
}
