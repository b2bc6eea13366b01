/*
 * Decides, for each reported activity start, whether to put a lock screen in front of it and which
 * one. onActivityStartup matches the package against the main lock list and three profiles. It
 * then hands the start either to lockProfileApp or to checkActivityStartup, which runs uninstall
 * protection, self-protection, the timed-allow and screen-relock exemptions, and finally the
 * system-app and per-app checks. Both paths end in blockActivityWithProfile and startLockScreen,
 * which pick a PIN, pattern or themed lock activity and start it in a new task. The receiver
 * registered in the constructor stays registered until reset is called.
 */
package com.kk.applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.analytics.tracking.android.EasyTracker;
import com.zennolix.util.Slog;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.lock.PatternLockActivity;
import com.kk.applock.lock.ThemeTypeNumLockActivity;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.AppLockSettings;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme2.LockThemeConfig;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.tool.task.TaskerTimeSettingI;
import com.kk.applock.tool.task.TaskerTimeSettingII;
import com.kk.applock.tool.task.TaskerWifiSettingI;
import com.kk.applock.tool.task.TaskerWifiSettingII;
import com.kk.applock.ui.AdditionalLockedApps;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActivityStartupHandler implements LockRequestCallback {
    /**
     * Process-wide pass flag mirrored in the pref_ispass_once preference. The constructor loads it
     * and reset clears it. It must be true before the screen-relock exemption (relockTimeout ==
     * -11) in checkActivityStartup can let a package through.
     */
    public static boolean passedOnce = false;
    Context context;
    Handler handler;
    ActivityManager activityManager;
    /**
     * Package of the previous start seen by the check paths. It starts empty, so the first
     * comparison never matches. It is used to skip repeated Settings starts and the
     * package-installer-to-Settings step.
     */
    String lastPkg;
    private String mainActivityName;
    /**
     * Maps a package name to the Runnable posted on handler for its timed allowance. While
     * relockTimeout > 0, a present key is what exempts the package. The value is what
     * removeCallbacks cancels when the allowance is dropped.
     */
    Hashtable tempAllowedPkgs = new Hashtable();
    private BroadcastReceiver screenReceiver = null;
    /**
     * Holds the package, activity and data string, in that order, of the latest start checked
     * while relock-after-unlock or screen relock (-11) is on. Each check clears it first, so it
     * never holds more than those three entries.
     */
    List lastStartupInfo = new ArrayList();

    public ActivityStartupHandler(Context context) {
        this.context = context;
        // Restores the persisted pass flag, so a newly built handler keeps the screen-relock
        // state. The default false means no package is exempt until a pass is recorded.
        passedOnce = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_ispass_once", false);
        // Created on the constructing thread, so that thread must have a Looper. Every Runnable
        // posted through postBlock runs on that thread.
        this.handler = new Handler();
        new StringBuilder("thread id: ").append(Thread.currentThread().getId()).append("  handler:").append(this.handler.toString());
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.lastPkg = "";
        // One receiver serves all five actions. Because it is a single receiver object, the one
        // unregisterReceiver call in reset removes every filter registration.
        if (this.screenReceiver == null) {
            this.screenReceiver = new AppLockReceiver(this);
            IntentFilter tempfilter = new IntentFilter("com.kk.applock.ACTION_APPLICATION_PASSED");
            context.registerReceiver(this.screenReceiver, tempfilter);
            IntentFilter rfilter = new IntentFilter("com.kk.applock.ACTION_APPLICATION_RELOCK");
            context.registerReceiver(this.screenReceiver, rfilter);
            IntentFilter sfilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(this.screenReceiver, sfilter);
            IntentFilter lfilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this.screenReceiver, lfilter);
            IntentFilter gotosleep = new IntentFilter("com.kk.applock.ACTION_APPLICATION_HOMESELF");
            context.registerReceiver(this.screenReceiver, gotosleep);
        }
        // Compared with the reported activity name in checkActivityStartup. Starts of this app's
        // own main activity are locked, while its other activities pass.
        this.mainActivityName = ".MainActivity";
    }

    /**
     * Tears the handler down: it unregisters the receiver and clears the pass flag both in memory
     * and in preferences, so the next handler starts unpassed. It then forgets all timed
     * allowances. commit writes synchronously, so the cleared flag is stored before this returns.
     */
    public final void reset() {
        if (this.screenReceiver != null) {
            this.context.unregisterReceiver(this.screenReceiver);
        }
        passedOnce = false;
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("pref_ispass_once", false).commit();
        this.tempAllowedPkgs.clear();
    }

    void refreshAllowedPackages() {
        String tempAllowed = "temp allowed: ";
        for (String pkg : (Set<String>) this.tempAllowedPkgs.keySet()) {
            tempAllowed = new StringBuilder(String.valueOf(tempAllowed)).append(pkg).append(", ").toString();
        }
    }

    /**
     * Entry point for every reported start. A package counts as main-list locked if it is in
     * lockedPackages, or if it is the Play Store, Contacts or Messaging with its toggle on. Each
     * profile is tested by looking for the package name followed by ';' in that profile's stored
     * string. Precedence is main list, then profile 1, 2, 3. For example, a package in both the
     * main list and profile 2 is treated only as main-list.
     */
    @Override
    public final void onActivityStartup(String pkgName, String activityName, String dataStr) {
        AppLockSettings settings = AppLockPreferences.getInstance(this.context).getSettings();
        String[] lockedList = settings.lockedPackages;
        boolean inLockedList = false;
        for (int i = 0; i < lockedList.length; i++) {
            if (lockedList[i].equals(pkgName)) {
                inLockedList = true;
                break;
            }
        }
        if (settings.lockPlayStore && "com.android.vending".equals(pkgName)) {
            inLockedList = true;
        }
        if (settings.lockContacts && "com.android.contacts".equals(pkgName)) {
            inLockedList = true;
        }
        if (settings.lockMessaging && "com.android.mms".equals(pkgName)) {
            inLockedList = true;
        }
        boolean profile1Enabled = ProfileStore.getInstance(this.context).isEnabled(1);
        String profile1Apps = ProfileStore.getInstance(this.context).getPackages(1);
        boolean inProfile1 = profile1Apps != null && profile1Apps.contains(new StringBuilder(String.valueOf(pkgName)).append(";").toString());
        boolean profile2Enabled = ProfileStore.getInstance(this.context).isEnabled(2);
        String profile2Apps = ProfileStore.getInstance(this.context).getPackages(2);
        boolean inProfile2 = profile2Apps != null && profile2Apps.contains(new StringBuilder(String.valueOf(pkgName)).append(";").toString());
        boolean profile3Enabled = ProfileStore.getInstance(this.context).isEnabled(3);
        String profile3Apps = ProfileStore.getInstance(this.context).getPackages(3);
        boolean inProfile3 = profile3Apps != null && profile3Apps.contains(new StringBuilder(String.valueOf(pkgName)).append(";").toString());

        // 0: main lock list, 1-3: profiles, 99: no match
        int matchedProfile = 99;
        if (inLockedList) {
            matchedProfile = 0;
        } else if (inProfile1) {
            matchedProfile = 1;
        } else if (inProfile2) {
            matchedProfile = 2;
        } else if (inProfile3) {
            matchedProfile = 3;
        }
        new HashMap().put("match_to_profile", new StringBuilder().append(matchedProfile).toString());

        try {
            new StringBuilder().append(matchedProfile).toString();
        } catch (Exception e) {
            EasyTracker.getInstance().setContext(this.context);
            new StringBuilder().append(matchedProfile).toString();
        }

        // Main-list packages go through the full check unless the tasker mode for profile 0 is 2.
        // A profile package is locked when its tasker mode is 1, or when the mode is 0 and the
        // profile is switched on. Example: profile 1 with mode 0 and switched off lets the app
        // open. Packages matching nothing still go through checkActivityStartup, so uninstall
        // protection, the system-app toggles and additional locked apps still apply.
        if (inLockedList) {
            if (getTaskerProfileType(0) != 2) {
                checkActivityStartup(pkgName, activityName, dataStr);
            }
        } else if (inProfile1) {
            int taskerType = getTaskerProfileType(1);
            if (taskerType == 0 && profile1Enabled || taskerType == 1) {
                lockProfileApp(1, pkgName, activityName);
            }
        } else if (inProfile2) {
            int taskerType = getTaskerProfileType(2);
            if (taskerType == 0 && profile2Enabled || taskerType == 1) {
                lockProfileApp(2, pkgName, activityName);
            }
        } else if (inProfile3) {
            int taskerType = getTaskerProfileType(3);
            if (taskerType == 0 && profile3Enabled || taskerType == 1) {
                lockProfileApp(3, pkgName, activityName);
            }
        } else {
            checkActivityStartup(pkgName, activityName, dataStr);
        }
    }

    /**
     * Folds the four tasker sources into one mode for the profile. A positive time-I value is
     * returned as is. Otherwise the first positive value of time-II, wifi-I and wifi-II is used,
     * or 0 if none is positive. Example: time-I -1, time-II 0, wifi-I 2, wifi-II 1 gives 2.
     */
    int getTaskerProfileType(int profileType) {
        /*  1: do lockView
         *  2: do extur
         *  0: do default, check config for extur OR LockView
         * */
        Context ctx = this.context;
        int result = TaskerTimeSettingI.getLockMode(ctx, profileType);
        int timeII = TaskerTimeSettingII.getLockMode(ctx, profileType);
        int wifiI = TaskerWifiSettingI.getLockMode(ctx, profileType);
        int wifiII = TaskerWifiSettingII.getLockMode(ctx, profileType);

        if(result <= 0){
            result = 0;
            if(timeII>0) result = timeII;
            else if(wifiI>0) result = wifiI;
            else if(wifiII>0) result = wifiII;
        }

        return result;
    }

    /**
     * Locks a profile app with both the extur and lockView flags set and the profile id passed
     * through. The exact comparison after splitting the profile string on ';' is the final test;
     * the contains check in onActivityStartup only routes here. lastPkg is updated whenever the
     * profile string exists, even if no lock follows. Holding the instance monitor keeps this from
     * interleaving with checkActivityStartup.
     */
    private void lockProfileApp(int profileType, String pkgName, String activityName) {
        synchronized (this) {
            String application_lock_profile = ProfileStore.getInstance(this.context).getPackages(profileType);
            if (application_lock_profile != null) {
                this.lastPkg = pkgName;
                String[] lockedList = application_lock_profile.split(";");
                new StringBuilder("lockedListLen: ").append(lockedList.length).toString();

                for (int i = 0; i < lockedList.length; i++) {
                    if (lockedList[i].equals(pkgName)) {
                        blockActivityWithProfile(this.context, profileType, true, true, pkgName, activityName, false, false, -1, new Bundle());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs an ordered chain of checks for main-list and unmatched packages. Each step can end the
     * method, so a later step runs only when the earlier ones neither locked nor exempted the
     * start. The instance monitor keeps lastPkg, lastStartupInfo and tempAllowedPkgs consistent
     * when reports arrive concurrently.
     */
    private void checkActivityStartup(String pkgName, String activityName, String dataStr) {
        synchronized (this) {
            new StringBuilder("in onActivityStartup , pkg: ").append(pkgName).append("    act: ").append(activityName).toString();
            new StringBuilder("in onActivityStartup, thread id: ").append(Thread.currentThread().getId()).toString();
            AppLockSettings settings = AppLockPreferences.getInstance(this.context).getSettings();
            // Recorded before any check can return, so it reflects every start that reaches this
            // method, whether or not it ends up locked.
            if (settings.relockAfterUnlock || settings.relockTimeout == -11) {
                this.lastStartupInfo.clear();
                this.lastStartupInfo.add(pkgName);
                this.lastStartupInfo.add(activityName);
                this.lastStartupInfo.add(dataStr);
            }

            // Keep the app from being stopped, uninstalled or removed as device admin
            if(settings.protectUninstall) {
                // Within Settings, running-service details are always blocked. Any SubSettings
                // screen ends the whole check without a lock, even if Settings itself is locked.
                // The installed-app details page is blocked only when dataStr names this app, so
                // dataStr must be non-null for that comparison.
                if (pkgName.equals("com.android.settings")) {
                    Slog.log("applock_ActivityStartupHandler", "setting clsname=" + activityName + "//data=" + dataStr);
                    if (activityName.endsWith(".applications.RunningServiceDetails")) {
                        blockActivity(this.context, pkgName, activityName, false);
                        return;
                    } else if (activityName.endsWith(".SubSettings")) {
                        return;
                    } else if (activityName.endsWith(".applications.InstalledAppDetails") && dataStr.equals(this.context.getPackageName())) {
                        new StringBuilder("BLOCK! pkg is settings, act is InstalledAppDetails, dataname is:").append(dataStr).toString();
                        blockActivity(this.context, pkgName, activityName, false);
                        return;
                    }
                }

                // Without logcat support, these screens are blocked whatever app they target,
                // because dataStr is not consulted here.
                if (!LogObserverService.logcatSupport) {
                    if (pkgName.equals("com.android.settings") && activityName.endsWith(".applications.InstalledAppDetails")) {
                        blockActivity(this.context, pkgName, activityName, false);
                        return;
                    } else if (pkgName.equals("com.android.packageinstaller") && activityName.endsWith(".UninstallerActivity")) {
                        blockActivity(this.context, pkgName, activityName, false);
                        return;
                    } else if (activityName.endsWith(".DeviceAdminAdd") && pkgName.equals("com.android.settings")) {
                        new StringBuilder("BLOCK! pkg is settings, act is DeviceAdminAdd, dataname is:").append(dataStr).toString();
                        blockActivity(this.context, pkgName, activityName, false);
                        return;
                    }
                }
            }


            // On the first run without logcat support, the flag is marked done and this app's own
            // package gets no special handling for this start. Otherwise, starts of this app stop
            // here: they pass while StartupPrefs.ready and first setup both hold, the main
            // activity is locked, and every other own activity passes.
            if (StartupPrefs.firstRun && !LogObserverService.logcatSupport) {
                StartupPrefs.markFirstRunDone(this.context);
            } else {
                new StringBuilder("isFirstRun:").append(StartupPrefs.firstRun).append("    isSupportLogcat: ").append(LogObserverService.logcatSupport).toString();
                if (pkgName.equals(this.context.getPackageName())) {
                    if (StartupPrefs.ready && WizardActivity.isFirstSetup(this.context)) {
                        return;
                    }
                    if (activityName.equals(this.mainActivityName)) {
                        blockActivity(this.context, pkgName, activityName, false);
                    }
                    return;
                }
            }
            new StringBuilder("old last pkg: ").append(this.lastPkg).toString();
            // A Settings start that follows a Settings start is ignored, so moving between
            // Settings screens asks for the code only once; lastPkg is left unchanged on this
            // path.
            if (pkgName.equals(this.lastPkg) && pkgName.equals("com.android.settings")) {
                return;
            }
            // Without logcat support, a Settings start right after the package installer is let
            // through with no lock and without updating lastPkg. Every other combination proceeds
            // and records the package.
            if (LogObserverService.logcatSupport || !this.lastPkg.equals("com.android.packageinstaller") || !pkgName.equals("com.android.settings")) {
                this.lastPkg = pkgName;
                new StringBuilder("new last pkg: ").append(this.lastPkg).toString();
                String[] lockedList = settings.lockedPackages;
                // Timed-allowance exemption. A package outside the main list keeps its allowance
                // only if it is one of the listed system apps whose own toggle is still on;
                // otherwise its pending Runnable is cancelled and its entry removed. Example:
                // Settings outside lockedPackages with lockSettings true keeps an existing entry
                // and gets the reminder toast. With lockSettings false, the entry is dropped and
                // the checks below run. Main-list packages keep their entries untouched.
                if (settings.relockTimeout > 0) {
                    List lockedListasList = Arrays.asList(lockedList);
                    if (!lockedListasList.contains(pkgName)) {
                        if ("com.android.vending".equals(pkgName)) {
                            if (!settings.lockPlayStore) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.android.packageinstaller".equals(pkgName)) {
                            if (!settings.lockPackageInstaller) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.android.settings".equals(pkgName)) {
                            if (!settings.lockSettings) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.android.contacts".equals(pkgName)) {
                            if (!settings.lockContacts) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.android.mms".equals(pkgName)) {
                            if (!settings.lockMessaging) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.sec.android.app.controlpanel".equals(pkgName)) {
                            if (!settings.lockControlPanel) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.android.sidekick".equals(pkgName)) {
                            if (!settings.lockSidekick) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else if ("com.sec.minimode.taskcloser".equals(pkgName)) {
                            if (!settings.lockTaskCloser) {
                                this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                                this.tempAllowedPkgs.remove(pkgName);
                            }
                        } else {
                            this.handler.removeCallbacks((Runnable) this.tempAllowedPkgs.get(pkgName));
                            this.tempAllowedPkgs.remove(pkgName);
                        }
                    }
                    if (this.tempAllowedPkgs.containsKey(pkgName)) {
                        new StringBuilder("NOT BLOCK, In tempAllowedPkg: ").append(pkgName).toString();
                        AppUtils.showRelockToast(this.context.getApplicationContext(), this.context.getApplicationContext().getString(R.string.relock_remind_time));
                        return;
                    }
                }
                // Screen-relock exemption, active only when relockTimeout is -11,
                // LogObserverService is enabled and a pass has been recorded.
                // LogObserverService.passedPackages is pruned by the same rule as the timed
                // allowance, and a package still present passes with the screen reminder toast.
                if (settings.relockTimeout == -11 && LogObserverService.enabled && passedOnce) {
                    List lockedListasList2 = Arrays.asList(lockedList);
                    if (!lockedListasList2.contains(pkgName) && LogObserverService.passedPackages.containsKey(pkgName)) {
                        if ("com.android.vending".equals(pkgName)) {
                            if (!settings.lockPlayStore) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.android.packageinstaller".equals(pkgName)) {
                            if (!settings.lockPackageInstaller) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.android.settings".equals(pkgName)) {
                            if (!settings.lockSettings) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.android.contacts".equals(pkgName)) {
                            if (!settings.lockContacts) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.android.mms".equals(pkgName)) {
                            if (!settings.lockMessaging) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.sec.android.app.controlpanel".equals(pkgName)) {
                            if (!settings.lockControlPanel) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.android.sidekick".equals(pkgName)) {
                            if (!settings.lockSidekick) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else if ("com.sec.minimode.taskcloser".equals(pkgName)) {
                            if (!settings.lockTaskCloser) {
                                LogObserverService.passedPackages.remove(pkgName);
                            }
                        } else {
                            LogObserverService.passedPackages.remove(pkgName);
                        }
                    }
                    if (LogObserverService.passedPackages.containsKey(pkgName)) {
                        AppUtils.showRelockToast(this.context.getApplicationContext(), this.context.getApplicationContext().getString(R.string.relock_remind_screen));
                        return;
                    }
                }
                // System-app toggles are checked before the main list, so such an app is locked
                // even when it is not in lockedPackages. The phone check compares against
                // AppListShowActivity.dialerPackage rather than a fixed name.
                if (settings.lockPlayStore && "com.android.vending".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (settings.lockPackageInstaller && "com.android.packageinstaller".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (settings.lockSettings && "com.android.settings".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (settings.lockPhone && pkgName.equals(AppListShowActivity.dialerPackage)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);

                } else if (settings.lockContacts && "com.android.contacts".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (settings.lockMessaging && "com.android.mms".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (settings.lockControlPanel && "com.sec.android.app.controlpanel".equals(pkgName)) {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    blockActivity(this.context, pkgName, activityName, false);
                } else if (!settings.lockSidekick || !"com.android.sidekick".equals(pkgName)) {
                    if (settings.lockTaskCloser && "com.sec.minimode.taskcloser".equals(pkgName)) {
                        new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                        blockActivity(this.context, pkgName, activityName, false);
                    } else {
                        new StringBuilder("lockedListLen: ").append(lockedList.length).toString();
                        // The main list is scanned by exact equality. The flickr package is locked
                        // through postBlock after 1000 ms, while every other listed package is
                        // locked at once.
                        for (int i = 0; i < lockedList.length; i++) {
                            new StringBuilder("lockedListLen, pkg: ").append(pkgName).append("  pkgInList:").append(lockedList[i].toString()).toString();
                            if (lockedList[i].equals(pkgName)) {
                                if (pkgName.equals("com.yahoo.mobile.client.android.flickr")) {
                                    postBlock(pkgName, activityName, 1000L);
                                    return;
                                }
                                new StringBuilder("BLOCK: ").append(pkgName).toString();
                                blockActivity(this.context, pkgName, activityName, false);
                                return;
                            }
                        }
                        // A package found nowhere above is finally compared with the
                        // AdditionalLockedApps packages. The method returns without a lock if none
                        // match.
                        Iterator it = AdditionalLockedApps.getPackages(this.context).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                return;
                            }
                            if (TextUtils.equals(pkgName, (String) it.next())) {
                                blockActivity(this.context, pkgName, activityName, false);
                                return;
                            }
                        }
                    }
                } else {
                    new StringBuilder("BLOCK, Advanced check: ").append(pkgName).toString();
                    postBlock(pkgName, activityName, 300L);
                }
            }
        }
    }

    /**
     * Defers a lock by posting an ApplyLockRunnable for this package and activity to handler. It
     * runs on the handler's thread after timeDelay milliseconds, outside the monitor the caller
     * holds.
     */
    private void postBlock(String pkgName, String activityName, long timeDelay) {
        this.handler.postDelayed(new ApplyLockRunnable(this, pkgName, activityName), timeDelay);
    }

    /**
     * Locks with default settings: profile 0, neither extur nor lockView, no home lock, lockType
     * -1 so the configured lock type decides, and an empty bundle.
     */
    public static void blockActivity(Context context, String pkgName, String activityName, boolean forceLockViewStyle) {
        blockActivityWithProfile(context, 0, false, false, pkgName, activityName, false, false, -1, new Bundle());
    }

    /**
     * Looks up the lock-view config of the currently applied theme. The themed lock screen is
     * requested only when that config exists and its lockViewType is 1; all other arguments pass
     * through unchanged.
     */
    public static void blockActivityWithProfile(Context context, int profileType, boolean doExtur, boolean doLockView, String pkgName, String activityName, boolean forceLockViewStyle, boolean isLockHome, int lockType, Bundle data) {
        LockThemeConfig themeConfig = ThemeManager.obtain(context, ThemePreferences.getInstance(context).getApplyPackageName(), ThemePreferences.getInstance(context).getApplyActivityName()).lockView;
        startLockScreen(context, profileType, doExtur, doLockView, pkgName, activityName, forceLockViewStyle, isLockHome, lockType, themeConfig != null && themeConfig.lockViewType == 1, data);
    }

    /**
     * Chooses and starts the lock activity. A positive lockType overrides the stored type from
     * LockTypeHelper. Type 2 always means PatternLockActivity; any other type means
     * ThemeTypeNumLockActivity when the theme lock view is used, and PinActivity otherwise.
     * Example: useThemeLockView false, lockType -1 and stored type 1 give PinActivity, while
     * lockType 2 gives PatternLockActivity whatever the stored type.
     */
    public static void startLockScreen(Context context, int profileType, boolean doExtur, boolean doLockView, String pkgName, String activityName, boolean forceLockViewStyle, boolean isLockHome, int lockType, boolean useThemeLockView, Bundle data) {
        Intent intent;
        new StringBuilder("BLOCK, in blockActivity, pkg: ").append(pkgName).append("    act: ").append(activityName).toString();
        Map hitBuilder = new HashMap();
        hitBuilder.put("profile", new StringBuilder().append(profileType).toString());
        hitBuilder.put("lockedApps", pkgName);

        try {
            new StringBuilder().append(profileType).toString();
        } catch (Exception e) {
            EasyTracker.getInstance().setContext(context);
            new StringBuilder().append(profileType).toString();
        }

        int mainLockType = LockTypeHelper.getLockType(context);
        if (lockType > 0) {
            mainLockType = lockType;
        }

        Intent intent2 = new Intent();
        if (useThemeLockView) {
            if (mainLockType == 2) {
                intent2.setClass(context, PatternLockActivity.class);
            } else {
                intent2.setClass(context, ThemeTypeNumLockActivity.class);
            }
            intent = intent2;
        } else if (mainLockType == 2) {
            intent2.setClass(context, PatternLockActivity.class);
            intent = intent2;
        } else if (mainLockType == 1) {
            intent2.setClass(context, PinActivity.class);
            intent = intent2;
        } else {
            intent2.setClass(context, PinActivity.class);
            intent = intent2;
        }
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras carry the locked target, the profile flags and id, and the home-lock flag.
        // extra_lock_type is the lockType argument, not the resolved type, so -1 arrives when the
        // stored type was used.
        intent.putExtra("lockedActivityName", activityName).putExtra("lockedPackagName", pkgName);
        intent.putExtra("profile_type_lockview", doLockView);
        intent.putExtra("profile_type_extur", doExtur);
        intent.putExtra("profile_type_id", profileType);
        intent.putExtra("is_home_lock", isLockHome);
        intent.putExtra("extra_lock_type", lockType);
        intent.putExtra("extra_bundle_data", data);
        context.getApplicationContext().startActivity(intent);
    }
}
