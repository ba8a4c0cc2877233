/*
 * Shows the splash layout, then opens MainActivity or MainActivity_9, trying to show an entry
 * interstitial ad first when online. Online, it loads the ad and polls every 500 ms on the main
 * thread. A loaded ad is shown, and closing it moves on; if no ad has loaded after 15 polls, it
 * moves on anyway. Offline it waits 2 seconds, and startintent picks the activity by Android
 * version and finishes the splash.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midevex.hoardingshipphotoframes.app.ConnectionDetector;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity{

	boolean isinternet=false;
	public static InterstitialAd interstitialAd_entry;
	ConnectionDetector connectionDetector;

	Timer timer;
	TimerTask timerTask;
	final Handler handler2 = new Handler();
	/**
	 * Number of polls so far; at 15 the splash gives up waiting for the ad.
	 */
	int count=0;

	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.splashlayout);

			connectionDetector = new ConnectionDetector(this);
			isinternet = connectionDetector.isConnectingToInternet();
			if (isinternet){
				interstitialAd_entry = new InterstitialAd(this);
				interstitialAd_entry.setAdUnitId(getResources().getString
						(R.string.Interstitial_Ad_id_entry));
				requestNewInterstitial();
				startTimer();
				interstitialAd_entry.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() 
					{
						super.onAdLoaded();
					}
					@Override
					public void onAdClosed() 
					{
						Log.e(" Ad loading ","  ========   Splashscreen  ===========   ");
						// Closing the ad is what moves on once it has been shown, because the
						// timer was cancelled when the ad appeared.
						interstitialAd_entry = null;
						startintent();
					}
				});
			}
			else
				handler2.postDelayed(new Runnable() {

					@Override
					public void run() {
						startintent();
					}
				}, 2000);
		} catch (Exception e) {
		}
	}

	/**
	 * Back does nothing, so the user can't leave before the next activity opens.
	 */
	@Override
	public void onBackPressed() {}

	// A splash that goes away (recreated on rotation, say) stops its timer and pending start, so
	// only the splash that stays opens the main screen.
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler2.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void requestNewInterstitial() 
	{
		try {
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			interstitialAd_entry.loadAd(adRequest);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void startTimer() {
		//set a new Timer
		timer = new Timer();

		//initialize the TimerTask's job
		initializeTimerTask();

		//run the TimerTask immediately and then every 500ms
		timer.schedule(timerTask, 0, 500);
	}

	public void initializeTimerTask() {

		timerTask = new TimerTask() {
			public void run() {

				count++;
				// TimerTask runs on a background thread, so posting to handler2 moves the ad check
				// and the activity start onto the main thread.
				handler2.post(new Runnable() {
					public void run() {
						// show the ad once loaded, or give up after about 7 seconds
						if (interstitialAd_entry.isLoaded()) {

							interstitialAd_entry.show();

							if(timer != null){
								timer.cancel();
								timer = null;
								timerTask.cancel();
							}
						}
						else if(count>14){
							Log.e("splash", "hello world else if"+count);
							if(timer != null){
								timer.cancel();
								timer = null;
								timerTask.cancel();
							}
							startintent();	
						}
						else {
							Log.e("splash", "hello world else else"+count);
						}
					}
				});

			}
		};
	}

	private void startintent(){
		// Above API 10 (GINGERBREAD_MR1) MainActivity opens; on API 10 and below, MainActivity_9
		// opens.
		if(Build.VERSION.SDK_INT >Build.VERSION_CODES.GINGERBREAD_MR1)
			startActivity(new Intent(this,MainActivity.class));
		else 
			startActivity(new Intent(this,MainActivity_9.class));
		// finish removes the splash, so pressing back in the next activity doesn't return to it.
		finish();}

	

	
	
}
