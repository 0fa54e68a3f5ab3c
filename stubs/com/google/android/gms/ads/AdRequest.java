// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// an ad request; nothing here reads its targeting.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
