/*
 * Checks that the bulk uninstaller lists only user apps and sends one delete request per checked
 * row. Three user apps and one system app are installed first. The test waits for the list
 * adapter, then forces a layout so the rows exist as children. It reads the rows' names, checks
 * two boxes and collects the uninstall intents.
 */
package beldalor.blinkflashlight.soft;

import static android.content.pm.ApplicationInfo.FLAG_SYSTEM;
import static beldalor.blinkflashlight.soft.Apps.install;
import static beldalor.blinkflashlight.soft.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.main.MainActivity;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class BulkUninstallerActivityTest {
  @Test
  public void listsUserApps_deleteAsksToUninstallTheCheckedOnes() throws Exception {
    // Clears the shared static config so state from other tests does not reach the new activity.
    MainActivity.config = null;
    install("com.u.one", "One", "1.0", 0);
    install("com.u.two", "Two", "1.0", 0);
    install("com.u.three", "Three", "1.0", 0);
    // This system app must not appear in the list.
    install("com.s.sys", "Sys", "1.0", FLAG_SYSTEM);
    BulkUninstallerActivity activity = Robolectric.buildActivity(BulkUninstallerActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);
    RecyclerView list = activity.findViewById(R.id.mRecyclerView);
    // The adapter is set once the app list has loaded off the main thread.
    waitFor(() -> list.getAdapter() != null);
    // RecyclerView creates no child rows until it is measured and laid out; 480 by 2000 leaves
    // room for every row.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);

    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText().toString());
    // This app is also a user app, so its own row is removed before comparing; the remaining names
    // come back alphabetically: One, Three, Two.
    names.remove(activity.getString(R.string.app_name));
    assertEquals(List.of("One", "Three", "Two"), names);
    activity.findViewById(R.id.iv_delete).performClick();
    // With nothing checked, delete starts no uninstall.
    assertNull(shadow.getNextStartedActivity());

    // Rows are sorted by name, and this app's own row ("Phone Update", going by the scan test's
    // labels) falls between One and Three. So children 0 and 2 are One and Three, which matches
    // the expected delete list.
    list.getChildAt(0).findViewById(R.id.appCheck).performClick();
    list.getChildAt(2).findViewById(R.id.appCheck).performClick();
    activity.findViewById(R.id.iv_delete).performClick();
    List<String> deleted = new ArrayList<>();
    for (Intent delete = shadow.getNextStartedActivity(); delete != null; delete = shadow.getNextStartedActivity()) {
      assertEquals(Intent.ACTION_DELETE, delete.getAction());
      deleted.add(delete.getDataString());
    }
    // Only the set of uninstall requests is asserted, not the order they were started in, so the
    // list is sorted first.
    Collections.sort(deleted);
    assertEquals(List.of("package:com.u.one", "package:com.u.three"), deleted);
  }
}
