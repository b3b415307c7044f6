// Stand-in for Google Mobile Ads (ad service): plain, loads and shows nothing.
package com.google.android.gms.ads.reward;

/**
 * Has no methods, unlike Mobile Ads, whose reward gives a type and amount.
 */
public interface RewardItem {}
