/*
 * Clicks each button on the settings screen and reads the Intent that Robolectric recorded.
 * Screens.reset fixes the static links, so expected values are known: the details prefix plus the
 * app package gives the shared store link.
 */
package beldalor.blinkflashlight.skyline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.R;
import com.lorravel.slplibrary.AppStoreActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    private SettingActivity screen;

    private void open(String config) {
        Screens.reset(config);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent click(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        open(Screens.NO_PROMO);
    }

    @Test
    public void rateOpensStoreAndShareSendsStoreLink() {
        assertEquals(Uri.parse("market://details?id=beldalor.blinkflashlight"), click(R.id.sphomerate).getData());
        // The share button starts a chooser; the send Intent is the one it wraps in EXTRA_INTENT.
        Intent share = click(R.id.sphomeshare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Phone Update Download from there: https://store.test/details?id=beldalor.blinkflashlight",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensChromeCustomTabOrToastsWithoutChrome() {
        Intent tab = click(R.id.sphomeprivacy);
        // The privacy page is expected as an explicit Intent for that browser package, carrying
        // the page URL and the primary color as the toolbar color.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://privacy.test/"), tab.getData());
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        // With checkActivities(true), an Intent for a package that isn't installed can't be
        // started; the screen then starts nothing and shows the toast checked below.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertNull(click(R.id.sphomeprivacy));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensAppStoreOrDeveloperPageOrToastsOffline() {
        // Under NO_PROMO the developer page opens; after reopening with PROMO the in-app store
        // opens instead.
        assertEquals(Uri.parse("https://dev.test/"), click(R.id.sphomemore).getData());
        open(Screens.PROMO);
        assertEquals(AppStoreActivity.class.getName(), click(R.id.sphomemore).getComponent().getClassName());
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the click starts nothing and shows a toast.
        assertNull(click(R.id.sphomemore));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoCardShowsFirstItemAndOpensItsLink() {
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ad).getVisibility());
        // Reopening with PROMO shows the card with the first item's name; tapping it opens that
        // item's link.
        open(Screens.PROMO);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ad).getVisibility());
        assertEquals("Promo One", ((TextView) screen.findViewById(R.id.tv_adname)).getText().toString());
        assertEquals(Uri.parse("https://store.test/promo"), click(R.id.ll_ad).getData());
    }
}
