/*
 * Finds which packages are currently hidden, meaning disabled, and hands them to the listener on
 * the main thread. If a saved list exists, it is only filtered against the package manager.
 * Otherwise a root shell lists all installed packages, the disabled ones are kept, and the result
 * is saved so later loads skip the shell. The shared progress dialog is shown around the work.
 */
package com.kk.applock.hide.apps;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.lualu123.applock.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class LoadHiddenAppsTask extends AsyncTask<String, Integer, List<String>>
{
    final HiddenAppsManager manager;
    /**
     * Must not be null, because onPostExecute calls it unconditionally.
     */
    private OnAppsLoadedListener callback;

    public LoadHiddenAppsTask(HiddenAppsManager manager, OnAppsLoadedListener callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.waitting));
        manager.progressDialog.show();
    }

    @Override
    protected final List<String> doInBackground(String[] params)
    {
        return collectHiddenApps();
    }

    @Override
    protected final void onPostExecute(List<String> packages)
    {
        super.onPostExecute(packages);
        // The listener runs before the dialog is dismissed; packages is never null, only possibly
        // empty.
        this.callback.onAppsLoaded(packages);
        manager.progressDialog.dismiss();
    }

    private List<String> collectHiddenApps()
    {
        ArrayList<String> hiddenPackages = new ArrayList<String>();
        Process shell = null;
        try
        {
            String savedList = HiddenAppsManager.readHiddenList();
            PackageManager packageManager = manager.context.getPackageManager();
            // Null means the file could not be read. Even an empty saved list takes this branch,
            // so the shell is avoided.
            if (savedList != null)
            {
                String[] savedPackages = savedList.split(";");
                for (int i = 0; i < savedPackages.length; i++)
                {
                    // Only disabled packages count. A package removed since
                    // it was hidden throws; it is skipped so the others are still listed.
                    try
                    {
                        if (packageManager.getApplicationEnabledSetting(savedPackages[i]) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                            hiddenPackages.add(savedPackages[i]);
                    }
                    catch (IllegalArgumentException removed)
                    {
                    }
                }
                return hiddenPackages;
            }
            shell = Runtime.getRuntime().exec("su");
            BufferedReader reader = new BufferedReader(new InputStreamReader(shell.getInputStream()));
            DataOutputStream shellInput = new DataOutputStream(shell.getOutputStream());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                shellInput.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
            shellInput.writeBytes("pm list packages \n");
            shellInput.writeBytes("exit\n");
            shellInput.flush();
            // The listing is read before waiting for the shell to end; a long one would otherwise
            // fill the pipe and leave the shell blocked writing it.
            ArrayList<String> lines = new ArrayList<String>();
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                lines.add(line);
            shell.waitFor();
            // Exit code 255 leaves the list empty and writes nothing, so the next load runs the
            // shell again.
            if (shell.exitValue() != 255)
            {
                for (String line : lines)
                {
                    // Lines look like "package:com.example.app"; substring(8) drops the
                    // eight-character prefix, leaving "com.example.app".
                    if (line.contains("package:"))
                    {
                        String packageName = line.substring(8);
                        if (packageManager.getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                            hiddenPackages.add(packageName);
                    }
                }
                // savedList is null on this path, so the result builds up as e.g. "a.b;c.d;", the
                // format readHiddenList returns.
                for (String packageName : hiddenPackages)
                    savedList = (savedList == null ? "" : savedList) + packageName + ";";
                // An empty result is saved too, so the next load reads the file instead of
                // running the shell again.
                HiddenAppsManager.writeHiddenList(savedList == null ? "" : savedList);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a package-manager lookup on a listed name, ends the scan and
            // returns what was collected so far.
            e.printStackTrace();
        }
        finally
        {
            // Also closes the shell's input and output streams.
            if (shell != null)
                shell.destroy();
        }
        return hiddenPackages;
    }
}
