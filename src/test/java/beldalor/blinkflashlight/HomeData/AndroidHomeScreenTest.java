/*
 * Each test resets the shared static config through Screens, grants storage read permission and
 * builds a fresh home screen, then clicks views by id and checks what Robolectric recorded: the
 * started Intent, the static flags, toasts, the back dialog and saved preferences. The order in
 * open matters, since the promo test shows that the screen only reflects a config that was set
 * before it was built.
 */
package beldalor.blinkflashlight.HomeData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.skyline.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AndroidHomeScreenTest {
    private AndroidHomeScreen home;

    /**
     * Screens.reset runs before buildActivity because setup() drives onCreate through onResume,
     * and anything the screen reads there must already see the new config; the permission is
     * granted first for the same reason.
     */
    private void open(String config) {
        Screens.reset(config);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(AndroidHomeScreen.class).setup().get();
    }

    /**
     * Each call takes one Intent off the shadow's started queue, so an earlier click never
     * satisfies a later check; it returns null when the click started nothing.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when the click started nothing or an Intent without a component;
     * the short class name is relative to the app package, hence the leading dot in the expected
     * values.
     */
    private String target(int id) {
        return click(id).getComponent().getShortClassName();
    }

    @Before
    public void setUp() {
        // NO_PROMO is the default, so the promo card stays hidden unless a test reopens with
        // PROMO.
        open(Screens.NO_PROMO);
    }

    @Test
    public void tilesOpenTheirScreensAndSetFlags() {
        assertEquals(".HomeData.RepairSystemScreen", target(R.id.lin_repairsystem));
        assertEquals(".DeviceData.DeviceInfoActivityBattery", target(R.id.lin_batteryinfo));
        assertEquals(".HomeData.DeviceInScreen", target(R.id.lin_deviceinfo));
        assertEquals(".soft.BulkUninstallerActivity", target(R.id.lin_bulkdelete));
        assertEquals(".skyline.SettingActivity", target(R.id.ivsettings));
        Intent installed = click(R.id.lin_installedapps);
        assertEquals(".soft.PendingUpdateAppActivity", installed.getComponent().getShortClassName());
        assertEquals("Update Found", installed.getStringExtra("_data"));
        // The OS-update tile starts a system settings action rather than one of the app's screens,
        // so only the action is compared.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, click(R.id.lin_osupdate).getAction());
        assertEquals(".soft.SystemAppActivity", target(R.id.lin_systemapps));
        // The two static flags exclude each other: after the system-apps tile, systemAppsFlag is
        // true and scanNowFlag is false; scan now flips both.
        assertTrue(AndroidHomeScreen.systemAppsFlag);
        assertFalse(AndroidHomeScreen.scanNowFlag);
        home.findViewById(R.id.lin_scannow).performClick();
        // Scan now is started for a result, so its Intent sits in the for-result queue and not in
        // getNextStartedActivity.
        assertEquals(".soft.ScanNowActivity", shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getShortClassName());
        assertTrue(AndroidHomeScreen.scanNowFlag);
        assertFalse(AndroidHomeScreen.systemAppsFlag);
    }

    @Test
    public void installedAppsToastsOffline() {
        // A null active network makes the screen treat itself as offline; the click then starts
        // nothing and leaves the toast checked below.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(R.id.lin_installedapps));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back shows a rating dialog instead of finishing at once; the latest dialog Robolectric
     * recorded is that one.
     */
    private Dialog back() {
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksForRatingAndFiveStarSavesIsRatedAndOpensStore() {
        back().findViewById(R.id.txtRate5Star).performClick();
        // Five stars stores isRated in the skylineslp9 preferences, opens the store page for the
        // app's own package and finishes the screen.
        assertTrue(home.getSharedPreferences("skylineslp9", 0).getBoolean("isRated", false));
        assertEquals(Uri.parse("market://details?id=beldalor.blinkflashlight"), shadowOf(home).getNextStartedActivity().getData());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dislikeClosesWithoutRating() {
        back().findViewById(R.id.txtDislike).performClick();
        assertTrue(home.isFinishing());
        // contains is checked rather than the value, because dislike must not write the key at
        // all.
        assertFalse(home.getSharedPreferences("skylineslp9", 0).contains("isRated"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void promoCardShowsFirstItemWhenStatusIsTrue() {
        assertEquals(View.GONE, home.findViewById(R.id.ll_ad).getVisibility());
        // Reopening builds a new activity after PROMO is set; the card shows the first data item's
        // name and opens its link.
        open(Screens.PROMO);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ad).getVisibility());
        assertEquals("Promo One", ((TextView) home.findViewById(R.id.tv_adname)).getText().toString());
        assertEquals(Uri.parse("https://store.test/promo"), click(R.id.ll_ad).getData());
    }
}
