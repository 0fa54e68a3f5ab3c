/*
 * Checks that RewardedAdLoadTask.run sends a request for its ad unit id and passes the load
 * failure to the callback. It also checks that an exception thrown while building the request goes
 * to ErrorReporter.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import ads.AdRequestParams;
import adservice.AdRequestSender;
import adservice.ErrorReporter;
import beldalor.blinkflashlight.AppTestRunner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class RewardedAdLoadTaskTest {
  @Test
  public void runSendsTheRequestAndReportsAnIllegalState() {
    // These lists are static and shared, so they are cleared before anything is asserted on them.
    AdRequestSender.requested.clear();
    ErrorReporter.reports.clear();
    List<String> answers = new ArrayList<>();
    RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        answers.add(error.getMessage());
      }
    };
    new RewardedAdLoadTask(RuntimeEnvironment.getApplication(), "reward0", new AdRequestParams(), callback).run();
    // Runs the queued main-looper work so the failure callback has fired before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("reward0"), AdRequestSender.requested);
    assertEquals(List.of("No fill."), answers);

    AdRequestParams broken = new AdRequestParams() {
      @Override
      public AdRequest toRequest() {
        throw new IllegalStateException("no request");
      }
    };
    new RewardedAdLoadTask(RuntimeEnvironment.getApplication(), "reward1", broken, callback).run();
    // The report names the call, then the exception's class and message.
    assertEquals(List.of("RewardedAd.load: java.lang.IllegalStateException: no request"), ErrorReporter.reports);
  }
}
