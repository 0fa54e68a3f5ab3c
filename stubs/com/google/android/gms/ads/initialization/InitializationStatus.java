// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// the status MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
