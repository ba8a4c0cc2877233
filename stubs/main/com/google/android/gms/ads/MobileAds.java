// Stand-in for Google Mobile Ads, which can't be had here: no ad service is reached and no ad
// ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
