/*
 * Polls the top running package and reports each new foreground app to the service's
 * lockStateMonitor through onActivityStartup, recording it in the service's foregroundPackage. It
 * reads and writes state it shares with the service: overlayPending, foregroundPackage,
 * lockSelfRequested and the static pausedPackages map. While overlayPending is set, every poll
 * also broadcasts a request to close system dialogs. Each run ends by reposting the service's
 * pollTask 200 ms later.
 */
package com.kk.applock;

import android.app.ActivityManager;
import android.content.Intent;

import com.kk.applock.meta.AppUtils;
import com.zennolix.util.Slog;

import java.util.HashMap;

final class ActivityPollTask implements Runnable {
    final LogObserverService service;
    private final ActivityManager manager;

    ActivityPollTask(LogObserverService logObserverService, ActivityManager activityManager) {
        this.service = logObserverService;
        this.manager = activityManager;
    }

    public final void run() {
        try {
            if (this.service.overlayPending) {
                this.service.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            }
            String topPkgName = AppUtils.getRunningPackageName(this.manager);
            // A package passes if it is non-null, is not the settings case and is not a system
            // package, and then meets one more test: it is neither this app nor the last
            // foreground package, or a self-lock was requested, or its pausedPackages flag is
            // true. Example: last "a", top "b" passes; top "a" again passes only through the flag
            // or the request.
            if (topPkgName != null && !this.service.isSettingsAppForeground(topPkgName, this.service.foregroundPackage) && !this.service.isSystemPackage(topPkgName) && ((!topPkgName.equals(this.service.getPackageName()) && !this.service.foregroundPackage.equals(topPkgName)) || this.service.lockSelfRequested || (LogObserverService.pausedPackages.containsKey(topPkgName) && ((Boolean) LogObserverService.pausedPackages.get(topPkgName)).booleanValue()))) {
                this.service.foregroundPackage = topPkgName;
                // The whole map is cleared, not just this entry, once any paused package is
                // reported.
                if (LogObserverService.pausedPackages.containsKey(topPkgName) && ((Boolean) LogObserverService.pausedPackages.get(topPkgName)).booleanValue()) {
                    LogObserverService.pausedPackages.clear();
                }
                String activityName = "";
                // The request is used once: it supplies ".MainActivity" as the activity name and
                // is then reset, so later polls pass an empty name.
                if (this.service.lockSelfRequested) {
                    activityName = ".MainActivity";
                    this.service.lockSelfRequested = false;
                }
                if (this.service.lockStateMonitor != null) {
                    this.service.lockStateMonitor.onActivityStartup(topPkgName, activityName, "");
                } else {
                    HashMap<String, String> params = new HashMap();
                    params.put("ServiceError", "null_mActivityStartup,err?");
                }
            }
        } catch (Exception e) {
            HashMap<String, String> params2 = new HashMap();
            params2.put("ServiceError", "exception_in_run");
            Slog.log("kk_LogObserverService", e.getMessage());
            try {
                String error = "exception_in_run: " + e.getMessage();
            } catch (Exception e2) {
            }
        }
        // This sits outside the try, so a poll that throws still schedules the next one.
        this.service.handler.postDelayed(this.service.pollTask, 200);
    }
}
