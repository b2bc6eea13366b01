package com.kk.applock.vote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

/**
 * Reads one logcat process. UnInstallService starts and interrupts it.
 */
final class LogWatcherThread extends Thread {
    BufferedReader reader;

    volatile Process process;

    final UnInstallService service;

    LogWatcherThread(UnInstallService service) {
        this.service = service;
    }

    /** Also ends the logcat process, so that a read waiting for the next line returns. */
    @Override
    public void interrupt() {
        super.interrupt();
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Clears the log, then reads ActivityManager output until interrupted and shows the
     * uninstall survey when the package installer starts uninstalling this app. The logcat
     * process is ended when the reading stops.
     */
    @Override
    public final void run() {
        try {
            // Clearing first keeps earlier uninstall lines from showing the survey again when the
            // watcher restarts; the watch starts once the clear has ended.
            Runtime.getRuntime().exec(UnInstallService.clearLogCommand).waitFor();

            process = Runtime.getRuntime().exec(UnInstallService.watchCommand);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The interrupt flag is checked before each read; readLine blocks until a line arrives
            // or interrupt() ends the process.
            for (String line; !isInterrupted() && (line = reader.readLine()) != null; ) {
                if (!UnInstallService.homePattern.matcher(line).find()) {
                    Matcher m = UnInstallService.appStartPattern.matcher(line);
                    if (m.find() && m.groupCount() >= 2) {
                        Matcher apm = UnInstallService.packageLaunchPattern.matcher(line);
                        // Group 1 is the package after "dat=package:". Groups 2 and 3 are the
                        // started component's package and class.
                        if (apm.find() && apm.groupCount() >= 3) {
                            String name = apm.group(2);
                            String cmp = apm.group(3);
                            String pkg = apm.group(1);
                            String msg =
                                    "Found settings secure: " +
                                            apm.group(2) + " / " + apm.group(3) + " / " + apm.group(1);
                            // Only the package installer's uninstaller, opened for this app's own
                            // package, shows the survey.
                            if (name.equals("com.android.packageinstaller") &&
                                    cmp.endsWith(".UninstallerActivity") &&
                                    pkg.equals(service.getPackageName())) {
                                service.showSurvey();
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

    }
}
