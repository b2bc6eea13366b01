/*
 * Static helpers that the app lock code calls to look up packages and versions, to launch, share
 * and open stores through intents, to check locale and Wi-Fi, to detect the foreground app and to
 * show small on-screen hints. The app's own version code and name are read from the package
 * manager once and kept in two static fields, so later calls skip the lookup. Several intent
 * helpers catch failures and either drop them or show a toast. The Play Store helpers use
 * tryStartActivity to decide when to fall back. Foreground detection is gated on the usage-stats
 * app op that hasUsageStatsPermission checks.
 */
package com.kk.applock.meta;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.theme3.ContextUtils;
import com.lualu123.applock.R;

import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * App Level Utils
 */
public final class AppUtils {
    /**
     * Cached app version code. -1 means not loaded yet, and only positive values count as cached,
     * so a code of 0 is looked up again on every call.
     */
    private static int cachedVersionCode = -1;
    /**
     * Cached version name. The literal "unknown" doubles as the not-loaded marker, so
     * getVersionName treats it as empty and retries the lookup.
     */
    private static String cachedVersionName = "unknown";

    /**
     * Any failure of the lookup, such as a package that is not installed, is caught and reported
     * as false.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Retrieve the app.versionCode field to a String
     */
    public static String getVersionCodeString(final Context context) {
        // Relies on getVersionCode filling cachedVersionCode as a side effect, so the second
        // branch formats the field rather than the returned value. Yields "unknown" when the
        // lookup fails or the code is not positive.
        return cachedVersionCode > 0 ? String.valueOf(cachedVersionCode) : getVersionCode(context) > 0 ? String.valueOf(cachedVersionCode) : "unknown";
    }

