/*
 * Loads and shows one full-screen app-open ad for the whole process. The constructor registers
 * this object for activity callbacks, which track the foreground activity, and with the process
 * lifecycle, whose start event runs showAdIfAvailable. A successful load stores the ad and its
 * load time, and the ad counts as available for four hours. After the user dismisses it, the
 * reference is cleared and a new load starts, so loading and showing alternate. Loading depends on
 * the network and on the config and ad-id lists held statically in MainActivity.
 */
package com.lorravel.slplibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.main.AppUtils;
import app.main.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Manages App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
	/**
	 * The held ad is null until a load succeeds, and null again after it is dismissed.
	 */
	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private final MyApplication myApplication;
	/**
	 * This flag is static, so every instance shares it. It turns true only when the SDK reports
	 * the ad on screen, and false again on dismissal.
	 */
	private static boolean sIsShowingAd = false;
	/**
	 * Epoch milliseconds of the last successful load. It is 0 before any load, but isAdAvailable
	 * checks for a null ad first.
	 */
	private long loadTime = 0;
	/**
	 * Set on every start and resume, so it holds the most recently started or resumed activity. It
	 * is cleared whenever any activity is destroyed.
	 */
	private Activity currentActivity;

	/**
	 * Constructor.
	 */
	public AppOpenManager(MyApplication myApplication) {
		this.myApplication = myApplication;
		// Both registrations are needed: activity callbacks supply currentActivity, and the
		// process observer supplies the onStart trigger.
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	private AdRequest buildAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * For hours = 4 the limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 3h59m ago passes,
	 * while one loaded exactly 4h ago fails because the comparison is strict.
	 */
	private boolean wasLoadedWithinHours(long hours) {
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long milliSecondsOfHours = hours * 3600000;
		return dateDifference < milliSecondsOfHours;
	}


	public void loadAd() {
		// Skip the request while a fresh ad is held, so at most one ad is kept.
		if (isAdAvailable()) {
			return;
		}

		// A new callback is built on every call that gets past the availability check.
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						AppOpenManager.this.appOpenAd = ad;
						// The timestamp is recorded only on success, which starts the four-hour
						// window.
						AppOpenManager.this.loadTime = (new Date()).getTime();
					}

					// A failed load leaves appOpenAd null, so the next foreground start or
					// dismissal tries again.
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}
				};
		AdRequest request = buildAdRequest();
		try {
			// A request goes out only with a network connection and with a loaded config whose ads
			// flag is true. The first openAdIds entry is preferred and the first openAdUnits entry
			// is the fallback. If both lists are empty, nothing is requested.
			if(AppUtils.isNetworkAvailable(myApplication.getApplicationContext())) {
				if(MainActivity.config != null && MainActivity.config.getAdsstatus()){
						if(MainActivity.openAdIds.size()>0){
							AppOpenAd.load(
									this.myApplication,MainActivity.openAdIds.get(0),
									request,
									AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
						}else if (MainActivity.openAdUnits.size()>0){
							AppOpenAd.load(
									this.myApplication,MainActivity.openAdUnits.get(0),
									request,
									AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
						}
				}
			}
		} catch (Exception e) {
			// Any exception from the checks or the load call is only printed; no ad is requested
			// this time.
			e.printStackTrace();
		}

}


	
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadedWithinHours(4);
	}

	/** Shows the ad if one isn't already showing. */
	public void showAdIfAvailable() {
		// Only show ad if there is not already an app open ad currently showing
		// and an ad is available.
		
		
		if (!sIsShowingAd && isAdAvailable()) {
			Log.d("AppOpenManager", "Will show ad.");

			// The callback is attached on every show, before show is called.
			FullScreenContentCallback fullScreenContentCallback =
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Set the reference to null so isAdAvailable() returns false.
							appOpenAd = null;
							// Reset the shared flag, then load right away so an ad may be ready
							// for the next foreground start.
							sIsShowingAd = false;
							loadAd();
						}

						// A failed show leaves the flag false and the ad held, so the next start
						// tries to show it again.
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {}

						@Override
						public void onAdShowedFullScreenContent() {
							sIsShowingAd = true;
						}
					};
					appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
		
			// Don't show the ad over the launch screen
			if(!currentActivity.getLocalClassName().contains("LaunchScreen")) {
				// When this branch is skipped, the ad is kept and can be shown on a later start
				// within its four hours.
				appOpenAd.show(currentActivity);
			}

			

		} else {

			Log.d("AppOpenManager", "Can not show ad.");

			// This also runs when an ad is held but already showing; loadAd then returns early
			// because the ad is still available.
			loadAd();
		}
	}

	/** LifecycleObserver methods * */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		// The process lifecycle emits ON_START when the app as a whole comes to the foreground,
		// not for each activity.
		showAdIfAvailable();
		Log.d("AppOpenManager", "onStart");
	}

	/** ActivityLifecycleCallback methods * */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		currentActivity = null;
	}

	@Override
	public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

	}

}
