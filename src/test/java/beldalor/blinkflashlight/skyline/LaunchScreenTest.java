/*
 * Checks the splash path: the launcher Intent resolves to LaunchScreen, the app creates an
 * "updates" notification channel, and the first screen opens after 4500 ms online or 500 ms
 * offline and not a millisecond earlier. Timing uses Robolectric's main looper clock, counted from
 * the uptime saved just before setup. The last test calls the permission callback directly with
 * request code 111 to cover both denial cases.
 */
package beldalor.blinkflashlight.skyline;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import androidx.test.core.app.ApplicationProvider;
import beldalor.blinkflashlight.AppTestRunner;
import com.lorravel.slplibrary.MyApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LaunchScreenTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * Uptime just before setup; every deadline is counted from here.
     */
    private long start;

    @Before
    public void setUp() {
        // A null config leaves MainActivity.config and dataItems empty for the splash.
        Screens.reset(null);
    }

    private LaunchScreen launch() {
        // The launch Intent comes from the manifest's launcher entry, so this also checks that
        // LaunchScreen is declared as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchScreen.class.getName(), launcher.getComponent().getClassName());
        start = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(LaunchScreen.class, launcher).setup().get();
    }

    private void assertOpensFirstScreenAfter(LaunchScreen activity, long ms) {
        // setup() itself moves the clock a few ms: count from the start
        ShadowLooper.idleMainLooper(start + ms - 1 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The one more millisecond reaches the deadline, so the start must happen now.
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(Sky_First_screen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherCreatesChannelAndOpensFirstScreenAfter4500msOnline() {
        assertTrue(app instanceof MyApplication);
        LaunchScreen activity = launch();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("updates"));
        assertOpensFirstScreenAfter(activity, 4500);
    }

    @Test
    public void offlineOpensFirstScreenAfter500ms() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertOpensFirstScreenAfter(launch(), 500);
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensNothing() {
        ActivityController<LaunchScreen> splash = Robolectric.buildActivity(LaunchScreen.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 4500 ms covers both the online and the offline delay.
        ShadowLooper.idleMainLooper(4500, MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void storageDenialToastsAndAsksAgainWhileGrantGoesOn() {
        LaunchScreen activity = launch();
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // the system still asks the user
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // READ is denied and WRITE granted while the rationale flag is still true.
        activity.onRequestPermissionsResult(111, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions"));
        // The screen asks again with the same request code.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(111, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(4500, MILLISECONDS);
        // one start from onCreate (API 33+ asks nothing) and one from the grant; none from the denial
        int starts = 0;
        // Drains the started queue, counting only Intents that name a component.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) starts++; // permission requests name no component
        assertEquals(2, starts);

        // "don't ask again": no endless requests, the app closes
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // A new launch with the rationale now off.
        LaunchScreen denied = launch();
        denied.onRequestPermissionsResult(111, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // No new request is made and the screen finishes.
        assertNull(shadowOf(denied).getLastRequestedPermission());
        assertTrue(denied.isFinishing());
    }
}
