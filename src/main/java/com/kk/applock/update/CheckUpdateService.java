/*
 * Runs queued intents one at a time on the IntentService worker thread. ACTION_CHECK_UPDATE reads
 * or downloads the config, caches it in preferences and reports the version result; for automatic
 * checks it also posts the notice and tour data to UpdateHandler. ACTION_PUSH_MESSAGE shows the
 * stored notice or cancels its alarm. The static helpers store and read the tour data and its
 * images: saveUpdateData writes the data, loadUpdateData copies it into static fields, and
 * getUpdateImages reads those fields, so loadUpdateData must run first in the same process.
 */
package com.kk.applock.update;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;

import com.kk.applock.config.StartupPrefs;
import com.kk.applock.infocenter.InfoCenterConfigService;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.zennolix.util.HttpClient2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the update config and hands its parts on: the check result to the caller's
 * ResultReceiver, the notice (message 0) and the update tour data (message 1) to UpdateHandler.
 * The config is one JSON object:
 * {"version_code":int, "change_log":html, "http_url":s, "market_url":s,
 *  "notice_id":int, "notice_title":s, "notice_content":s, "notice_show_times":int,
 *  "notice_min_version":int, "notice_max_version":int, "free_paid_all_users":int,
 *  "update_data_version":int (the versionCode whose tour it is), "update_data":[{"image":name},..]}
 */
public class CheckUpdateService extends IntentService {

    private static final String UPDATE_CONFIG_URL = "http://203.0.113.10/applock/update/update_config.txt";
    /**
     * Image names from update_data are appended to this base to form their download URLs.
     */
    private static final String UPDATE_IMAGE_URL = "http://203.0.113.10/applock/update/";

    /**
     * One fixed id, so a new notice replaces the notification shown before it.
     */
    private static final int NOTICE_NOTIFICATION_ID = 1001;

    /** The saved update data and its version, as loadUpdateData last read them. */
    private static String updateData;
    /**
     * Static, so shared by every caller in the process; both fields stay null and 0 until
     * loadUpdateData runs.
     */
    private static int updateDataVersion;

    /** Created in onCreate, so its messages run on the main thread. */
    private UpdateHandler updateHandler;

