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
    private OnAppsLoadedListener callback;

    public LoadHiddenAppsTask(HiddenAppsManager paramHiddenAppsManager, OnAppsLoadedListener paramOnAppsLoadedListener)
    {
        this.manager = paramHiddenAppsManager;
        this.callback = paramOnAppsLoadedListener;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.waitting));
        manager.progressDialog.show();
    }

    @Override
    protected final List<String> doInBackground(String[] paramArrayOfString)
    {
        return collectHiddenApps();
    }

    @Override
    protected final void onPostExecute(List<String> paramList)
    {
        super.onPostExecute(paramList);
        this.callback.onAppsLoaded(paramList);
        manager.progressDialog.dismiss();
    }

    private List<String> collectHiddenApps()
    {
        ArrayList<String> hiddenPackages = new ArrayList<String>();
        Process localProcess = null;
        try
        {
            String savedList = HiddenAppsManager.readHiddenList();
            PackageManager localPackageManager = manager.context.getPackageManager();
            if (savedList != null)
            {
                String[] savedPackages = savedList.split(";");
                for (int i = 0; i < savedPackages.length; i++)
                {
                    // 2 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED. A package removed since
                    // it was hidden throws; it is skipped so the others are still listed.
                    try
                    {
                        if (localPackageManager.getApplicationEnabledSetting(savedPackages[i]) == 2)
                            hiddenPackages.add(savedPackages[i]);
                    }
                    catch (IllegalArgumentException removed)
                    {
                    }
                }
                return hiddenPackages;
            }
            localProcess = Runtime.getRuntime().exec("su");
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            DataOutputStream localDataOutputStream = new DataOutputStream(localProcess.getOutputStream());
            if (Build.VERSION.SDK_INT >= 14)
                localDataOutputStream.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
            localDataOutputStream.writeBytes("pm list packages \n");
            localDataOutputStream.writeBytes("exit\n");
            localDataOutputStream.flush();
            // The listing is read before waiting for the shell to end; a long one would otherwise
            // fill the pipe and leave the shell blocked writing it.
            ArrayList<String> lines = new ArrayList<String>();
            for (String line = localBufferedReader.readLine(); line != null; line = localBufferedReader.readLine())
                lines.add(line);
            localProcess.waitFor();
            if (localProcess.exitValue() != 255)
            {
                for (String line : lines)
                {
                    if (line.contains("package:"))
                    {
                        String packageName = line.substring(8);
                        if (localPackageManager.getApplicationEnabledSetting(packageName) == 2)
                            hiddenPackages.add(packageName);
                    }
                }
                for (String packageName : hiddenPackages)
                    savedList = (savedList == null ? "" : savedList) + packageName + ";";
                // An empty result is saved too, so the next load reads the file instead of
                // running the shell again.
                HiddenAppsManager.writeHiddenList(savedList == null ? "" : savedList);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            // Also closes the shell's input and output streams.
            if (localProcess != null)
                localProcess.destroy();
        }
        return hiddenPackages;
    }
}
