// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// a banner. Its load answers later on the main looper through adservice.AdRequestSender (no fill
// unless a test asked for one).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adservice.AdRequestSender;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequestSender.answer(adUnitId, () -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
    }
}
