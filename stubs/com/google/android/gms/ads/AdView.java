// Stand-in for Google Mobile Ads (ad service): plain, loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty banner view. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends no request, unlike Mobile Ads, which loads a banner here.
     */
    public void loadAd(AdRequest request) {}
}
