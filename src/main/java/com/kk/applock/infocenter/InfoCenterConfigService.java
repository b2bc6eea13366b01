/*
 * A background service fetches the information-center configuration over HTTP, stores it as a file
 * and flags new messages. startConfigService queues an intent carrying a minimum version.
 * onHandleIntent downloads the JSON and skips it if it is older than that version. Otherwise it
 * overwrites the stored config, sets a preference flag when message_version rose, and downloads
 * the optional content image once. readConfig, hasNewInfo and clearNewInfo let other screens read
 * the stored file and the flag.
 */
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
        // The name labels the IntentService worker thread.
        super("kk_InfoCenterConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Intents with other actions are ignored; accepted ones are handled one at a time on the
        // worker thread.
        if (intent != null && "com.kk.applock.ACTION_GET_INFORMATION_CONFIG".equals(intent.getAction()))
        {
            try
            {
                int requestedVersion = intent.getIntExtra("extra_information_version", 0);
                Bundle params = new Bundle();
                String config = HttpClient2.get("http://203.0.113.10/applock/message_notify/message_config.txt", params);
                JSONObject configJson = new JSONObject(config);
                // a config older than the requested version is not stored
                int version = configJson.getInt("message_version");
                // For example, with 5 requested and 4 fetched, it returns before anything is
                // written.
                if (requestedVersion > version)
                    return;
                // -1 stands for a missing or unreadable stored config, so any fetched version of 0
                // or more counts as newer.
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
                BufferedWriter writer = null;
                try
                {
                    // Overwrites the previous contents, since a FileWriter opened without append
                    // truncates the file.
                    writer = new BufferedWriter(new FileWriter(configFile));
                    writer.write(config);
                    writer.flush();
                }
                finally
                {
                    writer.close();
                }
                // a newer message lights the lock-screen menu's new-message mark
                if (version > oldVersion)
                    AppLockPreferences.getPreferences(this).edit().putBoolean("pref_information_center_new", true).commit();
                // optString gives "" when the key is absent, so a config without an image triggers
                // no download.
                String imageUrl = configJson.optString("content_image");
                if (!imageUrl.equals(""))
                    downloadImage(imageUrl);
            }
            catch (Exception e)
            {
                // download and storage failures are ignored
            }
        }
    }

    /**
     * Decodes the response as a bitmap and re-encodes it as PNG at the image path. Returns null if
     * the file already exists, decoding fails or an error occurs. The caller ignores the return
     * value.
     */
    private static Bitmap downloadImage(String url)
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap bitmap = null;
        try
        {
            File imageFile = new File(getImagePath());
            // an image that is already saved is not downloaded again
            if (imageFile.exists())
                return null;
            imageFile.getParentFile().mkdirs();
            imageFile.createNewFile();
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(inputStream);
            // PNG is lossless, so the quality value of 100 has no effect.
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
        return bitmap;
    }

    /**
     * Returns the first line of the stored config. I/O errors, including a missing file, are
     * rethrown unchecked; onHandleIntent catches them when reading the old version.
     */
    public static String readConfig()
    {
        try
        {
            String configPath = getConfigPath();
            File configFile = new File(configPath);
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(new FileReader(configFile));
                return reader.readLine();
            }
            finally
            {
                reader.close();
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The name is fixed, so only one image is kept, whatever URL it came from.
     */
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

    /**
     * version is the lowest message_version that the service will store.
     */
    public static void startConfigService(Context context, int version)
    {
        Intent intent = new Intent(context, InfoCenterConfigService.class);
        intent.setAction("com.kk.applock.ACTION_GET_INFORMATION_CONFIG");
        intent.putExtra("extra_information_version", version);
        context.startService(intent);
    }

    public static boolean hasNewInfo(Context context)
    {
        return AppLockPreferences.getPreferences(context).getBoolean("pref_information_center_new", false);
    }

    /**
     * The boolean argument is unused.
     */
    public static void clearNewInfo(Context context, boolean paramBoolean)
    {
        AppLockPreferences.getPreferences(context).edit().putBoolean("pref_information_center_new", false).commit();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
