/*
 * Drives the system-app screens under Robolectric against the local test backend. The first test
 * fills the package manager with system, updated-system and user apps. It then waits for the list
 * activity's adapter and follows a row click into the details screen through the static
 * MyApplication.packageInfo. The second test builds the details activity once per installed
 * package, waits for its progress dialog to close, and reads the status text and background that
 * the store version check leaves. It also runs a check whose activity is closed before its
 * background work may run.
 */
package beldalor.blinkflashlight.soft;

import static android.content.pm.ApplicationInfo.FLAG_SYSTEM;
import static android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
import static beldalor.blinkflashlight.soft.Apps.install;
import static beldalor.blinkflashlight.soft.Apps.text;
import static beldalor.blinkflashlight.soft.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.main.AppUtils;
import app.main.MainActivity;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.TestBackend;
import com.lorravel.slplibrary.MyApplication;
import data.AppItem;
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
public class SystemAppActivityTest {
  /**
   * Both flags together mark an updated system app; FLAG_SYSTEM alone, as given to com.s.plain, is
   * what the list leaves out.
   */
  private static final int UPDATED = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP;

  @Before
  public void setUp() {
    // Static state carries over between tests in one process, so each test starts with no config.
    MainActivity.config = null;
    // Store lookups go to the local backend, whose versions and pages the tests set through
    // TestBackend.
    AppUtils.storeDetailsUrl = TestBackend.storeDetailsUrl();
  }

  @Test
  public void listsUpdatedSystemAppsButThisOneSortedByLabel_rowOpensDetails() throws Exception {
    install("com.s.beta", "Beta", "1.0", UPDATED);
    install("com.s.alpha", "alpha", "1.0", UPDATED);
    install("com.s.plain", "Plain", "1.0", FLAG_SYSTEM);
    install("com.u.user", "User", "1.0", 0);
    PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
    PackageInfo self = pm.getPackageInfo(ApplicationProvider.getApplicationContext().getPackageName(), 0);
    // Flags its own package as an updated system app too, so its absence from the list shows it is
    // left out by package and not by flags; installPackage re-registers the changed info.
    self.applicationInfo.flags |= UPDATED;
    shadowOf(pm).installPackage(self);

    SystemAppActivity activity = Robolectric.buildActivity(SystemAppActivity.class).setup().get();
    ListView list = activity.findViewById(R.id.listview);
    // The adapter is set only after loading finishes, so reading it earlier would give null.
    waitFor(() -> list.getAdapter() != null);
    ListAdapter adapter = list.getAdapter();
    List<String> packages = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) packages.add(((AppItem) adapter.getItem(i)).getPackageInfo().packageName);
    // The expected order puts "alpha" before "Beta", which holds only for a comparison that
    // ignores case: plain String order ranks 'B' (66) before 'a' (97).
    assertEquals(List.of("com.s.alpha", "com.s.beta"), packages);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    // Row 1 is com.s.beta; its click must both start the details activity and store that package
    // in MyApplication.packageInfo.
    adapter.getView(1, null, list).performClick();
    assertEquals(SystemAppDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals("com.s.beta", MyApplication.packageInfo.packageName);
  }

  /**
   * The details activity reads MyApplication.packageInfo when it is set up, so that field is
   * assigned first; the wait ends when the check's progress dialog closes.
   */
  private static SystemAppDetailsActivity details(PackageInfo info) throws InterruptedException {
    MyApplication.packageInfo = info;
    SystemAppDetailsActivity activity = Robolectric.buildActivity(SystemAppDetailsActivity.class).setup().get();
    waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    return activity;
  }

  private static int background(SystemAppDetailsActivity activity) {
    // Gives the resource id the background drawable was created from, so it can be compared with
    // R.drawable ids.
    return shadowOf(activity.findViewById(R.id.check_view1).getBackground()).getCreatedFromResId();
  }

  @Test
  public void details_comparesInstalledVersionWithStorePage() throws Exception {
    // com.s.gone gets no entry, so its store page answers 404.
    TestBackend.versions("com.s.same=1.0", "com.s.old=2.0", "com.google.android.gms=7.0");
    SystemAppDetailsActivity same = details(install("com.s.same", "Same", "1.0", UPDATED));
    assertEquals("App is Up to date", text(same, R.id.download1));
    assertEquals(R.drawable.green_bg, background(same));

    SystemAppDetailsActivity old = details(install("com.s.old", "Old", "1.0", UPDATED));
    assertEquals("Update Available", text(old, R.id.download1));
    assertEquals("( New Version : 2.0 )", text(old, R.id.download4));
    assertEquals(R.drawable.red_bg, background(old));
    old.findViewById(R.id.download1).performClick();
    assertEquals("market://details?id=com.s.old", shadowOf(old).getNextStartedActivity().getDataString());

    SystemAppDetailsActivity gone = details(install("com.s.gone", "Gone", "1.0", UPDATED));
    assertEquals("App is Unpublished", text(gone, R.id.download1));

    // com.android.vending has no entry of its own in the versions set above, yet it must read as
    // up to date.
    SystemAppDetailsActivity vending = details(install("com.android.vending", "Play Store", "7.0", UPDATED));
    assertEquals("App is Up to date", text(vending, R.id.download1));

    // an app with no version name keeps the status as it is
    SystemAppDetailsActivity unnamed = details(install("com.s.old", "Old", null, UPDATED));
    assertEquals("Checking...", text(unnamed, R.id.download1));

    // a page without the version label is not found, whatever its other divs say
    AppUtils.storeDetailsUrl = TestBackend.baseUrl() + "store/pages/";
    TestBackend.put("store/pages/com.s.unlabelled", "<html><body><div>Size</div><div>4 MB</div></body></html>");
    SystemAppDetailsActivity unlabelled = details(install("com.s.unlabelled", "Unlabelled", "1.0", UPDATED));
    assertEquals("App is Unpublished", text(unlabelled, R.id.download1));

    // closing during the check dismisses its dialog and drops its result
    List<Runnable> background = new ArrayList<>();
    // Background tasks are queued here instead of run, so the check is still pending when the
    // activity is destroyed.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    MyApplication.packageInfo = install("com.s.closed", "Closed", "1.0", UPDATED);
    ActivityController<SystemAppDetailsActivity> closed = Robolectric.buildActivity(SystemAppDetailsActivity.class).setup();
    closed.pause().stop().destroy();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    while (!background.isEmpty()) background.remove(0).run();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Checking...", text(closed.get(), R.id.download1));
  }
}
