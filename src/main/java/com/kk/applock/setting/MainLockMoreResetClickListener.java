/*
 * Dialog button handler that applies the main-lock setting through
 * MainLockMoreSettingActivity.applySetting and then dismisses the dialog it was built with.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class MainLockMoreResetClickListener implements View.OnClickListener {
    final MainLockMoreSettingActivity activity;
    private final AlertDialogBuilder dialog;

    MainLockMoreResetClickListener(final MainLockMoreSettingActivity activity2, final AlertDialogBuilder dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        MainLockMoreSettingActivity.applySetting(activity);
        dialog.dismiss();
    }
}
