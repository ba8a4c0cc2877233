/*
 * Initializes Mobile Ads and Flurry once when the process starts, before any activity runs, and
 * swallows any Flurry initialization failure.
 */
package com.midevex.hoardingshipphotoframes;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;

public class Myapplication extends Application {

	@Override
	public void onCreate() {
		try { Class.forName("android.os.AsyncTask");} catch(Throwable ignore) {}
		MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
		try {
			FlurryAgent.init(this, getString(R.string.Flurry_id));
		} catch (Throwable ignore) {}
		super.onCreate();
	}

}
