// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// the listener MobileAds.initialize calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
