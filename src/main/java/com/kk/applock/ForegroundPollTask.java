/*
 * Polls the foreground package through AppUtils.getForegroundAppPackage and hands each new one to
 * lockStateMonitor.onActivityStartup, storing it in the service's foregroundPackage. It shares
 * overlayPending, lockSelfRequested and the static pausedPackages map with the service. While
 * overlayPending is set, it broadcasts a close-system-dialogs request on every pass. Each run ends
 * by reposting the service's pollTask 200 ms later.
 */
package com.kk.applock;

import android.content.Intent;

import com.kk.applock.meta.AppUtils;
import com.zennolix.util.Slog;

import java.util.HashMap;

final class ForegroundPollTask implements Runnable {
    final LogObserverService service;

    ForegroundPollTask(LogObserverService logObserverService) {
        this.service = logObserverService;
    }

    public final void run() {
        try {
            if (this.service.overlayPending) {
                this.service.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            }
            String topPkgName = AppUtils.getForegroundAppPackage(this.service.getApplicationContext());
            // The paused-package branch needs both a true flag and a package that differs from the
            // last foreground one. So a paused app that is still in front is not reported on every
            // poll. Example: with last "a", a top of "a" passes only when a self-lock was
            // requested.
            if (topPkgName != null && !this.service.isSettingsAppForeground(topPkgName, this.service.foregroundPackage) && !this.service.isSystemPackage(topPkgName) && ((!topPkgName.equals(this.service.getPackageName()) && !this.service.foregroundPackage.equals(topPkgName)) || this.service.lockSelfRequested || (LogObserverService.pausedPackages.containsKey(topPkgName) && ((Boolean) LogObserverService.pausedPackages.get(topPkgName)).booleanValue() && !this.service.foregroundPackage.equals(topPkgName)))) {
                this.service.foregroundPackage = topPkgName;
                if (LogObserverService.pausedPackages.containsKey(topPkgName) && ((Boolean) LogObserverService.pausedPackages.get(topPkgName)).booleanValue()) {
                    // Every entry is dropped, not just this package's.
                    LogObserverService.pausedPackages.clear();
                }
                String topActivityName = "";
                // The self-lock request is used once, supplying ".MainActivity", and is then
                // cleared.
                if (this.service.lockSelfRequested) {
                    topActivityName = ".MainActivity";
                    this.service.lockSelfRequested = false;
                }
                if (this.service.lockStateMonitor != null) {
                    this.service.lockStateMonitor.onActivityStartup(topPkgName, topActivityName, "");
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
        // This is outside the try, so polling goes on after an exception.
        this.service.handler.postDelayed(this.service.pollTask, 200);
    }
}
