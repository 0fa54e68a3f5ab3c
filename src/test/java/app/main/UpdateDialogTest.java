/*
 * Calls AppUtils.showUpdateDialog with versionCode 24 against a config whose app_version is 25,
 * and reads the result through ShadowDialog.getLatestDialog. Each test changes config fields to
 * cover the store and later buttons, the redirect link, the disabled flag, an equal version and a
 * missing network.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import ads.remote.AdsResponse;
import beldalor.blinkflashlight.AppTestRunner;
import beldalor.blinkflashlight.TestBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** AppUtils.showUpdateDialog as the screens call it, with versionCode 24. */
@RunWith(AppTestRunner.class)
public class UpdateDialogTest {
  private MainActivity activity;

  @Before
  public void setUp() {
    MainActivity.config = new AdsResponse();
    MainActivity.config.setAdsstatus(false);
    MainActivity.config.setShowdialog("yes");
    MainActivity.config.setIs_applink("no");
    MainActivity.config.setRedirect_app_link("");
    MainActivity.config.setApp_version("25");
    // Points the store link at the test backend so it can be compared exactly.
    AppUtils.storeDetailsUrl = TestBackend.storeDetailsUrl();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private Dialog show() {
    AppUtils.showUpdateDialog(activity, 24);
    // getLatestDialog returns null when no dialog has been shown, and the negative cases assert
    // exactly that.
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void newerVersionOffersStorePageOrLater() {
    Dialog dialog = show();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.later).performClick();
    assertFalse(dialog.isShowing());

    dialog = show();
    dialog.findViewById(R.id.update).performClick();
    assertFalse(dialog.isShowing());
    // The store link is the details URL followed by the app's package name.
    assertEquals(TestBackend.storeDetailsUrl() + "beldalor.blinkflashlight",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void redirectLinkIsOfferedWithoutLater() {
    MainActivity.config.setIs_applink("yes");
    MainActivity.config.setRedirect_app_link("https://promo.example/new");
    MainActivity.config.setApp_version("24");
    Dialog dialog = show();
    // The redirect dialog appears even though app_version equals versionCode, and its later button
    // is GONE, so it cannot be dismissed that way.
    assertEquals(View.GONE, dialog.findViewById(R.id.later).getVisibility());
    dialog.findViewById(R.id.update).performClick();
    assertEquals("https://promo.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void nothingShownWhenOffOrSameVersionOrOffline() {
    MainActivity.config.setShowdialog("no");
    assertNull(show());
    MainActivity.config.setShowdialog("yes");
    MainActivity.config.setApp_version("24");
    assertNull(show());
    MainActivity.config.setApp_version("25");
    // A null active network makes the device count as offline, so no dialog appears.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertNull(show());
  }
}
