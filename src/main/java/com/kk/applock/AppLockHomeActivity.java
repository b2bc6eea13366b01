/*
 * Forwards a home-screen launch to another installed launcher and finishes itself. It lists the
 * home activities other than its own and two lock-screen packages. When only one is left it
 * launches that one directly; otherwise it prefers the package saved under "home_selector" and
 * falls back to the first in the list. While LockActivity.homeLockActive is set, it only clears
 * relockAlways and finishes.
 */
package com.kk.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.lock.LockActivity;

import java.util.ArrayList;
import java.util.List;

public class AppLockHomeActivity extends Activity {

	private AdmobHelper admobHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (LockActivity.homeLockActive) {
			LockActivity.relockAlways = false;
			finish();
			return;
		}

		List<ResolveInfo> homeList = queryHomeApps(this);

		try {
			// With one candidate, that launcher is started without reading the preference; an
			// empty list just finishes, and any failure while launching also finishes.
			if (homeList.size() == 1) {
				ResolveInfo info = homeList.get(0);
				launchHomeActivity(info.activityInfo.packageName, info.activityInfo.name);
				this.finish();
				return;
			} else if (homeList.size() == 0) {
				this.finish();
				return;
			}
		} catch (Throwable e) {
			this.finish();
			return;
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String defaultHome = pref.getString("home_selector", null);

		if (defaultHome != null) {
			for (int i = 0; i < homeList.size(); i++) {
				ResolveInfo info = homeList.get(i);
				if (info.activityInfo.packageName.equals(defaultHome)) {
					launchHomeActivity(info.activityInfo.packageName, info.activityInfo.name);
					this.finish();
					return;
				}
			}
			// the picked launcher is gone: the first one left takes its place
			ResolveInfo info = homeList.get(0);
			launchHomeActivity(info.activityInfo.packageName, info.activityInfo.name);
			this.finish();
			return;
		} else {
			try{
				// With no saved choice, the first remaining launcher is used, and the catch makes
				// sure the activity still finishes.
				ResolveInfo info = homeList.get(0);
				launchHomeActivity(info.activityInfo.packageName, info.activityInfo.name);
				this.finish();
			}catch(Exception ex){
				this.finish();
				return;
			}
			return;
		}
	}

	private static List<ResolveInfo> queryHomeApps(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> homeList;
		try {
			homeList = pm.queryIntentActivities(homeIntent, 0);
		} catch (Exception e) {
			homeList = new ArrayList<ResolveInfo>();
		}

		// Removing at i and then decrementing keeps the index on the element that shifted into
		// slot i. In [self, X], removing self at 0 sets i to -1, and the loop increment brings it
		// back to 0, now X.
		for (int i = 0; i < homeList.size() && i < homeList.size(); i++) {
			ResolveInfo info = homeList.get(i);
			if (info.activityInfo.packageName.equals(context.getPackageName())) {
				homeList.remove(i--);
			}
			if (info.activityInfo.packageName.equals("com.jiubang.goscreenlock")) {
				homeList.remove(i--);
			} else if (info.activityInfo.packageName.equals("mobi.lockscreen.magiclocker")) {
				homeList.remove(i--);
			} 
		}

		return homeList;
	}

	private void launchHomeActivity(String packageName, String activityName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// The explicit component together with SINGLE_TOP and REORDER_TO_FRONT asks the system to
		// reuse and bring forward an existing instance of the launcher activity rather than start
		// another on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setComponent(new ComponentName(packageName, activityName));
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onPageStart("AppLockHomeActivity");
		AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPageEnd("AppLockHomeActivity");
		AnalyticsTracker.onPause(this);
	}

}
