/*
 * On click, copies the app lock's current password, security question, answer and hint into the
 * profile, then opens the profile screen and closes the dialog. The data is written under
 * profileId, but the screen is opened for profile.getId(). The caller should pass the same profile
 * for both, or the new screen shows a profile that was not seeded.
 */
package com.kk.applock.tool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.kk.applock.AppLockSettings;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.ui.AlertDialogBuilder;

final class ProfileCreateClickListener implements android.view.View.OnClickListener {
    final ToolActivity activity;
    private final AlertDialogBuilder dialog;
    private final ToolItem profile;
    private final int profileId;

    @Override
    public final void onClick(View v) {
        String lockPwd = AppLockSettings.getInstance(activity).getPassword();
        ProfileStore.getInstance(activity).setPassword(profileId, lockPwd);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String lockQuestion = sharedPrefs.getString("pref_lock_question", "");
        String lockAnswer = sharedPrefs.getString("pref_lock_answer", "");
        String lockHint = sharedPrefs.getString("pref_lock_hint", "");
        // The order is question, answer, hint. A preference that was never set is stored as an
        // empty string.
        String[] nextViewData = {lockQuestion, lockAnswer, lockHint};
        ProfileStore.getInstance(activity).setPasswordQuestion(profileId, nextViewData);

        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("key_id", profile.getId());
        activity.startActivity(intent);

        dialog.dismiss();
    }

    ProfileCreateClickListener(ToolActivity activity, int profileId, ToolItem profile, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.profileId = profileId;
        this.profile = profile;
        this.dialog = dialog;
    }
}
