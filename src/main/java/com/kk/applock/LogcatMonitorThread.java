package com.kk.applock;

import android.app.ActivityManager;
import android.content.Context;

import com.zennolix.util.TaskMonitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;

final class LogcatMonitorThread extends Thread {
    BufferedReader reader;
    volatile Process process;
    final LogObserverService service;
    LockRequestCallback listener;

    public LogcatMonitorThread(LogObserverService logObserverService, LockRequestCallback lockRequestCallback) {
        this.service = logObserverService;
        this.listener = lockRequestCallback;
    }

    /** Also ends the logcat process, so that a read waiting for the next line returns. */
    @Override
    public void interrupt() {
        super.interrupt();
        if (this.process != null) {
            this.process.destroy();
        }
    }

    /**
     * Streams logcat after clearing it and turns matching activity-start lines into onActivityStartup
     * calls. The thread ends when the stream closes, which reads as a null line, or on an
     * IOException, which is only printed, or when interrupted; the logcat process is ended then.
     */
    public final void run() {
        try {
            String line;
            String pkgName;
            String topApk = "in run, MonitorLogThread, thread id: " + Thread.currentThread().getId();
            ActivityManager am = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
            topApk = "in run, topApk: " + ((ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0)).topActivity.getPackageName() + "    topAct: " + ((ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0)).topActivity.getClassName();
            // Clearing first drops entries logged before monitoring began, so they are not read as
            // fresh launches; the stream starts once the clear has ended.
            Runtime.getRuntime().exec(this.service.clearLogcatCommand).waitFor();
            this.process = Runtime.getRuntime().exec(this.service.logcatCommand);
            this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
            while (!isInterrupted()) {
                line = this.reader.readLine();
                if (line == null) {
                    return;
                }
                topApk = "in run, logcat line:[" + line + "]";
                List<ActivityManager.RunningTaskInfo> runningTasks = TaskMonitor.getInstance(this.service).activityManager.getRunningTasks(2);
                String topActivity = "secondTopPkg:   " + (runningTasks.size() != 2 ? null : runningTasks.get(1).topActivity.getPackageName());
                List<ActivityManager.RunningTaskInfo> topTasks = TaskMonitor.getInstance(this.service).activityManager.getRunningTasks(1);
                topActivity = "topPkg:    " + (topTasks.size() <= 0 ? null : topTasks.get(0).topActivity.getPackageName());
                TaskMonitor.getInstance(this.service).logRunningTasks();
                // A line counts only if activityNamePattern matches with at least two groups.
                // packageStartPattern is tried first. If it matches with three groups, its groups
                // go to onActivityStartup in the order 2, 3, 1, and the line is not examined further.
                Matcher matcher = this.service.ActivityNamePattern.matcher(line);
                if (matcher.find() && matcher.groupCount() >= 2) {
                    Matcher settingsMatcher = this.service.PackageStartPattern.matcher(line);
                    if (settingsMatcher.find() && settingsMatcher.groupCount() >= 3) {
                        topActivity = "Found settings secure:\n " + settingsMatcher.group(2) + " / " + settingsMatcher.group(3) + " / " + settingsMatcher.group(1);
                        if (this.listener != null) {
                            this.listener.onActivityStartup(settingsMatcher.group(2), settingsMatcher.group(3), settingsMatcher.group(1));
                        }
                        continue;
                    }
                    pkgName = matcher.group(1);
                    topActivity = "lastPkg: " + this.service.foregroundPackage + "   newPkg: " + pkgName;
                    // A repeat of the current package is skipped, unless it is the settings app or
                    // the line matches launcherPattern.
                    if (this.service.foregroundPackage.equals(pkgName) && !pkgName.equals("com.android.settings") && !this.service.AppLaunchPattern.matcher(line).find()) {
                        continue;
                    }
                    // Launches of this app do not replace foregroundPackage, so the previously
                    // tracked package stays recorded.
                    if (!pkgName.equals("com.kk.applock")) {
                        this.service.foregroundPackage = pkgName;
                    }
                    topActivity = "Found activity launching: " + pkgName + " / " + matcher.group(2) + "/  lastpkg=" + this.service.foregroundPackage;
                    if (this.listener != null) {
                        this.listener.onActivityStartup(pkgName, matcher.group(2), "");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
        } finally {
            if (this.process != null) {
                this.process.destroy();
            }
        }
    }
}
