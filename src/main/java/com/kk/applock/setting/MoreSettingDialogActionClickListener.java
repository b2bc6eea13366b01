package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class MoreSettingDialogActionClickListener implements View.OnClickListener {
    final MoreSettingDialogListener listener;
    private final AlertDialogBuilder dialog;

    MoreSettingDialogActionClickListener(final MoreSettingDialogListener listener2, final AlertDialogBuilder dialog2) {
        listener = listener2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        MoreSettingActivity.applyDialogAction(listener.activity);
        dialog.dismiss();
    }
}