    public CheckUpdateService() {
        super("kk_CheckUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateHandler = new UpdateHandler(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.kk.applock.ACTION_PUSH_MESSAGE".equals(intent.getAction())) {
            // The notice shows while showings are left. At 0 the repeating alarm is cancelled.
            if (AppLockPreferences.getPreferences(this).getInt("notice_show_times", 0) > 0) {
                showPushMessage(this, intent.getStringExtra("title"));
            } else {
                // AlarmManager.cancel matches by the intent's action, its class and request code
                // 0, so this stops only an alarm created from the same values.
                Intent pushIntent = new Intent("com.kk.applock.ACTION_PUSH_MESSAGE");
                pushIntent.setClass(this, CheckUpdateService.class);
                PendingIntent pintent = PendingIntent.getService(this, 0, pushIntent, 0);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pintent);
                pintent.cancel();
            }
        } else if ("com.kk.applock.ACTION_CHECK_UPDATE".equals(intent.getAction())) {
            // A missing receiver extra gives null, and then no result is sent.
            checkUpdate(intent.getBooleanExtra("force", false), intent.getBooleanExtra("use_cache", false),
                    intent.getBooleanExtra("manual", false), (ResultReceiver) intent.getParcelableExtra("receiver"));
        }
    }

    /**
     * force: check even when "auto_check_update" is off. useCache: answer from the config of the
     * last fetch when there is one. manual: the user asked, so only the version result is wanted;
     * otherwise the notice, the tour data and the info-center message are handled too.
     * receiver gets 0 with the result Bundle, or 1 when the check fails.
     */
    private void checkUpdate(boolean force, boolean useCache, boolean manual, ResultReceiver receiver) {
        SharedPreferences prefs = AppLockPreferences.getPreferences(this);
        // The setting defaults to true, so checks run on a fresh install before the user changes
        // anything.
        if (!force && !prefs.getBoolean("auto_check_update", true)) {
            return;
        }
        if (!manual) {
            // Started before the fetch, so it runs whether or not the config download succeeds.
            InfoCenterConfigService.startConfigService(this, 0);
        }
        try {
            // A useCache call with no stored config falls through to a download, just like any
            // call with useCache false.
            String config = useCache ? prefs.getString("pref_update_config", null) : null;
            if (config == null) {
                config = HttpClient2.get(UPDATE_CONFIG_URL, new Bundle());
                // Every fresh download is stored before it is parsed, which is what later useCache
                // calls read.
                prefs.edit().putString("pref_update_config", config).commit();
            }
            // A body that is not a JSON object throws here and goes to the failure branch.
            JSONObject jo = new JSONObject(config);
            if (receiver != null) {
                Bundle result = new Bundle();
                // A null default lets the receiver tell a missing change log apart from an empty
                // one; the two URLs fall back to empty strings.
                result.putString("change_log", jo.optString("change_log", null));
                result.putString("http_url", jo.optString("http_url"));
                result.putString("market_url", jo.optString("market_url"));
                // For example, server version_code 42 with installed 41 gives is_latest false; a
                // missing version_code reads as 0, so it counts as latest.
                result.putBoolean("is_latest", jo.optInt("version_code") <= AppUtils.getVersionCode(this));
                receiver.send(0, result);
            }
            if (!manual) {
                // A config without a notice must not overwrite the stored notice id.
                if (jo.has("notice_id")) {
                    Bundle notice = new Bundle();
                    notice.putString("notice_content", jo.optString("notice_content"));
                    notice.putString("notice_title", jo.optString("notice_title"));
                    notice.putInt("notice_show_times", jo.optInt("notice_show_times"));
                    notice.putInt("notice_min_version", jo.optInt("notice_min_version"));
                    notice.putInt("notice_max_version", jo.optInt("notice_max_version"));
                    notice.putInt("free_paid_all_users", jo.optInt("free_paid_all_users"));
                    notice.putInt("notice_id", jo.optInt("notice_id"));
                    // Handled by UpdateHandler as message 0; values missing from the config are
                    // read as 0 or as empty text.
                    updateHandler.obtainMessage(0, notice).sendToTarget();
                }
                // The whole config string travels as obj, not just update_data, and arg1 carries
                // its tour version; message 1 is sent even when the config has no tour data, with
                // version 0.
                Message msg = updateHandler.obtainMessage(1, config);
                msg.arg1 = jo.optInt("update_data_version");
                msg.sendToTarget();
            }
        } catch (Exception e) {
            // no server or bad config: the check fails quietly
            if (receiver != null) {
                // Failure sends code 1 with no Bundle, so a receiver must not read result values
                // for that code.
                receiver.send(1, null);
            }
        }
    }

    /**
     * Fills in the extras that onHandleIntent reads; receiver may be null when no result is
     * wanted.
     */
    public static void startCheck(Context context, boolean force, boolean useCache, boolean manual,
            ResultReceiver receiver) {
        Intent intent = new Intent("com.kk.applock.ACTION_CHECK_UPDATE");
        intent.setClass(context, CheckUpdateService.class);
        intent.putExtra("force", force);
        intent.putExtra("use_cache", useCache);
        intent.putExtra("manual", manual);
        intent.putExtra("receiver", receiver);
        context.startService(intent);
    }

    /** A notification with the notice title; tapping it shows the stored notice text. */
    public static void showPushMessage(Context context, String title) {
        Intent intent = new Intent(context, CheckUpdateActivity.class);
        intent.putExtra("extra_push_message", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an existing matching
        // PendingIntent instead of creating a second one.
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The text is whatever was stored under notice_show_msg, and the title comes from the
        // caller.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(AppLockPreferences.getPreferences(context).getString("notice_show_msg", ""))
                .setContentIntent(pintent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTICE_NOTIFICATION_ID, notification);
    }

    /**
     * Returns 0 until saveUpdateData has run.
     */
    public static int getUpdateDataVersion(Context context) {
        return AppLockPreferences.getPreferences(context).getInt("pref_update_data_version", 0);
    }

    /**
     * Writes the version and the data in one commit, so both are stored together; loadUpdateData
     * must run afterwards before getUpdateImages sees the new data.
     */
    public static void saveUpdateData(Context context, int version, String data) {
        AppLockPreferences.getPreferences(context).edit().putInt("pref_update_data_version", version)
                .putString("pref_update_data", data).commit();
    }

    public static void loadUpdateData(Context context) {
        SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        updateDataVersion = prefs.getInt("pref_update_data_version", 0);
        updateData = prefs.getString("pref_update_data", null);
    }

    /** The tour images of the loaded data when it is for versionCode; a missing file gives a null bitmap. */
    public static List<UpdateImage> getUpdateImages(int versionCode) {
        List<UpdateImage> images = new ArrayList<UpdateImage>();
        // For example, data saved for version 40 and a versionCode of 41 give an empty list.
        if (updateData == null || updateDataVersion != versionCode) {
            return images;
        }
        try {
            JSONArray array = new JSONObject(updateData).getJSONArray("update_data");
            for (int i = 0; i < array.length(); i++) {
                UpdateImage image = new UpdateImage();
                image.url = array.getJSONObject(i).optString("image");
                // Position i in update_data matches the index that downloadUpdateImage saves
                // under; for example, the second entry for version 41 is .update/41/1.png under
                // the storage dir.
                File file = new File(getUpdateImagePath(Integer.toString(versionCode), i));
                // A file that exists but cannot be decoded also yields a null bitmap from
                // BitmapFactory.
                image.bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
                images.add(image);
            }
        } catch (Exception e) {
            // malformed update data gives no images
        }
        return images;
    }

    /** Fetches one tour image off the main thread and saves it by version and position. */
    public static void downloadUpdateImage(Context context, final String fileName, final String version, final int index) {
        // Runs on its own thread, so it may be called from the main thread; nothing reports when
        // it finishes.
        new Thread("kk_UpdateImage") {
            @Override
            public void run() {
                OutputStream out = null;
                try {
                    byte[] image = HttpClient2.getBytes(UPDATE_IMAGE_URL + fileName, new Bundle());
                    File file = new File(getUpdateImagePath(version, index));
                    // Creates the version folder on first use; if that fails, FileOutputStream
                    // throws and the catch ends the thread.
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    out.write(image);
                } catch (Exception e) {
                    // a failed image leaves no file, and the tour skips its page
                } finally {
                    try {
                        // Closing in finally releases the file even when write throws.
                        if (out != null) out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }

    private static String getUpdateImagePath(String version, int index) {
        // For example, version "41" and index 2 give <storage dir>.update/41/2.png; the storage
        // dir must end with a separator because none is added here.
        return StartupPrefs.getStorageDir() + ".update/" + version + "/" + index + ".png";
    }
}
