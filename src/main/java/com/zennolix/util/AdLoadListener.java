/*
 * Receives the native ads manager's callbacks for AdLoader, writes the outcome into the loader's
 * shared state field and logs success or failure to analytics. On success it also schedules one
 * AdReloadTask, which later forces a fresh load.
 */
package com.zennolix.util;

import com.analytics.agent.AnalyticsTracker;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.util.Timer;
import java.util.TimerTask;

final class AdLoadListener implements NativeAdsManager.Listener {
	final AdLoader owner;

	AdLoadListener(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onAdsLoaded() {
		AnalyticsTracker.logEvent(owner.appContext, "fb_ad_load_para", "succ");
		owner.state = AdState.LOADED;
		// Any timer or task left from an earlier success is cancelled first, so an older scheduled
		// reload does not also fire.
		if(owner.timer!=null || owner.timerTask!=null){
			Timer timer = owner.timer;
			TimerTask timerTask = owner.timerTask;
			if(timer!=null){
				timer.cancel();
			}
			
			if(timerTask!=null){
				timerTask.cancel();
			}
		}
		owner.timer = new Timer();
		owner.timerTask = new AdReloadTask(this);
		// 180 * 60 * 1000 = 10,800,000 ms pass before the reload task runs.
		owner.timer.schedule(owner.timerTask, 180 * 60 * 1000); // 3hours

	}

	@Override
	public final void onAdError(AdError error) {
		// FAILED makes the next getAdsManager call start a new load.
		owner.state = AdState.FAILED;
		AnalyticsTracker.logEvent(owner.appContext, "fb_ad_load_para", "fail");
	}

}
