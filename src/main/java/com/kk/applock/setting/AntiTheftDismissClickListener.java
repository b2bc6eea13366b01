/*
 * Button handler for an anti-theft settings dialog. A click just closes the dialog passed in, and
 * the activity field is kept but not read here.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class AntiTheftDismissClickListener implements View.OnClickListener {
    final AntiTheftSettingActivity activity;
    private final CustomDialog dialog;

    AntiTheftDismissClickListener(AntiTheftSettingActivity activity2, CustomDialog customDialog) {
        activity = activity2;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
