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
    private OnCompleteListener callback;
    private boolean showLaunchTip;

    public EnableAppsTask(HiddenAppsManager paramHiddenAppsManager, OnCompleteListener paramOnCompleteListener, boolean paramBoolean)
    {
        this.manager = paramHiddenAppsManager;
        this.callback = paramOnCompleteListener;
        this.showLaunchTip = paramBoolean;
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
    protected final Integer doInBackground(List<String>[] paramArrayOfList)
    {
        return enablePackages(paramArrayOfList);
    }

    @Override
    protected final void onPostExecute(Integer paramInteger)
    {
        super.onPostExecute(paramInteger);
        int i = paramInteger.intValue();
        // Only a shell that ran the commands (200) counts; on -1 (e.g. root denied) the app stays
        // hidden, so the callback neither drops it from the list nor launches it.
        if (this.callback != null && i == 200)
            this.callback.onComplete();
        manager.progressDialog.dismiss();
    }

    private Integer enablePackages(List<String>[] paramArrayOfList)
    {
        try
        {
            List<String> localList = paramArrayOfList[0];
            if (localList == null)
                return Integer.valueOf(0);
            Process localProcess = Runtime.getRuntime().exec("su");
            DataOutputStream localDataOutputStream = new DataOutputStream(localProcess.getOutputStream());
            for (String packageName : localList)
            {
                if (packageName == null)
                    return Integer.valueOf(0);
                if (!isPackageName(packageName))
                    continue;
                if (Build.VERSION.SDK_INT >= 14)
                    localDataOutputStream.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
                String enableCommand = "pm enable " + packageName + "\n";
                localDataOutputStream.writeBytes("pm disable-user " + packageName + "\n");
                if (Build.VERSION.SDK_INT >= 14)
                    localDataOutputStream.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
                localDataOutputStream.writeBytes(enableCommand);
            }
            localDataOutputStream.writeBytes("exit\n");
            localDataOutputStream.flush();
            localProcess.waitFor();
            StringBuffer localStringBuffer = new StringBuffer();
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            while (true)
            {
                String line = localBufferedReader.readLine();
                if (line == null)
                    break;
                localStringBuffer.append(line);
            }
            Log.e("hide", localStringBuffer.toString());
            if (localProcess.exitValue() != 255)
                return Integer.valueOf(200);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return Integer.valueOf(-1);
    }

    private static boolean isPackageName(String name)
    {
        return name.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*");
    }
}
