/*
 * Loads a Google Mobile Ads interstitial on the activity's UI thread and shows it as soon as it
 * finishes loading. adMob must run first, because it builds the request and the ad with its
 * listener. admobInterstitial then starts a load, and each failed load at once requests again with
 * the same request.
 */
package com.kk.applock;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hahaha.encrypt.StringCipher;

public class AdmobHelper {

	public AdmobHelper(Activity activity) {
		context = activity;
	}

	private Activity context;
	private InterstitialAd adMobInterstitial;
	private AdRequest adRequest;

	void adMob() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AdRequest.Builder builder = new AdRequest.Builder();
				adRequest = builder.build();
				adMobInterstitial = new InterstitialAd(context);
				adMobInterstitial.setAdUnitId(StringCipher.LL(""));
				adMobInterstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						adMobInterstitial.show();
					}

					public void onAdFailedToLoad(int errorCode) {
						adMobInterstitial.loadAd(adRequest);
					}
				});
			}
		});
	}

	public void admobInterstitial(Activity context) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adMobInterstitial.loadAd(adRequest);
			}
		});
	}
}
