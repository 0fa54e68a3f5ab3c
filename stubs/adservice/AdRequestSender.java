// Stands in for the Google Mobile Ads SDK's internal ad request sender (the SDK's own internals,
// which ads.loader.RewardedAdLoadTask calls). Every request of the stand-in goes through it. This
// machine has no ad network: each request answers later on the main looper with a no-fill
// LoadAdError, unless a test called fill(n), which makes the next n requests load. The ad unit ids
// asked for are kept in requested, in order.
package adservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class AdRequestSender {
    public static final List<String> requested = new ArrayList<>();
    private static int fills;
    private final String adUnitId;

    public AdRequestSender(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A test's own call: the next n requests load instead of failing. */
    public static void fill(int n) {
        fills = n;
    }

    /** A rewarded request: no rewarded ad stands in here, so it always answers no fill. */
    public void load(AdRequest request, AdLoadCallback<?> callback) {
        requested.add(adUnitId);
        post(() -> callback.onAdFailedToLoad(noFill()));
    }

    /** Answers a request later on the main looper: loaded if a test asked for a fill, else no fill. */
    public static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        requested.add(adUnitId);
        if (fills > 0) {
            fills--;
            post(loaded);
        } else {
            post(() -> failed.accept(noFill()));
        }
    }

    /** A full-screen ad's show(): reports shown, then (later on the main looper) dismissed. */
    public static void show(FullScreenContentCallback callback) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            post(callback::onAdDismissedFullScreenContent);
        }
    }

    private static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
