// Stand-in for Google Mobile Ads (ad service): plain, loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads, so its listener is never called. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {}

    public void loadAd(AdRequest request) {}

    /**
     * Does nothing, unlike Mobile Ads, which opens a loaded full-screen ad.
     */
    public void show() {}
}
