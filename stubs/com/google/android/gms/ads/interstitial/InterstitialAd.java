// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// an interstitial. load answers later on the main looper through adservice.AdRequestSender (no
// fill unless a test asked for one); show() reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import adservice.AdRequestSender;

public abstract class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        AdRequestSender.answer(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd() {
        }), error -> loadCallback.onAdFailedToLoad(error));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        AdRequestSender.show(fullScreenContentCallback);
    }
}
