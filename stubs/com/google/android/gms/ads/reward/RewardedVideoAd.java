// Stand-in for Google Mobile Ads (ad service): plain, loads and shows nothing.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/** Never loads, so its listener is never called. */
public final class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}

    public void loadAd(String adUnitId, AdRequest request) {}

    public void show() {}
}
