package com.kk.applock.hide.apps;

import android.app.ProgressDialog;
import android.content.Context;

import com.kk.applock.config.StartupPrefs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public final class HiddenAppsManager
{
    Context context = null;
    private static HiddenAppsManager instance = null;
    ProgressDialog progressDialog;

    private HiddenAppsManager(Context paramContext)
    {
        this.context = paramContext;
    }

    public static HiddenAppsManager getInstance(Context paramContext)
    {
        if (instance == null)
            instance = new HiddenAppsManager(paramContext);
        return instance;
    }

    public final void createDialog(Context paramContext)
    {
        this.progressDialog = new ProgressDialog(paramContext);
    }

    public final void disableApps(List<String> paramList)
    {
        if (paramList.size() > 0)
            new DisableAppsTask(this, (byte) 0).execute(new List[] { paramList });
    }

    public final void disableApp(String paramString)
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramString);
        new DisableAppsTask(this, (byte) 0).execute(new List[] { localArrayList });
    }

    public final void enableApp(String paramString, OnCompleteListener paramOnCompleteListener, boolean paramBoolean)
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramString);
        new EnableAppsTask(this, paramOnCompleteListener, paramBoolean).execute(new List[] { localArrayList });
    }

    public final void loadHiddenApps(OnAppsLoadedListener paramOnAppsLoadedListener)
    {
        new LoadHiddenAppsTask(this, paramOnAppsLoadedListener).execute(new String[0]);
    }

    public static String readHiddenList()
    {
        String hiddenList = null;
        File localFile = new File(getHiddenFilePath());
        BufferedReader localBufferedReader = null;
        try
        {
            localBufferedReader = new BufferedReader(new FileReader(localFile));
            hiddenList = localBufferedReader.readLine();
            // An existing empty file is an empty list, not a missing one.
            if (hiddenList == null)
                hiddenList = "";
        }
        catch (Exception localException)
        {
            // a missing or unreadable file leaves the list unset
        }
        finally
        {
            try
            {
                localBufferedReader.close();
            }
            catch (Exception closeException)
            {
                closeException.printStackTrace();
            }
        }
        return hiddenList;
    }

    public static void writeHiddenList(String paramString)
    {
        try
        {
            String path = getHiddenFilePath();
            File localFile = new File(path);
            if (!localFile.exists())
            {
                localFile.getParentFile().mkdirs();
                localFile.createNewFile();
            }
            BufferedWriter localBufferedWriter = null;
            try
            {
                localBufferedWriter = new BufferedWriter(new FileWriter(localFile, false));
                localBufferedWriter.write(paramString);
                localBufferedWriter.flush();
            }
            finally
            {
                if (localBufferedWriter != null)
                    localBufferedWriter.close();
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    private static String getHiddenFilePath()
    {
        return StartupPrefs.getStorageDir() + ".hide/hidden";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
