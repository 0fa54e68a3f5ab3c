// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// the listener of a banner (AdView) or of an AdLoader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
