/*
 * Checks the details screen for a downloaded app, opened by package name through the "PackageName"
 * extra. The app's name, version, install date, APK size and store status are read from the
 * package manager, the APK file and the test backend. The screen's buttons open the store page,
 * launch the app and request uninstall. Uninstall also removes the package from AppCache's stored
 * update list and finishes the screen only after a successful result.
 */
package beldalor.blinkflashlight.soft;

import static beldalor.blinkflashlight.soft.Apps.install;
import static beldalor.blinkflashlight.soft.Apps.text;
import static beldalor.blinkflashlight.soft.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.test.core.app.ApplicationProvider;
import app.main.AppUtils;
import app.main.MainActivity;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.TestBackend;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import prefs.AppCache;

@RunWith(AppTestRunner.class)
public class DownLoadedAppDetailsActivityTest {
  @Before
  public void setUp() {
    // Clears shared static state and points store lookups at the test backend before any activity
    // is built.
    MainActivity.config = null;
    AppUtils.storeDetailsUrl = TestBackend.storeDetailsUrl();
  }

  /**
   * Waits until the status leaves "Checking...", which happens once the store lookup has answered
   * or failed.
   */
  private static DownLoadedAppDetailsActivity open(String pkg) throws InterruptedException {
    DownLoadedAppDetailsActivity activity = Robolectric.buildActivity(DownLoadedAppDetailsActivity.class,
        new Intent().putExtra("PackageName", pkg)).setup().get();
    waitFor(() -> !text(activity, R.id.textStatus).equals("Checking..."));
    return activity;
  }

  @Test
  public void showsDetailsAndStoreVersion_updateLaunchAndUninstall() throws Exception {
    File apk = new File(install("com.u.app", "My App", "1.0", 0).applicationInfo.sourceDir);
    // 1536 bytes show as "1.5 KB" (1536 / 1024 = 1.5).
    Files.write(apk.toPath(), new byte[1536]);
    // The install date shown comes from the APK file's modification time, formatted as dd/MM/yyyy.
    apk.setLastModified(new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2024").getTime());
    PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
    ResolveInfo launcher = new ResolveInfo();
    launcher.activityInfo = new ActivityInfo();
    launcher.activityInfo.packageName = "com.u.app";
    launcher.activityInfo.name = "com.u.app.Main";
    // The launch button resolves the package's launcher activity through this MAIN/LAUNCHER intent
    // limited to com.u.app.
    shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.u.app"), launcher);
    TestBackend.versions("com.u.app=2.0");
    AppCache cache = new AppCache(ApplicationProvider.getApplicationContext());
    // Two stored update packages, so the test can see that uninstall removes only com.u.app.
    cache.setUpdatePackages(List.of("com.u.app", "com.u.other"));

    DownLoadedAppDetailsActivity activity = open("com.u.app");
    assertEquals("My App", text(activity, R.id.appName));
    assertEquals("1.0", text(activity, R.id.appCurrentVersion));
    assertEquals("05/03/2024", text(activity, R.id.installationDate));
    assertEquals("1.5 KB", text(activity, R.id.apksize));
    assertEquals("2.0", text(activity, R.id.textStatus));
    ShadowActivity shadow = shadowOf(activity);

    activity.findViewById(R.id.updateLunchButton).performClick();
    assertEquals("market://details?id=com.u.app", shadow.getNextStartedActivity().getDataString());
    activity.findViewById(R.id.buttonLaunch).performClick();
    assertEquals("com.u.app.Main", shadow.getNextStartedActivity().getComponent().getClassName());

    activity.findViewById(R.id.buttonUninstall).performClick();
    Intent delete = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_DELETE, delete.getAction());
    assertEquals("package:com.u.app", delete.getDataString());
    assertEquals(List.of("com.u.other"), cache.getUpdatePackages());
    // A cancelled uninstall keeps the screen open.
    shadow.receiveResult(delete, Activity.RESULT_CANCELED, null);
    assertFalse(activity.isFinishing());
    // The package is removed from the sandbox before the OK result, as a completed uninstall
    // leaves it.
    shadowOf(pm).deletePackage("com.u.app");
    shadow.receiveResult(delete, Activity.RESULT_OK, null);
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    // The screen reports the uninstall to its caller through a "data" extra set to true.
    assertTrue(shadow.getResultIntent().getBooleanExtra("data", false));
  }

  @Test
  public void notUpdatable_whenStoreVersionEqualOrPageMissing() throws Exception {
    install("com.u.same", "Same", "1.0", 0);
    install("com.u.gone", "Gone", "1.0", 0);
    TestBackend.versions("com.u.same=1.0");
    // com.u.same has an equal store version, and com.u.gone has no page at all on the backend;
    // both end with the same status.
    for (String pkg : List.of("com.u.same", "com.u.gone")) {
      DownLoadedAppDetailsActivity activity = open(pkg);
      assertEquals("No update available", text(activity, R.id.textStatus));
      assertFalse(activity.findViewById(R.id.updateLunchButton).isClickable());
    }
  }
}
