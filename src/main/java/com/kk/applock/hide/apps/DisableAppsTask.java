/*
 * Disables packages through a root shell off the main thread, showing the manager's shared
 * progress dialog while it runs. HiddenAppsManager builds it with one package list. onPreExecute
 * shows the dialog, doInBackground pipes one "pm disable" command per name into su, and
 * onPostExecute dismisses the dialog without reporting the result. The manager's createDialog must
 * have run first, since progressDialog is read here but never created.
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

final class DisableAppsTask extends AsyncTask<List<String>, Integer, Integer>
{
    /**
     * Supplies the context for string lookup and the dialog shown and dismissed around the work.
     */
    final HiddenAppsManager manager;

    private DisableAppsTask(HiddenAppsManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.waitting));
        manager.progressDialog.show();
    }

    @Override
    protected final Integer doInBackground(List<String>[] lists)
    {
        return disablePackages(lists);
    }

    @Override
    protected final void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        manager.progressDialog.dismiss();
    }

    /**
     * Only the first list is used. Returns 200 when the shell exits with any code but 255, and -1
     * on 255 or on an exception. Returns 0 for a null list, or on reaching the first null name.
     */
    private Integer disablePackages(List<String>[] lists)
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
                // Names that fail the dotted-word pattern are skipped, so nothing else reaches the
                // shell command line.
                if (!isPackageName(packageName))
                    continue;
                // The variable assignment applies only to the command written on the same line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    shellInput.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
                shellInput.writeBytes("pm disable " + packageName + "\n");
            }
            // exit ends su so that waitFor returns; the output read afterwards is only logged.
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
            if (shell.exitValue() != 255)
                return Integer.valueOf(200);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Integer.valueOf(-1);
    }

    /**
     * Accepts runs of letters, digits and underscores joined by single dots. For example,
     * "com.example_app" passes, while "a..b", "a;rm" and "" fail.
     */
    private static boolean isPackageName(String name)
    {
        return name.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*");
    }

    // Entry point for HiddenAppsManager; the byte argument is unused.
    DisableAppsTask(HiddenAppsManager manager, byte marker){
    	this(manager);
    }
}
