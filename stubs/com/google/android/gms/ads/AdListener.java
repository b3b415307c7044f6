// Stand-in for Google Mobile Ads (ad service): plain, loads and shows nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
}
