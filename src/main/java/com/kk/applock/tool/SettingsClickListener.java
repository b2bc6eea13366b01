/*
 * Opens the settings screen inside AppSettingGroup, with the inner SettingsActivity intent and its
 * localized title as extras. Each click is also logged as an analytics event.
 */
package com.kk.applock.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.SettingsActivity;
import com.kk.applock.setting.AppSettingGroup;
import com.lualu123.applock.R;

final class SettingsClickListener implements android.view.View.OnClickListener {
    final ToolActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppSettingGroup.class);
        Intent settingsIntent = new Intent(activity, SettingsActivity.class);
        Bundle extras = new Bundle();
        extras.putString("extra_title", activity.getString(R.string.settingsActivityName));
        // Intent implements Parcelable, so the whole SettingsActivity intent fits in the bundle
        // under extra_intent.
        extras.putParcelable("extra_intent", settingsIntent);
        intent.putExtras(extras);
        activity.startActivity(intent);
        AnalyticsTracker.logEvent(activity, "main_title_setting_click");
    }

    SettingsClickListener(ToolActivity activity) {
        this.activity = activity;
    }
}
