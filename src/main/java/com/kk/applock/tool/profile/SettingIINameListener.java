/*
 * Confirm handler for ProfileSettingII's rename dialog. It reads the typed name and stores it
 * under that screen's profileId through ProfileStore. It then broadcasts profile_name_change2 and
 * closes the dialog.
 */
package com.kk.applock.tool.profile;

import android.content.Intent;
import android.view.View;

import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.ui.AlertDialogBuilder;

final class SettingIINameListener implements View.OnClickListener {

    final ProfileSettingII profileSetting;
    private final AlertDialogBuilder dialog;

    SettingIINameListener(ProfileSettingII profileSettingII,
            AlertDialogBuilder dialog) {
        this.profileSetting = profileSettingII;
        this.dialog = dialog;
    }

    /**
     * Set Name Event
     */
    public final void onClick(View v) {
        String name = this.profileSetting.nameInput.getText().toString();
        // Empty text skips both the save and the broadcast, but the dialog still closes below;
        // whitespace-only text counts as a name and is saved as typed.
        if (!name.equals("")) {
            ProfileStore.getInstance(this.profileSetting).setName(this.profileSetting.profileId,
                    name);
            this.profileSetting.sendBroadcast(new Intent(
                    "profile_name_change2"));
        }
        dialog.dismiss();
    }
}
