/*
 * Checks that each tile of the device-info hub starts a detail screen showing the values the test
 * planted in Robolectric's shadows: a sticky battery broadcast, Build fields, installed packages,
 * the last known location and memory info. open taps a tile on a fresh hub, builds whatever
 * Activity class the started Intent names, advances the main looper and flattens every TextView
 * under the list into one string, which the tests match by prefix, substring or equality.
 */
package beldalor.blinkflashlight.HomeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;

/** Each tile of the hub opens its screen: title, one tab, and rows read from the device. */
@RunWith(AppTestRunner.class)
public class DeviceInScreenTest {
  /**
   * Shadows set on this Application and its system services are what the detail screens read.
   */
  private final Application app = ApplicationProvider.getApplicationContext();

  /** Taps the tile, opens the screen it started and returns "title|tab|row texts". */
  private String open(int tile) throws Exception {
    // A fresh hub on each call lets one test open the same tile twice, as the location test does.
    DeviceInScreen hub = Robolectric.buildActivity(DeviceInScreen.class).setup().get();
    hub.findViewById(tile).performClick();
    Intent next = shadowOf(hub).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(screen, next).setup().get();
    // Advancing one second runs anything the screen posted with a delay after setup, before its
    // views are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    // Every detail screen is expected to have exactly one tab, whose text becomes the second
    // field.
    assertEquals(1, tabs.getTabCount());
    StringBuilder rows = new StringBuilder();
    texts(activity.findViewById(R.id.recyclerView), rows);
    // Builds "title|tab|rows", e.g. "Location Info|Location|Location;No known location;".
    return ((TextView) activity.findViewById(R.id.tvtitle)).getText() + "|" + tabs.getTabAt(0).getText() + "|" + rows;
  }

  /**
   * Depth-first, in child order; each TextView's text is followed by ';', and groups only recurse,
   * so a label and its value come out as neighbouring entries.
   */
  private static void texts(View view, StringBuilder out) {
    if (view instanceof TextView) out.append(((TextView) view).getText()).append(';');
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
  }

  @Test
  public void batteryShowsTheStickyBatteryIntent() throws Exception {
    // Level 42 of scale 100 is expected as 42%, and temperature 305, which BatteryManager gives in
    // tenths of a degree, as 30.5 °C.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
    String shown = open(R.id.lin_battery);
    assertTrue(shown, shown.startsWith("Battery Info|App|Level;42%;Status;Charging;"));
    assertTrue(shown, shown.contains("Power source;USB;Temperature;30.5 °C;"));
  }

  @Test
  public void deviceShowsTheBuild() throws Exception {
    ShadowBuild.setManufacturer("Acme");
    ShadowBuild.setModel("Rocket 7");
    String shown = open(R.id.lin_device);
    assertTrue(shown, shown.startsWith("Device Info|App|Manufacturer;Acme;"));
    assertTrue(shown, shown.contains("Model;Rocket 7;"));
  }

  @Test
  public void installedAppsListsTheUsersApps() throws Exception {
    install("com.example.one", "One", "1.0");
    install("com.example.two", "Two", "2.5");
    String shown = open(R.id.lin_installapps);
    assertTrue(shown, shown.startsWith("Installed Apps|App|"));
    // Each app row keeps label, package and version in one TextView, with a newline before the
    // version.
    assertTrue(shown, shown.contains("One;com.example.one\nVersion 1.0;"));
    assertTrue(shown, shown.contains("Two;com.example.two\nVersion 2.5;"));
  }

  @Test
  public void locationShowsTheLastKnownLocationOrSaysNoneIsKnown() throws Exception {
    // Before any permission or fix is set the screen shows one placeholder row; equality proves no
    // other row appears.
    assertEquals("Location Info|Location|Location;No known location;", open(R.id.lin_location));
    // The permission, an enabled provider and a last fix are all set before the second open.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(48.5);
    fix.setLongitude(-2.25);
    fix.setAccuracy(12);
    LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    // Accuracy is a float, so 12 prints as 12.0 m.
    assertEquals("Location Info|Location|Latitude;48.5;Longitude;-2.25;Accuracy;12.0 m;Provider;gps;",
        open(R.id.lin_location));
  }

  @Test
  public void memoryShowsRam() throws Exception {
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    // 4L << 30 is 4294967296 bytes (4 GiB), and availMem is 1 GiB; the expected text uses the same
    // Formatter so its units match the screen's.
    memory.totalMem = 4L << 30;
    memory.availMem = 1L << 30;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    String shown = open(R.id.lin_mem);
    assertTrue(shown, shown.startsWith("Memory Info|App|Total RAM;" + Formatter.formatFileSize(app, 4L << 30)
        + ";Available RAM;" + Formatter.formatFileSize(app, 1L << 30) + ";Total storage;"));
  }

  /**
   * A non-localized label lets loadLabel return the name without any resources.
   */
  private void install(String pkg, String label, String version) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.versionName = version;
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(app.getPackageManager()).installPackage(info);
  }
}
