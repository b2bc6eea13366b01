package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

/**
 * Cancel-button handler for the task manager dialog of ServiceNotifiSettingActivity. It dismisses
 * the dialog without saving the current selection.
 */
final class ServiceNotifiSettingCancelClickListener implements View.OnClickListener {
    final ServiceNotifiSettingActivity activity;
    private final AlertDialogBuilder dialog;

    ServiceNotifiSettingCancelClickListener(ServiceNotifiSettingActivity activity2, AlertDialogBuilder dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
