/*
 * Test helpers shared by the soft-package tests. One registers a fake user or system app with
 * Robolectric's package manager, backed by a real empty temp file as its APK. Another polls a
 * condition while draining the main looper, so that results posted by background work are
 * delivered. A third reads a TextView's text.
 */
package beldalor.blinkflashlight.soft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs packages in the sandbox and waits for background work to reach the main thread. */
final class Apps {
  /**
   * Static helpers only; no instances.
   */
  private Apps() {}

  /** Installs pkg with an icon and an empty APK file at its source dirs, as a phone has. */
  static PackageInfo install(String pkg, String label, String version, int flags) throws IOException {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.versionName = version;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    // Flags decide whether screens treat the app as a user app (0) or a system app (FLAG_SYSTEM).
    info.applicationInfo.flags = flags;
    // The package name becomes the temp file prefix; createTempFile needs at least three
    // characters there, which every package name used here has.
    File apk = File.createTempFile(pkg, ".apk");
    apk.deleteOnExit();
    // Both source paths point at the same file, so size and date checks can be set up by writing
    // to or touching sourceDir.
    info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
    ShadowPackageManager pm = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager());
    pm.installPackage(info);
    pm.setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
    return info;
  }

  /**
   * Polls up to 200 times with 25 ms sleeps, about 5 seconds in all. Each round idles the main
   * looper so background results reach the UI, and the final assertion fails the test with "timed
   * out" if the condition never held.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /**
   * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id is
   * missing from the layout.
   */
  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
