/*
 * Save-button handler for a text-entry dialog of MoreSettingActivity. It reads the activity's
 * editText and hands the text to submitInput.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class MoreSettingSaveTextClickListener implements View.OnClickListener {
    final MoreSettingActivity activity;
    private final AlertDialogBuilder dialog;

    MoreSettingSaveTextClickListener(final MoreSettingActivity activity2, final AlertDialogBuilder dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        String code = activity.editText.getText().toString();
        // Only non-empty text is submitted, while the dialog closes either way. The text is not
        // trimmed, so input made only of spaces is still submitted.
        if (!code.equals("")) {
            activity.submitInput(code);
        }
        dialog.dismiss();
    }
}
