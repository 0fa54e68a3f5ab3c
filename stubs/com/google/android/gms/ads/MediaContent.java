// Stands in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here:
// the media (image or video) of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
