/*
 * Click handler for a push notice: counts one showing off notice_show_times and closes the screen.
 */
package com.kk.applock.update;

import android.content.SharedPreferences;
import android.view.View;

final class NoticeDismissListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    private final SharedPreferences preferences;

    NoticeDismissListener(CheckUpdateActivity _activity, SharedPreferences pref) {
        this.activity = _activity;
        this.preferences = pref;
    }

    @Override
    public final void onClick(View v) {
        int showTimes = preferences.getInt("notice_show_times", 0);
        // commit writes synchronously before finish; there is no lower bound, so a stored 0
        // becomes -1.
        preferences.edit().putInt("notice_show_times", showTimes-1).commit();
        activity.finish();
    }
}
