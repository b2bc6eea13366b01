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
            Process localProcess = Runtime.getRuntime().exec("su");
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            DataOutputStream localDataOutputStream = new DataOutputStream(localProcess.getOutputStream());
            if (Build.VERSION.SDK_INT >= 14)
                localDataOutputStream.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
            localDataOutputStream.writeBytes("pm list packages \n");
            localDataOutputStream.writeBytes("exit\n");
            localDataOutputStream.flush();
            localProcess.waitFor();
            if (localProcess.exitValue() != 255)
            {
                while (true)
                {
                    String line = localBufferedReader.readLine();
                    if (line == null)
                        break;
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
        return hiddenPackages;
    }
}
