/*
 * Re-enables hidden packages through a root shell in the background, as the counterpart of the
 * disabling task. The dialog message depends on showLaunchTip. Each valid name then gets a "pm
 * disable-user" command followed by "pm enable", and the listener is called only when the shell
 * reports success. Like the other tasks, it relies on the manager's progressDialog having been
 * created.
 */
package com.kk.applock.hide.apps;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.lualu123.applock.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

final class EnableAppsTask extends AsyncTask<List<String>, Integer, Integer>
{
    final HiddenAppsManager manager;
    /**
     * May be null; a success then goes unreported.
     */
    private OnCompleteListener callback;
    /**
     * When true, the launch tip text is shown instead of the generic waiting text.
     */
    private boolean showLaunchTip;

    public EnableAppsTask(HiddenAppsManager manager, OnCompleteListener callback, boolean showLaunchTip)
    {
        this.manager = manager;
        this.callback = callback;
        this.showLaunchTip = showLaunchTip;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (showLaunchTip)
        	manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.launch_app_tip));
        else
        	manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.waitting));
        manager.progressDialog.show();
    }

    @Override
    protected final Integer doInBackground(List<String>[] lists)
    {
        return enablePackages(lists);
    }

    @Override
    protected final void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        // Only a shell that ran the commands (200) counts; on -1 (e.g. root denied) the app stays
        // hidden, so the callback neither drops it from the list nor launches it.
        if (this.callback != null && result.intValue() == 200)
            this.callback.onComplete();
        manager.progressDialog.dismiss();
    }

    /**
     * Uses the same result codes as disabling: 200 unless su exits with 255 or an exception occurs
     * (-1), and 0 for a null list or on reaching a null name.
     */
    private Integer enablePackages(List<String>[] lists)
    {
        try
        {
            List<String> packageNames = lists[0];
            if (packageNames == null)
                return Integer.valueOf(0);
            Process shell = Runtime.getRuntime().exec("su");
            DataOutputStream shellInput = new DataOutputStream(shell.getOutputStream());
            for (String packageName : packageNames)
            {
                if (packageName == null)
                    return Integer.valueOf(0);
                if (!isPackageName(packageName))
                    continue;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    shellInput.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
                // Built before the disable-user line but written after it, so for each package the
                // enable command is the last one sent.
                String enableCommand = "pm enable " + packageName + "\n";
                shellInput.writeBytes("pm disable-user " + packageName + "\n");
                // The prefix is repeated because each command line carries its own environment
                // assignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    shellInput.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
                shellInput.writeBytes(enableCommand);
            }
            shellInput.writeBytes("exit\n");
            shellInput.flush();
            shell.waitFor();
            StringBuffer output = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(shell.getInputStream()));
            while (true)
            {
                String line = reader.readLine();
                if (line == null)
                    break;
                output.append(line);
            }
            Log.e("hide", output.toString());
            // Output has been fully read after waitFor. Exit code 255 yields -1, and any other
            // code yields 200.
            if (shell.exitValue() != 255)
                return Integer.valueOf(200);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Integer.valueOf(-1);
    }

    private static boolean isPackageName(String name)
    {
        return name.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*");
    }
}
