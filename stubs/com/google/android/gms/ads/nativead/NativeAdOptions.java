// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// the options of a native ad request.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
