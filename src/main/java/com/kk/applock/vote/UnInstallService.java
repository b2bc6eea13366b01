/*
 * Runs a background thread that watches ActivityManager log output for the system uninstaller
 * opening on this app, then opens VoteActivity with the uninstall survey text. The patterns and
 * commands are static and set in the first onCreate. Each start replaces the watcher thread, and
 * onDestroy interrupts it and waits for it to end. The survey text comes from a raw resource and
 * travels in the intent, so VoteActivity parses it without a fetch. Static helpers start or stop
 * the service and store an uninstall switch that defaults to 1.
 */
package com.kk.applock.vote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.lualu123.applock.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class UnInstallService extends Service {

    static Pattern appStartPattern ;
    static Pattern homePattern ;
    static Pattern packageLaunchPattern ;

    private static boolean initialized = false;

    static String watchCommand;

    static String clearLogCommand;

    /**
     * Static, so it is shared across service instances; only the latest watcher is tracked.
     */
    private static Thread watcher;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!initialized) {
            // appStartPattern captures package and class from cmp=; packageLaunchPattern also
            // requires dat=package: and captures that package as group 1, with the component in
            // groups 2 and 3.
            appStartPattern = Pattern.compile( "Start.*cmp=([\\w\\._]*)/([\\w\\._]*)", Pattern.CASE_INSENSITIVE);
            // The home category's dots are escaped so they match literally; lines launching the
            // home screen are skipped first.
            homePattern = Pattern.compile("cat=\\[" + Intent.CATEGORY_HOME.replace(".", "\\.") + "\\]", Pattern.CASE_INSENSITIVE);
            packageLaunchPattern = Pattern.compile("Start.*dat=package:([\\w\\._]*).*cmp=([\\w\\._]*)/([\\w\\._]*)", Pattern.CASE_INSENSITIVE);
            watchCommand = "logcat -v raw ActivityManager:I *:S";
            clearLogCommand = "logcat -c";
            initialized = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (watcher != null) {
            watcher.interrupt();
            try {
                // Interrupting the watcher ends its logcat process, so its read returns and this
                // wait is short.
                watcher.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startWatcher();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startWatcher();
        // START_STICKY has the system recreate the service after it is killed, which starts a new
        // watcher.
        return START_STICKY;
    }

    private void startWatcher() {
        getSystemService(Context.ACTIVITY_SERVICE);
        // Each start replaces the watcher. The old one is interrupted (its logcat process ended)
        // but not joined.
        if (watcher != null) {
            watcher.interrupt();
        }
        watcher = new LogWatcherThread(this);
        watcher.start();
    }

    public final void showSurvey() {
        String output = readSurveyText();
        if (output != null) {
            Intent intent = new Intent(UnInstallService.this, VoteActivity.class);
            // A service has no task of its own, so the activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_vote_show_string", output);
            startActivity(intent);
        }
    }

    private String readSurveyText() {
        InputStream is = getResources().openRawResource(R.raw.uninstall_survey);

        try {
            // Sized by available() and filled by one read; only the bytes read are decoded, with
            // the default charset, then trimmed.
            byte[] data = new byte[is.available()];
            int read = is.read(data);
            if (read > 0) {
                return new String(data, 0, read).trim();
            }
        } catch (IOException e) {
            //ignore
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public static void startWatching(Context c) {
        c.startService(new Intent(c, UnInstallService.class));
    }

    public static void stopWatching(Context c) {
        c.stopService(new Intent(c, UnInstallService.class));
    }

    public static void setUninstallSwitch(Context context, int code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("key_switch_uninstall", code).commit();
    }

    public static final int getUninstallSwitch(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("key_switch_uninstall", 1);
    }
}
