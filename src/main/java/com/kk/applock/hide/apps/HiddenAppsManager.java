/*
 * Acts as the single shared entry for hiding apps. It owns the context and progress dialog that
 * the three AsyncTasks read, and it starts those tasks with wrapped package lists. It also reads
 * and writes the saved hidden list, a single line of names each ended by ";", kept in a file under
 * the startup storage directory. createDialog must be called before any task starts, or the tasks
 * find progressDialog null.
 */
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
    /**
     * Created with the first caller's context; later calls get the same object, whatever context
     * they pass.
     */
    private static HiddenAppsManager instance = null;
    ProgressDialog progressDialog;

    private HiddenAppsManager(Context context)
    {
        this.context = context;
    }

    public static HiddenAppsManager getInstance(Context context)
    {
        if (instance == null)
            instance = new HiddenAppsManager(context);
        return instance;
    }

    /**
     * Uses the given context, which may differ from the stored one, so the dialog can belong to
     * the current screen.
     */
    public final void createDialog(Context context)
    {
        this.progressDialog = new ProgressDialog(context);
    }

    public final void disableApps(List<String> packageNames)
    {
        // An empty list starts no task; disableApp has no such check.
        if (packageNames.size() > 0)
            new DisableAppsTask(this, (byte) 0).execute(new List[] { packageNames });
    }

    public final void disableApp(String packageName)
    {
        ArrayList packages = new ArrayList();
        packages.add(packageName);
        new DisableAppsTask(this, (byte) 0).execute(new List[] { packages });
    }

    public final void enableApp(String packageName, OnCompleteListener callback, boolean showLaunchTip)
    {
        ArrayList packages = new ArrayList();
        packages.add(packageName);
        new EnableAppsTask(this, callback, showLaunchTip).execute(new List[] { packages });
    }

    /**
     * The callback receives the disabled packages found, on the main thread.
     */
    public final void loadHiddenApps(OnAppsLoadedListener callback)
    {
        new LoadHiddenAppsTask(this, callback).execute(new String[0]);
    }

    /**
     * Returns only the first line of the file, e.g. "a.b;c.d;", or null when the file can't be
     * read.
     */
    public static String readHiddenList()
    {
        String hiddenList = null;
        File file = new File(getHiddenFilePath());
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(file));
            hiddenList = reader.readLine();
            // An existing empty file is an empty list, not a missing one.
            if (hiddenList == null)
                hiddenList = "";
        }
        catch (Exception e)
        {
            // a missing or unreadable file leaves the list unset
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (Exception closeException)
            {
                closeException.printStackTrace();
            }
        }
        return hiddenList;
    }

    /**
     * Replaces the whole file; I/O errors are rethrown unchecked to the caller.
     */
    public static void writeHiddenList(String hiddenList)
    {
        try
        {
            String path = getHiddenFilePath();
            File file = new File(path);
            // The parent directory is created on the first write.
            if (!file.exists())
            {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            BufferedWriter writer = null;
            try
            {
                writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(hiddenList);
                writer.flush();
            }
            finally
            {
                if (writer != null)
                    writer.close();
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
