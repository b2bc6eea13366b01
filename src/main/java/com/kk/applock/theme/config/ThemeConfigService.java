/*
 * Keeps the online theme list and the theme previews under a .theme folder in the app's storage
 * directory. checkConfigUpdate fetches the list on a background thread and checks that it parses
 * as JSON with a "themes" array. It compares the list with the cached copy from readCachedConfig;
 * when they differ, it rewrites the cache file and sets "theme_new_update_notice". fetchIconBitmap
 * downloads and decodes a preview and saves it as a PNG at getIconPath(key). All paths are built
 * by plain string concatenation from getThemeDir.
 */
package com.kk.applock.theme.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.kk.applock.config.StartupPrefs;
import com.kk.applock.prefs.AppLockPreferences;
import com.zennolix.util.HttpClient2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * The online theme list: downloaded from the theme server into a cache file, which the online tab
 * reads; and the downloaded theme previews.
 */
public final class ThemeConfigService {

    /**
     * Downloads the theme list in the background. A list that differs from the cached one is
     * stored and sets the "new themes" mark that the lock screens show.
     */
    public static void checkConfigUpdate(final Context context) {
        // The thread keeps only the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread("kk_ThemeConfigService") {
            @Override
            public void run() {
                try {
                    String config = HttpClient2.get("http://203.0.113.10/applock/theme/theme_config.txt", new Bundle());
                    // Only a list in the expected form is stored.
                    new JSONObject(config).getJSONArray("themes");
                    // A missing or unreadable cache leaves cached as null, so any valid download
                    // counts as new and is written.
                    String cached = null;
                    try {
                        cached = readCachedConfig();
                    } catch (IOException e) {
                    }
                    // Both sides are trimmed, because the cache is written trimmed and
                    // readCachedConfig trims as well. A download that differs only by a trailing
                    // newline therefore does not count as new.
                    if (config.trim().equals(cached)) {
                        return;
                    }
                    File configFile = new File(getConfigPath());
                    // Creates the .theme folder on the first write.
                    configFile.getParentFile().mkdirs();
                    FileWriter writer = new FileWriter(configFile);
                    try {
                        writer.write(config.trim());
                    } finally {
                        writer.close();
                    }
                    // The mark is set only after the file has been written. Any failure above,
                    // including a list without a "themes" array, skips it.
                    AppLockPreferences.getPreferences(appContext).edit()
                            .putBoolean("theme_new_update_notice", true).commit();
                } catch (Exception e) {
                    // no network or no valid list: the cached or bundled list stays
                }
            }
        }.start();
    }

    /**
     * The cached theme list (JSON). Throws when nothing has been downloaded yet.
     */
    public static String readCachedConfig() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(getConfigPath()));
        try {
            StringBuilder config = new StringBuilder();
            // Lines are joined with '\n' whatever their original line endings were, and the result
            // is then trimmed.
            for (String line; (line = reader.readLine()) != null; ) {
                config.append(line).append('\n');
            }
            return config.toString().trim();
        } finally {
            reader.close();
        }
    }

    /**
     * Where the preview of the theme with this key is stored once downloaded.
     */
    public static String getIconPath(String key) {
        return getThemeDir() + "icon/" + key;
    }

    /**
     * Downloads the preview at url from the theme server (the applock.server host, as
     * HttpClient2), stores it at getIconPath(key) and returns it; null when it cannot be had.
     */
    public static Bitmap fetchIconBitmap(String url, String key) {
        OutputStream outputStream = null;
        Bitmap bitmap = null;
        try {
            byte[] image = HttpClient2.getBytes(url, new Bundle());
            // decodeByteArray returns null for data it cannot decode. In that case nothing is
            // stored and null is returned.
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap != null) {
                File file = new File(getIconPath(key));
                file.getParentFile().mkdirs();
                outputStream = new FileOutputStream(file);
                // The image is re-encoded as PNG whatever its downloaded format, and the quality
                // value has no effect for PNG. If writing fails, the decoded bitmap is still
                // returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    private static String getConfigPath() {
        return getThemeDir() + "theme_config";
    }

    private static String getThemeDir() {
        return StartupPrefs.getStorageDir() + ".theme/";
    }
}
