/*
 * Exercises the repair screen, which lists installed packages one line at a time and then reveals
 * a result panel. Its steps depend on wall-clock time as well as the main looper, so the tests
 * sleep on the test thread and then idle the looper, polling up to a bound instead of advancing a
 * fake clock.
 */
package beldalor.blinkflashlight.HomeData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.skyline.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class RepairSystemScreenTest {

    /**
     * Package names are "test." plus the lower-cased name, so "Alpha" becomes test.alpha, and the
     * label is the name itself.
     */
    private static PackageManager install(String... names) {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = "test." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(pm).installPackage(info);
        }
        return pm;
    }

    @Test
    public void leavingDuringTheScanStopsIt() throws Exception {
        Screens.reset(Screens.NO_PROMO);
        // Sixteen packages keep the scan running long enough that it is still under way when the
        // screen is torn down.
        install("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P");
        ActivityController<RepairSystemScreen> screen = Robolectric.buildActivity(RepairSystemScreen.class).setup();
        LinearLayout lines = screen.get().findViewById(R.id.scanner_result);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Counted after the looper has run what the teardown queued, so this is the baseline for
        // anything that arrives later.
        int listed = lines.getChildCount();
        // the scan steps every 300 ms; at most the step under way when the screen went is added
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lines.getChildCount() <= listed + 1);
    }

    @Test
    public void listsEveryPackageNewestFirstThenShowsResultWhichCloses() throws Exception {
        Screens.reset(Screens.NO_PROMO);
        PackageManager pm = install("Alpha", "Beta", "Gamma");
        List<PackageInfo> installed = pm.getInstalledPackages(0);
        RepairSystemScreen screen = Robolectric.buildActivity(RepairSystemScreen.class).setup().get();
        View result = screen.findViewById(R.id.button_showinfo_device);
        LinearLayout lines = screen.findViewById(R.id.scanner_result);
        assertEquals(View.GONE, result.getVisibility());
        // Polls at most 300 times 50 ms, about 15 seconds, until the result is visible and every
        // package has a line.
        for (int i = 0; i < 300 && (result.getVisibility() != View.VISIBLE || lines.getChildCount() < installed.size()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(installed.size(), lines.getChildCount());
        for (int i = 0; i < installed.size(); i++) {
            String label = installed.get(installed.size() - 1 - i).applicationInfo.loadLabel(pm).toString();
            assertEquals("Repairing : " + label, ((TextView) lines.getChildAt(i)).getText().toString());
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        for (int id : new int[]{R.id.action_check, R.id.action_check1, R.id.action_check2})
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        assertEquals(screen.getString(R.string.textstatutandroid), ((TextView) screen.findViewById(R.id.text_statuandroid)).getText().toString());
        // Tapping the result finishes the screen.
        result.performClick();
        assertTrue(screen.isFinishing());
    }
}
