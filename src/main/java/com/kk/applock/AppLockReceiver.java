/*
 * Handles broadcasts on behalf of ActivityStartupHandler and updates its shared state. A pass
 * either starts a per-package relock countdown, run as a RelockTimeoutRunnable on the handler, or,
 * when relockTimeout is -11, records the pass in a static flag, a preference and
 * LogObserverService.passedPackages. A relock broadcast forwards its extras to
 * blockActivityWithProfile. Unlocking the device replays the last recorded startup through
 * onActivityStartup unless a lock activity is in front. Screen off and the home action show the
 * home lock and clear passedPackages.
 */
package com.kk.applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.kk.applock.lock.PatternLockActivity;
import com.kk.applock.lock.ThemeTypeNumLockActivity;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;

import java.util.List;

final class AppLockReceiver extends BroadcastReceiver {
	AppLockReceiver(ActivityStartupHandler startupHandler) {
		super();
		service = startupHandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.kk.applock.ACTION_APPLICATION_PASSED")) {
			String s = intent.getStringExtra("com.topfunapp.applock.extra.package");
			int relock_timeout = AppLockPreferences.getInstance(service.context).getSettings().relockTimeout;
			// relockTimeout is in minutes: 5 gives a delay of 5 * 1000 * 60 = 300000 ms.
			if (relock_timeout > 0) {
				// Removing the pending runnable before posting a new one makes a repeated pass
				// restart the countdown instead of leaving two timers.
				if (service.tempAllowedPkgs.containsKey(s)) {
					String.format("RelockTimeout>0; Extending timeout for: %s", new Object[]{s});
					service.handler.removeCallbacks((Runnable) service.tempAllowedPkgs.get(s));
				}
				// The app's own package never gets a countdown, though lastPkg is still set below.
				if (!TextUtils.equals(s, "com.kk.applock")) {
					Runnable r = new RelockTimeoutRunnable(service, s);
					service.tempAllowedPkgs.put(s, r);
					service.handler.postDelayed(r, relock_timeout * 1000 * 60);
					service.refreshAllowedPackages();
				}
			} else {
				// With -11 no timer is posted; the pass is kept until the screen-off branch clears
				// passedPackages.
				if (relock_timeout == -11) {
					if (!TextUtils.equals(s, "com.kk.applock")) {
						ActivityStartupHandler.passedOnce = true;
						// commit writes the preference synchronously before returning.
						PreferenceManager.getDefaultSharedPreferences(service.context).edit().putBoolean("pref_ispass_once", true).commit();
						LogObserverService.passedPackages.put(s, true);
					}
				}
			}
			service.lastPkg = s;
			String.format("BroadcastReceiver, last pkg: %s", new Object[] { service.lastPkg });
		}
		// Missing extras fall back to id 0, false flags and a null bundle; the last-package
		// argument is always empty and the -1 is fixed.
		if (action.equals("com.kk.applock.ACTION_APPLICATION_RELOCK")) {
			String s = intent.getStringExtra("com.topfunapp.applock.extra.package");
			int id = intent.getIntExtra("profile_type_id", 0);
			boolean inUserProfile = intent.getBooleanExtra("profile_type_extur", false);
			boolean inLockProfile = intent.getBooleanExtra("profile_type_lockview", false);
			boolean isHomeLock = intent.getBooleanExtra("is_home_lock", false);
			Bundle b = intent.getBundleExtra("extra_bundle_data");
			ActivityStartupHandler.blockActivityWithProfile(service.context, id, inUserProfile,inLockProfile, s, "", false, isHomeLock, -1, b);
		}
		if (action.equals(Intent.ACTION_USER_PRESENT)) {
			// An unlock clears lastPkg, so the next pass is not compared against a package from
			// before.
			service.lastPkg = "";
			com.kk.applock.prefs.AppLockSettings settings = AppLockPreferences.getInstance(service.context).getSettings();
			if (settings!= null) {
				if (settings.lockEnabled && (settings.relockAfterUnlock || settings.relockTimeout == -11)) {
					// The first three entries of lastStartupInfo become onActivityStartup's three
					// arguments.
					if(service.lastStartupInfo.size() > 0) {
						String s = null;
						ActivityManager am = (ActivityManager) service.context.getSystemService(Context.ACTIVITY_SERVICE);
						// The foreground is read per API level: up to 19 it is the top task's
						// activity class name, up to 21 a package name that falls back to this
						// app's own, and later whatever AppUtils.getForegroundAppPackage returns.
						if (Build.VERSION.SDK_INT <= 19) {
							List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
							ComponentName top = taskInfos.get(0).topActivity;
							s = top.getClassName();
						} else if (Build.VERSION.SDK_INT <= 21) {
							s = AppUtils.getRunningPackageName(service.activityManager);
							if (s == null)
								s = service.context.getPackageName().toString();
						} else {
							s = AppUtils.getForegroundAppPackage(service.context);
						}
						// The replay is skipped when the foreground is one of the lock activities,
						// compared by class name.
						if (s != null && !s.equals(PinActivity.class.getName()) && !s.equals(PatternLockActivity.class.getName()) && !s.equals(ThemeTypeNumLockActivity.class.getName())) {
							service.onActivityStartup((String) service.lastStartupInfo.get(0), (String) service.lastStartupInfo.get(1), (String) service.lastStartupInfo.get(2));
						}
					}
				}
			}
		}
		// Profile type 0 follows the home-lock setting, 1 always locks and any other value never
		// does, and no lock is raised during a call.
		if (action.equals(Intent.ACTION_SCREEN_OFF)|| action.equals("com.kk.applock.ACTION_APPLICATION_HOMESELF")) {
			boolean home_enable = AppLockSettings.getInstance(service.context).isHomeLockEnabled();
			int lockProfile = service.getTaskerProfileType(3);
			if ((lockProfile == 0 && home_enable || lockProfile == 1) && !CallStateListener.inCall) {
				ActivityStartupHandler.blockActivityWithProfile(service.context, 0, false, false, "com.kk.applock", "",  false, true, -1, new Bundle());
			}
			// Runs whether or not the lock was shown, so every -11 pass ends when the screen goes
			// off.
			LogObserverService.passedPackages.clear();
		}
	}

	final ActivityStartupHandler service;
}
