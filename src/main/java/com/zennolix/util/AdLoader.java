/*
 * Keeps one native ads manager for the app and tracks its lifecycle in an AdState field that
 * AdLoadListener, AdHandler and AdReloadTask also write. Loads start from the constructor, from
 * getAdsManager when the state is idle or failed, and from the reload broadcast. Each load posts a
 * five-minute timeout message to AdHandler, and each success schedules a reload three hours later.
 */
package com.zennolix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.Timer;
import java.util.TimerTask;

public final class AdLoader {

	private NativeAdsManager adsManager;
	AdState state = AdState.NONE;

	private AdHandler handler;
	/**
	 * This must equal the case value that AdHandler switches on, or timeouts are ignored.
	 */
	private final int reloadMessageWhat = 1000;
	Context appContext;
	
	Timer timer;
	TimerTask timerTask;
	private static AdLoader instance;

	private BroadcastReceiver reloadReceiver;

	/**
	 * Later calls ignore their context and return the instance built by the first call.
	 */
	public static AdLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AdLoader(context);
		}

		return instance;
	}

	private AdLoader(Context context) {
		appContext = context.getApplicationContext();
		// The handler must exist before loadAd runs, or the first load would post no timeout
		// message; Handler binds to the calling thread's Looper.
		handler = new AdHandler(this);

		loadAd();

		reloadReceiver = new AdReloadReceiver(this);
		try {
			// Registration failures are swallowed; the loader still works after one but never
			// hears the reload broadcast.
			appContext.registerReceiver(reloadReceiver, new IntentFilter(
					"com.kk.locker.RELOAD_FACEBOOKAD_PICK.ACTION"));
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the manager only once it has loaded. In every other state it returns null, and in
	 * NONE or FAILED it first starts a load.
	 */
	public final NativeAdsManager getAdsManager() {
		if (state == AdState.NONE || state == AdState.FAILED) {
			loadAd();
		} else if (state == AdState.LOADED) {
			return adsManager;
		} else if (state == AdState.LOADING) {
			// still loading, nothing to return yet
		}

		return null;
	}

	final void loadAd() {
		// This guard stops a second load from replacing a manager that is already loaded or still
		// loading.
		if (state == AdState.LOADED || state == AdState.LOADING) {
			return;
		}

		NativeAdsManager.Listener listener = new AdLoadListener(this);

		// Every load builds a new manager that asks for 10 ads.
		adsManager = new NativeAdsManager(appContext,
				"YOUR_FACEBOOK_PLACEMENT_ID", 10);
		adsManager.setListener(listener);
		// LOADING is set before the request so the guard above rejects overlapping calls.
		state = AdState.LOADING;
		adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);

		// a load still pending after 5 minutes is reset so it can be retried
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = reloadMessageWhat;
			// If the load finishes first, AdHandler sees a state other than LOADING and does
			// nothing.
			handler.sendMessageDelayed(msg, 300000);
		}
	}
}
