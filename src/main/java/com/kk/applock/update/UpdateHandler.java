/*
 * Handles two kinds of remote config that CheckUpdateService posts here: notices (what 0, a Bundle
 * in obj) and update data (what 1, a JSON string in obj with its version in arg1). A notice is
 * saved and shown only when its id is new, the app's version code is in its range and the
 * user-type rule allows it. A notice meant for several showings is repeated by a daily alarm that
 * sends ACTION_PUSH_MESSAGE back to the service. Update data newer than the stored version queues
 * one image download per entry, then is saved and reloaded.
 */
package com.kk.applock.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateHandler extends Handler {

    final CheckUpdateService service;

    UpdateHandler(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // remote notice config
            case 0: {
                // Missing int keys read as 0, so a notice without notice_id matches the default
                // stored id and is never shown, and missing min and max versions give the range 0
                // to 0.
                final Bundle data = (Bundle) msg.obj;
                
                final String noticeContent = data.getString("notice_content");
                final String noticeTitle = data.getString("notice_title") ;
                final int noticeShowTimes = data.getInt("notice_show_times");
                final int noticeMinVersionCode = data.getInt("notice_min_version");
                final int noticeMaxVersionCode = data.getInt("notice_max_version");
                final int freePaidAllUser = data.getInt("free_paid_all_users");
                final int noticeId = data.getInt("notice_id");
                // The new id is stored whether or not the notice passes the checks, so the same
                // notice_id is not acted on twice even when filtered out.
                final SharedPreferences prefs = AppLockPreferences.getPreferences(service);

                // check id equal?
                boolean cond1 = (prefs.getInt("notice_id", 0) != noticeId);
                
                // update notice id
                prefs.edit().putInt("notice_id", noticeId).commit();
                
                // check version code
                final int currVersionCode = AppUtils.getVersionCode(service);
                // Both bounds are inclusive: with min 10 and max 20, version 20 qualifies and 21
                // does not.
                boolean cond2 = (noticeMinVersionCode <= currVersionCode
                        && currVersionCode <= noticeMaxVersionCode);
                
                // Premium users always pass; other users pass unless free_paid_all_users is 2,
                // which limits the notice to premium users.
                boolean cond3 = (AppUtils.isPremium(service) || freePaidAllUser != 2);
                
                if (cond1 && cond2 && cond3) {
                    prefs.edit().putInt("notice_show_times",
                            noticeShowTimes).commit();
                    prefs.edit().putString("notice_show_msg",
                            noticeContent).commit();
                    
                    // One showing or fewer is shown at once; more starts an RTC alarm due now and
                    // then about daily, which does not wake the device.
                    if (noticeShowTimes > 1) {
                        final Intent _intent = new Intent(
                                "com.kk.applock.ACTION_PUSH_MESSAGE");
                        _intent.setClass(service, CheckUpdateService.class);
                        _intent.putExtra("title",
                                noticeTitle);
                        PendingIntent _pintent = PendingIntent.getService(
                                service, 0, _intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager alarmMgr = (AlarmManager) service
                                .getSystemService(Context.ALARM_SERVICE);
                        alarmMgr.cancel(_pintent);
                        alarmMgr.setInexactRepeating(
                                AlarmManager.RTC,
                                System.currentTimeMillis(),
                                AlarmManager.INTERVAL_DAY, _pintent);
                    } else {
                        CheckUpdateService.showPushMessage(service, noticeTitle);
                    }
                }
                break;
            }
            // remote update config
            case 1: {
                try {
                    final String respStr = (String)msg.obj;
                    final JSONArray array = new JSONObject(respStr).getJSONArray("update_data");
                    
                    // Only strictly newer data is handled; an equal or lower arg1 leaves stored
                    // data and images alone.
                    if (CheckUpdateService.getUpdateDataVersion(service) < msg.arg1) {
                        for (int i = 0; i < array.length(); ++i) {
                            final JSONObject obj = array.getJSONObject(i);
                            final String fn = obj.optString("image");
                            
                            String code = "";
                            // Names get a locale suffix: an entry with image "p1" gives p1_cn.png
                            // in a Chinese locale and p1_en.png otherwise.
                            if (AppUtils.isChineseLocale()) {
                                code = fn + "_cn.png";
                            } else {
                                code = fn + "_en.png";
                            }
                            
                            CheckUpdateService.downloadUpdateImage(service, code, Integer.toString(msg.arg1), i);
                        }

                        // Saved only after every entry was queued; a JSON error partway skips the
                        // save, so the stored version stays older.
                        CheckUpdateService.saveUpdateData(service, msg.arg1, respStr);
                        
                        CheckUpdateService.loadUpdateData(service);
                    }
                } catch (Exception e) {
                    // malformed update data is ignored
                }
                
                break;
            }
            default:
                break;
        }
    }
}
