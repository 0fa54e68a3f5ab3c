// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// an Ad Manager interstitial, loaded like InterstitialAd.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import adservice.AdRequestSender;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest, AdManagerInterstitialAdLoadCallback loadCallback) {
        AdRequestSender.answer(adUnitId, () -> loadCallback.onAdLoaded(new AdManagerInterstitialAd() {
        }), error -> loadCallback.onAdFailedToLoad(error));
    }
}
