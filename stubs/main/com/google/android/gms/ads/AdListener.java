// Stand-in for Google Mobile Ads, which can't be had here: the callbacks of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
