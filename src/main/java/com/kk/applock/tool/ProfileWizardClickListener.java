/*
 * Opens the setup wizard for the clicked profile, passing its id and a true profile flag, then
 * closes the dialog.
 */
package com.kk.applock.tool;

import android.content.Intent;
import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;
import com.kk.applock.wizard.WizardActivity;

final class ProfileWizardClickListener implements android.view.View.OnClickListener {
    final ToolActivity activity;
    private final AlertDialogBuilder dialog;
    private final ToolItem profile;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, WizardActivity.class);
        intent.putExtra("key_profile_id", profile.getId());
        intent.putExtra("key_type_profile", true);
        activity.startActivity(intent);
        // The dialog is dismissed after starting the wizard, so it is not still showing when the
        // user comes back to this screen.
        dialog.dismiss();
    }

    ProfileWizardClickListener(ToolActivity activity, ToolItem profile, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.profile = profile;
        this.dialog = dialog;
    }
}
