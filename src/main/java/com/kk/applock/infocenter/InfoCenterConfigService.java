package com.kk.applock.infocenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zennolix.util.HttpClient2;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.prefs.AppLockPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService
{
    public InfoCenterConfigService()
    {
        super("kk_InfoCenterConfigService");
    }

    @Override
    protected void onHandleIntent(Intent paramIntent)
    {
        if (paramIntent != null && "com.kk.applock.ACTION_GET_INFORMATION_CONFIG".equals(paramIntent.getAction()))
        {
            try
            {
                int i = paramIntent.getIntExtra("extra_information_version", 0);
                Bundle localBundle = new Bundle();
                String config = HttpClient2.get("http://203.0.113.10/applock/message_notify/message_config.txt", localBundle);
                JSONObject localJSONObject = new JSONObject(config);
                // a config older than the requested version is not stored
                int version = localJSONObject.getInt("message_version");
                if (i > version)
                    return;
                int oldVersion = -1;
                try
                {
                    oldVersion = new JSONObject(readConfig()).getInt("message_version");
                }
                catch (Exception noOldConfig)
                {
                }
                String configPath = getConfigPath();
                File configFile = new File(configPath);
                if (!configFile.exists())
                {
                    configFile.getParentFile().mkdirs();
                    configFile.createNewFile();
                }
                BufferedWriter localBufferedWriter = null;
                try
                {
                    localBufferedWriter = new BufferedWriter(new FileWriter(configFile));
                    localBufferedWriter.write(config);
                    localBufferedWriter.flush();
                }
                finally
                {
                    localBufferedWriter.close();
                }
                // a newer message lights the lock-screen menu's new-message mark
                if (version > oldVersion)
                    AppLockPreferences.getPreferences(this).edit().putBoolean("pref_information_center_new", true).commit();
                String imageUrl = localJSONObject.optString("content_image");
                if (!imageUrl.equals(""))
                    downloadImage(imageUrl);
            }
            catch (Exception localException)
            {
                // download and storage failures are ignored
            }
        }
    }

    private static Bitmap downloadImage(String paramString)
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap localBitmap = null;
        try
        {
            File localFile = new File(getImagePath());
            // an image that is already saved is not downloaded again
            if (localFile.exists())
                return null;
            localFile.getParentFile().mkdirs();
            localFile.createNewFile();
            HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
            localHttpURLConnection.setDoInput(true);
            localHttpURLConnection.connect();
            inputStream = localHttpURLConnection.getInputStream();
            outputStream = new FileOutputStream(localFile);
            localBitmap = BitmapFactory.decodeStream(inputStream);
            if (localBitmap != null)
                localBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            try
            {
                if (inputStream != null)
                    inputStream.close();
            }
            catch (Exception closeException)
            {
            }
            try
            {
                if (outputStream != null)
                    outputStream.close();
            }
            catch (Exception closeException)
            {
            }
        }
        return localBitmap;
    }

    public static String readConfig()
    {
        try
        {
            String configPath = getConfigPath();
            File localFile = new File(configPath);
            BufferedReader localBufferedReader = null;
            try
            {
                localBufferedReader = new BufferedReader(new FileReader(localFile));
                return localBufferedReader.readLine();
            }
            finally
            {
                localBufferedReader.close();
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public static String getImagePath()
    {
        return getInfoDir() + "icon/" + "contain_image";
    }

    public static String getConfigPath()
    {
        return getInfoDir() + "information_center_config";
    }

    private static String getInfoDir()
    {
        return StartupPrefs.getStorageDir() + ".info/";
    }

    public static void startConfigService(Context paramContext, int paramInt)
    {
        Intent localIntent = new Intent(paramContext, InfoCenterConfigService.class);
        localIntent.setAction("com.kk.applock.ACTION_GET_INFORMATION_CONFIG");
        localIntent.putExtra("extra_information_version", paramInt);
        paramContext.startService(localIntent);
    }

    public static boolean hasNewInfo(Context paramContext)
    {
        return AppLockPreferences.getPreferences(paramContext).getBoolean("pref_information_center_new", false);
    }

    public static void clearNewInfo(Context paramContext, boolean paramBoolean)
    {
        AppLockPreferences.getPreferences(paramContext).edit().putBoolean("pref_information_center_new", false).commit();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
