// Stand-in for Flurry analytics, which can't be had here: it records nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
