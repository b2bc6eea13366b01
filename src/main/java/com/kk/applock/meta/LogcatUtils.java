/*
 * Checks whether logcat exposes ActivityManager activity-start lines, and asks LogObserverService
 * to reload its preferences. The check runs only when the SDK version test passes; otherwise it
 * returns false without reading logcat. When it does run, it dumps the log once, scans line by
 * line for a start marker, gives up after three seconds, and always closes the reader.
 */
package com.kk.applock.meta;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.kk.applock.LogObserverService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LogcatUtils {

    public static boolean hasActivityStartLog() {
        boolean supportLogcat = false;
        if (Build.VERSION.SDK_INT < 0) {
            BufferedReader reader = null;
            String line;
            try {
                // -d dumps the current log and exits instead of following it. The filter keeps
                // only Info-level ActivityManager lines, and raw format drops the headers so the
                // message text starts each line.
                reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("logcat -d -v raw ActivityManager:I *:S").getInputStream()), 1024);
                // Starting: Intent { act=com.gau.go.launcherex.action.AUTO_T9 flg=0x10000000 cmp=com.gau.go.launcherex/com.gau.go.launcher.auto.AutoT9OpenWinItemActivity }
                // START u0 {flg=0x10000000 cmp=com.android.vending/com.google.android.finsky.activities.LogToRemind} from uid 100254 on display 0
                long start = System.currentTimeMillis();
                while ((line = reader.readLine()) != null) {
                    // Any one of the four prefixes counts as a match, which covers the start
                    // message formats shown in the examples above.
                    boolean match = line != null && (line.startsWith("Starting acti") || line.startsWith("Starting:") || line.startsWith("START") || line.startsWith("Displayed"));
                    String hintMsg = "logcat check s=" + line;
                    if (match) {
                        supportLogcat = true;
                        String matchMsg = "logcat check match s=" + line;
                        supportLogcat = true;
                        break;
                    }
                    long d = System.currentTimeMillis() - start;
                    // Time is checked only after a line is read, so a blocking readLine can run
                    // past the 3000 ms limit.
                    if (d > 3000) {
                        break;
                    }
                }


            } catch (IOException ignored) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        }
        return supportLogcat;
    }


    /**
     * Sends the reload action as a service start intent. The service has to handle
     * "com.kk.applock.ACTION_RELOAD_PREF" for this to have any effect.
     */
    public static void reloadLogObserverPreferences(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LogObserverService.class);
        intent.setAction("com.kk.applock.ACTION_RELOAD_PREF");
        context.startService(intent);
    }
}