    /**
     * Retrieve the app.versionCode field
     */
    public static int getVersionCode(final Context context) {
        if (AppUtils.cachedVersionCode > 0) {
            return AppUtils.cachedVersionCode;
        } else {
            // Lookup failures are swallowed, so callers get -1 back and the next call tries again.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    AppUtils.cachedVersionCode = pi.versionCode;
                }
            } catch (Throwable ignore) {
            }
            return AppUtils.cachedVersionCode;
        }
    }

    /**
     * Not cached, unlike the own-app variant. Returns -1 when the package is missing or the lookup
     * throws.
     */
    public static int getPackageVersionCode(final Context context, final String packageName) {
        int version = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            version = pi.versionCode;
        } catch (Exception ignore) {
        }
        return version;
    }

    /**
     * Retrieve the app.versionName field
     */
    public static String getVersionName(final Context context) {
        // A real versionName that equals "unknown" would be fetched again each time, because that
        // string is also the not-loaded marker.
        if (AppUtils.cachedVersionName != null && !AppUtils.cachedVersionName.equals("unknown")) {
            return AppUtils.cachedVersionName;
        } else {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    AppUtils.cachedVersionName = pi.versionName;
                }
            } catch (Throwable ignore) {
            }
            // versionName may be null, so it is turned back into the marker and the method never
            // returns null.
            if (AppUtils.cachedVersionName == null) {
                AppUtils.cachedVersionName = "unknown";
            }
            return AppUtils.cachedVersionName;
        }

    }


    /**
     * 回到桌面并杀死某个应用的后台进程
     *
     * @param context
     * @param pkg
     */
    public static void killPackageProcess(Context context, String pkg) {
        // Sends the user to the home screen first so the target package moves to the background.
        // killBackgroundProcesses only affects background processes.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Exception e) {
            // something goes wrong when consult the system
        }

        // kill the process
        if (Build.VERSION.SDK_INT > 8) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            try {
                // Failures here fall through to restartPackage, and if that also throws, the call
                // ends silently.
                activityManager.killBackgroundProcesses(pkg);
            } catch (Exception e) {
                // kill background process need the permission of
                // android.permission.KILL_BACKGROUND_PROCESSES
                try {
                    activityManager.restartPackage(pkg);
                } catch (Exception ee) {

                }
            }
            String hintMsg = "kill process pkg" + pkg;
        }


    }

    public static void decrementLockTimes(final Context context) {
        final SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        // The count is stored as a String and defaults to "50", so the first call stores "49". A
        // non-numeric stored value makes parseInt throw, and nothing catches it. There is no lower
        // bound, so repeated calls go negative.
        int lockTimes = Integer.parseInt(prefs.getString("pref_lock_times", "50")) - 1;
        // commit() writes synchronously on the calling thread.
        prefs.edit().putString("pref_lock_times", (lockTimes) + "").commit();
    }

    public static void openPlayStoreForSelf(Context context) {
        openMarketDetails(context, "com.kk.applock");
    }

    public static void openMarketDetails(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + pkg));
        intent.setPackage("com.android.vending");
        if (!tryStartActivity(context, intent)) {
            // try to open with web browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            intent.setPackage(null);
            if (!tryStartActivity(context, intent)) {
                Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }


    public static void openPlayStoreUrl(Context context, String url) {
        Intent intentVersionCheckReport = new Intent(Intent.ACTION_VIEW);
        intentVersionCheckReport.setPackage("com.android.vending");
        intentVersionCheckReport.setData(Uri.parse(url));
        // Clearing the package right after setting it leaves the intent unpinned, so any app that
        // handles the URL may open it.
        intentVersionCheckReport.setPackage(null);
        if (!tryStartActivity(context, intentVersionCheckReport)) {
            Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only ActivityNotFoundException is turned into false. Any other exception from startActivity
     * propagates to the caller.
     */
    private static boolean tryStartActivity(final Context context, final Intent intent) {
        boolean success = false;
        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException ignore) {
        }
        return success;
    }

    public static void sendEmail(final Context context, final String address, final String subject, final String content) {
        try {
            // ACTION_SENDTO with a mailto URI carries the address in the data. Subject and body go
            // in as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + address)); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // no email app installed
            Toast.makeText(context, context.getString(R.string.no_email_app_toast), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // give up now
        }
    }


    public static boolean isPremium(final Context context) {
        return PremiumIntroActivity.isPremiumUser(context);
    }


    public static void shareApp(final Context context) {
        try {


            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");
            String shareBody = context.getString(R.string.share_subject);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

            // Picks the share text by language code alone, so every "zh" locale, whatever its
            // region, gets the Chinese message.
            if (isChineseLocale()) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message_cn));
            } else {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message));
            }
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.btn_share)));
        } catch (Exception ignore) {
        }
    }


    public static void shareTheme(final Context context, String name, String producer) {
        try {


            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");

            String shareBody = context.getString(R.string.theme_share_subjuct);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

            // The message resource is formatted with the theme name and producer as its two
            // arguments.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.theme_share_message, name, producer));
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.btn_share)));
        } catch (Exception ignore) {
        }
    }


    /**
     * Returns null when packageName is null or when ContextUtils cannot build a context for it.
     */
    public static Context getPackageContext(final Context context, final String packageName) {
        Context packageContext = null;
        if (packageName != null) {
            Context c = ContextUtils.createPackageContext(context, packageName);
            if (c != null) {
                packageContext = c;
            }
        }
        return packageContext;
    }

    public static boolean isChineseLocale() {
        String l = Locale.getDefault().getLanguage();
        if (l != null) {
            l = l.toLowerCase();
        }
        // Compares only the language part of the default locale, so both zh_CN and zh_TW return
        // true.
        return l.equalsIgnoreCase("zh");
    }

    public static void openPremiumIntro(Context context, int type) {
        Intent intent = new Intent(context, PremiumIntroActivity.class);
        // The feature id travels as the "extra_feature_id" int extra for PremiumIntroActivity to
        // read.
        intent.putExtra("extra_feature_id", type);
        context.startActivity(intent);
    }

    public static boolean isWifiConnected(Context context) {
        boolean bIsConnected = false;

        // check the networking connection
        ConnectivityManager connect = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo[] info = connect.getAllNetworkInfo();
            if (info != null) {
                // check network connection
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI")) {
                        // WIFI
                        if (info[i].isConnected()) {
                            bIsConnected = true;
                            break;
                        }
                    }
                }
            }
        }
        return bIsConnected;
    }

    /**
     * Same as launchApp, but it also adds two boolean extras for the launched app to read. It does
     * nothing when the package has no launch intent.
     */
    public static void launchAppWithAntiTheft(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != intent) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces any flags already on the launch intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("anti-theft", true);
            intent.putExtra("from_hiapplock", true);
            activity.startActivity(intent);
        }
    }


    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != intent) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        }
    }

    public static void uninstallPackage(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("package:" + packageName);
            // ACTION_DELETE with a package: URI opens the system uninstall confirmation. It does
            // not remove the package directly.
            context.startActivity(new Intent(Intent.ACTION_DELETE, uri));
        } catch (Exception e) {
        }

    }

    public static boolean isDefaultHomeApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Returns true when any activity in the package answers the HOME plus DEFAULT intent. With
        // several launchers installed, each of them gets true.
        List<ResolveInfo> rList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo r : rList) {
            if (r.activityInfo.packageName.equals(packageName)) return true;
        }

        return false;
    }


    public static String getRunningPackageName(ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        // 运行应用程序信息列表， 所有运行的进程
        if (processInfoList != null && processInfoList.size() > 0) {
            // Returns the package of the first process that hosts exactly one package, in the
            // order the system lists them. Processes shared by several packages are skipped, and
            // null comes back when none match.
            for (int i = 0; i < processInfoList.size(); i++) {
                if (processInfoList.get(i).pkgList.length == 1) {
                    return processInfoList.get(i).pkgList[0];
                }
            }

        }

        return null;
    }


    // 获取正在运行的应用包名
    public static String getForegroundAppPackage(Context context) {
        if (hasUsageStatsPermission(context)) {
            UsageStatsManager usman = (UsageStatsManager) context.getSystemService(
                    "usagestats");
            if (usman != null) {
                long ts = System.currentTimeMillis();
                // Only apps used in the last 60000 ms, one minute, are considered.
                List<UsageStats> appList = usman.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 60000, ts);
                if (appList != null && appList.size() > 0) {
                    SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                    for (UsageStats usageStats : appList) {
                        // Keys by last-used time, so the largest key is the most recent app. For
                        // example, entries at 1000 and 5000 pick the one at 5000. Entries with
                        // equal times overwrite each other, and the later one in the list wins.
                        mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (!mySortedMap.isEmpty()) {
                        return mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    }
                }
            }
        }

        // Falls back to this app's own package name when permission is missing or there is no
        // recent usage data.
        return context.getPackageName().toString();
    }

    public static boolean hasUsageStatsPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);

            // Only MODE_ALLOWED counts as granted. Default, ignored or errored modes all give
            // false.
            return (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void showRelockToast(final Context context, final String message) {

        Toast toast = new Toast(context);
        View viewToast = LayoutInflater.from(context).inflate(R.layout.toast_remind, null);//toast's constomized view
        TextView tvToast = (TextView) viewToast.findViewById(R.id.toast_tv);

        tvToast.setText(message);
        toast.setView(viewToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Reads from the default SharedPreferences, not AppLockPreferences. The toast is always
        // built, but shown only while "relock_hint" is true, and it defaults to true.
        boolean relockHint = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("relock_hint", true);

        if (relockHint) {
            toast.show();
        }


    }

    public static void showUsageStatsTip(final Context context) {
        View rootView = View.inflate(context, R.layout.tip_usage_stats_toast, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT both ways, so the tip covers the whole screen. The constructor's window
        // type is overwritten just below, so TYPE_SYSTEM_ALERT is the one used.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH, PixelFormat.TRANSLUCENT);
        // TYPE_SYSTEM_ALERT windows need the system alert window permission. Without it, addView
        // below can throw, and nothing here catches that.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.BOTTOM;
        wm.addView(rootView, params);
        // The overlay stays until the user taps it. The listener then removes this same view from
        // the window manager.
        rootView.setOnClickListener(new RemoveViewOnClickListener(wm, rootView));

    }

}
