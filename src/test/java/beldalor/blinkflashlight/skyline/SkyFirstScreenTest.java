/*
 * Checks the buttons on the first screen, reading their results from the intents and toasts
 * Robolectric records. Each test gets the screen from setUp with the promo setting off. The click
 * helper taps a view and takes the next started intent, which is null when nothing was launched.
 * The promo test resets the setting and builds a second screen, because the setting is read when
 * the screen is created.
 */
package beldalor.blinkflashlight.skyline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;
import com.lorravel.slplibrary.AppStoreActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SkyFirstScreenTest {
    private Sky_First_screen screen;

    @Before
    public void setUp() {
        // The promo setting must be reset before the activity is built, since the screen reads it
        // during setup; the last test shows this by rebuilding after switching to PROMO.
        Screens.reset(Screens.NO_PROMO);
        screen = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
    }

    /**
     * Returns null when the tap showed a toast instead of starting anything, which the offline and
     * no-store checks rely on.
     */
    private Intent click(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void startOpensHomeScreen() {
        // Start is launched for a result, so its intent is only found through
        // getNextStartedActivityForResult, not getNextStartedActivity.
        screen.findViewById(R.id.home_startapp).performClick();
        assertEquals(AndroidHomeScreen.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageOrToastsWithoutStore() {
        assertEquals(Uri.parse("market://details?id=beldalor.blinkflashlight"), click(R.id.app_rate).getData());
        // From here Robolectric refuses intents that no installed activity resolves, so the
        // market: link fails as it would on a phone without the store.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertNull(click(R.id.app_rate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesLauncherPngAndOpensChooser() throws Exception {
        Intent chooser = click(R.id.app_share);
        File png = new File(screen.getExternalCacheDir(), "Phone Update.png");
        // Only the first four bytes are compared: 0x89 followed by "PNG" is the PNG signature,
        // which proves the launcher icon was encoded as PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(png.toPath()), 4));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Phone Update Download from there : https://store.test/details?id=beldalor.blinkflashlight",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyAndMoreAppsOpenTheirLinksOnlyOnline() {
        assertEquals(Uri.parse("https://privacy.test/"), click(R.id.app_privacy).getData());
        assertEquals(Uri.parse("https://dev.test/"), click(R.id.app_more).getData());
        // A null active network makes the screen treat the device as offline; the two buttons show
        // different toast texts.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(R.id.app_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(click(R.id.app_more));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoIconShowsWithStatusAndItemsAndOpensAppStore() {
        // Under NO_PROMO from setUp the promo icon starts hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.spappsad).getVisibility());
        Screens.reset(Screens.PROMO);
        screen = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spappsad).getVisibility());
        assertEquals(AppStoreActivity.class.getName(), click(R.id.spappsad).getComponent().getClassName());
    }
}
