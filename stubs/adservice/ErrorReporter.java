// Stands in for the Google Mobile Ads SDK's internal error reporter (the SDK's own internals, which
// ads.loader.RewardedAdLoadTask calls): it logs each report and keeps it, as "tag: exception".
package adservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ErrorReporter {
    public static final List<String> reports = new ArrayList<>();
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter forContext(Context context) {
        return INSTANCE;
    }

    public void report(Throwable e, String tag) {
        Log.e("ErrorReporter", tag, e);
        reports.add(tag + ": " + e);
    }
}
