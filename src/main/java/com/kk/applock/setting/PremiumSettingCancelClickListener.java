/*
 * Cancel-button handler for a premium settings dialog. It only dismisses the dialog passed in, and
 * the activity field is not read in this class.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class PremiumSettingCancelClickListener implements View.OnClickListener {
    final PremiumSettingActivity activity;
    private final CustomDialog dialog;

    PremiumSettingCancelClickListener(PremiumSettingActivity activity2, CustomDialog customDialog) {
        activity = activity2;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
