/*
 * Stand-in for Google Mobile Ads' AdView (stubs/com/google/android/gms/ads): an empty view that
 * layouts can hold; loadAd shows no ad and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
