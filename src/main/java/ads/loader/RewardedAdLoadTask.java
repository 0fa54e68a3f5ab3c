/*
 * Holds the inputs of one rewarded-ad load so it can run later as a Runnable: run builds an
 * AdRequestSender for the context and ad unit id and loads the converted request with the
 * callback.
 */
package ads.loader;

import android.content.Context;

import ads.AdRequestParams;

import adservice.ErrorReporter;
import adservice.AdRequestSender;

public final class RewardedAdLoadTask implements Runnable {
  public final Context context;
  public final String adUnitId;
  public final AdRequestParams request;
  public final RewardedAdLoadCallback callback;

  public RewardedAdLoadTask(Context context, String adUnitId, AdRequestParams request,
      RewardedAdLoadCallback callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void run() {
    try {
      new AdRequestSender(context, adUnitId).load(request.toRequest(), callback);
    } catch (IllegalStateException e) {
      ErrorReporter.forContext(context).report(e, "RewardedAd.load");
    }
  }
}
