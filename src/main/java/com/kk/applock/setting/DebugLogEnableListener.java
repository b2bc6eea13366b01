/*
 * Positive button of the debug log dialog. It turns on debug logging for the owning
 * MoreSettingActivity and then closes the dialog it was built with, so confirming both enables the
 * log and closes the prompt.
 */
package com.kk.applock.setting;

import android.view.View;

import com.zennolix.util.DebugLog;
import com.kk.applock.ui.AlertDialogBuilder;

final class DebugLogEnableListener implements View.OnClickListener {
	final MoreSettingActivity activity;
	private final AlertDialogBuilder dialog;
    DebugLogEnableListener(MoreSettingActivity moreSettingActivity, AlertDialogBuilder alertDialogBuilder) {
        this.activity = moreSettingActivity;
        this.dialog = alertDialogBuilder;
    }

    public final void onClick(View view) {
        DebugLog.enableDebug(this.activity);
        this.dialog.dismiss();
    }
}
