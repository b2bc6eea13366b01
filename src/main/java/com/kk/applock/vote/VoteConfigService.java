/*
 * Downloads the vote config JSON and caches it in one file under the storage directory, either
 * through ACTION_GET_VOTE_CONFIG on the worker thread or by a direct call. fetchConfig returns the
 * server text and skips the cache write when the caller's version is above the server's
 * vote_version; otherwise it overwrites the file and sets pref_vote_finish to false.
 * readCachedConfig returns only the file's first line.
 */
package com.kk.applock.vote;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kk.applock.config.StartupPrefs;
import com.kk.applock.prefs.AppLockPreferences;
import com.zennolix.util.HttpClient2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class VoteConfigService extends IntentService {

    public VoteConfigService() {
        super("kk_VoteConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.kk.applock.ACTION_GET_VOTE_CONFIG".equals(intent.getAction())) {
            int version = intent.getIntExtra("extra_vote_version", 0);
            fetchConfig(this, version);
        }
    }

    public static String fetchConfig(Context context, int version) {
        String s;
        try {
            s = HttpClient2.get("http://203.0.113.10/applock/vote/vote_config.txt", new Bundle());
            JSONObject resJo = new JSONObject(s);
            int newVersion = resJo.getInt("vote_version");
            // Example: caller 3 and server 2 returns the text uncached; callers passing 0 always
            // cache.
            if (version > newVersion) {
                return s;
            }

            File f = new File(getConfigPath());

            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(f));
                bw.write(s);
                bw.flush();
            } finally {
                bw.close();
            }
            AppLockPreferences.getPreferences(context).edit().putBoolean("pref_vote_finish", false).commit();
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getConfigPath() {
        // .vote/vote_config is appended with no separator added.
        return StartupPrefs.getStorageDir() + ".vote/" + "vote_config";
    }

    public static void requestConfig(Context context, int version) {
        Intent intent = new Intent(context, VoteConfigService.class);
        intent.setAction("com.kk.applock.ACTION_GET_VOTE_CONFIG");
        intent.putExtra("extra_vote_version", version);
        context.startService(intent);
    }

    /**
     * SneakyThrows lets IO errors, such as a missing file, escape without a throws clause; the
     * caller catches Exception.
     */
    @SneakyThrows
    public static String readCachedConfig() {
        File f = new File(getConfigPath());

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            return br.readLine();
        } finally {
            br.close();
        }
    }
}
