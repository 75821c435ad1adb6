/*
 * Stand-in for Google Mobile Ads (stubs/com/google/android/gms/ads): an outside ad service that is
 * not rebuilt here. It shows no ads and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
