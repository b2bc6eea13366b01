/*
 * Broadcast receiver that marks the theme tab activity's data as changed when a package
 * broadcast's data URI starts with either of two theme package prefixes.
 */
package com.kk.applock.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    PackageChangeReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String dataString = intent.getDataString();
        if (dataString.startsWith("package:com.hi.applock.theme")) {
            ThemeTabActivity.markDataChanged(this.activity, true);
        }

        // The test is a plain prefix match, so a name such as package:com.kk.applock.theme12 also
        // counts.
        if (dataString.startsWith("package:com.kk.applock.theme1")) {
            ThemeTabActivity.markDataChanged(this.activity, true);
        }

    }
}
