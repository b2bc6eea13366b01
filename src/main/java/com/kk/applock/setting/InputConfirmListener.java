/*
 * Confirm-button handler for a text-input dialog: it saves what the user typed under its key
 * through the activity, then closes the dialog.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class InputConfirmListener implements View.OnClickListener {
	final MoreSettingActivity activity;
    private final String key;
	private final AlertDialogBuilder dialog;
    InputConfirmListener(MoreSettingActivity moreSettingActivity, String key, AlertDialogBuilder alertDialogBuilder) {
        this.activity = moreSettingActivity;
        this.key = key;
        this.dialog = alertDialogBuilder;
    }

    public final void onClick(View view) {
        // The text is read from the activity's inputEditText rather than from the dialog, and
        // surrounding whitespace is trimmed before saving.
        this.activity.saveInput(this.key, activity.inputEditText.getText().toString().trim());
        this.dialog.dismiss();
    }
}
